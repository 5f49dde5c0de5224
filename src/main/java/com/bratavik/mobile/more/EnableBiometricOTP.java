/*
 * Screen that takes a six-digit one-time code and sends a biometric request whose mode comes from
 * the launching intent's "Mode" extra. onCreate looks up the views through init, links the digit
 * boxes with watchers, and on submit joins the digits into otp before requestBiometricEnable sends
 * them. On error code 0 the session is saved again: mode "1" stores a biometric flag of "true"
 * plus the returned token, and any other mode stores "false" and clears the token fields.
 * EnableTransfersBiometricSucc then opens with the same mode.
 */
package com.bratavik.mobile.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.bio.BiometricReqDT;
import com.bratavik.ws.datatransfer.bio.BiometricRespDT;

import java.util.HashMap;

import watcher.AutoAdvanceWatcher;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnableBiometricOTP extends TemplateActivity {
    private Button submitButton;
    /**
     * The joined six digits, set only in the submit handler just before requestBiometricEnable
     * reads them.
     */
    private String otp;
    private TextInputEditText otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6;
    private TextInputLayout otpLayout;


    public EnableBiometricOTP() {
        super(R.layout.activity_enable_biometric_otp, R.string.btnEnable);
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        init();

        // Each watcher gets the next box and the previous box. The first box passes itself as
        // previous and the last passes itself as next, since nothing lies beyond either end.
        otpDigit1.addTextChangedListener(new AutoAdvanceWatcher(otpDigit2, otpDigit1));
        otpDigit2.addTextChangedListener(new AutoAdvanceWatcher(otpDigit3, otpDigit1));
        otpDigit3.addTextChangedListener(new AutoAdvanceWatcher(otpDigit4, otpDigit2));
        otpDigit4.addTextChangedListener(new AutoAdvanceWatcher(otpDigit5, otpDigit3));
        otpDigit5.addTextChangedListener(new AutoAdvanceWatcher(otpDigit6, otpDigit4));
        otpDigit6.addTextChangedListener(new AutoAdvanceWatcher(otpDigit6, otpDigit5));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All six boxes must hold text. Any empty box shows the layout error and stops the
                // submit; this code checks only for emptiness.
                if (otpDigit1.getText().toString().isEmpty()
                        || otpDigit2.getText().toString().isEmpty()
                        || otpDigit3.getText().toString().isEmpty()
                        || otpDigit4.getText().toString().isEmpty()
                        || otpDigit5.getText().toString().isEmpty()
                        || otpDigit6.getText().toString().isEmpty()
                ) {
                    otpLayout.setError(getString(R.string.passwordOTP));
                    return;
                }

                // Joins the boxes in order: boxes 1 to 6 holding 4, 0, 7, 2, 9, 1 give "407291".
                otp = otpDigit1.getText().toString() +
                        otpDigit2.getText().toString() +
                        otpDigit3.getText().toString() +
                        otpDigit4.getText().toString() +
                        otpDigit5.getText().toString() +
                        otpDigit6.getText().toString() +
                        "";

                requestBiometricEnable();
            }
        });

    }

    private void init() {
        submitButton = findViewById(R.id.logging);
        otpDigit1 = findViewById(R.id.digit1);
        otpDigit2 = findViewById(R.id.digit2);
        otpDigit3 = findViewById(R.id.digit3);
        otpDigit4 = findViewById(R.id.digit4);
        otpDigit5 = findViewById(R.id.digit5);
        otpDigit6 = findViewById(R.id.digit6);
        otpLayout = findViewById(R.id.otpLayout);
    }


    /**
     * Builds the request from the branch, function name, mode, the device's ANDROID_ID as device
     * name, the client id and the processed code. The non-cancelable dialog is closed on every
     * path.
     */
    private void requestBiometricEnable() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.plzWait_msg));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> sessionData = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(this);
        BiometricReqDT biometricReqDT = new BiometricReqDT();
        biometricReqDT.setBranchCode(sessionData.get("branchCode"));
        // The fields below are set on the object returned by buildWsRequest, which is the one
        // sent. The branch code is set on both objects.
        biometricReqDT = apiClient.buildWsRequest(biometricReqDT, "Profile/biometricRequest", "M01BIO10");

        biometricReqDT.setFunctionName("M01BIO10");
        biometricReqDT.setMode(getIntent().getStringExtra("Mode"));
        biometricReqDT.setBioDeviceName(
                Settings.Secure.getString(
                        getContentResolver(),
                        Settings.Secure.ANDROID_ID)
        );

        biometricReqDT.setBioClientId(sessionData.get("clientID"));
        biometricReqDT.setBranchCode(sessionData.get("branchCode"));
        // The code is sent after passing through StringDecoder.decodeValueRaw, not exactly as
        // typed.
        biometricReqDT.setOtpPass(StringDecoder.decodeValueRaw(this.otp));

        RestApi api = ApiClient.getInstance().createRestApi(this);
        Log.e("EnableBiometricOTP", "biometricRequest");
        api.biometricTransfer(biometricReqDT)
                .enqueue(new Callback<BiometricRespDT>() {
                    @Override
                    public void onFailure(Call<BiometricRespDT> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("Account.onFailure... ", "getMessage:" + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<BiometricRespDT> call, Response<BiometricRespDT> response) {
                        try {
                            // A null body, as for a non-2xx reply, shows a generic error and
                            // closes the dialog without changing the session.
                            if (response.body() == null) {
                                DialogUtils.showErrorDialog(EnableBiometricOTP.this, getString(R.string.systemError));
                                progressDialog.dismiss();
                                return;
                            }

                            // Only code 0 counts as success here, while the password screens also
                            // accept 14.
                            if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                                Log.e("TEST", "onResponse: " + response.body().getErrorCode());
                                Log.e("EnableBiometricOTP", "onResponse: getIntent().getStringExtra(\"Mode\")" + getIntent().getStringExtra("Mode"));
                                // Mode "1" saves the biometric flag as "true", with the returned
                                // token stripped of '=' characters and trimmed, in two slots. Any
                                // other mode saves "false" and nulls in those slots.
                                if (getIntent().getStringExtra("Mode").equalsIgnoreCase("1")) {
                                    Log.e("EnableBiometricOTP", "onResponse: " + "Mode");
                                    // The other values are copied from the session map read before
                                    // the call, so this save keeps them as they were then.
                                    sessionManager.saveSession(
                                            sessionData.get("false")
                                            , sessionData.get("language")
                                            , sessionData.get("customerNumber")
                                            , sessionData.get("clientID")
                                            , sessionData.get("cliPass")
                                            , sessionData.get("branchCode")
                                            , sessionData.get("clientName")
                                            , sessionData.get("SessionNum")
                                            , sessionData.get("lastLoginDate")
                                            , "true"
                                            , response.body().getBioToken().replaceAll("=", "").trim()
                                            , sessionData.get("DeviceNAme")
                                            , sessionData.get("clientID")
                                            , response.body().getBioToken().replaceAll("=", "").trim()
                                    );
                                } else
                                    sessionManager.saveSession(
                                            sessionData.get("false")
                                            , sessionData.get("language")
                                            , sessionData.get("customerNumber")
                                            , sessionData.get("clientID")
                                            , sessionData.get("cliPass")
                                            , sessionData.get("branchCode")
                                            , sessionData.get("clientName")
                                            , sessionData.get("SessionNum")
                                            , sessionData.get("lastLoginDate")
                                            , "false"
                                            , null
                                            , sessionData.get("DeviceNAme")
                                            , null
                                            , null
                                    );

                                // Passes the same Mode extra to the success screen. This screen is
                                // not finished here.
                                Intent intent = new Intent(EnableBiometricOTP.this, EnableTransfersBiometricSucc.class);
                                intent.putExtra("Mode", getIntent().getStringExtra("Mode"));
                                startActivity(intent);
                            } else {
                                progressDialog.dismiss();
                                DialogUtils.showErrorDialog(EnableBiometricOTP.this, response.body().getErrorMessage());
                            }
                            // Closes the dialog on the success path, which the branches above
                            // leave open.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }


}
