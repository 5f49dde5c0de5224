/*
 * Feeds a ListView with past bill rows: getCount reports the list size, or 1 when the list is null
 * or empty so that one placeholder row can show. getView inflates the row layout only for a new
 * row, caches its four text views in a ViewHolder kept as the view's tag, then fills them from the
 * MyWcHisBill at that position or shows the no-data string. getItem and getItemId both return the
 * position itself rather than the element.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratavik.efawatercom.datatransfer.MyWcHisBill;
import com.bratavik.mobile.R;

import java.util.List;

/**
 * Generate the list of history bills
 */
public class BillHistoryAdapter extends BaseAdapter {

    /**
     * Raw list whose elements getView casts to MyWcHisBill; a null or empty list leads to the
     * single placeholder row.
     */
    private List			    bills;

    /**
     * Taken from the context this adapter was built with.
     */
    private LayoutInflater	inflater;

    /**
     * Create the constructor of the BillHistoryAdapter Class <tt>Constructor</tt>.
     * 
     * @param context
     *            the calling activity
     * @param bills
     *            the List of bills
     */
    public BillHistoryAdapter(Activity context, List bills) {

	this.bills = bills;
	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
	int cnt = 0;
	if (bills != null && bills.size() > 0) {
	    cnt = bills.size();
	} else {
	    cnt = 1;
	}
	return cnt;
    }

    /**
     * Returns the position, not the bill; the bill is reached only through the list given to the
     * constructor.
     */
    @Override
    public Object getItem(int position) {
	return position;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	final ViewHolder holder;
	// A null convertView means there is no row to recycle, so the layout is inflated and its views
	// looked up once; recycled rows take the holder from their tag and skip findViewById.
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.bill_history_item, null);

	    holder = new ViewHolder();

	    holder.setDueAmountText((TextView) convertView.findViewById(R.id.listItemTitle));
	    holder.setPaidAmountText((TextView) convertView.findViewById(R.id.listItemSecond));
	    holder.setPmtStatusText((TextView) convertView.findViewById(R.id.listItemThird));
	    holder.setProcessDateText((TextView) convertView.findViewById(R.id.listItemFourth));

	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	// Same non-empty test as getCount, so when the count is the placeholder 1, position 0 never
	// indexes an empty list.
	if (bills != null && bills.size() > 0) {
	    final MyWcHisBill bill = (MyWcHisBill) bills.get(position);

	    holder.getDueAmountText().setText(bill.getDueAmount());
	    holder.getPaidAmountText().setText(bill.getPaidAmount());
	    holder.getPmtStatusText().setText(bill.getPmtStatus());
	    holder.getProcessDateText().setText(bill.getProcessDate());
	} else {
	    // In the placeholder row only the first text view is given the no-data string.
	    holder.getDueAmountText().setText(R.string.no_data);
	}

	return convertView;
    }

    /**
     * Caches the four text views of one row; each setter stores the view and returns it.
     */
    private static class ViewHolder {

	private TextView getDueAmountText() {
	    return dueAmountText;
	}

	private TextView setDueAmountText(TextView dueAmountText) {
	    this.dueAmountText = dueAmountText;
	    return dueAmountText;
	}

	private TextView getPaidAmountText() {
	    return paidAmountText;
	}

	private TextView setPaidAmountText(TextView paidAmountText) {
	    this.paidAmountText = paidAmountText;
	    return paidAmountText;
	}

	private TextView getPmtStatusText() {
	    return pmtStatusText;
	}

	private TextView setPmtStatusText(TextView pmtStatusText) {
	    this.pmtStatusText = pmtStatusText;
	    return pmtStatusText;
	}

	private TextView getProcessDateText() {
	    return processDateText;
	}

	private TextView setProcessDateText(TextView processDateText) {
	    this.processDateText = processDateText;
	    return processDateText;
	}

	private TextView	dueAmountText;
	private TextView	paidAmountText;
	private TextView	pmtStatusText;
	private TextView	processDateText;
    }
}
