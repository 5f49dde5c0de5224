/*
 * Loads an account's transaction history from a web service and lists it; tapping a row opens
 * TransactionDetails. onCreate binds the list view, starts loadTransactions and registers the row
 * click handler. loadTransactions builds a request from session data and the "AccountNum" extra,
 * then sends it asynchronously with a non-cancelable progress dialog showing. On success the
 * callback fills the shared transactions list, drops its first entry and attaches a
 * TransactionAdapter over that same list, so a tapped row's position indexes straight into
 * transactions.
 */
package com.bratavik.mobile.transactionhistory;

import app.adapters.TransactionAdapter;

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
import com.bratavik.ws.datatransfer.transaction.TransactionDT;
import com.bratavik.ws.datatransfer.transaction.TransactionHistoryReqDT;
import com.bratavik.ws.datatransfer.transaction.TransactionHistoryRespDT;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistory extends TemplateActivity {

    /**
     * Static accessor that the response callback uses to reach this activity's list view.
     */
    public static ListView getListView(TransactionHistory activity) {
        return activity.listView;
    }

    public TransactionAdapter adapter;
    public ListView listView;
    public AccountDT account = null;
    /**
     * Filled by the response callback and handed to the adapter, so list rows and click positions
     * refer to the same entries.
     */
    public ArrayList<TransactionDT> transactions = new ArrayList<>();

    public TransactionHistory() {
        super(R.layout.transaction_history, R.string.page_title_transaction_history);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.listView = findViewById(R.id.transactionListView);

        loadTransactions();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
                // While the list is still empty, taps do nothing.
                if (transactions != null && transactions.size() > 0) {
                    TransactionDT transactionDT = transactions.get(position);
                    Intent intent = new Intent(getApplicationContext(), TransactionDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DT", transactionDT);
                    // The account number is passed on together with the chosen transaction.
                    intent.putExtra("AccountNum", getIntent().getStringExtra("AccountNum"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadTransactions() {
        // The dialog cannot be cancelled by the user; each branch of the callback below closes it.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage(getResources().getString(R.string.loading_transactions));
        progress.show();
        HashMap session = new SessionManager(this).getSessionData();
        TransactionHistoryReqDT reqDT = new TransactionHistoryReqDT();
        reqDT.setLang((String) session.get("language"));
        reqDT.setClientId((String) session.get("clientID"));
        reqDT.setCustomerNo((String) session.get("customerNumber"));
        reqDT.setAccountNumber(this.getIntent().getStringExtra("AccountNum"));
        reqDT.setTraFilter("20");
        // The endpoint path is given along with the request, and the object this returns, not
        // reqDT, is the one that gets sent.
        TransactionHistoryReqDT requestDT = new ApiClient(this).buildWsRequest(reqDT, "accountsNew/retrieveTransHistory", "");

        ApiClient.getInstance()
                .createRestApi(this)
                .retrieveTransHistory(requestDT)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (progress.isShowing()) progress.dismiss();
                        DialogUtils.showMessageDialog(TransactionHistory.this, R.string.contact_sys_admin);
                        Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Retrofit leaves the body null for unsuccessful HTTP responses; that
                            // case shows a generic error and stops here.
                            if (response.body() == null) {
                                if (progress.isShowing()) progress.dismiss();
                                DialogUtils.showErrorDialog(TransactionHistory.this, getString(R.string.error_calling_ws_please_contact_system_administrator));
                                return;
                            }
                            // An error code of "0" means success. A null error code or transaction
                            // list throws here and lands in the catch, which shows an error message.
                            if (((TransactionHistoryRespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                                // Entries are appended to the field list that both the click
                                // handler and the adapter read.
                                transactions.addAll(((TransactionHistoryRespDT) response.body()).getTransactionDt());
                                // The first entry of the response is not listed
                                if (transactions.size() > 0) {
                                    // Example: a response with 5 entries leaves 4 rows, and row 0
                                    // is the response's second entry.
                                    transactions.remove(0);
                                }
                                // The adapter gets the same list instance, so row positions match
                                // indexes in transactions.
                                adapter = new TransactionAdapter(TransactionHistory.this, transactions);
                                TransactionHistory.getListView(TransactionHistory.this).setAdapter(adapter);
                            } else {
                                progress.dismiss();
                                // The message shown on this branch comes from the service response
                                // itself.
                                DialogUtils.showErrorDialog(TransactionHistory.this, ((TransactionHistoryRespDT) response.body()).getErrorMessage());
                            }
                            // Both branches reach this point; on success, this is where the dialog
                            // closes.
                            if (progress.isShowing()) {
                                progress.dismiss();
                                return;
                            }
                        } catch (Exception e) {
                            // Any failure while handling the response closes the dialog and shows
                            // an error message; the list stays empty.
                            if (progress.isShowing()) progress.dismiss();
                            DialogUtils.showErrorDialog(TransactionHistory.this, getString(R.string.error_calling_ws_please_contact_system_administrator));
                            e.printStackTrace();
                        }
                    }
                });
    }
}
