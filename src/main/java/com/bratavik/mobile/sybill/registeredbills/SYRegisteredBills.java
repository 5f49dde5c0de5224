/*
 * Lists the customer's registered bills. onCreate first calls ensureCustomerProfile, which sends a
 * create-profile request. Only when that request returns an accepted code does it chain into
 * loadRegisteredBills, which sends a profile inquiry and fills billsList from the biller array in
 * the reply. Both calls go through Retrofit's enqueue, and each shows its own spinner that cannot
 * be cancelled, closing it on every path that returns normally. The floating button opens
 * SYRegNewBills to add a bill.
 */
package com.bratavik.mobile.sybill.registeredbills;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.bills.BillsListAdapter;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import java.util.HashMap;

import org.fenvomex.banking.sep.webServices.customerProfile.create.types.BkCreaCustProfInUserNew;
import org.fenvomex.banking.sep.webServices.customerProfile.inquiry.types.BkInquCustProfInUserNew;
import org.fenvomex.banking.sep.webServices.customerProfile.inquiry.types.BkInquCustProfResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SYRegisteredBills extends TemplateActivity {

    public ListView billsList;
    public FloatingActionButton addBillFab;
    /**
     * Holds the body of the latest inquiry response; it is set for any non-null body, including
     * error replies, before the error code is checked.
     */
    public GenericResponse billsResponse;

    public SYRegisteredBills() {
        super(R.layout.activity_sy_registered_bills, R.string.reg_bills);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* First ensure customer profile */
        ensureCustomerProfile();

        // ensureCustomerProfile only enqueues its request, and Retrofit delivers callbacks on the
        // main thread after onCreate returns. So billsList is bound before loadRegisteredBills,
        // reached from that callback, sets the adapter.
        billsList = findViewById(R.id.billsList);

        addBillFab = (FloatingActionButton) findViewById(R.id.addBillFab);

        addBillFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SYRegisteredBills.this, SYRegNewBills.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called only from the success branch of ensureCustomerProfile, so the inquiry is sent only
     * after the profile step returned an accepted code.
     */
    private void loadRegisteredBills() {

        ApiClient apiClient = new ApiClient(SYRegisteredBills.this);
        HashMap<String, String> sessionData = new SessionManager(this).getSessionData();
        final ProgressDialog progressDialog = new ProgressDialog(SYRegisteredBills.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_wait));
        progressDialog.show();
        BkInquCustProfInUserNew bkInquCustProfInUserNew = new BkInquCustProfInUserNew();
        bkInquCustProfInUserNew = apiClient.buildWsRequest(bkInquCustProfInUserNew, "billsPaySy/inquiryCustomerProfile", "");

        // The function name and branch code are set after buildWsRequest, on the object it
        // returns, so these values are the ones the request carries.
        bkInquCustProfInUserNew.setFunctionName("M26RBS10");
        bkInquCustProfInUserNew.setBranchCode(sessionData.get("branchCode"));

        RestApi apiService = ApiClient.getInstance()
                .createFallbackRestApi(this);

        Call<GenericResponse> call = (Call) apiService.inquiryCustomerProfile(bkInquCustProfInUserNew);
        Log.e("SYRegisteredBills", "getRegBilling: request" + bkInquCustProfInUserNew.toString());

        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                try {

                    if (response.body() != null) {
                        billsResponse = response.body();

                        // Only "0" or "000" count as success. A null error code would throw here;
                        // the catch then closes the spinner and only logs the error, and no dialog
                        // appears.
                        if (response.body().getErrorCode().equalsIgnoreCase("0") || response.body().getErrorCode().equalsIgnoreCase("000")) {

                            BkInquCustProfResponse RespData = ((BkInquCustProfResponse) response.body().getResponseData());

                            Log.e("SYRegisteredBills", "getRegBilling onRsponse: " + RespData.toString());

                            // The adapter is set only when the reply holds a non-empty biller
                            // array. An empty or missing array leaves the list unchanged, with no
                            // message to the user.
                            if (billsResponse.getResponseData() != null &&
                                    ((BkInquCustProfResponse) billsResponse.getResponseData()).getBillerInquCustArray() != null &&
                                    ((BkInquCustProfResponse) billsResponse.getResponseData()).getBillerInquCustArray().size() > 0) {

                                BillsListAdapter listAdapter = new BillsListAdapter(SYRegisteredBills.this, ((BkInquCustProfResponse) billsResponse.getResponseData()).getBillerInquCustArray());
                                billsList.setAdapter(listAdapter);
                            }

                        } else {
                            progressDialog.dismiss();
                            // In this branch the body is known to be non-null, so the dialog
                            // always shows the server's error message.
                            DialogUtils.showErrorDialog(SYRegisteredBills.this, response.body() == null ? getResources().getString(R.string.no_banks_retrieved) : ((GenericResponse<String>) response.body()).getErrorMessage());
                        }

                    } else {
                        progressDialog.dismiss();
                        // Here the body is null, so the dialog always shows the no_banks_retrieved
                        // text.
                        DialogUtils.showErrorDialog(SYRegisteredBills.this, response.body() == null ? getResources().getString(R.string.no_banks_retrieved) : ((GenericResponse<String>) response.body()).getErrorMessage());
                    }
                    // On the success path the spinner has not been closed yet; this check closes
                    // it once, and skips the error branches that already closed it.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception e) {
                    // Any exception while reading the reply, such as a cast of the response data
                    // to the wrong type, closes the spinner and is only logged.
                    progressDialog.dismiss();
                    Log.e("SYRegisteredBills", "onResponse: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // A transport failure shows loading_failed, while ensureCustomerProfile shows
                // connection_failed for the same kind of failure.
                DialogUtils.showErrorDialog(SYRegisteredBills.this, getString(R.string.loading_failed));
            }
        });
    }

    /**
     * Sends the create-profile request with the session's branch code and a fixed token key. A
     * failure at this step stops the screen before any bill inquiry is made.
     */
    public void ensureCustomerProfile() {    /* Call createCustomerProfile Service */
        final ProgressDialog progressDialog = new ProgressDialog(SYRegisteredBills.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_wait));
        progressDialog.show();

        HashMap<String, String> sessionData = new SessionManager(this).getSessionData();

        ApiClient apiClient = new ApiClient(SYRegisteredBills.this);
        BkCreaCustProfInUserNew bkCreaCustProfInUserNew = new BkCreaCustProfInUserNew();

        bkCreaCustProfInUserNew.setBranchCode(sessionData.get("branchCode"));
        bkCreaCustProfInUserNew.setTokenKey("XYZ");

        // The third argument is read from the object before buildWsRequest runs, so it is whatever
        // function name the new object held at that point.
        bkCreaCustProfInUserNew = apiClient.buildWsRequest(
                bkCreaCustProfInUserNew, "billsPaymentSy/createCustomerProfile",
                bkCreaCustProfInUserNew.getFunctionName());

        Call<ResponseCommonDT> call = ApiClient.getInstance()
                .createFallbackRestApi(SYRegisteredBills.this
                ).createCustomerProfile(bkCreaCustProfInUserNew);

        Log.e("SYRegisteredBills", "createCustomerProfile:createCustomerProfile request " +
                bkCreaCustProfInUserNew.toString());

        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, final Response<ResponseCommonDT> response) {
                try {

                    if (response.body() != null) {
                        Log.e("SYRegisteredBills", "onResponse: createCustomerProfile response " + response.body().toString());

                        // Any of these three codes leads on to loading the bills; every other code
                        // shows the server's message and stops there.
                        if (response.body().getErrorCode().equalsIgnoreCase("0") ||
                                response.body().getErrorCode().equalsIgnoreCase("000") ||
                                response.body().getErrorCode().equalsIgnoreCase("105909")) {
                            Log.e("QQQQQQQQQQQQQQ", "JOHN.DX.WWWWWWWWWWWWWWWWWWWWWWWWWW Response:" + response.body().toString());

                            // loadRegisteredBills only enqueues its call and shows its own
                            // spinner, so this method's spinner is still open when it returns; the
                            // isShowing check below then closes it.
                            loadRegisteredBills();
                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(SYRegisteredBills.this, response.body().getErrorMessage());
                        }

                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(SYRegisteredBills.this, getResources().getString(R.string.empty_response));

                    }
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception ex) {
                    // An exception here, for example a null error code, closes the spinner and is
                    // printed only, so the bill list is never requested.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showErrorDialog(SYRegisteredBills.this, getResources().getString(R.string.connection_failed));
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());

            }
        });
    }
}
