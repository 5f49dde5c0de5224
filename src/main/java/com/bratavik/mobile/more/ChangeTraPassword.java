/*
 * Screen for changing the transaction password. It loads password rules from the server when it
 * opens, rates the new password as it is typed, and submits the change. onCreate wires the views,
 * starts fetchTips, hooks updatePasswordStrength to edits of the new-password field, and checks
 * the three fields before calling sendPasswordChange. fetchTips fills the shared tips field in the
 * background and showTips reads it, so the tips link shows nothing until that call has succeeded.
 * A successful change passes the server's code and message to ChangeTraPasswordSucc and closes
 * this screen.
 */
package com.bratavik.mobile.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.changepassword.ChangePassReqDT;
import com.bratavik.ws.datatransfer.client.TipsRespDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeTraPassword extends TemplateActivity {


    private TextInputEditText currentPassword, newPassword, confirmPassword;
    private IButton submitButton;
    private TextView messageText, tipsLink;
    private ITextView strengthText;
    private ProgressBar strengthBar;
    /**
     * Password rules from the last accepted tips reply. It stays null when the call fails or
     * returns a code other than 0 or 14, and showTips then does nothing.
     */
    private TipsRespDT tips;


    public ChangeTraPassword() {
        super(R.layout.activity_change_tra_password, R.string.changeTransactionPassword);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageText = findViewById(R.id.systemMess);

        tipsLink = findViewById(R.id.tipsLink);
        currentPassword = findViewById(R.id.currentPassword);
        newPassword = findViewById(R.id.newPassword);
        confirmPassword = findViewById(R.id.confirmPassword);
        strengthText = findViewById(R.id.passwordStrengthText);
        strengthBar = findViewById(R.id.passwordStrengthBar);
        // Tips load in the background as soon as the screen opens, and a non-cancelable progress
        // dialog covers the screen until the reply or failure arrives.
        fetchTips();
        tipsLink.setOnClickListener(v -> showTips());
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rates the password again after every edit, deletions included, so clearing the
                // field resets the bar to 0 and shows the not-entered label.
                updatePasswordStrength(s.toString());

            }
        });
        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Checks run in the order current, new, confirm. The first empty field gets the
                // message and focus, and the submit stops there. Whitespace counts as content
                // because the text is not trimmed.
                if (currentPassword.getText().toString().length() <= 0) {
                    messageText.setText(R.string.currentPasswordRequired);
                    currentPassword.requestFocus();
                    return;
                }

                if (newPassword.getText().toString().length() <= 0) {
                    messageText.setText(R.string.newPasswordRequired);
                    newPassword.requestFocus();
                    return;
                }

                if (confirmPassword.getText().toString().length() <= 0) {
                    messageText.setText(R.string.confirmPasswordRequired);
                    confirmPassword.requestFocus();
                    return;
                }

                // A mismatch is caught here, so no request is sent and focus stays where it was.
                if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                    messageText.setText(R.string.confirmPasswordError);
                    return;
                }

                try {
                    // The confirm value is still sent, because the request carries all three
                    // fields.
                    sendPasswordChange(
                            currentPassword.getText().toString()
                            , newPassword.getText().toString()
                            , confirmPassword.getText().toString()
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        IButton cancel = findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel restarts this screen with its own intent and closes the current one. That
                // clears every typed field and starts a fresh tips load.
                startActivity(getIntent());
                finish();
            }
        });
    }

    /**
     * Posts a tips request built from the session's language and client id. The reply is stored in
     * tips when the error code is 0 or 14; any other code shows the server's message. Every path,
     * including failure and exceptions, dismisses the non-cancelable dialog.
     */
    private void fetchTips() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.plzWait_msg));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> sessionData = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(this);
        RequestCommonDT requestCommonDT=new RequestCommonDT();
        requestCommonDT.setLang(sessionData.get("language"));
        requestCommonDT.setClientId(sessionData.get("clientID"));
        // The object returned by buildWsRequest for the "profile/tips" path is what the call
        // sends.
        RequestCommonDT tipsRequest= apiClient.buildWsRequest(requestCommonDT,"profile/tips","");

        ApiClient.getInstance().
                createRestApi(this)
                .tips(tipsRequest)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("Account.onFailure... ", "getMessage:" + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // A null body, as Retrofit gives for a non-2xx reply, shows a generic
                            // system error and leaves tips unchanged.
                            if (response.body() == null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                DialogUtils.showErrorDialog(ChangeTraPassword.this, getString(R.string.systemError));
                                return;
                            }
                            if (((TipsRespDT) response.body()).getErrorCode().equalsIgnoreCase("0") || ((TipsRespDT) response.body()).getErrorCode().equalsIgnoreCase("14")) {
                                tips= (TipsRespDT) response.body();
                            }
                            else {
                                Log.e("TAG", "onResponse: responseKey.body().getErrorMessage()"+ ((TipsRespDT) response.body()).getErrorMessage() );
                                DialogUtils.showErrorDialog(ChangeTraPassword.this, ((TipsRespDT) response.body()).getErrorMessage());
                            }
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

    /**
     * Gives 1 to 3 points for length, plus one point for each class present (lowercase, uppercase,
     * digit, one of _ @ $) and two for any other character. Each class counts once, so the score
     * runs from 2 to 9. Example: "Abc12345" has length 8 for 2 points, plus lower, upper and digit
     * for 5, which is strong. "abc" scores 1 plus 1 for 2, which is weak.
     */
    private void updatePasswordStrength(String password) {
        int length = password.length();
        if (length == 0) {
            strengthText.setText(R.string.notEntered);
            strengthText.setTextColor(getResources().getColor(R.color.colorDarkBlue));
            strengthBar.setProgress(0);
            return;
        }
        boolean lower = false;
        boolean upper = false;
        boolean digit = false;
        boolean specialSymbol = false;
        boolean specialSymbol2 = false;
        int score = 0;
        // Length gives 1 to 3 points, each character class adds once
        if (length <= 5) {
            score += 1;
        } else if (length <= 10) {
            score += 2;
        } else {
            score += 3;
        }
        for (int i = 0; i < length; i++) {
            // Get the character at the given index
            char c = password.charAt(i);
            // Check if the character is a lowercase alphabet
            if (c >= 'a' && c <= 'z') {
                // The flag stops repeats of a class from adding again, so "aaaa" earns the
                // lowercase point once.
                if (!lower) {
                    score += 1;
                }
                lower = true;
            }
            // Check if the character is a capital alphabet
            else if (c >= 'A' && c <= 'Z') {
                if (!upper) {
                    score += 1;
                }
                upper = true;
            }

            // Check if the character is digit
            else if (c >= '0' && c <= '9') {
                if (!digit) {
                    score += 1;
                }
                digit = true;
            } else {
                // Only these three are one-point symbols. Anything else, including spaces and
                // non-ASCII letters such as 'é', falls into the two-point group.
                if (c == '_' || c == '@' || c == '$') {
                    if (!specialSymbol) {
                        score += 1;
                    }
                    specialSymbol = true;
                } else {
                    if (!specialSymbol2) {
                        score += 2;
                    }
                    specialSymbol2 = true;
                }
            }
        }
        // Bands: 2 is weak (20), 3 is medium (30), 4 to 6 is strong (60) and 7 to 9 is very strong
        // (100). The score never goes above 9, so one band always applies. Example: "Pass_word#12"
        // scores 3+1+1+1+2+1 = 9, which is very strong.
        if (score <= 2) {
            strengthText.setText(R.string.weak);
            strengthText.setTextColor(getResources().getColor(R.color.colorDarkBlue));
            strengthBar.setProgress(20);
        } else if (score <= 3) {
            strengthText.setText(R.string.medium);
            strengthText.setTextColor(getResources().getColor(R.color.colorOrange));
            strengthBar.setProgress(30);
        } else if (score <= 6) {
            strengthText.setText(R.string.strong);
            strengthText.setTextColor(getResources().getColor(R.color.colorGreen));
            strengthBar.setProgress(60);
        } else if (score <= 9) {
            strengthText.setText(R.string.veryStrong);
            strengthText.setTextColor(getResources().getColor(R.color.colorRed));
            strengthBar.setProgress(100);
        }
    }

    /**
     * Sends the change with the session's language, client id and client name and a password type
     * of "2". On code 0 or 14 it opens ChangeTraPasswordSucc with the code and message and
     * finishes. Any other code shows the server's message and leaves the form filled for another
     * try.
     */
    private void sendPasswordChange(String currentPass, String newPass, String confirmPass) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.plzWait_msg));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> sessionData = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        ChangePassReqDT requestCommonDT = new ChangePassReqDT();

        requestCommonDT.setLang(sessionData.get("language"));
        requestCommonDT.setClientId(sessionData.get("clientID"));
        requestCommonDT.setUserName(sessionData.get("clientName"));
        requestCommonDT.setPasswordType("2");
        requestCommonDT.setCurrPassword(currentPass);
        requestCommonDT.setNewPassword(newPass);
        requestCommonDT.setVerifyNewPassword(confirmPass);
        // retrieve the mail value from the intent
        if (getIntent() != null && getIntent().getStringExtra("Mail") != null) {
            requestCommonDT.setCusEmail(getIntent().getStringExtra("Mail"));
        } else {
            requestCommonDT.setCusEmail("");
        }
        // The request is replaced by what buildWsRequest returns for the
        // "profile/changePasswordNew" path, and that object is what the call sends.
        requestCommonDT = apiClient.buildWsRequest(requestCommonDT, "profile/changePasswordNew", "");
        ApiClient.getInstance().
                createRestApi(this).
                changePasswordNew(requestCommonDT).
                enqueue(new Callback<ResponseCommonDT>() {
                    @Override
                    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                        try {
                            if (response.body() == null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                DialogUtils.showErrorDialog(ChangeTraPassword.this, getString(R.string.systemError));
                                return;
                            }
                            if (response.body().getErrorCode().equalsIgnoreCase("0") || response.body().getErrorCode().equalsIgnoreCase("14")) {
                                Intent intent = new Intent(ChangeTraPassword.this, ChangeTraPasswordSucc.class);
                                intent.putExtra("errorCode", response.body().getErrorCode());
                                intent.putExtra("errorMsg", response.body().getErrorMessage());
                                // The new password goes under the "sessionId" key.
                                // ChangeTraPasswordSucc reads only errorCode and errorMsg.
                                intent.putExtra("sessionId", newPass);
                                startActivity(intent);
                                finish();
                            }
                            else {
                                progressDialog.dismiss();
                                DialogUtils.showErrorDialog(ChangeTraPassword.this, response.body().getErrorMessage());
                            }
                            // This also covers the success path, where the dialog is still open
                            // after finish().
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

    /**
     * Builds one line for each rule whose value is not "0", as label, value, then unit. It always
     * adds the special-character and no-repeat notes and shows the result in an alert. Example:
     * tip1 "8" and tip2 "1", with the rest "0", give a length line and an uppercase line before
     * the two fixed notes. Does nothing while tips is null.
     */
    private void showTips() {
        StringBuilder msg = new StringBuilder();
        if(tips!=null) {
            if (!tips.getTip1().equals("0")) {
                msg.append(getString(R.string.password_length)).append(" ")
                        .append(tips.getTip1()).append(" ")
                        .append(getString(R.string.charList)).append("\n");
            }

            if (!tips.getTip2().equals("0")) {
                msg.append(getString(R.string.min)).append(" ")
                        .append(tips.getTip2())
                        .append(" ").append(getString(R.string.char_Upper_case))
                        .append("\n");
            }
            if (!tips.getTip3().equals("0")) {
                msg.append(getString(R.string.min_lower))
                        .append(" ")
                        .append(tips.getTip3())
                        .append(" ").append(getString(R.string.char_Lower_case))
                        .append("\n");
            }
            if (!tips.getTip4().equals("0")) {
                msg.append(getString(R.string.min_numbers))
                        .append(" ")
                        .append(tips.getTip4())
                        .append(" ")
                        .append(getString(R.string.numbers))
                        .append("\n");
            }
            if (!tips.getTip5().equals("0")) {
                msg.append(getString(R.string.min_special))
                        .append(" ")
                        .append(tips.getTip5())
                        .append(" ")
                        .append(getString(R.string.special_characters))
                        .append("\n");
            }
            msg.append(getString(R.string.specialCharacter)).append("\n").append(getString(R.string.pwdShouldNotBeRepeat));
            DialogUtils.showAlertDialog(this, msg.toString());
        }

    }
}
