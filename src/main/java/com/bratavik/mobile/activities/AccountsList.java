/*
 * Lets the user pick one account and returns it to the caller as an activity result. onCreate uses
 * the Method and CalledFrom extras to choose where the accounts come from. Five cases take a ready
 * serialized list from the intent. The rest call loadAccounts, which pairs a web service path with
 * a RestApi call and fills the list from the response. Either way the accounts list and an
 * AccountPickerAdapter back the ListView. Tapping a row packs the chosen account, its number and
 * any securities data from the response into the result intent and closes the screen with a fade.
 */
package com.bratavik.mobile.activities;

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
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.account.debit.AccountDebitReqDT;
import com.bratavik.ws.datatransfer.account.debit.AccountRespDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountsList extends TemplateActivity {
    /**
     * Raw list filled by either path and read by the click handler, which casts each row to
     * AccountPickerDT.
     */
    public ArrayList accounts;
    public AccountPickerAdapter adapter;
    public ListView accountsListView;
    public String link;
    // the method that decides which accounts api is requested
    public String method;
    //to know if the activity called from any of activities or not
    public String calledFrom;
    /**
     * secCodeRemark and secCodeCurrList are set only from a successful loadAccounts response; for
     * lists passed in the intent they stay null in the result.
     */
    public String secCodeRemark;
    public String secCodeCurrList;
    /**
     * Raw type; assigned by whichever branch in loadAccounts matches, then enqueued.
     */
    public Call request;
    /**
     * Holds -2 when the caller sent no positionFrom extra.
     */
    public int positionFrom;

    public AccountsList() {
        // the first is the layout id
        // the second is the title string id
        super(R.layout.activity_accounts_list,R.string.menu_accounts,"Account");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initiate the accounts list
        accounts = new ArrayList();

        // initiate the method to detect from which fragment we get this activity
        method = getIntent().getStringExtra("Method");
        // initiate the calledFrom to detect if the activity called from any of activities or not
        calledFrom = getIntent().getStringExtra("CalledFrom");
        // The value is only tested against -2 later and is not itself sent back.
        positionFrom = getIntent().getIntExtra("positionFrom",-2);

        // initiate the account list view
        accountsListView = findViewById(R.id.accountsListView);

        Log.e("AccountsList", "onCreate: method "+method );
        Log.e("AccountsList", "onCreate: link "+link );


        // Each branch that reads a list from the intent needs its named extra present, since
        // addAll on a null list throws NullPointerException.
        if (method!= null || calledFrom!=null){
            //get data from previous fragment if it not empty then load accounts according to which fragment we get it from
            if (method != null && method.equals("AccountListForOpenDeposit")) {
                List<AccountPickerDT> accountToReceive = (List<AccountPickerDT>) getIntent().getSerializableExtra("AccountListForOpenDeposit");
                accounts.addAll(accountToReceive);
                adapter = new AccountPickerAdapter(AccountsList.this, accounts);
                accountsListView.setAdapter(adapter);
            }else if (method != null && method.equals("AccountListForProfitPay")) {
                List<AccountPickerDT> accountToReceive = (List<AccountPickerDT>) getIntent().getSerializableExtra("AccountListForProfitPay");
                accounts.addAll(accountToReceive);
                adapter = new AccountPickerAdapter(AccountsList.this, accounts);
                accountsListView.setAdapter(adapter);
            }else if(method == null && calledFrom.equals("casRegistration")){
                List<AccountPickerDT> accountToReceive = (List<AccountPickerDT>) getIntent().getSerializableExtra("AccountListForCasRegistration");
                accounts.addAll(accountToReceive);
                adapter = new AccountPickerAdapter(AccountsList.this, accounts);
                accountsListView.setAdapter(adapter);
            }else if(method == null && calledFrom.equals("SingleCreditTransfer")){
                List<AccountPickerDT> accountToReceive = (List<AccountPickerDT>) getIntent().getSerializableExtra("AccountListForSingleCreditTransfer");
                accounts.addAll(accountToReceive);
                adapter = new AccountPickerAdapter(AccountsList.this, accounts);
                accountsListView.setAdapter(adapter);
            } else {
                //call the loadAccounts() that requests the account according to the method we are sending to api
                loadAccounts();
            }
        } else { //the data is empty
            // Both extras absent: the list must come from AccountListForOpenAccount.
            List<AccountPickerDT> accountToReceive = (List<AccountPickerDT>) getIntent().getSerializableExtra("AccountListForOpenAccount");
            accounts.addAll(accountToReceive);
            adapter = new AccountPickerAdapter(AccountsList.this, accounts);
            accountsListView.setAdapter(adapter);
        }

        // on click list item will get the data and send them to the previous fragment
        accountsListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {

            // Ignores taps while the list is still empty, for example before a response has
            // arrived.
            if (accounts != null && accounts.size() > 0) {

                AccountPickerDT accountPickerDT = (AccountPickerDT) accounts.get(position);

                if (accountPickerDT != null) {
                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DT", accountPickerDT);
                    // DTCurrency is always sent as an empty list.
                    bundle.putSerializable("DTCurrency", new ArrayList<String>());

                    intent.putExtras(bundle);
                    intent.putExtra("AccountNumber", accountPickerDT.getAccountNumber());
                    // Send Securities Data
                    intent.putExtra("secCodeCurrList", secCodeCurrList);
                    intent.putExtra("secCodeRemark", secCodeRemark);
                    intent.putExtra("AccountNumber", accountPickerDT.getAccountNumber());


                    // Example: the caller passes positionFrom 0 and the user taps row 3; the
                    // result carries positionFrom 3, the tapped row, not the value received.
                    if(positionFrom != -2){
                        intent.putExtra("positionFrom", position);
                    }

                    // setResult comes before finish so the caller receives RESULT_OK with this
                    // intent; the fade pair right after finish replaces the default exit
                    // animation.
                    setResult(RESULT_OK, intent);
                    finish();
                    // work as dissolve animation
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
    }
    /**
     * loadAccounts ==> call some predefined API according to what the intent of this activity send to it
     */
    public void loadAccounts() {
            // The dialog cannot be cancelled; every path through both callbacks closes it.
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setCancelable(false);
            progress.setMessage(getResources().getString(R.string.pleaseWait));
            progress.show();
            SessionManager sessionManager = new SessionManager(this);
            HashMap sd = sessionManager.getSessionData();
            // The request carries branch, language, client and customer values from the session;
            // missing keys become null.
            AccountDebitReqDT reqDT = new AccountDebitReqDT();
            reqDT.setBranchCode((String) sd.get("branchCode"));
            reqDT.setLang((String) sd.get("language"));
            reqDT.setClientId((String) sd.get("clientID"));
            reqDT.setCustomerNo((String) sd.get("customerNumber"));
            RestApi restApi = ApiClient.getInstance().createRestApi(this);
            ApiClient apiClient = new ApiClient(this);

            //if the calledFrom not null and equal to chequeBooks then call chq api
            if (calledFrom != null && calledFrom.equals("chequeBooks")) {
                // calledFrom is tested before method, so chequeBooks, eFawaterCom or prepaidCard
                // picks the endpoint even when method is also set.
                reqDT = apiClient.buildWsRequest(reqDT,"chqBooks/getChequeAccounts", "");
            request = restApi.getChequeAccounts(reqDT);
        } else if (calledFrom != null && calledFrom.equals("eFawaterCom")) { //this means that the CalledFrom is not null and the calledFrom = eFawaterCom so call this api
            reqDT = apiClient.buildWsRequest(reqDT,"madfuatCom/getEfawaterAccounts", "");
            request = restApi.getEfawaterAccounts(reqDT);
            } else if (calledFrom != null && calledFrom.equals("prepaidCard")) {
                // prepaidCard uses the same path and RestApi call as eFawaterCom.
                reqDT = apiClient.buildWsRequest(reqDT,"madfuatCom/getEfawaterAccounts", "");
                request = restApi.getEfawaterAccounts(reqDT);
            } else { //otherwise select the api according to the method
            if (method != null) {//check after we made sure that method! = null
                // Path and RestApi call are paired per case. M01BLC10 and accountsList share
                // getAccountsListNew with different paths. Three cases share the
                // accountsToBeCredited/getAccountsNew path but use different calls.
                switch (method) {
                    case "M01BLC10":
                        reqDT = apiClient.buildWsRequest(reqDT,"BLC/getAccounts", "");
                        request = restApi.getAccountsListNew(reqDT);
                        break;
                    case "localTransfersAccounts":
                        reqDT = apiClient.buildWsRequest(reqDT,"accountsToBeCredited/getAccountsNew", "");
                        request = restApi.getLocalTransfersAccounts(reqDT);
                        break;
                    case "accountsList":
                        reqDT = apiClient.buildWsRequest(reqDT,"accountsNew/mainAccountsList", "");
                        request = restApi.getAccountsListNew(reqDT);
                        break;
                    case "internationalTransfersAccounts":
                        reqDT = apiClient.buildWsRequest(reqDT,"accountsToBeCredited/getAccountsNew", "");
                        request = restApi.getInternationalTransfersAccounts(reqDT);
                        break;

                    case "accountsToBeCredited":
                        reqDT = apiClient.buildWsRequest(reqDT,"accountsToBeCredited/getAccountsNew", "");
                        request = restApi.accountsToBeCreditedNew(reqDT);
                        break;
                    case "accountsToBeDebited":
                        reqDT = apiClient.buildWsRequest(reqDT,"accountsToBeDebited/getAccountsNew", "");
                        request = restApi.getAccountsToBeDebitedNew(reqDT);
                        break;
                }
            }
        }
        // reqDT is now the object returned by buildWsRequest in the chosen branch.
        Log.e("AccountsList","request: accountList is accountRequest:"+reqDT.toString());
        // enqueue this request to the server and wait for th caller
        request.enqueue(new Callback<AccountRespDT>() {
            @Override
            public void onResponse(Call<AccountRespDT> call, Response<AccountRespDT> response) {
                try {
                    Log.e("AccountsList","response: accountList is accountRequest:"+response.body());
                    if (response.body() != null) {
                        // A null error code throws and lands in the catch, which closes the dialog
                        // without any message.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            secCodeRemark = response.body().getSecCodeRemark();
                            secCodeCurrList = response.body().getSecCodeCurrList();

                            Log.e("", "onPostExecute: secCodeRemark " + secCodeRemark);
                            Log.e("", "onPostExecute: secCodeCurrList " + secCodeCurrList);

                            List<AccountDT> accountList = response.body().getAccountList();
                            // Appended to accounts, which is still empty when loadAccounts runs
                            // from onCreate; a fresh adapter is then built over the whole list.
                            accounts.addAll(accountList);
                            adapter = new AccountPickerAdapter(AccountsList.this, accounts);
                            accountsListView.setAdapter(adapter);
                        } else {
                            progress.dismiss();
                            DialogUtils.showErrorDialog(AccountsList.this, response.body().getErrorMessage());
                        }
                    } else {
                        progress.dismiss();
                        DialogUtils.showMessageDialog(AccountsList.this, R.string.wsFailureMsg);
                    }
                    // Only the success branch reaches here with the dialog still open, so this
                    // closes it there.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<AccountRespDT> call, Throwable t) {
                // Transport failure: there is no body, so only a generic connection message is
                // shown.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                DialogUtils.showMessageDialog(AccountsList.this, R.string.connection_error_message);
            }
        });


    }//end of the loadAccounts()
}//end of the class
