/*
 * Shows the result of a completed international transfer. It fills summary, beneficiary and
 * charges sections from request and response objects and string extras carried by the launching
 * Intent. onCreate reads every value once and hides each charge row whose response value is the
 * string "0.000". It also wires four buttons: two toggles that swap the visibility of sections, a
 * back button that routes through onBackPressed, and a screenshot button. Screenshots need
 * WRITE_EXTERNAL_STORAGE: takeScreenshot either captures at once or requests the permission, and
 * onRequestPermissionsResult finishes the capture once the grant arrives.
 */
package com.bratavik.mobile.transfer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.StringDecoder;
import app.util.AppUtils;
import app.util.BankingKeys;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfReqDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfRespDT;

/**
 * Screen shown after an international transfer; it expects the launching Intent to carry
 * "respTraDTs", "reqTraDTs" and "fromAccountNumber", which onCreate reads without any fallback.
 */
public class TransferInternationalSuccess extends TemplateActivity {

    /**
     * Summary and details sections are fields rather than locals because the summary toggle
     * listener reads and flips both after onCreate returns; that listener only acts when one of
     * them is VISIBLE.
     */
    public LinearLayout summaryLayout;
    public LinearLayout detailsLayout;
    /**
     * Charges section toggled by chargesToggleButton; its listener only switches between VISIBLE
     * and GONE, so a section left INVISIBLE would not respond to clicks.
     */
    public LinearLayout chargesLayout;
    /**
     * screenshotButton is a field because onRequestPermissionsResult uses it after the permission
     * dialog closes, well after onCreate has finished.
     */
    public IButton summaryToggleButton,chargesToggleButton,backButton,screenshotButton;

    public TransferInternationalSuccess() {
        // Passes the layout and the success title resource to TemplateActivity; the views are
        // looked up later, in onCreate.
        super(R.layout.activity_transfer_international_success, R.string.success_title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling, restarts TransferInternational with CLEAR_TOP, so if an
        // instance already sits in the task every activity above it is removed and the user lands
        // on that screen rather than whatever launched this one.
        Intent accountInternational = new Intent(TransferInternationalSuccess.this, TransferInternational.class);
        accountInternational.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(accountInternational);
        // Ends this screen explicitly so it is not left in the back stack behind the restarted
        // TransferInternational.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Row containers, one per charge type; each is hidden below when its charge is zero, and
        // the TextView inside it is only filled when the row stays visible.
        LinearLayout vCorrespondingCharges,vSwiftCharges,vExchange,
                vVatCharges,vExchangePermitLayout,vPostTelexLayout,vStampsLayout,vBankCOmmissionLayout,
                vBranchCommissionLayout;

        vBankCOmmissionLayout = (LinearLayout) findViewById(R.id.bankCommissionLayout);
        vBranchCommissionLayout = (LinearLayout) findViewById(R.id.branchCommissionLayout);
        vExchangePermitLayout = (LinearLayout) findViewById(R.id.exchangePermitLayout);
        vPostTelexLayout = (LinearLayout) findViewById(R.id.postTelexLayout);
        vStampsLayout = (LinearLayout) findViewById(R.id.stampsLayout);
        vSwiftCharges = (LinearLayout) findViewById(R.id.swiftChargesLayout);
        vCorrespondingCharges = (LinearLayout) findViewById(R.id.correspondingChargesLayout);
        vVatCharges = (LinearLayout) findViewById(R.id.vatChargesLayout);
        vExchange = (LinearLayout) findViewById(R.id.exchangeLayout);

        // Both transfer objects arrive serialized in the Intent; the response supplies amounts,
        // rates and charges, while the request supplies beneficiary details, narration and
        // remarks.
        TransLocalConfRespDT vTransferConfirmationRespDTs = (TransLocalConfRespDT) getIntent().getSerializableExtra("respTraDTs");
        TransLocalConfReqDT vTransferConfirmationReqDTs = (TransLocalConfReqDT) getIntent().getSerializableExtra("reqTraDTs");
        TextView vSuccessMessage = (TextView) findViewById(R.id.success_message);
        // The text of the "errorMessage" extra is shown as the success message and is recoloured
        // to a fixed colour parsed from a hex string.
        vSuccessMessage.setText(getIntent().getStringExtra("errorMessage"));
        vSuccessMessage.setTextColor(Color.parseColor("#127331"));


        // A missing date or reference extra is replaced by an empty string before it is shown.
        String vTraDate = getIntent().getStringExtra("traDate") == null ? "" : getIntent().getStringExtra("traDate");
        TextView vTransactionDateResp = (TextView) findViewById(R.id.transactionDate);
        vTransactionDateResp.setText(vTraDate);

        String vReferenceKey = getIntent().getStringExtra("ReferenceKey") == null ? "" : getIntent().getStringExtra("ReferenceKey");
        TextView vReferenceKeyResp = (TextView) findViewById(R.id.referenceKey);
        vReferenceKeyResp.setText(vReferenceKey);

        TextView vSourceAccount = (TextView) findViewById(R.id.sourceAccountNo);
        String vSourceAccountNo = getIntent().getStringExtra("fromAccountNumber");
        // An empty "fromAccountNumber" extra falls back to the debit IBAN/BBAN from the response;
        // for example "" shows the response account, while any non-empty value is shown as given.
        // The extra must be non-null, since equals is called on it.
        vSourceAccount.setText(vSourceAccountNo.equals("") ? vTransferConfirmationRespDTs.getDebitIbanBban() : vSourceAccountNo);

        TextView vTransferAmount = (TextView) findViewById(R.id.transferAmount);
        // Trims the formatted amount when present, and passes a null value to setText unchanged;
        // for example " 1,250.000 " is displayed as "1,250.000".
        String vTraAmount = vTransferConfirmationRespDTs.getTransferAmountFormatted() == null ? vTransferConfirmationRespDTs.getTransferAmountFormatted() : vTransferConfirmationRespDTs.getTransferAmountFormatted().trim();
        vTransferAmount.setText(vTraAmount);

        TextView vTransferCurrency = (TextView) findViewById(R.id.transferCurrency);
        vTransferCurrency.setText(vTransferConfirmationRespDTs.getTransferCurrencyDescription());

        TextView vExchangeRate = (TextView) findViewById(R.id.exchangeRate);
        vExchangeRate.setText(vTransferConfirmationRespDTs.getExchangeRate());

        TextView vBeneficiaryAmount = (TextView) findViewById(R.id.beneficiaryAmount);
        vBeneficiaryAmount.setText(vTransferConfirmationRespDTs.getTotalPayAmnt());

        TextView vTotalCurrency = (TextView) findViewById(R.id.totalCurrency);
        vTotalCurrency.setText(vTransferConfirmationRespDTs.getTotalCharges());

        TextView vTotalAmount = (TextView) findViewById(R.id.totalAmount);
        vTotalAmount.setText(vTransferConfirmationRespDTs.getTotalDebitAmount());

        TextView vBeneficiaryCurrency = (TextView) findViewById(R.id.beneficiaryCurrency);
        // The payment currency description labels three views: the beneficiary currency, the total
        // currency description and the transfer currency description.
        vBeneficiaryCurrency.setText(vTransferConfirmationRespDTs.getPaymentCurrencyDescription());

        TextView vTotalCurrencyDesc = (TextView) findViewById(R.id.totalCurrencyDesc);
        vTotalCurrencyDesc.setText(vTransferConfirmationRespDTs.getPaymentCurrencyDescription());

        TextView vTransferCurrencyDesc = (TextView) findViewById(R.id.transferCurrencyDesc);
        vTransferCurrencyDesc.setText(vTransferConfirmationRespDTs.getPaymentCurrencyDescription());

        // Charges Details
        TextView vChargeType = (TextView) findViewById(R.id.chargeType);
        // Charge type and transfer purpose come as plain string extras rather than from the
        // request object, so a missing extra simply leaves the view empty.
        vChargeType.setText(getIntent().getStringExtra("chargeTypeDesc"));

        // Transfer Purpose
        TextView vTransferPurpose = (TextView) findViewById(R.id.transferPurpose);
        vTransferPurpose.setText(getIntent().getStringExtra("transferPurposeDesc"));

        // Transfer Details
        TextView vBenNarrate = (TextView) findViewById(R.id.beneficiaryNarration);
        vBenNarrate.setText(vTransferConfirmationReqDTs.getSourceNarr());

        TextView vRemarks = (TextView) findViewById(R.id.remarks);
        // Same null-preserving trim as the transfer amount above: remarks are trimmed only when
        // non-null.
        String vRemark = vTransferConfirmationReqDTs.getRemarks() == null ? vTransferConfirmationReqDTs.getRemarks() : vTransferConfirmationReqDTs.getRemarks().trim();
        vRemarks.setText(vRemark);

        TextView vBeneficiaryName = (TextView) findViewById(R.id.beneName);
        vBeneficiaryName.setText(vTransferConfirmationReqDTs.getBeneficiaryName());
        TextView vBeneficiaryAccount = (TextView) findViewById(R.id.beneAccount);
        // The credit account goes through StringDecoder.decodeValue before display, once here for
        // the beneficiary account view and again below for the second beneficiary block.
        String vCreditAcc = StringDecoder.decodeValue(vTransferConfirmationReqDTs.getCreditAccount());
        vBeneficiaryAccount.setText(vCreditAcc);
        // The beneW* views form a second beneficiary block that repeats the name and account and
        // adds nickname, category, address and bank name.
        TextView vBeneficiaryName1 = (TextView) findViewById(R.id.beneW1_Name);
        vBeneficiaryName1.setText(vTransferConfirmationReqDTs.getBeneficiaryName());
        TextView vBeneficiaryNickName = (TextView) findViewById(R.id.beneW1_NickName);
        vBeneficiaryNickName.setText(vTransferConfirmationReqDTs.getBeneficiaryNickName());
        TextView vBeneficiaryAccount1 = (TextView) findViewById(R.id.beneW2_Name);
        String vCreditAcc1 = StringDecoder.decodeValue(vTransferConfirmationReqDTs.getCreditAccount());
        vBeneficiaryAccount1.setText(vCreditAcc1);
        TextView vBeneficiaryCategory = (TextView) findViewById(R.id.beneW3_Name);
        vBeneficiaryCategory.setText(getIntent().getStringExtra("benCutDesc"));
        TextView vBeneficiaryAddress = (TextView) findViewById(R.id.beneW4_Name);
        vBeneficiaryAddress.setText(vTransferConfirmationReqDTs.getBeneficiaryAddress());
        TextView vBeneficiaryBankName = (TextView) findViewById(R.id.beneW5_Name);
        vBeneficiaryBankName.setText(vTransferConfirmationReqDTs.getBeneficiaryBankName());
        TextView vBeneficiaryBicCode = (TextView) findViewById(R.id.beneBicCode);
        vBeneficiaryBicCode.setText(vTransferConfirmationReqDTs.getBeneficiaryBicCode());

        TextView vBankCommission = (TextView) findViewById(R.id.bankCommission);
        // Each charge row is shown only when its value differs from the exact string "0.000":
        // "0.000" hides the row, while "12.500" fills it. Other spellings such as "0" or "0.00" do
        // not match and keep the row visible. The getter must return non-null, since
        // equalsIgnoreCase is called on it.
        if(!vTransferConfirmationRespDTs.getBankCommisionCharges().equalsIgnoreCase("0.000")){
            vBankCommission.setText(vTransferConfirmationRespDTs.getBankCommisionCharges());
        }else{
            vBankCOmmissionLayout.setVisibility(View.GONE);
        }

        TextView vBranchCommission = (TextView) findViewById(R.id.branchCommission);
        // The same show-or-hide pattern repeats for every charge type below; each row container
        // was bound at the top of onCreate.
        if (!vTransferConfirmationRespDTs.getBranchCommisionCharges().equalsIgnoreCase("0.000") ) {
            vBranchCommission.setText(vTransferConfirmationRespDTs.getBranchCommisionCharges());
        }else{
            vBranchCommissionLayout.setVisibility(View.GONE);
        }

        TextView vExchangeCharges = (TextView) findViewById(R.id.exchangeCharges);
        if (!vTransferConfirmationRespDTs.getExchangeCharges().equalsIgnoreCase("0.000")) {
            vExchangeCharges.setText(vTransferConfirmationRespDTs.getExchangeCharges());
        }else{
            // vExchange is the exchangeLayout container, so hiding it removes the whole exchange
            // charges row and not just its amount.
            vExchange.setVisibility(View.GONE);
        }

        TextView vExchangePermit = (TextView) findViewById(R.id.exchangePermit);
        if (!vTransferConfirmationRespDTs.getExchangePermitCharges().equalsIgnoreCase("0.000")) {
            vExchangePermit.setText(vTransferConfirmationRespDTs.getExchangePermitCharges());
        }else{
            vExchangePermitLayout.setVisibility(View.GONE);
        }

        TextView vPostCharges = (TextView) findViewById(R.id.postCharges);
        if (!vTransferConfirmationRespDTs.getPostTelexCharges().equalsIgnoreCase("0.000")) {
            vPostCharges.setText(vTransferConfirmationRespDTs.getPostTelexCharges());
        }else{
            vPostTelexLayout.setVisibility(View.GONE);
        }

        TextView vStampCharges = (TextView) findViewById(R.id.stampCharges);
        if (!vTransferConfirmationRespDTs.getStampsCharges().equalsIgnoreCase("0.000")) {
            vStampCharges.setText(vTransferConfirmationRespDTs.getStampsCharges());
        }else{
            // This hides the stamps row, since vStampsLayout is bound to stampsLayout.
            vStampsLayout.setVisibility(View.GONE);
        }

        TextView vSwiftCharge = (TextView) findViewById(R.id.swiftCharges);
        if (!vTransferConfirmationRespDTs.getSwiftCharges().equalsIgnoreCase("0.000")) {
            vSwiftCharge.setText(vTransferConfirmationRespDTs.getSwiftCharges());
        }else{
            // vSwiftCharges is the row container, not the TextView vSwiftCharge filled just above;
            // the same naming applies to the corresponding and VAT rows below.
            vSwiftCharges.setVisibility(View.GONE);
        }

        TextView vCorrespondingCharge = (TextView) findViewById(R.id.correspondingCharges);
        if (!vTransferConfirmationRespDTs.getCorrespondingCharges().equalsIgnoreCase("0.000")) {
            vCorrespondingCharge.setText(vTransferConfirmationRespDTs.getCorrespondingCharges());
        }else{
            vCorrespondingCharges.setVisibility(View.GONE);
        }

        TextView vVatCharge = (TextView) findViewById(R.id.vatCharges);
        if (!vTransferConfirmationRespDTs.getVatCharges().equalsIgnoreCase("0.000")) {
            vVatCharge.setText(vTransferConfirmationRespDTs.getVatCharges());
        }else{
            vVatCharges.setVisibility(View.GONE);
        }

        TextView vTotalCharges = (TextView) findViewById(R.id.totalCharges);
        // The total charges line is always shown, even when every individual charge row has been
        // hidden.
        vTotalCharges.setText(vTransferConfirmationRespDTs.getTotalCharges());

        TextView vBranchCurrency = (TextView) findViewById(R.id.branchCurrency);
        // Every charge currency label, including those in hidden rows, gets the same charge
        // currency description, so one response field drives ten views.
        vBranchCurrency.setText(vTransferConfirmationRespDTs.getChargeCurrencyDescription());

        TextView vBankCurrency = (TextView) findViewById(R.id.bankCurrency);
        vBankCurrency.setText(vTransferConfirmationRespDTs.getChargeCurrencyDescription());

        TextView vExchangeCurrency = (TextView) findViewById(R.id.exchangeCurrency);
        vExchangeCurrency.setText(vTransferConfirmationRespDTs.getChargeCurrencyDescription());

        TextView vExchangePermitCurrency = (TextView) findViewById(R.id.exchangePermitCurrency);
        vExchangePermitCurrency.setText(vTransferConfirmationRespDTs.getChargeCurrencyDescription());

        TextView vPostCurrency = (TextView) findViewById(R.id.postCurrency);
        vPostCurrency.setText(vTransferConfirmationRespDTs.getChargeCurrencyDescription());

        TextView vStampCurrency = (TextView) findViewById(R.id.stampCurrency);
        vStampCurrency.setText(vTransferConfirmationRespDTs.getChargeCurrencyDescription());

        TextView vSwiftCurrency = (TextView) findViewById(R.id.swiftCurrency);
        vSwiftCurrency.setText(vTransferConfirmationRespDTs.getChargeCurrencyDescription());

        TextView vCorrespondingCurrency = (TextView) findViewById(R.id.correspondingCurrency);
        vCorrespondingCurrency.setText(vTransferConfirmationRespDTs.getChargeCurrencyDescription());

        TextView vVatCurrency = (TextView) findViewById(R.id.vatCurrency);
        vVatCurrency.setText(vTransferConfirmationRespDTs.getChargeCurrencyDescription());

        TextView vTotalChargesCurrency = (TextView) findViewById(R.id.totalChargesCurrency);
        vTotalChargesCurrency.setText(vTransferConfirmationRespDTs.getChargeCurrencyDescription());

        // Toggle between summary and details
        summaryLayout = (LinearLayout) findViewById(R.id.summaryLayout);
        detailsLayout = (LinearLayout) findViewById(R.id.detailsLayout);

        summaryToggleButton = (IButton) findViewById(R.id.summaryToggleButton);
        summaryToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Swaps which of the two sections is visible and updates the icon: minus while
                // details are shown, plus while the summary is shown. If neither section is
                // VISIBLE, the click does nothing.
                if (summaryLayout.getVisibility() == LinearLayout.VISIBLE) {
                    summaryLayout.setVisibility(LinearLayout.GONE);
                    detailsLayout.setVisibility(LinearLayout.VISIBLE);
                    Drawable d = ContextCompat.getDrawable(TransferInternationalSuccess.this,R.mipmap.minus_icon);
                    summaryToggleButton.setBackground(d);
                } else if (detailsLayout.getVisibility() == LinearLayout.VISIBLE) {
                    summaryLayout.setVisibility(LinearLayout.VISIBLE);
                    detailsLayout.setVisibility(LinearLayout.GONE);
                    Drawable d = ContextCompat.getDrawable(TransferInternationalSuccess.this,R.mipmap.plus_icon);
                    summaryToggleButton.setBackground(d);
                }
            }
        });

        chargesLayout = (LinearLayout) findViewById(R.id.chargesDetailsLayout);
        chargesToggleButton = (IButton) findViewById(R.id.chargesToggleButton);
        chargesToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Opens or closes the charges section, showing plus when it is closed and minus
                // when it is open; any state other than VISIBLE or GONE is ignored.
                if (chargesLayout.getVisibility() == LinearLayout.VISIBLE) {
                    chargesLayout.setVisibility(LinearLayout.GONE);
                    Drawable d = ContextCompat.getDrawable(TransferInternationalSuccess.this,R.mipmap.plus_icon);
                    chargesToggleButton.setBackground(d);
                } else if (chargesLayout.getVisibility() == LinearLayout.GONE) {
                    chargesLayout.setVisibility(LinearLayout.VISIBLE);
                    Drawable d = ContextCompat.getDrawable(TransferInternationalSuccess.this,R.mipmap.minus_icon);
                    chargesToggleButton.setBackground(d);
                }
            }
        });

        backButton = (IButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pView) {
                // Routes through onBackPressed so the on-screen button and the system back key
                // share the same navigation to TransferInternational.
                onBackPressed();
            }
        });

        screenshotButton = (IButton) findViewById(R.id.screenshotButton);
        screenshotButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pView) {
                takeScreenshot(pView);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Handles only the storage request code sent by takeScreenshot; any other code is passed
        // to the superclass.
        switch (requestCode) {
            case BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is checked because takeScreenshot requests a single
                    // permission; on grant, the capture that was deferred by the request runs now.
                    AppUtils.takeScreenshot(TransferInternationalSuccess.this);
                    // Sound effects on the screenshot button are enabled after each capture, the
                    // same as on the direct path in takeScreenshot.
                    screenshotButton.setSoundEffectsEnabled(true);
                } else {
                    // A refusal shows the error_camera string, while the rationale toast in
                    // takeScreenshot uses error_storage.
                    Toast.makeText(this, R.string.error_camera, Toast.LENGTH_LONG).show();
                }
                // Returning here keeps a handled storage request from also reaching the
                // superclass.
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Captures the screen only when WRITE_EXTERNAL_STORAGE is held. If a rationale is due, a toast
     * is shown first. In both cases the permission is requested and the capture continues in
     * onRequestPermissionsResult.
     */
    public void takeScreenshot(View pView) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Explain why the storage permission is needed.
                Toast.makeText(this, R.string.error_storage, Toast.LENGTH_LONG).show();
                // The request is sent right after the rationale toast without waiting for it, so
                // the toast and the permission dialog appear together.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // With the permission already held, the capture runs immediately and
            // onRequestPermissionsResult is not involved.
            AppUtils.takeScreenshot(TransferInternationalSuccess.this);
            screenshotButton.setSoundEffectsEnabled(true);
        }
    }
}
