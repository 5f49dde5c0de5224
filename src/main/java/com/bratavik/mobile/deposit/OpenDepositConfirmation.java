/*
 * Shows a read-only summary of a time deposit set up on an earlier screen and submits it after the
 * user confirms with a typed PIN/OTP or a biometric prompt. onCreate binds the views, reads the
 * validation request from the launching Intent, fills the summary rows and picks the typed-input
 * path or the biometric container from the session's BiometricToken. Both paths end in
 * submitTimeDeposit: the confirm button passes the typed text, and onAuthenticationSuccessful
 * passes a string built from the device name, brand and token. submitTimeDeposit merges session
 * values, the validation request and Intent extras into one submit request. On error code "0" it
 * forwards the same extras plus the response to OpenDepositSuccess.
 */
package com.bratavik.mobile.deposit;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.DialogUtils;
import app.util.StringDecoder;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositSubmitReqDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositSumbitRespDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositValidationReqDT;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * inputField, inputLayout, container, actionButton and presenter are not declared here, so they
 * come from BiometricTemplateActivity. The layout and title ids passed in the constructor below go
 * to that same parent.
 */
public class OpenDepositConfirmation extends BiometricTemplateActivity {

    // UI comps
    public TextView amountText;
    public TextView startingDateText;
    public TextView maturityDateText;
    public TextView depositPeriodText;
    public TextView payProfitAccountText;
    public TextView renewalFlagText;
    public TextView initMatDateText;
    public TextView accountNumberDescText;
    public TextView payProfitAccountDescText;
    public TextView investFlagText;
    public TextView currencyText;
    public TextView accountNumberText;
    public TextView depositTypeText;
    public TextView periodTypeText;
    public TextView hintText;
    public TextView titleText;



    public LinearLayout amountLayout;
    public LinearLayout startingDateLayout;
    public LinearLayout maturityDateLayout;
    public LinearLayout payProfitAccountLayout;
    public LinearLayout depositPeriodLayout;
    public LinearLayout renewalFlagLayout;
    public LinearLayout initMatDateLayout;
    public LinearLayout investFlagLayout;
    public LinearLayout currencyLayout;
    public LinearLayout accountNumberLayout;
    public LinearLayout depositTypeLayout;
    public LinearLayout periodTypeLayout;
    public LinearLayout depositPeriodDescLayout;

    public IButton confirmButton;
    public IButton backButton;

    /**
     * Set in onCreate from the launching Intent. submitTimeDeposit reads the invest flag, deposit
     * type, currency, period type and renewal option from it, so it must be set before either
     * confirmation path can run.
     */
    public IslamicDepositValidationReqDT validationRequest;

    /**
     * Chosen in onCreate, as OTP or PIN wording, before the confirm listener can read it.
     */
    public String errorMessage;


    public SessionManager session;
    /**
     * Session snapshot taken in onCreate; the biometric check in onCreate and
     * onAuthenticationSuccessful read BiometricToken from it.
     */
    public HashMap sessionData;


    public OpenDepositConfirmation() {
        super(R.layout.activity_open_time_deposit_confirm, R.string.TimeDeposit);
    }

    /**
     * Receives either the typed PIN/OTP or the biometric string from onAuthenticationSuccessful.
     * Each failure path below dismisses the progress dialog and re-enables confirm, undoing the
     * disable done by the caller.
     */
    public void  submitTimeDeposit(String enteredPin) {
        // Not cancelable, so the user cannot dismiss the spinner while the call is pending; every
        // callback branch dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_msg));
        progressDialog.show();


        // A fresh session read that shadows the field of the same name; only this copy is used
        // inside this method.
        HashMap sessionData = new SessionManager(OpenDepositConfirmation.this).getSessionData();
        ApiClient apiClient= new ApiClient(this);
        // The request is seeded by ApiClient.buildWsRequest with a path and a function code; the
        // same code is set again as the function name further down.
        IslamicDepositSubmitReqDT islamicDepositSubmitReqDT = apiClient.buildWsRequest(new IslamicDepositSubmitReqDT(), "islamicTimeDeposit/validation", "M01ITD10");
        islamicDepositSubmitReqDT.setClientId((String) sessionData.get("clientID"));
        islamicDepositSubmitReqDT.setCustomerNo((String) sessionData.get("customerNumber"));
        islamicDepositSubmitReqDT.setBranchCode((String) sessionData.get("branchCode"));


        // Product choices come from the validation request. Account, amount, start date, period
        // value and profit account come from Intent extras under the same keys that populateFields
        // displays, so the screen and the request carry the same values.
        islamicDepositSubmitReqDT.setInvestFlag(validationRequest.getInvestFlag());
        islamicDepositSubmitReqDT.setDepositType(validationRequest.getDepositType());
        islamicDepositSubmitReqDT.setTdCurrCode(validationRequest.getTdCurrCode());
        islamicDepositSubmitReqDT.setFromAccount(getIntent().getStringExtra("AccountNumber"));
        islamicDepositSubmitReqDT.setTraAmount(getIntent().getStringExtra("amountTIED"));
        islamicDepositSubmitReqDT.setStartingDate(getIntent().getStringExtra("startingDate"));
        islamicDepositSubmitReqDT.setPeriodType(validationRequest.getPeriodType());
        islamicDepositSubmitReqDT.setPeriodValue(getIntent().getStringExtra("depositPeriod"));
        islamicDepositSubmitReqDT.setRenewalOption(validationRequest.getRenewalOption());
        islamicDepositSubmitReqDT.setProfitAccount(getIntent().getStringExtra("payProfitAccount"));


        // The raw input passes through StringDecoder.decodeValueRaw before it becomes the
        // password; the biometric string takes this same step.
        islamicDepositSubmitReqDT.setTraPassword(StringDecoder.decodeValueRaw(enteredPin));

                // A missing extra leaves null in the request for either date.
                islamicDepositSubmitReqDT.setMatDate(getIntent().getStringExtra("maturityDate"));
                islamicDepositSubmitReqDT.setInitiatlMatDate(getIntent().getStringExtra("initMatDate"));


        // a stored biometric token marks the request as biometric-confirmed
        if ((sessionData.get("BiometricToken") != null) &&
                !(sessionData.get("BiometricToken").equals(""))) {

            // Otherwise the OTP type is left as buildWsRequest produced it.
            islamicDepositSubmitReqDT.setOtpType("3");
        }

        islamicDepositSubmitReqDT.setFunctionName("M01ITD10");
        Log.e("OpenDepositConfirmation", "OpenTimeDeposit: REQUEST");


        // The call is asynchronous, so this method returns at once and the outcome is handled only
        // in the callback below.
        ApiClient.getInstance().createRestApi(this).islamicTimeDepositSubmit(islamicDepositSubmitReqDT).enqueue(new Callback<IslamicDepositSumbitRespDT>() {

            @Override
            public void onFailure(Call<IslamicDepositSumbitRespDT> call, Throwable t) {
                // Covers network or conversion failures where no response object exists, so only a
                // generic server error can be shown.
                DialogUtils.showErrorDialog(OpenDepositConfirmation.this, getString(R.string.server_error));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
                progressDialog.dismiss();
                confirmButton.setEnabled(true);
            }

            @Override
            public void onResponse(Call<IslamicDepositSumbitRespDT> call, Response<IslamicDepositSumbitRespDT> response) {

                try {
                    // Retrofit leaves the body null for non-2xx statuses, and those end up here as
                    // well.
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(OpenDepositConfirmation.this, getString(R.string.no_response_error));
                        progressDialog.dismiss();
                        confirmButton.setEnabled(true);

                    } else {
                        // "0" is the only success code. A null error code throws inside this try
                        // and ends in the catch, which dismisses the dialog and re-enables confirm.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                            Log.e("OpenDepositConfirmation", " OpenTimeDeposit onResponse: RESPONSE" + response.body());

                            // The summary extras are copied one by one, so a new row on the
                            // success screen needs its key added here too.
                            Intent nextScreen = new Intent(OpenDepositConfirmation.this, OpenDepositSuccess.class);


                            nextScreen.putExtra("investFlagDesc", getIntent().getStringExtra("investFlagDesc"));
                            nextScreen.putExtra("depositTypeDesc", getIntent().getStringExtra("depositTypeDesc"));
                            nextScreen.putExtra("currencyDesc", getIntent().getStringExtra("currencyDesc"));
                            nextScreen.putExtra("periodTypeDesc", getIntent().getStringExtra("periodTypeDesc"));
                            nextScreen.putExtra("depositPeriod", getIntent().getStringExtra("depositPeriod"));
                            nextScreen.putExtra("depositPeriodDesc", getIntent().getStringExtra("depositPeriodDesc"));
                            nextScreen.putExtra("AccountNumber", getIntent().getStringExtra("AccountNumber"));
                            nextScreen.putExtra("startingDate", getIntent().getStringExtra("startingDate"));
                            nextScreen.putExtra("renewalFlag", getIntent().getStringExtra("renewalFlag"));
                            nextScreen.putExtra("amountTIED", getIntent().getStringExtra("amountTIED"));
                            nextScreen.putExtra("payProfitAccount", getIntent().getStringExtra("payProfitAccount"));
                            nextScreen.putExtra("maturityDate", getIntent().getStringExtra("maturityDate"));
                            nextScreen.putExtra("initMatDate", getIntent().getStringExtra("initMatDate"));

                            Bundle bundle = new Bundle();
                            // The cast throws if the response type is not Serializable; that
                            // exception lands in the catch, which dismisses the dialog and
                            // re-enables confirm.
                            bundle.putSerializable("IslamicDepositSumbitRespDT", (Serializable) response.body());
                            nextScreen.putExtras(bundle);

                            // On success confirm stays disabled and this activity is not finished,
                            // so it remains on the back stack under the success screen.
                            startActivity(nextScreen);

                        } else {
                            progressDialog.dismiss();
                            Log.e("OpenDepositConfirmation", "onResponse: error" + response.body().getErrorCode());
                            DialogUtils.showErrorDialog(OpenDepositConfirmation.this, response.body().getErrorMessage());
                            confirmButton.setEnabled(true);
                        }
                        // Only the success branch reaches this with the dialog still showing; the
                        // error branch has already dismissed it.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Catches anything thrown while reading the body or building the next screen,
                    // so the user is never left with a stuck spinner and a disabled button.
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                    progressDialog.dismiss();
                    confirmButton.setEnabled(true);
                }

            }
        });
    }

    /**
     * Each row is hidden when its extra is absent and filled otherwise; an empty string still
     * shows the row, only null hides it.
     */
    public void populateFields() {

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

        // The depositPeriodDesc extra controls depositPeriodLayout, not depositPeriodDescLayout.
        if (getIntent().getStringExtra("depositPeriodDesc") == null) {
            depositPeriodLayout.setVisibility(View.GONE);
        } else {
            depositPeriodText.setText(getIntent().getStringExtra("depositPeriodDesc"));
        }


        if (getIntent().getStringExtra("AccountNumber") == null) {
            accountNumberLayout.setVisibility(View.GONE);
        } else {
            accountNumberText.setText(getIntent().getStringExtra("AccountNumber"));
            // The description extra is not null-checked; TextView.setText(null) just shows an
            // empty line under the number.
            accountNumberDescText.setText(getIntent().getStringExtra("AccountNumberDesc"));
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
            // Same unchecked description as for the account row: a missing payProfitAccountDesc
            // shows an empty line.
            payProfitAccountDescText.setText(getIntent().getStringExtra("payProfitAccountDesc"));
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
    }

    /**
     * Must run before populateFields and before any listener is set, since both use these fields.
     * Any id missing from the layout leaves its field null, and the first use of that field then
     * throws.
     */
    public void findViews() {


        titleText = findViewById(R.id.titleText);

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
        confirmButton = findViewById(R.id.btnConfirm);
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
        accountNumberDescText = findViewById(R.id.accountNumberDescText);
        payProfitAccountDescText = findViewById(R.id.payProfitAccountDescText);


        backButton = findViewById(R.id.previousButton);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    /**
     * The order matters: findViews after super.onCreate, validationRequest before any submit,
     * populateFields after findViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        session = new SessionManager(this);
        sessionData = session.getSessionData();

        findViews();



        // getExtras() is null when the launching Intent carries no extras, which crashes here, so
        // the previous screen must always pass the validation request.
        validationRequest = (IslamicDepositValidationReqDT) getIntent().getExtras().getSerializable("IslamicDepositValidationReqDT");

        populateFields();


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous screen without submitting.
                onBackPressed();
            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button after submitting keeps a second tap from sending the request
                // again until it fails. errorMessage is assigned only in the PIN/OTP branch below, the only
                // branch where this button is visible.
                if (inputField.getText().length() > 0) {
                    submitTimeDeposit(inputField.getText().toString());
                    confirmButton.setEnabled(false);
                } else {
                    inputLayout.setError(errorMessage);
                    inputField.requestFocus();
                    return;
                }
            }
        });

            // Same token test as in submitTimeDeposit. With a token, the typed input, confirm and
            // action button are hidden, and tapping the container is the only way to submit.
            if ((sessionData.get("BiometricToken") != null) && !(Objects.requireNonNull(sessionData.get("BiometricToken")).equals(""))) {
                inputLayout.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);

                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on every tap; a successful authentication is
                        // delivered to onAuthenticationSuccessful, which submits.
                        presenter = new ConfirmDialog.Builder(OpenDepositConfirmation.this).

                                setTitle(getString(R.string.confirmation_req)).
                                setSubtitle(getString(R.string.confirm_using_biometric)).
                                setNegativeButtonText(getString(R.string.cancel)).
                                setPositiveButtonText(getString(R.string.confirm)).
                                build();
                        presenter.authenticate(OpenDepositConfirmation.this);


                    }
                });

            } else {
                // Without a token the user must type a value, and confirm is the only submit
                // trigger.
                inputLayout.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                // OtpFlag switches the field's hint and empty-input error to OTP wording.
                // actionButton only shows an information dialog and does not submit.
                if (getIntent().getBooleanExtra("OtpFlag",false)){
                    actionButton.setVisibility(View.VISIBLE);
                    errorMessage = getString(R.string.otpCodeErr);
                    inputLayout.setHint(getResources().getString(R.string.otp_code_HINT));
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(OpenDepositConfirmation.this);
                            alert.setTitle(R.string.otp_code_HINT);
                            alert.setMessage(R.string.otpCodeErr);
                            alert.setNegativeButton(R.string.dialog_ok, (dialog, id)  -> {

                                dialog.cancel();

                            });
                            alert.show();
                        }
                    });
                }else {
                    // PIN wording is the default when the OtpFlag extra is absent or false.
                    inputLayout.setHint(getResources().getString(R.string.pin_code_HINT));
                    errorMessage = getString(R.string.pinErrorMsg);
                }
        }

    }

    /**
     * Builds the biometric password in a fixed order: marker, then device name, then brand, then
     * token. Each device part is cut to at most its width and passed to AppUtils.padLeft with that
     * width, and the result is submitted like a typed PIN.
     */
    @Override
    public void onAuthenticationSuccessful() {


        // getDefaultAdapter returns null on devices without Bluetooth, and that case takes the
        // same "XYZ" fallback as a null name.
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();

        // A null name falls back to "XYZ". Escaping happens before the length check, so the limit
        // counts escaped characters: "&" counts as five ("&amp;").
        String deviceName = Html.escapeHtml(myDevice == null || myDevice.getName() == null ? "XYZ" : Html.escapeHtml((myDevice).getName()));
        // Only names of 100 or more escaped characters are cut: a 120-character name keeps its
        // first 100, and one of exactly 100 is unchanged.
        deviceName = deviceName.length() >= 100 ? deviceName.substring(0, 100) : deviceName;

        deviceName = AppUtils.padLeft(deviceName, 100, " ");

        // Build.BRAND fills the model slot; 40 is its width, as 100 is the name's.
        String deviceModel = Build.BRAND;

        deviceModel = deviceModel.length() >= 40 ? deviceModel.substring(0, 40) : deviceModel;
        deviceModel = AppUtils.padLeft(deviceModel, 40, " ");

        String biometricFormatedPass = "#*ICS!--BIO--!FS*#";

        biometricFormatedPass += deviceName;

        biometricFormatedPass += deviceModel;

        Log.e("OpenDepositConfirmation", "onAuthenticationSuccessful");


        // replaceAll takes a regex, and "=" matches only the literal sign, so every "=" is
        // removed: "abc==" becomes "abc".
        biometricFormatedPass += ((String) sessionData.get("BiometricToken")).replaceAll("=","");


        // Goes through the same submit path, so the token check there also sets the OTP type to
        // "3".
        submitTimeDeposit(biometricFormatedPass);

    }

}
