/*
 * Lists merchant transactions (TransMerTypeUser) with transaction code, bill amount and a split
 * day and month, and routes row taps to the hosting activity's openTransactionDetails. A null or
 * empty list reports one row, and binding it shows a "no results" alert. Dates arrive as
 * dd/MM/yyyy and are rewritten by reformatDate into a day part and a month part. Views are
 * recycled through a MerchantViewHolder, and the click listener is replaced on each bind so it
 * always carries that row's current item.
 */
package app.adapters;

import static android.content.ContentValues.TAG;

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
import com.bratavik.mobile.cards.carrdmanagement.CreditCardTransactionHistory;
import com.bratavik.mobile.cards.prepaid.TransactionHistory;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.translistmerch.TransMerTypeUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MerchantTransactionAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public Activity activity;
    public final List items;

    public MerchantTransactionAdapter(Activity a, List d) {
        items = d;
        activity = a;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // One row for a null or empty list lets getView run and show the alert; otherwise the
        // count equals the list size.
        if (items != null && items.size() > 0) {
            return items.size();
        } else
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

        MerchantViewHolder holder = null;

        if (convertView == null) {

            // With a null parent the root layout params of cell_merchant_transaction are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.cell_merchant_transaction, null);

            holder = new MerchantViewHolder();

            holder.setTranCode((ITextView) convertView.findViewById(R.id.tv_merchant_code));
            holder.setBillAmount((ITextView) convertView.findViewById(R.id.amount));
            holder.setDay((ITextView) convertView.findViewById(R.id.tv_day));
            holder.setMonthYear((ITextView) convertView.findViewById(R.id.tv_month_year));
            holder.setRow(((LinearLayout) convertView.findViewById(R.id.row_layout)));
            convertView.setTag(holder);
        } else {
            holder = (MerchantViewHolder) convertView.getTag();
        }

        if (items == null || items.size() <= 0) {

            // No once-only flag guards this alert, so it is shown on every bind of the empty row.
            DialogUtils.showAlertDialog(activity, activity.getString(R.string.no_results));
        } else {

            final TransMerTypeUser tempValues = (TransMerTypeUser) items.get(position);
            Log.e(TAG, "tempValues: ####" + tempValues.toString());

            // Both texts come from the formatted_name resource filled with a label string and the
            // value; a null bill amount is passed as empty text.
            holder.getTranCode().setText(
                    activity.getString(R.string.formatted_name, activity.getString(R.string.transaction_type), tempValues.getTranCode()));

            holder.getBillAmount().setText(
                    activity.getString(R.string.formatted_name, activity.getString(R.string.lbl_bill_amt), tempValues.getTranBillAmou() == null ? "" : tempValues.getTranBillAmou()));

            if (tempValues.getTranDate() != null) {
                // The output pattern gives day digits, a comma, a space, the short month name and
                // a trailing space; splitting at the first comma with limit 2 yields the day and
                // the rest. If parsing fails reformatDate returns "", the split gives one element,
                // and the month text falls back to empty.
                String[] dateArray = reformatDate("dd/MM/yyyy","dd, MMM ",tempValues.getTranDate()).split(",", 2);
                holder.getDay().setText(dateArray[0]);
                holder.getMonthYear().setText(dateArray.length > 1 ? dateArray[1] : "");
            } else {
                holder.getDay().setText("");
                holder.getMonthYear().setText("");
            }

            // setOnClickListener replaces any listener from an earlier bind, so a recycled row
            // opens its current transaction, captured as the final tempValues.
            holder.getRow().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: clicked ");
                        // Both type checks run; an activity of neither type ignores the tap.
                        if (activity instanceof CreditCardTransactionHistory) {
                            ((CreditCardTransactionHistory)activity).openTransactionDetails(tempValues);
                        }
                        if (activity instanceof TransactionHistory) {
                            ((TransactionHistory)activity).openTransactionDetails(tempValues);
                        }
                }
            });
        }
        return convertView;
    }

    /**
     * Parses with the old pattern, then reuses the same formatter with applyPattern for output;
     * Locale.US keeps month names and digits fixed whatever the device locale. Returns "" on a
     * ParseException, and SimpleDateFormat is lenient by default, so out-of-range fields roll over
     * instead of failing.
     */
    public static String reformatDate(String oldDateFormat, String newDateFormat, String oldDateString){

        SimpleDateFormat sdf = new SimpleDateFormat(oldDateFormat, Locale.US);
        final Date date;
        String newDateString = "";

        try {
            date = sdf.parse(oldDateString);
            sdf.applyPattern(newDateFormat);
            newDateString = sdf.format(date);
        } catch (ParseException e) {
        }
        return newDateString;
    }

    /**
     * Static holder for the four texts and the clickable row; each setter stores the view and
     * returns it.
     */
    public static class MerchantViewHolder {

        public ITextView tranCode;
        public ITextView billAmount;
        public ITextView day;
        public ITextView monthYear;
        public LinearLayout row;

        public ITextView getTranCode() {
            return tranCode;
        }

        public ITextView setTranCode(ITextView tranCode) {
            this.tranCode = tranCode;
            return tranCode;
        }

        public ITextView getBillAmount() {
            return billAmount;
        }

        public ITextView setBillAmount(ITextView billAmount) {
            this.billAmount = billAmount;
            return billAmount;
        }

        public ITextView getDay() {
            return day;
        }

        public ITextView setDay(ITextView day) {
            this.day = day;
            return day;
        }

        public ITextView getMonthYear() {
            return monthYear;
        }

        public ITextView setMonthYear(ITextView monthYear) {
            this.monthYear = monthYear;
            return monthYear;
        }

        public LinearLayout getRow() {
            return row;
        }

        public LinearLayout setRow(LinearLayout row) {
            this.row = row;
            return row;
        }
    }
}
