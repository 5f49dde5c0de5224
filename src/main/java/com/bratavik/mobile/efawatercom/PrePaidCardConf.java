/*
 * Shows the confirmation screen for a prepaid-card recharge payment and then submits it. The
 * screen is built from the request and confirmation-response objects passed in the intent extras.
 * onCreate fills the text rows and hides or shows them according to the denomination and bill
 * flags and to which response fields are non-empty. It then picks the typed-password path or the
 * biometric container, depending on the stored BiometricToken. Both paths end in submitPayment,
 * which sends a PayBillsSuccReqDT asynchronously. On error code "0" it opens PrePaidCardSucc and
 * finishes; on any other outcome it restores the confirm button only when the password input is
 * visible.
 */
package com.bratavik.mobile.efawatercom;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.efawatercom.PayBillsConfReqDT;
import com.bratavik.ws.efawatercom.PayBillsConfRespDT;
import com.bratavik.ws.efawatercom.PayBillsSuccReqDT;
import com.bratavik.ws.efawatercom.PayBillsSuccRespDT;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrePaidCardConf extends BiometricTemplateActivity {

    private TextView errorText;
    private IButton confirmButton;
    /**
     * Session data read once in onCreate; its "language" and "BiometricToken" entries drive the
     * layout, and the token is read again in onAuthenticationSuccessful. It is a raw HashMap, so
     * every value must be cast.
     */
    private HashMap messageMap;
    /**
     * Taken from the "DT" and "DTResp" extras; both are required, because onCreate and
     * submitPayment call methods on them without null checks.
     */
    private PayBillsConfReqDT reqDT;
    private PayBillsConfRespDT respDT;
    /**
     * Kept in fields only so they can be forwarded unchanged to the success screen.
     */
    private String fromAccountName,fromAccountNumber,billerDesc,billingNo,denominationDesc,validationCode,serviceTypeDesc;
    private IButton backButton;
    private SessionManager sessionManager;
    private ScrollView scrollView;

    /**
     * Optional rows; onCreate makes a row visible only when its matching respDT field is
     * non-empty, otherwise it keeps the layout's own visibility.
     */
    private LinearLayout senderNameLayout, senderNationLayout, senderIdTypeLayout, senderIdLayout, beneficiaryNameLayout, beneficiaryNationLayout, transferReasonLayout, receivingCountryLayout, custNameLayout, freeTextLayout;
    private TextView senderNameText, senderNationText, senderIdTypeText, senderIdText, beneficiaryNameText, beneficiaryNationText, transferReasonText, receivingCountryText, custNameText, freeTextText;

    /**
     * Passes the screen layout and the title string resource to the base activity.
     */
    public PrePaidCardConf() {
        super(R.layout.activity_pre_paid_card_conf, R.string.nav_phone_prepaid_card_recharge);
    }

    /**
     * Only looks up the optional-row views; their text and visibility are set at the end of
     * onCreate.
     */
    private void bindViews() {
        senderNameLayout = findViewById(R.id.senderNameLayout);
        senderNationLayout = findViewById(R.id.senderNationLayout);
        senderIdTypeLayout = findViewById(R.id.senderIdTypeLayout);
        senderIdLayout = findViewById(R.id.senderIdLayout);
        beneficiaryNameLayout = findViewById(R.id.beneficiaryNameLayout);
        beneficiaryNationLayout = findViewById(R.id.beneficiaryNationLayout);
        transferReasonLayout = findViewById(R.id.transferReasonLayout);
        receivingCountryLayout = findViewById(R.id.receivingCountryLayout);
        custNameLayout = findViewById(R.id.custNameLayout);
        freeTextLayout = findViewById(R.id.freeTextLayout);

        senderNameText = findViewById(R.id.senderNameText);
        senderNationText = findViewById(R.id.senderNationText);
        senderIdTypeText = findViewById(R.id.senderIdTypeText);
        senderIdText = findViewById(R.id.senderIdText);
        beneficiaryNameText = findViewById(R.id.beneficiaryNameText);
        beneficiaryNationText = findViewById(R.id.beneficiaryNationText);
        transferReasonText = findViewById(R.id.transferReasonText);
        receivingCountryText = findViewById(R.id.receivingCountryText);
        custNameText = findViewById(R.id.custNameText);
        freeTextText = findViewById(R.id.freeTextText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        bindViews();

        confirmButton = findViewById(R.id.confirm_button);
        // Keeps the SessionManager in a field; submitPayment later replaces it with a fresh
        // instance.
        messageMap = (sessionManager = new SessionManager(getApplicationContext())).getSessionData();
        errorText = findViewById(R.id.error_message_txt);
        scrollView = findViewById(R.id.scrollView);

        reqDT = (PayBillsConfReqDT) getIntent().getSerializableExtra("DT");
        respDT = (PayBillsConfRespDT) getIntent().getSerializableExtra("DTResp");
        // Not shown on screen; it is copied into the payment request's validation code.
        validationCode = getIntent().getStringExtra("validationCode");


        fromAccountName = getIntent().getStringExtra("fromAccountName");
        fromAccountNumber = getIntent().getStringExtra("fromAccountNumber");
        ((TextView) findViewById(R.id.fromTxt)).setText(fromAccountName);

        TextView billerTxt = findViewById(R.id.customerTxt);
        billerTxt.setText(billerDesc = getIntent().getStringExtra("billerDesc"));

        TextView serviceTypeDescTxt = findViewById(R.id.billingServiceTxt);
        serviceTypeDescTxt.setText(serviceTypeDesc = getIntent().getStringExtra("serviceTypeDesc"));

        // Any language value other than "1", including a missing one, switches the biller and
        // service-type text to right-to-left.
        if (!Objects.equals(messageMap.get("language"), "1")) {
            billerTxt.setTextDirection(View.TEXT_DIRECTION_RTL);
            serviceTypeDescTxt.setTextDirection(View.TEXT_DIRECTION_RTL);
        }


        // A missing billingNo becomes "", so the success screen receives an empty string rather
        // than null.
        billingNo = getIntent().getStringExtra("billingNo") == null ? "" : getIntent().getStringExtra("billingNo");
        TextView billingNumberTxt = findViewById(R.id.billNoTxt);
        billingNumberTxt.setText(billingNo);
        TextView billingNumberTxtLable = findViewById(R.id.billNoLabelTxt);

        TextView denominationDescTxt = findViewById(R.id.denominationDescTxt);
        denominationDescTxt.setText(denominationDesc = getIntent().getStringExtra("denominationDesc"));
        TextView denominationDescTxtLable = findViewById(R.id.denominationDescLabelTxt);

        TextView paidAmountTxt = findViewById(R.id.paidAmountTxt);
        // Prefers the response's formatted amount (trimmed) and falls back to the raw request
        // amount; e.g. format null and paidAmount "5.000" shows "5.000" untrimmed, and both null
        // shows "".
        String paidAmt = reqDT.getPaidAmount() == null ? "" : reqDT.getPaidAmount();
        paidAmountTxt.setText(respDT.getPaidAmountFormat() != null ? respDT.getPaidAmountFormat().trim() : paidAmt);
        TextView paidAmountTxtLable = findViewById(R.id.paidAmountLabelTxt);

        TextView feeAmountTxt = findViewById(R.id.feeAmountTxt);
        feeAmountTxt.setText(respDT.getFeesAmount() == null ? "" : respDT.getFeesAmount().trim());

        TextView dueAmountTxt = findViewById(R.id.dueAmountTxt);
        dueAmountTxt.setText(respDT.getDueAmount() == null ? "" : respDT.getDueAmount().trim());

        // flags
        if (reqDT.getDenoFlag().equalsIgnoreCase("1")) {
            paidAmountTxt.setVisibility(View.GONE);
            paidAmountTxtLable.setVisibility(View.GONE);
            denominationDescTxt.setVisibility(View.VISIBLE);
            denominationDescTxtLable.setVisibility(View.VISIBLE);
        } else {
            denominationDescTxt.setVisibility(View.GONE);
            denominationDescTxtLable.setVisibility(View.GONE);
        }

        // The bill-number row is visible only when the bill flag equals "1" (case-insensitive).
        if (reqDT.getBillFlag().equalsIgnoreCase("1")) {
            billingNumberTxt.setVisibility(View.VISIBLE);
            billingNumberTxtLable.setVisibility(View.VISIBLE);
        } else {
            billingNumberTxt.setVisibility(View.GONE);
            billingNumberTxtLable.setVisibility(View.GONE);
        }

        backButton = findViewById(R.id.backBtn);

        // A non-empty token hides password entry, the confirm button and the base action button
        // and shows the biometric container. A null or empty token shows the password path
        // instead.
        if (messageMap.get("BiometricToken") != null) {
            if (!Objects.requireNonNull(messageMap.get("BiometricToken")).equals("")) {
                this.inputLayout.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);

                confirmButton.setVisibility(View.GONE);
                this.actionButton.setVisibility(View.GONE);
            } else {
                this.inputLayout.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
            }
        } else {
            this.inputLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the biometric container asks for confirmation before the prompt. The
                // presenter field comes from the base activity.
                presenter = new ConfirmDialog.Builder(PrePaidCardConf.this)
                        .setTitle(getString(R.string.biometric_confirm_title)).setMessage(getString(R.string.biometric_confirm_msg))
                        .setPositiveText(getString(R.string.yes)).setNegativeText(getString(R.string.no)).build();
                presenter.show(PrePaidCardConf.this);
            }
        });


        // Looks up the same id as earlier, so the listener goes on the same button.
        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password shows an error and refocuses the field. Otherwise the button
                // is hidden before submitting, so a second tap cannot send another request while
                // one is in flight; showConfirmButton brings it back on failure.
                if (inputField.getText().length() <= 0) {
                    inputLayout.setError(getResources().getString(R.string.trans_pass_empty_message));
                    inputField.requestFocus();
                } else {
                    confirmButton.setVisibility(View.GONE);
                    submitPayment(inputField.getText().toString());
                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each optional field is compared with "", so a null field would throw. The E name goes on
        // the first line and the A name on the second; if only one is set, the row still shows,
        // with one blank line.
        if (!respDT.getSenderAName().equalsIgnoreCase("") || !respDT.getSenderEName().equalsIgnoreCase("")) {
            senderNameLayout.setVisibility(View.VISIBLE);
            senderNameText.setText(respDT.getSenderEName() + "\n" + respDT.getSenderAName());
        }
        if (!respDT.getSenderNation().equalsIgnoreCase("")) {
            senderNationLayout.setVisibility(View.VISIBLE);
            senderNationText.setText(respDT.getSenderNation());
        }
        if (!respDT.getSenderIDType().equalsIgnoreCase("")) {
            senderIdTypeLayout.setVisibility(View.VISIBLE);
            senderIdTypeText.setText(respDT.getSenderIDType());
        }
        if (!respDT.getSenderID().equalsIgnoreCase("")) {
            senderIdLayout.setVisibility(View.VISIBLE);
            senderIdText.setText(respDT.getSenderID());
        }
        if (!respDT.getBenAName().equalsIgnoreCase("") || !respDT.getBenEName().equalsIgnoreCase("")) {
            beneficiaryNameLayout.setVisibility(View.VISIBLE);
            beneficiaryNameText.setText(respDT.getBenEName() + "\n" + respDT.getBenAName());
        }
        if (!respDT.getBenNation().equalsIgnoreCase("")) {
            beneficiaryNationLayout.setVisibility(View.VISIBLE);
            beneficiaryNationText.setText(respDT.getBenNation());
        }
        if (!respDT.getTransferReason().equalsIgnoreCase("")) {
            transferReasonLayout.setVisibility(View.VISIBLE);
            transferReasonText.setText(respDT.getTransferReason());
        }
        if (!respDT.getReceivingCountry().equalsIgnoreCase("")) {
            receivingCountryLayout.setVisibility(View.VISIBLE);
            receivingCountryText.setText(respDT.getReceivingCountry());
        }
        if (!respDT.getCustName().equalsIgnoreCase("")) {
            custNameLayout.setVisibility(View.VISIBLE);
            custNameText.setText(respDT.getCustName());
        }
        if (!respDT.getFreeText().equalsIgnoreCase("")) {
            freeTextLayout.setVisibility(View.VISIBLE);
            freeTextText.setText(respDT.getFreeText());
        }

    }

    /**
     * transPassword is either the typed password or the biometric payload built in
     * onAuthenticationSuccessful; both go through the same request.
     */
    public void submitPayment(String transPassword) {

        // The dialog cannot be cancelled, so the user cannot leave mid-request; each callback path
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(PrePaidCardConf.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait_message));
        progressDialog.show();
        // Re-reads the session here instead of reusing messageMap, so the request reflects session
        // values at submit time.
        HashMap sessionMap = (sessionManager = new SessionManager(PrePaidCardConf.this)).getSessionData();
        PayBillsSuccReqDT request = new PayBillsSuccReqDT();

        request.setLang((String) sessionMap.get("language"));
        request.setClientId(sessionMap.get("clientID") == null ? "" : (String) sessionMap.get("clientID"));
        request.setCustomerNo((String) sessionMap.get("customerNumber"));
        request.setBranchCode((String) sessionMap.get("branchCode"));
        request.setConnModel("I");

        ApiClient apiClient = new ApiClient(PrePaidCardConf.this);
        request.setBranchCode((String) sessionMap.get("branchCode"));

        request.setAccountNum(reqDT.getAccountNum());
        request.setBillerCode(reqDT.getBillerCode());
        request.setServiceType(reqDT.getServiceType());
        request.setDenomValue(reqDT.getDenomValue());
        request.setBillingNo(reqDT.getBillingNo());
        request.setTransSeq("");
        // A null or empty amount is sent as "0"; otherwise it is trimmed, e.g. " 10 " becomes
        // "10".
        request.setPaidAmount(reqDT.getPaidAmount() != null && !reqDT.getPaidAmount().equals("") ? reqDT.getPaidAmount().trim() : "0");
        request.setDenoFlag(reqDT.getDenoFlag());
        request.setBillFlag(reqDT.getBillFlag());
        request.setValidationCode(validationCode);
        // Null fee and due amounts are sent as "0" rather than omitted.
        request.setFeesAmount(respDT.getFeesAmount() == null ? "0" : respDT.getFeesAmount().trim());
        request.setDueAmount(respDT.getDueAmount() != null ? respDT.getDueAmount().trim() : "0");
        // The password is passed through StringDecoder.decodeValueRaw before it is placed in the
        // request.
        request.setTransPassword(StringDecoder.decodeValueRaw(transPassword));


        request.setConnModel("I");
        request.setProjectModel("Prepaid");

        // The function name is also handed to buildRequest, together with the endpoint path.
        request.setFunctionName("M26RMS10");

        // Use the buildRequest method from ApiClient
        request = apiClient.buildRequest(request, "madfuatCom/payBillSucc", request.getFunctionName());

        Call<PayBillsSuccRespDT> call = ApiClient.getInstance().createRestApi(this).payBillSucc(request);

        // A copy is needed because the anonymous callback can only capture effectively final
        // locals, and request was reassigned.
        PayBillsSuccReqDT finalRequest = request;
        // The call runs asynchronously; this method returns while the progress dialog is still
        // showing.
        call.enqueue(new Callback<PayBillsSuccRespDT>() {
            @Override
            public void onResponse(Call<PayBillsSuccRespDT> call, Response<PayBillsSuccRespDT> response) {

                try {

                    if (response.body() != null) {
                        // Error code "0" is success. A null body takes the generic error branch,
                        // and a null error code throws into the catch below.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                            Intent intent = new Intent(PrePaidCardConf.this, PrePaidCardSucc.class);
                            intent.putExtra("fromAccountName", fromAccountName);

                            intent.putExtra("fromAccountNumber", fromAccountNumber);
                            intent.putExtra("billerDesc", billerDesc);
                            intent.putExtra("billingNo", billingNo);
                            intent.putExtra("serviceTypeDesc", serviceTypeDesc);
                            intent.putExtra("denominationDesc", denominationDesc);
                            intent.putExtra("errorMessage", (response.body()).getErrorMessage());
                            // DT is the request just sent, DTResp the success response and
                            // OldDTResp the confirmation response this screen was opened with.
                            Bundle extras = new Bundle();
                            extras.putSerializable("DT", finalRequest);
                            extras.putSerializable("DTResp", (Serializable) response.body());
                            extras.putSerializable("OldDTResp", respDT);

                            intent.putExtras(extras);
                            startActivity(intent);
                            progressDialog.dismiss();
                            // Finishing removes this screen, so going back from the success screen
                            // cannot return to an already-submitted confirmation.
                            finish();

                        } else {
                            progressDialog.dismiss();
                            // The server's message is shown inline, and the view scrolls to the
                            // top so the error text is visible.
                            errorText.setText(response.body().getErrorMessage());
                            showConfirmButton();
                            scrollView.scrollTo(0, 0);

                        }


                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(PrePaidCardConf.this, getResources().getString(R.string.unknown_process_error));
                        showConfirmButton();
                        scrollView.scrollTo(0, 0);
                    }

                    // Guard for paths that have already dismissed the dialog above.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as a null field, dismisses
                    // the dialog and restores the button without showing a message.
                    progressDialog.dismiss();
                    e.printStackTrace();
                    showConfirmButton();
                }
            }

            @Override
            public void onFailure(Call<PayBillsSuccRespDT> call, Throwable t) {

                // On a transport failure, the error is logged and the button restored; no message
                // is shown to the user.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Log.e("onFailure...", "getMessage:" + t.getMessage());
                showConfirmButton();
            }
        });
    }


    /**
     * Restores the button only on the password path; on the biometric path it stays hidden, and
     * the container remains the way to retry.
     */
    private void showConfirmButton() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAuthenticationSuccessful() {
        // The adapter is null on devices without Bluetooth, and getName can throw
        // SecurityException when Bluetooth permission is missing; both cases leave btName null.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String btName = null;
        try {
            if (bluetoothAdapter != null) {
                btName = bluetoothAdapter.getName();
            }
        } catch (SecurityException e) {
            btName = null;
        }
        // Builds the payload that stands in for the transaction password on the biometric path. A
        // null adapter name becomes "XYZ". A non-null name is HTML-escaped twice, so "&" turns
        // into "&amp;amp;" before the length cut.
        String BLE_ESCSAPE_VALUE = Html.escapeHtml(btName == null ? "XYZ" : Html.escapeHtml(btName));
        // Caps the escaped name at 100 characters; a name of exactly 100 passes through unchanged.
        String DEV_NAME = BLE_ESCSAPE_VALUE.length() >= 100 ? BLE_ESCSAPE_VALUE.substring(0, 100) : BLE_ESCSAPE_VALUE;
        // The device brand is capped at 40 characters, matching the width passed to padLeft below.
        String DEV_MAKER = Build.BRAND.length() >= 40 ? Build.BRAND.substring(0, 40) : Build.BRAND;
        String PRE = "#*ICS!--BIO--!FS*#";
        // The prefix is followed by the name and brand, each passed to padLeft with its cap as the
        // width.
        String data = PRE + AppUtils.padLeft(DEV_NAME, 100, " ") + AppUtils.padLeft(DEV_MAKER, 40, " ");
        Log.e("PrePaidCardConf", "onAuthenticationSuccessful");
        // Every "=" is removed from the token before it is appended, e.g. "abc==" becomes "abc".
        // The cast assumes a String; this path is reached only when onCreate found the token
        // non-empty.
        data = data + ((String) messageMap.get("BiometricToken")).replaceAll("=", "");
        submitPayment(data);
    }

}
