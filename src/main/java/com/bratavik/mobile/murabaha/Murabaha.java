/*
 * Shows the murabaha layout and title through TemplateActivity, passing an extra string to its
 * constructor. onCreate adds nothing beyond the base setup.
 */
package com.bratavik.mobile.murabaha;

import android.os.Bundle;

import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.R;

public class Murabaha extends TemplateActivity {

    public Murabaha() {
        super(R.layout.murabaha, R.string.title_murabaha, "viewMorabaha");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
