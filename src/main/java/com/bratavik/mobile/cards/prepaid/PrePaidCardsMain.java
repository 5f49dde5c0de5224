/*
 * Lists the user's prepaid cards and sends each card to the detail, history, recharge or transfer
 * screens. onCreate calls loadCards, whose success fills cards and the list adapter. A list click
 * stores the tapped entry in selectedCard and opens the action menu built by showActionMenu. The
 * chosen row goes to handleMenuAction, which either starts an activity with selectedCard's fields
 * as extras or, for card status, calls loadCardDetails to fetch the balance before opening
 * PrePaidCardDetails.
 */
package com.bratavik.mobile.cards.prepaid;

import app.adapters.CardListAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.util.DialogUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.meps.prepaid.CardAcntInqReqDT;
import com.bratavik.ws.datatransfer.meps.prepaid.cardaccountinquiry.AccTypeUser;
import com.bratavik.ws.datatransfer.meps.prepaid.cardaccountinquiry.CardAccountInquiryResponseNew;
import com.bratavik.ws.datatransfer.meps.prepaid.cardlist.CardListResponseNew;
import com.bratavik.ws.datatransfer.meps.prepaid.cardlist.CardsTypeUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrePaidCardsMain extends TemplateActivity {
    public ListView cardList;
    /**
     * Raw list of CardsTypeUser entries from the last successful cards-list response. List
     * positions index straight into it because the same list backs the adapter.
     */
    public List cards;
    /**
     * Card chosen by the last list click; every menu action reads it.
     */
    public CardsTypeUser selectedCard;

    public PrePaidCardsMain() {
        super(R.layout.prepaid_cards_main, R.string.cards_label);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(PrePaidCardsMain.this, AccountsDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a dialog with one row for each entry of the acc_labels_ar string array, each paired
     * with the icon at the same index. imagIds holds four icons, so the array must have at most
     * four entries. p, the tapped list position, is passed on to handleMenuAction.
     */
    public void showActionMenu(final int p) {

        final AlertDialog.Builder optionsDialog = new AlertDialog.Builder(PrePaidCardsMain.this);

        int[] imagIds = {
                R.drawable.plus_icon,
                R.drawable.card_details_ic,
                R.drawable.trascation_history,
                R.drawable.engine};

        int count = getResources().getStringArray(R.array.acc_labels_ar).length;
        List list = new ArrayList();


        for (int i = 0; i < count; i++) {
            Map accountsMenu = new HashMap();
            accountsMenu.put("image", imagIds[i]);
            accountsMenu.put("text", getResources().getStringArray(R.array.acc_labels_ar)[i]);
            list.add(accountsMenu);
        }

        SimpleAdapter simpleAdapter = new SimpleAdapter(PrePaidCardsMain.this, list, R.layout.menu_options_jb, new String[]{"image", "text"},
                new int[]{R.id.image, R.id.text});
        // which is the tapped row's index, so the order of acc_labels_ar must match the case order
        // in handleMenuAction.
        optionsDialog.setAdapter(simpleAdapter, (dialog, which) -> {
            handleMenuAction(which, p);
        });

        optionsDialog.setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss());
        optionsDialog.create();
        optionsDialog.show();
    }


    /**
     * Maps the menu row index to a screen: 0 fetches details through loadCardDetails, 1 opens
     * transaction history, 2 opens recharge, and 3 opens transfer between cards with no extras.
     * Cases 1 to 3 do nothing when selectedCard is null. Case 0 reads selectedCard directly and
     * depends on the list click having set it.
     */
    private void handleMenuAction(int which, int p) {
        Intent intent;
        switch (which) {
            case 0:                   //Card Status

                loadCardDetails(selectedCard.getCardNumber());

                break;
            case 1:     // Transaction History
                if (selectedCard != null) {

                    intent = new Intent(PrePaidCardsMain.this, TransactionHistory.class);
                    intent.putExtra("CardHolderName", selectedCard.getFirstName());
                    intent.putExtra("CardNumber", selectedCard.getCardNumber());
                    intent.putExtra("CardExpiryDate", selectedCard.getExpiryDate());
                    startActivity(intent);

                }
                break;
            case 2: // CardRecharge
                if (selectedCard != null) {
                    intent = new Intent(PrePaidCardsMain.this, CardReChargeActivity.class);
                    intent.putExtra("CardNumber", selectedCard.getCardNumber());
                    intent.putExtra("CardHolderName", selectedCard.getFirstName());
                    intent.putExtra("CardExpiryDate", selectedCard.getExpiryDate());
                    startActivity(intent);
                }
                break;
            case 3:
                if (selectedCard != null) {
                    intent = new Intent(PrePaidCardsMain.this, TransferBetweenCards.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the account inquiry for one card and, on success, opens PrePaidCardDetails. The
     * argument is used only for the token; the extras come from selectedCard, so both must refer
     * to the same card, which the call from handleMenuAction ensures.
     */
    public void loadCardDetails(String cardNumber) {

        ProgressDialog progressDialog = new ProgressDialog(PrePaidCardsMain.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.processing));
        progressDialog.show();
        HashMap<String, String> sessionData = new SessionManager(PrePaidCardsMain.this).getSessionData();

        ApiClient apiClient = new ApiClient(PrePaidCardsMain.this);
        CardAcntInqReqDT requestCommonDT = new CardAcntInqReqDT();
        // Here the token is set before buildRequest. It is the session customer number followed by
        // the card number from index 12 on; a 16-digit card adds its last four digits.
        requestCommonDT.setToken(sessionData.get("customerNumber") + cardNumber.substring(12));
        CardAcntInqReqDT cardAcntInqReqDT = apiClient.buildRequest(requestCommonDT, "prepaidcards/cardAccountInquiry", "M19SPC11");
        cardAcntInqReqDT.setFunctionName("M19SPC11");

        RestApi service = ApiClient.getInstance().createRestApi(PrePaidCardsMain.this);

        Call<GenericResponse> caller = (Call) service.cardDetails(cardAcntInqReqDT);
        caller.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                try {
                    if (response.body() != null) {

                        GenericResponse genericResponseDT = response.body();
                        // Error code "000" is success. Any other code shows the server's message,
                        // and a null body shows a generic error.
                        if (genericResponseDT.getErrorCode().equalsIgnoreCase("000")) {

                            CardAccountInquiryResponseNew cardAccntInqResponseDT = (CardAccountInquiryResponseNew) genericResponseDT.getResponseData();
                            List<AccTypeUser> accTypeUsers = cardAccntInqResponseDT.getAccTypeUserArray().getAccTypeUser();

                            // The details screen reads these keys. It uses CardStatus to pick both
                            // the status label and the spinner choices.
                            Intent intent = new Intent(PrePaidCardsMain.this, PrePaidCardDetails.class);
                            intent.putExtra("CardNumber", selectedCard.getCardNumber());
                            intent.putExtra("CardHolderName", selectedCard.getFirstName());
                            intent.putExtra("CardExpiryDate", selectedCard.getExpiryDate());
                            intent.putExtra("CardStatus", selectedCard.getStatus());
                            // The balance is the first account entry's available amount. An empty
                            // list throws, and the catch below then closes the progress dialog
                            // and shows an error message. The extra key must match the one
                            // PrePaidCardDetails reads, spaces included.
                            intent.putExtra("Card Available Balance", accTypeUsers.get(0).getAvailable());
                            startActivity(intent);

                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(PrePaidCardsMain.this, response.body().getErrorMessage());
                        }


                    } else {
                        DialogUtils.showErrorDialog(PrePaidCardsMain.this, getString(R.string.err_something_wrong));
                    }

                    // On the success path this closes the dialog after startActivity; the other
                    // branches have already closed it or rely on this check.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DialogUtils.showErrorDialog(PrePaidCardsMain.this, getString(R.string.err_something_wrong));
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(PrePaidCardsMain.this, getString(R.string.err_server_issue));
            }
        });

    }

    /**
     * Requests the cards list and binds it to the ListView. With error code "000", the response
     * data is cast to the list response and its entries become cards. Any other code shows the
     * server message, a null body shows a generic error, and an exception only closes the progress
     * dialog. Until a request succeeds, cards stays null and the list has no adapter, so no item
     * can be clicked.
     */
    public void loadCards() {

        ProgressDialog progressDialog = new ProgressDialog(PrePaidCardsMain.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.processing));
        progressDialog.show();



        ApiClient apiClient = new ApiClient(PrePaidCardsMain.this);
        RequestCommonDT requestCommonDT = new RequestCommonDT();
        // buildRequest fills the common fields for the cards-list path, and the function name is
        // then set on the object it returns.
        requestCommonDT = apiClient.buildRequest(requestCommonDT, "prepaidcards/cardsList", "");
        requestCommonDT.setFunctionName("M19SPC10");

        RestApi service = ApiClient.getInstance().createRestApi(PrePaidCardsMain.this);

        Call<GenericResponse> caller = (Call) service.cardsList(requestCommonDT);
        caller.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                try {
                    if (response.body() != null) {

                        GenericResponse genericResponseDT = response.body();

                        if (genericResponseDT.getErrorCode().equalsIgnoreCase("000")) {
                            CardListResponseNew cardListResponseDT = (CardListResponseNew) genericResponseDT.getResponseData();
                            // Both the field and the adapter use this same list, so click
                            // positions match entries in cards.
                            cards = cardListResponseDT.getCardTypeTabP().getCardsTypeUser();
                            Log.e("PrePaidCardsMain", "onResponse: cardList" + cards);
                            CardListAdapter cardAdapter = new CardListAdapter(PrePaidCardsMain.this, cards);
                            cardList.setAdapter(cardAdapter);
                            cardAdapter.notifyDataSetChanged();

                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(PrePaidCardsMain.this, response.body().getErrorMessage());
                        }

                    } else {
                        DialogUtils.showErrorDialog(PrePaidCardsMain.this, getString(R.string.err_something_wrong));
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(PrePaidCardsMain.this, getString(R.string.err_server_issue));
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardList = findViewById(R.id.listView);
        ITextView cardNumber = findViewById(R.id.card_number);
        ITextView cardholderName = findViewById(R.id.cardholder_name);
        ITextView cardExpiryDate = findViewById(R.id.card_expiry_date);
        ITextView rechargeBalance = findViewById(R.id.recharge_balance);
        ITextView status = findViewById(R.id.card_status);
        Dialog actionsDialog = new Dialog(PrePaidCardsMain.this);

        loadCards();
        // Registered right after loadCards starts the request. Clicks can only come once a
        // successful response has set the adapter, so cards is filled by then.
        cardList.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            selectedCard = (CardsTypeUser) cards.get(i);
            showActionMenu(i);

        });

    }

}
