/*
 * Registers a customer account as the default CliQ account. onCreate starts two requests at once,
 * for the terms text and the candidate accounts, and their callbacks fill the terms and
 * casAccounts fields. Tapping the account box opens AccountsList with that list, and its result
 * sets accountDT. The radio group sets accessIndicator. The submit button requires the agree box
 * and then sends account, IBAN and accessIndicator for validation, handing the answer to
 * AddCasAccountsConf.
 */
package com.bratavik.mobile.cliq;

import model.AccountRegValidateReq;
import model.CasAccountsDT;
import model.CasRequestParams;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.DialogUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.openaccount.TermsAndConditions;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratavik.ws.datatransfer.applicationinfo.SysInfoReqDT;
import com.bratavik.ws.datatransfer.applicationinfo.TermsCondetionsDT;

import data.DataUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * ************* Model Name : Cliq
 * ** Screen Name : AddCasAccounts
 * -- this screen for register new cas accounts
 * ** from this new account will add to cas account list
 *
 * */

public class AddCasAccounts extends TemplateActivity {

    public AccountBox accountBox;
    public Spinner tFA;
    public TextInputLayout tFALayout;
    public CheckBox agreeController;
    public TextView termsLink;
    public IButton passCodeSubmitBtn;
    public List<AccountPickerDT> aliasAccounts;
    public RadioButton radioC;
    public RadioButton radioB;
    public RadioButton radioA;
    public RadioGroup indicatorGroup;
    public LinearLayout memoLayout;
    public ITextView memo;
    /**
     * This radio choice is sent as the request's OTP type: "0" for button a (also the value before
     * any change), "1" for b, and "2" for c.
     */
    public String accessIndicator = "0";
    public TextView accountNameTxt;
    public TextView currencyTxt;
    public TextView appIDTxtLink;
    /**
     * Holds the terms text from loadTermsInfo. It is null until the text arrives or when the
     * server sends empty text, and while it is null the terms link does nothing.
     */
    public String terms;
    /**
     * Filled by the fetchCasAccounts callback and handed to AccountsList. A tap on the account box
     * before the response arrives passes null.
     */
    public List<AccountPickerDT> casAccounts;
    /**
     * The account chosen in AccountsList. Its number and IBAN go into the validation request, and
     * the object itself is passed on to AddCasAccountsConf.
     */
    public AccountPickerDT accountDT;


    public AddCasAccounts() {
        super(R.layout.activity_add_cas_accounts, R.string.request_new_register);
    }

    /**
     * Only binds views, so it must run right after super.onCreate and before any field is used.
     */
    private void bindViews() {
        accountBox = findViewById(R.id.account_view);
        tFA = findViewById(R.id.tFA_spinner);
        tFALayout = findViewById(R.id.twoFactorAuth);
        agreeController = findViewById(R.id.customAgreeController);
        termsLink = findViewById(R.id.termsAndConditions);
        accountNameTxt = findViewById(R.id.accountNameTxt);
        currencyTxt = findViewById(R.id.currencyTxt);
        appIDTxtLink = findViewById(R.id.appIDTxtLink);


        radioA = findViewById(R.id.a);
        radioB = findViewById(R.id.b);
        radioC = findViewById(R.id.c);
        indicatorGroup = (RadioGroup) findViewById(R.id.indicatorGroup);
        memoLayout = findViewById(R.id.memoLayout);
        memo = findViewById(R.id.memo);


        passCodeSubmitBtn = findViewById(R.id.passCodeSubmitBtn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        loadTermsInfo();

        DataUtils.verify(getIntent().getSerializableExtra("CusData"));
        aliasAccounts = (List<AccountPickerDT>) getIntent().getSerializableExtra("aliasAccounts");


        // The two-factor spinner and the name, currency and app-ID rows of this layout are not
        // used here, so they are hidden.
        tFA.setVisibility(View.GONE);
        tFALayout.setVisibility(View.GONE);
        accountNameTxt.setVisibility(View.GONE);
        currencyTxt.setVisibility(View.GONE);
        appIDTxtLink.setVisibility(View.GONE);


        //fetch accounts
        fetchCasAccounts(null);

        accountBox.setArrowImageView(getResources().getDrawable(R.drawable.ic_arrow_drop_down));
        accountBox.setHint(getString(R.string.selectAccount));
        accountBox.setBorder(R.drawable.custom_view_background);
        // Request code 100 ties the picker's answer to onActivityResult, which accepts only that
        // code.
        accountBox.setOnClickListener(view -> {

            Intent i = new Intent(AddCasAccounts.this, AccountsList.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AccountListForCasRegistration", (Serializable) casAccounts);
            i.putExtra("CalledFrom", "casRegistration");
            i.putExtras(bundle);
            startActivityForResult(i, 100);

        });


        indicatorGroup = (RadioGroup) findViewById(R.id.indicatorGroup);
        indicatorGroup.setOnCheckedChangeListener((group, checkedId) -> {


            // Ids other than a, b and c fall to the empty default and leave accessIndicator
            // unchanged.
            switch (checkedId) {
                case R.id.a:
                    accessIndicator = "0";
                    break;
                case R.id.b:
                    accessIndicator = "1";
                    break;
                case R.id.c:
                    accessIndicator = "2";
                    break;
                default:
            }


        });


        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap while terms is still null, either before loading or after empty text,
                // opens nothing.
                if (terms != null) {

                    Intent intent = new Intent(AddCasAccounts.this, TermsAndConditions.class);
                    intent.putExtra("TermsAndConditions", terms);
                    startActivity(intent);
                }

            }
        });


        passCodeSubmitBtn.setOnClickListener(view -> {

            // Only the agree box is checked here; the account check happens inside
            // submitCasRegistration.
            if (validateTerms()) {
                submitCasRegistration(null);
            }

        });

    }

    /*
     * ************* Method Name  : fetchCasAccounts;
     * ** Screen Name : AddCasAccounts;
     * ** return type : void;
     * ** parameters : cASAccountsDT;
     * */
    public void fetchCasAccounts(CasRequestParams cASAccountsDT) {


        // The dialog cannot be cancelled, so the screen stays blocked until one of the callbacks
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(
                this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> sessionData = sessionManager.getSessionData();

        /*
          * build the request
          */

        ApiClient apiClient = new ApiClient(this);
        CasAccountsDT casAccountRequestDT = apiClient.buildWsRequest(new CasAccountsDT(), "cas/cas-accounts", "M11CAS10");
        ApiClient.getInstance().createRestApi(this).getCasAliasType(casAccountRequestDT).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                progressDialog.dismiss();
                Map<String, Object> body = (Map<String, Object>) response.body();
                // Success means the body's errorCode equals the string "0". Otherwise the server's
                // errorMessage is shown, or the general error when the body is missing, and
                // casAccounts keeps its previous value.
                if (body == null || !"0".equals(body.get("errorCode"))) {
                    DialogUtils.showErrorDialog(AddCasAccounts.this, body == null ? getString(R.string.general_error) : (String) body.get("errorMessage"));
                    return;
                }
                // The accounts that can become the default CliQ account, as the account picker shows them.
                Gson gson = new Gson();
                // The untyped body holds plain maps, not account objects. So the raw "accounts"
                // value is turned back into a JSON tree and parsed with the list's TypeToken.
                casAccounts = gson.fromJson(gson.toJsonTree(body.get("accounts")), new TypeToken<ArrayList<AccountDT>>() { }.getType());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progressDialog.dismiss();
                // On a network or parse failure, the dialog is closed and a not-responding message
                // is shown. On the first load, casAccounts then stays null.
                DialogUtils.showErrorDialog(AddCasAccounts.this, getString(R.string.server_not_responding));
            }
        });
    }

    /*
     * ************* Method Name  : loadTermsInfo;
     * ** Screen Name : AddCasAccounts;
     * ** return type : void;
     * */
    public void loadTermsInfo() {

        final ProgressDialog progressDialog = new ProgressDialog(
                this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        final SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> sessionData = sessionManager
                .getSessionData();
        SysInfoReqDT sysInfoReqDT = new SysInfoReqDT();
        sysInfoReqDT.setLang(sessionData.get("language"));
        // Language "1" asks for data mode "65", and every other value asks for "66". The session
        // must hold a "language" entry, since equals is called on it.
        if (sessionData.get("language").equals("1")) {
            sysInfoReqDT.setDataMode("65");
        } else {
            sysInfoReqDT.setDataMode("66");
        }

        Call<TermsCondetionsDT> call = ApiClient.getInstance().createRestApi(this).getSystemInfoDB(sysInfoReqDT);
        call.enqueue(new Callback<TermsCondetionsDT>() {
            @Override
            public void onResponse(Call<TermsCondetionsDT> call, Response<TermsCondetionsDT> response) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TermsCondetionsDT responseBody = response.body();

                    // A null body or null text throws here and shows an error, leaving terms
                    // unchanged. Empty text sets terms to null.
                    if (responseBody.getText().length() > 0) {
                        terms = responseBody.getText();
                    } else
                        terms = null;


                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showErrorDialog(AddCasAccounts.this, AddCasAccounts.this.getString(R.string.general_error));
                }
            }

            @Override
            public void onFailure(Call<TermsCondetionsDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(AddCasAccounts.this, AddCasAccounts.this.getString(R.string.server_not_responding));
            }
        });

    }


    /*
     * ************* Method Name  : submitCasRegistration;
     * ** Screen Name : AddCasAccounts;
     * ** return type : void;
     * ** parameters : cASAccountsDT;
     * */
    public void submitCasRegistration(CasRequestParams cASAccountsDT) {

        // Without a picked account, an error dialog asks for one, and neither the progress dialog
        // nor the request is started.
        if (accountDT == null) {
            DialogUtils.showErrorDialog(this, getString(R.string.selectAccount));
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(
                this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);

        HashMap<String, String> sessionData = sessionManager.getSessionData();

        /*
         * build the request
         */

        ApiClient apiClient = new ApiClient(this);

        // accountDT is set only by onActivityResult, so an account must be picked before submitting.
        AccountRegValidateReq accountRegValidateReq = apiClient.buildWsRequest(new AccountRegValidateReq(), "cas/cas-accounts", "M11CAS10");

        /*
         * store request values
         */

        accountRegValidateReq.setDefaultAccount(accountDT.getAccountNumber());
        accountRegValidateReq.setIban(accountDT.getIbanBan());
        // accessIndicator is the radio choice at the moment of the tap, or "0" if the group was
        // never touched.
        accountRegValidateReq.setOtpType(accessIndicator);
        ApiClient.getInstance().createRestApi(this).addAccountConf(accountRegValidateReq).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                progressDialog.dismiss();
                Map<String, Object> resp = (Map<String, Object>) response.body();
                // Uses the same success rule as fetchCasAccounts: errorCode must be "0", otherwise
                // an error dialog shows the server message and the user stays on the form.
                if (resp == null || !"0".equals(resp.get("errorCode"))) {
                    DialogUtils.showErrorDialog(AddCasAccounts.this, resp == null ? getString(R.string.general_error) : (String) resp.get("errorMessage"));
                    return;
                }
                Intent intent = new Intent(AddCasAccounts.this, AddCasAccountsConf.class);
                // The body is copied into a HashMap so it travels as a Serializable extra;
                // AddCasAccountsConf reads its "otpFlag" entry. The "CusData" extra is passed on
                // unchanged as "casMap".
                intent.putExtra("resp", new HashMap<>(resp));
                intent.putExtra("casMap", getIntent().getSerializableExtra("CusData"));
                intent.putExtra("accountDT", accountDT);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(AddCasAccounts.this, getString(R.string.server_not_responding));
            }
        });
    }

    /*
     * ************* Method Name  : validateTerms;
     * ** Screen Name : AddCasAccounts;
     * ** return type : boolean;
     * */
    public final boolean validateTerms() {
        // When the box is unchecked, shows the agreement message and returns false; otherwise
        // returns true.
        if (!agreeController.isChecked()) {
            DialogUtils.showErrorDialog(this, getResources().getString(R.string.cas_check_message));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's answer (request 100 with RESULT_OK) is handled. A cancel, or a result
        // without "DT", keeps the previous choice.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data.getSerializableExtra("DT") != null) {


                accountDT = (AccountPickerDT) data.getSerializableExtra("DT");

                // The box shows the chosen account's number and English description.
                accountBox.setAccountNumberTView(accountDT.getAccountNumber());
                accountBox.setAccountNameTView(accountDT.getDesEng());


            }
        }


    }
}
