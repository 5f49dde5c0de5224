/*
 * Offers a searchable list of services from the intent's "serviceList" extra and returns the one
 * the user taps. onCreate builds a ServicesSYListAdapter and lets SearchView text narrow it
 * through the adapter's CustomFilter. A tap sends back RESULT_OK with the service code,
 * description and payment type as separate extras, plus the whole ServiceDT under "ServiceDT".
 * When the list is empty, the adapter shows a single "no data" row whose item is not a ServiceDT,
 * and the click check ignores it.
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

import com.change.it.bean.bean.request.dt.BillersDT;
import com.change.it.bean.bean.request.dt.ServiceDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;

import java.io.Serializable;
import java.util.List;

public class SYServices extends TemplateActivity {
    String listType;
    private ServicesSYListAdapter adapter;
    private List<ServiceDT> serviceList;
    private List<BillersDT> billersList;
    private ListView servicesListview;

    public SYServices() {
        super(R.layout.content_sy_services, R.string.selectBiller);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.white_table_row));

        Toolbar toolbar = findViewById(R.id.agentToolbar);

        ITextView global_toolbar_title = (ITextView) toolbar.findViewById(R.id.global_toolbar_title);

        global_toolbar_title.setText(R.string.select_service);

        servicesListview = findViewById(R.id.listView);
        SearchView searchView = findViewById(R.id.search);
        if (getIntent() != null && getIntent().hasExtra("listType"))
            listType = getIntent().getStringExtra("listType");
        if (getIntent() != null && getIntent().hasExtra("serviceList")) {
            serviceList = (List<ServiceDT>) getIntent().getSerializableExtra("serviceList");
            // A single chained assignment keeps the adapter in the field for the search listener
            // and in a local for setAdapter.
            ServicesSYListAdapter servicesSYListAdapter = adapter = new ServicesSYListAdapter(SYServices.this, serviceList);
            Log.e("TAG", "onCreate:serviceList " + serviceList);
            servicesListview.setAdapter(servicesSYListAdapter);
        }
        servicesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This calls the adapter's getItem. It returns an element of the current, possibly
                // filtered, list, or a boxed 0 when that list is empty.
                Serializable selectedItem = (Serializable) parent.getItemAtPosition(position);
                // The boxed 0 fails this check, so tapping the "no data" row does nothing.
                if (!(selectedItem instanceof ServiceDT))
                    return;
                Intent data = new Intent();
                data.putExtra("code", ((ServiceDT) selectedItem).getServiceCode());
                data.putExtra("desc", ((ServiceDT) selectedItem).getServiceDesc());
                data.putExtra("paymentType", ((ServiceDT) selectedItem).getPaymentType());

                // The whole ServiceDT is attached as a Serializable, so the caller can read fields
                // beyond the three copied above.
                data.putExtra("ServiceDT", selectedItem);

                Toast.makeText(SYServices.this, " " + ((ServiceDT) selectedItem).getServiceDesc(), Toast.LENGTH_SHORT).show();

                setResult(RESULT_OK, data);
                finish();

            }
        });
        servicesListview.setTextFilterEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change refilters from the full service list inside the adapter. Returning
                // false leaves default SearchView handling active.
                adapter.getFilter().filter(s);
                return false;
            }
        });
    }
}
