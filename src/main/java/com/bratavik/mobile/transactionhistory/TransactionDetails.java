/*
 * Shows one transaction's details, read from the serializable "DT" extra that TransactionHistory
 * adds when a list row is tapped. onCreate fills five text views from that object. Remarks show as
 * empty text when null, and the amount comes from the debit field, or from the credit field when
 * debit is null.
 */
package com.bratavik.mobile.transactionhistory;

import android.os.Bundle;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.transaction.TransactionDT;

public class TransactionDetails extends TemplateActivity {

    public TransactionDetails() {
        super(R.layout.transaction_details, R.string.page_title_transaction_details);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TransactionDT transactionDT = (TransactionDT) this.getIntent().getSerializableExtra("DT");

        ITextView remarksValue = findViewById(R.id.remarksValue);
        remarksValue.setText(transactionDT.getRemarks() == null ? "" : transactionDT.getRemarks());
        ITextView amountValue = findViewById(R.id.amountValue);
        // When both amounts are set, the debit amount is the one shown.
        if (transactionDT.getDebitAmount() == null) amountValue.setText(transactionDT.getCreditAmount());
        else amountValue.setText(transactionDT.getDebitAmount());
        ITextView valueDate = findViewById(R.id.valueDate);
        valueDate.setText(transactionDT.getTheDate());
        ITextView remarksBottomValue = findViewById(R.id.remarksBottomValue);
        remarksBottomValue.setText(transactionDT.getTransactionDate());
        ITextView transactionAmountValue = findViewById(R.id.transactionAmountValue);
        transactionAmountValue.setText(transactionDT.getTransactionAmount());
    }

}
