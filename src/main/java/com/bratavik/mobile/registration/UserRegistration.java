/*
 * Runs the first step of online registration or password recovery. The user picks a branch and
 * customer type, enters a customer number, a national or registration number and a date, and the
 * screen sends these to the stepOne service. onCreate reads RegistrationFlag and PageTitle from
 * the extras, applies the locale, wires the views and calls loadBranches, which fetches the branch
 * list and corporate flag. Choosing a branch opens BranchesList with request code 70;
 * onActivityResult stores its result in branchCode and branchName. The continue button validates
 * the inputs in order and calls submitStepOne, which on success opens UserRegistrationOTP with the
 * request, response, corpFlag and the time sent.
 */
package com.bratavik.mobile.registration;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import app.currency.BaseTabActivity;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.LocaleHelper;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.branch.BranchRegRespDT;
import com.bratavik.ws.datatransfer.branch.BranchReqDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepOneReqDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepOneRespDT;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRegistration extends BaseTabActivity {

  /**
   * Session values from SessionManager. "languageLocal" drives the locale and the branch request
   * language; "language" is sent in the step-one request.
   */
  public HashMap settings;
  public ITextView errorView, branchNameView, birthDateView, dateLabel;
  public RadioButton corpRadio;
  /**
   * corpFlag comes from the branch response and is forwarded to the OTP screen. branchCode and
   * branchName are set only by a BranchesList result.
   */
  public String corpFlag, branchCode, branchName;
  public ArrayList branchList;
  /**
   * corpRetailFlag is 0 for personal, 1 for retail and 2 for corporate. It starts at 0 and is
   * changed by the radio group.
   */
  public int registrationFlag = 0, corpRetailFlag = 0, pageTitle;
  public TextInputEditText customerNoInput, nationalNumberInput;
  public TextInputLayout nationalNumberLayout;
  public ITextView inputLabel;

  /**
   * Hands the layout and title string to BaseTabActivity. The primaryToolbar, secondaryToolbar and
   * titleView used in onCreate are inherited from it.
   */
  public UserRegistration() {
    super(R.layout.layout_user_registration, R.string.login_t);
  }

  /**
   * Static accessor that DateSetListener uses to write the picked date into this screen's date
   * field.
   */
  public static ITextView getBirthDateView(UserRegistration registration) {
    return registration.birthDateView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.baseColor));

    Bundle bundle = this.getIntent().getExtras();
    // Without extras the method stops here, so no views are wired and the fields stay null or
    // zero.
    if (bundle == null) {
      return;
    }

    // Bundle.getInt gives 0 for a missing key, so an absent RegistrationFlag leads submitStepOne
    // to use "M00FOG10".
    registrationFlag = bundle.getInt("RegistrationFlag");
    pageTitle = bundle.getInt("PageTitle");

    WindowInsetsControllerCompat controller =
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
    controller.setAppearanceLightStatusBars(true);
    controller.setAppearanceLightNavigationBars(true);
    View container = findViewById(R.id.container);
    ViewCompat.setOnApplyWindowInsetsListener(
        container,
        (v, insets) -> {
          Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
          v.setPadding(
              systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
          return insets;
        });

    // loadBranches reads "languageLocal" from settings, so settings must be assigned before it
    // runs.
    settings = new SessionManager(UserRegistration.this).getSessionData();
    Log.e("UserRegistration", "onCreate: Locale.getDefault().getLanguage()" + Locale.getDefault().getLanguage());
    // Same locale rule as the other screens: Arabic only for a non-blank "languageLocal"
    // containing "ar".
    if (settings != null
        && settings.get("languageLocal") != null
        && !((String) settings.get("languageLocal")).trim().equals("")
        && ((String) settings.get("languageLocal")).contains("ar")) {
      LocaleHelper.setArabicLocale(this);
    } else {
      LocaleHelper.setDefaultLocale(this);
    }

    // Only the primary toolbar is shown, and its back arrow calls onBackPressed.
    secondaryToolbar.setVisibility(View.GONE);
    primaryToolbar.setNavigationIcon(R.drawable.ic_back_arrow);
    titleView.setText(pageTitle);
    primaryToolbar.setNavigationOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onBackPressed();
          }
        });

    errorView = findViewById(R.id.error_TV);
    RadioGroup customerTypeGroup = findViewById(R.id.userTypeGroup);

    branchNameView = findViewById(R.id.branch_name);

    LinearLayout chooseBranch = findViewById(R.id.choose_branch);

    customerNoInput = findViewById(R.id.customer_no);
    nationalNumberInput = findViewById(R.id.national_number);
    nationalNumberLayout = findViewById(R.id.national_number_tl);
    birthDateView = findViewById(R.id.birth_date);
    dateLabel = findViewById(R.id.date_of_birth_label);
    IButton continueBtn = findViewById(R.id.continue_btn);

    // Stays empty until loadBranches succeeds, so opening the branch picker before that shows an
    // empty list.
    branchList = new ArrayList();

    corpRadio = findViewById(R.id.corpRadio);
    inputLabel = findViewById(R.id.input_label);

    // Called only after errorView and corpRadio are found, because its callbacks write to them.
    loadBranches();
    chooseBranch.setOnClickListener(
        v -> {
          Intent branchListIntent = new Intent(UserRegistration.this, BranchesList.class);

          Bundle b = new Bundle();
          // Sends the current branchList as the "DT" extra that BranchesList reads. Request code
          // 70 is the one onActivityResult checks.
          b.putSerializable("DT", branchList);
          branchListIntent.putExtras(b);
          startActivityForResult(branchListIntent, 70);
        });

    // The listener is given this activity, and DateSetListener later reaches birthDateView through
    // its registration field.
    birthDateView.setOnClickListener(new DateFieldClickListener(this));

    customerTypeGroup.setOnCheckedChangeListener(
        (group, checkedId) -> {
          // Each type sets corpRetailFlag and relabels the number input. Only corporate (2)
          // switches the date wording to establishment date.
          switch (checkedId) {
            case R.id.personalRadio:
              {
                corpRetailFlag = 0;
                inputLabel.setText(getString(R.string.national_number_title));
                nationalNumberInput.setHint(getString(R.string.national_number_title));
                birthDateView.setHint(getString(R.string.birth_date_title));
                dateLabel.setText(getString(R.string.birth_date_title));
                break;
              }
            case R.id.retailRadio:
              {
                corpRetailFlag = 1;
                inputLabel.setText(getString(R.string.ur_number_title));
                nationalNumberInput.setHint(getString(R.string.ur_number_title));
                birthDateView.setHint(getString(R.string.birth_date_title));
                dateLabel.setText(getString(R.string.birth_date_title));
                break;
              }
            case R.id.corpRadio:
              {
                corpRetailFlag = 2;
                inputLabel.setText(getString(R.string.cr_number_title));
                nationalNumberInput.setHint(getString(R.string.cr_number_title));
                birthDateView.setHint(getString(R.string.establish_date_title));
                dateLabel.setText(getString(R.string.establish_date_title));
                break;
              }
            default:
              {
                break;
              }
          }
        });

    continueBtn.setOnClickListener(
        v -> {
          // Checks run in order: branch, customer number, number field, date. They stop at the
          // first failure, which is shown in both errorView and a dialog. For example, an empty
          // number field with corpRetailFlag 2 gives the CR-number error.
          if (branchCode == null || branchCode.trim().length() == 0) {
            errorView.setText(getResources().getString(R.string.error_select_branch));
            DialogUtils.showErrorDialog(UserRegistration.this, getString(R.string.error_select_branch));
          } else if (customerNoInput.getText() == null
              || customerNoInput.getText().toString().trim().length() == 0) {
            customerNoInput.requestFocus();
            errorView.setText(
                getResources().getString((R.string.user_registation_customer_no_error)));
            DialogUtils.showErrorDialog(UserRegistration.this, getString(R.string.user_registation_customer_no_error));
          } else if (nationalNumberInput.getText() == null
              || nationalNumberInput.getText().toString().trim().length() == 0) {
            nationalNumberInput.requestFocus();
            if (corpRetailFlag == 0) {
              errorView.setText(
                  getResources()
                      .getString((R.string.user_registation_national_number_error)));
              DialogUtils.showErrorDialog(UserRegistration.this, getString(R.string.user_registation_national_number_error));
            } else if (corpRetailFlag == 1) {
              errorView.setText(
                  getResources()
                      .getString((R.string.user_registation_retail_number_title)));
              DialogUtils.showErrorDialog(UserRegistration.this, getString(R.string.user_registation_retail_number_title));
            } else if (corpRetailFlag == 2) {
              errorView.setText(
                  getResources().getString((R.string.user_registation_cr_no_error)));
              DialogUtils.showErrorDialog(UserRegistration.this, getString(R.string.user_registation_cr_no_error));
            }
          } else if (birthDateView.getText() == null
              || birthDateView.getText().toString().trim().length() == 0) {
            if (corpRetailFlag == 2) {
              errorView.setText(
                  getResources().getString((R.string.user_registation_es_date_error)));
              DialogUtils.showErrorDialog(UserRegistration.this, getString(R.string.user_registation_es_date_error));
            } else {
              errorView.setText(
                  getResources()
                      .getString((R.string.user_registation_brith_date_error)));
              DialogUtils.showErrorDialog(UserRegistration.this, getString(R.string.user_registation_brith_date_error));
            }
          } else {
            // Reached only when all four inputs are non-blank.
            submitStepOne();
          }
        });
  }

  public void loadBranches() {

    // The non-cancelable dialog blocks the screen until a callback dismisses it. Every path
    // through both callbacks dismisses it.
    final ProgressDialog progressdialog = new ProgressDialog(this);

    progressdialog.setCancelable(false);
    progressdialog.setMessage(getResources().getString(R.string.pleasewait));
    progressdialog.show();
    BranchReqDT requestObj = new BranchReqDT();

    // Language code "2" when "languageLocal" contains "ar", else "1". A blank or missing value
    // also gives "1".
    String lang =
        settings != null
                && settings.get("languageLocal") != null
                && ((String) settings.get("languageLocal")).contains("ar")
            ? "2"
            : "1";
    requestObj.setLang(lang);

    ApiClient.getInstance()
        .createRestApi(UserRegistration.this)
        .getBankBranches(requestObj)
        .enqueue(
            new Callback() {
              @Override
              public void onFailure(Call call, Throwable t) {
                DialogUtils.showErrorDialog(UserRegistration.this, getString(R.string.serverconnectionerror));
                if (progressdialog.isShowing()) {
                  progressdialog.dismiss();
                }
              }

              @Override
              public void onResponse(Call call, Response response) {
                // A null body, as Retrofit gives for an unsuccessful HTTP status, is reported as
                // an unexpected error.
                if (response.body() == null) {
                  errorView.setText(R.string.unexpectederror);
                  DialogUtils.showErrorDialog(UserRegistration.this, getString(R.string.unexpectederror));
                  if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                  }
                } else {

                  try {
                    // Error code "0" means success. Any other code leaves branchList and the
                    // corporate radio unchanged and shows no message.
                    if (((BranchRegRespDT) response.body())
                        .getErrorCode()
                        .equalsIgnoreCase("0")) {
                      // Replaces branchList with a new list of the returned branches; the picker
                      // receives this list on its next opening.
                      branchList =
                          new ArrayList(((BranchRegRespDT) response.body()).getBranchDT());

                      corpFlag = ((BranchRegRespDT) response.body()).getCorpFlag();
                      // corpFlag "1" hides the corporate option; any other value shows it.
                      if (((BranchRegRespDT) response.body()).getCorpFlag().equals("1")) {
                        corpRadio.setVisibility(View.GONE);
                      } else {
                        corpRadio.setVisibility(View.VISIBLE);
                      }
                    }
                    if (progressdialog.isShowing()) {
                      progressdialog.dismiss();
                    }
                  } catch (Exception e) {
                    // Any exception here, such as a null error code or branch list, is only
                    // logged, and the dialog is still dismissed.
                    e.printStackTrace();
                    if (progressdialog.isShowing()) {
                      progressdialog.dismiss();
                    }
                  }
                }
              }
            });
  }

  public void submitStepOne() {
    // Non-cancelable wait dialog; each callback path dismisses it.
    final ProgressDialog progressdialog = new ProgressDialog(this);
    progressdialog.setCancelable(false);
    progressdialog.setMessage(getResources().getString(R.string.pleasewait));
    progressdialog.show();

    // Time
    Calendar c = Calendar.getInstance(Locale.ENGLISH);
    String dobString = "";
    // Parsing and re-formatting with the same pattern normalises the date: the picker writes
    // "5/3/2001" and this yields "05/03/2001". Text that cannot be parsed leaves dobString empty,
    // and the request is still sent.
    SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    try {
      Date dateObj = curFormater.parse(birthDateView.getText().toString());
      SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
      dobString = postFormater.format(dateObj);
    } catch (ParseException e) {
      dobString = "";
      e.printStackTrace();
    }
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    // Current time as HH:mm:ss, e.g. "14:05:09". It goes into the request and is passed to the OTP
    // screen as "OriginalTime".
    String currentTime = timeFormat.format(c.getTime());

    RegistrationStepOneReqDT requestObj = new RegistrationStepOneReqDT();
    // The language comes from the session's "language" key, not "languageLocal".
    requestObj.setLang((String) settings.get("language"));
    // registrationFlag 1 gives "M00REG10" and any other value gives "M00FOG10". The flag itself is
    // also sent as OnlRegForgPassFlag.
    String funcName = (registrationFlag + "").equals("1") ? "M00REG10" : "M00FOG10";
    requestObj.setFunctionName(funcName);
    requestObj.setCurrentTime(currentTime);
    requestObj.setCorpRetailFlag(corpRetailFlag + "");
    requestObj.setBranchCode(branchCode);

    requestObj.setCustomerNo(customerNoInput.getText().toString());
    // The customer number fills both the customer number and the client id.
    requestObj.setClientId(customerNoInput.getText().toString());
    requestObj.setNationalNumber(nationalNumberInput.getText().toString());
    requestObj.setBirthDate(dobString);
    requestObj.setOnlRegForgPassFlag(registrationFlag + "");
    requestObj.setIpAddress("");
    ApiClient.getInstance()
        .createRestApi(UserRegistration.this)
        .stepOne(requestObj)
        .enqueue(
            new Callback() {

              @Override
              public void onFailure(Call call, Throwable t) {
                Log.e("UserRegistration", "sendOtp onFailure getMessage: " + t.getMessage());
                DialogUtils.showErrorDialog(UserRegistration.this, getString(R.string.serverconnectionerror));
                if (progressdialog.isShowing()) {
                  progressdialog.dismiss();
                }
              }

              @Override
              public void onResponse(Call call, Response response) {
                if (response.body() == null) {
                  errorView.setText(R.string.unexpectederror);
                  DialogUtils.showErrorDialog(UserRegistration.this, getString(R.string.unexpectederror));
                  if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                  }
                } else {

                  try {
                    // Error code "0" opens the OTP screen. The request object and the response
                    // travel as serializable extras so the next step can reuse them.
                    if (((RegistrationStepOneRespDT) response.body())
                        .getErrorCode()
                        .equalsIgnoreCase("0")) {

                      Bundle b = new Bundle();
                      b.putSerializable("StepOneRequest", requestObj);
                      b.putSerializable(
                          "StepOneResponse", (Serializable) response.body());
                      Intent intent = new Intent(UserRegistration.this, UserRegistrationOTP.class);
                      intent.putExtras(b);
                      intent.putExtra("PageTitle", pageTitle);
                      intent.putExtra("CorpFlag", corpFlag);
                      intent.putExtra("OriginalTime", currentTime);
                      startActivity(intent);
                    } else {
                      // Any other code shows the server's own error message in errorView and a
                      // dialog.
                      errorView.setText(
                          ((RegistrationStepOneRespDT) response.body()).getErrorMessage());
                      DialogUtils.showErrorDialog(UserRegistration.this, ((RegistrationStepOneRespDT) response.body()).getErrorMessage());

                      progressdialog.dismiss();
                    }
                    if (progressdialog.isShowing()) {
                      progressdialog.dismiss();
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                    if (progressdialog.isShowing()) {
                      progressdialog.dismiss();
                    }
                  }
                }
              }
            });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK from the request-70 branch picker is handled. Backing out of BranchesList
    // keeps the previous branch.
    if (requestCode == 70 && resultCode == Activity.RESULT_OK) {
      branchCode = data.getStringExtra("branchCode");
      branchName = data.getStringExtra("branchName");
      branchNameView.setText(branchName);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-applies the locale on every resume with the same rule, using the settings read in
    // onCreate. If onCreate returned early, settings is null and the default locale applies.
    if (settings != null
        && settings.get("languageLocal") != null
        && !((String) settings.get("languageLocal")).trim().equals("")
        && ((String) settings.get("languageLocal")).contains("ar")) {
      LocaleHelper.setArabicLocale(this);
    } else {
      LocaleHelper.setDefaultLocale(this);
    }
  }
}
