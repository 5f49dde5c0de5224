/*
 * Renders credit cards (CardsTypeUser) as card-styled rows with number, name on card and expiry
 * date, choosing the background from the number's six-digit prefix. Unlike the sibling card
 * adapters, getCount returns 0 for a null or empty list, so no extra row is produced. Rows are
 * recycled through a CreditCardViewHolder stored in the view tag; getView fills it on inflation
 * and rebinds every field on each call.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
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

public class CreditCardAdapter extends BaseAdapter {

    public final List items;
    /**
     * Taken from the context this adapter was built with.
     */
    public LayoutInflater inflater = null;
    public Activity context;

    public CreditCardAdapter(Activity addActivity, List props) {
        items = props;
        context = addActivity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // Returns 0, not 1 as in CardListAdapter, so an empty list produces no rows.
        if (items != null && items.size() > 0) {
            return items.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditCardViewHolder holder = null;

        if (convertView == null) {

            // With a null parent the root layout params of cell_credit_card are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.cell_credit_card, null);

            holder = new CreditCardViewHolder();

            holder.setCardNumber((ITextView) convertView.findViewById(R.id.tv_credit_card_number));
            holder.setNameOnCard((ITextView) convertView.findViewById(R.id.tv_name_on_card));
            holder.setExpiryDate((ITextView) convertView.findViewById(R.id.tv_expiry_date));
            holder.setCardLayout((LinearLayout) convertView.findViewById(R.id.card_layout));
            convertView.setTag(holder);
        } else {
            holder = (CreditCardViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {

            CardsTypeUser card = (CardsTypeUser) items.get(position);

            // The card background depends on the first six digits of the card number
            String cardNumber = ((CardsTypeUser) items.get(position)).getCardNumber().substring(0, 6);
            // cardNumber holds only the prefix; "529191" selects bg_credit_card2, "529249"
            // bg_credit_card3, and "534590" and every other prefix share bg_credit_card4. The
            // substring throws if the number is null or shorter than six characters.
            switch (cardNumber){
                case "529191":
                    holder.getCardLayout().setBackground(context.getDrawable(R.drawable.bg_credit_card2));
                    break;
                case "529249":
                    holder.getCardLayout().setBackground(context.getDrawable(R.drawable.bg_credit_card3));
                    break;
                case "534590":
                    holder.getCardLayout().setBackground(context.getDrawable(R.drawable.bg_credit_card4));
                    break;
                default:
                    holder.getCardLayout().setBackground(context.getDrawable(R.drawable.bg_credit_card4));
                    break;
            }

            // All three texts are rewritten on each bind so a recycled row never keeps another
            // card's values.
            holder.getCardNumber().setText(card.getCardNumber());
            holder.getNameOnCard().setText(card.getNameOnCard());
            holder.getExpiryDate().setText(card.getExpiryDate());
        } else {

            Log.e("CreditCardListAdapter", "getView: **");

            // There is no once-only flag here, so this dialog appears on every bind that takes
            // this branch.
            DialogUtils.showMessageDialog(context, R.string.lbl_no_cards_found);
        }
        return convertView;
    }

    /**
     * Static holder with paired getters and setters; each setter stores the view and returns it.
     */
    public static class CreditCardViewHolder {

        public ITextView cardNumber;
        public ITextView nameOnCard;
        public ITextView expiryDate;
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

        public LinearLayout getCardLayout() {
            return cardLayout;
        }

        public LinearLayout setCardLayout(LinearLayout cardLayout) {
            this.cardLayout = cardLayout;
            return cardLayout;
        }
    }
}
