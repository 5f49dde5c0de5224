/*
 * Binds CurrencyDT items to rows showing the alternate currency code, the sell rate, the buy rate
 * and a flag image, reusing row views through a RateViewHolder stored as the view tag. A null or
 * empty list yields one row with the not-found message in the code view.
 */
package app.currency;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.CurrencyDT;

import java.util.List;

/**
 * List adapter showing currency sell and buy rates.
 */
public class CurrencyRateAdapter extends BaseAdapter {

    public final Activity activity;

    /**
     * The reference is final, but the list's contents can change; getCount and getView read its
     * size and items on each call.
     */
    public final List currencies;

    public LayoutInflater inflater;

    public CurrencyRateAdapter(Activity activity, List currencies) {
        this.activity = activity;
        this.currencies = currencies;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Returns 1 for a null or empty list so that the message row is shown.
        if (currencies != null && currencies.size() > 0) {
            return currencies.size();
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the CurrencyDT at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RateViewHolder viewHolder;

        // A row is inflated and its child views cached only when no recycled view is supplied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.currency_rate_view, null);

            viewHolder = new RateViewHolder();
            viewHolder.setCodeView((TextView) convertView.findViewById(R.id.txtAltCurCode));
            viewHolder.setSellRateView((TextView) convertView.findViewById(R.id.txtSellRateVal));
            viewHolder.setBuyRateView((TextView) convertView.findViewById(R.id.txtBuyRateVal));
            viewHolder.setFlagView((ImageView) convertView.findViewById(R.id.imgFlag));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RateViewHolder) convertView.getTag();

        }

        if (currencies != null && currencies.size() > 0) {
            CurrencyDT data = (CurrencyDT) currencies.get(position);

            viewHolder.getCodeView().setText(data.getAltCurCode());

            // Rates go to setText as CurrencyDT returns them, with no formatting or rounding here.
            viewHolder.getSellRateView().setText(data.getSellRate());

            viewHolder.getBuyRateView().setText(data.getBuyRate());

            // Uses the same flag rule as the radio adapter: "EUR" looks up drawable "eur", and
            // numeric or null codes clear the image. Any exception from the lookup is printed and
            // the row is still returned, with its flag left unchanged.
            try {
                if (data.getAltCurCode() != null && !data.getAltCurCode().trim().matches("-?\\d+(\\.\\d+)?")) {
                    viewHolder.getFlagView().setImageResource(convertView.getResources()
                            .getIdentifier(data.getAltCurCode().toLowerCase(), "drawable", activity.getPackageName()));
                } else {
                    viewHolder.getFlagView().setImageDrawable(null);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        } else {
            // Only the code view shows the message; the sell and buy views keep their inflated
            // state.
            viewHolder.getCodeView().setText(R.string.currencyCodeCannotBeFound);
        }

        return convertView;
    }

    /**
     * ViewHolder
     */
    public static class RateViewHolder {

        public TextView codeView;

        public TextView sellRateView;

        public TextView buyRateView;

        public ImageView flagView;

        ImageView getFlagView() {
            return flagView;
        }

        void setFlagView(ImageView flagView) {
            this.flagView = flagView;
        }

        TextView getCodeView() {
            return codeView;
        }

        void setCodeView(TextView codeView) {
            this.codeView = codeView;
        }

        TextView getSellRateView() {
            return sellRateView;
        }

        void setSellRateView(TextView sellRateView) {
            this.sellRateView = sellRateView;
        }

        TextView getBuyRateView() {
            return buyRateView;
        }

        void setBuyRateView(TextView buyRateView) {
            this.buyRateView = buyRateView;
        }
    }
}
