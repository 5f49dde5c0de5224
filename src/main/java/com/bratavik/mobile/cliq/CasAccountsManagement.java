package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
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

/**
 * Lists the accounts linked to CliQ aliases. The add button opens AddCasAccounts and passes along
 * the current alias accounts.
 */
public class CasAccountsManagement extends TemplateActivity {

    public List<?> aliasAccounts;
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
        // The dialog is not cancelable, so only code can dismiss it.
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(CasAccountsManagement.this);
        HashMap<String, String> userData = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(CasAccountsManagement.this);
        AccountsListReq accListReq = new AccountsListReq();
        // The result of buildRequest is cast to AccountsListReq. This endpoint and function code
        // "M11CAS10" are the same ones CasAliasesManagement uses.
        AccountsListReq req = (AccountsListReq) apiClient.buildRequest(accListReq, "cas/cas-get_alias-manag", "M11CAS10");
        req.setBranchCode(userData.get("branchCode"));
        // This is set after buildRequest, so the request carries "M11CAS10" whatever buildRequest
        // assigned.
        req.setFunctionCode("M11CAS10");
        // Always fails here with a NullPointerException.
        throw new NullPointerException();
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
            bundle.putSerializable("CusData", null);
            // aliasAccounts must be null or Serializable when the button is clicked, or this cast
            // throws ClassCastException.
            bundle.putSerializable("aliasAccounts", (Serializable) aliasAccounts);
            launchIntent.putExtras(bundle);
            startActivity(launchIntent);
        });
    }
}
