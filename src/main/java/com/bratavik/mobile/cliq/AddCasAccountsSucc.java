/*
 * Shows the outcome of a CAS account registration: the message from the response's errorMessage
 * field and the registered account's name and number, with the other account rows hidden. Both
 * ways out, back and the close button, go through onBackPressed to AccountsDashboard.
 */
package com.bratavik.mobile.cliq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.BankingKeys;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

/*
 * ************* Model Name : Cliq
 * ** Screen Name : AddCasAccountsSucc
 * -- this screen for successful request of register new cas accounts
 *
 * */

public class AddCasAccountsSucc extends TemplateActivity {
    public TextView success;
    public TextView accountNameTxt;
    public TextView ibanTxt;
    public TextView currencyTxt;
    public AccountBox accountBox;
    public IButton xButton;
    public TextView memo;
    public TextView arrowAccount;
    public TextView desc;

    public AddCasAccountsSucc() {
        super(R.layout.activity_add_cas_account_succ, R.string.request_new_register);
    }

    private void bindViews() {
        success = findViewById(R.id.success);
        accountBox = findViewById(R.id.account_view);
        ibanTxt = findViewById(R.id.ibanTxt);
        arrowAccount = findViewById(R.id.arrowAccount);
        xButton = findViewById(R.id.xButton);
        accountNameTxt = findViewById(R.id.accountNameTxt);
        currencyTxt = findViewById(R.id.currencyTxt);
        desc = findViewById(R.id.desc);
        memo = findViewById(R.id.memoTxt);

    }

    @Override
    public void onBackPressed() {
        // super runs the default back step. The dashboard is then started with CLEAR_TOP, clearing
        // activities above an existing instance in the task, and this screen is finished.
        super.onBackPressed();
        Intent myIntent = new Intent(this, AccountsDashboard.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(myIntent, BankingKeys.OPEN_NEW_ACTIVITY);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();

        // Both extras must be present, as AddCasAccountsConf sets them, because they are read
        // without null checks.
        ResponseCommonDT responseCommonDT = (ResponseCommonDT) getIntent().getSerializableExtra("DT");
        AccountPickerDT accountDT = (AccountPickerDT) getIntent().getSerializableExtra("accountDT");

        desc.setVisibility(View.GONE);
        memo.setText(R.string.default_account);

        // The errorMessage field of the successful response becomes the success text.
        success.setText(responseCommonDT.getErrorMessage());
        accountBox.setAccountNameTView(accountDT.getDesEng());
        accountBox.setAccountNumberTView(accountDT.getAccountNumber());

        ibanTxt.setVisibility(View.GONE);
        arrowAccount.setVisibility(View.GONE);
        accountNameTxt.setVisibility(View.GONE);
        currencyTxt.setVisibility(View.GONE);

        xButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing reuses the back path, so both exits behave the same way.
                onBackPressed();
            }
        });
    }
}
