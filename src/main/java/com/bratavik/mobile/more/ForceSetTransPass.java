/*
 * Forced screen for setting the transaction password, which is sent as password type "2". onCreate
 * binds the views, loads the server's password rules into tips, redraws a strength meter on every
 * edit of the new password field, and on submit posts the three fields to
 * profile/changePasswordNew. Error code "0" or "14" opens ForceSetTransPassSucc and finishes this
 * screen; any other code shows the server's message. Back and cancel never simply leave: they ask
 * for confirmation and on yes log the session out. The tips link does nothing until fetchTips has
 * stored a response.
 */
package com.bratavik.mobile.more;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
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

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.Insets;

public class ForceSetTransPass extends Activity {

    public ITextView strengthLabel, tipsLink, toolbarTitle;
    public Toolbar toolbar;
    public ProgressBar strengthBar;
    public IButton submitButton, cancelButton;
    public TextInputEditText currentPassField, newPassField, verifyPassField;
    /**
     * Stays null until fetchTips gets error code "0" or "14"; showTips shows nothing while it is
     * null.
     */
    public TipsRespDT tips;
    public TextInputLayout currentPassLayout, newPassLayout, verifyPassLayout;
    public HashMap sessionData;
    /**
     * Also used by onBackPressed to log out, so it must be set before the user can press back.
     */
    public SessionManager sessionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_set_trans_pass);

        sessionHelper = new SessionManager(this);
        sessionData = sessionHelper.getSessionData();

        // Must come before fetchTips and the listener setup, because both use the fields this
        // assigns.
        bindViews();

        // The request runs asynchronously, and its dialog blocks input until the reply arrives.
        fetchTips();
        tipsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTips();
            }
        });

        toolbar.setVisibility(View.VISIBLE);

        toolbarTitle.setText(R.string.trans_pass);

        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccentIcs));

        WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(
                getWindow(),
                getWindow().getDecorView()
        );

        // Asks for dark status and navigation bar icons so they stay readable on the light
        // background.
        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);

        // Pad the root view by the window insets
        ScrollView scrollView = findViewById(R.id.rootView);
        ViewCompat.setOnApplyWindowInsetsListener(
                scrollView,
                (v, insets) -> {
                    Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(
                            systemInsets.left,
                            systemInsets.top,
                            systemInsets.right,
                            systemInsets.bottom
                    );
                    // Returning the insets without consuming them lets child views still receive
                    // them.
                    return insets;
                }
        );

        newPassField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including clearing the field, which resets the meter to
                // its empty state.
                updateStrength(s.toString());
            }
        });

        submitButton.setOnClickListener(view -> {
            // validateFields only checks that the fields are non-empty; whether the new and verify
            // fields match, and the password rules, are left to the server.
            if (validateFields()) {
                changePassword(currentPassField.getText().toString(), newPassField.getText().toString(), verifyPassField.getText().toString());
            }
        });

        cancelButton.setOnClickListener(view -> {
            // Cancel goes through onBackPressed, so it shows the same confirm-and-logout dialog.
            onBackPressed();
        });

    }


    public final void fetchTips() {
        final ProgressDialog progressDialog = new ProgressDialog(ForceSetTransPass.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_dialog_msg));
        progressDialog.show();
        SessionManager sessionHelper = new SessionManager(this);
        HashMap sessionData = sessionHelper.getSessionData();
        ApiClient apiClient = new ApiClient(this);
        RequestCommonDT request = new RequestCommonDT();
        request.setLang((String) sessionData.get("language"));
        request.setClientId((String) sessionData.get("clientID"));

        // Built with an empty function name, unlike the change request which uses the same builder
        // with its own path.
        final RequestCommonDT requestCommonDT = apiClient.buildWsRequest(request, "profile/tips", "");

        RestApi restApiInterface = ApiClient.getInstance().createRestApi(ForceSetTransPass.this);
        Call<TipsRespDT> responseCall = restApiInterface.tips(requestCommonDT);
        responseCall.enqueue(new Callback<TipsRespDT>() {
            @Override
            public void onResponse(Call<TipsRespDT> call, Response<TipsRespDT> response) {
                try {
                    // A missing body, such as on an error status or a reply that could not be
                    // parsed, shows the generic internal error instead.
                    if (response.body() == null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        DialogUtils.showErrorDialog(ForceSetTransPass.this, getString(R.string.internal_error));
                        return;
                    }

                    // Codes "0" and "14" are both accepted; any other code shows the server's
                    // message and leaves tips unchanged.
                    if (response.body().getErrorCode().equalsIgnoreCase("0") || response.body().getErrorCode().equalsIgnoreCase("14")) {
                        tips = response.body();
                    } else {
                        Log.e("TAG", "onResponse: responseKey.body().getErrorMessage()" + response.body().getErrorMessage());
                        DialogUtils.showErrorDialog(ForceSetTransPass.this, response.body().getErrorMessage());
                    }

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TipsRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                Log.e("Account.onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }

    // Score grows with the length and with each character class used
    public final void updateStrength(String password) {

        // Holds the running score: the length band first, then the first character seen from each
        // class.
        int categories = 0;
        boolean hasLower = false;
        boolean hasUpper = false;
        boolean hasNumeric = false;
        boolean hasSpecial = false;
        boolean hasOther = false;
        int length = password.length();

        // An empty password skips scoring, shows the empty label and sets the bar to 0.
        if (length == 0) {
            strengthLabel.setText(R.string.pass_strength_empty);
            strengthLabel.setTextColor(getResources().getColor(R.color.appRed));
            strengthBar.setProgress(0);
            return;
        } else if (length <= 5) {
            categories++;
        } else if (length <= 10) {
            categories += 2;
        } else {
            categories += 3;
        }

        for (int i = 0; i < length; i++) {
            char ch = password.charAt(i);

            // Only ASCII ranges are tested, so accented or other non-ASCII letters fall into the
            // "other" branch.
            if (ch >= 'a' && ch <= 'z') {
                if (!hasLower) {
                    categories++;
                }
                hasLower = true;
            } else if (ch >= 'A' && ch <= 'Z') {
                if (!hasUpper) {
                    categories++;
                }
                hasUpper = true;
            } else if (ch >= '0' && ch <= '9') {
                if (!hasNumeric) {
                    categories++;
                }
                hasNumeric = true;
            } else if (ch == '_' || ch == '@' || ch == '$') {
                if (!hasSpecial) {
                    categories++;
                }
                hasSpecial = true;
            } else {
                if (!hasOther) {
                    categories += 2;
                }
                hasOther = true;
            }
        }

        // The score runs from 2 to 9 (3 for length plus 1+1+1+1+2 for the classes), so every
        // non-empty password gets one of these four labels. For example, "abc" scores 1+1=2 and is
        // weak at 20. "Password1" scores 2+3=5 and is good at 60. "Password_12!" scores
        // 3+1+1+1+1+2=9 and is strong at 100.
        if (categories <= 2) {
            strengthLabel.setText(R.string.weak);
            strengthLabel.setTextColor(getResources().getColor(R.color.appRed));
            strengthBar.setProgress(20);

        } else if (categories <= 3) {
            strengthLabel.setText(R.string.fair);
            strengthLabel.setTextColor(getResources().getColor(R.color.orange));
            strengthBar.setProgress(30);

        } else if (categories <= 6) {
            strengthLabel.setText(R.string.good);
            strengthLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            strengthBar.setProgress(60);

        } else if (categories <= 9) {
            strengthLabel.setText(R.string.strong);
            strengthLabel.setTextColor(getResources().getColor(R.color.semiGreen));
            strengthBar.setProgress(100);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled until the reply arrives. Every branch of the
     * callback dismisses it or finishes the activity.
     */
    public final void changePassword(String oldPass, final String newPass, String verifyPass) {
        final ProgressDialog progressDialog = new ProgressDialog(ForceSetTransPass.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_dialog_msg));
        progressDialog.show();
        SessionManager sessionHelper = new SessionManager(this);
        HashMap sessionData = sessionHelper.getSessionData();
        ApiClient apiClient = new ApiClient(this);
        ChangePassReqDT request = new ChangePassReqDT();
        request.setLang((String) sessionData.get("language"));
        request.setClientId((String) sessionData.get("clientID"));
        request.setUserName((String) sessionData.get("clientName"));
        // Type "2" is the value this screen sends when it changes the password.
        request.setPasswordType("2");
        request.setCurrPassword(oldPass);
        request.setNewPassword(newPass);
        request.setVerifyNewPassword(verifyPass);
        // The Mail extra is optional; without it an empty string is sent as the email.
        if (getIntent() != null && getIntent().getStringExtra("Mail") != null) {
            request.setCusEmail(getIntent().getStringExtra("Mail"));

        } else {
            request.setCusEmail("");
        }

        final ChangePassReqDT requestChange = apiClient.buildWsRequest(request, "profile/changePasswordNew", "");

        RestApi restApiInterface = ApiClient.getInstance().createRestApi(ForceSetTransPass.this);
        Call<ResponseCommonDT> responseCall = restApiInterface.changePasswordNew(requestChange);
        responseCall.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                try {
                    if (response.body() == null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        DialogUtils.showErrorDialog(ForceSetTransPass.this, getString(R.string.internal_error));
                        return;
                    }

                    // On an accepted code, the server's message goes in the errorMsg extra, which
                    // ForceSetTransPassSucc shows as its text.
                    if (response.body().getErrorCode().equalsIgnoreCase("0") || response.body().getErrorCode().equalsIgnoreCase("14")) {
                        Intent changePassIntent = new Intent(ForceSetTransPass.this, ForceSetTransPassSucc.class);
                        changePassIntent.putExtra("errorCode", response.body().getErrorCode());
                        changePassIntent.putExtra("errorMsg", response.body().getErrorMessage());
                        changePassIntent.putExtra("sessionId", newPass);
                        startActivity(changePassIntent);
                        // Finishing here means pressing back on the success screen cannot return
                        // to this form.
                        finish();

                    } else {
                        // The dialog is closed before the error dialog opens, so the error dialog
                        // is not hidden behind the progress dialog.
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(ForceSetTransPass.this, response.body().getErrorMessage());
                    }

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();


                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // Any exception while reading the reply, for example a null error code, ends
                    // in the internal error dialog.
                    DialogUtils.showErrorDialog(ForceSetTransPass.this, getString(R.string.internal_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // A network or conversion failure gets the same generic error as a missing body.
                DialogUtils.showErrorDialog(ForceSetTransPass.this, getString(R.string.internal_error));
            }
        });
    }

    /**
     * Each tip is a count from the server, and "0" leaves that line out. Tip1 to Tip5 are the
     * minimum length and the capitals, digits, small letters and symbols, as in ChangePassword. The
     * reuse warning is always appended.
     */
    public final void showTips() {
        // Lines are added in the order Tip2, Tip3, Tip5, Tip4, Tip1, and a tip of "0" is left out.
        // For example, Tip3 "2" adds the digits line with 2 in the middle.
        StringBuilder passRules = new StringBuilder();

        // While tips is still null, no dialog appears at all.
        if (tips != null) {
            if (!tips.getTip2().equals("0")) {
                passRules.append(getString(R.string.atlease1)).append(" ").append(tips.getTip2()).append(" ").append(getString(R.string.uppercasecharacters)).append("\n");
            }
            if (!tips.getTip3().equals("0")) {
                passRules.append(getString(R.string.digitsTips)).append(" ").append(tips.getTip3()).append(" ").append(getString(R.string.digits)).append("\n");
            }
            if (!tips.getTip5().equals("0")) {
                passRules.append(getString(R.string.spechamt)).append(" ").append(tips.getTip5()).append(" ").append(getString(R.string.specialCharTips)).append("\n");
            }
            if (!tips.getTip4().equals("0")) {
                passRules.append(getString(R.string.lowercasechar)).append(" ").append(tips.getTip4()).append(" ").append(getString(R.string.lowercasecharactersTips)).append("\n");
            }
            if (!tips.getTip1().equals("0")) {
                passRules.append(getString(R.string.minimum)).append(" ").append(tips.getTip1()).append(" ").append(getString(R.string.characterstipst)).append("\n");
            }

            passRules.append(getString(R.string.ensuretoselectadifferentpassword)).append("\n").append(getString(R.string.forsecurity_reasons_password_cant_resuse_allow_password_repeat));

            DialogUtils.showAlertDialog(ForceSetTransPass.this, passRules.toString());

        }
    }

    public final void bindViews() {

        toolbar = findViewById(R.id.toolbar);
        // The title is found inside the toolbar rather than the whole layout.
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);

        currentPassField = findViewById(R.id.currentPassField);
        newPassField = findViewById(R.id.newPassField);
        verifyPassField = findViewById(R.id.verifyPassField);

        currentPassLayout = findViewById(R.id.currentPassLayout);
        newPassLayout = findViewById(R.id.newPassLayout);
        verifyPassLayout = findViewById(R.id.verifyPassLayout);

        cancelButton = findViewById(R.id.cancelButton);
        submitButton = findViewById(R.id.submitButton);

        strengthLabel = findViewById(R.id.strengthLabel);
        strengthBar = findViewById(R.id.strengthBar);

        tipsLink = findViewById(R.id.tipsLink);
    }

    /**
     * All three fields are checked without stopping early, so every empty field shows its error at
     * once. A filled field has any earlier error cleared.
     */
    public final Boolean validateFields() {
        Boolean res = true;

        if (currentPassField.getText() == null || currentPassField.getText().toString().equals("")) {
            currentPassLayout.setError(getResources().getString(R.string.fieldIsMadatory));
            res = false;
        } else {
            currentPassLayout.setError(null);
        }

        if (newPassField.getText() == null || newPassField.getText().toString().equals("")) {
            newPassLayout.setError(getResources().getString(R.string.fieldIsMadatory));
            res = false;
        } else {
            newPassLayout.setError(null);
        }

        if (verifyPassField.getText() == null || verifyPassField.getText().toString().equals("")) {
            verifyPassLayout.setError(getResources().getString(R.string.fieldIsMadatory));
            res = false;
        } else {
            verifyPassLayout.setError(null);
        }

        return res;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen stays open unless the user confirms. "yes" calls
        // sessionHelper.logout with an empty string, and the continue button only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.closeActivityAlert));
        builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> sessionHelper.logout(ForceSetTransPass.this, "")).setNegativeButton(getResources().getString(R.string.alert_btn_continue), (dialog, which) -> {

        });
        AlertDialog alert = builder.create();
        alert.show();

    }


}
