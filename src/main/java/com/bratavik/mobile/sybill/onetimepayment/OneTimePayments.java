/*
 * Runs a one-time bill payment screen. The user picks a category, then a biller, then a service,
 * each in a picker activity whose result comes back in onActivityResult, and each pick starts a
 * Retrofit call that loads the next list or, for a chosen service, its configuration and a form of
 * input fields built at run time. The pickers, callbacks and search button share state through
 * instance fields such as billerCode, serviceType, newSeparator, fieldCount and the parallel lists
 * spinnerList, editTextList and ids, so the picks must come in order and each earlier pick clears
 * the form that depended on it. A search that passes validation joins the field values, in field
 * order, into billingNoDesc. The service's payment mode then chooses billPresentment, which opens
 * PresentmentInquiryList, or prePaidPaymentInquiry, which on success chains into prePaidConfirm
 * and opens PrepaidConfirmation.
 */
package com.bratavik.mobile.sybill.onetimepayment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.BankingKeys;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.change.it.bean.bean.request.BillingNumber;
import com.change.it.bean.bean.request.Field;
import com.change.it.bean.bean.request.dt.BillerCategoryReqDT;
import com.change.it.bean.bean.request.dt.BillerCategoryRespDT;
import com.change.it.bean.bean.request.dt.BillersDT;
import com.change.it.bean.bean.request.dt.CategoryDT;
import com.change.it.bean.bean.request.dt.ConfigDT;
import com.change.it.bean.bean.request.dt.DenominationDT;
import com.change.it.bean.bean.request.dt.ElementDT;
import com.change.it.bean.bean.request.dt.FieldDT;
import com.change.it.bean.bean.request.dt.FieldElementsRespDT;
import com.change.it.bean.bean.request.dt.FieldsElementReqDT;
import com.change.it.bean.bean.request.dt.ServiceDT;
import com.change.it.bean.bean.request.dt.ServicesConfigReqDT;
import com.change.it.bean.bean.request.dt.ServicesConfigRespDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.sybill.postpaid.PresentmentInquiryList;
import com.bratavik.mobile.sybill.prepaid.PrepaidConfirmation;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.fenvomex.banking.sep.PayBillsSYReqDT;
import org.fenvomex.banking.sep.PayBillsSYSuccRespDT;
import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillPresentmentInUserNew;
import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillPresentmentResponse;
import org.fenvomex.banking.sep.webServices.prepaid.inquiry.types.BkPrepaidInquResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import crypto.CryptoHelper;

public class OneTimePayments extends TemplateActivity {

    private static final String TAG = "OneTimePayments";
    /**
     * Assigned in onCreate after init. getServiceAndConfig shows it only for non-postpaid
     * services, and the search click checks for a chosen account only while it is visible.
     */
    public AccountBox accountBox;
    private TextView errorMessagesTxt;
    private ScrollView scroll;
    private AccountPickerDT accountDT;
    private Calendar fromDatecalendar;
    private String fromDateStr;
    private ITextView fromDateTV;
    private Calendar toDateCalendar;
    private String toDateStr;
    private ITextView toDateTV;
    /**
     * Filled by the getBillerAndCategory(null) call started in onCreate and handed to the category
     * picker; it stays null until that call succeeds.
     */
    private List<CategoryDT> BillerCategory;
    /**
     * Replaced by the biller list of the chosen category and handed to the biller picker; the
     * category click empties it before the picker opens.
     */
    private List<BillersDT> billerList = new ArrayList<>();
    /**
     * Filled when getServiceAndConfig runs with a null ServiceDT after a biller pick; the search
     * click scans it to find the chosen service's payment mode.
     */
    private List<ServiceDT> serviceList = new ArrayList<>();
    /**
     * Set only when a non-postpaid service returns a non-empty denomination list, and handed to
     * the denomination picker.
     */
    private List<DenominationDT> denominationList;
    private TextView categoryCodeTView,
    serviceTypeTView,
    denominationTypeTView,
    billerCodeTView;
    private RelativeLayout categoryLay, billerLay, serviceLay, denominationLay;
    /**
     * The codes and descriptions come from picker results, paymentMode is set on each search
     * click, and elementID and elementDesc hold the latest choice made in any of the dynamic
     * dropdowns, since every dropdown writes to the same two fields.
     */
    private String categoryCode, categoryDesc, billerCode, serviceType, billerDesc, paymentType, serviceTypeDesc,
            denominationCode, denominationDesc, billingNo, configCode, validationCode, paymentMode, elementID, elementDesc;
    /**
     * The joined billing number. The search click resets it to "" and rebuilds it, and
     * billPresentment, prePaidPaymentInquiry and prePaidConfirm all read it.
     */
    private String billingNoDesc = "";
    private LinearLayout postpaidLay;
    private Button searchBillsBtn;
    private FieldDT currentItem;
    /**
     * Holds the FieldDT of each text field in the same order as editTextList, so index i of one
     * matches index i of the other; minimum lengths and the "Due Amount" description are read
     * through this pairing.
     */
    private List<FieldDT> ids = new ArrayList<>();
    /**
     * Text fields of the current form; their view ids are their field orders.
     */
    private List<EditText> editTextList = new ArrayList<>();
    /**
     * Dropdown fields of the current form; like the text fields, their view ids are their field
     * orders.
     */
    private List<Spinner> spinnerList = new ArrayList<>();
    /**
     * Set from the denomination picker's "Value" extra, which defaults to 0; the service click
     * resets it to 0. Any non-zero value overrides the amount sent in the prepaid inquiry.
     */
    private int denominationValue;
    private String errorCode;
    /**
     * Taken from the service config entry whose code is "billingNumber". It is put in front of
     * every field value when the billing number is built, and one leading copy is stripped again
     * before the number is sent.
     */
    private String newSeparator;
    private ElementDT spinnerItem;
    private BillingNumber billingNumber;
    LinearLayout dynamicBillingFields, dynamicFields, denominationLayout;
    /**
     * Number of form fields to build, parsed from the same "billingNumber" config entry;
     * getFieldsList reads it, so it must be set before the form is requested.
     */
    private Integer fieldCount;
    /**
     * Elements of the dropdown loaded most recently. Every dropdown's selection listener indexes
     * into this one shared list.
     */
    private List<ElementDT> list;
    private LinearLayout dueAmountLayout;
    private EditText dueAmountET;
    PayBillsSYReqDT billsInqReq;
    /**
     * Stored by a successful prepaid inquiry and read by prePaidConfirm for the due and fee
     * amounts, so prePaidConfirm must only run after that inquiry.
     */
    private BkPrepaidInquResponse billResponse;
    CheckBox includePaidBillsCheckBox;
    /**
     * "Y" or "N", taken from the checkbox on each search click and sent with the bill presentment
     * request.
     */
    private String includePaidBills = "Y";
    private List<EditText> billNoEditTextList = new ArrayList<>();
    private List<Spinner> billNoSpinnerList = new ArrayList<>();
    private List<FieldDT> fieldList = new ArrayList<>();
    private List<Field> billNoFieldList = new ArrayList<>();
    private Field currentIbillNo;
    private String billNo;
    /**
     * Locale.US keeps the digits ASCII whatever the device locale; the date listeners use it to
     * fill fromDateStr and toDateStr.
     */
    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);


    /**
     * Passes the layout and title to TemplateActivity; views are looked up later in init, which
     * onCreate calls first.
     */
    public OneTimePayments() {
        super(R.layout.one_time_payments, R.string.one_time_payment);
    }

    /**
     * Bill Presentment Service This service used to retrieve a particular
     * customer's due amount History Inquiry. It sends the biller a valid
     * 'Billing Number' and then the biller responds with the due amount of that
     * customer accordingly ( i.e, it will return a list of the Bills /
     * Installments)
     */
    private void billPresentment() {
        // show loadding dialog
        final ProgressDialog mProgressDialog = new ProgressDialog(OneTimePayments.this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.show();
        // Only the branch code is read from the session map here.
        HashMap<String, String> user = new SessionManager(OneTimePayments.this).getSessionData();
        BkBillPresentmentInUserNew finalRequest;
        BkBillPresentmentInUserNew request = new BkBillPresentmentInUserNew();
        request.setBranchCode(user.get("branchCode"));
        request.setBillerCode(billerCode);
        request.setInquiryMode("O");
        request.setServiceType(serviceType);
        // The leading separator is stripped only when the separator is non-null, not the text
        // "null" and not empty. Pattern.quote makes regex symbols literal, and replaceFirst
        // removes only the leading copy because startsWith was checked first. Example: separator
        // "-" and billingNoDesc "-12-34" sends "12-34".
        if (newSeparator != null && !newSeparator.equals("null") && !newSeparator.equalsIgnoreCase("")) {
            if (billingNoDesc.startsWith(newSeparator)) {
                request.setBillingNo(billingNoDesc.replaceFirst(Pattern.quote(newSeparator), ""));
            } else {
                request.setBillingNo(billingNoDesc);
            }
        } else {
            request.setBillingNo(billingNoDesc);
        }
        request.setBillNo(billNo);
        // The date range is always sent empty.
        request.setDateFrom("");
        request.setDateTo("");
        request.setIncPaidBills(includePaidBills);
        request.setFunctionName("M01BPS20");
        // buildWsRequest returns the object that is actually sent, and its billing number, after
        // the strip above, is what the next screen receives.
        finalRequest = new ApiClient(OneTimePayments.this).buildWsRequest(request, "billsPaySy/billPresentment", request.getFunctionName());
        Call<GenericResponse<BkBillPresentmentResponse>> call = ApiClient.getInstance()
                .createFallbackRestApi(OneTimePayments.this)
                .billPresentment(finalRequest);
        Log.e(TAG, "billPresentment: Request sent");
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can touch the views directly.
        call.enqueue(new Callback<GenericResponse<BkBillPresentmentResponse>>() {
            @Override
            public void onResponse(Call<GenericResponse<BkBillPresentmentResponse>> call,
                                   Response<GenericResponse<BkBillPresentmentResponse>> response) {
                try {
                    if (response.body() == null) {
                        mProgressDialog.dismiss();
                        DialogUtils.showErrorDialog(OneTimePayments.this, getResources().getString(R.string.unable_reach_server));
                        scroll.scrollTo(0, 0);
                    }
                    Log.e(TAG, "onResponse: received");
                    //if service return 0 code then declare success status and parse the response
                    if (response.body().getErrorCode().equalsIgnoreCase("0") ||
                            response.body().getErrorCode().equalsIgnoreCase("00") ||
                            response.body().getErrorCode().equalsIgnoreCase("000")) {

                        Intent intent = new Intent(OneTimePayments.this, PresentmentInquiryList.class);
                        Bundle mBundle = new Bundle();
                        // Rows with no fee amount get BigDecimal.ZERO, so each row handed to the
                        // next screen carries a numeric fee.
                        for (int i = 0; i < response.body().getResponseData().getBillPresentmentArray().size(); i++) {
                            if (response.body().getResponseData().getBillPresentmentArray().get(i).getFeeAmount() == null) {
                                response.body().getResponseData().getBillPresentmentArray().get(i).setFeeAmount(BigDecimal.ZERO);
                            }
                        }
                        // The whole response data goes to PresentmentInquiryList under "DT", and
                        // every string extra below falls back to "" when it is null.
                        mBundle.putSerializable("DT", response.body().getResponseData());
                        intent.putExtras(mBundle);
                        intent.putExtra("billerCode", (billerCode == null) ? "" : billerCode);
                        intent.putExtra("paymentType", (paymentType == null) ? "" : paymentType);
                        intent.putExtra("billerDesc", (billerDesc == null) ? "" : billerDesc);
                        intent.putExtra("serviceType", (serviceType == null) ? "" : serviceType);
                        intent.putExtra("serviceTypeDesc", (serviceTypeDesc == null) ? "" : serviceTypeDesc);
                        Log.e(TAG, "onResponse: billingNoDesc" + billingNoDesc);
                        // The billing number is read from finalRequest, so it is the value after
                        // the leading separator was stripped.
                        intent.putExtra("billingNo", (finalRequest.getBillingNo() == null) ? "" : finalRequest.getBillingNo());
                        intent.putExtra("billNo", (billNo == null) ? "" : billNo);
                        intent.putExtra("includePaidBills", (includePaidBills != null) ? includePaidBills : "");
                        startActivity(intent);

                    } else {
                        mProgressDialog.dismiss();
                        DialogUtils.showErrorDialog(OneTimePayments.this, response.body().getErrorMessage());
                    }
                    // On the success path the dialog is still open at this point, so it is closed
                    // here after the next screen has been started.
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Parsing or extra-building exceptions close the dialog and are only logged;
                    // the user sees no message.
                    mProgressDialog.dismiss();
                    Log.e(">>>>", "catch Exception......................................" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse<BkBillPresentmentResponse>> call, Throwable cause) {
                // Transport failures close the dialog and show the connection error message.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e("onFailure...", " getMessage:" + cause.getMessage());
                DialogUtils.showErrorDialog(OneTimePayments.this,
                        getResources().getString(R.string.connection_error));
            }
        });
    }

    /*
     * Initialization method of class components defined in the activity class
     */
    private void init() {
        // Looks up every view once. onCreate calls this before any listener is attached, and all
        // other methods read these fields.
        errorMessagesTxt = findViewById(R.id.errorMessagesTxt);
        scroll = findViewById(R.id.scroll);

        categoryLay = findViewById(R.id.categoryLay);
        billerLay = findViewById(R.id.billerLay);
        serviceLay = findViewById(R.id.serviceLay);
        denominationLay = findViewById(R.id.denominationLay);

        categoryCodeTView = findViewById(R.id.categoryCodeTView);
        denominationTypeTView = findViewById(R.id.denominationTypeTView);
        serviceTypeTView = findViewById(R.id.serviceTypeTView);
        billerCodeTView = findViewById(R.id.billerCodeTView);

        searchBillsBtn = findViewById(R.id.searchBillsBtn);

        denominationLayout = findViewById(R.id.denominationLayout);
        dynamicBillingFields = findViewById(R.id.dynamicBillingFields);
        dynamicFields = findViewById(R.id.dynamicFields);

        includePaidBillsCheckBox = findViewById(R.id.includePaidBillsCheckBox);

        includePaidBillsCheckBox = findViewById(R.id.includePaidBillsCheckBox);

        dueAmountET = findViewById(R.id.dueAmountET);
        dueAmountLayout = findViewById(R.id.dueAmountLayout);
        postpaidLay = findViewById(R.id.postpaidLay);

        fromDateTV = findViewById(R.id.fromDateTV);
        toDateTV = findViewById(R.id.toDateTV);
    }

    /**
     * Prepaid Inquiry Service: This service used to retrieve the pre-paid bill payment inquiry
     */

    private void prePaidPaymentInquiry() {
        // The dialog is shown before the request is built and is closed in the callbacks.
        ProgressDialog mProgressDialog = new ProgressDialog(OneTimePayments.this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.show();
        HashMap<String, String> user = new SessionManager(OneTimePayments.this).getSessionData();
        PayBillsSYReqNewDT inquiryRequest = new PayBillsSYReqNewDT();
        inquiryRequest.setBranchCode(user.get("branchCode"));
        inquiryRequest.setBillerCode(billerCode);
        inquiryRequest.setServiceType(serviceType);

        // Only a null separator skips the strip here. An empty separator matches startsWith on any
        // string, and replacing an empty quoted pattern removes nothing, so the number is sent
        // unchanged.
        if (null != newSeparator) {
            if (billingNoDesc.startsWith(newSeparator)) {
                inquiryRequest.setBillingNo(billingNoDesc.replaceFirst(Pattern.quote(newSeparator), ""));
            } else {
                inquiryRequest.setBillingNo(billingNoDesc);
            }
        } else {
            inquiryRequest.setBillingNo(billingNoDesc);
        }

        inquiryRequest.setBillNo(billNo);
        // Null when no denomination was picked.
        inquiryRequest.setDenomValue(denominationCode);

        // editTextList and ids share indexes. The text field whose description is "Due Amount" is
        // parsed as the amount; new BigDecimal throws on text that is not a number, and the
        // callback-free catch path does not apply here because this runs before the call is made.
        for (int i = 0; i < editTextList.size(); ++i) {
            EditText editText = findViewById(editTextList.get(i).getId());
            if (ids.get(i).getFieldDesc().equalsIgnoreCase("Due Amount")) {
                inquiryRequest.setSumDueAmount(new BigDecimal(editText.getText().toString()));
            }
        }

        // This runs after the loop, so the amount sent is the denomination value, else the amount
        // typed in the due amount field when that is shown, or 0.
        if (denominationValue != 0) {
            inquiryRequest.setSumDueAmount(new BigDecimal(denominationValue));
        } else if (dueAmountLayout.getVisibility() == View.VISIBLE) {
            // The search click has already rejected an empty field or a lone ".", so the parse
            // here gets at least one character.
            inquiryRequest.setSumDueAmount(new BigDecimal(dueAmountET.getText().toString()));
        } else {
            inquiryRequest.setSumDueAmount(new BigDecimal(0));
        }

        inquiryRequest.setFunctionName("M01BPS30");
        // Marks the inquiry as prepaid, alongside the function name set just above.
        inquiryRequest.setProjectModel("PREPAID");

        // As in billPresentment, the object returned by buildWsRequest is the one sent.
        PayBillsSYReqNewDT finalRequest = new ApiClient(OneTimePayments.this).buildWsRequest(inquiryRequest, "billsPaySy/prePaidPaymentInquiry", inquiryRequest.getFunctionName());
        Call<GenericResponse<BkPrepaidInquResponse>> call = ApiClient.getInstance().createFallbackRestApi(OneTimePayments.this)
                .prePaidPaymentInquiry(finalRequest);
        Log.e(TAG, "prePaidPaymentInquiry: request" + finalRequest.toString());
        call.enqueue(new Callback<GenericResponse<BkPrepaidInquResponse>>() {
            @Override
            public void onResponse(Call<GenericResponse<BkPrepaidInquResponse>> call,
                                   Response<GenericResponse<BkPrepaidInquResponse>> response) {
                try {
                    //check response value is null
                    if (response.body() == null) {
                        mProgressDialog.dismiss();
                        DialogUtils.showErrorDialog(OneTimePayments.this, getResources().getString(R.string.unable_reach_server));
                        scroll.scrollTo(0, 0);
                    }
                    //if service return 0 code then declare success status and parse the response
                    if (response.body().getErrorCode().equalsIgnoreCase("0") ||
                            response.body().getErrorCode().equalsIgnoreCase("00") ||
                            response.body().getErrorCode().equalsIgnoreCase("000")) {
                        // The response data is kept for prePaidConfirm, and its message is kept as
                        // the validation code passed on to the confirmation screen.
                        billResponse = response.body().getResponseData();
                        validationCode = response.body().getResponseData().getMessage();
                        Log.e(TAG, " prePaidPaymentInquiry: onResponse: " + response.body().toString());
                        // prePaidConfirm shows its own dialog. The isShowing check below then
                        // closes this inquiry's dialog.
                        prePaidConfirm();
                    } else {
                        mProgressDialog.dismiss();
                        DialogUtils.showErrorDialog(OneTimePayments.this, response.body().getErrorMessage());
                    }
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    mProgressDialog.dismiss();
                    Log.e(">>>>", "catch Exception......................................" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse<BkPrepaidInquResponse>> call, Throwable cause) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e("onFailure...", " getMessage:" + cause.getMessage());
                DialogUtils.showErrorDialog(OneTimePayments.this,
                        getResources().getString(R.string.connection_error));
                // Returns the form to the top so the error context is visible after the dialog.
                scroll.scrollTo(0, 0);

            }
        });
    }

    // * method for getting Billers Category Methods
    public void getBillerAndCategory(String categoryCode) {

        // A null categoryCode loads the category list and a non-null one loads the billers of that
        // category; both use the same endpoint.
        final ProgressDialog mProgressDialog = new ProgressDialog(OneTimePayments.this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.show();
        new SessionManager(OneTimePayments.this).getSessionData();
        ApiClient apiClient = new ApiClient(OneTimePayments.this);
        BillerCategoryReqDT category = new BillerCategoryReqDT();
        category.setFunctionName("M01BPS20");
        // Payment type is always "postpaid" for the category and biller lists.
        category.setPaymenyType("postpaid");
        category.setCategoryCode(categoryCode);
        BillerCategoryReqDT finalRequest = apiClient.buildWsRequest(category,
                "billsPaySy/billerCategory", "M01BPS20");
        // Display content of request
        Log.e(TAG, "getReqLists: req  " + finalRequest.toString());
        Call<BillerCategoryRespDT> billerCategoryCall = ApiClient.getInstance()
                .createRestApi(OneTimePayments.this)
                .billerCategory(finalRequest);
        billerCategoryCall.enqueue(new Callback<BillerCategoryRespDT>() {
            @Override
            public void onResponse(Call<BillerCategoryRespDT> call,
                                   Response<BillerCategoryRespDT> response) {
                try {

                    // Success here is exactly "0", a narrower set than the "0"/"00"/"000" accepted
                    // by the payment calls.
                    if (response.body() != null &&
                            response.body().getErrorCode().equals("0")) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Log.e(TAG, "onResponse: responose is " + response.body().toString());
                        // categoryCode here is the method parameter, not the field, so the branch
                        // follows the value passed in.
                        if (categoryCode == null) {
                            BillerCategory = response.body().getCategory();
                        } else {
                            Log.e(TAG, "onResponse: in ////  " + response.body().getBiller());
                            billerList = response.body().getBiller();
                        }
                    } else {
                        mProgressDialog.dismiss();
                        // Falls back to the connection error text when the server gives no
                        // message.
                        DialogUtils.showErrorDialog(OneTimePayments.this, response.body().getErrorMessage() == null ?
                                getResources().getString(R.string.connection_error)
                                : response.body().getErrorMessage());
                    }
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Exceptions are only printed; no message is shown.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<BillerCategoryRespDT> call, Throwable cause) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(OneTimePayments.this, getString(R.string.serviceFailed));
                Log.e("onFailure... ", "getMessage:" + cause.getMessage());
            }
        });
    }

    // * method for  Services Methods
    public void getServiceAndConfig(String billerCode, ServiceDT serviceDT, String serviceType) {

        // Serves two steps. A null ServiceDT, as after a biller pick, lists the biller's services.
        // A non-null one, as after a service pick, loads that service's config and denominations.
        final ProgressDialog mProgressDialog = new ProgressDialog(OneTimePayments.this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.show();
        new SessionManager(OneTimePayments.this).getSessionData();
        ApiClient apiClient = new ApiClient(OneTimePayments.this);
        ServicesConfigReqDT service = new ServicesConfigReqDT();
        service.setFunctionName("M01BPS20");
        service.setPaymenyType("postpaid");
        service.setBillerCode(billerCode);
        // For the config step, the service code and its denomination and input-config flags come
        // from the picked ServiceDT.
        if (serviceDT != null) {
            service.setServiceType(serviceDT.getServiceCode());
            service.setDenoFlag(serviceDT.getHasDenomination());
            service.setConfigFlag(serviceDT.getHasInptConfg());
        }
        ServicesConfigReqDT finalRequest = apiClient.buildWsRequest(service,
                "billsPaySy/serviceConfigList", "M01BPS20");
        // Display content of request
        Log.e(TAG, "getReqLists: req  " + finalRequest.toString());
        Call<ServicesConfigRespDT> serviceConfigCall = ApiClient.getInstance()
                .createRestApi(OneTimePayments.this)
                .serviceConfigList(finalRequest);
        serviceConfigCall.enqueue(new Callback<ServicesConfigRespDT>() {
            @Override
            public void onResponse(Call<ServicesConfigRespDT> call, Response<ServicesConfigRespDT> response) {
                try {

                    if (response.body() != null &&
                            response.body().getErrorCode().equals("0")) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Log.e(TAG, "onResponse: responose is " + response.body());
                        // First step: only the service list is stored, and no form is built.
                        if (serviceDT == null) {
                            serviceList = response.body().getService();
                        } else {
                            // A service with no payment mode is treated as POSTPAID. Postpaid
                            // shows the postpaid section and hides the account box. Any other mode
                            // shows the account box and either the denomination picker or the free
                            // amount field.
                            String paymentMode = serviceDT.getPaymentMode() == null
                                    ? "POSTPAID" : serviceDT.getPaymentMode();
                            if (paymentMode.equalsIgnoreCase("POSTPAID")) {
                                postpaidLay.setVisibility(View.VISIBLE);
                                accountBox.setVisibility(View.GONE);
                            } else {
                                postpaidLay.setVisibility(View.GONE);
                                accountBox.setVisibility(View.VISIBLE);
                                // A non-empty denomination list means the amount comes from a
                                // picked denomination, so the free amount field is hidden.
                                if (response.body().getDenomination() != null &&
                                        !response.body().getDenomination().isEmpty()) {
                                    denominationList = response.body().getDenomination();
                                    denominationLayout.setVisibility(View.VISIBLE);
                                    dueAmountLayout.setVisibility(View.GONE);
                                } else {
                                    denominationLayout.setVisibility(View.GONE);
                                    dueAmountLayout.setVisibility(View.VISIBLE);

                                }

                            }
                            // Scans the config entries for "billingNumber". If several match, the
                            // last one wins. If none match, the separator, count and config code
                            // keep the previous service's values.
                            for (int i = 0; i < response.body().getConfig().size(); i++) {
                                ConfigDT config = response.body().getConfig().get(i);
                                if (config.getConfigCode().equals("billingNumber")) {
                                    newSeparator = config.getSeparater();
                                    // A non-numeric field count throws NumberFormatException,
                                    // which the catch below only prints, and the form is then not
                                    // built.
                                    fieldCount = Integer.parseInt(config.getFieldCount());
                                    configCode = config.getConfigCode();
                                }
                            }

                            // Builds the form for this service. It must come after the loop
                            // because getFieldsList reads configCode and fieldCount.
                            getFieldsList(null, null);
                        }
                    } else {
                        mProgressDialog.dismiss();
                        DialogUtils.showErrorDialog(OneTimePayments.this, response.body().getErrorMessage() == null ?
                                getResources().getString(R.string.connection_error)
                                : response.body().getErrorMessage());
                    }
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ServicesConfigRespDT> call, Throwable cause) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(OneTimePayments.this, getString(R.string.serviceFailed));
                Log.e("onFailure... ", "getMessage:" + cause.getMessage());
            }
        });

    }

    // * method for  Fields List Methods
    public void getFieldsList(String hasElements, String fieldOrder) {

        // hasElements null requests the field definitions and builds the whole form. hasElements
        // "1" with a field order requests the elements of that one dropdown and fills it.
        final ProgressDialog mProgressDialog = new ProgressDialog(OneTimePayments.this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.show();
        HashMap<String, String> user = new SessionManager(OneTimePayments.this).getSessionData();
        ApiClient apiClient = new ApiClient(OneTimePayments.this);
        FieldsElementReqDT fieldsRequest = new FieldsElementReqDT();
        fieldsRequest.setBillerCode(billerCode);
        fieldsRequest.setConfigCode(configCode);
        fieldsRequest.setServiceType(serviceType);
        fieldsRequest.setHasFieldElement(hasElements);
        fieldsRequest.setFieldOrder(fieldOrder);
        FieldsElementReqDT finalRequest = apiClient.buildWsRequest(fieldsRequest,
                "billsPaySy/fieldsList", "M01BPS20");
        // Display content of request
        Log.e(TAG, "getReqLists: req  " + finalRequest.toString());
        Call<FieldElementsRespDT> fieldsListCall = ApiClient.getInstance()
                .createRestApi(OneTimePayments.this)
                .fieldsList(finalRequest);
        fieldsListCall.enqueue(new Callback<FieldElementsRespDT>() {
            @Override
            public void onResponse(Call<FieldElementsRespDT> call, Response<FieldElementsRespDT> response) {
                try {

                    if (response.body() != null &&
                            response.body().getErrorCode().equals("0")) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (hasElements == null) {
                            // Builds exactly fieldCount fields from the front of the returned
                            // list. A list shorter than that throws IndexOutOfBoundsException,
                            // which the catch prints, leaving the fields built so far on screen.
                            for (int i = 0; i < fieldCount; i++) {
                                currentItem = response.body().getFields().get(i);

                                // A field flagged "1" for elements becomes a dropdown; any other
                                // field becomes a text field.
                                if (currentItem.getHasFieldElem() != null && currentItem.getHasFieldElem().equals("1")) {
                                    final Spinner spinner = new Spinner(OneTimePayments.this);
                                    TextView tv = new TextView(OneTimePayments.this);
                                    tv.setTextColor(getResources().getColor(R.color.mainLabelColor));
                                    tv.setText(currentItem.getFieldDesc());
                                    // The view id is the field order. The search click writes each
                                    // value to slot id - 1, and the touch handler sends the id
                                    // back as the field order, so the orders must be distinct
                                    // numbers from 1 up to the number of fields. Example: order 2
                                    // fills slot index 1.
                                    spinner.setId(Integer.parseInt(currentItem.getFieldOrder()));
                                    spinner.setTag(currentItem.getFieldDesc());

                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    spinner.setLayoutParams(params);
                                    // The dropdown starts with only a placeholder that has no
                                    // element value. Searching with it still selected stops with a
                                    // mandatory-field message.
                                    list = new ArrayList<>();

                                    ElementDT categoryDT = new ElementDT();
                                    categoryDT.setElementDesc(getString(R.string.category));
                                    list.add(0, categoryDT);
                                    spinner.setAdapter(new ElementsListAdapter
                                            (OneTimePayments.this, list));

                                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                                            // Position 0 is the placeholder, so picking it leaves
                                            // elementID and elementDesc unchanged.
                                            if (pos > 0) {
                                                elementID = list.get(pos).getElementValue();
                                                elementDesc = list.get(pos).getElementDesc();
                                            }
                                        }

                                        public void onNothingSelected(AdapterView<?> arg0) {
                                        }
                                    });

                                    // load the field's elements when the spinner holds only the placeholder

                                    spinner.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            // On finger lift, a dropdown that holds only its
                                            // placeholder triggers a load of its elements.
                                            // Returning false lets the Spinner handle the touch as
                                            // usual and open.
                                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                                Log.e(TAG, "onTouch: spinner.getChildCount()   " + spinner.getChildCount());
                                                if (spinner.getAdapter().getCount() == 1) {
                                                    getFieldsList("1", String.valueOf(spinner.getId()));
                                                }
                                            }
                                            return false;
                                        }
                                    });
                                    dynamicBillingFields.addView(tv);
                                    dynamicBillingFields.addView(spinner);
                                    spinnerList.add(spinner);

                                } else {
                                    // The FieldDT is added to ids in step with editTextList.add
                                    // below, which keeps the two lists index-aligned.
                                    ids.add(currentItem);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    EditText editText = new EditText(OneTimePayments.this);
                                    TextView tv = new TextView(OneTimePayments.this);
                                    tv.setTextColor(getResources().getColor(R.color.mainLabelColor));
                                    editText.setLayoutParams(params);
                                    editText.setSingleLine();
                                    editText.setId(Integer.parseInt(currentItem.getFieldOrder()));
                                    // maxChar must parse as an integer. It becomes the
                                    // LengthFilter cap below.
                                    final int maxLength = Integer.parseInt(currentItem.getMaxChar());

                                    editText.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Removes every character that isEnglishLetterOrDigit
                                            // rejects. Each delete fires this watcher again on the
                                            // shortened text, so a character the outer loop steps
                                            // over after a delete is still checked. Example:
                                            // typing "ab-1" leaves "ab1".
                                            for (int i = 0; i < s.length(); i++) {
                                                char c = s.charAt(i);
                                                if (!isEnglishLetterOrDigit(c)) {
                                                    s.delete(i, i + 1);
                                                }
                                            }
                                        }
                                    });

                                    // setFilters replaces the EditText's filter array with this
                                    // single length cap.
                                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                                    if (user.get("language").equalsIgnoreCase("1")) {
                                        tv.setText(currentItem.getFieldDesc());
                                    } else {
                                        tv.setText(currentItem.getFieldDesc());
                                    }
                                    dynamicBillingFields.addView(tv);
                                    dynamicBillingFields.addView(editText);
                                    // fieldList receives the same FieldDT as ids.
                                    fieldList.add(currentItem);
                                    editTextList.add(editText);
                                }

                            }
                        } else {
                            Log.e(TAG, "onResponse: res " + response.body().toString());
                            // Element step: the dropdown is found by its id, which is the field
                            // order. Its list and adapter are replaced, and the listener is set
                            // again so it reads the new list. With more than the placeholder in
                            // the adapter, later touches no longer refetch.
                            Spinner spinner = findViewById(Integer.parseInt(fieldOrder));
                            list = response.body().getElements();

                            ElementDT Dt = new ElementDT();
                            Dt.setElementDesc(getString(R.string.category));
                            // The placeholder is put back at position 0 so the pos > 0 rule and
                            // the mandatory check keep working.
                            list.add(0, Dt);
                            spinner.setAdapter(new ElementsListAdapter
                                    (OneTimePayments.this, list));

                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                                    if (pos > 0) {
                                        elementID = list.get(pos).getElementValue();
                                        elementDesc = list.get(pos).getElementDesc();

                                    }
                                }

                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });

                        }

                    } else {
                        mProgressDialog.dismiss();
                        // Falls back to the connection error text when the server gives no
                        // message.
                        DialogUtils.showErrorDialog(OneTimePayments.this, response.body().getErrorMessage() == null ?
                                getResources().getString(R.string.connection_error)
                                : response.body().getErrorMessage());
                    }
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FieldElementsRespDT> call, Throwable cause) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(OneTimePayments.this, getString(R.string.serviceFailed));
                Log.e("onFailure... ", "getMessage:" + cause.getMessage());
            }
        });

    }

    /*
     * on compt activity result method to process the returned value from the called activities
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles the results of the pickers started from onCreate, each under its own request
        // code.
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK is handled; a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {

            // 400 is the category picker. The new category loads its billers.
            if (requestCode == 400) {
                categoryCode = intent.getStringExtra("code");
                categoryDesc = intent.getStringExtra("desc");

                categoryCodeTView.setText(categoryDesc);
                errorMessagesTxt.setText("");
                getBillerAndCategory(categoryCode);
            }

            // 500 is the biller picker. The new biller loads its service list, with no ServiceDT.
            if (requestCode == 500) {
                billerCode = intent.getStringExtra("code");
                billerDesc = intent.getStringExtra("desc");
                billerCodeTView.setText(billerDesc);
                errorMessagesTxt.setText("");
                getServiceAndConfig(billerCode, null, null);
            }

            // 600 is the service picker. The picked ServiceDT drives the config call, which
            // decides postpaid or prepaid layout and builds the field form.
            if (requestCode == 600) {
                serviceType = intent.getStringExtra("code");
                serviceTypeDesc = intent.getStringExtra("desc");
                paymentType = intent.getStringExtra("paymentType");
                ServiceDT serviceDT = (ServiceDT) intent.getSerializableExtra("ServiceDT");
                Log.e(TAG, "onActivityResult: serviceDT  " + serviceDT);
                serviceTypeTView.setText(serviceTypeDesc);
                errorMessagesTxt.setText("");
                getServiceAndConfig(billerCode, serviceDT, serviceType);
            }
            // 700 is the denomination picker. A missing "Value" extra gives 0, which the prepaid
            // inquiry treats as no denomination amount.
            if (requestCode == 700) {
                denominationCode = intent.getStringExtra("code");
                denominationDesc = intent.getStringExtra("desc");
                denominationTypeTView.setText(denominationDesc);
                denominationValue = intent.getIntExtra("Value", 0);
                errorMessagesTxt.setText("");
            }

            // Return selected Account value from Account Picker
            if (requestCode == 101) {
                // populate the selected account number and account name to the
                // accountBox fields
                AccountPickerDT acDT = (AccountPickerDT) intent.getExtras().getSerializable("DT");
                // 101 is the account picker. The chosen account's number and English name fill the
                // account box, whose number prePaidConfirm later encrypts and sends.
                accountDT = acDT;
                accountBox.setAccountNumberTView(acDT.getAccountNumber());
                accountBox.setAccountNameTView(accountDT.getDesEng());
                accountBox.setHint("");
            }

        }
    }


    /*
     * Main on create method to initiate the contents of activity. This the first
     * method that will be executed automatically when the activity called from
     * previous page.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inner method to initialize the components in this page
        init();
        // Starts loading categories at once. If the category row is tapped before the response
        // arrives, the picker receives a null list.
        getBillerAndCategory(null);
        new SessionManager(OneTimePayments.this).getSessionData();

        // Both calendars start at the current moment, serve as each picker's initial date, and
        // keep the last picked date for the next opening.
        fromDatecalendar = Calendar.getInstance();
        toDateCalendar = Calendar.getInstance();

        // Only year, month and day change, so the time of day from getInstance stays in
        // fromDateStr. The label shows dd/MM/yyyy, while the stored string uses outputFormat.
        DatePickerDialog.OnDateSetListener fromDateDialog = (view, year, monthOfYear, dayOfMonth) -> {
            fromDatecalendar.set(Calendar.YEAR, year);
            fromDatecalendar.set(Calendar.MONTH, monthOfYear);
            fromDatecalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            fromDateTV.setText(simpleDateFormat.format(fromDatecalendar.getTime()));
            fromDateStr = outputFormat.format(fromDatecalendar.getTime());
        };

        // Same as the from-date listener, for the end date.
        DatePickerDialog.OnDateSetListener toDateDialog = (view, year, monthOfYear, dayOfMonth) -> {
            toDateCalendar.set(Calendar.YEAR, year);
            toDateCalendar.set(Calendar.MONTH, monthOfYear);
            toDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            toDateTV.setText(simpleDateFormat.format(toDateCalendar.getTime()));
            toDateStr = outputFormat.format(toDateCalendar.getTime());
        };

        // Each tap opens a new DatePickerDialog seeded from the calendar's current value.
        fromDateTV.setOnClickListener(v -> new DatePickerDialog(OneTimePayments.this, fromDateDialog, fromDatecalendar
                .get(Calendar.YEAR), fromDatecalendar.get(Calendar.MONTH),
                fromDatecalendar.get(Calendar.DAY_OF_MONTH)).show());

        toDateTV.setOnClickListener(v -> new DatePickerDialog(OneTimePayments.this, toDateDialog, toDateCalendar
                .get(Calendar.YEAR), toDateCalendar.get(Calendar.MONTH),
                toDateCalendar.get(Calendar.DAY_OF_MONTH)).show());


        // initiate account box & account fields
        accountBox = findViewById(R.id.accountBox2);
        // The hint doubles as the prompt text until an account is picked; onActivityResult clears
        // it.
        accountBox.setHint(getString(R.string.validate_from_acc));
        accountBox.getAccountNameTView();
        // Set the account box Label
        accountBox.setLabelTView(getResources().getString(R.string.from_account));
        // Assign the arrow icon
        accountBox.setArrowImageView(getDrawable(R.drawable.arrow_down));
        // Assign the linked button
        // This one used to call the precious activity that contain list of
        // accounts,
        // and after the user selection the page will be attached again to AccountBox
        accountBox.setOnClickListener(v -> {
            // AccountsList reads these extras, and its result returns under request code 101.
            Intent intent = new Intent(OneTimePayments.this, AccountsList.class);
            intent.putExtra("Link", "madfuatCom/getEfawaterAccounts");
            intent.putExtra("CalledFrom", "eFawaterCom");
            intent.putExtra("functionName", "M26RMS10");
            intent.putExtra("FromAccountSelected", true);
            startActivityForResult(intent, 101);
        });


        // Picking a category again resets everything downstream: biller and service labels, the
        // dynamic form and its lists, the amount sections and the account box. billerCode and
        // serviceType keep their old values until new picks replace them.
        categoryLay.setOnClickListener(v -> {
            billerCodeTView.setText("");
            serviceTypeTView.setText("");
            dynamicBillingFields.removeAllViews();
            dynamicBillingFields.removeAllViews();
            denominationLayout.setVisibility(View.GONE);
            dueAmountLayout.setVisibility(View.GONE);
            postpaidLay.setVisibility(View.GONE);
            accountBox.setVisibility(View.GONE);
            spinnerList.clear();
            editTextList.clear();
            ids.clear();


            // The picker receives the preloaded category list and returns "code" and "desc" under
            // request code 400.
            Intent intent = new Intent(OneTimePayments.this, SYCategory.class);
            intent.putExtra("type", "POSTPAID");
            intent.putExtra("listType", "Category");
            billerList.clear();
            intent.putExtra("categoryList", (Serializable) BillerCategory);
            Log.e(TAG, "onCreate: BillerCategory" + BillerCategory);
            startActivityForResult(intent, 400);
        });


        // A biller can only be picked after a category; otherwise an inline message is shown and
        // nothing is cleared.
        billerLay.setOnClickListener(v -> {

            if (categoryCode == null || categoryCode.equals("")) {
                errorMessagesTxt.setText(R.string.validate_categoryCode);
            } else {
                serviceTypeTView.setText("");
                dynamicBillingFields.removeAllViews();
                dynamicBillingFields.removeAllViews();
                denominationLayout.setVisibility(View.GONE);
                dueAmountLayout.setVisibility(View.GONE);
                postpaidLay.setVisibility(View.GONE);
                accountBox.setVisibility(View.GONE);
                spinnerList.clear();
                editTextList.clear();
                ids.clear();

                // The picker receives the billers of the current category and returns under
                // request code 500.
                Intent intent = new Intent(OneTimePayments.this, SYBillers.class);
                intent.putExtra("type", "POSTPAID");
                intent.putExtra("listType", "Biller");
                Log.e(TAG, "onCreate:billerList " + billerList);
                intent.putExtra("billerList", (Serializable) billerList);
                startActivityForResult(intent, 500);
            }
        });

        serviceLay.setOnClickListener(v -> {
            // A service can only be chosen once a biller is set; the old field form and
            // denomination are cleared before the new service builds its own.
            if (billerCode == null || billerCode.equals("")) {
                errorMessagesTxt.setText(R.string.validate_billerCode);
            } else {

                // Clears the previous denomination so it is not sent with the newly picked
                // service.
                denominationTypeTView.setText("");
                denominationCode = null;
                denominationValue = 0;

                Intent intent = new Intent(OneTimePayments.this, SYServices.class);
                intent.putExtra("billerCode", billerCode);
                intent.putExtra("type", "POSTPAID");
                intent.putExtra("listType", "Service");
                dynamicBillingFields.removeAllViews();
                dynamicBillingFields.removeAllViews();
                denominationLayout.setVisibility(View.GONE);
                dueAmountLayout.setVisibility(View.GONE);
                postpaidLay.setVisibility(View.GONE);
                accountBox.setVisibility(View.GONE);
                spinnerList.clear();
                editTextList.clear();
                ids.clear();

                Log.e(TAG, "onCreate: serviceList" + serviceList);
                // The service list loaded for the current biller goes to the picker, which returns
                // under request code 600.
                intent.putExtra("serviceList", (Serializable) serviceList);
                startActivityForResult(intent, 600);
            }
        });

        // A denomination can only be picked after a service. The list set by getServiceAndConfig
        // is passed under BankingKeys.denominationListKey.
        denominationLay.setOnClickListener(v -> {
            if (serviceType == null || serviceType.equals("")) {
                errorMessagesTxt.setText(R.string.validate_serviceDenom);
            } else {
                Intent intent = new Intent(OneTimePayments.this, SYDenomination.class);
                intent.putExtra("billerCode", billerCode);
                intent.putExtra("type", "POSTPAID");
                intent.putExtra("listType", "Service");
                Log.e(TAG, "onCreate: denominationList" + denominationList);
                intent.putExtra(BankingKeys.denominationListKey, (Serializable) denominationList);
                startActivityForResult(intent, 700);

            }
        });

        // Validates in a fixed order and stops at the first failure: account (only while its box
        // is visible), category, biller, service, denomination (only while its section is
        // visible), then amount (only while its field is visible).
        searchBillsBtn.setOnClickListener(v -> {

            billingNoDesc = "";
            errorMessagesTxt.setText("");


            if (accountBox.getVisibility() == View.VISIBLE && accountBox.getAccountNumberTView().length() <= 0) {
                errorMessagesTxt.setText(R.string.validate_from_acc);
                billerCodeTView.requestFocus();
                billerCodeTView.setFocusable(true);
                return;
            }

            if (categoryCodeTView.getText().length() <= 0) {
                errorMessagesTxt.setText(R.string.validate_category);
                billerCodeTView.requestFocus();
                billerCodeTView.setFocusable(true);
                return;
            }

            if (billerCodeTView.getText().length() <= 0) {
                errorMessagesTxt.setText(R.string.validate_billerCode);
                billerCodeTView.requestFocus();
                billerCodeTView.setFocusable(true);
                return;
            }

            if (serviceType == null) {
                errorMessagesTxt.setText(R.string.validate_serviceDenom);
                return;
            }

            if (denominationLayout.getVisibility() == View.VISIBLE && denominationCode == null) {
                errorMessagesTxt.setText(getString(R.string.validate_denomination));
                return;
            }


            // A lone "." is rejected along with an empty field.
            if (dueAmountLayout.getVisibility() == View.VISIBLE && (dueAmountET.getText().length() <= 0 || dueAmountET.getText().toString().equals("."))) {
                errorMessagesTxt.setText(getString(R.string.validate_amount));
                return;
            }


            int size = spinnerList.size() + editTextList.size();
            Log.e(TAG, "size " + size);
            // one slot per field, filled by field order
            ArrayList<String> myList = new ArrayList<String>(size);
            // Every slot starts as "@". A slot that no field writes to keeps "@" and ends up in
            // the billing number as it stands.
            for (int i = 0; i < size; i++) {
                myList.add("@");
            }

            if (!spinnerList.isEmpty()) {
                for (int i = 0; i < spinnerList.size(); i++) {

                    Spinner spinner = (Spinner) findViewById(spinnerList.get(i).getId());
                    spinnerItem = (ElementDT) spinner.getSelectedItem();
                    // A null element value means the placeholder is still selected. The dialog
                    // names the field by the description stored in its tag.
                    if (spinnerItem.getElementValue() == null) {
                        DialogUtils.showErrorDialog(OneTimePayments.this, spinner.getTag() + " is a mandatory field");
                        return;
                    } else {
                        // The separator is put in front of each value before it is placed in its
                        // field-order slot.
                        myList.set(spinnerList.get(i).getId() - 1, ((newSeparator == null ? "" : newSeparator) + spinnerItem.getElementValue()).trim());

                        Log.e(TAG, "After spinnerItem.getValu() " + billingNoDesc);
                    }
                }
            }

            for (int i = 0; i < editTextList.size(); i++) {

                EditText editText = (EditText) findViewById(editTextList.get(i).getId());
                // Checks each text field for content, then against its minimum length from the
                // matching ids entry; the maximum is already capped by the length filter. Example:
                // minChar "4" with text "123" fails.
                if (editText.getText().length() <= 0) {
                    editText.setError(getString(R.string.err_field_empty));
                    return;

                } else if (editText.getText().toString().length() < Integer.parseInt(ids.get(i).getMinChar())) {
                    editText.setError(getResources().getString(R.string.min_char_inAmount) + " " + ids.get(i).getMinChar());
                    return;
                } else {
                    // Same slot rule as for dropdowns: separator plus the trimmed text goes to
                    // slot field order minus one.
                    myList.set(editTextList.get(i).getId() - 1, ((newSeparator == null ? "" : newSeparator) + editText.getText().toString()).trim());

                }
            }

            billingNoDesc = "";

            // Concatenates the slots in field order. Example: separator "-", dropdown order 1 with
            // value "X" and text field order 2 with "123" give "-X-123". The requests then strip
            // the leading "-" and send "X-123".
            for (String s : myList) {
                billingNoDesc = billingNoDesc + s.trim();
            }

            if (includePaidBillsCheckBox.isChecked()) {
                includePaidBills = "Y";
            } else {
                includePaidBills = "N";
            }

            // The payment mode comes from the service in serviceList whose code matches
            // serviceType, ignoring case. A null mode counts as POSTPAID, and the last match wins.
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).getServiceCode().equalsIgnoreCase(serviceType)) {
                    paymentMode = serviceList.get(i).getPaymentMode() != null
                            ? serviceList.get(i).getPaymentMode() : "POSTPAID";
                    Log.e(TAG, "constructPage:service paymentMode" + paymentMode);
                }
            }

            // POSTPAID goes to bill presentment; any other mode goes to the prepaid inquiry.
            if (paymentMode.equalsIgnoreCase("POSTPAID")) {
                billPresentment();
            } else {
                prePaidPaymentInquiry();
            }


        });
    }

    public void prePaidConfirm() {

        // Runs only from a successful prepaid inquiry, because it reads billResponse.
        final ProgressDialog mProgressDialog = new ProgressDialog(OneTimePayments.this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.show();

        // Unlike the other calls, the empty request passes through buildWsRequest first, and the
        // fields are then set on the returned object.
        PayBillsSYReqNewDT otpReq = new PayBillsSYReqNewDT();
        PayBillsSYReqNewDT finalComReq = new ApiClient(OneTimePayments.this).buildWsRequest(otpReq, "billsPaySy/payBillConf", "M01BPS20");
        HashMap<String, String> user = new SessionManager(OneTimePayments.this).getSessionData();
        finalComReq.setLang(user.get("language"));
        finalComReq.setBranchCode(user.get("branchCode"));
        finalComReq.setClientId(user.get("clientID"));
        finalComReq.setCustomerNo(user.get("customerNumber"));
        finalComReq.setBillerCode(billerCode);
        // The account number's text bytes are encrypted with CryptoHelper.encrypt, and the result
        // is wrapped in a String using the platform default charset.
        finalComReq.setAccountNum(new String(CryptoHelper.encrypt(accountBox.getAccountNumberTView().toString().getBytes())));
        finalComReq.setBillFlag("");
        finalComReq.setBillingNo(billingNoDesc);
        finalComReq.setBillNo("");
        finalComReq.setChanld("");
        finalComReq.setCurrCode("");
        finalComReq.setDenoFlag("");
        finalComReq.setDenomValue("");
        // Amounts are rounded to two decimals with HALF_UP, and the paid amount is due plus fee,
        // rounded after the addition. Example: due 10.005 and fee 0.5 send 10.01, 0.50 and 10.51.
        finalComReq.setSumDueAmount(billResponse.getDueAmount().setScale(2, RoundingMode.HALF_UP));
        finalComReq.setSumFeesAmount(billResponse.getFeeAmount().setScale(2, RoundingMode.HALF_UP));
        finalComReq.setSumPaidAmount(billResponse.getDueAmount().add(billResponse.getFeeAmount()).setScale(2, RoundingMode.HALF_UP));
        finalComReq.setPayMethod("");
        finalComReq.setSerialNumber("");
        finalComReq.setPayType("");
        finalComReq.setPmtStatus("");
        finalComReq.setServiceType(serviceType);
        finalComReq.setTokenKey("");
        finalComReq.setValidationCode("");
        // This overrides the empty denomination value set above; likewise the pay method "PREPAID"
        // below overrides the earlier empty one, since the later setter wins.
        finalComReq.setDenomValue(denominationCode);
        finalComReq.setPayMethod("PREPAID");
        finalComReq.setFunctionName("M01BPS30");
        finalComReq.setOtpType("2");
        Log.e(TAG, "prePaidConfirm: request" + finalComReq.toString());
        Call<PayBillsSYSuccRespDT> call = ApiClient.getInstance()
                .createFallbackRestApi(OneTimePayments.this)
                .payBillConfirmation(finalComReq);
        call.enqueue(new Callback<PayBillsSYSuccRespDT>() {
            @Override
            public void onResponse(Call<PayBillsSYSuccRespDT> call,
                                   Response<PayBillsSYSuccRespDT> response) {

                try {
                    Log.e(TAG, " prePaidConfirm :onResponse " + String.valueOf(response.body()));
                    if (response.body() != null) {
                        //if service return 0 code then declare success status and parse the response
                        if (response.body().getErrorCode().equalsIgnoreCase("0") ||
                                response.body().getErrorCode().equalsIgnoreCase("000")) {

                            Intent intent = new Intent(OneTimePayments.this, PrepaidConfirmation.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("respDT", response.body());
                            // The sent request goes to the confirmation screen along with the
                            // response, and the account box's name and number go with them.
                            mBundle.putSerializable("RequestDT", finalComReq);
                            intent.putExtras(mBundle);
                            intent.putExtra("fromAccountName", accountBox.getAccountNameTView());
                            intent.putExtra("fromAccountNumber", accountBox.getAccountNumberTView());
                            intent.putExtra("denominationDesc", denominationDesc);
                            intent.putExtra("billerCode", (billerCode == null) ? "" : billerCode);
                            intent.putExtra("billerDesc", (billerDesc == null) ? "" : billerDesc);
                            intent.putExtra("paymentType", (paymentType == null) ? "" : paymentType);
                            intent.putExtra("serviceType", (serviceType == null) ? "" : serviceType);
                            intent.putExtra("serviceTypeDesc", (serviceTypeDesc == null) ? "" : serviceTypeDesc);
                            intent.putExtra("billingNo", (billingNoDesc != null) ? billingNoDesc : "");
                            intent.putExtra("ValidationCode", validationCode);

                            startActivity(intent);
                            mProgressDialog.dismiss();

                        }

                        else {
                            mProgressDialog.dismiss();
                            // A server-side rejection is shown in the inline error text rather
                            // than in a dialog.
                            errorMessagesTxt.setText(response.body().getErrorMessage());
                        }

                    } else {
                        mProgressDialog.dismiss();
                        DialogUtils.showErrorDialog(OneTimePayments.this, getResources().getString(R.string.unable_reach_server));

                    }
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    mProgressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PayBillsSYSuccRespDT> call, Throwable cause) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // A transport failure closes the dialog and is only logged, so the user sees no
                // message.
                Log.e("onFailure...", "getMessage:" + cause.getMessage());
            }
        });
    }

    /**
     * Accepts only ASCII letters a to z and A to Z, ASCII digits 0 to 9, '#' and '_'. Any other
     * character, such as '-', a space or a non-ASCII digit, returns false, and the billing field
     * watcher removes it.
     */
    private boolean isEnglishLetterOrDigit(char c) {
        return (c >= 'a' && c <= 'z') ||
                (c >= 'A' && c <= 'Z') ||
                (c >= '0' && c <= '9') ||
                (c == '#') ||
                (c == '_');
    }

}
