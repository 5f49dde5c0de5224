/*
 * Handles the OTP step of registration: it shows where the code was sent, rejects a code whose
 * time window has passed, then sends the code to the server. onCreate reads the step-one request
 * and response, page title, original time and corporate flag from the extras and keeps them in
 * fields. The submit listener first checks the time window, then checks that the code is not
 * blank, and only then calls checkOtp. checkOtp sends the step-two request; on error code "0" it
 * forwards the step-one request, the step-two response and the kept values to UserRegistrationConf
 * and closes this screen.
 */
package com.bratavik.mobile.registration;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepOneReqDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepOneRespDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepTwoReqDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepTwoRespDT;
import com.bratavik.mobile.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.LocaleHelper;
import app.util.SessionManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;

public class UserRegistrationOTP extends AppCompatActivity {

    public ITextView messageView;
    public HashMap preferences;
    public TextInputEditText otpField;
    public TextInputLayout otpLayout;
    public int pageTitle;
    /**
     * otpTimeout is a count of minutes held as text, and originalTime is an "HH:mm:ss" time; both
     * are parsed on every submit.
     */
    public String maskedMobileNumber, secCodeTraPass, otpTimeout, originalTime, corpFlag;
    public RegistrationStepOneReqDT stepOneRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_registration_otp);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.registrationBackground));

        IButton submitButton = findViewById(R.id.submitButton);
        messageView = findViewById(R.id.errorTextView);
        otpField = findViewById(R.id.otpField);
        otpLayout = findViewById(R.id.otpLayout);
        ITextView mobileText = findViewById(R.id.mobileText);

        Bundle bundle = getIntent().getExtras();
        // With no extras the method returns before the insets, toolbar and submit listener are set
        // up.
        if (bundle == null) return;

        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(getWindow(), decorView);
        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);

        LinearLayout mainView = findViewById(R.id.mainView);

        // Pads the main layout by the system bar sizes so content stays clear of the status and
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });



        stepOneRequest = (RegistrationStepOneReqDT) bundle.getSerializable("StepOneRequest");
        RegistrationStepOneRespDT stepOneResponse = (RegistrationStepOneRespDT) bundle.getSerializable("StepOneResponse");
        maskedMobileNumber = stepOneResponse.getMobileNumberMasked();
        secCodeTraPass = stepOneResponse.getSecCodeForTraPass();
        otpTimeout = stepOneResponse.getOtpTimeout();
        pageTitle = bundle.getInt("PageTitle");
        originalTime = bundle.getString("OriginalTime");
        corpFlag = bundle.getString("CorpFlag");
        // The masked number is put after the localized prefix and a space through the trailing %s
        // placeholder.
        mobileText.setText(String.format(getString(R.string.otp_sent_to) + " %s", maskedMobileNumber));

        SessionManager sessionManager = new SessionManager(this);
        preferences = sessionManager.getSessionData();

        if (preferences != null && preferences.get("languageLocal") != null &&
                !((String) preferences.get("languageLocal")).trim().equals("") &&
                ((String) preferences.get("languageLocal")).contains("ar")) {
            LocaleHelper.setArabicLocale(this);
        } else {
            LocaleHelper.setDefaultLocale(this);
        }


        Toolbar toolbar = findViewById(R.id.pageToolbar);
        ITextView pageTitle_TV = toolbar.findViewById(R.id.pageTitle);
        pageTitle_TV.setText(pageTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        // The toolbar back arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        submitButton.setOnClickListener(v -> {
            // The OTP expires once otpTimeout minutes have passed since OriginalTime.
            Calendar cal = Calendar.getInstance();
            // Both times are parsed with the same pattern, so only the time of day is compared, on
            // one shared base date.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String currentTime = sdf.format(cal.getTime()) + "";
            try {
                Date endTime = sdf.parse(currentTime);
                Date originTime = sdf.parse(originalTime);
                // Adding a day before taking the remainder keeps the gap positive across midnight:
                // origin 23:58:00 and now 00:01:00 give 60000 − 86280000 + 86400000 = 180000 ms,
                // which is three minutes.
                String diff = ((endTime.getTime() - originTime.getTime() + DateUtils.DAY_IN_MILLIS) % DateUtils.DAY_IN_MILLIS) + "";
                // The timeout in minutes is turned into milliseconds, so "2" allows 120000 ms, and
                // the 180000 ms gap above counts as expired.
                if (Integer.parseInt(diff) > Integer.parseInt(otpTimeout) * 60 * 1000) {
                    messageView.setText(getResources().getString(R.string.otp_expired));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("UserRegistrationOTP", "onCreate: " + e.getMessage());
                messageView.setText(e.getMessage());
                return;
            }

            // The blank check comes after the expiry check and puts its error on the input layout,
            // not in a dialog.
            if (otpField.getText() == null || otpField.getText().toString().trim().length() == 0) {
                otpField.requestFocus();
                otpLayout.setError(getResources().getString(R.string.error_otp_empty));
                return;
            }
            checkOtp();
        });

    }

    /**
     * Shows a progress dialog that cannot be cancelled and sends the step-two request
     * asynchronously; each callback path dismisses the dialog.
     */
    public void checkOtp() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        RegistrationStepTwoReqDT reqDT = new RegistrationStepTwoReqDT();

        reqDT.setLang((String) preferences.get("language"));
        reqDT.setFunctionName(stepOneRequest.getFunctionName());
        reqDT.setTraPassword(otpField.getText().toString());
        reqDT.setCustomerNo(stepOneRequest.getCustomerNo());
        // Both the customer number and the client id carry the step-one customer number.
        reqDT.setClientId(stepOneRequest.getCustomerNo());

        Call<RegistrationStepTwoRespDT> callUserReg = ApiClient.getInstance().createRestApi(this).stepTwo(reqDT);
        Log.e("UserRegistrationOTP", "checkOtp: function " + reqDT.getFunctionName());

        callUserReg.enqueue(new Callback<RegistrationStepTwoRespDT>() {
            @Override
            public void onResponse(Call<RegistrationStepTwoRespDT> call, Response<RegistrationStepTwoRespDT> response) {
                Log.d("UserRegistrationOTP", "checkOtp onResponse: starts");

                // A null body shows the service-unavailable message inline only, with no dialog.
                if (response.body() == null) {
                    messageView.setText(R.string.service_unavailable_message);
                    Log.e("UserRegistrationOTP", "checkOtp onResponse: response is null ");
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    return;
                }


                try {
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        Log.e("UserRegistrationOTP", "onResponse:  Response = " + response.body());
                        Bundle extras = new Bundle();
                        // The body is cast to Serializable to travel in the bundle; a
                        // ClassCastException here would be caught below.
                        extras.putSerializable("StepTwoResponse", (Serializable) response.body());
                        extras.putSerializable("StepOneRequest", getStepOneRequest());


                        Intent I = new Intent(UserRegistrationOTP.this, UserRegistrationConf.class);
                        I.putExtras(extras);
                        I.putExtra("PageTitle", getPageTitle());
                        I.putExtra("CorpFlag", getCorpFlag());
                        I.putExtra("MaskNumber", getMaskedMobileNumber());
                        I.putExtra("secCodeTraPass", getSecCodeTraPass());
                        startActivity(I);
                        // finish() takes the OTP screen off the back stack, so back from the next
                        // screen does not return to it.
                        finish();
                    } else {
                        messageView.setText(response.body().getErrorMessage());
                        progressDialog.dismiss();
                    }

                    // Covers the success branch, where the dialog is still showing after
                    // startActivity.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("UserRegistrationOTP", "checkOtp: getMessage: " + ex.getMessage());
                    // Any exception while handling the reply, such as a null error code, is shown
                    // as the service-unavailable message.
                    messageView.setText(R.string.service_unavailable_message);
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                Log.d("UserRegistrationOTP", "checkOtp onResponse: ends");
            }

            @Override
            public void onFailure(Call<RegistrationStepTwoRespDT> call, Throwable t) {
                // Runs when no response arrives at all, and shows a connection error dialog.
                Log.e("UserRegistrationOTP", "checkOtp onFailure getMessage: " + t.getMessage());
                DialogUtils.showErrorDialog(UserRegistrationOTP.this, getString(R.string.connection_error_message));
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    private RegistrationStepOneReqDT getStepOneRequest() {
        return stepOneRequest;
    }

    private int getPageTitle() {
        return pageTitle;
    }

    private String getCorpFlag() {
        return corpFlag;
    }

    private String getMaskedMobileNumber() {
        return maskedMobileNumber;
    }

    private String getSecCodeTraPass() {
        return secCodeTraPass;
    }

}
