/*
 * Supplies the rows of a list that shows account numbers: one row per AccountDT in the given list,
 * or a single placeholder row when the list is empty. Rows borrow BankAdapter2's holder type, so a
 * recycled view skips the child-view lookups. getItem and getItemId return the position itself, so
 * callers index the accounts list themselves.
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
import com.bratavik.ws.datatransfer.account.AccountDT;

import java.util.ArrayList;

/**
 * @Description Adapter for the account number list
 */
public class AccountAdapter extends BaseAdapter {
    public final ArrayList accounts;
    public LayoutInflater inflater = null;
    /**
     * Overwritten on every row drawn, so it ends up as the account of the row the list bound most
     * recently, not necessarily one the user picked.
     */
    public AccountDT selectedAccount = null;

    public AccountAdapter(Activity activity, ArrayList accounts) {
        this.accounts = accounts;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so getView can show the no-data text; with 3
        // accounts the count is 3.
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
        BankAdapter2.BankHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.option_list_item, null);

            holder = new BankAdapter2.BankHolder();
            holder.nameText = (ITextView) convertView.findViewById(R.id.option_list_item_textView);
            holder.iconView = (ImageView) convertView.findViewById(R.id.option_list_item_checkImageView);
            convertView.setTag(holder);
        } else {
            // The holder was attached by setTag when this view was first inflated, so a recycled
            // view needs no findViewById calls.
            holder = (BankAdapter2.BankHolder) convertView.getTag();
        }
        if (accounts.size() <= 0) {
            holder.nameText.setText(R.string.noData);
        } else {
            selectedAccount = null;
            selectedAccount = (AccountDT) accounts.get(position);
            // Elements must be AccountDT or the cast fails; the number is trimmed of surrounding
            // whitespace before display.
            holder.nameText.setText(selectedAccount.getAccountNumber().trim());
        }
        return convertView;
    }
}
