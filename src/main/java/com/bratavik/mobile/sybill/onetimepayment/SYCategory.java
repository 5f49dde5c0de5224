/*
 * Shows a searchable list of bill categories passed in through the launching intent and returns
 * the one the user taps. onCreate reads the "categoryList" extra and binds it to a
 * CategorySYListAdapter. Text typed into the SearchView is passed to that adapter's filter. A tap
 * puts the category's code and name into a result intent as "code" and "desc", sets RESULT_OK and
 * closes the screen.
 */
package com.bratavik.mobile.sybill.onetimepayment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.change.it.bean.bean.request.dt.CategoryDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;

import java.io.Serializable;
import java.util.List;

public class SYCategory extends TemplateActivity {
    String listType;
    private static final String TAG = "SYCategory";
    private List<CategoryDT> BillerCategory;
    private ListView categoryList;
    private CategorySYListAdapter adapter;

    public SYCategory() {
        super(R.layout.content_sy_category, R.string.bill_categories);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.white_table_row));

        Toolbar toolbar = findViewById(R.id.agentToolbar);

        ITextView global_toolbar_title = (ITextView) toolbar.findViewById(R.id.global_toolbar_title);

        global_toolbar_title.setText(R.string.bill_categories);

        categoryList = findViewById(R.id.listView);
        SearchView searchView = findViewById(R.id.search);
        if (getIntent() != null && getIntent().hasExtra("listType"))
            listType = getIntent().getStringExtra("listType");
        if (getIntent() != null && getIntent().hasExtra("categoryList")) {


            // The extra comes back as a Serializable and is cast unchecked, so the sender must
            // store a serializable list of CategoryDT under this key.
            BillerCategory = (List<CategoryDT>) getIntent().getSerializableExtra("categoryList");
            Log.e(TAG, "onCreate: " + BillerCategory.toString());
            adapter = new CategorySYListAdapter(SYCategory.this, BillerCategory);

            categoryList.setAdapter(adapter);
        }

        categoryList.setOnItemClickListener((parent, view, position, id) -> {
            // The item is read from the adapter through the parent, not from BillerCategory, so
            // the position refers to whatever the adapter lists at that moment.
            Serializable selectedItem = (Serializable) parent.getItemAtPosition(position);
            // Any item that is not a CategoryDT is ignored, and the screen stays open with no
            // result set.
            if (!(selectedItem instanceof CategoryDT))
                return;
            Intent data = new Intent();
            data.putExtra("code", ((CategoryDT) selectedItem).getCateCod());
            data.putExtra("desc", ((CategoryDT) selectedItem).getCateName());

            Toast.makeText(SYCategory.this, " " + ((CategoryDT) selectedItem).getCateName(), Toast.LENGTH_SHORT).show();

            // The result is set before finish() so the launching activity receives RESULT_OK
            // together with the code and description extras.
            setResult(RESULT_OK, data);
            finish();


        });
        categoryList.setTextFilterEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change in the query runs the adapter's filter again on the full current
                // text. Returning false leaves the SearchView's default handling in place.
                adapter.getFilter().filter(s);
                return false;
            }
        });
    }
}
