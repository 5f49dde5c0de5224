/*
 * Shows the outcome of an alias add or update: the server message from the "DT" response extra,
 * the alias type description and the alias value. The toolbar title is chosen from the "indicator"
 * extra. Both the done button and the back key run onBackPressed, which starts AccountsDashboard
 * with NEW_TASK and CLEAR_TOP flags and then finishes this screen.
 */
package com.bratavik.mobile.cliq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.BankingKeys;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class AddCasAliasSucc extends TemplateActivity {

    public TextView errorMessageView;
    public TextView aliasTypeView;
    public TextView aliasValueView;
    public TextView noticeText;
    public TextView hiddenView;
    public AccountBox accountBox;
    public IButton doneButton;
    public Toolbar toolbar;

    public AddCasAliasSucc() {
        super(R.layout.activity_add_cas_alias_succ, R.string.verify);
    }

    private void bindViews() {
        errorMessageView = findViewById(R.id.errorMessageView);
        accountBox = findViewById(R.id.accountBox);
        aliasTypeView = findViewById(R.id.aliasTypeLabel);
        aliasValueView = findViewById(R.id.aliasValueLabel);
        noticeText = findViewById(R.id.noticeText);
        doneButton = findViewById(R.id.doneButton);
        toolbar = findViewById(R.id.toolbar);
        hiddenView = findViewById(R.id.hiddenView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With CLEAR_TOP, a dashboard already in the task comes to the top and the screens above
        // it are removed, including AddCasAliasConf, which was left running. finish also removes
        // this screen.
        Intent gotoDashboard = new Intent(this, AccountsDashboard.class);
        gotoDashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(gotoDashboard, BankingKeys.OPEN_NEW_ACTIVITY);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // The shared layout holds a notice text, an account box and a spare view that this screen
        // does not use, so all three are hidden.
        noticeText.setVisibility(View.GONE);
        accountBox.setVisibility(View.GONE);
        hiddenView.setVisibility(View.GONE);
        ResponseCommonDT addCasAliasResponseDT = (ResponseCommonDT) getIntent().getSerializableExtra("DT");
        String aliasTypeDesc = getIntent().getStringExtra("AliasTypeDesc");
        String aliasValue = getIntent().getStringExtra("aliasValue");
        String indicator = getIntent().getStringExtra("indicator");
        // The toolbar may be absent from the layout. When it is present, indicator "UpdateAlias"
        // in any letter case sets the updatealias title, and any other value sets verify.
        if (toolbar != null) {
            TextView toolTitleView = (ITextView) toolbar.findViewById(R.id.toolbarTitle);
            if (indicator.equalsIgnoreCase("UpdateAlias")) {
                toolTitleView.setText(R.string.updatealias);
            } else {
                toolTitleView.setText(R.string.verify);
            }
        }
        // The success text is the errorMessage field of the response that came back with errorCode
        // "0".
        errorMessageView.setText(addCasAliasResponseDT.getErrorMessage());
        aliasTypeView.setText(aliasTypeDesc);
        aliasValueView.setText(aliasValue);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The done button reuses the back path, so both ways out lead to the dashboard.
                onBackPressed();
            }
        });
    }
}
