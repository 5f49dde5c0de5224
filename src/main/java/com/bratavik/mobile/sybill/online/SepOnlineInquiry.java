/*
 * Opens the online bill-pay area: on each creation it first asks the server to create a customer
 * profile for the session's branch. A "000" answer moves on to the add-customer screen. Code
 * "201002" triggers an inquiry whose records fill the list, and any other answer reveals the
 * status text and shows the error. The floating button opens the add-customer screen directly, and
 * back leads to the accounts dashboard.
 */
package com.bratavik.mobile.sybill.online;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import data.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.fenvomex.banking.sep.online.cusCreate.types.BkSoCreaCustIdenInUserNew;
import org.fenvomex.banking.sep.online.cusInquiry.types.BkSoInquCustIdenInUserNew;
import org.fenvomex.banking.sep.online.cusInquiry.types.BkSoInquCustOnlineResponse;
import org.fenvomex.banking.sep.online.cusInquiry.types.BkSoSepOnlineStatusTypUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SepOnlineInquiry extends TemplateActivity {

    /**
     * Made visible on error answers and on failures to read a response, but not on network
     * failures.
     */
    public TextView statusView;
    /**
     * Raw list shared with RecordsAdapter: inquireProfile clears and refills it, and each element
     * is cast to BkSoSepOnlineStatusTypUser when a row is bound.
     */
    public final ArrayList items = new ArrayList<>();
    public RecyclerView resultList;
    public FloatingActionButton addButton;
    public Intent launchIntent;

    public SepOnlineInquiry() {
        super(R.layout.sep_inquiry_css_fra_recycler_all, R.string.sybillMainTitle);
    }

    private void initViews() {
        resultList = findViewById(R.id.resultList);
        addButton = findViewById(R.id.actionButton);
        statusView = findViewById(R.id.txtStatus);
    }

    public void createProfile() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.checkingProfile));
        progressDialog.show();

        SessionManager sm = new SessionManager(this);
        HashMap<String, String> sessionData = sm.getSessionData();
        final ApiClient apiClient = new ApiClient(this);

        BkSoCreaCustIdenInUserNew request = new BkSoCreaCustIdenInUserNew();
        request.setBranchCode(sessionData.get("branchCode"));
        request.setTokenKey("");

        // Uses the same function code as the other two requests, with a path naming the create
        // operation.
        request = apiClient.buildWsRequest(request, "billsPayOnlineSy/createCustomerProfile", "M01OCS10");
        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).createCustomerProfile(request);
        call.enqueue(new Callback<ResponseCommonDT>() {

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(SepOnlineInquiry.this, getString(R.string.serverError));
            }

            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                try {
                    // A "000" answer sends the user straight to adding a record, and the list
                    // stays empty.
                    if (response.body() != null && response.body().getErrorCode().equals("000")) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(SepOnlineInquiry.this, SepAddNewCustomer.class);
                        startActivity(intent);
                    } else if (response.body() != null && response.body().getErrorCode().equals("201002")) {
                        progressDialog.dismiss();
                        inquireProfile();
                    } else {
                        // Covers a null body and every other code; the dialog stays up until the
                        // dismiss below.
                        statusView.setVisibility(View.VISIBLE);
                        String errorMessage = (response.body() == null ? getResources().getString(R.string.fetching_error) : response.body().getErrorMessage());
                        DialogUtils.showErrorDialog(SepOnlineInquiry.this, errorMessage);
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reached only from createProfile on code "201002". Its non-cancelable dialog is closed on
     * every path. The records found are listed in resultList.
     */
    public void inquireProfile() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.checkingProfile));
        progressDialog.show();

        SessionManager sm = new SessionManager(this);
        HashMap<String, String> sessionData = sm.getSessionData();
        final ApiClient apiClient = new ApiClient(this);

        BkSoInquCustIdenInUserNew request = new BkSoInquCustIdenInUserNew();
        request.setBranchCode(sessionData.get("branchCode"));
        request.setTokenKey("");

        request = apiClient.buildWsRequest(request, "billsPayOnlineSy/inquiryCustomerProfile", "M01OCS10");
        // With a raw Call and Callback the body's type is not fixed, so onResponse reads it
        // through Gson instead of typed getters.
        Call call = ApiClient.getInstance().createRestApi(this).inquiryCustomerProfile(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(SepOnlineInquiry.this, getString(R.string.serverError));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    new StringBuilder().append("onResponse: response.body().getArray() ");
                    DataUtils.verify(response.body());
                    // The body carries the answer's code and the profile's records ("array");
                    // "000" is success, as in createProfile.
                    Gson gson = new Gson();
                    // The body is round-tripped through JSON twice: once as ResponseCommonDT for
                    // the code and message, and below as BkSoInquCustOnlineResponse for the
                    // records. Gson drops fields that a target type lacks.
                    ResponseCommonDT status = gson.fromJson(gson.toJson(response.body()), ResponseCommonDT.class);
                    if (!"000".equals(status.getErrorCode())) {
                        statusView.setVisibility(View.VISIBLE);
                        DialogUtils.showErrorDialog(SepOnlineInquiry.this, status.getErrorMessage());
                    } else {
                        // Clearing first keeps a repeated inquiry from appending duplicates of
                        // earlier records.
                        items.clear();
                        // If getArray returns null, addAll throws, and the catch shows the
                        // fetching error.
                        items.addAll(gson.fromJson(gson.toJson(response.body()), BkSoInquCustOnlineResponse.class).getArray());
                        // Each successful inquiry sets a new adapter over the shared items list,
                        // so getItemCount follows its size.
                        resultList.setLayoutManager(new LinearLayoutManager(SepOnlineInquiry.this));
                        resultList.setAdapter(new RecordsAdapter());
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    statusView.setVisibility(View.VISIBLE);
                    DialogUtils.showErrorDialog(SepOnlineInquiry.this, getResources().getString(R.string.fetching_error));
                }
            }
        });
    }

    /** One row per online record: its number and its status. */
    private class RecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; row views
            // are looked up by id on each bind, not cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sep_record_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds while the deserialized array fills items with
            // BkSoSepOnlineStatusTypUser elements.
            BkSoSepOnlineStatusTypUser record = (BkSoSepOnlineStatusTypUser) items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.recordNumber)).setText(record.getSepOnlineNo());
            ((TextView) holder.itemView.findViewById(R.id.recordStatus)).setText(record.getSepOnlineNoStatus());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Besides the default back handling, back starts the accounts dashboard and finishes this
     * screen, so the dashboard is where the user lands.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(SepOnlineInquiry.this, AccountsDashboard.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        launchIntent = getIntent();
        // Runs on every creation, including when SepAddNewCustomerSucc starts a new instance of
        // this screen.
        createProfile();

        // Opens the add-customer screen without the profile check that precedes it on the "000"
        // path.
        addButton.setOnClickListener(v -> startActivity(new Intent(SepOnlineInquiry.this, SepAddNewCustomer.class)));
    }
}
