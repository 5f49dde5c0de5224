/*
 * Controls whether a selected card pays with loyalty points. onCreate binds the views and starts
 * an asynchronous points-balance request, whose response fills the points and balance texts.
 * Choosing a card opens LoyaltyAllCards with request code 30. onActivityResult stores the card's
 * number, holder, expiry, id and current pay-with-points flag, shows the card and picks a
 * background from the card program. The pay-with-points button either just unchecks the switch or,
 * after a confirmation dialog, calls updateCardToPay and then flips the flag and button text
 * locally. The details button opens the points statement for the chosen card, and click opens the
 * terms screen.
 */
package com.bratavik.mobile.cards.carrdmanagement;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.PointBalanceRespDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.UpdateCardToPayReqDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.UpdateCardToPayRespDT;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The card fields stay null, or 0 for cardId, until a card is picked. The details and confirm
 * handlers check cardNumber for that reason.
 */
public class CardLoyalty extends TemplateActivity {
    public ITextView cardNumberValueView;
    public ITextView cardHolderValueView;
    public ITextView cardExpiryValueView;

    public TextView cardNumberTextView, cardHolderTextView;

    public LinearLayout cardDetailsLayout, selectCardLayout, cardBackgroundLayout;

    public SwitchCompat payWithPointsSwitch;
    public CheckBox payWithPointsCheckBox;
    public String termsAndConditions;
    public String cardNumber;
    public String cardHolderName;
    public String cardExpiryDate;
    public int cardId;
    public ITextView errorTextView;
    public IButton payWithPointsButton;
    public ITextView pointsTextView;

    public ITextView balanceTextView;
    /**
     * Holds the card's current pay-with-points state. updateCardToPay sends its negation as the
     * active flag, so true sends active=false.
     */
    public boolean payWithPoints;

    public CardLoyalty() {
        super(R.layout.card_loyalty_activity, R.string.pre_paid_card_title);
    }

    /**
     * Shows a progress dialog that cannot be cancelled, builds a request from the session's
     * language, client id and customer number, and enqueues it. Every callback path dismisses the
     * dialog. The callback writes to pointsTextView and balanceTextView, so they must already be
     * bound; onCreate assigns them before calling this.
     */
    public final void loadPointsBalance() {

        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog
                .setMessage(getResources().getString(R.string.gen_loading_dg_msg));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> mapper = sessionManager.getSessionData();
        RequestCommonDT requestCommonDT = new RequestCommonDT();
        ApiClient apiClient = new ApiClient(this);
        String functionId = "M20SCC60";
        // buildRequest gets an empty third argument here, while updateCardToPay passes the
        // function id. Both set the function name explicitly afterwards.
        requestCommonDT = apiClient.buildRequest(requestCommonDT, "creditCardsSaf/getPointsBalance", "");
        requestCommonDT.setLang(mapper.get("language"));
        requestCommonDT.setClientId(mapper.get("clientID"));
        // Only this request prefixes the customer number with "0" (for example "12345" becomes
        // "012345"). updateCardToPay sends it unprefixed.
        String customerNo = "0" + mapper.get("customerNumber");
        requestCommonDT.setCustomerNo(customerNo);
        requestCommonDT.setFunctionName(functionId);
        Call<PointBalanceRespDT> pointsBalanceCall = ApiClient.getInstance().createRestApi(this).getPointsBalance(requestCommonDT);
        Log.e("CardLoyalty", "getData: request" + requestCommonDT.toString());
        // enqueue returns at once. The response arrives later through these callbacks, which
        // Retrofit delivers on the Android main thread, so the views can be updated directly.
        pointsBalanceCall.enqueue(new Callback<PointBalanceRespDT>() {
            @Override
            public void onResponse(Call<PointBalanceRespDT> call, Response<PointBalanceRespDT> response) {
                try {

                    // Retrofit leaves body() null for non-2xx responses, so an HTTP error status
                    // ends up here with a generic error dialog.
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(CardLoyalty.this, getString(R.string.general_error_msg));
                        progressDialog.dismiss();
                        return;
                    }
                    Log.e("CardLoyalty", "onResponse: response*" + response.body());

                    // Any exception thrown here, such as a failing setText, is caught below. The
                    // dialog is then dismissed and the trace printed, but no message is shown to
                    // the user.
                    pointsTextView.setText(response.body().getPoints());
                    balanceTextView.setText(response.body().getBalanceJOD());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PointBalanceRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessageDialog(CardLoyalty.this, R.string.connection_error_msg);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

    /**
     * Follows the same dialog, request and callback pattern as loadPointsBalance. It sends the
     * current cardId and the negated payWithPoints flag. It reads both fields when called, so the
     * caller must flip payWithPoints only after the call.
     */
    public final void updateCardToPay() {

        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog
                .setMessage(getResources().getString(R.string.gen_loading_dg_msg));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> mapper = sessionManager.getSessionData();
        UpdateCardToPayReqDT requestCommonDT = new UpdateCardToPayReqDT();
        ApiClient apiClient = new ApiClient(this);
        String functionId = "M20SCC60";
        requestCommonDT = apiClient.buildRequest(requestCommonDT, "creditCardsSaf/updateCardToPay", functionId);
        requestCommonDT.setLang(mapper.get("language"));
        requestCommonDT.setClientId(mapper.get("clientID"));
        String customerNo = mapper.get("customerNumber");
        requestCommonDT.setCustomerNo(customerNo);
        requestCommonDT.setCardId(cardId);
        // Example: payWithPoints false gives setActive(true), which asks the server to switch the
        // card to pay with points.
        requestCommonDT.setActive(!payWithPoints);
        requestCommonDT.setFunctionName(functionId);

        Call<UpdateCardToPayRespDT> updateCardToPayCall = ApiClient.getInstance().createRestApi(this).updateCardToPay(requestCommonDT);
        Log.e("CardLoyalty", "getData: request" + requestCommonDT.toString());
        updateCardToPayCall.enqueue(new Callback<UpdateCardToPayRespDT>() {
            @Override
            public void onResponse(Call<UpdateCardToPayRespDT> call, Response<UpdateCardToPayRespDT> response) {
                try {

                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(CardLoyalty.this, getString(R.string.general_error_msg));
                        progressDialog.dismiss();
                        return;
                    }
                    Log.e("CardLoyalty", "onResponse: response" + response.body().toString());

                    Log.e("CardLoyalty", "onResponse: response" + response.body().toString());
                    // Shown for any non-null body; none of the response's fields are checked
                    // before reporting success.
                    DialogUtils.showSuccessDialog(CardLoyalty.this, "SUCCESS");

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UpdateCardToPayRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessageDialog(CardLoyalty.this, R.string.connection_error_msg);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler. It ignores the view and forwards the text
     * received under "TERMSANDCONDITION" under a different key, "TermsAndConditions".
     */
    public void click(View view) {

        Intent intent = new Intent(CardLoyalty.this, TermsAndConditions.class);
        intent.putExtra("TermsAndConditions", termsAndConditions);
        startActivity(intent);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (resultCode == RESULT_OK && requestCode == 30) {
            cardNumber = data.getStringExtra("CardNumber");
            cardHolderName = data.getStringExtra("CardHolderName");
            cardExpiryDate = data.getStringExtra("CardExpiryDate");
            // Defaulting to the current cardId keeps the previous id when the extra is missing.
            cardId = data.getIntExtra("CARDID", cardId);

            // The same values go both to the detail rows and to the card face views bound in
            // onCreate.
            cardNumberValueView.setText(data.getStringExtra("CardNumber"));
            cardHolderValueView.setText(data.getStringExtra("CardHolderName"));
            cardExpiryValueView.setText(data.getStringExtra("CardExpiryDate"));

            cardNumberTextView.setText(cardNumber);
            cardHolderTextView.setText(cardHolderName);

            String cardProgram = data.getStringExtra("CARD_PROGRAM");
            // requireNonNull throws if "CARD_PROGRAM" is missing. An unlisted program leaves the
            // current background unchanged.
            switch (Objects.requireNonNull(cardProgram)) {
                case "534590":
                    cardBackgroundLayout.setBackground(getDrawable(R.drawable.card));
                    break;
                case "529249":
                    cardBackgroundLayout.setBackground(getDrawable(R.drawable.weqay_card_background));
                    break;
                case "529191":
                    cardBackgroundLayout.setBackground(getDrawable(R.drawable.shorouk_card_background));
                    break;
            }

            cardDetailsLayout.setVisibility(View.VISIBLE);

            Log.e("CardLoyalty", "onActivityResult: data.getStringExtra(ConstantsParams.CARD_ID)" + data.getIntExtra("CARDID", cardId));
            // getBoolean returns false when the key is absent. True shows the pay_with_points text
            // and false shows use_point. The confirm handler keeps the same mapping after it flips
            // the flag.
            payWithPoints = data.getExtras().getBoolean("PAY_WITH_POINTS");
            Log.e("CardLoyalty", "onActivityResult: payWithPoints" + payWithPoints);
            if (payWithPoints) {
                payWithPointsButton.setText(getString(R.string.pay_with_points));
            } else {
                payWithPointsButton.setText(getString(R.string.use_point));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are bound before loadPointsBalance is called, because its response callback
        // writes to pointsTextView and balanceTextView.
        super.onCreate(savedInstanceState);
        cardNumberValueView = findViewById(R.id.cardNumberValueITxt);
        cardHolderValueView = findViewById(R.id.cardHolderValueITxt);
        cardExpiryValueView = findViewById(R.id.exDateValueITxt);
        termsAndConditions = getIntent().getStringExtra("TERMSANDCONDITION");
        payWithPointsCheckBox = findViewById(R.id.termsCheckBox);
        errorTextView = (ITextView) findViewById(R.id.statementLabelITxt);
        payWithPointsSwitch = findViewById(R.id.mySwitch);
        balanceTextView = findViewById(R.id.amountTobeTransferredITxt);
        LinearLayout pointsLayout = findViewById(R.id.pointsLin);
        pointsTextView = findViewById(R.id.pointsTView);
        cardNumberTextView = findViewById(R.id.cardNumberTextView);
        cardHolderTextView = findViewById(R.id.cardHolderTextView);
        cardDetailsLayout = findViewById(R.id.cardDetailsLayout);
        selectCardLayout = findViewById(R.id.selectCardLayout);
        IButton backButton = findViewById(R.id.backBtn);

        payWithPointsButton = findViewById(R.id.payWithPointsButton);
        IButton detailsButton = findViewById(R.id.detailsBtn);
        cardBackgroundLayout = findViewById(R.id.cardBackgroundCustomLin);
        loadPointsBalance();


        selectCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent loyaltyAllCards = new Intent(CardLoyalty.this, LoyaltyAllCards.class);
                // The request code 30 must match the check in onActivityResult, or the chosen card
                // is ignored.
                startActivityForResult(loyaltyAllCards, 30);
            }
        });

        detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty card number shows an error instead of opening the statement
                // screen.
                if (cardNumber != null && !cardNumber.equalsIgnoreCase("")) {
                    Intent pointsStatement = new Intent(CardLoyalty.this, LoyaltyPointsStatement.class);
                    pointsStatement.putExtra("CardNumber", cardNumber);
                    pointsStatement.putExtra("CardHolderName", cardHolderName);
                    pointsStatement.putExtra("CardExpiryDate", cardExpiryDate);
                    startActivity(pointsStatement);
                } else {
                    errorTextView.setText(getString(R.string.card_number_error));
                }
            }
        });
        // A single builder is reused for every click. Each click sets the message and buttons
        // again before create().show(), so the listeners are replaced each time.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        payWithPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the switch is already on, a click only turns it off. No dialog or request
                // follows, and payWithPoints is left unchanged.
                if (payWithPointsSwitch.isChecked()) {
                    payWithPointsSwitch.setChecked(false);
                } else {

                    alertDialogBuilder.setMessage(R.string.use_points_confirm_msg);
                    alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            // Without a selected card, the confirm path shows the card error and
                            // sends nothing. The switch and the flag stay as they were.
                            if (cardNumber != null && !cardNumber.equals("")) {

                                errorTextView.setText("");
                                Log.e("CardLoyalty", "onClick:cardNumber ");
                                // updateCardToPay reads payWithPoints before the flip below. This
                                // order decides which state is sent to the server.
                                updateCardToPay();

                                // The switch is turned on whichever way the flag flips, so the
                                // next button click takes the uncheck-only branch.
                                payWithPointsSwitch.setChecked(true);
                                // Example: with payWithPoints true, the request sent active=true
                                // and the flag becomes false with the use_point text.
                                if (payWithPoints) {
                                    payWithPointsButton.setText(getString(R.string.use_point));
                                    payWithPoints = false;
                                } else {
                                    payWithPointsButton.setText(getString(R.string.pay_with_points));
                                    payWithPoints = true;
                                }

                            } else {
                                errorTextView.setText(R.string.card_number_error);
                            }

                        }
                    });
                    // Choosing No only logs, so the dialog closes with nothing else changed.
                    alertDialogBuilder.setNegativeButton(R.string.Navigation_btn_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Log.e("CardLoyalty", "onCreate: here");

                        }
                    });
                    alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });

                    alertDialogBuilder.create().show();

                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the back button through onBackPressed so it behaves like the system back
                // key.
                onBackPressed();
            }
        });

    }

}
