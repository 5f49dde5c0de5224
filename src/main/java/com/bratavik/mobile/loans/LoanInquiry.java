/*
 * Lists the customer's loans. On create it requests the list from the
 * loanInquiry/retrieveLoanListNew service using the session's language, customer number and client
 * id, then binds the result to a ListView through LoanAdapter. Tapping a row opens LoanDetails
 * with that loan under the "DT" extra. A non-cancelable progress dialog covers the request, and
 * each callback path dismisses it. Back leads to the accounts dashboard instead of the previous
 * screen.
 */
package com.bratavik.mobile.loans;

import app.adapters.LoanAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.loan.LoanDT;
import com.bratavik.ws.datatransfer.loan.LoanReqDT;
import com.bratavik.ws.datatransfer.loan.LoanRespDT;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoanInquiry extends TemplateActivity {
    public ListView listView;
    public LoanAdapter adapter;
    /**
     * Set only after a successful response and null until then, which the row-click guard checks.
     */
    public List<LoanDT> loans;

    public LoanInquiry() {
        super(R.layout.activity_loan_inquiry, R.string.loan_inquiry_2);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. The dashboard is then started with
        // CLEAR_TOP, so if it is already in the task, the activities above it are closed.
        super.onBackPressed();
        Intent myIntent = new Intent(this, AccountsDashboard.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = findViewById(R.id.loansList);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Clicks before the list arrives, or on an empty list, do nothing. position indexes
            // loans, which is filled from the same response list the adapter shows.
            if (loans != null && loans.size() > 0) {
                LoanDT loanDT = loans.get(position);
                Intent myIntent = new Intent(getApplicationContext(), LoanDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DT", loanDT);
                myIntent.putExtras(bundle);
                startActivity(myIntent);
            }
        });

        loadLoans();
    }

    public void loadLoans() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
        SessionManager prefs = new SessionManager(this);
        HashMap<String, String> preferences = prefs.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        // Typed as the common request class, so only RequestCommonDT setters are used. The built
        // request is cast back to LoanReqDT for the service call.
        RequestCommonDT req = new LoanReqDT();
        req.setLang(preferences.get("language"));
        // The customer number comes from the session here, while LoanDetails takes it from the
        // chosen loan.
        req.setCustomerNo(preferences.get("customerNumber"));
        req.setClientId(preferences.get("clientID"));

        LoanReqDT loanModDT = (LoanReqDT) apiClient.buildWsRequest(req, "loanInquiry/retrieveLoanListNew", "");

        ApiClient.getInstance().createRestApi(this).retrieveLoanListNew(loanModDT).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showErrorDialog(LoanInquiry.this, getString(R.string.service_failed_msg));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Log.e("LoanInquiry", "onResponse: " + response.body());
                    LoanRespDT resp;
                    // Success needs a body with error code "0". A null error code throws and is
                    // handled by the catch.
                    if (response.body() != null && ((LoanRespDT) response.body()).getErrorCode().equals("0")) {
                        resp = (LoanRespDT) response.body();
                        // The adapter and loans both take resp.getLoanList(), so list rows and
                        // click positions refer to the same loans.
                        adapter = new LoanAdapter(LoanInquiry.this, resp.getLoanList());
                        listView.setAdapter(adapter);
                        loans = resp.getLoanList();
                        progressDialog.dismiss();

                    } else {
                        progressDialog.dismiss();
                        // With no body the offline message is shown; otherwise the server's error
                        // text is shown.
                        DialogUtils.showErrorDialog(LoanInquiry.this, response.body() == null ? getResources().getString(R.string.offline_error) : ((LoanRespDT) response.body()).getErrorMessage());
                    }
                    // The dialog is non-cancelable, so it is dismissed again here in case a branch
                    // left it showing.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A failure while handling the response also shows the service-failed dialog,
                    // unlike the catch in LoanDetails, which only logs.
                    DialogUtils.showErrorDialog(LoanInquiry.this, getString(R.string.service_failed_msg));
                }
            }
        });
    }
}
