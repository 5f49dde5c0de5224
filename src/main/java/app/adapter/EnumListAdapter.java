/*
 * Supplies rows of MyWcEnum descriptions to a list widget and narrows them by typed text. The
 * constructor keeps the given list as both the shown list (items) and the source list
 * (filteredItems). ItemFilter searches the source list, and publishResults swaps the shown list
 * for the matches before notifying observers. getCount, getItem, getItemId and getView all read
 * the shown list. When that list is empty they report one placeholder row, which getView fills
 * with the loading text.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.bratavik.efawatercom.datatransfer.MyWcEnum;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.util.ArrayList;
import java.util.List;

public class EnumListAdapter extends BaseAdapter implements Filterable {

    public LayoutInflater inflater = null;
    public ItemFilter                 filter;
    public List items;
    public ArrayList filteredItems;

    public EnumListAdapter(Context context, List items) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast assumes an ArrayList, and both fields start as the same object until a filter
        // result replaces items.
        filteredItems = (ArrayList) items;
    }

    @Override
    public int getCount() {
        // One row is always shown so the empty state can display the loading text
        return items.size() > 0 ? items.size() : 1;

    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    public class ItemFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                // Both the constraint and each description are upper-cased, so matching ignores
                // case: "ab" matches "Cab" because "CAB" contains "AB".
                constraint = constraint.toString().toUpperCase();
                ArrayList<MyWcEnum> filteredItems = new ArrayList<MyWcEnum>();

                // Scans the source list rather than the shown list, so each new constraint is
                // checked against every original item, not the previous matches.
                for (int i = 0; i < getFilteredItems().size(); i++) {
                    if (((MyWcEnum) getFilteredItems().get(i)).getDesc().toUpperCase().contains(constraint)) {
                        filteredItems.add((MyWcEnum) getFilteredItems().get(i));
                    }
                }
                results.count = filteredItems.size();
                results.values = filteredItems;
            } else {

                // A null or empty constraint restores the whole source list.
                results.count = getFilteredItems().size();
                results.values = getFilteredItems();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            items = (ArrayList) results.values;
            if (items != null) {
                notifyDataSetChanged();
            }
        }

    }

    @Override
    public Object getItem(int position) {
        // With no items, the placeholder row yields the boxed Integer 0 instead of an element.
        Object item = 0;
        if (items != null && items.size() > 0) {
            item = items.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        long id = 0;
        if (items != null && items.size() > 0) {
            // The id is the first index of an equal element, so duplicate entries share the lower
            // id.
            id = items.indexOf(getItem(position));
        }
        return id;
    }

    private ArrayList getFilteredItems() {
        return filteredItems;
    }

    @Override
    public View getView(int pos, View inView, ViewGroup parent) {
        View row = null;
        final ViewHolder holder;
        // Rows are inflated once and their child views are cached in a ViewHolder tag, so recycled
        // rows skip the lookups.
        if (inView == null) {
            row = inflater.inflate(R.layout.spinner_item_layout, null);
            holder = new ViewHolder();

            holder.text       = (ITextView) row.findViewById(R.id.list_text);
            holder.image      = (ImageView) row.findViewById(R.id.list_seplinebg);
            holder.icon       = (ImageView) row.findViewById(R.id.list_icon);
            row.setTag(holder);
        } else {
            row = inView;
            holder = (ViewHolder) row.getTag();
        }

        // An empty shown list means getCount reported the single placeholder row, so it shows the
        // loading string.
        if (items.size() > 0) {
            holder.text.setText(((MyWcEnum) items.get(pos)).getDesc());
            holder.text.setTypeface(null, Typeface.NORMAL);
            holder.text.setTextSize(12);

        } else {
            holder.text.setText(R.string.loading);
        }
        return row;
    }

    public static class ViewHolder {
        public ITextView text;
        public ImageView image;
        public ImageView icon;
    }

}
