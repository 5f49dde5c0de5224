/*
 * Shows a customer's KYC record in collapsible sections and lets the customer confirm it or open
 * lookup lists. onCreate binds every text view. When the launching intent carries a KycRespDT
 * under "KYCInfo", onCreate fills the views (null values become empty strings) and wires the three
 * buttons. The confirm button needs the terms check box ticked and a yes in a dialog, then calls
 * updateCustomerInfo. That method copies kycInfo, plus the text currently in the three FATCA
 * views, into a KycReqDT and posts it; success opens the accounts dashboard. The warning button
 * calls fetchKycLists, which forwards kycInfo and the returned lists to TabSample.
 */
package com.bratavik.mobile.kyc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.kyc.stepper.TabSample;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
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

public class KYC extends TemplateActivity {

    /**
     * Every view field is assigned only in onCreate through findViewById. The fields are public so
     * the static helpers and anonymous listeners can reach them through the activity instance.
     */
    public ITextView flatNumber;
    public ITextView street;
    public ITextView city;
    public ITextView countryResidencyDesc;
    public ITextView poBox;
    public ITextView postalCode;
    public ITextView motherName;
    public ITextView spouseName;
    public ITextView numOfDepChildren;
    public ITextView socialStatusDesc;
    public ITextView educationStatusDesc;
    public ITextView employmentTypeDesc;
    public ITextView otherEmployment;
    public ITextView professionDesc;
    public ITextView companyName;
    public ITextView businessNumber;
    public ITextView companyAddress;
    public ITextView postalCodeWork;
    public ITextView countryWorkDesc;
    public ITextView annualSalary;
    public ITextView monthlySalary;
    public ITextView benefFullName;
    public ITextView poliFullName;
    public ITextView relativeDegreeDesc;
    public ITextView poliJobDesc;
    public ITextView poliIncome;
    public ITextView customerNumber;
    public ITextView branchDesc;
    public ITextView prefixDesc;
    public ITextView nameLine1;
    public ITextView nameLine2;
    public ITextView nameLine1Other;
    public ITextView nameLine2Other;
    public ITextView customerNameAr;
    public ITextView customerNameEn;
    public ITextView nationalityDesc;
    public ITextView secondNationalityDesc;
    public ITextView idTypeDesc;
    public ITextView idNumber;
    public ITextView idIssueDate;
    public ITextView mainDocExpDate;
    public ITextView idIssueCountryDesc;
    public ITextView birthPlace;
    public ITextView mobileNumber;
    public ITextView telephoneNumber;
    public ITextView email;
    public ITextView groupDesc;
    public ITextView dateOfBirth;
    /**
     * Set only in onCreate from the "KYCInfo" extra and null when that extra is absent.
     * updateCustomerInfo dereferences it without a check, so it is only reached through the
     * confirm listener, which onCreate attaches inside the same branch that sets this field.
     */
    public KycRespDT kycInfo;
    public ITextView residentDesc;
    public ITextView accommodationTypeDesc;
    public ITextView buildingNumber;
    public ITextView socSecNum;
    public ITextView taxNum;
    public ITextView nameUsPassport;
    public IButton continueButton;
    public IButton confirmButton;
    public IButton warningButton;
    /**
     * Both the continue and confirm listeners read this through getTermsCheckBox; neither opens
     * its confirmation dialog unless the box is checked.
     */
    public CheckBox termsCheckBox;

    /**
     * Layout and title string go to TemplateActivity here, before onCreate runs; the lookups in
     * onCreate rely on that layout holding every id they ask for.
     */
    public KYC() {
        super(R.layout.activity_kyc, R.string.KYC);
    }

    /**
     * Static accessors take the activity explicitly; the listeners in onCreate call them with
     * KYC.this rather than reading the fields directly.
     */
    public static CheckBox getTermsCheckBox(KYC kyc) {
        return kyc.termsCheckBox;
    }

    /**
     * Reached from the yes button of the confirm dialog. It forwards to updateCustomerInfo, so the
     * terms check and the dialog both happen before this call.
     */
    public static void confirmUpdate(KYC kyc) {
        kyc.updateCustomerInfo();
    }

    /**
     * Used by fetchKycLists to put kycInfo into the bundle for TabSample; returns null if onCreate
     * found no "KYCInfo" extra.
     */
    public static KycRespDT getKycInfo(KYC kyc) {
        return kyc.kycInfo;
    }

    /**
     * Shrinks the view from its current measured height to zero and hides it on the final frame.
     * The height is captured once at the start, so a view that has never been measured gives 0 and
     * a zero-length animation.
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height is not written as 0; the view is set GONE instead,
                // and its layout height keeps the value written by the previous frame.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Worked example: initialHeight 300 px at interpolatedTime 0.4 gives 300 - 120
                    // = 180 px; requestLayout makes the parent apply the new height.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the animation framework that the view's bounds change every
                // frame, so layout is redone rather than only a redraw.
                return true;
            }
        };

        // 1dp/ms
        anim.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        // With the duration set above, 300 px at density 2.0 runs 150 ms. The int cast truncates,
        // so a height under one dp gives 0 ms and the view goes straight to GONE.
        view.startAnimation(anim);
    }

    /**
     * Measures the view at the parent's exact current width with unbounded height to learn its
     * natural height. It then grows the view from 1 px to that height and ends on WRAP_CONTENT, so
     * later content changes still resize it. The parent must already have a width, or the measure
     * runs at width 0.
     */
    public static void expand(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // Starting at 1 px with the view already VISIBLE makes it appear with almost no height and
        // grow, instead of showing at full size before the first frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation anim = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: targetHeight 300 px at interpolatedTime 0.25 gives 75 px; at 1 the
                // fixed height is replaced by WRAP_CONTENT.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        anim.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        // Duration follows the same one-millisecond-per-dp rule as collapse: 300 px at density 3.0
        // gives 100 ms.
        view.startAnimation(anim);
    }

    /**
     * Header click handler for the FATCA section; each section handler below repeats this pattern
     * with a different container id. A VISIBLE container is set GONE and passed to collapse; a
     * GONE or INVISIBLE one is set VISIBLE and passed to expand. Both branches replay zoom_in on
     * the clicked header and swap its arrow background.
     */
    public void FATCA(View view) {
        View linearLayout = findViewById(R.id.fatcaContainer);

        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            // ic_arrow_up marks the closed state and ic_arrow_down the open one, matching the
            // branch taken.
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_up));

            collapse(linearLayout);
        } else if (linearLayout.getVisibility() == View.GONE || linearLayout.getVisibility() == View.INVISIBLE) {
            linearLayout.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down));

            expand(linearLayout);
        }
    }

    /**
     * Requests the KYC lookup lists for the logged-in customer. On a non-null body it opens
     * TabSample with two serializable extras: the current kycInfo under "KYCInfo" and the response
     * under "KYCList". The progress dialog is cancelable, so the user can close it while the call
     * is still pending; the callback still runs when the response arrives.
     */
    public void fetchKycLists() {
        //dialog
        final ProgressDialog progressDialog = new ProgressDialog(KYC.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
        progressDialog.show();

        // languageLocal must be in the session: requireNonNull below throws NullPointerException
        // otherwise, before any network call is made.
        HashMap<String, String> sessionData = new SessionManager(KYC.this).getSessionData();

        KycCommReqDT kycCommReqDT = new KycCommReqDT();
        // buildWsRequest fills the base request for the given path and function code and returns
        // it, hence the reassignment. The setters that follow add branch, language and customer
        // identity.
        kycCommReqDT = new ApiClient(KYC.this).buildWsRequest(kycCommReqDT, "kYC/getWarningPara", "M03KYC10");
        kycCommReqDT.setBraCode(sessionData.get("branchCode"));
        // contains rather than startsWith, so any locale value with "ar" anywhere in it sends "2";
        // every other value sends "1".
        kycCommReqDT.setLang(Objects.requireNonNull(sessionData.get("languageLocal")).contains("ar") ? "2" : "1");
        kycCommReqDT.setFunctionName("M03KYC10");
        kycCommReqDT.setClientId(StringDecoder.decodeValueRaw(sessionData.get("clientID")));
        // Client id and customer number go through StringDecoder.decodeValueRaw here. The
        // on-screen customer number in onCreate shows the raw session value without this step.
        kycCommReqDT.setCustomerNo(StringDecoder.decodeValueRaw(sessionData.get("customerNumber")));
        // The raw Callback type makes response.body() an Object, so it is cast where a concrete
        // type is needed.
        ApiClient.getInstance().createRestApi(KYC.this).getKycLists(kycCommReqDT).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A null body, as Retrofit returns for a non-2xx status with the content in
                    // errorBody, opens nothing and shows no message; only the dialog is dismissed.
                    if (response.body() != null) {
                        Intent intent = new Intent(KYC.this, TabSample.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("KYCInfo", KYC.getKycInfo(KYC.this));
                        // The body is cast to Serializable for the bundle. If that cast throws,
                        // control goes to the catch block, which only logs.
                        bundle.putSerializable("KYCList", (Serializable) response.body());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    // isShowing guards against the user having cancelled the dialog while the
                    // request was in flight.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.e("Karim,,", "catch ...............");
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // Network or conversion failures dismiss the dialog and log the message; the user
                // sees no error dialog here.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("onFailure...", "getMessage:" + throwable.getMessage());
            }
        });
    }

    /**
     * Posts the customer's KYC data with edit flag "0". Almost every field is copied unchanged
     * from kycInfo; only social security number, tax number and US-passport name come from the
     * on-screen views. On errorCode "0" it opens AccountsDashboard and finishes this activity. Any
     * other code shows the server's error message, and a null body or an exception shows the
     * generic connection error. kycInfo must be non-null when this is called.
     */
    public final void updateCustomerInfo() {
        //dialog
        final ProgressDialog progressDialog = new ProgressDialog(KYC.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
        progressDialog.show();

        HashMap<String, String> sessionData = new SessionManager(KYC.this).getSessionData();

        KycReqDT kycCommReqDT = new KycReqDT();
        kycCommReqDT = new ApiClient(KYC.this).buildWsRequest(kycCommReqDT, "kYC/getWarningPara", "M03KYC10");
        kycCommReqDT.setBraCode(sessionData.get("branchCode"));
        kycCommReqDT.setLang(Objects.requireNonNull(sessionData.get("languageLocal")).contains("ar") ? "2" : "1");
        kycCommReqDT.setEditFlag("0");
        // Coded values such as prefix, nationality and idType are sent, while onCreate displays
        // the matching description getters.
        kycCommReqDT.setPrefix(kycInfo.getPrefix());
        kycCommReqDT.setNationality(kycInfo.getNationality());
        kycCommReqDT.setSecondNationality(kycInfo.getSecondNationality());
        kycCommReqDT.setIdType(kycInfo.getIdType());
        kycCommReqDT.setIdNumber(kycInfo.getIdNumber());
        kycCommReqDT.setIdIssueDate(kycInfo.getIdIssueDate());
        kycCommReqDT.setMainDocExpDate(kycInfo.getMainDocExpDate());
        kycCommReqDT.setIdIssueCountry(kycInfo.getIdIssueCountry());
        kycCommReqDT.setBirthPlace(kycInfo.getBirthPlace());
        kycCommReqDT.setMobileNumber(kycInfo.getMobileNumber());
        kycCommReqDT.setTelephoneNumber(kycInfo.getTelephoneNumber());
        kycCommReqDT.setEmail(kycInfo.getEmail());
        kycCommReqDT.setGroup(kycInfo.getGroup());
        kycCommReqDT.setDateOfBirth(kycInfo.getDateOfBirth());
        kycCommReqDT.setResident(kycInfo.getResident());
        kycCommReqDT.setAccommodationType(kycInfo.getAccommodationType());
        kycCommReqDT.setBuildingNumber(kycInfo.getBuildingNumber());
        kycCommReqDT.setFlatNumber(kycInfo.getFlatNumber());
        kycCommReqDT.setStreet(kycInfo.getStreet());
        kycCommReqDT.setCity(kycInfo.getCity());
        kycCommReqDT.setCountryOfResidency(kycInfo.getCountry());
        kycCommReqDT.setPoBox(kycInfo.getPoBox());
        kycCommReqDT.setPostalCode(kycInfo.getPostalCode());
        kycCommReqDT.setMotherName(kycInfo.getMotherName());
        kycCommReqDT.setSpouseName(kycInfo.getSpouseName());
        kycCommReqDT.setNumOfDepChildren(kycInfo.getNumOfDepChildren());
        kycCommReqDT.setSocialStatus(kycInfo.getSocialStatus());
        kycCommReqDT.setEducationStatus(kycInfo.getEducationStatus());
        kycCommReqDT.setTypeOfEmployment(kycInfo.getTypeOfEmployment());
        kycCommReqDT.setOtherTypeOfEmployment(kycInfo.getOtherTypeOfEmployment());
        kycCommReqDT.setProfession(kycInfo.getProfession());
        kycCommReqDT.setCompanyName(kycInfo.getCompanyName());
        kycCommReqDT.setBusinessNumber(kycInfo.getBusinessNumber());
        kycCommReqDT.setCompanyAddress(kycInfo.getCompanyAddress());
        kycCommReqDT.setPostalCodeWork(kycInfo.getPostalCodeWork());
        kycCommReqDT.setCountryOfWork(kycInfo.getCountryOfWork());
        kycCommReqDT.setAnnualSalary(kycInfo.getAnnualSalary());
        kycCommReqDT.setMonthlySalary(kycInfo.getMonthlySalary());
        // Only the first beneficiary entry is sent. With a null or empty list the beneficiary name
        // is not set on the request.
        if (kycInfo.getBenefData() != null && kycInfo.getBenefData().size() > 0) {
            kycCommReqDT.setBenefFullName(kycInfo.getBenefData().get(0).getBenefFullName());
        }
        // Likewise only the first political entry supplies name, income and job description.
        // Relative degree is displayed in onCreate but not copied into the request.
        if (kycInfo.getPoliticalData() != null && kycInfo.getPoliticalData().size() > 0) {
            kycCommReqDT.setPoliFullName(kycInfo.getPoliticalData().get(0).getPoliFullName());
            kycCommReqDT.setPoliIncome(kycInfo.getPoliticalData().get(0).getPoliIncome());
            kycCommReqDT.setPoliJobDesc(kycInfo.getPoliticalData().get(0).getPoliJobDesc());
        }
        // These three values come from the views at confirm time; a null getText becomes the empty
        // string. onCreate fills the views from the first getFatcaDate entry when one exists.
        kycCommReqDT.setSocSecNum(socSecNum.getText() == null ? "" : socSecNum.getText().toString());
        kycCommReqDT.setTaxNum(taxNum.getText() == null ? "" : taxNum.getText().toString());
        kycCommReqDT.setNameUSPas(nameUsPassport.getText() == null ? "" : nameUsPassport.getText().toString());
        kycCommReqDT.setFunctionName("M03KYC10");
        kycCommReqDT.setClientId(StringDecoder.decodeValueRaw(sessionData.get("clientID")));
        kycCommReqDT.setCustomerNo(StringDecoder.decodeValueRaw(sessionData.get("customerNumber")));
        ApiClient.getInstance().createRestApi(KYC.this).editCustomerInfo(kycCommReqDT).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        // The body is cast to ResponseCommonDT, and errorCode "0" is treated as
                        // success. A null errorCode throws NullPointerException, which the catch
                        // block turns into the generic connection error.
                        if (((ResponseCommonDT) response.body()).getErrorCode().equals("0")) {
                            Intent intent = new Intent(KYC.this, AccountsDashboard.class);
                            // fromKYCPage is passed to the dashboard. finish removes this screen
                            // from the back stack, so pressing back there does not return here.
                            intent.putExtra("fromKYCPage", true);
                            startActivity(intent);
                            finish();
                        } else {
                            DialogUtils.showErrorDialog(KYC.this, ((ResponseCommonDT) response.body()).getErrorMessage());
                        }
                    } else {
                        // A null body, such as one from an HTTP error status, gets the generic
                        // connection message rather than a server message.
                        DialogUtils.showErrorDialog(KYC.this, getString(R.string.HTMLFiles_Ex_ConError));
                    }

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception exception) {
                    // Any exception while reading the response logs the stack trace, dismisses the
                    // dialog and shows the generic connection error.
                    exception.printStackTrace();
                    Log.e("Karim,,", "catch ...............");
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    DialogUtils.showErrorDialog(KYC.this, getString(R.string.HTMLFiles_Ex_ConError));
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // Unlike an error response, a transport failure only dismisses the dialog and
                // logs; no dialog is shown to the user.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("onFailure...", "getMessage:" + throwable.getMessage());
            }
        });
    }

    /**
     * Same toggle as FATCA, applied to the beneficiary container.
     */
    public void beneficiary(View view) {
        View linearLayout = findViewById(R.id.beneficiaryContainer);

        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_up));

            collapse(linearLayout);
        } else if (linearLayout.getVisibility() == View.GONE || linearLayout.getVisibility() == View.INVISIBLE) {
            linearLayout.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down));

            expand(linearLayout);
        }
    }

    /**
     * Same toggle as FATCA, applied to the employment information container.
     */
    public void employmentInformation(View view) {
        View linearLayout = findViewById(R.id.employmentInfoContainer);

        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_up));

            collapse(linearLayout);
        } else if (linearLayout.getVisibility() == View.GONE || linearLayout.getVisibility() == View.INVISIBLE) {
            linearLayout.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down));

            expand(linearLayout);
        }
    }

    /**
     * Same toggle as FATCA, applied to the financial information container.
     */
    public void financialInformation(View view) {
        View linearLayout = findViewById(R.id.financialInfoContainer);

        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_up));

            collapse(linearLayout);
        } else if (linearLayout.getVisibility() == View.GONE || linearLayout.getVisibility() == View.INVISIBLE) {
            linearLayout.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down));

            expand(linearLayout);
        }
    }

    /**
     * Back never leaves directly: it asks for confirmation, and yes logs out through
     * SessionManager and then finishes. No closes the dialog and does nothing else.
     * setCancelable(false) keeps an outside touch or the back key from dismissing the dialog.
     */
    @Override
    public void onBackPressed() {
        final SessionManager sessionManager = new SessionManager(KYC.this);

        AlertDialog.Builder alert = new AlertDialog.Builder(KYC.this);
        alert.setTitle(getResources().getString(R.string.doYouExit));
        alert.setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout runs before finish, with an empty string as the second argument.
                        sessionManager.logout(KYC.this, "");
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alert.show();
    }

    /**
     * The views looked up below come from the layout handed to TemplateActivity in the
     * constructor, which must be in place once super.onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hasExtra plus getBoolean means only an explicit true extra hides the changes container;
        // a missing or false extra leaves it as the layout defines it.
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().hasExtra("fromHomeDashboard") && getIntent().getExtras().getBoolean("fromHomeDashboard")) {
            ((LinearLayout) findViewById(R.id.changesContainer)).setVisibility(View.GONE);
        }
        // Buttons and the check box are bound before the KYCInfo check, so they exist even when no
        // listeners are attached.
        termsCheckBox = findViewById(R.id.termsCheckBox);
        continueButton = findViewById(R.id.buttonContinue);
        confirmButton = findViewById(R.id.buttonConfirmAgree);
        warningButton = findViewById(R.id.buttonWarning);

        customerNumber = findViewById(R.id.tvCustomerNumber);
        branchDesc = findViewById(R.id.tvBranch);
        prefixDesc = findViewById(R.id.mrMrsKyc);
        nameLine1 = findViewById(R.id.tvFirstNameEn);
        nameLine2 = findViewById(R.id.tvSecondNamaEn);
        nameLine1Other = findViewById(R.id.tvFirstNameAr);
        nameLine2Other = findViewById(R.id.tvSecondNameAr);
        customerNameAr = findViewById(R.id.tvCustmorNameAr);
        customerNameEn = findViewById(R.id.tvCustmorNameEn);
        nationalityDesc = findViewById(R.id.tvNationality);
        secondNationalityDesc = findViewById(R.id.tvSecNationality);
        idTypeDesc = findViewById(R.id.tvIdentificationType);
        idNumber = findViewById(R.id.tvIdentificationNumKyc);
        idIssueDate = findViewById(R.id.tvIssuingDate);
        mainDocExpDate = findViewById(R.id.tvExpiryDate);
        idIssueCountryDesc = findViewById(R.id.tvIssueCounty);
        birthPlace = findViewById(R.id.tvPlaceOfBirth);
        mobileNumber = findViewById(R.id.tvMobileNumber);
        telephoneNumber = findViewById(R.id.tvPhoneNumber);
        email = findViewById(R.id.tvEmailKyc);
        groupDesc = findViewById(R.id.tvGroup);
        dateOfBirth = findViewById(R.id.tvDob);
        residentDesc = findViewById(R.id.tvResidence);
        accommodationTypeDesc = findViewById(R.id.tvAccommodateType);
        buildingNumber = findViewById(R.id.tvBuildingNb);
        // This field is bound to tvFlatOrBuildingNumber and displays the flat
        // number. The country of residency is sent from kycInfo.getCountry() instead, and its
        // description is shown in countryResidencyDesc.
        flatNumber = findViewById(R.id.tvFlatOrBuildingNumber);
        street = findViewById(R.id.tvStreet);
        city = findViewById(R.id.tvCity);
        countryResidencyDesc = findViewById(R.id.tvCountryOfResidency);
        poBox = findViewById(R.id.tvPoBox);
        postalCode = findViewById(R.id.tvPostalCode);
        motherName = findViewById(R.id.tvMotherName);
        spouseName = findViewById(R.id.tvSpousName);
        numOfDepChildren = findViewById(R.id.tvNoDepChild);
        socialStatusDesc = findViewById(R.id.tvMaritalStatus);
        educationStatusDesc = findViewById(R.id.tvEducation);
        employmentTypeDesc = findViewById(R.id.tvTypeOfEmployement);
        otherEmployment = findViewById(R.id.tvOthersOfEmployment);
        professionDesc = findViewById(R.id.tvProfession);
        companyName = findViewById(R.id.tvCompanyName);
        businessNumber = findViewById(R.id.tvBusinessNum);
        // companyAddress is bound to the view with id tvCountryOfWork and shows getCompanyAddress.
        // The work country description goes to tvCountryOfWorkDesc two lines below.
        companyAddress = findViewById(R.id.tvCountryOfWork);
        postalCodeWork = findViewById(R.id.tvPostlaCodeOfWork);
        countryWorkDesc = findViewById(R.id.tvCountryOfWorkDesc);
        annualSalary = findViewById(R.id.tvAnualSalary);
        monthlySalary = findViewById(R.id.tvMonthlySalary);
        // Beneficiary name uses tvFullName1 and the political entry's name uses tvFullName2.
        benefFullName = findViewById(R.id.tvFullName1);
        poliFullName = findViewById(R.id.tvFullName2);
        relativeDegreeDesc = findViewById(R.id.tvDegreeDesc);
        poliJobDesc = findViewById(R.id.tvJobDescription);
        poliIncome = findViewById(R.id.tvNetIncome);
        socSecNum = findViewById(R.id.tvSocialSecurity);
        taxNum = findViewById(R.id.tvTaxNumber);
        nameUsPassport = findViewById(R.id.tvNameInUsPass);

        // Filling the views and attaching all three button listeners happen only inside this
        // branch. Without the extra, the views keep their inflated text and no listeners are
        // attached here.
        if (getIntent().hasExtra("KYCInfo") && getIntent().getSerializableExtra("KYCInfo") != null) {
            kycInfo = (KycRespDT) getIntent().getSerializableExtra("KYCInfo");

            // Non-empty remarks are shown at once in the error dialog, before the rest of the
            // screen is filled.
            if (kycInfo.getRemarks() != null && !kycInfo.getRemarks().equals("")) {
                DialogUtils.showErrorDialog(KYC.this, kycInfo.getRemarks());
            }

            // Continue stays visible only when loginFlag equals "1". A null loginFlag throws
            // NullPointerException at this point.
            if (!kycInfo.getLoginFlag().equals("1")) {
                continueButton.setVisibility(View.GONE);
            }

            HashMap<String, String> sessionData = new SessionManager(KYC.this).getSessionData();

            customerNumber.setText(sessionData.get("customerNumber") == null ? "" : sessionData.get("customerNumber"));
            // branchWithSpaces receives the branch code and either " - " plus the description or
            // an empty string. For example, code "012" and description "Main" pass "012" and " -
            // Main"; the final layout depends on the string resource.
            branchDesc.setText(getString(R.string.branchWithSpaces, sessionData.get("branchCode"), kycInfo.getBranchDesc() == null ? "" : " - " + kycInfo.getBranchDesc()));
            // Each view below shows the matching kycInfo value, with null turned into an empty
            // string so no view is given null.
            prefixDesc.setText(kycInfo.getPrefixDesc() == null ? "" : kycInfo.getPrefixDesc());
            nameLine1.setText(kycInfo.getNameLine1() == null ? "" : kycInfo.getNameLine1());
            nameLine2.setText(kycInfo.getNameLine2() == null ? "" : kycInfo.getNameLine2());
            nameLine1Other.setText(kycInfo.getNameLine1Oth() == null ? "" : kycInfo.getNameLine1Oth());
            nameLine2Other.setText(kycInfo.getNameLine2Oth() == null ? "" : kycInfo.getNameLine2Oth());
            customerNameAr.setText(kycInfo.getCustomerNameAr() == null ? "" : kycInfo.getCustomerNameAr());
            customerNameEn.setText(kycInfo.getCustomerNameEn() == null ? "" : kycInfo.getCustomerNameEn());
            nationalityDesc.setText(kycInfo.getNationalityDesc() == null ? "" : kycInfo.getNationalityDesc());
            secondNationalityDesc.setText(kycInfo.getSecondNationalityDesc() == null ? "" : kycInfo.getSecondNationalityDesc());
            idTypeDesc.setText(kycInfo.getIdTypeDesc() == null ? "" : kycInfo.getIdTypeDesc());
            idNumber.setText(kycInfo.getIdNumber() == null ? "" : kycInfo.getIdNumber());
            idIssueDate.setText(kycInfo.getIdIssueDate() == null ? "" : kycInfo.getIdIssueDate());
            mainDocExpDate.setText(kycInfo.getMainDocExpDate() == null ? "" : kycInfo.getMainDocExpDate());
            idIssueCountryDesc.setText(kycInfo.getIdIssueCountryDesc() == null ? "" : kycInfo.getIdIssueCountryDesc());
            birthPlace.setText(kycInfo.getBirthPlace() == null ? "" : kycInfo.getBirthPlace());
            mobileNumber.setText(kycInfo.getMobileNumber() == null ? "" : kycInfo.getMobileNumber());
            telephoneNumber.setText(kycInfo.getTelephoneNumber() == null ? "" : kycInfo.getTelephoneNumber());
            email.setText(kycInfo.getEmail() == null ? "" : kycInfo.getEmail());
            groupDesc.setText(kycInfo.getGroupDesc() == null ? "" : kycInfo.getGroupDesc());
            dateOfBirth.setText(kycInfo.getDateOfBirth() == null ? "" : kycInfo.getDateOfBirth());
            residentDesc.setText(kycInfo.getResidentDesc() == null ? "" : kycInfo.getResidentDesc());
            accommodationTypeDesc.setText(kycInfo.getAccommodationTypeDesc() == null ? "" : kycInfo.getAccommodationTypeDesc());
            buildingNumber.setText(kycInfo.getBuildingNumber() == null ? "" : kycInfo.getBuildingNumber());
            flatNumber.setText(kycInfo.getFlatNumber() == null ? "" : kycInfo.getFlatNumber());
            street.setText(kycInfo.getStreet() == null ? "" : kycInfo.getStreet());
            city.setText(kycInfo.getCity() == null ? "" : kycInfo.getCity());
            countryResidencyDesc.setText(kycInfo.getCountryResidencyDesc() == null ? "" : kycInfo.getCountryResidencyDesc());
            poBox.setText(kycInfo.getPoBox() == null ? "" : kycInfo.getPoBox());
            postalCode.setText(kycInfo.getPostalCode() == null ? "" : kycInfo.getPostalCode());
            motherName.setText(kycInfo.getMotherName() == null ? "" : kycInfo.getMotherName());
            spouseName.setText(kycInfo.getSpouseName() == null ? "" : kycInfo.getSpouseName());
            numOfDepChildren.setText(kycInfo.getNumOfDepChildren() == null ? "" : kycInfo.getNumOfDepChildren());
            socialStatusDesc.setText(kycInfo.getSocialStatusDesc() == null ? "" : kycInfo.getSocialStatusDesc());
            educationStatusDesc.setText(kycInfo.getEducationStatusDesc() == null ? "" : kycInfo.getEducationStatusDesc());
            employmentTypeDesc.setText(kycInfo.getTypeOfEmploymentDesc() == null ? "" : kycInfo.getTypeOfEmploymentDesc());
            otherEmployment.setText(kycInfo.getOtherTypeOfEmployment() == null ? "" : kycInfo.getOtherTypeOfEmployment());
            professionDesc.setText(kycInfo.getProfessionDesc() == null ? "" : kycInfo.getProfessionDesc());
            companyName.setText(kycInfo.getCompanyName() == null ? "" : kycInfo.getCompanyName());
            businessNumber.setText(kycInfo.getBusinessNumber() == null ? "" : kycInfo.getBusinessNumber());
            companyAddress.setText(kycInfo.getCompanyAddress() == null ? "" : kycInfo.getCompanyAddress());
            postalCodeWork.setText(kycInfo.getPostalCodeWork() == null ? "" : kycInfo.getPostalCodeWork());
            countryWorkDesc.setText(kycInfo.getCountryOfWorkDesc() == null ? "" : kycInfo.getCountryOfWorkDesc());
            annualSalary.setText(kycInfo.getAnnualSalary() == null ? "" : kycInfo.getAnnualSalary());
            monthlySalary.setText(kycInfo.getMonthlySalary() == null ? "" : kycInfo.getMonthlySalary());
            // benefData
            if (kycInfo.getBenefData() != null && kycInfo.getBenefData().size() > 0) {
                benefFullName.setText(kycInfo.getBenefData().get(0).getBenefFullName() == null ? "" : kycInfo.getBenefData().get(0).getBenefFullName());
            }
            // poliData
            if (kycInfo.getPoliticalData() != null && kycInfo.getPoliticalData().size() > 0) {
                poliFullName.setText(kycInfo.getPoliticalData().get(0).getPoliFullName() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliFullName());
                relativeDegreeDesc.setText(kycInfo.getPoliticalData().get(0).getRelativeDegreeDesc() == null ? "" : kycInfo.getPoliticalData().get(0).getRelativeDegreeDesc());
                poliJobDesc.setText(kycInfo.getPoliticalData().get(0).getPoliJobDesc() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliJobDesc());
                poliIncome.setText(kycInfo.getPoliticalData().get(0).getPoliIncome() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliIncome());
            }
            // fatcaDate
            if (kycInfo.getFatcaDate() != null && kycInfo.getFatcaDate().size() > 0) {
                socSecNum.setText(kycInfo.getFatcaDate().get(0).getSocSecNum() == null ? "" : kycInfo.getFatcaDate().get(0).getSocSecNum());
                taxNum.setText(kycInfo.getFatcaDate().get(0).getTaxNum() == null ? "" : kycInfo.getFatcaDate().get(0).getTaxNum());
                nameUsPassport.setText(kycInfo.getFatcaDate().get(0).getNameUSPas() == null ? "" : kycInfo.getFatcaDate().get(0).getNameUSPas());
            }

            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continue only finishes this activity after the terms box is ticked and the
                    // user answers yes; it sends nothing to the server.
                    if (getTermsCheckBox(KYC.this).isChecked()) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(KYC.this);
                        alert.setTitle(getResources().getString(R.string.agreeTermsAndConditions));
                        alert.setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        alert.show();
                    } else {
                        DialogUtils.showErrorDialog(KYC.this, getString(R.string.confirmTermsAndConditions));
                    }
                }
            });
            //confirmButton
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm uses the same terms check and dialog as continue, but yes calls
                    // confirmUpdate, which posts the data through updateCustomerInfo.
                    if (getTermsCheckBox(KYC.this).isChecked()) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(KYC.this);
                        alert.setTitle(getResources().getString(R.string.agreeTermsAndConditions));
                        alert.setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        KYC.confirmUpdate(KYC.this);
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        alert.show();
                    } else {
                        DialogUtils.showErrorDialog(KYC.this, getString(R.string.confirmTermsAndConditions));
                    }
                }
            });
            //warningButton
            warningButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the lookup lists needs neither the terms check box nor a
                    // confirmation dialog.
                    fetchKycLists();
                }
            });
        }
    }

    /**
     * Same toggle as FATCA, applied to the personal information container.
     */
    public void personalInfo(View view) {
        View linearLayout = findViewById(R.id.personalInfoContainer);

        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_up));

            collapse(linearLayout);
        } else if (linearLayout.getVisibility() == View.GONE || linearLayout.getVisibility() == View.INVISIBLE) {
            linearLayout.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down));

            expand(linearLayout);
        }
    }

    /**
     * Same toggle as FATCA, applied to the politicians container.
     */
    public void politicians(View view) {
        View linearLayout = findViewById(R.id.politiciansContainer);

        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_up));

            collapse(linearLayout);
        } else if (linearLayout.getVisibility() == View.GONE || linearLayout.getVisibility() == View.INVISIBLE) {
            linearLayout.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down));

            expand(linearLayout);
        }
    }

    /**
     * Same toggle as FATCA, applied to the residential address container.
     */
    public void residentialAddressDetails(View view) {
        View linearLayout = findViewById(R.id.reAddresContainer);

        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_up));

            collapse(linearLayout);
        } else if (linearLayout.getVisibility() == View.GONE || linearLayout.getVisibility() == View.INVISIBLE) {
            linearLayout.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down));

            expand(linearLayout);
        }
    }

    /**
     * Same toggle as FATCA, applied to the basic information container.
     */
    public void showBasicInfo(View view) {
        View linearLayout = findViewById(R.id.basicInfoKycContainer);

        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_up));

            collapse(linearLayout);
        } else if (linearLayout.getVisibility() == View.GONE || linearLayout.getVisibility() == View.INVISIBLE) {
            linearLayout.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_in));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down));

            expand(linearLayout);
        }
    }
}
