/*
 * Lists the user's registered bills by fetching them asynchronously when the screen is created and
 * binding the returned list to a ListView through RegisteredBillAdapter. A progress dialog covers
 * the fetch and is dismissed in both callbacks. Failures show an error dialog. The floating button
 * opens EfawaterComRegNewBills.
 */
package com.bratavik.mobile.efawatercom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.util.ApiClient;
import app.util.DialogUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.efawatercom.EfawateerComReqDT;
import com.bratavik.ws.efawatercom.GetRegBillingRespDT;

import app.adapter.RegisteredBillAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisteredBills extends TemplateActivity {

	/** the reg billng response */
	public GetRegBillingRespDT regBillingResp;

	/** the bills list */
	public ListView billsList;

	/** the add bill button */
	public FloatingActionButton addBillButton;

	public RegisteredBills() {
		super(R.layout.registered_bills, R.string.sideMenu_EfawaterCom);
	}

	/**
	 * loading the data from web services and put them in views
	 */
	public final void loadRegisteredBills() {

		// The dialog is not cancelable, so the screen stays covered until one of the callbacks
		// dismisses it.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(
				R.string.loading_msg));

		progressDialog.show();

		EfawateerComReqDT request = new EfawateerComReqDT();
		request = new ApiClient(this).buildRequest(
				request, "madfuatCom/getRegBills", "");
		// These are set after buildRequest because its return value replaces the request object.
		request.setFunctionName("M26FBP20");
		request.setConnModel("I");

		Call<GetRegBillingRespDT> callRegBills = ApiClient.getInstance()
				.createRestApi(this).getRegBills(request);

		// Retrofit on Android delivers these callbacks on the main thread after onCreate has
		// returned, so billsList is already assigned when onResponse uses it.
		callRegBills.enqueue(new Callback<GetRegBillingRespDT>() {

			@Override
			public void onFailure(Call<GetRegBillingRespDT> call,
								  Throwable error) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				DialogUtils.showErrorDialog(RegisteredBills.this, getString(R.string.NetworkErrMessaage));
			}

			@Override
			public void onResponse(Call<GetRegBillingRespDT> call,
								   Response<GetRegBillingRespDT> response) {
				try {
					if (response.body() != null) {
						regBillingResp = response.body();

						// A null or empty list sets no adapter, so the list stays blank without a
						// message.
						if (regBillingResp.getRegBillsList() != null
								&& regBillingResp.getRegBillsList().size() > 0) {
							RegisteredBillAdapter adapterBills = new RegisteredBillAdapter(
									RegisteredBills.this,
									regBillingResp.getRegBillsList());
							billsList.setAdapter(adapterBills);

						}

					} else {

						// A null body dismisses the dialog and shows the generic error message.
						progressDialog.dismiss();


						DialogUtils.showErrorDialog(RegisteredBills.this, response.body() == null ? getResources()
								.getString(R.string.global_error_msg)
								: response.body().getErrorMessage());
					}

					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fetch starts before the views are looked up, and its result is bound only in the
		// callback, which runs later.
		loadRegisteredBills();

		billsList = findViewById(R.id.billsList);
		addBillButton = findViewById(R.id.addBillButton);

		addBillButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(RegisteredBills.this,
						EfawaterComRegNewBills.class);
				startActivity(intent);
			}
		});
	}
}
