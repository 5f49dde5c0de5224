/*
 * Lists the signed-in customer's credit cards and lets them act on one. On create, loadCards posts
 * a card-list request built from session data and, when the error code is "000", fills the list
 * view and keeps the returned terms text in a field. Tapping a row stores that card in
 * selectedCard and opens an options dialog. The chosen option index goes to handleAction, which
 * either fetches full details through fetchCardDetails and opens CreditCardInfo, or opens
 * ManageCard1 or CreditCardTransactionHistory with the card's own fields as extras. Each request
 * shows a non-cancelable progress dialog that each of its callback paths closes, and back always
 * starts AccountsDashboard.
 */
package com.bratavik.mobile.cards.carrdmanagement;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.adapters.CreditCardAdapter;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.fulldetails.AccFullTypeUser;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.fulldetails.CardFullDetailsReqDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.fulldetails.CardFullDetailsResponseNew;
import com.bratavik.ws.datatransfer.meps.prepaid.cardlist.CardListResponseNew;
import com.bratavik.ws.datatransfer.meps.prepaid.cardlist.CardsTypeUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardsMain extends TemplateActivity {

    public ListView listView;
    /**
     * Raw list set by loadCards from the card-list response. Row positions from the list view
     * index straight into it, so it must stay the same list the adapter was built with. It is null
     * until the first successful response.
     */
    public List cards;
    /**
     * Card of the most recently tapped row. handleAction and fetchCardDetails both read it, which
     * is why the click listener sets it before the options dialog opens.
     */
    public CardsTypeUser selectedCard;
    /**
     * Accounts from the last details response; only the first entry is copied into the
     * CreditCardInfo extras.
     */
    public List<AccFullTypeUser> accountDetails;
    /**
     * Terms text from the card-list response, forwarded to ManageCard1. It stays null until a card
     * list loads successfully.
     */
    public String termsAndConditions;

    public CreditCardsMain() {
        super(R.layout.activity_credit_cards_main, R.string.card_management);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("CreditCardsMain", "onCreate: HEEER");
        listView = findViewById(R.id.list_view);
        Log.e("", "onCrete: ");
        new SessionManager(this).getSessionData();

        loadCards();

        // The position is assumed to match an index in cards. This holds because the adapter is
        // built from that same list in loadCards.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedCard = (CardsTypeUser) cards.get(position);
            showOptionsDialog(position);
        });
    }

    /**
     * Requests full details for one card and, on success, opens CreditCardInfo with them. The card
     * number comes in as a parameter, but the expiry used in the token and the status extra come
     * from selectedCard, so both must describe the same card.
     */
    public void fetchCardDetails(String cardNumber) {
        final ProgressDialog pd = new ProgressDialog(CreditCardsMain.this);
        pd.setCancelable(false);
        pd.setMessage(getResources().getString(R.string.loading));
        pd.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> session = sessionManager.getSessionData();
        ApiClient api = new ApiClient(this);
        CardFullDetailsReqDT requestDT = api.buildRequest(new CardFullDetailsReqDT(), "creditCardsSaf/cardDeails", "");
        requestDT.setBranchCode(session.get("branchCode"));
        requestDT.setCustomerNo(session.get("customerNumber"));
        requestDT.setLang(session.get("language"));
        requestDT.setClientId(session.get("clientID"));
        // Token: "0" + customer number + expiry parts (split on "/") + card number from index 12
        String[] expiryDate = selectedCard.getExpiryDate().split("/");
        // Example: customer number 12345, expiry "05/27" and card 4111111111111111 give "0" +
        // "12345" + "05" + "27" + "1111" = "01234505271111". The customer number set on the
        // request just above carries no leading "0".
        requestDT.setToken("0" + session.get("customerNumber") + expiryDate[0] + expiryDate[1] + cardNumber.substring(12));
        Log.e("CreditCardsMain", "cardAccountInquiry: request");
        ApiClient.getInstance().createRestApi(this).creditCardDetails(requestDT).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        GenericResponse genericResponse = (GenericResponse) response.body();
                        // "000" is treated as success, compared without regard to case. A null
                        // error code throws here and lands in the catch block below.
                        if (genericResponse.getErrorCode().equalsIgnoreCase("000")) {
                            Log.e("CreditCardsMain", "onResponse: " + response.body());
                            Intent intent;
                            // The cast assumes the generic response wraps a card-details object.
                            // Any other type throws ClassCastException, which the catch block
                            // handles.
                            CardFullDetailsResponseNew cardInfoDt = (CardFullDetailsResponseNew) genericResponse.getResponseData();
                            accountDetails = cardInfoDt.getAccFullTypeUser().getAccFullTypeUser();
                            intent = new Intent(CreditCardsMain.this, CreditCardInfo.class);

                            // An empty or null account list means the card could not be matched,
                            // so the user gets that message instead of the info screen.
                            if (accountDetails != null && !accountDetails.isEmpty()) {
                                intent.putExtra("CardHolderName", accountDetails.get(0).getCustomerName());
                                intent.putExtra("CardExpiryDate", accountDetails.get(0).getCardExpiryDate());
                                intent.putExtra("CARD_Limit", accountDetails.get(0).getCreditLimit());
                                intent.putExtra("CARD_PROGRAM", accountDetails.get(0).getCardProgram());
                                intent.putExtra("CardNumber", selectedCard.getCardNumber());
                                intent.putExtra("CardStatus", selectedCard.getStatus());
                                // This put uses the same key as the card-program put above. The
                                // intent therefore carries the card type under CARD_PROGRAM.
                                intent.putExtra("CARD_PROGRAM", accountDetails.get(0).getCardType());
                                intent.putExtra("MOBILE_NUMBER", accountDetails.get(0).getMobNumb());
                                intent.putExtra("OUTSTANDING_BALANCE", accountDetails.get(0).getOutstandingBalance());
                                intent.putExtra("PAYMENT_DATE", accountDetails.get(0).getLastPaymentDate());
                                intent.putExtra("INTERNET_LIMIT", accountDetails.get(0).getInternetLimit());
                                intent.putExtra("Card Available Balance", accountDetails.get(0).getAvailableBalance());
                                // The progress dialog is still showing at this point; the
                                // isShowing check after the branches closes it once the next
                                // screen has been started.
                                startActivity(intent);

                            } else {
                                pd.dismiss();
                                DialogUtils.showErrorDialog(CreditCardsMain.this, getString(R.string.card_number_cant_be_verified));
                            }
                        } else {
                            pd.dismiss();
                            DialogUtils.showErrorDialog(CreditCardsMain.this, genericResponse.getErrorMessage());
                        }
                    } else {
                        // There is no dismiss in this branch; the shared isShowing check just
                        // below closes the dialog.
                        DialogUtils.showErrorDialog(CreditCardsMain.this, getString(R.string.something_went_wrong_please_try));
                    }
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                } catch (Exception ex) {
                    // Any exception while reading the response, such as a cast to another response
                    // type, ends up here. It closes the progress dialog and shows a general error
                    // message.
                    ex.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DialogUtils.showErrorDialog(CreditCardsMain.this, getString(R.string.something_went_wrong_please_try));

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Any transport failure, such as no connection or a timeout, lands here and is
                // reported to the user as a network problem.
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                DialogUtils.showErrorDialog(CreditCardsMain.this, getString(R.string.network_not_available_please_check));
            }
        });
    }

    /**
     * Maps the option index from the options dialog to an action. 0 fetches details, 1 opens card
     * management with the terms text, and 2 opens transaction history. Any other value does
     * nothing, and every branch is skipped while selectedCard is null.
     */
    private void handleAction(int actionType, int position) {

        Intent intent;
        switch (actionType) {
            case 0:
                if (selectedCard != null) {
                    fetchCardDetails(selectedCard.getCardNumber());
                }
                break;
            case 1:
                if (selectedCard != null) {
                    intent = new Intent(this, ManageCard1.class);
                    intent.putExtra("CardHolderName", selectedCard.getNameOnCard());
                    intent.putExtra("CardNumber", selectedCard.getCardNumber());
                    intent.putExtra("CardExpiryDate", selectedCard.getExpiryDate());
                    intent.putExtra("TERMSANDCONDITION", termsAndConditions);
                    intent.putExtra("CARD_PROGRAM", selectedCard.getProgram());
                    startActivity(intent);
                }

                break;
            case 2:
                if (selectedCard != null) {
                    intent = new Intent(this, CreditCardTransactionHistory.class);
                    intent.putExtra("CardHolderName", selectedCard.getNameOnCard());
                    intent.putExtra("CardNumber", selectedCard.getCardNumber());
                    intent.putExtra("CardExpiryDate", selectedCard.getExpiryDate());
                    intent.putExtra("CARD_PROGRAM", selectedCard.getProgram());
                    startActivity(intent);
                }
        }

    }

    public void showOptionsDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Icons follow the order of the card_options string array. An array with more than three
        // entries would make the loop index past this table and throw.
        int[] gridViewImages = {R.drawable.ic_list_view, R.drawable.remove_card_ic, R.drawable.transactions_history_ic};

        int itemCount = getResources().getStringArray(R.array.card_options).length;
        List<Map<String, Object>> itemDataList = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            Map<String, Object> itemData = new HashMap<>();
            itemData.put("image", gridViewImages[i]);
            itemData.put("text", getResources().getStringArray(R.array.card_options)[i]);
            itemDataList.add(itemData);
        }


        SimpleAdapter adapter = new SimpleAdapter(this, itemDataList, R.layout.dialog_item_main_screen, new String[]{"image", "text"}, new int[]{R.id.item_image, R.id.item_text});


        // which is the tapped row's index in itemDataList. It equals the handleAction case number
        // only while card_options keeps its order of details, manage, history.
        builder.setAdapter(adapter, (dialog, which) -> {
            String item = String.valueOf(which);

            handleAction(which, position);
        });


        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });


        builder.create();
        builder.show();
    }

    /**
     * Loads the customer's credit cards into the list view. It also stores the terms text that
     * handleAction later passes on, so the list only becomes usable after this response arrives.
     */
    public void loadCards() {
        final ProgressDialog pd = new ProgressDialog(CreditCardsMain.this);
        pd.setCancelable(false);
        pd.setMessage(getResources().getString(R.string.loading));
        pd.show();

        ApiClient api = new ApiClient(this);

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> session = sessionManager.getSessionData();

        RequestCommonDT requestDT = api.buildRequest(new RequestCommonDT(), "creditCardsSaf/cardsLis", "");
        // Here the customer number is sent with a "0" prefix. fetchCardDetails sends it without
        // the prefix and adds the "0" only in its token.
        requestDT.setCustomerNo("0" + session.get("customerNumber"));
        requestDT.setClientId(session.get("clientID"));

        Log.e("CreditCardsMain", "getCardList: request" + requestDT);
        ApiClient.getInstance().createRestApi(this).creditCardsList(requestDT).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {

                        GenericResponse genericResponse = (GenericResponse) response.body();

                        if (genericResponse.getErrorCode().equalsIgnoreCase("000")) {
                            Log.e("CreditCardsMain", "onResponse: " + response.body());
                            CardListResponseNew responseNew = (CardListResponseNew) genericResponse.getResponseData();
                            // Terms are kept in a field because they are only used later, when the
                            // user chooses the manage option.
                            termsAndConditions = responseNew.getTermAndCondition();
                            CardListResponseNew cardInfoDt = (CardListResponseNew) genericResponse.getResponseData();
                            // Replaces the list and builds a new adapter each time, so row
                            // positions always refer to this latest list.
                            cards = cardInfoDt.getCardTypeTabP().getCardsTypeUser();
                            BaseAdapter listViewAdapter = new CreditCardAdapter(CreditCardsMain.this, cards);
                            listView.setAdapter(listViewAdapter);
                            listViewAdapter.notifyDataSetChanged();
                        } else {
                            pd.dismiss();
                            DialogUtils.showErrorDialog(CreditCardsMain.this, genericResponse.getErrorMessage());
                        }
                    } else {
                        // A null body leaves the list empty; the isShowing check below still
                        // closes the progress dialog.
                        DialogUtils.showErrorDialog(CreditCardsMain.this, getString(R.string.something_went_wrong_please_try));
                    }
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    DialogUtils.showErrorDialog(CreditCardsMain.this, getString(R.string.something_went_wrong_please_try));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                DialogUtils.showErrorDialog(CreditCardsMain.this, getString(R.string.network_not_available_please_check));
            }
        });


    }

    /**
     * super.onBackPressed is not called. The activity leaves the stack only through
     * FLAG_ACTIVITY_CLEAR_TOP, and only if a dashboard instance sits below it in the task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, AccountsDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
