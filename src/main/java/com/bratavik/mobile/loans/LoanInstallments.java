/*
 * Shows the installment schedule of one loan passed in by the previous screen. onCreate binds the
 * list and summary views, reads the LoanDT from the intent extra "DT", and then calls
 * loadInstallments. That method builds a LoanReqDT from session values and the loan, and sends it
 * asynchronously through Retrofit while a non-cancelable progress dialog is shown. The callback
 * splits the returned installments by whether they carry a maturity date. Dated ones feed the list
 * adapter, and undated ones can fill up to two summary panels, so both field lists are shared
 * between the callback and the adapter.
 */
package com.bratavik.mobile.loans;

import app.adapters.InstallmentAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.loan.InstallmentDT;
import com.bratavik.ws.datatransfer.loan.LoanDT;
import com.bratavik.ws.datatransfer.loan.LoanReqDT;
import com.bratavik.ws.datatransfer.loan.LoanRespDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoanInstallments extends TemplateActivity {

	private ListView installmentListView;

	private LoanDT loan;
	private InstallmentAdapter installmentAdapter;

	/**
	 * Receives every returned installment whose maturity date is neither null nor empty, and is
	 * handed to InstallmentAdapter as the list's data.
	 */
	private List installmentsWithMaturity = new ArrayList<InstallmentDT>();
	/**
	 * Receives the remaining installments; only when it holds exactly one or two entries are they
	 * written to the summary panels.
	 */
	private List installmentsWithoutMaturity =new ArrayList<InstallmentDT>();
	private LinearLayout firstInstallmentLayout,secondInstallmentLayout;
	private TextView secondPrincipalText,firstPrincipalText;
	private TextView secondInsuranceText,firstInsuranceText;
	private TextView secondInterestText,firstInterestText;
	private TextView secondStatusText,firstStatusText;
	
	public LoanInstallments() {
		super(R.layout.loan_installments, R.string.serv_LoanInstallmentList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init
		installmentListView = findViewById(R.id.loan_list_installments);

		// ---values from previous-------------------------
		Intent prevIntent = getIntent();
		// Must be set before loadInstallments runs, since the request reads the customer number,
		// branch code and reference key from it; a missing extra leaves it null.
		loan = (LoanDT) prevIntent.getSerializableExtra("DT");
		secondPrincipalText=findViewById(R.id.installment_principal_value2);
		firstPrincipalText=findViewById(R.id.installment_principal_value1);
		secondInsuranceText=findViewById(R.id.installment_insurance_value2);
		firstInsuranceText=findViewById(R.id.installment_insurance_value1);
		secondInterestText=findViewById(R.id.installment_interest_value2);
		firstInterestText=findViewById(R.id.insurance_interest_value1);
		firstInstallmentLayout=findViewById(R.id.installment_layout1);
		secondInstallmentLayout=findViewById(R.id.installment1_layout2);
		secondStatusText=findViewById(R.id.installment_status_value2);
		firstStatusText=findViewById(R.id.installment_status_value1);
		// Called last so that every view field is bound before the callback can write to it.
		loadInstallments();
	}

	public void loadInstallments() {

		// spinner
		ProgressDialog progressDialog = new ProgressDialog(this);
		// Not cancelable, so the screen stays blocked until one of the callbacks dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(R.string.Loading));
		progressDialog.show();


		/*
		 * load from api
		 */
		SessionManager sessionManager = new SessionManager(this);
		HashMap<String, String> session_data = sessionManager.getSessionData();
		ApiClient apiClient = new ApiClient(this);
		LoanReqDT requestDT = new LoanReqDT();
		requestDT.setLang(session_data.get("language"));
		requestDT.setClientId(session_data.get("clientID"));
		// The loan's customer number fills both setCustNo and setCustomerNo.
		requestDT.setCustNo(loan.getCustNo());
		requestDT.setBranchCode(loan.getBranchCode());
		requestDT.setCustomerNo(loan.getCustNo());
		requestDT.setRefKey(loan.getRefKey());

		Log.e("LoanInstallments","getLoanInstallmentList: request" +requestDT);
		// The returned object replaces requestDT, so the call below sends the request built for
		// the "loanInquiry/retrieveInstallmentsNew" operation.
		requestDT = apiClient.buildWsRequest(requestDT,"loanInquiry/retrieveInstallmentsNew", "");

		Call<LoanRespDT> call = ApiClient.getInstance().createRestApi(LoanInstallments.this).retrieveInstallmentsNew(requestDT);
		// enqueue runs the request off the main thread, and on Android Retrofit delivers
		// onResponse or onFailure back on the main thread, which is why they can touch views
		// directly.
		call.enqueue(new Callback<LoanRespDT>() {
			@Override
			public void onResponse(Call<LoanRespDT> call, Response<LoanRespDT> response) {
				try {
					Log.e("LoanInstallments","onResponse: " +response.body());

					// Success means a non-null body whose error code equals the string "0";
					// anything else goes to the error-dialog branch below.
					if(response.body()!=null && response.body().getErrorCode().equals("0")) {

						for(int i=0;i<response.body().getInstallmentList().size();i++)
						{
							// An entry whose maturity date is null or "" counts as undated; for
							// example, a response with three dated entries and one undated entry
							// gives lists of sizes 3 and 1.
							if(response.body().getInstallmentList().get(i).getMaturityDate()!=null && !response.body().getInstallmentList().get(i).getMaturityDate().equals("")) {
								installmentsWithMaturity.add(response.body().getInstallmentList().get(i));

							}
							else {
								installmentsWithoutMaturity.add(response.body().getInstallmentList().get(i));
							}

						}
						Log.e("LoanInstallments","onPostExecute:getInstallmentList().size() " +response.body().getInstallmentList().size());
						Log.e("LoanInstallments","onPostExecute: installmentListWithMaturity" +installmentsWithMaturity);
                        Log.e("LoanInstallments","onPostExecute: installmentListWithMaturity size" +installmentsWithMaturity.size());
						Log.e("LoanInstallments","onPostExecute: installmentList" +installmentsWithoutMaturity);
                        Log.e("LoanInstallments","onPostExecute: installmentList size" +installmentsWithoutMaturity.size());

						// The summary panels are filled only when the response's sec code is the
						// string "1".
						if("1".equals(response.body().getSecCode())) {
							for (int i = 0; i < installmentsWithoutMaturity.size(); i++) {

								// With one entry, the first panel shows index i, which can only be
								// 0. With two entries, both panels are filled from indexes 0 and 1
								// on every pass. Any other size leaves the panels untouched.
								if (installmentsWithoutMaturity.size() == 1) {

									firstInstallmentLayout.setVisibility(View.VISIBLE);
									firstStatusText.setText(((InstallmentDT)installmentsWithoutMaturity.get(i)).getInstallmentStatus());
									firstPrincipalText.setText(((InstallmentDT)installmentsWithoutMaturity.get(i)).getPrincipleBalance());
									firstInsuranceText.setText(((InstallmentDT)installmentsWithoutMaturity.get(i)).getInsuranceBalance());
									firstInterestText.setText(((InstallmentDT)installmentsWithoutMaturity.get(i)).getInterestBalance());
								} else if (installmentsWithoutMaturity.size() == 2) {
									firstInstallmentLayout.setVisibility(View.VISIBLE);
									secondInstallmentLayout.setVisibility(View.VISIBLE);
									firstStatusText.setText(((InstallmentDT)installmentsWithoutMaturity.get(0)).getInstallmentStatus());
									firstPrincipalText.setText(((InstallmentDT)installmentsWithoutMaturity.get(0)).getPrincipleBalance());
									firstInsuranceText.setText(((InstallmentDT)installmentsWithoutMaturity.get(0)).getInsuranceBalance());
									firstInterestText.setText(((InstallmentDT)installmentsWithoutMaturity.get(0)).getInterestBalance());
                                    secondStatusText.setText(((InstallmentDT)installmentsWithoutMaturity.get(1)).getInstallmentStatus());
									secondPrincipalText.setText(((InstallmentDT)installmentsWithoutMaturity.get(1)).getPrincipleBalance());
									secondInsuranceText.setText(((InstallmentDT)installmentsWithoutMaturity.get(1)).getInsuranceBalance());
									secondInterestText.setText(((InstallmentDT)installmentsWithoutMaturity.get(1)).getInterestBalance());

								}
							}
						}


						// The adapter gets only the dated installments, plus the sec code from the
						// same response.
						installmentAdapter = new InstallmentAdapter(LoanInstallments.this,
								installmentsWithMaturity,response.body().getSecCode());

						installmentListView.setAdapter(installmentAdapter);
						progressDialog.dismiss();
					}else {
						// Without a body, the generic error text is shown; otherwise the server's
						// own error message is shown.
						progressDialog.dismiss();
						// display error msg
						DialogUtils.showErrorDialog(LoanInstallments.this,
								response.body()==null?
										getResources().getString(R.string.error_msg_999999)
										:response.body().getErrorMessage());
					}


					// Closes the dialog on any path above that left it showing.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<LoanRespDT> call, Throwable t) {
				// Network or conversion failures end here: the dialog is closed and a fixed error
				// text is shown.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				DialogUtils.showErrorDialog(LoanInstallments.this, getString(R.string.error_msg_final));
				Log.e("onFailure... ", "getMessage:" + t.getMessage());
			}
		});


	}

}
