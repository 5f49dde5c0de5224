/*
 * Base activity that wraps each screen in a shared template. onCreate applies the session's
 * locale, inflates the template with its two toolbars and five-button bottom bar, then inflates
 * the subclass's page layout into the child container. Subclasses choose the page layout, title
 * string, visible title bar and highlighted bottom button through the constructors. Each bottom
 * button click selects itself, clears the others through ids assigned in onCreate, and opens a
 * menu screen; the transfer button first makes a blocking authority call whose result is stored in
 * authResult. Start and user touches reschedule the session logout, which calls back into
 * doLogout.
 */
package com.bratavik.mobile.design;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.LocaleHelper;
import app.util.SessionManager;
import app.util.SessionTimeout;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.dashboard.OptionsMenu;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses supply their content through a constructor and must call super.onCreate before
 * looking up their own views, because the page layout is inflated only at the end of this class's
 * onCreate.
 */
public abstract class TemplateActivity extends AppCompatActivity implements SessionTimeout.LogoutListener {

    private static final String TAG = "TemplateMng";

    /**
     * These drawer fields are declared but never assigned in this class.
     */
    ExpandableListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;

    /**
     * Layout resource inflated into R.id.child at the end of onCreate.
     */
    private int pageLayout;

    /**
     * String resource id written into the title view of both toolbars.
     */
    private int titleId;
    /**
     * True shows the second toolbar and hides titleLayout; false does the reverse.
     */
    private boolean visible = false;
    protected Toolbar mToolbar;
    protected Toolbar mToolbar2;

    /**
     * Id of the last clicked bottom button, in the 0 to 4 range set in onCreate; DeselectButtons
     * skips it. It starts at 0, the home button's id.
     */
    private int enabledButton;
    /**
     * Passed unchanged to the main menu as the "warningFlag" extra; subclasses can replace it
     * through setWarningFlag.
     */
    private String warningFlag = "3";
    private ConstraintLayout bottomBar;

    protected Button homeBtn, transferBtn, TDBt, billsPaymentBt, menuBtn;
    protected LinearLayout clientNameLy;
    /**
     * Matched in onCreate against "Account", "transfer", "timeDeposits", "mainMenu" and
     * "viewMorabaha" to give one bottom button its alternate icon; null or any other value changes
     * no icon.
     */
    String indicator;
    /**
     * Session data read once in onCreate and reused by onResume, so changes made to the session
     * later are not seen here.
     */
    private HashMap<String, String> user;
    protected LinearLayout titleLayout;
    /**
     * Written by checkClientAuthority: index 0 holds the error code and index 1 the error message.
     * The transfer click reads it right after a true return.
     */
    private String[] authResult;


    /**
     * Leaves visible false and indicator null, so the title layout shows and no bottom icon is
     * swapped.
     */
    public TemplateActivity(int pageLayout, int titleId) {
        this.pageLayout = pageLayout;
        this.titleId = titleId;
    }

    public TemplateActivity(int pageLayout, int titleId, boolean visible) {
        this.pageLayout = pageLayout;
        this.titleId = titleId;
        this.visible = visible;
    }

    public TemplateActivity(int pageLayout, int titleId, String indicator) {
        this.pageLayout = pageLayout;
        this.titleId = titleId;
        this.indicator = indicator;
    }


    public TemplateActivity(int pageLayout, int titleId, boolean visible, String indicator) {
        this.pageLayout = pageLayout;
        this.titleId = titleId;
        this.visible = visible;
        this.indicator = indicator;
    }


    /**
     * Sends the language, client id and customer number from the session together with the
     * function name to the clientAuthority/getClientAuthorityN service.
     */
    private boolean checkClientAuthority(String functionName) {

        HashMap<String, String> user = new SessionManager(TemplateActivity.this).getSessionData();
        String lang = user.get("language");
        String clientId = user.get("clientID");
        String customerNo = user.get("customerNumber");

        ApiClient apiClient = new ApiClient(TemplateActivity.this);
        RequestCommonDT requestCommonDT = new RequestCommonDT();
        requestCommonDT.setLang(lang);
        requestCommonDT.setClientId(clientId);
        requestCommonDT.setCustomerNo(customerNo);
        requestCommonDT.setFunctionName(functionName);

        RequestCommonDT wsRequest = apiClient.buildWsRequest(requestCommonDT, "clientAuthority/getClientAuthorityN", functionName);

        Call<ResponseCommonDT> callWS = ApiClient.getInstance().createRestApi(TemplateActivity.this).getClientAuthorityN(wsRequest);

        try {

            // execute runs synchronously, so the caller waits for the reply before it can choose a
            // menu.
            Response<ResponseCommonDT> response = callWS.execute();

            // A fresh array is made on each call, so a result from an earlier click is never
            // reused.
            authResult = new String[2];

            if (response.body() != null) {
                // A missing error code counts as "0". A body with no code therefore gives the full
                // five-entry transfer menu.
                authResult[0] = response.body().getErrorCode() == null ? "0" : response.body().getErrorCode();
                authResult[1] = response.body().getErrorMessage();
                // True only means a body arrived; whether the client is authorised is decided by
                // the caller from authResult[0].
                return true;
            } else return false;

        } catch (Exception e2) {
            // Any exception during the call, including I/O failure, is reported as false, which
            // the transfer click turns into an error dialog.
            e2.printStackTrace();
            return false;
        }

    }


    /**
     * Converts density-independent pixels with the screen's display metrics. For example, 80dp at
     * a density of 2.0 gives 160 pixels.
     */
    public static float dipToPixels(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Relies on the bottom buttons having ids 0 to 4, which onCreate assigns, so it must only run
     * after onCreate. Every button except the one in enabledButton is unselected.
     */
    public void DeselectButtons() {
        for (int i = 0; i < 5; i++) {

            if (enabledButton != i) findViewById(i).setSelected(false);

        }
    }

    @Override
    public void doLogout() {
        new SessionManager(TemplateActivity.this).logout(TemplateActivity.this, "sessionTimeout");
    }

    /**
     * Sets the list's height to fit all rows so it does not scroll on its own. It returns false,
     * leaving the layout untouched, when no adapter is set.
     */
    public boolean fixListHeight(ListView listView) {
        Adapter myListAdapter = listView.getAdapter();
        if (myListAdapter == null) {
            return false;
        }
        // every row is given a fixed height of 80dp
        int totalHeight = (int) (myListAdapter.getCount() * dipToPixels(TemplateActivity.this, 80));
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there is one fewer than the row count. For example, 3
        // rows at 160px each with 2px dividers gives 480 + 2 × 2 = 484 pixels.
        params.height = totalHeight + (listView.getDividerHeight() * (myListAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }

    public String getWarningFlag() {
        return warningFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale must be applied before setContentView so the template inflates with the
        // chosen language.
        user = new SessionManager(this).getSessionData();
        String locale = user.get("languageLocal");

        // This is a substring test, so any locale value containing "ar" selects Arabic and every
        // other value selects the default locale.
        if (!locale.contains("ar")) {
            LocaleHelper.setDefaultLocale(this);
        } else {
            LocaleHelper.setArabicLocale(this);

        }
        setContentView(R.layout.template);

        // Bringing the bottom bar to the front keeps it drawn above the page content inflated into
        // the child container later.
        bottomBar = (ConstraintLayout) findViewById(R.id.bottom_bar);
        bottomBar.bringToFront();

        homeBtn = (Button) findViewById(R.id.Home_btn);
        transferBtn = (Button) findViewById(R.id.transfer_btn);
        TDBt = (Button) findViewById(R.id.TD_btn);
        billsPaymentBt = (Button) findViewById(R.id.Bills_btn);
        menuBtn = (Button) findViewById(R.id.M_menu_btn);
        titleLayout = (LinearLayout) findViewById(R.id.labelLy);
        mToolbar = (Toolbar) findViewById(R.id.my_toolbar);

        mToolbar2 = (Toolbar) findViewById(R.id.my_toolbar_second);


         // Light status and navigation bars make the system draw dark icons over them.
         final WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(
                 this.getWindow(),
                 this.getWindow().getDecorView()
         );
        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);

        // Pads clientLy by the system bar insets so the template is not drawn under the status or
        // navigation bar. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) findViewById(R.id.clientLy), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

            return insets;
        });

        if (indicator != null)
            switch (indicator) {
                case "Account":
                    homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_menu_u, 0, 0);
                    break;
                case "transfer":
                    transferBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.transfer_menu_u, 0, 0);
                    break;
                case "timeDeposits":
                    TDBt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.td_menu_u, 0, 0);
                    break;
                case "mainMenu":
                    menuBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_u, 0, 0);
                    break;
                case "viewMorabaha":
                    billsPaymentBt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.morabaha_portfolio_w, 0, 0);
                    break;
            }

        // Only one title bar is visible at a time; both still get the title and back handler
        // below, so either can be shown later.
        if (visible) {
            titleLayout.setVisibility(View.GONE);
            mToolbar2.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            mToolbar2.setVisibility(View.GONE);
        }

        if (mToolbar != null) {

            ((ITextView) mToolbar.findViewById(R.id.toolbar_title)).setText(titleId);
            mToolbar.setNavigationIcon(R.drawable.back_btn_shadow);

            // The locale is checked again here with null and blank guards; an empty or missing
            // value falls back to the default locale.
            if (user != null && user.get("languageLocal") != null && !user.get("languageLocal").trim().equals("")) {
                String language = user.get("languageLocal");
                if (language.contains("ar")) {
                    LocaleHelper.setArabicLocale(TemplateActivity.this);
                } else {
                    LocaleHelper.setDefaultLocale(TemplateActivity.this);
                }
            } else {
                LocaleHelper.setDefaultLocale(TemplateActivity.this);
            }


            // The back arrow behaves like the system back button.
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        if (mToolbar2 != null) {
            ((ITextView) mToolbar2.findViewById(R.id.toolbar_title)).setText(titleId);
            mToolbar2.setNavigationIcon(R.drawable.back_btn_shadow);

            if (user != null && user.get("languageLocal") != null && !user.get("languageLocal").trim().equals("")) {
                String language = user.get("languageLocal");
                if (language.contains("ar")) {
                    LocaleHelper.setArabicLocale(TemplateActivity.this);
                } else {
                    LocaleHelper.setDefaultLocale(TemplateActivity.this);
                }
            } else {
                LocaleHelper.setDefaultLocale(TemplateActivity.this);
            }

            mToolbar2.setNavigationOnClickListener(v -> onBackPressed());
        }


        // These ids replace the layout ids, so R.id lookups for these buttons stop working after
        // this point. DeselectButtons depends on these exact values, 0 to 4.
        homeBtn.setId(0);
        billsPaymentBt.setId(1);
        TDBt.setId(2);
        transferBtn.setId(3);
        menuBtn.setId(4);

        homeBtn.setOnClickListener(v -> {
            // Scales the button from zero to full size around its centre over 350ms. fillAfter
            // keeps the final scale once the animation ends.
            Animation a = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            a.setDuration(350);
            a.setFillAfter(true);
            homeBtn.startAnimation(a);
            enabledButton = homeBtn.getId();
            DeselectButtons();
            homeBtn.setSelected(true);

            Intent next = new Intent(TemplateActivity.this, AccountsDashboard.class);
            // These flags clear activities above an existing instance and start in a new task. The
            // time deposit button starts its menu without them.
            next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(next);

        });

        // The same select-and-animate steps are used by every bottom button before it starts its
        // own screen.
        billsPaymentBt.setOnClickListener(v -> {
            enabledButton = billsPaymentBt.getId();

            DeselectButtons();

            billsPaymentBt.setSelected(true);

            Animation a = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            a.setDuration(350);
            a.setFillAfter(true);
            billsPaymentBt.startAnimation(a);


            // Five icons are paired by position with the titles in R.array.billArr; OptionsMenu
            // receives both arrays under "icons" and "titles".
            int[] menuIcons = {R.drawable.morabaha_dashboard, R.drawable.refinance,
                    R.drawable.eazys, R.drawable.morabaha_dashboard, R.drawable.morabaha_dashboard};
            String[] menuTitles = getResources().getStringArray(R.array.billArr);
            Intent intent = new Intent(TemplateActivity.this, OptionsMenu.class);

            intent.putExtra("icons", menuIcons);
            intent.putExtra("titles", menuTitles);
            intent.putExtra("indicator", "BILLS");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        });

        TDBt.setOnClickListener(v -> {

            // This button starts its menu with no intent flags, so the menu is added on top of the
            // current task.
            enabledButton = TDBt.getId();
            DeselectButtons();
            TDBt.setSelected(true);

            Animation a = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            a.setDuration(350);
            a.setFillAfter(true);
            TDBt.startAnimation(a);


            // The "timeDeposits" menu: e-Fawateercom prepaid recharge, bill inquiry, registered
            // and outstanding bills (MainMenuAdapter opens them by position).
            Intent depositNav = new Intent(TemplateActivity.this, OptionsMenu.class);
            // Four icons are paired by position with the titles in R.array.efawatercomArr.
            depositNav.putExtra("icons", new int[]{R.drawable.pay, R.drawable.ic_bills, R.drawable.bill, R.drawable.ic_bill_pay});
            depositNav.putExtra("titles", getResources().getStringArray(R.array.efawatercomArr));
            depositNav.putExtra("indicator", "timeDeposits");
            startActivity(depositNav);


        });

        transferBtn.setOnClickListener(v -> {
            enabledButton = transferBtn.getId();

            DeselectButtons();

            transferBtn.setSelected(true);

            Animation a = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            a.setDuration(350);
            a.setFillAfter(true);
            transferBtn.startAnimation(a);

            // These stay null only on the failure path, which returns before the intent is built.
            String[] menuTitles = null;
            int[] menuIcons = null;

            // Runs the authority check on the click before building the transfer menu. Error code
            // "0" adds the fourth and fifth, CliQ and BLC entries with transfersArr; any other code
            // gives three entries with transfersArr_.
            boolean checkClientAuth = checkClientAuthority("M11CAS10");
            if (checkClientAuth) {
                // The error code is compared as a string, so only exactly "0" selects the longer
                // list.
                if (authResult[0].equals("0"))

                {
                    menuIcons = new int[]{R.drawable.inter_transfer,
                            R.drawable.int_transfer, R.drawable.own_transfer,
                            R.drawable.swift_icon, R.drawable.int_transfer};
                    menuTitles = getResources().getStringArray(R.array.transfersArr);
                } else {

                    menuIcons = new int[]{R.drawable.inter_transfer, R.drawable.int_transfer, R.drawable.own_transfer};
                    menuTitles = getResources().getStringArray(R.array.transfersArr_);
                }
            } else {
                // When the check fails, an error dialog is shown and no menu is started.
                String error = getString(R.string.something_went_wrong);

                DialogUtils.showErrorDialog(TemplateActivity.this, error);
                // Returning here leaves this button selected even though no screen opens.
                return;
            }
            Intent intent = new Intent(TemplateActivity.this, OptionsMenu.class);

            intent.putExtra("icons", menuIcons);
            intent.putExtra("titles", menuTitles);
            intent.putExtra("indicator", "transfer");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        menuBtn.setOnClickListener(v -> {
            enabledButton = menuBtn.getId();
            DeselectButtons();
            menuBtn.setSelected(true);

            Animation a = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            a.setDuration(350);
            a.setFillAfter(true);
            menuBtn.startAnimation(a);


            // Nine icons below are paired by position with these titles. The two arrays must stay
            // in the same order and length for OptionsMenu to show the right icon for each title.
            String[] exTitles = getResources().getStringArray(R.array.mainArr);


            int[] menuIcons = {R.drawable.about_ics_app, R.drawable.about_ics_app, R.drawable.feedback,
                    R.drawable.branches, R.drawable.change_password,
                    R.drawable.log_out, R.drawable.app_settings, R.drawable.card_details_ic, R.drawable.feedback};


            Intent send = new Intent(TemplateActivity.this, OptionsMenu.class);
            send.putExtra("icons", menuIcons);
            send.putExtra("titles", exTitles);
            send.putExtra("indicator", "mainMenu");
            // Sends the current warningFlag, either "3" or the value last set through
            // setWarningFlag.
            send.putExtra("warningFlag", getWarningFlag());
            send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);


            startActivity(send);

        });

        // Inflating last attaches the subclass page inside R.id.child after the template is fully
        // set up, so the subclass can find its own views once super.onCreate returns.
        View.inflate(this, pageLayout, (ViewGroup) findViewById(R.id.child));
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause()");

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reuses the session map from onCreate to reapply the locale whenever the activity comes
        // back to the foreground.
        String locale = user.get("languageLocal");

        if (!locale.contains("ar")) {
            LocaleHelper.setDefaultLocale(this);
        } else {
            LocaleHelper.setArabicLocale(this);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes this activity as both the context and the LogoutListener, so SessionTimeout calls
        // doLogout here.
        SessionTimeout.scheduleLogout(TemplateActivity.this, TemplateActivity.this);

        Log.e(TAG, "OnStart () &&& Starting timer");
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key event schedules the logout again, keeping the session alive while the
        // user is active.
        SessionTimeout.scheduleLogout(this, this);

        Log.e(TAG, "User interacting with screen");
    }

    /**
     * Only the first toolbar gets the back icon and handler here; mToolbar2 is left unchanged.
     */
    public void setBackIcon() {
        mToolbar.setNavigationIcon(R.drawable.back_btn_shadow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Writes the text into each toolbar's title view that exists instead of calling the
     * superclass, so the framework title is not changed.
     */
    @Override
    public void setTitle(CharSequence title) {

        if (mToolbar != null) {
            ((ITextView) mToolbar.findViewById(R.id.toolbar_title)).setText(title);
        }

        if (mToolbar2 != null) {
            ((ITextView) mToolbar2.findViewById(R.id.toolbar_title)).setText(title);
        }
    }

    public void setWarningFlag(String warningFlag) {
        this.warningFlag = warningFlag;
    }

}
