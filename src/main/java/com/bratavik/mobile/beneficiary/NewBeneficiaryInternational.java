/*
 * Activity screen that collects an international beneficiary's details, checks them and posts them
 * to "ben/addLocalIntBen". onCreate starts two category lookups, binds the views and installs
 * listeners. The country and bank pickers are opened with request codes 30 and 40, and
 * onActivityResult feeds their answers into the shared fields code, bankNum, bankNamStr and
 * swiftCodes. The submit button runs isFormValid, then a fixed chain of checks, then
 * submitBeneficiary. On success the screen either hands the beneficiary back to its caller or
 * opens the success screen.
 */
package com.bratavik.mobile.beneficiary;

import app.adapters.CurrencyFilterAdapter;
import app.adapters.SwiftBranchAdapter;
import app.adapters.TextTabAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;

import providers.ChequeTypeProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.Banks;
import com.bratavik.mobile.activities.Country;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.bank.SwiftDT;
import com.bratavik.ws.datatransfer.beneficiaries.BenefSecCodRespDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.ws.datatransfer.texttab.TextTabReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabRespDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Class NewBeneficiaryInternational.
 */
public class NewBeneficiaryInternational extends TemplateActivity {
    /** The submit btn. */
    public IButton submitBtn;
    /** The scroll view. */
    public ScrollView scrollView;
    /** The nickname. */
    public TextInputEditText nickname;
    /** The name. */
    public TextInputEditText name;
    /** The error text. */
    public TextView errTxt;
    /**
     * Label shown above the category spinner; loadSecCodes fills it with the server's label text.
     */
    public TextView sec_code_txt;
    /**
     * Container for the category spinner; only loadSecCodes makes it visible, and only when the
     * server answers with value "1".
     */
    public LinearLayout sec_code_area;
    /**
     * tabEng of the category row last selected in spinner_SecCodes, sent as the beneficiary
     * category. Selecting the placeholder row sets it from a TextTabDT whose tabEng is never set
     * in this class.
     */
    public String benef_category;
    /**
     * Description of the selected category row, passed to the success screen under "benCutDesc".
     */
    public String benef_cat_desc;
    /**
     * tabEnt of the selected clearing-code row. submitBeneficiary sends "" in its place while it
     * is null.
     */
    public String clearing_code;
    /** The account. */
    public TextInputEditText account;
    /** The address. */
    public TextInputEditText address;
    /** The swift code. */
    public TextInputEditText swiftCode;
    /** The bank number new. */
    public IEditText bankNumberNew;
    /** The clearing code. */
    public IEditText clearingCode;
    /** The text view country. */
    public TextView textViewCountry;
    /** The text view bank name. */
    public TextView textViewBankName;
    /** The selected beneficiary. */
    public BeneficiaryDT selectedBeneficiary = null;
    /** The flag iv. */
    public ImageView flagIV;
    /** The nick name error. */
    public TextInputLayout nickNameError;
    /** The name error. */
    public TextInputLayout nameError;
    /** The account error. */
    public TextInputLayout accountError;
    /** The add error. */
    public TextInputLayout addError;
    /** The select bank. */
    public LinearLayout selectBank;
    /** The add manually. */
    public LinearLayout addManually;
    /** The swift number layout. */
    public LinearLayout swiftNumberLayout;
    /** The radio group. */
    public RadioGroup radioGroup;
    /** The swift codes. */
    public List<SwiftDT> swiftCodes;
    /** The spinner swift. */
    public Spinner spinnerSwift;
    /** The code. */
    public String code = "", countryNameStr = "", currencyCode = "", bankNum = "",
            bankNamStr = "", swiftCodeStr, clearingCodeDesc, beneficiaryTypeLabel;
    /**
     * Category spinner; its adapter is built from sec_codes by whichever loader fills it, so
     * spinner positions and sec_codes indexes match.
     */
    public Spinner spinner_SecCodes;

    /**
     * Turned true by loadSecCodes when the server enables categories. From then on loadTextTabs
     * leaves sec_codes alone, and submitting requires a category.
     */
    public Boolean isSectCodeCall = false;
    /**
     * Category rows with a placeholder at index 0; written by loadTextTabs or loadSecCodes and
     * read by the category spinner listener.
     */
    public ArrayList<TextTabDT> sec_codes;
    /** The term check. */
    public CheckBox termCheck;
    /** The beneficiary type. */
    public String beneficiaryType = "0";

    public TextInputLayout extraLayout;

    /**
     * Instantiates a new new beneficiary international
     */
    public NewBeneficiaryInternational() {
        // Passes the layout and screen title to TemplateActivity, which is expected to inflate the
        // layout before findViewById is used in onCreate.
        super(R.layout.activity_new_beneficiary_international, R.string.screen_label_international_beneficiary_eng);
    }

    /**
     * Wires the form. The intent extras must be present, because requireNonNull below throws
     * otherwise.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both loaders write sec_codes and set the adapter on spinner_SecCodes, but once the server
        // enables categories its list is kept. Their callbacks run on the main thread after
        // onCreate returns, by which point the views used inside them have been found.
        loadSecCodes();
        loadTextTabs();
        // A fresh object that submitBeneficiary fills and returns to the caller. It is replaced by
        // the passed-in beneficiary when editing.
        selectedBeneficiary = new BeneficiaryDT();
        // Passed on to the bank picker and to both result intents; null if the caller did not
        // supply it.
        beneficiaryType = getIntent().getStringExtra("beneficiaryType");

        errTxt = findViewById(R.id.errText);
        scrollView = findViewById(R.id.swift_scrollView);
        nickname = findViewById(R.id.nickInput);
        name = findViewById(R.id.nameInput);
        sec_code_txt = findViewById(R.id.sec_code_text);
        sec_code_area = findViewById(R.id.secCodeLayout);
        flagIV = findViewById(R.id.flag_iv);
        /** Select the country name */
        RelativeLayout countryButton = findViewById(R.id.countryLayout);
        // Opens the country picker; onActivityResult handles request code 30.
        countryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(NewBeneficiaryInternational.this, Country.class);
                startActivityForResult(i, 30);
            }
        });

        textViewCountry = findViewById(R.id.cont_name);
        // countryNameStr is still "" here unless set elsewhere, so the country label starts empty,
        // which the submit checks treat as no country.
        textViewCountry.setText(countryNameStr);

        AppUtils appUtils = new AppUtils();

        // currencyCode starts as "", not null, so this lookup runs with an empty code on first
        // display.
        if (currencyCode != null)
            flagIV.setImageResource(appUtils.getResourceId(currencyCode));

        nickNameError = findViewById(R.id.name_error);
        nameError = findViewById(R.id.benName_error);
        accountError = findViewById(R.id.act_error);
        addError = findViewById(R.id.benAdd_error);
        extraLayout = findViewById(R.id.extra_layout);
        account = findViewById(R.id.accInput);
        radioGroup = findViewById(R.id.radio_group);
        selectBank = findViewById(R.id.benefBank_input);
        addManually = findViewById(R.id.benefBank_manually);
        // The manual bank-name input stays hidden until radiobtn2 is checked.
        addManually.setVisibility(View.GONE);
        bankNumberNew = findViewById(R.id.bankNum_input);
        swiftNumberLayout = findViewById(R.id.swift_number_layout);
        spinnerSwift = findViewById(R.id.spinnerSwift);
        termCheck = findViewById(R.id.term_check);




        // Position 0 is treated as no choice and clears the SWIFT field. Other positions index
        // swiftCodes directly, which works because the adapter is built from that same list in
        // onActivityResult. swiftCode is bound further down in onCreate, before any selection
        // event can fire.
        spinnerSwift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    SwiftDT dt = swiftCodes.get(position);
                    swiftCode.setText(dt.getSwiftCode());
                } else
                    swiftCode.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spinner_SecCodes = findViewById(R.id.sec_code_spinner);

        // Keeps benef_category and benef_cat_desc in step with the category spinner.
        spinner_SecCodes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes sec_codes, so the adapter must have been built from the
                // current sec_codes list.
                TextTabDT dt = sec_codes.get(position);
                benef_cat_desc = dt.getDescription();
                benef_category = dt.getTabEng();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        textViewBankName = findViewById(R.id.bankName_input);

        // The bank picker needs a chosen country. Without one, the user is sent back to the
        // country field with an error at the top of the form. Results arrive under request code
        // 40.
        selectBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code != null && !code.equals("")) {
                    Intent i = new Intent(NewBeneficiaryInternational.this, Banks.class);
                    i.putExtra("bankType", "2");
                    i.putExtra("countryCode", code);
                    i.putExtra("beneficiaryType", beneficiaryType);
                    startActivityForResult(i, 40);
                } else {
                    errTxt.setText(R.string.ext_choose_country);
                    scrollView.scrollTo(0, 0);
                    textViewCountry.requestFocus();
                }
            }
        });

        // radiobtn1 shows the bank picker again, clears the manual name, installs the same picker
        // listener as above and restores the last picked bank name. radiobtn2 blanks the shown
        // bank name but keeps bankNamStr, then shows the manual input.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radiobtn1) {
                selectBank.setVisibility(View.VISIBLE);
                addManually.setVisibility(View.GONE);
                bankNumberNew.setText("");
                selectBank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (code != null && !code.equals("")) {
                            Intent i = new Intent(NewBeneficiaryInternational.this, Banks.class);
                            i.putExtra("bankType", "2");
                            i.putExtra("countryCode", code);
                            i.putExtra("beneficiaryType", beneficiaryType);
                            startActivityForResult(i, 40);
                        } else {
                            errTxt.setText(R.string.ext_choose_country);
                            scrollView.scrollTo(0, 0);
                            textViewCountry.requestFocus();
                        }
                    }
                });
                textViewBankName.setText(bankNamStr);
            } else if (checkedId == R.id.radiobtn2) {
                textViewBankName.setText("");
                addManually.setVisibility(View.VISIBLE);
                selectBank.setVisibility(View.GONE);
            }
        });
        address = findViewById(R.id.add_input);
        swiftCode = findViewById(R.id.swift_code_input);
        // swiftCodeStr is only assigned in onActivityResult, so it is still null at this point.
        swiftCode.setText(swiftCodeStr);

        // Clearing-code options come from tab "1255", and index 0 is overwritten by a "please
        // select" row. The list must not be empty, because set(0, ...) throws on an empty list.
        ArrayList<TextTabAllParamsDT> textTabs = ChequeTypeProvider.getTextTabParams("1255");

        TextTabAllParamsDT textTabAllParamsDT = new TextTabAllParamsDT();
        textTabAllParamsDT.setDescription(getResources().getString(R.string.please_select));

        textTabs.set(0, textTabAllParamsDT);

        Spinner spinner = findViewById(R.id.spinner_clearing_code);
        spinner.setAdapter(new CurrencyFilterAdapter(NewBeneficiaryInternational.this, textTabs));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Picking the placeholder row sets clearing_code from a row whose tabEnt is never
                // set here.
                TextTabAllParamsDT textTabAllParamsDTTmp = textTabs.get(position);
                clearingCodeDesc = textTabAllParamsDTTmp.getDescription();
                clearing_code = textTabAllParamsDTTmp.getTabEnt();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        clearingCode = findViewById(R.id.clearingCode_input);
        submitBtn = findViewById(R.id.submitBtn);
        // Checks run in order and only the first failure is written to errTxt. isFormValid has
        // already marked each empty required field on its own layout.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFormValid()) {
                    if (textViewCountry.getText().length() <= 0) {
                        errTxt.setText(R.string.ext_choose_country);
                        scrollView.scrollTo(0, 0);
                        textViewCountry.requestFocus();
                    } else if (radioGroup.getCheckedRadioButtonId() == View.NO_ID) {
                        errTxt.setText(R.string.ext_choose_bank);
                        scrollView.scrollTo(0, 0);
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.radiobtn1
                            && textViewBankName.getText().length() <= 0) {
                        errTxt.setText(R.string.ext_choose_bank);
                        scrollView.scrollTo(0, 0);
                        textViewBankName.requestFocus();
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.radiobtn2
                            && bankNumberNew.getText().length() <= 0) {
                        errTxt.setText(R.string.ext_choose_bank);
                        scrollView.scrollTo(0, 0);
                        bankNumberNew.requestFocus();
                    } else if (isSectCodeCall && benef_category == null) {
                        errTxt.setText(secCodeMessage);
                    } else if (address.getText().length() <= 0) {
                        errTxt.setText(R.string.enter_beneficiary_address);
                        scrollView.scrollTo(0, 0);
                        address.requestFocus();
                    } else if ((swiftCode.getText().length() <= 0 || swiftCode.getText().toString().equals(" ")) && clearingCode.getText().length() <= 0) {

                        errTxt.setText(R.string.ext_enter_one_validate);
                        scrollView.scrollTo(0, 0);
                    } else {
                        if (swiftCode.getText().length() > 0) {
                            Log.e("NewBeneficiaryInternati", "onClick: IN " + swiftCode);
                            Log.e("NewBeneficiaryInternati", "onClick: swiftCode.getText().length() " + swiftCode.getText().length());
                            // A non-empty SWIFT code must be 8 or 11 characters long. For example,
                            // an 8-character code passes, while a 9-character code shows the SWIFT
                            // error and stops the submit.
                            if (swiftCode.getText().length() != 8 && swiftCode.getText().length() != 11) {
                                errTxt.setText(R.string.ext_validate_swift_code);
                                scrollView.scrollTo(0, 0);
                                return;
                            }
                            Log.e("NewBeneficiaryInternati", "onClick: ");
                        }
                        // Accepting the terms is checked last, so it only blocks once every field
                        // check has passed.
                        if (!termCheck.isChecked()) {
                            errTxt.setText(R.string.accept_terms_cond);
                            scrollView.fullScroll(View.FOCUS_UP);
                        } else {
                            submitBeneficiary();
                        }
                    }
                }

            }
        });

        // Prefills the form when coming from a transfer or a quick-action edit and a beneficiary
        // was passed under "DT".
        if (Objects.requireNonNull(getIntent().getExtras()).getBoolean("newBenefFromTransfer")
                || getIntent().getExtras().getBoolean("editBenFromQuickAction")) {

            if (getIntent().getSerializableExtra("DT") != null) {

                BeneficiaryDT benef = (BeneficiaryDT) getIntent().getSerializableExtra("DT");
                selectedBeneficiary = benef;

                nickname.setText(benef.getBeneficiaryNick());
                name.setText(benef.getBeneficiaryName());

                account.setText(benef.getBeneficiaryAccount());

                address.setText(benef.getBeneficiaryAddress1());

                swiftCode.setText(benef.getBankBIC());
                clearingCode.setText(benef.getClearingCode());

                textViewCountry.setText(benef.getCountryDesc());
                // Restores the country code so the bank picker can open without choosing the
                // country again.
                code = benef.getCountry();
                countryNameStr = benef.getCountryDesc();

                flagIV.setImageResource(new AppUtils().getResourceId(benef.getCurrencyCode()));

                // A missing bank number or "0" means a manually entered bank. Checking radiobtn2
                // fires the radio listener, which shows the manual input, and the name is filled
                // in afterwards.
                if (benef.getBankNumber() == null || benef.getBankNumber().equalsIgnoreCase("0")) {
                    RadioButton newBank = findViewById(R.id.radiobtn2);
                    newBank.setChecked(true);
                    bankNumberNew.setText(benef.getBankName());
                } else {
                    // bankNum and bankNamStr are set before radiobtn1 is checked because the radio
                    // listener writes bankNamStr into the bank-name label.
                    bankNum = benef.getBankNumber();
                    bankNamStr = benef.getBankName();
                    RadioButton existingBank = findViewById(R.id.radiobtn1);
                    existingBank.setChecked(true);
                    textViewBankName.setText(benef.getBankName());
                }

            }

        }
    }

    /**
     * Asks for text tab "303" in the session language and fills the category spinner with a
     * "beneType" placeholder first. It only does so while isSectCodeCall is still false when the
     * response arrives. Failures are only logged.
     */
    public void loadTextTabs() {

        HashMap<String, String> userMap = new SessionManager(this).getSessionData();
        ApiClient apiClient = new ApiClient(this);
        TextTabReqDT req = new TextTabReqDT();
        req.setLang(userMap.get("language"));
        req.setTabId("303");
        TextTabReqDT reqCommon = apiClient.buildRequest(req, "textTab/getTextTabNo", "");
        ApiClient.getInstance().createRestApi(this).getTextTabNo(reqCommon).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

                Log.e("onFailure $$$$$$$$$$$", "$$$$$$$$$$$$$$$$$$$$$$ Message:" + t.getMessage() + "");


            }

            @Override
            public void onResponse(Call call, Response res) {
                try {
                    // A null body, a non-zero error code or an already enabled category list all
                    // leave the spinner unchanged.
                    if (!isSectCodeCall && res.body() != null && ((TextTabRespDT) res.body()).getErrorCode().equalsIgnoreCase("0")) {

                        sec_codes = new ArrayList<TextTabDT>(((TextTabRespDT) res.body()).getTextTabDt());

                        TextTabDT ds = new TextTabDT();
                        ds.setDescription(getResources().getString(R.string.beneType));

                        sec_codes.add(0, ds);

                        TextTabAdapter _adapter = new TextTabAdapter(NewBeneficiaryInternational.this,
                                sec_codes);
                        spinner_SecCodes.setAdapter(_adapter);
                        _adapter.notifyDataSetChanged();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");

                }

            }

        });
    }

    /**
     * Shows a non-cancelable progress dialog, copies the form into both the request and
     * selectedBeneficiary, and posts to "ben/addLocalIntBen". Each branch of the callback
     * dismisses the dialog.
     */
    public void submitBeneficiary() {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage(getResources().getString(R.string.user_request_int_ben));
        progress.show();

        final BeneficiaryReqDT request;
        HashMap<String, String> userMap = new SessionManager(this).getSessionData();
        ApiClient apiClient = new ApiClient(this);
        request = new BeneficiaryReqDT();
        request.setBranchCode(userMap.get("branchCode"));
        request.setBenfType("2");
        request.setBeneficiaryName(name.getText().toString());
        request.setBeneficiaryAddress1(address.getText().toString());
        request.setBankName(bankNamStr);
        // A manual bank sends an empty bank number; otherwise the number from the bank picker is
        // sent.
        request.setBankNumber(radioGroup.getCheckedRadioButtonId() == R.id.radiobtn2 ? "" : bankNum);

        // A manual bank replaces the name in both the request and the returned object, and no
        // list bank number is sent with it.
        if (radioGroup.getCheckedRadioButtonId() == R.id.radiobtn2) {
            request.setBankName(bankNumberNew.getText().toString());
            selectedBeneficiary.setBankName(bankNumberNew.getText().toString());
        }
        request.setCountry(code);
        request.setBankBIC(swiftCode.getText().toString());
        request.setBeneficiaryAccount(account.getText().toString());
        request.setBeneficiaryNick(nickname.getText().toString());
        // clearing_code is null until the clearing spinner has reported a selection, so "" is sent
        // then.
        request.setClearingCode(clearing_code != null ? clearing_code : "");
        request.setClearingNum(clearingCode.getText().toString());
        request.setBenfType("2");
        request.setBeneficiaryCat(benef_category);

        selectedBeneficiary.setBeneficiaryName(name.getText().toString());
        selectedBeneficiary.setBeneficiaryAddress1(address.getText().toString());
        // a manually entered bank name has already been set above
        if (radioGroup.getCheckedRadioButtonId() != R.id.radiobtn2) {
            selectedBeneficiary.setBankName(bankNamStr);
        }
        selectedBeneficiary.setBankNumber(radioGroup.getCheckedRadioButtonId() == R.id.radiobtn2 ? "" : bankNum);
        selectedBeneficiary.setCountry(code);
        selectedBeneficiary.setBankBIC(swiftCode.getText().toString());
        selectedBeneficiary.setBeneficiaryAccount(account.getText().toString());
        selectedBeneficiary.setBeneficiaryNick(nickname.getText().toString());
        selectedBeneficiary.setClearingCode(clearing_code != null ? clearing_code : "");
        selectedBeneficiary.setBeneficiaryCat(benef_category);

        // The built request is what gets sent, and it is also what the success screen receives
        // under "DT".
        BeneficiaryReqDT reqCommon = apiClient.buildRequest(request, "ben/addLocalIntBen", "");
        ApiClient.getInstance().createRestApi(this).addLocalIntBen(reqCommon).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

                if (progress.isShowing())
                    progress.dismiss();

                String msg = getString(R.string.connection_error);
                DialogUtils.showErrorDialog(NewBeneficiaryInternational.this, msg);

                Log.e("onFailure... ", "getMessage:" + t.getMessage() + "");

            }

            @Override
            public void onResponse(Call call, Response res) {
                try {

                    // Error code "0" is success. Any other code shows the server's message in a
                    // dialog and in errTxt; a null body shows the generic unexpected-error text.
                    if (res.body() != null) {

                        if (((ResponseCommonDT) res.body()).getErrorCode().equals("0")) {
                            // When opened from a transfer, the filled beneficiary and
                            // beneficiaryType go back to the caller with RESULT_OK.
                            if (Objects.requireNonNull(getIntent().getExtras()).getBoolean("newBenefFromTransfer")) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("DT", selectedBeneficiary);
                                intent.putExtras(bundle);
                                intent.putExtra("beneficiaryType", beneficiaryType);
                                setResult(RESULT_OK, intent);
                                finish();
                                progress.dismiss();
                            } else {

                                // Otherwise the success screen opens with the sent request, the
                                // server message, the display texts of country, clearing code and
                                // category, and whether categories were enabled.
                                Intent intent = new Intent(NewBeneficiaryInternational.this,
                                        NewBeneficiaryInternationalSucc.class);

                                Bundle extras = new Bundle();
                                extras.putSerializable("DT", reqCommon);
                                intent.putExtras(extras);
                                intent.putExtra("errorMessage", ((ResponseCommonDT) res.body()).getErrorMessage());
                                intent.putExtra("countryName", countryNameStr);
                                intent.putExtra("beneficiaryType", beneficiaryType);
                                intent.putExtra("clearingCode", clearingCodeDesc);
                                intent.putExtra("clearingNum", clearingCode.getText().toString());
                                intent.putExtra("benCutDesc", benef_cat_desc);
                                intent.putExtra("benTypeFlag", isSectCodeCall);
                                intent.putExtra("benefTypeLabel", beneficiaryTypeLabel);

                                startActivity(intent);
                                progress.dismiss();
                                finish();
                            }
                        } else {
                            progress.dismiss();
                            String msg = res.body() == null ? getResources().getString(R.string.err_unexp_msg) : ((ResponseCommonDT) res.body()).getErrorMessage();
                            DialogUtils.showErrorDialog(NewBeneficiaryInternational.this, msg);
                            errTxt.setText((res.body() == null ? getResources().getString(R.string.err_unexp_msg) : ((ResponseCommonDT) res.body()).getErrorMessage()));
                            scrollView.scrollTo(0, 0);
                        }
                    } else {
                        progress.dismiss();
                        String msg = getResources().getString(R.string.err_unexp_msg);
                        DialogUtils.showErrorDialog(NewBeneficiaryInternational.this, msg);
                        errTxt.setText((res.body() == null ? getResources().getString(R.string.err_unexp_msg) : ((ResponseCommonDT) res.body()).getErrorMessage()));
                        scrollView.scrollTo(0, 0);
                    }

                    // Closes the dialog in any path that left it showing.
                    if (progress.isShowing())
                        progress.dismiss();

                } catch (Exception e) {
                    // Any exception while reading the response closes the dialog and shows the
                    // generic error.
                    e.printStackTrace();
                    if (progress.isShowing())
                        progress.dismiss();
                    DialogUtils.showErrorDialog(NewBeneficiaryInternational.this, getResources().getString(R.string.err_unexp_msg));
                }
            }
        });
    }

    /**
     * Only RESULT_OK answers are used; cancelled pickers leave the fields as they were.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check if the result is OK
        if (resultCode == RESULT_OK) {
            // get the desired value from the 'data' intent
            if (requestCode == 30) {
                // Request code 30 is the country picker. It sets the code the bank picker needs,
                // the shown name and the flag from the returned currency code.
                code = data.getStringExtra("countryCode");
                countryNameStr = data.getStringExtra("countryName");
                textViewCountry.setText(countryNameStr);
                AppUtils appUtils = new AppUtils();

                currencyCode = data.getStringExtra("currencyCode");
                flagIV.setImageResource(appUtils.getResourceId(currencyCode));
            }

            if (requestCode == 40) {
                // Request code 40 is the bank picker. It stores the bank number, name, SWIFT code
                // and the bank's SWIFT list.
                bankNum = data.getStringExtra("bankNumber");
                bankNamStr = data.getStringExtra("bankName");
                swiftCodeStr = data.getStringExtra("swiftCode");
                swiftCodes = (List<SwiftDT>) data.getExtras().getSerializable("DT");
                textViewBankName.setText(bankNamStr);

                // With exactly one SWIFT code, the spinner is hidden and the field is filled
                // directly. With any other count, including zero, the spinner is shown so the user
                // picks a row.
                if (swiftCodes.size() == 1) {
                    swiftNumberLayout.setVisibility(View.GONE);
                    swiftCode.setText(swiftCodes.get(0).getSwiftCode());
                } else {
                    swiftNumberLayout.setVisibility(View.VISIBLE);
                    SwiftBranchAdapter adapter = new SwiftBranchAdapter(NewBeneficiaryInternational.this, swiftCodes);
                    spinnerSwift.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Asks the server whether beneficiary categories apply. On value "1" it turns categories on:
     * the list, label, required-field message and placeholder row all come from the response. A
     * connection failure shows an error dialog.
     */
    private void loadSecCodes() {
        ApiClient apiClient = new ApiClient(this);
        RequestCommonDT req = apiClient.buildRequest(new RequestCommonDT(), "ben/locIntSecCodes", "");
        ApiClient.getInstance().createRestApi(this).locIntSecCodes(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String msg = getString(R.string.connection_error);
                DialogUtils.showErrorDialog(NewBeneficiaryInternational.this, msg);
                Log.e("onFailure... ", "getMessage:" + t.getMessage() + "");
            }

            @Override
            public void onResponse(Call call, Response res) {
                try {

                    if (res.body() != null && ((BenefSecCodRespDT) res.body()).getErrorCode().equalsIgnoreCase("0")) {
                        // Any value other than "1" leaves categories hidden and not required.
                        if (((BenefSecCodRespDT) res.body()).getValueSecCode().equals("1")) {
                            isSectCodeCall = true;
                            sec_codes = new ArrayList<>(((BenefSecCodRespDT) res.body()).getTxtTabDt());
                            sec_code_area.setVisibility(View.VISIBLE);
                            sec_code_txt.setText(((BenefSecCodRespDT) res.body()).getLabelStr());
                            beneficiaryTypeLabel = ((BenefSecCodRespDT) res.body()).getLabelStr();
                            secCodeMessage = ((BenefSecCodRespDT) res.body()).getMsgStr();

                            TextTabDT ds = new TextTabDT();
                            ds.setDescription(((BenefSecCodRespDT) res.body()).getLabelStr());

                            sec_codes.add(0, ds);

                            TextTabAdapter _adapter = new TextTabAdapter(NewBeneficiaryInternational.this,
                                    sec_codes);
                            spinner_SecCodes.setAdapter(_adapter);
                            _adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }
            }
        });
    }

    /**
     * Server text shown when a required category is missing; null until loadSecCodes enables
     * categories.
     */
    public String secCodeMessage = null;

    /**
     * Is form valid.
     *
     * @return the boolean
     */
    private Boolean isFormValid() {
        Boolean isValid = true;

        if (nickname.getText().length() <= 0) {
            nickNameError.setError(getString(R.string.company_account_name));
            nickname.requestFocus();
            isValid = false;
        } else {
            nickNameError.setError("");
        }

        if (name.getText().length() <= 0) {
            nameError.setError(getString(R.string.beneficiary_name_int));
            name.requestFocus();
            isValid = false;
        } else {
            nameError.setError("");
        }

        if (account.getText().length() <= 0) {
            accountError.setError(getString(R.string.company_account_number));
            account.requestFocus();
            isValid = false;
        } else {
            accountError.setError("");
        }

        if (address.getText().length() <= 0) {
            addError.setError(getString(R.string.enter_beneficiary_address));
            address.requestFocus();
            isValid = false;
        } else {
            addError.setError("");
        }

        return isValid;
    }

}
