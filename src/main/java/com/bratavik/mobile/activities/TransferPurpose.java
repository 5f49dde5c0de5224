/*
 * Lets the user choose a transfer purpose from a locally provided list and returns its code and
 * description as the activity result. onCreate fetches the entries with
 * ChequeTypeProvider.getTextTabParams("14") and shows them through a CurrencyFilterAdapter in the
 * bank-list layout. The adapter is filtered as the user types, and a row tap finishes the activity
 * with the chosen entry.
 */
package com.bratavik.mobile.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import app.adapters.CurrencyFilterAdapter;

import providers.ChequeTypeProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;

import java.util.ArrayList;
import java.util.Locale;

public class TransferPurpose extends AppCompatActivity {
    public ListView listView;
    public TextTabAllParamsDT selectedPurpose;
    public CurrencyFilterAdapter adapter = null;
    public IEditText searchEditText;

    /**
     * Only calls the default back behaviour, which closes the activity without setting a result,
     * so the caller gets no purpose.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the bank-picker layout, so the root, listView and search ids looked up below come
        // from that layout.
        setContentView(R.layout.activity_banks);

        // Loaded synchronously before the adapter is built, so the adapter already exists when the
        // search listener first runs.
        ArrayList items = ChequeTypeProvider.getTextTabParams("14");

        WindowInsetsControllerCompat c = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        c.setAppearanceLightStatusBars(true);
        c.setAppearanceLightNavigationBars(true);
        ViewCompat.setOnApplyWindowInsetsListener((LinearLayout) findViewById(R.id.root), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;

        });

        listView = findViewById(R.id.listView);

        adapter = new CurrencyFilterAdapter(this, items);
        listView.setAdapter(adapter);

        searchEditText = findViewById(R.id.search);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so typing can start at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        listView.setTextFilterEnabled(true);

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                String text = searchEditText.getText()
                        .toString()
                        .toLowerCase(Locale.getDefault());
                adapter.filter(text);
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
                // Guards against a null or empty list; the tap position indexes items directly,
                // and purposeCode is taken from getTabEnt.
                if (items != null && items.size() > 0) {
                    selectedPurpose = (TextTabAllParamsDT) items.get(position);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("purposeCode", selectedPurpose.getTabEnt());
                    returnIntent.putExtra("purpose", selectedPurpose.getDescription());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
    }
}
