/*
 * Lets the user pick a source and a target prepaid card and an amount, then hands them to
 * TransferBetweenCardsConfirm. loadCards fetches the customer's cards asynchronously and fills the
 * list that backs both spinners, with a "no cards" placeholder at index 0. The spinner listeners
 * copy the selected card number and its last four digits into fields. The confirm button checks
 * those fields and the amount. With a biometric token in the session it opens the confirm screen
 * directly; otherwise it calls sendOtp, which opens the same screen once the OTP request succeeds.
 */
package com.bratavik.mobile.cards.prepaid;

import app.adapters.CardNumberAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.meps.prepaid.cardlist.CardListResponseNew;
import com.bratavik.ws.datatransfer.meps.prepaid.cardlist.CardsTypeUser;
import com.bratavik.ws.efawatercom.PayBillsSuccReqDT;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class TransferBetweenCards extends TemplateActivity {
    /**
     * Filled by loadCards and shared by both spinners through one adapter, so a spinner position
     * indexes straight into this list. It stays null until the card list response arrives.
     */
    public List<CardsTypeUser> cardList;
    public Spinner fromCardSpinner;
    public Spinner toCardSpinner;
    /**
     * Card numbers and last four digits of the current selections. Once the adapters are set, each
     * spinner selects position 0, so these first hold the placeholder text.
     */
    public String fromCardNumber, toCardNumber, fromCardNum4Dig, toCardNum4Dig;
    public TextInputEditText amountInput;
    public TextInputLayout amountLayout;
    public ITextView errorText;

    // Session
    public SessionManager sessionManager;
    /**
     * Read once in onCreate; its BiometricToken entry decides whether the OTP step is skipped.
     */
    public HashMap<String, String> sessionData;

    public TransferBetweenCards() {
        super(R.layout.activity_transfer_between_cards, R.string.prepaidCardsTransBetweenCards);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize
        sessionManager = new SessionManager(this);
        sessionData = sessionManager.getSessionData();


        fromCardSpinner = findViewById(R.id.from_card_number_spinner);
        toCardSpinner = findViewById(R.id.to_card_number_spinner);
        IButton confirmBtn = findViewById(R.id.confirm_btn);
        IButton backBtn = findViewById(R.id.back_btn);
        amountInput = findViewById(R.id.amount_input);
        amountLayout = findViewById(R.id.amount_layout);
        errorText = findViewById(R.id.error_text);

        // loadCards only starts the request. The listeners and buttons below are set before any
        // cards arrive, and the spinners stay empty until the response fills them.
        loadCards();


        // Spinner listener
        fromCardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position comes from the shared adapter, so it indexes cardList, placeholder
                // included.
                CardsTypeUser selectedCard = cardList.get(position);

                fromCardNumber = selectedCard.getCardNumber();
                // Keeps the last four characters; for the placeholder this is the end of the "no
                // cards" text, which the confirm check rejects anyway.
                fromCardNum4Dig = fromCardNumber.substring(fromCardNumber.length() - 4);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        toCardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                CardsTypeUser selectedCard = cardList.get(position);

                toCardNumber = selectedCard.getCardNumber();
                toCardNum4Dig = toCardNumber.substring(toCardNumber.length() - 4);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Checks run in order and stop at the first failure: source card, target card, empty
        // amount, same card. Null covers a tap before any selection, and the placeholder string
        // covers position 0. Only an empty amount is rejected; the text is passed on as typed.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check if not selected
                if (fromCardNumber == null || fromCardNumber.equals("") || fromCardNumber.equals(getResources().getString(R.string.gatNoCards))) {
                    errorText.setText(R.string.gatNoCards);

                } else if (toCardNumber == null || toCardNumber.equals("") || toCardNumber.equals(getResources().getString(R.string.gatNoCards))) {
                    errorText.setText(R.string.gatNoCards);

                }else if (amountInput.getText() == null || amountInput.getText().toString().equals("")) {
                    // Amount errors go on the input layout, while card errors go to errorText.
                    amountLayout.setError(getResources().getString(R.string.EnterValidDepAmount));
                } else {

                    // The same number on both sides is refused, even when both are real cards.
                    if (toCardNumber.equals(fromCardNumber)) {
                        errorText.setText(getString(R.string.internalFundTansNotValid));
                    } else {

                        // With no biometric token, an OTP is requested first and the confirm
                        // screen opens from sendOtp's callback. With a token, the screen opens at
                        // once with the same five extras.
                        if (sessionData.get("BiometricToken") == null || sessionData.get("BiometricToken").equals("")) {
                            sendOtp();
                        } else {
                            Intent intent = new Intent(TransferBetweenCards.this, TransferBetweenCardsConfirm.class);
                            intent.putExtra("fromCardNumber", fromCardNumber);
                            intent.putExtra("fromCardNum4Dig", fromCardNum4Dig);
                            intent.putExtra("toCardNumber", toCardNumber);
                            intent.putExtra("toCardNum4Dig", toCardNum4Dig);
                            intent.putExtra("transferAmount" , amountInput.getText().toString());
                            startActivity(intent);
                        }

                    }
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog and requests the card list; each callback path closes
     * the dialog.
     */
    public void loadCards() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.genWait));
        progressDialog.show();


        new SessionManager(this);

        ApiClient apiClient = new ApiClient(this);

        RequestCommonDT request = new RequestCommonDT();
        request.setLang("2");

        request = apiClient.buildWsRequest(request, "prepaidcards/cardsList", "");
        // buildWsRequest got an empty function code, and this setter runs after it, so the request
        // carries M19SPC10.
        request.setFunctionName("M19SPC10");

        Call<GenericResponse<CardListResponseNew>> call = ApiClient.getInstance().createRestApi(this).cardsList(request);
        call.enqueue(new Callback<GenericResponse<CardListResponseNew>>() {
            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(TransferBetweenCards.this, getString(R.string.alertify_title_ws_errormsg));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {

                try {


                    if (response.body() != null) {

                        if (((GenericResponse<CardListResponseNew>) response.body()).getErrorCode().equalsIgnoreCase("000")) {

                            CardListResponseNew cardListResponse = ((GenericResponse<CardListResponseNew>) response.body()).getResponseData();
                            cardList = cardListResponse.getCardTypeTabP().getCardsTypeUser();

                            CardsTypeUser card = new CardsTypeUser();
                            card.setCardNumber(getResources().getString(R.string.gatNoCards));
                            String num = card.getCardNumber();
                            // A placeholder whose number is the "no cards" string sits at index 0,
                            // so position 0 of both spinners selects it. The confirm checks
                            // compare against that same string. The add needs a modifiable list;
                            // if it throws, the catch below dismisses the progress dialog and shows an error.
                            cardList.add(0, card);

                            // One adapter instance backs both spinners, so both show the same
                            // entries in the same order.
                            CardNumberAdapter cardNumberAdapter = new CardNumberAdapter(TransferBetweenCards.this, cardList);

                            fromCardSpinner.setAdapter(cardNumberAdapter);
                            toCardSpinner.setAdapter(cardNumberAdapter);

                            cardNumberAdapter.notifyDataSetChanged();
                        } else {
                            // On a non-success code, the server's error message appears both in a
                            // dialog and in the error text under the form.
                            DialogUtils.showErrorDialog(TransferBetweenCards.this, ((GenericResponse<CardListResponseNew>) response.body()).getErrorMessage());
                            errorText.setText(((GenericResponse<CardListResponseNew>) response.body()).getErrorMessage());
                            progressDialog.dismiss();
                        }

                    } else {
                        // A null body gives only the generic web-service error dialog.
                        DialogUtils.showErrorDialog(TransferBetweenCards.this, getString(R.string.alertify_title_ws_errormsg));
                        progressDialog.dismiss();
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {

                    // A missing card tab or list in the response also ends here, with the generic
                    // web-service error.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DialogUtils.showErrorDialog(TransferBetweenCards.this, getString(R.string.alertify_title_ws_errormsg));
                    ex.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }
            }

        });


    }

    /**
     * Requests an OTP and, on error code "0", opens the confirm screen with the selected cards and
     * amount. It uses buildRequest rather than buildWsRequest, and its success code is "0" where
     * loadCards expects "000".
     */
    public void sendOtp() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.genWait));
        progressDialog.show();

        PayBillsSuccReqDT request = new PayBillsSuccReqDT();

        ApiClient apiClient = new ApiClient(this);
        request = apiClient.buildRequest(request, "prepaidcards/sendOtp", "M19SPC10");
        request.setFunctionName("M19SPC10");

        // OTP type "3" is set only when a biometric token exists. The confirm handler calls
        // sendOtp only when the token is missing or empty, so from there no type is set here.
        if (sessionData.get("BiometricToken") != null && !sessionData.get("BiometricToken").equals("")) {
            request.setOtpType("3");
        }

        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).sendOtp(request);
        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                // Only the progress dialog is closed; nothing is shown to the user and the form
                // stays as it was.
                t.printStackTrace();
                Log.e("TransferBetweenCards", "onFailure with error message: " + t.getMessage());
                progressDialog.dismiss();

            }

            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {

                try {
                    if (response.body() != null) {
                        // After success, the progress dialog stays open until the isShowing check
                        // below closes it, which happens after startActivity.
                        if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                            Intent otpIntent = new Intent(TransferBetweenCards.this, TransferBetweenCardsConfirm.class);
                            otpIntent.putExtra("fromCardNumber", fromCardNumber);
                            otpIntent.putExtra("fromCardNum4Dig", fromCardNum4Dig);
                            otpIntent.putExtra("toCardNumber", toCardNumber);
                            otpIntent.putExtra("toCardNum4Dig", toCardNum4Dig);
                            otpIntent.putExtra("transferAmount" , amountInput.getText().toString());

                            startActivity(otpIntent);

                        } else {
                            // A refused OTP request puts the server's message in errorText, and
                            // the user stays on this screen.
                            errorText.setText(((ResponseCommonDT) response.body()).getErrorMessage());
                            progressDialog.dismiss();
                        }
                    } else {
                        DialogUtils.showErrorDialog(TransferBetweenCards.this, getString(R.string.alertify_title_ws_errormsg));
                        progressDialog.dismiss();
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Made visible in case the layout hides it, so the connection error can be
                    // seen.
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.genConnectionError);

                    ex.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Going back always starts PrePaidCardsMain with CLEAR_TOP, which removes activities above
        // an existing instance, and then finishes this one.
        super.onBackPressed();
        Intent intent = new Intent(this, PrePaidCardsMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
