/*
 * Shows one beneficiary record, received as a BeneficiaryDT under the "DT" intent extra, and
 * adapts the screen to the "beneficiaryType" string extra. Types "1", "2" and "4" each get their
 * own transfer-button label and their own transfer screen, and types 2 and 4 also reveal extra
 * rows. onCreate reads both extras first and then fills the views in order. Rows whose data is
 * missing are hidden after the type-based rows are shown, so a missing bank name or BIC overrides
 * the type. The click listener reads the beneficiaryType field at click time and forwards the
 * record, the type and an "addBeneFromDetais" flag set to true.
 */
package com.bratavik.mobile.beneficiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.transfer.TransferInsideTheBank;
import com.bratavik.mobile.transfer.TransferInternational;
import com.bratavik.mobile.transfer.TransferLocal;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;

public class BeneficiaryDetails extends TemplateActivity {

	/**
	 * The "0" default is replaced in onCreate by the intent extra; if that extra is absent the
	 * field becomes null, and Integer.parseInt then throws NumberFormatException.
	 */
	public String beneficiaryType = "0";

	public BeneficiaryDT beneficiary;
	public boolean showDetails = true;

	public LinearLayout addressLayout;
	public LinearLayout countryLayout;

	public BeneficiaryDetails() {
		super(R.layout.beneficiary_details, R.string.beneficiaryDetails);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((ImageView) this.findViewById(R.id.beneficiaryDetailsImage)).setBackground(ContextCompat.getDrawable(BeneficiaryDetails.this, R.drawable.beneficiary_details));

		ImageView path = (ImageView) this.findViewById(R.id.image2);
		path.setBackground(ContextCompat.getDrawable(BeneficiaryDetails.this, R.drawable.beneficiary_details_path));

		final IButton transferBtn = (IButton) findViewById(R.id.transferBtn);
		final LinearLayout clearingLayout = (LinearLayout) findViewById(R.id.clearingLayout);
		final LinearLayout clearingNumLayout = (LinearLayout) findViewById(R.id.clearingNumLayout);
		final LinearLayout BICLayout = (LinearLayout) findViewById(R.id.BICLayout);
		addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
		countryLayout = (LinearLayout) findViewById(R.id.countryLayout);

		// The code below dereferences this record without a null check, so the launching intent
		// must supply it.
		beneficiary = (BeneficiaryDT) getIntent().getSerializableExtra(
				"DT");
		beneficiaryType = getIntent().getStringExtra("beneficiaryType");
		// A type other than 1, 2 or 4 keeps the layout's default button text and row visibility,
		// and a non-numeric string throws here.
		if (Integer.parseInt(beneficiaryType) == 1) {
			transferBtn.setText(R.string.transferInternalTitle);
		} else if (Integer.parseInt(beneficiaryType) == 2) {
			transferBtn.setText(R.string.transferExternal);
			clearingLayout.setVisibility(View.VISIBLE);
			BICLayout.setVisibility(View.VISIBLE);
			clearingNumLayout.setVisibility(View.VISIBLE);
		} else if (Integer.parseInt(beneficiaryType) == 4) {
			transferBtn.setText(R.string.transferLocalTitle);
			clearingLayout.setVisibility(View.VISIBLE);
		}
		ITextView beneficiaryName = (ITextView) this
				.findViewById(R.id.beneficiryName);
		beneficiaryName.setText(beneficiary.getBeneficiaryName());

		// Only types 2 and 4 show the country row, filled from getCountryDesc.
		if (Integer.parseInt(beneficiaryType) == 2 || Integer.parseInt(beneficiaryType) == 4) {
			ITextView countryName = (ITextView) this
					.findViewById(R.id.countryName);
			countryLayout.setVisibility(View.VISIBLE);
			countryName.setText(beneficiary.getCountryDesc());
		}

		// The three checks are independent, but a type matches at most one of them, so one click
		// starts at most one activity and other types do nothing. The record goes into a separate
		// Bundle that putExtras merges with the two plain extras.
		transferBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Integer.parseInt(beneficiaryType) == 1) {
					final Intent intent = new Intent(BeneficiaryDetails.this,
							TransferInsideTheBank.class);
					intent.putExtra("beneficiaryType", beneficiaryType);
					intent.putExtra("addBeneFromDetais", true);

					final Bundle extras = new Bundle();
					extras.putSerializable("DT", beneficiary);
					intent.putExtras(extras);
					startActivity(intent);
				}
				if (Integer.parseInt(beneficiaryType) == 2) {
					final Intent intent = new Intent(
							BeneficiaryDetails.this,
							TransferInternational.class);

					final Bundle extras = new Bundle();
					extras.putSerializable("DT", beneficiary);
					intent.putExtra("beneficiaryType", beneficiaryType);
					intent.putExtra("addBeneFromDetais", true);
					intent.putExtras(extras);
					startActivity(intent);
				}
				if (Integer.parseInt(beneficiaryType) == 4) {
					final Intent intent = new Intent(BeneficiaryDetails.this,
							TransferLocal.class);

					final Bundle extras = new Bundle();
					extras.putSerializable("DT", beneficiary);
					intent.putExtra("beneficiaryType", beneficiaryType);
					intent.putExtra("addBeneFromDetais", true);
					intent.putExtras(extras);
					startActivity(intent);
				}
			}
		});

		TextView address = (ITextView) this
				.findViewById(R.id.beneficiryAddress);
		// Only a null address hides the row, so an empty but non-null address still shows an empty
		// row.
		if (beneficiary.getBeneficiaryAddress1() == null) {
			addressLayout.setVisibility(View.GONE);
		} else {
			beneficiary.getBeneficiaryAddress1();
			address.setText(beneficiary.getBeneficiaryAddress1());
		}
		ITextView iban = (ITextView) this.findViewById(R.id.iban);
		// A null IBAN is shown as empty text.
		if (beneficiary.getIbanBbanNum() == null) {
			iban.setText("");
		} else {
			iban.setText(beneficiary.getIbanBbanNum());
		}
		// The path image is hidden under the same null-address condition as the address row.
		if (beneficiary.getBeneficiaryAddress1() == null) {
			path.setVisibility(View.GONE);
		}
		ITextView account = (ITextView) this
				.findViewById(R.id.beneficiryAccountNumber);
		account.setText(beneficiary.getBeneficiaryAccount());

		ITextView nick = (ITextView) this.findViewById(R.id.beneficiryNick);
		nick.setText(beneficiary.getBeneficiaryNick());

		ITextView date = (ITextView) this.findViewById(R.id.beneficiryDate);
		date.setText(beneficiary.getRequestDate());

		// The bank name is trimmed before display, and a null name shows as empty.
		ITextView bankName = (ITextView) this.findViewById(R.id.bankName);
		String bankNameRec = "";
		if (beneficiary.getBankName() != null) {
			bankNameRec = beneficiary.getBankName().trim();
		}
		bankName.setText(bankNameRec);
		if (beneficiary.getBankName() == null
				|| beneficiary.getBankName().trim().equals("")) {
			clearingLayout.setVisibility(View.GONE);
		}

		ITextView bankBIC = (ITextView) this.findViewById(R.id.bankBICText);
		bankBIC.setText(beneficiary.getBankBIC());
		// The BIC is not trimmed, so " " keeps the row visible, while null or "" hides it.
		if (beneficiary.getBankBIC() == null
				|| beneficiary.getBankBIC().equals("")) {
			BICLayout.setVisibility(View.GONE);
		}
	}
}
