/*
 * Renders a list of BankDT objects as rows of the bill_item layout, each showing the bank's name
 * with surrounding whitespace trimmed. getCount never reports fewer than one row, and getView
 * tests the list size to fill that single row with the no_banks text when the list is empty.
 * Recycled rows reuse the BankHolder stored in their tag.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.bank.BankDT;

import java.util.ArrayList;

public class BankAdapter2 extends BaseAdapter {
    private final ArrayList banks;
    private LayoutInflater inflater;
    /**
     * Overwritten each time a data row is bound, so it holds the bank of whichever row getView
     * filled last, which follows scroll order rather than any one position.
     */
    public BankDT selectedBank = null;


    public BankAdapter2(Activity activity, ArrayList banks) {
        this.banks = banks;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Example: an empty list gives 1, the placeholder row, while three banks give 3.
        return (banks.size() > 0) ? banks.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the BankDT at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        BankHolder holder;

        if (vi == null) {
            vi = inflater.inflate(R.layout.bill_item, null);
            holder = new BankHolder();

            holder.nameText = (ITextView) vi.findViewById(R.id.tab_name);
            holder.iconView = (ImageView) vi.findViewById(R.id.tab_desc);

            vi.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups are skipped.
            holder = (BankHolder) vi.getTag();
        }

        if (banks.size() <= 0) {
            holder.nameText.setText(R.string.no_banks);
        } else {
            selectedBank = null;
            selectedBank = (BankDT) banks.get(position);
            holder.nameText.setText(selectedBank.getBankName().trim());
        }

        return vi;
    }

    public static class BankHolder {
        public ITextView nameText;
        public ImageView iconView;
    }
}
