/*
 * Shows a list of string arrays as text rows, displaying the second element of each array. An
 * empty list still yields one row with a no-data message. Rows are recycled through a holder
 * stored in the view tag, and getView overwrites the public selected field with the array it
 * binds.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.util.ArrayList;

public class StringArrayAdapter extends BaseAdapter {
    /**
     * Taken from the context this adapter was built with.
     */
    public LayoutInflater inflater = null;
    public final ArrayList items;
    /**
     * Holds the array bound most recently by getView, not a persistent selection.
     */
    public String[] selected = null;

    public StringArrayAdapter(Activity activity, ArrayList items) {
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class StringArrayViewHolder {
        public ITextView text;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Reports at least one row so the empty-data message has a place: 0 items gives 1.
        return this.items.size() > 0 ? this.items.size() : 1;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Gives back the boxed position rather than the array stored there.
        return Integer.valueOf(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        StringArrayViewHolder holder;
        if (convertView == null) {
            // row layout
            convertView = inflater
                    .inflate(R.layout.string_array_item, null);
            holder = new StringArrayViewHolder();
            holder.text = convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (StringArrayViewHolder) convertView.getTag();
        }
        // Reached for the one placeholder row when items is empty.
        if (this.items.size() <= 0) {
            holder.text.setText(R.string.noDataFound);
        } else {
            this.selected = null;
            this.selected = (String[]) this.items.get(position);
            // Each item must be a String[] with at least two elements, or this cast or index
            // fails.
            holder.text.setText(this.selected[1]);
        }
        return convertView;
    }
}
