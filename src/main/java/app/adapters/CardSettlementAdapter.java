/*
 * Shows CreditCardSettlementDT entries as bill_item rows whose text is the hashed card number, a
 * space, and the card name. getCount returns at least 1, so an empty list shows a single row with
 * the no_banks string. Rows are recycled with the CardSettlementHolder kept in each view's tag.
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
import com.bratavik.ws.datatransfer.settlement.CreditCardSettlementDT;

import java.util.ArrayList;

public class CardSettlementAdapter extends BaseAdapter {
    private final ArrayList cards;
    private LayoutInflater inflater;

    public CardSettlementAdapter(Activity activity, ArrayList cards) {
        this.cards = cards;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        new ArrayList<CreditCardSettlementDT>().addAll(cards);
    }

    @Override
    public int getCount() {
        // Example: no cards gives 1 placeholder row, while two cards give 2.
        return (cards.size() > 0) ? cards.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the card object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        CardSettlementHolder holder;

        if (vi == null) {
            vi = inflater.inflate(R.layout.bill_item, null);
            holder = new CardSettlementHolder();

            holder.nameText = (ITextView) vi.findViewById(R.id.tab_name);
            holder.iconView = (ImageView) vi.findViewById(R.id.tab_desc);

            vi.setTag(holder);
        } else {
            // Recycled rows reuse the holder, so no view lookups are repeated.
            holder = (CardSettlementHolder) vi.getTag();
        }

        if (cards.size() <= 0) {
            holder.nameText.setText(R.string.no_banks);
        } else {
            CreditCardSettlementDT selectedCard = (CreditCardSettlementDT) cards.get(position);
            // Example: a hashed number "xxxx1234" and a name "Gold" display as "xxxx1234 Gold".
            holder.nameText.setText(selectedCard.getCardNoHashed() + " " + selectedCard.getCardName());
        }

        return vi;
    }

    /**
     * Holds the row's name text and icon views; only the name is written in getView.
     */
    public static class CardSettlementHolder {
        public ITextView nameText;
        public ImageView iconView;
    }
}
