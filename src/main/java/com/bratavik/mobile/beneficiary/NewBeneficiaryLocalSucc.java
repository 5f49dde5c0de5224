/*
 * Shows confirmation of a newly added local beneficiary, using the submitted request from the "DT"
 * extra and the branch name, server message, label and description from other extras. The
 * description block appears only when the "flag" extra is true. Both the back key and the done
 * button open Beneficiaries for type "4" and close this screen.
 */
package com.bratavik.mobile.beneficiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryReqDT;

public class NewBeneficiaryLocalSucc extends TemplateActivity {

    public TextView nickView;
    public TextView nameView;
    public TextView branchNameView;
    public TextView bankNameView;
    public TextView accountView;
    public TextView errorMessageView;
    public IButton doneButton;

    public NewBeneficiaryLocalSucc() {
        super(R.layout.activity_new_beneficiary_local_success, R.string.new_beneficiary);
    }

    /**
     * Starts Beneficiaries for type "4" before finishing, so the user lands on the beneficiary
     * list instead of on the form still beneath this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(NewBeneficiaryLocalSucc.this, Beneficiaries.class);

        intent.putExtra("beneficiaryType", "4");

        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "DT" extra must hold the BeneficiaryReqDT built by NewBeneficiaryLocal; its getters
        // fill the nickname, name, bank and account views.
        BeneficiaryReqDT beneficiaryReqDT = (BeneficiaryReqDT) getIntent().getSerializableExtra("DT");

        this.errorMessageView = (TextView) findViewById(R.id.error);
        this.errorMessageView.setText(getIntent().getStringExtra("errorMessage"));
        this.nickView = (TextView) findViewById(R.id.beneficiaryNick);
        this.nickView.setText(beneficiaryReqDT.getBeneficiaryNick());
        this.nameView = (TextView) findViewById(R.id.beneficiaryName);
        this.nameView.setText(beneficiaryReqDT.getBeneficiaryName());
        this.branchNameView = (TextView) findViewById(R.id.branchName);
        this.branchNameView.setText(getIntent().getStringExtra("branchName"));

        boolean flag = getIntent().getBooleanExtra("flag", false);

        LinearLayout descriptionLayout = (LinearLayout) findViewById(R.id.descriptionLayout);

        // flag carries secCodeFlag from the form, so the label and description appear only when a
        // category was required.
        if (flag) {
            descriptionLayout.setVisibility(View.VISIBLE);

            TextView descriptionView = (TextView) findViewById(R.id.description);
            TextView labelView = (TextView) findViewById(R.id.benefTypeLabel);

            labelView.setText(getIntent().getStringExtra("benefTypeLabel"));
            descriptionView.setText(getIntent().getStringExtra("benCutDesc"));
        }

        this.bankNameView = (TextView) findViewById(R.id.benefBankName);
        this.bankNameView.setText(beneficiaryReqDT.getBankName());

        this.accountView = (TextView) findViewById(R.id.accountNumber);
        this.accountView.setText(beneficiaryReqDT.getBeneficiaryAccount());

        this.doneButton = (IButton) findViewById(R.id.doneButton);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routing through onBackPressed makes done and back behave the same.
                onBackPressed();

            }
        });
    }
}
