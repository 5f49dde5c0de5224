/*
 * Shows one selected alias and the accounts it can be linked to, and links it when an account is
 * tapped. onCreate builds the account rows from the "data" map, with an empty-state text when
 * there are none, and draws the alias through showAlias. link posts the alias type, value and
 * account number to "cas/cas-link-account-alias". On errorCode "0" it writes the new account into
 * the same alias map and redraws the alias row, so the shown account only changes after the server
 * accepts the link.
 */
package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import cas.AliasAccountLinkReq;
import data.DataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen with an alias list, an account list and an empty-state text, fed by the "data", "resp"
 * and "selectedAlias" extras: tapping an account links the selected alias to it; tapping the alias
 * opens AddCasAlias to update it.
 */
public class CasAliasesAccountsManagement extends TemplateActivity {

    public RecyclerView aliasesList;
    public RecyclerView accountsList;
    public TextView emptyText;

    public CasAliasesAccountsManagement() {
        super(R.layout.activity_cas_aliases_accounts_management, R.string.cliq);
    }

    private void bindViews() {
        aliasesList = findViewById(R.id.aliasesList);
        accountsList = findViewById(R.id.accountsList);
        emptyText = findViewById(R.id.emptyText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        DataUtils.verify(getIntent().getSerializableExtra("data"));
        DataUtils.verify(getIntent().getSerializableExtra("resp"));
        DataUtils.verify(getIntent().getSerializableExtra("selectedAlias"));
        // "data" is the customer's CliQ map, with the accounts an alias can pay into.
        Map<String, Object> alias = (Map<String, Object>) getIntent().getSerializableExtra("selectedAlias");
        List<?> accounts = (List<?>) ((Map<?, ?>) getIntent().getSerializableExtra("data")).get("accounts");
        // With no accounts the empty-state text shows, and the account list has zero rows.
        emptyText.setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
        List<String> rows = new ArrayList<>();
        for (Object account : accounts) {
            // Each row reads "desEng accountNumber", in the order of the "accounts" list.
            rows.add(((Map<?, ?>) account).get("desEng") + " " + ((Map<?, ?>) account).get("accountNumber"));
        }
        showAlias(alias);
        accountsList.setLayoutManager(new LinearLayoutManager(this));
        // The tap position indexes the same accounts list the rows were built from, so row i links
        // the alias to the accountNumber of accounts[i].
        accountsList.setAdapter(CasAliasesManagement.textRows(rows,
                position -> link(alias, (String) ((Map<?, ?>) accounts.get(position)).get("accountNumber"))));
    }

    private void showAlias(Map<String, Object> alias) {
        // Called again after each successful link. It sets a fresh layout manager and a one-row
        // adapter, so the row shows the updated account.
        aliasesList.setLayoutManager(new LinearLayoutManager(this));
        // The row reads "typeDesc: value → account". Tapping it copies all of this screen's extras
        // into an AddCasAlias intent, adds the alias under "03" and sets indicator to
        // "UpdateAlias".
        aliasesList.setAdapter(CasAliasesManagement.textRows(
                List.of(alias.get("typeDesc") + ": " + alias.get("value") + " → " + alias.get("account")),
                position -> startActivity(new Intent(this, AddCasAlias.class).putExtras(getIntent())
                        .putExtra("03", getIntent().getSerializableExtra("selectedAlias")).putExtra("indicator", "UpdateAlias"))));
    }

    /** Links the alias to the account, so that payments to the alias reach it. */
    public void link(Map<String, Object> alias, String accountNumber) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        // The request is prepared for the link endpoint with function code "M11CAS10". The branch
        // comes from the session, and the alias fields come from the map.
        AliasAccountLinkReq request = new ApiClient(this).buildWsRequest(new AliasAccountLinkReq(), "cas/cas-link-account-alias", "M11CAS10");
        request.setBranchCode(new SessionManager(this).getSessionData().get("branchCode"));
        request.setAliasType((String) alias.get("type"));
        request.setAliasValue((String) alias.get("value"));
        request.setAccountNumber(accountNumber);
        ApiClient.getInstance().createRestApi(this).changeAliasAccStatus(request).enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                progressDialog.dismiss();
                ResponseCommonDT body = response.body();
                if (body == null || !"0".equals(body.getErrorCode())) {
                    DialogUtils.showErrorDialog(CasAliasesAccountsManagement.this, body == null ? getString(R.string.general_error) : body.getErrorMessage());
                    return;
                }
                // The local map changes only on success, so a failed link leaves the shown account
                // as it was.
                alias.put("account", accountNumber);
                showAlias(alias);
                // The server's errorMessage text serves as the success message.
                DialogUtils.showSuccessDialog(CasAliasesAccountsManagement.this, body.getErrorMessage());
            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(CasAliasesAccountsManagement.this, getString(R.string.technical_problem_ocuured));
            }
        });
    }
}
