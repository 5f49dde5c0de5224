/*
 * Drives a screen for opening a time deposit through a cascade of server lookups, where each
 * choice narrows the next one. On creation it asks the getLists endpoint for invest options. An
 * invest flag, chosen or the only one offered, then requests deposit types; a deposit type
 * requests currencies and accounts; a currency requests period types and months; each request adds
 * the earlier selections as filters. Every list gets a prompt entry at index 0, so a list of size
 * two holds one real option, which is picked automatically with its spinner hidden. The submit
 * handler checks the selections held in the shared fields in form order, then validateDeposit
 * sends them and forwards them to OpenDepositConfirmation.
 */
package com.bratavik.mobile.deposit;

import app.adapters.DepositTypeAdapter;
import app.adapters.InvestAdapter;
import app.adapters.CurrencyAdapter2;
import app.adapters.MonthAdapter;
import app.adapters.PeriodTypeAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.openaccount.TermsAndConditions;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.CurrencyDT;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.applicationinfo.SysInfoReqDT;
import com.bratavik.ws.datatransfer.applicationinfo.TermsCondetionsDT;
import com.bratavik.ws.datatransfer.islamicDeposit.DepositTypeDT;
import com.bratavik.ws.datatransfer.islamicDeposit.InvestDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositReqDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositRespDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositValidationReqDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositValidationRespDT;
import com.bratavik.ws.datatransfer.islamicDeposit.MonthDT;
import com.bratavik.ws.datatransfer.islamicDeposit.PeriodTypeDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.ws.datatransfer.texttab.TextTabReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabRespDT;
import com.bratavik.mobile.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every selection is kept as a public id and description pair, set either by a spinner listener or
 * by an automatic pick inside a load callback. validateDeposit and the confirmation extras read
 * these pairs, so both paths must set any new selection.
 */
public class OpenTimeDeposit extends TemplateActivity {

    /**
     * Invest choice: investList holds the server entries behind a prompt at index 0, and
     * investFlag and investFlagDesc hold the entry picked in the spinner or taken automatically
     * when there is a single one.
     */
    public Spinner investSpinner;
    public InvestAdapter investAdapter;
    public List<InvestDT> investList;
    public String investFlag;
    public String investFlagDesc;

    /**
     * Deposit type choice, in the same pattern; a depositTypeId of "1" hides the profit-pay
     * renewal radio.
     */
    public Spinner depositTypeSpinner;
    public DepositTypeAdapter depositTypeAdapter;
    public List<DepositTypeDT> depositTypeList;
    public String depositTypeId;
    public String depositTypeDesc;

    /**
     * Currency choice; currencyCode also filters accountList into the two account lists below and
     * is sent as the deposit currency.
     */
    public Spinner currencySpinner;
    public CurrencyAdapter2 currencyAdapter;
    public List<CurrencyDT> currencyList;
    public String currencyCode;
    public String currencyDesc;

    /**
     * Period type choice; id "1" shows the month spinner and id "2" shows the free-text period
     * value field instead.
     */
    public Spinner periodTypeSpinner;
    public PeriodTypeAdapter periodTypeAdapter;
    public List<PeriodTypeDT> periodTypeList;
    public String periodTypeId;
    public String periodTypeDesc;

    /**
     * Month choice. monthId is sent as the period value when it is non-null; it is set to null
     * when period type "2" is chosen, so that the typed value is sent instead.
     */
    public Spinner monthSpinner;
    public MonthAdapter monthAdapter;
    public List<MonthDT> monthList;
    public String monthId;
    public String monthDesc;


    /**
     * Free-text period value, shown for period type "2" and read whenever monthId is null.
     */
    public EditText periodValueEdit;
    public Spinner daySpinner;

    /**
     * Submit runs the ordered form checks and then validateDeposit; reset restarts the whole
     * activity.
     */
    public IButton submitButton;
    public IButton resetButton;
    /**
     * amountLayout shows the amount error inline on the field instead of in errorTextView.
     */
    public TextInputLayout amountLayout;
    public TextInputEditText amountEdit;
    /**
     * Debit account, chosen through AccountsList with request code 100; the submit check treats an
     * empty name text as no account chosen.
     */
    public AccountBox fromAccountBox;


    /**
     * The DescView labels stand in for spinners when a list has a single real entry. The two
     * dialog views are looked up again from a freshly inflated dialog each time loadTextTabs shows
     * it.
     */
    public TextView periodTypeDescView,dialogTextView2,dialogTextView1,
            depositTypeDescView, currencyDescView, investDescView ,startingDateView, depositDateNoteView;

    /**
     * Renewal radios; onRadioButtonClicked turns the checked radio into renewalOption.
     */
    public RadioGroup renewalRadioGroup;

    /**
     * Hidden, and cleared if it was checked, when depositTypeId is "1".
     */
    public RadioButton profitPayRadio;
    /**
     * Account that receives the profit, chosen with request code 200 from filteredAccountList.
     */
    public AccountBox profitAccountBox;
    /**
     * renewalOption is "0", "1" or "2" depending on the radio (see onRadioButtonClicked), and
     * renewalOptionDesc holds that radio's label; both are set to null when the hidden profit-pay
     * radio is cleared.
     */
    public String renewalOption,renewalOptionDesc;

    /**
     * Scrolled to the top whenever a validation error is shown.
     */
    public ScrollView scrollView;
    public CheckBox termsCheckBox;
    public TextView errorTextView;
    /**
     * Sent as the starting date in the validation request; the confirmation screen gets the date
     * returned by the server instead.
     */
    public String startingDate;
    /**
     * All accounts returned by the server, of every currency; replaced by each load response that
     * carries them.
     */
    public List<AccountDT> accountList;
    /**
     * Accounts in the chosen currency, offered as profit accounts; cleared and refilled each time
     * a currency is settled.
     */
    public List<AccountDT> filteredAccountList = new ArrayList<>();
    /**
     * Holds the same filtered accounts, passed to the debit account picker; it is filled by the
     * same loops as filteredAccountList.
     */
    public List<AccountDT> depositAccountList = new ArrayList();



    public LinearLayout optionLayout,periodTypeLayout,renewalLayout,monthLayout ,periodValueLayout,
            investLayout,startingDateLayout,depositTypeLayout ;
    public TextView termsTextView;
    /**
     * Reset to 0 whenever a deposit type is chosen.
     */
    public int selectedPosition = 0;



    /**
     * Locale.US fixes the digits and symbols of the day/month/year format regardless of the device
     * locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    public String datePattern = "dd/MM/yyyy";
    /**
     * Radio read by onRadioButtonClicked to take its label text.
     */
    public RadioButton selectedRenewalRadio;
    public Button infoButton;
    /**
     * Filled by loadTextTabs from the two matching tab entries; a value from an earlier load stays
     * if a later response lacks that tab.
     */
    public String noteText1,noteText2;

    /**
     * Hands the layout, the title resource and the "timeDeposits" key to TemplateActivity.
     */
    public OpenTimeDeposit() {
        super(R.layout.open_time_deposit, R.string.title_open_time_deposit, "timeDeposits");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must come first, because every listener below and every load callback
        // dereferences the view fields it sets.
        initViews();
        // Starts the cascade asynchronously. Its callback cannot run before onCreate returns on
        // the main thread, so all listeners below are attached before any spinner gets an adapter.
        loadDepositLists();

        // The info button opens the notes dialog through loadTextTabs, and the terms text opens
        // the terms screen through loadTermsAndConditions.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTextTabs();
            }
        });
        fromAccountBox.setArrowImageView(getResources().getDrawable(R.drawable.account_box_arrow));
        fromAccountBox.setHint(getString(R.string.select_account));

        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTermsAndConditions();

            }
        });

        fromAccountBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the account picker with the currency-filtered deposit accounts; the result
                // comes back to onActivityResult under request code 100.
                Intent intent = new Intent(OpenTimeDeposit.this, AccountsList.class);

                Bundle extras = new Bundle();
                // The Serializable cast holds because depositAccountList is an ArrayList.
                extras.putSerializable("AccountListForOpenDeposit", (Serializable) depositAccountList);
                extras.putSerializable("Method", "AccountListForOpenDeposit");

                intent.putExtras(extras);
                startActivityForResult(intent, 100);

            }
        });

        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position counts the prompt entry at index 0, so it indexes currencyList exactly
                // as it was handed to the adapter.
                CurrencyDT currencyDT = currencyList.get(position);
                currencyCode = currencyDT.getCurCode();
                currencyDesc = currencyDT.getDescription();

                // Empties the old account lists and both account boxes, so an account in the
                // previous currency cannot stay selected.
                clearAccountChoices();

                // Period types depend on the currency, so they are requested again for each pick;
                // the request runs in the background while the loop below fills the account lists.
                loadPeriodTypes(investFlag,depositTypeId, currencyCode);

                // Copies each account whose currency code matches, ignoring case, into both lists;
                // with accounts in USD and EUR and "usd" chosen, only the USD accounts are offered
                // afterwards.
                for (int i = 0; i < accountList.size(); i++) {
                    if (accountList.get(i).getCurrencyCode().equalsIgnoreCase(currencyCode)) {

                        filteredAccountList.add(accountList.get(i));
                        depositAccountList.add(accountList.get(i));

                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        investSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Picking an invest flag restarts the cascade from deposit types; the later
                // selections are not cleared here.
                InvestDT investDT = investList.get(position);
                investFlag = investDT.getInvestFlag();
                investFlagDesc = investDT.getInvestFlagDesc();

                loadDepositTypes(investFlag);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        depositTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DepositTypeDT depositTypeDT = depositTypeList.get(position);
                depositTypeId = depositTypeDT.getDepositTypeId();
                depositTypeDesc = depositTypeDT.getDepositTypeDesc();

                // Currencies and accounts depend on both the invest flag and the deposit type, so
                // they are requested again on every pick.
                loadCurrencyAndAccounts(investFlag,depositTypeId);

                // For deposit type "1" the profit-pay radio is hidden. If it was the checked
                // radio, the group is cleared and both renewal fields are set to null, so the
                // hidden option is not submitted and the renewal check fails until another radio
                // is picked.
                if (depositTypeId !=null && depositTypeId.equals("1")){
                    profitPayRadio.setVisibility(View.GONE);
                    if (profitPayRadio.isChecked()) {
                        renewalRadioGroup.clearCheck();
                        renewalOption = null;
                        renewalOptionDesc = null;
                    }
                } else {
                    profitPayRadio.setVisibility(View.VISIBLE);

                }
              selectedPosition = 0;

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        periodTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position counts the prompt entry, so it indexes periodTypeList directly.
                PeriodTypeDT periodTypeDT = periodTypeList.get(position);
                periodTypeId = periodTypeDT.getPeriodTypeId();
                periodTypeDesc = periodTypeDT.getPeriodTypeDesc();

                Log.e("OpenTimeDeposit", "onItemSelected: periodTypeId"+periodTypeId );

                // Period type "1" shows the month spinner and hides the free-text value; the fresh
                // MonthAdapter starts the spinner on the prompt entry, so the submit check asks
                // for a month again.
                if (periodTypeId !=null &&  periodTypeId.equals("1")){
                    Log.e("OpenTimeDeposit", "onItemSelected: "+periodTypeId );

                    monthLayout.setVisibility(View.VISIBLE);
                    periodValueEdit.setVisibility(View.GONE);
                    monthSpinner.setVisibility(View.VISIBLE);
                    monthAdapter = new MonthAdapter(OpenTimeDeposit.this, monthList);
                    monthSpinner.setAdapter(monthAdapter);

                } else if (periodTypeId !=null && periodTypeId.equals("2")){
                    monthLayout.setVisibility(View.VISIBLE);
                    periodValueEdit.setVisibility(View.VISIBLE);
                    monthSpinner.setVisibility(View.GONE);

                    monthDesc=null;
                    monthId=null;
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // position counts the prompt entry, so it indexes monthList directly.
                MonthDT monthDT = monthList.get(position);
                monthId = monthDT.getMonthId();
                monthDesc = monthDT.getMonthDesc();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        profitAccountBox.setArrowImageView(getResources().getDrawable(R.drawable.account_box_arrow));
        profitAccountBox.setHint(getString(R.string.select_account));

        profitAccountBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no account in the chosen currency, or no currency chosen yet, the picker is
                // not opened and an error is shown at the top instead.
                if (filteredAccountList != null && !filteredAccountList.isEmpty()) {

                    Intent intent = new Intent(OpenTimeDeposit.this, AccountsList.class);

                    Bundle extras = new Bundle();
                    extras.putSerializable("AccountListForProfitPay", (Serializable) filteredAccountList);
                    extras.putSerializable("Method", "AccountListForProfitPay");

                    intent.putExtras(extras);
                    startActivityForResult(intent, 200);

                }else {

                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    errorTextView.setText(R.string.error_no_account_in_currency);
                }
            }
        });


        // Restarting with the same intent discards every field and selection and reloads all lists
        // from the server.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OpenTimeDeposit.this.finish();
                startActivity(getIntent());

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                {
                    // The checks run in the form's order, and each failure shows one message,
                    // scrolls up and stops, so the user sees the first missing field. A spinner
                    // hidden because its single value was picked automatically skips its check;
                    // position 0 is always the prompt entry.
                    if (investLayout.getVisibility() == View.VISIBLE && investSpinner.getVisibility() == View.VISIBLE && investSpinner.getSelectedItemPosition() == 0) {
                        errorTextView.setText(R.string.error_select_invest);
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    }
                    if (depositTypeSpinner.getVisibility() == View.VISIBLE && depositTypeSpinner.getSelectedItemPosition() == 0) {
                        errorTextView.setText(R.string.error_select_deposit_type);
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    }
                    if (currencySpinner.getVisibility() == View.VISIBLE && currencySpinner.getSelectedItemPosition() == 0) {
                        errorTextView.setText(R.string.error_select_currency);
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    }
                    // An empty name text means no account came back from the picker, because
                    // onActivityResult sets both texts and clearAccountChoices empties them.
                    if (fromAccountBox.getAccountNameTView().length() <= 0) {

                        errorTextView.setText(R.string.error_select_debit_account);
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    }
                    // The amount error is shown on the field's layout, and a later submit with an
                    // amount clears it.
                    if (amountEdit.getText().length() <= 0) {

                        amountLayout.setError(getResources().getString(R.string.error_enter_amount));
                        amountLayout.setFocusable(true);
                        amountLayout.requestFocus();
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    } else {
                        amountLayout.setError(null);
                    }
                    // Skipped when a single period type hid the period type row.
                    if (periodTypeLayout.getVisibility() == View.VISIBLE && periodTypeSpinner.getVisibility() == View.VISIBLE && periodTypeSpinner.getSelectedItemPosition() == 0) {
                        errorTextView.setText(R.string.error_select_period_type);
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    }                    if (monthSpinner.getVisibility() == View.VISIBLE && monthSpinner.getSelectedItemPosition() == 0) {
                        errorTextView.setText(R.string.error_select_period);
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    }
                    // The free-text period counts as missing only while its field is visible,
                    // which is the case for period type "2".
                    if (periodTypeLayout.getVisibility() == View.VISIBLE && periodValueEdit.getVisibility() == View.VISIBLE && periodValueEdit.getText().length() <= 0) {
                        errorTextView.setText(R.string.error_select_period);
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    }
                    // getCheckedRadioButtonId returns -1 when no radio in the group is checked,
                    // including after the clearCheck done for deposit type "1".
                    if ((renewalRadioGroup.getCheckedRadioButtonId() == -1)) {
                        errorTextView.setText(R.string.error_select_renewal);
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    }

                    if (profitAccountBox.getAccountNameTView().length() <= 0) {
                        errorTextView.setText(R.string.error_select_profit_account);
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    }
                    if (!termsCheckBox.isChecked()) {
                        errorTextView.setText(R.string.error_accept_terms);
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    }
                    // Clears any earlier message before the server validation starts.
                    errorTextView.setText("");
                    validateDeposit();

                }
            }
        });
    }

    /**
     * Click handler for the renewal radios. It maps noRenewalRadio to "0", profitPayRadio to "1"
     * and renewPrincipalRadio to "2", and takes the label from the group's checked radio, which is
     * the one just clicked. A click that leaves the radio unchecked keeps the previous values.
     */
    public void onRadioButtonClicked(View view){
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.noRenewalRadio:
                if (checked) {


                    selectedRenewalRadio = findViewById(renewalRadioGroup.getCheckedRadioButtonId());

                    renewalOptionDesc = selectedRenewalRadio.getText().toString();
                    renewalOption ="0";

                }
                break;
            case R.id.renewPrincipalRadio:
                if (checked) {
                    renewalOption ="2";

                    selectedRenewalRadio = findViewById(renewalRadioGroup.getCheckedRadioButtonId());
                    renewalOptionDesc = selectedRenewalRadio.getText().toString();

                }
            break;
            case R.id.profitPayRadio:
                if (checked) {
                    renewalOption ="1";

                    selectedRenewalRadio = findViewById(renewalRadioGroup.getCheckedRadioButtonId());
                    renewalOptionDesc = selectedRenewalRadio.getText().toString();

                }
            break;
        }
    }


    // validating time deposit
    public void validateDeposit() {

        // The dialog cannot be cancelled, so the form cannot be edited or submitted again while
        // the call is out; each outcome below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        // Client id, customer number and branch code come from the stored session under these
        // keys.
        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> userDetails = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);

        // buildWsRequest receives the endpoint path and the function code, and the same code is
        // set once more through setFunctionName.
        final IslamicDepositValidationReqDT request = apiClient.buildWsRequest(new IslamicDepositValidationReqDT(), "islamicTimeDeposit/validation", "M01ITD10");
        request.setClientId(userDetails.get("clientID"));
        request.setCustomerNo(userDetails.get("customerNumber"));
        request.setBranchCode(userDetails.get("branchCode"));
        request.setInvestFlag(investFlag);
        request.setDepositType(depositTypeId);
        request.setTdCurrCode(currencyCode);
        // The account number text is sent, not the name.
        request.setFromAccount(fromAccountBox.getAccountNumberTView().toString());
        request.setTraAmount(amountEdit.getText().toString());
        request.setPeriodType(periodTypeId);
        request.setStartingDate(startingDate);
        // Sends the month id when a month was chosen, otherwise the typed value; for period type
        // "2" monthId was set to null, so the text is sent.
        request.setPeriodValue(monthId == null ?periodValueEdit.getText().toString():monthId);
        request.setRenewalOption(renewalOption);
        request.setProfitAccount(profitAccountBox.getAccountNumberTView().toString());
        request.setFunctionName("M01ITD10");

        Log.e("OpenTimeDeposit", "timeDepositValidation: REQUEST" + request);
        // Retrofit's enqueue runs the call off the main thread and, on Android, delivers both
        // callbacks on the main thread, so the views can be changed directly inside them.
        ApiClient.getInstance().createRestApi(this).IslamicTimeDepositValidation(request).enqueue(new Callback<IslamicDepositValidationRespDT>() {
            @Override
            public void onResponse(Call<IslamicDepositValidationRespDT> call, Response<IslamicDepositValidationRespDT> response) {

                try {
                    // Retrofit leaves the body null for an unsuccessful HTTP status, and that case
                    // shows a generic error.
                    if (response.body() == null) {

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();

                        return;

                    }
                    // An errorCode of "0" means the server accepted the deposit; any other code
                    // shows the server's own message.
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                        Log.e("OpenTimeDeposit", "onResponse: RESPONSE" + response.body());
                        Bundle bundle = new Bundle();
                        // The complete validation request is passed to the confirmation screen as
                        // a Serializable in the bundle.
                        bundle.putSerializable("IslamicDepositValidationReqDT", request);

                        Intent intent1 = new Intent(OpenTimeDeposit.this, OpenDepositConfirmation.class);

                        // The description extras let the confirmation screen show labels instead
                        // of ids.
                        intent1.putExtra("investFlagDesc",investFlagDesc);
                        intent1.putExtra("depositTypeDesc",depositTypeDesc);
                        intent1.putExtra("currencyDesc",currencyDesc);
                        intent1.putExtra("periodTypeDesc",periodTypeDesc);
                        // Same fallback as in the request: the month id and month description when
                        // a month was chosen, otherwise the typed period for both.
                        intent1.putExtra("depositPeriod", monthId == null ?periodValueEdit.getText().toString():monthId);
                        intent1.putExtra("depositPeriodDesc", monthDesc == null ?periodValueEdit.getText().toString():monthDesc);

                        intent1.putExtra("AccountNumber",fromAccountBox.getAccountNumberTView().toString());
                        // AccountNumberDesc and AccountName carry the same name text.
                        intent1.putExtra("AccountNumberDesc",fromAccountBox.getAccountNameTView().toString());
                        intent1.putExtra("AccountName",fromAccountBox.getAccountNameTView().toString());

                        // The dates come from the server response, not from the local startingDate
                        // field.
                        intent1.putExtra("startingDate",response.body().getStartingDate());
                        intent1.putExtra("renewalFlag",renewalOptionDesc);
                        intent1.putExtra("amountTIED",amountEdit.getText().toString());

                        intent1.putExtra("payProfitAccount",profitAccountBox.getAccountNumberTView().toString());
                        intent1.putExtra("payProfitAccountDesc",profitAccountBox.getAccountNameTView().toString());
                        intent1.putExtra("maturityDate",response.body().getMaturityDate());
                        intent1.putExtra("initMatDate",response.body().getInitMatDate());

                        // Passed on as a boolean taken from the response.
                        intent1.putExtra("OtpFlag",response.body().isOtpFlag());

                        intent1.putExtras(bundle);
                        startActivity(intent1);

                    } else {
                        progressDialog.dismiss();
                        Log.e("OpenTimeDeposit", "onResponse: error" + response.body().getErrorCode());

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, response.body().getErrorMessage());
                    }

                    // Covers the success path, which starts the confirmation screen without
                    // dismissing the dialog first.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<IslamicDepositValidationRespDT> call, Throwable t) {
                // A network or conversion failure shows the connection error message.
                progressDialog.dismiss();

                DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.connection_error_message));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());


            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // A picker left without a choice returns another result code and leaves both boxes
        // unchanged.
        if (responseCode == Activity.RESULT_OK) {

            // Code 100 fills the debit box and code 200 fills the profit box; both read an
            // AccountPickerDT from the "DT" extra and clear the error line.
            if (requestCode == 100 && intent.getSerializableExtra("DT") != null) {

                AccountPickerDT dt = (AccountPickerDT) intent.getSerializableExtra("DT");
                fromAccountBox.setAccountNumberTView(dt.getAccountNumber());
                fromAccountBox.setAccountNameTView(dt.getDesEng());
                errorTextView.setText("");
            }
            if (requestCode == 200 && intent.getSerializableExtra("DT") != null) {

                AccountPickerDT dt = (AccountPickerDT) intent.getSerializableExtra("DT");
                profitAccountBox.setAccountNumberTView(dt.getAccountNumber());
                profitAccountBox.setAccountNameTView(dt.getDesEng());
                errorTextView.setText("");

            }
        }
    }


    // getting required lists from ws for this page
    public final void loadDepositLists() {

        // First stage of the cascade: the request carries only the customer's identity, and the
        // server answers with the top-level lists.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> userDetails = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        final IslamicDepositReqDT request = apiClient.buildWsRequest(new IslamicDepositReqDT(), "islamicTimeDeposit/getLists", "M01ITD10");
        request.setClientId(userDetails.get("clientID"));
        request.setCustomerNo(userDetails.get("customerNumber"));
        request.setBranchCode(userDetails.get("branchCode"));
        request.setFunctionName("M01ITD10");

        Log.e("OpenTimeDeposit", "getTimeDepositLists: REQUEST" + request);
        ApiClient.getInstance().createRestApi(this).islamicTimeDepositLists(request).enqueue(new Callback<IslamicDepositRespDT>() {
            @Override
            public void onResponse(Call<IslamicDepositRespDT> call, Response<IslamicDepositRespDT> response) {

                try {
                    if (response.body() == null) {

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();

                        return;

                    }
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                        Log.e("OpenTimeDeposit", "onResponse: 1RESPONSE" + response.body().getMonthList());
                        Log.e("OpenTimeDeposit", "onResponse: 1RESPONSE" + response.body().getInvestList());
                        Log.e("OpenTimeDeposit", "onResponse: 1RESPONSE" + response.body().getDepositTypeList());
                        Log.e("OpenTimeDeposit", "onResponse: 1RESPONSE" + response.body().getAccountList());
                        Log.e("OpenTimeDeposit", "onResponse: 1RESPONSE" + response.body().getCurrencyList());
                        Log.e("OpenTimeDeposit", "onResponse: 1RESPONSE" + response.body().getPeriodTypeList());

                        // An empty starting date swaps the date row for the deposit-date note
                        // rendered from HTML; otherwise the date is shown.
                        if (response.body().getStartingDate().equals("")){
                            depositDateNoteView.setVisibility(View.VISIBLE);
                            depositDateNoteView.setText(Html.fromHtml(response.body().getDepositDateNote().toString()));

                            startingDateLayout.setVisibility(View.GONE);
                        }else {
                            startingDateView.setText(response.body().getStartingDate());

                        }
                        /* fill account list */

                        accountList = response.body().getAccountList();
                        /* fill currency list */

                        currencyList = response.body().getCurrencyList();
                        CurrencyDT sel = new CurrencyDT();
                        sel.setDescription(getResources().getString(R.string.prompt_select_currency));
                        // The prompt goes to index 0: with three currencies returned, the list
                        // holds four entries and position 0 is the prompt.
                        currencyList.add(0, sel);
                        /* fill invest list */

                        investList = response.body().getInvestList();
                       InvestDT selinvest = new InvestDT();
                        selinvest.setInvestFlagDesc(getResources().getString(R.string.prompt_select_invest));
                        investList.add(0, selinvest);

                        // More than two entries shows the invest spinner; its listener continues
                        // the cascade.
                        if (response.body().getInvestList().size() > 2) {
                            investSpinner.setVisibility(View.VISIBLE);
                            investAdapter = new InvestAdapter(OpenTimeDeposit.this, investList);
                            investSpinner.setAdapter(investAdapter);
                        }else if (investList.size() == 2 ) {
                            investLayout.setVisibility(View.GONE);
                            investFlag = investList.get(1).getInvestFlag();
                            investFlagDesc = investList.get(1).getInvestFlagDesc();
                            loadDepositTypes(investFlag);
                        }


                    } else {
                        progressDialog.dismiss();
                        Log.e("OpenTimeDeposit", "onResponse: error" + response.body().getErrorCode());

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, response.body().getErrorMessage());
                    }

                    // Shared dismissal for the success path; the error path dismisses before it
                    // shows its dialog.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........" + e);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<IslamicDepositRespDT> call, Throwable t) {
                progressDialog.dismiss();

                DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.connection_error_message));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());


            }
        });

    }

    /**
     * Second stage: the same getLists endpoint with investFlag added; the parameter shadows the
     * field of the same name.
     */
    public void loadDepositTypes(String investFlag) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> userDetails = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        final IslamicDepositReqDT request = apiClient.buildWsRequest(new IslamicDepositReqDT(), "islamicTimeDeposit/getLists", "M01ITD10");
        request.setClientId(userDetails.get("clientID"));
        request.setCustomerNo(userDetails.get("customerNumber"));
        request.setBranchCode(userDetails.get("branchCode"));
        request.setFunctionName("M01ITD10");
        request.setInvestFlag(investFlag);

        Log.e("OpenTimeDeposit", "getTimeDepositLists: REQUEST" + request);
        ApiClient.getInstance().createRestApi(this).islamicTimeDepositLists(request).enqueue(new Callback<IslamicDepositRespDT>() {
            @Override
            public void onResponse(Call<IslamicDepositRespDT> call, Response<IslamicDepositRespDT> response) {

                try {
                    if (response.body() == null) {

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();

                        return;

                    }
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        Log.e("OpenTimeDeposit", "onResponse2: RESPONSE" + response.body().getMonthList());
                        Log.e("OpenTimeDeposit", "onResponse2: RESPONSE" + response.body().getInvestList());
                        Log.e("OpenTimeDeposit", "onResponse:2 RESPONSE" + response.body().getDepositTypeList());
                        Log.e("OpenTimeDeposit", "onResponse:2 RESPONSE" + response.body().getAccountList());
                        Log.e("OpenTimeDeposit", "onResponse:2 RESPONSE" + response.body().getCurrencyList());
                        Log.e("OpenTimeDeposit", "onResponse:2 RESPONSE" + response.body().getPeriodTypeList());


                    /* fill Deposit type list */

                        depositTypeList = response.body().getDepositTypeList();

                        DepositTypeDT sel = new DepositTypeDT();
                        sel.setDepositTypeDesc(getResources().getString(R.string.prompt_select_deposit_type));
                        // Prompt at index 0, so one returned deposit type yields a list of size
                        // two.
                        depositTypeList.add(0, sel);

                        // One real deposit type: the spinner is hidden, the description is shown
                        // as text, the id is stored, and currencies are requested at once without
                        // waiting for a spinner pick.
                        if (depositTypeList.size() ==2){
                            depositTypeSpinner.setVisibility(View.GONE);
                            depositTypeDescView.setVisibility(View.VISIBLE);

                            depositTypeDesc = depositTypeList.get(1).getDepositTypeDesc();
                            depositTypeDescView.setText(depositTypeList.get(1).getDepositTypeDesc());

                            depositTypeId = depositTypeList.get(1).getDepositTypeId();

                            loadCurrencyAndAccounts(investFlag, depositTypeId);

                        }else if (response.body().getDepositTypeList().size() > 2) {
                            depositTypeSpinner.setVisibility(View.VISIBLE);
                            depositTypeDescView.setVisibility(View.GONE);

                            depositTypeAdapter = new DepositTypeAdapter(OpenTimeDeposit.this, depositTypeList);
                            depositTypeSpinner.setAdapter(depositTypeAdapter);

                        }


                    } else {
                        progressDialog.dismiss();
                        Log.e("OpenTimeDeposit", "onResponse: error" + response.body().getErrorCode());

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, response.body().getErrorMessage());
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........" + e);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<IslamicDepositRespDT> call, Throwable t) {
                progressDialog.dismiss();

                DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.connection_error_message));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());


            }
        });

    }


    /**
     * Third stage: adds depositTypeId, and stores the account and currency lists from the
     * response.
     */
    public final void loadCurrencyAndAccounts(String investFlag,String depositTypeId) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> userDetails = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        final IslamicDepositReqDT request = apiClient.buildWsRequest(new IslamicDepositReqDT(), "islamicTimeDeposit/getLists", "M01ITD10");
        request.setClientId(userDetails.get("clientID"));
        request.setCustomerNo(userDetails.get("customerNumber"));
        request.setBranchCode(userDetails.get("branchCode"));
        request.setFunctionName("M01ITD10");
        request.setInvestFlag(investFlag);
        request.setDepositTypeId(depositTypeId);

        Log.e("OpenTimeDeposit", "getTimeDepositLists: REQUEST" + request);
        ApiClient.getInstance().createRestApi(this).islamicTimeDepositLists(request).enqueue(new Callback<IslamicDepositRespDT>() {
            @Override
            public void onResponse(Call<IslamicDepositRespDT> call, Response<IslamicDepositRespDT> response) {

                try {
                    if (response.body() == null) {

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();

                        return;

                    }
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        Log.e("OpenTimeDeposit", "onResponse:3 RESPONSE" + response.body().getMonthList());
                        Log.e("OpenTimeDeposit", "onResponse: 3RESPONSE" + response.body().getInvestList());
                        Log.e("OpenTimeDeposit", "onResponse: 3RESPONSE" + response.body().getDepositTypeList());
                        Log.e("OpenTimeDeposit", "onResponse: 3RESPONSE" + response.body().getAccountList());
                        Log.e("OpenTimeDeposit", "onResponse: 3RESPONSE" + response.body().getCurrencyList());
                        Log.e("OpenTimeDeposit", "onResponse: 3RESPONSE" + response.body().getPeriodTypeList());
                    /* fill account list */

                        accountList = response.body().getAccountList();

                        currencyList = response.body().getCurrencyList();
                        /* fill currency list */

                        CurrencyDT sel = new CurrencyDT();
                        sel.setDescription(getResources().getString(R.string.prompt_select_currency));
                        // Prompt at index 0, so one returned currency yields a list of size two.
                        currencyList.add(0, sel);

                        // One real currency is picked automatically like the deposit type; the
                        // account lists are rebuilt with the same filter the currency listener
                        // uses, then period types are requested with the stored code.
                        if (currencyList.size() ==2){
                            currencySpinner.setVisibility(View.GONE);
                            currencyDescView.setVisibility(View.VISIBLE);

                            currencyDescView.setText(currencyList.get(1).getDescription());
                            currencyDesc=currencyList.get(1).getDescription();
                            currencyCode=currencyList.get(1).getCurCode();

                            Log.e("OpenTimeDeposit", "constructScreen: currencyList.get(1).getAlternativeCurCode()"+currencyList.get(1).getCurCode() );

                            clearAccountChoices();
                            for (int i = 0; i < accountList.size(); i++) {

                                // Compares against entry 1's code, which was just copied into
                                // currencyCode.
                                if (accountList.get(i).getCurrencyCode().equalsIgnoreCase(currencyList.get(1).getCurCode())){
                                    filteredAccountList.add(accountList.get(i));
                                    depositAccountList.add(accountList.get(i));
                                }

                            }
                            loadPeriodTypes(investFlag,depositTypeId,currencyCode);

                        }else if (response.body().getCurrencyList().size() > 2) {
                            currencySpinner.setVisibility(View.VISIBLE);
                            currencyDescView.setVisibility(View.GONE);

                            currencyAdapter = new CurrencyAdapter2(OpenTimeDeposit.this, currencyList);
                            currencySpinner.setAdapter(currencyAdapter);
                        }

                    } else {
                        progressDialog.dismiss();
                        Log.e("OpenTimeDeposit", "onResponse: error" + response.body().getErrorCode());

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, response.body().getErrorMessage());
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........" + e);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<IslamicDepositRespDT> call, Throwable t) {
                progressDialog.dismiss();

                DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.connection_error_message));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());


            }
        });


    }

    /**
     * Fourth stage: adds currCode; period types and months come back in the same response.
     */
    public final void loadPeriodTypes(String investFlag, String depositTypeId, String currCode) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> userDetails = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        final IslamicDepositReqDT request = apiClient.buildWsRequest(new IslamicDepositReqDT(), "islamicTimeDeposit/getLists", "M01ITD10");
        request.setClientId(userDetails.get("clientID"));
        request.setCustomerNo(userDetails.get("customerNumber"));
        request.setBranchCode(userDetails.get("branchCode"));
        request.setFunctionName("M01ITD10");
        request.setInvestFlag(investFlag);
        request.setDepositTypeId(depositTypeId);
        request.setCurrCode(currCode);

        Log.e("OpenTimeDeposit", "getTimeDepositLists: REQUEST" + request);
        ApiClient.getInstance().createRestApi(this).islamicTimeDepositLists(request).enqueue(new Callback<IslamicDepositRespDT>() {
            @Override
            public void onResponse(Call<IslamicDepositRespDT> call, Response<IslamicDepositRespDT> response) {

                try {
                    if (response.body() == null) {

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();

                        return;

                    }
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        Log.e("OpenTimeDeposit", "onResponse:4RESPONSE" + response.body().getMonthList());
                        Log.e("OpenTimeDeposit", "onResponse:4RESPONSE" + response.body().getInvestList());
                        Log.e("OpenTimeDeposit", "onResponse:4RESPONSE" + response.body().getDepositTypeList());
                        Log.e("OpenTimeDeposit", "onResponse:4RESPONSE" + response.body().getAccountList());
                        Log.e("OpenTimeDeposit", "onResponse:4RESPONSE" + response.body().getCurrencyList());
                        Log.e("OpenTimeDeposit", "onResponse:4RESPONSE" + response.body().getPeriodTypeList());
                    /* fill period type list */

                        periodTypeList = response.body().getPeriodTypeList();

                        PeriodTypeDT sel = new PeriodTypeDT();
                        sel.setPeriodTypeDesc(getResources().getString(R.string.prompt_select_period_type));
                        // Prompt at index 0 for the period types, and a matching prompt for the
                        // months below.
                        periodTypeList.add(0, sel);

                        /* fill month list */

                        monthList = response.body().getMonthList();

                        MonthDT selMonth = new MonthDT();
                        selMonth.setMonthDesc(getResources().getString(R.string.prompt_select_month));
                        monthList.add(0, selMonth);

                        // One real period type hides the period type row and shows the month
                        // spinner directly, whatever that type's id is, so the free-text value
                        // field is not offered in this case.
                        if (periodTypeList.size() == 2) {
                            Log.e("OpenTimeDeposit", "constructScreen: " );

                            periodTypeDescView.setVisibility(View.GONE);
                            periodTypeLayout.setVisibility(View.GONE);

                            monthLayout.setVisibility(View.VISIBLE);
                            monthSpinner.setVisibility(View.VISIBLE);
                            periodValueEdit.setVisibility(View.GONE);

                            monthAdapter = new MonthAdapter(OpenTimeDeposit.this, monthList);
                            monthSpinner.setAdapter(monthAdapter);
                            // The description text is set even though its view stays hidden here.
                            periodTypeDescView.setText(periodTypeList.get(1).getPeriodTypeDesc());

                            periodTypeDesc = periodTypeList.get(1).getPeriodTypeDesc();
                            periodTypeId = periodTypeList.get(1).getPeriodTypeId();

                        }else if (periodTypeList.size() > 2){
                            periodTypeLayout.setVisibility(View.VISIBLE);
                            periodTypeDescView.setVisibility(View.GONE);

                            monthLayout.setVisibility(View.GONE);

                            periodTypeAdapter = new PeriodTypeAdapter(OpenTimeDeposit.this, periodTypeList);
                            periodTypeSpinner.setAdapter(periodTypeAdapter);

                            if (response.body().getStartingDate() != null && !response.body().getStartingDate().equals("")){
                                startingDateLayout.setVisibility(View.VISIBLE);
                                startingDateView.setText(response.body().getStartingDate());
                            }else {
                                startingDateLayout.setVisibility(View.GONE);

                            }

                        }

                    } else {
                        progressDialog.dismiss();
                        Log.e("OpenTimeDeposit", "onResponse: error" + response.body().getErrorCode());

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, response.body().getErrorMessage());
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........" + e);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<IslamicDepositRespDT> call, Throwable t) {
                progressDialog.dismiss();

                DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.connection_error_message));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());


            }
        });

    }

    /**
     * Binds each view field to its id in the open_time_deposit layout; it must run before any
     * field is dereferenced.
     */
    public void initViews() {
        errorTextView = findViewById(R.id.errorTextView);
        optionLayout = findViewById(R.id.optionLayout);
        monthLayout = findViewById(R.id.monthLayout);
        depositTypeLayout = findViewById(R.id.depositTypeLayout);
        renewalLayout = findViewById(R.id.renewalLayout);
        periodTypeLayout = findViewById(R.id.periodTypeLayout);
        periodValueLayout = findViewById(R.id.periodValueLayout);
        investLayout = findViewById(R.id.investLayout);
        startingDateLayout = findViewById(R.id.startingDateLayout);
        profitAccountBox = findViewById(R.id.profitAccountBox);
        renewalRadioGroup = findViewById(R.id.renewalRadioGroup);
        daySpinner = findViewById(R.id.daySpinner);
        periodTypeSpinner = findViewById(R.id.periodTypeSpinner);
        currencySpinner = findViewById(R.id.currencySpinner);
        depositTypeSpinner = findViewById(R.id.depositTypeSpinner);
        investSpinner = findViewById(R.id.investSpinner);
        monthSpinner = findViewById(R.id.monthSpinner);


         investDescView = findViewById(R.id.investDescView);
         depositTypeDescView = findViewById(R.id.depositTypeDescView);
         currencyDescView = findViewById(R.id.currencyDescView);
         periodTypeDescView = findViewById(R.id.periodTypeDescView);
        periodValueEdit = findViewById(R.id.periodValueEdit);
        submitButton = findViewById(R.id.submitButton);
        resetButton = findViewById(R.id.resetButton);
        amountLayout = findViewById(R.id.amountLayout);
        amountEdit = findViewById(R.id.amountEdit);
        fromAccountBox = findViewById(R.id.fromAccountBox);
        depositDateNoteView = findViewById(R.id.depositDateNoteView);

        scrollView = findViewById(R.id.depositScrollView);
        termsCheckBox = findViewById(R.id.termsCheckBox);
        profitPayRadio = findViewById(R.id.profitPayRadio);
        termsTextView = findViewById(R.id.termsTextView);
        startingDateView = findViewById(R.id.startingDateView);
        infoButton = findViewById(R.id.infoButton);

    }

    /** Empties both account lists and the two account boxes, for a newly chosen currency. */
    private void clearAccountChoices() {
        // Callers refill both lists right after this with the accounts that match the new
        // currency.
        filteredAccountList.clear();
        depositAccountList.clear();
        fromAccountBox.setAccountNumberTView("");
        fromAccountBox.setAccountNameTView("");
        profitAccountBox.setAccountNumberTView("");
        profitAccountBox.setAccountNameTView("");
    }

    /**
     * Fetches text tab "600" in the session language and shows the two matching notes in a dialog
     * whose links can be tapped.
     */
    private void loadTextTabs() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> userDetails = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);

        // Built with an empty function code, unlike the deposit requests.
        final TextTabReqDT request = apiClient.buildWsRequest(new TextTabReqDT(), "textTab/getTextTabNo", "");
        request.setLang(userDetails.get("language"));
        request.setClientId(userDetails.get("clientID"));
        request.setCustomerNo(userDetails.get("customerNumber"));
        request.setTabId("600");

        ApiClient.getInstance().createRestApi(this).getTextTabNo(request).enqueue(new Callback<TextTabRespDT>() {
            @Override
            public void onResponse(Call<TextTabRespDT> call, Response<TextTabRespDT> response) {

                try {
                    if (response.body() == null) {

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.something_went_wrong));
                        return;

                    }
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {


                        // pick the two note texts by their tab number
                        for (TextTabDT textTabDT : response.body().getTextTabDt()) {

                            if (textTabDT.getTabEng().equals("1064")) {
                                noteText1 = textTabDT.getDescription();
                            }
                            if (textTabDT.getTabEng().equals("1065")) {
                                noteText2 = textTabDT.getDescription();
                            }

                        }

                        // The dialog view is inflated without a parent and put into a new
                        // AlertDialog on every click.
                        LayoutInflater inflater = LayoutInflater.from(OpenTimeDeposit.this);
                        View dialogView = inflater.inflate(R.layout.deposit_terms_dialog, null);
                         dialogTextView1 = dialogView.findViewById(R.id.dialogTextView1);
                         dialogTextView2 = dialogView.findViewById(R.id.dialogTextView2);

                        AlertDialog.Builder builder = new AlertDialog.Builder(OpenTimeDeposit.this);
                        builder.setView(dialogView);
                        // noteText2 goes into the first text view and noteText1 into the second;
                        // Html.fromHtml renders the markup, and LinkMovementMethod makes its links
                        // respond to taps.
                        dialogTextView1.setText(Html.fromHtml(noteText2));
                        dialogTextView1.setMovementMethod(LinkMovementMethod.getInstance());

                        dialogTextView2.setText(Html.fromHtml(noteText1));
                        dialogTextView2.setMovementMethod(LinkMovementMethod.getInstance());
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();


                        Log.e("OpenTimeDeposit", "onResponse: textTabList  "+noteText1 +noteText1);

                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, response.body().getErrorMessage());
                    }


                    // Closes the progress dialog after the notes dialog has been shown.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    // Any exception only closes the progress dialog and prints the stack trace.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TextTabRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // This loader reports the connection error through showMessageDialog with a
                // resource id.
                DialogUtils.showMessageDialog(OpenTimeDeposit.this, R.string.connection_error_message);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());


            }
        });
    }
    /**
     * Fetches the terms text through getSystemInfoDB and opens TermsAndConditions with it.
     */
    public void loadTermsAndConditions() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> userDetails = sessionManager.getSessionData();

        // Built directly rather than through buildWsRequest, so it carries only the language and
        // the data mode.
        final SysInfoReqDT request = new SysInfoReqDT();
        request.setLang((userDetails.get("language")));

        // Language "1" selects data mode "106", and any other language selects "107".
        if (userDetails.get("language").equals("1")) {
            request.setDataMode("106");
        }else {

            request.setDataMode("107");
        }

        Log.e("OpenTimeDeposit", "getTimeDepositLists: REQUEST" + request);

        ApiClient.getInstance().createRestApi(this).getSystemInfoDB(request).enqueue(new Callback<TermsCondetionsDT>() {
            @Override
            public void onResponse(Call<TermsCondetionsDT> call, Response<TermsCondetionsDT> response) {

                try {
                    if (response.body() == null) {

                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();

                        return;

                    }

                    Log.e("OpenTimeDeposit", "onResponse: "+response.body().toString() );

                    // isSuccessful checks the HTTP status, not the errorCode in the body, which is
                    // known to be non-null at this point.
                    if (response.isSuccessful()) {
                        Log.e("OpenTimeDeposit", "onResponse: "+response.body().toString());
                         Intent intent = new Intent(OpenTimeDeposit.this, TermsAndConditions.class);
                        // The text from the response is passed to the terms screen as an extra.
                        intent.putExtra("TermsAndConditions", response.body().getText());
                        startActivity(intent);


                    } else {
                        progressDialog.dismiss();

                        Log.e("OpenTimeDeposit", "onResponse: error" + response.body().getErrorCode() );
                        DialogUtils.showErrorDialog(OpenTimeDeposit.this, response.body().getErrorMessage());
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........" + e.getMessage() );
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TermsCondetionsDT> call, Throwable t) {
                progressDialog.dismiss();

                DialogUtils.showErrorDialog(OpenTimeDeposit.this, getString(R.string.connection_error_message));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());


            }
        });

    }
}
