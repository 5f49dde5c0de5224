/*
 * Lists card numbers from CardsTypeUser items in spinner_dropdown rows, one number per row in
 * tv_drop_item. A null or empty list still yields one row, which shows the "no cards found" string
 * instead of card data. Rows are recycled through a CardNumberViewHolder kept in each view's tag.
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
import com.bratavik.ws.datatransfer.meps.prepaid.cardlist.CardsTypeUser;

import java.util.List;

public class CardNumberAdapter extends BaseAdapter {

    public final List items;
    /**
     * Each adapter keeps the inflater of the Activity it was constructed with.
     */
    public LayoutInflater inflater = null;

    public CardNumberAdapter(Activity a, List d) {
        items = d;
        // Only the inflater is kept; the activity itself is not stored.
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // One row for a null or empty list gives the spinner something to display; otherwise the
        // count equals the list size.
        if(items != null && items.size() > 0){
            return items.size();
        }
        else
            return 1;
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
        CardNumberViewHolder holder = null;

        if(convertView == null) {

            convertView = inflater.inflate(R.layout.spinner_dropdown, null);

            holder = new CardNumberViewHolder();

            holder.setCardNumber((ITextView) convertView.findViewById(R.id.tv_drop_item));

            convertView.setTag(holder);
        }
        else {
            holder = (CardNumberViewHolder) convertView.getTag();
        }
        // The null test runs first so size() is never called on null, and the single empty row at
        // position 0 never reaches items.get.
        if (items == null || items.size() <= 0) {

            holder.getCardNumber().setText(R.string.lbl_no_cards_found);
        } else {

            CardsTypeUser card = (CardsTypeUser) items.get(position);

            // Overwrites the text on every bind, replacing the empty-list message if a recycled
            // row showed it.
            holder.getCardNumber().setText(card.getCardNumber());
        }
        return convertView;
    }

    public static class CardNumberViewHolder {

        public ITextView cardNumber;

        public ITextView getCardNumber() {
            return cardNumber;
        }

        public ITextView setCardNumber(ITextView cardNumber) {
            this.cardNumber = cardNumber;
            return cardNumber;
        }
    }
}
