/*
 * Shows a batch of bills passed in through the intent, totals their paid and fee amounts, lets the
 * user pick a debit account, and sends all bills in one bulk payment request. The request is
 * authorised either by a typed transaction password or by a credential line built after biometric
 * authentication, and session data decides which mode onCreate sets up. The account picker returns
 * its result through onActivityResult with request code 101, and that result fills accountBox and
 * selectedAccount. submitBulkPayment sends the request asynchronously, and its callback either
 * re-renders the list with validation errors, shows an error message, or opens SubmitBills.
 * restoreConfirmButton shows the confirm button again only in password mode.
 */
package com.bratavik.mobile.efawatercom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.efawatercom.BulkInquiryRespDT;
import com.bratavik.ws.efawatercom.BulkPaySuccReqDT;
import com.bratavik.ws.efawatercom.PayBillsSuccReqDT;

import app.adapter.ValidateBillsAdapter;
import app.adapter.ValidateResponseProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ValidateResponseProvider so that getValidateResponse can hand the stored bulk
 * response to an adapter that was given this activity as its provider.
 */
public class ValidateBills extends BiometricTemplateActivity implements
		ValidateResponseProvider {

    public AccountBox accountBox;
	public ITextView infoTextView,errorTextView;
	/**
	 * Holds MyWcBill objects in the order they are read in onCreate; the same list is sent in the
	 * request and forwarded to SubmitBills.
	 */
	public ArrayList billList;
	public ArrayList extraBills;
	public ListView billsListView;
	/**
	 * Running sums built once in onCreate from each bill's paid and fee amounts.
	 */
	public Double paidTotal = 0.0, feesTotal = 0.0;
	/**
	 * Rebuilt as a new list on every submit.
	 */
	public List pendingBills;
	public PayBillsSuccReqDT payRequest;
	public Dialog confirmDialog;
	/**
	 * Stays null until a response that carries validation error codes arrives.
	 */
	public BulkInquiryRespDT inquiryResponse = null;
	public SessionManager prefsStore;
	/**
	 * Session map read once in onCreate; onAuthenticationSuccessful takes BiometricToken from it.
	 */
	public HashMap sessionData;
	/**
	 * Stays null until an account is picked; it is passed to SubmitBills as the "Account" extra.
	 */
	public AccountPickerDT selectedAccount;


    public ValidateBills() {
		super(R.layout.activity_validate, R.string.title_p_validate);
	}

	/**
	 * Checks the account first and then the password, and returns false at the first failure, so
	 * at most one error shows per tap.
	 */
	public final boolean validateInputs() {
		if (accountBox.getAccountNumberTView().length() == 0) {
			confirmDialog = new Dialog(this);
			confirmDialog.setContentView(R.layout.connection_fail_alert);

			// A missing account gets a modal alert, while a missing password is flagged inline on
			// inputLayout.
			new AlertDialog.Builder(this)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.error_account)
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
                                    confirmDialog.dismiss();
								}
							}).show();
			return false;
		} else {
			if (inputField.getText().toString().isEmpty()) {
				inputLayout.setError(getResources().getString(
						R.string.error_password));
				inputField.requestFocus();
				return false;
			} else {
				return true;
			}
		}

	}

	public void setInquiryResponse(BulkInquiryRespDT inquiryResponse) {
		this.inquiryResponse = inquiryResponse;
	}

	/**
	 * transactionPassword is either the typed password or the biometric line, and it is copied
	 * into every bill's request; functionCode goes only on the wrapper and the envelope.
	 */
	public void submitBulkPayment(String functionCode,
			String transactionPassword) {
		// The non-cancelable dialog keeps the user waiting until one of the callbacks closes it.
		final ProgressDialog progressDialog = new ProgressDialog(
				ValidateBills.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources()
				.getString(R.string.confirm_details));
		progressDialog.show();
		// Session values are read fresh here rather than taken from sessionData.
		SessionManager manager = new SessionManager(this);
		HashMap<String, String> sh = manager.getSessionData();
		BulkPaySuccReqDT bulkPaySuccReqDT = new BulkPaySuccReqDT();
        // A new list on each call stops a retry from appending to the previous batch.
        pendingBills = new ArrayList<PayBillsSuccReqDT>();
		for (int i = 0; i < billList.size(); i++) {
			MyWcBill currentBill = (MyWcBill) billList.get(i);
			payRequest = new PayBillsSuccReqDT();
			payRequest.setBillerCode(currentBill.getBillerCode());
			payRequest.setServiceType(currentBill.getServiceType());
			payRequest.setServiceTypeDesc(currentBill.getServiceTypeDesc());
			// Billing number, bill number, account number and password each pass through
			// StringDecoder.decodeValueRaw before they are set.
			payRequest.setBillingNo(StringDecoder.decodeValueRaw(currentBill
					.getBillingNo()));
			payRequest.setBillNo(StringDecoder.decodeValueRaw(currentBill
					.getBillNo()));
			// Branch, client, customer and language come from the session, so they are the same
			// for every bill.
			payRequest.setBranchCode(sh.get("branchCode"));
			payRequest.setAccountNum(StringDecoder
					.decodeValueRaw(String.valueOf(accountBox
							.getAccountNumberTView())));
			payRequest.setDueAmount(currentBill.getDueAmount());
			payRequest.setPaidAmount(currentBill.getPaidAmount());
			payRequest.setFeesAmount(currentBill.getFeesAmt());
			payRequest.setTransPassword(StringDecoder
					.decodeValueRaw(transactionPassword));
			payRequest.setMaxAmount(currentBill.getUpper());
			payRequest.setMinAmount(currentBill.getLower());
			payRequest.setInqRefNo(currentBill.getInqRefNo());
			payRequest.setClientId(sh.get("clientID"));
			payRequest.setCustomerNo(sh.get("customerNumber"));
			// These fixed per-bill fields are independent of the functionCode argument.
			payRequest.setFunctionName("M26EFS10");
			payRequest.setLang(sh.get("language"));
			payRequest.setConnModel("I");
			payRequest.setProjectModel("Postpaid");
			payRequest.setValidationCode("");
			payRequest.setDenoFlag("");
			payRequest.setBillFlag("");
			payRequest.setDenomValue("");
			payRequest.setTransSeq("");
            pendingBills.add(payRequest);
		}
		bulkPaySuccReqDT.setListOfBills(pendingBills);
		bulkPaySuccReqDT.setFunctionName(functionCode);
		ApiClient apiClient = new ApiClient(this);
		// validateBills sends the envelope returned by buildRequest, not bulkPaySuccReqDT itself.
		BulkPaySuccReqDT envelope = apiClient.buildRequest(bulkPaySuccReqDT,
				"madfuatCom/submitBulkPayment",
				functionCode);

		Call<BulkInquiryRespDT> callrestResp = ApiClient.getInstance()
				.createRestApi(this).validateBills(envelope);
		callrestResp.enqueue(new Callback<BulkInquiryRespDT>() {
			@Override
			public void onFailure(Call<BulkInquiryRespDT> call, Throwable t) {
				// On a network or conversion failure the dialog closes, the confirm button comes
				// back, and a generic alert is shown.
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
				restoreConfirmButton();
				new AlertDialog.Builder(ValidateBills.this)
						.setTitle(R.string.error_dialog_title)
						.setMessage(R.string.unexpected_error)
						.setPositiveButton(android.R.string.yes, null).show();
			}

			@Override
			public void onResponse(Call<BulkInquiryRespDT> call,
					Response<BulkInquiryRespDT> response) {
				try {
					// The branches are checked in this order: validation codes, then submit codes,
					// then a single errorCode; a null body only closes the dialog.
					if (response.body() != null) {
						if (!(response.body())
								.getValidateErrorCodes().isEmpty()) {
							// The response is stored before the new adapter is built, so
							// getValidateResponse returns it while that adapter is in use.
							setInquiryResponse(response.body());
							BaseAdapter adapter = new ValidateBillsAdapter(ValidateBills.this, billList ,
									ValidateBills.this, true);
							
							billsListView.setAdapter(adapter);
							// Height is recomputed because fixListHeight sizes the list from the
							// current adapter's rows.
							fixListHeight(billsListView);
							
							adapter.notifyDataSetChanged();
							restoreConfirmButton();
						}

						else {
							if (!(response.body())
									.getSubmitErrorCodes().isEmpty()) {
								// Both branches break on the first element, so only index 0
								// decides; for codes ["0","-5"], SubmitBills starts and "-5" is
								// never read.
								for (int i = 0; i < (response
										.body()).getSubmitErrorCodes().size(); i++) {
									if ((response.body())
											.getSubmitErrorCodes().get(i)
											.equals("-5")) {
										errorTextView.setText(
												(response
														.body())
														.getSubmitErrorMsgs()
														.get(i));
										restoreConfirmButton();
										break;
									}
									// SubmitBills receives the bill list, the selected account and
									// the whole response.
									Intent intent = new Intent(
											ValidateBills.this,
											SubmitBills.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("list",
                                            billList);
									intent.putExtras(bundle);
									intent.putExtra("Account", selectedAccount);
									intent.putExtra("data",
											(Serializable) response.body());
									startActivity(intent);
									break;
								}
							} else {
								// If neither code list has entries, a message is shown only when
								// errorCode is non-null; otherwise only the dialog closes.
								if ((response.body())
										.getErrorCode() != null) {
									errorTextView.setText(
											(response.body())
													.getErrorMessage());
									restoreConfirmButton();
								}

							}
						}
					} else {
						progressDialog.dismiss();
					}
					// This guard makes every path that does not throw end with the dialog closed.
					if (progressDialog.isShowing())
						progressDialog.dismiss();

				} catch (Exception ex) {
					// Any exception while reading the body, such as a null code list, only closes
					// the dialog and prints the trace.
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					ex.printStackTrace();
				}
			}
		});
	}

	@Override
	public BulkInquiryRespDT getValidateResponse() {
		return this.inquiryResponse;
	}

	private void restoreConfirmButton() {
		// In biometric mode onCreate hides inputLayout, so the confirm button stays hidden.
		if (inputLayout.getVisibility() == View.VISIBLE) {
			findViewById(R.id.confirmP).setVisibility(View.VISIBLE);
		}
	}


    // Sizes the list to its measured items and dividers so it can sit inside a scrolling layout.
    public boolean fixListHeight(ListView listView) {
        Adapter adapter = listView.getAdapter();
        // With no adapter the height is left untouched and false is returned.
        if (adapter == null) {
            return false;
        }
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each row is built fresh without a recycled view and measured with zero specs, which
            // are UNSPECIFIED in both directions; three 100 px rows with 2 px dividers give 300 +
            // 2*2 = 304 px.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Rows measuring 300 px in total, with no dividers, give a list height of 300 px.
        layoutParams.height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
        return true;
    }



    @Override
    public void onAuthenticationSuccessful() {
        // The account check runs before the credential is built, and here the message is shown
        // inline rather than in an alert.
        if (accountBox.getAccountNumberTView().length() == 0) {
            errorTextView.setText(R.string.error_account);
            return;
        }
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();

        // Biometric credential: marker, padded device name, padded brand, then the stored token.
        String deviceName = myDevice == null || myDevice.getName()==null ? "XYZ" : Html.escapeHtml(myDevice.getName());
        // A real adapter name is HTML-escaped twice here and the fallback once; the result is then
        // cut to at most 100 characters before padLeft.
        deviceName = Html.escapeHtml(deviceName);
        if(deviceName.length()>=100){deviceName = deviceName.substring(0,100);}
        String mf = android.os.Build.BRAND;
        // The brand is capped at 40 characters before padding, in the same way as the device name.
        if(mf.length()>=40){mf = mf.substring(0,40);}

        String bioLine = "#*ICS!--BIO--!FS*#" + AppUtils.padLeft(deviceName,100," ") + AppUtils.padLeft(mf,40," ");

        Log.e("ValidateBills","onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");
        // Every "=" is removed from the token before it is appended; the finished line takes the
        // place of the password argument.
        bioLine += ((String)sessionData.get("BiometricToken")).replaceAll("=","");
        submitBulkPayment("", bioLine);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 matches the request code used when AccountsList is opened in onCreate; a cancelled
        // or other result leaves the current account unchanged.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                processAccountPickerResult((AccountPickerDT) data.getExtras().getSerializable("DT"));
            }
        }

    }

    /**
     * The account is stored for SubmitBills and shown in the box, and the placeholder hint is
     * cleared.
     */
    private void processAccountPickerResult(AccountPickerDT accountPickerDT) {
        selectedAccount = accountPickerDT;
        accountBox.setAccountNumberTView(accountPickerDT.getAccountNumber());
        accountBox.setAccountNameTView(selectedAccount.getDesEng());
        accountBox.setHint("");
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The session is loaded before the views because the biometric-or-password layout depends
        // on BiometricToken.
        prefsStore = new SessionManager(this);
        sessionData = prefsStore.getSessionData();

		IButton confirmButton = (IButton) findViewById(R.id.confirmP);
        accountBox = (AccountBox) findViewById(R.id.accountsNameTxt);
        accountBox.setHint(getString(R.string.select_account_hint));
        accountBox.getAccountNameTView();
        accountBox.setArrowImageView(getDrawable(R.drawable.selector_accounts_go));
        // Opens the account list with the parameters it needs; the chosen account comes back
        // through onActivityResult.
        accountBox.setOnClickListener(v ->{

            Intent intent = new Intent(ValidateBills.this,
                    AccountsList.class);
            intent.putExtra("Link" , "madfuatCom/getEfawaterAccounts");
            intent.putExtra("CalledFrom", "eFawaterCom");
            intent.putExtra("functionName", "M26RMS10");
            intent.putExtra("FromAccountSelected",true);
            startActivityForResult(intent, 101);
        } );

		infoTextView = (ITextView) findViewById(R.id.infoTxt);
		errorTextView = (ITextView) findViewById(R.id.errorTxt);
		TextView totalPaidTxt = (ITextView) findViewById(R.id.totalPaid);
		TextView totalFeesTxt = (ITextView) findViewById(R.id.totalFees);
		TextView totalTxt = (ITextView) findViewById(R.id.totalAmount);
		billsListView = (ListView) findViewById(R.id.billsList);
		IButton cancelButton = (IButton) findViewById(R.id.cancelP);
		billList = new ArrayList<MyWcBill>();
		extraBills = new ArrayList<MyWcBill>();
		payRequest = new PayBillsSuccReqDT();
		// Entries are looked up by Integer keys 0 to size-1, so a map keyed 0, 1, 2 yields three
		// bills; a null value at a key is skipped.
		HashMap list = (HashMap) getIntent().getExtras().getSerializable("list");
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null) {
				billList.add((MyWcBill) list.get(i));
				MyWcBill bill = (MyWcBill) list.get(i);
				// A missing paid amount is derived as due minus fees after double quotes are
				// stripped: due "\"10.500\"" and fees "0.500" give paid "10.0".
				if (bill.getPaidAmount() == null
						|| bill.getPaidAmount().equals("")) {
					bill.setPaidAmount((Double.toString(Double.parseDouble(bill
							.getDueAmount().replace("\"", ""))
							- Double.parseDouble(bill.getFeesAmt().replace("\"", "")))));
				}
				// paid 10.0 with fees 0.5 adds 10.0 and 0.5 to the totals, and the grand total is
				// then shown as 10.500.
				paidTotal += Double.parseDouble(bill.getPaidAmount().replace(
						"\"", ""));
				feesTotal += Double.parseDouble(bill.getFeesAmt().replace("\"",
						""));
			}
		}

        // A non-empty token selects biometric mode, which hides the password input and the confirm
        // button and shows container; otherwise password mode shows the input and the button.
        if (sessionData.get("BiometricToken") != null && !Objects.requireNonNull(sessionData.get("BiometricToken")).equals("")) {
            inputLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        }
		confirmButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (validateInputs()) {
					// Hidden before sending so a second tap cannot resend the batch; it is shown
					// again when the user stays on this screen.
					confirmButton.setVisibility(View.GONE);
					submitBulkPayment("", inputField.getText().toString());
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}
		});
		Double total = paidTotal + feesTotal;
		totalPaidTxt.setText(String.format(Locale.US,"%.3f", paidTotal));
		totalFeesTxt.setText(String.format(Locale.US,"%.3f", feesTotal));
		totalTxt.setText(String.format(Locale.US,"%.3f", total));
		// The first adapter is built without a provider, unlike the one created after validation
		// errors.
		ValidateBillsAdapter adapter = new ValidateBillsAdapter(this, billList);
		billsListView.setAdapter(adapter);
		billsListView.setNestedScrollingEnabled(true);

		// Called after setAdapter because fixListHeight returns false when no adapter is set.
		fixListHeight(billsListView);



		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A tap on container shows a confirmation dialog, which is kept in the base
				// class's presenter field.
				presenter = new ConfirmDialog.Builder(ValidateBills.this).setTitle(getString(R.string.warning_title)).setMessage(getString(R.string.eav_confirm)).setNegativeText(getString(R.string.warning_no)).setPositiveText(getString(R.string.warning_yes)).build();
				presenter.show(ValidateBills.this);

			}
		});
	}

}
