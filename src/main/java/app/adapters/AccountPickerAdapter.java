/*
 * Binds accounts to picker rows that show description, number, available balance and a currency
 * flag. When the list is empty the count is forced to one, and getView writes the no-data text
 * into the title of that single row. Views are recycled through AccountPickerViewHolder, which is
 * created once per inflated row and stored as the view's tag. The flag is found at runtime as a
 * drawable whose name is built from the account description, so description texts and drawable
 * names have to line up.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

import java.util.ArrayList;

/**
 * @Description This class Responsible for show accounts and get icon for each account
 */
public class AccountPickerAdapter extends BaseAdapter {

    /**
     * Each adapter keeps its own activity's inflater.
     */
    public LayoutInflater inflater = null;
    public final ArrayList accounts;
    /**
     * Used for the colour lookup and for the package name passed to the resource lookup.
     */
    public final Activity activity;

    public AccountPickerAdapter(Activity activity, ArrayList accounts) {
        this.activity = activity;
        this.accounts = accounts;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Zero accounts still give one row, the no-data row.
        return accounts.size() > 0 ? accounts.size() : 1;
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
        AccountPickerViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_account_picker_row,
                    null);
            holder = new AccountPickerViewHolder();
            holder.title = (TextView) convertView
                    .findViewById(R.id.option_list_item_textView);
            holder.flagIcon = convertView.findViewById(R.id.pickerRowFlag);
            holder.number = (TextView) convertView
                    .findViewById(R.id.rowAccountNumber);
            holder.balance = (TextView) convertView
                    .findViewById(R.id.pickerRowBalance);
            holder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.flag);
            convertView.setTag(holder);
        } else {
            holder = (AccountPickerViewHolder) convertView.getTag();
        }
        if (accounts.size() <= 0) {
            holder.title.setText(R.string.noData);
        } else {
            // Elements must be AccountDT objects or the cast fails; the value is then read through
            // the AccountPickerDT type it is assignable to.
            AccountPickerDT accountPickerRowDT = (AccountDT) accounts
                    .get(position);
            holder.title.setText(accountPickerRowDT.getDesEng());
            holder.number.setText(accountPickerRowDT.getAccountNumber());
            // Debit balances are shown in red
            if (accountPickerRowDT.getAvailableBalance().contains("Dr")
                    || accountPickerRowDT.getAvailableBalance().contains("م")) {
                holder.balance.setTextColor(Color.RED);
            } else {
                // The colour is set in both branches because a recycled row may still be red from
                // a previous account.
                holder.balance.setTextColor(ContextCompat.getColor(activity,
                        R.color.blackNew));
            }
            // Raises the flag view above its siblings in the row so it draws on top where they
            // overlap.
            holder.flagIcon.bringToFront();
            holder.balance.setText(accountPickerRowDT.getAvailableBalance()
                    .trim());

            // The flag drawable is named after the last three letters of the description
            String currency = accountPickerRowDT.getDesEng().trim();
            // Keeps the last three characters, lower-cased; for example "Current Account USD"
            // gives "usd", which then becomes the drawable name to look up.
            currency = currency.substring(currency.length() - 3,
                    currency.length()).toLowerCase();
            // getIdentifier searches this app's package for a drawable with that name and returns
            // 0 when there is none.
            holder.flagIcon.setImageResource(convertView.getResources()
                    .getIdentifier(currency,
                            "drawable", activity.getPackageName()));
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row, so rebinding a recycled view only sets text,
     * colour and image.
     */
    public static class AccountPickerViewHolder {
        public TextView title;
        public TextView number;
        public TextView balance;
        public ImageView statusIcon;
        public ImageView flagIcon;
    }
}
