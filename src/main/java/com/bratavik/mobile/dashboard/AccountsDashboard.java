/*
 * Shows the signed-in client's dashboard: the client name, the last login date, the account list
 * with its preferred-currency total, and buttons that open cheque, service, deposit, account and
 * product screens. onCreate reads the session, queues the transaction-passcode check and the
 * account-list request, and runs the KYC check when opened from login. A successful account list
 * then chains the personal-details request, which can lead to the biometric-transfer prompt, and,
 * from login, the text-tab notice. Swiping an account row opens MainMenu with a menu chosen from
 * the account number's ledger code. The account-list, personal-details and product-info requests
 * share the progressDialog field, and each later request replaces it with a new dialog.
 */
package com.bratavik.mobile.dashboard;

import app.adapters.AccountListAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.LocaleHelper;
import app.util.SessionManager;
import app.util.SessionUtils;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.chequebook.ChequeBookRequestTabActivity;
import com.bratavik.mobile.postdatechequebook.PostDateChequeBook;
import com.bratavik.mobile.deposit.OpenTimeDeposit;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.more.EnableTransfersBiometric;
import com.bratavik.mobile.more.PersonalDetails;
import com.bratavik.mobile.openaccount.OpenAccount;
import com.bratavik.mobile.workflow.Workflow;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.account.debit.AccountDebitReqDT;
import com.bratavik.ws.datatransfer.account.debit.AccountRespDT;
import com.bratavik.ws.datatransfer.applicationinfo.AppInfoReq;
import com.bratavik.ws.datatransfer.applicationinfo.InformationRespDT;
import com.bratavik.ws.datatransfer.client.ChackTraPassReqDT;
import com.bratavik.ws.datatransfer.client.ChackTraPassRespDT;
import com.bratavik.ws.datatransfer.client.ClientProfileReqDT;
import com.bratavik.ws.datatransfer.client.ClientProfileRespDT;
import com.bratavik.ws.datatransfer.kyc.KycCommReqDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsRespDT;

import swipe.AccountClickListener;
import swipe.AccountSwipeCallback;

import loginstate.LoginStateUtils;
import providers.ChequeTypeProvider;
import dialogs.TextTabDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends TemplateActivity, whose onCreate runs first and whose titleLayout is hidden here; the
 * public view and data fields are filled in onCreate or by request callbacks, so they are null
 * until then.
 */
public class AccountsDashboard extends TemplateActivity {

    public boolean loading = false;

    public TextView clientNameText, totalsText;
    public Button primaryInfoButton, secondaryInfoButton;
    public Button accountsTab;
    public LinearLayout currencyLayout;
    public TextView lastLoginText;
    public ProgressDialog progressDialog;
    public RecyclerView accountsRecycler;
    /**
     * Raw list of AccountDT built from the last account-list response with error code "0"; it
     * stays null until then, and both swipe handlers read single rows and the whole list from it.
     */
    public ArrayList accounts;
    public AccountListAdapter accountsAdapter;
    public SessionManager session;
    /**
     * Session values held in a raw HashMap, so every read is cast to String; fetchPersonalDetails
     * reloads this field.
     */
    public HashMap sessionData;
    public ImageButton logoutButton;
    /**
     * Characters at indexes 17 to 20 of the swiped account's number, reset on each swipe and
     * compared with 3060 to pick the deposit menu.
     */
    public String ledgerCode;
    /**
     * depositMenu, titlesArrayRes and iconsRes are recomputed on every swipe and passed to
     * MainMenu; they keep the values of the last swipe in between.
     */
    public boolean depositMenu = false;

    /**
     * Index of the tab view that DeselectButtons leaves untouched; nothing in this class assigns
     * it, so here it keeps its default of 0.
     */
    public int selectedTab;
    public int titlesArrayRes;
    public int[] iconsRes;
    /**
     * Cached result of checkFingerprintSupport; when the fingerprint service is unavailable the
     * method returns this field unchanged, false unless an earlier call set it.
     */
    public boolean fingerprintAvailable;
    /**
     * Biometric flag from the personal-details response; only "1" lets the biometric-transfer
     * prompt go ahead.
     */
    public String biometricParFlag;
    /**
     * Two entries filled by checkClientAuthority: the error code, recorded as "0" when the server
     * sent none, and the error message.
     */
    public String[] authorityResult;

    public AccountsDashboard() {
        super(R.layout.accounts_dashboard, R.string.account, "Account");
    }

    /**
     * Asks the server synchronously, through execute(), whether the client may use function fn,
     * and stores the answer in authorityResult. It returns true whenever a response body arrives,
     * whatever its error code, so callers must also check authorityResult[0]; it returns false for
     * an empty body or any exception. If execute() throws, authorityResult is not replaced, which
     * is why callers read it only after a true result.
     */
    private boolean checkClientAuthority(String fn) {
        SessionManager session = new SessionManager(this);
        HashMap sessionData = session.getSessionData();
        ApiClient apiClient = new ApiClient(this);
        RequestCommonDT requestCommonDT = new RequestCommonDT();
        requestCommonDT.setLang((String) sessionData.get("language"));
        requestCommonDT.setClientId((String) sessionData.get("clientID"));
        requestCommonDT.setCustomerNo((String) sessionData.get("customerNumber"));
        requestCommonDT.setFunctionName(fn);
        RequestCommonDT request = apiClient.buildWsRequest(requestCommonDT, "clientAuthority/getClientAuthorityN", fn);
        Call<ResponseCommonDT> clientAuthorityN = ApiClient.getInstance().createRestApi(this).getClientAuthorityN(request);
        try {
            Response<ResponseCommonDT> response = clientAuthorityN.execute();
            // A fresh array on every call, so no code or message from an earlier check survives
            // into a new response.
            authorityResult = new String[2];
            if (response.body() != null) {
                // A missing error code becomes "0", the value fetchPersonalDetails requires before
                // it opens the biometric screen.
                if (response.body().getErrorCode() == null) {
                    authorityResult[0] = "0";
                } else {
                    authorityResult[0] = response.body().getErrorCode();
                }
                authorityResult[1] = response.body().getErrorMessage();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears the selected state of the views with ids 0 to 4, skipping the one whose id equals
     * selectedTab; each of those ids must resolve to a view in this layout, since a null from
     * findViewById would throw.
     */
    @Override
    public void DeselectButtons() {
        for (int i = 0; i < 5; i++) {
            if (selectedTab == i)
                continue;
            findViewById(i).setSelected(false);
        }
    }

    /**
     * Replaces the default back behaviour with a non-cancelable confirmation: super is not called,
     * so the activity stays open unless the user picks yes, which logs out through SessionManager;
     * no closes the dialog and does nothing else.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getResources().getString(R.string.onback_message));
        alertBuilder.setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes_text),
                        (dialog, which) -> session.logout(AccountsDashboard.this, ""))
                .setNegativeButton(getResources().getString(R.string.no_text),
                        (dialog, which) -> {
                        });

        alertBuilder.show();


        // Runs right after the dialog is shown, not after the user answers, and unlike
        // DeselectButtons it clears all five views, the selected tab included.
        for (int i = 0; i < 5; i++) {
            findViewById(i).setSelected(false);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This dialog stays up until fetchAccountsList answers; fetchPersonalDetails and
        // fetchProductInfo later put new dialogs in the same field, so later dismiss calls act on
        // whichever dialog is newest.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_loading));
        progressDialog.show();

        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white_faded_bg));

        Toolbar toolbar = findViewById(R.id.toolbars);
        toolbar.setVisibility(View.GONE);

        // sessionData must be loaded before fetchAccountsList below, which reads the field instead
        // of opening its own session.
        session = new SessionManager(this);
        sessionData = session.getSessionData();

        titleLayout.setVisibility(View.GONE);
        clientNameText = findViewById(R.id.client_name_text);
        lastLoginText = findViewById(R.id.last_login_text);
        logoutButton = findViewById(R.id.logout_button);
        primaryInfoButton = findViewById(R.id.buttonPrimaryInfo);
        secondaryInfoButton = findViewById(R.id.buttonSecInfo);

        // Both requests are only queued here; their callbacks run after onCreate returns, by which
        // time accountsRecycler, totalsText and currencyLayout below are assigned. When the
        // passcode check answers with error code "0", its callback calls fetchAccountsList again,
        // so the list is loaded a second time.
        checkTransPass();
        fetchAccountsList();
        // KYC runs only when the starting intent carries fromLoginPage as true; the account-list
        // callback checks the same extra before fetching the text tabs.
        if (getIntent().getBooleanExtra("fromLoginPage", false)) {
            checkKyc();
        }


        accountsRecycler = findViewById(R.id.accountsRecyclerView);

        accountsTab = findViewById(R.id.button_accounts);

        totalsText = findViewById(R.id.totals_text_view);
        currencyLayout = findViewById(R.id.currency_layout_background);
        // The flag of the totals' currency opens the list of currencies to choose another from.
        currencyLayout.setOnClickListener(view -> startActivity(new Intent(AccountsDashboard.this, PasswordTipsPopup.class)
                .putExtra("DT", ChequeTypeProvider.getTextTabParams("4", getString(R.string.select_currency)))));

        // The accounts tab is shown as selected; onStart repeats this on each return to the
        // screen.
        accountsTab.setSelected(true);

        // Each tab opens its screen on top of the dashboard without finishing it, so back returns
        // here and meets the logout confirmation.
        findViewById(R.id.openChequeTab).setOnClickListener(view -> startActivity(new Intent(AccountsDashboard.this, ChequeBookRequestTabActivity.class)));
        findViewById(R.id.openServicesTab).setOnClickListener(view -> startActivity(new Intent(AccountsDashboard.this, Workflow.class)));
        findViewById(R.id.openDepositTab).setOnClickListener(view -> startActivity(new Intent(AccountsDashboard.this, OpenTimeDeposit.class)));
        findViewById(R.id.openfundAccountTab).setOnClickListener(view -> startActivity(new Intent(AccountsDashboard.this, OpenAccount.class)));
        // Post-dated cheques sit with the other cheque and account services of the dashboard.
        findViewById(R.id.openPostDatedTab).setOnClickListener(view -> startActivity(new Intent(AccountsDashboard.this, PostDateChequeBook.class)));

        lastLoginText.setText((String) sessionData.get("lastLoginDate"));
        clientNameText.setText((String) sessionData.get("clientName"));

        Log.e("Dashboard", "onCreate:Last log date " + sessionData.get("lastLoginDate"));
        Log.e("Dashboard", "onCreate: client name" + sessionData.get("clientName"));

        clientNameText.setOnClickListener(view -> startActivity(new Intent(AccountsDashboard.this, PersonalDetails.class)));

        // The two info buttons share fetchProductInfo and differ only in the data mode sent, "6"
        // or "7", which is also handed on to ProductAndServices.
        primaryInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchProductInfo("6");
            }
        });
        secondaryInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchProductInfo("7");
            }
        });

        // The callback turns a swipe on a row into a left or right click with that row's adapter
        // position; both handlers build the MainMenu intent the same way and differ only in the
        // menu offered to non-deposit accounts.
        AccountSwipeCallback swipeCallback = new AccountSwipeCallback(new AccountClickListener() {
            @Override
            public void onLeftClicked(int position) {

                // The account number must have at least 21 characters or substring throws; for a
                // number whose characters at indexes 17 to 20 read 3060, ledgerCode is "3060" and
                // the deposit menu follows.
                ledgerCode = ((AccountDT) accounts.get(position)).getAccountNumber().substring(17, 21);

                Log.e("Dashboard", "onLeftClicked:accountLedger " + ledgerCode);

                // Ledger code 3060 gets the deposit menu with a single settings icon. Otherwise
                // both branches pick account_menu_titles_two, whose five rows fit the five icons
                // (account_menu_titles has the seven rows of the right swipe).
                if (ledgerCode.equals("3060")) {
                    depositMenu = true;
                    titlesArrayRes = R.array.deposit_arrays;
                    iconsRes = new int[]{R.drawable.ic_settings};
                } else if (((AccountDT) accounts.get(position)).getIbanBan() != null
                        && ((AccountDT) accounts.get(position)).getIbanBan().length() > 0) {

                    depositMenu = false;
                    titlesArrayRes = R.array.account_menu_titles_two;
                    iconsRes = new int[]{R.drawable.ic_statement, R.drawable.ic_chequebook_request, R.drawable.ic_digital_chequebook, R.drawable.ic_trasnfer_menu, R.drawable.ic_edit_icon};

                } else {

                    depositMenu = false;
                    titlesArrayRes = R.array.account_menu_titles_two;
                    iconsRes = new int[]{R.drawable.ic_statement, R.drawable.ic_chequebook_request, R.drawable.ic_digital_chequebook, R.drawable.ic_trasnfer_menu, R.drawable.ic_edit_icon};

                }

                // Titles are resolved to strings here, so MainMenu receives text next to the
                // drawable ids rather than an array resource id.
                String[] titles = getResources().getStringArray(titlesArrayRes);

                Intent intent = new Intent(AccountsDashboard.this, MainMenu.class);

                // MainMenu gets the icons, titles, deposit flag, swiped position and, through the
                // bundle, the whole accounts list, so it can look the row up itself; starting the
                // activity writes the list as a Serializable value, which needs AccountDT to be
                // Serializable as well.
                intent.putExtra("icons", iconsRes);
                intent.putExtra("titles", titles);
                intent.putExtra("DepositMenu", depositMenu);
                intent.putExtra("pos", position);
                // Put the accounts list into a Bundle
                Bundle bundle = new Bundle();
                bundle.putSerializable("acc", accounts);
                intent.putExtras(bundle);

                AccountsDashboard.this.startActivity(intent);

            }

            // Same steps as onLeftClicked; non-deposit accounts get account_menu_titles with seven
            // icons, adding the two statement-request entries to the five of the left swipe.
            @Override
            public void onRightClicked(int position) {

                // Same slice as the left swipe, with the same 21-character minimum on the account
                // number.
                ledgerCode = ((AccountDT) accounts.get(position)).getAccountNumber().substring(17, 21);

                Log.e("Dashboard", "onLeftClicked:accountLedger " + ledgerCode);

                if (ledgerCode.equals("3060")) {
                    depositMenu = true;
                    titlesArrayRes = R.array.deposit_arrays;
                    iconsRes = new int[]{R.drawable.ic_settings};
                } else if (((AccountDT) accounts.get(position)).getIbanBan() != null
                        && ((AccountDT) accounts.get(position)).getIbanBan().length() > 0) {

                    depositMenu = false;
                    titlesArrayRes = R.array.account_menu_titles;
                    iconsRes = new int[]{R.drawable.ic_statement, R.drawable.ic_chequebook_request, R.drawable.ic_digital_chequebook,
                            R.drawable.ic_trasnfer_menu, R.drawable.ic_request_menu_statement, R.drawable.ic_request_final_statement, R.drawable.ic_edit_icon};

                } else {

                    depositMenu = false;
                    titlesArrayRes = R.array.account_menu_titles;
                    iconsRes = new int[]{R.drawable.ic_statement, R.drawable.ic_chequebook_request, R.drawable.ic_digital_chequebook,
                            R.drawable.ic_trasnfer_menu, R.drawable.ic_request_menu_statement, R.drawable.ic_request_final_statement, R.drawable.ic_edit_icon};

                }

                String[] titles = getResources().getStringArray(titlesArrayRes);

                Intent intent = new Intent(AccountsDashboard.this, MainMenu.class);

                intent.putExtra("icons", iconsRes);
                intent.putExtra("titles", titles);
                intent.putExtra("pos", position);
                intent.putExtra("DepositMenu", depositMenu);
                // Put the accounts list into a Bundle
                Bundle bundle = new Bundle();
                bundle.putSerializable("acc", accounts);
                intent.putExtras(bundle);

                AccountsDashboard.this.startActivity(intent);

            }
        });

        // ItemTouchHelper feeds swipe gestures on accountsRecycler to swipeCallback, and the
        // decoration below calls swipeCallback.onDraw on every redraw of the list, so its drawing
        // appears beneath the rows.
        new ItemTouchHelper(swipeCallback)
                .attachToRecyclerView(accountsRecycler);

        accountsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                swipeCallback.onDraw(c);
            }
        });
        // The logout button shows the same confirmation as the back key but leaves the tab views
        // as they are.
        logoutButton.setOnClickListener(view -> {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(getResources().getString(R.string.onback_message));
            alertBuilder.setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes_text),
                            (dialog, which) -> session.logout(this, ""))
                    .setNegativeButton(getResources().getString(R.string.no_text),
                            (dialog, which) -> {
                            });

            alertBuilder.show();
        });
    }

    /**
     * Runs on every return to the dashboard: the accounts tab is marked selected and the views
     * with ids 1 to 4 are cleared, leaving id 0 as it is.
     */
    @Override
    public void onStart() {
        super.onStart();

        accountsTab.setSelected(true);
        for (int i = 1; i < 5; i++) {
            findViewById(i).setSelected(false);
        }
    }


    /**
     * Checks the state of the client's transaction passcode. It shows a dialog of its own, apart
     * from the progressDialog field, and hands it to TransPassCheckCallback, which dismisses it
     * and either reloads the accounts or opens a passcode screen.
     */
    public final void checkTransPass() {
        // show loading layout
        ProgressDialog dialog = new ProgressDialog(AccountsDashboard.this);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.progress_loading));
        dialog.show();

        // Reads a fresh session instead of the sessionData field; the language goes out as the
        // stored "language" value, unlike fetchAccountsList, which derives "1" or "2" from
        // languageLocal.
        SessionManager session = new SessionManager(this);// current Activity context
        HashMap sessionData = session.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        ChackTraPassReqDT requestCommonDT = new ChackTraPassReqDT();
        requestCommonDT.setBranchCode((String) sessionData.get("branchCode"));
        requestCommonDT.setLang((String) sessionData.get("language"));
        requestCommonDT.setCustomerNo((String) sessionData.get("customerNumber"));
        requestCommonDT.setClientId((String) sessionData.get("clientID"));
        ChackTraPassReqDT request = apiClient.buildWsRequest(requestCommonDT, "profile/checkTraPass", "");
        Call<ChackTraPassRespDT> call = ApiClient.getInstance().createRestApi(this).checkTraPass(request);
        call.enqueue(new TransPassCheckCallback(this, dialog));
    }


    /**
     * Reports whether fingerprints can be used: the USE_FINGERPRINT permission granted, hardware
     * detected and at least one fingerprint enrolled. Each failed check stores false, the last one
     * stores the enrolment result, and when the system service is null none of them runs and the
     * cached value is returned.
     */
    public final boolean checkFingerprintSupport() {
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        if (fingerprintManager != null) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                fingerprintAvailable = false;
            } else {
                if (!fingerprintManager.isHardwareDetected()) {
                    fingerprintAvailable = false;
                } else {
                    fingerprintAvailable = fingerprintManager.hasEnrolledFingerprints();
                }

            }
        }
        return fingerprintAvailable;
    }


    /**
     * Loads the client's accounts and fills the list, the totals text and the currency flag; a
     * response with error code "0" chains fetchPersonalDetails, and any successful HTTP response
     * saves the login state and, from login, fetches the text tabs.
     */
    public final void fetchAccountsList() {
        ApiClient apiClient = new ApiClient(this);
        AccountDebitReqDT requestCommonDT = new AccountDebitReqDT();
        requestCommonDT.setBranchCode((String) sessionData.get("branchCode"));
        // A languageLocal value containing "ar" sends "2", anything else "1"; the key must be
        // present, since a null value throws here before any request is queued.
        requestCommonDT.setLang(((String) sessionData.get("languageLocal")).contains("ar") ? "2" : "1");
        requestCommonDT.setClientId((String) sessionData.get("clientID"));
        requestCommonDT.setCustomerNo((String) sessionData.get("customerNumber"));

        AccountDebitReqDT request = apiClient.buildWsRequest(requestCommonDT, "accountsNew/mainAccountsList", "");
        Call<AccountRespDT> call = ApiClient.getInstance().createRestApi(this).getAccountsListNew(request);
        Log.e("Dashboard", "getAccountsList: request" + request.toString());
        //retrieve all accounts of the client

        call.enqueue(new Callback<AccountRespDT>() {
            @Override
            public void onFailure(@NonNull Call<AccountRespDT> call, @NonNull Throwable error) {
                // Closes whatever dialog the field holds at that moment; the failure is only
                // logged and the list is left as it was.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("Account.onFailure... ", "getMessage:" + error.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call<AccountRespDT> call, @NonNull Response<AccountRespDT> response) {
                try {
                    // An empty body shows the general error and returns, skipping the login-state
                    // save below.
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(AccountsDashboard.this, getString(R.string.error_general));
                        progressDialog.dismiss();
                        return;
                    }
                    // A null error code throws here and ends in the catch block, which only closes
                    // the dialog.
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                        Log.e("Dashboard", "onResponse: " + response.body().toString());
                        // The totals text comes from the last account in the list: for three
                        // accounts index is 2. The size check on the next line keeps an empty list
                        // from reading index 0.
                        int index = response.body().getAccountList().size() == 0 ? 0 : response.body().getAccountList().size() - 1;
                        if (response.body().getAccountList().size() > 0) {
                            totalsText.setText(response.body().getAccountList().get(index).getPreferTotals().trim());
                        }

                        // A new list and adapter are built on every load, so a second load, such
                        // as the one after the passcode check, replaces the rows instead of
                        // appending to them.
                        accounts = new ArrayList<>();
                        accounts.addAll(response.body().getAccountList());

                        accountsAdapter = new AccountListAdapter(AccountsDashboard.this, accounts);
                        accountsRecycler.setLayoutManager(new LinearLayoutManager(AccountsDashboard.this, LinearLayoutManager.VERTICAL, false));
                        accountsRecycler.setAdapter(accountsAdapter);
                        AppUtils util = new AppUtils();
                        // AppUtils maps the preferred currency description to a drawable id, which
                        // becomes the background of the currency flag.
                        currencyLayout.setBackground(getResources().getDrawable(util.getResourceId(response.body().getPrefCurrDesc())));


                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Personal details are asked for only after a list with error code "0";
                        // the dialog was closed just above and fetchPersonalDetails shows a new
                        // one.
                        fetchPersonalDetails();


                    } else {
                        Log.e("Dashboard", "onResponse: else" + response.body().toString());
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(AccountsDashboard.this, response.body().getErrorMessage());

                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // isSuccessful looks only at the HTTP status, so the login state is saved even
                    // when the body carried a non-zero error code; the text tabs follow only when
                    // the activity was started with fromLoginPage true.
                    if (response.isSuccessful()) {
                        LoginStateUtils.saveLoginState(AccountsDashboard.this);
                        if (getIntent() != null && getIntent().getExtras() != null) {
                            Bundle bundle = getIntent().getExtras();
                            if (getIntent().hasExtra("fromLoginPage") && bundle.getBoolean("fromLoginPage")) {
                                fetchTextTab();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this handler is logged and only closes the dialog; no error
                    // dialog is shown.
                    Log.e("Account.onFailure... ", "Exception .................................");
                    Log.e("Dashboard", "onResponse: " + e.getMessage());
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Requests the client profile and, from its biometric flag, decides whether to offer enabling
     * biometric transfers. It puts a new dialog in the shared progressDialog field and reloads
     * session and sessionData, so the checks below use the session as it is now.
     */
    public final void fetchPersonalDetails() {
        progressDialog = new ProgressDialog(AccountsDashboard.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_loading));
        progressDialog.show();
        session = new SessionManager(this);
        sessionData = session.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        ClientProfileReqDT requestCommonDT = new ClientProfileReqDT();
        requestCommonDT.setBranchCode((String) sessionData.get("branchCode"));
        ClientProfileReqDT request = apiClient.buildWsRequest(requestCommonDT, "profile/getPersonalDetailsNew", "");
        Call<ClientProfileRespDT> call = ApiClient.getInstance().createRestApi(AccountsDashboard.this).getPersonalDetailsNew(request);
        call.enqueue(new Callback<ClientProfileRespDT>() {
            @Override
            public void onFailure(@NonNull Call<ClientProfileRespDT> call, @NonNull Throwable error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("Account.onFailure... ", "getMessage:" + error.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call<ClientProfileRespDT> call, @NonNull Response<ClientProfileRespDT> response) {
                try {
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(AccountsDashboard.this, getString(R.string.error_general));
                        progressDialog.dismiss();
                        return;
                    }
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        if (!AccountsDashboard.this.isFinishing())
                            progressDialog.dismiss();

                        biometricParFlag = response.body().getBiometricParFlag();
                        // EnableTransfersBiometric opens only when all of these hold: the device
                        // passes checkFingerprintSupport, the profile flag is "1", the session's
                        // TransfersBiometric value is "false", and
                        // checkClientAuthority("M01BIO10") gets a body whose error code is missing
                        // or "0". A null flag or session value throws and ends in the catch block.
                        if (checkFingerprintSupport() && biometricParFlag.equalsIgnoreCase("1")) {
                            if ((sessionData.get("TransfersBiometric")).equals("false")) {
                                // checkClientAuthority blocks on execute() until the server
                                // answers; because of the && order, authorityResult is read only
                                // after it returned true.
                                if (checkClientAuthority("M01BIO10") && authorityResult[0].equals("0")) {
                                    Log.e("Dashboard", "onResponse: in" + sessionData.get("TransfersBiometric"));
                                    Intent intent = new Intent(AccountsDashboard.this, EnableTransfersBiometric.class);
                                    intent.putExtra("Mode", "1");
                                    AccountsDashboard.this.startActivity(intent);
                                }
                            }
                        }
                        Log.e("Dashboard", "onResponse:response.body().getBiometricClientFlag() " + response.body().getBiometricClientFlag());
                        Log.e("Dashboard", "onResponse:user.get(SessionManager.BIO_TOKEN) " + (sessionData.get("BiometricToken") != null));
                        Log.e("Dashboard", "onResponse:user.get(SessionManager.TRANSFERS_BIO) " + sessionData.get("TransfersBiometric"));
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(AccountsDashboard.this, response.body().getErrorMessage());
                    }
                    // This final check closes the dialog on paths that skipped the earlier
                    // dismiss, such as a success while the activity was finishing.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Fetches the text for the given data mode and opens ProductAndServices with it. The language
     * comes from the device's default locale rather than the session, "2" for Arabic and "1"
     * otherwise, and the AppInfoReq is sent without passing through buildWsRequest.
     */
    public void fetchProductInfo(String mode) {
        progressDialog = new ProgressDialog(AccountsDashboard.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_loading));
        progressDialog.show();

        AppInfoReq appInfoReq = new AppInfoReq();
        appInfoReq.setDataMode(mode);
        appInfoReq.setLang(LocaleHelper.isArabic(Locale.getDefault()) ? "2" : "1");
        Call<InformationRespDT> call = ApiClient.getInstance().createRestApi(this).retrieveMInfo(appInfoReq);
        call.enqueue(new Callback<InformationRespDT>() {
            @Override
            public void onFailure(@NonNull Call<InformationRespDT> call, @NonNull Throwable error) {
                Log.e("Dashboard", "onFailure getMessage: " + error.getMessage());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(@NonNull Call<InformationRespDT> call, @NonNull Response<InformationRespDT> response) {
                if (response.body() == null) {
                    DialogUtils.showErrorDialog(AccountsDashboard.this, getString(R.string.error_general));
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    try {
                        Intent intent = new Intent(AccountsDashboard.this, ProductAndServices.class);
                        intent.putExtra("mode", mode);
                        // A null or empty text is passed on as an empty string, so
                        // ProductAndServices always receives a non-null data extra.
                        intent.putExtra("data", response.body().getText() == null || response.body().getText().equals("") ? "" : response.body().getText());
                        startActivity(intent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
                // Runs after every response path, so the dialog also closes after
                // ProductAndServices has been started.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The KYC gate after login: when the bank flags the customer's KYC data (warning 2 or 3, or
     * login flag 1), MainDashboard opens the review or the confirmation that the flags ask for.
     */
    public void checkKyc() {
        // Unlike the other requests, the client id and customer number go through
        // StringDecoder.decodeValueRaw before sending, and they are set after buildWsRequest with
        // function name M03KYC10. An empty body or any other flag values do nothing, and a network
        // failure is only logged.
        HashMap<String, String> sessionData = new SessionManager(this).getSessionData();
        KycCommReqDT request = new ApiClient(this).buildWsRequest(new KycCommReqDT(), "kYC/getWarningPara", "M03KYC10");
        request.setClientId(StringDecoder.decodeValueRaw(sessionData.get("clientID")));
        request.setCustomerNo(StringDecoder.decodeValueRaw(sessionData.get("customerNumber")));
        ApiClient.getInstance().createRestApi(this).getWarningPara(request).enqueue(new Callback<KycRespDT>() {
            @Override
            public void onResponse(@NonNull Call<KycRespDT> call, @NonNull Response<KycRespDT> response) {
                KycRespDT kyc = response.body();
                // The literals are on the left of equals, so null flags simply fail the test
                // instead of throwing.
                if (kyc != null && ("2".equals(kyc.getWarningFlag()) || "3".equals(kyc.getWarningFlag()) || "1".equals(kyc.getLoginFlag()))) {
                    // MainDashboard also receives fromLoginPage as true.
                    startActivity(new Intent(AccountsDashboard.this, MainDashboard.class).putExtra("fromLoginPage", true));
                }
            }

            @Override
            public void onFailure(@NonNull Call<KycRespDT> call, @NonNull Throwable error) {
                Log.e("onFailure...", "getMessage:" + error.getMessage());
            }
        });
    }

    /**
     * Loads the texts to show after login and hands them to TextTabDialog only when the error code
     * is "0"; any other code or an empty body shows nothing.
     */
    public void fetchTextTab() {
        Log.e("Dashboard", "getTextTab: texttab");

        SessionManager session = new SessionManager(this);
        HashMap sessionData = session.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        RequestCommonDT dataTransfer = new RequestCommonDT();
        dataTransfer.setLang((String) sessionData.get("language"));
        dataTransfer.setClientId((String) sessionData.get("clientID"));
        dataTransfer.setCustomerNo((String) sessionData.get("customerNumber"));
        RequestCommonDT request = apiClient.buildWsRequest(dataTransfer, "textTab/getTextTabNew", "");


        Call<TextTabAllParamsRespDT> call = ApiClient.getInstance().createRestApi(this).getTextTabNew(request);
        call.enqueue(new Callback<TextTabAllParamsRespDT>() {
            @Override
            public void onFailure(@NonNull Call<TextTabAllParamsRespDT> call, @NonNull Throwable error) {
                // A network failure is only logged; no dialog or timeout handling follows.
                Log.e("onFailure...", "getMessage:" + error.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call<TextTabAllParamsRespDT> call, @NonNull Response<TextTabAllParamsRespDT> response) {

                try {
                    if (response.body() != null) {
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            TextTabDialog textTabDialog = new TextTabDialog(AccountsDashboard.this);
                            textTabDialog.showTextTabs(response.body());
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // An exception in the handler, a null error code included, is treated as a
                    // session timeout through SessionUtils.
                    SessionUtils.handleSessionTimeout(AccountsDashboard.this);
                    Log.e("Account.onFailure... ", "Exception .................................");
                }
            }
        });


    }

}
