/*
 * Lets the user return an inbound instant credit transfer, in full or in part, with a chosen
 * reason. onCreate binds the views, starts an asynchronous OTP-page check, fills the screen from
 * the IpsInquiryDT passed as intent extra "DT", keeps the seek bar and amount field in step, and
 * loads the reasons from extra "RefundList". Listeners and the OTP callback write the shared
 * fields otpType, reasonTabEng, selectedReason and the mobile/mail flags. On confirm,
 * validateInput checks the reason and amount, then submitReturn sends them for validation. A
 * response with error code "0" opens SingleCreditTransferReturnPaymentConf with that response, the
 * inquiry, the flags and the reason.
 */
package com.bratavik.mobile.cliq;

import app.adapters.TextTabAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.instantpay.IpsInquiryDT;
import com.bratavik.ws.datatransfer.instantpay.ValidateInOutPaymentsReqDT;
import com.bratavik.ws.datatransfer.instantpay.ValidateInOutPaymentsRespDT;
import com.bratavik.ws.datatransfer.otp.OtpPageReqDT;
import com.bratavik.ws.datatransfer.otp.OtpPageRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"all", "deprecation"})
public class SingleCreditTransferReturnPayment extends TemplateActivity {

    public TextInputEditText amountInput;
    public TextView instructionIdView, transDateView, payerNameView, amountView;
    public SeekBar amountSeekBar;
    public Spinner reasonSpinner;
    public ITextView messageView;
    public IButton confirmButton, backButton;
    public RadioButton otherRadio, mobileRadio, mailRadio;
    public RadioGroup reasonGroup;
    public LinearLayout otpLayout;
    // Raw list of TextTabDT reasons; onCreate inserts a placeholder at index 0, so spinner
    // positions match its indices directly.
    public ArrayList refundList;
    // otpType is "0" for mobile, "1" for mail and "2" for other, set by the radio group and the
    // OTP callback; submitReturn may send "3" instead.
    public String reasonTabEng,otpType = "0",reasonDescription,reasonUserCode;
    // Set only by a successful OTP-page response; until then they keep Java's default false, which
    // is what the confirmation screen gets if the check failed.
    public boolean otpPageFlag, mobileFlag, mailFlag;
    // Last item picked in the spinner, forwarded whole to the confirmation screen.
    public TextTabDT selectedReason;

    public SingleCreditTransferReturnPayment() {
        super(R.layout.single_credit_transfer_return_payment, R.string.single_credit_transfer_return_payment);
    }

    // Every later use of these view fields relies on this running in onCreate before anything else
    // touches them.
    private void initComponents() {
        amountSeekBar = findViewById(R.id.amountSeekBar);
        payerNameView = findViewById(R.id.payerNameView);
        transDateView = findViewById(R.id.transactionDateView);
        instructionIdView = findViewById(R.id.instructionIdView);
        amountView = findViewById(R.id.amountView);
        amountInput = findViewById(R.id.amountInput);
        mobileRadio = findViewById(R.id.mobile);
        mailRadio = findViewById(R.id.mail);
        otherRadio = findViewById(R.id.other);
        reasonGroup = findViewById(R.id.reasonGroup);
        otpLayout = findViewById(R.id.otpLayout);
        messageView = findViewById(R.id.messageView);
        confirmButton = findViewById(R.id.confirmButton);
        backButton = findViewById(R.id.backButton);
        reasonSpinner = findViewById(R.id.reasonSpinner);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
        // Issued before the intent is read; its callback can arrive at any later point and only
        // touches views that initComponents has already bound.
        requestOneTimePassword();

        // The "DT" extra must be present, since each following line calls a getter on it.
        IpsInquiryDT ipsInquiryDT = (IpsInquiryDT) getIntent().getSerializableExtra("DT");
        instructionIdView.setText(ipsInquiryDT.getInstructionId());
        transDateView.setText(ipsInquiryDT.getTransDate());
        payerNameView.setText(ipsInquiryDT.getPayerName());
        amountView.setText(ipsInquiryDT.getTraAmountNotFormatted() + " " + ipsInquiryDT.getTraCurDesc());
        amountInput.setText(ipsInquiryDT.getTraAmountNotFormatted());

        // Max and progress both keep only the whole part of the amount, so the bar moves in whole
        // units. With 250.60 transferred, max and starting progress are both 250.
        amountSeekBar.setMax((int) Double.parseDouble(ipsInquiryDT.getTraAmountNotFormatted()));
        amountSeekBar.setProgress((int) Math.floor(Double.parseDouble(ipsInquiryDT.getTraAmountNotFormatted())));
        amountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only drags by the user write back to the field. setProgress from the text
                // watcher below reports fromUser false; without this check, typing 12.5 would have
                // the field rewritten to "12".
                if (b)
                    amountInput.setText(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text and a lone separator are skipped because parseDouble throws on them.
                // The progress takes only the whole part of the typed value.
                if(editable.length()!=0 && !editable.toString().equals("."))
                    amountSeekBar.setProgress((int) Double.parseDouble(editable.toString()));
            }
        });
        // The checked radio button selects where the OTP is sent
        reasonGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // With no default branch, an unknown id leaves otpType as it was.
            switch (checkedId) {
                case R.id.mobile:
                    otpType = "0";
                    break;
                case R.id.mail:
                    otpType = "1";
                    break;
                case R.id.other:
                    otpType = "2";
            }
        });

        // The "RefundList" extra must be present. The placeholder added at index 0 shows
        // please_select as the first spinner entry.
        refundList = (ArrayList) getIntent().getSerializableExtra("RefundList");
        TextTabDT textTabDT = new TextTabDT();
        textTabDT.setDescription(getString(R.string.please_select));
        refundList.add(0, textTabDT);
        TextTabAdapter textTabAdapter = new TextTabAdapter(this, refundList);
        reasonSpinner.setAdapter(textTabAdapter);
        textTabAdapter.notifyDataSetChanged();
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter was built on refundList itself, so position i indexes the same list,
                // placeholder included.
                selectedReason = (TextTabDT) refundList.get(i);
                reasonTabEng = selectedReason.getTabEng();
                reasonDescription = selectedReason.getDescription();
                reasonUserCode = selectedReason.getUserCode1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // submitReturn runs only when every check in validateInput has passed.
                if (validateInput(ipsInquiryDT))
                    submitReturn(ipsInquiryDT);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    // Shows a non-cancellable progress dialog, then builds the validation request from session
    // data and the current screen state. It sends the request asynchronously and either moves to
    // the confirmation screen or shows an error dialog.
    public final void submitReturn(IpsInquiryDT ipsInquiryDT) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> data = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(this);
        ValidateInOutPaymentsReqDT validateInOutPaymentsReqDT = new ValidateInOutPaymentsReqDT();
        // The object that buildRequest returns replaces the local one, so the setters below fill
        // in the returned request.
        validateInOutPaymentsReqDT = apiClient.buildRequest(validateInOutPaymentsReqDT, "instantPayment/validateReturnInwardPayment", "M11IPS20");

        validateInOutPaymentsReqDT.setBranchCode(data.get("branchCode"));
        validateInOutPaymentsReqDT.setInstructionId(ipsInquiryDT.getInstructionId());
        // The typed text is sent rather than the seek bar value, so decimals entered by hand are
        // kept.
        validateInOutPaymentsReqDT.setReturnPayAmt(amountInput.getText().toString());
        validateInOutPaymentsReqDT.setOtpType(otpType);
        validateInOutPaymentsReqDT.setReturnMotivesTabEnt(reasonTabEng);
        validateInOutPaymentsReqDT.setClientId(data.get("clientID"));

        // A stored biometric token switches the OTP type to 3
        if (data.get("BiometricToken") != null && !data.get("BiometricToken").equals(""))
            validateInOutPaymentsReqDT.setOtpType("3");

        // The progress dialog stays up until one of the two callbacks dismisses it.
        ApiClient.getInstance().createRestApi(this).validateReturnInwardPayment(validateInOutPaymentsReqDT).enqueue(new Callback<ValidateInOutPaymentsRespDT>() {
            @Override
            public void onResponse(Call<ValidateInOutPaymentsRespDT> call, Response<ValidateInOutPaymentsRespDT> response) {
                try {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // Only error code "0" counts as success. A body whose error code is null
                    // throws here; the catch below just prints it, after the dialog has already
                    // been dismissed.
                    if (response.body() != null && response.body().getErrorCode().equals("0")) {
                        Intent intent = new Intent(SingleCreditTransferReturnPayment.this, SingleCreditTransferReturnPaymentConf.class);
                        Bundle bundle = new Bundle();
                        // The response travels under "DT" through a bundle merged in by putExtras.
                        // The inquiry, the two flags and the reason go in as direct extras.
                        bundle.putSerializable("DT", response.body());
                        intent.putExtra("IpsInquiryDT", ipsInquiryDT);
                        intent.putExtra("smsFlag", mobileFlag);
                        intent.putExtra("emailFlag", mailFlag);
                        intent.putExtra("selectedReason",selectedReason);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        progressDialog.dismiss();
                        // A missing body falls back to the generic something_went_wrong text;
                        // otherwise the server's own error message is shown.
                        DialogUtils.showErrorDialog(SingleCreditTransferReturnPayment.this, response.body() == null ? getResources().getString(R.string.something_went_wrong) : response.body().getErrorMessage());
                    }
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ValidateInOutPaymentsRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Any transport failure shows the same server_error dialog, and the user stays on
                // this screen to retry.
                DialogUtils.showErrorDialog(SingleCreditTransferReturnPayment.this, getString(R.string.server_error));

            }
        });
    }

    // Runs every check rather than stopping at the first failure, and returns false if any fails.
    // With no reason picked and an empty amount, both dialogs are shown.
    public final boolean validateInput(IpsInquiryDT ipsInquiryDT) {
        boolean isValid = true;
        // reasonTabEng stays null until a spinner selection sets it from an item's tab code.
        if (reasonTabEng == null) {
            isValid = false;
            DialogUtils.showErrorDialog(this, getString(R.string.please_select));
        }
        // An empty amount or a lone separator is asked for, since parseDouble throws on them.
        // Otherwise both sides are floored before comparing, so only whole units count. With
        // 100.75 transferred, an entry of 100.99 passes because both sides become 100. Each failed
        // check shows its own dialog.
        if (amountInput.getText().length() == 0 || amountInput.getText().toString().equals(".")) {
            isValid = false;
            DialogUtils.showErrorDialog(this, getString(R.string.enter_amount));
        } else if ((int) Math.floor(Double.parseDouble(amountInput.getText().toString())) > (int) Math.floor(Double.parseDouble(ipsInquiryDT.getTraAmountNotFormatted()))) {
            isValid = false;
            DialogUtils.showErrorDialog(this, getString(R.string.thamount_is_greater_tha_lprinxferred));
        }
        return isValid;
    }

    // Asks the server whether this function needs an OTP choice and which channels exist. On error
    // code "0" it stores the flags, and when otpPageFlag is set it shows the OTP layout and
    // enables or preselects the radio buttons to match.
    private void requestOneTimePassword() {
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> data = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(this);
        OtpPageReqDT otpPageReqDT = new OtpPageReqDT();
        otpPageReqDT.setLang(data.get("language"));
        otpPageReqDT.setClientId(data.get("clientID"));
        otpPageReqDT.setCustomerNo(data.get("customerNumber"));
        otpPageReqDT.setFunctionName("M11IPS20");
        otpPageReqDT.setBranchCode(data.get("branchCode"));
        otpPageReqDT = apiClient.buildRequest(otpPageReqDT, "otp/checkOtpPage", "M11IPS20");
        Call<OtpPageRespDT> call = ApiClient.getInstance().createRestApi(this).checkOneTimePasswordPage(otpPageReqDT);
        call.enqueue(new Callback<OtpPageRespDT>() {
            @Override
            public void onResponse(Call<OtpPageRespDT> call, Response<OtpPageRespDT> response) {
                try {
                    if (response.body() != null && response.body().getErrorCode().equalsIgnoreCase("0")) {
                        otpPageFlag = response.body().isOtpPageFlag();
                        mobileFlag = response.body().isMobileFlag();
                        mailFlag = response.body().isMailFlag();
                        if (otpPageFlag) {
                            otpLayout.setVisibility(View.VISIBLE);
                            // A null mask is shown as a single space, so the formatted label never
                            // contains null.
                            mobileRadio.setText(getString(R.string.sms_message, response.body().getMobileNumberMask() == null ? " " : response.body().getMobileNumberMask()));
                            mailRadio.setText(getString(R.string.email_message, response.body().getMailAddressMask() != null ? response.body().getMailAddressMask() : " "));
                            messageView.setText(response.body().getErrorMessage());
                            // With no mail channel, the mail and other options are disabled and
                            // mobile is preselected when it is available.
                            if (!mailFlag) {
                                mailRadio.setEnabled(false);
                                otherRadio.setEnabled(false);
                                if (response.body().isMobileFlag()) {
                                    mobileRadio.setChecked(true);
                                    otpType = "0";
                                }
                            }
                            // Mirrors the mail case. When both flags are false, all three radios
                            // end up disabled with none checked, and otpType keeps its prior
                            // value, "0" at start.
                            if (!mobileFlag) {
                                mobileRadio.setEnabled(false);
                                mobileRadio.setChecked(false);
                                otherRadio.setEnabled(false);
                                if (response.body().isMailFlag()) {
                                    mailRadio.setChecked(true);
                                    otpType = "1";
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<OtpPageRespDT> call, Throwable t) {
                // On failure the flags stay false, nothing else is changed, and only the
                // server_error dialog is shown.
                DialogUtils.showErrorDialog(SingleCreditTransferReturnPayment.this, getString(R.string.server_error));
            }
        });
    }
}
