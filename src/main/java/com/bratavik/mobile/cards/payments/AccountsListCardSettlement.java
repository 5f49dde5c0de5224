/*
 * Shows the accounts a credit card can be settled from and returns the chosen one, with the card's
 * details, to the screen that opened it. onCreate reads the caller's extras, starts loadAccounts
 * and wires the list clicks. loadAccounts builds a request from session values and the card
 * extras; its callback fills accountList through addAccountsFromResponse, stores the card fields
 * and attaches the adapter. A click packs the picked account and those stored card fields into a
 * result intent, sets RESULT_OK and finishes.
 */
package com.bratavik.mobile.cards.payments;

import app.adapters.AccountPickerAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.account.debit.AccountPickerCardRespDT;
import com.bratavik.ws.datatransfer.settlement.CreditCardSetReqDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountsListCardSettlement extends TemplateActivity {

    private AccountPickerAdapter   			adapter;
    private ListView               			listView;
    /**
     * Raw list of AccountDT items, filled by addAccountsFromResponse and read by index in the item
     * click handler.
     */
    private ArrayList 						accountList = new ArrayList<>();
    /**
     * Taken from the "positionFrom" extra, or -2 when absent; drives both the removal in
     * addAccountsFromResponse and whether the result carries "positionFrom".
     */
    private int 							positionFrom;
    private SessionManager 					session;
    private HashMap 						sessionData;
    private String 							method="";
    private String                          label="";
    private String                          link="";
    private String                          description="";
    /**
     * These card fields are copied from the server response and passed on unchanged in the result
     * intent.
     */
    private String 							cardNumHide="";
    private String 							settlAccount;
    private String     						iniFlag;
    private String 							cardLimit="";
    private String 							cardType="";
    private String 							balance="";
    private int 							position=-1;

    public AccountsListCardSettlement() { super(R.layout.sl_account_picker_new,R.string.Accounts); }

    /**
     * Shows a non-cancelable progress dialog, sends the card identified by the caller's
     * cardNumber, cardNumHashed and companyCode extras, and handles the reply asynchronously.
     */
    private void loadAccounts() {
        final ProgressDialog progressDialog = new ProgressDialog(AccountsListCardSettlement.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_mesg));
        progressDialog.show();
        session = new SessionManager(getApplicationContext());
        sessionData = session.getSessionData();
        CreditCardSetReqDT authReqDT = new CreditCardSetReqDT();
        authReqDT.setLang((String) sessionData.get("language"));
        authReqDT.setClientId((String) sessionData.get("clientID"));
        authReqDT.setCustomerNo((String) sessionData.get("customerNumber"));
        authReqDT.setBranchCode((String) sessionData.get("branchCode"));
        authReqDT.setCard(getIntent().getStringExtra("cardNumber"));
        authReqDT.setCardNumber(getIntent().getStringExtra("cardNumHashed"));
        authReqDT.setCompanyCode(getIntent().getStringExtra("companyCode"));

        // The request is wrapped with the endpoint path, which matches the "Link" extra the caller
        // sends.
        CreditCardSetReqDT wrappedAuthReqDT = new ApiClient(AccountsListCardSettlement.this).<CreditCardSetReqDT>buildWsRequest(authReqDT, "creditCartSettlement/getAccountCreditCardNew","");
        ApiClient.getInstance().createRestApi(AccountsListCardSettlement.this).getAccountCreditCardNew(wrappedAuthReqDT).enqueue(new Callback<AccountPickerCardRespDT>() {
            @Override
            public void onResponse(Call<AccountPickerCardRespDT> call,final Response<AccountPickerCardRespDT> response) {
                try {
                // With no body the list stays empty and only a server error dialog is shown.
                if (response.body() != null) {
                    addAccountsFromResponse(response.body());
                    // cardNumHide falls back to "" on null; balance is trimmed only when present,
                    // so " 1500.00 " becomes "1500.00" and null stays null.
                    cardNumHide= response.body().getCardNumHide() !=null? response.body().getCardNumHide():"";
                    cardLimit=response.body().getCardLimit();
                    cardType=response.body().getCardType();
                    iniFlag=response.body().getIniFlag();
                    settlAccount=response.body().getSettlAccount();
                    balance=response.body().getBalance()!=null? response.body().getBalance().trim():response.body().getBalance();
                    // The adapter is attached only here, so the list shows nothing until the
                    // response arrives.
                    adapter = new AccountPickerAdapter(AccountsListCardSettlement.this, accountList);
                    listView.setAdapter(adapter);
                } else {
                    progressDialog.dismiss();
                    DialogUtils.showMessageDialog(AccountsListCardSettlement.this, R.string.serverConErMes);
                }
                    if(progressDialog.isShowing())progressDialog.dismiss();
                } catch (Exception e){
                    e.printStackTrace();
                    if(progressDialog.isShowing())progressDialog.dismiss();
                    DialogUtils.showMessageDialog(AccountsListCardSettlement.this, R.string.serverConErMes);
                }
            }
            @Override
            public void onFailure(Call<AccountPickerCardRespDT>call, Throwable t) {
                // A network failure or no reply gives the connection-failed message instead.
                if(progressDialog.isShowing())progressDialog.dismiss();
                DialogUtils.showMessageDialog(AccountsListCardSettlement.this,R.string.connectionFailed);
            }
        });
    }

    public void addAccountsFromResponse(AccountPickerCardRespDT responseDT) {
        List<AccountDT> accountPickerList = responseDT.getAccountPickerList();
        accountList.addAll(accountPickerList);
        // the account already chosen on the other side is left out of the list
        if (getIntent().getExtras().getBoolean("ToAccountSelected")  && positionFrom >= 0) {
            // Removal is by index after the append, so with positionFrom 1 and accounts [A, B, C]
            // the list becomes [A, C].
            accountList.remove(positionFrom);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("","onCreate: ");
        link = getIntent().getStringExtra("Link");
        method = getIntent().getStringExtra("Method");
        // The -2 default marks an absent extra, keeping it apart from any real index of 0 or more.
        positionFrom=getIntent().getIntExtra("positionFrom", -2);
        position=getIntent().getIntExtra("position", -2);
        // Called before listView is looked up; this works because listView is only used in the
        // callback, which Retrofit delivers later on the main thread.
        loadAccounts();
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // Guards the index lookup when no accounts have been loaded.
                if (accountList != null && accountList.size() > 0) {
                    // The item is read as AccountDT and sent under "DT" as a Serializable;
                    // CreditCardSettlement.onActivityResult reads it back by that key.
                    AccountPickerDT pickerDT = (AccountDT) accountList.get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DT", pickerDT);
                    intent.putExtras(bundle);
                    intent.putExtra("AccountNumber", pickerDT.getAccountNumber());
                    intent.putExtra("cardNumHide",cardNumHide);
                    intent.putExtra("cardLimit",cardLimit);
                    // The extra keys differ from the field names: cardType goes out as
                    // "companyName" and settlAccount as "dueAmount".
                    intent.putExtra("companyName",cardType);
                    intent.putExtra("balance",balance);
                    intent.putExtra("dueAmount",settlAccount);
                    intent.putExtra("iniFlag",iniFlag);
                    // The result only carries "positionFrom" when the caller sent one, and the
                    // value is the clicked row in the shown list, after any removal, because the
                    // local position hides the field.
                    if(positionFrom!=-2) {
                        intent.putExtra("positionFrom", position);
                    }
                    // The result must be set before finish so the caller gets it in
                    // onActivityResult.
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }
            }
        });
    }
}
