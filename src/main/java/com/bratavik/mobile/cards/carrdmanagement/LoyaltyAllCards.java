/*
 * Shows all of the customer's cards as a picker and hands the tapped one back to the activity that
 * started it. loadCards sends a getAllCards request tagged with function name M20SCC60. When the
 * response has a body, it fills the list view through LoyaltyCardAdapter without checking any
 * error code. A row tap copies the card's fields into a result Intent, using empty strings for
 * most null fields, then sets RESULT_OK and finishes.
 */
package com.bratavik.mobile.cards.carrdmanagement;

import app.adapters.LoyaltyCardAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.AllCardsDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.AllCardsRespDT;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoyaltyAllCards extends TemplateActivity {

    /**
     * Set only from the response body in loadCards; row positions index into it, so it is null
     * until a list arrives.
     */
    public List cards;
    public ListView listView;
    public AllCardsDT selectedCard;

    public LoyaltyAllCards() {
        super(R.layout.activity_credit_cards_main, R.string.card_List_Label);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = findViewById(R.id.list_view);
        loadCards();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes into cards, the same list the adapter shows.
                selectedCard = (AllCardsDT) (cards.get(position));
                Log.e("LoyaltyAllCards", "onItemClick: card" + selectedCard);
                Log.e("LoyaltyAllCards", "onItemClick:card.getId() " + selectedCard.getId());
                Intent intent = new Intent();
                // Null text fields become "", so the caller always finds these extras present as
                // strings.
                intent.putExtra("CardNumber", ((selectedCard.getMaskedCreditCardNumber() == null) ? "" : selectedCard.getMaskedCreditCardNumber()));
                intent.putExtra("CARDID", (selectedCard.getId() == null) ? "" : selectedCard.getId());
                intent.putExtra("Card Available Balance", (selectedCard.getCardBalance() == null) ? "" : selectedCard.getCardBalance());
                intent.putExtra("CardHolderName", (selectedCard.getCardName() == null) ? "" : selectedCard.getCardName());
                intent.putExtra("CardExpiryDate", ((selectedCard.getExpiaryDate() != null) ? selectedCard.getExpiaryDate() : ""));
                // Pay-with-points and the program below are put without a null fallback.
                intent.putExtra("PAY_WITH_POINTS",selectedCard.getIsPayWithPoints());
                // Card program is the first six digits of the full card number. A null number or
                // one shorter than six characters throws here, inside the click listener, before
                // any result is set.
                intent.putExtra("CARD_PROGRAM",selectedCard.getCreditCardNumber().substring(0,6));
                Log.e("LoyaltyAllCards", "onItemClick:card.isPayWithPoints() " + selectedCard.getIsPayWithPoints());
                // The result Intent has no target component; the caller reads these extras in its
                // result callback.
                setResult(RESULT_OK, intent);
                finish();

            }
        });


    }

    public final void loadCards() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage(getResources().getString(R.string.loading));
        pd.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> session = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        // M20SCC60 is passed to buildRequest and then set again as the function name on the
        // request.
        RequestCommonDT commonDT = apiClient.buildRequest(new RequestCommonDT(), "creditCardsSaf/getAllCards", "M20SCC60");
        commonDT.setLang(session.get("language"));
        commonDT.setClientId(session.get("clientID"));
        commonDT.setCustomerNo("0" + session.get("customerNumber"));
        commonDT.setFunctionName("M20SCC60");

        Call<AllCardsRespDT> call = ApiClient.getInstance().createRestApi(this).getAllCards(commonDT);
        Log.e("LoyaltyAllCards", "getData: request" + commonDT.toString());
        call.enqueue(new Callback<AllCardsRespDT>() {
            @Override
            public void onResponse(Call<AllCardsRespDT> call, Response<AllCardsRespDT> response) {
                try {
                    if (response.body() != null) {
                        Log.e("LoyaltyAllCards", "onResponse: " + response.body());
                        // The body is used as-is, with no error-code check as in the credit card
                        // list.
                        cards = response.body().getAllCards();
                        BaseAdapter listViewAdapter = new LoyaltyCardAdapter(LoyaltyAllCards.this, cards);
                        listView.setAdapter(listViewAdapter);
                        listViewAdapter.notifyDataSetChanged();

                    } else {
                        // A null body is reported as a card that cannot be verified, and the
                        // dialog is closed here.
                        DialogUtils.showErrorDialog(LoyaltyAllCards.this, getString(R.string.card_number_cant_be_verified));
                        pd.dismiss();
                    }
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                } catch (Exception e) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<AllCardsRespDT> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // Failures use the message dialog with a string resource id rather than the error
                // dialog.
                DialogUtils.showMessageDialog(LoyaltyAllCards.this, R.string.network_not_available_please_check);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });


    }
}
