/*
 * Adapts a list of CurrencyDT objects to an AdapterView, one row per currency showing its
 * description. getView inflates simple_list_item only for a new row and stores a holder in the
 * row's tag, so recycled rows skip the view lookups. An empty list still reports one row, which
 * shows the no_data string instead of reading the list. The caller's list is used directly, and a
 * separate copy is taken once at construction.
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

import com.bratavik.ws.datatransfer.currency.CurrencyDT;
import com.bratavik.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class CurrencyAdapter extends BaseAdapter {
    /**
     * The caller's list, kept by reference, so changes the caller makes appear here once the view
     * is refreshed; getView indexes it directly.
     */
    public final List<CurrencyDT> items;
    /**
     * Overwritten with the item of every non-placeholder row that getView binds, so it holds the
     * most recently drawn row, not a user choice; stays null until such a row is drawn.
     */
    public CurrencyDT selected = null;

    /**
     * Taken from the context this adapter was built with.
     */
    public LayoutInflater inflater = null;
    /**
     * Snapshot of items taken in the constructor; later changes to items do not reach it.
     */
    public final ArrayList<CurrencyDT> itemsCopy;

    public CurrencyAdapter(Activity activity, List<CurrencyDT> list) {
        this.items = list;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ArrayList<CurrencyDT> copy = new ArrayList<CurrencyDT>();
        this.itemsCopy = copy;
        copy.addAll(this.items);
    }

    // An empty list still shows one placeholder row
    public int getCount() {
        // Example: an empty list gives 1, so getView receives position 0 and must not index items;
        // three currencies give 3.
        if (this.items.size() <= 0) {
            return 1;
        }
        return this.items.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position, not the CurrencyDT; callers wanting the currency must read
        // items themselves.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CurrencyViewHolder currencyViewHolder;
        // Only a fresh row is inflated and searched for child views; a recycled row brings its
        // holder back through the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_list_item, null);
            currencyViewHolder = new CurrencyViewHolder();
            currencyViewHolder.setTitleView(currencyViewHolder, (TextView) convertView.findViewById(R.id.listItemTitle));
            currencyViewHolder.setArrowView(currencyViewHolder, (ImageView) convertView.findViewById(R.id.listItemSecond));
            currencyViewHolder.setIconView(currencyViewHolder, (ImageView) convertView.findViewById(R.id.iconView));
            convertView.setTag(currencyViewHolder);
        } else {
            currencyViewHolder = (CurrencyViewHolder) convertView.getTag();
        }
        // Same emptiness test as getCount, so the single placeholder row never calls items.get on
        // an empty list.
        if (this.items.size() <= 0) {
            currencyViewHolder.getTitleView(currencyViewHolder).setText(R.string.no_data);
        } else {
            this.selected = null;
            this.selected = this.items.get(position);
            currencyViewHolder.getTitleView(currencyViewHolder).setText(this.selected.getDescription());
        }
        return convertView;
    }

    /**
     * Caches the row's child views; only the title is written by getView, while the arrow and icon
     * are just stored.
     */
    public static class CurrencyViewHolder {
        public ImageView arrowView;
        public ImageView iconView;
        public TextView titleView;

        public static TextView getTitleView(CurrencyViewHolder holder) {
            return holder.titleView;
        }

        public static TextView setTitleView(CurrencyViewHolder holder, TextView titleView) {
            holder.titleView = titleView;
            return titleView;
        }

        public static ImageView setArrowView(CurrencyViewHolder holder, ImageView arrowView) {
            holder.arrowView = arrowView;
            return arrowView;
        }

        public static ImageView setIconView(CurrencyViewHolder holder, ImageView iconView) {
            holder.iconView = iconView;
            return iconView;
        }
    }
}
