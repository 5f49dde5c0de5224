/*
 * Shows the details of one card transaction handed over by the history screen. It reads a
 * serialized TransMerTypeUser under the extra "DT", plus the card number and holder name extras,
 * and writes their fields into labelled TextViews. The back button closes the screen.
 */
package com.bratavik.mobile.cards.carrdmanagement;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.translistmerch.TransMerTypeUser;

public class CreditCardTransactionDetails extends TemplateActivity{

    public IButton backButton;

    public CreditCardTransactionDetails() {
        // Hands the detail layout and the transactions title string to TemplateActivity.
        super(R.layout.activity_active_credit_card_detail, R.string.credit_card_transactions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "DT" extra must be present, because its getters are called without a null check.
        // Launching without it throws a NullPointerException when the amount is set.
        TransMerTypeUser transactionDetail = (TransMerTypeUser) getIntent().getSerializableExtra("DT");

        backButton = findViewById(R.id.back_btn);

        TextView tv_active_label = findViewById(R.id.tv_active_label);
        tv_active_label.setText(getIntent().getStringExtra("cardNumber"));

        TextView tv_active_value = findViewById(R.id.tv_active_value);
        Log.e("CreditCardTransactionDe", "onCreate: getIntent().getStringExtra(\"cardNameHolder\")"+getIntent().getStringExtra("cardNameHolder"));
        // A missing holder name is shown as "-". The card number above is set as it arrives, even
        // when it is null.
        tv_active_value.setText(getIntent().getStringExtra("cardNameHolder")==null? "-":getIntent().getStringExtra("cardNameHolder"));

        TextView tv_transAmount_value = findViewById(R.id.tv_transAmount_value);
        // The amount is trimmed before the currency is appended, so "  12.50" with "USD" displays
        // as "12.50 USD".
        tv_transAmount_value.setText(transactionDetail.getTranAmou().trim()+" "+transactionDetail.getTranCurr());

        TextView tv_transType_value = findViewById(R.id.tv_transType_value);
        tv_transType_value.setText(transactionDetail.getTranStatus());

        TextView tv_currency_value = findViewById(R.id.tv_currency_value);
        // The currency view shows the billed amount in the billing currency, built the same way as
        // the transaction amount.
        tv_currency_value.setText(transactionDetail.getTranBillAmou().trim()+" "+transactionDetail.getTranBillCurr());

        TextView tv_description_value = findViewById(R.id.tv_description_value);
        // Values are paired with views as written here, not by view id: the description view gets
        // the transaction date, the balance view the posting date and the reference view the
        // merchant name.
        tv_description_value.setText(transactionDetail.getTranDate());

        TextView tv_balance_value = findViewById(R.id.tv_balance_value);
        tv_balance_value.setText(transactionDetail.getTranPostDate());

        TextView tv_referance_value = findViewById(R.id.tv_referance_value);
        tv_referance_value.setText(transactionDetail.getMerchantName());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so the button behaves like the system back key.
                onBackPressed();
            }
        });
    }

}
