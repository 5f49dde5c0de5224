/*
 * Base screen for biometric pages. onCreate sets the locale from session data and inflates a
 * shared template with a toolbar and five bottom navigation buttons. It then inflates the
 * subclass's layout, passed to the constructor, into a container and looks up that layout's input,
 * image and action views. Each navigation button animates, marks itself selected and starts
 * another screen; the transfer button first makes a blocking client-authority request, and its
 * result picks the menu entries. Touches restart a shared inactivity timer, biometric callback
 * events appear as toasts, and buildDeviceId builds a fixed-width device identifier.
 */
package com.bratavik.mobile.design;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.InactivityTimer;
import app.util.LocaleHelper;
import app.util.SessionManager;

import biometric.ConfirmDialog;
import biometric.TemplateCallback;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.dashboard.OptionsMenu;
import com.bratavik.mobile.deposit.OpenTimeDeposit;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import androidx.core.graphics.Insets;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BiometricTemplateActivity extends AppCompatActivity implements TemplateCallback {

    /**
     * Views filled in by onCreate; the ones after rootLayout are looked up after the subclass
     * layout is inflated, so they stay null if that layout lacks the matching ids.
     */
    public ConstraintLayout rootLayout;
    public LinearLayout container;
    public ImageView imageView;
    public ImageButton actionButton;
    public TextInputLayout inputLayout;
    public TextInputEditText inputField;

    public int layoutResId;
    public int titleResId;

    /**
     * Set by subclasses; onTooManyAttempts calls cancel on it, so it must be assigned before that
     * callback can fire.
     */
    public ConfirmDialog presenter;
    public Toolbar toolbar;
    /**
     * Id of the button last tapped; it starts at 0 (accounts) and DeselectButtons skips it.
     */
    public int selectedButtonId;
    /**
     * Passed unchanged to the main menu screen as the "warningFlag" extra through getWarningFlag.
     */
    public String warningFlag = "3";
    public HashMap preferences;
    /**
     * Written only by checkClientAuthority: index 0 holds the error code, or "0" when the server
     * sent none, and index 1 holds the error message.
     */
    public String[] clientAuthorityResult;

    public Button accountsButton;
    public Button transferButton;
    public Button depositButton;
    public Button billsButton;
    public Button mainMenuButton;

    /**
     * layoutResId is inflated into the template's content area and titleResId becomes the toolbar
     * title, both during onCreate.
     */
    public BiometricTemplateActivity(int layoutResId, int titleResId) {
        this.layoutResId = layoutResId;
        this.titleResId = titleResId;
    }

    /**
     * Sends the session's language, client id and customer number with the function name, and
     * waits on the calling thread until the response arrives. Returns true only when a body came
     * back; a null body or any exception (printed) gives false, leaving clientAuthorityResult as a
     * fresh array of two nulls or as it was.
     */
    private boolean checkClientAuthority(String functionName) {
        SessionManager sessionManager = new SessionManager(BiometricTemplateActivity.this);
        HashMap userDetails = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(BiometricTemplateActivity.this);
        RequestCommonDT requestCommonDT = new RequestCommonDT();
        requestCommonDT.setLang((String) userDetails.get("language"));
        requestCommonDT.setClientId((String) userDetails.get("clientID"));
        requestCommonDT.setCustomerNo((String) userDetails.get("customerNumber"));
        requestCommonDT.setFunctionName(functionName);

        requestCommonDT = apiClient.buildRequest(requestCommonDT, "clientAuthority/getClientAuthorityN", functionName);

        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(BiometricTemplateActivity.this).getClientAuthorityN(requestCommonDT);

        try {
            // execute() is the synchronous Retrofit call, so the caller is blocked until the reply
            // or a failure.
            Response<ResponseCommonDT> response = call.execute();
            clientAuthorityResult = new String[2];
            if (response.body() != null) {
                clientAuthorityResult[0] = response.body().getErrorCode() == null ? "0" : response.body().getErrorCode();
                clientAuthorityResult[1] = response.body().getErrorMessage();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Relies on the ids 0 to 4 given to the buttons in onCreate. For example, tapping bills sets
     * selectedButtonId to 1, so ids 0, 2, 3 and 4 are unselected and the caller then selects bills
     * itself.
     */
    public void DeselectButtons() {
        for (int i = 0; i < 5; i++) {
            if (selectedButtonId != i)
                findViewById(i).setSelected(false);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Session data read once here; onResume reuses this map and does not read it again.
        preferences = new SessionManager(this).getSessionData();
        String lang = (String) preferences.get("languageLocal");
        // A missing "languageLocal" entry throws NullPointerException here, before any view is
        // created.
        Objects.requireNonNull(lang);
        if (!lang.contains("ar")) {
            LocaleHelper.setDefaultLocale(BiometricTemplateActivity.this);
        } else {
            LocaleHelper.setArabicLocale(BiometricTemplateActivity.this);
        }
        // The locale is applied above, before the template layout is inflated.
        setContentView(R.layout.base_template_);

        rootLayout = findViewById(R.id.root_layout);
        rootLayout.bringToFront();

        accountsButton = findViewById(R.id.accountsButton);
        transferButton = findViewById(R.id.transferButton);
        depositButton = findViewById(R.id.depositButton);
        billsButton = findViewById(R.id.billsButton);
        mainMenuButton = findViewById(R.id.mainmenuButton);

        toolbar = findViewById(R.id.Toolbar);
        if (toolbar != null) {
            ITextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(titleResId);
            toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
            // Null or blank languageLocal falls back to the default locale.
            if (preferences != null && preferences.get("languageLocal") != null && !((String) preferences.get("languageLocal")).trim().equals("")) {
                String toolBarLang = (String) preferences.get("languageLocal");
                Objects.requireNonNull(toolBarLang);
                if (toolBarLang.contains("ar")) {
                    LocaleHelper.setArabicLocale(BiometricTemplateActivity.this);
                } else {
                    LocaleHelper.setDefaultLocale(BiometricTemplateActivity.this);
                }
            } else {
                LocaleHelper.setDefaultLocale(BiometricTemplateActivity.this);
            }
            // The toolbar's back arrow acts like the system back button.
            toolbar.setNavigationOnClickListener(v -> BiometricTemplateActivity.this.onBackPressed());
        }


        WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Asks for dark status and navigation bar icons, suited to light bar backgrounds.
        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);

        ConstraintLayout mainLayout = findViewById(R.id.mainLayout);
        // Pads mainLayout by the system bar insets so content stays clear of the bars; the insets
        // are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (view, windowInsets) -> {
            Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);

            return windowInsets;
        });


        // Button ids double as the indices that DeselectButtons walks through.
        accountsButton.setId(0);
        billsButton.setId(1);
        depositButton.setId(2);
        transferButton.setId(3);
        mainMenuButton.setId(4);

        // Starts the grow-from-centre animation, moves the selection to this button, then opens
        // the accounts dashboard with CLEAR_TOP and NEW_TASK.
        accountsButton.setOnClickListener(v -> {
            Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            animation.setDuration(350);
            animation.setFillAfter(true);
            accountsButton.startAnimation(animation);

            selectedButtonId = accountsButton.getId();
            DeselectButtons();
            accountsButton.setSelected(true);
            Intent i = new Intent(BiometricTemplateActivity.this, AccountsDashboard.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(i);
        });


        billsButton.setOnClickListener(v -> {
            selectedButtonId = billsButton.getId();
            DeselectButtons();
            billsButton.setSelected(true);

            Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(350);
            animation.setFillAfter(true);
            billsButton.startAnimation(animation);

            // Icons line up by index with the entries of bills_array in OptionsMenu; the "BILLS"
            // indicator names which menu it is.
            int[] icons = {R.drawable.ic_bills, R.drawable.ic_services, R.drawable.ic_info, R.drawable.ic_bills};
            String[] titles = getResources().getStringArray(R.array.bills_array);

            Intent i = new Intent(BiometricTemplateActivity.this, OptionsMenu.class);
            i.putExtra("icons", icons);
            i.putExtra("titles", titles);
            i.putExtra("indicator", "BILLS");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(i);
        });


        // Unlike the other buttons, this starts the deposit screen without CLEAR_TOP or NEW_TASK
        // flags.
        depositButton.setOnClickListener(v -> {
            selectedButtonId = depositButton.getId();
            DeselectButtons();
            depositButton.setSelected(true);

            Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(350);
            animation.setFillAfter(true);
            depositButton.startAnimation(animation);

            Intent i = new Intent(BiometricTemplateActivity.this, OpenTimeDeposit.class);
            startActivity(i);
        });


        transferButton.setOnClickListener(v -> {
            selectedButtonId = transferButton.getId();
            DeselectButtons();
            transferButton.setSelected(true);
            String[] titles = null;
            int[] icons = null;
            Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(350);
            animation.setFillAfter(true);
            transferButton.startAnimation(animation);
            // On success, error code "0" selects the five-entry menu and any other code selects
            // the three-entry one. Each icons array must line up index by index with its titles
            // array.
            if (!checkClientAuthority("M11CAS10")) {
                // With no valid answer an error dialog is shown and no screen is started; the
                // button remains selected.
                DialogUtils.showErrorDialog(BiometricTemplateActivity.this, BiometricTemplateActivity.this.getString(R.string.noAuth));
                return;
            } else {
                if (clientAuthorityResult[0].equals("0")) {
                    icons = new int[]{R.drawable.ic_into, R.drawable.ic_transfer_within, R.drawable.ic_out, R.drawable.ic_local_transfer, R.drawable.ic_transfer_within};
                    titles = getResources().getStringArray(R.array.transfer_arrayNotlimited);
                } else {
                    icons = new int[]{R.drawable.ic_into, R.drawable.ic_transfer_within, R.drawable.ic_out};
                    titles = getResources().getStringArray(R.array.transfer_array);
                }
            }
            Intent i = new Intent(BiometricTemplateActivity.this, OptionsMenu.class);
            i.putExtra("icons", icons);
            i.putExtra("titles", titles);
            i.putExtra("indicator", "transfer");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(i);
        });


        // Seven icons are sent with mainmenu_array; OptionsMenu pairs them with the titles by
        // index.
        mainMenuButton.setOnClickListener(v -> {
            selectedButtonId = mainMenuButton.getId();
            DeselectButtons();
            mainMenuButton.setSelected(true);

            Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(350);
            animation.setFillAfter(true);
            mainMenuButton.startAnimation(animation);

            String[] titles = getResources().getStringArray(R.array.mainmenu_array);
            Intent i = new Intent(BiometricTemplateActivity.this, OptionsMenu.class);
            i.putExtra("icons", new int[]{R.drawable.ic_main_my_cash, R.drawable.ic_main_my_cash,
                    R.drawable.ic_main_card, R.drawable.ic_main_my_account, R.drawable.ic_main_service
                    , R.drawable.ic_main_settings
                    , R.drawable.ic_main_logout});
            i.putExtra("titles", titles);
            i.putExtra("indicator", "mainMenu");
            i.putExtra("warningFlag", getWarningFlag());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        });

        ViewGroup containerLayout = findViewById(R.id.common_include_fl);

        // The subclass layout is placed in common_include_fl, so the ids looked up below must come
        // from that layout.
        View.inflate(this, layoutResId, containerLayout);

        inputField = findViewById(R.id.inputField);
        inputLayout = findViewById(R.id.inputLayout);
        imageView = findViewById(R.id.imageView);
        container = findViewById(R.id.bioA14);
        actionButton = findViewById(R.id.actionButton);
        // Logged at error level on every creation.
        Log.e("BIOTemplateManger", "onCreate: here");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the locale each time the screen returns to the front, using the preferences
        // map from onCreate; a null entry throws NullPointerException as it does there.
        String lang = (String) preferences.get("languageLocal");
        Objects.requireNonNull(lang);
        if (!lang.contains("ar")) {
            LocaleHelper.setDefaultLocale(BiometricTemplateActivity.this);
        } else {
            LocaleHelper.setArabicLocale(BiometricTemplateActivity.this);
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        if (toolbar != null) {
            ITextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(title);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        InactivityTimer.getInstance(BiometricTemplateActivity.this).restartTimer();
        return handled;
    }


    public String getWarningFlag() {
        return warningFlag;
    }

    @Override
    public void onBiometricError() {
        // Each biometric callback shows a long toast using the application context.
        Toast.makeText(getApplicationContext(), getString(R.string.bio_error), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onTooManyAttempts() {
        Toast.makeText(getApplicationContext(), getString(R.string.bio_too_many_tries), Toast.LENGTH_LONG).show();
        // After the toast, the confirmation dialog is closed.
        presenter.cancel();
    }

    @Override
    public void onErrorMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBiometricLockout() {
        Toast.makeText(getApplicationContext(), getString(R.string.bio_lockout), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onPermanentLockout() {
        Toast.makeText(getApplicationContext(), getString(R.string.bio_lockout_permanent), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onNotRecognized() {
        Toast.makeText(getApplicationContext(), getString(R.string.bio_not_recognized), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onAuthenticationSuccessful() {
    }

    // Fixed-width identifier: marker, Android ID fitted to 100 chars, brand fitted to 40 chars.
    public String buildDeviceId() {
        // Android ID from the secure settings provider; each part is cut to its width when at
        // least that long, then given to AppUtils.padLeft with that width and a space.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        int deviceId_l = 100;
        int deviceModel_l = 40;
        // For example, a 120-character ID keeps its first 100 characters, while a 16-character ID
        // is passed to padLeft unchanged.
        if (androidId.length() >= deviceId_l) {
            androidId = androidId.substring(0, deviceId_l);
        }
        androidId = AppUtils.padLeft(androidId, deviceId_l, " ");

        // The brand is used as the model part; one of 50 characters keeps its first 40.
        String buildData = Build.BRAND;
        String deviceModel = buildData;
        if (buildData.length() >= deviceModel_l) {
            deviceModel = deviceModel.substring(0, deviceModel_l);
        }
        deviceModel = AppUtils.padLeft(deviceModel, deviceModel_l, " ");
        // The constant marker comes first, then the ID part and then the brand part.
        return "#*APP!--BIO--!KEY*#" + androidId + deviceModel;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    }
}
