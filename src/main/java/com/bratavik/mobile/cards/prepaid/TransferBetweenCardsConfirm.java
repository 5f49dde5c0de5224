/*
 * Confirms a transfer between two prepaid cards and submits it to the "prepaidcards/cardToCard"
 * service. onCreate reads the card numbers, last-four digits and amount from the starting intent
 * and shows them. It then picks the confirmation mode: a typed transfer password when the session
 * holds no biometric token, or the biometric container otherwise. Both paths end in sendTransfer,
 * with either the typed password or a credential that onAuthenticationSuccessful builds from
 * device name, brand and the stored token. On a success code the result goes to
 * TransferBetweenCardsSuccess; every other outcome shows an error dialog and leaves the user on
 * this screen.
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

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.AppUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.CardToCardReqDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import java.util.HashMap;
import java.util.Objects;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferBetweenCardsConfirm extends BiometricTemplateActivity {

    /**
     * The full card numbers are only displayed and forwarded; the last-four values, read from the
     * "fromCardNum4Dig" and "toCardNum4Dig" extras, are what build the request tokens.
     */
    public String fromCardNumber, toCardNumber, transferAmount, fromCard4Dig, toCard4Dig;
    public SessionManager sessionManager;
    /**
     * Filled in onCreate and read again in onAuthenticationSuccessful for the biometric token;
     * sendTransfer reads its own fresh local copy instead.
     */
    public HashMap sessionData;
    public ITextView errorText, amountText;
    public String errorMessage;

    public TransferBetweenCardsConfirm() {
        // inputLayout, inputField, container, actionButton and presenter used below are inherited
        // from the superclass, not declared in this class.
        super(R.layout.transfer_between_cards_confirm, R.string.TransferCards);
    }

    /**
     * The password is sent as given; the button path has already checked it is non-empty. The
     * progress dialog cannot be cancelled, so the screen stays blocked until a callback dismisses
     * it.
     */
    public void sendTransfer(String transferPass) {
        final ProgressDialog progressDialog = new ProgressDialog(TransferBetweenCardsConfirm.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(TransferBetweenCardsConfirm.this);
        final HashMap sessionData = sessionManager.getSessionData();
        CardToCardReqDT req = new ApiClient(TransferBetweenCardsConfirm.this).buildRequest(new CardToCardReqDT(), "prepaidcards/cardToCard", "");
        // Each token is the customer number followed by the card's last four digits, e.g. "100234"
        // + "5678" gives "1002345678"; a missing session value or extra becomes the text "null"
        // through string concatenation.
        req.setTokenFrom(sessionData.get("customerNumber") + fromCard4Dig);
        req.setTokenTo(sessionData.get("customerNumber") + toCard4Dig);
        req.setAmount(transferAmount);
        req.setTraPassword(transferPass);
        req.setFunctionName("M19SPC60");

        ApiClient.getInstance().createRestApi(TransferBetweenCardsConfirm.this).cardToCard(req).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        // Codes "0" and "000" both count as success; a null error code throws here
                        // and lands in the catch block.
                        if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")
                                || ((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("000")) {
                            errorMessage = ((ResponseCommonDT) response.body()).getErrorMessage();
                            Intent i = new Intent(TransferBetweenCardsConfirm.this, TransferBetweenCardsSuccess.class);
                            i.putExtra("fromCardNumber", fromCardNumber);
                            i.putExtra("toCardNumber", toCardNumber);
                            // The amount is taken from the displayed text, which onCreate set from
                            // the same transferAmount extra.
                            i.putExtra("transferAmount", amountText.getText().toString());
                            i.putExtra("errorMessage", errorMessage);
                            // The progress dialog is not dismissed in this branch; the check after
                            // the if/else closes it.
                            startActivity(i);
                        } else {
                            DialogUtils.showErrorDialog(TransferBetweenCardsConfirm.this, ((ResponseCommonDT) response.body()).getErrorMessage());
                            errorText.setText(((ResponseCommonDT) response.body()).getErrorMessage());
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(TransferBetweenCardsConfirm.this, getString(R.string.service_is_out_of_service));

                    }
                    // Closes the dialog left open by the success branch, which starts the next
                    // screen without dismissing it.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    // Any exception while handling the response, such as a null error code,
                    // dismisses the dialog, logs it and shows the out-of-service dialog.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    DialogUtils.showErrorDialog(TransferBetweenCardsConfirm.this, getString(R.string.service_is_out_of_service));
                    e.printStackTrace();
                    Log.e("Error ", "Error ........................................");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Network or conversion failure: the message is logged and the same out-of-service
                // dialog as the catch block is shown.
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
                DialogUtils.showErrorDialog(TransferBetweenCardsConfirm.this, getString(R.string.service_is_out_of_service));
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onAuthenticationSuccessful() {
        // Biometric password: marker, padded device name and brand, then the stored token
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter (getDefaultAdapter returns null on devices without Bluetooth)
        // or no adapter name, a fixed placeholder is used instead.
        String deviceName = Html.escapeHtml(adapter == null || adapter.getName() == null ? "XYZ" : Html.escapeHtml(adapter.getName()));
        // Escaping can lengthen the name, since "&" becomes "&amp;". The cut to 100 characters is
        // therefore applied after escaping, so the field width holds for any name.
        String paddedDeviceName = deviceName.length() >= 100 ? AppUtils.padLeft(deviceName.substring(0, 100), 100, " ") : AppUtils.padLeft(deviceName, 100, " ");
        // The brand is cut to 40 characters before padLeft, as the name is cut to 100, so each
        // field goes to padLeft no longer than its width.
        String paddedBrand = Build.BRAND.length() >= 40 ? AppUtils.padLeft(Build.BRAND.substring(0, 40), 40, " ") : AppUtils.padLeft(Build.BRAND, 40, " ");
        // The credential starts with the fixed marker, then the padded name, then the padded
        // brand; the token is appended when sendTransfer is called.
        String credentialPrefix = "#*ACME!--BIO--!CO*#" + paddedDeviceName + paddedBrand;
        // Logs a fixed literal text, not the token value.
        Log.e("TransferBetweenCardsCon", "onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");
        String biometricToken = (String) sessionData.get("BiometricToken");
        // Every "=" is removed, e.g. "ab12==" becomes "ab12"; a null token would throw here, and
        // onCreate shows the biometric container only when the token is non-null and non-empty.
        biometricToken = biometricToken.replaceAll("=", "");
        sendTransfer(credentialPrefix + biometricToken);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(TransferBetweenCardsConfirm.this);
        sessionData = sessionManager.getSessionData();

        IButton butConfirm = (IButton) findViewById(R.id.butConfirm);
        errorText = (ITextView) findViewById(R.id.errorText);
        IButton butBack = (IButton) findViewById(R.id.butBack);
        ITextView fromCardNumberTxt = (ITextView) findViewById(R.id.fromCardNumberTxt);
        ITextView toCardNumberTxt = (ITextView) findViewById(R.id.toCardNumberTxt);
        amountText = (ITextView) findViewById(R.id.amountText);


        Intent intent = getIntent();
        fromCardNumber = intent.getStringExtra("fromCardNumber");
        fromCard4Dig = intent.getStringExtra("fromCardNum4Dig");
        toCardNumber = intent.getStringExtra("toCardNumber");
        toCard4Dig = intent.getStringExtra("toCardNum4Dig");
        transferAmount = intent.getStringExtra("transferAmount");
        fromCardNumberTxt.setText(fromCardNumber);
        toCardNumberTxt.setText(toCardNumber);
        amountText.setText(transferAmount);

        // A present, non-empty token hides the password field, confirm button and action button
        // and shows the biometric container; otherwise the password field and confirm button are
        // shown and actionButton is left as it is.
        if (sessionData.get("BiometricToken") != null &&
                !Objects.requireNonNull(sessionData.get("BiometricToken")).equals("")) {
            inputLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            butConfirm.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            butConfirm.setVisibility(View.VISIBLE);
        }

        butConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty password only sets the error text on the input layout; no request is
                // sent.
                if (inputField.getText() != null && inputField.getText().toString().length() > 0) {
                    sendTransfer(inputField.getText().toString());
                } else {
                    inputLayout.setError(getString(R.string.enter_transfer_password));
                }

            }
        });
        butBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and kept in presenter, replacing any earlier
                // one.
                presenter = new ConfirmDialog.Builder(TransferBetweenCardsConfirm.this)
                        .setTitle(getString(R.string.prompt))
                        .setMessage(getString(R.string.do_you_want_to_begin_authentication))
                        .setPositiveButton(getString(R.string.yes))
                        .setNegativeButton(getString(R.string.cancel))
                        .build();

                presenter.show(TransferBetweenCardsConfirm.this);
            }
        });
    }
}
