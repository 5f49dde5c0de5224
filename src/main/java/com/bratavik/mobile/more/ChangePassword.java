/*
 * Lets the user change either the login or the transfer password, chosen by the launching intent's
 * "Key" extra ("login" or "transfer"). On creation it binds the views, fetches password tips from
 * the profile/tips service into passwordTips, and attaches a live strength meter to the
 * new-password field. Submitting first runs validateInputs. If that passes, it posts the three
 * passwords to profile/changePasswordNew. A response code of "0" or "14" hands off to
 * ChangePasswordConf, and any other code shows the server's message. The session map read in
 * onCreate drives the locale choice, which is repeated in onStart and onResume.
 */
package com.bratavik.mobile.more;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.InactivityTimer;
import app.util.LocaleHelper;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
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

import androidx.core.graphics.Insets;

public class ChangePassword extends AppCompatActivity {
    public SessionManager sessionManager;
    /**
     * Session data read once in onCreate and reused by onStart and onResume to pick the locale;
     * the two network calls read it again through their own SessionManager.
     */
    public HashMap sessionMap;
    public TextInputEditText currentPasswordInput, newPasswordInput, confirmPasswordInput;
    public IButton submitButton;
    public TextInputLayout currentPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    /**
     * Value of the "responseKey" extra; "outside" disables back navigation in onBackPressed, and
     * the value is forwarded to ChangePasswordConf as its "Key".
     */
    public String sourceFlow;
    public ITextView strengthText;
    public TextView tipsLink;
    public LinearLayout strengthContainer;
    public ProgressBar strengthBar;
    /**
     * Set only when the tips call returns code "0" or "14"; it stays null otherwise, and the tips
     * link then shows nothing.
     */
    public TipsRespDT passwordTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        sessionMap = sessionManager.getSessionData();
        setContentView(R.layout.activity_change_password);
        // Views must be bound before the listeners below reference tipsLink, newPasswordInput and
        // the strength views.
        bindViews();
        // Runs asynchronously, so a tap on the tips link before the response arrives finds
        // passwordTips null and shows no dialog.
        loadPasswordTips();
        // Show the password tips
        tipsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildTipsMessage();
            }
        });
        Toolbar toolbar = findViewById(R.id.mainToolbar);
        ITextView toolbarTitle = (ITextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        // The toolbar arrow goes through onBackPressed, so it is blocked in the "outside" flow as
        // well.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // A languageLocal containing "ar" selects the Arabic locale; null, blank or any other
        // value falls back to the default. The same check runs again in onStart and onResume.
        if (sessionMap != null && sessionMap.get("languageLocal") != null && !((String) sessionMap.get("languageLocal")).trim().equals("")) {
            if (((String) sessionMap.get("languageLocal")).contains("ar")) {
                LocaleHelper.setArabicLocale(this);
            } else {
                LocaleHelper.setDefaultLocale(this);
            }
        } else {
            LocaleHelper.setDefaultLocale(this);
        }
        // Only "login" and "transfer" set a title; any other value keeps the layout's own toolbar
        // text.
        switch (getIntent().getStringExtra("Key")) {
            case "login":
                toolbarTitle.setText(R.string.change_password);
                break;
            case "transfer":
                toolbarTitle.setText(R.string.change_transfer_password);
                break;
        }
        sourceFlow = getIntent().getStringExtra("responseKey");
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The meter stays hidden until the first edit and then remains visible, even if
                // the field is cleared again.
                strengthContainer.setVisibility(View.VISIBLE);
                computeStrength(s.toString());
            }
        });
        submitButton = (IButton) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(v -> {
            // Nothing is sent unless all three fields pass; the raw text of each field goes to the
            // request unchanged.
            if (validateInputs()) {
                submitChangePassword(currentPasswordInput.getText().toString(), newPasswordInput.getText().toString(), confirmPasswordInput.getText().toString());
            }
        });
        IButton cancelButton1 = (IButton) findViewById(R.id.cancelButton1);
        cancelButton1.setOnClickListener(v -> {
            // Relaunching with the same intent discards everything typed and gives a fresh form
            // with the same Key and responseKey extras.
            startActivity(getIntent());
            finish();
        });
        WindowInsetsControllerCompat barsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Light appearance means dark icons on the status and navigation bars.
        barsController.setAppearanceLightStatusBars(true);
        barsController.setAppearanceLightNavigationBars(true);
        // Pads the root layout by the system bar insets so content is not drawn under the bars;
        // returning the insets unchanged lets child views receive them too.
        ViewCompat.setOnApplyWindowInsetsListener((LinearLayout) findViewById(R.id.linearLayout2), (v, insets) -> {
            Insets statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(statusBarsInsets.left, statusBarsInsets.top, statusBarsInsets.right, statusBarsInsets.bottom);
            return insets;
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch, handled or not, restarts the shared inactivity timer after normal dispatch.
        boolean handled = super.dispatchTouchEvent(ev);
        InactivityTimer.getInstance(this).restartTimer();
        return handled;
    }

    private void loadPasswordTips() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        // The non-cancelable dialog blocks the screen until the callback dismisses it; each
        // callback path checks isShowing before dismissing.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_msg));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap sessionMap = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        RequestCommonDT reqDT = new RequestCommonDT();
        reqDT.setLang((String) sessionMap.get("language"));
        reqDT.setClientId((String) sessionMap.get("clientID"));
        reqDT = apiClient.buildWsRequest(reqDT, "profile/tips", "");

        Call<TipsRespDT> call = ApiClient.getInstance().createRestApi(this).tips(reqDT);

        call.enqueue(new Callback<TipsRespDT>() {
            @Override
            public void onFailure(Call<TipsRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("Account.onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<TipsRespDT> call, Response<TipsRespDT> response) {
                try {
                    // A missing body gets a generic error dialog. A body whose code is neither "0"
                    // nor "14" shows the server's message. Only those two codes store the tips.
                    if (response.body() == null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showErrorDialog(ChangePassword.this, getString(R.string.something_went_wrong));
                        return;
                    } else if (!(response.body().getErrorCode()).equalsIgnoreCase("0") && !response.body().getErrorCode().equalsIgnoreCase("14")) {
                        Log.e("ChangePassword", "onResponse: responseKey.body().getErrorMessage()" + response.body().getErrorMessage());
                        DialogUtils.showErrorDialog(ChangePassword.this, response.body().getErrorMessage());
                        // Error case - tips not loaded
                    } else {
                        passwordTips = response.body();
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception while reading the body, such as a null error code, is printed
                    // and the dialog is still closed.
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Scores the password by its length and the character classes it contains and updates the strength meter.
     */
    private void computeStrength(String value) {
        int length = value.length();
        // An empty field shows the empty text in red with a zero bar and skips scoring entirely.
        if (length == 0) {
            strengthText.setText(R.string.empty_text);
            strengthText.setTextColor(getResources().getColor(R.color.o_red));
            strengthBar.setProgress(0);
            return;
        }
        int score = 0;
        // Length gives 1 point for up to five characters, 2 from six characters, and 3 from
        // eleven.
        if (length > 5) {
            score = score + 2;
        } else {
            score++;
        }
        if (length > 10) {
            score++;
        }
        boolean hasLowerCase = false;
        boolean hasUpperCase = false;
        boolean hasDigit = false;
        boolean hasSpecialSymbol = false;
        boolean hasOther = false;
        // Each character class adds its points once, on first sight. Lowercase, uppercase and
        // digits (ASCII ranges only) and the three symbols _ @ $ each add 1. Any other character,
        // including spaces and non-ASCII letters, adds 2. The highest possible score is 3 + 1 + 1
        // + 1 + 1 + 2 = 9.
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            if (c >= 97 && c <= 122) {
                if (!hasLowerCase) score++;
                hasLowerCase = true;
            } else if (c >= 65 && c <= 90) {
                if (!hasUpperCase) score++;
                hasUpperCase = true;
            } else if (c >= 48 && c <= 57) {
                if (!hasDigit) score++;
                hasDigit = true;
            } else if (c == '_' || c == '@' || c == '$') {
                if (!hasSpecialSymbol) score++;
                hasSpecialSymbol = true;
            } else {
                if (!hasOther) score = score + 2;
                hasOther = true;
            }
        }
        // Example: "Abc123" has length 6 for 2 points, plus 1 each for lowercase, uppercase and
        // digit, giving 5. That lands in the good band with the bar at 60. A single letter scores
        // 2, the lowest non-empty result, and shows low. Since the score never exceeds 9, one of
        // these four bands always applies.
        if (score <= 2) {
            strengthText.setText(R.string.strength_low);
            strengthText.setTextColor(getResources().getColor(R.color.o_red));
            strengthBar.setProgress(20);
        } else if (score <= 3) {
            strengthText.setText(R.string.strength_medium);
            strengthText.setTextColor(getResources().getColor(R.color.o_amber));
            strengthBar.setProgress(30);
        } else if (score <= 6) {
            strengthText.setText(R.string.strength_good);
            strengthText.setTextColor(getResources().getColor(R.color.o_green));
            strengthBar.setProgress(60);
        } else if (score <= 9) {
            strengthText.setText(R.string.strength_high);
            strengthText.setTextColor(getResources().getColor(R.color.p3_green));
            strengthBar.setProgress(100);
        }
    }

    private void submitChangePassword(String oldPass, final String new_password, String confirmationPassword) {
        // The dialog stays up until the callback closes it; on success the activity finishes right
        // after starting the confirmation screen.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_msg));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(this);
        HashMap sessionMap = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(this);
        ChangePassReqDT requestDT = new ChangePassReqDT();
        requestDT.setLang((String) sessionMap.get("language"));
        requestDT.setClientId((String) sessionMap.get("clientID"));
        requestDT.setCurrPassword(oldPass);
        requestDT.setNewPassword(new_password);
        requestDT.setVerifyNewPassword(confirmationPassword);
        requestDT = apiClient.buildWsRequest(requestDT, "profile/changePasswordNew", "");
        // The password kind from Key is sent as "1" for login or "2" for transfer; any other Key
        // leaves the type unset.
        switch (getIntent().getStringExtra("Key")) {
            case "login":
                requestDT.setPasswordType("1");
                break;
            case "transfer":
                requestDT.setPasswordType("2");
                break;
        }
        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).changePasswordNew(requestDT);
        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("Account.onFailure... ", "getMessage:" + t.getMessage());
                // Unlike the tips call, a failed submission shows a generic error dialog to the
                // user.
                DialogUtils.showErrorDialog(ChangePassword.this, getString(R.string.something_went_wrong));
            }

            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                try {
                    if (response.body() == null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showErrorDialog(ChangePassword.this, getString(R.string.something_went_wrong));
                        return;
                    } else if (!(response.body()).getErrorCode().equalsIgnoreCase("0") && !response.body().getErrorCode().equalsIgnoreCase("14")) {
                        // Rejected by the server: the message is shown and the form stays filled
                        // in for another attempt.
                        progressDialog.dismiss();
                        Log.e("ChangePassword", "onResponse: responseKey.body().getErrorMessage()" + response.body().getErrorMessage());
                        DialogUtils.showErrorDialog(ChangePassword.this, response.body().getErrorMessage());
                    } else {
                        // Success ("0" or "14") opens the confirmation screen. Its extras cross
                        // over: this screen's responseKey travels as "Key" and this Key as
                        // "Title". The new password travels as "sessionId", which
                        // ChangePasswordConf stores for a login change.
                        Intent intent = new Intent(ChangePassword.this, ChangePasswordConf.class);
                        intent.putExtra("errorCode", response.body().getErrorCode());
                        intent.putExtra("errorMsg", response.body().getErrorMessage());
                        intent.putExtra("Key", ChangePassword.this.getIntent().getStringExtra("responseKey"));
                        intent.putExtra("Title", ChangePassword.this.getIntent().getStringExtra("Key"));
                        intent.putExtra("sessionId", new_password);
                        ChangePassword.this.startActivity(intent);
                        // Finishing removes this form from the back stack, so leaving the
                        // confirmation screen cannot return here.
                        ChangePassword.this.finish();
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
     * Builds the tips dialog from passwordTips. Each of the five tips whose value is not "0"
     * becomes one line, with that value between two string resources; for example, a length tip of
     * "8" reads tip_length_1, " 8 ", tip_length_2. The fixed symbols line and the closing message
     * are always appended. Nothing is shown while passwordTips is null.
     */
    private void buildTipsMessage() {
        StringBuilder tipsSt = new StringBuilder();
        if (passwordTips != null) {
            if (!passwordTips.getTip1().equals("0")) {
                tipsSt.append(getString(R.string.tip_length_1));
                tipsSt.append(" ");
                tipsSt.append(passwordTips.getTip1());
                tipsSt.append(" ");
                tipsSt.append(getString(R.string.tip_length_2));
                tipsSt.append("\n");
            }
            if (!passwordTips.getTip2().equals("0")) {
                tipsSt.append(getString(R.string.tip_capital_1));
                tipsSt.append(" ");
                tipsSt.append(passwordTips.getTip2());
                tipsSt.append(" ");
                tipsSt.append(getString(R.string.tip_capital_2));
                tipsSt.append("\n");
            }
            if (!passwordTips.getTip3().equals("0")) {
                tipsSt.append(getString(R.string.tip_digits_1));
                tipsSt.append(" ");
                tipsSt.append(passwordTips.getTip3());
                tipsSt.append(" ");
                tipsSt.append(getString(R.string.tip_digits_2));
                tipsSt.append("\n");
            }
            if (!passwordTips.getTip4().equals("0")) {
                tipsSt.append(getString(R.string.tip_small_1));
                tipsSt.append(" ");
                tipsSt.append(passwordTips.getTip4());
                tipsSt.append(" ");
                tipsSt.append(getString(R.string.tip_small_2));
                tipsSt.append("\n");
            }
            if (!passwordTips.getTip5().equals("0")) {
                tipsSt.append(getString(R.string.tip_symbols_1));
                tipsSt.append(" ");
                tipsSt.append(passwordTips.getTip5());
                tipsSt.append(" ");
                tipsSt.append(getString(R.string.tip_symbols_2));
                tipsSt.append("\n");
            }
            tipsSt.append(getString(R.string.tip_symbols));
            tipsSt.append("\n");
            tipsSt.append(getString(R.string.change_Password_Message));
            DialogUtils.showAlertDialog(this, tipsSt.toString());
        }
    }

    /**
     * Checks all three fields on every call rather than stopping at the first failure, so each
     * layout's error is either set or cleared. Focus ends on the last failing field because each
     * failure requests it in turn. The match check runs only when the confirmation is non-empty. A
     * null getText counts as filled.
     */
    private Boolean validateInputs() {
        Boolean isValid = true;

        if (currentPasswordInput.getText() != null && !(currentPasswordInput.getText().length() > 0)) {
            currentPasswordLayout.setError(getResources().getString(R.string.emptyCurrentPass));
            currentPasswordInput.setFocusable(true);
            currentPasswordInput.requestFocus();
            isValid = false;
        } else {
            currentPasswordLayout.setError(null);
        }

        if (newPasswordInput.getText() != null && !(newPasswordInput.getText().length() > 0)) {
            newPasswordLayout.setError(getResources().getString(R.string.emptyNewPass));
            newPasswordInput.setFocusable(true);
            newPasswordInput.requestFocus();
            isValid = false;
        } else {
            newPasswordLayout.setError(null);
        }

        if (confirmPasswordInput.getText() != null && !(confirmPasswordInput.getText().length() > 0)) {
            confirmPasswordLayout.setError(getResources().getString(R.string.emptyCPass));
            confirmPasswordInput.setFocusable(true);
            confirmPasswordInput.requestFocus();
            isValid = false;
        } else if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
            confirmPasswordLayout.setError(getResources().getString(R.string.diff_con));
            confirmPasswordInput.setFocusable(true);
            confirmPasswordInput.requestFocus();
            isValid = false;
        } else {
            confirmPasswordLayout.setError(null);
        }

        return isValid;
    }

    /**
     * Must run after setContentView; findViewById gives null for any id missing from the layout.
     */
    public final void bindViews() {
        currentPasswordInput = (TextInputEditText) findViewById(R.id.currentPasswordInput);
        newPasswordInput = (TextInputEditText) findViewById(R.id.newPasswordInput);
        confirmPasswordInput = (TextInputEditText) findViewById(R.id.confirmPasswordInput);
        currentPasswordLayout = (TextInputLayout) findViewById(R.id.currentPasswordLayout);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.newPasswordLayout);
        confirmPasswordLayout = (TextInputLayout) findViewById(R.id.confirmPasswordLayout);
        strengthText = (ITextView) findViewById(R.id.strengthText);
        strengthContainer = (LinearLayout) findViewById(R.id.strengthContainer);
        strengthBar = (ProgressBar) findViewById(R.id.strengthBar);
        tipsLink = (TextView) findViewById(R.id.passwordTips);
    }

    @Override
    public void onBackPressed() {
        // In the "outside" flow back does nothing, so the user has to complete the change; every
        // other flow goes back normally.
        if (!sourceFlow.equals("outside")) super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the locale each time the screen returns to the foreground, using the map
        // captured in onCreate.
        if (sessionMap != null && sessionMap.get("languageLocal") != null && !((String) sessionMap.get("languageLocal")).trim().equals("")) {
            if (((String) sessionMap.get("languageLocal")).contains("ar")) {
                LocaleHelper.setArabicLocale(this);
            } else {
                LocaleHelper.setDefaultLocale(this);
            }
        } else {
            LocaleHelper.setDefaultLocale(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same locale choice as onResume, made when the activity becomes visible.
        if (sessionMap != null && sessionMap.get("languageLocal") != null && !((String) sessionMap.get("languageLocal")).trim().equals("")) {
            if (((String) sessionMap.get("languageLocal")).contains("ar")) {
                LocaleHelper.setArabicLocale(this);
            } else {
                LocaleHelper.setDefaultLocale(this);
            }
        } else {
            LocaleHelper.setDefaultLocale(this);
        }
    }
}
