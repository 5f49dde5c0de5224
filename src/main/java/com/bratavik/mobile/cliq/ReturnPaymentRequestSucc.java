/*
 * Shows the outcome after the server accepts an approval or rejection. The request, indicator,
 * reason and both responses come from the intent extras put there by ReturnPaymentRequestConf. The
 * submit response gives only the message text. The summary and charge rows are rebuilt from the
 * request and the earlier charges response, using the same visibility rules as the confirmation
 * step. Leaving by the back key or the done button returns to AccountsDashboard and closes this
 * screen.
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
import com.bratavik.ws.datatransfer.instantpay.CalRequestToPayRespDT;
import com.bratavik.ws.datatransfer.instantpay.RequestToPay;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

public class ReturnPaymentRequestSucc extends TemplateActivity {

    public TextView instructionIdText, reqDateText, acctNumText, beneficiaryText, amountText, messageText, descriptionText;
    public TextView exchangeRateText, payAmountText, comChgText, exhChgText, vatChgText, rtpTotChgText, rtpTotAmtText;
    public LinearLayout exchangeRateLayout, payAmountLayout, comChgLayout, exhChgLayout, vatChgLayout, rtpTotChgLayout, rtpTotAmtLayout,
            reasonLayout;
    public IButton backButton;

    public ReturnPaymentRequestSucc() {
        super(R.layout.activity_return_payment_request_succ, R.string.faq_cliq_name);
    }

    private void initViews() {
        messageText = (TextView) findViewById(R.id.messageText);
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
        // The field named backButton is bound to the done button in this layout.
        backButton = (IButton) findViewById(R.id.doneButton);

        descriptionText = (TextView) findViewById(R.id.descriptionText);
        reasonLayout = (LinearLayout) findViewById(R.id.reasonLayout);
    }

    @Override
    public void onBackPressed() {
        // After the base back handling, the dashboard is started with CLEAR_TOP and NEW_TASK, so
        // activities above an existing dashboard instance are removed, and finish() ensures this
        // screen closes.
        super.onBackPressed();

        Intent intent = new Intent(ReturnPaymentRequestSucc.this, AccountsDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, BankingKeys.OPEN_NEW_ACTIVITY);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        String indicator = getIntent().getStringExtra("indicator");
        RequestToPay requestToPay = (RequestToPay) getIntent().getSerializableExtra("RequestToPay");
        // "old_DT" holds the charges computed before submission and drives every row below; "DT"
        // is the submit result and supplies only the message.
        CalRequestToPayRespDT chargesResponse = (CalRequestToPayRespDT) getIntent().getSerializableExtra("old_DT");
        CalRequestToPayRespDT submitResponse = (CalRequestToPayRespDT) getIntent().getSerializableExtra("DT");

        // The message shown comes from getErrorMsgRTP08 of the submit result, even though this is
        // the success screen.
        messageText.setText(submitResponse.getErrorMsgRTP08());
        instructionIdText.setText(requestToPay.getInstructionId());
        reqDateText.setText(requestToPay.getReqDate());
        acctNumText.setText(requestToPay.getAcctNum());
        beneficiaryText.setText(requestToPay.getBenfName() + " " + requestToPay.getBenfIban());
        amountText.setText(requestToPay.getTraAmountOriginal().trim() + " " + requestToPay.getTraCurDesc());

        // As on the confirmation step, the reason row appears only for indicator "2", which the
        // caller supplies together with selectedReason.
        if (indicator.equals("2")) {
            TextTabDT selectedReason = (TextTabDT) getIntent().getSerializableExtra("selectedReason");
            reasonLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(selectedReason.getDescription());
        }

        if (chargesResponse.getExchangeRate() != null && !chargesResponse.getExchangeRate().equals("")) {
            exchangeRateLayout.setVisibility(View.VISIBLE);
            exchangeRateText.setText(chargesResponse.getExchangeRate());
        }
        if (chargesResponse.getPayAmount() != null && !chargesResponse.getPayAmount().equals("")) {
            payAmountLayout.setVisibility(View.VISIBLE);
            payAmountText.setText(chargesResponse.getPayAmount().trim() + " " + chargesResponse.getDebCurDesc());
        }
        // A charge row is shown only when its amount, with commas removed, parses above zero. For
        // example, "0.000" stays hidden and "2.500" is shown.
        if (chargesResponse.getComChgAmount() != null && !chargesResponse.getComChgAmount().equalsIgnoreCase("") && Double.parseDouble(chargesResponse.getComChgAmount().replaceAll(",", "")) > 0) {
            comChgLayout.setVisibility(View.VISIBLE);
            comChgText.setText(chargesResponse.getComChgAmount().trim() + " " + chargesResponse.getChgCurDesc());
        }
        if (chargesResponse.getExhChgAmount() != null && !chargesResponse.getExhChgAmount().equalsIgnoreCase("") && Double.parseDouble(chargesResponse.getExhChgAmount().replaceAll(",", "")) > 0) {
            exhChgLayout.setVisibility(View.VISIBLE);
            exhChgText.setText(chargesResponse.getExhChgAmount().trim() + " " + chargesResponse.getChgCurDesc());
        }
        if (chargesResponse.getVatChgAmount() != null && !chargesResponse.getVatChgAmount().equalsIgnoreCase("") && Double.parseDouble(chargesResponse.getVatChgAmount().replaceAll(",", "")) > 0) {
            vatChgLayout.setVisibility(View.VISIBLE);
            vatChgText.setText(chargesResponse.getVatChgAmount().trim() + " " + chargesResponse.getChgCurDesc());
        }
        if (chargesResponse.getRtpTotChgAmt() != null && !chargesResponse.getRtpTotChgAmt().equalsIgnoreCase("") && Double.parseDouble(chargesResponse.getRtpTotChgAmt().replaceAll(",", "")) > 0) {
            rtpTotChgLayout.setVisibility(View.VISIBLE);
            // This total is shown as received, without trimming, in the charge currency.
            rtpTotChgText.setText(chargesResponse.getRtpTotChgAmt() + " " + chargesResponse.getChgCurDesc());
        }
        if (chargesResponse.getRtpTotAmt() != null && !chargesResponse.getRtpTotAmt().equals("")) {
            rtpTotAmtLayout.setVisibility(View.VISIBLE);
            rtpTotAmtText.setText(chargesResponse.getRtpTotAmt() + " " + chargesResponse.getChgCurDesc());
        }


        // The done button goes through onBackPressed, so it leads back to the dashboard.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
