/*
 * Collects the inputs for registering an alias against an account and checks them with the server
 * before moving on. selectedAccount, otpType and responsetermsText are filled by callbacks: the
 * account picker result, the radio group and the terms load started in onCreate. Submit reads them
 * at tap time, checks them in a fixed order and only then sends the validation request. A
 * successful response opens RegisterCASUserConf with the response map, the original alias types
 * and the chosen values.
 */
package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.DialogUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.applicationinfo.SysInfoReqDT;
import com.bratavik.ws.datatransfer.applicationinfo.TermsCondetionsDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import app.adapters.TextTabAdapter;
import cas.CasValidationReq;
import data.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration screen: the account, the alias type and value, the terms (shown from their title)
 * and the channel of the one-time password; the server checks the alias before RegisterCASUserConf.
 */
public class RegisterCASUser extends TemplateActivity {

  public AccountBox accountBox;
  /**
   * Null until AccountsList returns an account under request code 100; submit refuses to proceed
   * while it is null.
   */
  public AccountPickerDT selectedAccount;
  /**
   * otpType starts at "0", so submitting without touching the radio group sends "0".
   * responsetermsText stays null until the terms load, and is null again if they come back empty.
   */
  public String otpType = "0", responsetermsText;
  public Spinner typeSpinner;
  public TextInputLayout aliasInputLayout;
  public TextInputEditText inputEditText;
  public CheckBox termsCheckBox;
  public RadioButton radioOption1, radioOption2, radioOption3;
  public RadioGroup radioGroup;
  public LinearLayout infoRow;
  public ITextView infoText;
  public IButton submitButton;
  public TextView titleText, descriptionText;

  public RegisterCASUser() {
    super(R.layout.activity_register_casuser, R.string.cas_registration);
  }

  private void bindViews() {
    accountBox = findViewById(R.id.select_account);
    typeSpinner = findViewById(R.id.spinner_type);
    aliasInputLayout = findViewById(R.id.carriers_input_layout);
    inputEditText = findViewById(R.id.input_edit_text);
    termsCheckBox = findViewById(R.id.terms_checkbox);
    radioOption1 = findViewById(R.id.option_1);
    radioOption2 = findViewById(R.id.option_2);
    radioOption3 = findViewById(R.id.option_3);
    radioGroup = findViewById(R.id.radio_group);
    infoRow = findViewById(R.id.info_icon_row);
    infoText = findViewById(R.id.infoText);
    submitButton = findViewById(R.id.submit_button);
    titleText = findViewById(R.id.termsTitle);
    descriptionText = findViewById(R.id.descriptionText);
  }

  /**
   * Runs once from onCreate behind a non-cancelable dialog. Language "1" selects data mode "65"
   * and any other language "66"; a missing language entry makes equals throw.
   */
  public void loadSystemInfo() {
    ProgressDialog progressDialog = new ProgressDialog(RegisterCASUser.this);
    progressDialog.setCancelable(false);
    progressDialog.setMessage(getResources().getString(R.string.loading_msg));
    progressDialog.show();
    SessionManager sessionManager = new SessionManager(RegisterCASUser.this);
    RegisterCASUser context = RegisterCASUser.this;
    HashMap<String, String> sessionData = sessionManager.getSessionData();
    SysInfoReqDT request = new SysInfoReqDT();
    request.setLang(sessionData.get("language"));
    if (sessionData.get("language").equals("1")) {
      request.setDataMode("65");
    } else {
      request.setDataMode("66");
    }
    Call<TermsCondetionsDT> call = ApiClient.getInstance().createRestApi(context).getSystemInfoDB(request);

    call.enqueue(new Callback<TermsCondetionsDT>() {
      @Override
      public void onResponse(Call<TermsCondetionsDT> call, Response<TermsCondetionsDT> response) {
        try {
          // The dialog is dismissed before the body is read, so it closes even when reading the
          // body throws.
          if (progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          // Empty text is stored as null, so null means no terms. Any exception here shows an
          // error, and the previous value is kept.
          responsetermsText = response.body().getText().length() > 0 ? response.body().getText() : null;

        } catch (Exception e) {
          e.printStackTrace();
          DialogUtils.showErrorDialog(RegisterCASUser.this, getString(R.string.general_error));
        }
      }

      @Override
      public void onFailure(Call<TermsCondetionsDT> call, Throwable t) {
        if (progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        DialogUtils.showErrorDialog(RegisterCASUser.this, getString(R.string.connection_error_message));
      }
    });
  }

  /**
   * Handles only request code 100, from the account picker opened in onCreate. A cancelled pick or
   * a result without "DT" keeps the previous selection.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == 100) {
      if (data.getSerializableExtra("DT") != null) {
        selectedAccount = (AccountPickerDT) data.getSerializableExtra("DT");
        accountBox.setAccountNumberTView(selectedAccount.getAccountNumber());
        accountBox.setAccountNameTView(selectedAccount.getDesEng());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both extras are verified before use; "response" is cast to a list of TextTabDT below, and
    // "data" is passed on to the account picker.
    DataUtils.verify(getIntent().getSerializableExtra("data"));
    DataUtils.verify(getIntent().getSerializableExtra("response"));
    bindViews();
    loadSystemInfo();
    // "data" holds the accounts to register with, "response" the alias types; a hint row leads them.
    ArrayList<TextTabDT> aliasTypes = new ArrayList<>((List<TextTabDT>) getIntent().getSerializableExtra("response"));
    // The hint gets only a description, so its tab code is left unset; submit treats a null tab
    // code as no alias type chosen.
    TextTabDT hint = new TextTabDT();
    hint.setDescription(getString(R.string.select_alias_type));
    // Inserting at index 0 shifts the server's types by one, so spinner positions index
    // aliasTypes, not the list in the extra.
    aliasTypes.add(0, hint);
    typeSpinner.setAdapter(new TextTabAdapter(this, aliasTypes));
    accountBox.setArrowImageView(getResources().getDrawable(R.drawable.img_drop_down_2x));
    accountBox.setHint(getString(R.string.selectAccount));
    // Passes the "data" accounts through unchanged; the chosen account comes back in
    // onActivityResult under request code 100.
    accountBox.setOnClickListener(v -> {
      Intent intent = new Intent(this, AccountsList.class);
      intent.putExtra("CalledFrom", "casRegistration");
      intent.putExtra("AccountListForCasRegistration", getIntent().getSerializableExtra("data"));
      startActivityForResult(intent, 100);
    });
    // Shows whatever responsetermsText holds at tap time, which is null before the terms arrive or
    // when they were empty.
    titleText.setOnClickListener(v -> DialogUtils.showAlertDialog(this, responsetermsText));
    // The code goes with the validation as the channel of the one-time password.
    radioGroup.setOnCheckedChangeListener((group, checkedId) ->
            otpType = checkedId == R.id.option_3 ? "2" : checkedId == R.id.option_2 ? "1" : "0");
    // The alias field error is set or cleared on every tap, then the checks run in order: account,
    // alias type, terms box. Validation starts only when all pass and the value is non-empty; with
    // an empty value and everything else valid, only the field error shows.
    submitButton.setOnClickListener(v -> {
      TextTabDT type = aliasTypes.get(typeSpinner.getSelectedItemPosition());
      // The value is trimmed, so "  abc " is sent as "abc" and a whitespace-only value counts as
      // empty.
      String value = inputEditText.getText() == null ? "" : inputEditText.getText().toString().trim();
      aliasInputLayout.setError(value.isEmpty() ? getString(R.string.required_field) : null);
      if (selectedAccount == null) {
        DialogUtils.showErrorDialog(this, getString(R.string.error_mesg_acco));
      } else if (type.getTabEng() == null) {
        DialogUtils.showErrorDialog(this, getString(R.string.select_alias_type));
      } else if (!termsCheckBox.isChecked()) {
        DialogUtils.showErrorDialog(this, getString(R.string.cas_check_message));
      } else if (!value.isEmpty()) {
        validateRegistration(type, value);
      }
    });
  }

  /** Asks the server to check the alias for the account, then opens RegisterCASUserConf. */
  public void validateRegistration(TextTabDT type, String value) {
    // Each callback dismisses this dialog before it does anything else.
    ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setCancelable(false);
    progressDialog.setMessage(getResources().getString(R.string.loading_msg));
    progressDialog.show();
    // The request is built with the endpoint path and code, then filled with the session's branch,
    // the account, the type code, the value and the otpType current at this moment.
    CasValidationReq request = new ApiClient(this).buildWsRequest(new CasValidationReq(), "cas/cas-validate-cus-reg", "M11CAS10");
    request.setBranchCode(new SessionManager(this).getSessionData().get("branchCode"));
    request.setAccountNumber(selectedAccount.getAccountNumber());
    request.setAliasType(type.getTabEng());
    request.setAliasValue(value);
    request.setOtpType(otpType);
    ApiClient.getInstance().createRestApi(this).registerCasValidation(request).enqueue(new Callback<Object>() {
      @Override
      public void onResponse(Call<Object> call, Response<Object> response) {
        progressDialog.dismiss();
        // The untyped body is cast to a map. Success requires errorCode to equal the string "0";
        // otherwise errorMessage is shown, or a general error for a null body.
        Map<String, Object> resp = (Map<String, Object>) response.body();
        if (resp == null || !"0".equals(resp.get("errorCode"))) {
          DialogUtils.showErrorDialog(RegisterCASUser.this, resp == null ? getString(R.string.general_error) : (String) resp.get("errorMessage"));
          return;
        }
        Intent intent = new Intent(RegisterCASUser.this, RegisterCASUserConf.class);
        // Copying into a HashMap gives a Serializable map for the extra, whatever map type the
        // body arrived as.
        intent.putExtra("resp", new HashMap<>(resp));
        // casMap carries the alias type list from the extra, without the hint row added in
        // onCreate.
        intent.putExtra("casMap", getIntent().getSerializableExtra("response"));
        intent.putExtra("accountDT", selectedAccount);
        intent.putExtra("aliasValue", value);
        intent.putExtra("aliasTypeCode", type.getTabEng());
        intent.putExtra("aliasTypeAbbv", type.getUserCode1());
        intent.putExtra("AliasTypeDesc", type.getDescription());
        startActivity(intent);
      }

      @Override
      public void onFailure(Call<Object> call, Throwable t) {
        // A transport failure only closes the dialog and shows the connection error; the form
        // keeps its inputs for another try.
        progressDialog.dismiss();
        DialogUtils.showErrorDialog(RegisterCASUser.this, getString(R.string.connection_error_message));
      }
    });
  }



}
