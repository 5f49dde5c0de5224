/*
 * Runs a bill presentment inquiry for one biller and billing number, then opens the presentment
 * list with the result. onCreate reads the biller record from the intent extra "DT" and the
 * optional service type, description and inquiry reference extras, fills the header views and
 * wires the submit button to billPresentment. billPresentment builds a request from those fields
 * plus the session branch code and sends it through the fallback API. On a zero error code the
 * reply data and biller fields go to PresentmentInquiryList; other outcomes show an error dialog
 * and scroll to the top. When the intent's "fromRegisterBillsPage" flag is true, taps on the menu
 * list open an action dialog whose choice leads to showBillDetails.
 */
package com.bratavik.mobile.sybill;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.sybill.postpaid.PresentmentInquiryList;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.GenericResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.fenvomex.banking.sep.webServices.customerProfile.inquiry.types.BkBillerBillingStatusTypUser;
import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillPresentmentInUserNew;
import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillPresentmentResponse;
import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillingsRecoTypUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SYInquiryActivity extends TemplateActivity {

    /**
     * Cleared on each submit, and used by showBillDetails to report that no record was found.
     */
    public TextView errorView;
    /**
     * These two keys tie each dialog row map to the image and text views of the row layout in
     * showActionDialog.
     */
    public final String textKey = "text";
    public final String imageKey = "image";
    /**
     * Biller fields are copied from the intent in onCreate, then used both in the request and as
     * extras for the next screen.
     */
    public String billerCode, billerDesc, serviceTypeDesc, paymentType, billingNo, serviceType, inquiryRefNo;
    public TextView billerDescView;
    public ScrollView scroll_view;
    public TextView billingNoView;
    public TextView serviceTypeDescView;
    public IButton submitButton;
    public ListView listView;
    /**
     * showBillDetails reads this field and casts its data to a BkBillPresentmentResponse; the
     * callback in billPresentment has its own parameter with the same name, which is a separate
     * value.
     */
    public GenericResponse response;

    public SYInquiryActivity() {
        super(R.layout.sybill_postpaid_inquiry_options, R.string.title_activity_sybill_postpaid_inquire);
    }

    /**
     * The record at position is taken only when the response has a non-empty presentment array.
     * Otherwise errorView shows the no-record message and the scroll view returns to the top.
     */
    public void showBillDetails(String choice, int position) {
        Bundle bundle = new Bundle();
        if (response != null && response.getResponseData() != null && ((BkBillPresentmentResponse) response.getResponseData()).getBillPresentmentArray() != null && ((BkBillPresentmentResponse) response.getResponseData()).getBillPresentmentArray().size() > 0) {
            BkBillingsRecoTypUser presInqDT = ((BkBillPresentmentResponse) response.getResponseData()).getBillPresentmentArray().get(position);
            bundle.putSerializable("presInqDT", (Serializable) presInqDT);
        } else {
            errorView.setText(R.string.wsnoRecordFound);
            scroll_view.scrollTo(0, 0);
            return;
        }

    }

    /**
     * Builds one dialog row for each entry of the countries string array and pairs entry r with
     * image r of newImages. Because newImages holds one image, an array with two entries would
     * fail on index 1.
     */
    public void showActionDialog(final int positions) {
        final AlertDialog.Builder payInQ = new AlertDialog.Builder(this);
        int newImages[] = {R.mipmap.payment};
        SimpleAdapter simpleAdpt;
        List<Map<String, Object>> d = new ArrayList<Map<String, Object>>();

        int ipimage = getResources().getStringArray(R.array.countries).length;
        for (int r = 0; r < ipimage; r++) {
            HashMap<String, Object> hs = new HashMap<String, Object>();
            hs.put(imageKey, newImages[r]);
            hs.put(textKey, getResources().getStringArray(R.array.countries)[r]);
            d.add(hs);
        }
        simpleAdpt = new SimpleAdapter(this, d, R.layout.li_list_dialog, new String[]{
                imageKey, textKey}, new int[]{R.id.img, R.id.txt});
        // The tapped row index becomes the choice string, while positions is the list item that
        // opened the dialog.
        payInQ.setAdapter(simpleAdpt,
                (dialog, which) -> showBillDetails(String.valueOf(which), positions));

        payInQ.setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());
        payInQ.create();
        payInQ.show();
    }

    /**
     * The fixed inquiry mode, paid-bills flag, blank bill number and empty date range are sent as
     * written. billerCode, serviceType and billingNo come from onCreate, so serviceType is null
     * when no ServiceType extra was given.
     */
    public final void billPresentment() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_dialog_loading));
        progressDialog.show();
        SessionManager loadSession = new SessionManager(this);
        HashMap<String, String> sessionData = loadSession.getSessionData();
        BkBillPresentmentInUserNew presentmentInUserController = new BkBillPresentmentInUserNew();
        presentmentInUserController.setBranchCode(sessionData.get("branchCode"));
        presentmentInUserController.setBillerCode(billerCode);
        presentmentInUserController.setInquiryMode("O");
        presentmentInUserController.setServiceType(serviceType);
        presentmentInUserController.setBillingNo(billingNo);
        presentmentInUserController.setBillNo("");
        presentmentInUserController.setDateFrom("");
        presentmentInUserController.setDateTo("");
        presentmentInUserController.setIncPaidBills("N");
        presentmentInUserController.setFunctionName("M01BPS20");
        // This mirrors the incoming intent flag and is false when the extra is absent.
        presentmentInUserController.setFromCustomerProfile(getIntent().getBooleanExtra("fromRegisterBillsPage", false));


        ApiClient apiClient = new ApiClient(this);
        // The function name is both set on the request and passed to buildWsRequest; the object it
        // returns replaces the local one and is the one sent.
        presentmentInUserController = apiClient.buildWsRequest(presentmentInUserController, "billsPaySy/billPresentment", presentmentInUserController.getFunctionName());

        // The raw cast lets the fallback API's call be handled as a Call of GenericResponse.
        Call<GenericResponse> call = (Call) ApiClient.getInstance().createFallbackRestApi(this).billPresentment(presentmentInUserController);
        Log.e("QQQQQQQQQQQQQQ", "SAMI.BS.WWWWWWWWWWWWWWWWWWWWWWWWWW request sent");
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                // A network or conversion failure closes the dialog, shows the generic failure
                // message and scrolls back to the top.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("onFailure...", " getMessage:" + t.getMessage());
                DialogUtils.showErrorDialog(SYInquiryActivity.this, getResources().getString(R.string.wsFailure));
                scroll_view.scrollTo(0, 0);
            }

            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                try {
                    if (response.body() == null) {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(SYInquiryActivity.this, getResources().getString(R.string.wsnoResponse));
                        scroll_view.scrollTo(0, 0);
                        return;
                    }

                    Log.e("QQQQQQQQQQQQQQ", "SAMI.BS.WWWWWWWWWWWWWWWWWWWWWWWWWW Response received");

                    // Only "0", "00" or "000" count as success, compared ignoring case. A null
                    // error code throws here and is handled by the catch below.
                    if (response.body().getErrorCode().equalsIgnoreCase("0") || response.body().getErrorCode().equalsIgnoreCase("00") || response.body().getErrorCode().equalsIgnoreCase("000")) {
                        // The presentment data is sent under "DT", and null biller fields become
                        // empty strings, except billingNo, which is passed as it is.
                        // fromRegisterBillsPage is set to true for the next screen.
                        Intent registerIntent = new Intent(SYInquiryActivity.this, PresentmentInquiryList.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DT", (Serializable) response.body().getResponseData());
                        registerIntent.putExtras(bundle);
                        registerIntent.putExtra("billerCode", billerCode == null ? "" : billerCode);
                        registerIntent.putExtra("paymentType", paymentType == null ? "" : paymentType);
                        registerIntent.putExtra("billerDesc", billerDesc == null ? "" : billerDesc);
                        registerIntent.putExtra("serviceType", serviceType == null ? "" : serviceType);
                        registerIntent.putExtra("serviceTypeDesc", (serviceTypeDesc == null ? "" : serviceTypeDesc));
                        registerIntent.putExtra("billingNo", billingNo);
                        registerIntent.putExtra("fromRegisterBillsPage", true);
                        startActivity(registerIntent);
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(SYInquiryActivity.this, response.body().getErrorMessage());
                        scroll_view.scrollTo(0, 0);
                    }


                    // Only the success branch arrives here with the dialog still open, because
                    // startActivity does not close it.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception, such as a failed cast or a null error code, closes the dialog
                    // and shows the failure message.
                    Log.e(">>>>", "catch Exception......................................");
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DialogUtils.showErrorDialog(SYInquiryActivity.this, getResources().getString(R.string.wsFailure));
                    scroll_view.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        HashMap<String, String> sessionData = sessionManager.getSessionData();

        errorView = (TextView) findViewById(R.id.errorView);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        billerDescView = (TextView) findViewById(R.id.billerDescView);
        billingNoView = (TextView) findViewById(R.id.billingNoView);
        serviceTypeDescView = (TextView) findViewById(R.id.serviceTypeDescView);

        // The "DT" extra must hold a BkBillerBillingStatusTypUser; without it, the getter calls
        // below throw.
        BkBillerBillingStatusTypUser billerBillingStatusTypUser = (BkBillerBillingStatusTypUser) this.getIntent().getSerializableExtra("DT");

        billerCode = billerBillingStatusTypUser.getBillerCode();

        // A null description falls back to the biller code for the header.
        billerDesc = billerBillingStatusTypUser.getBillerDesc() == null ? billerCode : billerBillingStatusTypUser.getBillerDesc();
        billerDescView.setText(billerDesc);

        paymentType = billerBillingStatusTypUser.getPaymentType();
        billingNoView.setText(billerBillingStatusTypUser.getBillingNo());
        billingNo = billerBillingStatusTypUser.getBillingNo();
        // ServiceType is kept only when it is present and non-empty; otherwise the field stays
        // null.
        if (getIntent().hasExtra("ServiceType") && getIntent().getStringExtra("ServiceType") != null && !getIntent().getStringExtra("ServiceType").equals("")) {
            serviceType = getIntent().getStringExtra("ServiceType");
        }
        if (getIntent().hasExtra("serviceTypeDesc") && getIntent().getStringExtra("serviceTypeDesc") != null && !getIntent().getStringExtra("serviceTypeDesc").equals("")) {
            serviceTypeDesc = getIntent().getStringExtra("serviceTypeDesc") == null ? serviceType : getIntent().getStringExtra("serviceTypeDesc");
            serviceTypeDescView.setText(serviceTypeDesc);
        } else {
            // When no description is given, the empty description view is set right-to-left unless
            // the session language is "1".
            if (!Objects.equals(sessionData.get("language"), "1")) {
                serviceTypeDescView.setTextDirection(TextView.TEXT_DIRECTION_RTL);
            }
        }
        // Stored when present, but not used by the request built in billPresentment.
        if (getIntent().hasExtra("inqRefNo")) {
            inquiryRefNo = getIntent().getStringExtra("inqRefNo");
        }

        // listView is looked up only when "fromRegisterBillsPage" is true, and the listeners
        // below are set only then.
        if (getIntent().hasExtra("fromRegisterBillsPage") && getIntent().getBooleanExtra("fromRegisterBillsPage", false)) {
            listView = (ListView) findViewById(R.id.menuList);
        }

        // Both a tap and a long press open the action dialog for that row; the long press returns
        // true, so it consumes the event and no tap follows.
        if (listView != null) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    showActionDialog(position);
                    return true;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showActionDialog(position);
                }
            });
        }


        submitButton = (IButton) findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous error text before each new inquiry.
                errorView.setText("");
                billPresentment();
            }
        });

    }
}
