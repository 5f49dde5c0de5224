/*
 * Shows the cheques found by the search screen and, when one is tapped, fetches its full record
 * and opens PostDateBookRequestData with it. The list arrives as a Serializable extra and is shown
 * through PostDateChequeAdapter. The same list serves the click listener's position lookup. The
 * tapped cheque's account number and sequence go into fields that loadChequeDetails then reads.
 */
package com.bratavik.mobile.postdatechequebook;

import app.adapters.PostDateChequeAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeDT;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeReqDT;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeSuccRespDT;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostDateChequeList extends TemplateActivity {


    private ListView chequeListView;
    private ArrayList chequeList;
    private String selectedAccountNo;
    private String selectedChequeSeq;

    public PostDateChequeList(){
        super(R.layout.post_date_cheque_book_list, R.string.postdatecheque);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        chequeListView = findViewById(R.id.chequeListView);
        // An empty list by default, so with no extra no adapter is set and the click listener sees
        // size 0 and does nothing.
        chequeList = new ArrayList();
        if (getIntent() != null && getIntent().getSerializableExtra("chequeBookCustomListView") != null) {
            // This is the ArrayList that PostDateChequeBook puts under the same key; the adapter
            // and the click listener share this one instance.
            chequeList = (ArrayList) getIntent().getSerializableExtra("chequeBookCustomListView");
            PostDateChequeAdapter chequeBookCustomGridViewAdapter = new PostDateChequeAdapter(
                    PostDateChequeList.this, chequeList);
            chequeListView.setAdapter(chequeBookCustomGridViewAdapter);

           AppUtils.setListViewHeight(PostDateChequeList.this, chequeListView);
        }
        chequeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                if(chequeList!=null) {
                    if( chequeList.size()>0) {
                        // position maps straight into chequeList because the adapter was built
                        // from this same list.
                        PostDateChequeDT selectedCheque = (PostDateChequeDT) chequeList.get(position);
                        selectedAccountNo = selectedCheque.getAccountNo();
                        selectedChequeSeq = selectedCheque.getChequeSeq();
                        loadChequeDetails();
                    }
                }
            }
        });


    }

    /**
     * Sends the session language, customer number and client ID with the stored account number and
     * cheque sequence to the getSepChequeData endpoint. The progress dialog is dismissed whether
     * the call succeeds, returns an error, throws or fails.
     */
    private void loadChequeDetails() {

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false); // disable dismiss by tapping
        // outside of the dialog
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        HashMap<String, String> userDetails = new SessionManager(this).getSessionData();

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

                        // Error code "0" opens the detail screen; any other code shows the
                        // server's message, and a null code throws into the catch, which only
                        // dismisses the dialog.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                            Intent intent = new Intent(PostDateChequeList.this, PostDateBookRequestData.class);
                            Bundle b = new Bundle();
                            // PostDateBookRequestData reads this record back under the same "DT"
                            // key.
                            b.putSerializable("DT", response.body());
                            intent.putExtras(b);
                            startActivity(intent);

                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showAlertDialog(PostDateChequeList.this, response.body().getErrorMessage());
                        }
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showAlertDialog(PostDateChequeList.this,
                                getString(R.string.node_response));
                    }

                } catch (Exception e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }

            }

            // Reached when no usable response arrives, such as a lost connection or a body that
            // cannot be converted; the user sees the service-down message, and the cause is only
            // logged.
            public void onFailure(Call<PostDateChequeSuccRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessageDialog(PostDateChequeList.this, R.string.service_down);
                Log.e("onFailure >>>>",
                        "Error RESPONSE:" + t.getMessage());

            }
        });
    }

}
