/*
 * Runs the credit-card settlement entry screen: the user picks a card from a spinner, picks a
 * debit account through AccountsListCardSettlement, enters an amount and confirms. onCreate binds
 * views and listeners and calls loadCards; each spinner selection copies that card's fields into
 * this activity, and the account picker launch and the confirmation read them from there. The
 * picker's answer arrives in onActivityResult under request code 100 and fills the account,
 * due-amount and balance views. Confirm checks card, account and amount in that order, then
 * confirmSettlement calls the server and, on error code "0", opens CreditCardSettlementConf with
 * the collected values.
 */
package com.bratavik.mobile.cards.payments;

import app.adapters.CardSettlementAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.settlement.CreditCardListSetRespDT;
import com.bratavik.ws.datatransfer.settlement.CreditCardSetReqDT;
import com.bratavik.ws.datatransfer.settlement.CreditCardSettlementDT;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardSettlement extends TemplateActivity {

    /**
     * Raw list whose index 0 is the prompt entry added in loadCards, so spinner positions equal
     * list indices.
     */
    private ArrayList 				cardList = new ArrayList<>();
    private Spinner 					cardSpinner;
    private SessionManager 			session;
    private HashMap 					sessionData;
    private LinearLayout 				cardDetailsLayout,dueLayout,balanceLayout;
    private ITextView 					errorView,cardLimitView,cardNumHashedView,balanceView,dueAmountView,accountNumView,accountNameView;
    private IButton 					confirmButton,resetButton;
    private IEditText 					amountInput;
    /**
     * Card fields set by the spinner listener for the current selection and read by the account
     * picker launch and the confirmation intent.
     */
    private String 					    cardNum;
    private String  					cardNumHashed;
    private String 					    cardLimit;
    private String 					    nickName;
    private String 						cardName;
    private String 						companyCode;
    private String 					    currencyDesc;

    public CreditCardSettlement() { super(R.layout.cs_new,R.string.new_settlement); }

    /**
     * Sends the confirmation request behind a non-cancelable progress dialog; success moves on to
     * the confirmation screen, other outcomes stay here with a message.
     */
    private void confirmSettlement() {
        final ProgressDialog progressDialog = new ProgressDialog(CreditCardSettlement.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_mesg));
        progressDialog.show();
        CreditCardSetReqDT authReqDT = new CreditCardSetReqDT();
        // OTP type "3" is set only when the session holds a non-empty biometric token; otherwise
        // the field is left unset.
        if(sessionData.get("BiometricToken")!=null && !((String) sessionData.get("BiometricToken")).equals("")){authReqDT.setOtpType("3");}
        CreditCardSetReqDT wrappedAuthReqDT = new ApiClient(CreditCardSettlement.this).<CreditCardSetReqDT>buildWsRequest(authReqDT, "creditCartSettlement/confirmCreditCardSett","");
        ApiClient.getInstance().createRestApi(CreditCardSettlement.this).confirmCreditCardSett(wrappedAuthReqDT).enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                try {
                    if (response.body() != null) {
                        // An error code of "0", compared ignoring case, means success; any other
                        // code shows the server's own message in errorView.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            // Account values are read from the views when the response arrives, so
                            // they reflect what the screen shows at that moment.
                            Intent intent = new Intent(CreditCardSettlement.this, CreditCardSettlementConf.class);
                            intent.putExtra("accountName",accountNameView.getText().toString());
                            intent.putExtra("accountNum",accountNumView.getText().toString());
                            intent.putExtra("cardNum",cardNum);
                            intent.putExtra("cardName",cardName);
                            intent.putExtra("cardNumHashed",cardNumHashed);
                            intent.putExtra("amount",amountInput.getText().toString());
                            intent.putExtra("companyCode",companyCode);
                            intent.putExtra("currencyDesc",currencyDesc);
                            startActivity(intent);
                        } else {
                            progressDialog.dismiss();
                            errorView.setText(response.body().getErrorMessage());
                        }
                    }else{
                        // A missing body only writes the server error into errorView, with no
                        // dialog.
                        errorView.setText(getString(R.string.serverConErMes));
                    }
                    // Dismisses the dialog after navigation or an empty body; the isShowing check
                    // skips it if the error branch already closed it.
                    if(progressDialog.isShowing()) progressDialog.dismiss();
                } catch (Exception e){ e.printStackTrace(); }
            }

            @Override
            public void onFailure(Call<ResponseCommonDT>call,Throwable t){
                // A network failure or no reply closes the dialog and shows the connection-failed
                // message.
                if(progressDialog.isShowing())progressDialog.dismiss();
                DialogUtils.showMessageDialog(CreditCardSettlement.this,R.string.connectionFailed);
            }
        });
    }

    /**
     * Fetches the user's cards behind a progress dialog and fills the spinner; on failure the
     * spinner keeps no adapter and a dialog is shown.
     */
    private void loadCards() {
        final ProgressDialog progressDialog = new ProgressDialog(CreditCardSettlement.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_mesg));
        progressDialog.show();
        RequestCommonDT authReqDT = new RequestCommonDT();
        ApiClient apiClient = new ApiClient(CreditCardSettlement.this);
        authReqDT.setFunctionName("M19SSC20");
        RequestCommonDT wrappedAuthReqDT = apiClient.buildWsRequest(authReqDT, "creditCartSettlement/getCreditCardListNew", "M19SCC20");
        ApiClient.getInstance().createRestApi(CreditCardSettlement.this).getCreditCardListNew(wrappedAuthReqDT).enqueue(new Callback<CreditCardListSetRespDT>() {
            @Override
            public void onResponse(Call<CreditCardListSetRespDT>call,final Response<CreditCardListSetRespDT> response) {
            try {
                if (response.body() != null) {
                    // The response list replaces cardList outright, so a repeat load does not
                    // stack on older entries.
                    cardList = (ArrayList) response.body().getCreditCardSettlementList();
                        // first spinner entry is a "select card" prompt
                        CreditCardSettlementDT dt = new CreditCardSettlementDT();
                        dt.setCardNoHashed(getResources().getString(R.string.select_card));
                        dt.setCardName("");
                        // Inserting at 0 moves the real cards to positions 1 to n, which the
                        // position > 0 checks in the spinner and account listeners depend on.
                        cardList.add(0, dt);
                        cardSpinner.setAdapter(new CardSettlementAdapter(CreditCardSettlement.this, cardList));
                        progressDialog.dismiss();
                    }else {
                    progressDialog.dismiss();
                    // With no body the spinner is left without an adapter and the server error
                    // dialog is shown.
                    DialogUtils.showMessageDialog(CreditCardSettlement.this, R.string.serverConErMes);
                }
                if(progressDialog.isShowing())progressDialog.dismiss();
            } catch (Exception e) { e.printStackTrace(); if(progressDialog.isShowing())progressDialog.dismiss();}
            }
            @Override
            public void onFailure(Call<CreditCardListSetRespDT> call, Throwable t) {
                if(progressDialog.isShowing())progressDialog.dismiss();
                DialogUtils.showMessageDialog(CreditCardSettlement.this,R.string.connectionFailed);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 100 && intent.getSerializableExtra("DT") != null) {
            AccountPickerDT dt = (AccountDT) intent.getSerializableExtra("DT");
            accountNameView.setText(dt.getDesEng());
            accountNumView.setText(dt.getAccountNumber());
            // The due amount is shown only when iniFlag is "1"; its value is the picker's
            // "dueAmount", which it filled from the response's settlAccount.
            if(intent.hasExtra("iniFlag"))  if(intent.getStringExtra("iniFlag") !=null && intent.getStringExtra("iniFlag").equals("1")) {dueLayout.setVisibility(View.VISIBLE);dueAmountView.setText(intent.getStringExtra("dueAmount"));}
            // The balance row is hidden first so a previous account's balance never stays visible,
            // then shown again only for a non-empty balance.
            balanceLayout.setVisibility(View.GONE);
            if(intent.hasExtra("balance"))  if(intent.getStringExtra("balance") !=null && !intent.getStringExtra("balance").equals("")) {balanceLayout.setVisibility(View.VISIBLE);balanceView.setText(intent.getStringExtra("balance"));}
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the activity right after the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext());
        sessionData = session.getSessionData();
        cardSpinner = findViewById(R.id.cardSpinner);
        errorView =  findViewById(R.id.errorView);
        cardDetailsLayout =  findViewById(R.id.cardDetailsLayout);
        dueLayout =  findViewById(R.id.dueLayout);
        balanceLayout =  findViewById(R.id.balanceLayout);
        cardLimitView =  findViewById(R.id.cardLimitView);
        cardNumHashedView =  findViewById(R.id.cardNumHashedView);
        balanceView =  findViewById(R.id.balanceView);
        dueAmountView =  findViewById(R.id.dueAmountView);
        // Due and balance rows start hidden and are only shown from onActivityResult.
        dueLayout.setVisibility(View.GONE);
        balanceLayout.setVisibility(View.GONE);

        // Cards load asynchronously while the rest of onCreate goes on wiring views and listeners.
        loadCards();
        cardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,View view,int position,long id) {
                if (cardList != null && cardList.size() > 0) {
                    // Fields are copied for every position, including the prompt at 0, so they
                    // always match the current selection.
                    cardNum=((CreditCardSettlementDT)cardList.get(position)).getCard();
                    cardNumHashed=((CreditCardSettlementDT)cardList.get(position)).getCardNoHashed();
                    cardName=((CreditCardSettlementDT)cardList.get(position)).getCardName();
                    companyCode=((CreditCardSettlementDT)cardList.get(position)).getCompCode();
                    cardLimit=((CreditCardSettlementDT)cardList.get(position)).getCardLimit();
                    nickName=((CreditCardSettlementDT)cardList.get(position)).getNickName();
                    currencyDesc=((CreditCardSettlementDT)cardList.get(position)).getCurrencyDesc();
                    // Details show only for a real card with a number; picking the prompt at
                    // position 0 hides them.
                    if (position > 0  && cardNum != null) {
                        cardNumHashedView.setText(cardNumHashed==null?"":cardNumHashed);
                        cardLimitView.setText(cardLimit != null?cardLimit:"");
                        cardDetailsLayout.setVisibility(View.VISIBLE);
                    } else cardDetailsLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                cardDetailsLayout.setVisibility(View.GONE);
            }
        });

        accountNameView =  findViewById(R.id.accountNameView);
        accountNumView =  findViewById(R.id.accountNumView);
        LinearLayout accountSelection = findViewById(R.id.accountSelection);
        accountSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only for a real card at position 1 or above, and the due row is
                // hidden first so an old due amount does not stay up if the new account lacks
                // iniFlag "1".
                if (cardSpinner.getSelectedItem()!=null && cardSpinner.getSelectedItemPosition()>0) {
                    dueLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(getApplicationContext(),AccountsListCardSettlement.class);
                    intent.putExtra("cardNumber", cardNum);
                    intent.putExtra("cardNumHashed", cardNumHashed);
                    intent.putExtra("companyCode", companyCode);
                    // The picker stores "Link" and "Method" in its own fields; its request uses
                    // the same endpoint path.
                    intent.putExtra("Link", "creditCartSettlement/getAccountCreditCardNew");
                    intent.putExtra("Method", "getAccountCreditCard");
                    // Request code 100 is the one onActivityResult accepts.
                    startActivityForResult(intent, 100);
                } else {
                    errorView.setText(R.string.msg_select_card);
                }
            }
        });

        amountInput =  findViewById(R.id.amountInput);
        confirmButton = (IButton) findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order card, account, amount; the first failure is shown both in
                // errorView and as a dialog, and nothing is sent.
                if (cardNum == null ) {
                    errorView.setText(R.string.unsel_card_mes);
                    DialogUtils.showMessageDialog(CreditCardSettlement.this, R.string.unsel_card_mes);
                } else if (accountNumView.getText().length() <= 0) {
                    errorView.setText(R.string.pleaseSelectFromAcc);
                    DialogUtils.showMessageDialog(CreditCardSettlement.this, R.string.pleaseSelectFromAcc);
                } else if (amountInput.getText().length() <= 0) {
                    errorView.setText(R.string.msg_enter_card_settlement_amount);
                    DialogUtils.showMessageDialog(CreditCardSettlement.this, R.string.msg_enter_card_settlement_amount);
                    // Moves focus to the empty amount field so the user can type straight away.
                    amountInput.setFocusable(true);
                    amountInput.requestFocus();
                } else {
                    confirmSettlement();
                }
            }
        });

        resetButton = (IButton) findViewById(R.id.resetButton);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset starts a fresh copy of this screen with CLEAR_TOP and finishes this one,
                // so every field and view goes back to its initial state.
                Intent intent = new Intent(getApplicationContext(), CreditCardSettlement.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
