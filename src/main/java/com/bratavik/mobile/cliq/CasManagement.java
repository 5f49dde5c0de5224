/*
 * Decides which CliQ screen the customer sees, based on the customer's CliQ data from the server.
 * onCreate calls loadCasUsers and then stores the launching intent. loadCasUsers fills a
 * CasGetUserReq from session data and posts it to "cas/casMap". In the callback, the alias types
 * are converted to TextTabDT rows, and the next screen is chosen from errorCode and the
 * "registered" flag. Each successful branch starts the next screen and finishes this one, so going
 * back never returns here.
 */
package com.bratavik.mobile.cliq;

import model.CasGetUserReq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the CAS users for the session's customer from "cas/casMap": a customer not yet registered
 * goes on to RegisterCASUser, a registered one to CasAliasesManagement (or CasAccountsManagement when
 * launched with the indicator "accounts"); errors show in dialogs.
 */
public class CasManagement extends TemplateActivity {
    public final ArrayList<Object> casItems = new ArrayList<>();
    public RecyclerView casList;
    public Intent launchIntent;

    public CasManagement() {
        super(R.layout.activity_cas_management, R.string.cas);
    }

    private void bindViews() {
        casList = findViewById(R.id.casList);
    }

    public void loadCasUsers() {
        ProgressDialog progressDialog = new ProgressDialog(CasManagement.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.getResources().getString(R.string.loading));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(CasManagement.this);
        HashMap<String, String> userData = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(CasManagement.this);
        CasGetUserReq casGetUserReq = new CasGetUserReq();
        casGetUserReq.setBranchCode(userData.get("branchCode"));
        casGetUserReq.setCustomerNo(userData.get("customerNumber"));
        casGetUserReq.setFunctionCode("M11CAS10");
        // requireNonNull throws if the session has no languageLocal. A locale string containing
        // "ar" sends lang "2"; any other sends "1".
        if (Objects.requireNonNull(userData.get("languageLocal")).contains("ar"))
            casGetUserReq.setLang("2");
        else
            casGetUserReq.setLang("1");
        casGetUserReq.setClientId(userData.get("clientID"));
        // All fields are set before buildRequest.
        CasGetUserReq req = apiClient.buildRequest(casGetUserReq, "cas/casMap", "M11CAS10");
        // The call and callback are raw types, so response.body() is an Object that is cast to a
        // map below.
        Call casUsersCall = ApiClient.getInstance().createRestApi(CasManagement.this).getCasUsers(req);
        casUsersCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The progress dialog is dismissed first. Any exception while reading the map is
                // caught and printed.
                try {
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        // The body is the customer's CliQ map: "registered", the accounts and
                        // alias types to register with, and the aliases already registered.
                        Map<String, Object> casMap = (Map<String, Object>) response.body();
                        Gson gson = new Gson();
                        // Both next screens get the alias types as TextTabDT rows.
                        Serializable aliasTypes = gson.fromJson(gson.toJsonTree(casMap.get("aliasTypes")),
                                new TypeToken<ArrayList<TextTabDT>>() { }.getType());
                        // errorCode is checked before registered. Any code other than "0" shows
                        // the server message and this screen stays open.
                        if (!"0".equals(casMap.get("errorCode"))) {
                            DialogUtils.showErrorDialog(CasManagement.this, (String) casMap.get("errorMessage"));
                        } else if ("0".equals(casMap.get("registered"))) {
                            Intent intent = new Intent(CasManagement.this, RegisterCASUser.class);
                            intent.putExtra("data", (Serializable) gson.fromJson(gson.toJsonTree(casMap.get("accounts")),
                                    new TypeToken<ArrayList<AccountDT>>() { }.getType()));
                            intent.putExtra("response", aliasTypes);
                            startActivity(intent);
                            finish();
                        } else {
                            // Indicator "accounts" on the launching intent picks
                            // CasAccountsManagement; any other value, or none, picks
                            // CasAliasesManagement. enqueue returns at once, so launchIntent is
                            // assigned in onCreate before this callback runs.
                            Intent intent = new Intent(CasManagement.this, "accounts".equals(launchIntent.getStringExtra("indicator"))
                                    ? CasAccountsManagement.class : CasAliasesManagement.class);
                            // The whole map goes on as a HashMap under "CusData".
                            // CasAliasesManagement later forwards it as "data", and the accounts
                            // list is read from it there.
                            intent.putExtra("CusData", new HashMap<>(casMap));
                            intent.putExtra("response", aliasTypes);
                            startActivity(intent);
                            finish();
                        }
                        return;
                    }
                    // A null body shows the general_error text, and the screen stays open.
                    DialogUtils.showErrorDialog(CasManagement.this, CasManagement.this.getResources().getString(R.string.general_error));
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // The dialog is dismissed only if it is still showing, and then the
                // technical_problem_ocuured message is shown.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showErrorDialog(CasManagement.this, CasManagement.this.getString(R.string.technical_problem_ocuured));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        loadCasUsers();
        launchIntent = getIntent();
    }
}
