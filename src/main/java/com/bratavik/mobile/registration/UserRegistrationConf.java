/*
 * Runs the last registration step: the user picks a captcha image, enters a client id and
 * passwords, accepts the terms and submits. onCreate reads the step-one request, step-two response
 * and secCodeTraPass from the intent extras, and the image picker result sets imageId. The submit
 * listener checks each field in a fixed order and stops at the first failure. When every check
 * passes, submitRegistration builds the step-three request from those extras and the typed values
 * and sends it asynchronously. An error code of "0" opens the success screen and closes this one;
 * any other reply is shown as an error here.
 */
package com.bratavik.mobile.registration;

import com.bumptech.glide.Glide;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepOneReqDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepThreeReqDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepThreeRespDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepTwoRespDT;
import com.bratavik.mobile.R;

import java.util.ArrayList;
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

/**
 * State is filled in onCreate from the extras and the session, then read by the click listeners,
 * the picker result and the network callback, so onCreate must run to completion before any of
 * them fire.
 */
public class UserRegistrationConf extends AppCompatActivity {

    /**
     * Session map read twice: "languageLocal" picks the UI locale in onCreate, and "language"
     * becomes the request language in submitRegistration.
     */
    public HashMap preferences;
    public ITextView messageView;
    public TextView tipsLabel, mobileLabel;
    /**
     * String resource id, not text: it is shown through setText(int) and forwarded unchanged to
     * the success screen.
     */
    public int pageTitle;
    public TextInputEditText clientIdField, userPwdField, confirmUserPwdField, transPwdField, confirmTransPwdField, textVerfField;
    public CheckBox termsCheckBox;
    /**
     * imageId stays null until the picker returns a result, and submitRegistration then sends "1"
     * instead; secCodeTraPass equal to "1" hides the transaction password fields and skips their
     * checks.
     */
    public String imageId, secCodeTraPass;
    public ImageView captchaImage;
    public RegistrationStepTwoRespDT stepTwoResponse;
    public RegistrationStepOneReqDT stepOneRequest;
    public ArrayList images;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 80 must match the value passed to startActivityForResult in the selectImage
        // listener, or the picked image is ignored.
        if (requestCode == 80) {
            if (resultCode == RESULT_OK) {
                imageId = data.getStringExtra("ImageID");
                String url = data.getStringExtra("ImageLocation");
                // The full URL is the step-two base location with the picker's relative location
                // appended; the placeholder shows while loading and also when loading fails.
                Glide.with(this).load(stepTwoResponse.getImgLocation() + url).placeholder(R.drawable.captcha_placeholder).error(R.drawable.captcha_placeholder).into(captchaImage);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_registration_conf);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.registrationBackground));

        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(getWindow(), decorView);
        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);

        ScrollView scrollView = findViewById(R.id.mainView);


        // Pads the scroll view by the system bar sizes so no content sits under the status or
        // navigation bar, and passes the insets on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });

        Bundle bundle = getIntent().getExtras();
        // With no extras the screen keeps its layout but gets no title, toolbar setup or
        // listeners, and the fields below stay null.
        if (bundle == null) return;
        pageTitle = bundle.getInt("PageTitle");

        LinearLayout selectImage = findViewById(R.id.selectImage);

        SessionManager manager = new SessionManager(this);
        preferences = manager.getSessionData();

        // Arabic is chosen only when languageLocal is present, not blank and contains "ar" (for
        // example "ar_SA"); a missing session or any other value uses the default locale.
        if (preferences != null && preferences.get("languageLocal") != null && !((String) preferences.get("languageLocal")).trim().equals("") && ((String) preferences.get("languageLocal")).contains("ar")) {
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
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        stepOneRequest = (RegistrationStepOneReqDT) bundle.getSerializable("StepOneRequest");
        secCodeTraPass = bundle.getString("secCodeTraPass");

        captchaImage = findViewById(R.id.captchaImage);

        TextInputLayout clientIdLayout = findViewById(R.id.clientIdLayout);
        TextInputLayout userPwdLayout = findViewById(R.id.userPwdLayout);
        TextInputLayout confirmUserPwdLayout = findViewById(R.id.confirmUserPwdLayout);
        TextInputLayout transPwdLayout = findViewById(R.id.transPwdLayout);
        TextInputLayout confirmTransPwdLayout = findViewById(R.id.confirmTransPwdLayout);
        ImageButton infoBtn1 = findViewById(R.id.userPwdInfoButton);
        ITextView infoButton = findViewById(R.id.textInfoButton);
        tipsLabel = findViewById(R.id.tipsLabel);
        mobileLabel = findViewById(R.id.mobileLabel);

        // The step-two response supplies the image list and base URL for the picker, the info text
        // and the password tips, so it must be in the extras.
        stepTwoResponse = (RegistrationStepTwoRespDT) bundle.getSerializable("StepTwoResponse");
        images = (ArrayList) stepTwoResponse.getImages();

        IButton submitButton = findViewById(R.id.submitButton);

        messageView = findViewById(R.id.errorTextView);
        clientIdField = findViewById(R.id.clientIdField);
        userPwdField = findViewById(R.id.userPwdField);
        confirmUserPwdField = findViewById(R.id.confirmUserPwdField);
        transPwdField = findViewById(R.id.transPwdField);
        confirmTransPwdField = findViewById(R.id.confirmTransPwdField);
        textVerfField = findViewById(R.id.captchaTextField);
        termsCheckBox = findViewById(R.id.acceptTermsCheckBox);
        ImageButton infoBtn2 = findViewById(R.id.transPwdInfoButton);

        // Any value other than "1" shows the transaction password section; the submit listener
        // uses the same test to decide whether to validate it.
        if (secCodeTraPass.equals("1")) {
            transPwdLayout.setVisibility(View.GONE);
            confirmTransPwdLayout.setVisibility(View.GONE);
            infoBtn2.setVisibility(View.GONE);
            tipsLabel.setVisibility(View.GONE);
            mobileLabel.setVisibility(View.GONE);
        } else {
            transPwdLayout.setVisibility(View.VISIBLE);
            confirmTransPwdLayout.setVisibility(View.VISIBLE);
            infoBtn2.setVisibility(View.VISIBLE);
            mobileLabel.setVisibility(View.VISIBLE);
            tipsLabel.setVisibility(View.VISIBLE);
        }

        // Opens the image picker with the image list and base URL; the choice comes back through
        // onActivityResult under request code 80.
        selectImage.setOnClickListener(v -> {
            Intent intent = new Intent(UserRegistrationConf.this, ImageList.class);
            Bundle extras = new Bundle();
            extras.putSerializable("DT", images);
            extras.putString("ImagesBaseUrl", stepTwoResponse.getImgLocation());
            intent.putExtras(extras);
            startActivityForResult(intent, 80);
        });

        infoButton.setOnClickListener(v -> DialogUtils.showAlertDialog(UserRegistrationConf.this, stepTwoResponse.getTextInfo()));

        infoBtn1.setOnClickListener(v -> showTips());

        infoBtn2.setOnClickListener(v -> showTips());

        // Flag "2" switches the hints to new-password wording; any other flag keeps the hints set
        // in the layout.
        if (stepOneRequest.getOnlRegForgPassFlag().equals("2")) {
            clientIdLayout.setHint(getString(R.string.hint_client_id));
            userPwdLayout.setHint(getString(R.string.hint_new_password));
            confirmUserPwdLayout.setHint(getString(R.string.hint_confirm_new_password));
            transPwdLayout.setHint(getString(R.string.hint_new_transaction_password));
            confirmTransPwdLayout.setHint(getString(R.string.hint_confirm_new_transaction_password));
        }

        // Each failed check focuses the offending field, writes the message inline, shows the same
        // text in a dialog and returns, so only one error is reported per tap.
        submitButton.setOnClickListener(v -> {
            if (clientIdField.getText() == null || clientIdField.getText().toString().trim().length() == 0) {
                clientIdField.requestFocus();
                messageView.setText(getResources().getString(R.string.error_client_id_empty));
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.error_client_id_empty));
                return;
            }

            // The length check counts untrimmed text, so "ab  " passes both this check and the
            // blank check above, while "abc" fails here.
            if (clientIdField.getText().toString().length() < 4) {
                clientIdField.requestFocus();
                messageView.setText(getResources().getString(R.string.error_client_id_short));
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.error_client_id_short));
                return;
            }

            if (userPwdField.getText() == null || userPwdField.getText().toString().trim().length() == 0) {
                userPwdField.requestFocus();
                messageView.setText(getResources().getString(R.string.error_password_empty));
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.error_password_empty));
                return;
            }


            if (confirmUserPwdField.getText() == null || confirmUserPwdField.getText().toString().trim().length() == 0) {
                confirmUserPwdField.requestFocus();
                messageView.setText(getResources().getString(R.string.error_confirm_password_empty));
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.error_confirm_password_empty));
                return;
            }


            // The comparison is exact and untrimmed, so "pass" and "pass " count as a mismatch.
            if (!userPwdField.getText().toString().equals(confirmUserPwdField.getText().toString())) {
                userPwdField.requestFocus();
                messageView.setText(getResources().getString(R.string.error_passwords_mismatch));
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.error_passwords_mismatch));
                return;
            }


            if (!secCodeTraPass.equals("1")) {

                if (transPwdField.getText() == null || transPwdField.getText().toString().trim().length() == 0) {
                    transPwdField.requestFocus();
                    messageView.setText(getResources().getString(R.string.error_transaction_password_empty));
                    DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.error_transaction_password_empty));
                    return;
                }


                // The login password must differ from the transaction password; this runs before
                // the confirmation check, so an equal pair is reported even if the confirmation is
                // blank.
                if (userPwdField.getText().toString().equals(transPwdField.getText().toString())) {
                    transPwdField.requestFocus();
                    messageView.setText(getResources().getString(R.string.error_password_same_as_transaction));
                    DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.error_password_same_as_transaction));
                    return;
                }


                if (confirmTransPwdField.getText() == null || confirmTransPwdField.getText().toString().trim().length() == 0) {
                    confirmTransPwdField.requestFocus();
                    messageView.setText(getResources().getString(R.string.error_confirm_transaction_password_empty));
                    DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.error_confirm_transaction_password_empty));
                    return;
                }


                if (!transPwdField.getText().toString().equals(confirmTransPwdField.getText().toString())) {
                    transPwdField.requestFocus();
                    messageView.setText(getResources().getString(R.string.error_transaction_passwords_mismatch));
                    DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.error_transaction_passwords_mismatch));
                    return;
                }

            }


            // The terms box is checked last, after all password rules have passed.
            if (!termsCheckBox.isChecked()) {
                termsCheckBox.requestFocus();
                messageView.setText(R.string.error_registration_terms);
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.error_registration_terms));
                return;
            }

            submitRegistration();
        });


    }

    // Builds the password rules text; a tip value of "0" means that rule is not shown.
    private void showTips() {
        StringBuilder tips = new StringBuilder();
        if (!stepTwoResponse.getTip1().equals("0")) {
            // With tip1 equal to "8", this adds one line made of tip_length_1, " 8 " and
            // tip_length_2.
            tips.append(getString(R.string.tip_length_1)).append(" ").append(stepTwoResponse.getTip1()).append(" ").append(getString(R.string.tip_length_2)).append("\n");
        }
        if (!stepTwoResponse.getTip2().equals("0")) {
            tips.append(getString(R.string.tip_capital_1)).append(" ").append(stepTwoResponse.getTip2()).append(" ").append(getString(R.string.tip_capital_2)).append("\n");
        }
        if (!stepTwoResponse.getTip3().equals("0")) {
            tips.append(getString(R.string.tip_digits_1)).append(" ").append(stepTwoResponse.getTip3()).append(" ").append(getString(R.string.tip_digits_2)).append("\n");
        }
        if (!stepTwoResponse.getTip4().equals("0")) {
            tips.append(getString(R.string.tip_small_1)).append(" ").append(stepTwoResponse.getTip4()).append(" ").append(getString(R.string.tip_small_2)).append("\n");
        }

        if (!stepTwoResponse.getTip5().equals("0")) {
            tips.append(getString(R.string.tip_symbols_1)).append(" ").append(stepTwoResponse.getTip5()).append(" ").append(getString(R.string.tip_symbols_2)).append("\n");
        }

        // The symbols line and the change-password message are added whatever the tips hold, so
        // the dialog has text even when every tip is "0".
        tips.append(getString(R.string.tip_symbols)).append("\n").append(getString(R.string.change_Password_Message));

        DialogUtils.showAlertDialog(UserRegistrationConf.this, tips.toString());
    }

    /**
     * Shows a progress dialog that cannot be cancelled, builds the step-three request and sends it
     * with enqueue; Retrofit runs the callback on the main thread, and every path through it
     * dismisses the dialog.
     */
    public final void submitRegistration() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        RegistrationStepThreeReqDT reqDT = new RegistrationStepThreeReqDT();
        reqDT.setLang((String) preferences.get("language"));
        reqDT.setFunctionName(stepOneRequest.getFunctionName());
        reqDT.setBranchCode(stepOneRequest.getBranchCode());
        reqDT.setCustomerNo(stepOneRequest.getCustomerNo());
        // Only the sent client id is upper-cased, so "ab12" goes out as "AB12"; validation ran on
        // the raw text.
        reqDT.setClientId(clientIdField.getText().toString().toUpperCase());
        reqDT.setOnlRegForgPassFlag(stepOneRequest.getOnlRegForgPassFlag());
        reqDT.setUserPwd(userPwdField.getText().toString());
        reqDT.setConfirmUserPwd(confirmUserPwdField.getText().toString());
        // Both transaction password values are read and sent even when secCodeTraPass hides those
        // fields.
        reqDT.setTransactionPwd(transPwdField.getText().toString());
        reqDT.setConfirmTransPwd(confirmTransPwdField.getText().toString());
        reqDT.setTextVerf(textVerfField.getText().toString());
        // Falls back to image id "1" when the picker was never used or returned no result.
        reqDT.setImgId(imageId != null ? imageId : "1");
        reqDT.setIpAddress("");

        Call<RegistrationStepThreeRespDT> callUserReg = ApiClient.getInstance().createRestApi(this).stepThree(reqDT);
        Log.e("UserRegistrationConf", "userRegistrationConfirm: function " + reqDT.getFunctionName());

        callUserReg.enqueue(new Callback<RegistrationStepThreeRespDT>() {
            @Override
            public void onResponse(Call<RegistrationStepThreeRespDT> call, Response<RegistrationStepThreeRespDT> response) {
                Log.d("UserRegistrationConf", "userRegistrationConfirm onResponse: starts");
                // Retrofit gives a null body for an unsuccessful HTTP status or an empty reply;
                // that case shows the service-unavailable message inline and in a dialog.
                if (response.body() == null) {
                    messageView.setText(R.string.service_unavailable_message);
                    Log.e("UserRegistrationConf", "userRegistrationConfirm onResponse: response is null ");
                    DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.service_unavailable_message));
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    return;
                }

                Log.d("UserRegistrationConf", "userRegistrationConfirm: response Message: " + response.body().getErrorMessage());
                Log.d("UserRegistrationConf", "userRegistrationConfirm: response Code: " + response.body().getErrorCode());


                try {
                    // The success check ignores case; on success the title, registration flag and
                    // entered password go to the success screen, and finish() removes this screen
                    // from the back stack.
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        Intent I = new Intent(UserRegistrationConf.this, UserRegistrationSucc.class);
                        I.putExtra("PageTitle", pageTitle);
                        I.putExtra("RegistrationFlag", getStepOneRequest().getOnlRegForgPassFlag());
                        I.putExtra("PASSWORD", getPasswordField().getText().toString());
                        startActivity(I);
                        finish();
                    } else {
                        messageView.setText(response.body().getErrorMessage());
                        DialogUtils.showErrorDialog(UserRegistrationConf.this, response.body().getErrorMessage());
                        progressDialog.dismiss();
                    }

                    // Covers the success branch, where the dialog is still showing after
                    // startActivity.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception ex) {
                    // Catches failures while reading the body, such as a null error code; it only
                    // logs the problem and dismisses the dialog.
                    ex.printStackTrace();
                    Log.e("UserRegistrationConf", "userRegistrationConfirm: getMessage: " + ex.getMessage());
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                Log.d("UserRegistrationConf", "userRegistrationConfirm onResponse: ends");
            }

            @Override
            public void onFailure(Call<RegistrationStepThreeRespDT> call, Throwable t) {
                Log.e("UserRegistrationConf", "userRegistrationConfirm onFailure getMessage: " + t.getMessage());
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(R.string.connection_error_message));
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    /**
     * Accessor used from inside the anonymous callback to reach the login password field.
     */
    private TextInputEditText getPasswordField() {
        return userPwdField;
    }

    private RegistrationStepOneReqDT getStepOneRequest() {
        return stepOneRequest;
    }
}
