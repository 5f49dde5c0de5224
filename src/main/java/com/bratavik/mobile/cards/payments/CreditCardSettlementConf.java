/*
 * Confirms a credit card settlement. onCreate reads the account, card, amount and company code
 * from the launching intent, shows them, and fills one CreditCardSetReqDT held in a field. There
 * are two ways to confirm. With the password path, the confirm button passes the typed password to
 * submitSettlement. When the session holds a non-empty BiometricToken, tapping the biometric
 * container opens a ConfirmDialog, and onAuthenticationSuccessful sends a built credential to the
 * same submitSettlement. submitSettlement sends the request asynchronously and, on any non-null
 * response body, opens CreditCardSettlementSucc with the request and display values, then
 * finishes.
 */
package com.bratavik.mobile.cards.payments;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.settlement.CreditCardSetReqDT;

import java.util.HashMap;
import java.util.Objects;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardSettlementConf extends BiometricTemplateActivity {

    /**
     * Raw account number extra. It is shown as is and forwarded to the success screen, while the
     * request gets the value passed through StringDecoder.decodeValueRaw.
     */
    private String accountNumber;
    private ITextView errorView;
    /**
     * Amount as received in the intent. The display text and the success screen use this form, and
     * the request uses the decoded form.
     */
    private String amount;
    private String cardNumHashed;
    private ITextView accountNameView;
    private String currencyDesc;
    private String cardName;

    private IButton confirmButton;
    private IButton backButton;
    /**
     * A single request object filled across onCreate and submitSettlement. The success path
     * serializes this object, not the one returned by buildWsRequest, into the next screen's
     * extras.
     */
    private CreditCardSetReqDT settlementRequest;
    SessionManager sessionHelper;
    /**
     * Raw map from SessionManager, read once in onCreate. Its BiometricToken entry picks the
     * confirmation mode and is appended to the biometric credential.
     */
    HashMap sessionData;

    public CreditCardSettlementConf() {
        super(R.layout.activity_credit_card_setllement_conf, R.string.creditCardSettlement);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any intent value is read, since each setter below writes into it. Card
        // name and function name are added only at submit time.
        settlementRequest = new CreditCardSetReqDT();
        sessionHelper = new SessionManager(CreditCardSettlementConf.this);
        sessionData = sessionHelper.getSessionData();

        currencyDesc = getIntent().getStringExtra("currencyDesc");
        String accountName = getIntent().getStringExtra("accountName");
        accountNumber = getIntent().getStringExtra("accountNum");
        settlementRequest.setAccountNumber(StringDecoder.decodeValueRaw(accountNumber));
        accountNameView = findViewById(R.id.accountNameView);
        TextView accountIdentifier = findViewById(R.id.accountIdentifier);

        accountNameView.setText(accountName);

        accountIdentifier.setText(accountNumber);

        cardName = getIntent().getStringExtra("cardName");
        ITextView cardNameView = findViewById(R.id.cardNameview);
        cardNameView.setText(cardName);
        cardNumHashed = getIntent().getStringExtra("cardNumHashed");
        String cardNum = getIntent().getStringExtra("cardNum");
        settlementRequest.setCard(StringDecoder.decodeValueRaw(cardNum));
        ITextView cardIdentifier = findViewById(R.id.cardIdentifierView);
        cardIdentifier.setText(cardNumHashed);
        amount = getIntent().getStringExtra("amount");
        settlementRequest.setAmount(StringDecoder.decodeValueRaw(amount));
        ITextView amountTView = findViewById(R.id.amountTView);
        // The amountPlaceholder format gets the raw amount first and the currency description
        // second.
        amountTView.setText(String.format(getString(R.string.amountPlaceholder), amount, currencyDesc));
        String companyCode = getIntent().getStringExtra("companyCode");
        // The company code goes into the request unchanged, without the decoding applied to
        // account, card and amount.
        settlementRequest.setCompanyCode(companyCode);
        errorView = findViewById(R.id.errorView);

        backButton = findViewById(R.id.backButton);
        confirmButton = findViewById(R.id.confirmButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

                // inputLayout, container, actionButton and inputField are not declared in this
                // class and come from BiometricTemplateActivity. A non-null, non-empty
                // BiometricToken switches to biometric mode: the password input and confirm button
                // are hidden, and the container that starts the biometric prompt is shown.
                // Otherwise the password path is shown.
                if(sessionData.get("BiometricToken")!=null && !Objects.requireNonNull(sessionData.get("BiometricToken")).equals("")){
                    inputLayout.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);

                }
                else{
                    inputLayout.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only shows the invalidPIN message in errorView and in a dialog.
                // Nothing is sent.
                if (inputField.getText().length() > 0) {
                    String pass = inputField.getText().toString();
                    submitSettlement(pass);
                    // The buttons are disabled after the call is queued. enqueue returns at once
                    // and the callback runs later, so they are off before any result can arrive.
                    // They come back only on a null body or a failure.
                    confirmButton.setClickable(false);
                    backButton.setClickable(false);

                } else {
                    errorView.setText(R.string.invalidPIN);
                    DialogUtils.showMessageDialog(CreditCardSettlementConf.this, R.string.invalidPIN);
                }
            }
        });

        container.setOnClickListener(v -> {

            // A new ConfirmDialog is built on each tap and kept in the inherited presenter field,
            // and authenticate is given this activity.
            presenter = new ConfirmDialog.Builder(CreditCardSettlementConf.this)
                    .setTitle(getString(R.string.iCube))
                    .setSubtitle(getString(R.string.iCubeDescription))
                    .setDescription(getString(R.string.wWeb))
                    .setNegativeButtonText(getString(R.string.wwwDesc)).build();

            presenter.authenticate(CreditCardSettlementConf.this);

        });
    }

    /**
     * Sends the settlement with the given secret, which is either the typed password or the
     * credential built in onAuthenticationSuccessful. A non-cancelable progress dialog blocks the screen
     * until a callback runs.
     */
    private void submitSettlement(String pass) {


        final ProgressDialog progressDialog = new ProgressDialog(CreditCardSettlementConf.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        settlementRequest.setCardName(cardName);
        // The same function name string is given to the request object and to buildWsRequest.
        settlementRequest.setFunctionName("M19SSC20");
        settlementRequest.setTransPassword(StringDecoder.decodeValueRaw(pass));
        // buildWsRequest gets the filled request, the service path and the function name, and its
        // result is what is sent.
        CreditCardSetReqDT request = new ApiClient(CreditCardSettlementConf.this).buildWsRequest(settlementRequest, "creditCartSettlement/submitCreditCardSettNew", "M19SSC20");

        ApiClient.getInstance().createRestApi(CreditCardSettlementConf.this).submitCreditCardSettNew(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-null body counts as done, whatever its content, and its errorMessage
                    // is forwarded for the success screen to show. The card name is not sent as a
                    // separate extra; the next screen reads it from the serialized request.
                    if (response.body() != null) {
                        Intent intent = new Intent(getApplicationContext(), CreditCardSettlementSucc.class);
                        Bundle extras = new Bundle();
                        extras.putSerializable("creditCardSettlementDT", settlementRequest);
                        intent.putExtras(extras);
                        intent.putExtra("accountNum", accountNumber);
                        intent.putExtra("accountName", accountNameView.getText().toString());

                        intent.putExtra("amount", amount);
                        intent.putExtra("currencyDesc", currencyDesc);
                        intent.putExtra("cardNumHashed", cardNumHashed);
                        intent.putExtra("errorMessage", ((ResponseCommonDT) response.body()).getErrorMessage());
                        startActivity(intent);
                        // finish does not close the progress dialog, so the isShowing check after
                        // this branch dismisses it.
                        finish();


                    } else {
                        progressDialog.dismiss();
                        confirmButton.setClickable(true);
                        backButton.setClickable(true);
                        // A null body re-enables both buttons so the user can try again, and
                        // reports a technical error in the view and in a dialog.
                        errorView.setText(R.string.technicalError);
                        DialogUtils.showMessageDialog(CreditCardSettlementConf.this, R.string.technicalError);
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Exceptions while building the next screen are only printed; the dialog and
                    // button states stay as they were at that point.
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure re-enables the buttons and shows a connection error dialog,
                // without touching errorView.
                confirmButton.setClickable(true);
                backButton.setClickable(true);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessageDialog(CreditCardSettlementConf.this, R.string.connectionError);

            }
        });

    }
    /**
     * Builds the biometric credential from the default Bluetooth adapter's name, the device brand
     * and the session's BiometricToken, then submits it as the transaction password.
     */
    @Override
    public void onAuthenticationSuccessful() {

        final BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        // If there is no adapter or it reports no name, "XYZ" is used in its place.
        String deviceName = myDevice == null || myDevice.getName() == null ? "XYZ" : Html.escapeHtml(myDevice.getName());

        // The name is escaped again here after the ternary, and escaping can lengthen it before
        // the cut below.
        deviceName = Html.escapeHtml(deviceName);
        // Keeps at most the first 100 characters. A 130-character name becomes its first 100, and
        // a 100-character one is left unchanged by substring.
        if (deviceName.length() >= 100) {
            deviceName = deviceName.substring(0, 100);
        }
        // The cut name, at most 100 characters, goes to AppUtils.padLeft with width 100 and a
        // space.
        deviceName = AppUtils.padLeft(deviceName, 100, " ");

        // The brand gets the same treatment with 40: it is cut to its first 40 characters when
        // longer, then given to padLeft with width 40.
        String deviceModel = AppUtils.padLeft(Build.BRAND.length() >= 40 ? Build.BRAND.substring(0, 40) : Build.BRAND, 40, " ");

        // Biometric credential: marker, padded device name and brand, then the stored token
        String OTP = "#*ICS!--BIO--!FS*#" + deviceName + deviceModel;

        String token = OTP;
        Log.e("CreditCardSettlementCon", "onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");
        // '=' characters are stripped from the token before it is appended. The cast value is used
        // directly, so a missing token throws NullPointerException here. onCreate offers the
        // biometric container only when the token is non-null and non-empty.
        token += ((String) sessionData.get("BiometricToken")).replaceAll("=", "");
        submitSettlement(token);

    }

}
