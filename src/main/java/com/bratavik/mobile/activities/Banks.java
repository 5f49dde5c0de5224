/*
 * Lets the user pick a bank and then fetches that bank's SWIFT branch list, returning both to the
 * calling screen as an activity result. onCreate reads bankType, beneficiaryType and countryCode
 * from the launching intent and calls loadBanks, whose callback fills the shared bankList and
 * builds the adapter shown in listView. Typing in the search field filters that adapter. A row tap
 * hands the BankDT to loadSwiftBranches, whose callback packs the bank fields and branch list into
 * a result intent and finishes. Both requests run asynchronously behind a non-cancellable progress
 * dialog that the callbacks dismiss on success, error and failure.
 */
package com.bratavik.mobile.activities;

import app.adapters.BankSearchAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.ws.datatransfer.bank.BankDT;
import com.bratavik.ws.datatransfer.bank.BankReqDT;
import com.bratavik.ws.datatransfer.bank.BankRespDT;
import com.bratavik.ws.datatransfer.bank.SwiftBraRespDT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Banks extends TemplateActivity {

    public ListView listView;
    /**
     * Raw list of BankDT rows; appendBanks adds to it, and the adapter and the click handler both
     * index into it, so onCreate creates it before loadBanks runs.
     */
    public ArrayList bankList;
    public BankSearchAdapter adapter;
    public IEditText searchEditText;
    /**
     * These are only defaults: onCreate overwrites all three from intent extras, and countryCode
     * falls back to an empty string when its extra is missing.
     */
    public String bankType = "0", beneficiaryType = "0", countryCode = "";


    public Banks() {
        super(R.layout.activity_banks, R.string.bankdetails_title);
    }

    /**
     * Builds a bank-list request from the session language and customer number, posts it to one of
     * two endpoints and fills the list when the server answers with error code "0".
     */
    public void loadBanks() {
        final ProgressDialog progressDialog = new ProgressDialog(Banks.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.alert_loading_msg));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap session = sessionManager.getSessionData();

        ApiClient restClientManager = new ApiClient(this);

        BankReqDT request = new BankReqDT();
        request.setLang((String) session.get("language"));
        // When bankType is "4" the fixed value "588" is sent instead of the caller's country; any
        // other bankType, for example "2", sends countryCode as received.
        request.setCountryCode(bankType.equalsIgnoreCase("4") ? "588" : countryCode);
        request.setCustomerNo((String) session.get("customerNumber"));
        request.setBenfType(beneficiaryType);

        RestApi restApi = ApiClient.getInstance().createRestApi(this);

        Call<BankRespDT> call = null;

        // The endpoint is chosen by beneficiaryType, not bankType: "4" goes to ben/retLocBanks and
        // anything else to ben/retIntBanks, and buildRequest is given the path that matches the
        // call made.
        if (beneficiaryType.equalsIgnoreCase("4")) {
            request = restClientManager.buildRequest(request, "ben/retLocBanks", "");
            call = restApi.retLocBanks(request);
        } else {
            request = restClientManager.buildRequest(request, "ben/retIntBanks", "");
            call = restApi.retIntBanks(request);
        }

        // enqueue runs the request off the main thread, and Retrofit delivers these callbacks back
        // on the Android main thread, so touching the dialog and list view here is allowed.
        call.enqueue(new Callback<BankRespDT>() {

            @Override
            public void onFailure(Call<BankRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showErrorDialog(Banks.this, getString(R.string.server_communication_failed));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BankRespDT> call, Response<BankRespDT> response) {
                try {
                    // Only a non-null body with error code "0" counts as success; a null body
                    // shows the generic connection error, otherwise the server's own error message
                    // is shown.
                    if (response.body() != null && response.body().getErrorCode().equals("0")) {
                        appendBanks(response.body());
                        // A new adapter is built over the whole bankList on success; until then
                        // adapter stays null, which is why the search listener checks it.
                        adapter = new BankSearchAdapter(Banks.this, bankList);
                        listView.setAdapter(adapter);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(Banks.this,
                                response.body() == null ? getResources().getString(R.string.connection_error_message) : response.body().getErrorMessage());

                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DialogUtils.showErrorDialog(Banks.this, getString(R.string.server_communication_failed));
                }
            }

        });

    }

    /**
     * Appends the server rows to bankList without clearing it; loadBanks is called only from
     * onCreate, right after bankList is created empty.
     */
    public void appendBanks(BankRespDT response) {
        List<BankDT> banks = response.getBankDt();
        bankList.addAll(banks);

    }

    /**
     * Requests the SWIFT branches of the tapped bank using the session branch code, and on a
     * non-empty list returns the bank and its branches to the caller.
     */
    public void loadSwiftBranches(BankDT selectedBank) {
        final ProgressDialog progressDialog = new ProgressDialog(Banks.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.alert_loading_msg));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap session = sessionManager.getSessionData();

        ApiClient restClientManager = new ApiClient(this);
        BankReqDT request = new BankReqDT();

        request.setBraCode((String) session.get("branchCode"));
        request.setBankCode(selectedBank.getBankCode());
        request.setBenfType(beneficiaryType);
        // Same country-code rule as loadBanks: bankType "4" forces "588".
        request.setCountryCode(bankType.equalsIgnoreCase("4") ? "588" : countryCode);
        request = restClientManager.buildRequest(request, "banks/swiftBranchs", "");

        RestApi restApi = ApiClient.getInstance().createRestApi(this);

        Call<SwiftBraRespDT> call = restApi.swiftBranch(request);

        call.enqueue(new Callback<SwiftBraRespDT>() {

            @Override
            public void onResponse(Call<SwiftBraRespDT> call, Response<SwiftBraRespDT> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getErrorCode().equals("0")) {
                            // A missing or empty branch list is shown as "no branches found"
                            // rather than returning a bank without branches.
                            if (response.body().getSwiftBraListDt() != null && response.body().getSwiftBraListDt().size() > 0) {
                                // Only bankType "4" and "2" produce a result; for any other value
                                // nothing is returned, the activity stays open and the isShowing
                                // check after this block closes the dialog.
                                if (bankType.equalsIgnoreCase("4")) {
                                    Intent returnIntent = new Intent();

                                    returnIntent.putExtra("bankNumber", selectedBank.getBankCode());
                                    returnIntent.putExtra("bankName", selectedBank.getBankName());
                                    returnIntent.putExtra("bankAddress", selectedBank.getAddress());
                                    // In this bankType "4" result the branchName extra carries the
                                    // bank code.
                                    returnIntent.putExtra("branchName", selectedBank.getBankCode());
                                    returnIntent.putExtra("beneficiaryType", beneficiaryType);
                                    Bundle bundle = new Bundle();
                                    // DT carries the branch list itself inside a bundle, so the
                                    // list's runtime type must be Serializable or this cast throws
                                    // and the catch below reports it; DT2 adds the list's toString
                                    // text.
                                    bundle.putSerializable("DT", (Serializable) response.body().getSwiftBraListDt());
                                    returnIntent.putExtras(bundle);
                                    returnIntent.putExtra("DT2", String.valueOf(response.body().getSwiftBraListDt()));
                                    setResult(RESULT_OK, returnIntent);
                                    // finish() does not end this method, so control still reaches
                                    // the isShowing check that dismisses the dialog.
                                    finish();
                                }
                                // Same result as the bankType "4" case but without the branchName
                                // and DT2 extras.
                                if (bankType.equalsIgnoreCase("2")) {
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("bankNumber", selectedBank.getBankCode());
                                    returnIntent.putExtra("bankName", selectedBank.getBankName());
                                    returnIntent.putExtra("bankAddress", selectedBank.getAddress());
                                    returnIntent.putExtra("beneficiaryType", beneficiaryType);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("DT", (Serializable) response.body().getSwiftBraListDt());
                                    returnIntent.putExtras(bundle);
                                    setResult(RESULT_OK, returnIntent);
                                    finish();
                                }
                            } else {
                                progressDialog.dismiss();
                                DialogUtils.showErrorDialog(Banks.this, getString(R.string.no_branches_found));
                            }
                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(Banks.this, response.body().getErrorMessage());
                        }
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(Banks.this, getString(R.string.connection_error_message));
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When a body exists its server error message is shown, even though the
                    // exception came from local handling.
                    DialogUtils.showErrorDialog(Banks.this, response.body() == null ? getResources().getString(R.string.server_communication_failed) : response.body().getErrorMessage());
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SwiftBraRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showErrorDialog(Banks.this, getString(R.string.server_communication_failed));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before loadBanks so the async callback and the click listener have a list to
        // work on.
        bankList = new ArrayList();

        bankType = getIntent().getStringExtra("bankType");
        beneficiaryType = getIntent().getStringExtra("beneficiaryType");
        // A missing countryCode extra becomes an empty string; bankType and beneficiaryType get no
        // such default.
        countryCode = getIntent().getStringExtra("countryCode") == null ? "" : getIntent().getStringExtra("countryCode");

        listView = findViewById(R.id.listView);

        // The request is only queued here; its callback runs on the main thread after onCreate
        // returns, so the search field and listeners set up below are ready by then.
        loadBanks();

        searchEditText = findViewById(R.id.search);
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_search, 0);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the user can type a search right away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        listView.setTextFilterEnabled(true);

        // Capture Text in EditText
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // The query is lowercased with the device locale before filtering; typing before
                // the first successful response does nothing because adapter is still null.
                String text = Objects.requireNonNull(searchEditText.getText())
                        .toString()
                        .toLowerCase(Locale.getDefault());
                if (adapter != null) {
                    adapter.filterBanks(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The size check stops a tap from indexing an empty list; the tapped position is used
            // directly as an index into bankList.
            if (bankList != null && bankList.size() > 0) {

                BankDT selectedBank = (BankDT) bankList.get(position);

                // beneficiaryType "4" always loads branches; otherwise only bankType "2" does, and
                // any other combination ignores the tap.
                if (beneficiaryType.equals("4")) {
                    loadSwiftBranches(selectedBank);
                } else if (bankType.equalsIgnoreCase("2")) {
                    loadSwiftBranches(selectedBank);
                }
            }
        });
    }
}
