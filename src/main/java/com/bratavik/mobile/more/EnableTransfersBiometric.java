/*
 * Offers to turn on biometric approval of transfers. The enable button asks the server for a
 * biometric OTP, using the branch code from the stored session. If the HTTP response succeeds, it
 * opens EnableBiometricOTP. The skip button and the later link both save the session again from
 * the stored values and then go back. They differ only in the tenth saveSession argument, "false"
 * or "true", and skip also sets LoginPage.loggedIn to "False". The sessionHelper and sessionData
 * fields are filled in onCreate before any listener can fire, while the OTP request reads its own
 * fresh copy of the session.
 */
package com.bratavik.mobile.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.home.LoginPage;
import com.bratavik.ws.datatransfer.bio.BiometricReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ApiClient;
import app.util.SessionManager;

public class EnableTransfersBiometric extends TemplateActivity {

    public TextView laterLink;
    public Button enableButton;
    public Button skipButton;
    public SessionManager sessionHelper;
    public HashMap sessionData;

    public EnableTransfersBiometric() {
        super(R.layout.activity_enable_transfer_bio, R.string.MORE);
    }

    /**
     * Shows a dialog that cannot be cancelled, so the screen takes no input until the callback
     * closes it. Every path out of the callback (success, error status, exception, failure)
     * dismisses it.
     */
    private void requestBiometricOtp() {

        final ProgressDialog progressDialog = new ProgressDialog(EnableTransfersBiometric.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_dialog_msg));
        progressDialog.show();
        SessionManager sessionHelper = new SessionManager(this);
        HashMap sessionData = sessionHelper.getSessionData();
        ApiClient apiClient = new ApiClient(this);
        BiometricReqDT biometricReq = new BiometricReqDT();
        biometricReq.setBranchCode((String) sessionData.get("branchCode"));
        // The same function name is set on the request and passed to buildWsRequest along with the
        // "Profile/bioOtp" path.
        biometricReq.setFunctionName("M01BIO10");

        final BiometricReqDT request = apiClient.buildWsRequest(biometricReq, "Profile/bioOtp", "M01BIO10");
        RestApi restApiInterface = ApiClient.getInstance().createRestApi(EnableTransfersBiometric.this);
        Log.e("EnableTransferBiometric", "biometricRequest: " + request.toString());
        Call responseCall = restApiInterface.biometricOTP(request);

        responseCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Only the HTTP status is checked and the body is never read, so any
                    // successful status moves on to the OTP screen.
                    if (response.isSuccessful()) {
                        Intent intent = new Intent(EnableTransfersBiometric.this, EnableBiometricOTP.class);
                        // Passes on the Mode extra this screen was started with, or null if there
                        // was none.
                        intent.putExtra("Mode", getIntent().getStringExtra("Mode"));
                        startActivity(intent);

                    } else {
                        progressDialog.dismiss();
                    }

                    // This runs after startActivity too, so the dialog also closes on the success
                    // path.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                Log.e("Account.onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        laterLink = findViewById(R.id.link_to_login);
        sessionHelper = new SessionManager(this);
        sessionData = sessionHelper.getSessionData();
        // This must run before the listeners below are set, because enableButton and skipButton
        // stay null until bindViews assigns them.
        bindViews();

        enableButton.setOnClickListener(view -> {
            requestBiometricOtp();
        });

        skipButton.setOnClickListener(view -> {
            onSkipClicked();

        });

        laterLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same saveSession call as onSkipClicked except that the tenth
                // argument is "true", and LoginPage.loggedIn is left unchanged.
                sessionHelper.saveSession((String) sessionData.get("false"), (String) sessionData.get("language"), (String) sessionData.get("customerNumber"),
                        (String) sessionData.get("clientID"), (String) sessionData.get("cliPass"), (String) sessionData.get("branchCode"),
                        (String) sessionData.get("clientName"), (String) sessionData.get("SessionNum"), (String) sessionData.get("lastLoginDate"),
                        "true", null, (String) sessionData.get("DeviceNAme"), null, null);
                onBackPressed();

            }
        });

    }

    private void onSkipClicked() {

        // A static flag on LoginPage, set here before the session is rewritten.
        LoginPage.loggedIn = "False";
        Log.e("EnableTransferBiometric", "onCreate: skipFlag" + LoginPage.loggedIn);

        // Rebuilds the session from the values read in onCreate, passes "false" as the tenth
        // argument and null in the three nullable slots.
        sessionHelper.saveSession((String) sessionData.get("false"), (String) sessionData.get("language"), (String) sessionData.get("customerNumber"),
                (String) sessionData.get("clientID"), (String) sessionData.get("cliPass"), (String) sessionData.get("branchCode"),
                (String) sessionData.get("clientName"), (String) sessionData.get("SessionNum"), (String) sessionData.get("lastLoginDate"),
                "false", null, (String) sessionData.get("DeviceNAme"), null, null);
        onBackPressed();
    }

    private void bindViews() {
        // Looks up the two buttons that onCreate wires up right after this call.
        enableButton = (Button) findViewById(R.id.enableButton);
        skipButton = (Button) findViewById(R.id.skipButton);
    }

}
