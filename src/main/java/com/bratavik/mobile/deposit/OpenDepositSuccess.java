/*
 * Shows the outcome of a submitted time deposit: the deposit details forwarded as Intent extras
 * from the confirmation screen, plus the reference key and deposit account from the server
 * response. onCreate reads the response, binds the views, fills the rows through
 * showDepositDetails and puts the response's message text in the title. The done button, the back
 * button and system back all go through onBackPressed, which returns to OpenTimeDeposit.
 */
package com.bratavik.mobile.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositSumbitRespDT;

public class OpenDepositSuccess extends TemplateActivity {

    // Layouts
    public LinearLayout investFlagLayout;
    public LinearLayout currencyLayout;
    public LinearLayout accountNumberLayout;
    public LinearLayout depositTypeLayout;
    public LinearLayout periodTypeLayout;
    public LinearLayout depositPeriodDescLayout;
    public LinearLayout amountLayout;
    public LinearLayout payProfitAccountLayout;
    public LinearLayout startingDateLayout;
    public LinearLayout maturityDateLayout;
    public LinearLayout depositPeriodLayout;
    public LinearLayout renewalFlagLayout;
    public LinearLayout initMatDateLayout;
    public LinearLayout tdAccountLayout;
    public LinearLayout refKeyLayout;

    //Texts
    public TextView amountText;
    public TextView startingDateText;
    public TextView maturityDateText;
    public TextView depositPeriodText;
    public TextView initMatDateText;
    public TextView titleText;
    public TextView hintText;
    public TextView investFlagText;
    public TextView currencyText;
    public TextView accountNumberText;
    public TextView depositTypeText;
    public TextView periodTypeText;
    public TextView payProfitAccountText;
    public TextView renewalFlagText;
    public TextView tdAccountText;
    public TextView refKeyText;

    //Buttons
    public IButton doneButton;
    public IButton backButton;

    //Other
    public IslamicDepositSumbitRespDT submitResponse;

    public OpenDepositSuccess() {
        super(R.layout.activity_open_time_deposit_success, R.string.TimeDeposit);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The confirmation screen puts this key in a Bundle merged into the Intent's extras, so
        // getSerializableExtra finds it directly.
        submitResponse = (IslamicDepositSumbitRespDT) getIntent().getSerializableExtra("IslamicDepositSumbitRespDT");

        // findViews must run before showDepositDetails, which uses every field it fills.
        findViews();

        showDepositDetails();

        // The response's message field, which the confirmation screen shows as error text on
        // failure, is shown as the title here on success.
        titleText.setText(submitResponse.getErrorMessage());
    }


    /**
     * Follows the same rule as the confirmation summary: a null extra hides its row, while any
     * other value, empty included, is shown. The last two rows come from the server response
     * instead of the Intent.
     */
    public void showDepositDetails() {

        if (getIntent().getStringExtra("investFlagDesc") == null) {
            investFlagLayout.setVisibility(View.GONE);
        } else {
            investFlagText.setText(getIntent().getStringExtra("investFlagDesc"));
        }

        if (getIntent().getStringExtra("depositTypeDesc") == null) {
            depositTypeLayout.setVisibility(View.GONE);
        } else {
            depositTypeText.setText(getIntent().getStringExtra("depositTypeDesc"));
        }

        if (getIntent().getStringExtra("currencyDesc") == null) {
            currencyLayout.setVisibility(View.GONE);
        } else {
            currencyText.setText(getIntent().getStringExtra("currencyDesc"));
        }

        if (getIntent().getStringExtra("periodTypeDesc") == null) {
            periodTypeLayout.setVisibility(View.GONE);
        } else {
            periodTypeText.setText(getIntent().getStringExtra("periodTypeDesc"));
        }

        // The depositPeriodDesc extra controls depositPeriodLayout here too;
        // depositPeriodDescLayout is looked up but not changed.
        if (getIntent().getStringExtra("depositPeriodDesc") == null) {
            depositPeriodLayout.setVisibility(View.GONE);
        } else {
            depositPeriodText.setText(getIntent().getStringExtra("depositPeriodDesc"));
        }


        // Only the account number is shown; the description extras from the confirmation screen
        // are neither forwarded nor read.
        if (getIntent().getStringExtra("AccountNumber") == null) {
            accountNumberLayout.setVisibility(View.GONE);
        } else {
            accountNumberText.setText(getIntent().getStringExtra("AccountNumber"));
        }

        if (getIntent().getStringExtra("startingDate") == null) {
            startingDateLayout.setVisibility(View.GONE);
        } else {
            startingDateText.setText(getIntent().getStringExtra("startingDate"));
        }

        if (getIntent().getStringExtra("renewalFlag") == null) {
            renewalFlagLayout.setVisibility(View.GONE);
        } else {
            renewalFlagText.setText(getIntent().getStringExtra("renewalFlag"));
        }

        if (getIntent().getStringExtra("amountTIED") == null) {
            amountLayout.setVisibility(View.GONE);
        } else {
            amountText.setText(getIntent().getStringExtra("amountTIED"));
        }

        if (getIntent().getStringExtra("payProfitAccount") == null) {
            payProfitAccountLayout.setVisibility(View.GONE);
        } else {
            payProfitAccountText.setText(getIntent().getStringExtra("payProfitAccount"));
        }


        if (getIntent().getStringExtra("maturityDate") == null) {
            maturityDateLayout.setVisibility(View.GONE);
        } else {
            maturityDateText.setText(getIntent().getStringExtra("maturityDate"));
        }

        if (getIntent().getStringExtra("initMatDate") == null) {
            initMatDateLayout.setVisibility(View.GONE);
        } else {
            initMatDateText.setText(getIntent().getStringExtra("initMatDate"));
        }

        // Rows for server-assigned values are hidden when the response leaves them null.
        if (submitResponse.getRefKey() == null) {
            refKeyLayout.setVisibility(View.GONE);
        } else {
            refKeyText.setText(submitResponse.getRefKey());
        }

        if (submitResponse.getTdAccount() == null) {
            tdAccountLayout.setVisibility(View.GONE);
        } else {
            tdAccountText.setText(submitResponse.getTdAccount());
        }


    }

    /**
     * Also wires both buttons. doneButton is bound to the btnConfirm id, and backButton is looked
     * up just before its listener is set.
     */
    public void findViews() {

        titleText = findViewById(R.id.titleText);

        tdAccountLayout = findViewById(R.id.tdAccountLayout);
        tdAccountText = findViewById(R.id.tdAccountText);
        refKeyLayout = findViewById(R.id.refKeyLayout);
        refKeyText = findViewById(R.id.refKeyText);

        payProfitAccountLayout = findViewById(R.id.payProfitAccountLayout);
        accountNumberLayout = findViewById(R.id.accountNumberLayout);
        depositPeriodDescLayout = findViewById(R.id.depositPeriodDescLayout);
        periodTypeLayout = findViewById(R.id.periodTypeLayout);
        currencyLayout = findViewById(R.id.currencyLayout);
        depositTypeLayout = findViewById(R.id.depositTypeLayout);
        investFlagLayout = findViewById(R.id.investFlagLayout);
        amountLayout = findViewById(R.id.amountLayout);
        maturityDateLayout = findViewById(R.id.maturityDateLayout);
        depositPeriodLayout = findViewById(R.id.depositPeriodLayout);
        startingDateLayout = findViewById(R.id.startingDateLayout);
        renewalFlagLayout = findViewById(R.id.renewalFlagLayout);
        initMatDateLayout = findViewById(R.id.initMatDateLayout);


        // static views
        investFlagText = findViewById(R.id.investFlagText);
        currencyText = findViewById(R.id.currencyText);
        accountNumberText = findViewById(R.id.accountNumberText);
        depositTypeText = findViewById(R.id.depositTypeText);
        periodTypeText = findViewById(R.id.periodTypeText);
        doneButton = findViewById(R.id.btnConfirm);
        hintText = findViewById(R.id.hintText);


        // dynamic values
        amountText = findViewById(R.id.amountText);
        startingDateText = findViewById(R.id.startingDateText);
        maturityDateText = findViewById(R.id.maturityDateText);
        startingDateText = findViewById(R.id.startingDateText);
        depositPeriodText = findViewById(R.id.depositPeriodText);
        payProfitAccountText = findViewById(R.id.payProfitAccountText);
        renewalFlagText = findViewById(R.id.renewalFlagText);
        initMatDateText = findViewById(R.id.initMatDateText);

        // Button
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backButton = findViewById(R.id.previousButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * super.onBackPressed closes this screen. OpenTimeDeposit is then started with
     * FLAG_ACTIVITY_CLEAR_TOP, so if it is already in the task, the activities above it, including
     * the confirmation screen left open on success, are removed.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent nextScreen = new Intent(OpenDepositSuccess.this, OpenTimeDeposit.class);
        nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(nextScreen);

        finish();
    }

}
