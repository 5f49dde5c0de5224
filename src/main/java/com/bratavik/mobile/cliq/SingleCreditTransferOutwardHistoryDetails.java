/*
 * Shows one outward instant credit transfer, received in the launching Intent under the key "DT",
 * and offers two server calls from that screen. onCreate runs bindViews first so the view fields
 * are set, then fills the texts, reveals optional rows when their values are present, and wires
 * the buttons. The confirm button sends the shown transaction's keys to
 * instantPayment/getCreditConf and reports the outcome in a dialog. Tapping the related-reference
 * text queries instantPayment/getOutwardPayments with that reference and opens
 * SingleCreditTransferHistoryDetails with the first record returned. Both calls show a
 * non-cancelable progress dialog, enqueue an asynchronous Retrofit call and end in a result or
 * error dialog.
 */
package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.GetInOutPaymentsReqDT;
import com.bratavik.ws.datatransfer.instantpay.GetInOutPaymentsRespDT;
import com.bratavik.ws.datatransfer.instantpay.IpsOutInquiryDT;
import com.bratavik.ws.datatransfer.instantpay.UpdateStatusReqDT;
import com.bratavik.ws.datatransfer.instantpay.UpdateStatusRespDT;

import java.io.Serializable;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleCreditTransferOutwardHistoryDetails extends TemplateActivity {

	/**
	 * Filled by bindViews and read afterwards by onCreate and openOutwardPaymentHistory, so
	 * bindViews must run before any of them is touched.
	 */
	public TextView instructionIdText, reqDateText, acctNumText, benfIbanText, qrTypeText,
			benfNameText, qrLabelText, benfAddressText, aliasTypeText, aliasValueText,
			categoryText, purposeText, remarksText, originalAmountText, exchangeRateText,
			payAmountText, comChgAmountText, exhChgAmountText, vatChgAmountText, payStatusText,
			rejectionReasonText, relRefText;
	/**
	 * onCreate only ever sets these rows to VISIBLE, so a row whose value is empty keeps the
	 * visibility given by the layout.
	 */
	public LinearLayout ibanRow, comChgRow, exhChgRow, vatChgRow, rejectionRow, aliasTypeRow,
			aliasValueRow, categoryRow, purposeRow, relRefRow, remarksRow;
	public IButton backButton, confirmButton;

	/**
	 * Hands the screen's layout and title string resources to TemplateActivity.
	 */
	public SingleCreditTransferOutwardHistoryDetails() {
		super(R.layout.activity_single_credit_transfer_outward_history_details,
				R.string.cb_ips_out_history_details_title);
	}

	public final void confirmCreditTransfer(IpsOutInquiryDT selectedDataTran) {
		final ProgressDialog progressDialog = new ProgressDialog(SingleCreditTransferOutwardHistoryDetails.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(R.string.please_wait_str));
		progressDialog.show();

		// Branch, customer and client identifiers come from the session map under the keys
		// "branchCode", "customerNumber" and "clientID".
		SessionManager sessionManager = new SessionManager(SingleCreditTransferOutwardHistoryDetails.this);
		HashMap<String, String> userData = sessionManager.getSessionData();

		ApiClient apiClient = new ApiClient(SingleCreditTransferOutwardHistoryDetails.this);

		UpdateStatusReqDT updateStatusReqDT = new UpdateStatusReqDT();
		updateStatusReqDT.setBranchCode(userData.get("branchCode"));
		updateStatusReqDT.setCustomerNo(userData.get("customerNumber"));
		updateStatusReqDT.setClientId(userData.get("clientID"));
		// The transaction's instruction id is sent as the bank reference key, alongside its debit
		// account and message id.
		updateStatusReqDT.setBankRefKey(selectedDataTran.getInstructionId());
		updateStatusReqDT.setDebitAccount(selectedDataTran.getAcctNum());
		updateStatusReqDT.setMsgId(selectedDataTran.getMsgId());

		// buildWsRequest receives the endpoint path and function code and returns the request
		// object that is actually sent, replacing the local one.
		updateStatusReqDT = apiClient.buildWsRequest(updateStatusReqDT, "instantPayment/getCreditConf", "M11IPS10");
		ApiClient.getInstance().createRestApi(SingleCreditTransferOutwardHistoryDetails.this).getCreditConf(updateStatusReqDT)
				.enqueue(new Callback() {
					@Override
					public void onResponse(Call call, Response response) {
						try {
							// Success needs a body whose errCode is exactly "0"; the dialog then
							// shows the server's transaction status description.
							if (response.body() != null && "0".equals(((UpdateStatusRespDT) response.body()).getErrCode())) {
								DialogUtils.showSuccessDialog(SingleCreditTransferOutwardHistoryDetails.this, ((UpdateStatusRespDT) response.body()).getTransStatusDesc());
							} else {
								progressDialog.dismiss();
								// Falls back to the generic network message when there is no body
								// or the body has no error message.
								DialogUtils.showErrorDialog(SingleCreditTransferOutwardHistoryDetails.this, (response.body() == null || ((UpdateStatusRespDT) response.body()).getErrorMessage() == null ? getResources().getString(R.string.network_con_message) : ((UpdateStatusRespDT) response.body()).getErrorMessage()));
							}
							// Clears the progress dialog after the success path; on the error path
							// it was already dismissed, and the isShowing check keeps it from
							// being dismissed twice.
							if (progressDialog.isShowing()) progressDialog.dismiss();
						} catch (Exception e) {
							// Any exception while reading the response, such as a failed cast, is
							// only printed.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Call call, Throwable t) {
						// onFailure covers transport failures, which are always reported as no
						// internet.
						if (progressDialog.isShowing()) progressDialog.dismiss();
						DialogUtils.showErrorDialog(SingleCreditTransferOutwardHistoryDetails.this, getString(R.string.no_internet));
					}
				});
	}

	/**
	 * Looks up the transaction referenced by the related-reference text and opens its detail
	 * screen.
	 */
	public void openOutwardPaymentHistory() {
		final ProgressDialog progressDialog = new ProgressDialog(SingleCreditTransferOutwardHistoryDetails.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(R.string.please_wait_str));
		progressDialog.show();

		SessionManager sessionManager = new SessionManager(SingleCreditTransferOutwardHistoryDetails.this);
		HashMap<String, String> userData = sessionManager.getSessionData();

		ApiClient apiClient = new ApiClient(SingleCreditTransferOutwardHistoryDetails.this);

		GetInOutPaymentsReqDT reqDT = new GetInOutPaymentsReqDT();
		reqDT.setBranchCode(userData.get("branchCode"));
		reqDT.setCustomerNo(userData.get("customerNumber"));
		// Arabic locale is sent as language code "2", anything else as "1"
		reqDT.setLang(userData.get("languageLocal").contains("ar") ? "2" : "1");
		// The function name and both flags are fixed values; the same function code is passed
		// again to buildWsRequest below.
		reqDT.setFunctionName("M11IPS20");
		reqDT.setInquiryFlag("2");
		reqDT.setInOutFlag("2");
		// Uses the text currently shown in relRefText, which onCreate set from the transaction's
		// related reference.
		reqDT.setRelRef(relRefText.getText().toString());
		reqDT.setClientId(userData.get("clientID"));

		reqDT = apiClient.buildWsRequest(reqDT, "instantPayment/getOutwardPayments", "M11IPS20");
		ApiClient.getInstance().createRestApi(SingleCreditTransferOutwardHistoryDetails.this).getOutwardPayments(reqDT).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
				try {
					// All three conditions must hold: errorCode "0", a non-null list and at least
					// one entry; for example a reply with errorCode "0" but an empty list goes to
					// the error dialog.
					if (response.body() != null && "0".equals(((GetInOutPaymentsRespDT) response.body()).getErrorCode())
							&& ((GetInOutPaymentsRespDT) response.body()).getInPayList() != null
							&& !((GetInOutPaymentsRespDT) response.body()).getInPayList().isEmpty()) {
						if (progressDialog.isShowing()) progressDialog.dismiss();
						Intent intent = new Intent(SingleCreditTransferOutwardHistoryDetails.this, SingleCreditTransferHistoryDetails.class);
						Bundle extras = new Bundle();
						// Only the first record of the list is passed on, stored under the same
						// "DT" key this screen reads in onCreate.
						extras.putSerializable("DT", (Serializable) ((GetInOutPaymentsRespDT) response.body()).getInPayList().get(0));
						intent.putExtras(extras);
						startActivity(intent);
					} else {
						progressDialog.dismiss();
						// As in confirmCreditTransfer, the generic network message is shown when
						// there is no body or no server message.
						DialogUtils.showErrorDialog(SingleCreditTransferOutwardHistoryDetails.this, (response.body() == null || ((GetInOutPaymentsRespDT) response.body()).getErrorMessage() == null ? getResources().getString(R.string.network_con_message) : ((GetInOutPaymentsRespDT) response.body()).getErrorMessage()));
					}
					if (progressDialog.isShowing()) progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				if (progressDialog.isShowing()) progressDialog.dismiss();
				DialogUtils.showErrorDialog(SingleCreditTransferOutwardHistoryDetails.this, getString(R.string.no_internet));
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any field use below, since the view fields are null until bound.
		bindViews();

		// The IBAN, alias, category, purpose, remarks and rejection checks call equalsIgnoreCase
		// on the value directly, so those getters must return non-null strings; the related
		// reference and charge amounts are null-checked.
		IpsOutInquiryDT selectedDT = (IpsOutInquiryDT) getIntent().getSerializableExtra("DT");

		instructionIdText.setText(selectedDT.getInstructionId());
		reqDateText.setText(selectedDT.getReqDate());
		acctNumText.setText(selectedDT.getAcctNum());

		if (!selectedDT.getBenfIban().equalsIgnoreCase("")) {
			ibanRow.setVisibility(View.VISIBLE);
			benfIbanText.setText(selectedDT.getBenfIban());
		}

		// A QR flag of "1" selects the alias labels; any other value selects the IBAN labels, and
		// the same test is repeated for the field label below.
		if (selectedDT.getQrFlag().equalsIgnoreCase("1"))
			qrTypeText.setText(R.string.aliases_str);
		else
			qrTypeText.setText(R.string.iban_str);

		benfNameText.setText(selectedDT.getBenfName());

		if (selectedDT.getQrFlag().equalsIgnoreCase("1"))
			qrLabelText.setText(R.string.alias_value_str);
		else
			qrLabelText.setText(R.string.beneficiary_iban_str);

		benfAddressText.setText(selectedDT.getBenfAddress());

		if (!selectedDT.getBenfAliasTypeDesc().equalsIgnoreCase("")) {
			aliasTypeRow.setVisibility(View.VISIBLE);
			aliasTypeText.setText(selectedDT.getBenfAliasTypeDesc());
		}

		if (!selectedDT.getBenfAliasValue().equalsIgnoreCase("")) {
			aliasValueRow.setVisibility(View.VISIBLE);
			aliasValueText.setText(selectedDT.getBenfAliasValue());
		}

		if (!selectedDT.getTraCatDesc().equalsIgnoreCase("")) {
			categoryRow.setVisibility(View.VISIBLE);
			categoryText.setText(selectedDT.getTraCatDesc());
		}

		if (!selectedDT.getTraPurpDesc().equalsIgnoreCase("")) {
			purposeRow.setVisibility(View.VISIBLE);
			purposeText.setText(selectedDT.getTraPurpDesc());
		}

		if (!selectedDT.getRemInfo().equalsIgnoreCase("")) {
			remarksRow.setVisibility(View.VISIBLE);
			remarksText.setText(selectedDT.getRemInfo());
		}

		// The amount is trimmed and followed by the currency description, so " 150.000" with "USD"
		// displays as "150.000 USD".
		originalAmountText.setText(selectedDT.getTraAmountOriginal().trim() + " " + selectedDT.getTraCurDesc());
		exchangeRateText.setText(selectedDT.getExchangeRate());
		payAmountText.setText(selectedDT.getPayAmount().trim() + " " + selectedDT.getDebCurDesc());

		// Commas are stripped before parsing, so "1,250.500" becomes 1250.5 and shows the row,
		// while "0.000" keeps it hidden; a value that is not numeric makes parseDouble throw. All
		// three charges use the charge currency description.
		if (selectedDT.getComChgAmount() != null && !selectedDT.getComChgAmount().equalsIgnoreCase("") && Double.parseDouble(selectedDT.getComChgAmount().replaceAll(",", "")) > 0.0) {
			comChgRow.setVisibility(View.VISIBLE);
			comChgAmountText.setText(selectedDT.getComChgAmount().trim() + " " + selectedDT.getChgCurDesc());
		}

		if (selectedDT.getExhChgAmount() != null && !selectedDT.getExhChgAmount().equalsIgnoreCase("") && Double.parseDouble(selectedDT.getExhChgAmount().replaceAll(",", "")) > 0.0) {
			exhChgRow.setVisibility(View.VISIBLE);
			exhChgAmountText.setText(selectedDT.getExhChgAmount().trim() + " " + selectedDT.getChgCurDesc());
		}

		if (selectedDT.getVatChgAmount() != null && !selectedDT.getVatChgAmount().equalsIgnoreCase("") && Double.parseDouble(selectedDT.getVatChgAmount().replaceAll(",", "")) > 0.0) {
			vatChgRow.setVisibility(View.VISIBLE);
			vatChgAmountText.setText(selectedDT.getVatChgAmount().trim() + " " + selectedDT.getChgCurDesc());
		}

		payStatusText.setText(selectedDT.getPayStatusDesc());

		if (!selectedDT.getRejectionReason().equalsIgnoreCase("")) {
			rejectionRow.setVisibility(View.VISIBLE);
			rejectionReasonText.setText(selectedDT.getRejectionReason());
		}

		// Unlike the other optional rows, the related reference is checked for null before the
		// empty test.
		if (selectedDT.getRelRef() != null && !selectedDT.getRelRef().equalsIgnoreCase("")) {
			relRefRow.setVisibility(View.VISIBLE);
			relRefText.setText(selectedDT.getRelRef());
		}

		// The listener is attached whether or not the related-reference row was made visible.
		relRefText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOutwardPaymentHistory();
			}
		});

		// Only status codes "1" and "2" reveal the confirm button; for any other code it keeps the
		// layout's visibility.
		if (selectedDT.getPayStatusCode().equalsIgnoreCase("1") || selectedDT.getPayStatusCode().equalsIgnoreCase("2"))
			confirmButton.setVisibility(View.VISIBLE);

		// The lambda captures this screen's transaction, so confirming always uses the record the
		// screen was opened with.
		confirmButton.setOnClickListener(v -> confirmCreditTransfer(selectedDT));
		backButton.setOnClickListener((v) -> onBackPressed());
	}

	/**
	 * Looks up every view from the layout given in the constructor; a missing id leaves its field
	 * null.
	 */
	public void bindViews() {
		instructionIdText = findViewById(R.id.so_hist_instructionIdText_id);
		reqDateText = findViewById(R.id.so_hist_reqDateText_id);
		acctNumText = findViewById(R.id.so_hist_acctNumText_id);
		benfIbanText = findViewById(R.id.so_hist_benfIbanText_id);
		qrTypeText = findViewById(R.id.so_hist_qrTypeText_id);
		benfNameText = findViewById(R.id.so_hist_benfNameText_id);
		qrLabelText = findViewById(R.id.qrLabelName);
		benfAddressText = findViewById(R.id.so_hist_benfAddressText_id);
		aliasTypeText = findViewById(R.id.so_hist_aliasTypeText_id);
		aliasValueText = findViewById(R.id.so_hist_aliasValueText_id);
		categoryText = findViewById(R.id.so_hist_categoryText_id);
		purposeText = findViewById(R.id.so_hist_purposeText_id);
		remarksText = findViewById(R.id.so_hist_remarksText_id);
		originalAmountText = findViewById(R.id.so_hist_originalAmountText_id);
		exchangeRateText = findViewById(R.id.so_hist_exchangeRateText_id);
		payAmountText = findViewById(R.id.so_hist_payAmountText_id);
		comChgAmountText = findViewById(R.id.so_hist_comChgAmountText_id);
		exhChgAmountText = findViewById(R.id.so_hist_exhChgAmountText_id);
		vatChgAmountText = findViewById(R.id.so_hist_vatChgAmountText_id);
		payStatusText = findViewById(R.id.so_hist_payStatusText_id);
		rejectionReasonText = findViewById(R.id.so_hist_rejectionReasonText_id);
		relRefText = findViewById(R.id.relRefNumText_id);

		ibanRow = findViewById(R.id.so_hist_ibanRow);
		comChgRow = findViewById(R.id.so_hist_comChgRow);
		exhChgRow = findViewById(R.id.so_hist_exhChgRow);
		vatChgRow = findViewById(R.id.so_hist_vatChgRow);
		rejectionRow = findViewById(R.id.so_hist_rejectionRow);

		backButton = findViewById(R.id.back_btn_id);
		confirmButton = findViewById(R.id.confirm_out_tran_btn_id);

		aliasTypeRow = findViewById(R.id.so_hist_aliasTypeRow);
		aliasValueRow = findViewById(R.id.so_hist_aliasValueRow);
		categoryRow = findViewById(R.id.so_hist_categoryRow);
		purposeRow = findViewById(R.id.so_hist_purposeRow);
		relRefRow = findViewById(R.id.relNumRow);
		remarksRow = findViewById(R.id.so_hist_remarksRow);
	}
}
