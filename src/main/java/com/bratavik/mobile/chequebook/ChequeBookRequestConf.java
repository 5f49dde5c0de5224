/*
 * Confirms a cheque book request and submits it to "chqBooks/newRequest". onCreate takes the fee
 * request and fee response serialized in the starting intent, fills the summary, and hides the
 * branch, receiver, special-form and fee rows depending on extras and the commission. The fee
 * response's OTP flag picks the confirmation: no code, a typed authorization code, or biometric
 * confirmation when the session holds a token. The confirm button and onAuthenticationSuccessful
 * both call sendRequest. It builds the request from the fee request and extras, and on error code
 * "0" forwards it with the display extras to ChequeBookRequestSucc.
 */
package com.bratavik.mobile.chequebook;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookFeesReqDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookFeesRespDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookSuccReqDT;

import java.util.HashMap;
import java.util.Objects;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChequeBookRequestConf extends BiometricTemplateActivity {

    public IButton confirmButton, backButton;
    public TextView errorText, specialFormText;
    public LinearLayout specialFormLayout, receiverLayout, branchLayout;
    /**
     * Both come from the starting intent and are used in onCreate and sendRequest, so their "DT"
     * and "ChequeDT" extras must be present.
     */
    public ChequeBookFeesReqDT feesRequest;
    public ChequeBookFeesRespDT feesResponse;
    public SessionManager sessionManager;
    /**
     * otp holds the value the confirm button last passed to sendRequest, an empty string when no
     * code is required.
     */
    public String otp, accountNumber;
    public HashMap sessionData;

    public ChequeBookRequestConf() {
        super(R.layout.cheque_book_request_conf, R.string.CBRT);
    }

    /**
     * reqPass is sent as the transaction password: the typed code, an empty string, or the
     * biometric credential. The dialog cannot be cancelled, so the screen stays blocked until a
     * callback dismisses it.
     */
    public void sendRequest(final String reqPass) {
        final ProgressDialog progressDialog = new ProgressDialog(ChequeBookRequestConf.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
        progressDialog.show();

        ChequeBookSuccReqDT cheSuccDt = new ChequeBookSuccReqDT();
        // A local session copy is read with the application context; it shadows the field filled
        // in onCreate.
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        HashMap sessionData = sessionManager.getSessionData();
        cheSuccDt.setLang((String) sessionData.get("language"));
        cheSuccDt.setClientId((String) sessionData.get("clientID"));
        // Account, cheque book code and count are copied from the fee request; the special-form
        // flag, receiver and branch code come straight from intent extras and may be null.
        cheSuccDt.setAccountNumber(feesRequest.getAccountNumber());
        cheSuccDt.setChequeBookCode(feesRequest.getChequeBookCode());
        cheSuccDt.setNumOfChequeBookTxt(feesRequest.getNumOfChequeBookTxt());
        cheSuccDt.setChequeBookModelFlag(getIntent().getStringExtra("specialForm"));
        cheSuccDt.setReceiverName(getIntent().getStringExtra("receiverName"));
        cheSuccDt.setBranchCode(getIntent().getStringExtra("branchCode"));
        cheSuccDt.setTraPassword(reqPass);
        cheSuccDt.setFunctionName("M01CHQ10");
        // buildRequest returns the object that is sent and later serialized for the success
        // screen; the function name is given both on the object and to buildRequest.
        final ChequeBookSuccReqDT request = new ApiClient(ChequeBookRequestConf.this).buildRequest(cheSuccDt, "chqBooks/newRequest", "M01CHQ10");

        Call<ResponseCommonDT> chequeBookRequest = ApiClient.getInstance().createRestApi(ChequeBookRequestConf.this).chequeBookRequest(request);

        Log.e("ChequeBookRequestConf", "submit:cheSuccDt " + request.toString());

        chequeBookRequest.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        // Only "0" counts as success; a null error code throws and is handled by
                        // the catch block with the out-of-service dialog.
                        if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {

                            Log.e("ChequeBookRequestConf", "onResponse: " + response.body());
                            Intent nextIntent = new Intent(getApplicationContext(), ChequeBookRequestSucc.class);
                            Bundle dtBundle = new Bundle();
                            // The submitted request, not the fee request, is passed on as "DT",
                            // together with the display extras this screen received and the
                            // commission as "Fees".
                            dtBundle.putSerializable("DT", request);
                            nextIntent.putExtras(dtBundle);
                            nextIntent.putExtra("ACCOUNT_DESC", getIntent().getStringExtra("ACCOUNT_DESC"));
                            nextIntent.putExtra("chequeBookDesc", getIntent().getStringExtra("chequeBookDesc"));
                            nextIntent.putExtra("branchName", getIntent().getStringExtra("branchName"));
                            nextIntent.putExtra("errorMessage", ((ResponseCommonDT) response.body()).getErrorMessage());
                            nextIntent.putExtra("accountNumber", getIntent().getStringExtra("accountNumber"));
                            nextIntent.putExtra("specialForm", getIntent().getStringExtra("specialForm"));
                            nextIntent.putExtra("specialFormFlag", getIntent().getBooleanExtra("specialFormFlag", false));
                            nextIntent.putExtra("receiverName", getIntent().getStringExtra("receiverName"));
                            nextIntent.putExtra("Fees", feesResponse.getCommission());
                            nextIntent.putExtra("showBranchesFlag", getIntent().getBooleanExtra("showBranchesFlag", false));
                            startActivity(nextIntent);

                        } else {
                            // A null server message is shown as empty error text; the user stays
                            // here and may retry.
                            errorText.setText(((ResponseCommonDT) response.body()).getErrorMessage() == null ? "" : ((ResponseCommonDT) response.body()).getErrorMessage());
                            progressDialog.dismiss();
                        }
                    } else {
                        // An empty body shows the generic error both inline and in a dialog.
                        progressDialog.dismiss();
                        errorText.setText(R.string.something_went_wrong);
                        DialogUtils.showMessageDialog(ChequeBookRequestConf.this, R.string.something_went_wrong);
                    }
                    // Closes the dialog left open by the success branch.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    DialogUtils.showMessageDialog(ChequeBookRequestConf.this, R.string.service_is_out_of_service);
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // On failure no inline error text is set; only the dialog is shown.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showMessageDialog(ChequeBookRequestConf.this, R.string.service_is_out_of_service);
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(ChequeBookRequestConf.this);
        sessionData = sessionManager.getSessionData();

        errorText = (TextView) findViewById(R.id.errorText);
        LinearLayout otpLayout = (LinearLayout) findViewById(R.id.otpLayout);
        confirmButton = (IButton) findViewById(R.id.confirmButton);
        receiverLayout = (LinearLayout) findViewById(R.id.receiverLayout);
        branchLayout = (LinearLayout) findViewById(R.id.branchLayout);
        specialFormLayout = (LinearLayout) findViewById(R.id.specialFormLayout);
        specialFormText = (TextView) findViewById(R.id.specialFormText);
        TextView accountDescText = (TextView) findViewById(R.id.accountDescText);
        TextView accountNumber = (TextView) findViewById(R.id.accountNumber);
        TextView chequeBookDescText = (TextView) findViewById(R.id.chequeBookDescText);
        TextView numOfChequesText = (TextView) findViewById(R.id.numOfChequesText);
        TextView branchNameText = (TextView) findViewById(R.id.branchNameText);
        TextView receiverNameText = (TextView) findViewById(R.id.receiverNameText);


        // The fee response is logged at once, so a missing "ChequeDT" extra throws here in
        // onCreate.
        feesResponse = (ChequeBookFeesRespDT) getIntent().getSerializableExtra("ChequeDT");
        Log.e("ChequeBookRequestConf", "onCreate: cbdt is " + feesResponse.toString());
        feesRequest = (ChequeBookFeesReqDT) getIntent().getSerializableExtra("DT");
        accountDescText.setText(getIntent().getStringExtra("ACCOUNT_DESC"));
        this.accountNumber = getIntent().getStringExtra("accountNumber");
        accountNumber.setText(getIntent().getStringExtra("accountNumber"));
        chequeBookDescText.setText(getIntent().getStringExtra("chequeBookDesc"));
        numOfChequesText.setText(feesRequest.getNumOfChequeBookTxt());
        branchNameText.setText(getIntent().getStringExtra("branchName"));
        receiverNameText.setText(getIntent().getStringExtra("receiverName"));

        // The branch row hides only when the extra is absent; an empty branch name still shows the
        // row.
        if (getIntent().getStringExtra("branchName") == null)
            branchLayout.setVisibility(View.GONE);


        // The receiver row stays visible only when showBranchesFlag is true and receiverName is
        // non-null and non-empty.
        if (!getIntent().getBooleanExtra("showBranchesFlag", false))
            receiverLayout.setVisibility(View.GONE);
        else if (getIntent().getStringExtra("receiverName") == null || getIntent().getStringExtra("receiverName").equals(""))
            receiverLayout.setVisibility(View.GONE);
        // With specialFormFlag set, "specialForm" must be present: "0" shows the "no" text, any
        // other value the "yes" text.
        if (!getIntent().getBooleanExtra("specialFormFlag", false))
            specialFormLayout.setVisibility(View.GONE);
        else {
            if (getIntent().getStringExtra("specialForm").equals("0")) {
                specialFormText.setText(R.string.cheque_special_form_no);
            } else {

                specialFormText.setText(R.string.cheque_special_form_yes);

            }
        }

        TextView feesText = (TextView) findViewById(R.id.fees);

        RelativeLayout feesLayout = (RelativeLayout) findViewById(R.id.feesLayout);
        // Hidden by default and shown only for a non-null commission other than "0"; e.g.
        // commission "2.5" gives the feesCharged text, "2.5" and the jod text joined by spaces.
        feesLayout.setVisibility(View.GONE);

        if (!(feesResponse.getCommission() == null) && !(feesResponse.getCommission().equalsIgnoreCase("0"))) {
            feesLayout.setVisibility(View.VISIBLE);
            feesText.setText(getResources().getString(R.string.feesCharged) + " " + feesResponse.getCommission() + " " + getResources().getString(R.string.jod));
        }
        Log.e("ChequeBookRequestConf", "onCreate: cbdt.getOtpFlag()" + feesResponse.getOtpFlag());
        // Flag true with a stored token shows the biometric container and OTP layout and hides the
        // input, confirm and action buttons; without a token it shows the input, hinted as an
        // authorization code, with an info button. Flag false only hides the OTP layout and leaves
        // the input and confirm button as the layout sets them.
        if (feesResponse.getOtpFlag()) {

            if (sessionData.get("BiometricToken") != null &&
                    !Objects.requireNonNull(sessionData.get("BiometricToken")).equals("")) {

                inputLayout.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);

                actionButton.setVisibility(View.GONE);

                otpLayout.setVisibility(View.VISIBLE);

            } else {
                inputLayout.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);

                confirmButton.setVisibility(View.VISIBLE);
                inputLayout.setHint(getString(R.string.auth_code));
                ImageButton otpButton = findViewById(R.id.otpButton);
                otpButton.setVisibility(View.VISIBLE);
                // The info button only opens a help dialog; Close cancels it and nothing else
                // changes.
                otpButton.setOnClickListener(v -> {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ChequeBookRequestConf.this);
                    dialog.setTitle(R.string.auth_code_title);
                    dialog.setMessage(R.string.auth_code_message);
                    dialog.setNegativeButton(R.string.close, (dialog1, which) -> {
                        dialog1.cancel();
                    });
                    dialog.show();
                });


            }

        } else
            otpLayout.setVisibility(View.GONE);


        backButton = (IButton) findViewById(R.id.butBack);
        backButton.setOnClickListener(v -> onBackPressed());

        confirmButton.setOnClickListener(view -> {
                if (feesResponse.getOtpFlag()) {
                    // An empty code shows the error inline and in a dialog, and no request is
                    // sent.
                    if(inputField.getText() == null || inputField.getText().length()<=0) {
                        errorText.setText(R.string.plz_check_tul_auth_code);
                        DialogUtils.showMessageDialog(ChequeBookRequestConf.this, R.string.plz_check_tul_auth_code);
                        return;
                    }else {
                        otp = inputField.getText().toString();
                    }
                } else if (!feesResponse.getOtpFlag()) {
                    // Without OTP an empty string is sent as the password.
                    otp = "";
                }

                sendRequest(otp);

        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and stored in presenter, replacing any earlier
                // one.
                presenter = new ConfirmDialog.Builder(ChequeBookRequestConf.this)
                        .setTitle(getString(R.string.prompt))
                        .setMessage(getString(R.string.do_you_want_to_begin_authentication))
                        .setPositiveButton(getString(R.string.yes))
                        .setNegativeButton(getString(R.string.cancel))
                        .build();

                presenter.show(ChequeBookRequestConf.this);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onAuthenticationSuccessful() {
        // The credential is the buildDeviceId() value followed by the stored token with every "="
        // removed, e.g. token "xY9==" becomes "xY9"; a null token would throw at the replaceAll
        // call.
        String deviceId = buildDeviceId();
        Log.e("ChequeBookRequestConf", "onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");
        String biometricToken = (String) sessionData.get("BiometricToken");
        biometricToken = biometricToken.replaceAll("=", "");
        sendRequest(deviceId + biometricToken);
    }
}
