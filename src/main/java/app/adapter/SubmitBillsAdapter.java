/*
 * Lists bills after submission, one row each, with biller, due amount, service, paid amount and
 * bill number, plus a per-bill result message. The result comes from SubmitResponseProvider on
 * every bind. Its submit code and message lists are read at the same index as the bill list, so
 * they need at least as many entries as there are bills. Code "0" paints the message green, and
 * any other code restores the colors captured from the first inflated row. A null or empty list
 * yields one row and a toast.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import app.util.AppUtils;

import com.bratavik.mobile.R;
import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.efawatercom.BulkInquiryRespDT;

import java.util.ArrayList;
import java.util.Locale;

public class SubmitBillsAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList bills;
    /**
     * Per instance, taken from this adapter's activity.
     */
    private LayoutInflater inflater = null;
    /**
     * Captured once, from the first row this adapter inflates. It is reused for every non-zero
     * result, so a recycled row loses the green left by an earlier success.
     */
    private ColorStateList defaultErrorColors = null;

    /**
     * Queried on each getView call, so a newer response appears once the list rebinds.
     */
    SubmitResponseProvider submitSource;

    public SubmitBillsAdapter(Activity context, ArrayList bills, SubmitResponseProvider submitSource) {
        this.activity = context;
        this.bills = bills;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.submitSource = submitSource;
    }

    /**
     * Reports one row for a null or empty list, so getView still runs and shows the no-data toast.
     */
    public int getCount() {
        return bills != null && bills.size() > 0 ? bills.size() : 1;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View row, ViewGroup parent) {
        // Fetched before the empty check, so the provider is called even when only the placeholder
        // row is drawn.
        BulkInquiryRespDT responseCommonDT = submitSource.getSubmitResponse();

        SubmitBillHolder holder;
        // Views are looked up only for a new row; a recycled row reuses the holder kept in its
        // tag.
        if (row == null) {
            row = inflater.inflate(R.layout.successbillrow, null);
            holder = new SubmitBillHolder();

            holder.setBillerText(row.findViewById(R.id.billerText));
            holder.setDueText(row.findViewById(R.id.dueText));
            holder.setServiceText(row.findViewById(R.id.serviceText));
            holder.setPaidText(row.findViewById(R.id.paidText));
            holder.setBillNoText(row.findViewById(R.id.billNoText));
            holder.setErrorText(row.findViewById(R.id.errorText));
            if (defaultErrorColors == null)
                defaultErrorColors = holder.getErrorText().getTextColors();

            holder.setLogoImage(row.findViewById(R.id.logo));


            row.setTag(holder);
        } else {
            holder = (SubmitBillHolder) row.getTag();
        }

        // The placeholder row keeps its inflated text, and the toast fires each time the list
        // draws it.
        if (bills == null || bills.size() <= 0) {
            Toast.makeText(activity, "NO DATA FOUND", Toast.LENGTH_LONG).show();

        } else {
            MyWcBill data = (MyWcBill) bills.get(position);
            holder.getBillerText().setText(data.getBillerDesc());
            holder.getDueText().setText(data.getDueAmount());
            holder.getServiceText().setText(data.getServiceTypeDesc());
            // The paid amount is reparsed and shown with three decimals in US format, so "10"
            // becomes "10.000" whatever the device locale.
            holder.getPaidText().setText(String.format(Locale.US,
                    "%.3f",
                    Double.parseDouble(data.getPaidAmount())));
            holder.getBillNoText().setText(data.getBillNo());


            // The code at this row's index decides the color; the message at the same index is
            // shown either way.
            if (responseCommonDT.getSubmitErrorCodes().get(position).equals("0"))
                holder.getErrorText().setTextColor(activity.getResources().getColor(R.color.green_check_color));
            else if (defaultErrorColors != null)
                holder.getErrorText().setTextColor(defaultErrorColors);
            holder.getErrorText().setText(responseCommonDT.getSubmitErrorMsgs().get(position));

            AppUtils appUtils = new AppUtils();
            // Looks up a drawable named by an underscore plus the biller code, so code 123 gives
            // "_123". It falls back to the default logo when no such drawable exists.
            String logoName = "_" + data.getBillerCode();
            if (appUtils.getResourceId(logoName) != 0)
                holder.getLogoImage().setImageResource(appUtils.getResourceId(logoName));
            else
                holder.getLogoImage().setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.logo_myishop_2));
        }
        return row;
    }

    /**
     * Caches the row's views in the row tag, so recycled rows skip the findViewById lookups.
     */
    public static class SubmitBillHolder {
        private ITextView billerText;
        private ITextView dueText;
        private ITextView serviceText;
        private ITextView paidText;
        private ITextView billNoText;
        private ITextView errorText;
        private ImageView logoImage;

        public SubmitBillHolder() {

        }

        public ITextView getBillerText() {
            return billerText;
        }

        public void setBillerText(ITextView billerText) {
            this.billerText = billerText;
        }

        public ITextView getDueText() {
            return dueText;
        }

        public void setDueText(ITextView dueText) {
            this.dueText = dueText;
        }

        public ITextView getServiceText() {
            return serviceText;
        }

        public void setServiceText(ITextView serviceText) {
            this.serviceText = serviceText;
        }

        public ITextView getPaidText() {
            return paidText;
        }

        public void setPaidText(ITextView paidText) {
            this.paidText = paidText;
        }

        public ITextView getBillNoText() {
            return billNoText;
        }

        public void setBillNoText(ITextView billNoText) {
            this.billNoText = billNoText;
        }

        public ITextView getErrorText() {
            return errorText;
        }

        public void setErrorText(ITextView errorText) {
            this.errorText = errorText;
        }

        public ImageView getLogoImage() {
            return logoImage;
        }

        public void setLogoImage(ImageView logoImage) {
            this.logoImage = logoImage;
        }
    }
}
