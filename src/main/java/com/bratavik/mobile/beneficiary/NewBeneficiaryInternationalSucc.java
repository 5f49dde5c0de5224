/*
 * Confirmation screen after an international beneficiary is added. It shows fields from the
 * BeneficiaryReqDT under "DT" together with intent extras for the country name, clearing code and
 * clearing number. The clearing section hides itself when the code matches the not_applicable
 * string. Back navigation always reopens Beneficiaries with type "2", while the OK button forwards
 * whatever "beneficiaryType" extra this screen received.
 */
package com.bratavik.mobile.beneficiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryReqDT;

public class NewBeneficiaryInternationalSucc extends TemplateActivity {

	public TextView nickTextView;
	public TextView nameTextView;
	public TextView countryTextView;
	public TextView accountTextView;
	public TextView bankNameTextView;
	public TextView addressTextView;
	public TextView bicTextView;
	public TextView clearingCodeValue;
	public TextView clearingNumLabel;
	public TextView clearingNumValue;
	public TextView errorTextView;
	public IButton okButton;
	public LinearLayout clearingLayout;

	public NewBeneficiaryInternationalSucc() {
		super(R.layout.new_beneficiaries_inter_suc, R.string.title_new_international_beneficiary);
	}

	/**
	 * The type is fixed at "2" here, unlike the OK button, so the two exits only agree when the
	 * caller passed "2".
	 */
	@Override
	public void onBackPressed() {
		final Intent intent = new Intent(this, Beneficiaries.class);
		intent.putExtra("beneficiaryType", "2");
		this.startActivity(intent);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Dereferenced below without a null check, so the caller must supply it.
		final BeneficiaryReqDT beneficiaryReqDT = (BeneficiaryReqDT) getIntent()
				.getSerializableExtra("DT");

		errorTextView = (TextView) findViewById(R.id.errorMessageLabel);
		errorTextView.setText(getIntent().getStringExtra("errorMessage"));

		nickTextView = (TextView) findViewById(R.id.nic);
		nickTextView.setText(beneficiaryReqDT.getBeneficiaryNick());

		nameTextView = (TextView) findViewById(R.id.nam);
		nameTextView.setText(beneficiaryReqDT.getBeneficiaryName());

		// The key here is "benTypeFlag", not the "benefTypeFlag" used by the in-bank screen, so a
		// caller has to use this exact key or the type row stays hidden.
		final boolean flag = getIntent().getBooleanExtra(
				"benTypeFlag", false);

		final LinearLayout benTypeLayout = (LinearLayout) findViewById(R.id.benTypeLayout);
		if (flag) {
			benTypeLayout.setVisibility(View.VISIBLE);
			TextView benTypeDesc = (TextView) findViewById(R.id.benTypeDesc);
			TextView benTypeLabel = (TextView) findViewById(R.id.benTypeLabel);
			benTypeLabel.setText(getIntent().getStringExtra("benefTypeLabel"));
			benTypeDesc.setText(getIntent().getStringExtra("benCutDesc"));
		}
		countryTextView = (TextView) findViewById(R.id.country);
		// The country comes from an extra rather than from the request object.
		countryTextView.setText(getIntent().getStringExtra("countryName"));

		accountTextView = (TextView) findViewById(R.id.account);
		accountTextView.setText(beneficiaryReqDT.getBeneficiaryAccount());

		bankNameTextView = (TextView) findViewById(R.id.bankNameTextView);
		bankNameTextView.setText(beneficiaryReqDT.getBankName());

		addressTextView = (TextView) findViewById(R.id.internaAddress);
		addressTextView.setText(beneficiaryReqDT.getBeneficiaryAddress1());

		bicTextView = (TextView) findViewById(R.id.bicValue);
		bicTextView.setText(beneficiaryReqDT.getBankBIC());

		// Either clearing extra may be null; TextView shows null as empty text.
		final String clearingBankCode = getIntent().getStringExtra("clearingCode");
		String clearingNum = getIntent().getStringExtra("clearingNum");
		clearingLayout = (LinearLayout) findViewById(R.id.clearingLayout);
		clearingNumLabel = (TextView) findViewById(R.id.clearingNumLabel);
		// Only the label's visibility depends on the number being non-empty; the value view is
		// filled either way.
		if (clearingNum != null && !clearingNum.equalsIgnoreCase("")) {
			clearingNumLabel.setVisibility(View.VISIBLE);
		}

		clearingCodeValue = (TextView) findViewById(R.id.clearingCodeValue);
		clearingNumValue = (TextView) findViewById(R.id.clearingNumValue);

		// The comparison uses the localized not_applicable string and ignores case. A null code
		// keeps the whole clearing section visible.
		if (clearingBankCode != null
				&& clearingBankCode.equalsIgnoreCase(getString(R.string.not_applicable))) {
			clearingLayout.setVisibility(View.GONE);
		}

		clearingCodeValue.setText(clearingBankCode);
		clearingNumValue.setText(clearingNum);

		okButton = (IButton) findViewById(R.id.successOkButton);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This first opens Beneficiaries with the incoming "beneficiaryType" extra.
				// It then finishes this screen.
				final Intent intent = new Intent(
						NewBeneficiaryInternationalSucc.this,
						Beneficiaries.class);
				// If that extra is absent, null is forwarded as the type.
				intent.putExtra("beneficiaryType",
						getIntent().getStringExtra("beneficiaryType"));
				NewBeneficiaryInternationalSucc.this.startActivity(intent);
				finish();
			}
		});

	}
}
