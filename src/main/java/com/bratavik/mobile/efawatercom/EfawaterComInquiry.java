/*
 * Lets a user pick a bill category, then a biller, then a service type, enter a billing number and
 * run a bill inquiry against a remote service. Category and biller come back from two child
 * screens through onActivityResult, keyed by request codes 500 and 600, and are kept in fields
 * that later calls read. Picking a biller clears the service type and calls loadServiceTypes,
 * which fills the spinner; the spinner listener copies the chosen code and description into
 * fields. The submit button validates these fields, then submitBillInquiry sends them and, on
 * success code "0" with at least one bill, opens EfawaterComInquiryList carrying the response and
 * the selections.
 */
package com.bratavik.mobile.efawatercom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.efawatercom.datatransfer.MyWcSrviceType;
import com.bratavik.mobile.R;
import com.bratavik.mobile.common.MyApplication;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.efawatercom.BillInquiryReqDT;
import com.bratavik.ws.efawatercom.BillInquiryRespDT;
import com.bratavik.ws.efawatercom.EfawateerComReqDT;
import com.bratavik.ws.efawatercom.ServiceTypeRespDT;

import app.adapter.ServiceTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EfawaterComInquiry extends TemplateActivity {

    public TextView categoryView;
    public TextView billerView;
    public Spinner serviceTypeSpinner;
    public TextInputEditText billingNoInput;
    public TextInputLayout billingNoLayout;
    public TextView errorView;
    public ScrollView scrollView;
    public IButton submitButton;

    /**
     * Raw list behind the service type spinner. It is null until a biller is first picked, is then
     * reset to an empty list, and is replaced by the loaded list with a prompt item at index 0, so
     * spinner positions index it directly.
     */
    public ArrayList serviceTypes;
    /**
     * Last bill inquiry response. It is assigned before its contents are checked, so it can also
     * hold a failed response.
     */
    public BillInquiryRespDT billInquiryResp;

    public String categoryCode;
    public String billerCode;
    public String billerDesc;
    /**
     * Code of the selected service type. Null means none was chosen, which submit refuses, and it
     * is reset to null whenever a new biller is picked.
     */
    public String serviceType;
    public String serviceTypeDesc;
    public String billingNo;
    /**
     * Inquiry reference taken from the latest inquiry response and passed on to the next screen.
     */
    public String inqRefNo ="";

    /**
     * Hands the screen's layout and title resources to TemplateActivity.
     */
    public EfawaterComInquiry() {
        super(R.layout.efara_wa_tercom_inquery, R.string.fawatercom_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        errorView = (TextView) findViewById(R.id.errorView);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        categoryView = (TextView) findViewById(R.id.categoryView);
        RelativeLayout categoryLayout = (RelativeLayout) findViewById(R.id.categoryLayout);
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is picked on a separate screen, and its result returns through
                // onActivityResult with request code 500.
                Intent intent = new Intent(EfawaterComInquiry.this,Category.class);
                intent.putExtra("PostPaid",false);
                startActivityForResult(intent, 500);
            }
        });

        billerView = (TextView) findViewById(R.id.billerView);
        LinearLayout billerLayout = (LinearLayout) findViewById(R.id.billerLayout);
        billerLayout.setOnClickListener(view -> {
            // Billers are listed per category, so the biller screen opens only once a category
            // code has been returned. Otherwise an error is shown and the view scrolls to the top
            // where it appears.
            if (categoryCode != null&& !categoryCode.equals("")) {
                Intent intent = new Intent(EfawaterComInquiry.this, Billers.class);
                intent.putExtra("categoryCode",categoryCode);
                intent.putExtra("Postpaid",false);
                startActivityForResult(intent,600);
            } else {
                errorView.setText(R.string.select_category);
                scrollView.scrollTo(0, 0);
            }
        });

        serviceTypeSpinner = (Spinner)findViewById(R.id.serviceTypeSpinner);
        serviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent,
                                       View view,
                                       int pos,
                                       long id) {
                // The adapter is built from this same list, so pos indexes it directly. Position 0
                // is the prompt item added in loadServiceTypes, which has only a description set.
                if(serviceTypes.size() >0) {
                    MyWcSrviceType wcSrviceType = (MyWcSrviceType) EfawaterComInquiry.this.serviceTypes.get(pos);
                    serviceTypeDesc = wcSrviceType.getDesc();
                    serviceType = wcSrviceType.getCode();
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> arg0) {
            }
        });

        billingNoInput = (TextInputEditText) findViewById(R.id.billingNoInput);
        billingNoLayout = (TextInputLayout) findViewById(R.id.billingNoLayout);

        submitButton = (IButton) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(v -> {
             {
                // The previous error is cleared first, so only the message from this attempt
                // remains.
                errorView.setText("");

                // Checks run in the order biller, service type, billing number, and stop at the
                // first missing one. The category is not checked on its own because a biller can
                // only be picked after a category.
                if (billerView.getText().length() <= 0) {
                    errorView.setText(R.string.select_biller);
                    billerView.requestFocus();
                    billerView.setFocusable(true);
                }  else if (serviceType == null) {
                    errorView.setText(R.string.please_select_service_type);
                    scrollView.scrollTo(0, 0);
                } else if (billingNoInput.getText().length() <= 0) {
                    billingNoLayout.setError(getString(R.string.bill_no_missing));
                    billingNoInput.setFocusable(true);
                    billingNoInput.requestFocus();
                } else {
                    // The entered number is copied into a field because the asynchronous request
                    // and the next screen read it from there.
                    billingNo = billingNoInput.getText().toString();
                    submitBillInquiry();
                }
            }
        });
    }

    /**
     * On get result
     * @param requestCode request code
     * @param resultCode result code
     * @param data returned data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child screen leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 500) {
                categoryCode = data.getStringExtra("categoryCode");
                categoryView.setText(data.getStringExtra("categoryDesc"));
                errorView.setText("");
            }

            if (requestCode == 600) {
                billerCode = data.getStringExtra("billerCode");
                billerDesc = data.getStringExtra("billerDesc");
                billerView.setText(billerDesc);
                errorView.setText("");
                // A service type belongs to the previous biller, so it is dropped and the spinner
                // is emptied before the new biller's types arrive. Until they do, submit stops at
                // the service type check.
                serviceType = null;
                serviceTypeDesc = null;

                //Reset serviceTypes
                serviceTypes = new ArrayList();
                serviceTypeSpinner.setAdapter(new ServiceTypeAdapter(MyApplication.getAppContext(), serviceTypes));
                loadServiceTypes(billerCode);
            }
        }
    }

    private void loadServiceTypes(String billerCode) {
        // The dialog cannot be cancelled, so the screen stays blocked until one of the callback
        // paths dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_please_wait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> userDetails = sessionManager.getSessionData();

        EfawateerComReqDT req = new EfawateerComReqDT();
        req.setLang(userDetails.get("language"));
        // A missing client ID is sent as an empty string, while the other session values are
        // passed as read, possibly null.
        req.setClientId(userDetails.get("clientID") == null ? "" : userDetails.get("clientID"));
        req.setCustomerNo(userDetails.get("customerNumber"));
        req.setBillerCode(billerCode);
        req.setFunctionName("M26FBP10");
        req.setProjectModel("Postpaid");
        req.setConnModel("I");

        // The call runs asynchronously, and the spinner is filled only from the callback below.
        Call<ServiceTypeRespDT> callserviceType = ApiClient.getInstance().createRestApi(this).serviceType(req);
        callserviceType.enqueue(new Callback<ServiceTypeRespDT>() {
            @Override
            public void onFailure(Call<ServiceTypeRespDT> call, Throwable t) {
                // On a network or conversion failure the dialog is closed and a generic error is
                // shown, leaving the spinner empty.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showErrorDialog(EfawaterComInquiry.this, getResources().getString(R.string.unexpected_error));
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<ServiceTypeRespDT> call, Response<ServiceTypeRespDT> response) {
                try {
                    if (response.body() != null) {
                        List<MyWcSrviceType> wcSrviceTypeList = response.body().getWcSrviceTypeList();
                        // Error code "0" marks success. Any other code shows the server's message
                        // at the top of the screen.
                        if(response.body().getErrorCode().equalsIgnoreCase("0")) {
                            if (wcSrviceTypeList.size() > 0) {
                                // The returned list is reused by casting it. The prompt item
                                // inserted at index 0 shifts each real type one position, so three
                                // returned types become spinner positions 1 to 3.
                                ArrayList<MyWcSrviceType> serviceTypes = (ArrayList<MyWcSrviceType>)
                                        response.body().getWcSrviceTypeList();

                                MyWcSrviceType wcSrviceType = new MyWcSrviceType();
                                wcSrviceType.setDesc(getResources().getString(R.string.please_select_service_type));
                                serviceTypes.add(0, wcSrviceType);

                                //Service type spinner
                                serviceTypeSpinner.setAdapter(new ServiceTypeAdapter(MyApplication.getAppContext(),serviceTypes));
                                // The field is replaced only after a successful, non-empty load.
                                // Otherwise the list and adapter stay empty, as reset when the
                                // biller was picked.
                                EfawaterComInquiry.this.serviceTypes = serviceTypes;
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                            }
                        } else{
                            errorView.setText(response.body().getErrorMessage());
                            scrollView.scrollTo(0, 0);
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(EfawaterComInquiry.this, getResources().getString(R.string.empty_resp_msg));
                        scrollView.scrollTo(0, 0);
                    }

                    // Covers any branch above that did not close the dialog.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    Log.e(">>>>", "catch Exception......................................");
                    ex.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    private void submitBillInquiry() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_please_wait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> userDetails = sessionManager.getSessionData();

        // Builds the inquiry from the fields set by the pickers, the spinner and the submit
        // handler.
        BillInquiryReqDT billInquiryReq = new BillInquiryReqDT();
        billInquiryReq.setLang(userDetails.get("language"));
        billInquiryReq.setBranchCode(userDetails.get("branchCode"));
        billInquiryReq.setBillerCode(billerCode);
        billInquiryReq.setServiceType(serviceType);
        billInquiryReq.setBillingNo(billingNo);
        billInquiryReq.setConnModel("I");

        ApiClient apiClient = new ApiClient(this);
        // The object returned by buildRequest, given the service path, is what gets sent, not
        // billInquiryReq itself.
        BillInquiryReqDT req = apiClient.buildRequest(billInquiryReq,"madfuatCom/getBillInquiry", "");

        Call<BillInquiryRespDT> callgetBillInquiry = ApiClient.getInstance().createRestApi(this).getBillInquiry(req);
        callgetBillInquiry.enqueue(new Callback<BillInquiryRespDT>() {
            @Override
            public void onFailure(Call<BillInquiryRespDT> call, Throwable t) {
                // On a network or conversion failure the dialog is closed and a generic error
                // dialog is shown, and the user stays on this screen.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Log.e("onFailure...", " getMessage:" + t.getMessage());
                DialogUtils.showErrorDialog(EfawaterComInquiry.this, getResources().getString(R.string.unexpected_error));
                scrollView.scrollTo(0, 0);
            }

            @Override
            public void onResponse(Call<BillInquiryRespDT> call, Response<BillInquiryRespDT> response) {
                try {
                    if (response.body() != null) {
                        // Stored in the field before any checks, so a failed response also
                        // replaces the previous one.
                        billInquiryResp = response.body();
                        // A missing or empty bill list closes the dialog and shows the
                        // server's message.
                        if (EfawaterComInquiry.this.billInquiryResp.getWcBillInquiryList() != null && EfawaterComInquiry.this.billInquiryResp.getWcBillInquiryList().size() > 0) {
                            String errorMsg;
                            // A null message becomes a single space, so the error view below
                            // always receives a non-null string.
                            if (billInquiryResp.getErrorMessage() == null) {
                                errorMsg = " ";
                            } else {
                                errorMsg = billInquiryResp.getErrorMessage();
                            }

                            String errorCode = EfawaterComInquiry.this.billInquiryResp.getErrorCode();
                            // The reference is saved even when the error code signals failure.
                            inqRefNo=billInquiryResp.getInqRefNo();
                            // Success needs both a non-empty bill list and error code "0". One
                            // bill with code "0" opens EfawaterComInquiryList, while one bill with
                            // any other code only shows the message.
                            if (errorCode != null && errorCode.equalsIgnoreCase("0")) {

                                Intent proceedActivity = new Intent(EfawaterComInquiry.this, EfawaterComInquiryList.class);
                                Bundle bundle = new Bundle();
                                // The whole response travels as a Serializable extra, alongside
                                // the biller, service type, billing number and reference chosen on
                                // this screen.
                                bundle.putSerializable("DT", billInquiryResp);
                                proceedActivity.putExtras(bundle);
                                proceedActivity.putExtra("billerCode",billerCode);
                                proceedActivity.putExtra("billerDesc",billerDesc);
                                proceedActivity.putExtra("serviceType",serviceType);
                                proceedActivity.putExtra("serviceTypeDesc",serviceTypeDesc);
                                proceedActivity.putExtra("billingNo",billingNo);
                                proceedActivity.putExtra("inqRefNo",inqRefNo);
                                startActivity(proceedActivity);
                            } else {
                                errorView.setText(errorMsg);
                                scrollView.scrollTo(0, 0);
                            }
                            progressDialog.dismiss();
                        }else {
                            progressDialog.dismiss();
                            errorView.setText(billInquiryResp.getErrorMessage());
                            scrollView.scrollTo(0, 0);
                        }
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(EfawaterComInquiry.this, getResources().getString(R.string.empty_resp_msg));
                        scrollView.scrollTo(0, 0);
                    }

                    // Covers any branch above that did not close the dialog.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    // Exceptions thrown while handling the body are logged with their stack trace.
                    Log.e(">>>>", "catch Exception......................................");
                    ex.printStackTrace();
                }
            }
        });
    }
}
