/*
 * Lists the customer's CliQ aliases and leads either to adding an alias or to a per-alias screen.
 * It also holds textRows, the plain list adapter that the other CliQ management screens reuse.
 * onCreate passes "CusData" and "response" through DataUtils.verify and calls loadAliases. On
 * errorCode "0", loadAliases refills aliases, sets loaded and draws the rows with showAliases. A
 * row opens CasAliasesAccountsManagement with a copy of that alias, and the add button opens
 * AddCasAlias with indicator "AddAlias".
 */
package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import model.AliasListReq;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

import data.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CasAliasesManagement extends TemplateActivity {
    /**
     * Cleared before each refill. Both the row texts and the tap positions index this list.
     */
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

    /**
     * Set to true after a successful load and never reset in this class.
     */
    public boolean loaded = false;

    public void loadAliases() {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(CasAliasesManagement.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.getResources().getString(R.string.loading));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(CasAliasesManagement.this);
        HashMap<String, String> userData = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(CasAliasesManagement.this);

        AliasListReq casAliasReq = new AliasListReq();

        AliasListReq req = apiClient.buildRequest(casAliasReq, "cas/cas-get_alias-manag", "M11CAS10");
        req.setBranchCode(userData.get("branchCode"));
        req.setFunctionCode("M11CAS10");

        ApiClient.getInstance().createRestApi(this).getAliasesList(req).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                progressDialog.dismiss();
                Map<String, Object> body = (Map<String, Object>) response.body();
                if (body == null || !"0".equals(body.get("errorCode"))) {
                    DialogUtils.showErrorDialog(CasAliasesManagement.this,
                            body == null ? getString(R.string.general_error) : (String) body.get("errorMessage"));
                    return;
                }
                aliases.clear();
                // The "aliases" entry is read as a list of maps with typeDesc, value and account
                // keys.
                aliases.addAll((List<?>) body.get("aliases"));
                loaded = true;
                showAliases();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(CasAliasesManagement.this, getString(R.string.technical_problem_ocuured));
            }
        });
    }

    /** One row per alias: its type, value and the account it pays into. */
    private void showAliases() {
        List<String> rows = new ArrayList<>();
        for (Object alias : aliases) {
            Map<?, ?> a = (Map<?, ?>) alias;
            // For example, typeDesc "Mobile", value "abc" and account "123" give the row "Mobile:
            // abc → 123".
            rows.add(a.get("typeDesc") + ": " + a.get("value") + " → " + a.get("account"));
        }
        aliasesList.setLayoutManager(new LinearLayoutManager(this));
        // A row opens the alias with the accounts it can be linked to.
        aliasesList.setAdapter(textRows(rows, position -> {
            // The next screen gets the customer map as "data", the alias types as "resp" and the
            // tapped alias.
            Intent intent = new Intent(this, CasAliasesAccountsManagement.class);
            intent.putExtra("data", getIntent().getSerializableExtra("CusData"));
            intent.putExtra("resp", getIntent().getSerializableExtra("response"));
            // The alias map is copied into a HashMap, which is Serializable and can therefore go
            // into the extra.
            intent.putExtra("selectedAlias", new HashMap<>((Map<?, ?>) aliases.get(position)));
            startActivity(intent);
        }));
    }

    /** A list of plain text rows, as the CliQ management screens show their aliases and accounts; tap gets a row's position, or is null. */
    static RecyclerView.Adapter<RecyclerView.ViewHolder> textRows(List<String> rows, IntConsumer tap) {
        // Each view holder is an anonymous subclass wrapping android's simple_list_item_1. The
        // root of that layout is a TextView, which is what onBindViewHolder casts to.
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
                // The listener reads getAdapterPosition when clicked rather than the bound
                // position, so a recycled holder reports the row it currently shows.
                if (tap != null) holder.itemView.setOnClickListener(v -> tap.accept(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                // The count is read from the given list each time it is asked for; the list is not
                // copied.
                return rows.size();
            }
        };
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
            // The alias types, the customer's CliQ data and the aliases shown here.
            bundle.putSerializable("resp", getIntent().getSerializableExtra("response"));
            bundle.putSerializable("data", getIntent().getSerializableExtra("CusData"));
            // The live aliases list goes as "03". If the load has not finished yet, it is still
            // empty.
            bundle.putSerializable("03", aliases);
            // "AddAlias" marks this path as a new alias, while CasAliasesAccountsManagement sends
            // "UpdateAlias".
            launchIntent.putExtra("indicator", "AddAlias");
            launchIntent.putExtras(bundle);
            startActivity(launchIntent);
        });
    }
}
