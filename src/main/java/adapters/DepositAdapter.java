/*
 * Shows one row per time deposit, with its account number and reference key. A null list is
 * treated as empty, getItem hands back the deposit object for click handling, and a recycled row
 * is refilled instead of being inflated again.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositDT;

import java.util.List;

/**
 * Rows of the customer's time deposits: deposit account number and reference.
 */
public class DepositAdapter extends BaseAdapter {
    private final List<IslamicDepositDT> deposits;
    private final LayoutInflater inflater;

    public DepositAdapter(Activity activity, List<IslamicDepositDT> deposits) {
        this.deposits = deposits;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return deposits != null ? deposits.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the deposit itself, so a click handler can read its fields.
        return deposits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            // The row is not attached here because the ListView adds it itself.
            vi = inflater.inflate(R.layout.item_deposit, parent, false);
        }
        IslamicDepositDT deposit = deposits.get(position);
        ((ITextView) vi.findViewById(R.id.depositAccountText)).setText(deposit.getAcctNo());
        ((ITextView) vi.findViewById(R.id.depositReferenceText)).setText(deposit.getRefKey());
        return vi;
    }
}
