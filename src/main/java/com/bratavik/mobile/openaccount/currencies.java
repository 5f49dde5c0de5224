/*
 * Lists currencies in a picker screen and returns the one the user taps to the activity that
 * started it for a result. The list comes from the serializable DT extra, which is expected to
 * hold CurrencyDT items, and is shown through CurrencyAdapter. The page is padded by the
 * system-bar insets, and light status and navigation bar styling is set.
 */
package com.bratavik.mobile.openaccount;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.CurrencyAdapter;

import androidx.core.graphics.Insets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.currency.CurrencyDT;

import java.util.ArrayList;

public class currencies extends AppCompatActivity {
    public CurrencyAdapter adapter;
    /**
     * The list starts empty so the adapter always gets a non-null list when the DT extra is
     * absent. Otherwise the extra's list replaces it, and the adapter and click handler both read
     * that same list.
     */
    public ArrayList currencyList = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_currencies);
        final WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);
        // pad the page by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener((LinearLayout) findViewById(R.id.page_wrapper), (v, windowInsets) -> {
            Insets systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Padding by the bar sizes keeps the list clear of the status and navigation bars when
            // the content draws behind them.
            v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);
            return windowInsets;
        });

        if (getIntent().getSerializableExtra("DT") != null) {
            currencyList = (ArrayList) getIntent().getSerializableExtra("DT");
        }

        ListView listView = (ListView) findViewById(R.id.countryList);

        adapter = new CurrencyAdapter(currencies.this, currencyList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long l) {

                // Click positions index into currencyList, whose items are cast to CurrencyDT, so
                // any other item type would throw ClassCastException.
                if (currencyList.size() > 0) {
                    CurrencyDT currencyDT = (CurrencyDT) currencyList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("currencyName", currencyDT.getDescription());
                    intent.putExtra("currencyCode", currencyDT.getCurrencyCode());

                    // The caller receives RESULT_OK with currencyName and currencyCode; backing
                    // out without a tap returns no result data.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
