/*
 * Shows prepaid cards (CardsTypeUser) as card-shaped rows with number, name on card and expiry
 * date, and picks the row background from the first six digits of the card number. When the list
 * is null or empty, getCount still reports one row, and binding that row raises a "no cards found"
 * alert guarded by noCardsAlertShown. Rows are recycled through a CardListViewHolder stored in the
 * view tag, so getView either inflates a row and fills a holder or reads the existing tag before
 * binding.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.meps.prepaid.cardlist.CardsTypeUser;

import java.util.List;

public class CardListAdapter extends BaseAdapter {

    /**
     * Used both to load drawables and strings and as the owner window of the alert dialog.
     */
    public Activity context;
    public final List items;
    /**
     * Each adapter keeps its own activity's inflater.
     */
    public LayoutInflater inflater = null;
    /**
     * Set on the first empty bind and never reset, so the alert stays suppressed even if the list
     * later empties again after holding cards.
     */
    private boolean noCardsAlertShown = false;

    public CardListAdapter(Activity a, List d) {
        items = d;
        this.context = a;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Reporting one row for a null or empty list lets getView run and raise the alert; for
        // example 0 items gives 1 row and 3 items give 3 rows.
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

        CardListViewHolder holder = null;

        if(convertView == null) {

            // With a null parent the root layout params of cell_credit_card are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.cell_credit_card, null);

            holder = new CardListViewHolder();

            holder.setCardNumber((ITextView) convertView.findViewById(R.id.tv_credit_card_number));
            holder.setNameOnCard((ITextView) convertView.findViewById(R.id.tv_name_on_card));
            holder.setExpiryDate((ITextView) convertView.findViewById(R.id.tv_expiry_date));
            holder.setDetailView((ITextView) convertView.findViewById(R.id.tv_details_view));
            holder.cardLayout = convertView.findViewById(R.id.card_layout);
            convertView.setTag(holder);
        }
        else {
            holder = (CardListViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {

            CardsTypeUser card = (CardsTypeUser) items.get(position);

            // Throws if the card number is null or shorter than six characters; a number starting
            // "550263" gets bg_credit_card_1 and any other prefix gets bg_credit_card.
            String cardType = ((CardsTypeUser) items.get(position)).getCardNumber().substring(0, 6);
            if(cardType.equals("550263"))
            {
                holder.cardLayout.setBackground(context.getDrawable(R.drawable.bg_credit_card_1));
            }
            else
            {
                holder.cardLayout.setBackground(context.getDrawable(R.drawable.bg_credit_card));
            }
            // All three texts are set on every bind because a reused holder would otherwise still
            // show the previous card; on the empty path the row keeps whatever text it held.
            holder.getCardNumber().setText(card.getCardNumber());
            holder.getNameOnCard().setText(card.getNameOnCard());
            holder.getExpiryDate().setText(card.getExpiryDate());
        } else {

            // Shown only the first time the placeholder row is bound by this adapter.
            if (!noCardsAlertShown) {
                noCardsAlertShown = true;
                DialogUtils.showAlertDialog(context, context.getString(R.string.lbl_no_cards_found));
            }
        }
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; each setter stores the view and
     * returns the same view.
     */
    public static class CardListViewHolder {

        public ITextView cardNumber;
        public ITextView nameOnCard;
        public ITextView expiryDate;
        public ITextView detailView;
        public LinearLayout cardLayout;

        public ITextView getCardNumber() {
            return cardNumber;
        }

        public ITextView setCardNumber(ITextView cardNumber) {
            this.cardNumber = cardNumber;
            return cardNumber;
        }

        public ITextView getNameOnCard() {
            return nameOnCard;
        }

        public ITextView setNameOnCard(ITextView nameOnCard) {
            this.nameOnCard = nameOnCard;
            return nameOnCard;
        }

        public ITextView getExpiryDate() {
            return expiryDate;
        }

        public ITextView setExpiryDate(ITextView expiryDate) {
            this.expiryDate = expiryDate;
            return expiryDate;
        }

        public ITextView setDetailView(ITextView detailView) {
            this.detailView = detailView;
            return detailView;
        }

    }
}
