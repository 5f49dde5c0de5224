/*
 * Shows the confirmation screen for a request-to-pay, then submits it. onCreate reads the request
 * ("req") and the quote response ("DT") from the intent extras and fills the summary views. It
 * then picks PIN/OTP entry or biometric confirmation, depending on whether the session holds a
 * non-empty BiometricToken. Both paths end in sendPaymentRequest: the confirm button passes the
 * typed code, and onAuthenticationSuccessful passes a string built from the device name, brand and
 * token. A response with error code "0" opens CreatePaymentRequestSucc with the new response, the
 * sent request and the original quote. Any other outcome shows an error dialog and lets the user
 * try again.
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

import androidx.appcompat.app.AlertDialog;

import biometric.ConfirmDialog;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.RequestToPaymentReqDT;
import com.bratavik.ws.datatransfer.instantpay.RequestToPaymentRespDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatePaymentRequestConf extends BiometricTemplateActivity {
    /**
     * Summary views filled once in onCreate; the charge label/value pairs are only switched to
     * VISIBLE there, so the layout must start them hidden for a zero charge to stay out of view.
     */
    public TextView creditAccount, creditIban, aliasType, aliasValue, aliasBankView, nameView, addressView, ibanView, amountView,
            catPayLabel, catPayValue, purposeLabel, traPurpValue, paymentDetail, exchangeRate, paymentAmount, comChargeValue,
            exchChargeLabel, exchChargeValue, vatLabel, vatValue, totalLabel, totalValue, benefName, comChargeLabel, titleText;
    public LinearLayout aliasLayout, ibanLayout;
    /**
     * Request the user built on the previous screen; it supplies most of the fields copied into
     * the outgoing request.
     */
    public RequestToPaymentReqDT requestDt;
    /**
     * Server response for the previous step, which supplies the displayed IBAN, amounts, charges
     * and beneficiary details, plus bank code, BIC and record id for the outgoing request.
     */
    public RequestToPaymentRespDT responseDt;
    public IButton backButton, confirmButton;
    /**
     * Set only in the alias branch of onCreate and forwarded unchanged to the success screen; for
     * an IBAN beneficiary it stays null.
     */
    public String aliasBankDesc;
    public ImageButton infoButton;

    /**
     * Session helper and the data map read once in onCreate; the map's BiometricToken decides the
     * confirmation mode and is later appended to the biometric credential.
     */
    public SessionManager session;
    public HashMap sessionMap;

    /**
     * Error text shown under the input when confirm is pressed with an empty field; set only in
     * the non-biometric branch, where the field is visible.
     */
    public String pinErrorMessage;


    public CreatePaymentRequestConf() {
        super(R.layout.activity_create_payment_request_conf, R.string.my_payment_requests);
    }

    /**
     * Looks up every view once; onCreate must call it before touching any field, or the setText
     * calls below would hit null references.
     */
    private void bindViews() {
        creditAccount = (TextView) findViewById(R.id.creditAccount);
        creditIban = (TextView) findViewById(R.id.creditIban);
        aliasLayout = (LinearLayout) findViewById(R.id.aliasLayout);
        aliasType = (TextView) findViewById(R.id.aliasType);
        aliasValue = (TextView) findViewById(R.id.aliasValue);
        aliasBankView = (TextView) findViewById(R.id.aliasBankView);
        ibanLayout = (LinearLayout) findViewById(R.id.ibanLayout);
        ibanView = (TextView) findViewById(R.id.ibanView);
        nameView = (TextView) findViewById(R.id.nameView);
        addressView = (TextView) findViewById(R.id.addressView);
        amountView = (TextView) findViewById(R.id.amountView);
        catPayLabel = (TextView) findViewById(R.id.catPayLabel);
        catPayValue = (TextView) findViewById(R.id.catPayValue);
        traPurpValue = (TextView) findViewById(R.id.traPurpValue);
        paymentDetail = (TextView) findViewById(R.id.paymentDetail);
        exchangeRate = (TextView) findViewById(R.id.exchangeRate);
        paymentAmount = (TextView) findViewById(R.id.paymentAmount);
        comChargeLabel = (TextView) findViewById(R.id.comChargeLabel);
        comChargeValue = (TextView) findViewById(R.id.comChargeValue);
        exchChargeLabel = (TextView) findViewById(R.id.exchChargeLabel);
        exchChargeValue = (TextView) findViewById(R.id.exchChargeValue);
        vatLabel = (TextView) findViewById(R.id.vatLabel);
        vatValue = (TextView) findViewById(R.id.vatValue);
        totalLabel = (TextView) findViewById(R.id.totalLabel);
        totalValue = (TextView) findViewById(R.id.totalValue);
        infoButton = (ImageButton) findViewById(R.id.info_button);
        backButton = (IButton) findViewById(R.id.back_button);
        confirmButton = (IButton) findViewById(R.id.confirm_button);
        titleText = (TextView) findViewById(R.id.titleText);
        purposeLabel = (TextView)findViewById(R.id.purposeLabel);
        benefName = (TextView) findViewById(R.id.benefName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //BIOMETRICS
        session = new SessionManager(CreatePaymentRequestConf.this);
        sessionMap = session.getSessionData();
        //BIOMETRICS

        bindViews();

        // Both extras are read without null checks, so the screen that starts this activity must
        // always put "DT" and "req".
        responseDt = (RequestToPaymentRespDT) getIntent().getSerializableExtra("DT");
        requestDt = (RequestToPaymentReqDT) getIntent().getSerializableExtra("req");

        creditAccount.setText(requestDt.getCreditAccount());
        creditIban.setText(responseDt.getCreditIbanNum());


        // The beneficiary type selects which block is shown; a type other than "1" or "2" leaves
        // both layouts and the title as the layout file defines them.
        if (requestDt.getIpsDebtorBenefType().equals("1")) { //IBAN
            titleText.setText(getString(R.string.iban));
            titleText.setVisibility(View.VISIBLE);
            aliasLayout.setVisibility(View.GONE);
            ibanLayout.setVisibility(View.VISIBLE);
            ibanView.setText(requestDt.getIpsDebtorBenefIban());
            nameView.setText(requestDt.getIpsDebtorBenefName());
            addressView.setText(requestDt.getIpsDebtorBenefAdd());
        } else if (requestDt.getIpsDebtorBenefType().equals("2")) { //ALIAS
            titleText.setText(getString(R.string.alias));
            titleText.setVisibility(View.VISIBLE);
            aliasLayout.setVisibility(View.VISIBLE);
            ibanLayout.setVisibility(View.GONE);
            // The bank description arrives as a separate string extra, because the alias block
            // shows it and nothing in either data object is used for it.
            aliasBankDesc = getIntent().getStringExtra("aliasBankDesc");
            aliasType.setText(requestDt.getIpsDebtorBenefAliasTypeEngDesc());
            aliasValue.setText(requestDt.getIpsDebtorBenefAliasValue());
            aliasBankView.setText(aliasBankDesc);
            benefName.setText(responseDt.getIpsDebtorBenefName());
        }

        // Trimming removes padding around the formatted amount before the currency is appended,
        // e.g. " 12.500" with "JOD" shows "12.500 JOD".
        amountView.setText(responseDt.getTraAmountFormatted().trim() + " " + responseDt.getTraCurrDesc());

        // Category and purpose rows are hidden, label included, when the description is null or
        // empty, so no label appears without a value.
        if (responseDt.getCatPayDesc() != null && !responseDt.getCatPayDesc().equalsIgnoreCase("")) {
            catPayValue.setText(responseDt.getCatPayDesc());
        } else {
            catPayValue.setVisibility(View.GONE);
            catPayLabel.setVisibility(View.GONE);
        }

        if (responseDt.getTraPurpDesc() != null && !responseDt.getTraPurpDesc().equalsIgnoreCase("")) {
            traPurpValue.setText(responseDt.getTraPurpDesc());
        } else {
            traPurpValue.setVisibility(View.GONE);
            purposeLabel.setVisibility(View.GONE);
        }

        paymentDetail.setText(requestDt.getPaymentDet());
        exchangeRate.setText(responseDt.getExchangeRate());
        paymentAmount.setText(responseDt.getPaymentAmount().trim() + " " + responseDt.getDebCurrDesc());

        // A charge row is shown only when the amount is present, non-empty and parses above zero;
        // e.g. "0.000" stays hidden, while "1.250" shows "1.250" plus the charge currency. The
        // same rule is repeated for exchange, VAT and total charges.
        if (responseDt.getComChrageAmount() != null && !responseDt.getComChrageAmount().equalsIgnoreCase("")
                && Double.parseDouble(responseDt.getComChrageAmount().trim()) > 0){
            comChargeLabel.setVisibility(View.VISIBLE);
            comChargeValue.setVisibility(View.VISIBLE);
            comChargeValue.setText(responseDt.getComChrageAmount().trim() + " " + responseDt.getChrgCurrDesc());
        }

        if (responseDt.getExchangeChrageAmount() != null && !responseDt.getExchangeChrageAmount().equalsIgnoreCase("")
                && Double.parseDouble(responseDt.getExchangeChrageAmount().trim()) > 0){
            exchChargeLabel.setVisibility(View.VISIBLE);
            exchChargeValue.setVisibility(View.VISIBLE);
            exchChargeValue.setText(responseDt.getExchangeChrageAmount().trim() + " " + responseDt.getChrgCurrDesc());
        }

        if (responseDt.getVatChrageAmount() != null && !responseDt.getVatChrageAmount().equalsIgnoreCase("")
                && Double.parseDouble(responseDt.getVatChrageAmount().trim()) > 0){
            vatLabel.setVisibility(View.VISIBLE);
            vatValue.setVisibility(View.VISIBLE);
            vatValue.setText(responseDt.getVatChrageAmount().trim() + " " + responseDt.getChrgCurrDesc());
        }

        if (responseDt.getTotalChrageAmount() != null && !responseDt.getTotalChrageAmount().equalsIgnoreCase("")
                && Double.parseDouble(responseDt.getTotalChrageAmount().trim()) > 0){
            totalLabel.setVisibility(View.VISIBLE);
            totalValue.setVisibility(View.VISIBLE);
            totalValue.setText(responseDt.getTotalChrageAmount().trim() + " " + responseDt.getChrgCurrDesc());
        }

        // These flags come from the previous screen and only affect the non-biometric mode below.
        boolean smsFlag = getIntent().getBooleanExtra("smsFlag", false);
        boolean emailFlag = getIntent().getBooleanExtra("emailFlag", false);
        //BIOMETRICS
        if (sessionMap.get("BiometricToken") != null && !sessionMap.get("BiometricToken").equals("")) {
            inputLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);

        }else {
            inputLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);

            // The authorization-code prompt and its info button appear only when SMS or email is
            // enabled and the quote also sets the OTP flag; every other combination falls back to
            // the OTP-code hint with the PIN error text.
            if (smsFlag || emailFlag) {
                if (responseDt.isOtpFlag()) {
                    infoButton.setVisibility(View.VISIBLE);
                    pinErrorMessage = getString(R.string.authoriz);
                    inputLayout.setHint(getResources().getString(R.string.authoriz_code));
                    infoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CreatePaymentRequestConf.this);
                            builder.setTitle(R.string.authoriz_code);
                            builder.setMessage(R.string.authoriz);
                            builder.setNegativeButton(R.string.ok, (dialog, which) -> dialog.cancel());
                            builder.show();
                        }
                    });
                } else {
                    pinErrorMessage = getString(R.string.pin);
                    inputLayout.setHint(getResources().getString(R.string.otp_code));
                }
            } else {
                pinErrorMessage = getString(R.string.pin);
                inputLayout.setHint(getResources().getString(R.string.otp_code));
            }
        }

        // An empty field shows the error and keeps focus there. Otherwise the button is hidden
        // before sending, so a second tap cannot issue a duplicate request; the callbacks show it
        // again on failure.
        confirmButton.setOnClickListener(view -> {
            if(inputField.getText().length() <= 0) {
                inputLayout.setError(pinErrorMessage);
                inputField.requestFocus();
            } else {
                String otp = inputField.getText().toString();
                confirmButton.setVisibility(View.GONE);
                sendPaymentRequest(otp);
            }
        });

        backButton.setOnClickListener(view -> {
            super.onBackPressed();
        });

        // Opens the confirmation dialog built by ConfirmDialog.Builder; the dialog is kept in the
        // inherited presenter field.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter = new ConfirmDialog.Builder(CreatePaymentRequestConf.this)
                        .setTitle(getString(R.string.biometric_title))
                        .setMessage(getString(R.string.biometric_conf_msg))
                        .setPositiveButton(getString(R.string.yes))
                        .setNegativeButton(getString(R.string.no))
                        .build();
                presenter.show(CreatePaymentRequestConf.this);
            }
        });
    }

    /**
     * Sends the issue request with the given credential, which is either the typed code or the
     * biometric string from onAuthenticationSuccessful. A progress dialog blocks the screen until
     * one of the callbacks closes it.
     */
    public final void sendPaymentRequest(final String otp) {

        final ProgressDialog pg = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the wait dialog and act on the screen while
        // the call is in progress.
        pg.setCancelable(false);
        pg.setMessage(getResources().getString(R.string.wait));
        pg.show();

        // Reads the session data again rather than using sessionMap, to fill the branch code,
        // customer number and client id.
        HashMap shrdMap = new SessionManager(CreatePaymentRequestConf.this).getSessionData();

        ApiClient apiClient = new ApiClient(CreatePaymentRequestConf.this);
        // The local ApiClient only builds the request envelope from the service path and function
        // code; the call itself goes through the shared ApiClient.getInstance() below.
        final RequestToPaymentReqDT req = apiClient.buildWsRequest(new RequestToPaymentReqDT(), "requestToPay/issueRequestToPayment", "M11RTP10");

        req.setBranchCode((String)shrdMap.get("branchCode"));
        req.setCreditAccount(requestDt.getCreditAccount());
        // Fields come from two sources: the user's entries (account, beneficiary type, alias,
        // amount, currency, category, purpose, details) from requestDt, and server-resolved values
        // (IBAN, name, address, bank code and BIC) from responseDt.
        req.setIpsDebtorBenefType(requestDt.getIpsDebtorBenefType());
        req.setIpsDebtorBenefIban(responseDt.getIpsDebtorBenefIban());
        req.setIpsDebtorBenefName(responseDt.getIpsDebtorBenefName());
        req.setIpsDebtorBenefAdd(responseDt.getIpsDebtorBenefAdd());
        req.setIpsDebtorBenefAliasType(requestDt.getIpsDebtorBenefAliasType());
        req.setIpsDebtorBenefAliasValue(requestDt.getIpsDebtorBenefAliasValue());
        req.setIpsDebtorBenefAcctType(requestDt.getIpsDebtorBenefAcctType());
        req.setIpsDebtorBenefAcctCur(requestDt.getIpsDebtorBenefAcctCur());
        req.setIpsDebtorBenefBankCode(responseDt.getIpsDebtorBenefBankCode());
        req.setIpsDebtorBenefBankBic(responseDt.getIpsDebtorBenefBankBic());
        req.setIpsDebtorBenefServMemberId("");
        req.setTraAmount(requestDt.getTraAmount());
        req.setTraCurr(requestDt.getTraCurr());
        req.setCatPay(requestDt.getCatPay());
        req.setTraPurp(requestDt.getTraPurp());
        req.setPaymentDet(requestDt.getPaymentDet());

        // The credential is passed through StringDecoder.decodeValueRaw before it is placed in the
        // request, for both the typed code and the biometric string.
        req.setPasswordOtpValue(StringDecoder.decodeValueRaw(otp));
        //Additional fields to be passed
        req.setJopaccPayCat(responseDt.getJopaccPayCat());
        req.setIpsDebtorBenefAliasTypeEngDesc(requestDt.getIpsDebtorBenefAliasTypeEngDesc());
        req.setIpsDebtorBenefAcctTypeEngDesc(requestDt.getIpsDebtorBenefAcctTypeEngDesc());
        req.setIpsDebtorBenefAcctCurEngDesc(requestDt.getIpsDebtorBenefAcctCurEngDesc());
        req.setIpsDebtorBenefNickName(responseDt.getIpsDebtorBenefNickName());
        req.setIpsDebtorBenefAddressCity("");
        req.setIpsDebtorBenefAddressCountry("");
        req.setIpsDebtorBenefDetCustomerType("");
        req.setCreActNameLine1(responseDt.getCreActNameLine1());
        req.setCreActNameLine2(responseDt.getCreActNameLine2());
        req.setCreActAddLine1(responseDt.getCreActAddLine1());
        req.setCreActAddLine2(responseDt.getCreActAddLine2());
        req.setCorpIndvFlag("");
        req.setTraCurrAltCode("");
        // Repeats the function code already given to buildWsRequest, so the two values must be
        // kept the same if either changes.
        req.setFunctionName("M11RTP10");
        req.setCreditRecordId(responseDt.getCreditRecordId());
        req.setCreditAlias(responseDt.getCreditAlias());

        req.setCustomerNo((String) shrdMap.get("customerNumber"));
        req.setClientId((String) shrdMap.get("clientID"));

        Call<RequestToPaymentRespDT> requestToPaymentCall = ApiClient.getInstance().createRestApi(CreatePaymentRequestConf.this).issueRequestToPayment(req);

        // The callbacks run after the request completes, and they refer to this activity's views
        // and progress dialog.
        requestToPaymentCall.enqueue(new Callback<RequestToPaymentRespDT>() {

            @Override
            public void onResponse(Call<RequestToPaymentRespDT> call, Response<RequestToPaymentRespDT> response) {
                // Any exception while handling the response is printed and swallowed, so it does
                // not propagate out of the callback.
                try {

                // Success requires a body whose error code is exactly "0"; a null body, or any
                // other code, takes the error branch.
                if (response.body() != null
                        && "0".equals(response.body().getErrorCode())) {
                    Intent toCreatPaymentReqSuc = new Intent(CreatePaymentRequestConf.this, CreatePaymentRequestSucc.class);

                    Bundle bundle = new Bundle();
                    // The success screen gets the new response, the request that was sent, and the
                    // original quote under "old_DT", because it reads the charges and exchange
                    // rate from the quote.
                    bundle.putSerializable("DT", response.body());
                    bundle.putSerializable("req", req);
                    bundle.putSerializable("old_DT", responseDt);
                    toCreatPaymentReqSuc.putExtras(bundle);
                    toCreatPaymentReqSuc.putExtra("aliasBankDesc", aliasBankDesc);

                    startActivity(toCreatPaymentReqSuc);

                } else {
                    pg.dismiss();
                    // The confirm button is shown again only in PIN mode, where the input is
                    // visible; in biometric mode it stays hidden and the container remains the way
                    // to retry.
                    if (inputLayout.getVisibility() == View.VISIBLE)
                        confirmButton.setVisibility(View.VISIBLE);

                    // A missing body gets the generic server error text; otherwise the server's
                    // own error message is shown.
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(CreatePaymentRequestConf.this, getResources().getString(R.string.server_error_msg));
                    } else {
                        DialogUtils.showErrorDialog(CreatePaymentRequestConf.this, response.body().getErrorMessage());
                    }
                }
                // Closes the dialog on the success path, where it was not dismissed before
                // startActivity.
                if (pg.isShowing())
                    pg.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<RequestToPaymentRespDT> call, Throwable t) {
                if (pg.isShowing())
                    pg.dismiss();
                // As in the error branch, entry is re-enabled only in PIN mode before the failure
                // message is shown.
                if (inputLayout.getVisibility() == View.VISIBLE)
                    confirmButton.setVisibility(View.VISIBLE);
                DialogUtils.showErrorDialog(CreatePaymentRequestConf.this,getString(R.string.request_failed));
            }
        });

    }

    /**
     * Overrides the base activity's hook for a successful biometric check. It sends a credential
     * made of a fixed marker, the device name cut to 100 characters and padded to width 100, the
     * brand cut to 40 and padded to width 40, and the stored token.
     */
    @Override
    public void onAuthenticationSuccessful() {
        //BIOMETRICS
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter can be null on devices without Bluetooth; both that case and a null name
        // fall back to a fixed literal, so the steps below never see null.
        String bluetoothDeviceName = bluetoothAdapter != null ? bluetoothAdapter.getName() : null;
        if (bluetoothDeviceName == null)
            bluetoothDeviceName = "XYZ";
        // Escaping runs twice, so "&" becomes "&amp;amp;". The 100-character cut below counts
        // these escaped characters.
        bluetoothDeviceName = Html.escapeHtml(Html.escapeHtml(bluetoothDeviceName));
        // Keeps at most the first 100 escaped characters; e.g. a 130-character name is cut to 100,
        // and a 20-character name is kept whole before padding.
        String bluetoothDeviceStr = bluetoothDeviceName.length() >= 100 ? bluetoothDeviceName.substring(0, 100) : bluetoothDeviceName;
        bluetoothDeviceStr = "#*ICS!--BIO--!FS*#" + AppUtils.padLeft(bluetoothDeviceStr, 100, " ");
        String myDeviceModel = Build.BRAND;
        // The brand is limited to 40 characters the same way, so the device part is 100 + 40
        // characters when padLeft fills to those widths.
        myDeviceModel = myDeviceModel.length() >= 40 ? myDeviceModel.substring(0, 40) : myDeviceModel;
        bluetoothDeviceStr += AppUtils.padLeft(myDeviceModel, 40, " ");
        Log.e("CreatePaymentRequestCon", "onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");
        // All "=" characters are removed from the token before it is appended; e.g. "abc=="
        // becomes "abc".
        sendPaymentRequest( bluetoothDeviceStr + ((String) sessionMap
                .get("BiometricToken")).replaceAll("=", ""));

    }

}
