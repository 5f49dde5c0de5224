/*
 * Screen that shows one registered bill's biller, service type and billing number, and asks the
 * server for its open bills. onCreate reads a MyWcBills from the "DT" extra into the fields. It
 * runs the inquiry at once when "fromRegisterBillsPage" is true; otherwise it waits for the search
 * button, which checks the inputs first. requestBillInquiry stores a successful response and its
 * reference number and binds the bill list. Tapping or long-pressing a row opens showActionDialog,
 * and the chosen index goes to openBillAction, which starts the history or payment screen with
 * that row's MyWcBill. Errors go to errorText, and the scroll view jumps to the top so the message
 * can be seen.
 */
package com.bratavik.mobile.efawatercom;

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

import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.efawatercom.datatransfer.MyWcBills;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.efawatercom.BillInquiryReqDT;
import com.bratavik.ws.efawatercom.BillInquiryRespDT;

import app.adapter.BillListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EfawaterComInquiryActivity extends TemplateActivity {

    /**
     * Biller, service type and billing number are copied from the MyWcBills extra in onCreate,
     * then reused in the inquiry request, the list adapter and every intent that openBillAction
     * builds.
     */
    public String billerCode;
    public String billerDesc;
    public String serviceType;
    public String serviceTypeDesc;
    public TextView serviceTypeText;
    public String billingNo;
    public TextView billingNoText;
    public TextView errorText;

    public IButton searchButton;

    public ListView billsList;
    public ScrollView scrollView;

    /**
     * Starts from the "inqRefNo" extra when one is given, is replaced by the server's value after
     * each successful inquiry, and is passed on to the history and payment screens.
     */
    public String inqRefNo;
    /**
     * Last successful response. openBillAction reads its bill list by row position, so it must
     * hold the same list as the adapter bound to billsList.
     */
    public BillInquiryRespDT inquiryResponse;

    /**
     * Map keys that link each action row's data to the image and text views of the SimpleAdapter
     * in showActionDialog.
     */
    public final String imageKey = "image";
    public final String textKey = "text";

    public EfawaterComInquiryActivity() {
        super(R.layout.activity_efawater_com_inquiry, R.string.efawaterCom_title);
    }

    /**
     * Sends the inquiry built from the session language and branch plus the current biller,
     * service type and billing number. The list is bound only when errorCode is "0". A null or
     * empty bill list closes the progress dialog and shows the server's message.
     */
    public void requestBillInquiry() {
        // Back cannot cancel this dialog, so it stays up until a callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_title));
        progressDialog.show();

        BillInquiryReqDT billInquiryReqDT = new BillInquiryReqDT();
        SessionManager session = new SessionManager(this);
        HashMap<String, String> details = session.getSessionData();

        billInquiryReqDT.setLang(details.get("language"));
        billInquiryReqDT.setBranchCode(details.get("branchCode"));
        billInquiryReqDT.setBillerCode(billerCode);
        billInquiryReqDT.setServiceType(serviceType);
        billInquiryReqDT.setBillingNo(billingNo);
        billInquiryReqDT.setConnModel("I");

        ApiClient apiClient = new ApiClient(this);
        // The object sent is the one buildRequest returns, not the billInquiryReqDT filled in
        // above.
        BillInquiryReqDT requestBillInquiryReqDT = apiClient.buildRequest(billInquiryReqDT,
                "madfuatCom/getBillInquiry", "");

        Call<BillInquiryRespDT> call = ApiClient.getInstance().createRestApi(this).getBillInquiry(requestBillInquiryReqDT);
        // enqueue returns at once. On Android, Retrofit delivers these callbacks on the main
        // thread, so they can update views directly.
        call.enqueue(new Callback<BillInquiryRespDT>() {
            @Override
            public void onResponse(Call<BillInquiryRespDT> call, Response<BillInquiryRespDT> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getWcBillInquiryList() != null && response.body().getWcBillInquiryList().size() > 0) {
                            // A null server message becomes a single space, so the error branch
                            // below never passes null to setText.
                            String errorMsg = response.body().getErrorMessage() == null ? " " : response.body().getErrorMessage();
                            String errorCode = response.body().getErrorCode();
                            if (errorCode != null && errorCode.equalsIgnoreCase("0")) {
                                // Set only on success. A failed inquiry keeps the previous
                                // response, reference number and adapter, and openBillAction
                                // keeps indexing into them.
                                inqRefNo = response.body().getInqRefNo();
                                inquiryResponse = response.body();
                                BillListAdapter billListAdapter = new BillListAdapter(EfawaterComInquiryActivity.this,
                                        response.body().getWcBillInquiryList(), billerCode, billerDesc, serviceType, serviceTypeDesc, billingNo, inqRefNo);
                                billsList.setAdapter(billListAdapter);
                            } else {
                                // Any other code, including a null one, shows the message and
                                // leaves the list as it was.
                                errorText.setText(errorMsg);
                                scrollView.scrollTo(0, 0);
                            }
                            progressDialog.dismiss();
                        } else {
                            // A null or empty bill list is reported with the server's message even
                            // when errorCode is "0", and the list keeps its old adapter.
                            progressDialog.dismiss();
                            errorText.setText(response.body().getErrorMessage());
                            scrollView.scrollTo(0, 0);
                        }
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showMessageDialog(EfawaterComInquiryActivity.this, R.string.generalError);
                    }

                    // Every branch above has already dismissed the dialog; this check only closes
                    // a dialog that is somehow still showing.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.e(">>>>", "catch Exception......................................");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BillInquiryRespDT> call, Throwable t) {
                // Network and conversion failures land here. The progress dialog is closed before
                // the generic error dialog is shown.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("onFailure...", " getMessage:" + t.getMessage());
                DialogUtils.showMessageDialog(EfawaterComInquiryActivity.this, R.string.app_error);
            }
        });
    }

    // Action "0" opens the bill history, action "1" the bill payment
    public void openBillAction(String action, int position) {
        // With no stored response, or an empty one, the action is refused with action_not_allowed.
        if (inquiryResponse != null && inquiryResponse.getWcBillInquiryList() != null && inquiryResponse.getWcBillInquiryList().size() > 0) {
            MyWcBill inqDT = inquiryResponse.getWcBillInquiryList().get(position);
            Bundle bundle = new Bundle();
            // Both target screens receive the selected bill under the "InqDT" key.
            bundle.putSerializable("InqDT", inqDT);
            // The action string is the dialog row index, so "0" is the first entry of
            // efa_inq_action and "1" is the second.
            if (action.equals("0")) {
                // The history screen opens only when both codes are set; otherwise choosing
                // history does nothing.
                if (billerCode != null && serviceType != null) {
                    Intent histBillsIntent = new Intent(this, EfawaterComHistBills.class);
                    histBillsIntent.putExtra("billerCode", billerCode);
                    histBillsIntent.putExtra("billerDesc", billerDesc);
                    histBillsIntent.putExtra("serviceType", serviceType);
                    histBillsIntent.putExtra("serviceTypeDesc", serviceTypeDesc);
                    histBillsIntent.putExtra("billingNo", billingNo);
                    histBillsIntent.putExtra("inqRefNo", inqRefNo);
                    // The index travels as a string; for example, position 2 becomes "2".
                    histBillsIntent.putExtra("index", "" + position);
                    histBillsIntent.putExtras(bundle);
                    // CLEAR_TOP closes any activities above an existing instance of the target
                    // screen and brings that instance to the front.
                    histBillsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(histBillsIntent);
                }
            }

            if (action.equals("1")) {
                Intent billInqIntent = new Intent(this, EfawaterComPayBills.class);
                billInqIntent.putExtra("billerCode", billerCode);
                billInqIntent.putExtra("billerDesc", billerDesc);
                billInqIntent.putExtra("serviceType", serviceType);
                billInqIntent.putExtra("serviceTypeDesc", serviceTypeDesc);
                billInqIntent.putExtra("billingNo", billingNo);
                billInqIntent.putExtra("inqRefNo", inqRefNo);
                billInqIntent.putExtras(bundle);
                billInqIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(billInqIntent);
            }
        } else {
            errorText.setText(R.string.action_not_allowed);
            scrollView.scrollTo(0, 0);
        }
    }

    public void showActionDialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EfawaterComInquiryActivity.this);
        // Icon i is paired with string i of efa_inq_action, so that array must keep history first
        // and pay second, and it must not have more entries than imageResId.
        int[] imageResId = {R.drawable.history, R.drawable.pay};
        List<Map<String, Object>> immutableData = new ArrayList<>();
        int size = getResources().getStringArray(R.array.efa_inq_action).length;
        for (int i = 0; i < size; i++) {
            Map<String, Object> data = new HashMap<>();
            data.put(imageKey, imageResId[i]);
            data.put(textKey, getResources().getStringArray(R.array.efa_inq_action)[i]);
            immutableData.add(data);
        }
        SimpleAdapter iconAdapter = new SimpleAdapter(this, immutableData, R.layout.image_lov_row,
                new String[]{imageKey, textKey}, new int[]{R.id.image, R.id.text});
        // which is the index of the tapped dialog row, turned into the "0"/"1" action string; pos
        // is the bill row captured when the dialog was opened.
        builder.setAdapter(iconAdapter, (dialog, which) -> openBillAction(String.valueOf(which), pos));

        builder.setNegativeButton(R.string.cancel_button, (dialog, which) -> dialog.dismiss());
        builder.create();
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> details = session.getSessionData();

        errorText = findViewById(R.id.errorText);
        scrollView = findViewById(R.id.scroll);

        TextView billerDescText = findViewById(R.id.billerDesc);
        // The "DT" extra must hold a MyWcBills; its getters fill the biller, billing number and
        // service type fields below.
        MyWcBills detailsDT = (MyWcBills) getIntent().getSerializableExtra("DT");
        billerCode = detailsDT.getBillerCode();

        // Without a description, the biller code is shown in its place.
        billerDesc = detailsDT.getBillerDesc() == null ? billerCode : detailsDT.getBillerDesc();

        billerDescText.setText(billerDesc);

        billingNoText = findViewById(R.id.billingNo);
        billingNoText.setText(detailsDT.getBillingNo());
        billingNo = detailsDT.getBillingNo();

        serviceTypeText = findViewById(R.id.serviceType);
        serviceTypeText.setText(detailsDT.getServiceType());
        serviceType = detailsDT.getServiceType();

        // The service type description is taken from the extra only when it is non-empty;
        // otherwise the raw service type code is used.
        if (getIntent().hasExtra("serviceTypeDesc") && getIntent().getStringExtra("serviceTypeDesc") != null
                && !getIntent().getStringExtra("serviceTypeDesc").equals("")) {
            serviceTypeDesc = getIntent().getStringExtra("serviceTypeDesc");
        } else {
            serviceTypeDesc = detailsDT.getServiceType();
        }

        // Any language value other than "1", including a missing one, makes the service type text
        // right-to-left.
        if (!Objects.equals(details.get("language"), "1")) {
            serviceTypeText.setTextDirection(View.TEXT_DIRECTION_RTL);
        }

        if (getIntent().hasExtra("inqRefNo")) {
            inqRefNo = getIntent().getStringExtra("inqRefNo");
        }

        // The call is asynchronous and its callback runs only after onCreate returns. So
        // billsList, assigned below, is already set when onResponse binds the adapter.
        if (getIntent().hasExtra("fromRegisterBillsPage") && getIntent().getBooleanExtra("fromRegisterBillsPage", false)) {
            requestBillInquiry();
        }

        billsList = findViewById(R.id.billList);
        billsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showActionDialog(position);
                // Returning true consumes the long click, so the plain click listener does not
                // also open a dialog.
                return true;
            }
        });
        billsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showActionDialog(position);
            }
        });

        searchButton = findViewById(R.id.searchButton);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous error is cleared before validating, so a passing search starts with
                // an empty message.
                errorText.setText("");
                // Checks run in order and stop at the first failure, so only one message shows.
                // The service type and billing number checks read the TextViews, while the request
                // sends the fields set in onCreate.
                if (billerCode == null) {
                    errorText.setText(R.string.billerCode_validation);
                    scrollView.scrollTo(0, 0);
                    return;
                }
                if (serviceTypeText.getText().length() <= 0) {
                    errorText.setText(R.string.serviceType_validation);
                    scrollView.scrollTo(0, 0);
                    return;
                }
                if (billingNoText.getText().length() <= 0) {
                    errorText.setText(R.string.billingNo_validation);
                    scrollView.scrollTo(0, 0);
                    return;
                }
                requestBillInquiry();
            }
        });
    }
}
