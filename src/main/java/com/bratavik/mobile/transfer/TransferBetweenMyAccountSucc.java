/*
 * Shows the result of a completed transfer between the user's own accounts, using the response
 * body passed as "TraDTs" and the account names, numbers and message passed as intent extras.
 * Missing response fields appear as empty text. Back and "another transfer" both return to the
 * transfer form, replacing this screen. The screenshot button checks storage write permission; if
 * it is not yet granted, the screenshot is taken later in onRequestPermissionsResult once the
 * request is granted.
 */
package com.bratavik.mobile.transfer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util.BankingKeys;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.transfers.TransBetAccountSuccRespDT;

public class TransferBetweenMyAccountSucc extends TemplateActivity {

    public String fromAccountName;
    public String toAccountName;
    public String fromAccountNumber;
    public String toAccountNumber;
    public IButton backButton;
    public IButton screenshotButton;

    public TransferBetweenMyAccountSucc() {
        super(R.layout.activity_transfer_between_my_account_succ, R.string.title_transfer_between_my_account);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first; then this method opens the transfer form with
        // CLEAR_TOP, so an existing form instance lower in the stack is reused and screens above
        // it are removed. finish makes sure this result screen does not remain.
        super.onBackPressed();

        Intent intent = new Intent(this, TransferBetweenMyAccount.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView errorText = (TextView) findViewById(R.id.errorMessage);

        // This is the body sent by the confirmation screen after an error code of "0"; its getters
        // are read directly below.
        final TransBetAccountSuccRespDT transferResponse = (TransBetAccountSuccRespDT) getIntent().getSerializableExtra("TraDTs");

        if (getIntent() != null) {
            // The server message from the successful response is shown here as confirmation text,
            // in a fixed colour.
            String errorMessage = getIntent().getStringExtra("errorMessage");
            errorText.setText(errorMessage);
            errorText.setTextColor(Color.parseColor("#127331"));
        }

        TextView fromName = findViewById(R.id.tv_from_account_name);
        TextView fromAccNo = findViewById(R.id.tv_from_account_number);
        fromAccountName = getIntent().getStringExtra("fromAccountName");
        fromAccountNumber = getIntent().getStringExtra("fromAccountNumber");
        fromName.setText(fromAccountName);
        fromAccNo.setText(fromAccountNumber);

        TextView toName = findViewById(R.id.tv_to_account_name);
        TextView toAccNo = findViewById(R.id.to_account_number_txv);
        toAccountName = getIntent().getStringExtra("toAccountName");
        toAccountNumber = getIntent().getStringExtra("toAccountNumber");
        toName.setText(toAccountName);
        toAccNo.setText(toAccountNumber);

        TextView TransferAmount = findViewById(R.id.tv_transfer_amount);
        // Each response field falls back to an empty string when null; amounts and the rate are
        // trimmed before display.
        TransferAmount.setText(transferResponse.getTransAmountFormatted() == null ? "" : transferResponse.getTransAmountFormatted().trim());

        TextView DebitCurrencyDes = findViewById(R.id.debit_currency_code_txv);
        DebitCurrencyDes.setText(transferResponse.getDebitCurrencyDescription() == null ? "" : transferResponse.getDebitCurrencyDescription());

        TextView ExchangeRate = findViewById(R.id.exchange_rate_txv);
        ExchangeRate.setText(transferResponse.getExchangeRate() == null ? "" : transferResponse.getExchangeRate().trim());

        TextView TargetAmount = findViewById(R.id.tv_target_amount);
        TargetAmount.setText(transferResponse.getTargetAmountFormatted() == null ? "" : transferResponse.getTargetAmountFormatted().trim());

        TextView TargetCurrencyDes = findViewById(R.id.tv_target_currency_code);
        TargetCurrencyDes.setText(transferResponse.getCreditCurrencyDescription() == null ? "" : transferResponse.getCreditCurrencyDescription());

        TextView Remarks = findViewById(R.id.remarks_txv);
        Remarks.setText(transferResponse.getRemark() == null ? "" : transferResponse.getRemark());

        TextView dateText = findViewById(R.id.dateTextView);
        dateText.setText(transferResponse.getTraDate() == null ? "" : transferResponse.getTraDate());

        TextView sequenceText = findViewById(R.id.numberTextView);
        // The transfer sequence number from the response, shown with the date so the user has a
        // reference for the transfer.
        sequenceText.setText(transferResponse.getTraSeq() != null ? transferResponse.getTraSeq() : "");


        // The "another transfer" button reuses onBackPressed, so it follows the same route back to
        // the transfer form.
        backButton = (IButton) findViewById(R.id.anotherTransferButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        screenshotButton = (IButton) findViewById(R.id.screenshotButton);
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view argument is passed along but takeScreenshot does not use it.
                takeScreenshot(view);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the storage request code is handled here; any other code goes to the superclass.
        switch (requestCode) {
            case BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // An empty result array, which happens when the request is interrupted, is treated
                // the same as a denial and only shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.takeScreenshot(TransferBetweenMyAccountSucc.this);
                    // Sound effects on the screenshot button are switched on after each successful
                    // capture, both here and in takeScreenshot.
                    screenshotButton.setSoundEffectsEnabled(true);
                } else {
                    Toast.makeText(TransferBetweenMyAccountSucc.this, R.string.msg_permission_storage, Toast.LENGTH_LONG).show();
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }    }

    /**
     * Without storage write permission, the rationale case shows a toast before the request. In
     * both cases the permission is requested and the result is handled in
     * onRequestPermissionsResult. With permission already granted, the screenshot is taken
     * directly.
     */
    public void takeScreenshot(View v) {
        if (ContextCompat.checkSelfPermission(TransferBetweenMyAccountSucc.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The rationale branch differs only in showing the explanatory toast first; both
            // branches send the same request code, which onRequestPermissionsResult matches.
            if (ActivityCompat.shouldShowRequestPermissionRationale(TransferBetweenMyAccountSucc.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Toast.makeText(TransferBetweenMyAccountSucc.this, R.string.msg_permission_storage_rationale, Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(TransferBetweenMyAccountSucc.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(TransferBetweenMyAccountSucc.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // Permission is already granted, so the capture happens immediately without a
            // callback.
            AppUtils.takeScreenshot(TransferBetweenMyAccountSucc.this);
            screenshotButton.setSoundEffectsEnabled(true);
        }
    }
}
