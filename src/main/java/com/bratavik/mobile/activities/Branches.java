/*
 * Shows a searchable list of branches passed in by the caller and returns the chosen branch's name
 * and code as the activity result. onCreate takes the list from the "DT" serializable extra and
 * wraps it in a BranchSearchAdapter. It wires the search field to that adapter's filter and the
 * row tap to the result intent.
 */
package com.bratavik.mobile.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import app.adapters.BranchSearchAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.ws.datatransfer.branch.BranchDT;

import java.util.ArrayList;
import java.util.Locale;

public class Branches extends AppCompatActivity {
    /**
     * Starts empty so the adapter and click handler still work when no "DT" extra is supplied;
     * onCreate replaces it with the extra's list when one is present.
     */
    public ArrayList branchList = new ArrayList<BranchDT>();
    public BranchSearchAdapter adapter;
    public IEditText searchEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branches);

        WindowInsetsControllerCompat c = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        c.setAppearanceLightStatusBars(true);
        c.setAppearanceLightNavigationBars(true);
        // Pads the root layout by the system bar insets so content is not drawn under the status
        // or navigation bar, and returns the insets unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener((LinearLayout) findViewById(R.id.root), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;

        });
        if (getIntent().getSerializableExtra("DT") != null)
            branchList = (ArrayList<BranchDT>) getIntent().getSerializableExtra("DT");

        Log.e("Branches", "onCreate:branchArrayList " + branchList);

        ListView listView = this.findViewById(R.id.listView);

        adapter = new BranchSearchAdapter(this, branchList);
        listView.setAdapter(adapter);


        searchEditText = this.findViewById(R.id.search);
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_search, 0);

        listView.setTextFilterEnabled(true);

        // Capture Text in EditText
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // Lowercases the query with the device locale; the adapter is built synchronously
                // before this listener is registered, so it is set by the time any text arrives.
                String text = searchEditText.getText()
                        .toString()
                        .toLowerCase(Locale.getDefault());
                adapter.filterBranches(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size guard prevents indexing an empty list; the tap position indexes
                // branchList directly.
                if (branchList.size() > 0) {
                    BranchDT selectedBranch = (BranchDT) (branchList.get(position));

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("branchName", selectedBranch.getBranchName());
                    returnIntent.putExtra("branchCode", selectedBranch.getBranchCode());
                    // The caller receives branchName and branchCode in this intent together with
                    // RESULT_OK.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
    }
}
