/*
 * Builds a shared screen frame for tabbed activities. onCreate inflates a common layout with a
 * bottom tab bar and two toolbars, pads it for the system bars, highlights the tab named by
 * tabName and applies the stored language, then inflates the subclass's own layout (layoutResId)
 * into the content area. Subclasses pass their layout, title and mode through one of the
 * constructors. Four of the tab buttons call loadAppInfo with a data mode; it fetches application
 * info over Retrofit, keeps the returned lists in the public list fields and starts the screen for
 * that mode with the matching list as an extra. The home button starts Home directly.
 */
package app.currency;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ApiClient;
import app.util.LocaleHelper;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.home.Home;
import com.bratavik.mobile.main.BankInfo;
import com.bratavik.mobile.main.CurrencyTabActivity;
import com.bratavik.mobile.main.FAQs;
import com.bratavik.mobile.main.LocatorTabActivity;
import com.bratavik.mobile.test.MainActivity;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.applicationinfo.AppInfoReq;
import com.bratavik.ws.datatransfer.applicationinfo.ApplicationInfoRespDT;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base activity with a bottom tab bar and toolbars; subclasses supply the content layout.
 */
public abstract class BaseTabActivity extends AppCompatActivity {

    /**
     * Layout inflated into R.id.content at the end of onCreate, and the string resource used as
     * the title of whichever toolbar exists.
     */
    public int layoutResId;
    public int titleResId;
    /**
     * Compared case-sensitively with "Home", "FAQs", "Locator", "Currency" and "Contacts" to pick
     * the highlighted tab icon; null or any other value leaves every icon as the layout defines
     * it.
     */
    public String tabName;
    /**
     * When true the bottom tab bar is hidden and the secondary toolbar is shown, and when false
     * the reverse. Only the four-argument constructor sets it, so the other constructors leave it
     * false.
     */
    public boolean secondaryToolbarMode;
    public LinearLayout bottomBar;
    public Toolbar primaryToolbar;
    public Toolbar secondaryToolbar;
    public ITextView titleView;
    public Button contactsButton, homeButton, mainButton, faqButton, currencyButton,
            locatorButton;
    /**
     * These five lists are filled from the latest response handled by loadAppInfo and passed as
     * extras to the next screen; they stay null until a response with a body arrives.
     */
    public ArrayList currencyList;
    public ArrayList atmList;
    public ArrayList branchList;
    public ArrayList bankInfoList;
    public ArrayList faqList;

    public BaseTabActivity(int layoutResId, int titleResId, boolean secondaryToolbarMode, String tabName) {
        this.layoutResId = layoutResId;
        this.titleResId = titleResId;
        this.secondaryToolbarMode = secondaryToolbarMode;
        this.tabName = tabName;
    }

    /**
     * Leaves secondaryToolbarMode false, so the bottom bar is shown.
     */
    public BaseTabActivity(int layoutResId, int titleResId, String tabName) {
        this.layoutResId = layoutResId;
        this.titleResId = titleResId;
        this.tabName = tabName;
    }

    /**
     * Leaves tabName null, so no tab icon is highlighted, and secondaryToolbarMode false.
     */
    public BaseTabActivity(int layoutResId, int titleResId) {
        this.layoutResId = layoutResId;
        this.titleResId = titleResId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared frame must be set first, because every findViewById below relies on its ids;
        // the subclass layout is added into its content view only at the end.
        setContentView(R.layout.bottom_tab);
        bottomBar = findViewById(R.id.bottomBar);
        primaryToolbar = findViewById(R.id.primaryToolbar);
        secondaryToolbar = findViewById(R.id.secondaryToolbar);

        // Requests dark status and navigation bar icons, which suit light bar backgrounds.
        WindowInsetsControllerCompat sysBars = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        sysBars.setAppearanceLightStatusBars(true);
        sysBars.setAppearanceLightNavigationBars(true);

        ConstraintLayout container = findViewById(R.id.container);
        // Pads the root container by the system bar insets, so that a 24px status bar becomes 24px
        // of top padding and the toolbars and tab bar are not drawn under the system bars.
        // Returning windowInsets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(container, (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });

        if (secondaryToolbarMode) {
            bottomBar.setVisibility(View.GONE);
            secondaryToolbar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            secondaryToolbar.setVisibility(View.GONE);
        }

        // Initialize primary toolbar.
        if (primaryToolbar != null) {
            // The toolbar layout must contain a view with id txtTitle that is an ITextView, since
            // the result is used as one without a check.
            titleView = primaryToolbar.findViewById(R.id.txtTitle);
            titleView.setText(titleResId);
            primaryToolbar.setNavigationIcon(R.drawable.ic_back);

            // Initialize tab bar buttons.
            homeButton = findViewById(R.id.homeBtn);
            faqButton = findViewById(R.id.faqBtn);
            locatorButton = findViewById(R.id.locatorBtn);
            currencyButton = findViewById(R.id.currencyBtn);
            contactsButton = findViewById(R.id.contactsBtn);
            mainButton = findViewById(R.id.mainBtn);
            mainButton.setVisibility(View.GONE);
            // Initialize button IDs.
            homeButton.setId(0);
            faqButton.setId(1);
            contactsButton.setId(2);
            currencyButton.setId(3);
            locatorButton.setId(4);

            /*
            Set the selected tab button icon.
             */
            if (tabName != null) {
                // Swaps in the selected icon as the top drawable of the matching button, while the
                // other buttons keep the icons from the layout.
                switch (tabName) {
                    case "Home":
                        homeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_selected, 0, 0);
                        break;
                    case "FAQs":
                        faqButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.faq_selected, 0, 0);
                        break;
                    case "Locator":
                        locatorButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.locator_selected, 0, 0);
                        break;
                    case "Currency":
                        currencyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.currency_selected, 0, 0);
                        break;
                    case "Contacts":
                        contactsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.contacts_selceted, 0, 0);
                        break;
                }
            }

            // A stored languageLocal containing "ar" selects the Arabic locale; a missing, null or
            // blank value, or any other text, selects the default locale. The secondary toolbar
            // block repeats the same check, so when both toolbars exist the locale is applied
            // twice with the same result.
            SessionManager sessionManager = new SessionManager(this);
            HashMap userSessionData = (HashMap) sessionManager.getSessionData();

            if (userSessionData != null && userSessionData.get("languageLocal") != null && !((String) userSessionData.get("languageLocal")).trim().equals("")) {
                String language = (String) userSessionData.get("languageLocal");
                if (Objects.requireNonNull(language).contains("ar")) {
                    LocaleHelper.setArabicLocale(this);
                } else {
                    LocaleHelper.setDefaultLocale(this);
                }
            } else {
                LocaleHelper.setDefaultLocale(this);
            }

            // Set the navigation click listener.
            primaryToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        // Initialize secondary toolbar.
        if (secondaryToolbar != null) {
            ((ITextView) secondaryToolbar.findViewById(R.id.txtTitle)).setText(titleResId);
            secondaryToolbar.setNavigationIcon(R.drawable.ic_back);

            SessionManager sessionManager = new SessionManager(this);
            HashMap userSessionData = (HashMap) sessionManager.getSessionData();

            if (userSessionData != null && userSessionData.get("languageLocal") != null && !((String) userSessionData.get("languageLocal")).trim().equals("")) {
                String language = (String) userSessionData.get("languageLocal");
                if (Objects.requireNonNull(language).contains("ar")) {
                    LocaleHelper.setArabicLocale(this);
                } else {
                    LocaleHelper.setDefaultLocale(this);
                }
            } else {
                LocaleHelper.setDefaultLocale(this);
            }

            // Set the navigation click listener.
            secondaryToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        // Initialize buttons onClickListeners.
        homeButton.setOnClickListener(view -> {
            // Grows the button from zero to full size around its centre over 350 ms, and
            // setFillAfter keeps the final full-size state after the animation ends.
            Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(350);
            anim.setFillAfter(true);
            homeButton.startAnimation(anim);
            // Unlike the FAQ, contacts, currency and locator buttons, home starts its screen at
            // once without a network request.
            homeButton.setSelected(true);
            Intent in = new Intent(BaseTabActivity.this, Home.class);
            startActivity(in);
        });

        faqButton.setOnClickListener(view -> {
            Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(350);
            anim.setFillAfter(true);
            faqButton.startAnimation(anim);
            faqButton.setSelected(true);
            // Mode "1" opens the FAQ screen once the response arrives.
            loadAppInfo("1");
        });

        contactsButton.setOnClickListener(view -> {
            contactsButton.setSelected(true);
            Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(350);
            anim.setFillAfter(true);
            contactsButton.startAnimation(anim);
            // Mode "3" opens the bank info screen.
            loadAppInfo("3");
        });

        mainButton.setOnClickListener(view -> {
            Intent in = new Intent(BaseTabActivity.this, MainActivity.class);
            startActivity(in);
        });

        currencyButton.setOnClickListener(view -> {
            currencyButton.setSelected(true);
            Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(350);
            anim.setFillAfter(true);
            currencyButton.startAnimation(anim);
            // Mode "4" opens the currency screen with the currency list.
            loadAppInfo("4");
        });

        locatorButton.setOnClickListener(view -> {
            Log.e("TAG", "onCreate: locatorBtn");
            locatorButton.setSelected(true);
            Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(350);
            anim.setFillAfter(true);
            locatorButton.startAnimation(anim);
            // Mode "2" opens the locator screen with both the ATM and branch lists.
            loadAppInfo("2");
        });

        // Added last so the subclass layout sits inside the configured frame; a subclass can look
        // up its own views once super.onCreate returns.
        ViewGroup content = findViewById(R.id.content);
        View.inflate(this, layoutResId, content);
    }

    /**
     * Loads the application info for the given data mode and opens the matching screen.
     */
    public void loadAppInfo(String dataType) {

        // The dialog can be cancelled with back while the request runs, but the request keeps
        // going, so a later response can still open the next screen.
        ProgressDialog pd = new ProgressDialog(BaseTabActivity.this);
        pd.setCancelable(true);
        pd.setMessage(getResources().getString(R.string.please_wait));
        pd.show();

        AppInfoReq req = new AppInfoReq();
        req.setDataMode(dataType);

        SessionManager sessionManager = new SessionManager(BaseTabActivity.this);

        // Language code sent to the service is "2" when the stored locale contains "ar" and "1"
        // otherwise, including when no locale is stored.
        String lang = sessionManager.getSessionData().get("languageLocal");
        if (lang != null && lang.contains("ar")) {
            req.setLang("2");
        } else {
            req.setLang("1");
        }


        // On Android, Retrofit's enqueue runs the request off the main thread and delivers
        // onResponse or onFailure on the main thread, which is why the callbacks can start
        // activities directly.
        Call<ApplicationInfoRespDT> call = ApiClient.getInstance().createRestApi(BaseTabActivity.this).getAppInfo(req);
        call.enqueue(new Callback<ApplicationInfoRespDT>() {
            @Override public void onResponse(Call<ApplicationInfoRespDT> call, Response<ApplicationInfoRespDT> response) {
                try {

                    // A null body, for example on a non-2xx reply, skips navigation and only logs
                    // and dismisses the dialog.
                    if (response.body() != null) {
                        Log.e("response.body()", "onResponse: " + response.body().getCurrencyDTList().toString());

                        // All five lists are stored from every response whatever the mode, so the
                        // fields always hold the latest reply.
                        currencyList = (ArrayList) response.body().getCurrencyDTList();
                        atmList = (ArrayList) response.body().getAtmList();

                        branchList = (ArrayList) response.body().getBranchList();

                        bankInfoList = (ArrayList) response.body().getBankInfoList();
                        faqList = (ArrayList) response.body().getFaqList();

                        Bundle bundle = new Bundle();
                        Intent intent;
                        // The mode picks the target screen and its extras: "1" FAQ list, "2" ATM
                        // and branch lists, "3" bank info list, "4" currency list under the key
                        // "currList". Any other mode starts nothing.
                        switch (dataType) {
                            case "1":
                                intent = new Intent(BaseTabActivity.this, FAQs.class);
                                bundle.putSerializable("faqList", faqList);
                                Log.e("TAG", "onResponse: faqList" + faqList.toString());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // The fade-in animation is used for both the entering and exiting
                                // screens; mode "3" starts with no override.
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
                                break;
                            case "2":
                                Log.e("TAG", "onResponse:2 ");
                                intent = new Intent(BaseTabActivity.this, LocatorTabActivity.class);
                                bundle.putSerializable("atmList", atmList);
                                bundle.putSerializable("branchList", branchList);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
                                break;
                            case "3":
                                intent = new Intent(BaseTabActivity.this, BankInfo.class);
                                bundle.putSerializable("bankInfoList", bankInfoList);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case "4":
                                intent = new Intent(BaseTabActivity.this, CurrencyTabActivity.class);
                                bundle.putSerializable("currList", currencyList);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
                                break;
                        }

                    } else {
                        Log.e("TAG", "onResponse: response is null");
                        pd.dismiss();
                    }
                    // Closes the dialog after navigating; the isShowing check avoids a second
                    // dismiss after the null-body branch or a user cancel.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                } catch (Exception e) {
                    // Any exception while handling the response is logged and the dialog is closed.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Log.e("TAG", "onResponse: e" + e.getMessage());
                    e.printStackTrace();
                }


            }

            // A network or conversion failure only closes the dialog and logs the message; no
            // screen opens and the list fields keep their previous values.
            @Override public void onFailure(Call<ApplicationInfoRespDT> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("onFailure...", "getMessage:" + t.getMessage());
            }

        });
    }

}
