/*
 * Shows a customer's KYC record read-only in collapsible sections and passes it on to a tab-based
 * flow. onCreate binds the text views and buttons, then calls loadCustomerInfo, which sends an
 * asynchronous request built from session data. When the reply arrives, the handler stores it in
 * kycInfo and copies its values into the views. Pressing continue runs openKycTabs, which fetches
 * a second response and starts TabSample with both objects in a Bundle. The section toggle methods
 * share collapse and expand, which animate a layout's height over a time scaled by screen density.
 */
package com.bratavik.mobile.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.CheckBox;

import app.util.DialogUtils;
import app.util.StringDecoder;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.kyc.stepper.TabSample;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.kyc.KycCommReqDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.content.ContextCompat;

/**
 * kycInfo is the one piece of state shared between the load path and the continue path; everything
 * else is view references.
 */
public class KYC extends TemplateActivity {
    /**
     * Android builds activities through a public no-argument constructor, so the layout and title
     * string ids are fixed here and handed to TemplateActivity rather than passed in.
     */
    public KYC() {
        super(R.layout.more_kyc_level, R.string.kyc);
    }

    /**
     * Each field is bound in onCreate from the layout id of the same name and written only by
     * loadCustomerInfo's response handler.
     */
    public ITextView customerNumberView,branchInfoView, prefixView, nameLine1View, nameLine2View,
            nameLine1OthView, nameLine2OthView, customerNameArView, customerNameEnView,
            nationalityDescView, secondNationalityDescView, idTypeDescView,
            idNumberView, idIssueDateView, mainDocExpDateView,
            idIssueCountryDescView, birthPlaceView, mobileNumberView,
            telephoneNumberView, emailView, groupDescView, dateOfBirthView, residentDescView,
            accommodationTypeDescView, buildingNumberView, flatNumberView, streetView, cityView,
            countryResidencyDescView, poBoxView, postalCodeView, motherNameView, spouseNameView,
            numOfDepChildrenView, socialStatusDescView, educationStatusDescView,
            typeOfEmploymentDescView, otherTypeOfEmploymentView, professionDescView,
            companyNameView, businessNumberView, companyAddressView, postalCodeWorkView,
            countryOfWorkDescView, annualSalaryView, monthlySalaryView, benefFullNameView,
            poliFullNameView, relativeDegreeDescView, poliJobDescView, poliIncomeView,
            socSecNumView, taxNumView, nameUSPasView;

    /**
     * Looked up and set to GONE in onCreate; no other code in this class reads or changes it.
     */
    public CheckBox hiddenCheckBox;

    /**
     * This accessor and the ones that follow take the activity explicitly and return its field
     * unchanged. The response handler calls them with KYC.this, so they reach exactly the same
     * objects as reading the fields directly.
     */
    public static ITextView getNameLine1OthView(KYC kyc) {
        return kyc.nameLine1OthView;
    }

    public static ITextView getPoliIncomeView(KYC kyc) {
        return kyc.poliIncomeView;
    }

    public static ITextView getSocSecNumView(KYC kyc) {
        return kyc.socSecNumView;
    }

    public static ITextView getTaxNumView(KYC kyc) {
        return kyc.taxNumView;
    }

    public static ITextView getNameUSPasView(KYC kyc) {
        return kyc.nameUSPasView;
    }

    public static ITextView getNameLine2OthView(KYC kyc) {
        return kyc.nameLine2OthView;
    }

    public static ITextView getCustomerNameArView(KYC kyc) {
        return kyc.customerNameArView;
    }

    public static ITextView getCustomerNumberView(KYC kyc) {
        return kyc.customerNumberView;
    }

    public static ITextView getCustomerNameEnView(KYC kyc) {
        return kyc.customerNameEnView;
    }

    public static ITextView getBranchInfoView(KYC kyc) {
        return kyc.branchInfoView;
    }

    public static ITextView getNationalityDescView(KYC kyc) {
        return kyc.nationalityDescView;
    }

    public static ITextView getSecondNationalityDescView(KYC kyc) {
        return kyc.secondNationalityDescView;
    }

    public static ITextView getIdTypeDescView(KYC kyc) {
        return kyc.idTypeDescView;
    }

    public static ITextView getIdNumberView(KYC kyc) {
        return kyc.idNumberView;
    }

    public static ITextView getIdIssueDateView(KYC kyc) {
        return kyc.idIssueDateView;
    }

    public static ITextView getMainDocExpDateView(KYC kyc) {
        return kyc.mainDocExpDateView;
    }

    public static ITextView getIdIssueCountryDescView(KYC kyc) {
        return kyc.idIssueCountryDescView;
    }

    public static ITextView getBirthPlaceView(KYC kyc) {
        return kyc.birthPlaceView;
    }

    public static ITextView getMobileNumberView(KYC kyc) {
        return kyc.mobileNumberView;
    }

    public static ITextView getTelephoneNumberView(KYC kyc) {
        return kyc.telephoneNumberView;
    }

    public static ITextView getEmailView(KYC kyc) {
        return kyc.emailView;
    }

    public static ITextView getPrefixView(KYC kyc) {
        return kyc.prefixView;
    }

    public static ITextView getGroupDescView(KYC kyc) {
        return kyc.groupDescView;
    }

    public static ITextView getDateOfBirthView(KYC kyc) {
        return kyc.dateOfBirthView;
    }

    public static ITextView getResidentDescView(KYC kyc) {
        return kyc.residentDescView;
    }

    public static ITextView getAccommodationTypeDescView(KYC kyc) {
        return kyc.accommodationTypeDescView;
    }

    public static ITextView getBuildingNumberView(KYC kyc) {
        return kyc.buildingNumberView;
    }

    public static ITextView getFlatNumberView(KYC kyc) {
        return kyc.flatNumberView;
    }

    public static ITextView getStreetView(KYC kyc) {
        return kyc.streetView;
    }

    public static ITextView getCityView(KYC kyc) {
        return kyc.cityView;
    }

    public static ITextView getCountryResidencyDescView(KYC kyc) {
        return kyc.countryResidencyDescView;
    }

    public static ITextView getPoBoxView(KYC kyc) {
        return kyc.poBoxView;
    }

    public static ITextView getNameLine1View(KYC kyc) {
        return kyc.nameLine1View;
    }

    public static ITextView getPostalCodeView(KYC kyc) {
        return kyc.postalCodeView;
    }

    public static ITextView getMotherNameView(KYC kyc) {
        return kyc.motherNameView;
    }

    public static ITextView getSpouseNameView(KYC kyc) {
        return kyc.spouseNameView;
    }

    public static ITextView getNumOfDepChildrenView(KYC kyc) {
        return kyc.numOfDepChildrenView;
    }

    public static ITextView getSocialStatusDescView(KYC kyc) {
        return kyc.socialStatusDescView;
    }

    public static ITextView getEducationStatusDescView(KYC kyc) {
        return kyc.educationStatusDescView;
    }

    public static ITextView getTypeOfEmploymentDescView(KYC kyc) {
        return kyc.typeOfEmploymentDescView;
    }

    public static ITextView getOtherTypeOfEmploymentView(KYC kyc) {
        return kyc.otherTypeOfEmploymentView;
    }

    public static ITextView getProfessionDescView(KYC kyc) {
        return kyc.professionDescView;
    }

    public static ITextView getCompanyNameView(KYC kyc) {
        return kyc.companyNameView;
    }

    public static ITextView getNameLine2View(KYC kyc) {
        return kyc.nameLine2View;
    }

    public static ITextView getBusinessNumberView(KYC kyc) {
        return kyc.businessNumberView;
    }

    public static ITextView getCompanyAddressView(KYC kyc) {
        return kyc.companyAddressView;
    }

    public static ITextView getPostalCodeWorkView(KYC kyc) {
        return kyc.postalCodeWorkView;
    }

    public static ITextView getCountryOfWorkDescView(KYC kyc) {
        return kyc.countryOfWorkDescView;
    }

    public static ITextView getAnnualSalaryView(KYC kyc) {
        return kyc.annualSalaryView;
    }

    public static ITextView getMonthlySalaryView(KYC kyc) {
        return kyc.monthlySalaryView;
    }

    public static ITextView getBenefFullNameView(KYC kyc) {
        return kyc.benefFullNameView;
    }

    public static ITextView getPoliFullNameView(KYC kyc) {
        return kyc.poliFullNameView;
    }

    public static ITextView getRelativeDegreeDescView(KYC kyc) {
        return kyc.relativeDegreeDescView;
    }

    public static ITextView getPoliJobDescView(KYC kyc) {
        return kyc.poliJobDescView;
    }

    /**
     * continueButton starts openKycTabs and can be hidden by the load response. detailsButton and
     * editButton are hidden on every response that has a body.
     */
    public IButton continueButton, detailsButton, editButton;
    /**
     * Assigned in loadCustomerInfo's onResponse and read in openKycTabs' onResponse. It stays null
     * until a reply with a body arrives, so it is still null after a failed call or a null body.
     */
    public KycRespDT kycInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view lookups below need the activity's layout in place, so they must come after
        // super.onCreate; nothing in this class sets a content view itself.
        super.onCreate(savedInstanceState);

        // Looked up like the other views, but kept out of sight and out of the layout flow with
        // GONE.
        hiddenCheckBox = findViewById(R.id.hiddenCheckBox);
        hiddenCheckBox.setVisibility(View.GONE);


        // Every lookup depends on the id existing in the layout. A missing id leaves its field
        // null, and the later setText on it would throw inside the response handler's try block.
        customerNumberView = findViewById(R.id.customerNumberView);
        branchInfoView = findViewById(R.id.branchInfoView);
        prefixView = findViewById(R.id.prefixView);
        nameLine1View = findViewById(R.id.nameLine1View);
        nameLine2View = findViewById(R.id.nameLine2View);
        nameLine1OthView = findViewById(R.id.nameLine1OthView);
        nameLine2OthView = findViewById(R.id.nameLine2OthView);
        customerNameArView = findViewById(R.id.customerNameArView);
        customerNameEnView = findViewById(R.id.customerNameEnView);
        nationalityDescView = findViewById(R.id.nationalityDescView);
        secondNationalityDescView = findViewById(R.id.secondNationalityDescView);
        idTypeDescView = findViewById(R.id.idTypeDescView);
        idNumberView = findViewById(R.id.idNumberView);
        idIssueDateView = findViewById(R.id.idIssueDateView);
        mainDocExpDateView = findViewById(R.id.mainDocExpDateView);
        idIssueCountryDescView = findViewById(R.id.idIssueCountryDescView);
        birthPlaceView = findViewById(R.id.birthPlaceView);
        mobileNumberView = findViewById(R.id.mobileNumberView);
        telephoneNumberView = findViewById(R.id.telephoneNumberView);
        emailView = findViewById(R.id.emailView);
        groupDescView = findViewById(R.id.groupDescView);
        dateOfBirthView = findViewById(R.id.dateOfBirthView);
        residentDescView = findViewById(R.id.residentDescView);
        accommodationTypeDescView = findViewById(R.id.accommodationTypeDescView);
        buildingNumberView = findViewById(R.id.buildingNumberView);
        flatNumberView = findViewById(R.id.flatNumberView);
        streetView = findViewById(R.id.streetView);
        cityView = findViewById(R.id.cityView);
        countryResidencyDescView = findViewById(R.id.countryResidencyDescView);
        poBoxView = findViewById(R.id.poBoxView);
        postalCodeView = findViewById(R.id.postalCodeView);
        motherNameView = findViewById(R.id.motherNameView);
        spouseNameView = findViewById(R.id.spouseNameView);
        numOfDepChildrenView = findViewById(R.id.numOfDepChildrenView);
        socialStatusDescView = findViewById(R.id.socialStatusDescView);
        educationStatusDescView = findViewById(R.id.educationStatusDescView);
        typeOfEmploymentDescView = findViewById(R.id.typeOfEmploymentDescView);
        otherTypeOfEmploymentView = findViewById(R.id.otherTypeOfEmploymentView);
        professionDescView = findViewById(R.id.professionDescView);
        companyNameView = findViewById(R.id.companyNameView);
        businessNumberView = findViewById(R.id.businessNumberView);
        companyAddressView = findViewById(R.id.companyAddressView);
        postalCodeWorkView = findViewById(R.id.postalCodeWorkView);
        countryOfWorkDescView = findViewById(R.id.countryOfWorkDescView);
        annualSalaryView = findViewById(R.id.annualSalaryView);
        monthlySalaryView = findViewById(R.id.monthlySalaryView);
        benefFullNameView = findViewById(R.id.benefFullNameView);
        poliFullNameView = findViewById(R.id.poliFullNameView);
        relativeDegreeDescView = findViewById(R.id.relativeDegreeDescView);
        poliJobDescView = findViewById(R.id.poliJobDescView);
        poliIncomeView = findViewById(R.id.poliIncomeView);
        socSecNumView = findViewById(R.id.socSecNumView);
        taxNumView = findViewById(R.id.taxNumView);
        nameUSPasView = findViewById(R.id.nameUSPasView);

        // These three buttons are bound before loadCustomerInfo runs, because its callback changes
        // their visibility.
        detailsButton = findViewById(R.id.detailsButton);
        editButton = findViewById(R.id.editButton);
        continueButton = findViewById(R.id.continueButton);

        // The request runs asynchronously, so onCreate returns while the views are still empty.
        // The listener below is attached before any reply, so continue can be pressed while
        // kycInfo is still null.
        loadCustomerInfo();

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // openKycTabs sends a second request. Its bundle carries whatever kycInfo holds
                // when that second reply arrives, not when the button was pressed.
                openKycTabs();
            }
        });
    }

    /**
     * Adds nothing to the inherited back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Builds the customer-info request from session values and sends it with Retrofit. The reply
     * is stored in kycInfo and shown field by field. The blocking dialog is dismissed on success,
     * on a null body, on an exception while filling the views, and on failure.
     */
    public void loadCustomerInfo() {
        final ProgressDialog progressDialog = new ProgressDialog(KYC.this);

        // Not cancelable, so the screen stays blocked until one of the callbacks below dismisses
        // the dialog.
        progressDialog.setCancelable(false);

        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        // The session map is read fresh on each call. This method uses the branchCode, clientID
        // and customerNumber entries.
        SessionManager session = new SessionManager(KYC.this);
        final HashMap<String, String> userDetails = session.getSessionData();

        KycCommReqDT kycCommReqDT = new KycCommReqDT();
        // The branch code is sent exactly as stored, while the client id and customer number below
        // first pass through StringDecoder.decodeValueRaw.
        kycCommReqDT.setBraCode(userDetails.get("branchCode"));

        ApiClient apiClient = new ApiClient(KYC.this);
        // buildWsRequest returns the request object it was given. The function name is set
        // again on the returned object.
        KycCommReqDT commonReqDT = apiClient.buildWsRequest(kycCommReqDT, "kYC/getCustomerInfo", "M03KYC10");
        commonReqDT.setFunctionName("M03KYC10");
        // Only the request gets the decoded client id and customer number. The customer number
        // shown on screen in onResponse is the undecoded session value.
        commonReqDT.setClientId(StringDecoder.decodeValueRaw(userDetails.get("clientID")));
        commonReqDT.setCustomerNo(StringDecoder.decodeValueRaw(userDetails.get("customerNumber")));

        // enqueue returns at once. Retrofit then calls exactly one of onResponse or onFailure, on
        // Android's main thread by default, which is why the callbacks change views directly.
        ApiClient.getInstance().createRestApi(KYC.this)
                .getCustomerInfo(commonReqDT).enqueue(new Callback<KycRespDT>() {
            @Override
            public void onResponse(Call<KycRespDT> call, Response<KycRespDT> response) {
                // The try wraps all view updates. If a getter or setText throws part way through,
                // the fields already set keep their text, the later ones are left as they were,
                // and the catch still closes the dialog.
                try {
                    // Retrofit gives a null body for non-2xx replies and for empty bodies. In that
                    // case nothing is shown, kycInfo is not touched and the dialog is only
                    // dismissed.
                    if (response.body() != null) {

                        // Hidden for every reply with a body, whatever its error code.
                        detailsButton.setVisibility(View.GONE);
                        editButton.setVisibility(View.GONE);

                        // When the response carries this error code, the continue button is hidden
                        // and the message is shown in a success dialog. Processing does not stop,
                        // so the fields below are still filled. A null error code is treated as
                        // no error.
                        if("942".equals(response.body().getErrorCode())){
                            continueButton.setVisibility(View.GONE);
                            DialogUtils.showSuccessDialog(KYC.this, response.body().getErrorMessage());
                        }
                        // Stored before any view is filled, so openKycTabs can forward this object
                        // even if a later line in this block throws.
                        kycInfo = response.body();
                        // Shows the dialog only for non-null, non-empty remarks. When the error
                        // code is 942 this follows the success dialog above, so both dialogs can
                        // be open at once.
                        if (Objects.nonNull(kycInfo.getRemarks()) && !kycInfo.getRemarks().equals("")) {
                            DialogUtils.showErrorDialog(KYC.this, kycInfo.getRemarks());
                        }
                        // Shows the customer number straight from the session map, with an absent
                        // entry shown as an empty string.
                        getCustomerNumberView(KYC.this).setText((userDetails.get("customerNumber") == null ? "" : userDetails.get("customerNumber")));
                        // Passes the session branch code and the response's branch description as
                        // the two arguments of the country_both_side format string. Unlike the
                        // lines around it, neither value gets an empty-string fallback.
                        getBranchInfoView(KYC.this).setText(getString(R.string.country_both_side, userDetails.get("branchCode"), kycInfo.getBranchDesc()));
                        // This line and each one through monthly salary follows the same rule. A
                        // null field is written as an empty string, which also clears any text
                        // from the layout, and a present value is shown exactly as received. For
                        // example, a null getPrefixDesc() leaves prefixView blank.
                        getPrefixView(KYC.this).setText((kycInfo.getPrefixDesc() == null ? "" : kycInfo.getPrefixDesc()));
                        getNameLine1View(KYC.this).setText((kycInfo.getNameLine1() == null ? "" : kycInfo.getNameLine1()));
                        getNameLine2View(KYC.this).setText((kycInfo.getNameLine2() == null ? "" : kycInfo.getNameLine2()));
                        getNameLine1OthView(KYC.this).setText((kycInfo.getNameLine1Oth() == null ? "" : kycInfo.getNameLine1Oth()));
                        getNameLine2OthView(KYC.this).setText((kycInfo.getNameLine2Oth() == null ? "" : kycInfo.getNameLine2Oth()));
                        getCustomerNameArView(KYC.this).setText((kycInfo.getCustomerNameAr() == null ? "" : kycInfo.getCustomerNameAr()));
                        getCustomerNameEnView(KYC.this).setText((kycInfo.getCustomerNameEn() == null ? "" : kycInfo.getCustomerNameEn()));
                        getNationalityDescView(KYC.this).setText((kycInfo.getNationalityDesc() == null ? "" : kycInfo.getNationalityDesc()));
                        getSecondNationalityDescView(KYC.this).setText((kycInfo.getSecondNationalityDesc() == null ? "" : kycInfo.getSecondNationalityDesc()));
                        getIdTypeDescView(KYC.this).setText((kycInfo.getIdTypeDesc() == null ? "" : kycInfo.getIdTypeDesc()));
                        getIdNumberView(KYC.this).setText((kycInfo.getIdNumber() == null ? "" : kycInfo.getIdNumber()));
                        getIdIssueDateView(KYC.this).setText((kycInfo.getIdIssueDate() == null ? "" : kycInfo.getIdIssueDate()));
                        getMainDocExpDateView(KYC.this).setText((kycInfo.getMainDocExpDate() == null ? "" : kycInfo.getMainDocExpDate()));
                        getIdIssueCountryDescView(KYC.this).setText((kycInfo.getIdIssueCountryDesc() == null ? "" : kycInfo.getIdIssueCountryDesc()));
                        getBirthPlaceView(KYC.this).setText((kycInfo.getBirthPlace() == null ? "" : kycInfo.getBirthPlace()));
                        getMobileNumberView(KYC.this).setText((kycInfo.getMobileNumber() == null ? "" : kycInfo.getMobileNumber()));
                        getTelephoneNumberView(KYC.this).setText((kycInfo.getTelephoneNumber() == null ? "" : kycInfo.getTelephoneNumber()));
                        getEmailView(KYC.this).setText((kycInfo.getEmail() == null ? "" : kycInfo.getEmail()));
                        getGroupDescView(KYC.this).setText((kycInfo.getGroupDesc() == null ? "" : kycInfo.getGroupDesc()));
                        getDateOfBirthView(KYC.this).setText((kycInfo.getDateOfBirth() == null ? "" : kycInfo.getDateOfBirth()));
                        getResidentDescView(KYC.this).setText((kycInfo.getResidentDesc() == null ? "" : kycInfo.getResidentDesc()));
                        getAccommodationTypeDescView(KYC.this).setText((kycInfo.getAccommodationTypeDesc() == null ? "" : kycInfo.getAccommodationTypeDesc()));
                        getBuildingNumberView(KYC.this).setText((kycInfo.getBuildingNumber() == null ? "" : kycInfo.getBuildingNumber()));
                        getFlatNumberView(KYC.this).setText((kycInfo.getFlatNumber() == null ? "" : kycInfo.getFlatNumber()));
                        getStreetView(KYC.this).setText((kycInfo.getStreet() == null ? "" : kycInfo.getStreet()));
                        getCityView(KYC.this).setText((kycInfo.getCity() == null ? "" : kycInfo.getCity()));
                        getCountryResidencyDescView(KYC.this).setText((kycInfo.getCountryResidencyDesc() == null ? "" : kycInfo.getCountryResidencyDesc()));
                        getPoBoxView(KYC.this).setText((kycInfo.getPoBox() == null ? "" : kycInfo.getPoBox()));
                        getPostalCodeView(KYC.this).setText((kycInfo.getPostalCode() == null ? "" : kycInfo.getPostalCode()));
                        getMotherNameView(KYC.this).setText((kycInfo.getMotherName() == null ? "" : kycInfo.getMotherName()));
                        getSpouseNameView(KYC.this).setText((kycInfo.getSpouseName() == null ? "" : kycInfo.getSpouseName()));
                        getNumOfDepChildrenView(KYC.this).setText((kycInfo.getNumOfDepChildren() == null ? "" : kycInfo.getNumOfDepChildren()));
                        getSocialStatusDescView(KYC.this).setText((kycInfo.getSocialStatusDesc() == null ? "" : kycInfo.getSocialStatusDesc()));
                        getEducationStatusDescView(KYC.this).setText((kycInfo.getEducationStatusDesc() == null ? "" : kycInfo.getEducationStatusDesc()));
                        getTypeOfEmploymentDescView(KYC.this).setText((kycInfo.getTypeOfEmploymentDesc() == null ? "" : kycInfo.getTypeOfEmploymentDesc()));
                        getOtherTypeOfEmploymentView(KYC.this).setText((kycInfo.getOtherTypeOfEmployment() == null ? "" : kycInfo.getOtherTypeOfEmployment()));
                        getProfessionDescView(KYC.this).setText((kycInfo.getProfessionDesc() == null ? "" : kycInfo.getProfessionDesc()));
                        getCompanyNameView(KYC.this).setText((kycInfo.getCompanyName() == null ? "" : kycInfo.getCompanyName()));
                        getBusinessNumberView(KYC.this).setText((kycInfo.getBusinessNumber() == null ? "" : kycInfo.getBusinessNumber()));
                        getCompanyAddressView(KYC.this).setText((kycInfo.getCompanyAddress() == null ? "" : kycInfo.getCompanyAddress()));
                        getPostalCodeWorkView(KYC.this).setText((kycInfo.getPostalCodeWork() == null ? "" : kycInfo.getPostalCodeWork()));
                        getCountryOfWorkDescView(KYC.this).setText((kycInfo.getCountryOfWorkDesc() == null ? "" : kycInfo.getCountryOfWorkDesc()));
                        getAnnualSalaryView(KYC.this).setText((kycInfo.getAnnualSalary() == null ? "" : kycInfo.getAnnualSalary()));
                        getMonthlySalaryView(KYC.this).setText((kycInfo.getMonthlySalary() == null ? "" : kycInfo.getMonthlySalary()));

                        // Only the first list entry is shown. A list of three beneficiaries fills
                        // benefFullNameView from index 0 alone, and a null or empty list skips the
                        // block, leaving the view's layout text.
                        if (!Objects.isNull(kycInfo.getBenefData()) && (kycInfo.getBenefData().size() > 0)) {
                            getBenefFullNameView(KYC.this).setText((kycInfo.getBenefData().get(0).getBenefFullName() == null ? "" : kycInfo.getBenefData().get(0).getBenefFullName()));

                        }

                        // The first political entry fills four views: full name, relative degree,
                        // job and income. Each uses the same null-to-empty rule, and later entries
                        // are ignored.
                        if (!Objects.isNull(kycInfo.getPoliticalData()) && (kycInfo.getPoliticalData().size() > 0)) {
                            getPoliFullNameView(KYC.this).setText((kycInfo.getPoliticalData().get(0).getPoliFullName() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliFullName()));
                            getRelativeDegreeDescView(KYC.this).setText((kycInfo.getPoliticalData().get(0).getRelativeDegreeDesc() == null ? "" : kycInfo.getPoliticalData().get(0).getRelativeDegreeDesc()));
                            getPoliJobDescView(KYC.this).setText((kycInfo.getPoliticalData().get(0).getPoliJobDesc() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliJobDesc()));
                            getPoliIncomeView(KYC.this).setText((kycInfo.getPoliticalData().get(0).getPoliIncome() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliIncome()));

                        }

                        // The list getter is named getFatcaDate. Its first entry fills the social
                        // security, tax number and name views, and further entries are not shown.
                        if (!Objects.isNull(kycInfo.getFatcaDate()) && (kycInfo.getFatcaDate().size() > 0)) {
                            getSocSecNumView(KYC.this).setText((kycInfo.getFatcaDate().get(0).getSocSecNum() == null ? "" : kycInfo.getFatcaDate().get(0).getSocSecNum()));
                            getTaxNumView(KYC.this).setText((kycInfo.getFatcaDate().get(0).getTaxNum() == null ? "" : kycInfo.getFatcaDate().get(0).getTaxNum()));
                            getNameUSPasView(KYC.this).setText((kycInfo.getFatcaDate().get(0).getNameUSPas() == null ? "" : kycInfo.getFatcaDate().get(0).getNameUSPas()));

                        }

                    }
                    // Reached for both null and non-null bodies. isShowing keeps dismiss from
                    // running on a dialog that is no longer shown.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Logs the stack trace and a fixed tag. No message reaches the user, and
                    // fields filled before the exception keep their values.
                    e.printStackTrace();
                    Log.e("Devon,,", "catch ...............");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<KycRespDT> call, Throwable t) {
                // Runs for transport or conversion failures. It only closes the dialog and logs
                // the message, so the views keep their current text and kycInfo keeps its previous
                // value.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("onFailure...", "getMessage:" + t.getMessage());
            }
        });
    }

    /**
     * Fetches the lists for the tab flow with a request built like loadCustomerInfo's, plus a
     * language code. On a reply with a body, it starts TabSample with that reply and the current
     * kycInfo.
     */
    public void openKycTabs() {
        final ProgressDialog progressDialog = new ProgressDialog(KYC.this);
        // Unlike loadCustomerInfo, the user can cancel this dialog. That is the only way it closes
        // when the catch below is reached, because the catch does not dismiss it.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        SessionManager session = new SessionManager(KYC.this);
        final HashMap<String, String> userDetails = session.getSessionData();

        KycCommReqDT kycCommReqDT = new KycCommReqDT();

        ApiClient apiClient = new ApiClient(KYC.this);
        // Uses the same function code as the customer-info call with a different path. Here the
        // branch code is set after buildWsRequest, on the returned object.
        KycCommReqDT commonReqDT = apiClient.buildWsRequest(kycCommReqDT, "kYC/getWarningPara", "M03KYC10");
        commonReqDT.setBraCode(userDetails.get("branchCode"));
        // Sends "2" when the stored locale contains "ar" and "1" otherwise: "ar" or "ar_SA" gives
        // "2", "en" gives "1". If the map has no languageLocal entry, contains is called on null
        // and throws before any request is sent.
        commonReqDT.setLang(userDetails.get("languageLocal").contains("ar") ? "2" : "1");
        commonReqDT.setFunctionName("M03KYC10");
        commonReqDT.setClientId(StringDecoder.decodeValueRaw(userDetails.get("clientID")));
        commonReqDT.setCustomerNo(StringDecoder.decodeValueRaw(userDetails.get("customerNumber")));

        // Uses a raw Callback, so the body arrives as Object and is only cast when it is put in
        // the bundle.
        ApiClient.getInstance().createRestApi(KYC.this)
                .getKycLists(commonReqDT).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // With a null body there is no navigation; the dialog is dismissed and the
                    // user stays on this screen.
                    if (response.body() != null) {
                        Intent secondAct=new Intent(KYC.this, TabSample.class);
                        Bundle bundle=new Bundle();
                        // kycInfo is read now, at reply time. If the load reply has not arrived
                        // yet, or had no body, null is stored under this key.
                        bundle.putSerializable("KYCInfo",kycInfo);
                        // The body must be Serializable for this cast. A ClassCastException here
                        // is caught below, and no activity is started.
                        bundle.putSerializable("KYCList",(Serializable) response.body());
                        // These two key strings are what the started activity has to use to read
                        // the objects back.
                        secondAct.putExtras(bundle);
                        // This activity is not finished, so it stays on the back stack under
                        // TabSample.
                        startActivity(secondAct);


                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // An exception thrown before the dismiss above skips it, leaving the
                    // cancelable dialog for the user to close.
                    e.printStackTrace();
                    Log.e("Devon,,", "catch ...............");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Failures only close the dialog and log the message, so pressing continue again
                // sends a new request.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("onFailure...", "getMessage:" + t.getMessage());
            }
        });


    }

    /**
     * Toggles basicInfoLay. The public void method taking a View is the signature the
     * android:onClick layout attribute needs, and nothing in this class calls it directly. The
     * other section methods below follow the same pattern for their own layouts.
     */
    public void showBasicInfo(View view) {
        final View basicInfoLay = findViewById(R.id.basicInfoLay);
        // VISIBLE means open. GONE and INVISIBLE both count as closed, and since those are the
        // only three visibility values, every click takes one of the two branches.
        if (basicInfoLay.getVisibility() == View.VISIBLE) {
            basicInfoLay.setVisibility(View.GONE);
            // The same rotation resource is played on the header in both directions. Only the
            // background changes: blue when closed, green when open.
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_blue));

            // Visibility is already GONE when collapse starts, and collapse sets GONE again on its
            // last frame.
            collapse(basicInfoLay);
        } else if (basicInfoLay.getVisibility() == View.GONE || basicInfoLay.getVisibility() == View.INVISIBLE) {
            // expand also sets VISIBLE itself, after measuring and shrinking the layout to 1
            // pixel.
            basicInfoLay.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_green));
            expand(basicInfoLay);

        }
    }

    /**
     * Same toggle as showBasicInfo, applied to residentAddressLay; the local variable keeps the
     * name basicInfoLay.
     */
    public void residentialAddressDetails(View view) {
        final View basicInfoLay = findViewById(R.id.residentAddressLay);
        if (basicInfoLay.getVisibility() == View.VISIBLE) {
            basicInfoLay.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_blue));

            collapse(basicInfoLay);
        } else if (basicInfoLay.getVisibility() == View.GONE || basicInfoLay.getVisibility() == View.INVISIBLE) {
            basicInfoLay.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_green));
            expand(basicInfoLay);

        }
    }


    /**
     * Same toggle, applied to personalInfoLai.
     */
    public void personalInfo(View view) {
        final View basicInfoLay = findViewById(R.id.personalInfoLai);
        if (basicInfoLay.getVisibility() == View.VISIBLE) {
            basicInfoLay.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_blue));

            collapse(basicInfoLay);
        } else if (basicInfoLay.getVisibility() == View.GONE || basicInfoLay.getVisibility() == View.INVISIBLE) {
            basicInfoLay.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_green));
            expand(basicInfoLay);

        }
    }

    /**
     * Same toggle, applied to emplymentInfoLai.
     */
    public void employmentInformation(View view) {
        final View basicInfoLay = findViewById(R.id.emplymentInfoLai);
        if (basicInfoLay.getVisibility() == View.VISIBLE) {
            basicInfoLay.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_blue));

            collapse(basicInfoLay);
        } else if (basicInfoLay.getVisibility() == View.GONE || basicInfoLay.getVisibility() == View.INVISIBLE) {
            basicInfoLay.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_green));
            expand(basicInfoLay);

        }
    }

    /**
     * Same toggle, applied to benificiaryLay.
     */
    public void beneficiary(View view) {
        final View basicInfoLay = findViewById(R.id.benificiaryLay);
        // Logs the raw visibility constant before toggling: 0 for VISIBLE, 4 for INVISIBLE, 8 for
        // GONE.
        Log.e("DDDDDDDDDDDDDDDDD", "(basicInfoLay.getVisibility:" + basicInfoLay.getVisibility());
        if (basicInfoLay.getVisibility() == View.VISIBLE) {
            basicInfoLay.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_blue));
            collapse(basicInfoLay);
        } else if (basicInfoLay.getVisibility() == View.GONE || basicInfoLay.getVisibility() == View.INVISIBLE) {
            basicInfoLay.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_green));

            expand(basicInfoLay);

        }
    }

    /**
     * Same toggle, applied to politicaliansLay.
     */
    public void politicians(View view) {
        final View basicInfoLay = findViewById(R.id.politicaliansLay);
        if (basicInfoLay.getVisibility() == View.VISIBLE) {
            basicInfoLay.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_blue));

            collapse(basicInfoLay);
        } else if (basicInfoLay.getVisibility() == View.GONE || basicInfoLay.getVisibility() == View.INVISIBLE) {
            basicInfoLay.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_green));
            expand(basicInfoLay);

        }
    }

    /**
     * Same toggle, applied to financialInfoLay.
     */
    public void financialInformation(View view) {
        final View basicInfoLay = findViewById(R.id.financialInfoLay);
        if (basicInfoLay.getVisibility() == View.VISIBLE) {
            basicInfoLay.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_blue));

            collapse(basicInfoLay);
        } else if (basicInfoLay.getVisibility() == View.GONE || basicInfoLay.getVisibility() == View.INVISIBLE) {
            basicInfoLay.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_green));
            expand(basicInfoLay);

        }
    }

    /**
     * Same toggle, applied to fatcaLay.
     */
    public void FATCA(View view) {
        final View basicInfoLay = findViewById(R.id.fatcaLay);
        if (basicInfoLay.getVisibility() == View.VISIBLE) {
            basicInfoLay.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_blue));

            collapse(basicInfoLay);
        } else if (basicInfoLay.getVisibility() == View.GONE || basicInfoLay.getVisibility() == View.INVISIBLE) {
            basicInfoLay.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_backword_180_clockwise));
            view.setBackground(ContextCompat.getDrawable(KYC.this, R.drawable.shape_green));
            expand(basicInfoLay);

        }
    }

    /**
     * Shrinks a view from its last measured height to zero by rewriting its layout height on every
     * animation frame, then hides it.
     */
    public static void collapse(final View v) {
        // Taken from the view's most recent measurement. A view that was never measured gives 0,
        // so the animation has zero duration and goes straight to GONE.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {

                // The final frame only sets GONE. The layout height keeps the small value from the
                // previous frame, and expand overwrites it before the view is shown again.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Height falls linearly with truncation. With initialHeight 300 and
                    // interpolatedTime 0.33, 300 - (int) 99.0 gives 201 pixels.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        // The duration is the height converted to dp, used as milliseconds. For example, 300
        // pixels at density 2.0 gives 150 ms, and a height under one dp truncates to 0 ms.
        v.startAnimation(a);
    }

    /**
     * Grows a view from 1 pixel to its natural height, then leaves it at WRAP_CONTENT so later
     * content changes can still resize it.
     */
    public static void expand(final View v) {
        // Measures at the parent's current width with unlimited height to find the height the
        // content needs. The parent must already be laid out; a parent width of 0 measures the
        // content at zero width.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starts from 1 pixel instead of the old layout height, so the first visible frame is
        // already nearly collapsed.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Intermediate frames use a fixed pixel height. With targetHeight 450, a frame at
                // 0.4 gets (int) 180.0 = 180 pixels, and the last frame switches to WRAP_CONTENT
                // rather than a fixed 450.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Uses the same height-in-dp timing as collapse: 450 pixels at density 3.0 runs for 150
        // ms.
        v.startAnimation(a);
    }
}
