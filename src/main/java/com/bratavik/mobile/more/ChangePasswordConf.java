/*
 * Shows the server's message after a successful password change and saves the result into the
 * session when the user leaves. Both the OK button and back go through onBackPressed, which
 * rewrites the stored session and then opens AccountsDashboard on a cleared task. The stored login
 * password is replaced with the Base64 of the new one only when "Title" is "login". As set by
 * ChangePassword, "Key" carries the originating flow and "Title" carries the password kind.
 */
package com.bratavik.mobile.more;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.InactivityTimer;
import app.util.LocaleHelper;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;

public class ChangePasswordConf extends AppCompatActivity {

    public SessionManager sessionManager;
    public HashMap sessionMap;
    /**
     * Both come from the launching intent in onCreate; sessionId holds the new password and is
     * encoded in onBackPressed.
     */
    public String errorCode, sessionId;
    public IButton okButton;
    public TextView messageView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch restarts the inactivity timer after normal dispatch.
        boolean handled = super.dispatchTouchEvent(ev);
        InactivityTimer.getInstance(this).restartTimer();
        return handled;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the session save and navigation below still run
        // after it.
        super.onBackPressed();

        SessionManager sessionManager = new SessionManager(getApplicationContext());
        HashMap map = sessionManager.getSessionData();

        // Encode the Session id
        String encodedSessionID;
        // Stays empty only if the UTF-8 conversion throws.
        byte[] data = new byte[0];
        try {
            data = sessionId.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only a new login password replaces the stored one (fingerprint login sends it).
        encodedSessionID = "login".equals(getIntent().getStringExtra("Title"))
                ? Base64.encodeToString(data, Base64.DEFAULT) : (String) map.get("cliPass");

        // The value stored under the key "false" is passed as the first argument, or the literal
        // "false" when that entry is absent.
        String fcmToken = map.get("false") != null ? (String) map.get("false") : "false";

        // Language is saved as "2" when languageLocal contains "ar", and as "1" otherwise.
        String language = ((String) map.get("languageLocal")).contains("ar") ? "2" : "1";
        // Every other session field is written back from the current map; the two biometric
        // entries become empty strings when absent.
        sessionManager.saveSession(fcmToken,

                language, (String) map.get("customerNumber"), (String) map.get("clientID"), encodedSessionID, (String) map.get("branchCode"), (String) map.get("clientName"), (String) map.get("SessionNum"), (String) map.get("lastLoginDate"), map.get("TransfersBiometric") == null ? "" : (String) map.get("TransfersBiometric"), map.get("BiometricToken") == null ? "" : (String) map.get("BiometricToken"), (String) map.get("DeviceNAme"), (String) map.get("bioClientName"), (String) map.get("Token"));


        // Both branches open the dashboard on a cleared task; only the "outside" flow adds
        // fromLoginPage set to true.
        if (getIntent().getStringExtra("Key").equals("outside")) {
            Intent i = new Intent(ChangePasswordConf.this, AccountsDashboard.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("fromLoginPage", true);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(ChangePasswordConf.this, AccountsDashboard.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_conf);

        sessionManager = new SessionManager(this);
        sessionMap = sessionManager.getSessionData();

        HashMap map = sessionManager.getSessionData();

        if (map != null && map.get("languageLocal") != null && !((String) map.get("languageLocal")).trim().equals("")) {
            if (((String) map.get("languageLocal")).contains("ar")) {
                LocaleHelper.setArabicLocale(ChangePasswordConf.this);
            } else {
                LocaleHelper.setDefaultLocale(ChangePasswordConf.this);
            }
        } else {
            LocaleHelper.setDefaultLocale(ChangePasswordConf.this);
        }

        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey));

        Toolbar toolbar = findViewById(R.id.mainToolbar);
        toolbar.setVisibility(View.VISIBLE);
        ITextView toolbarTitle = (ITextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);

        WindowInsetsControllerCompat barsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        barsController.setAppearanceLightStatusBars(true);
        barsController.setAppearanceLightNavigationBars(true);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) findViewById(R.id.clBackgroundMain), (v, insets) -> {
            Insets statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(statusBarsInsets.left, statusBarsInsets.top, statusBarsInsets.right, statusBarsInsets.bottom);
            return insets;
        });

        // Title holds ChangePassword's Key, so it picks the same two toolbar titles; any other
        // value keeps the layout default.
        switch (getIntent().getStringExtra("Title")) {
            case "login":
                toolbarTitle.setText(R.string.change_password);
                break;
            case "transfer":
                toolbarTitle.setText(R.string.change_transfer_password);
                break;
        }

        errorCode = getIntent().getStringExtra("errorCode");
        sessionId = getIntent().getStringExtra("sessionId");
        String errorMsg = getIntent().getStringExtra("errorMsg");

        okButton = findViewById(R.id.okButton);
        messageView = findViewById(R.id.messageView);

        // Codes "0" and "14" switch the message to medium text and the button to the continue
        // label; other codes keep the layout's defaults.
        if (errorCode.equals("0") || errorCode.equals("14")) {
            messageView.setTextAppearance(this, R.style.Widget_AppCompat_TextView_Medium);
            okButton.setText(R.string.json_continue);
        }
        messageView.setText(errorMsg);

        // OK goes through onBackPressed, so both exits save the session and open the dashboard.
        okButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the locale on every resume, using the map read in onCreate.
        if (sessionMap != null && sessionMap.get("languageLocal") != null && !((String) sessionMap.get("languageLocal")).trim().equals("")) {
            if (((String) sessionMap.get("languageLocal")).contains("ar")) {
                LocaleHelper.setArabicLocale(ChangePasswordConf.this);
            } else {
                LocaleHelper.setDefaultLocale(ChangePasswordConf.this);
            }
        } else {
            LocaleHelper.setDefaultLocale(ChangePasswordConf.this);
        }
    }
}
