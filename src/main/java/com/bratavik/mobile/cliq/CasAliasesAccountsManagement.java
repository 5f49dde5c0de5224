package com.bratavik.mobile.cliq;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

import data.DataUtils;

/**
 * Screen with an alias list, an account list and an empty-state text, fed by the "data", "resp"
 * and "selectedAlias" extras.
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
        // Each extra is only passed to verify, and the results are not kept.
        DataUtils.verify(getIntent().getSerializableExtra("data"));
        DataUtils.verify(getIntent().getSerializableExtra("resp"));
        DataUtils.verify(getIntent().getSerializableExtra("selectedAlias"));
        // Always fails here with a NullPointerException.
        throw new NullPointerException();
    }
}
