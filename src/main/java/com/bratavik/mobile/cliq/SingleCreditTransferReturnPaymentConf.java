/*
 * Shows a summary of a payment return (reference, date, payer, amounts, charges and chosen reason)
 * and submits its confirmation to the server. onCreate reads three objects from the launching
 * intent, fills the summary, and picks how the user authorises: a biometric prompt when the
 * session holds a BiometricToken, or a typed code otherwise. Both paths end in confirmReturn,
 * which sends the request asynchronously and, when both error codes in the reply are "0", opens
 * SingleCreditTransferReturnPaymentSucc with the same data plus the reply. The validateResponse
 * field is read by onCreate, by the request builder and by the success hand-off.
 */
package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.DialogUtils;
import app.util.StringDecoder;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.ConfirmInOutPaymentsReqDT;
import com.bratavik.ws.datatransfer.instantpay.ConfirmInOutPaymentsRespDT;
import com.bratavik.ws.datatransfer.instantpay.IpsInquiryDT;
import com.bratavik.ws.datatransfer.instantpay.ValidateInOutPaymentsRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import java.util.HashMap;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleCreditTransferReturnPaymentConf extends BiometricTemplateActivity {

    /**
     * The four charge views (commission, exchange, VAT, total charge) are only made visible in
     * onCreate when their amount is non-zero; otherwise they keep the visibility the layout gives
     * them.
     */
    public TextView referenceText, transDateText, payerNameText, returnAmountText, exchangeRateText,
            payAmountText, commissionText, exchangeChargeText, vatChargeText, totalChargeText,
            totalAmountText, descriptionText;
    public IButton backButton, confirmButton;

    public TextInputEditText otpInput;
    public TextInputLayout otpLayout;
    public ImageButton helpButton;
    /**
     * Error text shown under the code field when Confirm is pressed with it empty; its wording is
     * chosen in onCreate from the sms/email flags and the OTP flag.
     */
    public String otpErrorMessage;
    public SessionManager sh;
    /**
     * Raw session map from SessionManager; onCreate reads "BiometricToken" from it to choose the
     * authorisation path, and onAuthenticationSuccessful appends that token to the credential.
     */
    public HashMap det;
    /**
     * These three objects come from intent extras in onCreate and are reused by confirmReturn and
     * the success hand-off.
     */
    public IpsInquiryDT inquiry;
    public ValidateInOutPaymentsRespDT validateResponse;
    public TextTabDT selectedReason;
    public SingleCreditTransferReturnPaymentConf() {
        super(R.layout.activity_ips_return_payment_conf, R.string.cliq_local_transfer_cliq_txt_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sh = new SessionManager(this);
        det = sh.getSessionData();

        bindViews();

        // The launching screen must supply all three extras under these keys; each one is
        // dereferenced straight away with no null check.
        inquiry = (IpsInquiryDT) getIntent().getSerializableExtra("IpsInquiryDT");
        validateResponse = (ValidateInOutPaymentsRespDT) getIntent().getSerializableExtra("DT");
        selectedReason = (TextTabDT) getIntent().getSerializableExtra("selectedReason");
        referenceText.setText(inquiry.getInstructionId());
        transDateText.setText(inquiry.getTransDate());
        payerNameText.setText(inquiry.getPayerName());
        // Only the return amount uses the transaction currency description; every other amount
        // below is labelled with the charge currency description.
        returnAmountText.setText(validateResponse.getReturnPayAmtFormatted().trim() + " " + validateResponse.getRtnTraCurDesc());
        exchangeRateText.setText(validateResponse.getRtnExchRate());
        payAmountText.setText(validateResponse.getRtnPayAmt().trim() + " " + validateResponse.getRtnChgCurDesc());
        descriptionText.setText(selectedReason.getDescription());
        // A charge is shown only if it is non-null and not exactly " ", "0.000", "0.00", "0.0" or
        // "0". The comparison runs on the untrimmed value, so "0.000" stays hidden while " 0.000"
        // or "" would be shown, the latter as just the currency.
        if (validateResponse.getRtnComChgAmt() != null && !validateResponse.getRtnComChgAmt().equals(" ") &&
                !validateResponse.getRtnComChgAmt().equals("0.000") &&
                !validateResponse.getRtnComChgAmt().equals("0.00") &&
                !validateResponse.getRtnComChgAmt().equals("0.0") &&
                !validateResponse.getRtnComChgAmt().equals("0")) {
            commissionText.setVisibility(View.VISIBLE);
            commissionText.setText(validateResponse.getRtnComChgAmt().trim() + " " + validateResponse.getRtnChgCurDesc());
        }


        // Same zero-or-blank rule as the commission, applied to the exchange charge.
        if (validateResponse.getRtnExchChgAmt() != null && !validateResponse.getRtnExchChgAmt().equals(" ") &&
                !validateResponse.getRtnExchChgAmt().equals("0.000") &&
                !validateResponse.getRtnExchChgAmt().equals("0.00") &&
                !validateResponse.getRtnExchChgAmt().equals("0.0") &&
                !validateResponse.getRtnExchChgAmt().equals("0")) {
            exchangeChargeText.setVisibility(View.VISIBLE);
            exchangeChargeText.setText(validateResponse.getRtnExchChgAmt().trim() + " " + validateResponse.getRtnChgCurDesc());
        }

        if (validateResponse.getRtnVatChgAmt() != null && !validateResponse.getRtnVatChgAmt().equals(" ") &&
                !validateResponse.getRtnVatChgAmt().equals("0.000") &&
                !validateResponse.getRtnVatChgAmt().equals("0.00") &&
                !validateResponse.getRtnVatChgAmt().equals("0.0") &&
                !validateResponse.getRtnVatChgAmt().equals("0")) {
            vatChargeText.setVisibility(View.VISIBLE);
            vatChargeText.setText(validateResponse.getRtnVatChgAmt().trim() + " " + validateResponse.getRtnChgCurDesc());
        }

        if (validateResponse.getRtnTotChg() != null && !validateResponse.getRtnTotChg().equals(" ") &&
                !validateResponse.getRtnTotChg().equals("0.000") &&
                !validateResponse.getRtnTotChg().equals("0.00") &&
                !validateResponse.getRtnTotChg().equals("0.0") &&
                !validateResponse.getRtnTotChg().equals("0")) {
            totalChargeText.setVisibility(View.VISIBLE);
            totalChargeText.setText(validateResponse.getRtnTotChg().trim() + " " + validateResponse.getRtnChgCurDesc());
        }

        totalAmountText.setText(validateResponse.getRtnTotalAmt().trim() + " " + validateResponse.getRtnChgCurDesc());

        // Both flags default to false when the extra is absent, which leads to the generic code
        // hint further down.
        boolean smsFlag = getIntent().getBooleanExtra("smsFlag", false);
        boolean emailFlag = getIntent().getBooleanExtra("emailFlag", false);

        // Check if biometric token is available to skip OTP
        if (det.get("BiometricToken") != null && !det.get("BiometricToken").equals("")) {
            otpLayout.setVisibility(View.GONE);
            // container is a view of the base activity; in this branch it is the only way to
            // confirm, because the Confirm button and code field are hidden.
            container.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            helpButton.setVisibility(View.GONE);
        } else {
            // No biometric token: ask for the OTP or password
            otpLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);

            // The OTP hint, error text and help dialog are used only when an sms or email flag is
            // set and the validation reply also sets its OTP flag; every other case shares the
            // second hint and error text.
            if (smsFlag || emailFlag) {
                if (validateResponse.isOtpFlag()) {
                    helpButton.setVisibility(View.VISIBLE);
                    otpErrorMessage = getString(R.string.cliq_alert_enter_otp);
                    otpLayout.setHint(getResources().getString(R.string.cliq_local_transfer_cliq_txt_otp_text));
                    helpButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SingleCreditTransferReturnPaymentConf.this);
                            alertDialogBuilder.setTitle(R.string.cliq_local_transfer_cliq_txt_otp_text);
                            alertDialogBuilder.setMessage(R.string.cliq_alert_enter_otp);
                            alertDialogBuilder.setNegativeButton(R.string.btn_ok, (dialog, which) -> dialog.cancel());
                            alertDialogBuilder.show();
                        }
                    });
                } else {
                    otpLayout.setHint(getResources().getString(R.string.axis_retrieve_Statement_txt_otp));
                    otpErrorMessage = getString(R.string.err_please_enter_valid_otp);
                }
            } else {
                otpLayout.setHint(getResources().getString(R.string.axis_retrieve_Statement_txt_otp));
                otpErrorMessage = getString(R.string.err_please_enter_valid_otp);
            }
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // presenter is a field of the base activity; the dialog it holds is built fresh on
                // each tap with the general confirmation title, description and button texts.
                presenter = new ConfirmDialog.Builder(SingleCreditTransferReturnPaymentConf.this).setDescription(getString(R.string.dialog_general_textDialogDescription)).setTitle(getString(R.string.dialog_general_textDialogTitle)).setConfirmText(getString(R.string.dialog_general_textDialogConfirm)).setCancelText(getString(R.string.dialog_general_textDialogCancel)).build();
                presenter.show(SingleCreditTransferReturnPaymentConf.this);
            }

        });
        confirmButton.setOnClickListener((view) -> {
            // An empty field stops here with the error and focus on the field, so no request is
            // sent; any non-empty text is passed on as typed.
            if (otpInput.getText().length() <= 0) {
                otpLayout.setError(otpErrorMessage);
                otpInput.requestFocus();
                return;
            }
            String otp = otpInput.getText().toString();
            confirmReturn(inquiry, otp,selectedReason);
        });
        backButton.setOnClickListener((v) -> {
            SingleCreditTransferReturnPaymentConf.super.onBackPressed();
        });
    }

    /**
     * Override of the base class's authentication-success hook. It builds a credential string from
     * the Bluetooth adapter name, the device brand and the session's BiometricToken, and sends it
     * through the same confirmReturn path that a typed code uses.
     */
    @Override
    public void onAuthenticationSuccessful() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When there is no adapter or it reports no name, the fixed text "XYZ" is used instead.
        String bt = mBluetoothAdapter == null || mBluetoothAdapter.getName() == null ? "XYZ" :
                Html.escapeHtml(mBluetoothAdapter.getName());

        String ph = Build.BRAND;

        // Html.escapeHtml can make the name longer (an "&" becomes "&amp;"), so the length limit
        // is applied after escaping.
        bt = Html.escapeHtml(bt);

        // Caps the name at 100 characters, e.g. a 130-character name keeps its first 100; the
        // brand below is capped the same way at 40.
        if (bt.length() >= 100)
            bt = bt.substring(0, 100);

        if (ph.length() >= 40)
            ph = ph.substring(0, 40);

        // Both parts go through AppUtils.padLeft with the same widths as their caps, 100 and 40,
        // before being joined.
        bt = AppUtils.padLeft(bt, 100, " ");
        ph = AppUtils.padLeft(ph, 40, " ");

        // Credential layout: the fixed marker, then the name part, then the brand part, then the
        // biometric token appended below.
        String val = "#*ICS!--BIO--!FS*#" + bt + ph;

        Log.e("SingleCreditTransferRet", "onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");

        // All "=" characters are removed from the token, e.g. "abc==" becomes "abc". The cast
        // expects the session value to be a String.
        val = val + ((String) det.get("BiometricToken")).replaceAll("=", "");

        confirmReturn(inquiry, val,selectedReason);


    }


    private void bindViews() {
        referenceText = findViewById(R.id.referenceText);
        transDateText = findViewById(R.id.transDateText);
        payerNameText = findViewById(R.id.payerNameText);
        returnAmountText = findViewById(R.id.returnAmountText);
        exchangeRateText = findViewById(R.id.exchangeRateText);
        payAmountText = findViewById(R.id.payAmountText);
        commissionText = findViewById(R.id.commissionText);
        exchangeChargeText = findViewById(R.id.exchangeChargeText);
        vatChargeText = findViewById(R.id.vatChargeText);
        totalChargeText = findViewById(R.id.totalChargeText);
        totalAmountText = findViewById(R.id.totalAmountText);
        backButton = findViewById(R.id.backButton);
        confirmButton = findViewById(R.id.confirmButton);
        helpButton = findViewById(R.id.helpButton);
        otpLayout = findViewById(R.id.otpInputLayout);
        otpInput = findViewById(R.id.otpInput);
        descriptionText = findViewById(R.id.descriptionText);
    }

    /**
     * Sends the confirmation for instr, with otpPassword as either the typed code or the biometric
     * credential. Amounts and ids come from the validateResponse field, and branch and client ids
     * come from the session. The result is reported only through the async callbacks below.
     */
    public final void confirmReturn(IpsInquiryDT instr, String otpPassword, TextTabDT selectedReason) {
        ProgressDialog progress = new ProgressDialog(this);
        // The progress dialog cannot be dismissed by the user, so it blocks the screen until one
        // of the callbacks closes it.
        progress.setCancelable(false);
        progress.setMessage(getResources().getString(R.string.processing));
        progress.show();


        // Session data is read again here into locals that shadow the fields of the same names, so
        // branchCode and clientID reflect the session at send time.
        SessionManager sh = new SessionManager(SingleCreditTransferReturnPaymentConf.this);
        HashMap det;
        det = sh.getSessionData();


        ApiClient client = new ApiClient(this);

        // buildWsRequest receives a path-like string and a code and returns the request object
        // that the setters below fill in.
        ConfirmInOutPaymentsReqDT req = client.buildWsRequest(new ConfirmInOutPaymentsReqDT(), "instantPayment/validateReturnInwardPayment", "M11IPS20");
        req.setBranchCode((String) det.get("branchCode"));
        req.setInstructionId(instr.getInstructionId());
        req.setReturnPayAmt(validateResponse.getReturnPayAmtFormatted());
        req.setRtnJopaccPayCat(validateResponse.getRtnJopaccPayCat());
        req.setMsgId(validateResponse.getMsgId());
        req.setCustId(validateResponse.getCustId());
        // The credential goes through StringDecoder.decodeValueRaw before it is placed on the
        // request.
        req.setOtpPass(StringDecoder.decodeValueRaw(otpPassword));
        req.setReturnMotivesCode(selectedReason.getUserCode1());
        req.setReturnMotivesTabEnt(selectedReason.getTabEng());
        req.setClientId((String) det.get("clientID"));
        // enqueue is asynchronous: this method returns at once, and either onResponse or onFailure
        // runs later.
        ApiClient.getInstance().createRestApi(this).confirmReverseReturnInwardPayment(req).enqueue(new Callback<ConfirmInOutPaymentsRespDT>() {
            @Override
            public void onResponse(Call<ConfirmInOutPaymentsRespDT> call, Response<ConfirmInOutPaymentsRespDT> response) {

                try {
                    if (progress.isShowing())
                        progress.dismiss();


                    // Success needs two checks: the outer error code "0" and then errorCodeIPS10
                    // "0". A null body fails the first check and ends in the generic failure
                    // message.
                    if (response.body() != null && response.body().getErrorCode().equals("0")) {

                        if (response.body().getErrorCodeIPS10().equals("0")) {


                            Intent in = new Intent(SingleCreditTransferReturnPaymentConf.this, SingleCreditTransferReturnPaymentSucc.class);
                            Bundle bundle = new Bundle();
                            // These extra keys ("old_DT", "DT", "IpsInquiryDT", "selectedReason")
                            // must match the ones read in
                            // SingleCreditTransferReturnPaymentSucc.onCreate. This screen is not
                            // finished, so it stays below the success screen.
                            bundle.putSerializable("old_DT", getValidateResponse(SingleCreditTransferReturnPaymentConf.this));
                            bundle.putSerializable("DT", response.body());
                            in.putExtra("IpsInquiryDT", instr);
                            in.putExtra("selectedReason", selectedReason);
                            in.putExtras(bundle);
                            startActivity(in);


                        } else {
                            // The outer call succeeded but the second code did not, so the message
                            // comes from errorMsgIPS10.
                            String message = response.body() == null ? getResources().getString(R.string.failed_operation) : response.body().getErrorMsgIPS10();
                            DialogUtils.showErrorDialog(SingleCreditTransferReturnPaymentConf.this, message);
                        }

                    } else {
                        progress.dismiss();

                        // Outer failure: shows the reply's own error message, or the generic
                        // failed-operation text when there is no body.
                        String message = response.body() == null ? getResources().getString(R.string.failed_operation) : response.body().getErrorMessage();

                        DialogUtils.showErrorDialog(SingleCreditTransferReturnPaymentConf.this, message);
                    }
                    if (progress.isShowing())
                        progress.dismiss();

                } catch (Exception e) {

                    // Any exception while reading the reply, such as a missing error code, is
                    // turned into the generic failure dialog after closing the progress dialog.
                    e.printStackTrace();
                    if (progress.isShowing())
                        progress.dismiss();
                    DialogUtils.showErrorDialog(SingleCreditTransferReturnPaymentConf.this, getResources().getString(R.string.failed_operation));
                }

            }

            @Override
            public void onFailure(Call<ConfirmInOutPaymentsRespDT> call, Throwable t) {
                // Transport-level failure, where no reply was parsed; it shows a separate
                // unexpected-operation message.
                if (progress.isShowing())
                    progress.dismiss();

                DialogUtils.showErrorDialog(SingleCreditTransferReturnPaymentConf.this, getString(R.string.err_msg_unexpected_op));
            }
        });

    }

    /**
     * Returns the validation reply held by the given screen; the callback uses it to pass that
     * object on as "old_DT".
     */
    public static ValidateInOutPaymentsRespDT getValidateResponse(SingleCreditTransferReturnPaymentConf screen) {
        return screen.validateResponse;
    }

}
