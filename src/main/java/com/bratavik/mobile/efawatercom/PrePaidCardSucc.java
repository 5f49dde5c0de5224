/*
 * Shows the result screen after a prepaid card payment, filled entirely from values in the
 * launching Intent: the request, the final response and the earlier confirmation response as
 * Serializable extras, plus string extras for the account, biller, service and denomination text.
 * onCreate binds the optional views first, then fills the title, the amounts and the flag-driven
 * rows. It reveals each sender, beneficiary and customer row only when its value is non-empty. The
 * back key and the home button both return to PrePaidCard, and the screenshot button goes through
 * a storage permission check whose answer arrives in onRequestPermissionsResult.
 */
package com.bratavik.mobile.efawatercom;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.efawatercom.PayBillsConfRespDT;
import com.bratavik.ws.efawatercom.PayBillsSuccReqDT;
import com.bratavik.ws.efawatercom.PayBillsSuccRespDT;

import java.util.HashMap;
import java.util.Objects;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.util.BankingKeys;

public class PrePaidCardSucc extends TemplateActivity {

	/**
	 * Kept as a field so the permission callback can enable its sound effects after the screenshot
	 * is taken.
	 */
	public IButton screenshotButton;
	/**
	 * Row containers for the optional transfer details. onCreate only ever sets them VISIBLE, so a
	 * row whose value is empty keeps the visibility it has in the layout.
	 */
	public LinearLayout senderNameLayout, senderNationLayout,
			senderIdTypeLayout, senderIdLayout, beneficiaryNameLayout,
			beneficiaryNationLayout, transferReasonLayout,
			receivingCountryLayout, custNameLayout, freeTextLayout;

	/**
	 * Value views paired one to one with the layouts above, and filled only when the matching row
	 * is revealed.
	 */
	public TextView senderNameView, senderNationView, senderIdTypeView,
			senderIdView, beneficiaryNameView, beneficiaryNationView,
			transferReasonView, receivingCountryView, custNameView,
			freeTextView;
	
	public PrePaidCardSucc() {
		super(R.layout.prepaid_card_succ, R.string.sideMenu_EfwPinPayment);
	}

	/**
	 * Looks up every optional row and value view. onCreate calls it before any of them is used,
	 * and the visibility checks at the end of onCreate rely on these fields being set.
	 */
	private void initViews() {
		senderNameLayout = findViewById(R.id.sender_name_Layout);
		senderNationLayout = findViewById(R.id.sender_nation_Layout);
		senderIdTypeLayout = findViewById(R.id.sender_id_type_Layout);
		senderIdLayout = findViewById(R.id.sender_id_Layout);
		beneficiaryNameLayout = findViewById(R.id.beneficairy_name_Layout);
		beneficiaryNationLayout = findViewById(R.id.beneficiary_nation_Layout);
		transferReasonLayout = findViewById(R.id.transfer_reason_Layout);
		receivingCountryLayout = findViewById(R.id.receiving_country_Layout);
		custNameLayout = findViewById(R.id.cust_name_Layout);
		freeTextLayout = findViewById(R.id.free_Text_Layout);

		senderNameView = findViewById(R.id.sender_name_view);
		senderNationView = findViewById(R.id.sender_nation_view);
		senderIdTypeView = findViewById(R.id.sender_id_type_view);
		senderIdView = findViewById(R.id.sender_id_view);
		beneficiaryNameView = findViewById(R.id.beneficiary_name_view);
		beneficiaryNationView = findViewById(R.id.beneficiary_nation_view);
		transferReasonView = findViewById(R.id.transfer_reason_view);
		receivingCountryView = findViewById(R.id.receiving_country_View);
		custNameView = findViewById(R.id.cust_name_View);
		freeTextView = findViewById(R.id.free_Text_View);


	}

	@Override
	public void onBackPressed() {
		// CLEAR_TOP removes activities stacked above an existing PrePaidCard instance, and finish
		// closes this screen, so leaving lands on PrePaidCard instead of on the activity beneath
		// this one.
		Intent intent = new Intent(PrePaidCardSucc.this, PrePaidCard.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		initViews();
		// The session's language value decides text direction below. The title shows the
		// errorMessage extra when it is present and the literal "Success" otherwise.
		HashMap<String, String> sessionData = new SessionManager(getApplicationContext()).getSessionData();
		((TextView) findViewById(R.id.pinPayTitle)).setText(getIntent().getStringExtra("errorMessage") == null ? "Success"
				: getIntent().getStringExtra("errorMessage"));
		
		// The three extras are cast without null checks and each is dereferenced below, so the
		// launching activity must supply DT, DTResp and OldDTResp.
		PayBillsSuccReqDT request = (PayBillsSuccReqDT) getIntent().getSerializableExtra("DT");
		PayBillsSuccRespDT response = (PayBillsSuccRespDT) getIntent().getSerializableExtra("DTResp");
		PayBillsConfRespDT responses = (PayBillsConfRespDT) getIntent().getSerializableExtra("OldDTResp");

		((TextView) findViewById(R.id.fromAccTView)).setText(getIntent().getStringExtra("fromAccountName"));
		
		TextView billerDesc = findViewById(R.id.billerDesc);
		billerDesc.setText(getIntent().getStringExtra("billerDesc"));
		
		TextView serviceDesc = findViewById(R.id.serviceDesc);
		serviceDesc.setText(getIntent().getStringExtra("serviceTypeDesc"));
		
		
		// Any language value other than "1", including a missing one, forces right-to-left
		// direction on the biller and service descriptions.
		if (!Objects.equals(sessionData.get("language"), "1")) {
			billerDesc.setTextDirection(View.TEXT_DIRECTION_RTL);
			serviceDesc.setTextDirection(View.TEXT_DIRECTION_RTL);
		}
		
		
		TextView billingNoTextView = findViewById(R.id.billingNo);
		
		// The billing number goes through StringDecoder before display; the bill flag later
		// decides whether it is shown.
		billingNoTextView.setText(StringDecoder.decodeValue(request.getBillingNo()));
		
		TextView billingNoLabel = findViewById(R.id.billingNoLabel);

		TextView denoDesc = findViewById(R.id.deno_desc);

		denoDesc.setText(getIntent().getStringExtra("denominationDesc"));

		TextView denoDescLabel = findViewById(R.id.deno_desc_label);

		TextView paidAmountTextView = findViewById(R.id.paidAmount);
		
		// Each amount prefers the response's formatted value, trimmed, and falls back to the raw
		// request value or an empty string. For example, a paid format of " 5.000 " shows "5.000",
		// while a null format with a null request amount shows nothing.
		String amount = request.getPaidAmount() == null ? "" : request.getPaidAmount();
		
		String amountResp = response.getPaidAmountFormat() != null ? response.getPaidAmountFormat().trim() : amount;
		
		paidAmountTextView.setText(amountResp);
		
		TextView paidAmountLabel = findViewById(R.id.paidAmountLabel);
		
		TextView feesAmountTextView = findViewById(R.id.feesAmount);
		
		String feesAmount = request.getFeesAmount() == null ? "" : request.getFeesAmount();
		
		String feesAmountResp = response.getFeesAmountFormat() != null ? response.getFeesAmountFormat().trim() : feesAmount;
		
		feesAmountTextView.setText(feesAmountResp);
		
		TextView dueAmountTextView = findViewById(R.id.dueAmount);
		
		String dueAmount = request.getDueAmount() == null ? "" : request.getDueAmount();
		String dueAmountResp = response.getDueAmountFormat() != null ? response.getDueAmountFormat().trim() : dueAmount;
		dueAmountTextView.setText(dueAmountResp);

		// Denomination flag "1" swaps the paid amount row for the denomination description. Any
		// other value keeps the paid amount and hides the description. Fees and due amounts stay
		// visible either way, and getDenoFlag must not be null.
		if (request.getDenoFlag().equalsIgnoreCase("1")) {
			paidAmountTextView.setVisibility(View.GONE);
			paidAmountLabel.setVisibility(View.GONE);

			denoDesc.setVisibility(View.VISIBLE);
			denoDescLabel.setVisibility(View.VISIBLE);
		}
		else {

			denoDesc.setVisibility(View.GONE);
			denoDescLabel.setVisibility(View.GONE);

		}
		
		// Bill flag "1" shows the billing number row; anything else hides it.
		if (request.getBillFlag().equalsIgnoreCase("1")) {
			billingNoTextView.setVisibility(View.VISIBLE);
			billingNoLabel.setVisibility(View.VISIBLE);
			}
		else {
				billingNoTextView.setVisibility(View.GONE);
				billingNoLabel.setVisibility(View.GONE);
			}

		((IButton) findViewById(R.id.homeButtom)).setOnClickListener(new View.OnClickListener() {
			
			// The home button reuses the back navigation, so both exits build the same PrePaidCard
			// intent.
			public void onClick(View v) {
				onBackPressed();
			}
		});

		screenshotButton = (IButton) findViewById(R.id.screenShotBtn);
		screenshotButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				takeScreenshot(v);
			}
		});

		// The name is shown as the E value, then the A value on a second line, when either one is
		// non-empty, so one blank name leaves an empty line. Every getter checked here must return
		// non-null.
		if (responses.getSenderAName().equalsIgnoreCase("") == false
				|| responses.getSenderEName().equalsIgnoreCase("") == false) {
			senderNameLayout.setVisibility(View.VISIBLE);

			senderNameView.setText(responses.getSenderEName() + "\n"
					+ responses.getSenderAName());
		}

		// The remaining fields follow one rule: a non-empty value reveals its row and fills its
		// view, and an empty one leaves the row untouched.
		if (responses.getSenderNation().equalsIgnoreCase("") == false) {
			senderNationLayout.setVisibility(View.VISIBLE);
			senderNationView.setText(responses.getSenderNation());
		}

		if (responses.getSenderIDType().equalsIgnoreCase("") == false) {
			senderIdTypeLayout.setVisibility(View.VISIBLE);
			senderIdTypeView.setText(responses.getSenderIDType());
		}

		if (responses.getSenderID().equalsIgnoreCase("") == false) {
			senderIdLayout.setVisibility(View.VISIBLE);
			senderIdView.setText(responses.getSenderID());
		}

		if (responses.getBenAName().equalsIgnoreCase("") == false
				|| responses.getBenEName().equalsIgnoreCase("") == false) {
			beneficiaryNameLayout.setVisibility(View.VISIBLE);
			beneficiaryNameView.setText(responses.getBenEName() + "\n"
					+ responses.getBenAName());
		}

		if (responses.getBenNation().equalsIgnoreCase("") == false) {
			beneficiaryNationLayout.setVisibility(View.VISIBLE);
			beneficiaryNationView.setText(responses.getBenNation());

		}

		if (responses.getTransferReason().equalsIgnoreCase("") == false) {
			transferReasonLayout.setVisibility(View.VISIBLE);
			transferReasonView.setText(responses.getTransferReason());
		}

		if (responses.getReceivingCountry().equalsIgnoreCase("") == false) {
			receivingCountryLayout.setVisibility(View.VISIBLE);
			receivingCountryView.setText(responses.getReceivingCountry());
			
		}

		if (responses.getCustName().equalsIgnoreCase("") == false) {
			custNameLayout.setVisibility(View.VISIBLE);
			custNameView.setText(responses.getCustName());
			
		}

		if (responses.getFreeText().equalsIgnoreCase("") == false) {
			freeTextLayout.setVisibility(View.VISIBLE);
			freeTextView.setText(responses.getFreeText());
			
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
		// Only the storage request code is handled here; any other code goes to the superclass.
		if (requestCode == BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
		
			// A grant takes the screenshot the user tapped for, so the tap need not be repeated.
			// An empty result array, as on a cancelled request, counts as denied.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // permission granted
				AppUtils.takeScreenshot(this);
				screenshotButton.setSoundEffectsEnabled(true);

			} else {
				// permission denied
				Toast.makeText(this, R.string.screenshot_permissions_denied, Toast.LENGTH_LONG).show();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

	}

	/**
	 * A screenshot needs WRITE_EXTERNAL_STORAGE. When a rationale should be shown, this tap
	 * displays the explanation toast before the permission is requested.
	 */
	public void takeScreenshot(View view) {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if (shouldShowRationale) {
				Toast.makeText(this, R.string.screenshot_permissions_explanation, Toast.LENGTH_LONG).show();
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
			}
		} else { // permission already granted
			// When the permission is already held, the screenshot is taken at once with no
			// callback round trip.
			AppUtils.takeScreenshot(this);
			screenshotButton.setSoundEffectsEnabled(true);

		}

	}


}
