/*
 * Lists billers passed in through the launching Intent, lets the user narrow them with a
 * SearchView, and returns the tapped biller's code and name as the activity result. onCreate wires
 * the pieces in order: layout and title via TemplateActivity, then the adapter from the billerList
 * extra, the item click handler and the query listener that drives the adapter's filter.
 */
package com.bratavik.mobile.sybill.onetimepayment;

import android.app.Activity;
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

import com.change.it.bean.bean.request.ServiceType;
import com.change.it.bean.bean.request.dt.BillersDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;

import java.io.Serializable;
import java.util.List;

public class SYBillers extends TemplateActivity {
    private MyBillerSYListAdapter adapter;
    private ListView billerListview;

    private List<BillersDT> billersList;
    private List<ServiceType> serviceList;

    String listType;

    public SYBillers() {
        super(R.layout.biller_list_main, R.string.bill_name_lbl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.backGroundColor));

        Toolbar toolbar = findViewById(R.id.ics_toolBar);
        ITextView title = toolbar.findViewById(R.id.tv_Title);
        title.setText(R.string.bill_name_lbl);

        billerListview = (ListView) findViewById(R.id.sylistViewid);
        final SearchView search = (SearchView) findViewById(R.id.mysearchviewid);

        if (getIntent() != null && getIntent().hasExtra("listType"))
            listType = getIntent().getStringExtra("listType");

        if (getIntent() != null && getIntent().hasExtra("billerList")) {
            // The extra must deserialize to an ArrayList because the adapter casts it; without
            // this extra no adapter is set.
            billersList = (List) getIntent().getSerializableExtra("billerList");
            adapter = new MyBillerSYListAdapter(this, billersList);
            Log.e("TAG", "onCreate:billersList " + billersList);
            billerListview.setAdapter(adapter);
        }

        // returns the chosen biller's code and name to the caller
        billerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition goes through the adapter's getItem, so the placeholder row
                // gives Integer 0 and the instanceof check below ignores the tap.
                Serializable selectedItem = (Serializable) adapterView.getItemAtPosition(i);
                if (!(selectedItem instanceof BillersDT))
                    return;
                Intent intent = new Intent();

                intent.putExtra("code", ((BillersDT) selectedItem).getBillerCode());
                intent.putExtra("desc", ((BillersDT) selectedItem).getBillerName());

                Toast.makeText(SYBillers.this, " " + ((BillersDT) selectedItem).getBillerName(), Toast.LENGTH_SHORT).show();
                // The caller reads the code and desc extras from this OK result after finish
                // closes the screen.
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });

        billerListview.setTextFilterEnabled(true);

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; Filter runs performFiltering off the main thread and
                // publishResults back on it.
                adapter.getFilter().filter(newText);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
    }
}
