/*
 * Shows the server's message from the add-customer response passed in the "respDT" extra. On Done
 * it opens a new inquiry screen and finishes itself.
 */
package com.bratavik.mobile.sybill.online;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class SepAddNewCustomerSucc extends TemplateActivity {

    public TextView messageView;
    public IButton doneButton;

    public SepAddNewCustomerSucc() {
        super(R.layout.sep_4_fra_success, R.string.sybillOnline);
    }

    private void initViews() {
        messageView = findViewById(R.id.success10);
        doneButton = findViewById(R.id.btnIButton2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        // Set by SepAddNewCustomer on a "000" answer; its errorMessage field carries the text
        // shown here.
        ResponseCommonDT respDT = (ResponseCommonDT) getIntent().getSerializableExtra("respDT");
        messageView.setText(respDT.getErrorMessage());

        doneButton.setOnClickListener(v -> {
            startActivity(new Intent(SepAddNewCustomerSucc.this, SepOnlineInquiry.class));
            finish();
        });
    }
}
