/*
 * Shows the final result of a confirmed payment return, reading the same summary data as the
 * confirmation screen plus the server reply. onCreate reads four intent extras, shows the reply's
 * IPS10 message as the status, and repeats the amount and charge display rules of the confirmation
 * screen. Pressing Done or Back leaves through onBackPressed, which opens the accounts dashboard
 * and finishes this screen.
 */
package com.bratavik.mobile.cliq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.BankingKeys;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.ConfirmInOutPaymentsRespDT;
import com.bratavik.ws.datatransfer.instantpay.IpsInquiryDT;
import com.bratavik.ws.datatransfer.instantpay.ValidateInOutPaymentsRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

public class SingleCreditTransferReturnPaymentSucc extends TemplateActivity {

    public TextView referenceText, transDateText, payerNameText, returnAmountText, exchangeRateText,
            payAmountText, commissionText, exchangeChargeText, vatChargeText,
            totalChargeText, totalAmountText,statusText,descriptionText;
    public IButton doneButton;
    public SingleCreditTransferReturnPaymentSucc() {
        super(R.layout.activity_ips_return_payment_succ, R.string.cliq_local_transfer_cliq_txt_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();

        // The extra keys must match those set by SingleCreditTransferReturnPaymentConf. Each
        // object is dereferenced without a null check, so all four must be present.
        IpsInquiryDT inquiry = (IpsInquiryDT) getIntent().getSerializableExtra("IpsInquiryDT");
        ValidateInOutPaymentsRespDT validateResponse = (ValidateInOutPaymentsRespDT) getIntent().getSerializableExtra("old_DT");
        ConfirmInOutPaymentsRespDT confirmResponse = (ConfirmInOutPaymentsRespDT) getIntent().getSerializableExtra("DT");
        TextTabDT selectedReason = (TextTabDT) getIntent().getSerializableExtra("selectedReason");
        // This screen is only opened when errorCodeIPS10 was "0", so the status shows the message
        // the service returned with that success code.
        statusText.setText(confirmResponse.getErrorMsgIPS10());
        referenceText.setText(inquiry.getInstructionId());
        transDateText.setText(inquiry.getTransDate());
        payerNameText.setText(inquiry.getPayerName());
        returnAmountText.setText(validateResponse.getReturnPayAmtFormatted().trim() + " " + validateResponse.getRtnTraCurDesc());
        exchangeRateText.setText(validateResponse.getRtnExchRate());
        payAmountText.setText(validateResponse.getRtnPayAmt().trim() + " " + validateResponse.getRtnChgCurDesc());
        descriptionText.setText(selectedReason.getDescription());
        // A charge is shown only when it is non-null and not exactly " ", "0.000", "0.00", "0.0"
        // or "0", compared before trimming, the same rule as on the confirmation screen.
        if (validateResponse.getRtnComChgAmt() != null && !validateResponse.getRtnComChgAmt().equals(" ") &&
                !validateResponse.getRtnComChgAmt().equals("0.000") &&
                !validateResponse.getRtnComChgAmt().equals("0.00") &&
                !validateResponse.getRtnComChgAmt().equals("0.0") &&
                !validateResponse.getRtnComChgAmt().equals("0")) {
            commissionText.setVisibility(View.VISIBLE);
            commissionText.setText(validateResponse.getRtnComChgAmt().trim() + " " + validateResponse.getRtnChgCurDesc());
        }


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

        // The total is always shown, labelled with the charge currency like every other amount
        // except the return amount.
        totalAmountText.setText(validateResponse.getRtnTotalAmt().trim() + " " + validateResponse.getRtnChgCurDesc());

        // Done goes through this class's onBackPressed override, so it takes the same route to the
        // dashboard as the system Back key.
        doneButton.setOnClickListener((View v) -> {
            SingleCreditTransferReturnPaymentSucc.this.onBackPressed();
        });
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
        statusText=findViewById(R.id.statusText);
        // The Done button uses the layout's backButton id; there is no separate done id in this
        // binding.
        doneButton = findViewById(R.id.backButton);
        descriptionText = findViewById(R.id.descriptionText);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, AccountsDashboard.class);
        // If an AccountsDashboard is already in the task, FLAG_ACTIVITY_CLEAR_TOP removes the
        // activities above it, which would include this screen and the confirmation screen left
        // beneath it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, BankingKeys.OPEN_NEW_ACTIVITY);
        finish();
    }

}
