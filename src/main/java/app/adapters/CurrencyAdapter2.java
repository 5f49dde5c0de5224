/*
 * Binds a list of CurrencyDT objects to option rows that show each currency's description, with a
 * single no-data row when the list is empty. Each inflated row gets a CurrencyViewHolder stored as
 * its tag, and recycled rows take that holder back instead of searching the view again. getItem
 * and getItemId return the position itself, so the caller reads the chosen currency from its own
 * list by index.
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

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.CurrencyDT;

import java.util.ArrayList;
import java.util.List;

public class CurrencyAdapter2 extends BaseAdapter {
    public final List currencies;
    public LayoutInflater inflater = null;
    /**
     * Filled at construction with the same elements as currencies, in a separate ArrayList, so
     * later adds or removes on the caller's list do not change it.
     */
    public final ArrayList currencyCopy;
    /**
     * Reassigned on every bind, so it holds the currency of the row drawn last.
     */
    public CurrencyDT selectedCurrency = null;

    public CurrencyAdapter2(Activity activity, List currencies) {
        this.currencies = currencies;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currencyCopy = new ArrayList<>();
        currencyCopy.addAll(currencies);
    }

    @Override
    public int getCount() {
        // Zero currencies still give one row, used for the no-data text.
        return currencies.size() > 0 ? currencies.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CurrencyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.option_list_item, null);

            holder = new CurrencyViewHolder();
            holder.setDescription((TextView) convertView.findViewById(R.id.option_list_item_textView));
            holder.setCheckImage((ImageView) convertView.findViewById(R.id.option_list_item_checkImageView));
            // The flag and check views are stored in the holder; getView writes only the
            // description.
            holder.setFlagImage((ImageView) convertView.findViewById(R.id.flag));
            convertView.setTag(holder);
        } else {
            holder = (CurrencyViewHolder) convertView.getTag();
        }
        if (currencies.size() <= 0) {
            holder.getDescription().setText(R.string.noData);
        } else {
            selectedCurrency = null;
            selectedCurrency = (CurrencyDT) currencies.get(position);
            holder.getDescription().setText(selectedCurrency.getDescription());
        }
        return convertView;
    }

    /**
     * Each setter stores the view and returns it, so the lookup, cast and store happen in one
     * call.
     */
    public static class CurrencyViewHolder {
        public TextView description;
        public ImageView flagImage;
        public ImageView checkImage;

        public TextView getDescription() {
            return description;
        }

        public TextView setDescription(TextView description) {
            this.description = description;
            return description;
        }

        public ImageView setCheckImage(ImageView checkImage) {
            this.checkImage = checkImage;
            return checkImage;
        }

        public ImageView setFlagImage(ImageView flagImage) {
            this.flagImage = flagImage;
            return flagImage;
        }
    }
}
