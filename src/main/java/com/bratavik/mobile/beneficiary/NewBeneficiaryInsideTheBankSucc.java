/*
 * Confirmation screen after an in-bank beneficiary is added. It shows nickname, name and
 * identifier from the BenefInsideReqDT under "DT", plus the "errorMessage" extra. An optional type
 * row appears when "benefTypeFlag" is true. The OK button and back navigation both return to
 * Beneficiaries with type "1" and finish this screen.
 */
package com.bratavik.mobile.beneficiary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.beneficiaries.BenefInsideReqDT;

public class NewBeneficiaryInsideTheBankSucc extends TemplateActivity {

	public TextView nickTextView;
	public TextView nameTextView;
	public TextView addByLabel;
	public TextView ibanTextView;
	public TextView errorTextView;
	public IButton okButton;

	public NewBeneficiaryInsideTheBankSucc() {
		super(R.layout.new_beneficiaries_inside_the_bank_suc, R.string.newBeneficiaries);
	}

	/**
	 * The OK button routes through this method, so both exits behave the same way: they open type
	 * "1", finish this screen, and then run the default back handling.
	 */
	@Override
	public void onBackPressed() {
		final Intent intent = new Intent(this, Beneficiaries.class);
		intent.putExtra("beneficiaryType", "1");
		this.startActivity(intent);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The request object is dereferenced without a null check, so the caller must supply it.
		final BenefInsideReqDT benefInsideReqDT = (BenefInsideReqDT) getIntent()
				.getSerializableExtra("DT");

		errorTextView = (TextView) findViewById(R.id.errorMessageLabel);
		errorTextView.setText(getIntent().getStringExtra("errorMessage"));

		nickTextView = (TextView) findViewById(R.id.nic);
		nickTextView.setText(benefInsideReqDT.getBeneficiaryNick());

		nameTextView = (TextView) findViewById(R.id.nam);
		nameTextView.setText(benefInsideReqDT.getBeneficiaryName());

		// When the flag is missing it defaults to false, and the type row stays as the layout
		// defines it. When it is true, the label and description come from the "benefTypeLabel"
		// and "benCutDesc" extras.
		final boolean flag = getIntent().getBooleanExtra(
				"benefTypeFlag", false);
		Log.e("NewBeneficiaryInsideThe", "onCreate: flag " + flag);

		final LinearLayout benTypeLayout = (LinearLayout) findViewById(R.id.benTypeLayout);
		if (flag) {
			benTypeLayout.setVisibility(View.VISIBLE);
			ITextView benTypeDesc = (ITextView) findViewById(R.id.benType);
			ITextView benTypeLabel = (ITextView) findViewById(R.id.benTypeLabel);
			benTypeLabel.setText(getIntent().getStringExtra("benefTypeLabel"));
			benTypeDesc.setText(getIntent().getStringExtra("benCutDesc"));
		}
		addByLabel = (TextView) findViewById(R.id.benefAddedBytext);
		ibanTextView = (TextView) findViewById(R.id.benefAddedTxt);

		// The flag must be non-null. "1" shows the IBAN label with the IBAN from the request; any
		// other value shows the "accountNumberFormat" extra under the account-number label.
		if (benefInsideReqDT.getAddByAcctIbanFlag().equals("1")) {
			addByLabel.setText(R.string.InsideNewIban);
			ibanTextView.setText(benefInsideReqDT.getIbanBbanNum());
		} else {
			addByLabel.setText(R.string.InsideNewAcctNo);
			ibanTextView.setText(getIntent().getStringExtra("accountNumberFormat"));
		}

		okButton = (IButton) findViewById(R.id.okBtn);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reuses the back handling so that OK and back lead to the same screen.
				onBackPressed();
			}
		});

	}
}
