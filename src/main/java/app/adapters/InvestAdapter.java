/*
 * Adapts a list of InvestDT objects to an AdapterView, each row showing the item's invest flag
 * description. New rows inflate simple_list_item and keep a holder of their views in the row tag,
 * so recycled rows skip the lookups. An empty list is shown as one row carrying the no_data
 * string. The list given to the constructor is used directly and also copied once.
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

import com.bratavik.ws.datatransfer.islamicDeposit.InvestDT;
import com.bratavik.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class InvestAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read the caller's list as it is at each call.
     */
    public final List<InvestDT> items;
    /**
     * Set to the item of each real row as it is drawn, so it tracks the last bound row; null
     * before that and while the list is empty.
     */
    public InvestDT selected = null;

    /**
     * Taken from the context this adapter was built with.
     */
    public LayoutInflater inflater = null;
    /**
     * Copy of items made once in the constructor; it does not follow later changes to items.
     */
    public final ArrayList<InvestDT> itemsCopy;

    public InvestAdapter(Activity activity, List<InvestDT> list) {
        this.items = list;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ArrayList<InvestDT> copy = new ArrayList<InvestDT>();
        this.itemsCopy = copy;
        copy.addAll(this.items);
    }

    // An empty list still shows one placeholder row
    public int getCount() {
        // Example: no InvestDT items yield 1 row for the placeholder; four items yield 4.
        if (this.items.size() <= 0) {
            return 1;
        }
        return this.items.size();
    }

    public Object getItem(int position) {
        // The position itself, boxed, is returned instead of the InvestDT.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        InvestViewHolder investViewHolder;
        // Fresh rows are inflated and get a holder in their tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_list_item, null);
            investViewHolder = new InvestViewHolder();
            investViewHolder.setTitleView(investViewHolder, (TextView) convertView.findViewById(R.id.listItemTitle));
            investViewHolder.setArrowView(investViewHolder, (ImageView) convertView.findViewById(R.id.listItemSecond));
            investViewHolder.setIconView(investViewHolder, (ImageView) convertView.findViewById(R.id.iconView));
            convertView.setTag(investViewHolder);
        } else {
            investViewHolder = (InvestViewHolder) convertView.getTag();
        }
        // Uses the same empty check as getCount so the placeholder at position 0 never indexes the
        // list.
        if (this.items.size() <= 0) {
            investViewHolder.getTitleView(investViewHolder).setText(R.string.no_data);
        } else {
            this.selected = null;
            this.selected = this.items.get(position);
            investViewHolder.getTitleView(investViewHolder).setText(this.selected.getInvestFlagDesc());
        }
        return convertView;
    }

    /**
     * Holder with static accessors; getView sets only the title text.
     */
    public static class InvestViewHolder {
        public ImageView arrowView;
        public ImageView iconView;
        public TextView titleView;

        public static TextView getTitleView(InvestViewHolder holder) {
            return holder.titleView;
        }

        public static TextView setTitleView(InvestViewHolder holder, TextView titleView) {
            holder.titleView = titleView;
            return titleView;
        }

        public static ImageView setArrowView(InvestViewHolder holder, ImageView arrowView) {
            holder.arrowView = arrowView;
            return arrowView;
        }

        public static ImageView setIconView(InvestViewHolder holder, ImageView iconView) {
            holder.iconView = iconView;
            return iconView;
        }
    }
}
