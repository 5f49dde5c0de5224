/*
 * Backs a searchable ListView of billers: each row shows a BillersDT's name, logo and contact
 * details, and an inner Filter narrows rows by biller name. arrayList keeps the full list from the
 * constructor while data holds what is drawn; publishResults swaps data and notifies the view.
 * Logos are fetched with Glide using the stored Context. An empty data list yields one placeholder
 * row carrying the no-data text.
 */
package com.bratavik.mobile.sybill.onetimepayment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.change.it.bean.bean.request.dt.BillersDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.util.ArrayList;
import java.util.List;

public class MyBillerSYListAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater = null;
    private List<BillersDT> data;
    /**
     * Context handed to Glide.with for each logo load.
     */
    private Context activity;
    private CustomFilter filter;
    private ArrayList<BillersDT> arrayList;

    public MyBillerSYListAdapter(Context actContext, List<BillersDT> listData) {
        data = listData;
        inflater = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same list object as data until a filter result replaces data; the passed list must be an
        // ArrayList for this cast.
        arrayList = (ArrayList<BillersDT>) this.data;

        this.activity = actContext;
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
        // The placeholder row returns Integer 0; SYBillers checks instanceof BillersDT before
        // using an item.
        return 0;
    }


    public long getItemId(int position) {
        if (data != null && data.size() > 0) {
            // The id is the first index of an equal item, so duplicates share an id.
            return data.indexOf(getItem(position));
        }
        return 0;
    }

    public static class ViewHolder {
        public ITextView text1;
        public ImageView text2;
        public ImageView image;
        public ITextView mobileTv, emailTv, location, mailBox,fax,websiteTv;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        // Fresh rows look up all child views once and keep them in the ViewHolder tag; recycled
        // rows read it back.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.biller_list_item, null);
            holder = new ViewHolder();

            holder.text1 = (ITextView) vi.findViewById(R.id.cs1);
            holder.mobileTv = (ITextView) vi.findViewById(R.id.cs1_mobileTv);
            holder.emailTv = (ITextView) vi.findViewById(R.id.cs1_emailTv);
            holder.websiteTv = (ITextView) vi.findViewById(R.id.cs1_websiteTv);
            holder.text2 = (ImageView) vi.findViewById(R.id.cs2);
            holder.fax = (ITextView) vi.findViewById(R.id.cs1_faxTV);
            holder.location = (ITextView) vi.findViewById(R.id.cs1_location);
            holder.mailBox = (ITextView) vi.findViewById(R.id.cs1_mailBox);

            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();

        if (data.size() <= 0) {
            holder.text1.setText(R.string.no_data);
        } else {
            holder.text1.setText(data.get(position).getBillerName());

            // The logo address is a fixed base path followed by getLogoImg(); Glide loads it
            // asynchronously into the cs2 image view.
            Glide.with(activity)
                    .load("https://test.bank.example/IBS/ows-img/IBSIMAGES/blogos/" + data.get(position).getLogoImg()).into(holder.text2);

            // These five fields are written on each bind, overwriting values left from the row's
            // previous biller.
            holder.location.setText(data.get(position).getAddress());
            holder.mobileTv.setText(data.get(position).getPhone());
            holder.emailTv.setText(data.get(position).getEmail());
            holder.websiteTv.setText(data.get(position).getWebsite());
            holder.fax.setText(data.get(position).getFaxNo());

        }
        return vi;
    }


    public class CustomFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toUpperCase();
                ArrayList<BillersDT> filteredUsers = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    // Case-insensitive substring test on the biller name: the query "bank"
                    // upper-cases to "BANK" and matches "National Bank".
                    if (arrayList.get(i).getBillerName().toUpperCase().contains(constraint))
                        filteredUsers.add(arrayList.get(i));
                }
                results.count = filteredUsers.size();
                results.values = filteredUsers;
            } else {
                // A null or empty query restores the full list by reference.
                results.count = arrayList.size();
                results.values = arrayList;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            data = (ArrayList<BillersDT>) results.values;
            // A null values field leaves data null and skips the refresh.
            if (data != null) {
                notifyDataSetChanged();
            }

        }
    }
}
