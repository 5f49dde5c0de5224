/*
 * Lists DenominationDT descriptions in the shared category_list_item layout, with an inner Filter
 * that narrows rows by description. data is what the rows show and arrayList is the full list from
 * the constructor; performFiltering reads arrayList and publishResults replaces data, then
 * refreshes. Row views are cached in CategorySYListAdapter's ViewHolder type. An empty data list
 * still produces one row with the no-data text.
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

import com.change.it.bean.bean.request.dt.DenominationDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.util.ArrayList;
import java.util.List;

public class MyDenominationSYListAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater = null;
    private List<DenominationDT> data;
    private CustomFilter filter;
    private ArrayList<DenominationDT> arrayList;

    public MyDenominationSYListAdapter(Context actContext, List<DenominationDT> listData) {
        data = listData;
        inflater = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The constructor's list must be an ArrayList for this cast; it stays the filter's source.
        arrayList = (ArrayList<DenominationDT>) this.data;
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
        // With no entries, position 0 yields Integer 0 instead of a DenominationDT.
        return 0;
    }


    public long getItemId(int position) {
        // Ids come from indexOf, so equal entries share the first match's index.
        if (data != null && data.size() > 0) {
            return data.indexOf(getItem(position));
        }
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        CategorySYListAdapter.ViewHolder holder;

        if (convertView == null) {
            vi = inflater.inflate(R.layout.category_list_item, null);
            // Uses CategorySYListAdapter's holder type, whose fields match the cs1, cs2 and img
            // ids of this layout.
            holder = new CategorySYListAdapter.ViewHolder();

            holder.text1 = (ITextView) vi.findViewById(R.id.cs1);
            holder.text2 = (ImageView) vi.findViewById(R.id.cs2);
            holder.image = (ImageView) vi.findViewById(R.id.img);

            vi.setTag(holder);
        } else
            holder = (CategorySYListAdapter.ViewHolder) vi.getTag();

        if (data.size() <= 0) {
            // The placeholder row shows the no-data string; other rows show the description at
            // normal weight and size 12.
            holder.text1.setText(R.string.no_data);
        } else {
            holder.text1.setText(data.get(position).getDenomDesc());
            holder.text1.setTypeface(null, Typeface.NORMAL);
            holder.text1.setTextSize(12);
        }
        return vi;
    }


    public class CustomFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            if (constraint != null && constraint.length() > 0) {
                // Upper-casing the query and each description makes matching case-insensitive, so
                // "usd" finds "100 USD".
                constraint = constraint.toString().toUpperCase();
                ArrayList<DenominationDT> filteredUsers = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getDenomDesc().toUpperCase().contains(constraint))
                        filteredUsers.add(arrayList.get(i));
                }
                results.count = filteredUsers.size();
                results.values = filteredUsers;
            } else {
                // Clearing the query hands back arrayList itself, restoring every row.
                results.count = arrayList.size();
                results.values = arrayList;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // data becomes whatever list the filter produced, and the view refreshes
            // unconditionally.
            data = (ArrayList<DenominationDT>) results.values;
            notifyDataSetChanged();

        }
    }

    public static class ViewHolder {
        public ITextView text1;
        public ImageView text2;
        public ImageView image;
    }
}
