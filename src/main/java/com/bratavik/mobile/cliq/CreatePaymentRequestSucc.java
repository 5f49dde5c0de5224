/*
 * Shows the outcome of an issued request-to-pay. onCreate takes three intent extras from
 * CreatePaymentRequestConf: the issue response ("DT"), the request that was sent ("req") and the
 * earlier quote ("old_DT"). Reference, dates, amount, category and purpose come from the issue
 * response, while exchange rate, debit amount, charges and the alias beneficiary name come from
 * the quote. Both the done button and back lead to AccountsDashboard.
 */
package com.bratavik.mobile.cliq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.BankingKeys;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.RequestToPaymentReqDT;
import com.bratavik.ws.datatransfer.instantpay.RequestToPaymentRespDT;

public class CreatePaymentRequestSucc extends TemplateActivity {

    public TextView bankDateView,creditAccountView,creditIbanView,traDateView,bankRefView,errorMessageView,nameView,amountView,addressView,ibanView,
            catPayValue, traPurpView, paymentDetailView, exchangeRateView, paymentAmountView, comChargeView, exchChargeLabel, exchChargeView,
            vatLabel, vatView, totalLabel, totalView, aliasTypeView, aliasValueView, aliasBankView, titleView,
             benefNameView, comChargeLabel;
    /**
     * The category and purpose rows are LinearLayouts here, looked up by the same ids that are
     * TextViews on the confirmation screen; the layout file must match these casts.
     */
    public LinearLayout aliasLayout, ibanLayout, catPayLayout, purposeLayout;
    public RequestToPaymentReqDT requestDt;
    public RequestToPaymentRespDT responseDt;
    public IButton doneButton;

    /**
     * Quote response carried over from the confirmation screen. The charge, exchange-rate and
     * debit-amount rows depend on it, so onCreate needs the "old_DT" extra present.
     */
    public RequestToPaymentRespDT oldResponse;
    /**
     * Filled only for an alias beneficiary; for an IBAN beneficiary it stays null.
     */
    public String aliasBankDesc;

    public CreatePaymentRequestSucc(){super(R.layout.create_payment_req_succ, R.string.my_payment_requests);}

    /**
     * Must run before onCreate fills the views; each id must exist in create_payment_req_succ with
     * the cast type used here.
     */
    private void bindViews(){
        errorMessageView = (TextView) findViewById(R.id.errorMessageView);
        bankRefView=(TextView)findViewById(R.id.bankRefView);
        bankDateView=(TextView) findViewById(R.id.bankDateView);
        traDateView=(TextView)findViewById(R.id.traDateView);
        creditAccountView=(TextView)findViewById(R.id.creditAccount);
        creditIbanView=(TextView)findViewById(R.id.creditIban);
        titleView = (TextView) findViewById(R.id.titleText);
        aliasLayout = (LinearLayout) findViewById(R.id.aliasLayout);
        ibanLayout = (LinearLayout) findViewById(R.id.ibanLayout);
        catPayValue = (TextView) findViewById(R.id.catPayValue);
        catPayLayout = (LinearLayout) findViewById(R.id.catPayLabel);
        traPurpView = (TextView) findViewById(R.id.traPurpValue);
        purposeLayout = (LinearLayout)findViewById(R.id.purposeLabel);
        paymentDetailView = (TextView) findViewById(R.id.paymentDetail);
        amountView = (TextView) findViewById(R.id.amountView);
        exchangeRateView = (TextView) findViewById(R.id.exchangeRate);
        paymentAmountView = (TextView) findViewById(R.id.paymentAmount);
        comChargeLabel = (TextView) findViewById(R.id.comChargeLabel);
        comChargeView = (TextView) findViewById(R.id.comChargeValue);
        exchChargeLabel = (TextView) findViewById(R.id.exchChargeLabel);
        exchChargeView = (TextView) findViewById(R.id.exchChargeValue);
        vatLabel = (TextView) findViewById(R.id.vatLabel);
        vatView = (TextView) findViewById(R.id.vatValue);
        totalLabel = (TextView) findViewById(R.id.totalLabel);
        totalView = (TextView) findViewById(R.id.totalValue);
        aliasTypeView = (TextView) findViewById(R.id.aliasType);
        aliasValueView = (TextView) findViewById(R.id.aliasValue);
        aliasBankView = (TextView) findViewById(R.id.aliasBankView);
        ibanView = (TextView) findViewById(R.id.ibanView);
        nameView = (TextView) findViewById(R.id.nameView);
        addressView = (TextView) findViewById(R.id.addressView);
        doneButton = (IButton) findViewById(R.id.done_button);
        benefNameView = (TextView) findViewById(R.id.benefName);
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
        Intent intent = new Intent(CreatePaymentRequestSucc.this, AccountsDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, BankingKeys.OPEN_NEW_ACTIVITY);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();

        // All three extras are read without null checks; the confirmation screen always puts them
        // on its success path.
        responseDt = (RequestToPaymentRespDT) getIntent().getSerializableExtra("DT");
        requestDt = (RequestToPaymentReqDT) getIntent().getSerializableExtra("req");
        oldResponse = (RequestToPaymentRespDT) getIntent().getSerializableExtra("old_DT");
        // The server's message is shown even on success, the only case in which this screen opens.
        errorMessageView.setText(responseDt.getErrorMessage());

        bankRefView.setText(responseDt.getBankRefKey());
        bankDateView.setText(responseDt.getBankDate());
        traDateView.setText(responseDt.getTraDate());
        creditAccountView.setText(requestDt.getCreditAccount());
        creditIbanView.setText(responseDt.getCreditIbanNum());

        // Same beneficiary-type split as the confirmation screen; any type other than "1" or "2"
        // leaves both blocks as the layout defines them.
        if (requestDt.getIpsDebtorBenefType().equals("1")) { //IBAN
            titleView.setText(getString(R.string.iban));
            titleView.setVisibility(View.VISIBLE);
            aliasLayout.setVisibility(View.GONE);
            ibanLayout.setVisibility(View.VISIBLE);
            ibanView.setText(requestDt.getIpsDebtorBenefIban());
            nameView.setText(requestDt.getIpsDebtorBenefName());
            addressView.setText(requestDt.getIpsDebtorBenefAdd());
        } else if (requestDt.getIpsDebtorBenefType().equals("2")) { //ALIAS
            titleView.setText(getString(R.string.alias));
            titleView.setVisibility(View.VISIBLE);
            aliasLayout.setVisibility(View.VISIBLE);
            ibanLayout.setVisibility(View.GONE);
            aliasBankDesc = getIntent().getStringExtra("aliasBankDesc");
            aliasTypeView.setText(requestDt.getIpsDebtorBenefAliasTypeEngDesc());
            aliasValueView.setText(requestDt.getIpsDebtorBenefAliasValue());
            aliasBankView.setText(aliasBankDesc);
            // The beneficiary name comes from the earlier quote, because only the quote carries it
            // for an alias beneficiary here.
            benefNameView.setText(oldResponse.getIpsDebtorBenefName());
        }

        // An empty or null description hides both the value and its enclosing layout, so no empty
        // row is left.
        if (responseDt.getCatPayDesc() != null && !responseDt.getCatPayDesc().equalsIgnoreCase("")) {
            catPayValue.setText(responseDt.getCatPayDesc());
        } else {
            catPayValue.setVisibility(View.GONE);
            catPayLayout.setVisibility(View.GONE);
        }

        if (responseDt.getTraPurpDesc() != null && !responseDt.getTraPurpDesc().equalsIgnoreCase("")) {
            traPurpView.setText(responseDt.getTraPurpDesc());
        } else {
            traPurpView.setVisibility(View.GONE);
            purposeLayout.setVisibility(View.GONE);
        }

        paymentDetailView.setText(requestDt.getPaymentDet());
        // The transaction amount comes from the issue response, while the exchange rate and debit
        // amount below come from the quote, since the charge breakdown is taken from the quote as
        // well.
        amountView.setText(responseDt.getTraAmountFormatted().trim() + " " + responseDt.getTraCurrDesc());
        exchangeRateView.setText(oldResponse.getExchangeRate());
        paymentAmountView.setText(oldResponse.getPaymentAmount().trim() + " " + oldResponse.getDebCurrDesc());

        // A charge row becomes visible only for a non-empty amount that parses above zero; e.g.
        // "0.000" keeps it hidden, while "0.750" shows it with the charge currency. The same rule
        // is repeated for exchange, VAT and total charges.
        if (oldResponse.getComChrageAmount() != null && !oldResponse.getComChrageAmount().equalsIgnoreCase("")
                && Double.parseDouble(oldResponse.getComChrageAmount().trim()) > 0){
            comChargeView.setVisibility(View.VISIBLE);
            comChargeLabel.setVisibility(View.VISIBLE);
            comChargeView.setText(oldResponse.getComChrageAmount().trim() + " " + oldResponse.getChrgCurrDesc());
        }

        if (oldResponse.getExchangeChrageAmount() != null && !oldResponse.getExchangeChrageAmount().equalsIgnoreCase("")
                && Double.parseDouble(oldResponse.getExchangeChrageAmount().trim()) > 0){
            exchChargeLabel.setVisibility(View.VISIBLE);
            exchChargeView.setVisibility(View.VISIBLE);
            exchChargeView.setText(oldResponse.getExchangeChrageAmount().trim() + " " + oldResponse.getChrgCurrDesc());
        }

        if (oldResponse.getVatChrageAmount() != null && !oldResponse.getVatChrageAmount().equalsIgnoreCase("")
                && Double.parseDouble(oldResponse.getVatChrageAmount().trim()) > 0){
            vatLabel.setVisibility(View.VISIBLE);
            vatView.setVisibility(View.VISIBLE);
            vatView.setText(oldResponse.getVatChrageAmount().trim() + " " + oldResponse.getChrgCurrDesc());
        }

        if (oldResponse.getTotalChrageAmount() != null && !oldResponse.getTotalChrageAmount().equalsIgnoreCase("")
                && Double.parseDouble(oldResponse.getTotalChrageAmount().trim()) > 0){
            totalLabel.setVisibility(View.VISIBLE);
            totalView.setVisibility(View.VISIBLE);
            totalView.setText(oldResponse.getTotalChrageAmount().trim() + " " + oldResponse.getChrgCurrDesc());
        }

        // Done goes through onBackPressed, so it takes the same route to the dashboard as the
        // system back action.
        doneButton.setOnClickListener(view -> {
            onBackPressed();
        });

    }
}
