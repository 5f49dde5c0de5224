/*
 * Shows the details of one instant-payment record, which arrives in the launching Intent under
 * "DT", and reveals optional rows only when their values are present, positive or otherwise
 * meaningful. onCreate binds the views first, then fills them from the record, then wires the
 * click handlers. Tapping the related reference calls requestOutwardPayment, which queries the
 * outward-payments web service and opens SingleCreditTransferOutwardHistoryDetails with the first
 * entry returned. The return-payment button forwards the same record and the "RefundList" extra to
 * SingleCreditTransferReturnPayment. relRefText links the display step and the request, because
 * the request reads its reference back from that view.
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
import com.bratavik.ws.datatransfer.instantpay.IpsInquiryDT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleCreditTransferHistoryDetails extends TemplateActivity {

	public TextView instructionIdText, transDateText, payeeAcctText, payeeAliasText, payerNameText, payerAcctText,
			payerAliasText, payerAddressText, senderBankNameText, senderBankBicText, remarkInfoText, traAmountText,
			exchangeRateText, payAmountText, payStatusDescText, relRefText, returnAmountText, comChgAmountText,
			exhChgAmountText, vatChgAmountText, rejectionReasonText, returnExchRateText, returnPayAmountText,
			returnMotivesText;

	public IButton backButton, returnPaymentButton;

	public LinearLayout comChgLayout, exhChgLayout, vatChgLayout, rejectionLayout, relRefLayout, returnAmountLayout,
			returnExchRateLayout, returnPayAmountLayout, payeeAliasLayout, payerNameLayout, payerAcctLayout,
			payerAliasLayout, payerAddressLayout, senderBankNameLayout, senderBankBicLayout, returnMotivesLayout;

	/**
	 * Raw list taken from the "RefundList" extra. This class never reads it and only passes it on
	 * to the return-payment screen. It is null when the extra is absent.
	 */
	public ArrayList refundList;

	/**
	 * Hands the layout resource and the title string resource to TemplateActivity.
	 */
	public SingleCreditTransferHistoryDetails() {
		super(R.layout.activity_instant_credit_transfer_history_details, R.string.cliq);
	}

	/**
	 * Builds the outward-payments request from session data and the displayed reference, then
	 * sends it asynchronously. The non-cancelable progress dialog blocks the screen until one of
	 * the callbacks closes it.
	 */
	public void requestOutwardPayment() {

		final ProgressDialog progressDialog = new ProgressDialog(SingleCreditTransferHistoryDetails.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(R.string.in_progress));
		progressDialog.show();

		final SingleCreditTransferHistoryDetails inst = SingleCreditTransferHistoryDetails.this;

		SessionManager sessionManager = new SessionManager(inst);
		// Session values are looked up by key, and any missing key yields null in the request.
		final HashMap<String, String> user = sessionManager.getSessionData();

		ApiClient apiClient = new ApiClient(inst);

		GetInOutPaymentsReqDT getInOutPaymentsReqDT = new GetInOutPaymentsReqDT();
		getInOutPaymentsReqDT.setBranchCode(user.get("branchCode"));
		getInOutPaymentsReqDT.setCustomerNo(user.get("customerNumber"));
		// Maps the session locale to a language code, so "ar_JO" gives "2" and "en" gives "1". If
		// "languageLocal" is missing, requireNonNull throws before the request is built.
		getInOutPaymentsReqDT
				.setLang(Objects.requireNonNull(user.get("languageLocal")).contains("ar") ? "2" : "1");
		getInOutPaymentsReqDT.setFunctionName("M11IPS40");

		getInOutPaymentsReqDT.setInquiryFlag("2");
		getInOutPaymentsReqDT.setInOutFlag("1");

		// The reference comes from the view rather than the record, so it is whatever onCreate
		// placed there.
		getInOutPaymentsReqDT.setRelRef(relRefText.getText().toString());
		getInOutPaymentsReqDT.setClientId(user.get("clientID"));

		// buildWsRequest returns the request that is actually sent, and it replaces the local
		// object. Its function code matches the one set above.
		getInOutPaymentsReqDT = apiClient.buildWsRequest(getInOutPaymentsReqDT,
				"instantPayment/getOutwardPayments", "M11IPS40");

		// The Callback is raw, so each use of the response body must be cast to
		// GetInOutPaymentsRespDT.
		ApiClient.getInstance().createRestApi(inst).getOutwardPayments(getInOutPaymentsReqDT)
				.enqueue(new Callback() {
					@Override
					public void onResponse(Call call, Response response) {

						try {

							// Success needs a non-null body and an error code of exactly "0". A
							// null error code throws here and is handled by the catch block.
							if ((response.body() != null)
									&& ((GetInOutPaymentsRespDT) response.body()).getErrorCode().equals("0")) {

								Intent intent = new Intent(inst, SingleCreditTransferOutwardHistoryDetails.class);

								Bundle mBundle = new Bundle();
								// Only the first outward entry is forwarded; an empty list throws
								// and lands in the catch below, which closes the dialog.
								mBundle.putSerializable("DT", (Serializable) ((GetInOutPaymentsRespDT) response.body())
										.getOutPayList().get(0));
								intent.putExtras(mBundle);
								startActivity(intent);
							}
							else {
								// In the failure branch, the dialog shows the server's own error
								// message, or the generic wsFailed text when there is no body at
								// all.
								progressDialog.dismiss();
								DialogUtils.showErrorDialog(inst, (response.body() == null ? getResources().getString(R.string.wsFailed) :
										((GetInOutPaymentsRespDT) response.body()).getErrorMessage()));
							}

							// The isShowing guard is needed because the else branch has already
							// dismissed the dialog. On success this is the point where it closes.
							if (progressDialog.isShowing())
								progressDialog.dismiss();

						}
						catch (Exception e) {
							// This catch covers failed casts, a null error code and an empty
							// payment list. Each of these ends with the generic wsFailed message.
							e.printStackTrace();
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							DialogUtils.showErrorDialog(inst, getResources().getString(R.string.wsFailed));
						}

					}

					@Override
					public void onFailure(Call call, Throwable t) {

						// Reached when the call itself fails, so no response is available. Only a
						// connection-error message is shown.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						DialogUtils.showErrorDialog(inst, getString(R.string.connection_error));

					}
				});

	}

	/**
	 * Must run before any field below is touched, which is why onCreate calls it right after
	 * super.onCreate. Each cast fails if its id refers to a different view type.
	 */
	public void bindViews()
	{
		instructionIdText = (TextView)findViewById(R.id.instructionIdText);
		transDateText = (TextView)findViewById(R.id.transDateText);
		payeeAcctText = (TextView)findViewById(R.id.payeeAcctText);
		payeeAliasText = (TextView)findViewById(R.id.payeeAliasText);
		payerNameText = (TextView)findViewById(R.id.payerNameText);
		payerAcctText = (TextView)findViewById(R.id.payerAcctText);
		payerAliasText = (TextView)findViewById(R.id.payerAliasText);
		payerAddressText = (TextView)findViewById(R.id.payerAddressText);
		senderBankNameText = (TextView)findViewById(R.id.senderBankNameText);
		senderBankBicText = (TextView)findViewById(R.id.senderBankBicText);
		remarkInfoText = (TextView)findViewById(R.id.remarkInfoText);
		traAmountText = (TextView)findViewById(R.id.traAmountText);
		exchangeRateText = (TextView)findViewById(R.id.exchangeRateText);
		payAmountText = (TextView)findViewById(R.id.payAmountText);
		payStatusDescText = (TextView)findViewById(R.id.payStatusDescText);
		relRefText = (TextView)findViewById(R.id.relRefText);
		returnAmountText = (TextView)findViewById(R.id.returnAmountText);
		backButton = (IButton)findViewById(R.id.backButton);
		comChgLayout = (LinearLayout)findViewById(R.id.comChgLayout);
		exhChgLayout = (LinearLayout)findViewById(R.id.exhChgLayout);
		vatChgLayout = (LinearLayout)findViewById(R.id.vatChgLayout);
		comChgAmountText = (TextView)findViewById(R.id.comChgAmountText);
		exhChgAmountText = (TextView)findViewById(R.id.exhChgAmountText);
		vatChgAmountText = (TextView)findViewById(R.id.vatChgAmountText);
		rejectionReasonText = (TextView)findViewById(R.id.rejectionReasonText);
		rejectionLayout = (LinearLayout)findViewById(R.id.rejectionLayout);
		relRefLayout = (LinearLayout)findViewById(R.id.relRefLayout);
		returnAmountLayout = (LinearLayout)findViewById(R.id.returnAmountLayout);
		returnExchRateText = (TextView)findViewById(R.id.returnExchRateText);
		returnExchRateLayout = (LinearLayout)findViewById(R.id.returnExchRateLayout);
		returnPayAmountText = (TextView)findViewById(R.id.returnPayAmountText);
		returnPayAmountLayout = (LinearLayout)findViewById(R.id.returnPayAmountLayout);
		returnPaymentButton = (IButton)findViewById(R.id.returnPaymentButton);
		payeeAliasLayout = (LinearLayout)findViewById(R.id.payeeAliasLayout);
		payerNameLayout = (LinearLayout)findViewById(R.id.payerNameLayout);
		payerAcctLayout = (LinearLayout)findViewById(R.id.payerAcctLayout);
		payerAliasLayout = (LinearLayout)findViewById(R.id.payerAliasLayout);
		payerAddressLayout = (LinearLayout)findViewById(R.id.payerAddressLayout);
		senderBankNameLayout = (LinearLayout)findViewById(R.id.senderBankNameLayout);
		senderBankBicLayout = (LinearLayout)findViewById(R.id.senderBankBicLayout);
		returnMotivesText = (TextView)findViewById(R.id.returnMotivesText);
		returnMotivesLayout = (LinearLayout)findViewById(R.id.returnMotivesLayout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bindViews();

		// The record is required. If the extra is absent, inquiry is null and the first setText
		// call throws.
		final IpsInquiryDT inquiry =
				(IpsInquiryDT)getIntent().getSerializableExtra("DT");

		// May be null. It is passed through unchanged to the return-payment screen.
		refundList =  (ArrayList) getIntent().getSerializableExtra("RefundList");

		instructionIdText.setText(inquiry.getInstructionId());
		transDateText.setText(inquiry.getTransDate());
		payeeAcctText.setText(inquiry.getPayeeAcct());

		// These optional party and bank fields are dereferenced without a null check, so each must
		// be non-null. An empty string keeps its row at the layout's default visibility.
		if(!inquiry.getPayeeAlias().equalsIgnoreCase(""))
		{
			payeeAliasText.setText(inquiry.getPayeeAlias());
			payeeAliasLayout.setVisibility(View.VISIBLE);
		}

		if(!inquiry.getPayerName().equalsIgnoreCase(""))
		{
			payerNameLayout.setVisibility(View.VISIBLE);
			payerNameText.setText(inquiry.getPayerName());
		}

		if(!inquiry.getPayerAcct().equalsIgnoreCase(""))
		{
			payerAcctLayout.setVisibility(View.VISIBLE);
			payerAcctText.setText(inquiry.getPayerAcct());
		}

		if(!inquiry.getPayerAlias().equalsIgnoreCase(""))
		{
			payerAliasLayout.setVisibility(View.VISIBLE);
			payerAliasText.setText(inquiry.getPayerAlias());
		}

		if(!inquiry.getPayerAdd().equalsIgnoreCase(""))
		{
			payerAddressLayout.setVisibility(View.VISIBLE);
			payerAddressText.setText(inquiry.getPayerAdd());
		}

		if(!inquiry.getSenderBankName().equalsIgnoreCase(""))
		{
			senderBankNameLayout.setVisibility(View.VISIBLE);
			senderBankNameText.setText(inquiry.getSenderBankName());
		}

		if(!inquiry.getSenderBankBic().equalsIgnoreCase(""))
		{
			senderBankBicLayout.setVisibility(View.VISIBLE);
			senderBankBicText.setText(inquiry.getSenderBankBic());
		}

		remarkInfoText.setText(inquiry.getRemInfo());
		// The amount is trimmed and then joined with the transfer currency description, so
		// "150.000 " and "USD" become "150.000 USD".
		traAmountText.setText(inquiry.getTraAmountOriginal().trim() + " " + inquiry.getTraCurDesc());
		exchangeRateText.setText(inquiry.getExchangeRate());
		payAmountText.setText(inquiry.getPayAmount().trim() + " " + inquiry.getCreCurDesc());

		// A charge row appears only for a non-null, non-empty value that is positive after its
		// commas are stripped. For example, "1,250.500" parses to 1250.5 and is shown, while
		// "0.000" stays hidden. A non-numeric value throws NumberFormatException.
		if(inquiry.getComChgAmount()!=null && !inquiry.getComChgAmount().equalsIgnoreCase("") &&
				Double.parseDouble(inquiry.getComChgAmount().replaceAll(",", ""))>0)
		{
			comChgLayout.setVisibility(View.VISIBLE);
			comChgAmountText.setText(inquiry.getComChgAmount().trim()  + " " + inquiry.getChgCurDesc());
		}

		if(inquiry.getExhChgAmount()!=null && !inquiry.getExhChgAmount().equalsIgnoreCase("") &&
				Double.parseDouble(inquiry.getExhChgAmount().replaceAll(",", ""))>0)
		{
			exhChgLayout.setVisibility(View.VISIBLE);
			// All three charge amounts use the same charge-currency description.
			exhChgAmountText.setText(inquiry.getExhChgAmount().trim() + " " + inquiry.getChgCurDesc());
		}

		if(inquiry.getVatChgAmount()!=null && !inquiry.getVatChgAmount().equalsIgnoreCase("") &&
				Double.parseDouble(inquiry.getVatChgAmount().replaceAll(",", ""))>0)
		{
			vatChgLayout.setVisibility(View.VISIBLE);
			vatChgAmountText.setText(inquiry.getVatChgAmount().trim() + " " + inquiry.getChgCurDesc());
		}

		payStatusDescText.setText(inquiry.getPayStatusDesc());

		// The rejection reason is dereferenced without a null check, unlike the charge fields
		// above.
		if(!inquiry.getRejectionReason().equalsIgnoreCase(""))
		{
			rejectionLayout.setVisibility(View.VISIBLE);
			rejectionReasonText.setText(inquiry.getRejectionReason());
		}

		// The reference row is shown only when a reference exists, and only then can the tap
		// handler below be reached.
		if(inquiry.getRelRef() != null && !inquiry.getRelRef().equalsIgnoreCase(""))
		{
			relRefLayout.setVisibility(View.VISIBLE);
			relRefText.setText(inquiry.getRelRef());
		}

		if(inquiry.getReturnAmt() !=null && !inquiry.getReturnAmt().equalsIgnoreCase("") &&
				Double.parseDouble(inquiry.getReturnAmt().replaceAll(",", ""))>0)
		{
			returnAmountLayout.setVisibility(View.VISIBLE);
			// The return amount uses the transfer currency, while the return pay amount below uses
			// the credit currency. This mirrors how the original amounts are shown.
			returnAmountText.setText(inquiry.getReturnAmt().trim() + " " + inquiry.getTraCurDesc());
		}

		// This row is hidden when the rate parses to exactly 1.0, so "1.000" is hidden and "0.709"
		// is shown.
		if(inquiry.getReturnExhgRate() !=null && !inquiry.getReturnExhgRate().equalsIgnoreCase("") &&
				Double.parseDouble(inquiry.getReturnExhgRate().replaceAll(",", ""))!=1.0)
		{
			returnExchRateLayout.setVisibility(View.VISIBLE);
			returnExchRateText.setText(inquiry.getReturnExhgRate());
		}

		if(inquiry.getReturnPayAmt() !=null && !inquiry.getReturnPayAmt().equalsIgnoreCase("") &&
				Double.parseDouble(inquiry.getReturnPayAmt().replaceAll(",", ""))>0)
		{
			returnPayAmountLayout.setVisibility(View.VISIBLE);
			returnPayAmountText.setText(inquiry.getReturnPayAmt().trim() + " " + inquiry.getCreCurDesc());
		}

		if(inquiry.getReturnMotivesTabEnt() !=null && !inquiry.getReturnMotivesTabEnt().equalsIgnoreCase(""))
		{
			returnMotivesLayout.setVisibility(View.VISIBLE);
			returnMotivesText.setText(inquiry.getReturnMotivesTabEnt());
		}

		// Returning a payment is offered only for a non-expired payment of type 2 with status 1
		if(inquiry.getPaymentType().equalsIgnoreCase("2") &&
				inquiry.getExpiryFlag().equalsIgnoreCase("no") &&
				inquiry.getPayStatusCode().equalsIgnoreCase("1"))
		{
			returnPaymentButton.setVisibility(View.VISIBLE);
		}

		// Tapping the reference text, not a button, starts the outward-payment lookup for that
		// reference.
		relRefText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestOutwardPayment();
			}
		});

		returnPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The final inquiry captured by the listener is sent on unchanged, together with
				// refundList, which may be null.
				Intent intent = new Intent(SingleCreditTransferHistoryDetails.this, SingleCreditTransferReturnPayment.class);
				intent.putExtra("DT", inquiry);
				intent.putExtra("RefundList",refundList);
				startActivity(intent);
			}
		});

		// The back button behaves exactly like the system back action.
		backButton.setOnClickListener(v -> onBackPressed());
	}
}
