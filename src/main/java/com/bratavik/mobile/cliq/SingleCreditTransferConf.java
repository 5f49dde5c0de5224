/*
 * Shows the confirmation step of an instant credit transfer and then submits it, using either a
 * typed PIN/OTP or a biometric credential. onCreate reads the first-stage request and response
 * from the intent extras "req" and "DT". It fills the beneficiary section chosen by the
 * beneficiary type, along with the amount, charges and total debit. It then shows either the
 * typed-input layout or the biometric container, depending on whether the session holds a
 * non-empty "BiometricToken". Both the confirm button and onAuthenticationSuccessful end in
 * submitTransfer, which merges requestDT, responseDT and session values into a new request and
 * posts it asynchronously. onCreate must have run before either path, because both read requestDT,
 * responseDT and sessionMap.
 */
package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.DialogUtils;
import app.util.StringDecoder;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.SendPaymentReqDT;
import com.bratavik.ws.datatransfer.instantpay.SendPaymentRespDT;

import java.util.HashMap;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleCreditTransferConf extends BiometricTemplateActivity {
    /**
     * Raw session map loaded in onCreate; its "BiometricToken" entry decides the input mode and is
     * appended to the biometric credential.
     */
    public HashMap sessionMap;
    /**
     * Request from the previous screen (extra "req"); source of the user-entered beneficiary,
     * amount and payment fields.
     */
    public SendPaymentReqDT requestDT;
    /**
     * First-stage response (extra "DT"); source of server-resolved beneficiary data, charges and
     * debit-account details.
     */
    public SendPaymentRespDT responseDT;
    /**
     * Set only for beneficiary type "2"; for other types it stays null and is passed to the
     * success screen as null.
     */
    public String aliasBankDesc;
    public AccountBox accountBox;
    public TextView aliasTypeText, aliasValueText, aliasBankText, ibanText, benefNameText, benefAddressText, amountText, traPurpText, paymentDetailsText, exchangeRateText;
    public ImageButton infoButton;
    public TextView titleText;
    public LinearLayout aliasLayout, ibanLayout;
    /**
     * Set in onCreate only when no biometric token exists; shown as the field error when the
     * confirm button is tapped with empty input.
     */
    public String pinErrorMessage;

    public IButton confirmButton;
    public IButton cancelButton;

    public TextView acctTypeText, acctCurText, memberIdText, benefNameValueText;
    public TextView catPayText, paymentAmountText, commissionText, commissionLabel, exchangeChargeLabel, exchangeChargeText, vatChargeLabel, vatChargeText, totalChargeLabel, totalChargeText, totalDebitText;
    public TextView catPayLabel, traPurpLabel;
    public SessionManager sessionStore;


    /**
     * Hands the layout and the title string resource to BiometricTemplateActivity.
     */
    public SingleCreditTransferConf()
    {
        super(R.layout.activity_single_credit_transfer_conf_template, R.string.single_credit_transfer_conf);
    }

    /**
     * Looks up every view this screen uses; onCreate calls it before any view is touched, so it
     * must stay ahead of the population code.
     */
    private void initViews() {
        confirmButton = findViewById(R.id.buttonConfirm);
        cancelButton = findViewById(R.id.buttonCancel);
        accountBox = findViewById(R.id.accountBox1);
        aliasTypeText = findViewById(R.id.aliasTypeText);
        aliasValueText = findViewById(R.id.aliasValueText);
        aliasBankText = findViewById(R.id.aliasBankText);
        ibanText = findViewById(R.id.ibanText);
        benefNameText = findViewById(R.id.benefNameText);
        benefAddressText = findViewById(R.id.benefAddressText);
        amountText = findViewById(R.id.amountText);
        traPurpText = findViewById(R.id.traPurpText);
        paymentDetailsText = findViewById(R.id.paymentDetailsText);
        exchangeRateText = findViewById(R.id.exchangeRateText);
        infoButton = findViewById(R.id.infoButton);

        titleText = findViewById(R.id.headerText);

        aliasLayout = findViewById(R.id.aliasLayout);
        ibanLayout = findViewById(R.id.ibanLayout);

        acctTypeText = findViewById(R.id.acctTypeText);
        acctCurText = findViewById(R.id.acctCurText);
        memberIdText = findViewById(R.id.memberIdText);

        catPayText = findViewById(R.id.catPayText);
        paymentAmountText = findViewById(R.id.paymentAmountText);
        commissionText = findViewById(R.id.commissionText);
        commissionLabel = findViewById(R.id.comLabel);
        exchangeChargeLabel = findViewById(R.id.exchangeLabel);
        exchangeChargeText = findViewById(R.id.exchangeText);
        vatChargeLabel = findViewById(R.id.vatLabel);
        vatChargeText = findViewById(R.id.vatText);
        totalChargeLabel = findViewById(R.id.totalChargeLabel);
        totalChargeText = findViewById(R.id.totalChargeText);
        totalDebitText = findViewById(R.id.totalDebitText);

        catPayLabel = findViewById(R.id.catPayLabel);
        traPurpLabel = findViewById(R.id.traPurpLabel);

        benefNameValueText = findViewById(R.id.benefNameValueText);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is read once here for display decisions; submitTransfer reads the session
        // again when it builds the request.
        sessionStore=new SessionManager(this);
        sessionMap = sessionStore.getSessionData();
        initViews();

        // Both extras are required: a missing one leaves a null that the getter calls below
        // dereference.
        responseDT = (SendPaymentRespDT)getIntent().getSerializableExtra("DT");
        requestDT =(SendPaymentReqDT) getIntent().getSerializableExtra("req");

        // "1" selects the IBAN layout and "2" the alias layout; any other value changes neither
        // layout and leaves the title as inflated.
        String benefType = requestDT.getIpsBenefType();
        accountBox.setAccountNameTView(responseDT.getDebActCusShoName());
        accountBox.setAccountNumberTView(requestDT.getDebitAccount());

        if(benefType.equals("1")) {
            titleText.setText(getString(R.string.iban));
            titleText.setVisibility(View.VISIBLE);
            aliasLayout.setVisibility(View.GONE);
            ibanLayout.setVisibility(View.VISIBLE);

            // The IBAN branch shows the name and address the user entered, while the alias branch
            // shows the name returned by the server (responseDT).
            ibanText.setText(requestDT.getIpsBenefIban());
            benefNameText.setText(requestDT.getIpsBenefName());
            benefAddressText.setText(requestDT.getIpsBenefAdd());
        } else if(benefType.equals("2")){
            titleText.setText(getString(R.string.alias));
            titleText.setVisibility(View.VISIBLE);
            aliasLayout.setVisibility(View.VISIBLE);
            ibanLayout.setVisibility(View.GONE);

            aliasBankDesc = getIntent().getStringExtra("aliasBankDesc");

            aliasTypeText.setText(requestDT.getIpsBenefAliasTypeEngDesc());
            aliasValueText.setText(requestDT.getIpsBenefAliasValue());
            aliasBankText.setText(aliasBankDesc);

            acctTypeText.setText(requestDT.getIpsBenefAcctTypeEngDesc());
            acctCurText.setText(requestDT.getIpsBenefAcctCurEngDesc());
            memberIdText.setText(requestDT.getIpsBenefServMemberId());

            benefNameValueText.setText(responseDT.getIpsBenefName());

        }
        // The amount is the trimmed formatted value plus a space and the currency description,
        // e.g. " 12.500 " and "EUR" give "12.500 EUR".
        amountText.setText(responseDT.getTraAmountFormatted().trim()+" "+responseDT.getTraCurrDesc());

        // The category row and its label are hidden when the description is null or empty; a
        // whitespace-only description still shows.
        if(responseDT.getCatPayDesc() != null && !responseDT.getCatPayDesc().equalsIgnoreCase("")) {
            catPayText.setText(responseDT.getCatPayDesc());
        } else {
            catPayText.setVisibility(View.GONE);
            catPayLabel.setVisibility(View.GONE);
        }

        if(responseDT.getTraPurpDesc() != null && !responseDT.getTraPurpDesc().equalsIgnoreCase("")) {
            traPurpText.setText(responseDT.getTraPurpDesc());
        } else {
            traPurpText.setVisibility(View.GONE);
            traPurpLabel.setVisibility(View.GONE);
        }


        paymentDetailsText.setText(requestDT.getPaymentDet());
        exchangeRateText.setText(responseDT.getExchangeRate());
        // The payment amount and total debit use the debit-account currency description, while the
        // four charge rows use the charge currency description.
        paymentAmountText.setText(responseDT.getPaymentAmount().trim()+" "+responseDT.getDebCurrDesc());

        // Each charge row is made visible only when its amount is non-empty; otherwise it keeps
        // the visibility set in the layout.
        if(responseDT.getComChrageAmount() != null && !responseDT.getComChrageAmount().equalsIgnoreCase("")) {
            commissionLabel.setVisibility(View.VISIBLE);
            commissionText.setVisibility(View.VISIBLE);
            commissionText.setText(responseDT.getComChrageAmount().trim() + " " + responseDT.getChrgCurrDesc());
        }

        if(responseDT.getExchangeChrageAmount() != null && !responseDT.getExchangeChrageAmount().equalsIgnoreCase("")) {
            exchangeChargeLabel.setVisibility(View.VISIBLE);
            exchangeChargeText.setVisibility(View.VISIBLE);
            exchangeChargeText.setText(responseDT.getExchangeChrageAmount().trim() + " " + responseDT.getChrgCurrDesc());
        }

        if(responseDT.getVatChrageAmount() != null && !responseDT.getVatChrageAmount().equalsIgnoreCase("")) {
            vatChargeLabel.setVisibility(View.VISIBLE);
            vatChargeText.setVisibility(View.VISIBLE);
            vatChargeText.setText(responseDT.getVatChrageAmount().trim() + " " + responseDT.getChrgCurrDesc());
        }

        if(responseDT.getTotalChrageAmount() != null && !responseDT.getTotalChrageAmount().equalsIgnoreCase("")) {
            totalChargeLabel.setVisibility(View.VISIBLE);
            totalChargeText.setVisibility(View.VISIBLE);
            totalChargeText.setText(responseDT.getTotalChrageAmount().trim() + " " + responseDT.getChrgCurrDesc());
        }

        totalDebitText.setText(responseDT.getTotDebAmount().trim()+" "+responseDT.getDebCurrDesc());


        boolean smsOtpFlag,emailOtpFlag;
        // Both flags default to false when the previous screen did not send them.
        smsOtpFlag = getIntent().getBooleanExtra("smsFlag",false);
        emailOtpFlag =getIntent().getBooleanExtra("emailFlag",false);
            // With a stored biometric token, the typed field and confirm button are hidden and the
            // tappable container is the only way to submit.
            if(sessionMap.get("BiometricToken")!=null &&
                    !((String) sessionMap.get("BiometricToken")).equals("")
            ) {
            inputLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);

            // The OTP hint and info button appear only when the intent offers SMS or email OTP and
            // the response also requires OTP; in every other case the field asks for the password.
            if ((smsOtpFlag || emailOtpFlag)&&responseDT.isOtpFlag()) {
                infoButton.setVisibility(View.VISIBLE);
                pinErrorMessage = getString(R.string.otp_mandatory_field_msg);
               inputLayout.setHint(getResources().getString(R.string.otp_code));
                 infoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(SingleCreditTransferConf.this);
                        dialog.setTitle(R.string.otp_code);
                        dialog.setMessage(R.string.otp_mandatory_field_msg);
                        dialog.setNegativeButton(R.string.ok, (dialog1, id) -> dialog1.cancel());
                        dialog.show();
                    }
                });
            } else {
                        inputLayout.setHint(getResources().getString(R.string.password));
                        pinErrorMessage = getString(R.string.pin_mandatory_field_msg);
                    }

        }
        // Hiding the button before submitting blocks a second tap while the call runs; the
        // callbacks show it again on error when typed input is in use.
        confirmButton.setOnClickListener(view -> {
            if (inputField.getText().length() > 0) {
                String otpText = inputField.getText().toString();
                confirmButton.setVisibility(View.GONE);
                submitTransfer(otpText);

            }
            else {
                // An empty field sets the OTP or PIN message chosen in onCreate and sends nothing.
                inputLayout.setError(pinErrorMessage);
                inputField.requestFocus();
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The built dialog is kept in presenter; a successful authentication ends in
                // onAuthenticationSuccessful, which submits the transfer.
                presenter = new ConfirmDialog.Builder(SingleCreditTransferConf.this)
                        .setTitle(SingleCreditTransferConf.this.getString(R.string.biometric_title)).setSubtitle(SingleCreditTransferConf.this.getString(R.string.face_id_error)).setDescription(SingleCreditTransferConf.this.getString(R.string.general_error)).setNegativeButtonText(SingleCreditTransferConf.this.getString(R.string.cancel))
                        .build();
                presenter.show(SingleCreditTransferConf.this);
            }
        });
        // Cancel simply goes back, with no request sent.
        cancelButton.setOnClickListener(view -> SingleCreditTransferConf.super.onBackPressed());
    }
    /**
     * Sends the final payment request; textFromField is either the typed PIN/OTP or the biometric
     * credential string.
     */
    public final void submitTransfer(final String textFromField) {
        // The dialog is not cancelable, so the screen stays blocked until a callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(SingleCreditTransferConf.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        SessionManager sessionManager=new SessionManager(SingleCreditTransferConf.this);
        HashMap<String, String> sessionDetails = sessionManager.getSessionData();

        // buildWsRequest is given the endpoint path and function code, and the same function code
        // is also set explicitly further down.
        SendPaymentReqDT request = new ApiClient(SingleCreditTransferConf.this).buildWsRequest(new SendPaymentReqDT(), "instantPayment/issueIpsSendPayment", "M11IPS10");
            request.setBranchCode(sessionDetails.get("branchCode"));
            request.setDebitAccount(requestDT.getDebitAccount());
            request.setIpsBenefType(requestDT.getIpsBenefType());

            // IBAN, name, address and nickname come from responseDT, so the server-resolved
            // beneficiary is sent rather than what the user typed.
            request.setIpsBenefIban(responseDT.getIpsBenefIban());
            request.setIpsBenefName(responseDT.getIpsBenefName());
            request.setIpsBenefAdd(responseDT.getIpsBenefAdd());
            request.setIpsBenefNickName(responseDT.getIpsBenefNickName());

            request.setIpsBenefAliasType(requestDT.getIpsBenefAliasType());
            request.setIpsBenefAliasValue(requestDT.getIpsBenefAliasValue());
            request.setIpsBenefAcctType(requestDT.getIpsBenefAcctType());
            request.setIpsBenefAliasTypeEngDesc(requestDT.getIpsBenefAliasTypeEngDesc());
            request.setIpsBenefAcctTypeEngDesc(requestDT.getIpsBenefAcctTypeEngDesc());
            request.setIpsBenefAcctCur(requestDT.getIpsBenefAcctCur());
            request.setIpsBenefAcctCurEngDesc(requestDT.getIpsBenefAcctCurEngDesc());

            request.setIpsBenefBankCode(responseDT.getIpsBenefBankCode());
            request.setIpsBenefServMemberId(requestDT.getIpsBenefServMemberId());
            request.setIpsBenefBankBic(responseDT.getIpsBenefBankBic());

            // The amount, currency, category, purpose and details are taken unchanged from the
            // original request.
            request.setTraAmount(requestDT.getTraAmount());
            request.setTraCurr(requestDT.getTraCurr());
            request.setCatPay(requestDT.getCatPay());
            request.setTraPurp(requestDT.getTraPurp());
            request.setPaymentDet(requestDT.getPaymentDet());
            // Both the typed PIN/OTP and the biometric credential from onAuthenticationSuccessful go
            // through decodeValueRaw before they are sent.
            request.setPasswordOtpValue(StringDecoder.decodeValueRaw(textFromField));
            request.setTotDebAmount(responseDT.getTotDebAmount());
            request.setDebActNameLine1(responseDT.getDebActNameLine1());
            request.setDebActNameLine2(responseDT.getDebActNameLine2());
            request.setJopaccPayCat(responseDT.getJopaccPayCat());
            // The purchase flag "1", qrFlag "0" and the empty QR fields below mark this as a
            // transfer that did not originate from a QR code.
            request.setTraPurchasFlag("1");
            request.setDebActAddLine1(responseDT.getDebActAddLine1());
            request.setDebActAddLine2(responseDT.getDebActAddLine2());
            request.setDebitRecordId(responseDT.getDebitRecordId());
            request.setDebitAlias(responseDT.getDebitAlias());
            request.setQrFlag("0");

            request.setQrCodeRefId("");
            request.setQrMerchantId("");
            request.setQrCountryCode("");
            request.setQrMerchantCity("");
            request.setQrLocation("");
            request.setQrDateandTime("");
            request.setQrBillNumber("");
            request.setQrMobileNumber("");
            request.setQrStoreLabel("");
            request.setQrLoyaltyNumber("");
            request.setQrCustomerLabel("");
            request.setQrTerminalLabel("");
            request.setQrVerificationCode("");
            request.setQrMerchantChannel("");
            request.setQrAddLangTemp("");
            request.setQrTaxId("");

            request.setFunctionName("M11IPS10");
            // The customer number and client id come from the session read at submit time, not
            // from sessionMap.
            request.setCustomerNo(sessionDetails.get("customerNumber"));
            request.setClientId(sessionDetails.get("clientID"));

        // The call is enqueued, so this method returns at once and every outcome is handled in the
        // callbacks.
        ApiClient.getInstance().createRestApi(SingleCreditTransferConf.this).submitSendPayment(request).enqueue(new Callback<SendPaymentRespDT>() {
            @Override
            public void onResponse(Call<SendPaymentRespDT> call, Response<SendPaymentRespDT> response) {
                try {
                    // Success requires both a body and error code "0"; a non-null body with any
                    // other code goes to the error branch and shows its message.
                    if (response.body() != null && "0".equals(response.body().getErrorCode())) {
                        Intent intent = new Intent(SingleCreditTransferConf.this, SingleCreditTransferSucc.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DT",response.body());
                        // The success screen receives the new response, the request actually sent
                        // and the first-stage response; this screen is left on the stack.
                        bundle.putSerializable("req",request);
                        bundle.putSerializable("old_DT", responseDT);
                        intent.putExtras(bundle);
                        intent.putExtra("aliasBankDesc", aliasBankDesc);
                        startActivity(intent);
                    } else {
                        progressDialog.dismiss();
                        // In biometric mode the confirm button stays hidden, so a retry goes
                        // through the container again.
                        if (inputLayout.getVisibility() == View.VISIBLE)
                            confirmButton.setVisibility(View.VISIBLE);
                        DialogUtils.showErrorDialog(SingleCreditTransferConf.this, response.body() == null
                                ? SingleCreditTransferConf.this.getResources().getString(R.string.error_occurred) : response.body().getErrorMessage());


                    }
                    // Dismisses the dialog after the success path; in the error branch it was
                    // already dismissed, so isShowing is false.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception ex) {
                    // An exception while handling the response is only printed.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SendPaymentRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                if (inputLayout.getVisibility() == View.VISIBLE)
                    confirmButton.setVisibility(View.VISIBLE);
                DialogUtils.showErrorDialog(
                        SingleCreditTransferConf.this, SingleCreditTransferConf.this.getString(R.string.service_not_available)
                );
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }
    // Builds the biometric credential: marker, padded device name and brand, then the stored token.
    @Override
    public void onAuthenticationSuccessful() {
        // getDefaultAdapter returns null when the device has no Bluetooth adapter, and that case
        // falls back to the fixed name.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String deviceName = adapter != null ? adapter.getName() : null;
        if (deviceName == null) {
            deviceName = "XYZ";
        } else {
            // The name is HTML-escaped twice, so "A&B" becomes "A&amp;B" and then "A&amp;amp;B".
            // Escaping runs before the 100-character cut below, so the escaped length is what gets
            // limited. A null name is replaced by "XYZ" and is not escaped.
            deviceName = Html.escapeHtml(Html.escapeHtml(deviceName));
        }
        String myDeviceModel = android.os.Build.BRAND;

        // A name of 130 characters after escaping is cut to its first 100; shorter names pass
        // unchanged.
        if (deviceName.length() >= 100) {
            deviceName = deviceName.substring(0, 100);
        }
        // The brand is limited to 40 characters in the same way, so the two padded fields fill 140
        // characters after the marker.
        if (myDeviceModel.length() >= 40) {
            myDeviceModel = myDeviceModel.substring(0,
                    40);
        }
        String deviceData = "#*ICS!--BIO--!FS*#" +
                AppUtils.padLeft(deviceName, 100, " ")
                + AppUtils.padLeft(myDeviceModel, 40, " ");
        Log.e("SingleCreditTransferCon", "onAuthenticationSuccessful");
        // Every "=" is stripped from the token before it is appended, e.g. "abc==" becomes "abc".
        deviceData = deviceData + ((String) sessionMap.get("BiometricToken")).replaceAll("=", "");
        // This is the same submit path the confirm button uses, so the biometric credential goes
        // through identical request building and error handling.
        submitTransfer(deviceData);
    }

}
