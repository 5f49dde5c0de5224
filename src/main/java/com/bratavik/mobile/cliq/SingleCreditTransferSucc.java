/*
 * Shows the outcome of a single instant credit transfer and lets the user confirm it with the
 * server. onCreate reads three serialized intent extras: "DT" (the latest payment response), "req"
 * (the request that was sent) and "old_DT" (an earlier response). It fills the summary views from
 * them, choosing the IBAN or alias section by beneficiary type. The confirm button calls
 * requestCreditConfirmation, which needs paymentResponse and paymentRequest already set by
 * onCreate and shows the server's verdict in a dialog. Both back paths end at AccountsDashboard.
 */
package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DialogUtils;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.BankingKeys;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.SendPaymentReqDT;
import com.bratavik.ws.datatransfer.instantpay.SendPaymentRespDT;
import com.bratavik.ws.datatransfer.instantpay.UpdateStatusReqDT;
import com.bratavik.ws.datatransfer.instantpay.UpdateStatusRespDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleCreditTransferSucc extends TemplateActivity {

    public TextView bankRefText, categoryLabel, purposeLabel, aliasBeneficiaryNameText;
    public AccountBox debitAccountBox;
    public LinearLayout aliasLayout, ibanLayout;
    public TextView aliasTypeText, aliasValueText, aliasBankText, accountTypeText, accountCurrencyText, memberIdText;
    public TextView ibanText, beneficiaryNameText, beneficiaryAddressText, amountText, categoryText, purposeText;
    public TextView paymentDetailsText, beneficiaryTypeText;
    public TextView exchangeRateText, debitAmountText, commissionText, exchangeChargeText, vatText, totalChargeText, totalDebitText;
    public TextView commissionLabel, exchangeChargeLabel, vatLabel, totalChargeLabel;
    public TextView errorMessageText;
    public IButton confirmButton, backButton;
    /**
     * paymentResponse ("DT") supplies the bank reference, message id, amount, category and
     * purpose. previousResponse ("old_DT") supplies the debit account name, exchange rate, charges
     * and totals, and the beneficiary name for alias transfers.
     */
    public SendPaymentRespDT paymentResponse, previousResponse;
    /**
     * Read from the "req" extra; supplies the debit account, beneficiary type and details, and the
     * payment details text.
     */
    public SendPaymentReqDT paymentRequest;

    public SingleCreditTransferSucc() {
        super(R.layout.activity_single_credit_transfer_succ, R.string.creditSingleTransferLabel);
    }

    /**
     * Called from onCreate before any field is read; every later setText and setVisibility call
     * dereferences these lookups.
     */
    private void initViews() {
        errorMessageText = findViewById(R.id.errorMessageText);
        debitAccountBox = findViewById(R.id.debitAccountBox);
        aliasTypeText = findViewById(R.id.aliasTypeText);
        aliasValueText = findViewById(R.id.aliasValueText);
        aliasBankText = findViewById(R.id.aliasBankText);
        ibanText = findViewById(R.id.ibanText);
        beneficiaryNameText = findViewById(R.id.beneficiaryNameText);
        beneficiaryAddressText = findViewById(R.id.beneficiaryAddressText);
        amountText = findViewById(R.id.amountText);
        purposeText = findViewById(R.id.purposeText);
        paymentDetailsText = findViewById(R.id.paymentDetailsText);
        exchangeRateText = findViewById(R.id.exchangeRateText);
        beneficiaryTypeText = findViewById(R.id.beneficiaryTypeText);
        aliasLayout = findViewById(R.id.aliasLayout);
        ibanLayout = findViewById(R.id.ibanLayout);
        accountTypeText = findViewById(R.id.accountTypeText);
        accountCurrencyText = findViewById(R.id.accountCurrencyText);
        memberIdText = findViewById(R.id.memberIdText);
        categoryText = findViewById(R.id.categoryText);
        debitAmountText = findViewById(R.id.debitAmountText);
        commissionText = findViewById(R.id.commissionText);
        commissionLabel = findViewById(R.id.commissionLabel);
        exchangeChargeLabel = findViewById(R.id.exchangeChargeLabel);
        exchangeChargeText = findViewById(R.id.exchangeChargeText);
        vatLabel = findViewById(R.id.vatLabel);
        vatText = findViewById(R.id.vatText);
        totalChargeLabel = findViewById(R.id.totalChargeLabel);
        totalChargeText = findViewById(R.id.totalChargeText);
        totalDebitText = findViewById(R.id.totalDebitText);
        confirmButton = findViewById(R.id.confirmButton);
        backButton = findViewById(R.id.backButton);
        bankRefText = findViewById(R.id.bankRefText);
        categoryLabel = findViewById(R.id.categoryLabel);
        purposeLabel = findViewById(R.id.purposeLabel);
        aliasBeneficiaryNameText = findViewById(R.id.aliasBeneficiaryNameText);
    }


    /**
     * Builds an UpdateStatusReqDT from session values plus the bank reference key and message id
     * of paymentResponse and the debit account of paymentRequest. It wraps the object through
     * buildWsRequest and posts it asynchronously, so the method returns before any result arrives.
     */
    public final void requestCreditConfirmation() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Not cancelable, so the back key cannot dismiss it while the call is pending, which would
        // let the user tap confirm again.
        progressDialog.setCancelable(false);
        progressDialog.setMessage((getResources().getString(R.string.processingRequest)));
        progressDialog.show();

        SessionManager session = new SessionManager(this);
        // Uses keys "branchCode", "customerNumber" and "clientID"; an absent key yields null for
        // that request field.
        HashMap<String, String> sessionData = session.getSessionData();

        ApiClient apiClient = new ApiClient(this);

        UpdateStatusReqDT updateStatusReqDT = new UpdateStatusReqDT();
        updateStatusReqDT.setBranchCode(sessionData.get("branchCode"));
        updateStatusReqDT.setCustomerNo(sessionData.get("customerNumber"));
        updateStatusReqDT.setClientId(sessionData.get("clientID"));
        updateStatusReqDT.setBankRefKey(paymentResponse.getBankRefKey());
        updateStatusReqDT.setDebitAccount(paymentRequest.getDebitAccount());
        updateStatusReqDT.setMsgId(paymentResponse.getMsgId());

        // The wrapped object returned here is what gets sent, not the bare updateStatusReqDT.
        UpdateStatusReqDT wsRequest = apiClient.buildWsRequest(updateStatusReqDT, "instantPayment/getCreditConf", "M11IPS10");

        ApiClient.getInstance()
                .createRestApi(this)
                .getCreditConf(wsRequest)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Reached on network errors and timeouts; the dialog is dismissed only if
                        // it is still up.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showErrorDialog(SingleCreditTransferSucc.this, getString(R.string.timeoutFailure));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Success needs a non-null body whose error code equals the string
                            // "0"; "0".equals also tolerates a null code. For example, code "0"
                            // shows transStatusDesc in a success dialog, while "5" or null takes
                            // the error branch.
                            if (response.body() != null && "0".equals(((UpdateStatusRespDT) response.body()).getErrCode())) {
                                DialogUtils.showSuccessDialog(SingleCreditTransferSucc.this, ((UpdateStatusRespDT) response.body()).getTransStatusDesc());
                            } else {
                                progressDialog.dismiss();
                                // A null body, as on a non-2xx HTTP status, or a null error
                                // message falls back to the generic annErrMsg string.
                                DialogUtils.showErrorDialog(SingleCreditTransferSucc.this, (response.body() == null || ((UpdateStatusRespDT) response.body()).getErrorMessage() == null) ? getResources().getString(R.string.annErrMsg) : ((UpdateStatusRespDT) response.body()).getErrorMessage());
                            }
                            // Only the success branch still has the dialog showing at this point;
                            // the error branch already dismissed it.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * super.onBackPressed finishes this screen. The dashboard is then started with NEW_TASK and
     * CLEAR_TOP, so an existing dashboard instance is reused and the activities above it are
     * cleared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(SingleCreditTransferSucc.this, AccountsDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, BankingKeys.OPEN_NEW_ACTIVITY);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // All three extras are required, since each is dereferenced below without a null check.
        paymentResponse = (SendPaymentRespDT) getIntent().getSerializableExtra("DT");
        paymentRequest = (SendPaymentReqDT) getIntent().getSerializableExtra("req");
        previousResponse = (SendPaymentRespDT) getIntent().getSerializableExtra("old_DT");

        // "1" selects the IBAN section and "2" the alias section; any other value leaves both
        // layouts as the XML defines them. A null type throws here.
        String benefType = paymentRequest.getIpsBenefType();

        errorMessageText.setText(paymentResponse.getErrorMessage());

        bankRefText.setText(paymentResponse.getBankRefKey());
        debitAccountBox.setAccountNameTView(previousResponse.getDebActCusShoName());
        debitAccountBox.setAccountNumberTView(paymentRequest.getDebitAccount());

        if (benefType.equals("1")) {
            beneficiaryTypeText.setText(getString(R.string.account_without_alias));
            beneficiaryTypeText.setVisibility(View.VISIBLE);
            aliasLayout.setVisibility(View.GONE);
            ibanLayout.setVisibility(View.VISIBLE);

            ibanText.setText(paymentRequest.getIpsBenefIban());
            beneficiaryNameText.setText(paymentRequest.getIpsBenefName());
            beneficiaryAddressText.setText(paymentRequest.getIpsBenefAdd());
        } else if (benefType.equals("2")) {
            beneficiaryTypeText.setText(getString(R.string.aliasFieldName));
            beneficiaryTypeText.setVisibility(View.VISIBLE);
            aliasLayout.setVisibility(View.VISIBLE);
            ibanLayout.setVisibility(View.GONE);

            aliasTypeText.setText(paymentRequest.getIpsBenefAliasTypeEngDesc());
            aliasValueText.setText(paymentRequest.getIpsBenefAliasValue());
            aliasBankText.setText(getIntent().getStringExtra("aliasBankDesc"));
            accountTypeText.setText(paymentRequest.getIpsBenefAcctTypeEngDesc());
            accountCurrencyText.setText(paymentRequest.getIpsBenefAcctCurEngDesc());
            memberIdText.setText(paymentRequest.getIpsBenefServMemberId());
            aliasBeneficiaryNameText.setText(previousResponse.getIpsBenefName());
        }

        // Joins the trimmed amount and the currency description with one space; " 150.000" and
        // "USD" give "150.000 USD".
        amountText.setText(paymentResponse.getTraAmountFormatted().trim() + " " + paymentResponse.getTraCurrDesc());

        // When category is null or empty, both the value and its label are hidden, so no orphan
        // label remains. Purpose below follows the same rule.
        if (paymentResponse.getCatPayDesc() != null && !paymentResponse.getCatPayDesc().equalsIgnoreCase("")) {
            categoryText.setText(paymentResponse.getCatPayDesc());
        } else {
            categoryText.setVisibility(View.GONE);
            categoryLabel.setVisibility(View.GONE);
        }

        if (paymentResponse.getTraPurpDesc() != null && !paymentResponse.getTraPurpDesc().equalsIgnoreCase("")) {
            purposeText.setText(paymentResponse.getTraPurpDesc());
        } else {
            purposeText.setVisibility(View.GONE);
            purposeLabel.setVisibility(View.GONE);
        }

        paymentDetailsText.setText(paymentRequest.getPaymentDet());

        // Exchange rate and debit amount come from the earlier response and are shown in the debit
        // currency.
        exchangeRateText.setText(previousResponse.getExchangeRate());
        debitAmountText.setText(previousResponse.getPaymentAmount().trim() + " " + previousResponse.getDebCurrDesc());

        // Each charge row is only ever switched to VISIBLE, never hidden, so the layout's own
        // visibility applies when the amount is null or empty. All four rows use the charge
        // currency.
        if (previousResponse.getComChrageAmount() != null && !previousResponse.getComChrageAmount().equalsIgnoreCase("")) {
            commissionLabel.setVisibility(View.VISIBLE);
            commissionText.setVisibility(View.VISIBLE);
            commissionText.setText(previousResponse.getComChrageAmount().trim() + " " + previousResponse.getChrgCurrDesc());
        }

        if (previousResponse.getExchangeChrageAmount() != null && !previousResponse.getExchangeChrageAmount().equalsIgnoreCase("")) {
            exchangeChargeLabel.setVisibility(View.VISIBLE);
            exchangeChargeText.setVisibility(View.VISIBLE);
            exchangeChargeText.setText(previousResponse.getExchangeChrageAmount().trim() + " " + previousResponse.getChrgCurrDesc());
        }

        if (previousResponse.getVatChrageAmount() != null && !previousResponse.getVatChrageAmount().equalsIgnoreCase("")) {
            vatLabel.setVisibility(View.VISIBLE);
            vatText.setVisibility(View.VISIBLE);
            vatText.setText(previousResponse.getVatChrageAmount().trim() + " " + previousResponse.getChrgCurrDesc());
        }

        if (previousResponse.getTotalChrageAmount() != null && !previousResponse.getTotalChrageAmount().equalsIgnoreCase("")) {
            totalChargeLabel.setVisibility(View.VISIBLE);
            totalChargeText.setVisibility(View.VISIBLE);
            totalChargeText.setText(previousResponse.getTotalChrageAmount().trim() + " " + previousResponse.getChrgCurrDesc());
        }

        // Shown unconditionally, so getTotDebAmount must be non-null.
        totalDebitText.setText(previousResponse.getTotDebAmount().trim() + " " + previousResponse.getDebCurrDesc());

        // Each tap sends a new confirmation request. The non-cancelable progress dialog blocks
        // further taps while one is pending.
        confirmButton.setOnClickListener(v -> {
            requestCreditConfirmation();
        });

        // Routes through onBackPressed so the button and the system back key both lead to the
        // dashboard.
        backButton.setOnClickListener(view -> SingleCreditTransferSucc.this.onBackPressed());
    }
}
