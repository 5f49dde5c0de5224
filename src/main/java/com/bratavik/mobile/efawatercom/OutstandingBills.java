/*
 * Lists the customer's outstanding bills from a bulk inquiry and lets the user pay either the
 * bills picked in the list or every payable bill. loadBills fills bills, billsByIndex and
 * paymentBills, all keyed by 0-based Integer positions, and enables select-all only after a
 * non-empty list arrives. PayBillsAdapter reports picks through onSelectionChanged, which replaces
 * selectedPaid and selectedDue and shows or hides the pay button. Both pay paths set each bill's
 * paid amount, run validateBills, and pass the map as the Serializable extra "list" to
 * ValidateBills. When the session has no "BiometricToken", sendOtp runs first and ValidateBills
 * opens only if the OTP call succeeds.
 */
package com.bratavik.mobile.efawatercom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import app.adapter.PayBillsAdapter;
import app.adapter.SelectionListener;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.efawatercom.BulkInquiryReqDT;
import com.bratavik.ws.efawatercom.BulkInquiryRespDT;
import com.bratavik.ws.efawatercom.PayBillsSuccReqDT;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutstandingBills extends TemplateActivity  implements SelectionListener {
    private ListView billsListView;
    private String billsPath;
    /**
     * Backing list for the adapter, filled by loadBills; indices here match the Integer keys of
     * both maps below.
     */
    private ArrayList bills;
    private FloatingActionButton payFab;
    private ITextView totalAmountText,currencyText;
    /**
     * billsByIndex and paymentBills map each position to the same MyWcBill objects held in bills,
     * so setPaidAmount through one map is seen through the others; select-all sets paymentBills
     * entries to null for bills with nothing to pay.
     */
    private HashMap billsByIndex, paymentBills,session;
    /**
     * Replaced by the adapter through onSelectionChanged; values are a MyWcBill or null per
     * position, while selectedDue holds the Double due amount per position.
     */
    HashMap selectedPaid = new HashMap();
    HashMap selectedDue = new HashMap();
    private IButton selectAllButton;
    /**
     * Built inside validateBills; each warning alert's positive button dismisses this object.
     */
    private Dialog dialog;
    /**
     * Scratch reference shared by validateBills and the pay-button handler.
     */
    MyWcBill currentBill = null;
    private SessionManager sessionStore;

    public OutstandingBills() {
        super(R.layout.activity_outstanding_bills, R.string.efawatercom_outstanding_bills);
    }

    public HashMap getSelectedPaid(){
        return selectedPaid;
    }
    public HashMap getSelectedDue(){
        return selectedDue;
    }

    /**
     * Visits keys 0 through size-1 and skips null entries, so only Integer position keys are
     * checked. For each bill it tests, in order, an empty paid amount, then the range, then a zero
     * amount. It shows a warning and returns false at the first failure, and returns true when
     * every bill passes or the map is empty.
     */
    private boolean validateBills(HashMap paidAmounts){
        for (int i = 0; i < paidAmounts.size(); i++) {
            if(null == paidAmounts.get(i)){
            }else {
                currentBill = (MyWcBill) paidAmounts.get(i);
                if (currentBill.getPaidAmount().equals("") || currentBill.getPaidAmount() == null) {
                    dialog = new Dialog(OutstandingBills.this);
                    dialog.setContentView(R.layout.dialog_layout);
                    new AlertDialog.Builder(OutstandingBills.this)
                            .setTitle(R.string.alert_warning)
                            .setMessage(R.string.alert_noPaidAmount)
                            .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                OutstandingBills.this.dialog.dismiss();
                            })
                            .show();
                    return false;
                } else if (Double.parseDouble(currentBill.getPaidAmount()) > (Double.parseDouble(currentBill.getUpper())-Double.parseDouble(currentBill.getFeesAmt())) || Double.parseDouble(currentBill.getPaidAmount()) < (Double.parseDouble(currentBill.getLower())-Double.parseDouble(currentBill.getFeesAmt()))) {
                    dialog = new Dialog(OutstandingBills.this);
                    dialog.setContentView(R.layout.dialog_layout);
                    new AlertDialog.Builder(OutstandingBills.this)
                            .setTitle(R.string.alert_warning)
                            .setMessage(R.string.alert_notValidPaidAmount)
                            .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                OutstandingBills.this.dialog.dismiss();
                            })
                            .show();
                    return false;
                }else if ((currentBill.getPaidAmount().equals("0") || currentBill.getPaidAmount().equals("0.0"))){
                    dialog = new Dialog(OutstandingBills.this);
                    dialog.setContentView(R.layout.dialog_layout);
                    new AlertDialog.Builder(OutstandingBills.this)
                            .setTitle(R.string.alert_warning)
                            .setMessage(R.string.alert_zeroPaidAmount)
                            .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                OutstandingBills.this.dialog.dismiss();
                            })
                            .show();
                    return false;

                }
            }
        }
        return true;
    }
    /**
     * Shows the pay button, then hides it again when no position holds a bill, so it is visible
     * only while something is selected.
     */
    @Override
    public void onSelectionChanged(HashMap selectedPaid, HashMap selectedDue) {
        payFab.show();
        this.selectedPaid = selectedPaid;
        this.selectedDue = selectedDue;
        if(allValuesNull(selectedPaid)){
            payFab.hide();
        }

    }
    /**
     * Also returns true for an empty map.
     */
    public static boolean allValuesNull(Map map){
        for (Object v : map.values()) {
            if (v != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Opens AccountsDashboard and clears the activities above it.
        super.onBackPressed();
        Intent intent = new Intent(OutstandingBills.this, AccountsDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        sessionStore = new SessionManager(this);
        // This session snapshot is what both pay paths check for "BiometricToken".
        session = sessionStore.getSessionData();
        super.onCreate(savedInstanceState);
        billsListView = findViewById(R.id.addeddBilllist);
        // Service path passed to buildRequest in loadBills.
        billsPath = "madfuatCom/getBulkInquiryBills";
        bills = new ArrayList();
        FloatingActionButton add = findViewById(R.id.btn_addBill);
        payFab = findViewById(R.id.pay_fab);
        totalAmountText = findViewById(R.id.totalAmount);
        currencyText = findViewById(R.id.currency);
        selectAllButton =  findViewById(R.id.selectAll);
        // Select-all stays disabled and pay hidden until loadBills and the adapter supply data.
        selectAllButton.setEnabled(false);
        payFab.hide();
        billsListView.setNestedScrollingEnabled(true);

        add.setOnClickListener(v -> {
            startActivity(new Intent(OutstandingBills.this, EfawaterComRegNewBills.class));
        });
        // Sets each selected bill's paid amount before validation. If the due amount from the
        // adapter differs from the bill's own due amount, that edited value is used. Otherwise the
        // paid amount is due minus fees. Example: due "10.500", fees "0.500" and an unchanged due
        // of 10.5 give "10", while an edited due of 7.25 gives "7.25".
        payFab.setOnClickListener(v -> {
            for (int key = 0; key < selectedPaid.size(); key++) {
                if(selectedPaid.get(key) != null) {
                    currentBill = ((MyWcBill) selectedPaid.get(key));

                    if (Double.parseDouble(currentBill.getDueAmount()) != (double) selectedDue.get(key)) {
                        currentBill.setPaidAmount(((Double) selectedDue.get(key)).toString());
                        selectedPaid.put(key, currentBill);
                    } else {
                        currentBill.setPaidAmount(new BigDecimal(currentBill.getDueAmount()).subtract(new BigDecimal(currentBill.getFeesAmt())).stripTrailingZeros().toPlainString());
                        selectedPaid.put(key, currentBill);
                    }

                }
            }

            if (validateBills(selectedPaid)) {
                // Without a biometric token an OTP is requested first
                if(session.get("BiometricToken") == null) {
                    // Passes "M26EFS10" as the function code, unlike select-all, which passes an
                    // empty string.
                    sendOtp ("M26EFS10",selectedPaid);
                }else{
                    Intent intent = new Intent(OutstandingBills.this, ValidateBills.class);
                    Bundle args = new Bundle();
                    args.putSerializable("list", selectedPaid);
                    intent.putExtras(args);
                    startActivity(intent);
                }
            }

        });
        // Sets paymentBills entries to null when due minus fees is zero or less. For example, due
        // 0.5 with fees 0.5 gives 0 and is dropped. Dropped entries stay null on later taps,
        // because only loadBills rebuilds the map.
        selectAllButton.setOnClickListener(v -> {
            for (int i = 0; i < billsByIndex.size() ; i++){
                double amount = Double.parseDouble(((MyWcBill) billsByIndex.get(i)).getDueAmount())-Double.parseDouble(((MyWcBill) billsByIndex.get(i)).getFeesAmt());
                if( amount == 0 || amount < 0) {
                    paymentBills.put(i, null);
                }
            }
            // Pays every remaining bill in full (due minus fees); if none remain, an error dialog
            // is shown instead.
            if(!allValuesNull(paymentBills)) {

            for (int key = 0; key < paymentBills.size(); key++) {
                if(paymentBills.get(key) != null) {
                   MyWcBill currentBill = ((MyWcBill) paymentBills.get(key));
                    currentBill.setPaidAmount(new BigDecimal(currentBill.getDueAmount()).subtract(new BigDecimal(currentBill.getFeesAmt())).stripTrailingZeros().toPlainString());
                    paymentBills.put(key, currentBill);
                }
            }
            if (validateBills(paymentBills)) {
                if(session.get("BiometricToken") == null) {
                    sendOtp ("",paymentBills);
                }else{
                    Intent intent = new Intent(OutstandingBills.this, ValidateBills.class);
                    Bundle args = new Bundle();
                    args.putSerializable("list", paymentBills);
                    intent.putExtras(args);
                    startActivity(intent);
                }
            }
        }else {
                DialogUtils.showErrorDialog(OutstandingBills.this,getResources().getString(R.string.allBillsZeroAmount));
            }
        });
        // Runs after the listeners are attached; the handlers rely on the maps it builds.
        loadBills();

    }
    /**
     * Requests an OTP, then opens ValidateBills with the given map only when the error code is
     * "0". The functionCode argument goes to buildRequest as its third argument, while the function name
     * is always "M26EFS10".
     */
    private void sendOtp(String functionCode,HashMap selectedPaid) {
        // A non-cancelable progress dialog blocks input until the OTP response or failure arrives.
        final ProgressDialog progressDialog = new ProgressDialog(OutstandingBills.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.waiting));
        progressDialog.show();
        HashMap session = new SessionManager(OutstandingBills.this).getSessionData();
        PayBillsSuccReqDT otpRequest = new PayBillsSuccReqDT();
        otpRequest.setLang((String)session.get("language"));
        otpRequest.setBranchCode((String)session.get("branchCode"));
        otpRequest.setClientId((String)session.get("clientID"));
        otpRequest.setCustomerNo((String)session.get("customerNumber"));
        otpRequest.setFunctionName("M26EFS10");
        // OTP type "3" is sent only when the session holds a non-empty token; otherwise no type is
        // set.
        if(session.get("BiometricToken") != null && !session.get("BiometricToken").equals("")) {
            otpRequest.setOtpType("3");
        }
        PayBillsSuccReqDT payBillsSuccReqDT = new ApiClient(OutstandingBills.this).buildRequest(otpRequest, "madfuatCom/sendOtp", functionCode);
        ApiClient.getInstance().createRestApi(OutstandingBills.this).sendOtpEfawa(payBillsSuccReqDT).enqueue(new Callback<ResponseCommonDT>() {
                                                               @Override
                                                               public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                                                                   try {
                                                                       // A missing body or a non-"0" code just closes the
                                                                       // progress dialog without a message. On success the
                                                                       // dialog stays up until the check below, after
                                                                       // ValidateBills has been started.
                                                                       if(response.body()!=null) {
                                                                           if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                                                                               Intent intent = new Intent(OutstandingBills.this, ValidateBills.class);
                                                                               Bundle args = new Bundle();
                                                                               args.putSerializable("list", selectedPaid);
                                                                               intent.putExtras(args);
                                                                               startActivity(intent);
                                                                           } else {
                                                                               progressDialog.dismiss();
                                                                           }
                                                                       }else {
                                                                           progressDialog.dismiss();
                                                                       }
                                                                       if (progressDialog.isShowing()) {
                                                                           progressDialog.dismiss();
                                                                       }
                                                                   }catch (Exception ex){
                                                                       if (progressDialog.isShowing()) {
                                                                           progressDialog.dismiss();
                                                                       }
                                                                       ex.printStackTrace();
                                                                   }
                                                               }

                                                               @Override
                                                               public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                                                                   t.printStackTrace();
                                                                   Log.e("OutstandingBills", "onFailure with error message: " + t.getMessage());
                                                                   // A network failure shows a generic error dialog and
                                                                   // closes the progress dialog.
                                                                   DialogUtils.showErrorDialog(OutstandingBills.this, getString(R.string.unexpected_error));
                                                                   progressDialog.dismiss();                                                               }
                                                           }
        );
    }

    /**
     * Sets the list to a fixed height equal to the sum of every row's unconstrained measured
     * height plus one divider per row, so all rows lay out at full size. For example, 3 rows of
     * 120 px with 2 px dividers give 366. It returns false and changes nothing when no adapter is
     * set.
     */
    @Override
    public boolean fixListHeight(ListView listView) {
        Adapter mAdapter = listView.getAdapter();

        if (null == mAdapter) {

            return false;
        }

        int totalHeight = 0;
        int adapterCount = mAdapter.getCount();

        for (int i = 0; i < adapterCount; i++) {
            // Builds each row afresh with no recycled view, so the cost grows with the number of
            // bills.
            View mView = mAdapter.getView(i, null, listView);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapterCount));
        listView.setLayoutParams(params);
        listView.requestLayout();

        return true;
    }

    private void loadBills(){
        // Fetches the bill list with a bulk inquiry request carrying connection model "I", the
        // session branch code and function "M26EFS10". The activity fields are filled only when
        // the error code is "0".
        final ProgressDialog progressDialog = new ProgressDialog(OutstandingBills.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.waiting));
        progressDialog.show();
        HashMap session = new SessionManager(OutstandingBills.this).getSessionData();
        BulkInquiryReqDT inquiryRequest = new BulkInquiryReqDT();
        ApiClient apiClient = new ApiClient(OutstandingBills.this);
        inquiryRequest.setConnModel("I");
        inquiryRequest.setBranchCode((String)session.get("branchCode"));

        BulkInquiryReqDT req = apiClient.buildRequest(inquiryRequest, billsPath, "M26EFS10");

        ApiClient.getInstance().createRestApi(OutstandingBills.this).getBulkInquiry(req).enqueue(new Callback<BulkInquiryRespDT>() {
            @Override
            public void onResponse(Call<BulkInquiryRespDT> call, Response<BulkInquiryRespDT> response) {
                try {
                    if(response.body()!= null) {
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            // Select-all is enabled only for a non-empty result, because its
                            // handler reads billsByIndex and paymentBills.
                            if (!(response.body().getWcBillsInfo().isEmpty())) {
                                selectAllButton.setEnabled(true);
                            }
                            List<MyWcBill> bills_ = response.body().getWcBillsInfo();
                            totalAmountText.setText(response.body().getTotalAmount());
                            // The currency label is always "JOD", whatever the response holds.
                            currencyText.setText("JOD");
                            billsByIndex = new HashMap(bills_.size());
                            paymentBills = new HashMap(bills_.size());
                                // bills is empty before this call, so bills.get(i) lines up with
                                // position i of the response list.
                                bills.addAll(bills_);
                                for (int i = 0; i < bills_.size(); i++) {
                                    billsByIndex.put(i,bills.get(i));
                                    paymentBills.put(i,bills.get(i));
                                }
                                PayBillsAdapter billsAdapter = new PayBillsAdapter(OutstandingBills.this, bills, OutstandingBills.this);
                                billsListView.setAdapter(billsAdapter);
                            // Sizes the list after the adapter is set; before that, fixListHeight
                            // would return false.
                            fixListHeight(billsListView);
                        } else {
                            progressDialog.dismiss();
                        }
                    }else{
                        // A null body disables select-all and closes the progress dialog; the list
                        // stays empty.
                        selectAllButton.setEnabled(false);
                        progressDialog.dismiss();
                    }
                    if(progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }catch (Exception ex){
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ex.printStackTrace();
                }
            }

            // Only closes the dialog and logs; the user sees no message and select-all stays
            // disabled.
            @Override
            public void onFailure(Call<BulkInquiryRespDT> call, Throwable t) {
                if(progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }
}
