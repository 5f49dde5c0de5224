/*
 * Lets the customer pay a merchant from one of their accounts, with an optional tip, and hands a
 * server-checked payment on to QRPaymentConf. The source account comes back from AccountsList
 * under request code 100. The merchant comes from one of two paths. A scanned code, which
 * QRScanner returns under 333, is resolved on the server by readQrCode. Otherwise two spinners are
 * filled by validateQrData, first with groups and then with the chosen group's merchants. Both
 * paths write the same merchantGroup and merchantSubGroup fields, which isInputValid checks and
 * submitPayment sends with the invoice amount, reference and selectedAmount. Each server call
 * shows a non-cancelable progress dialog and reports failure in an error dialog.
 */
package com.bratavik.mobile.sybill.qr;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

import data.DataUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.request.AbstractAccountInfo;
import app.request.AbstractRequestSummary;
import app.request.BranchRequest;
import app.request.MchRequest;
import app.request.MerchantGroup;
import app.request.MerchantSubGroup;
import app.request.QrDecoderRequest;
import app.util.BankingKeys;

public class QRPayment extends TemplateActivity {

	/****************
	 * Fields
	 ****************************************************************/
	private LinearLayout linearLayout, layoutAccounts, layoutPaymentType, layoutProceeding;
	private AccountBox accountBox;
	private Spinner spAccountsList, spAccountsList2;
	private TextInputLayout tilReference, tilInvoiceAmount;
	private TextInputEditText etReference, etInvoiceAmount;
	private MaterialButton btnNoTip, btnTwentyPercentage, btnFifteenPercentage, btnTenPercentage, btnOtherTip;
	private EditText etOtherTip;
	private IButton btnScanQRCode, btnImportCodeImage, btnEnterCodeManually;
	private RadioGroup rgPartialAmount;
	private RadioButton rbFullAmount, rbHalfAmount, rbPartialAmount;
	private ITextView itPartialAmount;
	/**
	 * Set by the amount radio group: "0" for full, "1" for half and "2" for partial. It starts as
	 * full.
	 */
	private String billingType = "0";
	/**
	 * Tip sent with the payment, as a string. The fixed buttons give "0", "500", "1000" or "2000",
	 * and Other gives the typed text. It starts at "0", matching the no-tip button that onCreate
	 * paints as selected.
	 */
	private String selectedAmount = "0";
	/**
	 * Account returned by AccountsList. It stays null until one is picked and is passed on to the
	 * confirmation screen under "acc".
	 */
	private AccountPickerDT accountSelected;

	// QR
	private String cameraResult;
	/**
	 * Merchant to pay, filled either from the spinners or from readQrCode's answer. submitPayment
	 * sends the group and sub-group codes and pays into merchantSubGroupRef. The two descriptions
	 * are shown on the confirmation screen.
	 */
	private String merchantGroupCode;
	private String merchantGroupDesc;
	private String merchantSubGroupCode;
	private String merchantSubGroupDesc;
	private String merchantSubGroupRef;
	private TextView tvMerchantDesc, tvSubMerchantDesc;
	/*********** OTHER **********/
	private AbstractRequestSummary selectedSubGroup;
	/**
	 * Only the spinners set these two, so after a scan they keep the earlier spinner choice or
	 * stay null.
	 */
	private AbstractAccountInfo selectedGroup;
	/**
	 * These back the two spinners. Index 0 of each is a placeholder, so spinner position n maps to
	 * element n.
	 */
	ArrayList<AbstractAccountInfo> groups = new ArrayList<>();
	ArrayList<AbstractRequestSummary> subGroups = new ArrayList<>();
	/****************
	 * Constructor
	 **************************************************************/

	public QRPayment() {
		super(R.layout.activity_qrpayment, R.string.efawatercom);
	}

	/***************
	 * Inherited Methods
	 ************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before any listener below touches them.
		bindViews();

        accountBox.setArrowImageView(getResources().getDrawable(R.drawable.arrow));
        accountBox.setHint(getString(R.string.select_account));
        accountBox.setBorder(R.drawable.background_shape);
        // Opens the account list. The chosen account comes back in onActivityResult under request
        // code 100, which must match the code checked there.
        accountBox.setOnClickListener(v -> {
            final Intent intent = new Intent(QRPayment.this, AccountsList.class);
            intent.putExtra("Link", "madfuatCom/getEfawaterAccounts");
            intent.putExtra("Method", "getEfawaterAccounts");
            intent.putExtra("CalledFrom", "eFawaterCom");
            intent.putExtra("functionName", "M26FBP10");

            startActivityForResult(intent, 100);
        });

		spAccountsList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parent, View view, int position, long id) {
				// Position 0 is the placeholder and is ignored, so choosing it again keeps the
				// earlier group.
				if (position > 0) {
					selectedGroup = groups.get(position);
					merchantGroupCode = selectedGroup.getCode();
					merchantGroupDesc = selectedGroup.getName();
					// A new group drops the merchant chosen under the previous one, so
					// isInputValid asks for a sub-group again. The call below then loads this
					// group's merchants, passing "2" so the answer fills the second spinner.
					selectedSubGroup = null;
					merchantSubGroupCode = null;
					merchantSubGroupDesc = null;
					merchantSubGroupRef = null;
					validateQrData("2", merchantGroupCode);
				}
			}
			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});


		spAccountsList2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parent, View view, int position, long id) {
				if (position > 0) {
					// The index matches because the adapter was built from subGroups itself. The
					// item's description is sent as the sub-group number, and its code is the
					// account paid into.
					selectedSubGroup = subGroups.get(position);
					Log.e("QRPayment", "onItemSelected: dt " + selectedSubGroup.toString());
					merchantSubGroupCode = selectedSubGroup.getDescription();
					merchantSubGroupDesc = selectedSubGroup.getName();
					merchantSubGroupRef = selectedSubGroup.getCode();
				}
			}
			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});

		/**** check the amount option ******/
		RadioGroup partialAmountGrp = findViewById(R.id.rgCheckAmount);
		// Maps the three amount choices to billingType "0", "1" and "2". Any other id leaves it
		// unchanged.
		partialAmountGrp.setOnCheckedChangeListener((group, checkedId) ->{
				switch (checkedId){
					case R.id.rbFullAmount:
						billingType="0";
						break;
					case R.id.rbHalfAmount:
						billingType="1";
						break;
					case R.id.rbPartialAmount:
						billingType="2";
						break;
				}
        });

		/**** set the selected amount from the tip section ******/
		btnNoTip.setBackgroundTintList(ContextCompat.getColorStateList(this,R.color.colorAccentOrange));
		btnNoTip.setTextColor(getResources().getColor(R.color.colorAccentWhite));
		// Each tip button paints itself orange with white text and the other four white with
		// orange text, so exactly one looks chosen. It also hides the other-tip field.
		btnNoTip.setOnClickListener(v -> {
            selectedAmount = "0";
            btnNoTip.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorAccentOrange));
			btnNoTip.setTextColor(getResources().getColor(R.color.colorAccentWhite));

            btnTenPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnTenPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnFifteenPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnFifteenPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnTwentyPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnTwentyPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnOtherTip.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnOtherTip.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            etOtherTip.setVisibility(View.GONE);
        });

		btnTenPercentage.setOnClickListener(v -> {
            // A fixed tip string, not derived from the invoice amount.
            selectedAmount = "500";
            btnNoTip.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnNoTip.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnTenPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorAccentOrange));
			btnTenPercentage.setTextColor(getResources().getColor(R.color.colorAccentWhite));

            btnFifteenPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnFifteenPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnTwentyPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnTwentyPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnOtherTip.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnOtherTip.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            etOtherTip.setVisibility(View.GONE);
        });

		btnFifteenPercentage.setOnClickListener(v -> {
            // Fixed tip of "1000"; the painting follows the same pattern as the other buttons.
            selectedAmount = "1000";
            btnFifteenPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorAccentOrange));
			btnFifteenPercentage.setTextColor(getResources().getColor(R.color.colorAccentWhite));

            btnTenPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnTenPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnTwentyPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnTwentyPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnOtherTip.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnOtherTip.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnNoTip.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnNoTip.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            etOtherTip.setVisibility(View.GONE);
        });

		btnTwentyPercentage.setOnClickListener(v -> {
            // Fixed tip of "2000"; the painting follows the same pattern as the other buttons.
            selectedAmount = "2000";
            btnTwentyPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorAccentOrange));
			btnTwentyPercentage.setTextColor(getResources().getColor(R.color.colorAccentWhite));

            btnTenPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnTenPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnFifteenPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnFifteenPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnOtherTip.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnOtherTip.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnNoTip.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnNoTip.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            etOtherTip.setVisibility(View.GONE);
        });

		btnOtherTip.setOnClickListener(v -> {
            // Choosing Other takes the tip from any text already in etOtherTip, or "0" when it is
            // empty; afterTextChanged then tracks later edits.
            selectedAmount = etOtherTip.getText().length() != 0 ? etOtherTip.getText().toString() : "0";
            btnOtherTip.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorAccentOrange));
			btnOtherTip.setTextColor(getResources().getColor(R.color.colorAccentWhite));

            btnNoTip.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnNoTip.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnTenPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnTenPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnTwentyPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnTwentyPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            btnFifteenPercentage.setBackgroundTintList(ContextCompat.getColorStateList(QRPayment.this,R.color.colorWhite));
			btnFifteenPercentage.setTextColor(getResources().getColor(R.color.colorAccentOrange));
            // The typing field is shown only while Other is the choice.
            etOtherTip.setVisibility(View.VISIBLE);
        });

		etOtherTip.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field counts as no tip, so the request never carries an empty tip
				// string.
				if (s.length() != 0) {
					selectedAmount = s.toString();
				} else {
					selectedAmount = "0";
				}
			}
		});

        // Scanning goes through the camera permission check first.
        btnScanQRCode.setOnClickListener(view -> openQrScanner());

        // Switches to picking the merchant by hand. It shows both spinners, hides the scanned
        // merchant labels and the payment type layout, and asks for the group list with "1".
        btnImportCodeImage.setOnClickListener(view -> {
            linearLayout.setVisibility(View.VISIBLE);
            layoutPaymentType.setVisibility(View.GONE);
            tvMerchantDesc.setVisibility(View.GONE);
            tvSubMerchantDesc.setVisibility(View.GONE);

            spAccountsList.setVisibility(View.VISIBLE);
            spAccountsList2.setVisibility(View.VISIBLE);
            validateQrData("1", "");
        });

        // Nothing is sent until isInputValid passes.
        btnEnterCodeManually.setOnClickListener(v -> {
            if (isInputValid()) {
                submitPayment();
            }
        });
	}

	private void bindViews() {
		linearLayout = findViewById(R.id.ll);
		layoutPaymentType = findViewById(R.id.layoutPaymentType);
		layoutAccounts = findViewById(R.id.layoutAccounts);
		layoutProceeding = findViewById(R.id.layoutProceeding);
		accountBox = findViewById(R.id.abAccounts);
		spAccountsList = findViewById(R.id.spAccountsList);
		spAccountsList2 = findViewById(R.id.spAccountsList2);
		tilReference = findViewById(R.id.tilReference);
		tilInvoiceAmount = findViewById(R.id.tilInvoiceAmount);
		etReference = findViewById(R.id.etReference);
		etInvoiceAmount = findViewById(R.id.etInvoiceAmount);
		btnNoTip = findViewById(R.id.btnNoTip);
		btnTenPercentage = findViewById(R.id.btnTenPercentage);
		btnFifteenPercentage = findViewById(R.id.btnFifteenPercentage);
		btnTwentyPercentage = findViewById(R.id.btnTwentyPercentage);
		btnOtherTip = findViewById(R.id.btnOtherTip);
		etOtherTip = findViewById(R.id.etOtherTip);
		btnScanQRCode = findViewById(R.id.btnScanQRCode);
		btnImportCodeImage = findViewById(R.id.btnImportCodeImage);
		btnEnterCodeManually = findViewById(R.id.btnSubmit);
		rgPartialAmount = findViewById(R.id.rgCheckAmount);
		rbFullAmount = findViewById(R.id.rbFullAmount);
		rbHalfAmount = findViewById(R.id.rbHalfAmount);
		rbPartialAmount = findViewById(R.id.rbPartialAmount);
		itPartialAmount = findViewById(R.id.itPartialAmount);
		tvMerchantDesc=findViewById(R.id.tvMerchantDesc);
		tvSubMerchantDesc=findViewById(R.id.tvSubMerchantDesc);
	}

	/**
	 * Checks in order and stops at the first gap with an error dialog. First it needs a source
	 * account. Then, only while each spinner is shown, it needs a group code and a sub-group code.
	 * Last it needs a non-empty invoice amount. The reference and tip are not checked.
	 */
	private boolean isInputValid() {
		if (accountBox.getAccountNumberTView().length() <= 0) {
			DialogUtils.showErrorDialog(QRPayment.this, getString(R.string.select_from_account));
			return false;
		}
		if (spAccountsList.getVisibility() == View.VISIBLE) {
			if (merchantGroupCode == null) {
				DialogUtils.showErrorDialog(QRPayment.this, getString(R.string.please_select_a_group));
				return false;
			} else if (tvMerchantDesc.getVisibility() == View.VISIBLE) {
				// The group was read from the scanned QR code and is shown; it stands.
			}
		}
		if (spAccountsList2.getVisibility() == View.VISIBLE) {
			if (merchantSubGroupCode == null) {
				DialogUtils.showErrorDialog(QRPayment.this, getString(R.string.please_select_a_sub_group));
				return false;
			} else if (tvSubMerchantDesc.getVisibility() == View.VISIBLE) {
				// The merchant was read from the scanned QR code and is shown; it stands.
			}
		}
		if (etInvoiceAmount.getText() == null || etInvoiceAmount.getText().toString().equals("")) {
			DialogUtils.showErrorDialog(QRPayment.this, getString(R.string.invoice_amount_field_is_mandatory));
			return false;
		}
		return true;
	}

	/**
	 * Sends the scanned QR content to the server to be read.
	 * */
	void readQrCode(String resultQR) {
		// The dialog cannot be cancelled, so the user waits until one of the callbacks dismisses
		// it.
		ProgressDialog progress = new ProgressDialog(QRPayment.this);
		progress.setCancelable(false);
		progress.setMessage(getResources().getString(R.string.progress_message));
		progress.show();
		SessionManager session = new SessionManager(QRPayment.this);
		HashMap<String, String> sessionData = session.getSessionData();
		ApiClient apiClient = new ApiClient(QRPayment.this);
		QrDecoderRequest request= new QrDecoderRequest();
		request.setCustomerNo(sessionData.get("customerNumber"));
		request.setFunctionName("M01MQP10");
		// Language is "2" when the stored locale contains "ar", otherwise "1". requireNonNull
		// throws if no locale is stored.
		request.setLang(Objects.requireNonNull(sessionData.get("languageLocal")).contains("ar") ? "2" : "1");
		request.setClientId(sessionData.get("clientID"));
		request.setEncodedQR(resultQR);
		// The object returned by buildWsRequest is the one sent, so it replaces request.
		request= apiClient.buildWsRequest(request,"MCH/encode-qr","M01MQP10");
		ApiClient.getInstance().createRestApi(QRPayment.this).syQRReader(request).enqueue(new Callback() {
			@Override
			public void onFailure(@NonNull Call call, @NonNull Throwable t) {
				if (progress.isShowing())
					progress.dismiss();
				DialogUtils.showErrorDialog(QRPayment.this, getString(R.string.connection_error));
			}
			@Override
			public void onResponse(@NonNull Call call, @NonNull Response response) {
				try {
					if (progress.isShowing())
						progress.dismiss();
					Object res = response.body();
					if (res != null) {
						DataUtils.verify(res);
						// The answer names the merchant the code belongs to: its group, its
						// sub-group and the sub-group's account, which is paid.
						if ("0".equals(DataUtils.field(res, "errorCode"))) {
							merchantGroupCode = DataUtils.field(res, "groupCode");
							merchantGroupDesc = DataUtils.field(res, "groupName");
							merchantSubGroupCode = DataUtils.field(res, "subGroupNum");
							merchantSubGroupDesc = DataUtils.field(res, "subGroupName");
							merchantSubGroupRef = DataUtils.field(res, "account");
							// The labels show the scanned merchant; the spinners are left as they
							// were.
							tvMerchantDesc.setText(merchantGroupDesc);
							tvSubMerchantDesc.setText(merchantSubGroupDesc);
							tvMerchantDesc.setVisibility(View.VISIBLE);
							tvSubMerchantDesc.setVisibility(View.VISIBLE);
						} else {
							DialogUtils.showErrorDialog(QRPayment.this, DataUtils.field(res, "errorMessage"));
						}
					} else {
						progress.dismiss();
						DialogUtils.showErrorDialog(QRPayment.this, getResources().getString(R.string.server_error));
					}
				} catch (Exception e) {
					// Any exception while reading the answer is printed and otherwise dropped,
					// after the dialog has been dismissed.
					e.printStackTrace();
				}
			}
		});
	}

	/*
	* Params: merchantCode, subMerchantCode
	* */
	private void validateQrData(String mCode, String subMCode) {
		// mCode picks the list: "1" asks for the groups, and "2" asks for the merchants of the
		// group whose code is in subMCode. mCode goes out as the branch address, beside the stored
		// branch code. subMCode goes out as the branch name when it is non-empty.
		ProgressDialog progress = new ProgressDialog(QRPayment.this);
		progress.setCancelable(false);
		progress.setMessage(getResources().getString(R.string.progress_message));
		progress.show();
		SessionManager session = new SessionManager(QRPayment.this);
		HashMap<String, String> sessionData = session.getSessionData();
		ApiClient apiClient = new ApiClient(QRPayment.this);
		BranchRequest request = new BranchRequest();
		request = apiClient.buildWsRequest(request,"MCH/get-valdation","M01MQP10");
		request.setCustomerNo(sessionData.get("customerNumber"));
		request.setClientId(sessionData.get("clientID"));

		request.setBranchCode(sessionData.get("branchCode"));
		request.setBranchAddr(mCode);
		// The empty code of the "1" call leaves the branch name unset.
		if (!subMCode.equals(""))
			request.setBranchName(subMCode);

		ApiClient.getInstance().createRestApi(QRPayment.this).syQRData(request).enqueue(new Callback() {
			@Override
			public void onFailure(@NonNull Call call, @NonNull Throwable t) {
				if (progress.isShowing())
					progress.dismiss();
				DialogUtils.showErrorDialog(QRPayment.this, getString(R.string.connection_error));
			}

			@Override
			public void onResponse(@NonNull Call call, @NonNull Response response) {
				try {
					if (progress.isShowing())
						progress.dismiss();
					Object res = response.body();
					Log.e("QRPayment", "onResponse: res is " + res);
					if (res != null) {
						DataUtils.verify(res);
						// "1" lists the groups, "2" the merchants of the chosen group; each list
						// starts with the placeholder that the spinners' position 0 stands for.
						if (!"0".equals(DataUtils.field(res, "errorCode"))) {
							DialogUtils.showErrorDialog(QRPayment.this, DataUtils.field(res, "errorMessage"));
						} else if (mCode.equals("1")) {
							// The list is rebuilt from scratch on each answer, placeholder first.
							// Example: two groups in "list" give three entries, and spinner
							// position 2 selects the second group.
							groups.clear();
							groups.add(new MerchantGroup("", getString(R.string.please_select_a_group)));
							for (Object group : (List<?>) ((Map<?, ?>) res).get("list")) {
								groups.add(new MerchantGroup(DataUtils.field(group, "code"), DataUtils.field(group, "name")));
							}
							// A new adapter replaces the old list. Its position 0 is the
							// placeholder that the listener skips.
							spAccountsList.setAdapter(new ArrayAdapter<>(QRPayment.this, android.R.layout.simple_spinner_item, groups));
						} else {
							// Same pattern for merchants. The placeholder has a null description,
							// but it is never used because position 0 is skipped.
							subGroups.clear();
							subGroups.add(new MerchantSubGroup("", getString(R.string.please_select_a_sub_group), null));
							for (Object sub : (List<?>) ((Map<?, ?>) res).get("list")) {
								subGroups.add(new MerchantSubGroup(DataUtils.field(sub, "code"), DataUtils.field(sub, "name"),
										DataUtils.field(sub, "description")));
							}
							spAccountsList2.setAdapter(new ArrayAdapter<>(QRPayment.this, android.R.layout.simple_spinner_item, subGroups));
						}
					} else {
						progress.dismiss();
						DialogUtils.showErrorDialog(QRPayment.this, getResources().getString(R.string.error_occurred));
					}
					if (progress.isShowing())
						progress.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}



	/**
	 * Sends the merchant, amounts, reference and both accounts for checking. A successful answer
	 * opens QRPaymentConf with that answer and the request, under the extra keys QRPaymentConf
	 * reads.
	 */
	private void submitPayment(){
		ProgressDialog progress = new ProgressDialog(QRPayment.this);
		progress.setCancelable(false);
		progress.setMessage(getResources().getString(R.string.progress_message));
		progress.show();
		SessionManager session = new SessionManager(QRPayment.this);
		HashMap<String, String> sessionData = session.getSessionData();
		ApiClient apiClient = new ApiClient(QRPayment.this);
		MchRequest request = new MchRequest();
		request = apiClient.buildWsRequest(request,"MCH/get-valdation","M01MQP10");
		request.setCustomerNo(sessionData.get("customerNumber"));
		request.setClientId(sessionData.get("clientID"));
		request.setGroupId(merchantGroupCode);
		request.setSubGroupNum(merchantSubGroupCode);
		// Amounts and reference travel as the raw field text; of these, only the invoice amount
		// has been checked to be non-empty.
		request.setBillAmount(etInvoiceAmount.getText().toString());
		request.setTipAmount(selectedAmount);
		request.setBillNum(etReference.getText().toString());
		// Both account numbers pass through StringDecoder.decodeValueRaw before they are sent.
		request.setFromAcct(StringDecoder.decodeValueRaw(accountBox.getAccountNumberTView().toString()));
		request.setToAcct(StringDecoder.decodeValueRaw(merchantSubGroupRef));
		request.setOtpType("2");
		// request is reassigned above, so a final copy is needed for the callback to capture it.
		final MchRequest payment = request;
		ApiClient.getInstance().createRestApi(QRPayment.this).syQRPaymentConf(request).enqueue(new Callback() {
			@Override
			public void onFailure(@NonNull Call call, @NonNull Throwable t) {
				if (progress.isShowing())
					progress.dismiss();
				DialogUtils.showErrorDialog(QRPayment.this, getString(R.string.connection_error));
			}

			@Override
			public void onResponse(@NonNull Call call, @NonNull Response response) {
				try {
					if (progress.isShowing())
						progress.dismiss();
					Object res = response.body();
					if (res != null) {
						DataUtils.verify(res);
						// The checked payment goes to the confirmation with what it was made of.
						if ("0".equals(DataUtils.field(res, "errorCode"))) {
							// The extra keys, including the spelling "selctedSubGroup", must match
							// what QRPaymentConf reads. After a scan with no spinner choice, the
							// group and sub-group objects sent here are null.
							Intent intent = new Intent(QRPayment.this, QRPaymentConf.class);
							intent.putExtra("DT", (Serializable) res);
							intent.putExtra("req", payment);
							intent.putExtra("acc", accountSelected);
							intent.putExtra("selctedSubGroup", selectedSubGroup);
							intent.putExtra("selectedGroup", selectedGroup);
							intent.putExtra("merchantDesc", merchantGroupDesc);
							intent.putExtra("subMerchantDesc", merchantSubGroupDesc);
							startActivity(intent);
						} else {
							DialogUtils.showErrorDialog(QRPayment.this, DataUtils.field(res, "errorMessage"));
						}
					} else {
						progress.dismiss();
						DialogUtils.showErrorDialog(QRPayment.this, getResources().getString(R.string.error_occurred));
					}
					if (progress.isShowing())
						progress.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Starts QRScanner under request code 333 once the camera permission is held. If the system
	 * says a rationale should be shown, a toast explains the need and the screen is left.
	 * Otherwise the permission is requested, and onRequestPermissionsResult takes over.
	 */
	void openQrScanner() {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.CAMERA)) {
				Toast.makeText(this,R.string.camera_permission_is_required_to_scan_qr_code, Toast.LENGTH_LONG).show();
				super.onBackPressed();
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.CAMERA},
						BankingKeys.MY_PERMISSIONS_REQUEST_CAMERA);
			}
		} else {
			Intent intent = new Intent(QRPayment.this, QRScanner.class);
			startActivityForResult(intent, 333);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled scan or account pick changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 333) {
				// A null "result" extra is skipped; otherwise the text goes to the server in
				// readQrCode.
				cameraResult = data.getStringExtra("result");
				if (cameraResult != null) {
					readQrCode(cameraResult);
				}
			}else if (requestCode == 100) {
                // The picked account arrives as the "DT" extra. Its number fills the account box,
                // which isInputValid checks and submitPayment pays from.
                accountSelected = (AccountPickerDT) data.getSerializableExtra("DT");
                 accountBox.setAccountNumberTView(accountSelected.getAccountNumber());
                accountBox.setAccountNameTView(accountSelected.getDesEng());
            }
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		if (requestCode == BankingKeys.MY_PERMISSIONS_REQUEST_CAMERA) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 &&
					grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(QRPayment.this, QRScanner.class);
				startActivityForResult(intent, 333);
			}
			else {
				Toast.makeText(this,R.string.permission_denied, Toast.LENGTH_LONG).show();
				super.onBackPressed();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
