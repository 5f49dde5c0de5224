/*
 * Shows LedgerDT items in an AdapterView, each row built from ledger_item and displaying the
 * item's getDesEng text. A holder with the single title view is stored in each new row's tag and
 * reused when the row is recycled. An empty list still yields one row showing the no_data string.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratavik.ws.datatransfer.openaccount.LedgerDT;
import com.bratavik.mobile.R;

import java.util.ArrayList;

public class LedgerAdapter extends BaseAdapter {
    /**
     * The caller's ArrayList by reference; later changes are visible to getCount and getView.
     */
    public final ArrayList<LedgerDT> items;
    /**
     * Holds the item of the row getView bound most recently; null until a real row is drawn.
     */
    public LedgerDT selected = null;

    /**
     * Taken from the context this adapter was built with.
     */
    public LayoutInflater inflater = null;
    /**
     * One-time copy of items made in the constructor.
     */
    public final ArrayList<LedgerDT> itemsCopy;

    public LedgerAdapter(Activity activity, ArrayList<LedgerDT> list) {
        this.items = list;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ArrayList<LedgerDT> copy = new ArrayList<LedgerDT>();
        this.itemsCopy = copy;
        copy.addAll(this.items);
    }

    // An empty list still shows one placeholder row
    public int getCount() {
        // Example: an empty list returns 1 for the placeholder row; two ledgers return 2.
        if (this.items.size() <= 0) {
            return 1;
        }
        return this.items.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position, not the LedgerDT.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LedgerViewHolder ledgerViewHolder;
        // Only a new row is inflated and has its title looked up; a reused row takes the holder
        // from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ledger_item, null);
            ledgerViewHolder = new LedgerViewHolder();
            ledgerViewHolder.titleView = (TextView) convertView.findViewById(R.id.listItemTitle);
            convertView.setTag(ledgerViewHolder);
        } else {
            ledgerViewHolder = (LedgerViewHolder) convertView.getTag();
        }
        // Placeholder branch for the single row reported when the list is empty, keeping items.get
        // off an empty list.
        if (this.items.size() <= 0) {
            ledgerViewHolder.titleView.setText(R.string.no_data);
        } else {
            this.selected = null;
            this.selected = this.items.get(position);
            ledgerViewHolder.titleView.setText(this.selected.getDesEng());
        }
        return convertView;
    }

    public static class LedgerViewHolder {
        public TextView titleView;
    }
}
