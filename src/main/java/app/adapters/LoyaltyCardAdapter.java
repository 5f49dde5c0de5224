/*
 * Shows loyalty cards as rows with a masked number, card name, expiry, a background chosen from
 * the card number prefix, and a points line. Unlike the other adapters here, the count is zero for
 * a null or empty list, so there is no placeholder row. Each inflated row records its layout's
 * original background, points text and points colours in its holder. Later binds restore those for
 * cards that need no special look, so a recycled view never keeps another card's appearance.
 * getView reaches the child views only through the holder's getters and setters.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.AllCardsDT;

import java.util.List;

/**
 * @Description Adapter for the loyalty card list
 */
public class LoyaltyCardAdapter extends BaseAdapter {

    /**
     * Inflater of this adapter's own activity.
     */
    public LayoutInflater inflater = null;
    public Activity activity;
    /**
     * May be null; getCount and getView both check for that before reading it.
     */
    public final List cards;


    public LoyaltyCardAdapter(Activity activity, List cards) {
        this.cards = cards;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Null and empty both give 0; 4 cards give 4.
        return (cards != null && cards.size() > 0) ? cards.size() : 0;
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        LoyaltyCardViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_loyalty_card, null);
            holder = new LoyaltyCardViewHolder();
            holder.setMaskedNumber(view.findViewById(R.id.loyaltyCardItem_number_text));
            holder.setCardName(view.findViewById(R.id.loyaltyCardItem_name_text));
            holder.setExpiryDate(view.findViewById(R.id.loyaltyCardItem_expiry_text));
            holder.setCardLayout(view.findViewById(R.id.loyaltyCardItem_layout));
            holder.setPointsText(view.findViewById(R.id.loyaltyCardItem_points_text));
            // Captured once from the freshly inflated layout, before any card changes it, so these
            // are the layout's own defaults.
            holder.defaultBackground = holder.getCardLayout().getBackground();
            holder.defaultPointsText = holder.getPointsText().getText();
            holder.defaultPointsColors = holder.getPointsText().getTextColors();
            view.setTag(holder);
        } else
            holder = (LoyaltyCardViewHolder) view.getTag();

        if (cards != null && cards.size() > 0) {
            AllCardsDT card = (AllCardsDT) cards.get(i);

            // Card background is chosen by the card number prefix
            switch (((AllCardsDT) cards.get(i)).getCreditCardNumber().substring(0, 6)) {
                case "529191":
                    holder.getCardLayout().setBackground(activity.getDrawable(R.drawable.loyalty_masterpayback));
                    break;
                case "529249":
                    holder.getCardLayout().setBackground(activity.getDrawable(R.drawable.loyalty_exp));
                    break;
                case "534590":
                    holder.getCardLayout().setBackground(activity.getDrawable(R.drawable.loyalty_exs));
                    break;
                default:
                    // Restoring the saved drawable is needed because a recycled row may still
                    // carry a prefix-specific background from an earlier card.
                    holder.getCardLayout().setBackground(holder.defaultBackground);
                    break;
            }

            // The masked number is shown, not the full number the switch above reads.
            holder.getMaskedNumber().setText(card.getMaskedCreditCardNumber());
            holder.getCardName().setText(card.getCardName());
            holder.getExpiryDate().setText(card.getExpiaryDate());


            // Made visible for every card. Text and colour change only for cards that cannot pay
            // with points; other cards get the layout's original text and colour back.
            holder.getPointsText().setVisibility(View.VISIBLE);
            if (!card.getIsPayWithPoints()) {
                holder.getPointsText().setText(activity.getString(R.string.points_cannot_be_used));
                // The colour is parsed from a fixed hex string on each bind.
                holder.getPointsText().setTextColor(Color.parseColor("#5D6868"));
            } else {
                holder.getPointsText().setText(holder.defaultPointsText);
                // Restores the ColorStateList captured at inflation, so state-dependent colours
                // come back as the layout defined them.
                holder.getPointsText().setTextColor(holder.defaultPointsColors);
            }

        } else {
            // Reached only when getView runs with no cards; instead of filling the row it logs and
            // shows a message dialog on the activity.
            Log.e("LoyaltyCardListAdapter", "getView: **");
            DialogUtils.showMessageDialog(activity, R.string.noCards);
        }

        return view;
    }

    /**
     * The default fields are private, but the outer class reads them directly, which Java allows
     * for a nested class.
     */
    public static class LoyaltyCardViewHolder {
        public ITextView maskedNumber;
        public ITextView cardName;
        public ITextView expiryDate;
        public LinearLayout cardLayout;
        public ITextView pointsText;
        private Drawable defaultBackground;
        private CharSequence defaultPointsText;
        private ColorStateList defaultPointsColors;

        public ITextView getMaskedNumber() {
            return maskedNumber;
        }

        public ITextView setMaskedNumber(ITextView maskedNumber) {
            this.maskedNumber = maskedNumber;
            return maskedNumber;
        }

        public ITextView getCardName() {
            return cardName;
        }

        public ITextView setCardName(ITextView cardName) {
            this.cardName = cardName;
            return cardName;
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

        public ITextView getPointsText() {
            return pointsText;
        }

        public ITextView setPointsText(ITextView pointsText) {
            this.pointsText = pointsText;
            return pointsText;
        }
    }
}
