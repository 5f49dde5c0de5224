/*
 * Shows the confirmation screen after a new bill registration. On create it sets a fixed success
 * text, opens a success dialog and fills four text views from intent extras: biller description,
 * service type, nickname and billing number. The system back action and the on-screen back button
 * both return to EfawaterComRegNewBills and close this screen.
 */
package com.bratavik.mobile.efawatercom;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;

public class EfawaterComRegNewBillsSucc extends TemplateActivity {
    private IButton backButton;
    /**
     * Hands the layout and the title string to TemplateActivity, which inflates and titles the
     * screen.
     */
    public EfawaterComRegNewBillsSucc() {
        super(R.layout.efawater_com_reg_new_bills_succ, R.string.payBills);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(EfawaterComRegNewBillsSucc.this, EfawaterComRegNewBills.class);
        // CLEAR_TOP removes any activities stacked above an existing registration screen instead
        // of piling a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("selectRegBills",true);
        startActivity(intent);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message=findViewById(R.id.success_message);
        String successMessage = getIntent().getStringExtra("errorMessage");
        // The displayed text comes from a fixed string resource, not from any intent extra.
        message.setText(getResources().getString(R.string.RegNewBillSuccEff));
        DialogUtils.showSuccessDialog(EfawaterComRegNewBillsSucc.this,getResources().getString(R.string.RegNewBillSuccEff));
        ((TextView)findViewById(R.id.billerDesc)).setText(getIntent().getStringExtra("billerDesc"));
        ((TextView)findViewById(R.id.servYype)).setText(getIntent().getStringExtra("serviceTypeDesc"));
        ((TextView)findViewById(R.id.billName)).setText(getIntent().getStringExtra("billNickname"));
        ((TextView)findViewById(R.id.billNum)).setText(getIntent().getStringExtra("billingNo"));


        backButton=findViewById(R.id.button_back);
        // Routes through onBackPressed so the button and the system back key share one navigation
        // path.
        backButton.setOnClickListener(v -> {
                    onBackPressed();
                }
        );
    }
}
