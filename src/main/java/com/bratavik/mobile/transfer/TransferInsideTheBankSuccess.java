/*
 * Shows the result of a completed transfer inside the bank, built from the success response and
 * the success request that the confirmation screen forwards. The server message appears at the top
 * in green. The back button and system back both return to TransferInsideTheBank with the stack
 * above it cleared. The screenshot button needs WRITE_EXTERNAL_STORAGE: with the permission held
 * it captures at once, and otherwise it requests the permission and captures in
 * onRequestPermissionsResult once the permission is granted.
 */
package com.bratavik.mobile.transfer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import app.util.AppUtils;
import app.util.BankingKeys;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.transfers.TransInsideSuccReqDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideSuccRespDT;

import androidx.core.app.ActivityCompat;

/**
 * The Class TransferInsideTheBankSuccess.
 */
public class TransferInsideTheBankSuccess extends TemplateActivity {

	/** The from account name. */
	public String fromAccountName;
	public LinearLayout detailsLayout;
	public LinearLayout summaryLayout;
	public IButton toggleButton;
	public IButton backButton;
	public IButton screenshotButton;

	/**
	 * Instantiates a new transfer inside the bank success.
	 */
	public TransferInsideTheBankSuccess() {
		super(R.layout.transfer_inside_bank_success, R.string.transfer_inside_bank_title);
	}

	@Override
	public void onBackPressed() {
		// FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
		// TransferInsideTheBank instance, so back leads to the transfer start screen and not to
		// earlier steps.
		super.onBackPressed();
		Intent homeIntent = new Intent(this, TransferInsideTheBank.class);
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(homeIntent);
		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView message = findViewById(R.id.error_message);
		message.setText(getIntent().getStringExtra("errorMessage"));
		// "errorMessage" carries the server's message even on success, and green marks it as a
		// confirmation rather than an error.
		message.setTextColor(Color.parseColor("#127331"));

		// These keys must match the ones set by TransferInsideTheBankConf: "traDTsResp" for the
		// response and "traDT" for the forwarded request.
		TransInsideSuccRespDT transferResponse = (TransInsideSuccRespDT) getIntent().getSerializableExtra("traDTsResp");
		TransInsideSuccReqDT transferRequest = (TransInsideSuccReqDT) getIntent().getSerializableExtra("traDT");


		// Response fields below are shown as "" when null and are trimmed where they are amounts
		// or rates. Request fields are set as they are.
		fromAccountName = getIntent().getStringExtra("fromAccountName");
		((TextView) findViewById(R.id.txt_success_fromAccount)).setText(fromAccountName);
		String acc = StringDecoder.decodeValue(transferRequest.getDebitAccount());
		((TextView) findViewById(R.id.txt_debitAccount)).setText(acc);

		((TextView) findViewById(R.id.txt_otransferAmount)).setText(transferResponse
				.getTransAmountFormatted() == null ? "" : transferResponse
				.getTransAmountFormatted().trim());
		((TextView) findViewById(R.id.txt_ofromCurrencyCode)).setText(transferResponse
				.getDebitCurrencyDescription() == null ? "" :
				transferResponse.getDebitCurrencyDescription());
		((TextView) findViewById(R.id.txt_oinstructedAmount)).setText(transferResponse.getExchangeRate
				() == null ? "" : transferResponse
				.getExchangeRate().trim());
		((TextView) findViewById(R.id.txt_otransferAmountCreditedCurrency)).setText(transferResponse
				.getTargetAmountFormatted() == null ? "" : transferResponse.getTargetAmountFormatted().trim());
		((TextView) findViewById(R.id.txt_otoCurrencyCode)).setText(transferResponse
				.getCreditCurrencyDescription() == null ? "" : transferResponse.getCreditCurrencyDescription());
		((TextView) findViewById(R.id.txt_oremarks)).setText(transferRequest.getRemarks());

		((TextView) findViewById(R.id.txt_o_beneficiaryName)).setText(transferRequest.getBeneficiaryName());
		((TextView) findViewById(R.id.txt_o_beneficiaryName_cr)).setText(transferRequest.getBeneficiaryName());
		((TextView) findViewById(R.id.txt_o_beneficiaryNick)).setText(transferRequest.getBeneficiaryNick());
		TextView creditAccount = findViewById(R.id.txt_o_creditAccount);
		TextView creditAccountSummary = findViewById(R.id.txt_o_creditAccount_s);

		// Both branches read getCreditAccount, so the flag does not change what is shown here. The
		// confirmation screen set that field on the forwarded request before it started this
		// screen.
		if ((transferRequest.getAddByAcctIbanFlag() != null) && transferRequest
				.getAddByAcctIbanFlag().equalsIgnoreCase("1")) {
			String creditIbanBban = StringDecoder.decodeValue(transferRequest.getCreditAccount());
			creditAccount.setText(creditIbanBban);
			creditAccountSummary.setText(creditIbanBban);

		} else {
			String creditAccount1 = StringDecoder.decodeValue(transferRequest.getCreditAccount());
			creditAccount.setText(creditAccount1);
			creditAccountSummary.setText(creditAccount1);

		}

		// Details Summary
		detailsLayout = findViewById(R.id.transfer_amount_details);
		summaryLayout = findViewById(R.id.transfer_amount_summary);
		toggleButton = findViewById(R.id.btnToggle);
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle as the confirmation screen: the up arrow shows while the summary is
				// visible, and nothing changes if neither layout is visible.
				if (detailsLayout.getVisibility() == View.VISIBLE) {
					detailsLayout.setVisibility(View.GONE);
					summaryLayout.setVisibility(View.VISIBLE);
					Drawable faArrowUp = ContextCompat.getDrawable(TransferInsideTheBankSuccess.this, R.drawable.ic_arrow_up);
					toggleButton.setBackground(faArrowUp);

				} else if (summaryLayout.getVisibility() == View.VISIBLE) {
					detailsLayout.setVisibility(View.VISIBLE);
					summaryLayout.setVisibility(View.GONE);
					Drawable faArrowDown = ContextCompat.getDrawable(TransferInsideTheBankSuccess.this, R.drawable.ic_arrow_down);
					toggleButton.setBackground(faArrowDown);
				}
			}
		});

		((TextView) findViewById(R.id.txt_otransDate)).setText(transferResponse.getTraDate() == null ? "" :
				transferResponse.getTraDate());
		((TextView) findViewById(R.id.txt_otransSeq)).setText(transferResponse.getTraSeq
				() == null ? "" : transferResponse.getTraSeq());



		backButton = findViewById(R.id.btnBackSuccess);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();

				return;

			}
		});

		screenshotButton = findViewById(R.id.btnScreenshotSuccess);
		screenshotButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				takeScreenshot(view);

				return;

			}
		});

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only this screen's storage request code is handled here; other codes go to the base
		// class. A cancelled request arrives with empty results, so the length check sends it to
		// the denied toast.
		if (requestCode == BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// permission was granted, take the screenshot
				AppUtils.takeScreenshot(this);
				// The capture happens here only for a grant that follows a request made in
				// takeScreenshot.
				screenshotButton.setSoundEffectsEnabled(true);

			} else {

				// permission denied
				Toast.makeText(this, R.string.no_permission_granted, Toast.LENGTH_LONG)
						.show();
			}
			return;
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Takes a screenshot only once write permission is held. If a rationale is due, a toast is
	 * shown before the permission is requested.
	 */
	public void takeScreenshot(View view) {

		// Without the permission, both branches send the same request, and the rationale branch
		// shows a toast first. The screenshot then comes only from onRequestPermissionsResult, and
		// only if the user grants it.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				// Show an explanation to the user.
				Toast.makeText(this, R.string.write_screenshot_permission_granted, Toast.LENGTH_LONG).show();
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

			} else {

				// No explanation needed, we can request the permission.

				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
			}
		} else {

			// With the permission already held, the capture happens at once with no request.
			AppUtils.takeScreenshot(this);
			screenshotButton.setSoundEffectsEnabled(true);

		}
	}

}
