package com.bratavik.mobile.murabaha;

import android.os.Bundle;

import com.bratavik.mobile.design.TemplateActivity;

public class Murabaha extends TemplateActivity {

    public Murabaha() {
        // Layout, title and the "viewMorabaha" key all go to TemplateActivity. This class adds
        // nothing of its own.
        super(2131558455, 2131886139, "viewMorabaha");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
