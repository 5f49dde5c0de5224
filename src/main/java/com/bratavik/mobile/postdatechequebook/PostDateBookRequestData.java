/*
 * Fills a read-only detail screen from the cheque record that the launching intent carries under
 * the key "DT", which both detail lookups store there. The base constructor supplies the layout,
 * so the views are looked up only after super.onCreate, and the done button goes back.
 */
package com.bratavik.mobile.postdatechequebook;

import android.os.Bundle;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeSuccRespDT;

/**
 * Shows the details of a selected post-dated cheque.
 */
public class PostDateBookRequestData extends TemplateActivity {

    public PostDateBookRequestData(){
        super(R.layout.post_date_cheque_data, R.string.postDateChequeData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ITextView accountName = findViewById(R.id.accountName);
        ITextView chequeDate = findViewById(R.id.chequeDate);
        ITextView currency = findViewById(R.id.currency);
        ITextView amount = findViewById(R.id.amount);
        ITextView chequeNumber = findViewById(R.id.chequeNumber);
        ITextView transactionDate = findViewById(R.id.transactionDate);

        ITextView branchCode = findViewById(R.id.branchCode);
        ITextView drawerBranchName = findViewById(R.id.drawerBranchName);
        ITextView bankName = findViewById(R.id.bankName);
        ITextView profileCode = findViewById(R.id.profileCode);
        ITextView profileDate = findViewById(R.id.profileDate);


        if (getIntent() != null) {
           // The extra is cast straight to the response type, so the sender must store a
           // PostDateChequeSuccRespDT under "DT"; each setter below reads it directly.
           PostDateChequeSuccRespDT results = (PostDateChequeSuccRespDT) getIntent().getSerializableExtra("DT");

            accountName.setText(results.getAccountNo());
            chequeDate.setText(results.getChequeDate());
            currency.setText(results.getCurCode());
            // Only the amount is trimmed, so spaces around the returned amount are dropped before
            // it is shown.
            amount.setText(results.getTraAmt().trim());
            chequeNumber.setText(results.getDocNum());
            transactionDate.setText(results.getTraDate());
            branchCode.setText(results.getBankName());
            drawerBranchName.setText(results.getDraOnBraCode());
            bankName.setText(results.getDraName());
            profileCode.setText(results.getProCode());
            profileDate.setText(results.getProDate());
        }


        IButton doneBtn = findViewById(R.id.doneBtn);
        // onBackPressed closes this screen and shows the one beneath it on the back stack.
        doneBtn.setOnClickListener(view -> {
            onBackPressed();
        });

    }

}
