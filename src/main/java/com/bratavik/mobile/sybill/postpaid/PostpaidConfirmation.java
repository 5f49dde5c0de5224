/*
 * Shows the confirmation screen for paying one or more postpaid bills and sends the payment to the
 * bank service. onCreate reads the bills from the launching intent, adds up their due, fee and
 * paid amounts into the three totals, and shows either a password or OTP field with a pay button
 * or a biometric container. Both paths end in submitPayment. The pay button passes the typed text,
 * while a successful biometric check passes a value built from buildDeviceId and the stored
 * biometric token. submitPayment sends one request holding a transaction record per bill and, when
 * the error code is zero, opens PostpaidSuccess with the same bill data and closes this screen.
 */
package com.bratavik.mobile.sybill.postpaid;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.sybill.onetimepayment.OneTimePayments;
import com.bratavik.mobile.sybill.onetimepayment.PayBillsSYReqNewDT;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.efawatercom.PayBillsSuccReqDT;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.bills.ui.BillsAdapter;

import biometric.ConfirmDialog;

import crypto.CryptoHelper;

import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillingsRecoTypUser;
import org.fenvomex.banking.sep.webServices.paymentBill.request.types.BkTransRecWithCustTab;
import org.fenvomex.banking.sep.webServices.paymentBill.request.types.BkTransRecWithCustTypUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The container view, the presenter field and the onAuthenticationSuccessful callback come from
 * BiometricTemplateActivity; this class only wires them to the payment flow.
 */
public class PostpaidConfirmation extends BiometricTemplateActivity {

    private TextInputEditText passwordInput;
    private ITextView otpLabel;
    private TextInputLayout passwordLayout;
    /**
     * bills holds BkBillingsRecoTypUser items, and its order decides the order of the transaction
     * records built in submitPayment.
     */
    private ArrayList bills, selectedBills;
    /**
     * Read once in onCreate; onAuthenticationSuccessful later reads the BiometricToken entry from
     * this same map.
     */
    private HashMap sessionData;
    private SessionManager sessionManager;
    private PayBillsSuccReqDT paybillRequest;
    /**
     * All three start at zero in the constructor and are summed in onCreate. They are shown on
     * screen, sent as the request sums when there is no single bill, and forwarded to
     * PostpaidSuccess.
     */
    private BigDecimal totalDue, totalPaid, totalFee;
    /**
     * validationError is the message shown under an empty password field; onCreate picks the OTP
     * text or the general text from the OTPFlag extra.
     */
    private String billerCode, billerDesc, serviceType, serviceTypeDesc, validationError, billingNo;
    private BkBillingsRecoTypUser singleBill;
    /**
     * Created once per activity, not per call. Each submitPayment call inserts at positions 0 to
     * n-1 with add(index), which shifts any records already in the list to later positions.
     */
    private ArrayList transRecords = new ArrayList();
    private BkTransRecWithCustTypUser transRec;
    private Double amountTotal = 0.0;
    private ITextView responseMessageView;
    /**
     * Filled from the "modifiedPaid" intent extra; only its values are copied into
     * modifiedPaidList, which is then handed to BillsAdapter.
     */
    private HashMap modifiedPaidMap = new HashMap();
    private ArrayList modifiedPaidList = new ArrayList();
    private ImageButton otpInfoButton;

    public PostpaidConfirmation() {
        super(R.layout.activity_electricity_and_water_confirmation_page,
                R.string.electricityAndWaterConfirmHeader);
        // The totals must be non-null before onCreate, because its loop adds onto them.
        totalDue = new BigDecimal(0);
        totalPaid = new BigDecimal(0);
        totalFee =new BigDecimal(0);

    }

    /**
     * Runs after the base activity's biometric check succeeds. The credential is the buildDeviceId
     * result followed by the stored token with every '=' removed, so a token ending in "ab==" adds
     * "ab". The token is non-empty here, because the container that starts the check is only shown
     * when the token is present.
     */
    @Override
    public void onAuthenticationSuccessful() {
        String password = buildDeviceId();
        Log.e("PostpaidConfirmation", "onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");
        password = password + ((String) sessionData.get("BiometricToken")).replaceAll("=", "");
        submitPayment(password);
    }

    /**
     * Only logs the fromRegisterBillsPage flag and then keeps the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Log.e("PostpaidConfirmation", "onBackPressed: " + getIntent().getBooleanExtra("fromRegisterBillsPage", false));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = new SessionManager(this);
        sessionData = sessionManager.getSessionData();
        otpLabel = (ITextView) findViewById(R.id.tvOtpLable);
        responseMessageView = (ITextView) findViewById(R.id.tvResponseMessageLable);
        passwordInput = (TextInputEditText) findViewById(R.id.tetPassword);
        passwordLayout = (TextInputLayout) findViewById(R.id.txtLayoutPassword);
        otpInfoButton = (ImageButton) findViewById(R.id.btnOtpInfo);
        TextView totalDueAmount = (ITextView) findViewById(R.id.tvTotalDueAmountValue);
        TextView totalFeeAmount = (ITextView) findViewById(R.id.tvTotalFeeAmountValue);
        TextView totalPaidAmount = (ITextView) findViewById(R.id.tvTotalPaidAmountValue);
        ListView billsList = (ListView) findViewById(R.id.billsList);
        IButton payAnotherBillButton = (IButton) findViewById(R.id.btnPayAnotherBill);
        IButton payButton = (IButton) findViewById(R.id.btn_payNow);
        bills = new ArrayList<BkBillingsRecoTypUser>();
        selectedBills = new ArrayList<BkBillingsRecoTypUser>();
        // The list is reset before the optional extra is read, so without "modifiedPaid" the
        // adapter gets an empty list.
        modifiedPaidList = new ArrayList();
        if (getIntent() != null) {
            if (getIntent().hasExtra("modifiedPaid")) {
                modifiedPaidList.clear();
                modifiedPaidMap = (HashMap) getIntent().getSerializableExtra("modifiedPaid");
                modifiedPaidList.addAll(modifiedPaidMap.values());
            }
        }
        paybillRequest = new PayBillsSuccReqDT();
        billerCode = getIntent().getStringExtra("BILLER_CODE");
        billerDesc = getIntent().getStringExtra("BILLER_DESC");
        serviceType = getIntent().getStringExtra("SERVICE_TYPE");
        serviceTypeDesc = getIntent().getStringExtra("SERVICE_TYPE_DESC");
        billingNo = getIntent().getStringExtra("BILLING_NO");
        // A single bill takes precedence: when SINGLE_BILL is present, MULTI_BILL_LIST and
        // BILL_LIST are ignored even if they are also in the intent.
        singleBill = (BkBillingsRecoTypUser) getIntent().getSerializableExtra("SINGLE_BILL");
        bills.clear();

        Log.e("PostpaidConfirmation", "onCreate:getIntent().getSerializableExtra(\"BILL_LIST\") " + getIntent().getSerializableExtra("BILL_LIST"));
        Log.e("PostpaidConfirmation", "onCreate:getIntent().getSerializableExtra(\"MULTI_BILL_LIST\") " + getIntent().getSerializableExtra("MULTI_BILL_LIST"));

        if (singleBill != null) {


            Log.e("PostpaidConfirmation", "onCreate: bill" + singleBill);
            Log.e("PostpaidConfirmation", "onCreate: bill" + singleBill);
            Log.e("PostpaidConfirmation", "onCreate: bill.getDueAmount().toString()" + singleBill.getDueAmount().toString());

            bills.add(singleBill);
        } else if (getIntent() != null) {
            if (getIntent().hasExtra("MULTI_BILL_LIST")) {

                bills.clear();

                // Only the map's values are kept, so the bill order follows HashMap iteration
                // order, not the order the keys were added.
                HashMap<String, BkBillingsRecoTypUser> list = (HashMap<String, BkBillingsRecoTypUser>) getIntent().getSerializableExtra("MULTI_BILL_LIST");

                bills.addAll(list.values());
            } else if (getIntent().hasExtra("BILL_LIST")) {

                bills.clear();

                // BILL_LIST is read as a plain Collection and its elements are later cast to
                // BkBillingsRecoTypUser, so any other element type fails at that cast.
                Collection list = (Collection) getIntent().getSerializableExtra("BILL_LIST");
                bills.addAll(list);

            }
        }
        Log.e("PostpaidConfirmation", "onCreate: billsDtList.size()" + bills.size());
        // Each bill's due, fee and paid amount must be non-null, because BigDecimal.add throws on
        // null. Example: two bills with due 10.000 and 5.500, fee 0.500 each and paid 11.000 and
        // 6.000 give totalDue 15.500, totalFee 1.000 and totalPaid 17.000. With no bills all three
        // stay 0.
        for (int i = 0; i < bills.size(); i++) {
            totalDue = totalDue.add(((BkBillingsRecoTypUser) bills.get(i)).getDueAmount());
            totalFee = totalFee.add(((BkBillingsRecoTypUser) bills.get(i)).getFeeAmount());
            if (totalPaid != null)
                totalPaid = totalPaid.add(((BkBillingsRecoTypUser) bills.get(i)).getPaidAmount());
            else
                totalPaid = totalDue.add(totalFee);
        }

        // Shown unrounded; BigDecimal.add keeps the larger scale of its operands, so the digits
        // shown follow the bills' own scales.
        totalDueAmount.setText(totalDue.toString() + " " + getString(R.string.currency));
        totalFeeAmount.setText(totalFee.toString() + " " + getString(R.string.currency));
        totalPaidAmount.setText(totalPaid.toString() + " " + getString(R.string.currency));

        Log.e("PostpaidConfirmation", "onCreate: bill" + singleBill);
        Log.e("PostpaidConfirmation", "onCreate:getIntent().getStringExtra(\"DUE_AMOUNT\") " + getIntent().getStringExtra("DUE_AMOUNT"));
        Log.e("PostpaidConfirmation", "onCreate:getIntent().getStringExtra(\"FEE_AMOUNT\") " + getIntent().getStringExtra("FEE_AMOUNT"));


        // With OTPFlag set, the field asks for an OTP and the info button opens a dialog with the
        // OTP help text. Otherwise the field uses the general password hint and error.
        if (getIntent().getBooleanExtra("OTPFlag", false)) {
            otpInfoButton.setVisibility(View.VISIBLE);
            validationError = getString(R.string.otpError);
            passwordLayout.setHint(getResources().getString(R.string.postOtp));
            otpInfoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(PostpaidConfirmation.this);
                    alertDialog.setTitle(R.string.postOtp);
                    alertDialog.setMessage(R.string.otpError);
                    alertDialog.setNegativeButton(R.string.generalCancel,
                            (dialog, which) -> dialog.cancel());

                    alertDialog.show();
                }
            });
        } else {
            passwordLayout.setHint(getResources().getString(R.string.generalPassword));
            validationError = getString(R.string.generalError);
        }
        // Without a stored biometric token the password field is used instead of the biometric prompt
        if (sessionData.get("BiometricToken") == null || ((String) sessionData.get("BiometricToken")).equals("")) {
            passwordLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);

            // Repeats the OTP or password setup for the field that is now visible, so the hint and
            // error text match the flag on this path.
            if (getIntent().getBooleanExtra("OTPFlag", false)) {
                otpInfoButton.setVisibility(View.VISIBLE);
                validationError = getString(R.string.otpError);
                passwordLayout.setHint(getResources().getString(R.string.postOtp));
                otpInfoButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PostpaidConfirmation.this);
                        alertDialog.setTitle(R.string.postOtp);
                        alertDialog.setMessage(R.string.otpError);
                        alertDialog.setNegativeButton(R.string.generalCancel,
                                (dialog, which) -> dialog.cancel());

                        alertDialog.show();
                    }
                });
            } else {
                passwordLayout.setHint(getResources().getString(R.string.generalPassword));
                validationError = getString(R.string.generalError);
            }


        } else {
            // On the biometric path the field, pay button and OTP info button are hidden, and
            // payment only starts from a click on the container.
            passwordLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            otpInfoButton.setVisibility(View.GONE);


        }
        // An empty field only shows the error and focuses the input. Otherwise the button is
        // hidden so a second tap cannot send another request while this one runs; the callbacks
        // show it again on failure only while the password field is visible.
        payButton.setOnClickListener(view -> {

            if (passwordInput.getText().toString().isEmpty()) {

                passwordLayout.setError(validationError);
                passwordInput.requestFocus();

            } else {
                passwordLayout.setError(null);
                payButton.setVisibility(View.GONE);
                submitPayment(passwordInput.getText().toString());
            }

        });

        // The container hides itself and opens the biometric prompt. A successful check returns
        // through onAuthenticationSuccessful.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.setVisibility(View.GONE);
                // The dialog texts come from string resources. presenter is stored in the base
                // class field before authenticate runs, and success is reported back through
                // onAuthenticationSuccessful.
                presenter = new ConfirmDialog.Builder(PostpaidConfirmation.this)
                        .setTitle(PostpaidConfirmation.this.getString(R.string.logoutTitle))
                        .setSubtitle(PostpaidConfirmation.this.getString(R.string.otherPayments)).setDescription(PostpaidConfirmation.this.getString(R.string.confirmLogoutMessage))
                        .setNegativeButtonText(PostpaidConfirmation.this.getString(R.string.ok)).build();

                presenter.authenticate(PostpaidConfirmation.this);
            }

        });

        // NEW_TASK with CLEAR_TOP returns to OneTimePayments, and finish removes this screen so
        // back does not return to it.
        payAnotherBillButton.setOnClickListener((view) -> {
            Intent intent = new Intent(this, OneTimePayments.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        });

        // The adapter receives the shown bills, the summed totalPaid and the modified paid values
        // collected above.
        BillsAdapter billsAdapter = new BillsAdapter(this, bills, billerDesc, serviceType, serviceTypeDesc, totalPaid, modifiedPaidList);
        billsList.setAdapter(billsAdapter);
    }

    /**
     * The progress dialog cannot be cancelled by the user, so every path of the callback below has
     * to dismiss it.
     */
    public void submitPayment(String password) {
        ProgressDialog progressDialog = new ProgressDialog(PostpaidConfirmation.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(PostpaidConfirmation.this.getResources().getString(R.string.progress_dialog_loading));
        progressDialog.show();
        PayBillsSYReqNewDT paymentRequest = new PayBillsSYReqNewDT();
        // buildWsRequest fills the common request fields for the "billsPaySy/payBillSucc" service
        // and the function code, which is set again further down.
        paymentRequest = new ApiClient(this).buildWsRequest(paymentRequest, "billsPaySy/payBillSucc", "M01BPS20");

        // Session values are read again here instead of from sessionData, so any change saved
        // after onCreate is used.
        HashMap sharedPrfObj = new SessionManager(PostpaidConfirmation.this).getSessionData();
        paymentRequest.setLang((String) sharedPrfObj.get("language"));
        paymentRequest.setBranchCode((String) sharedPrfObj.get("branchCode"));
        paymentRequest.setClientId((String) sharedPrfObj.get("clientID"));
        paymentRequest.setCustomerNo((String) sharedPrfObj.get("customerNumber"));
        paymentRequest.setBillerCode(billerCode);
        // The account number comes from the static accountBox of PresentmentInquiryList, so that
        // screen must have set it first. The encrypted bytes are turned into a String with the
        // platform default charset.
        byte[] cipheredText = CryptoHelper.encrypt(PresentmentInquiryList.accountBox.getAccountNumberTView().toString().getBytes());

        paymentRequest.setAccountNum(new String(cipheredText));
        paymentRequest.setBillFlag("");
        paymentRequest.setBillingNo(billingNo);
        paymentRequest.setChanld("");
        paymentRequest.setCurrCode("");
        paymentRequest.setDenoFlag("");
        paymentRequest.setDenomValue("");
        paymentRequest.setProjectModel("POSTPAID");
        Log.e("PostpaidConfirmation", "payBillConfirmation: bill" + singleBill);
        // A single bill sends its own amounts at three decimals with HALF_UP, so 12.3456 becomes
        // 12.346. When its paid amount is null, due plus fee is sent instead: due 10 and fee 0.5
        // give 10.500.
        if (singleBill != null) {
            paymentRequest.setSumDueAmount(singleBill.getDueAmount().setScale(3, RoundingMode.HALF_UP));
            paymentRequest.setSumFeesAmount(singleBill.getFeeAmount().setScale(3, RoundingMode.HALF_UP));
            if (singleBill.getPaidAmount() !=null)
                paymentRequest.setSumPaidAmount(singleBill.getPaidAmount().setScale(3, RoundingMode.HALF_UP));
            else
                paymentRequest.setSumPaidAmount(singleBill.getDueAmount().add(singleBill.getFeeAmount()).setScale(3, RoundingMode.HALF_UP));

            paymentRequest.setBillNo(singleBill.getBillNo());
        } else {
            // Without a single bill the onCreate totals are sent unchanged, at whatever scale the
            // bills had.
            paymentRequest.setSumDueAmount(totalDue);
            paymentRequest.setSumFeesAmount(totalFee);

            paymentRequest.setSumPaidAmount(totalPaid);
        }

        paymentRequest.setPayMethod("");
        paymentRequest.setSerialNumber("");
        paymentRequest.setPayType(getIntent().getStringExtra("paymentType"));
        paymentRequest.setPmtStatus("");
        paymentRequest.setServiceType(serviceType);
        paymentRequest.setTokenKey("");
        paymentRequest.setValidationCode("");
        // The same credential, passed through StringDecoder.decodeValueRaw, fills the OTP, OTP
        // password and password fields, so the server can read whichever one the payment type
        // needs.
        paymentRequest.setOtpPass(StringDecoder.decodeValueRaw(password));
        paymentRequest.setOtpPassword(StringDecoder.decodeValueRaw(password));
        paymentRequest.setPassword(StringDecoder.decodeValueRaw(password));
        paymentRequest.setFromCustomerProfile(PostpaidConfirmation.this.getIntent().getBooleanExtra("fromRegisterBillsPage",false));
        BkTransRecWithCustTab bkTransRecWithCustTab = new BkTransRecWithCustTab();
        // One record is built per bill in bills order. Unlike the request sums, the paid amount
        // here is used without a null fallback, so each bill needs a non-null paid amount.
        for (int i = 0; i < bills.size(); i++) {
            transRec = new BkTransRecWithCustTypUser();
            Log.e("PostpaidConfirmation", "postpaidSuccess: i" + i);
            Log.e("PostpaidConfirmation", "postpaidSuccess:billsDtList.get(i) " + bills.get(i));
            transRec.setBillingNo(((BkBillingsRecoTypUser)(bills.get(i))).getBillingNo());
            transRec.setBillNo(((BkBillingsRecoTypUser) bills.get(i)).getBillNo());
            transRec.setDueAmt(((BkBillingsRecoTypUser) bills.get(i)).getDueAmount());
            transRec.setPaidAmt(((BkBillingsRecoTypUser) bills.get(i)).getPaidAmount().setScale(3, RoundingMode.HALF_UP));
            // Every record is sent with the status "PmtInProg"; the request-level status above
            // stays empty.
            transRec.setPmtStatus("PmtInProg");
            transRec.setPaymentType(getIntent().getStringExtra("paymentType"));
            transRec.setServiceType(((BkBillingsRecoTypUser) (bills.get(i))).getServiceType());


            transRecords.add(i, transRec);
            Log.e("PostpaidConfirmation", "postpaidSuccess: array" + transRecords.get(i));
        }

        bkTransRecWithCustTab.setArray(transRecords);

        paymentRequest.setTransRec(bkTransRecWithCustTab);
        paymentRequest.setFunctionName("M01BPS20");
        Log.e("PostpaidConfirmation", "postpaidSuccess: request" + paymentRequest.getTransRec().toString());
        // The call goes through the fallback REST API, and enqueue runs the callbacks on
        // Retrofit's callback thread, which on Android is the main thread.
        Call<GenericResponse> call = (Call) ApiClient.getInstance()
                .createFallbackRestApi(PostpaidConfirmation.this)
                .payBillSucc(paymentRequest);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

                try {

                    Log.e("PostpaidConfirmation", " postpaidSuccess: onResponse: " + response.body().toString());

                    if (response.body() != null) {

                        // Only the error codes "0" and "000" count as success; any other code,
                        // compared without case, shows the server's message on this screen.
                        if (response.body().getErrorCode().equalsIgnoreCase("0") || response.body().getErrorCode().equalsIgnoreCase("000")) {
                            Log.e("PostpaidConfirmation", "onResponse: *");
                            Intent successIntent = new Intent(PostpaidConfirmation.this, PostpaidSuccess.class);
                            successIntent.putExtra("fromAccountNumber", PresentmentInquiryList.accountBox.getAccountNumberTView());
                            successIntent.putExtra("BILLER_CODE", billerCode);
                            successIntent.putExtra("BILLER_DESC", billerDesc);
                            successIntent.putExtra("BILLER_CODE", billerCode);
                            successIntent.putExtra("BILLING_NO", billingNo);
                            successIntent.putExtra("SERVICE_TYPE", serviceType);
                            successIntent.putExtra("SERVICE_TYPE_DESC", serviceTypeDesc);
                            // The bill list and the totals are forwarded so PostpaidSuccess can
                            // show the same amounts that were sent.
                            successIntent.putExtra("BILLS", bills);


                            successIntent.putExtra("DUE_AMOUNT", totalDue.toString());
                            successIntent.putExtra("PAID_AMOUNT", totalPaid.toString());
                            successIntent.putExtra("FEE_AMOUNT", totalFee.toString());
                            successIntent.putExtra("fromRegisterBillsPage", PostpaidConfirmation.this.getIntent().getBooleanExtra("fromRegisterBillsPage", false));
                            // The raw modifiedPaid extra is forwarded as received, not the list
                            // built from it.
                            successIntent.putExtra("modifiedPaid", getIntent().getSerializableExtra("modifiedPaid"));


                            successIntent.putExtra("errorMessage", response.body().getErrorMessage());

                            PostpaidConfirmation.this.startActivity(successIntent);
                            Log.e("PostpaidConfirmation", "onResponse: **");
                            // The dialog is dismissed before finish so it is not left attached to
                            // a closed activity.
                            progressDialog.dismiss();
                            finish();
                        } else {
                            // On a rejected payment the server message is shown inline. The pay
                            // button comes back only while the password field is visible, so the
                            // user can correct the input and retry.
                            progressDialog.dismiss();
                            responseMessageView.setText(response.body().getErrorMessage());
                            if (passwordLayout.getVisibility() == View.VISIBLE)
                                findViewById(R.id.btn_payNow).setVisibility(View.VISIBLE);


                        }
                    } else {
                        // A response without a body is treated as a connection error and shown in
                        // a dialog.
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(PostpaidConfirmation.this, getResources().getString(R.string.connectionError));
                        if (passwordLayout.getVisibility() == View.VISIBLE)
                            findViewById(R.id.btn_payNow).setVisibility(View.VISIBLE);
                    }

                    // Catches any branch above that left the dialog open.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception in the handling, such as a null error code, closes the dialog
                    // and only prints the trace; the pay button is not shown again here.
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (passwordLayout.getVisibility() == View.VISIBLE)
                    findViewById(R.id.btn_payNow).setVisibility(View.VISIBLE);
                Log.e("onFailure...", "getMessage:" + t.getMessage());
            }
        });
    }
}
