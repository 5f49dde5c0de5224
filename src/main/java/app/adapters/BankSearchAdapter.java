/*
 * Shows a BankDT list that the user can narrow by a case-insensitive substring match on bank name.
 * The constructor snapshots the given list into allBanks. filterBanks then empties the caller's
 * list in place, refills it from that snapshot, and calls notifyDataSetChanged so the view
 * redraws. An empty result still shows one no_banks row, because getCount never returns less than
 * 1.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.bank.BankDT;

import java.util.ArrayList;
import java.util.Locale;

public class BankSearchAdapter extends BaseAdapter {
    /**
     * This is the caller's own list, mutated in place by filterBanks, so the caller sees the
     * filtered contents as well.
     */
    private final ArrayList banks;
    /**
     * Copy taken once at construction; banks added to the caller's list afterwards are not in it
     * and are dropped by the next filterBanks call.
     */
    private final ArrayList allBanks;
    private LayoutInflater inflater;

    public BankSearchAdapter(Activity activity, ArrayList banks) {
        this.banks = banks;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allBanks = new ArrayList<BankDT>();
        allBanks.addAll(banks);
    }

    /**
     * search must not be null. Both sides are lowercased with the default locale. For example,
     * "AL" becomes "al" and keeps every name containing "al" in any case, while an empty string
     * restores every bank from the snapshot.
     */
    public void filterBanks(String search) {
        search = search.toLowerCase(Locale.getDefault());
        banks.clear();
        if (search.length() == 0) {
            banks.addAll(allBanks);
        } else {
            for (Object object : allBanks) {
                BankDT bank = (BankDT) object;
                if (bank.getBankName().toLowerCase(Locale.getDefault()).contains(search)) {
                    banks.add(bank);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list reports one row, the placeholder.
        return (banks != null && banks.size() > 0) ? banks.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        BankSearchHolder holder;

        if (vi == null) {
            vi = inflater.inflate(R.layout.bill_item, null);
            holder = new BankSearchHolder();

            holder.setNameText((ITextView) vi.findViewById(R.id.tab_name));

            vi.setTag(holder);
        } else {
            holder = (BankSearchHolder) vi.getTag();
        }



        // Uses the same emptiness test as getCount, so the lone placeholder row at position 0
        // never reaches banks.get.
        if (banks != null && banks.size() > 0) {
            BankDT bank = (BankDT) banks.get(position);
            holder.getNameText().setText(bank.getBankName());
        } else {
            holder.getNameText().setText(R.string.no_banks);
        }

        return vi;
    }

    private static class BankSearchHolder {
        private ITextView nameText;

        public ITextView getNameText() {
            return nameText;
        }

        public void setNameText(ITextView nameText) {
            this.nameText = nameText;
        }
    }
}
