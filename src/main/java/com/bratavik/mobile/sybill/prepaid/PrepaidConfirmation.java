/*
 * Lets the user confirm a prepaid bill payment with an OTP, then submits it and opens
 * PrePaidPaymentSuccess when the server accepts it. onCreate needs the serializable "respDT" and
 * "RequestDT" extras. It takes biller code, service type, denomination value and amounts from the
 * request object and the formatted paid amount from the response object, and stores these, with
 * string extras, in fields that submitPayment reads later. The confirm button checks only that an
 * OTP was typed, hides itself and calls submitPayment. That method builds a PayBillsSYReqNewDT
 * from session data, the stored fields and the request amounts, and sends it with Retrofit. The
 * callback either forwards everything to the success screen and finishes, or shows an error and
 * restores the confirm button.
 */
package com.bratavik.mobile.sybill.prepaid;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.sybill.onetimepayment.PayBillsSYReqNewDT;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.GenericResponse;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Objects;

import crypto.CryptoHelper;

import org.fenvomex.banking.sep.PayBillsSYReqDT;
import org.fenvomex.banking.sep.PayBillsSYSuccRespDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrepaidConfirmation extends TemplateActivity {

    public TextView errorView;

    public SessionManager preferences;

    public TextInputEditText otpInput;

    public TextInputLayout otpLayout;

    public String otpHint;

    public IButton confirmButton, cancelButton;

    public ImageButton otpHelpButton;
    public String fromAccountNumber, billerDesc;
    public ScrollView scrollView;
    public String billingNo;
    public String serviceTypeDesc;
    public String billerCode, serviceType;
    /**
     * Both objects are dereferenced in onCreate without a null check, so the activity must be
     * started with both extras present.
     */
    public PayBillsSYSuccRespDT respDT;
    public PayBillsSYReqDT requestDT;
    public String denominationDesc,denomValue;
    public LinearLayout denominationLayout;

    public PrepaidConfirmation(){
        // Passes the layout and title string to TemplateActivity before onCreate looks up views.
        super(R.layout.acc_pay_bills_confirmation, R.string.pay_bill_sy);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new SessionManager(getApplicationContext());
        HashMap<String, String> sessionData = preferences.getSessionData();

        errorView = (TextView) findViewById(R.id.codeTxt);

        otpInput = (TextInputEditText) findViewById(R.id.otpInput);
        otpLayout = (TextInputLayout) findViewById(R.id.otpLayout);
        otpHelpButton = (ImageButton) findViewById(R.id.otpHelpButton);
        denominationLayout =  findViewById(R.id.denominationLayout);
        scrollView = (ScrollView) findViewById(R.id.scroller);

         // Read from extras keyed "respDT" and "RequestDT". The same respDT extra is passed on
         // unchanged to the success screen.
         respDT =
                (PayBillsSYSuccRespDT) getIntent().getSerializableExtra("respDT");

        requestDT =
                (PayBillsSYReqDT) getIntent().getSerializableExtra("RequestDT");
        Log.e("ValidateBills", "onCreate: getIntent().getStringExtra(\"ValidationCode\")"+getIntent().getStringExtra("ValidationCode"));
        // These request values are kept in fields because submitPayment, which runs later from the
        // confirm button, sends them.
        billerCode=requestDT.getBillerCode();
        serviceType=requestDT.getServiceType();
        denomValue=requestDT.getDenomValue();
        Log.e("DSsDDDDDD", "DDDDDDDDDDDDDDDDDDDDDDDDDDD> denominationCode"+respDT.toString());

        TextView transNumber = (TextView) findViewById(R.id.account_number_val);
        fromAccountNumber = getIntent().getStringExtra("fromAccountNumber");
        transNumber.setText(fromAccountNumber);

        TextView billerDescT = (TextView) findViewById(R.id.biller_desc_val);
        billerDesc = getIntent().getStringExtra("billerDesc");
        billerDescT.setText(billerDesc);

        TextView serviceTypeT = (TextView) findViewById(R.id.service_type_val);
        serviceTypeDesc = getIntent().getStringExtra("serviceTypeDesc");
        serviceTypeT.setText(serviceTypeDesc);

        if (!Objects.equals(sessionData.get("language"), "1")) {
            billerDescT.setTextDirection(View.TEXT_DIRECTION_RTL);
            serviceTypeT.setTextDirection(View.TEXT_DIRECTION_RTL);
        }

        TextView billingAccT = (TextView) findViewById(R.id.billing_acc_val);
        // A missing billing number becomes "", so the same empty value is displayed, submitted and
        // passed to the success screen.
        billingNo=getIntent().getStringExtra("billingNo") == null ? "" : getIntent().getStringExtra("billingNo");
        billingAccT.setText(billingNo);

        TextView denominationCodeTitle = (TextView) findViewById(R.id.denominationDescTxt);
        TextView denominationCodeV = (TextView) findViewById(R.id.denominationTextView);

        denominationDesc = getIntent().getStringExtra("denominationDesc");
        // The row is shown only for a non-empty description. The stored field keeps the raw extra,
        // which may be null, and the success screen receives the extra directly.
        if (getIntent().getStringExtra("denominationDesc") != null && !getIntent().getStringExtra("denominationDesc").equalsIgnoreCase("")){
            denominationDesc=getIntent().getStringExtra("denominationDesc");
            denominationLayout.setVisibility(View.VISIBLE);
            denominationCodeV.setText(denominationDesc);
        }else {
            denominationLayout.setVisibility(View.GONE);
        }

        TextView distortTypeDescription = (TextView) findViewById(R.id.distribution_type_txt);
        TextView paidAmount = (TextView) findViewById(R.id.paid_amount_val);
        TextView paidAmountDes = (TextView) findViewById(R.id.paid_amount_txt);

        // Paid amount uses the response's preformatted string, while fee and due use the request's
        // BigDecimal text. For example, a fee of 1.5 is displayed as "1.5", although submitPayment
        // sends it as 1.500.
        paidAmount.setText(respDT.getPaidAmountFormat() == null ? ""
                : respDT.getPaidAmountFormat().trim() + " " + getString(R.string.bhd_text));

        TextView feeAmount = (TextView) findViewById(R.id.fee_amount_val);
        feeAmount.setText(requestDT.getSumFeesAmount() == null ? ""
                : requestDT.getSumFeesAmount().toString().trim() + " " + getString(R.string.bhd_text));

        TextView dueAmount = (TextView) findViewById(R.id.total_amount_val);

        dueAmount.setText(requestDT.getSumDueAmount().toString() != null ? requestDT.getSumDueAmount().toString().trim()
                + " " + getString(R.string.bhd_text) : "");



        // OTPFlag chooses between two sets of hint and help texts. The help button is made visible
        // and given a listener only in this branch.
        if (getIntent().getBooleanExtra("OTPFlag", false)) {
            otpHelpButton.setVisibility(View.VISIBLE);
            otpHint = getString(R.string.pay_bills_otp_hint);
            otpLayout.setHint(getResources().getString(R.string.otp_hint));
            otpHelpButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(PrepaidConfirmation.this);

                    builder.setTitle(R.string.otp_hint);
                    builder.setMessage(R.string.pay_bills_otp_hint);

                    // Close only cancels the dialog, and the screen stays as it was.
                    builder.setNegativeButton(R.string.close, (dialog, arg1) -> dialog.cancel());

                    builder.show();
                }
            });
        } else {
            otpLayout.setHint(getResources().getString(R.string.reg_otp_hint));
            otpHint = getString(R.string.reg_otp_help);
        }

        confirmButton = (IButton) findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any non-empty input passes; format and length are left to the server. An empty
                // field shows the hint chosen above as the error.
                if (otpInput.getText().length() <= 0) {

                    otpLayout.setError(otpHint);
                    otpInput.requestFocus();

                } else {

                    // Hiding the button blocks a second submission while the request is pending.
                    // Every failure path in the callback shows it again.
                    confirmButton.setVisibility(View.GONE);
                    submitPayment();
                }
            }
        });

        cancelButton = (IButton) findViewById(R.id.cancelbtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel just performs the default back, closing this screen and returning to the
                // previous one.
                PrepaidConfirmation.this.onBackPressed();
            }
        });
    }


    public void submitPayment() {

        ProgressDialog progressDialog = new ProgressDialog(PrepaidConfirmation.this);
        // Not cancelable, so the user can't dismiss it while the request runs. Each callback
        // branch dismisses it explicitly.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loader_msg));
        progressDialog.show();

        PayBillsSYReqNewDT wsRequest = new PayBillsSYReqNewDT();
        ApiClient client = new ApiClient(PrepaidConfirmation.this);
        // buildWsRequest fills the request's common fields for the payBillSucc path and returns
        // the object that the setters below complete.
        wsRequest = client.buildWsRequest(wsRequest,
                "billsPaySy/payBillSucc", "M01BPS20");

        SessionManager preferences = new SessionManager(PrepaidConfirmation.this);
        HashMap<String, String> sessionData = preferences.getSessionData();

        wsRequest.setLang(sessionData.get("language"));
        wsRequest.setBranchCode(sessionData.get("branchCode"));
        wsRequest.setClientId(sessionData.get("clientID"));
        wsRequest.setCustomerNo(sessionData.get("customerNumber"));

        wsRequest.setBillerCode(this.billerCode);
        // The account number's bytes are encoded with CryptoHelper and turned back into a String
        // using the platform default charset. The OTP is handled the same way below.
        wsRequest.setAccountNum(new String(CryptoHelper.encode(fromAccountNumber.getBytes())));
        // Fields not used by the prepaid flow go out as empty strings.
        wsRequest.setBillFlag("");
        wsRequest.setBillingNo((billingNo));
        wsRequest.setBillNo("");
        wsRequest.setChanld("");
        wsRequest.setCurrCode("");
        wsRequest.setDenoFlag("");
        wsRequest.setDenomValue("");
        // Amounts are rounded to three decimals with HALF_UP. For example, 2.0005 becomes 2.001
        // and 1.5 becomes 1.500.
        wsRequest.setSumDueAmount(requestDT.getSumDueAmount().setScale(3, RoundingMode.HALF_UP));
        wsRequest.setSumFeesAmount(requestDT.getSumFeesAmount().setScale(3, RoundingMode.HALF_UP));
        wsRequest.setSumPaidAmount(requestDT.getSumPaidAmount().setScale(3, RoundingMode.HALF_UP));
        wsRequest.setPayMethod("");
        wsRequest.setSerialNumber("");
        wsRequest.setPayType(getIntent().getStringExtra("paymentType"));

        wsRequest.setPmtStatus("");
        wsRequest.setServiceType(serviceType);
        wsRequest.setTokenKey("");
        // The validation code is taken from this screen's own intent and sent unchanged.
        wsRequest.setValidationCode(getIntent().getStringExtra("ValidationCode"));
        // This replaces the empty denomination value set above with the one from the request
        // object.
        wsRequest.setDenomValue(denomValue);
        wsRequest.setOtpPass(new String(CryptoHelper.encode(otpInput.getText().toString().getBytes())));


        wsRequest.setProjectModel("PREPAID");
        wsRequest.setFunctionName("M01BPS30");

        Log.e("ValidateBills", "prePaidSucc: request");

        ((Call) ApiClient.getInstance().createRestApi(PrepaidConfirmation.this).payBillSucc(wsRequest)).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onFailure(Call<GenericResponse> call, Throwable throwable) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                confirmButton.setVisibility(View.VISIBLE);
                Log.e("onFailure...", "getMessage:" + throwable.getMessage());

            }
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                try {
                    Log.e("ValidateBills", " prePaidSucc:Response " + response.body());
                    // Retrofit gives a null body for non-2xx responses and for an empty body. That
                    // case shows a general error dialog.
                    if (response.body() != null) {
                        // Both "0" and "000" count as success. Any other code shows the server
                        // message in errorView. A null error code throws and ends in the catch
                        // block below, which closes the dialog and shows a general error.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")
                                || response.body().getErrorCode().equalsIgnoreCase("000")) {
                            // Descriptions and amounts come from this screen's fields and objects.
                            // Serial number and validation code come from the server response, and
                            // their presence decides which rows the success screen shows.
                            Intent i = new Intent(PrepaidConfirmation.this, PrePaidPaymentSuccess.class);
                            i.putExtra("fromAccountNumber", getFromAccountNumber(PrepaidConfirmation.this));
                            i.putExtra("billerDesc", getBillerDesc(PrepaidConfirmation.this));
                            i.putExtra("billingNo", getBillingNo(PrepaidConfirmation.this));
                            i.putExtra("serviceTypeDesc", getServiceTypeDesc(PrepaidConfirmation.this));
                            i.putExtra("errorMessage", response.body().getErrorMessage());
                            i.putExtra("denominationDesc", getIntent().getStringExtra("denominationDesc"));
                            i.putExtra("errorMessage", response.body().getErrorMessage());
                            i.putExtra("dueAmount", getRequestDT(PrepaidConfirmation.this).getSumDueAmount().toString());
                            i.putExtra("feeAmount", getRequestDT(PrepaidConfirmation.this).getSumFeesAmount().toString());
                            i.putExtra("paidAmount", getRespDT(PrepaidConfirmation.this).getPaidAmountFormat());

                            i.putExtra("SerialNumber", response.body().getSerialNumber());
                            i.putExtra("ValidationCode", response.body().getValidationCode());

                            Bundle b = new Bundle();
                            // respDT is copied through a Bundle under the same key so the success
                            // screen can read it with getSerializableExtra.
                            b.putSerializable("respDT", getIntent().getSerializableExtra("respDT"));
                            i.putExtras(b);
                            startActivity(i);
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }

                            // Finishing after startActivity removes the confirmation from the back
                            // stack, so the same payment can't be confirmed again from here.
                            finish();
                        } else {
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }

                            // The OTP stays in the field and the button returns, so the user can
                            // correct it and retry.
                            errorView.setText( response.body().getErrorMessage());
                            confirmButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        DialogUtils.showErrorDialog(PrepaidConfirmation.this,
                                getResources().getString(R.string.msg_general_error));
                        confirmButton.setVisibility(View.VISIBLE);
                    }
                    // A guard only: every branch above has already dismissed the dialog when it
                    // was showing.
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    // Any exception in handling, such as a null error code, closes the dialog,
                    // restores the button and shows a general error.
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    ex.printStackTrace();
                    confirmButton.setVisibility(View.VISIBLE);
                    DialogUtils.showErrorDialog(PrepaidConfirmation.this,
                            getResources().getString(R.string.msg_general_error));
                }
            }
        });
    }

    /**
     * These static accessors take the activity explicitly. The Retrofit callback calls them with
     * PrepaidConfirmation.this to read fields set in onCreate.
     */
    public static PayBillsSYSuccRespDT getRespDT(PrepaidConfirmation prepaidConfirmation) {
        return prepaidConfirmation.respDT;
    }

    public static PayBillsSYReqDT getRequestDT(PrepaidConfirmation prepaidConfirmation) {
        return prepaidConfirmation.requestDT;
    }

    public static String getServiceTypeDesc(PrepaidConfirmation prepaidConfirmation) {
        return prepaidConfirmation.serviceTypeDesc ;
    }
    public static String getBillingNo(PrepaidConfirmation prepaidConfirmation) {
        return prepaidConfirmation.billingNo ;
    }

    public static String getBillerDesc(PrepaidConfirmation prepaidConfirmation) {
        return prepaidConfirmation.billerDesc;
    }

    public static String getFromAccountNumber(PrepaidConfirmation prepaidConfirmation) {
        return prepaidConfirmation.fromAccountNumber;
    }

    /**
     * The view accessors return null until onCreate has run its findViewById lookups.
     */
    public static IButton getConfirmButton(PrepaidConfirmation prepaidConfirmation) {
        return prepaidConfirmation.confirmButton ;
    }

    public static TextInputLayout getOtpLayout(PrepaidConfirmation prepaidConfirmation) {
        return prepaidConfirmation.otpLayout ;
    }

    public static TextView getErrorView(PrepaidConfirmation prepaidConfirmation) {
        return prepaidConfirmation.errorView;
    }

    public static String getOtpHint(PrepaidConfirmation prepaidConfirmation) {
        return prepaidConfirmation.otpHint;
    }

    public static TextInputEditText getOtpInput(PrepaidConfirmation prepaidConfirmation) {
        return prepaidConfirmation.otpInput;
    }

}
