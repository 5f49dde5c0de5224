/*
 * Shows the result of a credit card settlement using the extras CreditCardSettlementConf puts in
 * its intent. These are the account, hashed card number, amount, currency, the server's
 * errorMessage, and the serialized CreditCardSetReqDT, whose card name is displayed. Back, by key
 * or button, returns to CreditCardSettlement.
 */
package com.bratavik.mobile.cards.payments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.settlement.CreditCardSetReqDT;
import app.util.BankingKeys;

public class CreditCardSettlementSucc extends TemplateActivity {
    private IButton backButton;

    public CreditCardSettlementSucc() {
        super(R.layout.activity_credit_card_setllement_succ, R.string.creditCardSettlement);
    }
    @Override
    public void onBackPressed() {
        // After the default back handling, CreditCardSettlement is started with CLEAR_TOP and
        // NEW_TASK. If it is already in the task, the activities above it are removed, and this
        // screen is finished.
        super.onBackPressed();
        Intent intent = new Intent(CreditCardSettlementSucc.this, CreditCardSettlement.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, BankingKeys.OPEN_NEW_ACTIVITY);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView accountNameView = (ITextView) findViewById(R.id.accountNameView);
        final TextView accountIdentifierView = (ITextView) findViewById(R.id.accountIdentifier);
        final TextView cardNameView = (ITextView) findViewById(R.id.cardNameview);
        final TextView cardIdentifierView = (ITextView) findViewById(R.id.cardIdentifierView);
        final TextView amountTView = (ITextView) findViewById(R.id.amountTView);
        final TextView errorView = (ITextView) findViewById(R.id.errorView);
        // The card name comes from this serialized request, which carries the name set in
        // submitSettlement. A missing extra would make getCardName below throw
        // NullPointerException.
        CreditCardSetReqDT settlementRequest = (CreditCardSetReqDT) getIntent().getSerializableExtra("creditCardSettlementDT");

        String accountName = getIntent().getStringExtra("accountName");
        String accountNo = getIntent().getStringExtra("accountNum");

        String amount = getIntent().getStringExtra("amount");

        String errorMessage = getIntent().getStringExtra("errorMessage");
        // The server's errorMessage is shown both in errorView and as the text of a success
        // dialog.
        errorView.setText(errorMessage);
        DialogUtils.showSuccessDialog(CreditCardSettlementSucc.this, errorMessage);

        accountNameView.setText(accountName);
        cardIdentifierView.setText(getIntent().getStringExtra("cardNumHashed"));
        cardNameView.setText(settlementRequest.getCardName());
        accountIdentifierView.setText(accountNo);
        amountTView.setText(String.format(getString(R.string.amountPlaceholder),amount, getIntent().getStringExtra("currencyDesc")));

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
