/*
 * Lists bills pending payment with biller, due amount, service, paid amount and bill number, and
 * optionally each bill's validation result. The four-argument constructor supplies a
 * ValidateResponseProvider and a flag. When the flag is true, each bind reads the validate code
 * and message lists at the row's index, shows the check layout and colors the message. The
 * two-argument constructor leaves the provider null and the flag false, so only the bill fields
 * are shown. A null or empty list yields a single row with a toast.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import app.util.AppUtils;

import com.bratavik.mobile.R;
import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.efawatercom.BulkInquiryRespDT;

import java.util.ArrayList;
import java.util.Locale;

public class ValidateBillsAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList bills;
    /**
     * Per instance, taken from this adapter's activity.
     */
    private LayoutInflater inflater = null;
    /**
     * Gates the whole validation block in getView; while it is false, the provider is never
     * consulted.
     */
    private Boolean showValidation = false;
    /**
     * Left null by the two-argument constructor; getView reads it only when showValidation is
     * true.
     */
    ValidateResponseProvider dataProvider;


    public ValidateBillsAdapter(Activity context, ArrayList bills, ValidateResponseProvider provider, Boolean showValidation) {
        this.activity = context;
        this.bills = bills;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dataProvider = provider;
        this.showValidation = showValidation;

    }

    /**
     * Display-only form: no provider and no validation results.
     */
    public ValidateBillsAdapter(Activity context, ArrayList orgData) {
        this.activity = context;
        this.bills = orgData;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * One placeholder row stands in for a null or empty list, so getView can show the no-data
     * toast.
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
        PendingBillHolder holder;
        if (row == null) {
            // A new row gets its views looked up once and cached in a holder stored in the row
            // tag.
            row = inflater.inflate(R.layout.pendbillrow, null);
            holder = new PendingBillHolder();

            holder.setBillerText(row.findViewById(R.id.billerText));
            holder.setDueText(row.findViewById(R.id.dueText));
            holder.setServiceText(row.findViewById(R.id.serviceText));
            holder.setPaidText(row.findViewById(R.id.paidText));
            holder.setBillNoText(row.findViewById(R.id.billNoText));
            holder.setErrorText(row.findViewById(R.id.errorText));

            holder.setLogoImage(row.findViewById(R.id.logo));
            holder.setCheckLayout(row.findViewById(R.id.checkLayout));

            holder.setErrorText(row.findViewById(R.id.errorText));


            // Each holder records its own error text colors at inflation. A non-zero code can then
            // undo the green set for an earlier bill shown in the same recycled row.
            holder.defaultErrorColors = holder.getErrorText().getTextColors();
            row.setTag(holder);
        } else {
            holder = (PendingBillHolder) row.getTag();
        }

        // Placeholder row: the inflated views are left as they are, and a toast is shown on every
        // draw.
        if (bills == null || bills.size() <= 0) {
            Toast.makeText(activity, "NO DATA FOUND", Toast.LENGTH_LONG).show();

        } else {
            MyWcBill data = (MyWcBill) bills.get(position);
            holder.getBillerText().setText(data.getBillerDesc());
            holder.getDueText().setText(data.getDueAmount());
            holder.getServiceText().setText(data.getServiceTypeDesc());
            // Formatted with Locale.US to three decimals, so "7.5" shows as "7.500"; the paid
            // amount must parse as a double.
            holder.getPaidText().setText(String.format(Locale.US,
                    "%.3f",
                    Double.parseDouble(data.getPaidAmount())));

            holder.getBillNoText().setText(data.getBillNo());

            AppUtils appUtils = new AppUtils();
            // The drawable name is the biller code with a leading underscore; a zero resource id
            // selects the default logo.
            String logoName = "_" + data.getBillerCode();
            if (appUtils.getResourceId(logoName) != 0)
                holder.getLogoImage().setImageResource(appUtils.getResourceId(logoName));
            else
                holder.getLogoImage().setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.logo_myishop_2));

            if (showValidation) {
                // Made visible only while validating; this code never hides it again, so a row
                // otherwise keeps its inflated visibility.
                holder.getCheckLayout().setVisibility(View.VISIBLE);
                // Read on every bind. Its validate code and message lists are indexed by position,
                // so they must be at least as long as the bill list.
                BulkInquiryRespDT responseCommonDT = dataProvider.getValidateResponse();

                // Code "0" turns the message green. Other codes restore the row's original
                // color.
                if (responseCommonDT.getValidateErrorCodes().get(position).equals("0"))
                    holder.getErrorText()
                            .setTextColor(
                                    activity.getResources().getColor(R.color.green_check_color));
                else
                    holder.getErrorText().setTextColor(holder.defaultErrorColors);
                holder.getErrorText().setText(responseCommonDT.getValidateErrorMsgs().get(position));
            }
        }
        return row;
    }

    /**
     * Per-row view cache, plus the error text color captured when the row was inflated.
     */
    public static class PendingBillHolder {
        private ITextView billerText;
        private ITextView dueText;
        private ITextView serviceText;
        private ITextView paidText;
        private ITextView billNoText;
        private ITextView errorText;
        private ImageView logoImage;
        private LinearLayout checkLayout;
        private ColorStateList defaultErrorColors;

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

        public LinearLayout getCheckLayout() {
            return checkLayout;
        }

        public void setCheckLayout(LinearLayout checkLayout) {
            this.checkLayout = checkLayout;
        }
    }
}
