/*
 * Registers a new bill for the customer. A category is picked in the Category screen, then a
 * biller in the Billers screen, which triggers a service-type lookup that fills the spinner; the
 * user then enters a billing number and a nickname, and the register button sends the
 * registration. The fields shared across these steps (categoryCode, billerCode, billerDesc,
 * serviceType, serviceTypeDesc, serviceTypes) are written by onActivityResult, the spinner
 * listener or the prefill path, and are read when registering. When the screen is opened from
 * EfawaterComPayBillsSucc, the bill data arrives in extras and the pickers, spinner and billing
 * field are locked. A successful registration opens EfawaterComRegNewBillsSucc and finishes this
 * screen.
 */
package com.bratavik.mobile.efawatercom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapter.ServiceTypeAdapter;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.efawatercom.datatransfer.MyWcSrviceType;
import com.bratavik.efawatercom.datatransfer.ResponseCommonDT;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.efawatercom.EfawateerComReqDT;
import com.bratavik.ws.efawatercom.ServiceTypeRespDT;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EfawaterComRegNewBills extends TemplateActivity {
    private TextView errorText;
    private TextView categoryTxt;
    private TextView billerTxt;
    private TextInputEditText Billing_textEdit;
    private TextInputEditText nickName_textEdit;
    private TextInputLayout Billing_textInput;
    private TextInputLayout nickName_textInput;
    private Spinner serviceTypeSpinner;
    private ScrollView scrollView;
    /**
     * Raw list whose indexes match the spinner positions, with the placeholder entry at 0. It is
     * null until the first biller is picked, emptied whenever a new biller is picked, and filled
     * after a successful fetch.
     */
    private ArrayList serviceTypes;
    /**
     * Set by the category picker; the biller picker refuses to open while this is null or empty.
     */
    private String categoryCode;
    /**
     * billerCode and serviceType are sent with the registration; billerDesc and serviceTypeDesc
     * are only passed on to the success screen.
     */
    private String billerCode;
    private String billerDesc;
    private String serviceType;
    private String serviceTypeDesc;
    private String billingNo;
    private IButton regNewBtn;
    private MyWcSrviceType _selectedServiceType;
    private RelativeLayout billerLay;
    private RelativeLayout categoryLay;
    /**
     * Cleared in the prefill path. The spinner there holds a single description with no
     * counterpart in serviceTypes, so its selection callback must not overwrite the serviceType
     * received in the intent.
     */
    private boolean isSpinnerActive = true;

    public EfawaterComRegNewBills() {
        super(R.layout.efawatercom_reg_new_bills, R.string.efa_reg_new_bills);
    }

    private void initViews() {
        this.scrollView = this.findViewById(R.id.scrollView);
        this.errorText = this.findViewById(R.id.errorMessage);
        this.categoryTxt = this.findViewById(R.id.categoryTxt);
        this.billerTxt = this.findViewById(R.id.billerTxt);
        this.serviceTypeSpinner = this.findViewById(R.id.servTypeSpinner);
        this.Billing_textEdit = this.findViewById(R.id.Billing_textEdit);
        this.nickName_textEdit = this.findViewById(R.id.nickName_textEdit);
        this.Billing_textInput = this.findViewById(R.id.Billing_textInput);
        this.nickName_textInput = this.findViewById(R.id.nickName_textInput);
        this.billerLay = this.findViewById(R.id.billerLay);
        this.categoryLay = this.findViewById(R.id.categoryLay);
        this._selectedServiceType = new MyWcSrviceType();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        // Coming back from a paid bill: prefill the bill data and lock the fields
        if (this.getIntent().getStringExtra("KEY") != null
                && this.getIntent().getStringExtra("KEY").equalsIgnoreCase("FromEfawaterComPayBillsSucc")) {
            // EfawaterComPayBillsSucc sends "" rather than null for missing values, so serviceType
            // is non-null here and the register button's service-type check passes.
            billerCode = this.getIntent().getStringExtra("billerCode");
            billerDesc = this.getIntent().getStringExtra("billerDesc");
            serviceType = this.getIntent().getStringExtra("serviceType");
            serviceTypeDesc = this.getIntent().getStringExtra("serviceTypeDesc");
            billingNo = this.getIntent().getStringExtra("billingNo");

            // In this mode the category row shows the biller description and the biller row shows
            // the biller code; a non-empty biller row is what the register button checks first.
            categoryTxt.setText(this.getIntent().getStringExtra("billerDesc"));
            billerTxt.setText(this.getIntent().getStringExtra("billerCode"));
            Billing_textEdit.setText(this.getIntent().getStringExtra("billingNo"));
            this._selectedServiceType.setDesc(this.getIntent().getStringExtra("serviceTypeDesc"));

            // The spinner gets a one-item adapter holding only the service-type description, so
            // nothing else can be chosen.
            ArrayList reasonsList = new ArrayList();
            reasonsList.add(this.getIntent().getStringExtra("serviceTypeDesc"));
            isSpinnerActive = false;
            ArrayAdapter<String> typeAdapter =
                    new ArrayAdapter(this, R.layout.simple_spinner_item_titillium, reasonsList);
            typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            serviceTypeSpinner.setAdapter(typeAdapter);

            // Disabled views do not deliver clicks, so the category and biller pickers set up
            // below stay closed in this mode, and the nickname remains the only editable field.
            this.billerLay.setEnabled(false);
            this.categoryLay.setEnabled(false);
            categoryTxt.setEnabled(false);
            billerTxt.setEnabled(false);
            serviceTypeSpinner.setEnabled(false);
            Billing_textEdit.setEnabled(false);
        }

        // Opens the category list with Postpaid set to false; the choice comes back in
        // onActivityResult under request code 500.
        this.categoryLay.setOnClickListener(v -> {Intent intent = new Intent(EfawaterComRegNewBills.this, Category.class);
            intent.putExtra("Postpaid", false);
            EfawaterComRegNewBills.this.startActivityForResult(intent, 500);
        });

        // The biller list needs a category code to filter by; without one, the error text asks for
        // a category instead. The chosen biller comes back under request code 600.
        this.billerLay.setOnClickListener(v -> {if (EfawaterComRegNewBills.this.categoryCode != null && !EfawaterComRegNewBills.this.categoryCode.equals("")) {
            Intent intent = new Intent(EfawaterComRegNewBills.this, Billers.class);
            intent.putExtra("categoryCode", EfawaterComRegNewBills.this.categoryCode);
            intent.putExtra("Postpaid", false);
            EfawaterComRegNewBills.this.startActivityForResult(intent, 600);
        } else {
            EfawaterComRegNewBills.this.errorText.setText(R.string.select_category_err);
        }
        });

        this.serviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection is taken only when the spinner is live and a list has been loaded.
                // The position indexes serviceTypes directly, so position 0 yields the placeholder
                // entry, whose code is not set in this class.
                if (isSpinnerActive && EfawaterComRegNewBills.this.serviceTypes.size() > 0) {
                    MyWcSrviceType selectedServiceType = (MyWcSrviceType) EfawaterComRegNewBills.this.serviceTypes.get(position);
                    EfawaterComRegNewBills.this.serviceTypeDesc = selectedServiceType.getDesc();
                    EfawaterComRegNewBills.this.serviceType = selectedServiceType.getCode();
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.regNewBtn = this.findViewById(R.id.regNewBtn);

        // The checks run in order and stop at the first failure: a biller must be shown, then a
        // service type chosen, then both text fields filled. The first two failures show the error
        // at the top and scroll up to it.
        this.regNewBtn.setOnClickListener(view -> {
            if (EfawaterComRegNewBills.this.billerTxt.getText().length() > 0) {
                if (EfawaterComRegNewBills.this.serviceType == null) {
                    EfawaterComRegNewBills.this.errorText.setText(R.string.select_service_type);
                    EfawaterComRegNewBills.this.scrollView.scrollTo(0, 0);
                } else {
                    if(validateInputs()) {
                        registerBill(EfawaterComRegNewBills.this.nickName_textEdit.getText().toString(), EfawaterComRegNewBills.this.Billing_textEdit.getText().toString());
                    }
                }
            } else {
                EfawaterComRegNewBills.this.errorText.setText(R.string.select_biller_err);
                EfawaterComRegNewBills.this.scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Both fields are checked on every call, so both errors can show at once. Because focus is
     * requested in order, an empty nickname takes focus even when the billing number is also
     * empty. Setting "" as the error clears an earlier message.
     */
    private Boolean validateInputs() {
        Boolean isValid = true;
        if (this.Billing_textEdit.getText().length() <= 0) {
            this.Billing_textInput.setError(this.getString(R.string.err_invalid_bill_number));
            this.Billing_textEdit.requestFocus();
            isValid = false;
        } else {
            this.Billing_textInput.setError("");
        }

        if (this.nickName_textEdit.getText().length() <= 0) {
            this.nickName_textInput.setError(this.getString(R.string.err_incorrect_nick_name_number));
            this.nickName_textEdit.requestFocus();
            isValid = false;
        } else {
            this.nickName_textInput.setError("");
        }

        return isValid;
    }

    /**
     * Loads the service types for one biller behind a progress dialog that cannot be cancelled.
     * The request carries the session language, client ID and customer number, together with the
     * biller code and fixed function, project and connection values. Retrofit delivers the
     * callback on the main thread, where the spinner and error text are updated; every path
     * dismisses the dialog.
     */
    public void fetchServiceTypes(String code) {
        ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage(this.getResources().getString(R.string.progress_loading));
        progress.show();

        EfawateerComReqDT reqData = new EfawateerComReqDT();
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> map = sessionManager.getSessionData();


        reqData.setLang(map.get("language"));
        // A missing clientID is sent as ""; the other session values are sent as they are and may
        // be null.
        reqData.setClientId(map.get("clientID") == null ? "" : map.get("clientID"));
        reqData.setCustomerNo(map.get("customerNumber"));
        reqData.setBillerCode(code);
        reqData.setFunctionName("M26FBP10");
        reqData.setProjectModel("Postpaid");
        reqData.setConnModel("I");


        // This request object is sent as it is, whereas registerBill first wraps its request with
        // ApiClient.buildRequest.
        ApiClient.getInstance().createRestApi(this).serviceType(reqData).enqueue(new Callback<ServiceTypeRespDT>() {
            public void onResponse(Call<ServiceTypeRespDT> call, Response<ServiceTypeRespDT> response) {
                try {
                    if (response.body() != null) {
                        ArrayList<MyWcSrviceType> serviceTypesList = (ArrayList) response.body().getWcSrviceTypeList();
                        // An error code of "0" means success; any other code shows the server's
                        // message at the top. A null code or list throws into the catch below,
                        // which dismisses the dialog and prints the stack trace.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            // With an empty list, the spinner stays empty.
                            if (serviceTypesList.size() > 0) {
                                serviceTypesList = (ArrayList) response.body().getWcSrviceTypeList();
                                MyWcSrviceType selectServ = new MyWcSrviceType();
                                selectServ.setDesc(EfawaterComRegNewBills.this.getResources().getString(R.string.select_service_type));
                                // The placeholder inserted at index 0 shifts every server entry
                                // down by one so that spinner rows match serviceTypes. For
                                // example, when two types are returned, the spinner shows three
                                // rows and position 2 is the second type.
                                serviceTypesList.add(0, selectServ);

                                ServiceTypeAdapter serviceTypeAdappter = new ServiceTypeAdapter(EfawaterComRegNewBills.this, serviceTypesList);
                                EfawaterComRegNewBills.this.serviceTypeSpinner.setAdapter(serviceTypeAdappter);
                                if (call.isExecuted()) {
                                    EfawaterComRegNewBills.this.serviceTypes = serviceTypesList;
                                }

                                progress.dismiss();
                            } else {
                                progress.dismiss();
                            }
                        } else {
                            EfawaterComRegNewBills.this.errorText.setText(response.body().getErrorMessage());
                            EfawaterComRegNewBills.this.scrollView.scrollTo(0, 0);
                            progress.dismiss();
                        }
                    } else {
                        progress.dismiss();
                        // A response without a body shows an error dialog instead of the inline
                        // error text.
                        DialogUtils.showErrorDialog(EfawaterComRegNewBills.this, EfawaterComRegNewBills.this.getResources().getString(R.string.empty_response));
                        EfawaterComRegNewBills.this.scrollView.scrollTo(0, 0);
                    }
                    // Final guard for any branch above that left the dialog showing.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    e.printStackTrace();
                }

            }

            public void onFailure(Call<ServiceTypeRespDT> call, Throwable t) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                DialogUtils.showErrorDialog(EfawaterComRegNewBills.this, EfawaterComRegNewBills.this.getResources().getString(R.string.webservice_error));
                EfawaterComRegNewBills.this.scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Builds the registration from the session branch code, the chosen biller and service type,
     * and the typed nickname and billing number. It wraps the request with ApiClient.buildRequest
     * for the regNewBills path and posts it asynchronously behind a progress dialog that cannot be
     * cancelled. The callback captures the arguments, so the success screen receives the same
     * values that were sent.
     */
    public void registerBill(String nickName, String billingNumber) {
        ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage(this.getResources().getString(R.string.progress_loading));
        progress.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String,String> map = sessionManager.getSessionData();

        EfawateerComReqDT reqData = new EfawateerComReqDT();
        reqData.setBranchCode(map.get("branchCode"));
        reqData.setBillerCode(EfawaterComRegNewBills.this.billerCode);
        reqData.setServiceType(EfawaterComRegNewBills.this.serviceType);
        reqData.setNickName(nickName);
        reqData.setBillingNo(billingNumber);
        reqData.setConnModel("I");
        ApiClient apiClient = new ApiClient(this);

        EfawateerComReqDT postData = apiClient.buildRequest(reqData,"madfuatCom/regNewBills", "");

        ApiClient.getInstance().createRestApi(EfawaterComRegNewBills.this).regNewBills(postData).enqueue(new Callback<ResponseCommonDT>() {

           public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {

                try {
                    if (response.body() != null) {
                        // Success requires a non-null error code equal to "0"; any other code
                        // keeps the user on the form and shows the server's message at the top.
                        if (response.body().getErrorCode() != null &&
                         response.body().getErrorCode().equalsIgnoreCase("0")) {

                         // The success screen receives the registered descriptions and values plus
                         // the server message. Finishing this form stops the back key from
                         // returning to it, and the isShowing check that follows dismisses the
                         // dialog in this branch.
                         Intent regNewBillsSuccIntent = new Intent(EfawaterComRegNewBills.this, EfawaterComRegNewBillsSucc.class);
                         regNewBillsSuccIntent.putExtra("billerDesc", EfawaterComRegNewBills.this.billerDesc);
                         regNewBillsSuccIntent.putExtra("serviceTypeDesc", EfawaterComRegNewBills.this.serviceTypeDesc);
                         regNewBillsSuccIntent.putExtra("billingNo", billingNumber);
                         regNewBillsSuccIntent.putExtra("billNickname", nickName);
                         regNewBillsSuccIntent.putExtra("errorMessage", response.body().getErrorMessage());
                         EfawaterComRegNewBills.this.startActivity(regNewBillsSuccIntent);

                         EfawaterComRegNewBills.this.finish();
                        } else {
                            progress.dismiss();
                            EfawaterComRegNewBills.this.errorText.setText(response.body().getErrorMessage());
                            EfawaterComRegNewBills.this.scrollView.scrollTo(0, 0);
                        }

                    } else {
                        progress.dismiss();
                        DialogUtils.showErrorDialog(EfawaterComRegNewBills.this, EfawaterComRegNewBills.this.getResources().getString(R.string.empty_response));
                        EfawaterComRegNewBills.this.scrollView.scrollTo(0, 0);
                    }
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    e.printStackTrace();
                }

            }

            // Network or conversion failures show a generic web-service error dialog and log the
            // throwable's message.
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                DialogUtils.showErrorDialog(EfawaterComRegNewBills.this, EfawaterComRegNewBills.this.getResources().getString(R.string.webservice_error));
                EfawaterComRegNewBills.this.scrollView.scrollTo(0, 0);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the current choices unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 500) {
                // A new category updates only the code and label; a biller and service type picked
                // earlier stay as they were.
                this.categoryCode = data.getStringExtra("categoryCode");
                String categoryDesc = data.getStringExtra("categoryDesc");
                this.categoryTxt.setText(categoryDesc);
                this.errorText.setText("");
            }

            if (requestCode == 600) {
                // A new biller resets everything that depended on the old one before fetching. The
                // chosen service type, its description and the list are cleared, and the spinner
                // gets an empty adapter, so a type from the previous biller cannot be registered
                // while the new list loads.
                this.billerCode = data.getStringExtra("billerCode");
                this.billerDesc = data.getStringExtra("billerDesc");
                this.billerTxt.setText(this.billerDesc);
                this.errorText.setText("");
                this.serviceType = null;
                this.serviceTypeDesc = null;
                this.serviceTypes = new ArrayList();
                this.serviceTypeSpinner.setAdapter(new ServiceTypeAdapter(this, this.serviceTypes));
                this.fetchServiceTypes(this.billerCode);
            }
        }
    }

}
