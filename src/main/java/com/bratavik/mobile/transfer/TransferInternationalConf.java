/*
 * Shows the confirmation screen for an international transfer and submits it. onCreate reads the
 * confirmation response, confirmation request, success request and beneficiary from intent extras.
 * It fills the summary views, hides charge rows whose value is zero, and picks either a biometric
 * container or a password/OTP field based on the session's BiometricToken. Both routes end in
 * sendTransfer: the submit button passes the typed value, and onAuthenticationSuccessful passes a
 * built biometric string. sendTransfer posts successRequest; on error code "0" it opens
 * TransferInternationalSuccess with the same data, and otherwise it shows the error and brings
 * back the submit button on the typed route.
 */
package com.bratavik.mobile.transfer;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfReqDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfRespDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalIntRespDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalSuccReqDT;

import java.util.HashMap;
import java.util.Objects;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on the parent for inputLayout, inputField, container and presenter; this class decides
 * which of them is shown and wires their clicks.
 */
public class TransferInternationalConf extends BiometricTemplateActivity {

    public SessionManager sh;
    /**
     * Session map read once in onCreate; its BiometricToken entry picks the confirmation route and
     * is later appended to the biometric string.
     */
    public HashMap hm;
    public TransLocalConfReqDT confirmRequest;
    public TransLocalConfRespDT confirmResponse;
    /**
     * Request sent by sendTransfer; it is replaced by the object buildWsRequest returns, so later
     * reads see the built request.
     */
    public TransLocalSuccReqDT successRequest;
    public TextView errorView;

    public IButton backButton;
    public IButton chargesToggleButton;
    public IButton detailsToggleButton;
    public IButton submitButton;

    public LinearLayout chargesLayout;
    public LinearLayout detailsLayout;
    public LinearLayout otherChargesLayout;

    public BeneficiaryDT beneficiary;

    /**
     * Message shown when the input is empty; it is set only on the typed route, which is the only
     * route where the submit button is visible.
     */
    public String emptyFieldError;

    public ScrollView scrollView;

    public String chargeTypeDesc;
    public String purposeDesc;
    public String fromAccountNumber;
    public String fromAccountName;

    public ImageButton otpInfoButton;

    public TransferInternationalConf() {
        // Passes the layout and title resource to the parent, which supplies the shared views used
        // below.
        super(R.layout.transfer_international_conf, R.string.transfer_international);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sh = new SessionManager(this);
        hm = sh.getSessionData();

        // Looked up before the route selection because that step toggles its visibility.
        submitButton = (IButton) findViewById(R.id.creditAmountSaveBtn);
        errorView = (TextView) findViewById(R.id.errorMessage);

        // These rows are looked up before the charge values are read, so each row can be hidden
        // when its charge is zero.
        View bankCommissionRow = (LinearLayout) findViewById(R.id.bankCommissionRow);
        View branchCommissionRow = (LinearLayout) findViewById(R.id.branchCommissionRow);
        View exchangePermitRow = (LinearLayout) findViewById(R.id.exchangepermitRow);
        View postTelexRow = (LinearLayout) findViewById(R.id.postTelexRow);
        View stmRow = (LinearLayout) findViewById(R.id.stampsRow);
        View swiftRow = (LinearLayout) findViewById(R.id.swiftRow);
        View correspondingRow = (LinearLayout) findViewById(R.id.corrspondingRow);
        View vatRow = (LinearLayout) findViewById(R.id.vatRow);
        View exchangeRow = (LinearLayout) findViewById(R.id.exchangeRow);

        // The response and request are read below without null checks, so both extras must be in
        // the intent; successRequest is first used in sendTransfer.
        confirmResponse = (TransLocalConfRespDT) getIntent().getSerializableExtra("TraDT");
        confirmRequest = (TransLocalConfReqDT) getIntent().getSerializableExtra("transferDT");
        successRequest = (TransLocalSuccReqDT) getIntent().getSerializableExtra("internationalTransDT");

        scrollView = (ScrollView) findViewById(R.id.ctSVLayout);

        // An empty account number falls back to the debit IBAN/BBAN from the response; the extra
        // itself must be non-null for equals to run.
        fromAccountNumber = getIntent().getStringExtra("fromAccountNumber");
        ((TextView) findViewById(R.id.sourceAccountTxt)).setText(fromAccountNumber.equals("") ? confirmResponse.getDebitIbanBban() : fromAccountNumber);

        otpInfoButton = (ImageButton) findViewById(R.id.otpInfoButton);

        // A non-null, non-empty BiometricToken selects the biometric route, which hides the input,
        // the submit button and the OTP info and leaves only the container to tap. Any other value
        // selects the typed route.
        if (hm.get("BiometricToken") != null && !Objects.equals(hm.get("BiometricToken"), "")) {
            inputLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
            otpInfoButton.setVisibility(View.GONE);
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            // The OTP flag picks both the hint and the empty-field message, so the error shown on
            // submit matches what the user was asked to type; the info button appears only with
            // OTP.
            if (confirmResponse.getOtpFlag()) {
                otpInfoButton.setVisibility(View.VISIBLE);
                emptyFieldError = getString(R.string.otp_error);
                inputLayout.setHint(getResources().getString(R.string.otp_hint));
                otpInfoButton.setOnClickListener(v -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TransferInternationalConf.this);
                    builder.setTitle(R.string.otp_hint);
                    builder.setMessage(R.string.otp_error);
                    builder.setNegativeButton(R.string.ok, (dialog, which) -> dialog.cancel());
                    builder.show();
                });
            } else {
                inputLayout.setHint(getResources().getString(R.string.transpw_hint));
                emptyFieldError = getString(R.string.trans_password);
            }
        }

        ((TextView) findViewById(R.id.beforeCommisionTxt)).setText(confirmResponse.getTransferAmountFormatted().trim());
        ((TextView) findViewById(R.id.currencyDescTxt)).setText(confirmResponse.getTransferCurrencyDescription());
        ((TextView) findViewById(R.id.exchangeRateTxt)).setText(confirmResponse.getExchangeRate());
        ((TextView) findViewById(R.id.totalAmountPaidTxt)).setText(confirmResponse.getTotalPayAmnt());
        ((TextView) findViewById(R.id.feesAmountTxt)).setText(confirmResponse.getTotalCharges());
        ((TextView) findViewById(R.id.afterCommisionTxt)).setText(confirmResponse.getTotalDebitAmount());

        ((TextView) findViewById(R.id.totalAmountPaidCurTxt1)).setText(confirmResponse.getPaymentCurrencyDescription());
        ((TextView) findViewById(R.id.feesAmountCurTxt)).setText(confirmResponse.getPaymentCurrencyDescription());
        ((TextView) findViewById(R.id.afterCommisionCurTxt)).setText(confirmResponse.getPaymentCurrencyDescription());

        // Kept in fields because sendTransfer forwards them to the success screen.
        chargeTypeDesc = getIntent().getStringExtra("chargeTypeDesc");
        ((TextView) findViewById(R.id.payChargesInTxt)).setText(chargeTypeDesc);

        purposeDesc = getIntent().getStringExtra("transferPurposeDesc");
        ((TextView) findViewById(R.id.reasonOfTransfer)).setText(purposeDesc);

        ((TextView) findViewById(R.id.senderDescription)).setText(confirmRequest.getSourceNarr());
        ((TextView) findViewById(R.id.notesComments)).setText(confirmRequest.getRemarks());

        // Must be in the intent; its category description is also forwarded on success.
        beneficiary = (BeneficiaryDT) getIntent().getSerializableExtra("BenDT");

        ((TextView) findViewById(R.id.beneficiaryNameTxt)).setText(beneficiary.getBeneficiaryName());
        ((TextView) findViewById(R.id.beneficiaryAccountTxt)).setText(beneficiary.getBeneficiaryAccount());
        ((TextView) findViewById(R.id.beneficiaryNameTxt_2)).setText(beneficiary.getBeneficiaryName());
        ((TextView) findViewById(R.id.beneficiaryNickNameTxt)).setText(beneficiary.getBeneficiaryNick());
        ((TextView) findViewById(R.id.benificiaryAccountTxt1)).setText(beneficiary.getBeneficiaryAccount());
        ((TextView) findViewById(R.id.beneficiaryAddressTxt)).setText(beneficiary.getBeneficiaryAddress1());
        ((TextView) findViewById(R.id.benificiaryTypeTxt)).setText(beneficiary.getBeneficiaryCatDesc());
        ((TextView) findViewById(R.id.bankNameTxt)).setText(beneficiary.getBankName());
        ((TextView) findViewById(R.id.beneficiaryCodeTxt)).setText(beneficiary.getBankBIC());

        TextView bankCommisionTxt = (TextView) findViewById(R.id.bankCommisionTxt);
        // The test is a text match, so a charge of exactly "0.000" hides its row while "1.250" is
        // written into the text view; the same rule repeats for each charge below.
        if (!confirmResponse.getBankCommisionCharges().equalsIgnoreCase("0.000")) {
            bankCommisionTxt.setText(confirmResponse.getBankCommisionCharges());
        } else {
            bankCommissionRow.setVisibility(View.GONE);
        }

        TextView branchCommisionTxt = (TextView) findViewById(R.id.branchCommisionTxt);
        if (!confirmResponse.getBranchCommisionCharges().equalsIgnoreCase("0.000")) {
            branchCommisionTxt.setText(confirmResponse.getBranchCommisionCharges());
        } else {
            branchCommissionRow.setVisibility(View.GONE);
        }

        TextView exchangeTxt = (TextView) findViewById(R.id.exchangeTxt);
        if (!confirmResponse.getExchangeCharges().equalsIgnoreCase("0.000")) {
            exchangeTxt.setText(confirmResponse.getExchangeCharges());
        } else {
            exchangeRow.setVisibility(View.GONE);
        }

        TextView exchagePermittxt = (TextView) findViewById(R.id.exchangePermitTxt);
        if (!confirmResponse.getExchangePermitCharges().equalsIgnoreCase("0.000")) {
            exchagePermittxt.setText(confirmResponse.getExchangePermitCharges());
        } else {
            exchangePermitRow.setVisibility(View.GONE);
        }

        TextView postTelextxt = (TextView) findViewById(R.id.postTelexTxt);
        if (!confirmResponse.getPostTelexCharges().equalsIgnoreCase("0.000")) {
            postTelextxt.setText(confirmResponse.getPostTelexCharges());
        } else {
            postTelexRow.setVisibility(View.GONE);
        }

        TextView stmsTxt = (TextView) findViewById(R.id.stampsTxt);
        if (!confirmResponse.getStampsCharges().equalsIgnoreCase("0.000")) {
            stmsTxt.setText(confirmResponse.getStampsCharges());
        } else {
            stmRow.setVisibility(View.GONE);
        }

        TextView swiftcharge = (TextView) findViewById(R.id.swiftTxt);
        if (!confirmResponse.getSwiftCharges().equalsIgnoreCase("0.000")) {
            swiftcharge.setText(confirmResponse.getSwiftCharges());
        } else {
            swiftRow.setVisibility(View.GONE);
        }

        TextView corrspndingBankChrgTxt = (TextView) findViewById(R.id.corrspondingBankChrgTxt);
        if (!confirmResponse.getCorrespondingCharges().equalsIgnoreCase("0.000")) {
            corrspndingBankChrgTxt.setText(confirmResponse.getCorrespondingCharges());
        } else {
            correspondingRow.setVisibility(View.GONE);
        }

        TextView vatChargeTxt = (TextView) findViewById(R.id.vatTxt);
        if (!confirmResponse.getVatCharges().equalsIgnoreCase("0.000")) {
            vatChargeTxt.setText(confirmResponse.getVatCharges());
        } else {
            vatRow.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.totalChargeValueTxt)).setText(confirmResponse.getTotalCharges());
        ((TextView) findViewById(R.id.bankCommisionCurTxt)).setText(confirmResponse.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.branchCommisionCurTxt)).setText(confirmResponse.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.exchangeCurTxt)).setText(confirmResponse.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.exchangePermitCurTxt)).setText(confirmResponse.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.postTelexCurTxt)).setText(confirmResponse.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.stampFeesCurTxt)).setText(confirmResponse.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.swiftCurTxt)).setText(confirmResponse.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.corrspondingBankCurTxt)).setText(confirmResponse.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.vatCurTxt)).setText(confirmResponse.getChargeCurrencyDescription());
        ((TextView) findViewById(R.id.totalChargeCurTxt)).setText(confirmResponse.getChargeCurrencyDescription());

        // These two layouts alternate: the toggle shows one and hides the other.
        chargesLayout = (LinearLayout) findViewById(R.id.otherCharges);
        otherChargesLayout = (LinearLayout) findViewById(R.id.allCharges);

        chargesToggleButton = (IButton) findViewById(R.id.otherChargesBtn);
        chargesToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check if layout visibility is visible
                if (chargesLayout.getVisibility() == View.VISIBLE) {
                    // Moving to the full list switches to the up arrow, and the next branch moves
                    // back to the short list with the down arrow. If neither layout is visible,
                    // the click does nothing.
                    chargesLayout.setVisibility(View.GONE);
                    otherChargesLayout.setVisibility(View.VISIBLE);
                    Drawable drawableOtherCharges = ContextCompat.getDrawable(
                            TransferInternationalConf.this,
                            R.drawable.up_arrow
                    );
                    chargesToggleButton.setBackground(drawableOtherCharges);
                } else if (otherChargesLayout.getVisibility() == View.VISIBLE) {
                    chargesLayout.setVisibility(View.VISIBLE);
                    otherChargesLayout.setVisibility(View.GONE);
                    Drawable drawableOtherCharges = ContextCompat.getDrawable(
                            TransferInternationalConf.this,
                            R.drawable.down_arrow
                    );
                    chargesToggleButton.setBackground(drawableOtherCharges);
                }
            }
        });

        detailsLayout = (LinearLayout) findViewById(R.id.preDetailsLayout);
        detailsToggleButton = (IButton) findViewById(R.id.preDetailsBtn);
        detailsToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only VISIBLE and GONE are handled, so a layout left INVISIBLE ignores the click.
                if (detailsLayout.getVisibility() == View.VISIBLE) {
                    detailsLayout.setVisibility(View.GONE);
                    Drawable drawable = ContextCompat.getDrawable(
                            TransferInternationalConf.this,
                            R.drawable.down_arrow
                    );
                    detailsToggleButton.setBackground(drawable);
                } else if (detailsLayout.getVisibility() == View.GONE) {
                    detailsLayout.setVisibility(View.VISIBLE);
                    Drawable drawable = ContextCompat.getDrawable(
                            TransferInternationalConf.this,
                            R.drawable.up_arrow
                    );
                    detailsToggleButton.setBackground(drawable);
                }
            }
        });

        backButton = (IButton) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is marked with the message chosen during route selection, and the
                // method stops before any request is made.
                if (inputField.getText().length() <= 0) {
                    inputLayout.setError(emptyFieldError);
                    inputField.requestFocus();
                    return;
                }

                String transferPassword = inputField.getText().toString();
                // Hiding the button stops a second tap from sending twice while the request runs;
                // the callbacks show it again when the request does not succeed.
                submitButton.setVisibility(View.GONE);
                sendTransfer(transferPassword);
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the biometric container opens the confirm dialog. Completing it leads to
                // onAuthenticationSuccessful, which sends the transfer.
                presenter = new ConfirmDialog.Builder(TransferInternationalConf.this)
                        .setTitle(getString(R.string.bio_dialog_title))
                        .setDescription(getString(R.string.bio_dialog_description))
                        .setPositiveButtonText(getString(R.string.bio_dialog_positive_btn))
                        .setNegativeButtonText(getString(R.string.welcome_screen_sign_in_button))
                        .build();
                presenter.show(TransferInternationalConf.this);
            }
        });
    }

    /**
     * Shared by both routes. The argument is either the typed password/OTP or the biometric string
     * from onAuthenticationSuccessful, and it passes through StringDecoder.decodeValueRaw before
     * being set on the request.
     */
    public final void sendTransfer(String transferPassword) {
        //Show spinner
        ProgressDialog progressDialog = new ProgressDialog(this);
        // The spinner cannot be cancelled by the user, so it stays until a callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_msg));
        progressDialog.show();

        successRequest.setFunFlag("2");
        successRequest.setTransferPassword(StringDecoder.decodeValueRaw(transferPassword));
        // buildWsRequest receives the endpoint path and a code along with the request, and its
        // result is what successNew sends.
        successRequest = new ApiClient(this).buildWsRequest(successRequest, "newTransfers/successTransfer", "M11REM60");
        ApiClient.getInstance().createRestApi(this).successNew(successRequest)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // On a network failure the spinner closes and a server error dialog
                        // appears. Submit returns only on the typed route, since inputLayout is
                        // hidden on the biometric route, where the container stays available for
                        // another try.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showErrorDialog(TransferInternationalConf.this, getResources().getString(R.string.serverErrorMsg));
                        if (inputLayout.getVisibility() == View.VISIBLE)
                            submitButton.setVisibility(View.VISIBLE);
                        scrollView.scrollTo(0, 0);
                        Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // A missing body is reported as a system error rather than a server
                            // error, followed by the same restore steps.
                            if (response.body() == null) {
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                                DialogUtils.showErrorDialog(TransferInternationalConf.this, getResources().getString(R.string.systemErrorMsg));
                                if (inputLayout.getVisibility() == View.VISIBLE)
                                    submitButton.setVisibility(View.VISIBLE);
                                scrollView.scrollTo(0, 0);
                                return;
                            }

                            // Error code "0" means success, and any other code goes to the else
                            // branch with the server's message. The body is cast to
                            // TransLocalIntRespDT, and a cast failure lands in the catch below.
                            if (((TransLocalIntRespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                                TransLocalIntRespDT confSucessResponse = (TransLocalIntRespDT) response.body();
                                // The success screen receives the original confirmation data plus
                                // the reference and date from this response.
                                Intent intent = new Intent(TransferInternationalConf.this, TransferInternationalSuccess.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("respTraDTs", confirmResponse);
                                bundle.putSerializable("reqTraDTs", confirmRequest);
                                intent.putExtras(bundle);

                                intent.putExtra("chargeTypeDesc", chargeTypeDesc);
                                intent.putExtra("transferPurposeDesc", purposeDesc);
                                intent.putExtra("fromAccountNumber", fromAccountNumber);
                                intent.putExtra("fromAccountName", fromAccountName);
                                intent.putExtra("benCutDesc", beneficiary.getBeneficiaryCatDesc());

                                intent.putExtra("errorCode", confSucessResponse.getErrorCode());
                                intent.putExtra("errorMessage", confSucessResponse.getErrorMessage());
                                intent.putExtra("ReferenceKey", confSucessResponse.getTraSeq());
                                intent.putExtra("traDate", confSucessResponse.getTraDate());
                                intent.putExtra("errorCode", confSucessResponse.getErrorCode());

                                startActivity(intent);
                                // Finishing removes the confirmation screen, so going back from
                                // the success screen does not return here to send again.
                                finish();
                            } else {
                                //Dismiss the progress bar
                                progressDialog.dismiss();

                                // The server message goes into the inline error view rather than a
                                // dialog, and the scroll returns to the top.
                                errorView.setText(((TransLocalIntRespDT) response.body()).getErrorMessage());
                                if (inputLayout.getVisibility() == View.VISIBLE)
                                    submitButton.setVisibility(View.VISIBLE);
                                scrollView.scrollTo(0, 0);
                            }

                            // The success branch does not dismiss the spinner itself, so it is
                            // closed here while the activity finishes.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        } catch (Exception e) {
                            // Exceptions while reading the body close the spinner, show the
                            // system error and print the trace.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();

                            DialogUtils.showErrorDialog(TransferInternationalConf.this, getResources().getString(R.string.systemErrorMsg));
                            if (inputLayout.getVisibility() == View.VISIBLE)
                                submitButton.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onAuthenticationSuccessful() {
        // Builds the value sent in place of a password: a fixed prefix, a device-name field of
        // width 100, a brand field of width 40, then the stored token.
        String bio = "";
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When there is no adapter or it reports no name, "XYZ" stands in so the name slot is never
        // built from null.
        String deviceName = (bluetoothAdapter == null || bluetoothAdapter.getName() == null) ? "XYZ" : Html.escapeHtml(bluetoothAdapter.getName());
        // Escaping can lengthen the name, so the cut to 100 characters happens after it.
        String escapedDeviceName = Html.escapeHtml(deviceName); // Escapes the HTML content
        // An escaped name of 130 characters keeps its first 100, so the text handed to padLeft
        // never exceeds the width of 100 it is given.
        if (escapedDeviceName.length() >= 100) {
            escapedDeviceName = escapedDeviceName.substring(0, 100);
        }
        escapedDeviceName = AppUtils.padLeft(escapedDeviceName, 100, " ");
        bio += escapedDeviceName;
        String deviceModelId = Build.BRAND;
        // The brand follows the same rule at width 40: "samsung" (7 characters) is kept whole,
        // while a 45-character brand is cut to its first 40.
        if (deviceModelId.length() >= 40) {
            deviceModelId = deviceModelId.substring(0, 40);
        }
        deviceModelId = AppUtils.padLeft(deviceModelId, 40, " ");
        bio += deviceModelId;
        String BIOToken = "#*ICS!--BIO--!FS*#" + bio;
        Log.e("TransferInternationalCo", "onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");
        // Every "=" is removed from the stored token, so "abc==" becomes "abc". The cast to String
        // relies on this route, where the container is shown only when the session token is
        // non-empty.
        BIOToken += ((String) hm.get("BiometricToken")).replaceAll("=", "");

        // Goes through the same request path as the typed route, including the decode step and the
        // same success and error handling.
        sendTransfer(BIOToken);
    }
}
