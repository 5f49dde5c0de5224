/*
 * Shows the payment that QRPayment had checked, asks for a one-time password and submits it.
 * onCreate reads the extras QRPayment sends under fixed keys. The sending account, merchant names
 * and reference come from the request side. The receiving account and amounts come from the
 * server's checking answer in "DT". submitPayment rebuilds the stored request for the submit call
 * with the password added. On success it opens QRPaymentSucc with both answers and the same
 * extras, then finishes.
 */
package com.bratavik.mobile.sybill.qr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

import data.DataUtils;

import java.io.Serializable;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.StringDecoder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.request.AbstractAccountInfo;
import app.request.AbstractRequestSummary;
import app.request.MchRequest;

public class QRPaymentConf extends TemplateActivity {

	/****************
	 * Fields
	 ****************************************************************/
	private MchRequest mchRequest;
	private TextView fromAccountNumber, fromAccountName, toAccountNumber, toAccountName, etMerchantDesc, etSubMerchantDesc,
					 etReference, etInvoiceAmount, tvTipAmount, tvTipsDesc, tvTotalAmount;
	private TextInputEditText otp;
	private IButton btnCancel;
	private TextView tvResponseDetails;
	private ImageButton ibDeleteOtp;
	private TextInputLayout tilOtp;
	/**
	 * Passed through unchanged to QRPaymentSucc.
	 */
	private AccountPickerDT accountDT;
	private AbstractRequestSummary selectedSubGroup;
	private AbstractAccountInfo selectedGroup;
	private String merchantName, subMerchantName;

	/****************
	 * Constructor
	 **************************************************************/

	public QRPaymentConf() {
		super(R.layout.activity_qrpayment_conf, R.string.efawatercom);

	}

	/***************
	 * Inherited Methods
	 ************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindViews();

		// DataUtils.verify is run on the answer before any of its fields are read.
		DataUtils.verify(getIntent().getSerializableExtra("DT"));
		mchRequest = (MchRequest) getIntent().getSerializableExtra("req");
		accountDT = (AccountPickerDT) getIntent().getSerializableExtra("acc");
		selectedSubGroup = (AbstractRequestSummary) getIntent().getSerializableExtra("selctedSubGroup");
		selectedGroup = (AbstractAccountInfo) getIntent().getSerializableExtra("selectedGroup");
		merchantName = getIntent().getStringExtra("merchantDesc");
		subMerchantName = getIntent().getStringExtra("subMerchantDesc");

		// Assumes the "acc" extra is present, as it is when an account was picked in QRPayment.
		fromAccountName.setText(accountDT.getDesEng());
		fromAccountNumber.setText(accountDT.getAccountNumber());
		etMerchantDesc.setText(merchantName);
		etSubMerchantDesc.setText(subMerchantName);
		etReference.setText(mchRequest.getBillNum());
		// The validation answer gives the merchant's account and the amounts to confirm.
		Object answer = getIntent().getSerializableExtra("DT");
		toAccountName.setText(DataUtils.field(answer, "toAccountName"));
		toAccountNumber.setText(DataUtils.field(answer, "toAccount"));
		etInvoiceAmount.setText(DataUtils.field(answer, "billAmount"));
		tvTipAmount.setText(DataUtils.field(answer, "tipAmount"));
		// Total and currency are joined with a space, so a totalAmount of 15 shows as "15 "
		// followed by the currency field.
		tvTotalAmount.setText(DataUtils.field(answer, "totalAmount") + " " + DataUtils.field(answer, "currency"));
		ibDeleteOtp.setOnClickListener(v -> otp.setText(""));
		// An empty password marks the field with an error and sends nothing. A filled one clears
		// the error before submitting.
		btnCancel.setOnClickListener(v -> {
			if (otp.getText() == null || otp.getText().toString().isEmpty()) {
				tilOtp.setError(getString(R.string.otpError));
			} else {
				tilOtp.setError(null);
				submitPayment();
			}
		});
	}

	/**
	 * Confirms the checked payment with the password typed; the answer opens QRPaymentSucc,
	 * a refusal is shown under the form.
	 */
	private void submitPayment() {
		ProgressDialog progress = new ProgressDialog(this);
		progress.setCancelable(false);
		progress.setMessage(getString(R.string.progress_message));
		progress.show();
		MchRequest request = new ApiClient(this).buildWsRequest(mchRequest, "MCH/get-submit", "M01MQP10");
		// The typed password goes through StringDecoder.decodeValueRaw before being set on the
		// request.
		request.setPassword(StringDecoder.decodeValueRaw(otp.getText().toString()));
		ApiClient.getInstance().createRestApi(this).syQRPaymentSucc(request).enqueue(new Callback<Object>() {
			@Override
			public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
				// A network failure only shows a dialog, and the password stays typed so the user
				// can try again.
				progress.dismiss();
				DialogUtils.showErrorDialog(QRPaymentConf.this, getString(R.string.connection_error));
			}

			@Override
			public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
				progress.dismiss();
				Object res = response.body();
				// Any errorCode other than "0" keeps the user on this screen. The details text
				// then shows the server's message, or a general error when there is no body.
				if (res != null && "0".equals(DataUtils.field(res, "errorCode"))) {
					Intent intent = new Intent(QRPaymentConf.this, QRPaymentSucc.class);
					intent.putExtra("DT", (Serializable) res);
					intent.putExtra("req", mchRequest);
					intent.putExtra("old_DT", getIntent().getSerializableExtra("DT"));
					intent.putExtra("acc", accountDT);
					intent.putExtra("selctedSubGroup", selectedSubGroup);
					intent.putExtra("selectedGroup", selectedGroup);
					intent.putExtra("merchantDesc", merchantName);
					intent.putExtra("subMerchantDesc", subMerchantName);
					startActivity(intent);
					// finish drops this screen, so going back from QRPaymentSucc does not reach
					// the submitted form.
					finish();
				} else {
					tvResponseDetails.setText(res == null ? getString(R.string.error_occurred) : DataUtils.field(res, "errorMessage"));
				}
			}
		});
	}

	private void bindViews() {
		fromAccountName = findViewById(R.id.tvFromAccName);
		fromAccountNumber = findViewById(R.id.tvFromAccNumber);
		toAccountName = findViewById(R.id.tvToAccName);
		toAccountNumber = findViewById(R.id.tvToAccNumber);
		etMerchantDesc = findViewById(R.id.etMerchantDesc);
		etSubMerchantDesc = findViewById(R.id.etSubMerchantDesc);
		etReference = findViewById(R.id.etReference);
		etInvoiceAmount = findViewById(R.id.etInvoiceAmount);
		tvTipsDesc = findViewById(R.id.tvTipsDesc);
		tvTipAmount = findViewById(R.id.tvTipAmount);
		tvTotalAmount = findViewById(R.id.tvTotalAmount);
		otp = findViewById(R.id.etOtp);
		ibDeleteOtp = findViewById(R.id.ibDeleteOtp);
		btnCancel = findViewById(R.id.btnSubmit);
		tilOtp = findViewById(R.id.tilOtp);
		tvResponseDetails = findViewById(R.id.tvDetailsMsg);
	}

}
