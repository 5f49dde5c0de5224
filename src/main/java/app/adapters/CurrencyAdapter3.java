/*
 * Binds CurrencyDT entries to bill_item rows, one ITextView per row holding the trimmed alternate
 * code. An empty list gives a single row with the no_banks string, since getCount never returns
 * less than 1. Rows are recycled through the CurrencyHolder in each view's tag. selectedCurrency
 * is overwritten with whichever currency getView binds last.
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
import com.bratavik.ws.datatransfer.currency.CurrencyDT;

import java.util.ArrayList;

/**
 * Currency list showing each currency's alternate code.
 */
public class CurrencyAdapter3 extends BaseAdapter {
    private final ArrayList currencies;
    private LayoutInflater inflater;
    /**
     * Reflects the most recently bound data row, so it changes as the list scrolls.
     */
    public CurrencyDT selectedCurrency = null;


    public CurrencyAdapter3(Activity activity, ArrayList currencies) {
        this.currencies = currencies;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Example: an empty list gives 1 placeholder row, while six currencies give 6.
        return (currencies.size() > 0) ? currencies.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the CurrencyDT.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        CurrencyHolder holder;

        if (vi == null) {
            vi = inflater.inflate(R.layout.bill_item, null);
            holder = new CurrencyHolder();

            holder.nameText = (ITextView) vi.findViewById(R.id.tab_name);
            holder.iconView = (ImageView) vi.findViewById(R.id.tab_desc);

            vi.setTag(holder);
        } else {
            holder = (CurrencyHolder) vi.getTag();
        }

        if (currencies.size() <= 0) {
            holder.nameText.setText(R.string.no_banks);
        } else {
            selectedCurrency = null;
            selectedCurrency = (CurrencyDT) currencies.get(position);
            // trim drops surrounding whitespace, so " USD " is shown as "USD".
            holder.nameText.setText(selectedCurrency.getAltCurrencyCode().trim());
        }

        return vi;
    }

    public static class CurrencyHolder {
        public ITextView nameText;
        public ImageView iconView;
    }


}
