/*
 * Lists beneficiary categories fetched from the server's text table with tab id "357", then opens
 * Beneficiaries for the row the user taps. onCreate starts the asynchronous request before it
 * wires the list's click listener. The Retrofit callback stores the returned items through
 * storeTextTabs and only then builds the adapter, so the list stays empty until a successful
 * response arrives. The tapped item's getTabEng value is passed on as the "beneficiaryType" extra.
 */
package com.bratavik.mobile.beneficiary;

import app.adapters.TextTabAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.ws.datatransfer.texttab.TextTabReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabRespDT;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiaryType extends TemplateActivity {
	/**
	 * Raw list, null until the first successful response. Click positions index into it directly,
	 * which lines up because the adapter is built from the same list.
	 */
	public ArrayList textTabs = null;
	public ListView beneficiaryTypeList;


	public BeneficiaryType() {
		super(R.layout.list_payments, R.string.beneficiaries);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadTextTabs();

		beneficiaryTypeList = (ListView) this
				.findViewById(R.id.paymentsTypeList);
		beneficiaryTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				TextTabDT textTab = (TextTabDT) textTabs.get(position);

				final Intent intent = new Intent(BeneficiaryType.this,
						Beneficiaries.class);
				intent.putExtra("beneficiaryType", textTab.getTabEng());
				startActivity(intent);
			}
		});

	}

	/**
	 * A non-cancelable progress dialog blocks the screen while the request runs. The request
	 * carries language, client id and customer number from the session, and every branch of the
	 * callback dismisses the dialog.
	 */
	private void loadTextTabs() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(
				R.string.progress_message));
		progressDialog.show();

		final SessionManager sessionManager = new SessionManager(this);
		final HashMap<String, String> userSessionData = sessionManager
				.getSessionData();

		final TextTabReqDT requestDT = new ApiClient(BeneficiaryType.this).buildRequest(new TextTabReqDT(), "textTab/getTextTabNo", "");
		requestDT.setLang(userSessionData.get("language"));
		requestDT.setClientId(userSessionData.get("clientID"));
		requestDT.setCustomerNo(userSessionData.get("customerNumber"));
		requestDT.setTabId("357");

		Call<TextTabRespDT> call = ApiClient.getInstance().createRestApi(this).getTextTabNo(requestDT);
		call.enqueue(new Callback<TextTabRespDT>() {
			@Override
			public void onResponse(Call<TextTabRespDT> call, Response<TextTabRespDT> response) {
				try {
					// A missing body counts as the server not responding: the method shows that
					// dialog and returns before touching the list.
					if (response.body() == null) {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						DialogUtils.showErrorDialog(BeneficiaryType.this, getString(R.string.serverNotResponding));
						return;
					}

					// An error code of "0", compared ignoring case, means success; any other code
					// shows the server's own error message. A null error code throws, and the
					// catch below only dismisses the dialog and prints the trace.
					if (response.body().getErrorCode().equalsIgnoreCase("0")) {
						final TextTabRespDT respDT = response.body();

						if (respDT != null) {
							storeTextTabs(respDT);
						}
						Log.e("BeneficiaryType", "onResponse: textTabList  " + textTabs);
						TextTabAdapter textTabAdapter = new TextTabAdapter(
								BeneficiaryType.this, textTabs);
						beneficiaryTypeList.setAdapter(textTabAdapter);
					} else {
						progressDialog.dismiss();
						DialogUtils.showErrorDialog(BeneficiaryType.this,response.body().getErrorMessage());
					}
					// The isShowing guard stops a second dismiss after the error branch has
					// already closed the dialog.
					if (progressDialog.isShowing())
						progressDialog.dismiss();



				} catch (Exception e) {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Call<TextTabRespDT> call, Throwable t) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				DialogUtils.showMessageDialog(BeneficiaryType.this, R.string.connection_error_message);
				Log.e("onFailure >>>>", "Error RESPONSE:"+t.getMessage());

			}
		});
	}

	// Called on a successful response to store the received text tabs
	public void storeTextTabs(final TextTabRespDT respDT) {

		// A fresh list on each call keeps repeated responses from piling up. A null getTextTabDt
		// makes addAll throw, and the caller's catch handles that.
		textTabs = new ArrayList();
		textTabs.addAll(respDT.getTextTabDt());

	}



}
