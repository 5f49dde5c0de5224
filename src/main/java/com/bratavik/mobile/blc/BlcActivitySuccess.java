/*
 * Shows the outcome of a confirmed transfer. onCreate reads two confirmation responses, the
 * confirmation request and several description strings from the launching intent, then fills the
 * account box and detail text views. Each fee row is hidden when its value is null or not above
 * zero. The toggle button opens or collapses the details layout and swaps its own background. The
 * cancel button and the back press both return to the accounts dashboard with clear-top and
 * new-task flags and then finish this screen.
 */
package com.bratavik.mobile.blc;

import com.bratavik.mobile.dashboard.AccountsDashboard;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.blc.BLCTransferConfReqDT;
import com.bratavik.ws.datatransfer.blc.BLCTransferConfRespDT;
import app.util.BankingKeys;
import androidx.core.content.ContextCompat;

/**
 * Every view id looked up in onCreate must exist in the layout passed to the constructor, because
 * each findViewById result is used without a null check.
 */
public class BlcActivitySuccess extends TemplateActivity {

    /**
     * Filled from the "DT" extra, which is separate from "ConfirmObjectResp". Amounts, rate and
     * fees come from this object, while the message and error code come from the other one.
     */
    public BLCTransferConfRespDT confirmResponse;
    public String fromAccountNumber;
    public String fromAccountName;

    public LinearLayout detailsLayout;
    public IButton toggleButton;

    public BlcActivitySuccess() {
        super(R.layout.blc_activity_success, R.string.blc_button_transfer);
    }

    @Override
    public void onBackPressed() {
        // The superclass back handling runs first, and only then is the dashboard started with a
        // request code and this activity finished.
        super.onBackPressed();
        Intent intent = new Intent(this, AccountsDashboard.class);
        // CLEAR_TOP removes any activities above an existing dashboard instance, so the transfer
        // screens do not stay reachable with the back key afterwards.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, BankingKeys.OPEN_NEW_ACTIVITY);
        finish();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() must be non-null, and each key must hold an object of the cast type, or this
        // throws. confReqDT supplies the destination account, beneficiary name and remarks.
        final BLCTransferConfReqDT confReqDT = (BLCTransferConfReqDT) getIntent().getExtras().getSerializable("ConfirmObjectReq");

        final BLCTransferConfRespDT confRespDT = (BLCTransferConfRespDT) getIntent().getExtras().getSerializable("ConfirmObjectResp");
        // Three different keys are read, so the caller must put all of "ConfirmObjectReq",
        // "ConfirmObjectResp" and "DT".
        confirmResponse = (BLCTransferConfRespDT) getIntent().getExtras().getSerializable("DT");

        fromAccountNumber = getIntent().getStringExtra("fromAccountNumber");
        fromAccountName = getIntent().getStringExtra("fromAccountName");

        AccountBox accountBox = (AccountBox) findViewById(R.id.amountTobeTransferAccBox);
        accountBox.setAccountNumberTView(fromAccountNumber);
        accountBox.setAccountNameTView(fromAccountName);

        ITextView messageTxt = (ITextView) findViewById(R.id.statementLabelITxt);
        // A null message shows as empty text. Otherwise concatenating with "" yields the message's
        // string form.
        messageTxt.setText(confRespDT.getErrorMessage() == null ? "" : "" + confRespDT.getErrorMessage());

        // getErrorCode() must be non-null or equals throws. Only the exact string "0" changes the
        // colour; any other code keeps the layout's default text colour.
        if (confRespDT.getErrorCode().equals("0"))
            messageTxt.setTextColor(Color.parseColor("#127331"));

        ITextView beneficiaryCountry = (ITextView) findViewById(R.id.beneficiaryCountryITxt);
        // The description strings are not in the transfer objects; they come as plain string
        // extras and are shown as given.
        beneficiaryCountry.setText(getIntent().getStringExtra("beneficiaryCountryDesc"));

        ITextView bankBeneficiary = (ITextView) findViewById(R.id.bankBeneficiaryITxt);
        bankBeneficiary.setText(getIntent().getStringExtra("bankBeneficiaryDesc"));

        ITextView beneficiaryAccountNo = (ITextView) findViewById(R.id.beneficiaryAccountNoITxt);
        beneficiaryAccountNo.setText(confReqDT.getToAccount());

        ITextView chargeType = (ITextView) findViewById(R.id.chargeTypeITxt);
        chargeType.setText(getIntent().getStringExtra("chargeTypeDesc"));

        ITextView beneficiaryName = (ITextView) findViewById(R.id.beneficiaryNameITxt);
        beneficiaryName.setText(confReqDT.getBeneficiaryName());

        ITextView beneficiaryType = (ITextView) findViewById(R.id.beneficiaryTypeITxt);
        beneficiaryType.setText(getIntent().getStringExtra("beneficiaryTypeDesc"));

        ITextView transferPurpose = (ITextView) findViewById(R.id.transferPurposeITxt);
        transferPurpose.setText(getIntent().getStringExtra("transferPurposeDesc"));

        ITextView remarksTxt = (ITextView) findViewById(R.id.remarksITxt);
        remarksTxt.setText(confReqDT.getRemarks());

        ITextView amoutTransferJOD = (ITextView) findViewById(R.id.amountTobeTransferredITxtJOD);
        // trim() strips padding from the formatted amount before the currency description is
        // appended. Example: " 150.000" becomes "150.000" followed by a space and the description.
        amoutTransferJOD.setText(confirmResponse.getPaymentAmountFormatted().trim() + " " + confirmResponse.getCredCurDesc());

        ITextView exchangeRate = (ITextView) findViewById(R.id.xchangeRateITxt);
        exchangeRate.setText(confirmResponse.getExRate());

        ITextView amountTransferOtherCurr = (ITextView) findViewById(R.id.amountTobeTransferredITxt);
        // The equivalent amount and the total debited both use the payment currency description.
        // Concatenation would print a null value as "null".
        amountTransferOtherCurr.setText(confirmResponse.getEquivalentAmount() + " " + confirmResponse.getPaymentCurrencyDescription());

        ITextView totalAmountDebited = (ITextView) findViewById(R.id.totalDebitedITxt);
        totalAmountDebited.setText(confirmResponse.getTotalDebitAmount() + " " + confirmResponse.getPaymentCurrencyDescription());
        Log.e("BlcActivityConf", "onCreate: confRespDT " + confirmResponse);

        ITextView centerCommisionCharges = (ITextView) findViewById(R.id.centerCommisionChargesITxt);
        ITextView centerCommisionChargesLabel = (ITextView) findViewById(R.id.centerCommisionChargesLabelITxt);
        ITextView currencyITxt1 = (ITextView) findViewById(R.id.currencyITxt1);

        // A row is hidden when the value is null, or when it parses to zero, a negative number or
        // NaN, since !(NaN > 0) is true. Example: "0.000" parses to 0.0, so the value, label and
        // currency views are all set GONE; "2.5" shows "2.5" with the charge currency. Text that
        // is not numeric makes parseDouble throw.
        if (confirmResponse.getCenterCommisionCharges() == null ||
                !(Double.parseDouble(confirmResponse.getCenterCommisionCharges()) > 0)) {
            centerCommisionCharges.setVisibility(View.GONE);
            centerCommisionChargesLabel.setVisibility(View.GONE);
            currencyITxt1.setVisibility(View.GONE);
        } else {
            centerCommisionCharges.setText(confirmResponse.getCenterCommisionCharges() == null ? "" : confirmResponse.getCenterCommisionCharges() + "");
            currencyITxt1.setText(confirmResponse.getChargeCurrencyDescription() == null ? "" : confirmResponse.getChargeCurrencyDescription());
        }


        ITextView branchCommisionCharges = (ITextView) findViewById(R.id.branchCommisionChargesITxt);
        ITextView branchCommisionChargesLabel = (ITextView) findViewById(R.id.branchCommisionChargesLabelITxt);
        ITextView currencyITxt2 = (ITextView) findViewById(R.id.currencyITxt2);

        // Same hide-or-show rule as the centre commission row. All six fee rows use
        // getChargeCurrencyDescription for their currency text.
        if (confirmResponse.getBranchCommisionCharges() == null ||
                !(Double.parseDouble(confirmResponse.getBranchCommisionCharges()) > 0)) {
            branchCommisionCharges.setVisibility(View.GONE);
            branchCommisionChargesLabel.setVisibility(View.GONE);
            currencyITxt2.setVisibility(View.GONE);
        } else {
            branchCommisionCharges.setText(confirmResponse.getBranchCommisionCharges() == null ? "" : confirmResponse.getBranchCommisionCharges() + "");
            currencyITxt2.setText(confirmResponse.getChargeCurrencyDescription() == null ? "" : confirmResponse.getChargeCurrencyDescription());
        }


        ITextView corrChg = (ITextView) findViewById(R.id.correspondingChargeITxt);
        ITextView corrChgLabel = (ITextView) findViewById(R.id.correspondingChargelabelITxt);
        ITextView currencyITxt3 = (ITextView) findViewById(R.id.currencyITxt3);

        // The corresponding charge row follows the same null-or-not-positive rule, with its own
        // label and third currency view.
        if (confirmResponse.getCorrChg() == null ||
                !(Double.parseDouble(confirmResponse.getCorrChg()) > 0)) {
            corrChg.setVisibility(View.GONE);
            corrChgLabel.setVisibility(View.GONE);
            currencyITxt3.setVisibility(View.GONE);
        } else {
            corrChg.setText(confirmResponse.getCorrChg() == null ? "" : confirmResponse.getCorrChg() + "");
            currencyITxt3.setText(confirmResponse.getChargeCurrencyDescription() == null ? "" : confirmResponse.getChargeCurrencyDescription());
        }


        ITextView stampsCharges = (ITextView) findViewById(R.id.stampsChargesITxt);
        ITextView stampsChargesLabel = (ITextView) findViewById(R.id.stampsChargesLabelITxt);
        ITextView currencyITxt4 = (ITextView) findViewById(R.id.currencyITxt4);

        if (confirmResponse.getStampsCharges() == null ||
                !(Double.parseDouble(confirmResponse.getStampsCharges()) > 0)) {
            stampsCharges.setVisibility(View.GONE);
            stampsChargesLabel.setVisibility(View.GONE);
            currencyITxt4.setVisibility(View.GONE);
        } else {
            stampsCharges.setText(confirmResponse.getStampsCharges() == null ? "" : confirmResponse.getStampsCharges() + "");
            currencyITxt4.setText(confirmResponse.getChargeCurrencyDescription() == null ? "" : confirmResponse.getChargeCurrencyDescription());
        }


        ITextView postTelexCharges = (ITextView) findViewById(R.id.postandTelexITxt);
        ITextView postTelexChargesLabel = (ITextView) findViewById(R.id.postandTelexLabelITxt);
        ITextView currencyITxt5 = (ITextView) findViewById(R.id.currencyITxt5);

        // The post and telex row follows the same rule as the rows above.
        if (confirmResponse.getPostTelexCharges() == null ||
                !(Double.parseDouble(confirmResponse.getPostTelexCharges()) > 0)) {
            postTelexCharges.setVisibility(View.GONE);
            postTelexChargesLabel.setVisibility(View.GONE);
            currencyITxt5.setVisibility(View.GONE);
        } else {
            postTelexCharges.setText(confirmResponse.getPostTelexCharges() == null ? "" : confirmResponse.getPostTelexCharges() + "");
            currencyITxt5.setText(confirmResponse.getChargeCurrencyDescription() == null ? "" : confirmResponse.getChargeCurrencyDescription());
        }


        ITextView exchangeCharges = (ITextView) findViewById(R.id.xchangeChargesITxt);
        ITextView exchangeChargesLabel = (ITextView) findViewById(R.id.xchangeChargesLabelITxt);
        ITextView currencyITxt6 = (ITextView) findViewById(R.id.currencyITxt6);

        if (confirmResponse.getExchangeCharges() == null ||
                !(Double.parseDouble(confirmResponse.getExchangeCharges()) > 0)) {
            exchangeCharges.setVisibility(View.GONE);
            exchangeChargesLabel.setVisibility(View.GONE);
            currencyITxt6.setVisibility(View.GONE);
        } else {
            exchangeCharges.setText(confirmResponse.getExchangeCharges() == null ? "" : confirmResponse.getExchangeCharges() + "");
            currencyITxt6.setText(confirmResponse.getChargeCurrencyDescription() == null ? "" : confirmResponse.getChargeCurrencyDescription());
        }


        ITextView vatCharges = (ITextView) findViewById(R.id.vatChargesITxt);
        ITextView vatChargesLabel = (ITextView) findViewById(R.id.vatChargesLabelITxt);
        ITextView currencyITxt7 = (ITextView) findViewById(R.id.currencyITxt7);

        // VAT is the last of the six conditional fee rows.
        if (confirmResponse.getVatCharges() == null ||
                !(Double.parseDouble(confirmResponse.getVatCharges()) > 0)) {
            vatCharges.setVisibility(View.GONE);
            vatChargesLabel.setVisibility(View.GONE);
            currencyITxt7.setVisibility(View.GONE);
        } else {
            vatCharges.setText(confirmResponse.getVatCharges() == null ? "" : confirmResponse.getVatCharges() + "");
            currencyITxt7.setText(confirmResponse.getChargeCurrencyDescription() == null ? "" : confirmResponse.getChargeCurrencyDescription());
        }


        ITextView totalCharges = (ITextView) findViewById(R.id.totalChargesITxt);
        // Total charges get no zero check, so this row stays visible even when every fee row above
        // is hidden. A null value shows as empty.
        totalCharges.setText(confirmResponse.getTotalCharges() == null ? "" : confirmResponse.getTotalCharges());

        ITextView totalChargesCurrency = (ITextView) findViewById(R.id.totalChargesCurrencyITxt);
        totalChargesCurrency.setText(confirmResponse.getChargeCurrencyDescription() != null
                ? confirmResponse.getChargeCurrencyDescription() : "");

        // Assigned before the toggle listener is registered, because the lambda reads these fields
        // when it is clicked.
        detailsLayout = findViewById(R.id.trxLin);
        toggleButton = (IButton) findViewById(R.id.toggleButton);
        // Only VISIBLE and GONE are handled. If the layout were INVISIBLE, neither branch would
        // run and a click would do nothing.
        toggleButton.setOnClickListener(v -> {
            if (detailsLayout.getVisibility() == View.VISIBLE) {
                detailsLayout.setVisibility(View.GONE);
                // expand_details is shown while the details are collapsed, and close_details while
                // they are open.
                Drawable d = ContextCompat.getDrawable(this, R.drawable.expand_details);
                toggleButton.setBackground(d);

            } else if (detailsLayout.getVisibility() == View.GONE) {
                Log.e("BlcActivityConf", "onCreate: true  !!!!!!!! View.GONE ");
                detailsLayout.setVisibility(View.VISIBLE);
                Drawable d = ContextCompat.getDrawable(this, R.drawable.close_details);
                toggleButton.setBackground(d);
            }
        });

        IButton cancelButton = (IButton) findViewById(R.id.cancelBtn);
        // Unlike onBackPressed, this uses startActivity without a request code and skips the
        // superclass back handling, but it sets the same flags and finishes this screen.
        cancelButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, AccountsDashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        });

    }
}
