/*
 * Shows the result of a finished QR payment. onCreate reads everything from the launching intent:
 * the "DT" answer object gives the message, amount, currency, date and reference, the "acc" picker
 * gives the account number, the "req" request gives the bill number, and two string extras give
 * the merchant texts. Leaving the screen by the Done button or by Back takes the same path: it
 * opens AccountsDashboard and closes this screen.
 */
package com.bratavik.mobile.sybill.qr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

import app.request.AbstractAccountInfo;
import app.request.AbstractRequestSummary;
import app.request.MchRequest;
import data.DataUtils;
import app.util.BankingKeys;

public class QRPaymentSucc extends TemplateActivity {
    public TextView dateText;
    public TextView amountText;
	public TextView refText;
    public TextView accountText;
	public TextView serviceName;
	public TextView serviceDescription;
	public TextView aliasName;
	public TextView branchName;
	public TextView currencyName;
    public TextView errorMsg;
	public TextView merchantName;
	public TextView categoryName;
	public TextView customerText;
	public IButton doneBtn;


	public QRPaymentSucc() {
		super(R.layout.transactionsucc, R.string.qr_payment);
	}

	/**
	 * Must run after super.onCreate, because every later step in onCreate writes into the views it
	 * looks up here.
	 */
	private void initViews() {

        amountText = (TextView) findViewById(R.id.amountText);
        currencyName = (TextView) findViewById(R.id.currencyName);
        accountText = (TextView) findViewById(R.id.accountText);
        errorMsg = (TextView) findViewById(R.id.errorMsg);
        dateText = (TextView) findViewById(R.id.dateText);
        refText = (TextView) findViewById(R.id.refText);
        serviceName = (TextView) findViewById(R.id.serviceName);
        serviceDescription = (TextView) findViewById(R.id.serviceDescription);
        aliasName = (TextView) findViewById(R.id.aliasName);
        branchName = (TextView) findViewById(R.id.branchName);
		merchantName = (TextView) findViewById(R.id.merchantName);
		categoryName = (TextView) findViewById(R.id.categoryName);
		customerText = (TextView) findViewById(R.id.customerText);
        doneBtn = (IButton) findViewById(R.id.doneBtn);
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		
		DataUtils.verify(getIntent().getSerializableExtra("DT"));
		// Callers must supply the "req" and "acc" extras: their getters are called further down
		// without a null check, so a missing extra throws there.
		MchRequest paymentRequest= (MchRequest) getIntent().getSerializableExtra("req");
		DataUtils.verify(getIntent().getSerializableExtra("old_DT"));
		AccountPickerDT accountPickerDT= (AccountPickerDT) getIntent().getSerializableExtra("acc");
		AbstractRequestSummary selctedSubGroup=(AbstractRequestSummary) getIntent().getSerializableExtra("selctedSubGroup");
		AbstractAccountInfo selectedGroup=(AbstractAccountInfo) getIntent().getSerializableExtra("selectedGroup");
		// The submit answer gives the amount paid, the reference and the time of the payment.
		Object answer = getIntent().getSerializableExtra("DT");
		// Each label takes the text that DataUtils.field returns for the named field of the
		// answer, so the field names here must match the answer type the caller placed under "DT".
		errorMsg.setText(DataUtils.field(answer, "errorMessage"));
		amountText.setText(DataUtils.field(answer, "totalAmount"));
		currencyName.setText(DataUtils.field(answer, "currency"));
		accountText.setText(accountPickerDT.getAccountNumber());
		dateText.setText(DataUtils.field(answer, "date"));
		refText.setText(DataUtils.field(answer, "referenceNo"));
		// The labels are filled crosswise: categoryName shows the "merchantDesc" extra and
		// merchantName shows the "subMerchantDesc" extra.
		categoryName.setText(getIntent().getStringExtra("merchantDesc"));
		merchantName.setText(getIntent().getStringExtra("subMerchantDesc"));
		customerText.setText(paymentRequest.getBillNum());
		// Done goes through onBackPressed, so both ways out leave the screen the same way.
		doneBtn.setOnClickListener(v -> onBackPressed());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// With NEW_TASK and CLEAR_TOP, an AccountsDashboard already in the task is brought forward
		// and the screens stacked above it are dropped, instead of a second copy being added.
		Intent intent = new Intent(QRPaymentSucc.this, AccountsDashboard.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, BankingKeys.OPEN_NEW_ACTIVITY);
		finish();
	}


}
