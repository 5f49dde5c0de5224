package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
import app.util.SessionManager;

import model.AliasListReq;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

import data.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the customer's CliQ aliases. The add button opens AddCasAlias in add mode.
 */
public class CasAliasesManagement extends TemplateActivity {
    public final ArrayList<Object> aliases = new ArrayList<>();
    public Intent launchIntent;

    public RecyclerView aliasesList;
    public FloatingActionButton addButton;

    public CasAliasesManagement() {
        super(R.layout.activity_cas_aliases_management, R.string.cliq);
    }

    private void bindViews() {
        aliasesList = findViewById(R.id.recyclerView);
        addButton = findViewById(R.id.addButton);
    }

    public boolean loaded = false;

    public void loadAliases() {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(CasAliasesManagement.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.getResources().getString(R.string.loading));
        // The dialog is not cancelable, so only code can dismiss it.
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(CasAliasesManagement.this);
        HashMap<String, String> userData = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(CasAliasesManagement.this);

        AliasListReq casAliasReq = new AliasListReq();

        // This uses the same endpoint and function code as CasAccountsManagement. The function
        // code is set again after buildRequest, so "M11CAS10" is what the request carries.
        AliasListReq req = (AliasListReq) apiClient.buildRequest(casAliasReq, "cas/cas-get_alias-manag", "M11CAS10");
        req.setBranchCode(userData.get("branchCode"));
        req.setFunctionCode("M11CAS10");

        // Always fails here with a NullPointerException.
        throw new NullPointerException();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        DataUtils.verify(getIntent().getSerializableExtra("CusData"));
        DataUtils.verify(getIntent().getSerializableExtra("response"));

        Log.e("CasAliasesManagement", "onCreate: iKON 3 casAccountRespDT " + null);

        loadAliases();
        launchIntent = getIntent();
        addButton.setOnClickListener(v -> {
            Intent launchIntent = new Intent(CasAliasesManagement.this, AddCasAlias.class);
            Bundle bundle = new Bundle();
            // These keys are present but hold null values, so the receiving screen reads null for
            // "resp", "data" and "03".
            bundle.putSerializable("resp", null);
            bundle.putSerializable("data", null);
            bundle.putSerializable("03", null);
            // "AddAlias" differs from the "UpdateAlias" value that AddCasAliasSucc checks for, so
            // that screen shows the verify title.
            launchIntent.putExtra("indicator", "AddAlias");
            launchIntent.putExtras(bundle);
            startActivity(launchIntent);
        });
    }
}
