/*
 * Binds a list of CurrencyDT objects to rows showing a description, an alternate currency code, a
 * flag image and a radio button, and keeps one radio checked at a time. The chosen row index lives
 * in selectedPosition, which the constructor seeds and radio clicks update. selectedRadio points
 * at the button currently shown as checked, so that it can be unchecked when another row is
 * clicked. Each getView call reapplies the checked state and keeps selectedRadio in step with
 * recycled row views. A null or empty list shows a single message row.
 */
package app.currency;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.CurrencyDT;

import java.util.List;

/**
 * List adapter showing currencies with a single-choice radio button.
 */
public class CurrencyRadioAdapter extends BaseAdapter {

    public Activity activity;

    /**
     * Raw list whose items are cast to CurrencyDT in getView, so an element of any other type
     * throws ClassCastException there.
     */
    public List currencies;

    public LayoutInflater inflater;

    public RadioButton selectedRadio;

    /**
     * Index into currencies of the checked row; a value that matches no row, such as -1, leaves
     * every radio unchecked.
     */
    public int selectedPosition;

    public CurrencyRadioAdapter(Activity activity, List currencies, int position) {
        this.activity = activity;
        this.currencies = currencies;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        // Returns 1 for a null or empty list so that one row carries the not-found message instead
        // of the list being blank.
        if (currencies != null && currencies.size() > 0) {
            return currencies.size();
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the currency, so getItem(2) is 2, not the third
        // CurrencyDT.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RadioViewHolder viewHolder = null;
        // Row views are recycled; a new row is inflated, and its child views are cached in a
        // RadioViewHolder tag, only when convertView is null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.radio_view, null);

            viewHolder = new RadioViewHolder();
            viewHolder.setDescriptionView((ITextView) convertView.findViewById(R.id.txtCurDescription1));
            viewHolder.setCodeView((ITextView) convertView.findViewById(R.id.txtCurrencyCode1));
            viewHolder.setRadioButton((RadioButton) convertView.findViewById(R.id.checkCurrency));
            viewHolder.setFlagView((ImageView) convertView.findViewById(R.id.imgFlag1));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RadioViewHolder) convertView.getTag();
        }

        convertView.setFocusable(false);

        if (currencies != null && currencies.size() > 0) {

            CurrencyDT data = (CurrencyDT) currencies.get(position);

            viewHolder.getDescriptionView().setText(data.getDescription());

            viewHolder.getCodeView().setText(data.getAltCurCode());

            // A non-numeric code picks the drawable named after it in lower case, so "USD" looks
            // up drawable "usd". A numeric code such as "840" or "-1.5", or a null code, clears
            // the flag so that a recycled row does not keep the previous currency's image.
            if (data.getAltCurCode() != null && !data.getAltCurCode().trim().matches("-?\\d+(\\.\\d+)?")) {
                viewHolder.getFlagView().setImageResource(convertView.getResources()
                        .getIdentifier(data.getAltCurCode().toLowerCase(), "drawable", activity.getPackageName()));
            } else {
                viewHolder.getFlagView().setImageDrawable(null);
            }

            // Set again on every bind so that the listener captures this row's position rather
            // than the one the recycled view showed before. A click unchecks the previously
            // checked button when it belongs to another position, then records this row as
            // selected.
            viewHolder.getRadioButton().setOnClickListener( view -> {
                if (position != selectedPosition && selectedRadio != null) {
                    selectedRadio.setChecked(false);
                }
                selectedPosition = position;
                selectedRadio = (RadioButton) view;
            });



            // Applied on every bind because recycled buttons keep their old checked state; a
            // button checked while showing position 3 is unchecked here when it is reused for
            // position 8.
            if (selectedPosition == position) {
                viewHolder.getRadioButton().setChecked(true);
                // Points selectedRadio at the button now showing the selected position, so the
                // next click unchecks the visible button.
                if (!viewHolder.getRadioButton().equals(selectedRadio)) {
                    selectedRadio = viewHolder.getRadioButton();
                }
            } else {
                viewHolder.getRadioButton().setChecked(false);
            }

        } else {
            // In the message row only the description is set; the code, flag and radio keep their
            // inflated state.
            viewHolder.getDescriptionView().setText(R.string.currencyCodeCannotBeFound);
        }

        return convertView;
    }

    /**
     * ViewHolder class
     */
    public static class RadioViewHolder {

        public ITextView descriptionView;

        public ITextView codeView;

        public ImageView flagView;

        public RadioButton radioButton;

        ImageView getFlagView() {
            return flagView;
        }

        void setFlagView(ImageView flagView) {
            this.flagView = flagView;
        }

        ITextView getDescriptionView() {
            return descriptionView;
        }

        void setDescriptionView(ITextView descriptionView) {
            this.descriptionView = descriptionView;
        }

        ITextView getCodeView() {
            return codeView;
        }

        void setCodeView(ITextView codeView) {
            this.codeView = codeView;
        }

        RadioButton getRadioButton() {
            return radioButton;
        }

        void setRadioButton(RadioButton radioButton) {
            this.radioButton = radioButton;
        }
    }
}
