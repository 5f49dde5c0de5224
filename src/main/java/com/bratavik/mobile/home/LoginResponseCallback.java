/*
 * Handles the newLoginAPI reply for a LoginPage. Codes "0" and "1240" mark the user logged in,
 * save the session through one of three saveSession calls chosen by the stored bioClientName, then
 * open the dashboard or ChangePassword and finish the page. Codes "5522" and "55555" open a
 * channel-ID dialog whose confirm button, wired by DialogShowListener to
 * DialogConfirmClickListener, retries the login. Code "5500" shows an update prompt, and any other
 * code shows its message. Both the normal end of onResponse and onFailure dismiss the progress
 * dialog and clear the input fields.
 */
package com.bratavik.mobile.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import loginstate.LoginStateUtils;
import app.util.DialogUtils;
import app.util.InactivityTimer;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.more.ChangePassword;
import com.bratavik.ws.datatransfer.LoginRespDT;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginResponseCallback implements Callback<LoginRespDT> {
    /**
     * Session snapshot taken by login before the request, so values saved while handling this
     * reply are not seen here.
     */
    public final HashMap<String, String> user;
    public final LoginPage loginPage;
    public final String clientId;
    /**
     * Plain password as typed or decoded; it is Base64-encoded before being saved.
     */
    public final String password;
    public final ProgressDialog loadingDialog;

    public LoginResponseCallback(LoginPage context, HashMap<String, String> user, String clientId, String password, ProgressDialog progressDialog) {
        loginPage = context;
        this.user = user;
        this.clientId = clientId;
        this.password = password;
        loadingDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<LoginRespDT> call, Response<LoginRespDT> response) {
        try {
            if (response.body() != null) {
                SessionManager session = new SessionManager(loginPage);
                switch (response.body().getErrorCode()) {
                    case "0":
                    case "1240":
                        Log.e("LoginPage", "onResponse: "+response.body() );
                        LoginPage.loggedIn = "true";
                        LoginPage.setCustomerNo(loginPage,response.body().getCustomerNo());
                        String branch = response.body().getBranchCode();
                        LoginPage.setSessionNumber(loginPage,response.body().getSesstionNum());
                        String date = response.body().getLastLoginDate() == null
                                ? "" : response.body().getLastLoginDate();
                        // bio defaults to "false" and takes the stored "false" entry only when the
                        // stored clientID equals this login's client ID, ignoring case. For
                        // example, stored "ABC123" and typed "abc123" keep the stored flag, while
                        // a different user starts from "false".
                        String bio = "false";
                        if((user.get("clientID")!=null)) {
                            if(Objects.requireNonNull(user.get("clientID")).equalsIgnoreCase((clientId)))
                            bio = user.get("false");
                        }
                        // Example: "pw" is saved as "cHc=" followed by a newline, since DEFAULT
                        // wraps its output.
                        String finalPass = Base64.encodeToString(password.getBytes("UTF-8"),
                                Base64.DEFAULT);
                        Log.e("LoginPage", "onResponse: user.get(SessionManager.BIO_CLI_NAME)"+user.get("bioClientName") );
                        // Three save variants, all with the client ID upper-cased. If the stored
                        // bioClientName matches this client ID ignoring case, the
                        // TransfersBiometric setting is kept and the reply's bio token, with '='
                        // removed, fills both token slots. If bioClientName differs,
                        // TransfersBiometric is saved empty and the stored Token is kept. If there
                        // is no bioClientName, "false" and the stored BiometricToken are saved.
                        if((user.get("bioClientName")!=null)) {
                            if (user.get("bioClientName").equalsIgnoreCase((clientId))) {
                                Log.e("LoginPage", "onResponse: user.get(SessionManager.CLI_NAME).equalsIgnoreCase(cliId)" + user.get("bioClientName").equalsIgnoreCase((clientId)));
                                session.saveSession(bio, Objects.requireNonNull(user.get("languageLocal")).contains("ar") ? "2" : "1", LoginPage.getCustomerNo(loginPage),
                                        clientId.toUpperCase(), finalPass, branch, response.body().getUserName(), response.body().getSesstionNum(), date,
                                        user.get("TransfersBiometric"),response.body().getBioToken().replaceAll("=", ""), Settings.Secure.getString(loginPage.getContentResolver(), Settings.Secure.ANDROID_ID),
                                        user.get("bioClientName"), response.body().getBioToken().replaceAll("=", ""));
                            } else {
                                Log.e("LoginPage", "onResponse: Else1");
                                session.saveSession(bio, Objects.requireNonNull(user.get("languageLocal")).contains("ar") ? "2" : "1", LoginPage.getCustomerNo(loginPage),
                                        clientId.toUpperCase(), finalPass, branch, response.body().getUserName(), response.body().getSesstionNum(), date,
                                        "", null, Settings.Secure.getString(loginPage.getContentResolver(), Settings.Secure.ANDROID_ID),
                                        user.get("bioClientName"), user.get("Token"));
                            }
                        }else{
                            Log.e("LoginPage", "onResponse: Else" );
                            session.saveSession(bio, Objects.requireNonNull(user.get("languageLocal")).contains("ar") ? "2" : "1", LoginPage.getCustomerNo(loginPage),
                                    clientId.toUpperCase(), finalPass, branch, response.body().getUserName(), response.body().getSesstionNum(), date,
                                    "false", user.get("BiometricToken"),Settings.Secure.getString(loginPage.getContentResolver(), Settings.Secure.ANDROID_ID),
                                    user.get("bioClientName"), user.get("Token"));
                        }
                        // Only code "0" dismisses here and opens the dashboard with fromLoginPage
                        // set; "1240" opens ChangePassword instead. Both codes then finish the
                        // page, save the login state and get the inactivity timer instance.
                        if (response.body().getErrorCode().equals("0")) {
                            loadingDialog.dismiss();
                            Intent intent = new Intent(loginPage, AccountsDashboard.class);
                            Log.e("LoginPage", "onResponse: fromLoginPage in the login"+response.body() );
                            intent.putExtra("fromLoginPage", true);
                            loginPage.startActivity(intent);

                        }
                        if (response.body().getErrorCode().equals("1240")) {
                            Intent intent = new Intent(loginPage, ChangePassword.class);
                            intent.putExtra("responseKey", "outside");
                            intent.putExtra("Key", "login");
                            intent.putExtra("sessionId",  LoginPage.getPassword(loginPage));
                            intent.putExtra("changePasswordFlag", true);
                            loginPage.startActivity(intent);

                        }
                        loginPage.finish();
                        LoginStateUtils.saveLoginState(loginPage);
                        InactivityTimer.getInstance(loginPage);
                        break;

                    // Builds the channel-ID dialog from password_dialog, reusing its password
                    // field for the entry with the channel_id hint, and shows a help button that
                    // explains the verification code.
                    case "5522":
                    case "55555":
                        LoginPage.setInflater(loginPage, (LayoutInflater) loginPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                        View dialog = LoginPage.getInflater(loginPage).inflate(R.layout.password_dialog, null);
                        TextInputLayout layout = dialog.findViewById(R.id.inputTextLayout);
                        TextInputEditText text = dialog.findViewById(R.id.password);
                        ImageButton question = dialog.findViewById(R.id.question);
                        layout.setHint(loginPage.getResources().getString(R.string.channel_id));
                        question.setVisibility(View.VISIBLE);
                        question.setOnClickListener(v -> {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(loginPage);
                            builder2.setTitle(R.string.verification_code);
                            builder2.setMessage(R.string.channelid_message);
                            builder2.setNegativeButton(R.string.close, (dialog1, which) -> dialog1.cancel());
                            builder2.show();
                        });
                        // The button handlers here are empty because DialogShowListener replaces
                        // the positive button's click listener once the dialog shows, so an empty
                        // entry leaves the dialog open instead of dismissing it.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(loginPage);
                        builder1.setTitle(R.string.login)
                                .setMessage(R.string.please_enter_2factor)
                                .setView(dialog)
                                .setPositiveButton(android.R.string.yes, (dialog12, whichButton) -> {
                                })
                                .setNegativeButton(android.R.string.no, (dialog1, which) -> {
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert);
                        AlertDialog alertDialog = builder1.create();
                        // Must be set before show(), since the dialog's buttons only exist once it
                        // is shown.
                        alertDialog.setOnShowListener(new DialogShowListener(this,text,response,layout,alertDialog));
                        alertDialog.show();

                        break;

                    case "5500":
                        // fetchAppInfo replies asynchronously, so appUrl is filled only when its
                        // reply arrives; the upgrade button reads it at click time.
                        loginPage.fetchAppInfo();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(loginPage);
                        builder.setTitle(Html.fromHtml("&nbsp;") + loginPage.getResources().getString(R.string.update));
                        builder.setMessage(response.body().getErrorMessage());
                        // Not cancelable, so only its buttons close it; upgrade opens the URL in a
                        // browser and finishes the page.
                        builder.setCancelable(false)
                                .setPositiveButton(loginPage.getResources().getString(R.string.main_upgrade_), (dialogInterface, which) -> {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(LoginPage.getAppUpdateUrl(loginPage)));
                                    loginPage.startActivity(browserIntent);
                                    loginPage.finish();
                                }).setNegativeButton(loginPage.getResources().getString(R.string.negativeBtn_), (dialogInterface, id) -> {
                        });
                        builder.show();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        break;

                    default:
                        // Falls back to the raw error code when the reply has no message.
                        String message = response.body().getErrorMessage() == null
                                ? response.body().getErrorCode() : response.body().getErrorMessage();
                        LoginPage.getErrorText(loginPage).setText(message);
                }
            } else {
                Log.e("Else...", "Else ...");
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            // Dismisses on the paths that did not dismiss earlier, including the default case, the
            // channel-ID case and code "1240".
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Runs after every reply, including success, where the page has just been finished.
            LoginPage.getPasswordInput().setText("");
            LoginPage.getUsernameInput(loginPage).setText("");
            LoginPage.getUsernameInput(loginPage).requestFocus();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<LoginRespDT> call, Throwable t) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Log.e("LoginPage", "onFailure:" + t.getMessage());
        DialogUtils.showErrorDialog(loginPage,
                loginPage.getString(R.string.server_issue));
        LoginPage.getPasswordInput().setText("");
        LoginPage.getUsernameInput(loginPage).setText("");
        LoginPage.getUsernameInput(loginPage).requestFocus();
    }

    /**
     * Carries the channel-ID dialog, its field and layout, and this callback to
     * DialogConfirmClickListener, which reaches the LoginPage through callback.loginPage.
     */
    static class DialogShowListener implements DialogInterface.OnShowListener {
        final AlertDialog dialog;
        final TextInputEditText text;
        final TextInputLayout layout;
        final LoginResponseCallback callback;


        public DialogShowListener(LoginResponseCallback loginResponseCallback, TextInputEditText editText, Response<LoginRespDT> response, TextInputLayout textInputLayout, AlertDialog alertDialog) {
            this.text = editText;
            this.layout = textInputLayout;
            this.dialog = alertDialog;
            this.callback= loginResponseCallback;

        }

        @Override
        public void onShow(DialogInterface dialog) {
            Button positive = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setOnClickListener(new DialogConfirmClickListener(this));
        }
    }
}
