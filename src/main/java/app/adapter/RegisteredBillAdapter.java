/*
 * Lists the user's registered bills and, when a row or its action icon is tapped, offers to remove
 * the bill or to open an inquiry for it. getView binds each MyWcBills row through formatted
 * strings and wires both click targets to showOptionsDialog, which passes the chosen index to
 * onOptionSelected. Removal asks for confirmation, then removeRegisteredBill sends an asynchronous
 * Retrofit request while a progress dialog that cannot be cancelled blocks the screen. When the
 * reply carries a success code, confirming the message returns the user to the RegisteredBills
 * screen.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.efawatercom.datatransfer.MyWcBills;
import com.bratavik.efawatercom.datatransfer.ResponseCommonDT;
import com.bratavik.mobile.efawatercom.EfawaterComInquiryActivity;
import com.bratavik.mobile.efawatercom.RegisteredBills;
import com.bratavik.ws.efawatercom.EfawateerComReqDT;
import com.bratavik.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Generate the list of registered bills
 */
public class RegisteredBillAdapter extends BaseAdapter {

    /**
     * Host activity for dialogs, resources and the screens started from a row.
     */
    private final Activity	activity;

    private List		registeredBills;

    /**
     * Replaced with a new SessionManager on every getView call, and its session data is loaded
     * each time.
     */
    public SessionManager		requestHelper;

    private LayoutInflater inflater;

    private final String	imageKey	= "image";
    private final String	textKey		= "text";

    /**
     * Create the constructor of the RegisteredBillAdapter Class <tt>Constructor</tt>.
     * 
     * @param context
     *            the calling activity
     * @param resp
     *            the List of registered bills
     */
    public RegisteredBillAdapter(Activity context, List registeredBills) {

	this.activity = context;
	this.registeredBills = registeredBills;
	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Entry point from the options dialog, where resourceNumber is the option index as a string. A
     * null list or a position at or past the end returns at once; this also covers the placeholder
     * row at position 0 of an empty list.
     */
    public void onOptionSelected(String resourceNumber, int position) {

	if (registeredBills == null || position >= registeredBills.size()) {
	    return;
	}
	final MyWcBills selectedBill = (MyWcBills) registeredBills.get(position);

	// Removal runs only after the user confirms with the yes button.
	if (resourceNumber.equals("0")) {
	    new AlertDialog.Builder(activity).setTitle(R.string.remove_bill_title)
	    .setMessage(R.string.remove_bill_message)

		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {

			removeRegisteredBill(selectedBill.getBillerCode(),selectedBill.getServiceType(),selectedBill.getBillingNo());
		    }
		}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
			// do nothing
		    }
		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	// Opens the inquiry screen with the whole bill under DT and a flag telling it the request came
	// from the registered bills page.
	if (resourceNumber.equals("1")) {

	    Intent addBillsIntent = new Intent(activity, EfawaterComInquiryActivity.class);
	    Bundle b = new Bundle();
	    b.putSerializable("DT", selectedBill);
	    addBillsIntent.putExtra("fromRegisterBillsPage", true);
	    addBillsIntent.putExtras(b);
	    activity.startActivity(addBillsIntent);
	}

	if (resourceNumber.equals("2")) {
	    // do nothing
	}
    }

    /**
     * The progress dialog cannot be cancelled and is dismissed on every outcome of the call:
     * success, error code, empty body, exception or failure.
     */
    private void removeRegisteredBill(String billerCode,String serviceType, String billingNu) {
	final ProgressDialog progressDialog = new ProgressDialog(activity);
	progressDialog.setIndeterminate(true);
	progressDialog.setCancelable(false);
	progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
	progressDialog.show();
	EfawateerComReqDT req = null;

	ApiClient api = new ApiClient(activity);
	// ApiClient first builds the request from an empty EfawateerComReqDT; the bill's biller code,
	// service type and billing number are then set, and the function name and connection model are
	// fixed constants.
	req = api.buildRequest(new EfawateerComReqDT(), "madfuatCom/removeRegBills","");

	req.setBillerCode(billerCode);
	req.setServiceType(serviceType);
	req.setBillingNo(billingNu);
	req.setFunctionName("M26FBP20");
	req.setConnModel("I");

	// The call goes through the shared ApiClient instance, not the one used to build the request;
	// enqueue runs it asynchronously and Retrofit delivers the callbacks on the Android main
	// thread.
	Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(activity).removeRegBills(req);

	call.enqueue(new Callback<ResponseCommonDT>() {
	    @Override
	    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {

		try {
		    if (response.body() != null) {
			// An error code of "0", compared ignoring case, counts as success; any other code
			// shows the server's error message. A null error code throws here and ends in the
			// catch block.
			if (response.body().getErrorCode().equalsIgnoreCase("0")) {

			    String msg = response.body().getErrorMessage();
			    String errorCode = response.body().getErrorCode();
			    progressDialog.dismiss();
			    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			    builder.setIcon(R.drawable.ic_success);

			    builder.setMessage(!errorCode.equalsIgnoreCase("0") ? Html.fromHtml("<u><font color='#E7492E'>" + msg + "</font></u>")
			    : Html.fromHtml("<u><font color='#32AC71'>" + msg + "</font></u>"))
				.setCancelable(false)
				.setPositiveButton(activity.getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
				    public void onClick(final DialogInterface dialog,final int id) {

					// Pressing OK starts RegisteredBills with CLEAR_TOP and selectRegBills set to
					// true.
					Intent intent = new Intent(activity,RegisteredBills.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("selectRegBills",true);
					activity.startActivity(intent);
				    }
				});
			builder.show();
		    } else {
			progressDialog.dismiss();
			DialogUtils.showErrorDialog(activity, response.body() == null ? activity.getResources().getString(R.string.general_error_title): response.body().getErrorMessage());
		    }
		} else {
		    progressDialog.dismiss();
		    DialogUtils.showMessageDialog(activity, R.string.something_went_wrong);
		}
		// Last guard so the progress dialog is closed whichever branch ran above.
		if (progressDialog.isShowing()) {
		    progressDialog.dismiss();
		}
	    } catch (Exception e) {
		// Exceptions are logged, the progress dialog is dismissed and a fixed error is shown.
		Log.e(">>>>", "catch Exception......................................");
		e.printStackTrace();
		// Any exception while reading the body or building dialogs arrives here, for example a
		// null error code or message.
		if (progressDialog.isShowing())
		    progressDialog.dismiss();
		DialogUtils.showErrorDialog(activity, activity.getResources().getString(R.string.service_unavailable_message));
	    }
	}

	@Override
	public void onFailure(Call<ResponseCommonDT> call, Throwable t) {

	    // Network or conversion failure: the dialog is closed and a fixed service-unavailable
	    // message is shown, while the throwable's message is only logged.
	    if (progressDialog.isShowing())
		progressDialog.dismiss();
	    Log.e("onFailure...", " getMessage:" + t.getMessage());
	    DialogUtils.showErrorDialog(activity, activity.getResources().getString(R.string.service_unavailable_message));
	}
    });
    }

    /**
     * Labels come from registered_bill_options and icons from iconArray by the same index, so the
     * labels array may hold at most two entries. The tapped index is passed as a string to
     * onOptionSelected together with the row's position.
     */
    public void showOptionsDialog(final int position) {

	AlertDialog.Builder builder = new AlertDialog.Builder(activity);

	int[] iconArray = { R.drawable.ic_bill_remove, R.drawable.ic_bill_pay };
	List<Map<String, Object>> feature = new ArrayList<>();

	int opts = (activity.getResources().getStringArray(R.array.registered_bill_options)).length;

	for (int i = 0; i < opts; i++) {
	    Map<String, Object> map = new HashMap<>();
	    map.put(imageKey, iconArray[i]);
	    map.put(textKey, activity.getResources().getStringArray(R.array.registered_bill_options)[i]);
	    feature.add(map);
	}
	SimpleAdapter features = new SimpleAdapter(activity, feature, R.layout.dialog_option_item,
	    new String[] { imageKey, textKey }, new int[] { R.id.optionIcon, R.id.optionText });

	builder.setAdapter(features, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {
		onOptionSelected(String.valueOf(which), position);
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
     * One placeholder row for a null or empty list; onOptionSelected ignores its position 0
     * because the list has no element there.
     */
    @Override
    public int getCount() {
	int cnt = 0;
	if (registeredBills != null && registeredBills.size() > 0) {
	    cnt = registeredBills.size();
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

	requestHelper = new SessionManager(activity.getApplicationContext());
	requestHelper.getSessionData();
	final ViewHolder holder;

	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.registered_bill_item, null);

	    holder = new ViewHolder();

	    holder.setBillingNoText((TextView) convertView.findViewById(R.id.listItemTitle));
	    holder.setServiceTypeText((TextView) convertView.findViewById(R.id.billServiceTypeText));
	    holder.setNicknameText((TextView) convertView.findViewById(R.id.nicknameText));
	    holder.setBillerDescText((TextView) convertView.findViewById(R.id.listItemFourth));
	    holder.setContainerLayout((LinearLayout) convertView.findViewById(R.id.containerLayout));
	    holder.setActionIcon((ImageView) convertView.findViewById(R.id.actionIcon));

	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	if (registeredBills != null && registeredBills.size() > 0) {
	    final MyWcBills registeredBill = (MyWcBills) registeredBills.get(position);

	    holder.getBillingNoText().setText(activity.getString(R.string.registered_bill_billing_no, registeredBill.getBillingNo()));
	    holder.getBillerDescText().setText(activity.getString(R.string.registered_bill_biller, registeredBill.getBillerDesc()));
	    holder.getServiceTypeText().setText(activity.getString(R.string.registered_bill_service_type, registeredBill.getServiceType()));
	    // A null nickname is bound as an empty string, so the formatted label never shows the word
	    // null.
	    holder.getNicknameText().setText(activity.getString(R.string.registered_bill_nickname, registeredBill.getNickname()==null?"":registeredBill.getNickname()));
	    // Takes the first character of a non-empty service type, for example "ABC" gives "A"; a
	    // null or empty type leaves it as the empty string.
	    String servType = "";
	    if (registeredBill.getServiceType() != null && !registeredBill.getServiceType().equalsIgnoreCase(""))
		servType = registeredBill.getServiceType().substring(0, 1);
	} else {
	    holder.getBillingNoText().setText(R.string.no_data);
	}

	// Listeners are set again on every bind, the placeholder row included, so a recycled row
	// always opens the dialog for its current position; the row container and the action icon open
	// the same dialog.
	holder.getContainerLayout().setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		showOptionsDialog(position);
	    }
	});
	holder.getActionIcon().setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		showOptionsDialog(position);
	    }
	});

	return convertView;
    }

    /**
     * Caches a row's four text views, its container and its action icon, so listeners can be set
     * again without lookups.
     */
    private static class ViewHolder {

	private TextView getBillingNoText() {
	    return billingNoText;
	}

	private TextView setBillingNoText(TextView billingNoText) {
	    this.billingNoText = billingNoText;
	    return billingNoText;
	}

	private TextView getServiceTypeText() {
	    return serviceTypeText;
	}

	private TextView setServiceTypeText(TextView serviceTypeText) {
	    this.serviceTypeText = serviceTypeText;
	    return serviceTypeText;
	}

	private TextView getNicknameText() {
	    return nicknameText;
	}

	private TextView setNicknameText(TextView nicknameText) {
	    this.nicknameText = nicknameText;
	    return nicknameText;
	}

	private TextView getBillerDescText() {
	    return billerDescText;
	}

	private TextView setBillerDescText(TextView billerDescText) {
	    this.billerDescText = billerDescText;
	    return billerDescText;
	}

	private LinearLayout getContainerLayout() {
	    return containerLayout;
	}

	private LinearLayout setContainerLayout(LinearLayout containerLayout) {
	    this.containerLayout = containerLayout;
	    return containerLayout;
	}

	private ImageView getActionIcon() {
	    return actionIcon;
	}

	private ImageView setActionIcon(ImageView actionIcon) {
	    this.actionIcon = actionIcon;
	    return actionIcon;
	}

	private TextView	billingNoText;
	private TextView	serviceTypeText;
	private TextView	nicknameText;
	private TextView	billerDescText;
	private LinearLayout	containerLayout;
	private ImageView	actionIcon;
    }

}
