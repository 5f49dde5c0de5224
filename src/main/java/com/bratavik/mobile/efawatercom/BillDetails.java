/*
 * Shows one bill received under the "DT" extra, lets the user edit the amount to pay, and checks
 * that amount before moving on to ValidateBills. The bill lives in the bills map under key 0:
 * onCreate puts it there, the text watcher rewrites its paid amount on every edit, canPay reads it
 * back, and both paths to ValidateBills send the whole map as "list". When the session has no
 * "BiometricToken", requestOtp runs first and ValidateBills opens only after the server answers
 * with error code "0"; otherwise ValidateBills opens at once.
 */
package com.bratavik.mobile.efawatercom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.efawatercom.PayBillsSuccReqDT;

import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillDetails extends TemplateActivity {

	/**
	 * Holds the last Dialog built by canPay; each alert's positive button dismisses this one.
	 */
	public Dialog dialog;
	/**
	 * Only key 0 is used, holding the single bill shown here; the same map object is serialized
	 * into the intent for ValidateBills.
	 */
	public HashMap<Integer, MyWcBill> bills = new HashMap<>();
	/**
	 * Session data read once in onCreate; the validate click checks its "BiometricToken" entry to
	 * choose between the OTP path and the direct path.
	 */
	public HashMap<String,String> user ;
	public SessionManager sessionManager ;
	public BillDetails(){
		super(R.layout.bills_details, R.string.billDetails);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sessionManager = new SessionManager(this);

		user = sessionManager.getSessionData();

		// Hide the keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent = getIntent();
		// getExtras() must be non-null and the "DT" value must be a MyWcBill, or onCreate fails
		// here.
		final MyWcBill b = (MyWcBill) intent.getExtras().getSerializable("DT");

		// Get the logo of Biller.
		ImageView logo = findViewById(R.id.logoImage);
		AppUtils selectedLogo = new AppUtils();
		// The logo resource name is "_" plus the biller code, e.g. code 307 gives "_307"; a zero
		// id falls back to the generic electricity icon.
		String  selectedLogoId = "_" + b.getBillerCode();
		int logoId = selectedLogo.getResourceId(selectedLogoId);
		if (logoId != 0) {
			logo.setImageResource(selectedLogo.getResourceId(selectedLogoId));
		} else {
			logo.setImageDrawable(getResources().getDrawable(R.drawable.electricity_white_36));
		}

		// Get the name of Biller.
		ITextView bName = findViewById(R.id.billerName);
		bName.setText(b.getBillerDesc());

		// Get the Service Type.
		ITextView sType = findViewById(R.id.serviceType);
		sType.setText(b.getServiceTypeDesc());

		// Get the Bill No.
		ITextView bNo = findViewById(R.id.billNoNew);
		bNo.setText(b.getBillNo());

		// Get the Nick Name.
		ITextView nName = findViewById(R.id.nickname);
		nName.setText(b.getNickName());

		// Get the Issue Date.
		ITextView iDate = findViewById(R.id.issueDate);
		iDate.setText(b.getIssueDate());

		// Get the Due Date.
		ITextView dDate = findViewById(R.id.dueDate);
		dDate.setText(b.getDueDate());

		// Get the Lower.
		final ITextView lower = findViewById(R.id.lower);
		lower.setText(b.getLower());

		// Paid Value for the bill.
		final IEditText paidValue = findViewById(R.id.paidValue);
		//Add Service Charges
		double twpAmount=Double.parseDouble(b.getPaidAmount()) + Double.parseDouble(b.getFeesAmt());
		// Pre-fills the due amount only when it matches paid plus fees as text: paid "10.5" and
		// fees "0.5" sum to 11.0, whose String.valueOf is "11.0", so a due of "11.0" shows
		// "11.000" but a due of "11" shows paid as "10.500". Locale.US keeps a dot separator so
		// the text parses again later.
		if (!b.getDueAmount().equals(String.valueOf(twpAmount)))
			paidValue.setText(String.format(Locale.US, "%.3f", Double.parseDouble(b.getPaidAmount())));
		else
			paidValue.setText(String.format(Locale.US, "%.3f", Double.parseDouble(b.getDueAmount())));

		// Get the Upper.
		ITextView upper = findViewById(R.id.upper);
		upper.setText(b.getUpper());


		ITextView charges = findViewById(R.id.charges);
		charges.setText(b.getFeesAmt());
		// Rewrites the bill's paid amount on every edit so that canPay always sees the current
		// text, including an empty field.
		paidValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The raw text is stored unchecked; canPay is where it is parsed and rejected.
				b.setPaidAmount(s.toString());
				bills.put(0,b);

			}
		});



		IButton back = findViewById(R.id.cancelBtn);
		IButton validate = findViewById(R.id.validateBtn);

		// This first put makes sure canPay finds a bill even if the user never edits the amount.
		bills.put(0, b);

		back.setOnClickListener( v -> goBack());

		validate.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// canPay shows its own alert on failure, so nothing else happens here when it
				// returns false.
				if (canPay()) {


					if (user.get("BiometricToken") == null) {
						Log.e("BillDetails", "onClick: user.get(SessionManager.BIO_TOKEN)" + user.get("BiometricToken"));
						requestOtp("M26EFS10");
					} else {
						Intent intent = new Intent(BillDetails.this, ValidateBills.class);
						// This local Bundle b shadows the bill b captured from onCreate.
						Bundle b = new Bundle();
						b.putSerializable("list", bills);
						intent.putExtras(b);
						startActivity(intent);
					}

				}
			}
		});

	}

	/**
	 * Runs the checks in order and stops at the first failure, showing its alert. The allowed
	 * range is the bill's lower and upper limits minus fees: with lower 1, upper 100 and fees 0.5,
	 * an amount of 99.6 fails the upper check, 0.4 fails the lower check (with the same upper_val
	 * message), and 0 is reached only when the range includes it.
	 */
	private boolean canPay() {

		boolean valid = true;
		MyWcBill bill = bills.get(0);

		// Empty or non-numeric text is rejected first, so the later parseDouble calls on the paid
		// amount get parseable input.
		if (bill.getPaidAmount().equals("") || bill.getPaidAmount() == null || !isNumber(bill.getPaidAmount())) {
			valid = false;
			dialog = new Dialog(BillDetails.this);
			dialog.setContentView(R.layout.dialog_loader);
			new AlertDialog.Builder(this)
					.setTitle(R.string.alert)
					.setMessage(R.string.check_new_amount)
					.setPositiveButton(android.R.string.yes, (dialog1, which) -> dialog.dismiss())
					.show();
		}
		else if (Double.parseDouble(bill.getPaidAmount()) > Double.parseDouble(bill.getUpper()) - Double.parseDouble(bill.getFeesAmt())) {
			valid = false;
			dialog = new Dialog(BillDetails.this);
			dialog.setContentView(R.layout.dialog_loader);
			new AlertDialog.Builder(this)
					.setTitle(R.string.alert)
					.setMessage(R.string.upper_val)
					.setPositiveButton(android.R.string.yes, (dialog1, which) -> dialog.dismiss())
					.show();
		}
		else if (Double.parseDouble(bill.getPaidAmount()) < Double.parseDouble(bill.getLower())  - Double.parseDouble(bill.getFeesAmt())) {
			valid = false;
			dialog = new Dialog(BillDetails.this);
			dialog.setContentView(R.layout.dialog_loader);
			new AlertDialog.Builder(this)
					.setTitle(R.string.alert)
					.setMessage(R.string.upper_val)
					.setPositiveButton(android.R.string.yes, (dialog1, which) -> dialog.dismiss())
					.show();
		}
		else if (Double.parseDouble(bill.getPaidAmount()) == 0) {

			valid = false;
			dialog = new Dialog(BillDetails.this);
			dialog.setContentView(R.layout.dialog_loader);
			new AlertDialog.Builder(this)
					.setTitle(R.string.alert)
					.setMessage(R.string.validPayAmount)
					.setPositiveButton(android.R.string.yes, (dialog1, which) -> dialog.dismiss())
					.show();
		}

		return valid;
	}
	/**
	 * True for anything Double.parseDouble accepts, which includes forms such as " 12.5 " and
	 * "1e2".
	 */
	private boolean isNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
	private void goBack() {
		super.onBackPressed();
	}

	/**
	 * Shows a non-cancelable progress dialog, sends an OTP request built from session data, and
	 * opens ValidateBills with the bills map only when the reply's error code is "0". A failed
	 * call shows a toast; any other reply closes the dialog without a message.
	 */
	public void requestOtp(String type) {

		// Start Progress Dialog
		final ProgressDialog progressDialog = new ProgressDialog(BillDetails.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.show();

		// Reads the session again into locals that shadow the fields of the same names.
		SessionManager sessionManager = new SessionManager(this);
		HashMap<String, String> user = sessionManager.getSessionData();

		PayBillsSuccReqDT req = new PayBillsSuccReqDT();
		req.setLang(user.get("language"));
		req.setBranchCode(user.get("branchCode"));
		req.setClientId(user.get("clientID"));
		req.setCustomerNo(user.get("customerNumber"));
		req.setFunctionName("M26EFS10");

		// The object returned by buildRequest, with path "madfuatCom/sendOtp" and the given type,
		// is what sendOtpEfawa sends, not req itself.
		PayBillsSuccReqDT encryptedReq = new ApiClient(this).buildRequest(req,"madfuatCom/sendOtp",type);

		Call<ResponseCommonDT> otpCall = ApiClient.getInstance().createRestApi(this).sendOtpEfawa(encryptedReq);
		otpCall.enqueue(new Callback<ResponseCommonDT>() {
			@Override
			public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
				t.printStackTrace();
				progressDialog.dismiss();
				Toast.makeText(BillDetails.this, R.string.unexpected_error, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
				try {
					if (response.body() != null) {
						// The error code is compared case-insensitively; a null code throws and
						// ends in the catch below.
						if(response.body().getErrorCode().equalsIgnoreCase("0")) {
							Intent intent = new Intent(BillDetails.this, ValidateBills.class);
							Bundle b = new Bundle();
							b.putSerializable("list", bills);
							intent.putExtras(b);
							startActivity(intent);
						}
						else
							progressDialog.dismiss();
					}
					else
						progressDialog.dismiss();

					// On success the dialog is still showing when ValidateBills starts, so this
					// check closes it on every path.
					if (progressDialog.isShowing())
						progressDialog.dismiss();
				}
				catch (Exception e) {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					e.printStackTrace();
				}
			}
		});
	}
}
