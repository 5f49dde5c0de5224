/*
 * Shows a confirmation screen for a transfer between the user's own accounts and sends that
 * transfer once the user authorises it. onCreate reads the confirmation details ("TraDT") and
 * account values from the intent and the session map. It then picks one of two modes: a password,
 * PIN or OTP field with Confirm, or a biometric button. Both modes end in performTransfer, which
 * builds and enqueues the request. Success hands the response to TransferBetweenMyAccountSucc and
 * finishes this screen; any failure restores the input through showConfirmButton.
 */
package com.bratavik.mobile.transfer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.DialogUtils;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.transfers.TransBetAccountConfRespDT;
import com.bratavik.ws.datatransfer.transfers.TransBetAccountSuccReqDT;
import com.bratavik.ws.datatransfer.transfers.TransBetAccountSuccRespDT;

import java.util.HashMap;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferBetweenMyAccountConf extends BiometricTemplateActivity {

    public IButton confirmButton;
    /**
     * Account numbers and the amount are kept exactly as received in the intent; they are shown
     * raw on screen and only run through StringDecoder when the request is built.
     */
    public String fromAccountNumber;
    public String toAccountNumber;
    public TextView messageView;
    public IButton backButton;
    /**
     * Message shown under the input when Confirm is pressed with it empty; onCreate sets it to
     * match the current mode.
     */
    public String passwordError;
    public TransBetAccountConfRespDT transferDetails;
    public String fromAccountName;
    public String toAccountName;
    public SessionManager sessionManager;
    public String transferAmount;
    /**
     * Session map read once in onCreate; the keys used are "branchCode" for the request and
     * "BiometricToken" for choosing the mode and building the biometric password.
     */
    public HashMap user;

    public TransferBetweenMyAccountConf() {
        super(R.layout.activity_transfer_between_my_account_conf, R.string.title_transfer_between_my_account);
    }

    /**
     * Takes the secret entered by the user, or the biometric password from
     * onAuthenticationSuccessful, and sends it with the stored transfer values. The call is
     * asynchronous: a non-cancelable progress dialog blocks the screen until one of the callbacks
     * dismisses it.
     */
    public final void performTransfer(String transferPass) {
        Log.e("TransferBetweenMyAccoun", "transferBetweenMyAccountSucc: transferPass");
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        TransBetAccountSuccReqDT transBetAccountSuccReqDT = new TransBetAccountSuccReqDT();
        transBetAccountSuccReqDT.setBranchCode((String) user.get("branchCode"));
        transBetAccountSuccReqDT.setDebitAccount(StringDecoder.decodeValueRaw(fromAccountNumber));
        transBetAccountSuccReqDT.setCreditAccount(StringDecoder.decodeValueRaw(toAccountNumber));
        // The amount sent is the raw "transferAmount" intent extra, not the formatted amount shown
        // on screen.
        transBetAccountSuccReqDT.setTransferAmount(StringDecoder.decodeValueRaw(transferAmount));
        transBetAccountSuccReqDT.setTransPassword(StringDecoder.decodeValueRaw(transferPass));
        // The transfer currency is the one chosen on the form, as confirmed.
        transBetAccountSuccReqDT.setTransferCurrency(getIntent().getStringExtra("currencyCode"));
        // Remarks come from the confirmation response rather than from the intent.
        transBetAccountSuccReqDT.setRemarks(transferDetails.getRemarks());

        ApiClient apiClient = new ApiClient(this);
        // buildWsRequest gets the service path and returns the request object that is actually
        // sent, so the local variable is replaced before the call is created.
        transBetAccountSuccReqDT = apiClient.buildWsRequest(transBetAccountSuccReqDT, "newTransfers/traBetweenMyAccountSucc", "");
        Call<TransBetAccountSuccRespDT> call = ApiClient.getInstance().createRestApi(this).transferBetweenMyAccountSucc(transBetAccountSuccReqDT);
        call.enqueue(new Callback<TransBetAccountSuccRespDT>() {
            @Override
            public void onResponse(Call<TransBetAccountSuccRespDT> call, Response<TransBetAccountSuccRespDT> response) {
                try {
                    // An empty body is treated like a server error: the dialog is dismissed, a
                    // generic message is shown and the input comes back for a retry.
                    if (response.body() == null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        DialogUtils.showErrorDialog(TransferBetweenMyAccountConf.this, getResources().getString(R.string.no_data_response));
                        showConfirmButton();
                        return;
                    }

                    // Error code "0" means success, compared without case. A null error code
                    // throws and lands in the catch, which dismisses the dialog, shows an error
                    // and brings Confirm back.
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        ResponseCommonDT responseCommonDT = response.body();
                        Intent intent = new Intent(TransferBetweenMyAccountConf.this, TransferBetweenMyAccountSucc.class);
                        Bundle bundle = new Bundle();
                        // The whole response body is forwarded under "TraDTs", which the success
                        // screen reads to fill its fields, along with the account names and
                        // numbers and the server message.
                        bundle.putSerializable("TraDTs", responseCommonDT);
                        intent.putExtras(bundle);
                        intent.putExtra("fromAccountName", fromAccountName);
                        intent.putExtra("fromAccountNumber", fromAccountNumber);
                        intent.putExtra("toAccountName", toAccountName);
                        intent.putExtra("toAccountNumber", toAccountNumber);
                        intent.putExtra("errorMessage", responseCommonDT.getErrorMessage());
                        startActivity(intent);
                        // Finishing removes the confirmation from the back stack, so the same
                        // transfer cannot be confirmed again by going back.
                        finish();
                    } else {
                        progressDialog.dismiss();
                        // A rejected transfer shows the server's own message inline instead of in
                        // a dialog.
                        messageView.setText(response.body().getErrorMessage());
                        showConfirmButton();
                    }

                    // Reached after both branches; on the success path the dialog is still showing
                    // at this point, and this closes it after the next screen has been started.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception e) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    DialogUtils.showErrorDialog(TransferBetweenMyAccountConf.this, getResources().getString(R.string.no_data_response));
                    showConfirmButton();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransBetAccountSuccRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showErrorDialog(TransferBetweenMyAccountConf.this, getResources().getString(R.string.transmission_error_sub));
                showConfirmButton();
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = new SessionManager(this);
        user = sessionManager.getSessionData();

        confirmButton = findViewById(R.id.confirmButton);
        messageView = findViewById(R.id.errorMessage);

        // Without the confirmation details the method returns before any field is filled or any
        // listener is attached, which leaves Back, Confirm and the biometric button inactive.
        transferDetails = (TransBetAccountConfRespDT) getIntent().getSerializableExtra("TraDT");

        if (transferDetails == null) {
            return;
        }

        TextView FromAccountName = findViewById(R.id.tv_from_account_name);
        TextView FromAccountNo = findViewById(R.id.tv_from_account_number);
        TextView ToAccountName = findViewById(R.id.tv_to_account_name);
        TextView ToAccountNo = findViewById(R.id.to_account_number_txv);

        fromAccountName = getIntent().getStringExtra("fromAccountName");
        fromAccountNumber = getIntent().getStringExtra("fromAccountNumber");
        toAccountName = getIntent().getStringExtra("toAccountName");
        toAccountNumber = getIntent().getStringExtra("toAccountNumber");
        Log.e("TransferBetweenMyAccoun", "onCreate: toAccountNumber "+toAccountNumber);

        FromAccountName.setText(fromAccountName);
        FromAccountNo.setText(fromAccountNumber);
        ToAccountName.setText(toAccountName);
        ToAccountNo.setText(toAccountNumber);

        TextView TransferAmount = findViewById(R.id.tv_transfer_amount);
        TransferAmount.setText(transferDetails.getTransferAmountFormatted().trim());
        transferAmount = getIntent().getStringExtra("transferAmount");

        TextView DebitCurrencyDes = findViewById(R.id.debit_currency_code_txv);
        DebitCurrencyDes.setText(transferDetails.getDebitCurrencyDescription());

        TextView ExchangeRate = findViewById(R.id.exchange_rate_txv);
        ExchangeRate.setText(transferDetails.getExchangeRate().trim());

        TextView TargetAmount = findViewById(R.id.tv_target_amount);
        TargetAmount.setText(transferDetails.getTargetAmount().trim());

        TextView TargetCurrencyDes = findViewById(R.id.tv_target_currency_code);
        TargetCurrencyDes.setText(transferDetails.getCreditCurrencyDescription());

        TextView Remarks = findViewById(R.id.remarks_txv);
        Remarks.setText(transferDetails.getRemarks());

        Log.e("TransferBetweenMyAccoun", "onCreate: user.get(SessionManager.BIO_TOKEN)");
        // A missing or empty biometric token selects password mode: the inherited input layout and
        // Confirm are shown and the biometric container is hidden. Any other token selects
        // biometric mode, which hides the input, Confirm and the action button.
        if (user.get("BiometricToken") == null || user.get("BiometricToken").equals("")) {
            inputLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            // With the OTP flag set, the field is labelled for an OTP and the extra action button
            // opens a dialog that has only a Cancel button.
            if (transferDetails.getOtpFlag()) {
                actionButton.setVisibility(View.VISIBLE);
                passwordError = getString(R.string.error_empty_password);
                inputLayout.setHint(getResources().getString(R.string.OTP));
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(TransferBetweenMyAccountConf.this);
                        alert.setTitle(R.string.OTP);
                        alert.setMessage(R.string.error_empty_password);
                        alert.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                                .show();
                    }
                });
            } else {
                // A security code type of "1" labels the field as a PIN; any other value labels it
                // as a transfer password, each with its own empty-field message.
                if (transferDetails.getSecCodePassType().equals("1")) {//PIN
                    inputLayout.setHint(getResources().getString(R.string.pin_login));
                    passwordError = getString(R.string.error_empty_pass_pin);
                } else {//PASSWORD
                    inputLayout.setHint(getResources().getString(R.string.transfer_password));
                    passwordError = getString(R.string.error_empty_transfer_password);
                }
            }
        }else {
            inputLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }




        backButton = (IButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Looked up again by the same id as in the earlier lookup, so both refer to the same view.
        confirmButton = (IButton) findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field sets the error message on the layout, moves focus to the field
                // and sends nothing.
                if (inputField.getText().length() <= 0) {
                    inputLayout.setError(passwordError);
                    inputField.requestFocus();
                    return;
                }

                final String transferPass = inputField.getText().toString();
                // Hiding Confirm and the field before sending stops a second tap from starting a
                // second request; showConfirmButton brings them back if the transfer fails.
                confirmButton.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                performTransfer(transferPass);
            }

        });

        // Register Event For Biometric Button
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is stored in the inherited presenter field, and authenticate receives
                // this activity, whose onAuthenticationSuccessful sends the transfer when the
                // check passes.
                presenter = new ConfirmDialog.Builder(TransferBetweenMyAccountConf.this)
                        .setTitle(TransferBetweenMyAccountConf.this.getString(R.string.authentication))
                        .setDescription(TransferBetweenMyAccountConf.this.getString(R.string.authentication_description))
                        .setNegativeButtonText(TransferBetweenMyAccountConf.this.getString(R.string.cancelBtn))
                        .setPositiveButtonText(TransferBetweenMyAccountConf.this.getString(R.string.signInBtn)).build();
                presenter.authenticate(TransferBetweenMyAccountConf.this);

            }
        });
    }

    @Override
    public void onAuthenticationSuccessful() {

        String deviceId = buildDeviceId();
        Log.e("TransferBetweenMyAccoun", "onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");
        // The biometric password is the device id followed by the stored token without '=' padding
        String bioPass = deviceId + ((String) user.get("BiometricToken")).replaceAll("=", "");
        performTransfer(bioPass);
    }

    /** Brings back the password field and Confirm after a failed try, unless the result shows. */
    private void showConfirmButton() {
        // In biometric mode the container is visible, so nothing is restored; the user retries by
        // pressing the biometric button again.
        if (container.getVisibility() != View.VISIBLE) {
            confirmButton.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }
}
