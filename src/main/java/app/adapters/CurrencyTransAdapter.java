/*
 * Adapts a list of currency transactions to list rows, each showing the transaction description
 * and a flag image chosen from its alternative currency code. An empty list is reported as one row
 * holding a no-data message. Inflated rows are reused, with their child views cached in a holder
 * kept in the view tag. Each bind in getView overwrites the public selected field with the item it
 * just drew.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.util.AppUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.account.debit.CurrencyTransDT;

import java.util.ArrayList;
import java.util.List;

public class CurrencyTransAdapter extends BaseAdapter {
    /**
     * Each adapter keeps its own activity's inflater.
     */
    public LayoutInflater inflater = null;
    /**
     * Overwritten by getView with whichever item it bound last, so it follows scrolling order
     * rather than holding a fixed choice.
     */
    public CurrencyTransDT selected = null;
    public final List items;
    /**
     * A separate list filled once at construction, so later additions or removals on items do not
     * show up here.
     */
    public final List itemsCopy;

    public CurrencyTransAdapter(Activity activity, List items) {
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ArrayList copy = new ArrayList();
        this.itemsCopy = copy;
        copy.addAll(items);
    }

    public static class CurrencyTransViewHolder {
        public ImageView flag;
        public ImageView icon;
        public ITextView text;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Never returns zero, which leaves room for the placeholder row: 0 items gives 1 row, 3
        // items gives 3.
        return this.items.size() > 0 ? this.items.size() : 1;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Returns the boxed position rather than the transaction, so callers must index items
        // themselves.
        return Integer.valueOf(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        CurrencyTransViewHolder currencyTransViewHolder;
        // The layout is inflated and its views looked up only for a new row; recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            // row layout
            convertView = inflater.inflate(R.layout.simple_list_item, null);
            currencyTransViewHolder = new CurrencyTransViewHolder();
            currencyTransViewHolder.text = (ITextView) convertView.findViewById(R.id.textTran);
            currencyTransViewHolder.flag = (ImageView) convertView.findViewById(R.id.weightFlag);
            currencyTransViewHolder.icon = (ImageView) convertView.findViewById(R.id.travelIcon);
            convertView.setTag(currencyTransViewHolder);
        } else {
            currencyTransViewHolder = (CurrencyTransViewHolder) convertView.getTag();
        }
        // With no items, the single row from getCount shows the no-data text.
        if (this.items.size() <= 0) {
            currencyTransViewHolder.text.setText(R.string.noDataFound);
        } else {
            this.selected = null;
            CurrencyTransDT currencyTransDT = (CurrencyTransDT) this.items.get(position);
            this.selected = currencyTransDT;
            currencyTransViewHolder.text.setText(currencyTransDT.getDescription());
            // AppUtils maps the alternative currency code to a drawable resource id for the flag.
            currencyTransViewHolder.flag.setImageResource(new AppUtils().getResourceId(this.selected.getAlternativeCurCode()));
        }
        return convertView;
    }
}
