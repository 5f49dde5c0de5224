/*
 * Shows the signed-in customer's KYC record inside a fragment and can send an edited record back
 * to the server. onCreate picks one of two start paths. If the intent carries "fromHomeDashboard"
 * set to true, it takes the record from the "KYCInfo" extra and calls showKycFragment directly.
 * Otherwise fetchCustomerInfo loads the record over Retrofit and hands it to showKycFragment,
 * which makes a second request and places KycListFragment with both results. The fields kycInfo,
 * loginFlag, fromHomeDashboard and fragmentManager are set along these paths and are later read by
 * onBackPressed.
 */
package com.bratavik.mobile.customerinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.LocaleHelper;
import app.util.SessionManager;
import app.util.StringDecoder;

import customer.address.ui.KycListFragment;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.kyc.KycCommReqDT;
import com.bratavik.ws.datatransfer.kyc.KycReqDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerInformation extends TemplateActivity {
    /**
     * These buttons stay null until bindTabs runs from onCreate, so selectTab must not be called
     * before that.
     */
    public Button btnPersonalTab, btnContactTab, btnAddressTab;
    /**
     * Set only on the dashboard start path, from the "KYCInfo" extra; it stays null when that
     * extra is absent.
     */
    public KycRespDT kycInfo;
    /**
     * Assigned only inside showKycFragment's success callback, so it is null until a list response
     * arrives; onBackPressed checks for that.
     */
    public FragmentManager fragmentManager;
    public Boolean loginFlag;
    /**
     * The chained assignment sets both flags to FALSE when the instance is created, so unboxing
     * them in onBackPressed finds a value rather than null.
     */
    public Boolean fromHomeDashboard = loginFlag = Boolean.FALSE;

    /**
     * Hands the layout and the title string resource to TemplateActivity.
     */
    public CustomerInformation() {
        super(R.layout.activity_customer_info, R.string.personalInformation);
    }

    /**
     * Called from onCreate after super.onCreate, so the views are looked up once the activity has
     * been created.
     */
    private void bindTabs() {
        btnPersonalTab = (Button) findViewById(R.id.personalButtonTab);
        btnContactTab = (Button) findViewById(R.id.contactButtonTab);
        btnAddressTab = (Button) findViewById(R.id.addressButtonTab);
    }

    /**
     * Highlights the tab whose key matches exactly and resets the other two to their off icon and
     * collapsed text colour; callers must pass one of these three strings as written. Any other
     * value, such as an empty string, leaves all three buttons unchanged.
     */
    public void selectTab(String selected) {
        switch (selected) {
            case "_1_CustomerPersonalInfo":
                btnPersonalTab.setBackground(getResources().getDrawable(R.drawable.check_layout_selected));
                btnPersonalTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_icons_details_details_press), null, null);
                btnPersonalTab.setTextColor(getResources().getColor(R.color.white));
                btnContactTab.setBackground(null);
                btnContactTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_icons_contacts_off), null, null);
                btnContactTab.setTextColor(getResources().getColor(R.color.collapseTextColor));
                btnAddressTab.setBackground(null);
                btnAddressTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_icons_address_off), null, null);
                btnAddressTab.setTextColor(getResources().getColor(R.color.collapseTextColor));
                break;
            case "_2_CustomerContactDetai":
                btnContactTab.setBackground(getResources().getDrawable(R.drawable.check_layout_selected));
                btnContactTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_icons_contacts_on), null, null);
                btnContactTab.setTextColor(getResources().getColor(R.color.white));
                btnPersonalTab.setBackground(null);
                btnPersonalTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_icons_details_details_off), null, null);
                btnPersonalTab.setTextColor(getResources().getColor(R.color.collapseTextColor));
                btnAddressTab.setBackground(null);
                btnAddressTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_icons_address_off), null, null);
                btnAddressTab.setTextColor(getResources().getColor(R.color.collapseTextColor));
                break;
            case "_3_CustomerAddressDetai":
                btnAddressTab.setBackground(getResources().getDrawable(R.drawable.check_layout_selected));
                btnAddressTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_icons_address_press), null, null);
                btnAddressTab.setTextColor(getResources().getColor(R.color.white));
                btnPersonalTab.setBackground(null);
                btnPersonalTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_icons_details_details_off), null, null);
                btnPersonalTab.setTextColor(getResources().getColor(R.color.collapseTextColor));
                btnContactTab.setBackground(null);
                btnContactTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_icons_contacts_off), null, null);
                btnContactTab.setTextColor(getResources().getColor(R.color.collapseTextColor));
                break;
            default:
                break;
        }
    }

    /**
     * Copies the record from the kycInfo parameter, not from the field of the same name, into a
     * KycReqDT with edit flag "1" and posts it. On error code "0" it opens AccountsDashboard and
     * finishes; any other code shows the server's message. fatcaValue and politicalValue come only
     * from the caller.
     */
    public void editKyc(KycRespDT kycInfo, String fatcaValue, String politicalValue) {
        final ProgressDialog progressDialog = new ProgressDialog(CustomerInformation.this);
        // The user can dismiss this dialog, but the request keeps running and its callback still
        // acts on the result.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getResources().getString(R.string.mesg_loading));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> sessionData = sessionManager.getSessionData();
        KycReqDT reqDT = new KycReqDT();
        ApiClient apiClient = new ApiClient(this);
        // buildRequest returns the request object, and every field below is set on that returned
        // object.
        reqDT = apiClient.buildRequest(reqDT, "kYC/editCustomerInfo", "M03KYC10");

        reqDT.setBraCode(sessionData.get("branchCode"));
        // A session "languageLocal" containing "ar" sends "2", so "ar" gives "2" and "en" gives
        // "1". requireNonNull throws if the session has no such key.
        reqDT.setLang(Objects.requireNonNull(sessionData.get("languageLocal")).contains("ar") ? "2" : "1");
        reqDT.setEditFlag("1");
        reqDT.setPrefix(kycInfo.getPrefix());
        reqDT.setNationality(kycInfo.getNationality());
        reqDT.setSecondNationality(kycInfo.getSecondNationality());
        reqDT.setIdType(kycInfo.getIdType());
        reqDT.setIdNumber(kycInfo.getIdNumber());
        reqDT.setIdIssueDate(kycInfo.getIdIssueDate());
        reqDT.setMainDocExpDate(kycInfo.getMainDocExpDate());
        reqDT.setIdIssueCountry(kycInfo.getIdIssueCountry());
        reqDT.setBirthPlace(kycInfo.getBirthPlace());
        reqDT.setMobileNumber(kycInfo.getMobileNumber());
        reqDT.setTelephoneNumber(kycInfo.getTelephoneNumber());
        reqDT.setEmail(kycInfo.getEmail());
        reqDT.setGroup(kycInfo.getGroup());
        reqDT.setDateOfBirth(kycInfo.getDateOfBirth());
        reqDT.setResident(kycInfo.getResident());
        reqDT.setAccommodationType(kycInfo.getAccommodationType());
        reqDT.setBuildingNumber(kycInfo.getBuildingNumber());
        reqDT.setFlatNumber(kycInfo.getFlatNumber());
        reqDT.setStreet(kycInfo.getStreet());
        reqDT.setCity(kycInfo.getCity());
        reqDT.setCountryOfResidency(kycInfo.getCountry());
        reqDT.setPoBox(kycInfo.getPoBox());
        reqDT.setPostalCode(kycInfo.getPostalCode());
        reqDT.setMotherName(kycInfo.getMotherName());
        reqDT.setSpouseName(kycInfo.getSpouseName());
        // The second spouse name is always sent empty, whatever the record holds.
        reqDT.setSpouseName2("");
        reqDT.setNumOfDepChildren(kycInfo.getNumOfDepChildren());
        reqDT.setSocialStatus(kycInfo.getSocialStatus());
        reqDT.setEducationStatus(kycInfo.getEducationStatus());
        reqDT.setTypeOfEmployment(kycInfo.getTypeOfEmployment());
        reqDT.setOtherTypeOfEmployment(kycInfo.getOtherTypeOfEmployment());
        reqDT.setProfession(kycInfo.getProfession());
        reqDT.setCompanyName(kycInfo.getCompanyName());
        reqDT.setBusinessNumber(kycInfo.getBusinessNumber());
        reqDT.setCompanyAddress(kycInfo.getCompanyAddress());
        reqDT.setPostalCodeWork(kycInfo.getPostalCodeWork());
        reqDT.setCountryOfWork(kycInfo.getCountryOfWork());
        reqDT.setAnnualSalary(kycInfo.getAnnualSalary());
        reqDT.setMonthlySalary(kycInfo.getMonthlySalary());

        // Only the first beneficiary entry is sent, and a null name becomes "". With a null or
        // empty list the beneficiary field is not set at all.
        if (kycInfo.getBenefData() != null && kycInfo.getBenefData().size() > 0) {
            reqDT.setBenefFullName(kycInfo.getBenefData().get(0).getBenefFullName() == null ? "" : kycInfo.getBenefData().get(0).getBenefFullName());
        }

        // Only the first political entry is used, with each null value replaced by "".
        if (kycInfo.getPoliticalData() != null && kycInfo.getPoliticalData().size() > 0) {
            reqDT.setPoliFullName(kycInfo.getPoliticalData().get(0).getPoliFullName() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliFullName());
            reqDT.setPoliIncome(kycInfo.getPoliticalData().get(0).getPoliIncome() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliIncome());
            reqDT.setPoliJobDesc(kycInfo.getPoliticalData().get(0).getPoliJobDesc() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliJobDesc());
        }

        // Only the first entry of getFatcaDate is read; a null or empty list leaves these four
        // fields unset.
        if (kycInfo.getFatcaDate() != null && kycInfo.getFatcaDate().size() > 0) {
            reqDT.setAmericanFlag(kycInfo.getFatcaDate().get(0).getAmericanFlag() == null ? "" : kycInfo.getFatcaDate().get(0).getAmericanFlag());
            reqDT.setSocSecNum(kycInfo.getFatcaDate().get(0).getSocSecNum() == null ? "" : kycInfo.getFatcaDate().get(0).getSocSecNum());
            reqDT.setTaxNum(kycInfo.getFatcaDate().get(0).getTaxNum() == null ? "" : kycInfo.getFatcaDate().get(0).getTaxNum());
            reqDT.setNameUSPas(kycInfo.getFatcaDate().get(0).getNameUSPas() == null ? "" : kycInfo.getFatcaDate().get(0).getNameUSPas());

        }
        reqDT.setFunctionName("M03KYC10");
        // Client ID and customer number are read from the session and passed through
        // StringDecoder.decodeValueRaw before they are sent.
        reqDT.setClientId(StringDecoder.decodeValueRaw(sessionData.get("clientID")));
        reqDT.setCustomerNo(StringDecoder.decodeValueRaw(sessionData.get("customerNumber")));
        reqDT.setAddLineOne(kycInfo.getAddressLineOne());
        reqDT.setAddLineTwo(kycInfo.getAddressLineTwo());
        reqDT.setOtherAddLineOne(kycInfo.getOtherAddressLineOne());
        reqDT.setOtherAddLineTwo(kycInfo.getOtherAddressLineTwo());
        reqDT.setGovernorateCode(kycInfo.getGovernate());
        reqDT.setCityLocationCode(kycInfo.getCityLocationCode());
        reqDT.setOtherLangStreet(kycInfo.getOtherStreet());
        reqDT.setFatcaValue(fatcaValue);
        reqDT.setPoliticalValue(politicalValue);

        Log.e("CustomerInformation", "editKYC: request");

        // enqueue runs the call off the main thread; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the UI work in them is done there.
        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).editCustomerInfo(reqDT);
        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {

                try {
                    // A null body, as Retrofit returns for a non-2xx HTTP status, shows nothing to
                    // the user and only closes the progress dialog.
                    if (response.body() != null) {
                        // Only error code "0" counts as success. A null error code throws a
                        // NullPointerException here, which the catch below only logs.
                        if (response.body().getErrorCode().equals("0")) {
                            Intent intent = new Intent(CustomerInformation.this, AccountsDashboard.class);
                            intent.putExtra("fromKYCPage", true);
                            startActivity(intent);
                            Activity activity = CustomerInformation.this;
                            // Finishing after the dashboard starts keeps Back from returning to
                            // this screen.
                            Objects.requireNonNull(activity).finish();

                        } else {
                            DialogUtils.showErrorDialog(CustomerInformation.this, response.body().getErrorMessage());
                        }
                    }

                    // Runs after either branch, so the spinner closes on success and on a server
                    // error.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception exp) {
                    // Any exception thrown while handling the response is only printed; the user
                    // sees no message.
                    exp.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                // On a network or conversion failure the dialog closes without any error message.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * First step of the non-dashboard path: loads the record with "kYC/getCustomerInfo" and chains
     * showKycFragment. This dialog cannot be cancelled, so it blocks input until the first
     * response returns.
     */
    public void fetchCustomerInfo() {
        final ProgressDialog progressDialog = new ProgressDialog(CustomerInformation.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.mesg_loading));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> sessionData = sessionManager.getSessionData();
        KycCommReqDT reqDT = new KycCommReqDT();

        ApiClient apiClient = new ApiClient(this);
        // The branch code is set here before buildRequest, while the other two requests set it
        // after buildRequest.
        reqDT.setBraCode(sessionData.get("branchCode"));
        reqDT = apiClient.buildRequest(reqDT, "kYC/getCustomerInfo", "M03KYC10");
        reqDT.setFunctionName("M03KYC10");
        reqDT.setClientId(StringDecoder.decodeValueRaw(sessionData.get("clientID")));
        reqDT.setCustomerNo(StringDecoder.decodeValueRaw(sessionData.get("customerNumber")));

        Call<KycRespDT> call = ApiClient.getInstance().createRestApi(this).getCustomerInfo(reqDT);
        call.enqueue(new Callback<KycRespDT>() {
            @Override
            public void onResponse(Call<KycRespDT> call, Response<KycRespDT> response) {
                try {
                    if (response.body() != null) {
                        Log.e("CustomerInformation", "onResponse: kyc response.body() " + response.body().getLoginFlag());
                        // showKycFragment opens its own progress dialog before this one is
                        // dismissed, so one spinner replaces the other without a gap.
                        showKycFragment(response.body());
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception exp) {
                    exp.printStackTrace();
                    Log.e("Karim,,", "catch ...............");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<KycRespDT> call, Throwable t) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // On failure no fragment is placed, so the frame stays empty and only the log
                // records the message.
                Log.e("onFailure...", "getMessage:" + t.getMessage());
            }
        });
    }

    /**
     * Second step of both start paths: requests list data with "kYC/getWarningPara". It then
     * places KycListFragment with the record under "DT", the list response under "ListDT" and
     * loginFlag under "isLoginFlag". kycRespDT may be null on the dashboard path, and it is stored
     * as given.
     */
    public void showKycFragment(KycRespDT kycRespDT) {
        final ProgressDialog progressDialog = new ProgressDialog(CustomerInformation.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getResources().getString(R.string.mesg_loading));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> sessionData = sessionManager.getSessionData();
        KycCommReqDT reqDT = new KycCommReqDT();

        ApiClient apiClient = new ApiClient(this);
        reqDT = apiClient.buildRequest(reqDT, "kYC/getWarningPara", "M03KYC10");

        reqDT.setBraCode(sessionData.get("branchCode"));
        reqDT.setLang(Objects.requireNonNull(sessionData.get("languageLocal")).contains("ar") ? "2" : "1");
        reqDT.setFunctionName("M03KYC10");
        reqDT.setClientId(StringDecoder.decodeValueRaw(sessionData.get("clientID")));
        reqDT.setCustomerNo(StringDecoder.decodeValueRaw(sessionData.get("customerNumber")));

        // Raw Call and Callback types are used here, so the response body has no static type and
        // is cast only when it is bundled.
        Call call = ApiClient.getInstance().createRestApi(this).getKycLists(reqDT);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                try {
                    if (response.body() != null) {
                        Log.e("CustomerInformation", "onResponse: list response.body() " + response.body());
                        Fragment fragment = new KycListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DT", kycRespDT);
                        // If the body does not implement Serializable, this cast throws
                        // ClassCastException; the catch below logs it and no fragment is shown.
                        bundle.putSerializable("ListDT", (Serializable) response.body());
                        // loginFlag is read when the response arrives. On the dashboard path
                        // onCreate has already set it before the call.
                        bundle.putSerializable("isLoginFlag", loginFlag);
                        fragment.setArguments(bundle);
                        // This is the only place fragmentManager is assigned, so Back handling
                        // stays at its default until a list response has been shown.
                        fragmentManager = getSupportFragmentManager();

                        // Open the first fragment
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // replace drops whatever fragment the frame already holds. The
                        // "FirstFragment" tag is what onBackPressed checks for.
                        transaction.replace(R.id.kycFrameLayout, fragment, "FirstFragment");
                        transaction.commit();
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception exp) {
                    exp.printStackTrace();
                    Log.e("Karim,,", "catch ...............");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("onFailure...", "getMessage:" + t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving only when all three hold: the screen was opened
        // from the dashboard, the frame holds a fragment, and its tag is "FirstFragment". For
        // example, if the frame holds a fragment with any other tag, or fromHomeDashboard is
        // false, the default Back runs.
        Fragment firstFragment = fragmentManager != null ? fragmentManager.findFragmentById(R.id.kycFrameLayout) : null;
        if (fromHomeDashboard && firstFragment != null && firstFragment.getTag() != null && firstFragment.getTag().equals("FirstFragment")) {
            SessionManager sessionManager = new SessionManager(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(CustomerInformation.this);
            builder.setTitle(getResources().getString(R.string.text_exit_message));
            // Not cancelable, so the user must pick Yes (log out and finish) or No (dismiss and
            // stay).
            builder.setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Logs out through SessionManager and then finishes this activity.
                            sessionManager.logout(CustomerInformation.this, "");
                            finish();
                        }
                    }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindTabs();
        // The dashboard path needs the "fromHomeDashboard" extra present and true; a missing or
        // false extra falls back to fetchCustomerInfo.
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().hasExtra("fromHomeDashboard")
                && getIntent().getExtras().getBoolean("fromHomeDashboard")) {


            if (getIntent().hasExtra("KYCInfo") && getIntent().getSerializableExtra("KYCInfo") != null) {
                kycInfo = (KycRespDT) getIntent().getSerializableExtra("KYCInfo");
            }

            ((LinearLayout) findViewById(R.id.tabs_container)).setVisibility(View.GONE);

            // Comparing with "1".equals leaves loginFlag FALSE when kycInfo is null or its login
            // flag is null.
            if (kycInfo != null && "1".equals(kycInfo.getLoginFlag())) {
                loginFlag = true;
            }
            // Set after the extras are read; onBackPressed uses it to decide whether to show the
            // exit prompt.
            fromHomeDashboard = true;
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolBarKyc);
            // Clears the toolbar's navigation click handler on this path, so a tap on its
            // navigation icon does nothing.
            toolbar.setNavigationOnClickListener(null);
            // Skips the record fetch and goes straight to the list request, passing kycInfo even
            // when it is still null.
            showKycFragment(kycInfo);

        } else {
            fetchCustomerInfo();

        }

    }

    /**
     * On every resume, applies the Arabic locale when the session "languageLocal" contains "ar"
     * and the default locale otherwise. requireNonNull throws if that session key is missing.
     */
    @Override
    public void onResume() {
        super.onResume();
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> detailsMap = sessionManager.getSessionData();
        if (!Objects.requireNonNull(detailsMap.get("languageLocal")).contains("ar")) {
            LocaleHelper.setDefaultLocale(this);
        } else {
            LocaleHelper.setArabicLocale(this);
        }
    }
}
