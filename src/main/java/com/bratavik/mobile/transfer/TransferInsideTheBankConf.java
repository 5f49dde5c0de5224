/*
 * Shows the confirmation step of a transfer inside the bank and then sends the final transfer. The
 * screen is filled from the request and the confirmation response that the launching intent
 * carries. The user authorizes in one of two ways: by typing a password or one-time password, or,
 * when the session holds a biometric token, through the biometric prompt, whose success handler
 * builds the credential. Both ways end in submitTransfer. It copies the confirmed request into a
 * success request and posts it with Retrofit. On error code "0" it opens the success screen and
 * finishes; on anything else it brings the input back through showConfirmButton. submitTransfer
 * reads transferRequest and sessionData, so onCreate must have run first.
 */
package com.bratavik.mobile.transfer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.transfers.TransInsideConfReqDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideConfRespDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideSuccReqDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideSuccRespDT;

import java.util.HashMap;
import java.util.Objects;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Class TransferInsideTheBankConf.
 */
public class TransferInsideTheBankConf extends BiometricTemplateActivity {

	/** The transfer request. */
	public TransInsideConfReqDT transferRequest;
	/** The confirm button. */
	public IButton confirmButton;
	/** The message view. */
	public TextView messageView;
	/** The from account name. */
	public String fromAccountName;
	/** The scroll view. */
	public ScrollView scrollView;

	public LinearLayout detailsLayout;
	public LinearLayout summaryLayout;
	public IButton toggleButton;
	public IButton backButton;
	public ImageButton infoButton;
	public SessionManager session;
	/**
	 * Session map from SessionManager, used without generics. This class reads "BiometricToken"
	 * and "branchCode" from it and casts both values to String.
	 */
	public HashMap sessionData;
	/**
	 * Text shown under the input when Confirm is pressed with an empty field. It is set only when
	 * no biometric token is held, and the OTP flag decides which message it gets.
	 */
	public String emptyFieldError;


	/**
	 * Instantiates a new transfer inside the bank conf.
	 */
	public TransferInsideTheBankConf() {

		// Passes the layout and title resources to BiometricTemplateActivity. inputLayout,
		// inputField, container and presenter are not declared in this class, so they are
		// inherited from that base.
		super(R.layout.transfer_inside_bank_conf, R.string.transfer_inside_bank_title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new SessionManager(this);
		sessionData = session.getSessionData();
		confirmButton = findViewById(R.id.s_confirmButton);

		messageView = findViewById(R.id.error_message);
		scrollView = findViewById(R.id.scr_transConf);

		// The previous screen passes both objects under "traDT" and "traDTResp". Later lines call
		// methods on them without checks, so the launcher must supply both.
		transferRequest = (TransInsideConfReqDT) getIntent().getSerializableExtra("traDT");
		TransInsideConfRespDT transferResponse = (TransInsideConfRespDT) getIntent()
				.getSerializableExtra("traDTResp");

		TextView fromAccount = findViewById(R.id.txt_fromAccount);
		TextView debitAccount = findViewById(R.id.txt_debitAccount);
		infoButton = findViewById(R.id.info_icon);
		// Biometric mode is chosen only when the token exists and is not empty. The password
		// field, Confirm and the info icon are hidden, and container, which starts the biometric
		// prompt, is shown.
		if (sessionData.get("BiometricToken") != null && !Objects.requireNonNull((String) sessionData.get("BiometricToken")).equals("")) {
			inputLayout.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.GONE);
			infoButton.setVisibility(View.GONE);
		} else {
			inputLayout.setVisibility(View.VISIBLE);
			container.setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);

			// The OTP flag picks the hint and the empty-field message. Only OTP mode shows the
			// info icon, and its dialog reuses the invalid-OTP text as its message.
			if (transferResponse.getOtpFlag()) {
				infoButton.setVisibility(View.VISIBLE);
				emptyFieldError = getString(R.string.invalid_one_time_password);
				inputLayout.setHint(getResources().getString(R.string.prompt_one_time_password));
				infoButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(TransferInsideTheBankConf.this);
						alertDialog.setTitle(R.string.prompt_one_time_password);
						alertDialog.setMessage(R.string.invalid_one_time_password);
						alertDialog.setNegativeButton(R.string.cancel_btn_title, (dialog, which) -> dialog.cancel());

						alertDialog.show();
					}
				});
			} else {
				inputLayout.setHint(getResources().getString(R.string.prompt_password));
				emptyFieldError = getString(R.string.invalid_trans_password);
			}
		}

		fromAccountName = getIntent().getStringExtra("fromAccountName");
		fromAccount.setText(fromAccountName);
		// The screen shows the debit account after it passes through StringDecoder.decodeValue.
		// submitTransfer sends the raw value from transferRequest.
		String decodeVal = StringDecoder.decodeValue(transferRequest.getDebitAccount());
		debitAccount.setText(decodeVal);

		((TextView) findViewById(R.id.txt_otransferAmount))
				.setText(transferResponse.getTransferAmountFormatted().trim());
		((TextView) findViewById(R.id.txt_ofromCurrencyCode))
				.setText(transferResponse.getDebitCurrencyDescription());
		((TextView) findViewById(R.id.txt_oinstructedAmount))
				.setText(transferResponse.getExchangeRate().trim());
		((TextView) findViewById(R.id.txt_otransferAmountCreditedCurrency))
				.setText(transferResponse.getTargetAmount().trim());
		((TextView) findViewById(R.id.txt_otoCurrencyCode))
				.setText(transferResponse.getCreditCurrencyDescription());
		((TextView) findViewById(R.id.txt_oremarks)).setText(transferRequest.getRemarks());

		((TextView) findViewById(R.id.txt_o_beneficiaryName))
				.setText(transferRequest.getBeneficiaryName());
		((TextView) findViewById(R.id.txt_o_beneficiaryName_cr))
				.setText(transferRequest.getBeneficiaryName());
		((TextView) findViewById(R.id.txt_o_beneficiaryNick))
				.setText(transferRequest.getBeneficiaryNick());

		TextView creditAccount = findViewById(R.id.txt_o_creditAccount);
		TextView creditAccountSummary = findViewById(R.id.txt_o_creditAccount_s);

		// When AddByAcctIbanFlag equals "1", ignoring case, the IBAN/BBAN value is shown; a null
		// or other flag shows the credit account instead. The detail view and the summary view
		// always get the same text.
		if ((transferRequest.getAddByAcctIbanFlag() != null) && transferRequest.getAddByAcctIbanFlag().equalsIgnoreCase("1")) {

			String creditIbanBban = StringDecoder.decodeValue(transferRequest.getCreditIbanBban());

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
				// Switches between the detail and summary layouts and shows the up arrow while the
				// summary is visible. If neither layout is visible, a click changes nothing.
				if (detailsLayout.getVisibility() == View.VISIBLE) {
					detailsLayout.setVisibility(View.GONE);
					summaryLayout.setVisibility(View.VISIBLE);
					Drawable faArrowUp = ContextCompat.getDrawable(TransferInsideTheBankConf.this, R.drawable.ic_arrow_up);
					toggleButton.setBackground(faArrowUp);

				} else if (summaryLayout.getVisibility() == View.VISIBLE) {
					detailsLayout.setVisibility(View.VISIBLE);
					summaryLayout.setVisibility(View.GONE);
					Drawable faArrowDown = ContextCompat.getDrawable(TransferInsideTheBankConf.this, R.drawable.ic_arrow_down);
					toggleButton.setBackground(faArrowDown);
				}
			}
		});

		backButton = findViewById(R.id.button_back);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();

				return;

			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Submit only when a password has been entered
				if (inputField.getText().length() > 0) {
					String password = inputField.getText().toString();
					confirmButton.setVisibility(View.GONE);
					inputLayout.setVisibility(View.GONE);
					submitTransfer(password);
				} else {
					inputLayout.setError(emptyFieldError);
					inputField.requestFocus();
				}
			}
		});

		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Asks the user to confirm biometric use. A successful authentication comes back
				// through onAuthenticationSuccessful.
				presenter = new ConfirmDialog.Builder(TransferInsideTheBankConf.this)
						.setTitle(getString(R.string.biometrics_title))
						.setMessage(getString(R.string.biometrics_msg_two))
						.setPositiveButton(getString(R.string.yes_btn_title))
						.setNegativeButton(getString(R.string.no_btn_title))
						.build();
				// A new dialog is built and stored in presenter on every click. A positive
				// biometric result arrives later in onAuthenticationSuccessful.
				presenter.show(TransferInsideTheBankConf.this);
			}
		});

	}


	/**
	 * Sends the final transfer using the data captured at the confirmation step. The password is
	 * the typed value or the biometric credential built in onAuthenticationSuccessful.
	 */
	public final void submitTransfer(String password) {
		// The dialog cannot be cancelled, so the screen stays blocked until a response handler
		// dismisses it.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(R.string.connecting));
		progressDialog.show();

		// Every field is copied from the confirmed request except four: the branch code comes from
		// the session, the password from the argument, and BeneficiaryCat and currencyCode from
		// the intent extras.
		TransInsideSuccReqDT traDT = new TransInsideSuccReqDT();
		traDT.setBranchCode((String) sessionData.get("branchCode"));
		traDT.setDebitAccount(transferRequest.getDebitAccount());
		traDT.setCreditAccount(transferRequest.getCreditAccount());
		traDT.setTransferAmount(transferRequest.getTransferAmount());
		traDT.setCreditIbanBban(transferRequest.getCreditIbanBban());
		// The typed or biometric credential passes through StringDecoder.decodeValueRaw before it
		// is set.
		traDT.setTransPassword(StringDecoder.decodeValueRaw(password));
		traDT.setBeneficiaryName(transferRequest.getBeneficiaryName());
		traDT.setBeneficiaryNick(transferRequest.getBeneficiaryNick());
		traDT.setNewBenfFlag(transferRequest.getNewBenfFlag());
		traDT.setSaveBeneficiary(transferRequest.getSaveBeneficiary());
		traDT.setAddByAcctIbanFlag(transferRequest.getAddByAcctIbanFlag());
		traDT.setRemarks(transferRequest.getRemarks());
		traDT.setBeneficiaryCat(getIntent().getStringExtra("BeneficiaryCat"));
		traDT.setTransferCurrency(getIntent().getStringExtra("currencyCode"));

		// Wraps traDT for the "newTransfers/traInsideBankSucc" service. The returned object is
		// kept because it is also forwarded to the success screen as "traDT".
		final TransInsideSuccReqDT request = new ApiClient(this)
				.buildWsRequest(traDT, "newTransfers/traInsideBankSucc", "");

		ApiClient.getInstance().createRestApi(this).successTransferInsideTheBank(request).enqueue(new
		retrofit2.
		Callback<TransInsideSuccRespDT>() {
					@Override
					public void onResponse(Call<TransInsideSuccRespDT> call, Response<TransInsideSuccRespDT> response) {
						try {
							// Retrofit returns a null body for non-2xx responses. That case shows
							// the system error, brings the input back and scrolls to the top.
							if (response.body() == null) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								DialogUtils.showErrorDialog(TransferInsideTheBankConf.this,getResources().getString(R.string.sys_error_msg));
								showConfirmButton();
								scrollView.scrollTo(0, 0);
						return;
					}

							// Only error code "0" counts as success. A null error code throws here
							// and is handled by the catch block below.
							if (response.body().getErrorCode().equalsIgnoreCase("0")) {

								TransInsideSuccRespDT transferRes = response.body();
								Intent intent = new Intent(TransferInsideTheBankConf.this, TransferInsideTheBankSuccess
										.class);
								Bundle bundle = new Bundle();

								bundle.putSerializable("traDTsResp", transferRes);

								// The credit account is set on the forwarded request because the
								// success screen reads the credit account from it.
								request.setCreditAccount(transferRequest.getCreditAccount());
								bundle.putSerializable("traDT", request);
								intent.putExtras(bundle);
								intent.putExtra("fromAccountName", getIntent().getStringExtra("fromAccountName"));
								// The server message goes to the success screen even on success,
								// and that screen shows it as a confirmation.
								intent.putExtra("errorMessage", transferRes.getErrorMessage());
								startActivity(intent);
								finish();

							}
							else {
								// A business error shows the server's message inline above the
								// form rather than in a dialog.
								progressDialog.dismiss();
								messageView.setText(response.body().getErrorMessage());
								showConfirmButton();
								scrollView.scrollTo(0,0);
							}

							// The success path leaves the dialog open through startActivity and
							// finish, so it is closed here.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						} catch (Exception e) {
							// Any exception while handling the response closes the dialog, shows
							// the system error and brings Confirm back.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							DialogUtils.showErrorDialog(TransferInsideTheBankConf.this,getResources().getString(R.string.sys_error_msg));
							showConfirmButton();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Call<TransInsideSuccRespDT> call, Throwable t) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// A network or parsing failure shows the connection error text, which
						// differs from the system error shown for a bad response.
						DialogUtils.showErrorDialog(TransferInsideTheBankConf.this,getResources().getString(R.string.error_connection));
						showConfirmButton();
						scrollView.scrollTo(0, 0);
						Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
					}
				});
	}

	@Override
	public void onAuthenticationSuccessful() {

		// The credential is the device id followed by the biometric token with every "=" removed.
		// For example, id "abc" and token "x1==" give "abcx1". submitTransfer then handles it like
		// a typed password.
		String uniqueId = buildDeviceId();
		Log.e("TransferInsideTheBankCo", "onAuthenticationSuccessful");
		String token = (String) this.sessionData.get("BiometricToken");
		token = token.replaceAll("=", "");
		uniqueId = uniqueId + token;
		submitTransfer(uniqueId);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();

	}

	/** Brings back the password field and Confirm after a failed try, unless the result shows. */
	private void showConfirmButton() {
		// In biometric mode container is visible, so Confirm and the password field stay hidden;
		// the user tries again through container.
		if (container.getVisibility() != View.VISIBLE) {
			confirmButton.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.VISIBLE);
		}
	}
}
