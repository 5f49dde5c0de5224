/*
 * Binds a list of BanksDT objects into rows of a caller-chosen layout, showing each bank's
 * description in the view with id text1. getView reuses a recycled row when one is offered and
 * reads its BankViewHolder from the view tag; otherwise it inflates a new row and stores a fresh
 * holder as that row's tag. The list is held untyped and cast per row, so every element must be a
 * BanksDT.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.blc.BanksDT;

import java.util.List;

public class BankAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    @LayoutRes
    public final int itemLayout;
    public List banks;

    public BankAdapter(Context context, @LayoutRes int itemLayout, List items) {
        this.itemLayout = itemLayout;
        this.inflater = LayoutInflater.from(context);
        this.banks = items;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bank object, so callers that need the bank must
        // index banks directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder holder;
        if (convertView == null) {
            Log.d("BeneficiaryBankAdapter", "getView: called with null convertView");
            // The parent is passed only so the row's layout params resolve; attach is false
            // because the list view adds the row itself.
            convertView = inflater.inflate(itemLayout, parent, false);
            holder = new BankViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            Log.d("BeneficiaryBankAdapter", "getView: provided a convertView");
            holder = (BankViewHolder) convertView.getTag();
        }
        // Throws ClassCastException if an element is not a BanksDT.
        BanksDT bank = (BanksDT) banks.get(position);
        holder.bankName.setText(bank.getBankDesc());
        return convertView;
    }

    public class BankViewHolder {
        public final TextView bankName;

        public BankViewHolder(View view) {
            // Looked up once per inflated row, so recycled rows skip findViewById.
            bankName = (TextView) view.findViewById(R.id.text1);
        }
    }
}
