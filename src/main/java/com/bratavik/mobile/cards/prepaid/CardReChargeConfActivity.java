/*
 * Shows a prepaid card reload for confirmation and submits it. onCreate fills the card and amount
 * views from intent extras and keeps the serialized CardReloadReqDT from the previous screen, then
 * chooses between password entry and a biometric container, depending on whether session data
 * holds a BiometricToken. Both modes end in sendCardReload: the confirm button passes the typed
 * password, and onAuthenticationSuccessful passes a built header plus the stored token.
 * sendCardReload builds a fresh request, posts it asynchronously and, on a success code, forwards
 * the shown values to CardReChargeSuccessActivity; every failure path re-enables the confirm
 * button and dismisses the progress dialog.
 */
package com.bratavik.mobile.cards.prepaid;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.meps.prepaid.CardReloadReqDT;
import com.bratavik.ws.datatransfer.meps.prepaid.CardReloadResDT;

import java.util.HashMap;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardReChargeConfActivity extends BiometricTemplateActivity {

    private IButton confirmButton;
    private ProgressDialog progressDialog;
    private ITextView cardNumberView;
    private ITextView cardHolderView;
    private ITextView expiryView;

    private ITextView amountView;
    private ITextView chargeView;
    private ITextView totalView;
    private String accountNumber;
    private String accountName;
    private String cardNumber;
    private LinearLayout cardBackground;
    private AccountBox accountBox;
    /**
     * Request object received as ConfirmObject; sendCardReload copies only its account number,
     * amount, card number and traDetails into the request it sends.
     */
    private CardReloadReqDT reloadRequest;
    /**
     * Session data read once in onCreate; its BiometricToken decides the input mode here and is
     * appended to the biometric credential in onAuthenticationSuccessful.
     */
    private HashMap prefs;
    private SessionManager sessionManager;

    public CardReChargeConfActivity() {
        super(R.layout.activity_card_charge_confirmation, R.string.prepaidCardsTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        prefs = sessionManager.getSessionData();

        accountBox = findViewById(R.id.accountSummaryBox);
        accountName = getIntent().getStringExtra("fromAccountName");
        accountBox.setAccountNameTView(accountName);
        accountNumber = getIntent().getStringExtra("fromAccountNumber");
        accountBox.setAccountNumberTView(accountNumber);

        cardBackground = findViewById(R.id.PPCardBG);
        cardNumberView = findViewById(R.id.CardNumber);
        // CardNumber must be non-null with at least six characters, because the prefix check below
        // takes substring(0, 6) and would throw otherwise.
        cardNumber = getIntent().getStringExtra("CardNumber");

        cardHolderView = findViewById(R.id.CardHolderName);
        expiryView = findViewById(R.id.CardExpiryTillDate);

        // Card numbers starting with this fixed prefix get the pp_bms_card background; any other
        // number gets the general background.
        if (cardNumber.substring(0, 6).equals("550263")) {
            cardBackground.setBackground(getDrawable(R.drawable.pp_bms_card));
        } else {
            cardBackground.setBackground(getDrawable(R.drawable.general_card));
            cardNumberView.setText("");
            cardHolderView.setText("");
            expiryView.setText("");
        }

        amountView = findViewById(R.id.customAmount);
        chargeView = findViewById(R.id.ChargesAmount);
        totalView = findViewById(R.id.TotalAmount);
        Bundle extras = getIntent().getExtras();
        // The intent must carry ConfirmObject, because sendCardReload dereferences this object
        // without a null check.
        reloadRequest = (CardReloadReqDT) extras.getSerializable("ConfirmObject");

        cardNumberView.setText(extras.getString("CardNumber"));
        cardHolderView.setText(extras.getString("CardHolderName"));
        expiryView.setText(extras.getString("CardExpiryDate"));

        amountView.setText(extras.getString("formattedAmount"));
        chargeView.setText(extras.getString("ChargeAmount"));
        totalView.setText(extras.getString("totalAmount"));

        confirmButton = findViewById(R.id.chargeBtn);
        progressDialog = new ProgressDialog(this);

        // A non-null, non-empty token selects biometric mode, which hides the password input and
        // both buttons and shows the container. Otherwise the password input and confirm button
        // are shown.
        if (prefs.get("BiometricToken") != null && !((String) prefs.get("BiometricToken")).equals("")) {
            inputLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Input made only of whitespace counts as empty, but a non-blank password is sent
                // untrimmed.
                if (inputField.getText() == null || inputField.getText().toString().trim().length() == 0) { // null or empty
                    inputLayout.setError(getString(R.string.pleaseEnterYourPassword));
                } else {
                    // Blocks repeat taps while the call is in flight; every error branch of the
                    // callback makes it clickable again.
                    confirmButton.setClickable(false);
                    sendCardReload(inputField.getText().toString());
                }
            }
        });

        findViewById(R.id.cancelId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the biometric container opens the confirmation dialog; its outcome is
                // handled by the base activity.
                presenter = new ConfirmDialog.Builder(CardReChargeConfActivity.this).setTitle(getString(R.string.biometricTitle)).setMessage(getString(R.string.biometricMessage)).setPositiveText(getString(R.string.pay)).setNegativeText(getString(R.string.cancel)).build();
                presenter.show(CardReChargeConfActivity.this);
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog, then builds and sends the reload request. The
     * password argument is either the typed password or the biometric credential string.
     */
    private void sendCardReload(String password) {
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.waiting));
        progressDialog.show();

        // Reads session data again at call time instead of using the prefs snapshot taken in
        // onCreate.
        SessionManager sessionManager = new SessionManager(this);
        HashMap sessionData = sessionManager.getSessionData();

        CardReloadReqDT newRequest = new CardReloadReqDT();

        final CardReloadReqDT request = new ApiClient(this).buildRequest(newRequest, "prepaidcards/confirmCardReload", "");
        request.setBranchCode((String) sessionData.get("branchCode"));
        // Token is the customer number followed by the displayed card number from index 12 on; for
        // example, a shown number "1234567890123456" appends "3456". The shown text must therefore
        // have at least 12 characters.
        request.setToken((String) sessionData.get("customerNumber") + cardNumberView.getText().toString().substring(12));
        request.setFunctionName("M19SPC50");
        request.setAccountNumber(reloadRequest.getAccountNumber());
        request.setAmount(reloadRequest.getAmount());
        request.setCardNumber(reloadRequest.getCardNumber());
        request.setTraDetails(reloadRequest.getTraDetails());
        request.setTraPassword(password);

        // Retrofit runs these callbacks on the Android main thread, so they may update views and
        // start activities directly.
        ApiClient.getInstance().createRestApi(CardReChargeConfActivity.this).confirmCardReload(request).enqueue(new Callback<CardReloadResDT>() {
            @Override
            public void onResponse(Call<CardReloadResDT> call, Response<CardReloadResDT> response) {

                // Retrofit leaves the body null when it cannot produce one, for example on an
                // unsuccessful HTTP status, so this case is reported as a conversion error.
                if (response.body() == null) {
                    DialogUtils.showErrorDialog(CardReChargeConfActivity.this, getString(R.string.conversionError));
                    getProgressDialog().dismiss();
                    confirmButton.setClickable(true);
                    return;
                }
                try {
                    // Only "0" or "000" count as success. A null error code throws here and is
                    // handled by the catch block below.
                    if (response.body().getErrorCode().equalsIgnoreCase("0") || response.body().getErrorCode().equalsIgnoreCase("000")) { //No errors from Service

                        Intent successPage = new Intent(CardReChargeConfActivity.this, CardReChargeSuccessActivity.class);

                        Bundle extras = new Bundle();
                        // The success screen reads the amount back from this request object.
                        extras.putSerializable("ConfirmObject", request);
                        successPage.putExtra("fromAccountNumber", accountBox.getAccountNumberTView().toString());
                        successPage.putExtra("fromAccountName", accountBox.getAccountNameTView().toString());
                        successPage.putExtra("CardNumber", getCardNumberView().getText().toString());
                        successPage.putExtra("CardHolderName", getCardHolderView().getText().toString());
                        successPage.putExtra("CardExpiryDate", getExpiryView().getText().toString());
                        successPage.putExtra("ChargeAmount", getChargeView().getText().toString());
                        successPage.putExtra("totalAmount", getTotalView().getText().toString());
                        // On success the service's error message field is passed on as the text of
                        // the success dialog.
                        successPage.putExtra("successMessage", response.body().getErrorMessage());
                        successPage.putExtras(extras);

                        startActivity(successPage);
                        // Finishing removes this screen, so pressing back on the success page does
                        // not return here.
                        finish();
                    } else {
                        DialogUtils.showErrorDialog(CardReChargeConfActivity.this, response.body().getErrorMessage());
                        getProgressDialog().dismiss();
                        confirmButton.setClickable(true);
                    }

                    // Covers the success branch, whose dialog is still showing after the activity
                    // finishes; the error branch has already dismissed it.
                    if (getProgressDialog().isShowing()) {
                        getProgressDialog().dismiss();
                    }
                } catch (Exception e) {
                    getProgressDialog().dismiss();
                    e.printStackTrace();
                    Log.e("CardReChargeConfActivit", "Next: get Message: " + e.getMessage());
                    confirmButton.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<CardReloadResDT> call, Throwable t) {
                getProgressDialog().dismiss();
                confirmButton.setClickable(true);
                DialogUtils.showErrorDialog(CardReChargeConfActivity.this, getString(R.string.internetErrorDesc));
                Log.e("CardReChargeConfActivit", "onFailure: card reload response failed: " + t.getMessage());

            }
        });

    }

    /**
     * These view getters supply the displayed texts copied into the success intent.
     */
    public ITextView getCardNumberView() {
        return cardNumberView;
    }

    public ITextView getExpiryView() {
        return expiryView;
    }

    public ITextView getChargeView() {
        return chargeView;
    }

    public ITextView getTotalView() {
        return totalView;
    }

    public ITextView getCardHolderView() {
        return cardHolderView;
    }

    private ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Builds the biometric credential: a fixed marker, then a 100-wide device name field, a
     * 40-wide brand field, and the stored token with '=' removed. The result goes to
     * sendCardReload in place of a password.
     */
    @Override
    public void onAuthenticationSuccessful() {
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        // Uses the Bluetooth adapter name, or "XYZ" when there is no adapter or name,
        // HTML-escaped.
        String deviceName = Html.escapeHtml(myDevice == null || myDevice.getName() == null ? "XYZ" : Html.escapeHtml(myDevice.getName()));
        // Names of 100 characters or more are cut to their first 100 before padding; for example,
        // a 120-character name keeps characters 0 to 99.
        deviceName = AppUtils.padLeft(deviceName.length() >= 100 ? deviceName.substring(0, 100) : deviceName, 100, " ");
        String deviceModel = Build.BRAND;
        // Build.BRAND is cut to 40 characters in the same way, then padded to width 40.
        deviceModel = AppUtils.padLeft(deviceModel.length() >= 40 ? deviceModel.substring(0, 40) : deviceModel, 40, " ");
        String headerToken = "#*ICS!--BIO--!FS*#" + deviceName + deviceModel;
        Log.e("CardReChargeConfActivit", "onAuthenticationSuccessful");
        // Strips every '=' from the token, so "abc==" becomes "abc".
        sendCardReload(headerToken + ((String) prefs.get("BiometricToken")).replaceAll("=", ""));
    }

}
