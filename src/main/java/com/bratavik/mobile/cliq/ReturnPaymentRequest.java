/*
 * Lets the user void or reject an incoming request to pay and, once fees are calculated, sends
 * them to ReturnPaymentRequestConf. The "indicator" extra chooses the mode: "3" shows a void
 * button, and any other value shows a rejection button with a reason picker. onCreate starts
 * loadOtpPage, whose reply sets otpPageFlag, mobileFlag and mailFlag and configures the OTP radio
 * buttons. The radio group and spinner listeners keep otpType and selectedReason current. The
 * submit button calls calculateCharges, which reads these shared fields, so the delivery flags it
 * forwards stay false if the OTP page call has not answered yet.
 */
package com.bratavik.mobile.cliq;

import app.adapters.TextTabAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.DialogUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.instantpay.CalRequestToPayReqDT;
import com.bratavik.ws.datatransfer.instantpay.CalRequestToPayRespDT;
import com.bratavik.ws.datatransfer.instantpay.RequestToPay;
import com.bratavik.ws.datatransfer.otp.OtpPageReqDT;
import com.bratavik.ws.datatransfer.otp.OtpPageRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReturnPaymentRequest extends TemplateActivity {
    public ReturnPaymentRequest() {
        super(R.layout.activity_return_payment_request, R.string.return_payment_request_title);
    }

    public IButton backButton, submitButton;
    public TextView instructionIdText,
            reqDateText,
            acctNumText,
            beneficiaryText,
            amountText;
    public Spinner reasonSpinner;
    /**
     * Reason entries come from the "rejectReason" extra, and onCreate inserts a prompt entry at
     * index 0. Spinner position n is therefore list index n, and the prompt sits at position 0.
     */
    public ArrayList rejectReasons;
    public LinearLayout otpLayout,rejectLayout;
    public RadioButton mobileRadio, mailRadio, biometricRadio;
    public ITextView errorText;
    public RadioGroup optionGroup;
    /**
     * Only a successful OTP page reply sets these. mobileFlag and mailFlag are also forwarded to
     * the confirmation screen as smsFlag and emailFlag.
     */
    public boolean otpPageFlag, mobileFlag, mailFlag;
    /**
     * The otpType codes are "0" for mobile, "1" for mail and "2" for the biometric radio, and
     * calculateCharges replaces the value with "3" for a biometric session. selectedReasonEng
     * stays null until the spinner reports a selection.
     */
    public String otpType = "0", selectedReasonEng;
    /**
     * Read only when the operation is "2". It stays null in void mode because the spinner listener
     * is never set there.
     */
    public TextTabDT selectedReason;


    private void initViews() {
        instructionIdText = findViewById(R.id.instructionIdText);
        reqDateText = findViewById(R.id.reqDateText);
        acctNumText = findViewById(R.id.acctNumText);
        beneficiaryText = findViewById(R.id.beneficiaryText);
        amountText = findViewById(R.id.amountText);
        backButton = findViewById(R.id.backButton);
        submitButton = findViewById(R.id.submitButton);
        mobileRadio = findViewById(R.id.mobileRadio);
        mailRadio = findViewById(R.id.mailRadio);
        biometricRadio = findViewById(R.id.biometricRadio);
        optionGroup = findViewById(R.id.optionGroup);
        otpLayout = findViewById(R.id.otpLayout);
        errorText = findViewById(R.id.errorText);
        reasonSpinner = findViewById(R.id.reasonSpin);
        rejectLayout = findViewById(R.id.rejectLayout);

    }

    // load otp page data
    public final void loadOtpPage() {
        HashMap sessionMap = new SessionManager(this).getSessionData();
        ApiClient apiClint = new ApiClient(this);
        OtpPageReqDT wsDataTransfer = new OtpPageReqDT();

        /*
         * setting up request data
         */
        wsDataTransfer.setLang((String) sessionMap.get("language"));
        wsDataTransfer.setClientId((String) sessionMap.get("clientID"));
        wsDataTransfer.setCustomerNo((String) sessionMap.get("customerNumber"));
        wsDataTransfer.setFunctionName("M11RTP20");
        wsDataTransfer.setBranchCode((String) sessionMap.get("branchCode"));
        // The object returned by buildWsRequest replaces the one filled above, and that returned
        // object is the one sent.
        wsDataTransfer = apiClint.buildWsRequest(wsDataTransfer, "otp/checkOtpPage", "M11RTP20");

        /*
         * sending request data
         */
        ApiClient.getInstance().createRestApi(this).checkOneTimePasswordPage(wsDataTransfer).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                DialogUtils.showErrorDialog(ReturnPaymentRequest.this, getString(R.string.serverConnectionError));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    // checking if the response is success
                    if (response.body() != null && ((OtpPageRespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                        otpPageFlag = ((OtpPageRespDT) response.body()).isOtpPageFlag();
                        mobileFlag = ((OtpPageRespDT) response.body()).isMobileFlag();
                        mailFlag = ((OtpPageRespDT) response.body()).isMailFlag();

                        // if OTP page flag is shown and user is not biometric login
                        if (otpPageFlag && (sessionMap.get("BiometricToken") == null || Objects.requireNonNull(sessionMap.get("BiometricToken")).equals(""))) {

                            // showing otp page layout
                            otpLayout.setVisibility(View.VISIBLE);

                            // A missing mask becomes a single space so the formatted label still
                            // builds.
                            mobileRadio.setText(getString(R.string.otpToMsg,
                                    ((OtpPageRespDT) response.body()).getMobileNumberMask() == null ? " " : ((OtpPageRespDT) response.body()).getMobileNumberMask()));
                            mailRadio.setText(getString(R.string.otpEMail,
                                    ((OtpPageRespDT) response.body()).getMailAddressMask() == null ? " " : ((OtpPageRespDT) response.body()).getMailAddressMask()));
                            errorText.setText(((OtpPageRespDT) response.body()).getErrorMessage());

                            // if mail is disabled then cannot use is as an OTP method
                            if (!mailFlag) {
                                mailRadio.setEnabled(false);
                                biometricRadio.setEnabled(false);

                                //  changing the default OTP type if the first method is not available
                                if (((OtpPageRespDT) response.body()).isMobileFlag()) {
                                    mobileRadio.setChecked(true);
                                    otpType = "0";
                                }
                            }

                            // if mobile is disabled then cannot use is as an OTP method
                            if (!mobileFlag) {
                                mobileRadio.setEnabled(false);
                                mobileRadio.setChecked(false);
                                biometricRadio.setEnabled(false);

                                //  changing the default OTP type if the first method is not available
                                if (((OtpPageRespDT) response.body()).isMailFlag()) {
                                    mailRadio.setChecked(true);
                                    otpType = "1";
                                }
                            }

                        }

                    }
                } catch (Exception e) {
                    // Any exception while handling the reply, such as a cast failure or a null
                    // error code, is only printed, and the screen is left as it is.
                    e.printStackTrace();
                }
            }
        });
    }

    // calculate fees method
    public final void calculateCharges(RequestToPay dt, String operationType) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        HashMap sessionMap = new SessionManager(this).getSessionData();
        ApiClient apiClint = new ApiClient(this);
        // Here the request is built first and then filled, so the setters below act on the object
        // buildWsRequest returned.
        CalRequestToPayReqDT wsDataTransfer = apiClint.buildWsRequest(new CalRequestToPayReqDT(), "requestToPay/calculateChargesReqToPay", "M11RTP20");

        /*
         * setting up request data
         */
        wsDataTransfer.setBranchCode((String) sessionMap.get("branchCode"));
        wsDataTransfer.setInstructionId(dt.getInstructionId());
        wsDataTransfer.setFunctionName("M11RTP20");
        wsDataTransfer.setRtpOperationType(operationType);
        wsDataTransfer.setOtpType(otpType);

        // Only a rejection carries the motive, taken from the spinner choice as its user code and
        // English tab text.
        if (operationType.equals("2")) {
            wsDataTransfer.setRejectionMotivesCode(selectedReason.getUserCode1());
            wsDataTransfer.setRejectionMotivesTabEnt(selectedReason.getTabEng());
        }

        // if biometric token is not empty add BIO OTP type to the request
        if (sessionMap.get("BiometricToken") != null && !(sessionMap.get("BiometricToken")).equals(""))
            wsDataTransfer.setOtpType("3");
        wsDataTransfer.setClientId((String) sessionMap.get("clientID"));
        /*
         * sending request data
         */
        ApiClient.getInstance().createRestApi(this).calculateChargesReqToPay(wsDataTransfer).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                DialogUtils.showErrorDialog(ReturnPaymentRequest.this, getString(R.string.serverConnectionError));
            }

            @Override
            public void onResponse(retrofit2.Call call, Response response) {
                try {
                    // Dismissed before branching so both the next screen and the error dialog
                    // appear without the progress dialog over them.
                    if (progressDialog.isShowing()) progressDialog.dismiss();

                    // if success go to the confirmation screen
                    if (response.body() != null && ((CalRequestToPayRespDT) response.body()).getErrorCode().equals("0")) {
                        Intent otpPage = new Intent(ReturnPaymentRequest.this, ReturnPaymentRequestConf.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DT", (Serializable) response.body());
                        otpPage.putExtra("RequestToPay", dt);
                        otpPage.putExtra("smsFlag", mobileFlag);
                        otpPage.putExtra("emailFlag", mailFlag);
                        otpPage.putExtra("indicator", operationType);
                        // For a void this is null, because no spinner selection is made in that
                        // mode.
                        otpPage.putExtra("selectedReason", selectedReason);

                        otpPage.putExtras(bundle);
                        startActivity(otpPage);
                    } else {
                        progressDialog.dismiss();
                        // A missing body shows the no-response message; otherwise the server's own
                        // error message is shown.
                        DialogUtils.showErrorDialog(ReturnPaymentRequest.this,
                                response.body() == null ? getResources().getString(R.string.no_response_server)
                                        : ((CalRequestToPayRespDT) response.body()).getErrorMessage());
                    }
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The OTP lookup starts right after the views are bound, because its callback writes to
        // those views.
        loadOtpPage();

        // "DT" must be a RequestToPay and "indicator" must be present. Both are used without
        // checks below and captured by the submit listener.
        RequestToPay dt = (RequestToPay) getIntent().getSerializableExtra("DT");
        String indicator = getIntent().getStringExtra("indicator");

        // setting up UI
        instructionIdText.setText(dt.getInstructionId());
        reqDateText.setText(dt.getReqDate());
        acctNumText.setText(dt.getAcctNum());
        beneficiaryText.setText(dt.getBenfName() + " " + dt.getBenfIban());
        // The original amount is trimmed before the currency description is appended with a space.
        amountText.setText(dt.getTraAmountOriginal().trim() + " " + dt.getTraCurDesc());

        // if operation is Void or Return
        if (indicator.equals("3")) submitButton.setText(getString(R.string.lbl_void));
        else {
            submitButton.setText(getString(R.string.request_status_1));
            rejectLayout.setVisibility(View.VISIBLE);


            // The list is taken from the extras and changed in place by the prompt insertion on
            // the next lines.
            rejectReasons = (ArrayList) getIntent().getSerializableExtra("rejectReason");
            TextTabDT prompt = new TextTabDT();
            prompt.setDescription(getString(R.string.reject_details_spinner));
            rejectReasons.add(0, prompt);
            BaseAdapter adapter = new TextTabAdapter(this, rejectReasons);
            reasonSpinner.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every selection, including the prompt at position 0, overwrites
                    // selectedReason and selectedReasonEng with that entry's values.
                    selectedReason = (TextTabDT) rejectReasons.get(position);
                    Log.e("ReturnPaymentRequest", "onItemSelected:dt  " + selectedReason);
                    selectedReasonEng = selectedReason.getTabEng();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        }

        // setting to check the OTP type which user selected
        RadioGroup radioGroup = findViewById(R.id.optionGroup);
        // The checked button's resource id maps to otpType, with the same codes that loadOtpPage
        // sets when it changes the default.
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
            switch (i) {
                case R.id.biometricRadio:
                    otpType = "2";
                    break;
                case R.id.mailRadio:
                    otpType = "1";
                    break;
                case R.id.mobileRadio:
                    otpType = "0";
                    break;


            }
        });

        // submit button
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A rejection ("2") is refused with the prompt text as the error while
                // selectedReasonEng is still null. Void and any other indicator go straight to
                // calculateCharges.
                if(indicator.equals("2") && selectedReasonEng == null){
                    DialogUtils.showErrorDialog(ReturnPaymentRequest.this, getString(R.string.reject_details_spinner));
                }else{
                    calculateCharges(dt, indicator);
                }
            }
        });

        //back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



}
