/*
 * Lists the customer's CliQ accounts, marks the default one, and opens AddCasAccounts to add
 * another. onCreate passes the "CusData" extra through DataUtils.verify and calls loadAccounts.
 * loadAccounts posts to "cas/cas-get_alias-manag" and, on errorCode "0", refills casAccounts from
 * the response's "accounts" list, copies it into aliasAccounts and fills the recycler view with
 * plain text rows built by CasAliasesManagement.textRows. The add button passes "CusData" and
 * aliasAccounts on to the next screen.
 */
package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import model.AccountsListReq;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

import data.DataUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CasAccountsManagement extends TemplateActivity {

    /**
     * A copy of the account list, taken after casAccounts is refilled. It stays null until a load
     * succeeds, and the add button sends whatever it holds at the moment of the tap.
     */
    public List<?> aliasAccounts;
    /**
     * Cleared before each refill, so a repeated load never duplicates rows.
     */
    public final ArrayList<Object> casAccounts = new ArrayList<>();
    public Intent launchIntent;

    public RecyclerView accountsList;
    public FloatingActionButton addButton;

    public CasAccountsManagement() {
        super(R.layout.activity_cas_accounts_management, R.string.cliqAccounts);
    }

    private void bindViews() {
        accountsList = findViewById(R.id.recyclerView);
        addButton = findViewById(R.id.addButton);
    }

    public void loadAccounts() {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(CasAccountsManagement.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.getResources().getString(R.string.loading));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(CasAccountsManagement.this);
        HashMap<String, String> userData = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(CasAccountsManagement.this);
        AccountsListReq accListReq = new AccountsListReq();
        // This endpoint and function code "M11CAS10" are the same ones CasAliasesManagement uses.
        AccountsListReq req = apiClient.buildRequest(accListReq, "cas/cas-get_alias-manag", "M11CAS10");
        req.setBranchCode(userData.get("branchCode"));
        req.setFunctionCode("M11CAS10");
        ApiClient.getInstance().createRestApi(this).getAccountsList(req).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                progressDialog.dismiss();
                // The body arrives untyped and is cast to a map. Its errorCode must equal the
                // string "0"; a numeric 0 would not match.
                Map<String, Object> body = (Map<String, Object>) response.body();
                if (body == null || !"0".equals(body.get("errorCode"))) {
                    DialogUtils.showErrorDialog(CasAccountsManagement.this,
                            body == null ? getString(R.string.general_error) : (String) body.get("errorMessage"));
                    return;
                }
                casAccounts.clear();
                // The "accounts" entry is read as a list of maps, each carrying desEng,
                // accountNumber and defaultFlag.
                casAccounts.addAll((List<?>) body.get("accounts"));
                aliasAccounts = new ArrayList<>(casAccounts);
                // One row per CliQ account; the default one, where further aliases pay into, is marked.
                List<String> rows = new ArrayList<>();
                for (Object account : casAccounts) {
                    Map<?, ?> a = (Map<?, ?>) account;
                    // For example, desEng "Savings", accountNumber "123" and defaultFlag "1" give
                    // "Savings 123 (…)", with the default_account text inside the brackets. Any
                    // other defaultFlag adds nothing.
                    rows.add(a.get("desEng") + " " + a.get("accountNumber") + ("1".equals(a.get("defaultFlag"))
                            ? " (" + getString(R.string.default_account) + ")" : ""));
                }
                accountsList.setLayoutManager(new LinearLayoutManager(CasAccountsManagement.this));
                // The null tap handler leaves the rows without click listeners, so this list is
                // display only.
                accountsList.setAdapter(CasAliasesManagement.textRows(rows, null));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure leaves the previous list and aliasAccounts untouched.
                DialogUtils.showErrorDialog(CasAccountsManagement.this, getString(R.string.technical_problem_ocuured));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        DataUtils.verify(getIntent().getSerializableExtra("CusData"));
        loadAccounts();
        launchIntent = getIntent();
        addButton.setOnClickListener(v -> {
            Intent launchIntent = new Intent(CasAccountsManagement.this, AddCasAccounts.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CusData", getIntent().getSerializableExtra("CusData"));
            // aliasAccounts is cast to Serializable for the bundle. After a successful load it is
            // an ArrayList; before that it is null.
            bundle.putSerializable("aliasAccounts", (Serializable) aliasAccounts);
            launchIntent.putExtras(bundle);
            startActivity(launchIntent);
        });
    }
}
