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

public class UserRegistrationConf extends AppCompatActivity {

    public HashMap preferences;
    public ITextView messageView;
    public TextView tipsLabel, mobileLabel;
    public int pageTitle;
    public TextInputEditText clientIdField, userPwdField, confirmUserPwdField, transPwdField, confirmTransPwdField, textVerfField;
    public CheckBox termsCheckBox;
    public String imageId, secCodeTraPass;
    public ImageView captchaImage;
    public RegistrationStepTwoRespDT stepTwoResponse;
    public RegistrationStepOneReqDT stepOneRequest;
    public ArrayList images;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 80) {
            if (resultCode == RESULT_OK) {
                imageId = data.getStringExtra("ImageID");
                String url = data.getStringExtra("ImageLocation");
                Glide.with(this).load(stepTwoResponse.getImgLocation() + url).placeholder(2131231629).error(2131231629).into(captchaImage);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558839);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, 2131099877));

        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(getWindow(), decorView);
        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);

        ScrollView scrollView = findViewById(2131363670);


        ViewCompat.setOnApplyWindowInsetsListener(scrollView, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        pageTitle = bundle.getInt("PageTitle");

        LinearLayout selectImage = findViewById(2131363017);

        SessionManager manager = new SessionManager(this);
        preferences = manager.getSessionData();

        if (preferences != null && preferences.get("languageLocal") != null && !((String) preferences.get("languageLocal")).trim().equals("") && ((String) preferences.get("languageLocal")).contains("ar")) {
            LocaleHelper.setArabicLocale(this);
        } else {
            LocaleHelper.setDefaultLocale(this);
        }

        Toolbar toolbar = findViewById(2131364056);
        ITextView pageTitle_TV = toolbar.findViewById(2131364060);
        pageTitle_TV.setText(pageTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationIcon(2131231455);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        stepOneRequest = (RegistrationStepOneReqDT) bundle.getSerializable("StepOneRequest");
        secCodeTraPass = bundle.getString("secCodeTraPass");

        captchaImage = findViewById(2131363019);

        TextInputLayout clientIdLayout = findViewById(2131364206);
        TextInputLayout userPwdLayout = findViewById(2131363182);
        TextInputLayout confirmUserPwdLayout = findViewById(2131362541);
        TextInputLayout transPwdLayout = findViewById(2131364137);
        TextInputLayout confirmTransPwdLayout = findViewById(2131362544);
        ImageButton infoBtn1 = findViewById(2131363435);
        ITextView infoButton = findViewById(2131363952);
        tipsLabel = findViewById(2131363099);
        mobileLabel = findViewById(2131363110);

        stepTwoResponse = (RegistrationStepTwoRespDT) bundle.getSerializable("StepTwoResponse");
        images = (ArrayList) stepTwoResponse.getImages();

        IButton submitButton = findViewById(2131363882);

        messageView = findViewById(2131362825);
        clientIdField = findViewById(2131364208);
        userPwdField = findViewById(2131363183);
        confirmUserPwdField = findViewById(2131362543);
        transPwdField = findViewById(2131364138);
        confirmTransPwdField = findViewById(2131362545);
        textVerfField = findViewById(2131364220);
        termsCheckBox = findViewById(2131362546);
        ImageButton infoBtn2 = findViewById(2131364110);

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

        if (stepOneRequest.getOnlRegForgPassFlag().equals("2")) {
            clientIdLayout.setHint(getString(2131887651));
            userPwdLayout.setHint(getString(2131886951));
            confirmUserPwdLayout.setHint(getString(2131886571));
            transPwdLayout.setHint(getString(2131887133));
            confirmTransPwdLayout.setHint(getString(2131886573));
        }

        submitButton.setOnClickListener(v -> {
            if (clientIdField.getText() == null || clientIdField.getText().toString().trim().length() == 0) {
                clientIdField.requestFocus();
                messageView.setText(getResources().getString(2131887652));
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131887652));
                return;
            }

            if (clientIdField.getText().toString().length() < 4) {
                clientIdField.requestFocus();
                messageView.setText(getResources().getString(2131887653));
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131887653));
                return;
            }

            if (userPwdField.getText() == null || userPwdField.getText().toString().trim().length() == 0) {
                userPwdField.requestFocus();
                messageView.setText(getResources().getString(2131886954));
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131886954));
                return;
            }


            if (confirmUserPwdField.getText() == null || confirmUserPwdField.getText().toString().trim().length() == 0) {
                confirmUserPwdField.requestFocus();
                messageView.setText(getResources().getString(2131886572));
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131886572));
                return;
            }


            if (!userPwdField.getText().toString().equals(confirmUserPwdField.getText().toString())) {
                userPwdField.requestFocus();
                messageView.setText(getResources().getString(2131886965));
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131886965));
                return;
            }


            if (!secCodeTraPass.equals("1")) {

                if (transPwdField.getText() == null || transPwdField.getText().toString().trim().length() == 0) {
                    transPwdField.requestFocus();
                    messageView.setText(getResources().getString(2131887600));
                    DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131887600));
                    return;
                }


                if (userPwdField.getText().toString().equals(transPwdField.getText().toString())) {
                    transPwdField.requestFocus();
                    messageView.setText(getResources().getString(2131886952));
                    DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131886952));
                    return;
                }


                if (confirmTransPwdField.getText() == null || confirmTransPwdField.getText().toString().trim().length() == 0) {
                    confirmTransPwdField.requestFocus();
                    messageView.setText(getResources().getString(2131886574));
                    DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131886574));
                    return;
                }


                if (!transPwdField.getText().toString().equals(confirmTransPwdField.getText().toString())) {
                    transPwdField.requestFocus();
                    messageView.setText(getResources().getString(2131886964));
                    DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131886964));
                    return;
                }

            }


            if (!termsCheckBox.isChecked()) {
                termsCheckBox.requestFocus();
                messageView.setText(2131886579);
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131886579));
                return;
            }

            submitRegistration();
        });


    }

    // Builds the password rules text; a tip value of "0" means that rule is not shown.
    private void showTips() {
        StringBuilder str = new StringBuilder();
        if (!stepTwoResponse.getTip1().equals("0")) {
            str.append(getString(2131887040)).append(" ").append(stepTwoResponse.getTip1()).append(" ").append(getString(2131887039)).append("\n");
        }
        if (!stepTwoResponse.getTip2().equals("0")) {
            str.append(getString(2131887240)).append(" ").append(stepTwoResponse.getTip2()).append(" ").append(getString(2131887241)).append("\n");
        }
        if (!stepTwoResponse.getTip3().equals("0")) {
            str.append(getString(2131887245)).append(" ").append(stepTwoResponse.getTip3()).append(" ").append(getString(2131887246)).append("\n");
        }
        if (!stepTwoResponse.getTip4().equals("0")) {
            str.append(getString(2131887242)).append(" ").append(stepTwoResponse.getTip4()).append(" ").append(getString(2131887243)).append("\n");
        }

        if (!stepTwoResponse.getTip5().equals("0")) {
            str.append(getString(2131887247)).append(" ").append(stepTwoResponse.getTip5()).append(" ").append(getString(2131887248)).append("\n");
        }

        str.append(getString(2131887165)).append("\n").append(getString(2131887397));

        DialogUtils.showAlertDialog(UserRegistrationConf.this, str.toString());
    }

    public final void submitRegistration() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(2131886925));
        progressDialog.show();

        RegistrationStepThreeReqDT reqDT = new RegistrationStepThreeReqDT();
        reqDT.setLang((String) preferences.get("language"));
        reqDT.setFunctionName(stepOneRequest.getFunctionName());
        reqDT.setBranchCode(stepOneRequest.getBranchCode());
        reqDT.setCustomerNo(stepOneRequest.getCustomerNo());
        reqDT.setClientId(clientIdField.getText().toString().toUpperCase());
        reqDT.setOnlRegForgPassFlag(stepOneRequest.getOnlRegForgPassFlag());
        reqDT.setUserPwd(userPwdField.getText().toString());
        reqDT.setConfirmUserPwd(confirmUserPwdField.getText().toString());
        reqDT.setTransactionPwd(transPwdField.getText().toString());
        reqDT.setConfirmTransPwd(confirmTransPwdField.getText().toString());
        reqDT.setTextVerf(textVerfField.getText().toString());
        reqDT.setImgId(imageId != null ? imageId : "1");
        reqDT.setIpAddress("");

        Call<RegistrationStepThreeRespDT> callUserReg = ApiClient.getInstance().createRestApi(this).stepThree(reqDT);
        Log.e("UserRegistrationConf", "userRegistrationConfirm: function " + reqDT.getFunctionName());

        callUserReg.enqueue(new Callback<RegistrationStepThreeRespDT>() {
            @Override
            public void onResponse(Call<RegistrationStepThreeRespDT> call, Response<RegistrationStepThreeRespDT> response) {
                Log.d("UserRegistrationConf", "userRegistrationConfirm onResponse: starts");
                if (response.body() == null) {
                    messageView.setText(2131886804);
                    Log.e("UserRegistrationConf", "userRegistrationConfirm onResponse: response is null ");
                    DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131886804));
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    return;
                }

                Log.d("UserRegistrationConf", "userRegistrationConfirm: response Message: " + response.body().getErrorMessage());
                Log.d("UserRegistrationConf", "userRegistrationConfirm: response Code: " + response.body().getErrorCode());


                try {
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

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception ex) {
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
                DialogUtils.showErrorDialog(UserRegistrationConf.this, getString(2131886584));
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    private TextInputEditText getPasswordField() {
        return userPwdField;
    }

    private RegistrationStepOneReqDT getStepOneRequest() {
        return stepOneRequest;
    }
}
