/*
 * Shows a confirmation screen for a local transfer, filling its views from the quote response, the
 * original request, the beneficiary and plain string extras in the launching Intent, then submits
 * the transfer. onCreate builds the screen and picks one of two ways to authorize. If the session
 * holds a non-empty biometric token, the text input and Confirm are hidden, and tapping the
 * container opens a biometric prompt. Otherwise the user types an OTP or transfer password and
 * taps Confirm. Both ways end in startTransferWithPassword, which sends the request asynchronously
 * through Retrofit and, on error code "0", opens the success screen and finishes this one. Fields
 * set in onCreate are read later by the click and network callbacks, so onCreate must complete
 * before any of them run.
 */
package com.bratavik.mobile.transfer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import biometric.ConfirmDialog;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfReqDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfRespDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalIntRespDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalSuccReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

/**
 * Uses inputLayout, inputField, container, presenter and buildDeviceId inherited from its base
 * activity, since none of them is declared here. The public fields below are filled in onCreate
 * and shared with the click and network callbacks.
 */
public class TransferLocalConf extends BiometricTemplateActivity {

    /**
     * Quote from the previous step. It supplies every amount, charge and currency description
     * shown here and is forwarded unchanged to the success screen.
     */
    public TransLocalConfRespDT transferResponse;
    /**
     * Request from the previous step. Its beneficiary, charge and narrative fields are copied into
     * the final submit request.
     */
    public TransLocalConfReqDT transferRequest;

    public ImageButton otpInfoButton;
    public IButton backButton;
    public IButton confirmButton;
    public LinearLayout chargesLayout;
    public LinearLayout chargesSummaryLayout;
    public IButton chargesToggleButton;
    public LinearLayout beneficiaryInfoLayout;
    public IButton detailsToggleButton;
    public TextView errorText;
    public ScrollView scrollView;

    /**
     * Only the code is submitted; transferPurposeDesc is just displayed and forwarded to the
     * success screen.
     */
    public String transferPurposeCode;
    public String transferPurposeDesc;
    public String chargeTypeDesc;
    /**
     * currencyCode is sent as the transfer currency as received, while transferAmount and
     * fromAccountNumber pass through StringDecoder.decodeValueRaw before sending.
     * fromAccountNumber is displayed as received.
     */
    public String currencyCode;
    public String transferAmount;
    public String fromAccountNumber;
    public String fromAccountName;
    /**
     * Message shown under the input when Confirm is tapped with it empty. It is set only in
     * password mode, to the OTP or the transfer-password text depending on the quote's OTP flag.
     */
    public String validationError;
    public BeneficiaryDT beneficiary;

    /**
     * Session snapshot taken in onCreate. Its BiometricToken entry decides the authorization mode
     * and is read again after a successful biometric prompt.
     */
    public SessionManager session;
    public HashMap sessionData;

    public TransferLocalConf() {
        super(R.layout.transferlocal_conf,R.string.transconfinfotransfer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before every findViewById below, which needs the activity's content already in
        // place.
        super.onCreate(savedInstanceState);

        session = new SessionManager(this);
        sessionData = session.getSessionData();

        // Row containers for the optional charges. Each one is hidden further down when its amount
        // reads exactly 0.000.
        LinearLayout bankCommissionLayout = findViewById(R.id.bankCommissionLayout);
        LinearLayout branchCommissionLayout = findViewById(R.id.branchCommissionLayout);
        LinearLayout exchangePermitLayout = findViewById(R.id.exchangePermitLayout);
        LinearLayout postTelexLayout = findViewById(R.id.postTelexLayout);
        LinearLayout stampsLayout = findViewById(R.id.stampsLayout);
        LinearLayout swiftLayout = findViewById(R.id.swiftLayout);
        LinearLayout correspondingLayout = findViewById(R.id.correspondingLayout);
        LinearLayout vatLayout = findViewById(R.id.vatLayout);
        LinearLayout exchangeLayout = findViewById(R.id.exchangeLayout);
        confirmButton = findViewById(R.id.confirmButton);
        errorText = findViewById(R.id.errorText);
        scrollView = findViewById(R.id.scrollViewTransferLocalConf);
        otpInfoButton = findViewById(R.id.otpInfoButton);

        // These serialized extras, and BenDT below, must be present. Their getters are called
        // directly, so a missing one throws a NullPointerException inside onCreate.
        transferResponse = (TransLocalConfRespDT) getIntent().getSerializableExtra("TraDT");
        transferRequest = (TransLocalConfReqDT) getIntent().getSerializableExtra("transferDT");

        transferPurposeCode = getIntent().getStringExtra("transferPurposeCode");
        currencyCode = getIntent().getStringExtra("currencyCode");
        transferAmount = getIntent().getStringExtra("transferAmount");
        fromAccountNumber = getIntent().getStringExtra("fromAccountNumber");
        fromAccountName = getIntent().getStringExtra("fromAccountName");

        TextView accTextView = findViewById(R.id.transconfDebitAccountTV);
        accTextView.setText(fromAccountNumber);

        TextView transferAmountTV = findViewById(R.id.transferAmountTV);
        // Only the formatted transfer amount is trimmed; the other amounts are shown exactly as
        // the quote returns them.
        transferAmountTV.setText(transferResponse.getTransferAmountFormatted().trim());

        TextView trCurrDescTV = findViewById(R.id.trCurrDescTV);
        trCurrDescTV.setText(transferResponse.getTransferCurrencyDescription());

        TextView transferTypetv = findViewById(R.id.transferTypetv);
        // traType must be present because equals is called on it. The value 105 selects the
        // localTrans label, and any other value selects the generic transfer type label. The same
        // extra is also submitted and forwarded to the success screen.
        if(getIntent().getStringExtra("traType").equals("105")){
            transferTypetv.setText(R.string.localTrans);
        } else {
            transferTypetv.setText(R.string.transfertype);
        }

        TextView exchangerate = findViewById(R.id.transconfExchangeRateTV);
        exchangerate.setText(transferResponse.getExchangeRate());

        TextView totalPayAmountTV = findViewById(R.id.totalPayAmountTV);
        totalPayAmountTV.setText(transferResponse.getTotalPayAmnt());

        TextView totalChargesTV = findViewById(R.id.totalChargesTV);
        totalChargesTV.setText(transferResponse.getTotalCharges());

        TextView totalDebitAmountTV = findViewById(R.id.totalDebitAmountTV);
        totalDebitAmountTV.setText(transferResponse.getTotalDebitAmount());

        TextView paymentCurrDescTV = findViewById(R.id.paymentCurrDescTV);
        // Total pay, total charges and total debit are labelled with the payment currency
        // description. The individual charge rows further down use the charge currency description
        // instead.
        paymentCurrDescTV.setText(transferResponse.getPaymentCurrencyDescription());

        TextView totalChargesCurrDescTV = findViewById(R.id.totalChargesCurrDescTV);
        totalChargesCurrDescTV.setText(transferResponse.getPaymentCurrencyDescription());

        TextView totalTransCurrDescTV = findViewById(R.id.totalTransCurrDescTV);
        totalTransCurrDescTV.setText(transferResponse.getPaymentCurrencyDescription());

        // Kept in a field because the success screen receives it too, as it does
        // transferPurposeDesc.
        chargeTypeDesc = getIntent().getStringExtra("chargeTypeDesc");
        TextView bankChargerTV = findViewById(R.id.BankChargerTV);
        bankChargerTV.setText(chargeTypeDesc);

        transferPurposeDesc = getIntent().getStringExtra("transferPurposeDesc");
        TextView purposeTV = findViewById(R.id.transferPurposeTV);
        purposeTV.setText(transferPurposeDesc);

        TextView commentsTV = findViewById(R.id.commentsTV);
        // The request's source narrative is shown as comments and its remarks as payment details.
        // The same two values are submitted as sourceNarr and paymentDetails.
        commentsTV.setText(transferRequest.getSourceNarr());

        TextView paymentDetailsTV = findViewById(R.id.paymentDetailsTV);
        paymentDetailsTV.setText(transferRequest.getRemarks());

        // beneficiary feeds only the display and the category description passed to the success
        // screen. The submitted beneficiary data comes from transferRequest.
        beneficiary = (BeneficiaryDT) getIntent().getSerializableExtra("BenDT");

        TextView benNameTV = findViewById(R.id.beneficiaryNameTV);
        benNameTV.setText(beneficiary.getBeneficiaryName());

        TextView benAccountTV = findViewById(R.id.beneficiaryAccountTV);
        benAccountTV.setText(beneficiary.getBeneficiaryAccount());

        // Name and account each appear twice, once in the detail block and once in the summary
        // views.
        TextView benNameSummaryTV = findViewById(R.id.beneficiaryNameSummaryTV);
        benNameSummaryTV.setText(beneficiary.getBeneficiaryName());

        TextView benNickTV = findViewById(R.id.beneficiaryNickTV);
        benNickTV.setText(beneficiary.getBeneficiaryNick());

        TextView benAccountSummaryTV = findViewById(R.id.beneficiaryAccountSummaryTV);
        benAccountSummaryTV.setText(beneficiary.getBeneficiaryAccount());

        TextView benCategoryTV = findViewById(R.id.beneficiaryCategoryTV);
        benCategoryTV.setText(beneficiary.getBeneficiaryCatDesc());

        TextView benAddressTV = findViewById(R.id.beneficiaryAddressTV);
        benAddressTV.setText(beneficiary.getBeneficiaryAddress1());

        TextView benBankTV = findViewById(R.id.beneficiaryBankTV);
        benBankTV.setText(beneficiary.getBankName());

        TextView benBIC = findViewById(R.id.beneficiaryBICTV);
        benBIC.setText(beneficiary.getBankBIC());

        TextView bankCommisionChargesTV = findViewById(R.id.bankCommisionChargesTV);
        // A charge row is hidden only when its text equals 0.000, and any other text such as 0.00
        // or 0 keeps the row visible. For example, a bank commission of 0.000 hides
        // bankCommissionLayout and leaves its TextView unset, while 1.250 is shown. The same rule
        // repeats for each charge below, and every getter must return non-null.
        if (!transferResponse.getBankCommisionCharges().equalsIgnoreCase("0.000")) {
            bankCommisionChargesTV.setText(transferResponse.getBankCommisionCharges());
        } else {
            bankCommissionLayout.setVisibility(View.GONE);
        }

        TextView branchCommisionChargesTV = findViewById(R.id.branchCommisionChargesTV);
        if (!transferResponse.getBranchCommisionCharges().equalsIgnoreCase("0.000")) {
            branchCommisionChargesTV.setText(transferResponse.getBranchCommisionCharges());
        } else {
            branchCommissionLayout.setVisibility(View.GONE);
        }

        TextView exchangeChargesTV = findViewById(R.id.exchangeChargesTV);
        if (!transferResponse.getExchangeCharges().equalsIgnoreCase("0.000")) {
            exchangeChargesTV.setText(transferResponse.getExchangeCharges());
        } else {
            exchangeLayout.setVisibility(View.GONE);
        }

        TextView exchangePermitChargesTV = findViewById(R.id.exchangePermitChargesTV);
        if (!transferResponse.getExchangePermitCharges().equalsIgnoreCase("0.000")) {
            exchangePermitChargesTV.setText(transferResponse.getExchangePermitCharges());
        } else {
            exchangePermitLayout.setVisibility(View.GONE);
        }

        TextView postTelexChargesTV = findViewById(R.id.postTelexChargesTV);
        if (!transferResponse.getPostTelexCharges().equalsIgnoreCase("0.000")) {
            postTelexChargesTV.setText(transferResponse.getPostTelexCharges());
        } else {
            postTelexLayout.setVisibility(View.GONE);
        }

        TextView stampsChargesTV = findViewById(R.id.stampsChargesTV);
        if (!transferResponse.getStampsCharges().equalsIgnoreCase("0.000")) {
            stampsChargesTV.setText(transferResponse.getStampsCharges());
        } else {
            stampsLayout.setVisibility(View.GONE);
        }

        TextView swiftChargesTV = findViewById(R.id.swiftChargesTV);
        if (!transferResponse.getSwiftCharges().equalsIgnoreCase("0.000")) {
            swiftChargesTV.setText(transferResponse.getSwiftCharges());
        } else {
            swiftLayout.setVisibility(View.GONE);
        }

        TextView correspondingChargesTV = findViewById(R.id.correspondingChargesTV);
        if (!transferResponse.getCorrespondingCharges().equalsIgnoreCase("0.000")) {
            correspondingChargesTV.setText(transferResponse.getCorrespondingCharges());
        } else {
            correspondingLayout.setVisibility(View.GONE);
        }

        TextView vatChargesTV = findViewById(R.id.vatChargesTV);
        if (!transferResponse.getVatCharges().equalsIgnoreCase("0.000")) {
            vatChargesTV.setText(transferResponse.getVatCharges());
        } else {
            vatLayout.setVisibility(View.GONE);
        }

        TextView totalChargesValueTV = findViewById(R.id.totalChargesValueTV);
        // Total charges appears both in the header totals and at the end of the charge list, both
        // taken from getTotalCharges.
        totalChargesValueTV.setText(transferResponse.getTotalCharges());

        // Every charge row's currency label uses the charge currency description, and it is set
        // even on rows hidden above.
        TextView bankCommischargCurTV = findViewById(R.id.bankCommischargCurTV);
        bankCommischargCurTV.setText(transferResponse.getChargeCurrencyDescription());

        TextView branchCommischargCurTV = findViewById(R.id.branchCommischargCurTV);
        branchCommischargCurTV.setText(transferResponse.getChargeCurrencyDescription());

        TextView exchangeTV = findViewById(R.id.exchangeTV);
        exchangeTV.setText(transferResponse.getChargeCurrencyDescription());

        TextView exchangePermitTV = findViewById(R.id.exchangePermitTV);
        exchangePermitTV.setText(transferResponse.getChargeCurrencyDescription());

        TextView postTelexTV = findViewById(R.id.postTelexTV);
        postTelexTV.setText(transferResponse.getChargeCurrencyDescription());

        TextView stampsTV = findViewById(R.id.stampsTV);
        stampsTV.setText(transferResponse.getChargeCurrencyDescription());

        TextView swiftTV = findViewById(R.id.swiftTV);
        swiftTV.setText(transferResponse.getChargeCurrencyDescription());

        TextView correspondingTV = findViewById(R.id.correspondingTV);
        correspondingTV.setText(transferResponse.getChargeCurrencyDescription());

        TextView vATTV = findViewById(R.id.vATTV);
        vATTV.setText(transferResponse.getChargeCurrencyDescription());

        TextView totalSummaryValueTV = findViewById(R.id.totalSummaryValueTV);
        totalSummaryValueTV.setText(transferResponse.getChargeCurrencyDescription());

        chargesLayout = findViewById(R.id.chargesLayout);
        chargesSummaryLayout = findViewById(R.id.chargesSummaryLayout);
        chargesToggleButton = findViewById(R.id.chargesToggleButton);

        // Swaps between the full charge list and the summary line. From the list, a tap shows the
        // summary with the down_btn image; from the summary, it shows the list with
        // cst_chevron_down. If neither layout is VISIBLE, for example both are GONE, a tap changes
        // nothing.
        chargesToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chargesLayout.getVisibility() == View.VISIBLE) {
                    chargesLayout.setVisibility(View.GONE);
                    chargesSummaryLayout.setVisibility(View.VISIBLE);
                    Drawable imgt = ContextCompat.getDrawable(TransferLocalConf.this, R.drawable.down_btn);
                    chargesToggleButton.setBackground(imgt);
                } else if (chargesSummaryLayout.getVisibility() == View.VISIBLE) {
                    chargesLayout.setVisibility(View.VISIBLE);
                    chargesSummaryLayout.setVisibility(View.GONE);
                    Drawable imgt = ContextCompat.getDrawable(TransferLocalConf.this, R.drawable.cst_chevron_down);
                    chargesToggleButton.setBackground(imgt);
                }
            }
        });

        //for beneificiary
        beneficiaryInfoLayout = findViewById(R.id.beneficiaryInfoLayout);
        detailsToggleButton = findViewById(R.id.detailsToggleButton);

        // Shows or hides the beneficiary details, using cst_chevron_down while they are hidden and
        // down_btn while they are shown. An INVISIBLE layout matches neither branch, so the tap is
        // ignored.
        detailsToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beneficiaryInfoLayout.getVisibility() == View.VISIBLE) {
                    beneficiaryInfoLayout.setVisibility(View.GONE);
                    Drawable imgt = ContextCompat.getDrawable(TransferLocalConf.this, R.drawable.cst_chevron_down);
                    detailsToggleButton.setBackground(imgt);
                } else if (beneficiaryInfoLayout.getVisibility() == View.GONE) {
                    beneficiaryInfoLayout.setVisibility(View.VISIBLE);
                    Drawable imgt = ContextCompat.getDrawable(TransferLocalConf.this, R.drawable.down_btn);
                    detailsToggleButton.setBackground(imgt);
                }
            }
        });


        //input handler
        final String enabledBioToken = (String) sessionData.get("BiometricToken");
        // A non-null, non-empty BiometricToken selects biometric mode: the text input, Confirm and
        // the OTP help button are hidden and the tappable container is shown. Otherwise the input
        // and Confirm are shown and the container is hidden.
        if (enabledBioToken != null && !enabledBioToken.equals("")) {
            inputLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            otpInfoButton.setVisibility(View.GONE);
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);

            // With the OTP flag set, the input hint asks for an OTP and the help button opens a
            // dialog repeating the OTP validation text. Without the flag, the hint asks for the
            // transfer password and the help button gets no click handler.
            if (transferResponse.getOtpFlag()) {
                otpInfoButton.setVisibility(View.VISIBLE);

                validationError = getString(R.string.otpValidationKey);
                inputLayout.setHint(getResources().getString(R.string.OTP));

                otpInfoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Init dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(TransferLocalConf.this);

                        //Set title
                        builder.setTitle(R.string.OTP);

                        //Set message
                        builder.setMessage(R.string.otpValidationKey);

                        //Set negative button
                        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closing only dismisses the help dialog; the input keeps whatever
                                // was typed.
                                dialog.cancel();
                            }
                        });

                        //Show dialog
                        builder.show();
                    }
                });
            } else {

                inputLayout.setHint(getResources().getString(R.string.transpass));
                validationError = getString(R.string.transPassKey);
            }
        }

        backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through onBackPressed, the same path as the system back key, and submits
                // nothing.
                onBackPressed();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows validationError on the input and moves focus back to it.
                // Any non-empty text is sent exactly as typed, spaces included, because it is not
                // trimmed.
                if (inputField.getText().length() <= 0) {
                    inputLayout.setError(validationError);
                    inputField.requestFocus();
                } else {
                    String password = inputField.getText().toString();
                    // Confirm is hidden before sending so a second tap cannot start another
                    // request while this one is pending. The failure paths in
                    // startTransferWithPassword show it again in password mode.
                    confirmButton.setVisibility(View.GONE);
                    startTransferWithPassword(password);
                }
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new ConfirmDialog with the biometric title, body and button
                // texts, stores it in the inherited presenter and authenticates with this
                // activity. This activity overrides onAuthenticationSuccessful to continue the
                // transfer.
                presenter = new ConfirmDialog.Builder(TransferLocalConf.this)
                        .setTitle(getString(R.string.fprtitle_bio))
                        .setBody(getString(R.string.fprbody_bio))
                        .setPositiveButtonText(getString(R.string.fprbtnpositive_bio))
                        .setNegativeButtonText(getString(R.string.fprbtnnegative_bio))
                        .build();
                presenter.authenticate(TransferLocalConf.this);
            }
        });
    }

    /**
     * Submits the transfer with the given secret. From the password path this is the typed OTP or
     * password; from the biometric path it is the device id joined to the token. The method shows
     * a blocking progress dialog and builds a TransLocalSuccReqDT from session values, this
     * screen's fields and transferRequest. It then wraps the request with ApiClient and enqueues
     * the call. The callback either opens TransferLocalSuccess or restores the screen for another
     * attempt.
     */
    public final void startTransferWithPassword(String password) {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it with back or an outside touch while the
        // call is in flight. Every callback path dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        // Reads a fresh session snapshot. This local sessionData shadows the field of the same
        // name.
        SessionManager sh = new SessionManager(this);
        HashMap sessionData = sh.getSessionData();
        TransLocalSuccReqDT reqBody = new TransLocalSuccReqDT();
        reqBody.setLang((String) sessionData.get("language"));
        reqBody.setBranchCode((String) sessionData.get("branchCode"));
        reqBody.setCustomerNo((String) sessionData.get("customerNumber"));
        reqBody.setClientId((String) sessionData.get("clientID"));
        reqBody.setFunFlag("1");
        // Debit account, amount and password each pass through StringDecoder.decodeValueRaw before
        // being set. Currency, purpose and traType are sent as received.
        reqBody.setDebitAccount(StringDecoder.decodeValueRaw(fromAccountNumber));
        reqBody.setTransferCurrency(currencyCode);
        reqBody.setTransferAmount(StringDecoder.decodeValueRaw(transferAmount));
        reqBody.setTransferPassword(StringDecoder.decodeValueRaw(password));
        // Beneficiary and charge fields come from transferRequest, not from the displayed
        // beneficiary object.
        reqBody.setCreditAccount(transferRequest.getCreditAccount());
        reqBody.setBeneficiaryName(transferRequest.getBeneficiaryName());
        reqBody.setBeneficiaryAddress(transferRequest.getBeneficiaryAddress());
        reqBody.setSaveBeneficiary(transferRequest.getSaveBeneficiary());
        reqBody.setBeneficiaryBankCode(transferRequest.getBeneficiaryBankCode());
        reqBody.setChargeType(transferRequest.getChargeType());
        reqBody.setBeneficiaryId(transferRequest.getBeneficiaryId());
        reqBody.setBeneficiaryCountry(transferRequest.getBeneficiaryCountry());
        reqBody.setBeneficiaryNickName(transferRequest.getBeneficiaryNickName());
        reqBody.setBeneficiaryBankName(transferRequest.getBeneficiaryBankName());
        reqBody.setBeneficiaryCat(transferRequest.getBeneficiaryCat());
        reqBody.setBankBra("");
        reqBody.setBenfTel1("");
        reqBody.setBenfTel2("");
        reqBody.setBeneficiaryBicCode(transferRequest.getBeneficiaryBicCode());
        reqBody.setSourceNarr(transferRequest.getSourceNarr());
        // The request's remarks are submitted under the paymentDetails name.
        reqBody.setPaymentDetails(transferRequest.getRemarks());
        reqBody.setTransferPurpose(transferPurposeCode);
        reqBody.setTransferCurrencyDescription(transferResponse.getTransferCurrencyDescription());
        reqBody.setTraType(getIntent().getStringExtra("traType"));
        reqBody.setFunctionName("M11REM50");
        // The same function name "M11REM50" is set on the body and passed with the endpoint path.
        // The returned object replaces reqBody.
        reqBody = new ApiClient(this).buildWsRequest(reqBody, "newTransfers/successTransfer", "M11REM50");

        // The call is built from the wrapped request through the shared ApiClient instance.
        // enqueue runs it off the main thread, and Retrofit on Android delivers the callbacks on
        // the main thread, so they can update views directly.
        final Call<TransLocalIntRespDT> transferCall = ApiClient.getInstance().createRestApi(this).successNew(reqBody);

        transferCall.enqueue(new Callback<TransLocalIntRespDT>() {
            @Override
            public void onResponse(Call<TransLocalIntRespDT> call, Response<TransLocalIntRespDT> response) {
                try {

                    // A missing body, as Retrofit gives for a non-2xx HTTP status, closes the
                    // dialog, shows the general error and returns before the error code is read.
                    if (response.body() == null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showErrorDialog(TransferLocalConf.this, getResources().getString(R.string.general_error));
                        // Confirm is restored only in password mode. In biometric mode the input
                        // is hidden, so the user retries by tapping the container.
                        if (inputLayout.getVisibility() == View.VISIBLE)
                            confirmButton.setVisibility(View.VISIBLE);
                        scrollView.scrollTo(0, 0);
                        return;
                    }

                    // Error code 0, compared ignoring case, means success. A null code throws here
                    // and is handled by the catch block below.
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        Intent transferSuccess = new Intent(TransferLocalConf.this, com.bratavik.mobile.transfer.TransferLocalSuccess.class);
                        Bundle bundle = new Bundle();
                        // The quote and the request travel under the keys TraDTs and
                        // reqTransferDT. Display strings go along with them, plus the response's
                        // error code and message, its sequence as ReferenceKey and its date.
                        bundle.putSerializable("TraDTs", transferResponse);
                        bundle.putSerializable("reqTransferDT", transferRequest);
                        transferSuccess.putExtras(bundle);
                        transferSuccess.putExtra("chargeTypeDesc", chargeTypeDesc);
                        transferSuccess.putExtra("sourceNarr", transferRequest.getSourceNarr());
                        transferSuccess.putExtra("paymentDetails", transferRequest.getRemarks());
                        transferSuccess.putExtra("transferPurposeDesc", transferPurposeDesc);
                        transferSuccess.putExtra("fromAccountName", fromAccountName);
                        transferSuccess.putExtra("traType", getIntent().getStringExtra("traType"));
                        transferSuccess.putExtra("benCutDesc", beneficiary.getBeneficiaryCatDesc());
                        transferSuccess.putExtra("errorCode", response.body().getErrorCode());
                        transferSuccess.putExtra("errorMessage", response.body().getErrorMessage());
                        // errorMessageACH carries the errorMessage extra this screen was started
                        // with, not the message from this response.
                        transferSuccess.putExtra("errorMessageACH", getIntent().getStringExtra("errorMessage"));
                        transferSuccess.putExtra("ReferenceKey", response.body().getTraSeq());
                        transferSuccess.putExtra("traDate", response.body().getTraDate());
                        startActivity(transferSuccess);
                        // finish removes this screen from the back stack, so back from the success
                        // screen does not return to a confirmation that was already submitted.
                        finish();

                    } else {
                        // Any other code shows the server's message in errorText and scrolls to
                        // the top so it is visible. The input keeps its text for another try.
                        progressDialog.dismiss();
                        errorText.setText(response.body().getErrorMessage());
                        if (inputLayout.getVisibility() == View.VISIBLE)
                            confirmButton.setVisibility(View.VISIBLE);
                        scrollView.scrollTo(0, 0);
                    }

                    // Reached after either the success or the server-error branch. On success this
                    // is what closes the dialog, after finish has been called.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {

                    // Any exception while handling the response closes the dialog, shows the
                    // general error and brings Confirm back.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DialogUtils.showErrorDialog(TransferLocalConf.this, getResources().getString(R.string.general_error));
                    if (inputLayout.getVisibility() == View.VISIBLE)
                        confirmButton.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<TransLocalIntRespDT> call, Throwable t) {
                // Network and response-conversion failures land here. The dialog closes, the
                // connFailed message is shown, Confirm returns in password mode and the cause is
                // logged.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(TransferLocalConf.this, getResources().getString(R.string.connFailed));
                if (inputLayout.getVisibility() == View.VISIBLE)
                    confirmButton.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0, 0);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

    /**
     * Runs after the biometric prompt succeeds and sends a built secret instead of a typed one. It
     * relies on the BiometricToken from the onCreate session snapshot, which this mode already
     * found non-empty. The secret is then handled like a password, including decodeValueRaw.
     */
    @Override
    public void onAuthenticationSuccessful() {
        String deviceId = buildDeviceId();

        Log.e("TransferLocalConf","onAuthenticationSuccessful");
        // Every "=" is stripped from the token before it is appended to the device id. For
        // example, device id D1 and token ab== give D1ab.
        String token = ((String) sessionData.get("BiometricToken")).replaceAll("=","");
        startTransferWithPassword(deviceId + (token));
    }
}
