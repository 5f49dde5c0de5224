/*
 * Shows a confirmation screen for a BLC transfer and submits it once the user enters a password or
 * verification code. onCreate reads a request object, a response object and display strings from
 * the launching intent, fills the summary views, and hides each charge row whose amount is missing
 * or not positive. The confirm button passes the typed password to confirmTransfer. That method
 * copies the server-computed values from the earlier response into the request, wraps it through
 * ApiClient and sends it asynchronously with Retrofit. On error code "0" it forwards everything to
 * BlcActivitySuccess and finishes; otherwise it shows the error and brings the confirm button
 * back.
 */
package com.bratavik.mobile.blc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.blc.BLCTransferConfReqDT;
import com.bratavik.ws.datatransfer.blc.BLCTransferConfRespDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two transfer objects are set only in onCreate, so confirmTransfer and every click handler
 * depend on onCreate having run first.
 */
public class BlcActivityConf extends TemplateActivity {
    public IButton backButton, confirmButton;
    public IButton detailsToggleButton;
    public ITextView messageView;
    public TextInputEditText passwordInput;
    public TextInputLayout passwordLayout;
    public LinearLayout detailsLayout;
    /**
     * Starts as the request read from the intent; confirmTransfer fills it and then replaces it
     * with the object returned by buildWsRequest.
     */
    public BLCTransferConfReqDT confirmReqDT;
    /**
     * Response from the previous step, and the source of every amount, rate and charge shown and
     * sent back.
     */
    public BLCTransferConfRespDT confirmRespDT;
    /**
     * currencyCode comes from extra "currencyCode" and is sent as the transfer currency;
     * accountCurrencyCode comes from "accountCurrCode" and is sent as the charges currency.
     */
    public String fromAccountNumber, fromAccountName,currencyCode,accountCurrencyCode;

    /**
     * Passes the layout and title resources to TemplateActivity; onCreate looks views up only
     * after super.onCreate has run.
     */
    public BlcActivityConf() {
        super(R.layout.blc_transfer_confirm, R.string.title_blc_transfer_confirm);
    }


    /**
     * The caller has already hidden the confirm button. Every callback path below either shows it
     * again or finishes the activity, and the progress dialog cannot be cancelled by the user
     * while the call runs.
     */
    public void confirmTransfer(String transPassword) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        // Copies the rate, charges, totals and ordering-customer details from the earlier
        // response, so the final request carries the same figures this screen displayed.
        confirmReqDT.setTransferType(confirmRespDT.getTransferType());
        confirmReqDT.setTransPassword(transPassword);
        confirmReqDT.setExchRate(confirmRespDT.getExRate());
        confirmReqDT.setTotalCharges(confirmRespDT.getTotalCharges());
        confirmReqDT.setTotalDebitAmount(confirmRespDT.getTotalDebitAmount());
        confirmReqDT.setCustomerEmail(confirmRespDT.getCustomerEmail());
        confirmReqDT.setBankingDate(confirmRespDT.getBankingDate());
        confirmReqDT.setCustomerName(confirmRespDT.getCustomerName());
        confirmReqDT.setOrderCustomerSwift(confirmRespDT.getOrderCustomerSwift());
        confirmReqDT.setOrdCustNameAddress1(confirmRespDT.getOrdCustNameAddress1());
        confirmReqDT.setOrdCustNameAddress2(confirmRespDT.getOrdCustNameAddress2());
        confirmReqDT.setOrdCustNameAddress3(confirmRespDT.getOrdCustNameAddress3());
        confirmReqDT.setOrdCustNameAddress4(confirmRespDT.getOrdCustNameAddress4());
        confirmReqDT.setOrdCustOptCode(confirmRespDT.getOrdCustOptCode());
        // A null IBAN/BBAN is sent as an empty string; the other copied fields pass their values
        // through unchanged, including nulls.
        confirmReqDT.setDebIBanBBan(confirmRespDT.getDebIBanBBan() == null ? "" : confirmRespDT.getDebIBanBBan());
        // Leading and trailing spaces are removed from the amount before it is sent.
        confirmReqDT.setBenefAmount(confirmRespDT.getBenefAmount().trim());
        confirmReqDT.setTransferCur(currencyCode);
        confirmReqDT.setChargesCur(accountCurrencyCode);

        // The field is reassigned, so a later confirm attempt after an error starts from the
        // returned object rather than the one read from the intent.
        confirmReqDT = new ApiClient(this).buildWsRequest(confirmReqDT, "BLC/blcSuccess", "");

        // The anonymous callback can capture only effectively final locals, so this final copy
        // holds the request exactly as it was sent.
        final BLCTransferConfReqDT CONFIRM_OBJECT_REQ = confirmReqDT;
        RestApi restCallApi = ApiClient.getInstance().createRestApi(this);
        // enqueue runs the call off the main thread; Retrofit on Android delivers the callbacks on
        // the main thread, which is why they touch views directly.
        Call<BLCTransferConfRespDT> call = restCallApi.blcSuccess(confirmReqDT);

        call.enqueue(new Callback<BLCTransferConfRespDT>() {
            @Override
            public void onResponse(Call<BLCTransferConfRespDT> call, Response<BLCTransferConfRespDT> response) {
                // A null body, as Retrofit returns for a non-2xx status, is treated as "service
                // unavailable". The confirm button reappears so the user can retry.
                if (response.body() == null) {
                    messageView.setText(R.string.service_unavailable_message);
                    confirmButton.setVisibility(View.VISIBLE);
                    DialogUtils.showErrorDialog(BlcActivityConf.this,getString(R.string.service_unavailable_message));
                    // Both branches return; the inner return only ends the method early after
                    // dismissing.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        return;
                    }
                    return;
                }
                try {
                    // Success is the error code "0", compared ignoring case. A null error code
                    // throws here, and the catch below then restores the button and dismisses the
                    // dialog without showing any message.
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        Bundle bundle = new Bundle();
                        // The success screen receives three objects: the request as sent
                        // ("ConfirmObjectReq"), the new response ("ConfirmObjectResp") and the
                        // earlier confirmation response ("DT").
                        bundle.putSerializable("ConfirmObjectReq", CONFIRM_OBJECT_REQ);
                        bundle.putSerializable("ConfirmObjectResp", response.body());
                        bundle.putSerializable("DT", confirmRespDT);
                        Intent intent = new Intent(BlcActivityConf.this, BlcActivitySuccess.class);
                        // Account number and name come from this instance's fields through the
                        // static getters; the description extras are forwarded unchanged from the
                        // intent that opened this screen.
                        intent.putExtra("fromAccountNumber", getFromAccountNumber(BlcActivityConf.this));
                        intent.putExtra("fromAccountName", getFromAccountName(BlcActivityConf.this));
                        intent.putExtra("beneficiaryCountryDesc", getIntent().getStringExtra("beneficiaryCountryDesc"));
                        intent.putExtra("bankBeneficiaryDesc", getIntent().getStringExtra("bankBeneficiaryDesc"));
                        intent.putExtra("currencyDesc", getIntent().getStringExtra("currencyDesc"));
                        intent.putExtra("beneficiaryTypeDesc", getIntent().getStringExtra("beneficiaryTypeDesc"));
                        intent.putExtra("chargeTypeDesc", getIntent().getStringExtra("chargeTypeDesc"));
                        intent.putExtra("transferPurposeDesc", getIntent().getStringExtra("transferPurposeDesc"));

                        intent.putExtras(bundle);
                        startActivity(intent);
                        messageView.setText("");
                        // finish removes this screen from the back stack, so Back from the success
                        // screen does not lead here again.
                        finish();
                    } else {
                        // Any non-"0" code shows the server's message both inline and in a dialog.
                        messageView.setText(response.body().getErrorMessage());
                        DialogUtils.showErrorDialog(BlcActivityConf.this,response.body().getErrorMessage());
                        confirmButton.setVisibility(View.VISIBLE);
                    }
                    // Runs for both the success and the error branch.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Catches any exception from reading the body or starting the next activity,
                    // so the user is never left without a button or behind the dialog.
                    e.printStackTrace();
                    confirmButton.setVisibility(View.VISIBLE);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<BLCTransferConfRespDT> call, Throwable t) {
                // Reached when the call itself fails, for example on a network error, as opposed
                // to receiving an error response.
                Log.e("BlcActivityConf", "onFailure getMessage: " + t.getMessage());
                DialogUtils.showErrorDialog(BlcActivityConf.this, getString(R.string.connection_error_message));
                confirmButton.setVisibility(View.VISIBLE);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Precondition: the launching intent must carry extras, including serializable
        // "ConfirmObjectReq" and "ConfirmObjectResp"; without extras getExtras() returns null and
        // the next lines throw.
        super.onCreate(savedInstanceState);
        messageView = findViewById(R.id.messageTV);
        confirmReqDT = (BLCTransferConfReqDT) getIntent().getExtras().getSerializable("ConfirmObjectReq");
        confirmRespDT = (BLCTransferConfRespDT) getIntent().getExtras().getSerializable("ConfirmObjectResp");
        fromAccountNumber = getIntent().getStringExtra("fromAccountNumber");
        fromAccountName = getIntent().getStringExtra("fromAccountName");
        currencyCode = getIntent().getStringExtra("currencyCode");
        accountCurrencyCode = getIntent().getStringExtra("accountCurrCode");

        // The account box shows the source account passed in by the previous screen.
        AccountBox boxFragment = findViewById(R.id.accountBoxFragment);
        boxFragment.setAccountNumberTView(fromAccountNumber);
        boxFragment.setAccountNameTView(fromAccountName);
        ((ITextView) findViewById(R.id.beneficiary_country)).setText(getIntent().getStringExtra("beneficiaryCountryDesc"));
        ((ITextView) findViewById(R.id.bank_beneficiary)).setText(getIntent().getStringExtra("bankBeneficiaryDesc"));
        ((ITextView) findViewById(R.id.IBAN_BAN)).setText(confirmReqDT.getToAccount());
        ((ITextView) findViewById(R.id.chargesTv)).setText(getIntent().getStringExtra("chargeTypeDesc"));
        ((ITextView) findViewById(R.id.beneficiary_name)).setText(confirmReqDT.getBeneficiaryName());
        ((ITextView) findViewById(R.id.beneficiary_type)).setText(getIntent().getStringExtra("beneficiaryTypeDesc"));
        ((ITextView) findViewById(R.id.purpose_trans)).setText(getIntent().getStringExtra("transferPurposeDesc"));
        ((ITextView) findViewById(R.id.stv_remarks)).setText(confirmReqDT.getRemarks());

        ((ITextView) findViewById(R.id.totalDebitTv)).setText(confirmRespDT.getTotalDebitAmount()+ " "
                +confirmRespDT.getPaymentCurrencyDescription());
        ((ITextView) findViewById(R.id.paymentAmountTv)).setText((confirmRespDT.getPaymentAmountFormatted()).trim() + " " + confirmRespDT.getCredCurDesc());
        ((ITextView) findViewById(R.id.exChangeRate)).setText(confirmRespDT.getExRate());
        ((ITextView) findViewById(R.id.equivalentTV)).setText(confirmRespDT.getEquivalentAmount()+" "+confirmRespDT.getPaymentCurrencyDescription());

        // Logs the response's toString at error level every time the screen opens.
        Log.e("BlcActivityConf", "onCreate: confRespDT " + confirmRespDT);

        // Each charge below uses a value view, a label view and a currency view, and the same rule
        // applies to each: the row is hidden when the value is null or does not parse to a number
        // above zero.
        ITextView centerCommisionEt = findViewById(R.id.centerCommisionEt);
        ITextView centerCommisionTv = findViewById(R.id.centerCommisionTv);
        ITextView centerCommisionCurTv = findViewById(R.id.centerCommisionCurTv);

        // Traced: "0.000" parses to 0.0, so the row is hidden; "1.500" parses to 1.5, so it is
        // shown. A non-numeric string makes Double.parseDouble throw NumberFormatException out of
        // onCreate. When the row is shown, only the value and currency are set and the label keeps
        // its layout text.
        if (confirmRespDT.getCenterCommisionCharges() == null || !(Double.parseDouble(confirmRespDT.getCenterCommisionCharges()) > 0)) {
            centerCommisionEt.setVisibility(View.GONE);
            centerCommisionTv.setVisibility(View.GONE);
            centerCommisionCurTv.setVisibility(View.GONE);
        } else {

            centerCommisionEt.setText(confirmRespDT.getCenterCommisionCharges() == null ? "" : confirmRespDT.getCenterCommisionCharges());
            centerCommisionCurTv.setText(confirmRespDT.getChargeCurrencyDescription() == null ? "" : confirmRespDT.getChargeCurrencyDescription());
        }

        ITextView branchCommisionEt = findViewById(R.id.branchCommisionEt);
        ITextView branchCommisionTv = findViewById(R.id.branchCommisionTv);
        ITextView branchCommisionCurTv = findViewById(R.id.branchCommisionCurTv);
        // Same rule for branch commission, using the shared charge currency description.
        if (confirmRespDT.getBranchCommisionCharges() == null || !(Double.parseDouble(confirmRespDT.getBranchCommisionCharges()) > 0)) {
            branchCommisionEt.setVisibility(View.GONE);
            branchCommisionTv.setVisibility(View.GONE);
            branchCommisionCurTv.setVisibility(View.GONE);
        } else {

            branchCommisionEt.setText(confirmRespDT.getBranchCommisionCharges() == null ? "" : confirmRespDT.getBranchCommisionCharges());
            branchCommisionCurTv.setText(confirmRespDT.getChargeCurrencyDescription() == null ? "" : confirmRespDT.getChargeCurrencyDescription());
        }

        ITextView correspondentEt = findViewById(R.id.correspondentEt);
        ITextView correspondentTv = findViewById(R.id.correspondentTv);
        ITextView correspondentCurTv = findViewById(R.id.correspondentCurTv);

        // Same rule for the correspondent charge from getCorrChg.
        if (confirmRespDT.getCorrChg() == null || !(Double.parseDouble(confirmRespDT.getCorrChg()) > 0)) {
            correspondentEt.setVisibility(View.GONE);
            correspondentTv.setVisibility(View.GONE);
            correspondentCurTv.setVisibility(View.GONE);

        } else {

            correspondentEt.setText(confirmRespDT.getCorrChg() == null ? "" : confirmRespDT.getCorrChg());
            correspondentCurTv.setText(confirmRespDT.getChargeCurrencyDescription() == null ? "" : confirmRespDT.getChargeCurrencyDescription());
        }

        ITextView stampsChargesEt = findViewById(R.id.stampsChargesEt);
        ITextView stampsChargesTV = findViewById(R.id.stampsChargesTV);
        ITextView stampsChargesCurTV = findViewById(R.id.stampsChargesCurTV);
        // Same rule for stamps charges.
        if (confirmRespDT.getStampsCharges() == null || !(Double.parseDouble(confirmRespDT.getStampsCharges()) > 0)) {
            stampsChargesEt.setVisibility(View.GONE);
            stampsChargesTV.setVisibility(View.GONE);
            stampsChargesCurTV.setVisibility(View.GONE);

        } else {
            stampsChargesEt.setText(confirmRespDT.getStampsCharges() == null ? "" : confirmRespDT.getStampsCharges());
            stampsChargesCurTV.setText(confirmRespDT.getChargeCurrencyDescription() == null ? "" : confirmRespDT.getChargeCurrencyDescription());
        }

        ITextView postTelexChargesEt = findViewById(R.id.postTelexChargesEt);
        ITextView postTelexChargesTV = findViewById(R.id.postTelexChargesTV);
        ITextView postTelexChargesCurTV = findViewById(R.id.postTelexChargesCurTV);
        // Same rule for post/telex charges.
        if (confirmRespDT.getPostTelexCharges() == null || !(Double.parseDouble(confirmRespDT.getPostTelexCharges()) > 0)) {
            postTelexChargesEt.setVisibility(View.GONE);
            postTelexChargesTV.setVisibility(View.GONE);
            postTelexChargesCurTV.setVisibility(View.GONE);

        } else {
            postTelexChargesEt.setText(confirmRespDT.getPostTelexCharges() == null ? "" : confirmRespDT.getPostTelexCharges());
            postTelexChargesCurTV.setText(confirmRespDT.getChargeCurrencyDescription() == null ? "" : confirmRespDT.getChargeCurrencyDescription());
        }

        ITextView exchangeChargesEt = findViewById(R.id.exchangeChargesEt);
        ITextView exchangeChargesTV = findViewById(R.id.exchangeChargesTV);
        ITextView exchangeChargesCurTV = findViewById(R.id.exchangeChargesCurTV);
        // Same rule for exchange charges.
        if (confirmRespDT.getExchangeCharges() == null || !(Double.parseDouble(confirmRespDT.getExchangeCharges()) > 0)) {
            exchangeChargesEt.setVisibility(View.GONE);
            exchangeChargesTV.setVisibility(View.GONE);
            exchangeChargesCurTV.setVisibility(View.GONE);
        } else {
            exchangeChargesEt.setText(confirmRespDT.getExchangeCharges() == null ? "" : confirmRespDT.getExchangeCharges());
            exchangeChargesCurTV.setText(confirmRespDT.getChargeCurrencyDescription() == null ? "" : confirmRespDT.getChargeCurrencyDescription());
        }

        ITextView vatChargesEt = findViewById(R.id.vatChargesEt);
        ITextView vatChargesTV = findViewById(R.id.vatChargesTV);
        ITextView vatChargesCurTV = findViewById(R.id.vatChargesCurTV);
        // Same rule for VAT charges. The total below is always shown, with an empty string for
        // null, even when every individual row is hidden.
        if (confirmRespDT.getVatCharges() == null || !(Double.parseDouble(confirmRespDT.getVatCharges()) > 0)) {
            vatChargesEt.setVisibility(View.GONE);
            vatChargesTV.setVisibility(View.GONE);
            vatChargesCurTV.setVisibility(View.GONE);
        } else {
            vatChargesEt.setText(confirmRespDT.getVatCharges() == null ? "" : confirmRespDT.getVatCharges());
            vatChargesCurTV.setText(confirmRespDT.getChargeCurrencyDescription() == null ? "" : confirmRespDT.getChargeCurrencyDescription());
        }
        ((ITextView) findViewById(R.id.totalChargeAmountTv)).setText(confirmRespDT.getTotalCharges() == null ? "" : confirmRespDT.getTotalCharges());
        ((ITextView) findViewById(R.id.chargeCurrencyTv)).setText(confirmRespDT.getChargeCurrencyDescription() != null ? confirmRespDT.getChargeCurrencyDescription() : "");

        // Details start in whatever visibility the layout defines; the button switches between
        // them.
        detailsLayout = findViewById(R.id.detailsLayout);
        detailsToggleButton = findViewById(R.id.detailsToggleButton);
        detailsToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only VISIBLE and GONE are handled, so a layout left INVISIBLE ignores taps.
                // Collapsing shows the expand icon and expanding shows the collapse icon.
                if(getDetailsLayout(BlcActivityConf.this).getVisibility() == View.VISIBLE){
                    getDetailsLayout(BlcActivityConf.this).setVisibility(View.GONE);
                    Drawable drawable = ContextCompat.getDrawable(BlcActivityConf.this, R.drawable.details_expand);
                    getDetailsToggleButton(BlcActivityConf.this).setBackground(drawable);

                }else if(getDetailsLayout(BlcActivityConf.this).getVisibility() == View.GONE){
                    getDetailsLayout(BlcActivityConf.this).setVisibility(View.VISIBLE);
                    Drawable drawable = ContextCompat.getDrawable(BlcActivityConf.this, R.drawable.details_collapse);
                    getDetailsToggleButton(BlcActivityConf.this).setBackground(drawable);
                }
            }
        });


        // The same input serves as a transaction password or, when the response sets the OTP flag,
        // as a verification code.
        passwordInput = findViewById(R.id.passwordInputEt);
        passwordLayout = findViewById(R.id.passwordInputLayout);
        // With the OTP flag set, the title changes and an info button appears that opens an
        // explanation dialog; without it the layout's defaults stay.
        if (confirmRespDT.getOtpFlag()) {
            ((TextView) findViewById(R.id.passwordTitleTV)).setText(R.string.verification_code);
            ImageButton pwdInfoButton = findViewById(R.id.passwordInfoButton);
            pwdInfoButton.setVisibility(View.VISIBLE);
            pwdInfoButton.setOnClickListener(v -> {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // show alert dialog
                alertDialogBuilder.setTitle(R.string.verification_code);
                alertDialogBuilder.setMessage(R.string.blc_password_info_message);
                // The only button closes the dialog and does nothing else.
                alertDialogBuilder.setNegativeButton(R.string.ok, (dialog, id) -> dialog.cancel());
                alertDialogBuilder.show();
            });
        }

        backButton = findViewById(R.id.btn_back);
        // Shows the pressed background first, then delegates to the normal back handling.
        backButton.setOnClickListener(view -> {
            backButton.setBackgroundResource(R.drawable.back_button_pressed);
            onBackPressed();
        });

        confirmButton = findViewById(R.id.confirmBtn);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The only check is that the field is not empty; any non-empty text, including
                // spaces, is sent.
                if (passwordInput.getText() == null || passwordInput.getText().length() == 0) {
                    passwordLayout.setError(getResources().getString(R.string.error_password_required));
                    passwordInput.requestFocus();
                    return;
                }
                String transPassword = passwordInput.getText().toString();
                // Hiding the button before the call stops a second tap from starting a second
                // request while the first is in flight.
                confirmButton.setVisibility(View.GONE);
                confirmTransfer(transPassword);
            }
        });
    }

    /**
     * Static accessors take the activity explicitly; the details toggle and the success path read
     * the views and account fields through them.
     */
    public static LinearLayout getDetailsLayout(BlcActivityConf blcActivityConf) {
        return blcActivityConf.detailsLayout;
    }

    public static IButton getDetailsToggleButton(BlcActivityConf blcActivityConf) {
        return blcActivityConf.detailsToggleButton;
    }

    public static TextInputEditText getPasswordInput(BlcActivityConf blcActivityConf) {
        return blcActivityConf.passwordInput;
    }

    public static TextInputLayout getPasswordLayout(BlcActivityConf blcActivityConf) {
        return blcActivityConf.passwordLayout;
    }

    public static String getFromAccountNumber(BlcActivityConf blcActivityConf) {
        return blcActivityConf.fromAccountNumber;
    }

    public static String getFromAccountName(BlcActivityConf blcActivityConf) {
        return blcActivityConf.fromAccountName;
    }
}
