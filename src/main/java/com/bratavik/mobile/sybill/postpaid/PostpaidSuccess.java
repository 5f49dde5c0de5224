/*
 * Shows a summary of postpaid bills and amounts passed in the launching Intent, and lets the user
 * register that bill through a follow-up web-service call. onCreate copies the biller, service and
 * billing values and the amount strings into fields, fills the views, and hands the bill list to
 * BillsAdapter. The submit button then runs addBill, which reads those same fields, so addBill
 * depends on onCreate having run. A success code moves on to SYRegNewBillsSucc and closes this
 * screen, while any other reply is shown in place. The screenshot button checks storage permission
 * first, so a capture happens either at once or after onRequestPermissionsResult sees a grant.
 */
package com.bratavik.mobile.sybill.postpaid;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.bills.ui.BillsAdapter;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.sybill.registeredbills.SYRegNewBillsSucc;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.fenvomex.banking.sep.webServices.customerProfile.add.types.BkAddCustProfInUserNew;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import app.util.BankingKeys;

public class PostpaidSuccess extends TemplateActivity {


    /**
     * Starts with the "errorMessage" extra, and addBill overwrites it with the service's message
     * when the reply code is not a success.
     */
    public TextView errorMessageView;
    public TextView accountNumberView;
    public IButton submitButton;
    /**
     * This field and the descriptive fields below are filled from Intent extras in onCreate, and
     * addBill sends or forwards them as they are, nulls included.
     */
    public String billerCode;
    public String billerDesc;
    public String serviceType;
    public HashMap params = new HashMap();
    public ImageButton screenshotButton;
    public String serviceTypeDesc;
    public String billingNo;
    /**
     * Each amount stays null when its extra is absent, and paidAmount is passed to BillsAdapter
     * even when null.
     */
    public BigDecimal dueAmount, paidAmount, feeAmount;
    /**
     * onCreate replaces this list with the "BILLS" extra, so it is null when that extra is
     * missing.
     */
    public ArrayList bills;
    /**
     * Starts empty in onCreate and is shared with BillsAdapter, and nothing in this class reads it
     * afterwards.
     */
    public ArrayList selectedBills;

    public PostpaidSuccess() {
        super(R.layout.activity_bill_bayan_done, R.string.bill_pay);
    }

    /**
     * Builds an add-profile request from the fields set in onCreate and the session's branch code,
     * then sends it asynchronously. The dialog cannot be cancelled, so the screen stays blocked
     * until a callback dismisses it or the activity finishes.
     */
    public void addBill() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.msg_just_moment));
        progressDialog.show();
        SessionManager session = new SessionManager(this);
        final HashMap user = session.getSessionData();
        final BkAddCustProfInUserNew reqObj = new BkAddCustProfInUserNew();
        // The session map is cast without checks, so a missing "branchCode" entry sends a null
        // branch code.
        reqObj.setBranchCode((String) user.get("branchCode"));
        reqObj.setBillerCode(billerCode);
        reqObj.setServiceType(serviceType);
        reqObj.setBillingNo(billingNo);
        reqObj.setFunctionName("M01BPS10");
        reqObj.setSignature("");
        reqObj.setTokenKey("XYZ");

        // The wrapped object returned here, not reqObj, is the one that is sent.
        final BkAddCustProfInUserNew request = new ApiClient(this)
                .buildWsRequest(reqObj, "billsPaySy/addCustomerProfile", reqObj.getFunctionName());
        Log.e("PostpaidSuccess", " New Bill submit: request" + request.toString());

        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).addCustomerProfile(request);
        // Retrofit on Android runs these callbacks on the main thread, so they can touch the views
        // directly.
        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                try {
                    // Retrofit leaves body() null for non-2xx replies, and those cases take the
                    // generic error dialog below.
                    if (response.body() != null) {
                        Log.e("PostpaidSuccess", "onResponse: add bill " + response.body().toString());
                        // Only "0" or "000" count as success, compared ignoring case. A null code
                        // falls to the else branch, which shows the service message.
                        if (response.body().getErrorCode() != null && (response.body().getErrorCode().equalsIgnoreCase("0") ||
                                response.body().getErrorCode().equalsIgnoreCase("000"))) {

                            // The extras use lowercase keys such as "billerDesc", unlike the
                            // uppercase keys this screen reads in onCreate.
                            Intent intent = new Intent(PostpaidSuccess.this,
                                    SYRegNewBillsSucc.class);
                            intent.putExtra("billerDesc", billerDesc);
                            intent.putExtra("serviceTypeDesc", serviceTypeDesc);
                            intent.putExtra("billingNo", billingNo);
                            intent.putExtra("errorMessage", response.body().getErrorMessage());
                            startActivity(intent);
                            // Finishing means Back from the next screen does not return here.
                            finish();
                        } else {
                            progressDialog.dismiss();
                            errorMessageView.setText(response.body().getErrorMessage());

                        }
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(PostpaidSuccess.this, getResources().getString(R.string.problem_contacting_service_provider));
                    }
                    // Covers the success path, where the dialog is still showing after
                    // startActivity and finish.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    // Any exception while reading the reply ends here, and the dialog closes
                    // without a message to the user.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                // Reached when there is no HTTP reply at all, for example a network error. This
                // differs from the null-body case above.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showErrorDialog(PostpaidSuccess.this, getResources().getString(R.string.connect_error));
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });

    }

    /**
     * Calls super first, then opens the dashboard with NEW_TASK and CLEAR_TOP, so activities above
     * an existing dashboard instance are cleared. The add-new-bill button takes the same path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(PostpaidSuccess.this, AccountsDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager session = new SessionManager(this);
        session.getSessionData();
        errorMessageView = (TextView) findViewById(R.id.error_message);
        errorMessageView.setText(getIntent().getStringExtra("errorMessage"));
        TextView billerDescTView = (TextView) findViewById(R.id.biller_desc);
        TextView serviceTypeDescTView = (TextView) findViewById(R.id.service_type_desc);
        TextView billingNoTView = (TextView) findViewById(R.id.billing_no);
        TextView dueAmountTView = (ITextView) findViewById(R.id.due_amount);
        TextView feeAmountTView = (ITextView) findViewById(R.id.fee_amount);
        TextView paidAmountTView = (ITextView) findViewById(R.id.paid_amount);
        ListView billsListView = (ListView) findViewById(R.id.bills_list);
        accountNumberView = (TextView) findViewById(R.id.account_number);

        submitButton = (IButton) findViewById(R.id.button_submit);
        IButton addNewBillButton = (IButton) findViewById(R.id.btn_add_new_bill);
        bills = new ArrayList();
        selectedBills = new ArrayList();
        // Launched with fromRegisterBillsPage true, this screen gives no way to trigger addBill.
        if (getIntent().getBooleanExtra("fromRegisterBillsPage", false)) {
            submitButton.setVisibility(View.GONE); // to hide the bottum button 'submit'
        } else {
            submitButton.setVisibility(View.VISIBLE);
        }

        submitButton.setOnClickListener(view -> addBill());

        screenshotButton = (ImageButton) findViewById(R.id.btnScreenshot);
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeScreenshot(view);

            }
        });


        billerDesc = getIntent().getStringExtra("BILLER_DESC");
        billerCode = getIntent().getStringExtra("BILLER_CODE");
        serviceType = getIntent().getStringExtra("SERVICE_TYPE");
        serviceTypeDesc = getIntent().getStringExtra("SERVICE_TYPE_DESC");
        billingNo = getIntent().getStringExtra("BILLING_NO");
        // The empty list created above is replaced here, so the adapter gets whatever the extra
        // holds.
        bills = (ArrayList) getIntent().getSerializableExtra("BILLS");
        if (getIntent() != null && getIntent().hasExtra("DUE_AMOUNT")) {
            // DUE_AMOUNT is neither trimmed nor rescaled, unlike the other two amounts. Due "12.5"
            // shows as 12.5 while paid "12.5" shows as 12.500, and surrounding spaces make this
            // constructor throw.
            dueAmount = new BigDecimal(getIntent().getStringExtra("DUE_AMOUNT"));
            dueAmountTView.setText(dueAmount.toString() + getString(R.string.currency));
        }
        if (getIntent() != null && getIntent().hasExtra("PAID_AMOUNT")) {
            // Trims and then rounds to three decimals HALF_UP: " 7.12345 " becomes 7.123, and
            // "7.1235" becomes 7.124.
            paidAmount = new BigDecimal(getIntent().getStringExtra("PAID_AMOUNT").trim()).setScale(3, RoundingMode.HALF_UP);
            paidAmountTView.setText(paidAmount.toString() + getString(R.string.currency));
        }
        if (getIntent() != null && getIntent().hasExtra("FEE_AMOUNT")) {
            feeAmount = new BigDecimal(getIntent().getStringExtra("FEE_AMOUNT").trim()).setScale(3, RoundingMode.HALF_UP);
            feeAmountTView.setText(feeAmount.toString() + getString(R.string.currency));
        }
        Log.e("PostpaidSuccess", "onCreate:getIntent().getStringExtra(\"DUE_AMOUNT\") " + getIntent().getStringExtra("DUE_AMOUNT"));
        Log.e("PostpaidSuccess", "onCreate:getIntent().getStringExtra(\"PAID_AMOUNT\") " + getIntent().getStringExtra("PAID_AMOUNT"));
        Log.e("PostpaidSuccess", "onCreate:getIntent().getStringExtra(\"FEE_AMOUNT\") " + getIntent().getStringExtra("FEE_AMOUNT"));


        // Missing descriptions show as empty text instead of the codes.
        billerDescTView.setText(billerDesc != null ? billerDesc : "");
        serviceTypeDescTView.setText(serviceTypeDesc != null ? serviceTypeDesc : "");
        Log.e("PostpaidSuccess", "onCreate: billingNo" + billingNo);

        billingNoTView.setText(billingNo != null ? billingNo : "");

        accountNumberView.setText(getIntent().getStringExtra("fromAccountNumber"));

        // Goes through onBackPressed, so it also lands on the dashboard.
        addNewBillButton.setOnClickListener(view -> onBackPressed());
        // The adapter gets the amount-free bill list plus paidAmount, and selectedBills is shared
        // with it by reference.
        billsListView.setAdapter( // set adapter
                new BillsAdapter(
                        PostpaidSuccess.this,
                        bills, billerDesc, serviceType, serviceTypeDesc, paidAmount, selectedBills));

    }


    /**
     * Only the storage request code is handled here. A grant captures the screen the same way as
     * takeScreenshot's granted branch, and other codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // An empty grantResults array, as on an interrupted request, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.takeScreenshot(this);
                    screenshotButton.setSoundEffectsEnabled(true);
                } else {
                    Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * With permission granted, the screenshot is taken at once. If a rationale is due, a toast
     * explains it and permission is then requested with code 2. Otherwise permission is requested
     * with code 2, and the result is handled in onRequestPermissionsResult.
     */
    public void takeScreenshot(View v) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, getString(R.string.screenshot_rational), Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }

        } else {
            AppUtils.takeScreenshot(this);
            screenshotButton.setSoundEffectsEnabled(true);
        }
    }
}
