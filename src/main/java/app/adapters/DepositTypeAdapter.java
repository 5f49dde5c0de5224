/*
 * Adapts a list of DepositTypeDT objects to an AdapterView, one row per deposit type showing its
 * type description. Rows use simple_list_item, and each new row gets a holder kept in its tag so
 * recycled rows reuse the looked-up views. With an empty list the adapter still reports a single
 * row that shows the no_data string. The caller's list is read directly, while a copy is also kept
 * from construction time.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.ws.datatransfer.islamicDeposit.DepositTypeDT;
import com.bratavik.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class DepositTypeAdapter extends BaseAdapter {
    /**
     * Caller's list, kept by reference; getView and getCount read it directly, so caller changes
     * show on the next refresh.
     */
    public final List<DepositTypeDT> items;
    /**
     * Replaced by the item of each real row getView binds, so it ends up as the last row drawn;
     * remains null while only the placeholder has been shown.
     */
    public DepositTypeDT selected = null;

    /**
     * Taken from the context this adapter was built with.
     */
    public LayoutInflater inflater = null;
    public final ArrayList<DepositTypeDT> itemsCopy;

    public DepositTypeAdapter(Activity activity, List<DepositTypeDT> list) {
        this.items = list;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // itemsCopy is a copy of items taken at construction, and later changes to items are not
        // reflected in it.
        ArrayList<DepositTypeDT> copy = new ArrayList<DepositTypeDT>();
        this.itemsCopy = copy;
        copy.addAll(this.items);
    }

    // An empty list still shows one placeholder row
    public int getCount() {
        // Example: zero deposit types give a count of 1 so the no_data row appears; five give 5.
        if (this.items.size() <= 0) {
            return 1;
        }
        return this.items.size();
    }

    public Object getItem(int position) {
        // Gives back the position as an Integer rather than the DepositTypeDT at that position.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DepositTypeViewHolder DepositTypeViewHolder;
        // A null convertView means a new row: inflate it, find its views once and attach the
        // holder as the tag; otherwise the holder is taken from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_list_item, null);
            DepositTypeViewHolder = new DepositTypeViewHolder();
            DepositTypeViewHolder.setTitleView(DepositTypeViewHolder, (TextView) convertView.findViewById(R.id.listItemTitle));
            DepositTypeViewHolder.setArrowView(DepositTypeViewHolder, (ImageView) convertView.findViewById(R.id.listItemSecond));
            DepositTypeViewHolder.setIconView(DepositTypeViewHolder, (ImageView) convertView.findViewById(R.id.iconView));
            convertView.setTag(DepositTypeViewHolder);
        } else {
            DepositTypeViewHolder = (DepositTypeViewHolder) convertView.getTag();
        }
        // Matches the test in getCount, so position 0 of an empty list shows no_data and never
        // reaches items.get.
        if (this.items.size() <= 0) {
            DepositTypeViewHolder.getTitleView(DepositTypeViewHolder).setText(R.string.no_data);
        } else {
            this.selected = null;
            this.selected = this.items.get(position);
            // Only the title text changes per row; arrow and icon views keep whatever the layout
            // defines.
            DepositTypeViewHolder.getTitleView(DepositTypeViewHolder).setText(this.selected.getDepositTypeDesc());
        }
        return convertView;
    }

    /**
     * Static helpers take the holder as a parameter and read or write its cached views.
     */
    public static class DepositTypeViewHolder {
        public ImageView arrowView;
        public ImageView iconView;
        public TextView titleView;

        public static TextView getTitleView(DepositTypeViewHolder holder) {
            return holder.titleView;
        }

        public static TextView setTitleView(DepositTypeViewHolder holder, TextView titleView) {
            holder.titleView = titleView;
            return titleView;
        }

        public static ImageView setArrowView(DepositTypeViewHolder holder, ImageView arrowView) {
            holder.arrowView = arrowView;
            return arrowView;
        }

        public static ImageView setIconView(DepositTypeViewHolder holder, ImageView iconView) {
            holder.iconView = iconView;
            return iconView;
        }
    }
}
