/*
 * Home screen shown after sign-in. onCreate first fires a text-tab request; a successful reply
 * opens a TextTabDialog. Unless the launching intent says it came from the KYC page, it also sends
 * a KYC warning request whose reply can replace this screen with CustomerInformation or KYC. It
 * then fills the header from the session map and links the client name to PersonalDetails. The
 * menu grid gets the MenuItems titles with a parallel icon array, and both the logout button and
 * Back open the same confirm-then-logout dialog.
 */
package com.bratavik.mobile.dashboard;

import app.adapters.MenuItemAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.util.ApiClient;
import app.util.SessionManager;
import app.util.SessionUtils;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.customerinfo.CustomerInformation;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.kyc.KYC;
import com.bratavik.mobile.more.PersonalDetails;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.kyc.KycCommReqDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsRespDT;

import dialogs.TextTabDialog;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainDashboard extends TemplateActivity {
    public TextView headerText;
    public LinearLayout contentLayout;
    public boolean loadit = false;
    public boolean kycInfo = false;

    /**
     * Id that DeselectButtons leaves alone while clearing the selected state of every other view
     * id from 0 to 4.
     */
    public int selectedIndex;
    public int menuArrayId;
    public int[] iconIds;
    public SessionManager sessionManager;
    /**
     * Raw session map from SessionManager, cast to String at each read; loadKycInfo reads it, so
     * it must be assigned before that call in onCreate.
     */
    public HashMap sessionData;

    public MainDashboard() {
        super(R.layout.activity_dashboard, R.string.titleHome);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final MainDashboard me = this;

        // Runs before sessionData is assigned, which is why loadTextTab reads its own copy of the
        // session map; its reply arrives asynchronously, after onCreate returns.
        loadTextTab();

        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this,R.color.headerCl));

        Toolbar mToolbar = findViewById(R.id.toolBar);

        // The template toolbar is hidden; the header is built from the activity_dashboard views
        // looked up below.
        mToolbar.setVisibility(View.GONE);

        sessionManager = new SessionManager(this);
        sessionData = sessionManager.getSessionData();
        // The KYC check runs only when the intent carries extras and fromKYCPage is absent or
        // false; an intent with no extras at all skips it entirely.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            if (!this.getIntent().hasExtra("fromKYCPage")
                    || !this.getIntent().getExtras().getBoolean("fromKYCPage")) {
                loadKycInfo();
            }
        }
        headerText = findViewById(R.id.Header_Bar);
        contentLayout = findViewById(R.id.contentFrame);

        TextView nameDashboard = findViewById(R.id.accountNumber);
        TextView accountHolder = findViewById(R.id.accountHolder);

        ImageButton logoutBtn = findViewById(R.id.logoutBtn);


        Log.e("Dashboard"
                , "onCreate:  user.get(SessionManager.LAST_LOG_DATE) "
                        + (String) sessionData.get("lastLoginDate"));
        // The header date is set only when the session holds lastLoginDate; otherwise the layout's
        // own text stays.
        if (sessionData != null && sessionData.get("lastLoginDate") != null) {
            accountHolder.setText((CharSequence) sessionData.get("lastLoginDate"));
        }

        if (sessionData.get("clientName") != null) {
            nameDashboard.setText((CharSequence) sessionData.get("clientName"));
        }

        nameDashboard.setOnClickListener(view -> me.startActivity(new Intent(me,
                PersonalDetails.class)));
        GridView menuGrid = findViewById(R.id.squareMenu);
        menuArrayId = R.array.MenuItems;

        final String[] titles = getResources().
                getStringArray(menuArrayId);

        // The 13 icons are handed to MenuItemAdapter together with the titles as parallel arrays,
        // so adding or reordering a MenuItems entry needs the same change here.
        iconIds = new int[]{R.drawable.ico400a,
                R.drawable.ico400c_2,
                R.drawable.ico500e,
                R.drawable.ico500a,
                R.drawable.ico_,
                R.drawable.ic_vector_1,
                R.drawable.ico100i,
                R.drawable.ico500d,
                R.drawable.ico600d,
                R.drawable.ico400e,
                R.drawable.ico600e,
                R.drawable.ico300f,
                R.drawable.icon600a};

        menuGrid.setAdapter(new MenuItemAdapter(this, titles, iconIds,
                "MainDashboard"));


        // Logout needs confirmation: Yes calls SessionManager.logout, Cancel only closes the
        // dialog, and setCancelable(false) keeps a tap outside or Back from dismissing it.
        logoutBtn.setOnClickListener(view -> {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainDashboard.this);
            // set title
            alertDialogBuilder.setTitle(getResources().getString(R.string.logout_title));
            alertDialogBuilder.setCancelable(false).setPositiveButton(getResources().getString(R.string.yes),
                    (dialog, id) -> {
                        sessionManager.logout(MainDashboard.this, "");
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel),
                            (dialog, id) -> {
                            });
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        });
    }

    /**
     * Shows a non-cancelable progress dialog, sends the KYC warning request built from session
     * values, and routes on the reply; every path through both callbacks ends by dismissing the
     * dialog if it is still showing.
     */
    private void loadKycInfo() {
        Log.e("Dashboard", "getKYCInfo: kyc");
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));
        progressDialog.show();

        KycCommReqDT kycCommReqDT = new KycCommReqDT();
        ApiClient apiClient = new ApiClient(this);

        // The setters below run on the object buildWsRequest returns, so their values are the ones
        // sent for this endpoint and function code.
        kycCommReqDT = apiClient.buildWsRequest(kycCommReqDT
                , "kYC/getWarningPara", "M03KYC10");
        kycCommReqDT.setBraCode((String) sessionData.get("branchCode"));
        String language = (String) sessionData.get("languageLocal");
        // Throws NullPointerException when the session has no languageLocal, after the progress
        // dialog is already showing.
        Objects.requireNonNull(language);
        // Any locale string containing "ar", e.g. "ar" or "ar_JO", sends "2"; anything else, e.g.
        // "en", sends "1".
        kycCommReqDT.setLang(language.contains("ar") ? "2" : "1");
        kycCommReqDT.setFunctionName("M03KYC10");
        kycCommReqDT.setChannelId("");
        // Client id and customer number are kept encoded in the session and decoded with
        // StringDecoder before they go into the request.
        kycCommReqDT.setClientId(StringDecoder.decodeValueRaw(
                (String) sessionData.get("clientID")));
        kycCommReqDT.setCustomerNo(StringDecoder.decodeValueRaw(
                (String) sessionData.get("customerNumber")));

        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the callbacks can touch views and start activities.
        Call<KycRespDT> callObj = ApiClient.getInstance().createRestApi(this)
                .getWarningPara(kycCommReqDT);
        callObj.enqueue(new Callback<KycRespDT>() {
            @Override
            public void onResponse(Call<KycRespDT> call, Response<KycRespDT> response) {
                try {
                    // true while the user stays on the dashboard
                    boolean isFromHome = false;
                    if (response.body() != null) {
                        Log.e("1PPPPPPPPPPPPPPPPPP", "OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO>" + response.body().toString());
                        // The warning flag is recorded through the inherited setWarningFlag before
                        // any routing decision.
                        MainDashboard.this.setWarningFlag(response.body().getWarningFlag());
                        isFromHome = true;
                        // Warning flag "3" with login flag "0" or "1" goes to CustomerInformation;
                        // "2" with the same login flags goes to KYC; any other pair keeps the
                        // dashboard. Each hand-off passes the whole response as the KYCInfo extra
                        // with fromHomeDashboard=true and finishes this activity. A null flag
                        // throws here and lands in the catch.
                        if (response.body().getWarningFlag().equals("3")
                                && (response.body().getLoginFlag().equals("0")
                                || response.body().getLoginFlag().equals("1"))) {
                            Intent intent = new Intent(MainDashboard.this, CustomerInformation.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("KYCInfo", response.body());
                            intent.putExtras(bundle);
                            intent.putExtra("fromHomeDashboard", true);
                            MainDashboard.this.startActivity(intent);
                            MainDashboard.this.finish();
                            isFromHome = false;
                        } else if (response.body().getWarningFlag().equals("2")
                                && (response.body().getLoginFlag().equals("0")
                                || response.body().getLoginFlag().equals("1"))) {
                            Intent kycIntent = new Intent(MainDashboard.this, KYC.class);
                            Bundle kycBundle = new Bundle();
                            kycBundle.putSerializable("KYCInfo", response.body());
                            kycIntent.putExtras(kycBundle);
                            kycIntent.putExtra("fromHomeDashboard", true);
                            MainDashboard.this.startActivity(kycIntent);
                            MainDashboard.this.finish();
                            isFromHome = false;
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                    // When launched from the login page with no hand-off, the dialog is closed
                    // here; the check below closes it in every remaining case, including after a
                    // hand-off.
                    if (MainDashboard.this.getIntent() != null
                            && MainDashboard.this.getIntent().getExtras() != null) {
                        if (MainDashboard.this.getIntent().hasExtra("fromLoginPage")
                                && MainDashboard.this.getIntent().getExtras()
                                .getBoolean("fromLoginPage")) {
                            if (!isFromHome) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply is logged and only the progress dialog
                    // is closed, so the user stays on the dashboard.
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<KycRespDT> call, Throwable t) {
                // On a network or conversion failure the dialog is closed and no KYC routing
                // happens.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("onFailure...", "getMessage:" + t.getMessage());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Does not call super, so Back never closes the dashboard directly; it opens the same
     * confirm-logout dialog as the logout button.
     */
    @Override
    public void onBackPressed() {
        final MainDashboard me = this;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(me);

        // set title
        alertDialogBuilder.setTitle(getResources().getString(R.string.logout_title));

        alertDialogBuilder.setCancelable(false).setPositiveButton(getResources().getString(R.string.yes),
                (dialog, id) -> {
                    sessionManager.logout(me, "");
                })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        (dialog, id) -> {
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Clears the selected state of the views with ids 0 to 4, the range DeselectButtons also
        // walks.
        for (int i = 0; i < 5; i++) {
            View btn = findViewById(i);
            btn.setSelected(false);
        }
    }

    /**
     * Inherited hook: clears the selection on view ids 0 to 4 except selectedIndex, e.g. with
     * selectedIndex 2 the views 0, 1, 3 and 4 are cleared.
     */
    @Override
    public void DeselectButtons() {
        for (int i = 0; i < 5; i++) {
            if (selectedIndex != i) {
                View btn = findViewById(i);
                btn.setSelected(false);
            }
        }
    }

    /**
     * Builds the request from a session map read here, because onCreate calls this before the
     * sessionData field is set. A reply with errorCode "0" (any case) opens TextTabDialog with the
     * whole response; a failed call is only logged.
     */
    public void loadTextTab() {
        Log.e("Dashboard", "getTextTab: texttab");
        HashMap sessionData = new SessionManager(this).getSessionData();
        ApiClient apiClient = new ApiClient(this);

        RequestCommonDT requestCommonDT = new RequestCommonDT();
        requestCommonDT.setLang((String) sessionData.get("language"));
        requestCommonDT.setClientId((String) sessionData.get("clientID"));
        requestCommonDT.setCustomerNo((String) sessionData.get("customerNumber"));

        requestCommonDT = apiClient.buildWsRequest(requestCommonDT, "textTab/getTextTabNew", "");
        Call<TextTabAllParamsRespDT> callObj =
                ApiClient.getInstance().createRestApi(this).getTextTabNew(requestCommonDT);

        callObj.enqueue(new Callback<TextTabAllParamsRespDT>() {
            @Override
            public void onResponse(Call<TextTabAllParamsRespDT> call,
                                   Response<TextTabAllParamsRespDT> response) {
                try {
                    // A null body skips the dialog; a null errorCode throws and falls into the
                    // catch below.
                    if (response.body() != null && response.body().
                            getErrorCode().equalsIgnoreCase("0")) {
                        TextTabDialog textTabDialog = new TextTabDialog(MainDashboard.this);
                        textTabDialog.showTextTabs(response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while handling the reply is passed to
                    // SessionUtils.handleSessionTimeout.
                    SessionUtils.handleSessionTimeout(MainDashboard.this);
                    Log.e("Account.onFailure... ", "Exception .................................");
                }
            }

            @Override
            public void onFailure(Call<TextTabAllParamsRespDT> call, Throwable t) {
                Log.e("onFailure...", "getMessage:" + t.getMessage());
            }
        });
    }
}
