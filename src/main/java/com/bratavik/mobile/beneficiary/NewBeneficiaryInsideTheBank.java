/*
 * Registers a beneficiary held inside the bank, identified by a nickname, a full name, and either
 * a five-part account number or an IBAN. On creation it asks the server for security codes; when
 * the server requires a category, a spinner is filled and the chosen item's tab value is sent with
 * the request. A radio group switches between the account-part inputs and the IBAN input. The
 * submit button validates the form, fills the shared `request` object and calls `addBeneficiary`,
 * which either hands the result back to a calling transfer screen or opens a success screen. A
 * camera-permission flow launches a QR scanner, whose result can prefill the name, account parts
 * and IBAN.
 */
package com.bratavik.mobile.beneficiary;

import app.adapters.TextTabAdapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.DialogUtils;
import app.util.LocaleHelper;
import app.util.ApiClient;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.cliq.QRScanner;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.beneficiaries.BenefInsideReqDT;
import com.bratavik.ws.datatransfer.beneficiaries.BenefSecCodRespDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewBeneficiaryInsideTheBank extends TemplateActivity {
TextInputLayout nickLayout, nameLayout ,ibanLayout;
TextInputEditText nickInput, nameInput ,ibanInput;
RadioButton ownAccountRadio;
Spinner typeSpinner;
CheckBox termsCheckBox;
RadioGroup accountTypeGroup;
ScrollView scrollView;
public IEditText accountPart1;
public IEditText accountPart2;
public IEditText accountPart3;
public IEditText accountPart4;
public IEditText accountPart5;
LinearLayout accountPartsLayout;
public IButton submitButton;
/**
 * Replaced in onCreate by the "beneficiaryType" intent extra, which is null when the extra is
 * absent; it is passed on unchanged in the result or success extras.
 */
public String beneficiaryType = "0";
/**
 * Created once in onCreate and then filled in turn by the submit handler, the QR result handler
 * and addBeneficiary, so fields set by a scan stay unless submit overwrites them.
 */
public BenefInsideReqDT request = null;
    /**
     * Holds TextTabDT items, with a placeholder at index 0; it is filled only by a successful
     * security-code response, and spinner positions index into it directly.
     */
    private ArrayList spinnerItems ;
    private String cutDescription ;
    private String beneficiaryCategory ;
    /**
     * Both account strings are built only on submit with the account-part option; switching to
     * IBAN resets them to empty strings.
     */
    private String accountNumber ;
    private String accountNumberFormat ;
    /**
     * Becomes true only when the security-code response asks for a category; submit then refuses
     * to continue until a category has been chosen.
     */
    private Boolean benefTypeFlag = false ;
    private String messageStr ;
    private String benefTypeLabel ;
    public LinearLayout labelLayout ;
    private TextView labelView ;
    TextView messageView,ibanLabel;
    /**
     * When true, the saved locale is applied again after a three-part QR scan has filled the form.
     */
    public boolean qrAutoFill = false ;
    /**
     * Keeps the five auto-advance text watchers from being attached again each time the
     * account-part radio is checked, which would otherwise stack duplicate listeners.
     */
    private boolean accountWatchersAdded = false ;
    public NewBeneficiaryInsideTheBank() {
        // Passes the layout and the title string to TemplateActivity, which inflates them before
        // this class looks up any view.
        super(R.layout.activity_new_band_beneciary_inside,
                R.string.new_beneficiaries_inside_the_bank);
    }

    /**
     * Posts a security-code request built for the "ben/insideBankSecCodes" service. The reply
     * arrives later through the Retrofit callback on the main thread, and only then are the
     * category spinner and its label set up.
     */
    public void fetchSecCodes() {

        ApiClient apiClient = new ApiClient(this);
        RequestCommonDT requestCommonDT = apiClient.buildRequest(new RequestCommonDT(), "ben/insideBankSecCodes", "");
        Call<BenefSecCodRespDT> responseCall = ApiClient.getInstance().createRestApi(this).insideBankSecCodes(requestCommonDT);
        responseCall.enqueue(new Callback<BenefSecCodRespDT>() {

            @Override
            public void onResponse(Call<BenefSecCodRespDT> call, Response<BenefSecCodRespDT> response) {
                try {
                    // An error code of "0" together with a security-code value of "1" is the only
                    // case that turns on the category requirement; any other reply leaves the
                    // spinner without an adapter and benefTypeFlag false.
                    if (response.body() != null && response.body().getErrorCode().equalsIgnoreCase("0")) {
                        if(response.body().getValueSecCode().equals("1")) {
                            Log.e("NewBeneficiaryInsideThe", "onResponse: " + response.body());
                            benefTypeFlag = true;
                            // Copies the server list into a new ArrayList, so inserting the
                            // placeholder below does not alter the response's own list.
                            spinnerItems = new ArrayList(response.body().getTxtTabDt());
                            Log.e("NewBeneficiaryInsideThe", "onResponse:getTxtTabDt  " + response.body().getTxtTabDt());
                            labelLayout.setVisibility(View.VISIBLE);
                            labelView.setText(response.body().getLabelStr());
                            benefTypeLabel = response.body().getLabelStr();
                            messageStr=response.body().getMsgStr();
                            // The placeholder carries only the localized "select" description, so
                            // choosing it takes its tab value from a TextTabDT whose tab value was
                            // never set.
                            TextTabDT defaultItem = new TextTabDT();
                            defaultItem.setDescription(getResources().getString(R.string.select));
                            spinnerItems.add(0, defaultItem);

                            // Bind data to the Adapter and display it:
                            BaseAdapter adapter = new TextTabAdapter(NewBeneficiaryInsideTheBank.this, spinnerItems);
                            // From here on, spinner positions match spinnerItems indexes, which
                            // the selection listener relies on.
                            typeSpinner.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    // Any exception while reading the reply is only logged, which leaves the form
                    // usable without the category spinner.
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");

                }

            }

            @Override
            public void onFailure(Call<BenefSecCodRespDT> call, Throwable t) {

                // A network failure shows a connection error dialog; benefTypeFlag stays false, so
                // submit will not ask for a category.
                DialogUtils.showErrorDialog(NewBeneficiaryInsideTheBank.this, getString(R.string.failedToConnect));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());


            }


        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request is sent before the views below are looked up. This works because the
        // callback is delivered on the main thread, after onCreate returns, when labelLayout,
        // labelView and typeSpinner are already assigned.
        fetchSecCodes();

        request = new BenefInsideReqDT();

        ownAccountRadio = findViewById(R.id.addBeneificarybankownaccountRadioButton);
        messageView = findViewById(R.id.errorMessageTextView);
        messageView.setText("");
        scrollView = findViewById(R.id.templateMainScrollView);

        // Overrides the field's "0" default with the caller's extra.
        beneficiaryType = getIntent().getStringExtra("beneficiaryType");
        nickLayout = findViewById(R.id.addBeneficiaryNickTextInputLayout);
        nameLayout = findViewById(R.id.addBeneficiaryNameTextInputLayout);

        nickInput = findViewById(R.id.addBeneficiaryNickTextInputEditText);
        nameInput = findViewById(R.id.addBeneficiaryNameTextInputEditText);

        accountPartsLayout = findViewById(R.id.addBeneificaryBankAccountPartsLayout);
        accountPart1 = findViewById(R.id.addBeneificaryBankAccountPart1EditText);
        accountPart2 = findViewById(R.id.addBeneificaryBankAccountPart2EditText);
        accountPart3 = findViewById(R.id.addBeneificaryBankAccountPart3EditText);
        accountPart4 = findViewById(R.id.addBeneificaryBankAccountPart4EditText);
        accountPart5 = findViewById(R.id.addBeneificaryBankAccountPart5EditText);
        ibanInput = findViewById(R.id.addBeneficiaryIbanTextInputEditText);
        ibanLayout = findViewById(R.id.addBeneficiaryIbanTextInputLayout);
        ibanLabel = findViewById(R.id.addBeneficiaryIbanbEditText);
        termsCheckBox = findViewById(R.id.addBeneficiaryTermsCheckBox);
           // Both input modes start hidden, and the radio group listener reveals one of them;
           // without a checked radio the user can enter neither an account nor an IBAN.
           ibanLayout.setVisibility(View.GONE);
        ibanLabel.setVisibility(View.GONE);
        accountPartsLayout.setVisibility(View.GONE);
        labelLayout = findViewById(R.id.benefTypeLayout);
        labelView = findViewById(R.id.optionTxtLayout);
        IButton qrButton = findViewById(R.id.scanQrBtn);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.scan_bar);
        qrButton.setBackground(drawable);

        qrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier error before scanning, so a stale message does not stay next
                // to the scanned data.
                messageView.setText("");

                showCamera(v);
            }
        });

        typeSpinner = (Spinner) findViewById(R.id.addBeneificarybankInsideYourBankTypeSpinner);


        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View selectedItemView, int position, long id) {
                // Records the description for the success screen and the tab value sent as the
                // beneficiary category. Position 0 is the placeholder, so selecting it does not
                // count as choosing a real category.
                TextTabDT textTabDT = (TextTabDT) spinnerItems.get(position);
                cutDescription = textTabDT.getDescription();
                beneficiaryCategory = textTabDT.getTabEng();
                                      }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
                // No handling
            }
        });
        accountTypeGroup = (RadioGroup)findViewById(R.id.addBeneificarybankTypeRadioGroup);
        accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Created once for this listener and shared by its watchers, which use it to show or
            // hide the soft keyboard.
            InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The account-part option clears the IBAN field, so only one kind of identifier is
                // ever filled on screen.
                if(checkedId == R.id.addBeneificarybankownaccountRadioButton) {
                    accountPartsLayout.setVisibility(View.VISIBLE);
                    ibanInput.setText("");
                    ibanLayout.setVisibility(View.GONE);
                    ibanLabel.setVisibility(View.GONE);
                    accountPart1.requestFocus();
                    // Forces the keyboard open because focus was moved to the first part in code
                    // rather than by a tap.
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                    // The watchers are attached only on the first switch to this option; later
                    // switches reuse them.
                    if (!accountWatchersAdded) {
                    accountWatchersAdded = true;
                    accountPart1.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        @Override
                        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                            // Moves focus to the next part once this part reaches its full width
                            // of 4 characters; the widths for the five parts are 4, 7, 3, 4 and 3.
                            if (text != null &&  text.length()== 4){
                                accountPart2.requestFocus();
                            }
                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                    // part2:
                    accountPart2.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        @Override
                        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                            // A full 7-character second part moves focus on to the third part.
                            if (text != null &&  text.length()== 7){
                                accountPart3.requestFocus();
                            }
                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                    // part3:
                    accountPart3.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                        @Override
                        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                            // A full 3-character third part moves focus on to the fourth part.
                            if(text.length() == 3){
                                accountPart4.requestFocus();
                            }
                        }
                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // part4:
                    accountPart4.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                            // A full 4-character fourth part moves focus on to the last part.
                            if(text.length() == 4){
                                accountPart5.requestFocus();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                    // part5:
                    accountPart5.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

                            // The last part has no next field, so reaching 3 characters hides the
                            // keyboard instead.
                            if(text.length() == 3){
                                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    }
                }
                else if (checkedId== R.id.addBeneificarybankIbanRadioButton){
                    // Empties all five parts so switching to IBAN leaves no account digits behind
                    // on screen.
                    accountPart1.setText("");
                    accountPart2.setText("");
                    accountPart3.setText("");
                    accountPart4.setText("");
                    accountPart5.setText("");
                    ibanLayout.setVisibility(View.VISIBLE);
                    ibanLabel.setVisibility(View.VISIBLE);
                    accountPartsLayout.setVisibility(View.GONE);
                    ibanInput.requestFocus();
                    //open keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                    // Resetting the built strings keeps an account format from an earlier attempt
                    // out of the extras sent after an IBAN submit.
                    accountNumber = "";
                    accountNumberFormat = "";
                }
            }
        });

        submitButton = findViewById(R.id.benefstepoTheRouteSubmitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and nickname are checked first, then the account type, then the chosen
                // identifier, then the category, then the terms; each failure stops submit before
                // the request is touched.
                if(!validateForm()){
                    return;
                }

                // View.NO_ID (-1) is RadioGroup's value when no button is checked.
                if(accountTypeGroup.getCheckedRadioButtonId() == View.NO_ID){
                    messageView.setText(R.string.mustselecttypebank);
                    return;
                }
                else if(accountTypeGroup.getCheckedRadioButtonId() == R.id.addBeneificarybankownaccountRadioButton){
                    // Each part only needs to be non-empty, because shorter parts are zero-padded
                    // later.
                    if(accountPart1.getText().length() <= 0){
                        messageView.setText(R.string.entervalidaccountnumber);
                        scrollView.scrollTo(0, 0);
                        return;
                    }
                    if(accountPart2.getText().length() <= 0){
                        messageView.setText(R.string.entervalidaccountnumber);
                        scrollView.scrollTo(0, 0);
                        accountPart2.requestFocus();
                        return;
                    }
                    if(accountPart3.getText().length() <= 0){
                        messageView.setText(R.string.entervalidaccountnumber);
                        scrollView.scrollTo(0, 0);
                        return;
                    }
                    if(accountPart4.getText().length() <= 0){
                        messageView.setText(R.string.entervalidaccountnumber);
                        scrollView.scrollTo(0, 0);
                        accountPart4.requestFocus();
                        return;
                    }

                    if(accountPart5.getText().length() <= 0){
                        messageView.setText(R.string.entervalidaccountnumber);
                        scrollView.scrollTo(0, 0);
                        return;
                    }
                }
                else if (accountTypeGroup.getCheckedRadioButtonId()== R.id.addBeneificarybankIbanRadioButton){
                    // The IBAN is only checked for being non-empty, and its error is shown on the
                    // input layout rather than in messageView.
                    if(ibanInput.getText().length() <= 0){
                        ibanLayout.setError(getString(R.string.entervalidaccountnumber));
                        scrollView.scrollTo(0,0);
                        return;
                    }else{
                        ibanLayout.setError(null);
                    }

                }
                // When a category is required, the spinner must have yielded a tab value; the
                // server-supplied message is shown otherwise.
                if(benefTypeFlag){
                    if(beneficiaryCategory == null){
                        messageView.setText(messageStr);
                        return;
                    }
                }

                // The terms box is checked last, so its message is shown only when every other
                // field is valid.
                if (!termsCheckBox.isChecked()) {

                    messageView.setText(R.string.youmustaccepttheterms);

                    scrollView.fullScroll(ScrollView.FOCUS_UP);

                    return;
                }

                if (accountTypeGroup.getCheckedRadioButtonId() == R.id.addBeneificarybankownaccountRadioButton) {

                    // Zero-pads each part to 4, 7, 3, 4 and 3 characters and joins them with
                    // slashes. For example, the parts "12", "345", "6", "78" and "9" give
                    // "0012/0000345/006/0078/009", a 25-character value.
                    accountNumberFormat =  padLeft(accountPart1.getText().toString(),4,"0")
                                          +"/"+padLeft(accountPart2.getText().toString(),7,"0")
                                    +"/"+padLeft(accountPart3.getText().toString(),3,"0")
                                    +"/"+padLeft(accountPart4.getText().toString(),4,"0")
                                    +"/"+padLeft(accountPart5.getText().toString(),3,"0");
                    // The same padded parts without separators give the value sent to the server;
                    // the example above becomes "001200003450060078009", 21 characters long.
                    accountNumber= padLeft(accountPart1.getText().toString(),4,"0")+padLeft(accountPart2.getText().toString(),7,"0")
                            +padLeft(accountPart3.getText().toString(),3,"0")+padLeft(accountPart4.getText().toString(),4,"0")
                            +padLeft(accountPart5.getText().toString(),3,"0");
                    request.setBeneficiaryAccount(accountNumber);
                    // Flag "0" tells the server the beneficiary is added by account number; "1"
                    // means by IBAN.
                    request.setAddByAcctIbanFlag("0");

                } else if (accountTypeGroup.getCheckedRadioButtonId() == R.id.addBeneificarybankIbanRadioButton) {
                    request.setIbanBbanNum(ibanInput.getText().toString());
                    // Clears any account number a QR scan may have put into the shared request, so
                    // an IBAN submit carries only the IBAN.
                    request.setBeneficiaryAccount(null);
                    request.setAddByAcctIbanFlag("1");
                }

                // Nick and name are copied at submit time, so edits made after a QR scan override
                // the scanned name.
                request.setBeneficiaryNick(nickInput.getText().toString());
                request.setBeneficiaryName(nameInput.getText().toString());

                // Branch code, beneficiary type and category are added inside addBeneficiary
                // before the call is sent.
                addBeneficiary();
            }
        });


        Intent intent = getIntent();
        // Prefill happens only when launched from a transfer or for an edit (Beneficiaries) with the
        // flag true and a "DT" beneficiary present. Checking the radio afterwards fires the check
        // listener, which shows the matching layout.
        if (intent != null && (intent.getBooleanExtra("newBenefFromTransfer", false) || intent.getBooleanExtra("editBenFromQuickAction", false)) && getIntent().getSerializableExtra("DT") != null) {
            BeneficiaryDT defaultData = (BeneficiaryDT) getIntent().getSerializableExtra("DT");
            nickInput.setText(defaultData.getBeneficiaryNick());
            nameInput.setText(defaultData.getBeneficiaryName());
            // A flag of "1" prefills the IBAN, and checking the IBAN radio then shows the IBAN
            // layout and clears the account parts.
            if (defaultData.getAddByAcctIbanFlag() != null && defaultData.getAddByAcctIbanFlag().equalsIgnoreCase("1")) {
                ibanInput.setText(defaultData.getIbanBbanNum());
                RadioButton radioButton = (RadioButton) findViewById(R.id.addBeneificarybankIbanRadioButton);
                radioButton.setChecked(true);
            } else {

                //set accountpart:
                String accountNumber = "";
                if (defaultData.getBeneficiaryAccount() != null) {
                   accountNumber = defaultData.getBeneficiaryAccount();
                }
                // Only a 25-character formatted account is split, skipping the slash at indexes 4,
                // 12, 16 and 21. For example, "0012/0000345/006/0078/009" gives "0012", "0000345",
                // "006", "0078" and "009"; any other length leaves the parts empty.
                if (accountNumber != null && accountNumber.length() > 0 && accountNumber.length() == 25) {
                    accountPart1.setText(accountNumber.substring(0, 4));
                    accountPart2.setText(accountNumber.substring(5, 12));
                    accountPart3.setText(accountNumber.substring(13, 16));
                    accountPart4.setText(accountNumber.substring(17, 21));
                    accountPart5.setText(accountNumber.substring(22, 25));
                }
                // Checking the radio after the parts are filled fires the listener, which shows
                // the parts layout and clears only the IBAN field.
                ownAccountRadio.setChecked(true);
            }
        }







    }

    /**
     * Prepends paddingChar until text reaches numberOfChar characters. For example, ("7", 3, "0")
     * gives "007". Text already that long or longer is returned unchanged, and null or blank text
     * gives "".
     */
    public String padLeft(String text,int numberOfChar,String paddingChar) {
        if (text == null) {
            return "";
        }
        if (text.trim().length() == 0) {
            return "";
        }
        String result = text;
        // The loop bound is fixed from the original length, so a padding string of more than one
        // character would add that many characters per pass.
        for (int i=0; i<numberOfChar - text.length(); i++) {
            result = paddingChar + result;
        }
        return result;
    }
    /**
     * Shows a modal progress dialog, completes the shared request and posts it to
     * "ben/addInsideBankBen". The reply decides whether to return a result to the caller or to
     * open the success screen.
     */
    public void addBeneficiary() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap hashMap = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(this);

        // The branch code is read from the stored session map, so a session without "branchCode"
        // sends a null branch.
        request.setBranchCode((String) hashMap.get("branchCode"));
        request.setBenfType("1");
        request.setBeneficiaryCat(beneficiaryCategory);
        // buildRequest wraps the request for the named service before it is sent;
        // beneficiaryCategory stays null when no category was chosen.
        BenefInsideReqDT insideReqDT = apiClient.buildRequest(request, "ben/addInsideBankBen", "");
        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).addInsideBankBen(insideReqDT);
        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                try {

                    if (response.body() != null && response.body().getErrorCode().equals("0")) {
                        // When opened from a transfer, the saved request goes back to that screen
                        // instead of opening a success screen.
                        if (NewBeneficiaryInsideTheBank.this.getIntent().getExtras().getBoolean("newBenefFromTransfer")) {

                            Intent intent = new Intent();
                            Bundle dataBundle = new Bundle();
                            dataBundle.putSerializable("DT", request);
                            intent.putExtras(dataBundle);
                            intent.putExtra("accountNumberFormat", accountNumberFormat);
                            intent.putExtra("beneficiaryType", beneficiaryType);
                            // RESULT_OK together with the "DT" request, the account format and the
                            // type lets the transfer screen use the new beneficiary directly.
                            setResult(RESULT_OK, intent);
                            finish();
                            progressDialog.dismiss();
                        } else {

                            // The success screen receives the request plus the server message, the
                            // category description and the label, so it can show what was added.
                            Intent intent = new Intent(NewBeneficiaryInsideTheBank.this, NewBeneficiaryInsideTheBankSucc.class);
                            Bundle dataBundle = new Bundle();
                            dataBundle.putSerializable("DT", request);
                            intent.putExtras(dataBundle);
                            intent.putExtra("errorMessage", response.body().getErrorMessage());
                            intent.putExtra("accountNumberFormat", accountNumberFormat);
                            intent.putExtra("beneficiaryType", beneficiaryType);
                            intent.putExtra("benCutDesc", cutDescription);
                            intent.putExtra("benefTypeFlag", benefTypeFlag);
                            intent.putExtra("benefTypeLabel", benefTypeLabel);
                            NewBeneficiaryInsideTheBank.this.startActivity(intent);
                            progressDialog.dismiss();
                        }


                    } else {
                        // A null body and a non-zero error code are both reported here, in a
                        // dialog and also in messageView.
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(NewBeneficiaryInsideTheBank.this, response.body() == null ? getResources().getString(R.string.unexpectedError) :
                                response.body().getErrorMessage());
                        messageView.setText(response.body() == null ? getResources().getString(R.string.unexpectedError) :
                                response.body().getErrorMessage());
                    }

                    // Every branch above may already have dismissed the dialog; the isShowing
                    // check avoids a second dismiss.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                // A network failure closes the dialog first, so the error dialog is not shown
                // behind it.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                DialogUtils.showErrorDialog(NewBeneficiaryInsideTheBank.this, getString(R.string.failedToConnect));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }

    /**
     * Checks both fields without stopping at the first failure, so both errors can appear at once.
     * When both are empty, focus ends on the name field because it is checked last.
     */
    private Boolean validateForm() {
        boolean valid = true;

        if (nickInput.getText().length() <= 0) {

            nickLayout.setError(getString(R.string.enternickname));
            nickInput.requestFocus();
            valid = false;
        } else {
            nickLayout.setError(null);
        }

        if (nameInput.getText().length() <= 0) {

            nameLayout.setError(getString(R.string.enterthefullname));
            nameInput.requestFocus();
            valid = false;
        } else {
            nameLayout.setError(null);
        }

        return valid;
    }



    /**
     * Handles only request code 333, the QR scanner started by showCamera. The scanned text is
     * split on "_____" into 3 parts (header, name, account) or 4 parts (the same plus an IBAN),
     * and the form is then filled on a later main-loop pass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 333) {
            if (resultCode == RESULT_OK) {
                final String result = data.getStringExtra("result");
                Log.e("TAG", "onActivityResult:     "+result);

               // Splitting with no separator present gives one element, which falls to the "not
               // recognized" branch below.
               String lines[] = result.split("_____");

                // Posting to a new Handler defers the filling until after onActivityResult has
                // returned.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        // The 3-part form fills both the on-screen fields and the shared request.
                        if(lines.length==3) {
                            String acctnumBbannum = lines[2];

                            Log.e("TAG", "line0 " + lines[0]);
                            Log.e("TAG", "line1 " + lines[1]);
                            Log.e("TAG", "line2 " + lines[2]);

                            // Drops the first 3 and the last 4 characters of the header to get the
                            // bank code. For example, a 17-character header leaves characters 3 to
                            // 12. A header shorter than 7 characters gives an empty code.
                            String bankCodeStr = lines[0].length() < 7 ? "" : lines[0].substring(3, lines[0].length() - 4);

                            // Rejects the scan unless the header holds a fixed bank code, compared
                            // case-insensitively, and the account has at least five
                            // slash-separated segments.
                            if (!bankCodeStr.equalsIgnoreCase("examplebank") || acctnumBbannum.split("/").length < 5) {
                                messageView.setText(R.string.qrcoudenotrecognized);
                                scrollView.scrollTo(0, 0);
                                Toast.makeText(NewBeneficiaryInsideTheBank.this, R.string.qrcoudenotrecognized, Toast.LENGTH_LONG).show();
                            } else {




                                // The scanned account is stored with its slashes, and the scanned
                                // name doubles as the nickname in the request.
                                request.setBeneficiaryAccount(acctnumBbannum);
                                request.setBeneficiaryName(lines[1]);
                                request.setBeneficiaryNick(lines[1]);

                                if(acctnumBbannum!=null){
                                    // Accounts of up to 25 characters are flagged as account
                                    // numbers ("0"); longer values are flagged as IBAN ("1").
                                    if(acctnumBbannum.length()<=25)
                                    {
                                        request.setAddByAcctIbanFlag("0");
                                    }else
                                    {
                                        request.setAddByAcctIbanFlag("1");
                                    }
                                }
                                // Selecting the account-part radio shows the parts layout before
                                // they are filled below.
                                ownAccountRadio.setChecked(true);
                                nameInput.setText(lines[1]);

                                // The scanned account must hold at least five "/"-separated
                                // segments, in the same 4/7/3/4/3 order as the input parts. Fewer
                                // segments are rejected above.
                                String[] segments = acctnumBbannum.split("/");
                                accountPart1.setText(segments[0]);
                                accountPart2.setText(segments[1]);
                                accountPart3.setText(segments[2]);
                                accountPart4.setText(segments[3]);
                                accountPart5.setText(segments[4]);

                                // Runs only when qrAutoFill is true; the fill itself does not
                                // depend on it.
                                if(qrAutoFill)
                                LocaleHelper.applySavedLocale(NewBeneficiaryInsideTheBank.this);

                            }
                        } else if(lines.length==4){
                            Log.e("NewBeneficiaryInsideThe", "onActivityResult: lines0 "+lines[0] );
                            Log.e("NewBeneficiaryInsideThe", "onActivityResult: lines1 "+lines[1] );
                            Log.e("NewBeneficiaryInsideThe", "onActivityResult: lines2 "+lines[2] );
                            Log.e("NewBeneficiaryInsideThe", "onActivityResult: lines2 "+lines[3] );
                            // The 4-part form uses the same header and segment check but fills
                            // only on-screen fields, not the request. A scan that fails the check
                            // changes nothing and shows no message.
                            String acctnumBbannum = lines[2];
                            String bankCodeStr = lines[0].length() < 7 ? "" : lines[0].substring(3, lines[0].length() - 4);
                            if (bankCodeStr.equalsIgnoreCase("examplebank") && acctnumBbannum.split("/").length >= 5) {

                                accountPartsLayout.setVisibility(View.VISIBLE);
                                ownAccountRadio.setChecked(true);
                                String[] segments = acctnumBbannum.split("/");
                                nameInput.setText(lines[1]);
                                accountPart1.setText(segments[0]);
                                accountPart2.setText(segments[1]);
                                accountPart3.setText(segments[2]);
                                accountPart4.setText(segments[3]);
                                accountPart5.setText(segments[4]);
                                // The IBAN is set after the radio is checked because the radio's
                                // listener clears the IBAN field; spaces are removed from the
                                // scanned value.
                                ibanInput.setText(lines[3].replace(" ",""));
                            }

                        }else {
                            // Any part count other than 3 or 4 is reported as an unrecognized QR
                            // code.
                            messageView.setText(R.string.qrcoudenotrecognized);
                            scrollView.scrollTo(0, 0);
                            Toast.makeText(NewBeneficiaryInsideTheBank.this, R.string.qrcoudenotrecognized, Toast.LENGTH_LONG).show();
                        }

                    }

                });

            }
        }
    }

    /**
     * Identifies the camera permission request; scanner results use the separate code 333.
     */
    public final static int REQUEST_CODE = 1;

    /**
     * Opens the QR scanner at once if camera permission is already granted; otherwise the scanner
     * starts from onRequestPermissionsResult once the user grants it.
     */
    public void showCamera(View v) {
        if (ContextCompat.checkSelfPermission(NewBeneficiaryInsideTheBank.this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(NewBeneficiaryInsideTheBank.this,
                    Manifest.permission.CAMERA)) {
                // When a rationale is due, only a toast is shown and no permission request is
                // made, so the user must tap the scan button again.
                Toast.makeText(NewBeneficiaryInsideTheBank.this, R.string.turnoncamerapermission, Toast.LENGTH_LONG).show();

            } else {
                // The answer arrives in onRequestPermissionsResult under REQUEST_CODE.
                ActivityCompat.requestPermissions(NewBeneficiaryInsideTheBank.this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE);
            }
        } else {

            // Code 333 routes the scanner's result to onActivityResult.
            Intent i = new Intent(NewBeneficiaryInsideTheBank.this, QRScanner.class);
            NewBeneficiaryInsideTheBank.this.startActivityForResult(i, 333);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE: {
                // An empty grantResults array, which a cancelled request can deliver, is treated
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(NewBeneficiaryInsideTheBank.this, QRScanner.class);
                    NewBeneficiaryInsideTheBank.this.startActivityForResult(i, 333);
                }
                else
                {
                    Toast.makeText(this, R.string.cannot_cosume_camera, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
        // Only request codes other than REQUEST_CODE reach the superclass, because that case
        // returns first.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
