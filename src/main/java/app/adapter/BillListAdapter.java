/*
 * Shows the inquired bills of one biller account as list rows and lets the user open a bill's
 * history or pay it. getView fills each row from a MyWcBill, putting label strings before the due
 * and fee amounts, and attaches a click listener to the row's options area. That listener opens a
 * dialog built by showOptionsFrom, and the index the user picks goes to openBillScreen as a string
 * to choose the target activity. The biller, service type, billing number and inquiry reference
 * given to the constructor are passed on unchanged as intent extras.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.mobile.efawatercom.EfawaterComHistBills;
import com.bratavik.mobile.efawatercom.EfawaterComPayBills;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generate the list of bills
 */
public class BillListAdapter extends BaseAdapter {

    /**
     * Used for resources, dialogs and starting the next screens, which is why the constructor
     * takes an Activity rather than any Context.
     */
    private final Activity	    activity;

    /**
     * Elements are cast to MyWcBill both in getView and in openBillScreen.
     */
    private List		    bills;

    private LayoutInflater	inflater;

    /**
     * Map keys that tie each option's icon and text to the views named in the SimpleAdapter
     * mapping of showOptionsFrom.
     */
    private final String		    imageKey	= "image";
    private final String		    textKey	= "text";
    /**
     * Inquiry context copied into every intent opened from a row; these values come from the
     * constructor, not from the bills.
     */
    private String		    billerCode;
    private String		    billerDesc;
    private String		    serviceType;
    private String		    serviceTypeDesc;
    private String		    billingNo;
    private String		    inqRefNo;

    /**
     * Create the constructor of the BillListAdapter Class <tt>Constructor</tt>.
     * 
     * @param context
     *            the calling activity
     * @param bills
     *            the List of bills
     * @param billerCode
     *            the selected biller code
     * @param billerDesc
     *            the selected biller description
     * @param serviceType
     *            the selected service type
     * @param serviceTypeDesc
     *            the selected service type description
     * @param billingNo
     *            the selected billingNo
     * @param inqRefNo
     *            the selected inquiry refrence number
     */
    public BillListAdapter(Activity context, List bills, String billerCode, String billerDesc, String serviceType, String serviceTypeDesc,
    String billingNo, String inqRefNo) {

	this.activity = context;
	this.billerCode = billerCode;
	this.billerDesc = billerDesc;
	this.serviceType = serviceType;
	this.serviceTypeDesc = serviceTypeDesc;
	this.billingNo = billingNo;
	this.inqRefNo = inqRefNo;
	this.bills = bills;
	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null or empty list gives 1 so one no-data row is drawn; for example three bills give 3,
     * and no bills give 1.
     */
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
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.bill_list_item, null);

	    holder = new ViewHolder();

	    holder.setBillNoText((ITextView) convertView.findViewById(R.id.listItemTitle));
	    holder.setDueAmountText((ITextView) convertView.findViewById(R.id.listItemSecond));
	    holder.setBillStatusText((ITextView) convertView.findViewById(R.id.listItemThird));
	    holder.setFeesAmountText((ITextView) convertView.findViewById(R.id.listItemFourth));

	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	if (bills != null && bills.size() > 0) {
	    final MyWcBill bill = (MyWcBill) bills.get(position);

	    holder.getBillNoText().setText(bill.getBillNo());
	    // The label resource is followed by a single space and then the amount exactly as the bill
	    // returns it.
	    holder.getDueAmountText().setText(
		activity.getResources().getString(R.string.bill_due_amount_label) + " " + bill.getDueAmount());
	    holder.getBillStatusText().setText(bill.getBillStatus());
	    holder.getFeesAmountText().setText(
		activity.getResources().getString(R.string.bill_fees_label) + " " + bill.getFeesAmt());
	} else {
	    holder.getBillNoText().setText(R.string.no_data);
	}

	// The options area is looked up on every bind instead of being cached in the holder.
	LinearLayout optionsLayout = (LinearLayout) convertView.findViewById(R.id.optionsLayout);
	// A listener is attached only when real bills exist, so the placeholder row gets none.
	if (bills != null && bills.size() > 0) {
	    optionsLayout.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    // position is captured as final, so the dialog and the screen opened after it act on
		    // the row that was tapped.
		    showOptionsFrom(position, bills, billerCode, billerDesc, serviceType, serviceTypeDesc, billingNo, inqRefNo);
		}
	    });
	}

	return convertView;
    }

    /**
     * Builds a list dialog whose entries pair an icon with a label from the bill_list_options
     * array; the tapped index, as a string, goes to openBillScreen with this row's position and
     * inquiry context.
     */
    private void showOptionsFrom(final int position, final List bills, final String billerCode, final String billerDesc,
    final String serviceType, final String serviceTypeDesc, final String billingNo, final String inqRefNo) {

	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	int[] iconArray = { R.drawable.ic_bill_history, R.drawable.ic_bill_pay };
	List<Map<String, Object>> feature = new ArrayList<>();

	// The loop runs over the string array's length and indexes iconArray with the same i, so the
	// array may hold at most two entries, the size of iconArray, or an
	// ArrayIndexOutOfBoundsException is thrown.
	int opts = (activity.getResources().getStringArray(R.array.bill_list_options)).length;

	for (int i = 0; i < opts; i++) {
	    Map<String, Object> map = new HashMap<>();
	    map.put(imageKey, iconArray[i]);
	    map.put(textKey, activity.getResources().getStringArray(R.array.bill_list_options)[i]);
	    feature.add(map);
	}
	// The image and text key of each map bind to optionIcon and optionText in dialog_option_item.
	SimpleAdapter features = new SimpleAdapter(activity, feature, R.layout.dialog_option_item,
	    new String[] { imageKey, textKey }, new int[] { R.id.optionIcon, R.id.optionText });

	builder.setAdapter(features, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {
		openBillScreen(String.valueOf(which), position, bills, billerCode, billerDesc, serviceType, serviceTypeDesc, billingNo, inqRefNo);
	    }
	});
	builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	    }
	});
	builder.create();
	builder.show();
    }

    /**
     * Option "0" opens the history screen and "1" the payment screen; any other value starts
     * nothing. The bill is read again from the list by position and sent as a serializable extra
     * under InqDT.
     */
    private void openBillScreen(String resourceNumber, int position, List bills, String billerCode, String billerDesc, String serviceType, String serviceTypeDesc, String billingNo, String inqRefNo) {

	MyWcBill bill = (MyWcBill) bills.get(position);

	Bundle bundle = new Bundle();
	bundle.putSerializable("InqDT", bill);

	if (resourceNumber.equals("0")) {
	    Intent hisIntent = new Intent(activity, EfawaterComHistBills.class);
	    hisIntent.putExtra("billerCode", billerCode);
	    hisIntent.putExtra("billerDesc", billerDesc);
	    hisIntent.putExtra("serviceType", serviceType);
	    hisIntent.putExtra("serviceTypeDesc", serviceTypeDesc);
	    hisIntent.putExtra("billingNo", billingNo);
	    hisIntent.putExtra("inqRefNo", inqRefNo);
	    // Only the history screen receives the row position, as a decimal string; for example
	    // position 2 becomes "2".
	    hisIntent.putExtra("index", position + "");
	    hisIntent.putExtras(bundle);
	    // With CLEAR_TOP, if the target activity is already in the task, the activities above it
	    // are closed and that instance receives the intent.
	    hisIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    activity.startActivity(hisIntent);
	}

	if (resourceNumber.equals("1")) {
	    Intent paymentIntent = new Intent(activity, EfawaterComPayBills.class);
	    paymentIntent.putExtra("billerCode", billerCode);
	    paymentIntent.putExtra("billerDesc", billerDesc);
	    paymentIntent.putExtra("serviceType", serviceType);
	    paymentIntent.putExtra("serviceTypeDesc", serviceTypeDesc);
	    paymentIntent.putExtra("billingNo", billingNo);
	    paymentIntent.putExtra("inqRefNo", inqRefNo);
	    paymentIntent.putExtras(bundle);
	    paymentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    activity.startActivity(paymentIntent);
	}
    }

    /**
     * Caches the four ITextView fields of one bill row so recycled rows skip the lookups.
     */
    private static class ViewHolder {

	private ITextView getBillNoText() {
	    return billNoText;
	}

	private ITextView setBillNoText(ITextView billNoText) {
	    this.billNoText = billNoText;
	    return billNoText;
	}

	private ITextView getDueAmountText() {
	    return dueAmountText;
	}

	private ITextView setDueAmountText(ITextView dueAmountText) {
	    this.dueAmountText = dueAmountText;
	    return dueAmountText;
	}

	private ITextView getBillStatusText() {
	    return billStatusText;
	}

	private ITextView setBillStatusText(ITextView billStatusText) {
	    this.billStatusText = billStatusText;
	    return billStatusText;
	}

	private ITextView getFeesAmountText() {
	    return feesAmountText;
	}

	private ITextView setFeesAmountText(ITextView feesAmountText) {
	    this.feesAmountText = feesAmountText;
	    return feesAmountText;
	}

	private ITextView	billNoText;
	private ITextView	dueAmountText;
	private ITextView	billStatusText;
	private ITextView	feesAmountText;
    }
}
