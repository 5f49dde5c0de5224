/*
 * Runs a prepaid payment form. The user picks a source account, a category and a biller through
 * child screens whose results come back in onActivityResult. Picking a biller loads its service
 * types into a spinner, and picking a non-placeholder service type loads denominations. The
 * denomination response's flags decide which of the denomination, amount and billing-number
 * sections are shown. Submit checks the visible inputs in order and sends a payment confirmation
 * request, and a success opens PrePaidCardConf with the request and response. All selections live
 * in instance fields that the listeners, network callbacks and submit path read and write.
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
import app.util.StringDecoder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.efawatercom.datatransfer.MyWcDeno;
import com.bratavik.efawatercom.datatransfer.MyWcSrviceType;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.efawatercom.EfawateerComReqDT;
import com.bratavik.ws.efawatercom.PayBillsConfReqDT;
import com.bratavik.ws.efawatercom.PayBillsConfRespDT;
import com.bratavik.ws.efawatercom.ServiceTypeRespDT;

import app.adapter.DenoListAdapter;
import app.adapter.ServiceTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The form's selections are kept in fields rather than read back from widgets, except category and
 * biller, which submit checks through their displayed text.
 */
public class PrePaidCard extends TemplateActivity {

    public TextView categoryText, billerText, errorText;
    public LinearLayout amountLayout, billingNoLayout;
    public RelativeLayout denominationLayout, billerRow;
    public TextInputEditText billingNoInput, amountInput;
    public TextInputLayout billingNoInputLayout, amountInputLayout;
    public AccountBox accountBox; public IButton submitButton, cancelButton;
    public ScrollView scrollView;
    /**
     * accountNumber, serviceTypeCode and denominationCode stay null until a picker or spinner sets
     * them, and the submit checks test them against null.
     */
    public String accountNumber, accountName, categoryCode, billerCode,
            billerDesc, serviceTypeDesc, serviceTypeCode, denominationCode, denominationDesc;
    public Spinner serviceTypeSpinner, denominationSpinner;
    /**
     * Raw lists whose index 0 is a placeholder row added by the fetch methods, so a spinner
     * position maps straight to a list index.
     */
    public List serviceTypes;
    public ArrayList denominations;

    public PrePaidCard() {
        // Hands the layout resource and the title string resource to TemplateActivity.
        super(R.layout.activity_pre_paid_card, R.string.prePaidCard);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with RESULT_OK are handled, so a cancelled picker leaves the earlier
        // selection and text unchanged.
        if (resultCode == RESULT_OK) {
            // 500 is the request code the category row uses when it starts the Category screen;
            // only the category fields change here.
            if (requestCode == 500) { // Category code
                categoryCode = data.getStringExtra("categoryCode");
                String des = data.getStringExtra("categoryDesc");
                categoryText.setText(des);
                errorText.setText("");
            }

            // 600 comes from the biller row. A new biller at once triggers fetchServiceTypes,
            // which rebuilds the service-type spinner.
            if (requestCode == 600) { // Biller code
                billerCode = data.getStringExtra("billerCode");
                billerDesc = data.getStringExtra("billerDesc");
                billerText.setText(billerDesc);
                errorText.setText("");
                fetchServiceTypes(billerCode);
            }

            // 100 comes from the account box. The result is used only when it carries the "DT"
            // extra, and otherwise the previous account stays.
            if (requestCode == 100) {  // Account Number
                if (data.getSerializableExtra("DT") != null) {
                    AccountPickerDT accountPickerDT = (AccountPickerDT) data
                            .getSerializableExtra("DT");
                    accountNumber = accountPickerDT.getAccountNumber();
                    accountName = accountPickerDT.getDesEng();
                    // The account box shows the number exactly as returned, while submitPayment
                    // passes it through StringDecoder.decodeValueRaw before sending.
                    accountBox.setAccountNumberTView(accountNumber);
                    accountBox.setAccountNameTView(accountName);
                    errorText.setText("");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scrollView = findViewById(R.id.scrollView);
        errorText = findViewById(R.id.error_text);
        denominationLayout = findViewById(R.id.denominationLayout);
        amountLayout = findViewById(R.id.amountLayout);
        billingNoLayout = findViewById(R.id.billingNoLayout);
        billingNoInputLayout = findViewById(R.id.billingNoInputLayout);
        amountInput = findViewById(R.id.amountInput);
        amountInputLayout = findViewById(R.id.amountInputLayout);

        /// From Account
        accountBox = findViewById(R.id.accountPickerPre);
        accountBox.setArrowImageView(getResources().getDrawable(R.drawable.icon_window));
        accountBox.setHint(getString(R.string.pleaseSelectFrom));
        // Opens AccountsList with the endpoint path and function name extras it needs; request
        // code 100 ties the result back to onActivityResult.
        accountBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorText.setText("");
                Intent accountPickerIntent = new Intent(PrePaidCard.this, AccountsList.class);
                accountPickerIntent.putExtra("Link", "madfuatCom/getEfawaterAccounts");
                accountPickerIntent.putExtra("CalledFrom","eFawaterCom");
                accountPickerIntent.putExtra("functionName", "M26RMS10");
                accountPickerIntent.putExtra("FromAccountSelected", true);
                startActivityForResult(accountPickerIntent,100);
            }
        });

        // Category
        categoryText = findViewById(R.id.categoryText);
        RelativeLayout categoryLayout = findViewById(R.id.caregoryPickerPre);
        // Opens Category with the prePaid flag, and its result returns under request code 500.
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorText.setText("");
                Intent intent = new Intent(PrePaidCard.this, Category.class);
                intent.putExtra("prePaid",true);
                startActivityForResult(intent, 500);
            }
        });

        // Biller
        billerText = findViewById(R.id.billerText);
        billerRow = findViewById(R.id.billerPickerPre);
        billerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorText.setText("");
                // The biller list depends on a category, so a null or empty category code shows an
                // error instead of opening Billers.
                if (getCategoryCode() == null || getCategoryCode().equals("")) {
                    errorText.setText(R.string.pleaseSelect_category);
                } else {
                    Intent intent = new Intent(PrePaidCard.this, Billers.class);
                    intent.putExtra("categoryCode", getCategoryCode());
                    intent.putExtra("prePaid",true);
                    startActivityForResult(intent, 600);
                }
            }
        });

        serviceTypeSpinner = findViewById(R.id.serviceTypeSpinnerPre);
        // Position 0 is the placeholder row, which only clears the denomination spinner. Any other
        // position loads denominations for the current biller and that service. A spinner usually
        // fires this once with position 0 after a new adapter is set, which lands on the
        // placeholder branch.
        serviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The index is reset first, so it stays 0 when the service list is empty and
                // nothing else runs.
                setSelectedServiceIndex(0);
                if (getServiceTypes().size() > 0) {
                    MyWcSrviceType mySelectedService =
                            (MyWcSrviceType) getServiceTypes().get(i);
                    setSelectedServiceIndex(i);
                    // A null description is stored as "", which lets submitPayment's equals("")
                    // test fall back to the service code.
                    setServiceTypeDesc(mySelectedService.getDesc() == null ? "" : mySelectedService.getDesc());
                    setServiceTypeCode(mySelectedService.getCode());
                    if(getSelectedServiceIndex() != 0){
                        fetchDenominations(getBillerCode(),getServiceTypeCode());
                    }else{
                        // An empty adapter hides the old denomination choices until the next
                        // service type is fetched.
                        ArrayList<MyWcDeno> deno = new ArrayList();
                        denominationSpinner.setAdapter(new DenoListAdapter(PrePaidCard.this,deno));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        denominationSpinner = findViewById(R.id.downListPre);
        // The denominations list is the same list given to the adapter, so position i picks the
        // matching MyWcDeno. The null and size guard covers the time before any denominations have
        // loaded.
        denominationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(getDenominations() != null && getDenominations().size() > 0) {
                    MyWcDeno myWcDeno = (MyWcDeno) getDenominations().get(i);
                    setDenominationDesc(myWcDeno.getDesc());
                    setDenominationCode(myWcDeno.getCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        billingNoInput = findViewById(R.id.billingNoPre);

        // Restarts this screen with its own launch intent and finishes the current one, so every
        // field and view goes back to its initial state.
        cancelButton = findViewById(R.id.canclePre);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(getIntent());
                finish();
            }
        });

        // Submit
        submitButton = findViewById(R.id.submitPre);
        // Checks run in a fixed order and stop at the first failure. Problems with the top
        // selections write errorText and scroll to the top, while amount and billing-number
        // problems go on their input layouts and take focus.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorText.setText("");
                if (accountNumber == null) {
                    errorText.setText(R.string.pleaseSelectFrom);
                    scrollView.scrollTo(0, 0);
                    return;

                }
                // Category and biller are judged by their displayed text, which onActivityResult
                // fills from the picker result.
                if (categoryText.getText().length() <= 0) {
                    errorText.setText(R.string.pleaseSelect_category);
                    scrollView.scrollTo(0, 0);
                    return;

                }
                if (billerText.getText().length() <= 0) {
                    errorText.setText(R.string.selectBiller);
                    scrollView.scrollTo(0, 0);
                    return;

                }

                if (getServiceTypeCode() == null) {
                    errorText.setText(R.string.pleaseSelect_pre_paid_service_type);
                    scrollView.scrollTo(0, 0);
                    return;
                }

                // A denomination is required only when fetchDenominations made that section
                // visible.
                if(denominationLayout.getVisibility() == View.VISIBLE){
                    if (getDenominationCode() == null) {
                        errorText.setText(R.string.pleaseSelectDenominations);
                        scrollView.scrollTo(0, 0);
                        return;
                    }
                }

                // When the amount is filled, the else clears any error left from an earlier
                // attempt.
                if(amountLayout.getVisibility() == View.VISIBLE){
                    if (amountInput.getText().length() <= 0) {
                        amountInputLayout.setError(getString(R.string.required));
                        amountInput.requestFocus();
                        return;
                    } else amountInputLayout.setError(null);
                }

                // Billing number is required only when both the biller row and the billing section
                // are visible. The unbraced else binds to the length check, so it clears the error
                // once text is present.
                if (billerRow.getVisibility() == View.VISIBLE)
                    if (billingNoLayout.getVisibility() == View.VISIBLE)
                        if (billingNoInput.getText().length() <= 0) {
                            billingNoInputLayout.setError(getString(R.string.pleaseEnterBillingNo));
                            billingNoInput.requestFocus();
                            return;
                        } else
                            billingNoInputLayout.setError(null);

                // Runs only after every visible requirement above has passed.
                submitPayment();
            }
        });
    }

    /**
     * Asks the server for the denomination setup of a biller and service pair. The response object
     * carries the billing and denomination flags plus the list. A non-cancelable progress dialog
     * blocks input until a callback closes it.
     */
    public void fetchDenominations(String billCode,String serviceTypeCode) {
        final ProgressDialog progressDialog =
                new ProgressDialog(PrePaidCard.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        SessionManager session = new SessionManager(this);
        HashMap<String, String> sessionData = session.getSessionData();

        EfawateerComReqDT serviceReq = new EfawateerComReqDT();
        ApiClient apiClient = new ApiClient(this);

        serviceReq.setLang(sessionData.get("language"));
        // Only a missing client id is replaced by ""; the language and customer number go through
        // as the session holds them.
        serviceReq.setClientId(sessionData.get("clientID") == null ? "" : sessionData.get("clientID"));
        serviceReq.setCustomerNo((sessionData.get("customerNumber")));
        serviceReq.setBillerCode(billCode);
        serviceReq.setServiceType(serviceTypeCode);
        serviceReq.setConnModel("I");
        serviceReq.setFunctionName("M26RMS10");


        // The endpoint path and function name go into buildRequest, and the request it returns is
        // the one sent and logged.
        EfawateerComReqDT finalReq = apiClient.buildRequest(serviceReq, "madfuatCom/getDenomination", "M26RMS10");

        // enqueue runs the call asynchronously, and Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so they can touch views directly.
        Call<MyWcSrviceType> call =
                ApiClient.getInstance().createRestApi(PrePaidCard.this)
                        .getDenomination(finalReq);

        Log.e("TAG", "getDenominationList: " + finalReq);
        call.enqueue(new Callback<MyWcSrviceType>() {
            @Override
            public void onResponse(Call<MyWcSrviceType> call, Response<MyWcSrviceType> response) {
                try {
                    if (response.body() != null) {
                        // Error code "0", compared case-insensitively, is the success case; any
                        // other code shows the server's message.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            // The two flags combine. For billing true and denomination true,
                            // billing and denomination show and amount is hidden. For both false,
                            // amount shows and billing and denomination are hidden. For billing
                            // false and denomination true, only denomination shows, because the
                            // second branch hides amount again.
                            if(response.body().isBillingNoFlag()){
                                billingNoLayout.setVisibility(View.VISIBLE);
                            }else{
                                amountLayout.setVisibility(View.VISIBLE);
                                billingNoLayout.setVisibility(View.GONE);
                            }
                            if(response.body().isDenoFlag()){
                                denominationLayout.setVisibility(View.VISIBLE);
                                amountLayout.setVisibility(View.GONE);
                                // A placeholder row is inserted at index 0, and the same list is
                                // stored and given to the adapter so positions line up. The
                                // placeholder's desc prompts the user to pick a denomination.
                                ArrayList<MyWcDeno> arr = (ArrayList<MyWcDeno>) response.body().getDenominationList();
                                MyWcDeno defaultSpinner = new MyWcDeno();
                                defaultSpinner.setDesc(getResources().getString(R.string.pleaseSelectDenominations));
                                arr.add(0,defaultSpinner);
                                setDenominations(arr);
                                denominationSpinner.setAdapter(new DenoListAdapter(PrePaidCard.this, arr));
                            }else{
                                denominationLayout.setVisibility(View.GONE);
                                amountLayout.setVisibility(View.VISIBLE);
                            }

                            // isExecuted is true for any enqueued call, so the dialog closes here
                            // on success.
                            if (call.isExecuted()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            errorText.setText(response.body().getErrorMessage());
                            scrollView.scrollTo(0, 0);
                        }
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(PrePaidCard.this, getResources().getString(R.string.powerErrorMessage));
                        scrollView.scrollTo(0, 0);
                    }

                    // Closes the dialog left open by the error-code branch, which does not dismiss
                    // it itself.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception ex) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MyWcSrviceType> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showErrorDialog(PrePaidCard.this,
                        getResources().getString(R.string.failureErrorMessage));
                scrollView.scrollTo(0, 0);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

    /**
     * Builds the payment confirmation request from the session and the form fields and sends it.
     * On success it opens PrePaidCardConf, and on a server error it shows the message in
     * errorText.
     */
    public void submitPayment() {
        final ProgressDialog progressDialog =
                new ProgressDialog(PrePaidCard.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        SessionManager session = new SessionManager(this);
        HashMap<String, String> sessionData = session.getSessionData();

        PayBillsConfReqDT payReq = new PayBillsConfReqDT();
        payReq.setLang(sessionData.get("language"));
        payReq.setClientId(sessionData.get("clientID") == null ? "" : sessionData.get("clientID"));
        payReq.setCustomerNo((sessionData.get("customerNumber")));
        payReq.setBranchCode(sessionData.get("branchCode"));
        payReq.setConnModel("I");

        ApiClient apiClient = new ApiClient(this);

        // The account number is decoded before sending, while the raw form stays in the field and
        // is passed on to the confirmation screen.
        payReq.setAccountNum(StringDecoder.decodeValueRaw(accountNumber));
        payReq.setBillerCode(billerCode);
        payReq.setServiceType(serviceTypeCode);
        // Starting the denomination, amount and billing number at "" means whichever one the
        // branches below skip is sent as an empty string, not null.
        payReq.setDenomValue("");
        payReq.setPaidAmount("");
        payReq.setBillingNo("");


        // The denomination flag follows the section's visibility. Flag "1" sends the chosen
        // denomination code and leaves the amount "", while flag "0" sends the typed amount
        // instead.
        if(denominationLayout.getVisibility() == View.VISIBLE){
            payReq.setDenoFlag("1");
            payReq.setDenomValue(denominationCode);
        }else{
            payReq.setDenoFlag("0");
            payReq.setPaidAmount(amountInput.getText().toString());
        }
        // Billing flag "1" sends the decoded billing number; otherwise the flag is "0" and the
        // number stays "".
        if(billingNoLayout.getVisibility() == View.VISIBLE){
            payReq.setBillFlag("1");
            payReq.setBillingNo(StringDecoder.decodeValueRaw(billingNoInput.getText().toString()));
        }else{
            payReq.setBillFlag("0");
        }

        payReq.setConnModel("I");
        payReq.setProjectModel("Prepaid");
        payReq.setFunctionName("M26RMS10");

        // buildRequest receives the payment endpoint path and function name, and the returned
        // request is what is sent and later handed to the confirmation screen.
        PayBillsConfReqDT finalReq =
                apiClient.buildRequest(payReq, "madfuatCom/payBillConf",
                        "M26RMS10");

        Log.e("TAG", "Submit: comReq" + finalReq);

        // A non-empty biometric token in the session sets OTP type "3" on the built request. It is
        // set after buildRequest so it lands on the object actually sent.
        if (sessionData.get("BiometricToken") != null) {
            if (!Objects.requireNonNull(sessionData.get("BiometricToken")).equals(""))
                finalReq.setOtpType("3");
            }

        Call<PayBillsConfRespDT> call =
                ApiClient.getInstance().createRestApi(PrePaidCard.this)
                        .payBillConf(finalReq);

        // On success this activity is not finished, so it stays on the back stack beneath the
        // confirmation screen.
        call.enqueue(new Callback<PayBillsConfRespDT>() {
            @Override
            public void onResponse(Call<PayBillsConfRespDT> call,
                                   Response<PayBillsConfRespDT> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            Intent confirmIntent =
                                    new Intent(PrePaidCard.this, PrePaidCardConf.class);

                            confirmIntent.putExtra("fromAccountName", getAccountName());
                            confirmIntent.putExtra("fromAccountNumber", getAccountNumber());
                            confirmIntent.putExtra("billingNo", getBillingNoInput().getText().toString());
                            confirmIntent.putExtra("billerDesc", getBillerDesc());
                            // Falls back to the service code when the description is empty,
                            // matching the "" stored for a null description in the spinner
                            // listener.
                            confirmIntent.putExtra("serviceTypeDesc",
                                    getServiceTypeDesc().equals("") ?
                                     getServiceTypeCode() : getServiceTypeDesc());
                            confirmIntent.putExtra("denominationDesc", getDenominationDesc());
                            confirmIntent.putExtra("validationCode", response.body().getValidationCode());

                            Bundle bundle = new Bundle();
                            // The sent request and the whole response body are passed as
                            // Serializable extras, so the confirmation screen gets the exact
                            // values the server validated.
                            bundle.putSerializable("DT", finalReq);
                            bundle.putSerializable("DTResp", (Serializable) response.body());
                            confirmIntent.putExtras(bundle);
                            startActivity(confirmIntent);
                        } else {
                            progressDialog.dismiss();
                            errorText.setText(response.body().getErrorMessage());
                            scrollView.scrollTo(0, 0);
                        }
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(PrePaidCard.this, getResources().getString(R.string.powerErrorMessage));
                        scrollView.scrollTo(0, 0);
                    }

                    // On success the dialog is still showing after startActivity and is closed
                    // here.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception ex) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PayBillsConfRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showErrorDialog(PrePaidCard.this,
                        getResources().getString(R.string.failureErrorMessage));
                scrollView.scrollTo(0, 0);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }


    /**
     * Loads the service types offered by a biller into the service-type spinner. It adds a
     * placeholder row, or clears the spinner and the selected service when the biller returns
     * none.
     */
    public void fetchServiceTypes(String billerCode) {

        final ProgressDialog progressDialog =
                new ProgressDialog(PrePaidCard.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        SessionManager session = new SessionManager(this);
        HashMap<String, String> sessionData = session.getSessionData();

        EfawateerComReqDT serviceReq = new EfawateerComReqDT();
        ApiClient apiClient = new ApiClient(this);

        serviceReq.setLang(sessionData.get("language"));
        serviceReq.setClientId(sessionData.get("clientID") == null ? "" : sessionData.get("clientID"));
        serviceReq.setCustomerNo((sessionData.get("customerNumber")));
        serviceReq.setBillerCode(billerCode);
        serviceReq.setFunctionName("M26RMS10");
        // Marks the request as prepaid, as submitPayment does.
        serviceReq.setProjectModel("Prepaid");
        serviceReq.setConnModel("I");

        EfawateerComReqDT finalReq = apiClient.buildRequest(serviceReq, "madfuatCom/serviceType", "M26RMS10");

        RestApi restApi = ApiClient.getInstance().createRestApi(this);

        Call<ServiceTypeRespDT> call = restApi.serviceType(finalReq);

        Log.e("TAG", "getServiceList: " + finalReq);
        call.enqueue(new Callback<ServiceTypeRespDT>() {
            @Override
            public void onResponse(Call<ServiceTypeRespDT> call, Response<ServiceTypeRespDT> response) {
                try {
                    // A missing body is handled by the error branch below
                    ArrayList<MyWcSrviceType> arr = response.body() == null ? null
                            : (ArrayList<MyWcSrviceType>) response.body().getWcSrviceTypeList();

                    if (response.body() != null) {
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            // For a non-empty list, a placeholder row is inserted at index 0
                            // before the adapter is set, so spinner positions match the stored
                            // list used by the selection listener.
                            if (arr.size() > 0) {
                                ArrayList wcSrviceTypeList = (ArrayList) response.body().getWcSrviceTypeList();
                                MyWcSrviceType defaultSpinner = new MyWcSrviceType();
                                defaultSpinner.setDesc(getResources().getString(R.string.pleaseSelect_pre_paid_service_type));
                                wcSrviceTypeList.add(0, defaultSpinner);

                                serviceTypeSpinner.setAdapter(new ServiceTypeAdapter(PrePaidCard.this, wcSrviceTypeList));
                                // The list is stored as serviceTypes, which the selection listener
                                // reads by position.
                                if (call.isExecuted()) {
                                    setServiceTypes(wcSrviceTypeList);
                                }
                                progressDialog.dismiss();
                            } else {
                                serviceTypeSpinner.setAdapter(new ServiceTypeAdapter(PrePaidCard.this, new ArrayList()));
                                setServiceTypes(new ArrayList());
                                setServiceTypeCode(null);
                                setServiceTypeDesc(null);
                                progressDialog.dismiss();
                            }
                        } else {
                            // A non-"0" error code shows the server message at the top.
                            errorText.setText(response.body().getErrorMessage());
                            scrollView.scrollTo(0, 0);
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(PrePaidCard.this, getResources().getString(R.string.powerErrorMessage));
                        scrollView.scrollTo(0, 0);
                    }

                    // Guards against a dialog left open by any branch above.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception ex) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    ex.printStackTrace();
                }
            }

            // Unlike the other two requests, a transport failure here only closes the dialog and
            // logs; no error dialog is shown.
            @Override
            public void onFailure(Call<ServiceTypeRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

    private String getAccountNumber(){
        return accountNumber;
    }

    private String getAccountName(){
        return accountName;
    }

    private String getCategoryCode(){
        return categoryCode;
    }

    private String getBillerCode(){
        return billerCode;
    }

    private String getBillerDesc(){
        return billerDesc;
    }

    private String getServiceTypeDesc() {return serviceTypeDesc;}

    private String getServiceTypeCode() {return serviceTypeCode;}

    private void setServiceTypeDesc(String desc) {this.serviceTypeDesc = desc;}

    private void setServiceTypeCode(String code) {this.serviceTypeCode = code;}

    /**
     * Null until fetchServiceTypes first stores a list.
     */
    private List getServiceTypes() {return serviceTypes;}

    private void setServiceTypes(List serviceTypes) {this.serviceTypes = serviceTypes;}

    /**
     * Last service spinner position chosen; 0 means the placeholder row or no selection.
     */
    public int selectedServiceIndex = 0;

    private void setSelectedServiceIndex(int number){this.selectedServiceIndex = number;}

    private int getSelectedServiceIndex(){return selectedServiceIndex;}
    /**
     * Holds the list with its placeholder at index 0, the same object as the denomination
     * spinner's adapter data.
     */
    private void setDenominations(ArrayList denominations) {this.denominations = denominations;}

    private ArrayList getDenominations() {return denominations;}

    private void setDenominationDesc(String desc) {this.denominationDesc = desc;}

    private void setDenominationCode(String code) {this.denominationCode = code;}

    private String getDenominationDesc() {return denominationDesc;}

    private String getDenominationCode() {return denominationCode;}

    /**
     * Used when building the confirmation intent to read the typed billing number, even when that
     * section is hidden.
     */
    private TextInputEditText getBillingNoInput(){return billingNoInput;}
}
