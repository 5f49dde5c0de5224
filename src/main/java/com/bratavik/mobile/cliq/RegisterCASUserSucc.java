/*
 * Shows the outcome of an alias registration from the response, account and alias description
 * passed by RegisterCASUserConf. onCreate picks the colour and visible parts from the response
 * code and fills in the account and alias details. Both the back key and the done button lead to
 * the accounts dashboard.
 */
package com.bratavik.mobile.cliq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.BankingKeys;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

public class RegisterCASUserSucc extends TemplateActivity {
    public RegisterCASUserSucc() {super(R.layout.activity_cli_qsucc,R.string.cliq_page_titl);
    }

    public TextView messageText,
                     aliasTypeText,
                     aliasValueText,
                     detailsText;

    public AccountBox accountBox;
    public IButton doneButton;
    public ImageView statusImage;

    private void initViews(){
            messageText=findViewById(R.id.messageText);
            accountBox=findViewById(R.id.accountBox);
            aliasTypeText=findViewById(R.id.aliasTypeText);
            aliasValueText=findViewById(R.id.aliasValueText);
            doneButton=findViewById(R.id.doneButton);
            statusImage=findViewById(R.id.statusImage);
            detailsText=findViewById(R.id.detailsText);
    }
    @Override
    public void onBackPressed() {
        // Any way of leaving this screen opens AccountsDashboard with the clear-top flag, which
        // removes activities above an existing dashboard in the task, and then finishes this one.
        super.onBackPressed();

        // Go to Accounts page
        Intent switchActivityIntent = new Intent(this, AccountsDashboard.class);
        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is BankingKeys.OPEN_NEW_ACTIVITY; finish follows at once, so no result
        // is handled here.
        startActivityForResult(switchActivityIntent, BankingKeys.OPEN_NEW_ACTIVITY);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // Getting DTs
        ResponseCommonDT commonDT = (ResponseCommonDT) getIntent().getSerializableExtra("DT");
        AccountPickerDT accountPickerDT = (AccountPickerDT) getIntent().getSerializableExtra("accountDT");
        String aliasTypeDesc = getIntent().getStringExtra("AliasTypeDesc");
        String aliasValue = getIntent().getStringExtra("aliasValue");

        // Set the content
        if(commonDT.getErrorCode().equalsIgnoreCase("10")){
            messageText.setTextColor(getResources().getColor(R.color.colorErrorRed));
            statusImage.setVisibility(View.GONE);
            detailsText.setVisibility(View.GONE);

        }else{
            messageText.setTextColor(getResources().getColor(R.color.colorGreenLight));
            statusImage.setVisibility(View.VISIBLE);
            detailsText.setVisibility(View.VISIBLE);
        }

        // The server's message is shown in both cases; only its colour and the surrounding views
        // differ.
        messageText.setText(commonDT.getErrorMessage());
        accountBox.setAccountNameTView(accountPickerDT.getDesEng());
        accountBox.setAccountNumberTView(accountPickerDT.getAccountNumber());
        aliasTypeText.setText(aliasTypeDesc);
        aliasValueText.setText(aliasValue);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button reuses onBackPressed, so it takes the same route to the
                // dashboard.
                onBackPressed();
            }
        });
    }
}
