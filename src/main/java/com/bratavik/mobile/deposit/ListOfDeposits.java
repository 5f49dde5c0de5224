/*
 * Lists the customer's deposits for one status and opens DepositListDetails for a tapped row.
 * onCreate starts the first load with status "1" and with the "AccountNumber" extra as the welcome
 * account. After that, each spinner pick past the prompt reloads with the picked position as the
 * status and clears the welcome account. A successful load replaces both depositResponse and
 * depositAdapter, and a row click reads the tapped position from depositResponse, passing that
 * deposit's account number and reference key, plus the current status, to the details screen.
 */
package com.bratavik.mobile.deposit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositListReqDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositListRespDT;

import adapters.DepositAdapter;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListOfDeposits extends TemplateActivity {

    public Spinner statusSpinner;
    public IButton backButton;
    /**
     * Starts at "1" to match the first load in onCreate; a spinner pick overwrites it before its
     * reload finishes, and row clicks forward it to the details screen as "Status".
     */
    public String status = "1";
    /**
     * Stays 0 until the spinner's first onItemSelected call, then stays 1; the listener uses it to
     * ignore that first call.
     */
    public int selectionCounter = 0;
    public ListView depositListView;
    /**
     * Taken from the launching Intent and sent with a load only while it is non-null; the first
     * spinner-driven reload clears it.
     */
    public String welcomeAccount;
    /**
     * Null until the first successful load. Rows can only be clicked once an adapter built from it
     * exists, so row clicks read it after it is set.
     */
    public IslamicDepositListRespDT depositResponse;
    public DepositAdapter depositAdapter;

    public ListOfDeposits() {
        super(R.layout.activity_list_of_deposits, R.string.islamic_deposit_list);
    }

    // Accessors used by the anonymous listeners and callback.
    public static int getSelectionCounter(ListOfDeposits deposits)                 { return deposits.selectionCounter; }
    /**
     * These setters return the value they assign, like an assignment expression; no caller here
     * uses the result.
     */
    public static int setSelectionCounter(ListOfDeposits deposits, int value)      { return deposits.selectionCounter = value; }
    public static String getStatus(ListOfDeposits deposits)                        { return deposits.status; }
    public static String setStatus(ListOfDeposits deposits, String value)          { return deposits.status = value; }
    public static String setWelcomeAccount(ListOfDeposits deposits, String value)  { return deposits.welcomeAccount = value; }
    public static IslamicDepositListRespDT getDepositResponse(ListOfDeposits deposits)   { return deposits.depositResponse; }
    public static IslamicDepositListRespDT setDepositResponse(ListOfDeposits deposits, IslamicDepositListRespDT value) { return deposits.depositResponse = value; }
    public static DepositAdapter getDepositAdapter(ListOfDeposits deposits)        { return deposits.depositAdapter; }
    public static DepositAdapter setDepositAdapter(ListOfDeposits deposits, DepositAdapter value) { return deposits.depositAdapter = value; }
    public static ListView getDepositListView(ListOfDeposits deposits)             { return deposits.depositListView; }

    /**
     * Sends the list request for the given status and, on success, swaps in a new adapter; it
     * returns before the response arrives.
     */
    public void loadDeposits(final String status) {

        final ProgressDialog mypDialog = new ProgressDialog(ListOfDeposits.this);
        mypDialog.setCancelable(false);
        mypDialog.setMessage(getResources().getString(R.string.process_msg));
        mypDialog.show();
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String,String> userData = sessionManager.getSessionData();

        IslamicDepositListReqDT request = new ApiClient(this)
                .buildWsRequest(new IslamicDepositListReqDT(), "islamicTimeDeposit/timeDepositList", "M02ITD20");
        request.setClientId( userData.get("clientID") );
        request.setCustomerNo(userData.get("customerNumber"));
        // The status is a digit string taken from a spinner position, for example "1" on the first
        // load or "3" when the third item is picked.
        request.setStartus(status);
        request.setFunctionName("M02ITD20");

        // The welcome account is added only while the field is set, so later reloads list all of
        // the customer's deposits for the status.
        if ( welcomeAccount != null ) {
            request.setWelcomeAccount( welcomeAccount );
        }

        Log.e("ListOfDeposits","getTimeDepositLists: REQUEST" + request);

        ApiClient.getInstance().createRestApi(this).getTimeDepositList(request).enqueue(new Callback<IslamicDepositListRespDT>() {
            @Override
            public void onFailure(Call<IslamicDepositListRespDT> call, Throwable t) {
                mypDialog.dismiss();
                DialogUtils.showErrorDialog(ListOfDeposits.this, getString(R.string.serverError));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<IslamicDepositListRespDT> call, Response<IslamicDepositListRespDT> response) {

                try {
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(ListOfDeposits.this, getString(R.string.tryAgain));
                        mypDialog.dismiss();
                    } else {

                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                            Log.e("ListOfDeposits","onResponse: RESPONSE" + response.body());

                            // The response and the adapter are replaced together, so row positions
                            // in the adapter index the same list that row clicks read from
                            // depositResponse.
                            setDepositResponse(ListOfDeposits.this, response.body());
                            setDepositAdapter(ListOfDeposits.this, new DepositAdapter( ListOfDeposits.this , response.body().getDepositList()));

                            getDepositListView(ListOfDeposits.this).setAdapter(getDepositAdapter(ListOfDeposits.this));

                        } else {
                            // On an error code the previous adapter and depositResponse stay in
                            // place, so the earlier list remains visible and clickable.
                            mypDialog.dismiss();
                            Log.e("ListOfDeposits", "onResponse: error" + response.body().getErrorCode());
                            DialogUtils.showErrorDialog(ListOfDeposits.this, response.body().getErrorMessage());
                        }

                        // Only the success path reaches here with the dialog still showing; the
                        // error path already dismissed it.
                        if (mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Catches failures such as a null error code or a null deposit list, and
                    // closes the dialog without showing a message.
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$","Error Exception $$$$$$........");
                    mypDialog.dismiss();
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        depositListView = findViewById(R.id.listView1);
        statusSpinner = findViewById(R.id.statusSpinner);
        backButton = findViewById(R.id.backBtn);
        
        // Null when the screen was opened without an account, in which case no welcome account is
        // ever sent.
        welcomeAccount = getIntent().getStringExtra("AccountNumber");
        
        // The first load starts before the spinner exists, using the default status "1".
        loadDeposits(status);
        
        // Items come from R.array.status in order, and the position of each item becomes its
        // status code, so item 0 is the prompt.
        ArrayAdapter statusArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.status));
        
        statusSpinner.setAdapter(statusArrayAdapter);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first call comes from the spinner's initial selection and is skipped.
                if (getSelectionCounter(ListOfDeposits.this) > 0) {
                    // Position 0 is the prompt: it neither reloads nor changes the status of the
                    // list on screen.
                    if (position > 0) {
                        // Passed as "Status" to the details screen on the next row click.
                        setStatus(ListOfDeposits.this, String.valueOf(position));
                        Log.e("ListOfDeposits", "onItemSelected: position" + position);
                        // Example: picking position 2 sets status to "2" and reloads with "2".
                        // loadDeposits builds its request before returning, so this reload still
                        // carries the welcome account, which is cleared only on the next line.
                        loadDeposits(String.valueOf(position));
                        setWelcomeAccount(ListOfDeposits.this, null);
                    }
                }
                // Set after every call, so only the very first selection, the one the spinner
                // makes when its adapter is attached, is skipped.
                setSelectionCounter(ListOfDeposits.this, 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        depositListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent depositDetails = new Intent(ListOfDeposits.this, DepositListDetails.class);

                // An empty list starts nothing; otherwise the tapped position indexes the same
                // list the adapter was built from.
                if (!getDepositResponse(ListOfDeposits.this).getDepositList().isEmpty()) {

                    depositDetails.putExtra("AccountNumber", getDepositResponse(ListOfDeposits.this).getDepositList().get(position).getAcctNo());
                    depositDetails.putExtra("ReferenceNumber", getDepositResponse(ListOfDeposits.this).getDepositList().get(position).getRefKey());
                    // Forwards the status selected on this screen, which DepositListDetails sends
                    // back as its request status.
                    depositDetails.putExtra("Status", getStatus(ListOfDeposits.this));

                    startActivity(depositDetails);
                }
            }
        });

        // The back button just returns, exactly like the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
