/*
 * Backs a ListView of categories with one text row per CategoryDT and an inner Filter that narrows
 * the rows by name. The adapter keeps two references: arrayList holds the full list given to the
 * constructor, while data is what rows are drawn from and is swapped by publishResults. Filtering
 * always searches arrayList, so clearing the query brings back every category. When data is empty,
 * getCount, getItem and getView together present a single placeholder row.
 */
package com.bratavik.mobile.sybill.onetimepayment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.change.it.bean.bean.request.dt.CategoryDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.util.ArrayList;
import java.util.List;

public class CategorySYListAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater = null;
    private List<CategoryDT> data;

    private CustomFilter filter;
    /**
     * Full, unfiltered list that the filter searches; the constructor casts the passed List, so
     * the caller must supply an ArrayList.
     */
    private ArrayList<CategoryDT> arrayList;

    public CategorySYListAdapter(Context actContext, List<CategoryDT> listData) {
        data = listData;
        inflater = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arrayList = (ArrayList<CategoryDT>) this.data;
    }


    public int getCount() {
        // an empty list still shows one row with the "no data" text
        if (data.size() <= 0)
            return 1;
        return data.size();
    }


    public Filter getFilter() {
        if (filter == null)
            filter = new CustomFilter();
        return filter;
    }

    public Object getItem(int position) {
        if (data != null && data.size() > 0) {
            return data.get(position);
        }
        // On the placeholder row the item is the Integer 0, not a CategoryDT, so callers should
        // type-check what they get back.
        return 0;
    }


    public long getItemId(int position) {
        if (data != null && data.size() > 0) {
            // Uses the index found by indexOf, so entries that are equal under equals all report
            // the first one's index.
            return data.indexOf(getItem(position));
        }
        return 0;
    }

    public static class ViewHolder {
        public ITextView text1;
        public ImageView text2;
        public ImageView image;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        // Inflates and looks up child views only for a new row; recycled rows reuse the ViewHolder
        // stored in the view's tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.category_list_item, null);
            holder = new ViewHolder();

            holder.text1 = vi.findViewById(R.id.cs1);
            holder.text2 = vi.findViewById(R.id.cs2);
            holder.image = vi.findViewById(R.id.img);

            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();

        if (data.size() <= 0) {
            holder.text1.setText(R.string.no_data);
        } else {
            holder.text1.setText(data.get(position).getCateName());
            holder.text1.setTypeface(null, Typeface.NORMAL);
            holder.text1.setTextSize(12);
        }
        return vi;
    }


    public class CustomFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                // Upper-casing both the query and each name makes the match case-insensitive, so
                // "wat" becomes "WAT" and finds "Water".
                constraint = constraint.toString().toUpperCase();
                ArrayList<CategoryDT> filteredUsers = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getCateName().toUpperCase().contains(constraint))
                        filteredUsers.add(arrayList.get(i));
                }
                results.count = filteredUsers.size();
                results.values = filteredUsers;
            } else {
                results.count = arrayList.size();
                results.values = arrayList;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            data = (ArrayList<CategoryDT>) results.values;
            if (data != null) {
                notifyDataSetChanged();
            }

        }
    }
}
