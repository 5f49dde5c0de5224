/*
 * Backs a ListView of ServiceDT rows, showing each service's description, and narrows them by a
 * case-insensitive substring search. It keeps two lists: arrayList, the full list given to the
 * constructor, and data, what the list currently shows. CustomFilter always searches arrayList,
 * and publishResults swaps the matches into data. getCount, getItem and getView read data, and an
 * empty data list yields one placeholder "no data" row.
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

import com.change.it.bean.bean.request.dt.ServiceDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.util.ArrayList;
import java.util.List;

public class ServicesSYListAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater = null;
    private List<ServiceDT> data;

    public ServicesSYListAdapter(Context context, List<ServiceDT> items) {
        data = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // arrayList keeps the original list for every later filter pass. The cast requires the
        // caller to pass an ArrayList.
        arrayList = (ArrayList<ServiceDT>) data;
    }

    private ArrayList<ServiceDT> arrayList;
    private CustomFilter filter;


    @Override
    public int getCount() {
        // An empty list reports one row so getView can draw the no-data message instead of leaving
        // the list blank.
        if (data.size() <= 0)
            return 1;
        return data.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        // When the list is empty this returns a boxed Integer 0 instead of a ServiceDT, which
        // callers can detect with instanceof.
        return data != null && data.size() > 0 ? data.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the index of the first element equal to the item, which equals the position
        // unless the list holds equal entries.
        return (data != null && data.size() > 0) ? data.indexOf(getItem(position)) : 0;
    }

    public static class ViewHolder {
        public ITextView text1;
        public ImageView text2;

        public ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated once, and its child views are cached in a ViewHolder tag so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list2, null);
            holder = new ViewHolder();
            holder.text1 = (ITextView) convertView.findViewById(R.id.itm_txt_1);
            holder.text2 = (ImageView) convertView.findViewById(R.id.itm_txt_2);

            holder.image = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With an empty list, getCount's single row lands here at position 0 and shows the no-data
        // text.
        if (data.size() <= 0) {
            holder.text1.setText(R.string.no_data);

        } else {
            holder.text1.setText(data.get(position).getServiceDesc());

            holder.text1.setTypeface(null, Typeface.NORMAL);
            holder.text1.setTextSize(12);

        }
        return convertView;
    }

    public class CustomFilter extends Filter {

        /**
         * Filter runs this step off the UI thread, so it only builds a new list and leaves data
         * untouched until publishResults.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Create a FilterResults object
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                // Both sides are upper-cased, so the query "wa" becomes "WA" and matches "Water"
                // through "WATER".
                constraint = constraint.toString().toUpperCase();

                ArrayList<ServiceDT> filters = new ArrayList<ServiceDT>();
                // Searching arrayList rather than data makes each query start from the full list.
                // After "wa", typing "el" still finds "Electricity".
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getServiceDesc().toUpperCase().contains(constraint)) {
                        filters.add(arrayList.get(i));
                    }
                }
                results.count = filters.size();
                results.values = filters;

            } else {
                // A null or empty query hands back the full original list, restoring every row.
                results.count = arrayList.size();
                results.values = arrayList;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // This runs on the UI thread. data is always replaced, and redraw is requested
            // whenever the result is present, even when it has no rows.
            data = (ArrayList<ServiceDT>) results.values;
            if (data != null) {
                notifyDataSetChanged();

            }
        }

    }
}
