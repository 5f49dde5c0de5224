/*
 * Collects the address part of an onboarding form and submits the whole onboarding request.
 * onCreate loads the branch list, takes the applicant data (an OCRReqDT) from the launching
 * intent, and wires listeners on the town, street, landmark and branch inputs. The text listeners
 * build the two address lines in fields as the user types. The spinner listener records the chosen
 * branch code. On Continue, validateFields copies the typed values and several fixed codes into
 * that shared request. submitOcr then sends a copy of the request and, on an error code of "0",
 * opens OnboardingSucc with the response.
 */
package com.bratavik.mobile.ocr;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.BranchAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import app.util.DialogUtils;
import app.util.LocaleHelper;
import app.util.ApiClient;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.branch.BranchDT;
import com.bratavik.ws.datatransfer.branch.BranchRegRespDT;
import com.bratavik.ws.datatransfer.branch.BranchReqDT;
import com.bratavik.ws.datatransfer.ocr.OCRListsRespDT;
import com.bratavik.ws.datatransfer.ocr.OCRReqDT;
import com.bratavik.ws.datatransfer.ocr.OCRRespDT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.Insets;

public class _3_AddressDetails extends Activity {
    /**
     * The input views and their wrapping layouts are assigned in onCreate; each layout shows the
     * empty-field error for its own input in validateFields.
     */
    public TextInputEditText street, landmark, town, building, postalCode;
    public TextInputLayout townL, streetL, landmarkL, buildingL, postalCodeL;
    /**
     * branchCode and branchDesc are set by the spinner listener. The address fields are rebuilt by
     * the text watchers on every edit, then trimmed and copied into ocrReqDT by validateFields.
     */
    public String branchCode, provinceDesc, districtDesc, addressLineOne, addressLineTwo, streetName, nearestLandmark, branchDesc;
    public Spinner branchSpinner;
    /**
     * Holds the server's branch list with a placeholder entry inserted at index 0, so spinner
     * positions from 1 up map to real branches.
     */
    public List branchList;
    /**
     * This initial instance is replaced in onCreate by the one passed under "DT", so later steps
     * fill and send the caller's request.
     */
    public OCRReqDT ocrReqDT = new OCRReqDT();
    public HashMap localeSettings;
    public String dateFormat = "dd/MM/yyyy";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Branch loading starts before the views are looked up. Its callback only touches
        // branchSpinner once the network call has returned, which is after this method has
        // assigned it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__3_address_details);
        loadBranches();
        // Precondition: the launching intent must carry an OCRReqDT under "DT". validateFields and
        // submitOcr call methods on it without checking for null.
        ocrReqDT = (OCRReqDT) getIntent().getSerializableExtra("DT");
        OCRListsRespDT ocrListsRespDT = (OCRListsRespDT) getIntent().getSerializableExtra("OCRBack");
        SessionManager sessionManager = new SessionManager(this);

        localeSettings = sessionManager.getSessionData();
        String languageLocal = null;
        if (localeSettings != null) {
            // A blank or missing "languageLocal" leaves languageLocal null, which falls through to
            // the default locale. Any value containing "ar", such as "ar" or "ar_SA", selects the
            // Arabic locale.
            if (localeSettings.get("languageLocal") != null && !((String) localeSettings.get("languageLocal")).trim().equals(""))
                languageLocal = (String) localeSettings.get("languageLocal");
            if (languageLocal != null && languageLocal.contains("ar"))
                LocaleHelper.setArabicLocale(this);
            else
                LocaleHelper.setDefaultLocale(this);

        } else
            LocaleHelper.setDefaultLocale(this);
        // Initialize views
        street = findViewById(R.id.street);
        landmark = findViewById(R.id.landmark);
        town = findViewById(R.id.town);
        townL = findViewById(R.id.townLayout);
        building = findViewById(R.id.building);
        postalCode = findViewById(R.id.postalCode);
        buildingL = findViewById(R.id.buildingLayout);
        postalCodeL = findViewById(R.id.postalCodeLayout);
        branchSpinner = (Spinner) findViewById(R.id.branchS);
        streetL = findViewById(R.id.streetLayout);
        landmarkL = findViewById(R.id.landmarkLayout);
        // These two values are appended to the town text by the town watcher. If the extras are
        // absent, the string "null" is appended in their place.
        provinceDesc = getIntent().getStringExtra("provinceDesc");
        districtDesc = getIntent().getStringExtra("districtDesc");

        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.m_white));

        Toolbar toolbar = findViewById(R.id.app_bar_layout);
        ITextView textView = toolbar.findViewById(R.id.toolbar_title);

        WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);
        ScrollView scrollView = findViewById(R.id.top);

        // Pads the scroll view by the system bar insets so the form is not drawn under the status
        // or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });

        textView.setText(R.string.personal_info);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener((View v) -> {
            onBackPressed();
        });

        // Set On Item Selected Listener on Branch Spinner

        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "select branch" placeholder. Choosing it clears branchCode,
                // which makes validateFields report the missing branch.
                if (position != 0) {
                    BranchDT branchDT = (BranchDT) branchList.get(position);
                    branchCode = branchDT.getBranchCode();
                    branchDesc=branchDT.getBranchName();
                    Log.e("_3_AddressDetails", "onItemSelected: branchCode " + branchCode);
                    Log.e("_3_AddressDetails", "onItemSelected: branchDesc " + branchDesc);
                } else {
                    branchDesc=null;
                    branchCode=null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        town.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilt on every edit from the whole town text. For example, town "Riverside"
                // with province "North" and district "East" gives "Riverside North East".
                // validateFields later cuts it to 30 characters.
                addressLineOne = s.toString() + " " + provinceDesc + " " + districtDesc;

                Log.e("_3_AddressDetails", "afterTextChanged: " + addressLineOne);
            }
        });
        street.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                streetName = s.toString();
                // Both parts are combined on each edit of either field, so a field not yet typed
                // in appears as "null". For example, street "Main" entered first gives "Main
                // null", which becomes "Main Park" once the landmark "Park" is typed.
                addressLineTwo = streetName + " " + nearestLandmark;
                Log.e("_3_AddressDetails", "afterTextChanged: streetSTR " + streetName);
            }
        });
        landmark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nearestLandmark = s.toString();
                // Mirrors the street watcher so that addressLineTwo reflects the latest value of
                // both fields, whichever was edited last.
                addressLineTwo = streetName + " " + nearestLandmark;


            }
        });

        Button continueBtn = (Button) findViewById(R.id.continueBtn);
        continueBtn.setOnClickListener(v -> {

            // Validate the address and submit the onboarding request
            if (validateFields()) {
                Log.e("_3_AddressDetails", "onCreate: final " + ocrReqDT);
                submitOcr();
            }
        });
    }

    /**
     * Fetches the bank branches with language code "2" and fills the spinner. The non-cancelable
     * dialog blocks the screen until one of the callback paths dismisses it.
     */
    public void loadBranches() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        BranchReqDT branchReqDT = new BranchReqDT();

        branchReqDT.setLang("2");
        ApiClient.getInstance().createRestApi(this).getBankBranches(branchReqDT).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Transport failures show the network error. A missing body or a non-"0" error
                // code below shows the system error instead.
                DialogUtils.showErrorDialog(_3_AddressDetails.this, getString(R.string.error_network));
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() == null) {
                    DialogUtils.showErrorDialog(_3_AddressDetails.this, getString(R.string.systemerror));
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    try {
                        // An error code of "0" means success. Any other code shows an error and
                        // dismisses the dialog, leaving the spinner without branches, so
                        // branchCode stays null and validation keeps failing.
                        if (((BranchRegRespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {

                            // The placeholder is added to this same list at index 0 after the
                            // adapter is created. This keeps branchList positions aligned with the
                            // spinner listener's lookup, where position 0 means no branch.
                            branchList = ((BranchRegRespDT) response.body()).getBranchDT();
                            BranchAdapter branchAdapter = new BranchAdapter(_3_AddressDetails.this, (ArrayList<BranchDT>) branchList);

                            BranchDT emptyBranchDT = new BranchDT();
                            emptyBranchDT.setBranchName(getString(R.string.select_branch));
                            branchList.add(0, emptyBranchDT);

                            branchSpinner.setAdapter(branchAdapter);
                            branchAdapter.notifyDataSetChanged();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            DialogUtils.showErrorDialog(_3_AddressDetails.this, getString(R.string.systemerror));
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the response, for example a null error code,
                        // ends in the system error dialog. The spinner is then left without
                        // branches.
                        e.printStackTrace();
                        DialogUtils.showErrorDialog(_3_AddressDetails.this, getString(R.string.systemerror));
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the onboarding request built from ocrReqDT. It assumes validateFields has already
     * stored the branch, town, street, landmark, address lines and fixed codes there.
     */
    public final void submitOcr() {
        // The dialog cannot be cancelled, which keeps the user from pressing Continue again while
        // the submission is in flight.
        ProgressDialog progressDialog = new ProgressDialog(_3_AddressDetails.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(_3_AddressDetails.this.getResources().getString(R.string.loading));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap session = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(this);

        final OCRReqDT submitReqDT = new OCRReqDT();
        Log.e("_3_AddressDetails", "submitOCR: onBoarding" + ocrReqDT.toString());
        // The language comes from the session key "language", while the language indicator is
        // fixed at "2".
        submitReqDT.setLang((String) session.get("language"));
        // The branch code sent is the branchCode that validateFields stored through setBranch. It
        // is also copied again as the branch field below.
        submitReqDT.setBranchCode(ocrReqDT.getBranch());
        submitReqDT.setLangInd("2");

        submitReqDT.setFirstName(ocrReqDT.getFirstName());
        submitReqDT.setFathersName(ocrReqDT.getFathersName());
        submitReqDT.setGrandFathersName(ocrReqDT.getGrandFathersName());
        submitReqDT.setLastName(ocrReqDT.getLastName());
        submitReqDT.setOthFirstName(ocrReqDT.getOthFirstName());
        submitReqDT.setOthFathersName(ocrReqDT.getOthFathersName());
        submitReqDT.setOthGrandFathersName(ocrReqDT.getOthGrandFathersName());
        submitReqDT.setOthLastName(ocrReqDT.getOthLastName());
        submitReqDT.setNationalNumber(ocrReqDT.getNationalNumber());
        submitReqDT.setGender(ocrReqDT.getGender());
        submitReqDT.setDateOfBirth(ocrReqDT.getDateOfBirth());
        submitReqDT.setBirthPlace(ocrReqDT.getBirthPlace());
        submitReqDT.setMothersName(ocrReqDT.getMothersName());
        submitReqDT.setIdExpiryDate(ocrReqDT.getIdExpiryDate());
        submitReqDT.setIdNum(ocrReqDT.getIdNum());
        submitReqDT.setMobileNumber(ocrReqDT.getMobileNumber());
        submitReqDT.setEmail(ocrReqDT.getEmail());
        submitReqDT.setNationality(ocrReqDT.getNationality());
        submitReqDT.setResCountry(ocrReqDT.getResCountry());
        submitReqDT.setSecNationality(ocrReqDT.getSecNationality());
        submitReqDT.setPoliticalPerson(ocrReqDT.getPoliticalPerson());
        submitReqDT.setProfession(ocrReqDT.getProfession());
        submitReqDT.setExternalTransfer(ocrReqDT.getExternalTransfer());
        submitReqDT.setState(ocrReqDT.getState());
        submitReqDT.setProvince(ocrReqDT.getProvince());
        submitReqDT.setDistrict(ocrReqDT.getDistrict());
        submitReqDT.setTown(ocrReqDT.getTown());
        submitReqDT.setStreetName(ocrReqDT.getStreetName());
        submitReqDT.setNearestLandmark(ocrReqDT.getNearestLandmark());
        submitReqDT.setBranch(ocrReqDT.getBranch());
        submitReqDT.setAddressLineOne(ocrReqDT.getAddressLineOne());
        submitReqDT.setAddressLineTwo(ocrReqDT.getAddressLineTwo());

        submitReqDT.setTitle(ocrReqDT.getTitle());
        submitReqDT.setIdType(ocrReqDT.getIdType());
        submitReqDT.setRegNum(ocrReqDT.getRegNum());
        submitReqDT.setCityLocationCode(ocrReqDT.getCityLocationCode());
        submitReqDT.setResidenceFlag(ocrReqDT.getResidenceFlag());


        // The client id and customer number are sent as null on this request.
        submitReqDT.setClientId(null);
        submitReqDT.setCustomerNo(null);


        // The request sent is the object returned by buildWsRequest, which is submitReqDT
        // itself.
        OCRReqDT wsRequest = apiClient.buildWsRequest(submitReqDT, "ocr/submitOCR", "M01OCR10");
        // The request is labeled with the service path "ocr/submitOCR" and operation code
        // "M01OCR10" before it is passed to submitOCR.
        Log.e("_3_AddressDetails", "submitOCR: ocrReqDT" + wsRequest);

        Call<OCRRespDT> xmlCall = ApiClient.getInstance().createRestApi(_3_AddressDetails.this)
                .submitOCR(wsRequest);
        xmlCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        // Only an error code of "0" counts as success. In that case the response
                        // object itself is forwarded to OnboardingSucc under "DT".
                        if (((OCRRespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                            Intent intent = new Intent(_3_AddressDetails.this, OnboardingSucc.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("DT", (Serializable) response.body());
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            // On a server error, the message text comes from the response, so
                            // whatever the server returns is shown to the user.
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(_3_AddressDetails.this,
                                    ((OCRRespDT) response.body()).getErrorMessage());
                        }
                        // Runs after both the success and error branches, so the dialog is
                        // dismissed once the next screen has been started.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // An exception while handling the response is only logged, and the dialog is
                    // dismissed without telling the user.
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Transport failures here show the generic system error, unlike loadBranches,
                // which shows the network error.
                DialogUtils.showErrorDialog(_3_AddressDetails.this,
                        getString(R.string.systemerror));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Checks the three text fields and the branch, copying each valid value into ocrReqDT. The
     * return value is the combined result of all four checks.
     */
    public final boolean validateFields() {
        boolean isFieldsValid = true; // Initialize the flag
        // A missing or empty town fails the check. Text made only of spaces passes, because the
        // check compares against "" without trimming.
        if (town.getText() == null || town.getText().toString().equals("")) {
            townL.setError(getResources().getString(R.string.m_cannot_be_empty));
            isFieldsValid = false;
        } else {
            townL.setError(null);
            ocrReqDT.setTown(town.getText().toString());
            // addressLineOne is read here without a null check. It is filled only by the town
            // watcher, which has run once the town field holds text. Lines over 30 characters keep
            // their first 30; for example, a 35-character line loses its last 5 characters.
            if (addressLineOne.length() > 30) {
                addressLineOne = addressLineOne.substring(0, 30);
                ocrReqDT.setAddressLineOne(addressLineOne);
            } else {
                ocrReqDT.setAddressLineOne(addressLineOne);
            }
        }
        if (street.getText() == null || street.getText().toString().equals("")) {
            streetL.setError(getResources().getString(R.string.m_cannot_be_empty));
            isFieldsValid = false;
        } else {
            streetL.setError(null);
            ocrReqDT.setStreetName(street.getText().toString());
        }
        if (landmark.getText() == null || landmark.getText().toString().equals("")) {
            landmarkL.setError(getResources().getString(R.string.m_cannot_be_empty));
            isFieldsValid = false;
        } else {
            landmarkL.setError(null);
            ocrReqDT.setNearestLandmark(landmark.getText().toString());

            // Like addressLineOne, this line is set by the street and landmark watchers and cut to
            // 30 characters. It is stored only when the landmark is non-empty, even if the street
            // check failed.
            if (addressLineTwo.length() > 30) {
                addressLineTwo = addressLineTwo.substring(0, 30);
                ocrReqDT.setAddressLineTwo(addressLineTwo);
            } else {
                ocrReqDT.setAddressLineTwo(addressLineTwo);
            }
        }
        // branchCode is null until a real branch is picked and again after the placeholder is
        // reselected, so either case fails validation with a dialog.
        if(branchCode==null) {
            DialogUtils.showErrorDialog(_3_AddressDetails.this,
                    getString(R.string.branch_cannot_empty));
            isFieldsValid = false;
        }else {

            ocrReqDT.setBranch(branchCode);
        }
        // These fixed codes are written on every call, whether or not validation passed. They are
        // then copied into the request by submitOcr.
        ocrReqDT.setIdType("2");
        ocrReqDT.setCityLocationCode("100");
        ocrReqDT.setResidenceFlag("1");
        ocrReqDT.setState("1");
        return isFieldsValid;
    }


}
