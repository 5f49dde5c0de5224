/*
 * Fills the category_list_item layout with each ElementDT's description and shows one placeholder
 * row with the no-data text when the list is empty. Unlike the other adapters here it has no
 * filter, so data stays the list passed to the constructor.
 */
package com.bratavik.mobile.sybill.onetimepayment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.change.it.bean.bean.request.dt.ElementDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.util.ArrayList;
import java.util.List;

public class ElementsListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<ElementDT> data;
    private ArrayList<ElementDT> arrayList;

    public ElementsListAdapter(Context actContext, List<ElementDT> listData) {
        data = listData;
        inflater = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires the constructor's list to be an ArrayList, or construction fails with
        // ClassCastException.
        arrayList = (ArrayList<ElementDT>) this.data;
    }


    public int getCount() {
        // an empty list still shows one row with the "no data" text
        if (data.size() <= 0)
            return 1;
        return data.size();
    }


    public Object getItem(int position) {
        if (data != null && data.size() > 0) {
            return data.get(position);
        }
        return 0;
    }


    public long getItemId(int position) {
        if (data != null && data.size() > 0) {
            // The id is the index of the first entry equal to this item, so duplicates share an
            // id; an empty list gives 0.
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
        ElementsListAdapter.ViewHolder holder;

        if (convertView == null) {
            // New rows inflate the shared category_list_item layout and cache their child views in
            // a ViewHolder kept as the tag.
            vi = inflater.inflate(R.layout.category_list_item, null);
            holder = new ElementsListAdapter.ViewHolder();

            holder.text1 = (ITextView) vi.findViewById(R.id.cs1);
            holder.text2 = (ImageView) vi.findViewById(R.id.cs2);
            holder.image = (ImageView) vi.findViewById(R.id.img);

            vi.setTag(holder);
        } else
            holder = (ElementsListAdapter.ViewHolder) vi.getTag();

        if (data.size() <= 0) {
            // Position 0 of the single placeholder row lands here; otherwise the row text is the
            // element description at normal weight and size 12.
            holder.text1.setText(R.string.no_data);
        } else {
            holder.text1.setText(data.get(position).getElementDesc());
            holder.text1.setTypeface(null, Typeface.NORMAL);
            holder.text1.setTextSize(12);

        }
        return vi;
    }
}
