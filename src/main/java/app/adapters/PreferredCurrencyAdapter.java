/*
 * Lists currencies for choosing a preferred one and saves the choice when a row is tapped. getView
 * binds rows from displayItems and reloads session data into preferences on each call;
 * savePreferredCurrency reads language, client id and customer number from that map. The row click
 * listener ignores position 0. For other rows it sends a setPreferCur request through Retrofit
 * while a blocking progress dialog is shown. On error code "0" the accounts dashboard opens;
 * otherwise the server message or a generic error is shown. The dialog is dismissed on every
 * outcome of the call.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.debit.PreferCurReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferredCurrencyAdapter extends BaseAdapter {

	/**
	 * Each adapter keeps an inflater from its own activity.
	 */
	public LayoutInflater inflater = null;
	public final List items;
	/**
	 * Copied once in the constructor. getView reads rows from this copy, while getCount reads the
	 * size of items.
	 */
	public ArrayList<TextTabAllParamsDT> displayItems;
	public Activity activity;
	public ProgressDialog progressDialog;
	public TextTabAllParamsDT selectedItem = null;
	/**
	 * Holds the session map that savePreferredCurrency reads. It is refreshed on every getView
	 * call, which always runs before a row can be tapped.
	 */
	public HashMap preferences;



	public PreferredCurrencyAdapter(Activity activity, List items) {
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.displayItems = new ArrayList<TextTabAllParamsDT>();
		this.displayItems.addAll(items);
		this.activity = activity;
	}

	public int getCount() {
		if (items.size() <= 0)
			return 1;
		return items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		PreferredCurrencyHolder holder;
		// Reloading on each bind means a tap sees the session values current at the last draw.
		preferences = new SessionManager(activity).getSessionData();

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.spinner_item_preferred_currency, null);
			holder = new PreferredCurrencyHolder();
			holder.setDescriptionView((ITextView) convertView.
					findViewById(R.id.dp_szm_spinnerItem_textView_descriptionId));

			holder.setFlagView((ImageView) convertView.
					findViewById(R.id.dp_szm_spinnerItem_flagImageView_flagId));

			holder.setRowLayout((RelativeLayout) convertView.
					findViewById(R.id.dp_szm_spinnerItem_relativeLayout_flagId));
			convertView.setTag(holder);

		} else
			holder = (PreferredCurrencyHolder) convertView.getTag();

		if (items.size() <= 0) {
			holder.getDescriptionView().setText(R.string.noDataContainerMessage);
			return convertView;
		}
		// The item is final so the click listener created below can capture it together with
		// position.
		final TextTabAllParamsDT item = displayItems.get(position);

		holder.getDescriptionView().setText(item.getDescription());

		// The flag is looked up from the currency code whenever the description is present. A null
		// description clears the image, so a recycled row shows no stale flag.
		if(item.getDescription()!=null){
			AppUtils appUtils = new AppUtils();

			holder.getFlagView().setImageResource(appUtils.getResourceId(item.getCurrencyCode()));
		} else
			holder.getFlagView().setImageDrawable(null);



		// Each bind replaces the row's listener, so a recycled row acts on the position and item
		// it currently shows.
		holder.getRowLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the first row is not selectable
				if (position > 0){
					Log.e("MyPreferredCurrencyAdap", "getView: finalTempValues.getTabEnt() "+item.getTabEnt() );
					Log.e("MyPreferredCurrencyAdap", "getView: finalTempValues.getDescription() "+item.getDescription() );
					savePreferredCurrency(item.getTabEnt());
				}
			}
		});


		return convertView;
	}

	/**
	 * Saves value as the preferred currency for the customer in the session. The language field is
	 * "2" when the stored locale string contains "ar" and "1" otherwise; for example, "ar" sends
	 * "2" and "en" sends "1". buildWsRequest wraps the request with the service path before it is
	 * queued, and the reply arrives asynchronously on the callback below.
	 */
	public final void savePreferredCurrency(String value) {

		progressDialog = new ProgressDialog(activity);
		// Because the dialog is not cancelable, the user cannot interact with the screen until a
		// callback dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(activity.getResources().getString(R.string.loadingMsg));
		progressDialog.show();

		ApiClient apiClient = new ApiClient(activity);

		PreferCurReqDT preferCurReqDT = new PreferCurReqDT();


		if (((String) preferences.get("languageLocal")).contains("ar"))
			preferCurReqDT.setLang("2");
		else
			preferCurReqDT.setLang("1");

		preferCurReqDT.setClientId((String) preferences.get("clientID"));
		preferCurReqDT.setCustomerNo((String) preferences.get("customerNumber"));
		preferCurReqDT.setPreferCur(value);

		PreferCurReqDT request = apiClient.buildWsRequest(
				preferCurReqDT, "accountsNew/setPreferCur", "");

		ApiClient.getInstance().createRestApi(activity)
				.setPreferCur(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, Throwable t) {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				Log.e("Account.onFailure... ", "getMessage:" + t.getMessage());

			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (response.body() != null) {
						// An error code of "0", in any letter case, marks success.
						if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {

							Log.e("MyPreferredCurrencyAdap", "onResponse: all is good" );
							Intent intent = new Intent(activity, AccountsDashboard.class);
							activity.startActivity(intent);
						} else {
							// The progress dialog is closed before the error dialog opens, so the
							// two do not overlap.
							progressDialog.dismiss();
							DialogUtils.showErrorDialog(activity,
									((ResponseCommonDT) response.body()).getErrorMessage());

						}

						// This covers the success branch, where the dashboard is started while the
						// dialog is still open.
						if (progressDialog != null && progressDialog.isShowing())
							progressDialog.dismiss();

					} else {
						if (progressDialog != null && progressDialog.isShowing())
							progressDialog.dismiss();
						DialogUtils.showErrorDialog(activity, activity.getString(R.string.error_rest_service));
					}

				} catch (Exception ex) {
					// Any exception while reading the body, such as a null error code, is logged
					// and the dialog is closed without an error being shown.
					Log.e("Account.onFailure... ",
							"Exception .................................");

					ex.printStackTrace();
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();

				}

			}
		});

	}

	public static class PreferredCurrencyHolder {
		public ITextView descriptionView;
		public ImageView flagView;
		public RelativeLayout rowLayout;

		public ITextView getDescriptionView() {
			return descriptionView;
		}

		/**
		 * The outer adapter can call these private setters because Java lets an enclosing class
		 * reach the private members of its nested class.
		 */
		private ITextView setDescriptionView(ITextView descriptionView) {
			this.descriptionView = descriptionView;
			return descriptionView;
		}

		public ImageView getFlagView() {
			return flagView;
		}

		private ImageView setFlagView(ImageView flagView) {
			this.flagView = flagView;
			return flagView;
		}

		public RelativeLayout getRowLayout() {
			return rowLayout;
		}

		public RelativeLayout setRowLayout(RelativeLayout rowLayout) {
			this.rowLayout = rowLayout;
			return rowLayout;
		}
	}

}
