/*
 * Takes a date range and a cheque status from the user, checks them, and asks the server for
 * matching post-dated cheques. A successful search opens PostDateChequeList with the result list.
 * A tap on an item in this screen's own list runs a second lookup for that one cheque and opens
 * PostDateBookRequestData with it. The click listeners and the two request methods share state
 * through fields: picked dates, status code, result list and the tapped cheque's keys.
 */
package com.bratavik.mobile.postdatechequebook;

import app.adapters.CurrencyFilterAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeDT;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeReqDT;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeRespDT;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeSuccRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import providers.ChequeTypeProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostDateChequeBook extends TemplateActivity {

    private ITextView errorView;
    private ITextView fromDateView;
    private ITextView toDateView;
    /**
     * Written only by the status spinner's listener; while it is null the search button stops
     * before sending.
     */
    private String chequeStatusCode;
    private ListView chequeListView;
    /**
     * Rebuilt by each successful loadCheques; it is both the extra sent to the list screen and the
     * source for this screen's item-position lookup.
     */
    private ArrayList chequeList;
    private String selectedAccountNo;
    private String selectedChequeSeq;
    /**
     * Values returned by AppUtils.showDatePicker; the search button only tests them for null,
     * while the request reads the date text views.
     */
    private String fromDate;
    private String toDate;

    public PostDateChequeBook(){
        super(R.layout.post_date_cheque_book, R.string.postdatecheque);
    }

    /**
     * Sends the search and, on success, opens the list screen. The local progress dialog cannot be
     * cancelled by the user and is dismissed on each callback outcome: success, server error,
     * empty body, exception and failure.
     */
    private void loadCheques() {

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false); // disable dismiss by tapping
        // outside of the dialog
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        HashMap<String, String> userDetails = new SessionManager(PostDateChequeBook.this).getSessionData();

        PostDateChequeReqDT postDateChequeReqDT = new PostDateChequeReqDT();

        postDateChequeReqDT.setLang(userDetails.get("language"));
        postDateChequeReqDT.setCustomerNo(userDetails.get("customerNumber"));
        postDateChequeReqDT.setChannelId(userDetails.get("clientID"));

        postDateChequeReqDT.setChequeStatus(chequeStatusCode);
        // The dates come from the text views, not from the fromDate and toDate fields, so the
        // request carries the displayed text that the search button tried to parse as dd/MM/yyyy.
        postDateChequeReqDT.setFromDate(fromDateView.getText().toString());
        postDateChequeReqDT.setToDate(toDateView.getText().toString());

        // create API call
        ApiClient apiClient = new ApiClient(this);
        // buildRequest gets the endpoint path, and the object it returns replaces the local
        // request and is the one sent below.
        postDateChequeReqDT = apiClient.buildRequest(postDateChequeReqDT, "postDataChequeBook/getPostDataCheque", "");

        // endpoint API call
        Call<PostDateChequeRespDT> call = ApiClient.getInstance().createRestApi(this).getPostDataChequeNew(postDateChequeReqDT);
        // enqueue runs the call asynchronously; on Android, Retrofit delivers the callbacks on the
        // main thread, so they can show dialogs and start activities directly.
        call.enqueue(new Callback<PostDateChequeRespDT>() {
            public void onResponse(Call<PostDateChequeRespDT> call,
                                   Response<PostDateChequeRespDT> response) {
                try {

                    if (response.body() != null) {

                        PostDateChequeRespDT postDateChequeRespDT = response.body();
                        // Error code "0" means success; any other code shows the server's own
                        // message. A null error code throws here into the catch, which only
                        // dismisses the dialog.
                        if (postDateChequeRespDT.getErrorCode().equalsIgnoreCase("0")) {

                            chequeList = new ArrayList();
                            chequeList.addAll(response.body().getPostDatrChequeDt());
                            Log.e("PostDateChequeBook", "onResponse:chequeBookCustomListView "+chequeList);
                            Intent intent = new Intent(PostDateChequeBook.this, PostDateChequeList.class);
                            intent.putExtra("chequeBookCustomListView", chequeList);
                            startActivity(intent);

                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showAlertDialog(PostDateChequeBook.this, response.body().getErrorMessage());
                        }
                        // On success the dialog is still showing after startActivity and is
                        // dismissed here; the error branch already dismissed it, so the isShowing
                        // check skips a second call.
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Retrofit leaves body() null for non-2xx responses, so those get a
                        // generic message instead of a server one.
                        DialogUtils.showAlertDialog(PostDateChequeBook.this,
                                getString(R.string.node_response));
                    }

                } catch (Exception e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }

            }

            public void onFailure(Call<PostDateChequeRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessageDialog(PostDateChequeBook.this, R.string.service_down);
                Log.e("onFailure >>>>",
                        "Error RESPONSE:" + t.getMessage());

            }
        });
    }

    /**
     * Fetches one cheque by the account number and sequence that the item click listener stored.
     * It then opens the detail screen, with the same dialog and error handling as loadCheques.
     */
    private void loadChequeDetails() {

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false); // disable dismiss by tapping
        // outside of the dialog
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        HashMap<String, String> userDetails = new SessionManager(PostDateChequeBook.this).getSessionData();

        PostDateChequeReqDT postDateChequeReqDT = new PostDateChequeReqDT();

        postDateChequeReqDT.setLang(userDetails.get("language"));
        postDateChequeReqDT.setCustomerNo(userDetails.get("customerNumber"));
        postDateChequeReqDT.setChannelId(userDetails.get("clientID"));

        postDateChequeReqDT.setAccountNo(selectedAccountNo);
        postDateChequeReqDT.setChequeSeq(selectedChequeSeq);

        // create API call
        ApiClient apiClient = new ApiClient(this);
        postDateChequeReqDT = apiClient.buildRequest(postDateChequeReqDT, "postDataChequeBook/getSepChequeData", "");

        // endpoint API call
        Call<PostDateChequeSuccRespDT> call = ApiClient.getInstance().createRestApi(this).getSepChequeData(postDateChequeReqDT);
        call.enqueue(new Callback<PostDateChequeSuccRespDT>() {
            public void onResponse(Call<PostDateChequeSuccRespDT> call,
                                   Response<PostDateChequeSuccRespDT> response) {
                try {

                    if (response.body() != null) {

                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                            // The whole response object goes in as a Serializable under "DT", the
                            // key PostDateBookRequestData reads back.
                            Intent intent = new Intent(PostDateChequeBook.this, PostDateBookRequestData.class);
                            Bundle b = new Bundle();
                            b.putSerializable("DT", response.body());
                            intent.putExtras(b);
                            startActivity(intent);

                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showAlertDialog(PostDateChequeBook.this, response.body().getErrorMessage());
                        }
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showAlertDialog(PostDateChequeBook.this,
                                getString(R.string.node_response));
                    }

                } catch (Exception e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }

            }

            public void onFailure(Call<PostDateChequeSuccRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessageDialog(PostDateChequeBook.this, R.string.service_down);
                Log.e("onFailure >>>>",
                        "Error RESPONSE:" + t.getMessage());

            }
        });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        errorView = findViewById(R.id.errorMessage);



        fromDateView = findViewById(R.id.fromDateView);
        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDate = AppUtils.showDatePicker(PostDateChequeBook.this, fromDateView);
            }
        });
        fromDateView.setText(fromDate);

        toDateView = findViewById(R.id.toDateView);
        toDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDate = AppUtils.showDatePicker(PostDateChequeBook.this, toDateView);
            }
        });
        toDateView.setText(toDate);


        // The same list feeds the adapter and the selection listener, so a spinner position
        // indexes this list directly.
        final ArrayList<TextTabAllParamsDT> chequeTypes = ChequeTypeProvider.getTextTabParams("153",getResources().getString(R.string.statusofcheque));

        Spinner statusSpinner = findViewById(R.id.statusSpinner);
        CurrencyFilterAdapter chequeTypeAdapter = new CurrencyFilterAdapter(PostDateChequeBook.this, chequeTypes);
        statusSpinner.setAdapter(chequeTypeAdapter);

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen item's tab entry becomes the status code that loadCheques sends.
                TextTabAllParamsDT item = chequeTypes.get(i);
                chequeStatusCode = item.getTabEnt();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // search post-dated cheques by date range and status
        IButton sendBtn = findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in a fixed order and stop at the first failure, each writing to
                // errorView: both dates picked, from-date not after to-date, then a status chosen.
                if(fromDate==null){
                    errorView.setText(R.string.pleaseselectdate);
                    return;
                }
                if(toDate==null){
                    errorView.setText(R.string.pleaseselectdate);
                    return;
                }
                try {
                    // Example: a from-date of day 15 and a to-date of day 1 of the same month give
                    // fromDay.after(toDay) true, so dateError is shown; equal dates pass because
                    // after is strict.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
                    Date fromDay = sdf.parse(fromDateView.getText().toString());
                    Date toDay = sdf.parse(toDateView.getText().toString());
                    if (fromDay.after(toDay)) {
                        errorView.setText(R.string.dateError);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                if(chequeStatusCode==null){
                    errorView.setText(R.string.selectcheqStatus);
                    return;
                }

                // Clears any earlier message so it does not stay on screen during a valid search.
                errorView.setText("");
                Log.e("PostDateChequeBook", "onClick:chequeStatusCode"+chequeStatusCode+" "+fromDateView.getText().toString()+"  "+toDateView.getText().toString());
                loadCheques();
            }
        });

        IButton btnCancel = findViewById(R.id.goBackBtn);
        btnCancel.setOnClickListener(view -> {
            finish();// restart the screen to reset the form
            startActivity(getIntent());
        });

        chequeListView = findViewById(R.id.chequeListView);
        chequeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // chequeList stays null until a search succeeds; position indexes that raw list,
                // so its order must match the list view's rows.
                if(chequeList!=null) {
                    if( chequeList.size()>0) {
                        PostDateChequeDT selectedCheque = (PostDateChequeDT) chequeList.get(position);
                        selectedAccountNo = selectedCheque.getAccountNo();
                        selectedChequeSeq = selectedCheque.getChequeSeq();
                        loadChequeDetails();
                    }
                }
            }
        });

    }



}
