/*
 * Shows the outcome of a rename sent by RenameAccount, with every value read from the launching
 * intent's extras. The message turns green only when the error code is "0", and the number,
 * account name and old and new names are filled in as passed. Both the close button and Back lead
 * to a fresh RenameAccount screen.
 */
package com.bratavik.mobile.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;

public class RenameAccountConf extends TemplateActivity {
    public TextView messageText;
    public TextView nameText;
    public TextView numberText;
    public TextView currentNameText;
    public TextView newNameText;

    public RenameAccountConf() {
        super(R.layout.rename_account_conf, R.string.title_rename_account);
    }
    @Override
    public void onBackPressed() {
        // super finishes this screen. RenameAccount is then started with CLEAR_TOP, so the rename
        // form reopens empty rather than with the previous entries.
        super.onBackPressed();
        Intent intent = new Intent(RenameAccountConf.this, RenameAccount.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageText = findViewById(R.id.msgLabelValTxtV);
        // getStringExtra returns null when the extra is missing, and equalsIgnoreCase would then
        // throw. RenameAccount starts this screen only after code "0".
        if (getIntent().getStringExtra("errorCode").equalsIgnoreCase("0")) {
            messageText.setTextColor(Color.parseColor("#127331"));

        }
        messageText.setText(getIntent().getStringExtra("errorMessage"));

        nameText = findViewById(R.id.actNumDesc);
        nameText.setText(getIntent().getStringExtra("accountName"));

        numberText = findViewById(R.id.AccountNumber);
        numberText.setText(getIntent().getStringExtra("AccountNumber"));

        currentNameText = findViewById(R.id.accNik);
        currentNameText.setText(getIntent().getStringExtra("currentNik"));

        newNameText = findViewById(R.id.newNik);
        newNameText.setText(getIntent().getStringExtra("newNik"));

        IButton closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes closing behave the same as Back.
                onBackPressed();
            }
        });

    }

}
