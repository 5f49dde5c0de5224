/*
 * Shows a list of bill records as rows built from the pending_bill_row layout. The constructor
 * stores the bills together with the strings shared by every row. getView then inflates a new row
 * or reuses a recycled one, keeping the row's subviews in a ViewHolder stored as the view tag. It
 * writes the shared header and label, each bill's due and paid amounts followed by the currency
 * string, and the trimmed bill number. A null or empty bill list still yields one row, and binding
 * that row shows a toast instead of filling the views.
 */
package app.bills.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import app.util.AppUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillingsRecoTypUser;

public class BillsAdapter extends BaseAdapter {


    /**
     * Set once in the constructor and used by getView whenever a new row has to be inflated.
     */
    public LayoutInflater inflater = null;
    public final Activity activity;
    /**
     * Raw list whose elements getView casts to BkBillingsRecoTypUser, so any other element type
     * fails with ClassCastException when its row is bound; null and empty are both accepted.
     */
    public final ArrayList bills;

    /**
     * The bills list is kept as passed, not copied, and headerText and label are written into
     * every row.
     */
    public BillsAdapter(Activity activity, ArrayList bills, String headerText, String subTitle, String label, BigDecimal total, ArrayList details) {
        this.activity = activity;
        this.bills = bills;

        this.headerText = headerText;
        this.subTitle = subTitle;
        this.total = total;
        this.details = details;
        this.label = label;
        // activity must be non-null.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String headerText;
    public String subTitle;

    public String label;
    public BigDecimal total;
    /**
     * The field initializer runs before the constructor body, so the constructor's assignment
     * always replaces this empty list, even when details is null.
     */
    public ArrayList details = new ArrayList();

    @Override
    public int getCount() {
        // Three bills give 3 rows; a null or empty list gives 1 row, which getView turns into the
        // no-data toast.
        if (bills != null && bills.size() > 0) {
            return bills.size();
        } else
            return 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as a boxed Integer rather than the bill at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids are not stable when the list changes.
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        // Only a freshly inflated row pays for the findViewById lookups; a recycled convertView
        // already carries its ViewHolder in the tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.pending_bill_row, null);
            holder = new ViewHolder();
            holder.setHeaderView((ITextView) vi.findViewById(R.id.headerText));
            holder.setDueAmountView((ITextView) vi.findViewById(R.id.dueAmount));
            holder.setLabelView((ITextView) vi.findViewById(R.id.label));
            holder.setPaidAmountView((ITextView) vi.findViewById(R.id.paidAmount));
            holder.setBillNoView((ITextView) vi.findViewById(R.id.billNo));
            holder.setLogoView((ImageView) vi.findViewById(R.id.logo));
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // getCount() reports one row even when there are no bills
        if (bills == null || bills.size() <= 0) {

            // Shown every time the placeholder row is bound, and none of the row's text views are
            // set in this branch.
            Toast.makeText(activity, "NO DATA FOUND", Toast.LENGTH_LONG).show();
        } else {

            BkBillingsRecoTypUser bill = null;
            // Position is below bills.size() here because getCount returned that size for a
            // non-empty list.
            bill = (BkBillingsRecoTypUser) bills.get(position);
            holder.getHeaderView().setText(headerText);
            // getDueAmount, getPaidAmount and getBillNo must all return non-null values, or the
            // toString and trim calls throw NullPointerException.
            holder.getDueAmountView().setText(bill.getDueAmount().toString() + " "
                    + activity.getString(R.string.currency));
            holder.getLabelView().setText(label);
            holder.getPaidAmountView().setText(bill.getPaidAmount().toString() + " "
                    + activity.getString(R.string.currency));
            // Trimming removes leading and trailing whitespace, so a stored value of " 1234 " is
            // shown as "1234".
            holder.getBillNoView().setText(bill.getBillNo().trim());

            new AppUtils();

        }
        return vi;
    }


    /**
     * Holds references to one row's subviews so that a recycled row can be refilled without
     * searching its hierarchy again.
     */
    public static class ViewHolder {

        private ITextView headerView;

        private ITextView dueAmountView;

        private ITextView labelView;

        private ITextView paidAmountView;

        private ITextView billNoView;

        private ImageView logoView;

        public ITextView getHeaderView() {
            return headerView;
        }

        /**
         * Like the other setters, it stores the view and returns that same view.
         */
        public ITextView setHeaderView(ITextView headerView) {
            this.headerView = headerView;
            return headerView;
        }

        public ITextView getDueAmountView() {
            return dueAmountView;
        }

        public ITextView setDueAmountView(ITextView dueAmountView) {
            this.dueAmountView = dueAmountView;
            return dueAmountView;
        }

        public ITextView getLabelView() {
            return labelView;
        }

        public ITextView setLabelView(ITextView labelView) {
            this.labelView = labelView;
            return labelView;
        }

        public ITextView getPaidAmountView() {
            return paidAmountView;
        }

        public ITextView setPaidAmountView(ITextView paidAmountView) {
            this.paidAmountView = paidAmountView;
            return paidAmountView;
        }

        public ITextView getBillNoView() {
            return billNoView;
        }

        public ITextView setBillNoView(ITextView billNoView) {
            this.billNoView = billNoView;
            return billNoView;
        }

        public ImageView setLogoView(ImageView logoView) {
            this.logoView = logoView;
            return logoView;
        }
    }
}
