/*
 * Feeds a ListView with one row per account string in accounts, showing the account and how many
 * entries of payments name it as beneficiary. getView reuses a recycled row when the list hands
 * one over and recounts on every bind by scanning the whole payment list. The two lists are kept
 * as given and read on each call, so the caller must not change them without notifying the
 * adapter.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad50BulkArrayDT;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a bulk payment's beneficiary accounts awaiting approval: each account with the number
 * of payments in the bulk that go to it.
 */
public class BeneficiaryAdapter extends BaseAdapter {
    private final ArrayList<String> accounts;
    private final List<WorkflowDetailsDad50BulkArrayDT> payments;
    private final LayoutInflater inflater;

    public BeneficiaryAdapter(Activity activity, ArrayList<String> accounts, List<WorkflowDetailsDad50BulkArrayDT> payments) {
        this.accounts = accounts;
        this.payments = payments;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null account list gives an empty list instead of failing.
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The item is the account string itself.
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.item_bulk_beneficiary, parent, false);
        }
        String account = accounts.get(position);
        // Example: accounts A and B with payments whose beneficiary accounts are A, A and B give
        // row counts 2 and 1; a null payment list gives 0 for every row.
        int count = 0;
        if (payments != null) {
            for (WorkflowDetailsDad50BulkArrayDT payment : payments) {
                // Calling equals on the account lets a payment's beneficiary account be null; a
                // null account counts nothing.
                if (account != null && account.equals(payment.getBenfAcc())) {
                    count++;
                }
            }
        }
        ((ITextView) vi.findViewById(R.id.bulkBeneficiaryAccount)).setText(account);
        ((ITextView) vi.findViewById(R.id.bulkBeneficiaryCount)).setText(String.valueOf(count));
        return vi;
    }
}
