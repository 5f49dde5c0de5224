/*
 * Shows the outcome of a local transfer by filling a fixed layout from two serialized transfer
 * objects and a set of string extras on the launching intent. onCreate reads everything once,
 * hides each charge row whose amount text is exactly "0.000", and wires four buttons: two that
 * flip panels between shown and hidden, one that returns to TransferLocal, and one that saves a
 * screenshot. Saving needs write-storage permission; when it is missing, the answer to the request
 * arrives in onRequestPermissionsResult, which then performs the same capture. The panel and
 * toggle fields are assigned in onCreate, and the click listeners read them back through the
 * static getters.
 */
package com.bratavik.mobile.transfer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringDecoder;
import app.util.AppUtils;
import app.util.BankingKeys;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfReqDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfRespDT;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class TransferLocalSuccess extends TemplateActivity {
    /**
     * These public fields stay null until onCreate assigns them, so the static getters below
     * return null if used before then.
     */
    public LinearLayout detailsLayout, chargesLayout, feesLayout;
    public IButton detailsToggle, feesToggle, backButton, screenshotButton;

    public TransferLocalSuccess() {
        // The layout resource passed here must contain every view id looked up in onCreate; a
        // missing id makes findViewById return null and the setText or listener call that follows
        // throws.
        super(R.layout.transfer_local_succ, R.string.transferTitle);
    }


    @Override
    public void onBackPressed() {
        // After the inherited back handling, the transfer form is opened again; the on-screen back
        // button also comes through here.
        super.onBackPressed();
        final Intent intent = new Intent(this, TransferLocal.class);
        // CLEAR_TOP removes any activities above an existing TransferLocal in the task, so going
        // back lands on that screen instead of stacking another copy on top of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing explicitly removes this result screen, so it is not kept in the back stack
        // behind the reopened form.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both serialized extras are required and must have exactly these types: a wrong type
        // fails the cast, and a missing one makes the first getter call on it throw. The keys
        // "TraDTs" and "reqTransferDT" must match the sender's.
        final TransLocalConfRespDT traDTs = (TransLocalConfRespDT) getIntent().getSerializableExtra("TraDTs");
        final TransLocalConfReqDT reqDTs = (TransLocalConfReqDT) getIntent().getSerializableExtra("reqTransferDT");
        ((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("errorMessage"));
        ((TextView) findViewById(R.id.traDate)).setText(getIntent().getStringExtra("traDate") != null ? getIntent().getStringExtra("traDate") : "");
        ((TextView) findViewById(R.id.ref)).setText(getIntent().getStringExtra("ReferenceKey") != null ? getIntent().getStringExtra("ReferenceKey") : "");
        ((TextView) findViewById(R.id.debitAccount)).setText(traDTs.getDebitIbanBban());
        ((TextView) findViewById(R.id.amount)).setText(traDTs.getTransferAmountFormatted() != null ? traDTs.getTransferAmountFormatted().trim() : traDTs.getTransferAmountFormatted());
        ((TextView) findViewById(R.id.currency)).setText(traDTs.getTransferCurrencyDescription());
        final TextView transferType = findViewById(R.id.transferType);
        // The "traType" extra must always be present, because calling equals on a missing extra
        // throws. The exact value "105" (a local transfer, as on the confirmation screen) picks
        // the local label, and every other value shows the mudarba label.
        if (getIntent().getStringExtra("traType").equals("105")) {
            transferType.setText(R.string.transfer_type_local);
        } else {
            transferType.setText(R.string.transfer_type_mudarba);
        }
        ((TextView) findViewById(R.id.transferACHMsg)).setText(getIntent().getStringExtra("errorMessageACH") != null ? getIntent().getStringExtra("errorMessageACH") : "");
        ((TextView) findViewById(R.id.exchangeAmount)).setText(traDTs.getExchangeRate());
        ((TextView) findViewById(R.id.paymentTotalAmountValue)).setText(traDTs.getTotalPayAmnt());
        ((TextView) findViewById(R.id.totalPayAmountValue)).setText(traDTs.getTotalCharges());
        ((TextView) findViewById(R.id.totalDebitAmountValue)).setText(traDTs.getTotalDebitAmount());
        ((TextView) findViewById(R.id.currencyDesc)).setText(traDTs.getPaymentCurrencyDescription());
        ((TextView) findViewById(R.id.exchangeAmountCurrency)).setText(traDTs.getPaymentCurrencyDescription());
        ((TextView) findViewById(R.id.totalPayCurrency)).setText(traDTs.getPaymentCurrencyDescription());
        ((TextView) findViewById(R.id.feesPayer)).setText(getIntent().getStringExtra("chargeTypeDesc"));
        ((TextView) findViewById(R.id.paymentType)).setText(getIntent().getStringExtra("transferPurposeDesc"));
        ((TextView) findViewById(R.id.sourceNarration)).setText(getIntent().getStringExtra("sourceNarr"));
        ((TextView) findViewById(R.id.paymentDetails)).setText(getIntent().getStringExtra("paymentDetails"));
        ((TextView) findViewById(R.id.beneficiaryName)).setText(reqDTs.getBeneficiaryName());
        ((TextView) findViewById(R.id.creditAccount)).setText(StringDecoder.decodeValue(reqDTs.getCreditAccount()));
        ((TextView) findViewById(R.id.alias)).setText(reqDTs.getBeneficiaryName());
        ((TextView) findViewById(R.id.nickName)).setText(reqDTs.getBeneficiaryNickName());
        ((TextView) findViewById(R.id.beneAccountn)).setText(StringDecoder.decodeValue(reqDTs.getCreditAccount()));
        ((TextView) findViewById(R.id.ben_cutomer_type)).setText(getIntent().getStringExtra("benCutDesc"));
        ((TextView) findViewById(R.id.beneficiaryAddress)).setText(reqDTs.getBeneficiaryAddress());
        ((TextView) findViewById(R.id.beneficiaryBankName)).setText(reqDTs.getBeneficiaryBankName());
        ((TextView) findViewById(R.id.beneficiary_bic)).setText(reqDTs.getBeneficiaryBicCode());
        // Nine charge rows, each paired below with a value TextView; a row is either filled with
        // its amount or removed entirely, never left with an empty value.
        LinearLayout bankCommisionChargesLayout = findViewById(R.id.bankCommisionChargesLayout);
        LinearLayout branchCommisionChargesLayout = findViewById(R.id.branchCommisionChargesLayout);
        LinearLayout exchangePermitChargesLayout = findViewById(R.id.exchangePermitChargesLayout);
        LinearLayout postTelexChargesLayout = findViewById(R.id.postTelexChargesLayout);
        LinearLayout stampsChargesLayout = findViewById(R.id.stampsChargesLayout);
        LinearLayout swiftChargesLayout = findViewById(R.id.swiftChargesLayout);
        LinearLayout correspondingChargesLayout = findViewById(R.id.correspondingChargesLayout);
        LinearLayout vatChargesLayout = findViewById(R.id.vatChargesLayout);
        LinearLayout exchangeChargesLayout = findViewById(R.id.exchangeChargesLayout);
        TextView bankCommisionCharges = findViewById(R.id.bankCommissionChargesValue);
        // The test compares formatted text, not a number, so only the exact string "0.000" hides a
        // row: "0.000" removes the bank commission row, while "0.00" or "1.250" keeps it and shows
        // that text. The getter must not return null, because equalsIgnoreCase is called on it;
        // the same rule holds for each of the eight checks that follow.
        if (!traDTs.getBankCommisionCharges().equalsIgnoreCase("0.000")) {
            bankCommisionCharges.setText(traDTs.getBankCommisionCharges());
        } else {
            // GONE rather than INVISIBLE takes the row out of the layout, so the remaining charge
            // rows close up with no blank gap.
            bankCommisionChargesLayout.setVisibility(View.GONE);
        }
        TextView brachcommissionCharges = findViewById(R.id.branchCommissionChargesValue);
        if (!traDTs.getBranchCommisionCharges().equalsIgnoreCase("0.000")) {
            brachcommissionCharges.setText(traDTs.getBranchCommisionCharges());
        } else {
            branchCommisionChargesLayout.setVisibility(View.GONE);
        }
        TextView exchangeCharges = findViewById(R.id.exchangeChargesValue);
        if (!traDTs.getExchangeCharges().equalsIgnoreCase("0.000")) {
            exchangeCharges.setText(traDTs.getExchangeCharges());
        } else {
            exchangeChargesLayout.setVisibility(View.GONE);
        }
        TextView exchangePermitCharges = findViewById(R.id.exchangePermitChargesValue);
        if (!traDTs.getExchangePermitCharges().equalsIgnoreCase("0.000")) {
            exchangePermitCharges.setText(traDTs.getExchangePermitCharges());
        } else {
            exchangePermitChargesLayout.setVisibility(View.GONE);
        }
        TextView postTelexCharges = findViewById(R.id.postTelexChargesValue);
        if (!traDTs.getPostTelexCharges().equalsIgnoreCase("0.000")) {
            postTelexCharges.setText(traDTs.getPostTelexCharges());
        } else {
            postTelexChargesLayout.setVisibility(View.GONE);
        }
        TextView stampsCharges = findViewById(R.id.stampsChargesValue);
        if (!traDTs.getStampsCharges().equalsIgnoreCase("0.000")) {
            stampsCharges.setText(traDTs.getStampsCharges());
        } else {
            stampsChargesLayout.setVisibility(View.GONE);
        }
        TextView swiftCharges = findViewById(R.id.swiftChargesValue);
        if (!traDTs.getSwiftCharges().equalsIgnoreCase("0.000")) {
            swiftCharges.setText(traDTs.getSwiftCharges());
        } else {
            swiftChargesLayout.setVisibility(View.GONE);
        }
        TextView correspondingCharges = findViewById(R.id.correspondingChargesValue);
        if (!traDTs.getCorrespondingCharges().equalsIgnoreCase("0.000")) {
            correspondingCharges.setText(traDTs.getCorrespondingCharges());
        } else {
            correspondingChargesLayout.setVisibility(View.GONE);
        }
        TextView vatValueCharges = findViewById(R.id.vatChargesValue);
        if (!traDTs.getVatCharges().equalsIgnoreCase("0.000")) {
            vatValueCharges.setText(traDTs.getVatCharges());
        } else {
            vatChargesLayout.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.totalCharges)).setText(traDTs.getTotalCharges());
        ((TextView) findViewById(R.id.currencyDescB)).setText(traDTs.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.currencyDescC)).setText(traDTs.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.currencyDescF)).setText(traDTs.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.currencyDescG)).setText(traDTs.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.currencyDescI)).setText(traDTs.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.currencyDescJ)).setText(traDTs.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.currencyDescK)).setText(traDTs.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.currencyDescL)).setText(traDTs.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.currencyDescM)).setText(traDTs.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.currencyDescN)).setText(traDTs.getChargeCurrencyDescription());
        // The toggle listeners read these panels through the static getters, so they are assigned
        // here, before any click can reach a listener.
        detailsLayout = findViewById(R.id.detailsLayout);
        chargesLayout = findViewById(R.id.chargesLayout);
        detailsToggle = findViewById(R.id.detailsToggle);

        // Swaps the details panel and the charges panel so that one replaces the other. If details
        // is visible it is hidden, charges is shown and the button gets the open arrow; otherwise,
        // if charges is visible, the reverse happens with the close arrow. If neither panel is
        // visible when clicked, nothing changes, so the layout's starting state decides which
        // panel a click first reveals.
        detailsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDetailsLayout(TransferLocalSuccess.this).getVisibility() == View.VISIBLE) {
                    getDetailsLayout(TransferLocalSuccess.this).setVisibility(View.GONE);
                    getChargesLayout(TransferLocalSuccess.this).setVisibility(View.VISIBLE);
                    Drawable img = getResources().getDrawable(R.drawable.openarrow);
                    getDetailsToggle(TransferLocalSuccess.this).setBackground(img);

                } else if (getChargesLayout(TransferLocalSuccess.this).getVisibility() == View.VISIBLE) {
                    getDetailsLayout(TransferLocalSuccess.this).setVisibility(View.VISIBLE);
                    getChargesLayout(TransferLocalSuccess.this).setVisibility(View.GONE);
                    Drawable img = getResources().getDrawable(R.drawable.closearrow);
                    getDetailsToggle(TransferLocalSuccess.this).setBackground(img);
                }
            }
        });
        // Unlike the details toggle, this one only shows or hides the fees panel by itself and
        // leaves the other panels untouched.
        feesLayout = findViewById(R.id.feesLayout);
        feesToggle = findViewById(R.id.feesToggle);
        feesToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only VISIBLE and GONE are handled: a panel that is INVISIBLE matches neither
                // branch and a click leaves it as is. Hiding the fees panel sets the close arrow
                // and showing it sets the open arrow, the opposite pairing to the details toggle
                // above.
                if (getFeesLayout(TransferLocalSuccess.this).getVisibility() == View.VISIBLE) {
                    getFeesLayout(TransferLocalSuccess.this).setVisibility(View.GONE);
                    Drawable img = getResources().getDrawable(R.drawable.closearrow);
                    getFeesToggle(TransferLocalSuccess.this).setBackground(img);

                } else if (getFeesLayout(TransferLocalSuccess.this).getVisibility() == View.GONE) {
                    getFeesLayout(TransferLocalSuccess.this).setVisibility(View.VISIBLE);
                    Drawable img = getResources().getDrawable(R.drawable.openarrow);
                    getFeesToggle(TransferLocalSuccess.this).setBackground(img);
                }
            }
        });
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the on-screen back button through the same path as the system back key, so
                // both reopen TransferLocal and finish this screen.
                onBackPressed();
            }
        });
        screenshotButton = findViewById(R.id.screenshotBTN);
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap goes through the permission check in takeScreenshot rather than
                // capturing directly.
                takeScreenshot(view);

            }
        });

    }

    /**
     * Has three outcomes: permission already granted captures at once; otherwise the permission is
     * requested, with a toast explaining it first when the system reports a rationale is due. In
     * both request branches the capture is deferred to onRequestPermissionsResult.
     */
    public void takeScreenshot(View view) {
        // The permission is checked on every tap, so a permission revoked while this screen is
        // open is caught on the next click.
        if (ContextCompat.checkSelfPermission(TransferLocalSuccess.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(TransferLocalSuccess.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // When a rationale is due, the toast explains it before the request.
                Toast.makeText(TransferLocalSuccess.this, R.string.inf_storage_permission,
                        Toast.LENGTH_LONG).show();
                // The answer arrives later in onRequestPermissionsResult under this request code,
                // which must match the case label there for the capture to happen.
                ActivityCompat.requestPermissions(TransferLocalSuccess.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(TransferLocalSuccess.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // The whole activity is handed to AppUtils.takeScreenshot, which does the capture;
            // this screen only decides when it may run.
            AppUtils.takeScreenshot(TransferLocalSuccess.this);
            // Turns on the button's click sound after a capture; the permission callback makes the
            // same pair of calls, so both paths leave the button in the same state.
            screenshotButton.setSoundEffectsEnabled(true);
        }
    }

    /**
     * Each getter simply returns the field of the instance given; the anonymous listeners pass
     * TransferLocalSuccess.this, so they always read the panels of the screen they belong to.
     */
    public static LinearLayout getDetailsLayout(TransferLocalSuccess success) {
        return success.detailsLayout;
    }

    public static LinearLayout getChargesLayout(TransferLocalSuccess success) {
        return success.chargesLayout;
    }

    public static IButton getDetailsToggle(TransferLocalSuccess success) {
        return success.detailsToggle;
    }

    public static LinearLayout getFeesLayout(TransferLocalSuccess success) {
        return success.feesLayout;
    }

    public static IButton getFeesToggle(TransferLocalSuccess success) {
        return success.feesToggle;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the storage request made in takeScreenshot is handled here; any other request code
        // skips the switch and reaches the superclass call at the end.
        switch (requestCode) {
            // screenshot storage permission request
            case BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant the capture runs here without a second tap. Example: first tap
                    // with no permission, request dialog shown, user allows, grantResults holds
                    // one entry equal to PERMISSION_GRANTED, and the screenshot is taken. An empty
                    // result array counts as a denial and shows the toast instead.
                    AppUtils.takeScreenshot(TransferLocalSuccess.this);
                    screenshotButton.setSoundEffectsEnabled(true);
                } else {
                    // MEANS PERMISSION DENIED
                    Toast.makeText(TransferLocalSuccess.this, R.string.storge_permission_denied, Toast.LENGTH_LONG).show();
                }
                // Returning here keeps this request code from also being passed to the superclass
                // handler.
                return;
            }
        }
        // Request codes other than the storage one are left to the superclass, which may have
        // issued them itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
