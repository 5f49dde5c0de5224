package com.bratavik.mobile.cliq;

import model.CasGetUserReq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

import data.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the CAS users for the session's customer from "cas/casMap" and reports the outcome in
 * dialogs.
 */
public class CasManagement extends TemplateActivity {
    public final ArrayList<Object> casItems = new ArrayList<>();
    public RecyclerView casList;
    public Intent launchIntent;

    public CasManagement() {
        super(R.layout.activity_cas_management, R.string.cas);
    }

    private void bindViews() {
        casList = findViewById(R.id.casList);
    }

    /**
     * The dialog is not cancelable, so every callback path has to dismiss it.
     */
    public void loadCasUsers() {
        ProgressDialog progressDialog = new ProgressDialog(CasManagement.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.getResources().getString(R.string.loading));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(CasManagement.this);
        HashMap<String, String> userData = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(CasManagement.this);
        CasGetUserReq casGetUserReq = new CasGetUserReq();
        // branchCode, customerNumber and clientID are read from session data and may be null if a
        // key is absent.
        casGetUserReq.setBranchCode(userData.get("branchCode"));
        casGetUserReq.setCustomerNo(userData.get("customerNumber"));
        casGetUserReq.setFunctionCode("M11CAS10");
        // languageLocal must be present, or requireNonNull throws. Any value containing "ar" sends
        // "2", for example "ar_JO" gives "2" and "en" gives "1".
        if (Objects.requireNonNull(userData.get("languageLocal")).contains("ar"))
            casGetUserReq.setLang("2");
        else
            casGetUserReq.setLang("1");
        casGetUserReq.setClientId(userData.get("clientID"));
        // All fields are set before buildRequest, whose result must be a CasGetUserReq for this
        // cast to succeed.
        CasGetUserReq req = (CasGetUserReq) apiClient.buildRequest(casGetUserReq, "cas/casMap", "M11CAS10");
        Call casUsersCall = ApiClient.getInstance().createRestApi(CasManagement.this).getCasUsers(req);
        // Retrofit on Android runs these callbacks on the main thread, so the dialogs can be shown
        // and dismissed from here.
        casUsersCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Exceptions thrown in this block are caught and printed, not rethrown.
                try {
                    // Reading a returned body always fails with a NullPointerException, which is caught below.
                    if (response.body() != null) {
                        DataUtils.verify(response.body());
                        throw new NullPointerException();
                    }
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        DataUtils.verify(response.body());
                        throw new NullPointerException();
                    }
                    // This is reached only when there is no body, for example on an HTTP error
                    // response.
                    DialogUtils.showErrorDialog(CasManagement.this, CasManagement.this.getResources().getString(R.string.general_error));
                    // The dialog was already dismissed above, so isShowing prevents a second
                    // dismiss.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // A transport failure gets the technical-problem message, which differs from the
                // general error used for an empty response.
                DialogUtils.showErrorDialog(CasManagement.this, CasManagement.this.getString(R.string.technical_problem_ocuured));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        loadCasUsers();
        launchIntent = getIntent();
    }
}
