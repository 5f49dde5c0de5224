/*
 * Shows the payment history of one bill: onCreate reads the biller, service type, billing number
 * and index from the intent, fills the header views, and then loadBillHistory fetches the history
 * and binds it to the list. The billerCode, serviceType and billingNo fields must be set before
 * loadBillHistory runs, because the request reads them. A failed call or a reply with no body
 * shows an error dialog, while an empty history just leaves the list blank.
 */
package com.bratavik.mobile.efawatercom;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.BillHistoryAdapter;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.efawatercom.datatransfer.MyWcHisBill;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.efawatercom.BillHistReqDT;
import com.bratavik.ws.efawatercom.BillHistRespDT;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EfawaterComHistBills extends TemplateActivity {

	public ListView listView;
	public BillHistoryAdapter adapter;

	public IButton backButton;
	public TextView titleView;
	/**
	 * Filled from intent extras in onCreate and read by loadBillHistory to build the request.
	 */
	public String billerCode,serviceType,billingNo ;

	public EfawaterComHistBills() {
		super(R.layout.simple_list_view, R.string.billsHistory);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing "billerCode" becomes an empty string, and a missing "billerDesc" falls back to
		// that code, so the header shows "" when both are absent.
		billerCode = getIntent().getStringExtra("billerCode") != null ? getIntent().getStringExtra("billerCode") : "";

		String billerDesc = getIntent().getStringExtra("billerDesc") != null ?getIntent().getStringExtra("billerDesc") : billerCode;

		titleView = findViewById(R.id.title);

		TextView billerName = findViewById(R.id.billerName);
		billerName.setText(billerDesc);

		TextView serviceTypeTV = findViewById(R.id.serviceType);
		serviceTypeTV.setText(getIntent().getStringExtra("serviceType"));
		// serviceType and billingNo are stored as given and may be null when their extras are
		// missing.
		serviceType=getIntent().getStringExtra("serviceType");

		TextView billingNoTV = findViewById(R.id.billNoNew);
		billingNoTV.setText(getIntent().getStringExtra("billingNo"));
		billingNo = getIntent().getStringExtra("billingNo");

		backButton = findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		listView = findViewById(R.id.listView);
		listView.setNestedScrollingEnabled(true);

		// Called last so that all three request fields are already set.
		loadBillHistory();
	}

	public void loadBillHistory() {

		// Start Progress Dialog.
		final ProgressDialog progressDialog = new ProgressDialog(EfawaterComHistBills.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.show();

		// Session data supplies only the language for this request.
		SessionManager session = new SessionManager(getApplicationContext());
		HashMap<String, String> user = session.getSessionData();

		BillHistReqDT requestDT = new BillHistReqDT();

		requestDT.setLang(user.get("language"));
		requestDT.setBillerCode(billerCode);
		requestDT.setServiceType(serviceType);
		requestDT.setBillingNo(billingNo);
		requestDT.setConnModel("I");
		// The "index" extra is passed through unchanged and may be null.
		requestDT.setIndexHist(getIntent().getStringExtra("index"));

		// Built with path "madfuatCom/getBillHistory" and an empty type string; the returned
		// object is what getBillHistory sends.
		BillHistReqDT req = new ApiClient(EfawaterComHistBills.this).buildRequest(requestDT, "madfuatCom/getBillHistory", "");

		Call<BillHistRespDT> requestEnv = ApiClient.getInstance().createRestApi(EfawaterComHistBills.this).getBillHistory(req);

		requestEnv.enqueue(new Callback<BillHistRespDT>() {

			@Override
			public void onFailure(Call<BillHistRespDT> call, Throwable t) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Log.e("onFailure...", " getMessage:" + t.getMessage());

				// Unlike the list screens, a failed call also tells the user through an error
				// dialog.
				DialogUtils.showMessageDialog(EfawaterComHistBills.this, R.string.message_title_error);
			}

			@Override
			public void onResponse(Call<BillHistRespDT> call, Response<BillHistRespDT> response) {

				try {
					if (response.body() != null) {
						ArrayList<MyWcHisBill> myWcHis = (ArrayList<MyWcHisBill>) response.body().getWcBillHistList();

						// A null or empty history closes the dialog with no message.
						if (myWcHis != null && myWcHis.size() > 0) {

							adapter = new BillHistoryAdapter(EfawaterComHistBills.this, response.body().getWcBillHistList());

							// Binds the Adapter to the ListView
							listView.setAdapter(adapter);
							// Runs only after the adapter is attached, so it works on the bound
							// rows.
							fixListHeight(listView);
						} else {
							progressDialog.dismiss();
						}
					}
					else{
						progressDialog.dismiss();

						// A reply with no body shows a system error dialog after closing the
						// progress dialog.
						DialogUtils.showMessageDialog(EfawaterComHistBills.this, R.string.err_system);
					}

					// The successful branch does not close the dialog itself, so this check does.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				} catch (Exception e) {
					Log.e(">>>>","catch Exception......................................");
					e.printStackTrace();
				}

			}
		});

	}


}
