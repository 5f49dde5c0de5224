/*
 * Shows the loyalty transactions passed by LoyaltyPointsStatement, reading the list, the card
 * number and the from/to date text from the launching intent. A non-empty list is bound to the
 * list view through TransactionAdapter2. A null or empty list hides the view and shows an error
 * naming the requested dates. The back button returns to the previous screen.
 */
package com.bratavik.mobile.cards.carrdmanagement;

import app.adapters.TransactionAdapter2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

import java.util.List;

public class LoyaltyPointsStatementList extends TemplateActivity {

    public LoyaltyPointsStatementList() {
        super(R.layout.loyalty_points_statement_list, R.string.loyalty_points_history);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView cardNumber = findViewById(R.id.cardNumber);
        ListView transactionsListView = findViewById(R.id.transactionsList);
        Button back = findViewById(R.id.backBtn);
        cardNumber.setText(getIntent().getStringExtra("CardNumber"));
        // Read under the same key that LoyaltyPointsStatement stores it under; null if the extra
        // is absent.
        List allTransactionsList =
                (List) getIntent().getSerializableExtra("LoyaltyTransactionsDT");
        // Built before the size check, so it exists even for a null list but is only attached when
        // there is data.
        TransactionAdapter2 adapter = new TransactionAdapter2(this, allTransactionsList);
        if (allTransactionsList != null && allTransactionsList.size() > 0) {
            transactionsListView.setVisibility(View.VISIBLE);
            transactionsListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            transactionsListView.setVisibility(View.GONE);
            // The date texts fill the message's format arguments and may be empty when no date was
            // picked.
            DialogUtils.showErrorDialog(this,
                    getString(R.string.no_transaction_history, getIntent().getStringExtra("FromDate"),
                            getIntent().getStringExtra("ToDate")));
        }
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Behaves like the system back action and leaves this screen.
                onBackPressed();
            }
        });
    }
}
