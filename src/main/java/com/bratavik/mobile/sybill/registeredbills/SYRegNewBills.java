/*
 * Lets the user pick a bill category, a biller, a service and, when one is offered, a
 * denomination, then type a billing number into server-defined fields and register the bill to
 * their profile. onCreate loads the categories. Each picker screen returns through
 * onActivityResult, which stores the chosen code and calls the next loader: getBillerAndCategory
 * fills the category or biller list, and loadServiceConfig fills the service list or, for a chosen
 * service, the denominations and input config before calling getFieldsList to build the input
 * views. The separator, field count and config code that loadServiceConfig stores must be set
 * before getFieldsList runs. The submit handler joins the field values in field order into one
 * billing number, which submitNewBill sends.
 */
package com.bratavik.mobile.sybill.registeredbills;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.change.it.bean.bean.request.dt.BillerCategoryReqDT;
import com.change.it.bean.bean.request.dt.BillerCategoryRespDT;
import com.change.it.bean.bean.request.dt.ConfigDT;
import com.change.it.bean.bean.request.dt.ElementDT;
import com.change.it.bean.bean.request.dt.FieldDT;
import com.change.it.bean.bean.request.dt.FieldElementsRespDT;
import com.change.it.bean.bean.request.dt.FieldsElementReqDT;
import com.change.it.bean.bean.request.dt.ServiceDT;
import com.change.it.bean.bean.request.dt.ServicesConfigReqDT;
import com.change.it.bean.bean.request.dt.ServicesConfigRespDT;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.sybill.onetimepayment.ElementsListAdapter;
import com.bratavik.mobile.sybill.onetimepayment.SYBillers;
import com.bratavik.mobile.sybill.onetimepayment.SYCategory;
import com.bratavik.mobile.sybill.onetimepayment.SYDenomination;
import com.bratavik.mobile.sybill.onetimepayment.SYServices;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.fenvomex.banking.sep.webServices.customerProfile.add.types.BkAddCustProfInUserNew;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity whose public fields carry the selection state between the network callbacks, the picker
 * results and the submit handler.
 */
public class SYRegNewBills extends TemplateActivity {
    /**
     * Billers of the chosen category, filled by getBillerAndCategory and passed to the biller
     * picker as a Serializable extra; it is cleared whenever the category row is tapped.
     */
    public List billerList = new ArrayList();
    /**
     * Services of the chosen biller, filled by loadServiceConfig when it is called without a
     * ServiceDT.
     */
    public List serviceList = new ArrayList();
    public ScrollView scrollView;
    public TextView errorText;
    public TextView billerText;
    public TextView serviceText;
    public TextView categoryText;
    public TextView denominationText;
    public TextInputLayout billingNoLayout;
    public TextInputEditText billingNoInput;
    public String billerCode, billerDesc;
    /**
     * serviceCode comes from the service picker and is what the requests and the submit check use;
     * serviceType is only filled from the launching intent in onCreate.
     */
    public String serviceCode, serviceType, serviceTypeDesc;
    public String denominationCode, denominationDesc;
    /**
     * billingNumber is assembled by the submit handler from the dynamic fields and read by
     * submitNewBill; it is reset to empty on each submit press.
     */
    public String billingNo, billingNumber = "";
    /**
     * Code of the config entry chosen by loadServiceConfig, sent back with the fields request.
     */
    public String configCode;
    public LinearLayout denominationLayout, fieldsContainer, sectionLayout;
    public RelativeLayout categoryRow, denominationRow;
    /**
     * denominationList is set only when a service response has a non-empty denomination list;
     * categoryList is set by the getBillerAndCategory(null) call made in onCreate.
     */
    public List denominationList, categoryList;
    /**
     * editTexts and spinners hold the dynamic inputs in the order they were created; both are
     * cleared together with the fields container when a new category, biller or service is picked.
     */
    public List editTexts = new ArrayList();
    public List spinners = new ArrayList();
    public FieldDT currentField;
    public ElementDT selectedElement;
    /**
     * Element list of the dropdown most recently built or loaded; the item listeners read it by
     * the selected position.
     */
    public List elementList;
    /**
     * separator is put in front of each field value when the billing number is assembled and
     * stripped once from its start in submitNewBill; elementValue and elementDesc hold the last
     * non-placeholder dropdown pick.
     */
    public String separator, elementValue, elementDesc;
    /**
     * Number of returned fields that getFieldsList turns into views; set by loadServiceConfig from
     * the chosen config entry.
     */
    public Integer fieldCount;
    public IButton submitButton;
    public String categoryDesc;
    public String categoryCode;

    public List auxFieldList = new ArrayList();
    public List auxOptionList = new ArrayList();
    public List fieldDtList = new ArrayList();
    public List auxList = new ArrayList();
    /**
     * FieldDT of each text field, added in the same order as editTexts so the submit loop can read
     * a field's minimum length with the same index.
     */
    public List textFieldDts = new ArrayList();

    public SYRegNewBills() {
        super(R.layout.activity_sy_reg_bills_new, R.string.registeredBillsTittle);
    }

    /**
     * Loads the bill categories, or the billers of a category when one is given.
     */
    public void getBillerAndCategory(String categoryCode) {

        // Non-cancelable, so the user cannot interact until one of the callbacks dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(SYRegNewBills.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_loading));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        BillerCategoryReqDT billerCategoryReqDT = new BillerCategoryReqDT();
        billerCategoryReqDT.setFunctionName("M01BPS10");
        billerCategoryReqDT.setPaymenyType("postpaid");
        // The category code picks the response: null asks for the category list, and a code asks
        // for the billers of that category.
        billerCategoryReqDT.setCategoryCode(categoryCode);

        BillerCategoryReqDT billerCategoryReq = apiClient.buildWsRequest(billerCategoryReqDT, "billsPaySy/billerCategory", "M01BPS10");
        Log.e("SYRegNewBills", "getReqLists: req  " + billerCategoryReq.toString());

        Call<BillerCategoryRespDT> call = ApiClient.getInstance().createRestApi(this).billerCategory(billerCategoryReq);
        // enqueue sends the request asynchronously; Retrofit on Android delivers the callbacks on
        // the main thread, so they can touch views directly.
        call.enqueue(new Callback<BillerCategoryRespDT>() {
            @Override
            public void onResponse(Call<BillerCategoryRespDT> call, Response<BillerCategoryRespDT> response) {
                try {
                    // A call counts as successful only when a body came back and its error code is
                    // exactly "0".
                    if (response.body() != null && response.body().getErrorCode().equals("0")) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Log.e("SYRegNewBills", "onResponse: responose is " + response.body().toString());

                        // Same null test as the request: categories are stored on the first load
                        // and billers on every later one.
                        if (categoryCode == null) {
                            categoryList = response.body().getCategory();
                        } else {
                            Log.e("SYRegNewBills", "onResponse: in ////  " + response.body().getBiller());
                            billerList = response.body().getBiller();
                        }
                    } else {
                        progressDialog.dismiss();
                        // Shows the server's error message, or a general alert when the response
                        // carries none.
                        String message = (response.body().getErrorMessage() == null)
                                ? (SYRegNewBills.this.getResources().getString(R.string.errorGeneralAlert))
                                : (response.body().getErrorMessage());

                        DialogUtils.showErrorDialog(SYRegNewBills.this, message);
                    }

                    // Closes the dialog on any path that reached here with it still open.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception xx) {
                    xx.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BillerCategoryRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(SYRegNewBills.this, getString(R.string.service_unavailable_message));// show error dialog

                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }

    /**
     * Builds the input fields of the selected service, or fills one dropdown field with its elements.
     */
    public void getFieldsList(String hasFieldElement, String fieldOrder) {

        ProgressDialog progressDialog = new ProgressDialog(SYRegNewBills.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_loading));
        progressDialog.show();


        HashMap<String, String> session;
        SessionManager sessionManager = new SessionManager(this);
        session = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        FieldsElementReqDT fieldsElementReqDT = new FieldsElementReqDT();
        // The request names the biller, config and service chosen earlier; with hasFieldElement
        // and fieldOrder null it asks for the field list, and with "1" and a field order it asks
        // for that one field's elements.
        fieldsElementReqDT.setBillerCode(billerCode);
        fieldsElementReqDT.setConfigCode(configCode);
        fieldsElementReqDT.setServiceType(serviceCode);
        fieldsElementReqDT.setHasFieldElement(hasFieldElement);
        fieldsElementReqDT.setFieldOrder(fieldOrder);

        FieldsElementReqDT fieldsElementReq = apiClient.buildWsRequest(fieldsElementReqDT, "billsPaySy/fieldsList", "M01BPS10");

        Log.e("SYRegNewBills", "getReqLists: req  " + fieldsElementReq.toString());

        Call<FieldElementsRespDT> call = ApiClient.getInstance().createRestApi(this).fieldsList(fieldsElementReq);
        call.enqueue(new Callback<FieldElementsRespDT>() {
            @Override
            public void onResponse(Call<FieldElementsRespDT> call, Response<FieldElementsRespDT> response) {
                try {
                    if (response.body() != null && response.body().getErrorCode().equals("0")) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Build mode: the whole field list came back, so one label plus one input
                        // view is added to the container per field.
                        if (hasFieldElement == null) {

                            // Iterates fieldCount times, not over the size of the returned list,
                            // so the response must hold at least fieldCount fields; a shorter list
                            // makes get throw, the catch swallows it and the remaining fields are
                            // not built.
                            for (int i = 0; i < fieldCount; i++) {
                                currentField = response.body().getFields().get(i);

                                // A field flagged "1" becomes a dropdown whose elements are loaded
                                // later; any other value, including null, becomes a free-text
                                // input.
                                if (currentField.getHasFieldElem() != null && currentField.getHasFieldElem().equals("1")) {

                                    final Spinner spinner = new Spinner(SYRegNewBills.this);
                                    final TextView textView = new TextView(SYRegNewBills.this);
                                    textView.setTextColor(getResources().getColor(R.color.colorBlack));

                                    textView.setText(currentField.getFieldDesc());
                                    // The view id is the field order, used later to find the view
                                    // again and as its 1-based slot in the billing number; for
                                    // example field order "3" gives id 3 and slot index 2.
                                    spinner.setId(Integer.parseInt(currentField.getFieldOrder()));

                                    // The tag keeps the description so the submit check can name
                                    // the field in its mandatory-field message.
                                    spinner.setTag(currentField.getFieldDesc());
                                    spinner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                                    elementList = new ArrayList();

                                    // Placeholder item with only a description; its null element
                                    // value is how submit detects that nothing was chosen.
                                    ElementDT elementDT = new ElementDT();
                                    elementDT.setElementDesc(getString(R.string.selectServiceType));
                                    elementList.add(0, elementDT);

                                    spinner.setAdapter(new ElementsListAdapter(SYRegNewBills.this, elementList));

                                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                                            // Position 0 is the placeholder, so it never
                                            // overwrites the last picked value.
                                            if (position > 0) {
                                                elementValue = ((ElementDT) elementList.get(position)).getElementValue();
                                                elementDesc = ((ElementDT) elementList.get(position)).getElementDesc();

                                            }

                                        }


                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                        }
                                    });

                                    // the elements of a dropdown are loaded on its first tap
                                    spinner.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {

                                            // Reacting only to the finger lift makes one tap send
                                            // at most one request.
                                            if (event.getAction() == MotionEvent.ACTION_UP) {


                                                Log.e("SYRegNewBills", "onTouch: spinner.getChildCount()   " + (spinner.getChildCount()));


                                                // Elements are requested only while the spinner
                                                // holds the placeholder alone. Passing "1" and the
                                                // field order makes the response fill this spinner
                                                // instead of rebuilding all fields.
                                                if (spinner.getAdapter().getCount() == 1) {
                                                    getFieldsList("1",String.valueOf(spinner.getId()));

                                                }

                                            }

                                            // Returning false lets the spinner handle the touch as
                                            // well, so it still opens its dropdown.
                                            return false;
                                        }


                                    });
                                    fieldsContainer.addView(textView);
                                    fieldsContainer.addView(spinner);
                                    spinners.add(spinner);

                                } else {
                                    // Added here and to editTexts below in the same order, keeping
                                    // the two lists index-aligned.
                                    textFieldDts.add(currentField);

                                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);

                                    final EditText editText = new EditText(SYRegNewBills.this);
                                    final TextView textView = new TextView(SYRegNewBills.this);
                                    textView.setTextColor(getResources().getColor(R.color.colorBlack));
                                    editText.setLayoutParams(layoutParams);

                                    editText.setSingleLine();


                                    // After each edit, deletes any character
                                    // isEnglishLetterOrDigit rejects, so only ASCII letters,
                                    // digits, '#' and '_' stay in the field.
                                    editText.addTextChangedListener(new TextWatcher() {
                                        public void afterTextChanged(Editable s) {
                                            for (int i = 0; i < s.length(); i++) {
                                                char c = s.charAt(i);
                                                if (!isEnglishLetterOrDigit(c)) {
                                                    s.delete(i, i + 1);
                                                }
                                            }
                                        }

                                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                                      int after) {
                                        }

                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        }
                                    });

                                    editText.setId(Integer.parseInt(currentField.getFieldOrder()));
                                    // The server's maximum length caps input through a
                                    // LengthFilter; a non-numeric value throws, and the catch
                                    // stops building the remaining fields.
                                    int maxChar = Integer.parseInt(currentField.getMaxChar());
                                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChar)});

                                    // Both language branches show the description exactly as the
                                    // server returned it.
                                    if ((session.get("language")).equalsIgnoreCase("1")) {
                                        textView.setText(currentField.getFieldDesc());

                                    } else {
                                        textView.setText(currentField.getFieldDesc());

                                    }

                                    fieldsContainer.addView(textView);
                                    fieldsContainer.addView(editText);

                                    fieldDtList.add(currentField);
                                    editTexts.add(editText);
                                }
                            }


                        } else {

                            Log.e("SYRegNewBills", "onResponse: res " + response.body().toString());
                            // Element mode: the spinner is found by the id that the touch handler
                            // passed as the field order.
                            Spinner spinner = (Spinner) findViewById(Integer.parseInt(fieldOrder));

                            // Replaces the shared element list with the response and puts the
                            // placeholder back at position 0 so list positions match adapter
                            // positions. Once loaded, the adapter holds more than one item and the
                            // touch handler stops requesting; an empty response leaves the count
                            // at 1, so the next tap asks again.
                            elementList = response.body().getElements();

                            ElementDT elementDT = new ElementDT();
                            elementDT.setElementDesc(getString(R.string.selectServiceType));
                            elementList.add(0, elementDT);

                            spinner.setAdapter(new ElementsListAdapter(SYRegNewBills.this, elementList));

                            // The listener is replaced so that it reads the newly loaded list.
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                                    if (position > 0) {
                                        elementValue = ((ElementDT) elementList.get(position)).getElementValue();
                                        elementDesc = ((ElementDT) elementList.get(position)).getElementDesc();

                                    }

                                }


                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        }

                    } else {
                        progressDialog.dismiss();
                        String message = (response.body().getErrorMessage() == null)
                                ? (SYRegNewBills.this.getResources().getString(R.string.errorGeneralAlert))
                                : (response.body().getErrorMessage());

                        DialogUtils.showErrorDialog(SYRegNewBills.this, message);
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception xx) {
                    xx.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FieldElementsRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(SYRegNewBills.this, getString(R.string.service_unavailable_message));// show error dialog

                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }

    /**
     * Loads the services of a biller, or the denominations and input config of the given service.
     */
    public void loadServiceConfig(String billerCode, ServiceDT serviceDT) {

        ProgressDialog progressDialog = new ProgressDialog(SYRegNewBills.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_loading));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        ServicesConfigReqDT servicesConfigReqDT = new ServicesConfigReqDT();
        servicesConfigReqDT.setFunctionName("M01BPS10");
        servicesConfigReqDT.setPaymenyType("postpaid");
        servicesConfigReqDT.setBillerCode(billerCode);

        // Without a ServiceDT the request asks for the biller's services; with one it sends the
        // service code plus its denomination and input-config flags, so the server returns
        // denominations and configs instead.
        if (serviceDT != null) {
            servicesConfigReqDT.setServiceType(serviceDT.getServiceCode());

            servicesConfigReqDT.setDenoFlag(serviceDT.getHasDenomination());
            servicesConfigReqDT.setConfigFlag(serviceDT.getHasInptConfg());
        }

        ServicesConfigReqDT servicesConfigReq = apiClient.buildWsRequest(servicesConfigReqDT, "billsPaySy/serviceConfigList", "M01BPS10");

        Log.e("SYRegNewBills", "getReqLists: req  " + servicesConfigReq.toString());

        Call<ServicesConfigRespDT> call = ApiClient.getInstance().createRestApi(this).serviceConfigList(servicesConfigReq);
        call.enqueue(new Callback<ServicesConfigRespDT>() {
            @Override
            public void onResponse(Call<ServicesConfigRespDT> call, Response<ServicesConfigRespDT> response) {
                try {
                    if (response.body() != null && response.body().getErrorCode().equals("0")) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Log.e("SYRegNewBills", "onResponse: responose is " + response.body());

                        // Same null test as the request: services are stored after a biller pick,
                        // and denominations and config after a service pick.
                        if (serviceDT == null) {
                            serviceList = response.body().getService();
                        } else {


                            // The denomination row is shown only for a non-empty list; otherwise
                            // it keeps the GONE state set by the row handlers, and submit asks for
                            // a denomination only while it is visible.
                            if (response.body().getDenomination() != null && !response.body().getDenomination().isEmpty()) {
                                denominationList = response.body().getDenomination();
                                denominationLayout.setVisibility(View.VISIBLE);
                            }

                            // A single config entry is used as is; with several, only the one
                            // whose code is "billingNumber" is taken, and if none matches,
                            // separator, fieldCount and configCode keep whatever they held before.
                            if (response.body().getConfig().size() == 1) {

                                ConfigDT configDT = response.body().getConfig().get(0);
                                separator = configDT.getSeparater();

                                fieldCount = Integer.parseInt(configDT.getFieldCount());
                                configCode = configDT.getConfigCode();
                            } else {

                                for (int i = 0; i < response.body().getConfig().size(); i++) {
                                    ConfigDT configDT = response.body().getConfig().get(i);
                                    if (configDT.getConfigCode().equals("billingNumber")) {
                                        separator = configDT.getSeparater();

                                        fieldCount = Integer.parseInt(configDT.getFieldCount());
                                        configCode = configDT.getConfigCode();
                                    }
                                }
                            }

                            // The field list is requested only after the config values are stored,
                            // because getFieldsList sends configCode and loops over fieldCount.
                            getFieldsList(null, null);
                        }
                    } else {
                        progressDialog.dismiss();
                        String message = (response.body().getErrorMessage() == null)
                                ? (SYRegNewBills.this.getResources().getString(R.string.errorGeneralAlert))
                                : (response.body().getErrorMessage());

                        DialogUtils.showErrorDialog(SYRegNewBills.this, message);
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception xx) {
                    xx.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ServicesConfigRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(SYRegNewBills.this, getString(R.string.service_unavailable_message));// show error dialog

                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }

    /**
     * Registers the entered bill in the customer's profile.
     */
    public void submitNewBill() {

        ProgressDialog progressDialog = new ProgressDialog(SYRegNewBills.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_loading));
        progressDialog.show();


        HashMap<String, String> session;
        SessionManager sessionManager = new SessionManager(this);
        session = sessionManager.getSessionData();

        BkAddCustProfInUserNew bkAddCustProfInUserNew = new BkAddCustProfInUserNew();
        // Branch code comes from the stored session data.
        bkAddCustProfInUserNew.setBranchCode(session.get("branchCode"));
        bkAddCustProfInUserNew.setBillerCode(billerCode);
        bkAddCustProfInUserNew.setServiceType(serviceCode);
        // Stripping applies only when the separator is set, is not the literal text "null" and is
        // not empty.
        if (separator!=null && !separator.equals("null") && !separator.equalsIgnoreCase("")){

            // The assembled number starts with the separator because every value gets it as a
            // prefix; for example, separator "-" and "-AB-12" give "AB-12". Pattern.quote makes
            // the separator match literally even for regex characters such as "." or "|", and
            // replaceFirst removes only that leading copy.
            if (billingNumber.startsWith(separator)){
                bkAddCustProfInUserNew.setBillingNo(billingNumber.replaceFirst(Pattern.quote(separator), ""));
            }else {
                bkAddCustProfInUserNew.setBillingNo(billingNumber);
            }

        }else {
            bkAddCustProfInUserNew.setBillingNo(billingNumber);
        }

        bkAddCustProfInUserNew.setFunctionName("M01BPS10");
        bkAddCustProfInUserNew.setSignature("");
        bkAddCustProfInUserNew.setTokenKey("XYZ");

        BkAddCustProfInUserNew request = new ApiClient(this).buildWsRequest(bkAddCustProfInUserNew, "billsPaySy/addCustomerProfile", bkAddCustProfInUserNew.getFunctionName());

        Log.e("SYRegNewBills", " New Bill submit: request" + request.toString());

        // This request goes through createFallbackRestApi, while the loaders above use
        // createRestApi.
        Call<ResponseCommonDT> call = ApiClient.getInstance().createFallbackRestApi(this).addCustomerProfile(request);
        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {

                try {
                    if (response.body() != null) {
                        Log.e("SYRegNewBills", "onResponse: add bill " + response.body().toString());

                        // Accepts either "0" or "000" as success; a null error code counts as a
                        // failure.
                        if (response.body().getErrorCode() != null && (response.body().getErrorCode().equalsIgnoreCase("0") || response.body().getErrorCode().equalsIgnoreCase("000"))) {
                            Intent intent = new Intent(SYRegNewBills.this, SYRegNewBillsSucc.class);

                            intent.putExtra("billerDesc", billerDesc);
                            intent.putExtra("serviceTypeDesc", serviceTypeDesc);
                            // Passes the number as actually sent, after separator stripping, not
                            // the raw assembled text.
                            intent.putExtra("billingNo", request.getBillingNo());
                            intent.putExtra("errorMessage", response.body().getErrorMessage());

                            startActivity(intent);
                            // Finishing removes the filled form, so going back from the success
                            // screen does not return to it.
                            finish();

                        } else {
                            progressDialog.dismiss();
                            // A business error is shown inline in the error text, and the view
                            // scrolls to the top so that text is visible.
                            errorText.setText(response.body().getErrorMessage());
                            scrollView.scrollTo(0, 0);
                        }

                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(SYRegNewBills.this, getResources().getString(R.string.responseNullAlert));// show error dialog
                        scrollView.scrollTo(0, 0);
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception xx) {
                    // An exception in handling still closes the dialog before the trace is
                    // printed.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    xx.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Transport failures here show a general alert rather than the service-unavailable
                // text used by the loaders.
                DialogUtils.showErrorDialog(SYRegNewBills.this, getResources().getString(R.string.errorGeneralAlert));// show error dialog
                scrollView.scrollTo(0, 0);

                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only confirmed picks are handled; the request codes match the startActivityForResult
        // calls in onCreate: 400 category, 500 biller, 600 service, 700 denomination.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 400) {
                // Every picker returns its choice as "code" and "desc" extras.
                categoryCode = data.getStringExtra("code");
                categoryDesc = data.getStringExtra("desc");

                categoryText.setText(categoryDesc);
                errorText.setText("");

                // A new category reloads the biller list for that category.
                getBillerAndCategory(categoryCode);
            }
            if (requestCode == 500) {
                billerCode = data.getStringExtra("code");
                billerDesc = data.getStringExtra("desc");

                billerText.setText(billerDesc);
                errorText.setText("");

                // A new biller reloads its service list; the ServiceDT is null for this step.
                loadServiceConfig(billerCode, null);
            }

            if (requestCode == 600) {
                serviceCode = data.getStringExtra("code");
                serviceTypeDesc = data.getStringExtra("desc");
                // The service picker also returns the full ServiceDT, whose flags
                // loadServiceConfig needs to request denominations and config.
                ServiceDT serviceDT = (ServiceDT) data.getSerializableExtra("ServiceDT");
                Log.e("SYRegNewBills", "onActivityResult: serviceDT  " + serviceDT);

                serviceText.setText(serviceTypeDesc);
                errorText.setText("");

                // Fetches denominations and config for the chosen service, which in turn builds
                // the input fields.
                loadServiceConfig(billerCode, serviceDT);
            }

            if (requestCode == 700) {
                denominationCode = data.getStringExtra("code");
                denominationDesc = data.getStringExtra("desc");

                denominationText.setText(denominationDesc);
                // The denomination is only stored and shown; submit requires it whenever the
                // denomination row is visible.
                errorText.setText("");
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SYRegNewBills.this, SYRegisteredBills.class);
        // CLEAR_TOP removes any activities above an existing SYRegisteredBills instance in the
        // task, and finish drops this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scrollView = findViewById(R.id.regBillsNewScroll);
        errorText = findViewById(R.id.errorText);
        billerText = findViewById(R.id.billerText);
        serviceText = findViewById(R.id.serviceText);
        billingNoInput = findViewById(R.id.billingNoInput);
        billingNoLayout = findViewById(R.id.billingNoLayout);

        final RelativeLayout billerRow = findViewById(R.id.billerRow);
        final RelativeLayout serviceRow = findViewById(R.id.serviceRow);

        categoryRow = findViewById(R.id.categoryRow);
        denominationRow = findViewById(R.id.denominationRow);

        categoryText = findViewById(R.id.categoryText);
        denominationText = findViewById(R.id.denominationText);

        denominationLayout = findViewById(R.id.denominationLayout);

        fieldsContainer = findViewById(R.id.fields_container);
        sectionLayout = findViewById(R.id.dynamic_fields_section);

        // Categories are requested at start so the category picker has a list to show.
        getBillerAndCategory(null);

        // When launched with KEY "FromPaymentBillsSucc", biller, service and billing number come
        // from the extras, and their rows and inputs are disabled so they cannot be changed.
        if (getIntent().hasExtra("KEY") && getIntent().getStringExtra("KEY") != null && getIntent().getStringExtra("KEY").equalsIgnoreCase("FromPaymentBillsSucc")) {

            billerCode = getIntent().getStringExtra("billerCode");
            billerDesc = getIntent().getStringExtra("billerDesc");

            serviceType = getIntent().getStringExtra("serviceType");
            serviceTypeDesc = getIntent().getStringExtra("serviceTypeDesc");

            billingNo = getIntent().getStringExtra("billingNo");

            billerText.setText(billerDesc);
            serviceText.setText(serviceTypeDesc);
            billingNoInput.setText(billingNo);

            billerRow.setEnabled(false);
            serviceRow.setEnabled(false);
            billerText.setEnabled(false);
            serviceText.setEnabled(false);
            billingNoInput.setEnabled(false);
        }

        // Picking a category again invalidates everything below it, so biller and service texts,
        // dynamic fields, the denomination row, the tracked inputs and the biller list are cleared
        // before the picker opens.
        categoryRow.setOnClickListener(view -> {
            billerText.setText("");
            serviceText.setText("");
            fieldsContainer.removeAllViews();
            fieldsContainer.removeAllViews();
            denominationLayout.setVisibility(View.GONE);
            spinners.clear();
            editTexts.clear();

            Intent intent = new Intent(SYRegNewBills.this, SYCategory.class);
            intent.putExtra("type", "POSTPAID");
            intent.putExtra("listType", "Category");
            billerList.clear();
            intent.putExtra("categoryList", (Serializable) categoryList);
            Log.e("SYRegNewBills", "onCreate: BillerCategory" + categoryList);
            startActivityForResult(intent, 400);
        });

        // Billers can be picked only after a category code is set; the service text and dynamic
        // fields are cleared first.
        billerRow.setOnClickListener(view -> {
            if (categoryCode != null && !categoryCode.equals("")) {
                serviceText.setText("");

                fieldsContainer.removeAllViews();
                fieldsContainer.removeAllViews();
                denominationLayout.setVisibility(View.GONE);
                spinners.clear();
                editTexts.clear();

                Intent intent = new Intent(SYRegNewBills.this, SYBillers.class);
                intent.putExtra("type", "POSTPAID");
                intent.putExtra("listType", "Biller");
                Log.e("SYRegNewBills", "onCreate:billerList " + billerList);
                intent.putExtra("billerList", (Serializable) billerList);
                startActivityForResult(intent, 500);
            } else {
                errorText.setText(R.string.pleaseSelectBillers);
            }
        });

        serviceRow.setOnClickListener(view -> {
            // Services need a biller code; the old fields and denomination state are cleared so
            // getFieldsList can rebuild them for the new service.
            if (billerCode != null && !billerCode.equals("")) {

                denominationText.setText("");

                Intent intent = new Intent(SYRegNewBills.this, SYServices.class);
                intent.putExtra("billerCode", billerCode);
                intent.putExtra("type", "POSTPAID");
                intent.putExtra("listType", "Service");
                Log.e("SYRegNewBills", "onCreate: serviceList" + serviceList.size());
                fieldsContainer.removeAllViews();

                fieldsContainer.removeAllViews();
                denominationLayout.setVisibility(View.GONE);
                spinners.clear();
                editTexts.clear();
                intent.putExtra("serviceList", (Serializable) serviceList);
                startActivityForResult(intent, 600);
            } else {
                errorText.setText(R.string.selectBillers);
            }
        });

        denominationRow.setOnClickListener(view -> {
            // Denominations need a chosen service; the list passed is the one stored by
            // loadServiceConfig.
            if (serviceCode != null && !serviceCode.equals("")) {

                Intent intent = new Intent(SYRegNewBills.this, SYDenomination.class);
                intent.putExtra("billerCode", billerCode);
                intent.putExtra("type", "POSTPAID");
                intent.putExtra("listType", "Service");
                Log.e("SYRegNewBills", "onCreate: denominationList" + denominationList);
                intent.putExtra(BankingKeys.denominationListKey, (Serializable) denominationList);
                startActivityForResult(intent, 700);
            } else {
                errorText.setText(R.string.pleaseSelectService);
            }
        });

        submitButton = findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(v -> {

            // Reset on every press so a number from an earlier attempt never carries over.
            billingNumber = "";

            // Checks run in order (category, biller, service, then denomination only while
            // visible), and the first failure writes the error text and stops.
            if (categoryText.getText().length() <= 0) {
                errorText.setText(R.string.selectCategory);
                billerText.requestFocus();
                billerText.setFocusable(true);

            } else {
                if (billerText.getText().length() <= 0) {
                    errorText.setText(R.string.selectBillers);
                    scrollView.scrollTo(0, 0);
                } else {
                    if (serviceCode == null) {
                        errorText.setText(R.string.pleaseSelectService);
                    } else {

                        if (denominationLayout.getVisibility() == View.VISIBLE && denominationCode == null) {
                            errorText.setText(R.string.pleaseSelectDenomination);
                        } else {
                            // each field's value goes to the position given by its field order
                            int size = editTexts.size() + spinners.size();
                            Log.e("SYRegNewBills", "size " + size);
                            // Each slot starts as "@", and each field value replaces the slot at
                            // its field order minus one. A slot that no field fills keeps "@", and
                            // that text enters the billing number.
                            List<String> strings = new ArrayList<>(size);
                            for (int i = 0; i < size; i++) {
                                strings.add("@");
                            }

                            if (!spinners.isEmpty()) {
                                for (int i = 0; i < spinners.size(); i++) {
                                    // The spinner is looked up again by its field-order id.
                                    Spinner spinner = (Spinner) findViewById(((Spinner) spinners.get(i)).getId());
                                    selectedElement = (ElementDT) spinner.getSelectedItem();

                                    // The placeholder has no value, so an untouched dropdown shows
                                    // a mandatory-field dialog named by its tag, and nothing is
                                    // sent.
                                    if (selectedElement.getElementValue() == null) {
                                        DialogUtils.showErrorDialog(SYRegNewBills.this, spinner.getTag() + " is a mandatory field");
                                        return;
                                    } else {
                                        String replaceString = (separator != null) ? separator : "";
                                        // Id 1 goes to index 0, and so on; the value gets the
                                        // separator prefix (or nothing when none is set) and is
                                        // trimmed.
                                        strings.set(((Spinner) spinners.get(i)).getId() - 1,
                                                (replaceString + selectedElement.getElementValue()).trim());
                                        Log.e("SYRegNewBills", "After spinnerItem.getValu() " + billingNumber);
                                    }
                                }
                            }


                            // Text fields are checked in creation order, and the first one that is
                            // empty or too short gets an inline error and stops the submit.
                            for (int i = 0; i < editTexts.size(); i++) {

                                EditText inputText = (EditText) findViewById(((EditText) editTexts.get(i)).getId());
                                if (inputText.getText().length() <= 0) {
                                    inputText.setError(getString(R.string.pleaseFillTheData));
                                    return;
                                } else if (inputText.getText().toString().length() < Integer.parseInt(((FieldDT) textFieldDts.get(i)).getMinChar())) {

                                    inputText.setError(getResources().getString(R.string.minLengthAlertMsg) + " "
                                            + ((FieldDT) textFieldDts.get(i)).getMinChar());
                                    return;
                                } else {
                                    String replaceString = (separator != null) ? separator : "";
                                    strings.set(((EditText) editTexts.get(i)).getId() - 1, (replaceString + inputText.getText().toString()).trim());
                                }

                            }

                            billingNumber="";
                            // Joins the slots in field order; for example, separator "-" with
                            // order 1 "AB" and order 2 "12" gives "-AB" and "-12", so "-AB-12",
                            // whose leading "-" submitNewBill strips.
                            for (String s : strings
                            ) {
                                billingNumber = billingNumber + s.trim();
                            }


                            submitNewBill();
                        }
                    }
                }
            }
        });
    }

    public final boolean isEnglishLetterOrDigit(char c) {
        // Accepts only ASCII a–z, A–Z, 0–9, '#' and '_'; for example, 'é', a space or '-' returns
        // false and is removed by the text watcher.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || (c == '#') || (c == '_');

    }
}
