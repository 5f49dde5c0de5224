/*
 * Lets the user pick one denomination from a list passed in the launching intent under
 * BankingKeys.denominationListKey, reusing the category screen's layout. onCreate binds the list
 * to a MyDenominationSYListAdapter and forwards SearchView text to that adapter's filter. A tap
 * returns RESULT_OK with the denomination's value under both "code" and "Value" and its
 * description under "desc", then finishes. The search listener uses the adapter field, which is
 * assigned only inside the branch that finds the extra.
 */
package com.bratavik.mobile.sybill.onetimepayment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.util.BankingKeys;

import com.change.it.bean.bean.request.dt.DenominationDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;

import java.io.Serializable;
import java.util.List;

public class SYDenomination extends TemplateActivity {
    private static final String TAG = "SYDenomination";
    String listType;
    private MyDenominationSYListAdapter adapter;
    private List<DenominationDT> denominationsList;
    private ListView denominationListview;

    public SYDenomination() {
        super(R.layout.content_sy_category, R.string.billType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.white_table_row));

        Toolbar toolbar = findViewById(R.id.agentToolbar);

        ITextView global_toolbar_title = (ITextView) toolbar.findViewById(R.id.global_toolbar_title);

        // The toolbar title is set explicitly here, separately from the string resource handed to
        // the base constructor.
        global_toolbar_title.setText(R.string.bill_categories);

        denominationListview = findViewById(R.id.listView);
        SearchView searchView = findViewById(R.id.search);
        if (getIntent() != null && getIntent().hasExtra("listType"))
            listType = getIntent().getStringExtra("listType");
        if (getIntent() != null && getIntent().hasExtra(BankingKeys.denominationListKey)) {

            // The extra is cast unchecked, so the sender must put a serializable list of
            // DenominationDT under the shared BankingKeys key.
            denominationsList = (List<DenominationDT>) getIntent().getSerializableExtra(BankingKeys.denominationListKey);
            Log.e(TAG, "onCreate: " + denominationsList.toString());
            adapter = new MyDenominationSYListAdapter(SYDenomination.this, denominationsList);

            denominationListview.setAdapter(adapter);
        }

        denominationListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition asks the adapter for the row's item, so the position is
                // interpreted against the adapter's current contents.
                Serializable selectedItem = (Serializable) parent.getItemAtPosition(position);
                // Items that are not a DenominationDT end the handler early, so no result is set
                // and the screen stays open.
                if (!(selectedItem instanceof DenominationDT))
                    return;
                Intent data = new Intent();
                // The denomination value is stored under "code" and again under "Value" below. A
                // caller that reads "code" the same way it does for the category and service
                // pickers gets the same number as one that reads "Value".
                data.putExtra("code", ((DenominationDT) selectedItem).getDenomValue());
                data.putExtra("desc", ((DenominationDT) selectedItem).getDenomDesc());
                data.putExtra("Value", ((DenominationDT) selectedItem).getDenomValue());

                Toast.makeText(SYDenomination.this, " " + ((DenominationDT) selectedItem).getDenomDesc(), Toast.LENGTH_SHORT).show();

                // setResult must come before finish() so the caller sees RESULT_OK and these
                // extras.
                setResult(RESULT_OK, data);
                finish();

            }
        });
        denominationListview.setTextFilterEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every query change refilters the adapter with the whole current text. Returning
                // false keeps the SearchView's default behaviour.
                adapter.getFilter().filter(s);
                return false;
            }
        });
    }
}
