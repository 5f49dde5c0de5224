/*
 * Shows terms and conditions by rendering the HTML string passed in the TermsAndConditions extra
 * into a text view.
 */
package com.bratavik.mobile.openaccount;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

public class TermsAndConditions extends TemplateActivity {

    public TermsAndConditions() {
        super(R.layout.activity_terms_and_conditions_avtivity, R.string.TermsAndCondition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tt = findViewById(R.id.terms);
        tt.setText(Html.fromHtml(getIntent().getStringExtra("TermsAndConditions")));
    }
}
