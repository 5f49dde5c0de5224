/*
 * Runs the login screen. onCreate wires the views, the keystore and the AES/CBC cipher, plus a
 * sign-in button that checks both fields and the remember checkbox before calling login. login
 * builds a LoginReqDT from the inputs, session data and device details, and hands the reply to
 * LoginResponseCallback, which reads and sets this page's fields through the static accessors.
 * onResume shows the fingerprint button only when permission, hardware, enrolled fingerprints and
 * the stored flag allow it. FingerprintClickListener then runs a BiometricPrompt whose success
 * logs in with credentials saved in the session. The static passwordInput and fingerprintButton
 * are shared by all instances, so onResume reassigns them and onDestroy clears only its own.
 */
package com.bratavik.mobile.home;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;
import crypto.CryptoHelper;
import app.menu.MainMenuActivity;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.LocaleHelper;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.bratavik.mobile.R;
import com.bratavik.mobile.main.TermsAndConditions;
import com.bratavik.mobile.ocr.OnboardingWelcome;
import com.bratavik.mobile.registration.UserRegistration;
import com.bratavik.ws.datatransfer.LoginReqDT;
import com.bratavik.ws.datatransfer.LoginRespDT;
import com.bratavik.ws.datatransfer.applicationinfo.AppInfoReq;
import com.bratavik.ws.datatransfer.applicationinfo.InformationRespDT;

import androidx.core.graphics.Insets;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

import biometric.BiometricCallback;
import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPage extends MainMenuActivity implements BiometricCallback {
    /**
     * Alias of the keystore key that the fingerprint listener passes to initCipher.
     */
    public static final String DEFAULT_KEY_NAME = "default_key";
    /**
     * Set in onCreate to the AndroidKeyStore instance; createKey and initCipher call load(null) on
     * it, so both need onCreate to have run first.
     */
    public static KeyStore keyStore;
    /**
     * AES generator from the AndroidKeyStore provider, set in onCreate and used only by createKey.
     */
    public static KeyGenerator keyGenerator;
    /**
     * Holds the last key createKey generated; createKey reads it back for the secure-hardware
     * check.
     */
    public static SecretKey secretKey;
    /**
     * AES/CBC/PKCS7 cipher built in onCreate. The same instance goes to the fingerprint listener,
     * where initCipher sets it to encrypt mode and the biometric prompt wraps it as its crypto
     * object.
     */
    public Cipher cipher = null;
    /**
     * Static, so LoginResponseCallback can clear it through getPasswordInput; one value is shared
     * by every LoginPage instance.
     */
    public static TextInputEditText passwordInput;
    public TextInputEditText usernameInput ;
    public ConfirmDialog biometricHelper;
    /**
     * Static and shared like passwordInput; createKey, which is static, hides it when the key is
     * not in secure hardware.
     */
    public static ImageButton fingerprintButton;
    /**
     * Set to "true" by LoginResponseCallback when the reply code is "0" or "1240".
     */
    public static String loggedIn;
    /**
     * Session map read in onCreate; onResume and login each read a fresh copy from SessionManager
     * instead of using this one.
     */
    public static HashMap user;
    /**
     * Filled from the login reply's customer number by LoginResponseCallback and read back there
     * when saving the session.
     */
    public String customerNumber;
    public String sessionNum;
    public CheckBox rememberCheckbox;
    public SessionManager session;
    public TextView errorText;
    /**
     * Null for a plain login; DialogConfirmClickListener sets it just before the retry that sends
     * it.
     */
    public String channelId=null;
    public LayoutInflater inflater;
    public BiometricPrompt.PromptInfo promptInfo;
    public BiometricPrompt biometricPrompt;
    public Executor executor;
    public String clientId;
    /**
     * Set together with clientId from the sign-in fields. The fingerprint path logs in with
     * session values and leaves both fields as they were, and the channel-ID retry in
     * DialogConfirmClickListener reads both.
     */
    public String password;
    /**
     * Filled by fetchAppInfo when its reply has error code "0"; the upgrade button of the update
     * dialog opens it.
     */
    public String appUrl;

    public LoginPage() {
        super(R.layout.login_page_);
    }

    // Static accessors used by the login callbacks and dialogs.
    public static String getCustomerNo(LoginPage page) {
        return page.customerNumber;
    }

    /**
     * Each setter here returns the value it stored.
     */
    public static String setCustomerNo(LoginPage page, String customerNo) {
        page.customerNumber = customerNo;
        return customerNo;
    }

    public static CheckBox getRememberCheckbox(LoginPage page) {
        return page.rememberCheckbox;
    }

    public static String setSessionNumber(LoginPage page, String sessionNumber) {
        page.sessionNum = sessionNumber;
        return sessionNumber;
    }

    public static Executor getExecutor(LoginPage page) {
        return page.executor;
    }

    public static Executor setExecutor(LoginPage page, Executor executor) {
        page.executor = executor;
        return executor;
    }

    public static BiometricPrompt getBiometricPrompt(LoginPage page) {
        return page.biometricPrompt;
    }

    public static BiometricPrompt setBiometricPrompt(LoginPage page, BiometricPrompt prompt) {
        page.biometricPrompt = prompt;
        return prompt;
    }

    public static BiometricPrompt.PromptInfo getPromptInfo(LoginPage page) {
        return page.promptInfo;
    }

    public static BiometricPrompt.PromptInfo setPromptInfo(LoginPage page, BiometricPrompt.PromptInfo info) {
        page.promptInfo = info;
        return info;
    }

    public static String getPassword(LoginPage page) {
        return page.password;
    }

    public static LayoutInflater getInflater(LoginPage page) {
        return page.inflater;
    }

    public static LayoutInflater setInflater(LoginPage page, LayoutInflater inflater) {
        page.inflater = inflater;
        return inflater;
    }

    public static String getChannelId(LoginPage page) {
        return page.channelId;
    }

    public static String setChannelId(LoginPage page, String channelId) {
        page.channelId = channelId;
        return channelId;
    }

    public static String getClientId(LoginPage page) {
        return page.clientId;
    }

    public static TextView getErrorText(LoginPage page) {
        return page.errorText;
    }

    /**
     * Reads the shared static field, so it returns the view of whichever LoginPage assigned it
     * last, or null after that page's onDestroy cleared it.
     */
    public static TextInputEditText getPasswordInput() {
        return passwordInput;
    }

    public static TextInputEditText getUsernameInput(LoginPage page) {
        return page.usernameInput;
    }

    public static String getAppUpdateUrl(LoginPage page) {
        return page.appUrl;
    }

    public static String setAppUpdateUrl(LoginPage page, String url) {
        page.appUrl = url;
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session read here goes into the static user field.
        session = new SessionManager(this);
        user = session.getSessionData();
        rememberCheckbox = findViewById(R.id.rememberCheckBox);
        passwordInput = findViewById(R.id.passwordInput);
        videoView.setVisibility(View.GONE);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.login_bg));
        // Each crypto lookup failure is rethrown unchecked, so the activity fails to start instead
        // of running without a keystore, generator or cipher.
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
        // This view opens registration with flag 2 and the online title; the regIdTxt case in
        // click uses flag 1.
        TextView register = findViewById(R.id._close);
        register.setOnClickListener(view -> {
            Intent intent = new Intent(LoginPage.this, UserRegistration.class);
            intent.putExtra("RegistrationFlag", 2);
            intent.putExtra("PageTitle", R.string.registration_online);
            startActivity(intent);
        });
        fingerprintButton = findViewById(R.id.fingerPrintImg);
        fingerprintButton.bringToFront();
        // Stays hidden until onResume has checked the device and session state.
        fingerprintButton.setVisibility(View.GONE);
        // The listener captures the cipher built above, so this line must come after the cipher
        // setup.
        fingerprintButton.setOnClickListener(new FingerprintClickListener(cipher, DEFAULT_KEY_NAME));
        errorText = findViewById(R.id.errorTxt);
        // Removing the extra keeps the signed-out alert from showing again when the same intent is
        // read later.
        if (getIntent().getBooleanExtra("sessionTimeout", false)) {
            getIntent().removeExtra("sessionTimeout");
            DialogUtils.showAlertDialog(this,getString(R.string.main_signed_out_));
        }
        usernameInput = findViewById(R.id.usernameInput);
        // Keeps the existing input type and turns off suggestions for the user name.
        usernameInput.setInputType(usernameInput.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_VARIATION_FILTER);
        // Touching the user name clears any earlier error; returning false lets the touch still
        // reach the field.
        usernameInput.setOnTouchListener((view, motionEvent) -> {
            errorText.setText("");
            return false;
        });
        Button btnSignIn = findViewById(R.id.btnSignIn);
        // Checks run in the order network, user name, password, remember checkbox, and only when
        // all pass does login run with no channel ID and login type "0". Example: with both fields
        // filled and the checkbox unticked, clientId and password are stored but only the
        // settings_selectSave_ message appears.
        btnSignIn.setOnClickListener(view -> {
            if (AppUtils.isNetworkAvailable(this)) {
                errorText.setTextSize(15);
                // requireNonNull throws if the field reports null text rather than an empty one.
                if (Objects.requireNonNull(usernameInput.getText()).toString().length() <= 0) {
                    errorText.setText(R.string.main_please_enter_userName_);
                    usernameInput.requestFocus();
                } else if (Objects.requireNonNull(passwordInput.getText()).toString().length() <= 0) {
                    errorText.setText(R.string.main_please_enter_password_);
                    passwordInput.requestFocus();
                } else {
                    clientId = usernameInput.getText().toString();
                    password = passwordInput.getText().toString();
                    if (!rememberCheckbox.isChecked()) {
                        errorText.setText(R.string.settings_selectSave_);
                    } else {
                        login(clientId, password, null,"0");
                    }
                }
            } else {
                DialogUtils.showInfoDialog(LoginPage.this);
            }
        });
        // Light appearance makes the status and navigation bar icons dark, to suit the login
        // background.
        WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);
        ConstraintLayout container = findViewById(R.id.homeMainLayout);
        // Pads the root layout by the system bar insets so content stays clear of the bars; the
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(container, (v, windowInsets) -> {
            Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
            return windowInsets;
        });
    }

    /**
     * Requests app information with data mode "14" and stores the returned text in appUrl when the
     * error code is "0". The non-cancelable progress dialog is dismissed on every outcome: a null
     * body, an exception, or a network failure.
     */
    public void fetchAppInfo() {
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(R.string.loading_));
        loadingDialog.show();
        AppInfoReq infoReq = new AppInfoReq();
        infoReq.setDataMode("14");
        // Language comes from the default locale here, whereas login takes it from the session's
        // languageLocal entry.
        infoReq.setLang(LocaleHelper.isArabic(Locale.getDefault()) ? "2" : "1");
        Call<InformationRespDT> repoCall = ApiClient.getInstance().createRestApi(LoginPage.this).retrieveMInfo(infoReq);
        repoCall.enqueue(new Callback<InformationRespDT>() {
            @Override
            public void onResponse(Call<InformationRespDT> call, Response<InformationRespDT> response) {
                try {
                    if (response.body() != null) {
                        // A null error code throws here and lands in the catch, which still
                        // dismisses the dialog.
                        if (response.body().getErrorCode().equals("0")) {
                            appUrl = response.body().getText();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } else {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                    // Covers a null body, which skips both branches above.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<InformationRespDT> call, Throwable t) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e("onFailure...", "getMessage:" + t.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another login page may have taken the shared fields since this one was created.
        passwordInput = findViewById(R.id.passwordInput);
        fingerprintButton = findViewById(R.id.fingerPrintImg);
        // A fresh session read, so a flag saved by a recent login counts here.
        HashMap<String, String> user = new SessionManager(this).getSessionData();
        // Each check below hides the button and returns. The button becomes visible only when
        // permission is granted, the hardware exists, a fingerprint is enrolled, and the session's
        // "false" entry is present and not "false" in any letter case.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            fingerprintButton.setVisibility(View.GONE);
            return;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        if (fingerprintManager != null) {
            if (!fingerprintManager.isHardwareDetected()) {
                fingerprintButton.setVisibility(View.GONE);
                return;
            }
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                fingerprintButton.setVisibility(View.GONE);
                return;
            }
            // Session entries keyed "false" are written by LoginResponseCallback as the first
            // saveSession argument.
            if(user.get("false")==null) {
                fingerprintButton.setVisibility(View.GONE);
                return;
            }
            if(Objects.requireNonNull(user.get("false")).equalsIgnoreCase("false")){
                fingerprintButton.setVisibility(View.GONE);
                return;
            }
            fingerprintButton.setVisibility(View.VISIBLE);
            new FingerprintClickListener(cipher, DEFAULT_KEY_NAME);
        } else {
            fingerprintButton.setVisibility(View.GONE);
            return;
        }
    }

    // Generates the keystore key for fingerprint login; hides the button when the key is not hardware-backed.
    public static void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        try {
            // load(null) prepares the AndroidKeyStore without reading any stream.
            keyStore.load(null);
            // The key serves both encryption and decryption with the CBC mode and PKCS7 padding of
            // the cipher built in onCreate, and it is usable only after user authentication.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // setInvalidatedByBiometricEnrollment exists only from API 24, so older devices keep
            // the platform default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
            }
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
            secretKey = keyGenerator.generateKey();
            SecretKeyFactory skf = SecretKeyFactory.getInstance(secretKey.getAlgorithm(), "AndroidKeyStore");
            // KeyInfo from the keystore's own factory reports whether the key lives in secure
            // hardware.
            KeyInfo keyInfo = (KeyInfo) skf.getKeySpec(secretKey, KeyInfo.class);
            if (!keyInfo.isInsideSecureHardware()) {
                if (fingerprintButton != null)
                    fingerprintButton.setVisibility(View.GONE);
                return;
            }
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException | InvalidKeySpecException e) {
            throw new RuntimeException(e);
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the keystore and sets the given cipher to encrypt with the key stored under keyName,
     * returning true. A key permanently invalidated, for example by a new biometric enrollment,
     * yields false, which FingerprintClickListener turns into the fingerprint-not-available alert.
     * Other keystore or key failures are rethrown unchecked.
     */
    public final boolean initCipher(Cipher cipher, String keyName) {
        try {
            Log.e("LoginPage", "initCipher: " );
            keyStore.load(null);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(keyName, null));
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Picks the action by the clicked view's id: regIdTxt opens registration with flag 1 and the
     * ID title, chatNow opens onboarding, and any other id does nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.regIdTxt:
                Intent intent = new Intent(this, UserRegistration.class);
                intent.putExtra("RegistrationFlag", 1);
                intent.putExtra("PageTitle", R.string.registration_ID);
                startActivity(intent);
                break;
            case R.id.chatNow:
                startActivity(new Intent(this, OnboardingWelcome.class));
                break;
        }
    }

    public void termsClick(View view) {
        startActivity(new Intent(this, TermsAndConditions.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {

    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    @Override
    public void onTooManyAttempts() {
        android.widget.Toast.makeText(getApplicationContext(), getString(R.string.tooManyAttempt_), android.widget.Toast.LENGTH_LONG).show();

    }

    @Override
    public void onAuthenticationFailed() {
        Toast.makeText(getApplicationContext(), getString(R.string.authenticationFailed_), Toast.LENGTH_LONG).show();
        // Stops whatever authentication biometricPrompt is running, so the user starts again from
        // the button.
        biometricPrompt.cancelAuthentication();

    }

    @Override
    public void onError(String error) {
        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onAuthenticationCancelled() {
        Toast.makeText(getApplicationContext(), getString(R.string.canceled_), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationRejected() {
        android.widget.Toast.makeText(getApplicationContext(), getString(R.string.authFailed_), android.widget.Toast.LENGTH_LONG).show();
    }


    /**
     * Logs in with the session's clientID and its cliPass value, Base64-decoded as UTF-8, using
     * login type "0" and no channel ID, the same way the prompt callback in
     * FingerprintClickListener does.
     */
    @Override
    public void onAuthenticationSuccessful() {
        String password;
        HashMap<String, String> user = new SessionManager(this).getSessionData();
        byte[] data = Base64.decode(user.get("cliPass"), Base64.DEFAULT);
        try {
            password = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            password = "";
        }
        login(user.get("clientID"),password,null,"0");
    }

    @Override
    public void onMultipleTries() {
        Toast.makeText(getApplicationContext(), getString(R.string.multiTries_), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNotSupported() {

    }



    /**
     * Click handler for the fingerprint button. With the remember checkbox ticked and initCipher
     * succeeding, it builds a BiometricPrompt on the main executor and authenticates with the
     * cipher as the crypto object, replacing the page's executor, biometricPrompt and promptInfo
     * on each click. An unticked checkbox shows the same message as the sign-in button, and a
     * failed cipher init shows the fingerprint-not-available alert.
     */
    public class FingerprintClickListener implements View.OnClickListener {
        public Cipher cipher;
        public String keyName;

        public FingerprintClickListener(Cipher cipher, String keyName) {
            this.cipher = cipher;
            this.keyName = keyName;
        }

        @Override
        public void onClick(View view) {
            if (!rememberCheckbox.isChecked()) {
                errorText.setText(R.string.settings_selectSave_);
            } else if (authenticateCipher(LoginPage.this, cipher, keyName)) {
                // The main executor runs the callbacks on the UI thread, so they can show toasts
                // and start login directly.
                executor = ContextCompat.getMainExecutor(LoginPage.this);
                biometricPrompt = new BiometricPrompt(LoginPage.this, executor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        Toast.makeText(getApplicationContext(), "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        Toast.makeText(getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // The cipher went to the prompt as its crypto object, so it works only
                        // once this authentication has unlocked its key.
                        try {
                            cipher.doFinal(keyName.getBytes());
                        } catch (GeneralSecurityException | IllegalStateException e) {
                            Toast.makeText(getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getApplicationContext(), "Authentication succeeded!", Toast.LENGTH_SHORT).show();
                        String password;
                        HashMap<String, String> user = new SessionManager(LoginPage.this).getSessionData();
                        byte[] data = Base64.decode(user.get("cliPass"), Base64.DEFAULT);
                        try {
                            password = new String(data, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            password = "";
                        }
                        // Uses the session values, not the input fields, so the page's clientId
                        // and password fields are left unchanged.
                        login(user.get("clientID"),password,null,"0");
                    }
                });
                // BiometricPrompt requires negative button text when device credentials are not
                // allowed; build() throws without it.
                promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.biometric_Login))
                        .setSubtitle("")
                        .setDescription(getString(R.string.cancel_))
                        .setNegativeButtonText(getString(R.string.negativeBtn_))
                        .build();
                biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
            } else {
                DialogUtils.showAlertDialog(LoginPage.this,getString(R.string.fingerprint_not_available));
            }
        }
    }

    /**
     * Static entry used by the inner listener; returns initCipher's result for the given page.
     */
    public static boolean authenticateCipher(LoginPage page, Cipher cipher, String keyName) {
        return page.initCipher(cipher, keyName);
    }

    /**
     * Shows a non-cancelable progress dialog and sends the newLoginAPI request asynchronously;
     * LoginResponseCallback dismisses the dialog and handles the reply. The session's
     * languageLocal must be present, or requireNonNull throws before the request is sent, and it
     * gives language "2" when it contains "ar", else "1".
     */
    public void login(String name, String pass,String channelId,String loginType) {
        HashMap<String, String> user = new SessionManager(this).getSessionData();
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(R.string.loading_));
        loadingDialog.show();
        LoginReqDT req = new LoginReqDT();
        req.setLang(Objects.requireNonNull(user.get("languageLocal")).contains("ar") ? "2" : "1");

        // Client ID and password are passed through CryptoHelper.encode as platform-charset bytes
        // and sent as Strings.
        req.setClientId(new String(CryptoHelper.encode(name.getBytes())));

        req.setPassword(new String(CryptoHelper.encode(pass.getBytes())));

        // The device name is the ANDROID_ID; the session's DeviceNAme, when non-empty, goes
        // alongside it as the old device name.
        req.setDeviceName(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        req.setBrand(Build.BRAND);
        req.setSerialDevice(Build.SERIAL);
        req.setWsMethod("login/newLoginAPI");
        req.setOsRelease(Build.VERSION.RELEASE);
        req.setModel(Build.MODEL);
        req.setChannelId(channelId);
        // Optional fields are set only for non-null, non-empty session values.
        if (user.get("DeviceNAme")!=null&&! Objects.requireNonNull(user.get("DeviceNAme")).equals(""))
            req.setDeviceNameOld(Objects.requireNonNull(user.get("DeviceNAme")));
        if (user.get("Token")!=null&&! Objects.requireNonNull(user.get("Token")).equals(""))
            req.setBioToken(Objects.requireNonNull(user.get("Token")).replaceAll("=", ""));
        Log.e("LoginPage", "login: request"+req.toString() );
        Call<LoginRespDT> repoCall = ApiClient.getInstance().createRestApi(LoginPage.this).newLoginAPI(req);
        // The callback gets this session snapshot plus the plain name and password, which it uses
        // to match stored biometric entries and save the new session.
        repoCall.enqueue(new LoginResponseCallback(this, user, name, pass, loadingDialog));
    }

    @Override
    protected void onDestroy() {
        // Clears the shared statics only while they still point at this instance's views, so
        // destroying an older page leaves a newer page's views in place.
        if (passwordInput == findViewById(R.id.passwordInput)) {
            passwordInput = null;
        }
        if (fingerprintButton == findViewById(R.id.fingerPrintImg)) {
            fingerprintButton = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and opens Home.
        startActivity(new Intent(this,Home.class));
    }
}
