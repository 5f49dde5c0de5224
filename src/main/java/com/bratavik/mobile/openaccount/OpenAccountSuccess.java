/*
 * Shows the result of a submitted open-account request: the new account number, the server's
 * message and the branch, ledger, currency and language descriptions passed in the intent. When
 * the Key extra is present, it also shows the debit-account section, with the debit amount worked
 * out the same way as on the confirmation screen. The cancel button returns to OpenAccount.
 */
package com.bratavik.mobile.openaccount;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;

public class OpenAccountSuccess extends TemplateActivity {


    public  OpenAccountSuccess() {
        super(R.layout.activity_response_open_account, R.string.OpenAccount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.accountNoTxt)).setText(getIntent().getStringExtra("newAccountNumber"));
        LinearLayout extraDetailsLayout  = findViewById(R.id.extraDetailsLayout);
        TextView errorView = findViewById(R.id.errorView);
        // The server's message is shown here even on success, because the confirmation screen
        // passes its errorMessage through.
        errorView.setText(getIntent().getStringExtra("errorMessage"));
        ((ITextView) findViewById(R.id.branchTxt)).setText(getIntent().getStringExtra("branchDesc"));
        ((ITextView) findViewById(R.id.ledgerTxt)).setText(getIntent().getStringExtra("ledgerDesc"));
        ((ITextView) findViewById(R.id.currencyTxt)).setText(getIntent().getStringExtra("currencyDesc"));
        ((ITextView) findViewById(R.id.languageTxt)).setText(getIntent().getStringExtra("languageDesc"));
        // Key is present only when the confirmation screen showed its debit section. minAmount
        // times exhRate is rounded HALF_UP to the default decimals of the debitCurDesc currency;
        // for example, "100" times "3.756" in "USD" gives "375.60 USD". debitCurDesc must be an
        // ISO 4217 code, or Currency.getInstance throws.
        if (getIntent().getStringExtra("Key")!=null){
            Log.e( "OpenAccountConf","onCreate: not null.."  );
            extraDetailsLayout.setVisibility(View.VISIBLE);
            ((ITextView) findViewById(R.id.minssiblecreditTxt)).append(getIntent().getStringExtra("minAmount") + " " + getIntent().getStringExtra("creditCurDesc"));
            // The debit account pays the amount at the exchange rate, in its own currency and its decimals.
            ((ITextView) findViewById(R.id.minssibleDebitTxt)).append(new BigDecimal(getIntent().getStringExtra("minAmount")).multiply(new BigDecimal(getIntent().getStringExtra("exhRate")))
                    .setScale(Currency.getInstance(getIntent().getStringExtra("debitCurDesc")).getDefaultFractionDigits(), RoundingMode.HALF_UP)
                    .toPlainString() + " " + getIntent().getStringExtra("debitCurDesc") );
            ((ITextView) findViewById(R.id.exrate)).setText(getIntent().getStringExtra("exhRate"));
            ((ITextView) findViewById(R.id.DebitTxt)).setText(getIntent().getStringExtra("debitAccount"));
        }

        ((IButton) findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), OpenAccount.class);
                // If OpenAccount is already in the task, CLEAR_TOP removes this screen and the
                // others above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }
}
