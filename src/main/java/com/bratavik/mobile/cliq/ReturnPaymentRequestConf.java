/*
 * Shows the confirmation step for approving or rejecting a request-to-pay and sends the chosen
 * action to the server. onCreate reads the request, the indicator and an earlier charges response
 * from the launching intent, fills the summary, and shows only the charge rows that carry values.
 * It then offers either a typed OTP, when the session has no biometric token, or a biometric
 * prompt. Both paths end in submitReturnRequest: the confirm button passes the typed OTP, and
 * onAuthenticationSuccessful passes a device string joined to the token. The callbacks read fields
 * that onCreate fills, so onCreate must run first; on success ReturnPaymentRequestSucc is opened
 * with both responses.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import biometric.ConfirmDialog;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.CalRequestToPayReqDT;
import com.bratavik.ws.datatransfer.instantpay.CalRequestToPayRespDT;
import com.bratavik.ws.datatransfer.instantpay.RequestToPay;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReturnPaymentRequestConf extends BiometricTemplateActivity {

    public SessionManager session;
    public HashMap sessionData;
    public TextView instructionIdText, reqDateText, acctNumText, beneficiaryText, amountText, descriptionText;
    public TextView exchangeRateText, payAmountText, comChgText, exhChgText, vatChgText, rtpTotChgText, rtpTotAmtText;
    public LinearLayout exchangeRateLayout, payAmountLayout, comChgLayout, exhChgLayout, vatChgLayout, rtpTotChgLayout, rtpTotAmtLayout,
            reasonLayout;
    public IButton backButton, confirmButton;

    /**
     * Action code from the intent; only "2" is tested, and it switches on the rejection path
     * (reason row shown, rejection motive fields sent).
     */
    public String indicator;
    public RequestToPay requestToPay;
    /**
     * Set only in onCreate when indicator is "2"; it is put into the success intent either way, so
     * for other indicators that extra is null.
     */
    public TextTabDT selectedReason;
    /**
     * Charges response from intent extra "DT"; it drives which charge rows are visible and the OTP
     * hint mode, and is passed on as "old_DT" after submission.
     */
    public CalRequestToPayRespDT calRequestToPayResp;
    public ImageButton infoButton;
    /**
     * Picked in onCreate according to the OTP mode and shown by the confirm button when the OTP
     * field is empty.
     */
    public String errorMessage;

    public ReturnPaymentRequestConf() {
        super(R.layout.activity_return_payment_request_conf, R.string.faq_cliq_name);
    }

    private void initViews() {
        instructionIdText = (TextView) findViewById(R.id.instructionIdText);
        reqDateText = (TextView) findViewById(R.id.reqDateText);
        acctNumText = (TextView) findViewById(R.id.acctNumText);
        beneficiaryText = (TextView) findViewById(R.id.beneficiaryText);
        amountText = (TextView) findViewById(R.id.amountText);

        exchangeRateText = (TextView) findViewById(R.id.exchangeRateText);
        payAmountText = (TextView) findViewById(R.id.payAmountText);
        comChgText = (TextView) findViewById(R.id.comChgText);
        exhChgText = (TextView) findViewById(R.id.exhChgText);
        vatChgText = (TextView) findViewById(R.id.vatChgText);
        rtpTotChgText = (TextView) findViewById(R.id.rtpTotChgText);
        rtpTotAmtText = (TextView) findViewById(R.id.rtpTotAmtText);

        exchangeRateLayout = (LinearLayout) findViewById(R.id.exchangeRateLayout);
        payAmountLayout = (LinearLayout) findViewById(R.id.payAmountLayout);
        comChgLayout = (LinearLayout) findViewById(R.id.comChgLayout);
        exhChgLayout = (LinearLayout) findViewById(R.id.exhChgLayout);
        vatChgLayout = (LinearLayout) findViewById(R.id.vatChgLayout);
        rtpTotChgLayout = (LinearLayout) findViewById(R.id.rtpTotChgLayout);
        rtpTotAmtLayout = (LinearLayout) findViewById(R.id.rtpTotAmtLayout);
        backButton = (IButton) findViewById(R.id.backButton);

        confirmButton = findViewById(R.id.confirmButton);
        infoButton = findViewById(R.id.infoButton);

        descriptionText = (TextView) findViewById(R.id.descriptionText);
        reasonLayout = (LinearLayout) findViewById(R.id.reasonLayout);
    }

    /**
     * Submits the approval or rejection of a payment request
     */
    public final void submitReturnRequest(final RequestToPay paymentRequest, final String otpValue, String indicator) {

        // The dialog cannot be cancelled by the user, so it stays up until one of the two
        // callbacks below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(ReturnPaymentRequestConf.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        // Session data is read again here instead of using the sessionData field, so submission
        // sees the session as it is now.
        SessionManager sessionManager = new SessionManager(ReturnPaymentRequestConf.this);
        HashMap sessionData = sessionManager.getSessionData();

        // The request is built through ApiClient.buildWsRequest with the service path and the
        // function code "M11RTP20"; the same code is also set explicitly below.
        CalRequestToPayReqDT rpRequest = new ApiClient(ReturnPaymentRequestConf.this).buildWsRequest(new CalRequestToPayReqDT(), "requestToPay/submitRejAppReqToPay",
                "M11RTP20");
        rpRequest.setBranchCode((String) sessionData.get("branchCode"));
        rpRequest.setInstructionId(paymentRequest.getInstructionId());
        rpRequest.setRtpOperationType(indicator);
        rpRequest.setFunctionName("M11RTP20");
        // Both the typed OTP and the biometric string go through StringDecoder.decodeValueRaw
        // before being sent in this one field.
        rpRequest.setOtpPass(StringDecoder.decodeValueRaw(otpValue));
        // Only a rejection ("2") sends the motive code and tab text taken from selectedReason; for
        // any other indicator these fields stay unset.
        if (indicator.equals("2")) {
            rpRequest.setRejectionMotivesCode(selectedReason.getUserCode1());
            rpRequest.setRejectionMotivesTabEnt(selectedReason.getTabEng());
        }
        rpRequest.setClientId((String) sessionData.get("clientID"));

        // enqueue runs the call asynchronously, and Retrofit on Android delivers onFailure or
        // onResponse on the main thread, so the dialogs can be touched directly.
        ApiClient.getInstance().createRestApi(ReturnPaymentRequestConf.this).submitRejAppReqToPay(rpRequest).enqueue(new Callback<CalRequestToPayRespDT>() {
            @Override
            public void onFailure(Call<CalRequestToPayRespDT> call, Throwable t) {
                // Reached when no usable response arrives, such as a network failure; the spinner
                // is closed and the err8 message is shown.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(ReturnPaymentRequestConf.this, getString(R.string.err8));
            }

            @Override
            public void onResponse(Call<CalRequestToPayRespDT> call, Response<CalRequestToPayRespDT> response) {

                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Success means a body exists and its error code is "0" or empty. A null error
                    // code throws inside the try and ends in the generic dialog in the catch.
                    if (response.body() != null && (response.body().getErrorCode().equals("0") || response.body().getErrorCode().equals(""))) {


                        // The success screen gets the earlier charges response as "old_DT", the
                        // submit result as "DT", and the request, indicator and reason; this
                        // activity is not finished here.
                        Intent intent = new Intent(ReturnPaymentRequestConf.this, ReturnPaymentRequestSucc.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("old_DT", calRequestToPayResp);
                        bundle.putSerializable("DT", response.body());
                        intent.putExtra("RequestToPay", paymentRequest);
                        intent.putExtra("indicator", indicator);
                        intent.putExtra("selectedReason", selectedReason);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // On failure the server's own error message is shown, or popup_err_msg
                        // when there is no body.
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(ReturnPaymentRequestConf.this, response.body() == null ? getResources().getString(R.string.popup_err_msg) : response.body().getErrorMessage());
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Exceptions while handling the response are printed, and a generic error
                    // dialog is shown for them.
                    e.printStackTrace();
                    DialogUtils.showErrorDialog(ReturnPaymentRequestConf.this, getResources().getString(R.string.popup_err_msg));
                }

            }
        });
    }

    @Override
    public void onAuthenticationSuccessful() {
        // The device brand, not the model, is used as the model name field.
        String deviceModelName = Build.BRAND;
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        // "XYZ" is used when the adapter has no name. A non-null name is escaped twice, so "&"
        // becomes "&amp;amp;" (9 characters) before the 100-character cut.
        String deviceId = Html.escapeHtml(myDevice == null || myDevice.getName() == null ? "XYZ" : Html.escapeHtml(myDevice.getName()));
        // Each part is cut and then padded with spaces to a fixed width of 100 and 40 characters.
        // For example, a 120-character name keeps its first 100 characters, and a 5-character
        // brand is padded up to 40.
        deviceId = AppUtils.padLeft(deviceId.length() >= 100 ? deviceId.substring(0, 100) : deviceId, 100, " ");
        deviceModelName = AppUtils.padLeft(deviceModelName.length() >= 40 ? deviceModelName.substring(0, 40) : deviceModelName, 40, " ");
        // The fixed marker text is followed by the two fixed-width fields; the biometric token is
        // appended when the request is sent.
        String s = "#*ICS!--BIO--!FS*#" + deviceId + deviceModelName;
        Log.e("TAG", "onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");
        // Every "=" is stripped from the session's biometric token before it is appended, so
        // "abc==" becomes "abc". The whole string is then sent in place of an OTP.
        submitReturnRequest(requestToPay, s + ((String) sessionData.get("BiometricToken")).replaceAll("=", ""), indicator);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(ReturnPaymentRequestConf.this);
        sessionData = session.getSessionData();

        initViews();

        // requestToPay and calRequestToPayResp are dereferenced right away, so the launching
        // screen must supply both extras.
        indicator = getIntent().getStringExtra("indicator");
        requestToPay = (RequestToPay) getIntent().getSerializableExtra("RequestToPay");
        calRequestToPayResp = (CalRequestToPayRespDT) getIntent().getSerializableExtra("DT");

        instructionIdText.setText(requestToPay.getInstructionId());
        reqDateText.setText(requestToPay.getReqDate());
        acctNumText.setText(requestToPay.getAcctNum());
        beneficiaryText.setText(requestToPay.getBenfName() + " " + requestToPay.getBenfIban());
        amountText.setText(requestToPay.getTraAmountOriginal().trim() + " " + requestToPay.getTraCurDesc());

        // The reason and its row are used only for a rejection; other indicators leave the row at
        // its layout default.
        if (indicator.equals("2")) {
            selectedReason = (TextTabDT) getIntent().getSerializableExtra("selectedReason");
            reasonLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(selectedReason.getDescription());
        }

        // Exchange rate and pay amount appear whenever the text is non-empty, with no numeric
        // check.
        if (calRequestToPayResp.getExchangeRate() != null && !calRequestToPayResp.getExchangeRate().equals("")) {
            exchangeRateLayout.setVisibility(View.VISIBLE);
            exchangeRateText.setText(calRequestToPayResp.getExchangeRate());
        }
        if (calRequestToPayResp.getPayAmount() != null && !calRequestToPayResp.getPayAmount().equals("")) {
            payAmountLayout.setVisibility(View.VISIBLE);
            payAmountText.setText(calRequestToPayResp.getPayAmount().trim() + " " + calRequestToPayResp.getDebCurDesc());
        }
        // Charge rows also need a value above zero after commas are removed. For example,
        // "1,250.500" parses to 1250.5 and is shown, while "0.000" stays hidden; text that is not
        // a number makes parseDouble throw.
        if (calRequestToPayResp.getComChgAmount() != null && !calRequestToPayResp.getComChgAmount().equalsIgnoreCase("") && Double.parseDouble(calRequestToPayResp.getComChgAmount().replaceAll(",", "")) > 0) {
            comChgLayout.setVisibility(View.VISIBLE);
            comChgText.setText(calRequestToPayResp.getComChgAmount().trim() + " " + calRequestToPayResp.getChgCurDesc());
        }
        if (calRequestToPayResp.getExhChgAmount() != null && !calRequestToPayResp.getExhChgAmount().equalsIgnoreCase("") && Double.parseDouble(calRequestToPayResp.getExhChgAmount().replaceAll(",", "")) > 0) {
            exhChgLayout.setVisibility(View.VISIBLE);
            exhChgText.setText(calRequestToPayResp.getExhChgAmount().trim() + " " + calRequestToPayResp.getChgCurDesc());
        }
        if (calRequestToPayResp.getVatChgAmount() != null && !calRequestToPayResp.getVatChgAmount().equalsIgnoreCase("") && Double.parseDouble(calRequestToPayResp.getVatChgAmount().replaceAll(",", "")) > 0) {
            vatChgLayout.setVisibility(View.VISIBLE);
            vatChgText.setText(calRequestToPayResp.getVatChgAmount().trim() + " " + calRequestToPayResp.getChgCurDesc());
        }
        if (calRequestToPayResp.getRtpTotChgAmt() != null && !calRequestToPayResp.getRtpTotChgAmt().equalsIgnoreCase("") && Double.parseDouble(calRequestToPayResp.getRtpTotChgAmt().replaceAll(",", "")) > 0) {
            rtpTotChgLayout.setVisibility(View.VISIBLE);
            // This total is shown as received, without trimming, in the charge currency.
            rtpTotChgText.setText(calRequestToPayResp.getRtpTotChgAmt() + " " + calRequestToPayResp.getChgCurDesc());
        }
        if (calRequestToPayResp.getRtpTotAmt() != null && !calRequestToPayResp.getRtpTotAmt().equals("")) {
            rtpTotAmtLayout.setVisibility(View.VISIBLE);
            // The total amount is labelled with the charge currency description, not the debit
            // currency used for the pay amount.
            rtpTotAmtText.setText(calRequestToPayResp.getRtpTotAmt() + " " + calRequestToPayResp.getChgCurDesc());
        }

        // Both flags default to false when the caller did not set them.
        boolean smsFlag = getIntent().getBooleanExtra("smsFlag", false);
        boolean emailFlag = getIntent().getBooleanExtra("emailFlag", false);

        // With no biometric token (null or empty), the OTP field and confirm button are shown and
        // the biometric container is hidden. With a token, only the biometric container remains.
        if (sessionData.get("BiometricToken") == null || Objects.requireNonNull((String) sessionData.get("BiometricToken")).equals("")) {
            inputLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);

            confirmButton.setVisibility(View.VISIBLE);
            // && binds tighter than ||, so the plain OTP hint is used when neither SMS nor email
            // is flagged or when the charges response has no OTP flag. For example, SMS true,
            // email false and OTP flag true take the else branch with the info button.
            if (!smsFlag && !emailFlag || !calRequestToPayResp.isOtpFlag()) {
                inputLayout.setHint(getResources().getString(R.string.otp_hint));
                errorMessage = getString(R.string.otp_error);
            } else {
                infoButton.setVisibility(View.VISIBLE);
                errorMessage = getString(R.string.otp_error_msg);
                inputLayout.setHint(getResources().getString(R.string.otp_header));
                // otp info button
                infoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ReturnPaymentRequestConf.this);
                        builder.setTitle(R.string.otp_header);
                        builder.setMessage(R.string.otp_error_msg);
                        builder.setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel());
                        builder.show();
                    }
                });
            }
        } else {
            inputLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
        }

        // The listener is attached in both modes, but the container is only visible in biometric
        // mode. A successful scan returns through onAuthenticationSuccessful.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter = new ConfirmDialog.Builder(ReturnPaymentRequestConf.this)
                        .setTitle(ReturnPaymentRequestConf.this.getString(R.string.bio_metric_slogan))
                        .setSubtitle(ReturnPaymentRequestConf.this.getString(R.string.scan_tips))
                        .setDescription(ReturnPaymentRequestConf.this.getString(R.string.call_btn))
                        .setNegativeButtonText(ReturnPaymentRequestConf.this.getString(R.string.cancel_btn))
                        .build();
                presenter.show(ReturnPaymentRequestConf.this);

            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate OTP
                if (inputField.getText().length() <= 0) {
                    inputLayout.setError(errorMessage);
                    inputField.requestFocus();
                    return;
                }

                String otpValue = inputField.getText().toString();

                submitReturnRequest(requestToPay, otpValue, indicator);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button runs the same path as the system back key.
                onBackPressed();
            }
        });

    }
}
