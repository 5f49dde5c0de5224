/*
 * Collects a local transfer on one screen and sends it for confirmation: the source account,
 * beneficiary, currency, amount, charge type, purpose, narratives and either a security text-tab
 * choice or a free source narrative. onCreate starts three asynchronous requests (security-code
 * setting, currencies, text tabs). Their callbacks fill the spinners and the shared fields that
 * later steps read. Picker screens report back through onActivityResult under request codes 10,
 * 20, 60 and 100, and each code fills its own fields. The confirm button validates in a fixed
 * order and copies view values into fields, which submitTransfer then turns into confirmRequest
 * before opening TransferLocalConf on success.
 */
package com.bratavik.mobile.transfer;

import app.adapters.CurrencyFilterAdapter;
import app.adapters.CurrencyTransAdapter;
import app.adapters.TextTabAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.activities.TransferPurpose;
import com.bratavik.mobile.beneficiary.Beneficiaries;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.account.debit.CurrencyTransDT;
import com.bratavik.ws.datatransfer.account.debit.CurrencyTransReqDT;
import com.bratavik.ws.datatransfer.account.debit.CurrencyTransRespDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;
import com.bratavik.ws.datatransfer.common.SecurityCodeReqDT;
import com.bratavik.ws.datatransfer.common.SecurityCodeRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.ws.datatransfer.texttab.TextTabReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabRespDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfReqDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfRespDT;

import providers.ChequeTypeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.content.ContextCompat;

public class TransferLocal extends TemplateActivity {

    public AccountBox accountBox;
    public TextInputEditText amountField, narrativeField, sourceNarrativeField;
    public TextInputLayout amountLayout;
    public Spinner currencySpinner;
    public Spinner textTabSpinner;
    public String sourceNarrative;
    public BeneficiaryDT beneficiary;

    public TextView messageView, beneficiaryNameView, beneficiaryAccountView, purposeView;

    public CheckBox saveBeneficiaryCheckBox;

    public IButton addBeneficiaryButton, confirmButton;
    /**
     * Raw list that is replaced by the currency response; the currency spinner indexes it by
     * position, so it must be the same list handed to the spinner's adapter.
     */
    public List currencyList;

    /**
     * currencyCode starts empty and is only set by the quick-action extra or by the currency
     * spinner listener, so a submit without either sends an empty currency.
     */
    public String debitAccount, currencyCode = "";

    public ScrollView scrollView;

    /**
     * Raw amount text, captured when confirm passes validation and decoded in submitTransfer.
     */
    public String transferAmount;
    public AccountDT fromAccount;
    /**
     * Compared with "0" to pick the narrative limit: "0" allows 65 characters and any other value
     * allows 135, so with the default "" a 100-character narrative passes.
     */
    public String narrativeMode = "";
    public String chargeTypeDesc = "";
    public boolean saveBeneficiary;
    /**
     * Set from the charge type spinner; chargeTypeDesc is only forwarded to the confirmation
     * screen for display.
     */
    public String chargeType = "";
    public String narrative;
    /**
     * Holds a View visibility constant taken from the save checkbox; submitTransfer maps VISIBLE
     * to "1" and anything else to "0".
     */
    public int newBeneficiaryFlag;
    /**
     * Created once in onCreate, filled in submitTransfer, replaced by the result of buildRequest
     * and then passed on to the confirmation screen.
     */
    public TransLocalConfReqDT confirmRequest;
    /**
     * Sent unchanged as the transfer type and forwarded to the confirmation screen.
     */
    public String traType = "105";
    /**
     * Charge type options; the charge spinner position indexes this list directly.
     */
    public ArrayList tabAllParamsList;
    /**
     * Starts true, so the add-beneficiary button always puts the current beneficiary into the
     * relaunch intent.
     */
    public boolean hasBeneficiary = true;
    /**
     * purposeCode stays null until the purpose screen returns, and the confirm button refuses to
     * submit while it is null.
     */
    public String purposeCode, purposeDescription;
    public LinearLayout textTabLayout;
    public RelativeLayout securityCodeLayout;
    public String tabCode, tabDescription;
    /**
     * Null until loadTextTabs succeeds; index 0 then holds a prompt row that has no tab code.
     */
    public ArrayList textTabList;
    /**
     * Null until the security-code response arrives; "1" makes a text-tab selection mandatory and
     * uses its description as the source narrative.
     */
    public String secCodeValue;

    /**
     * The layout and title resources go to TemplateActivity; every findViewById in onCreate runs
     * after super.onCreate and relies on this layout.
     */
    public TransferLocal() {
        super(R.layout.transfer_local, R.string.title_section_local_transfer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback writes securityCodeLayout and textTabLayout, which are looked up further
        // down; Retrofit delivers callbacks on the main thread, so they run only after onCreate
        // returns.
        requestSecurityCode();

        // Empty defaults, so submitTransfer and the beneficiary reads have objects even before any
        // picker returns.
        beneficiary = new BeneficiaryDT();
        fromAccount = new AccountDT();
        confirmRequest = new TransLocalConfReqDT();
        currencyList = new ArrayList();

        scrollView = findViewById(R.id.scrollView);

        accountBox = findViewById(R.id.accountBox);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_chevron_right_black_24px);
        accountBox.setArrowImageView(drawable);
        accountBox.setHint(getString(R.string.from));

        messageView = findViewById(R.id.messageView);

        // Opens the account picker with the link and method it should load; the chosen account
        // returns under request code 100.
        accountBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TransferLocal.this, AccountsList.class);
                intent.putExtra("Link", "newTransfers/getLocalAccounts");
                intent.putExtra("Method", "localTransfersAccounts");
                startActivityForResult(intent, 100);
            }
        });

        // Called before currencySpinner is looked up; the callback that sets its adapter runs only
        // after onCreate finishes.
        loadCurrencies();

        //check if coming from quick actions
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("addAccountFromQuickAction")) {
            accountBox.setAccountNameTView(getIntent().getStringExtra("AccountDesc"));
            accountBox.setAccountNumberTView(getIntent().getStringExtra("AccountNumber"));
            // This preset currency holds only until the currency spinner listener fires and
            // overwrites it with the selected item's code.
            currencyCode = getIntent().getStringExtra("currencyCode");
        }

        amountField = findViewById(R.id.amountField);
        amountLayout = findViewById(R.id.amountLayout);
        currencySpinner = findViewById(R.id.currencySpinner);
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The guard skips selections while the list is empty; otherwise pos maps
                // one-to-one onto currencyList because the same list backs the adapter.
                if (currencyList != null && currencyList.size() > 0) {
                    CurrencyTransDT currencyTransDT = (CurrencyTransDT) currencyList.get(pos);
                    currencyCode = currencyTransDT.getCurrCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        beneficiaryNameView = findViewById(R.id.beneficiaryNameView);
        beneficiaryAccountView = findViewById(R.id.beneficiaryAccountView);

        RelativeLayout beneficiaryBox = findViewById(R.id.beneficiaryBox);
        // The box and the lookup button open the same beneficiary picker under request code 10,
        // whose result hides the save checkbox.
        beneficiaryBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TransferLocal.this, Beneficiaries.class);
                intent.putExtra("beneficiaryType", "4");
                intent.putExtra("ChoseBeneficiary", true);
                startActivityForResult(intent, 10);
            }
        });

        IButton btnLookup = findViewById(R.id.btnLookup);
        btnLookup.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btns));
        btnLookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TransferLocal.this, Beneficiaries.class);
                intent.putExtra("beneficiaryType", "4");
                intent.putExtra("ChoseBeneficiary", true);
                startActivityForResult(intent, 10);
            }
        });

        saveBeneficiaryCheckBox = findViewById(R.id.saveBeneficiaryCheckBox);

        // Options come from the provider with a localized label; the adapter and the listener
        // below share this list, so positions stay aligned.
        tabAllParamsList = ChequeTypeProvider.getTextTabParams("120", this.getResources().getString(R.string.select_charge_type));
        Spinner chargeTypeSpinner = findViewById(R.id.chargeTypeSpinner);

        CurrencyFilterAdapter currencyFilterAdapter = new CurrencyFilterAdapter(TransferLocal.this, tabAllParamsList);
        chargeTypeSpinner.setAdapter(currencyFilterAdapter);
        chargeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes tabAllParamsList; the tab entry becomes the chargeType
                // sent, and the description is kept only for display.
                TextTabAllParamsDT currencyDT = (TextTabAllParamsDT) tabAllParamsList.get(position);
                chargeTypeDesc = currencyDT.getDescription();
                chargeType = currencyDT.getTabEnt();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        purposeView = findViewById(R.id.purposeView);

        RelativeLayout purposeLayout = findViewById(R.id.purposeBox);
        purposeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TransferLocal.this, TransferPurpose.class);
                startActivityForResult(intent, 60);
            }
        });

        textTabLayout = findViewById(R.id.textTabLayout);
        securityCodeLayout = findViewById(R.id.securityCodeLayout);
        sourceNarrativeField = findViewById(R.id.sourceNarrativeField);
        securityCodeLayout = findViewById(R.id.securityCodeLayout);

        textTabSpinner = findViewById(R.id.textTabSpinner);
        // The spinner's adapter is only set in the response callback, so the listener below cannot
        // fire before textTabList exists.
        loadTextTabs();

        textTabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                TextTabDT textTabDT = (TextTabDT) textTabList.get(position);

                // The prompt row at index 0 has no tab code, so selecting it gives a null tabCode
                // and an empty description, which confirm rejects when secCodeValue is "1".
                tabCode = textTabDT.getTabEng();
                if (tabCode != null) {
                    tabDescription = textTabDT.getDescription();
                } else {
                    tabDescription = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        narrativeField = findViewById(R.id.narrativeField);

        //check if coming from beneficiary details option
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("addBeneFromDetais")) {
            if (getIntent().getSerializableExtra("DT") != null) {
                hasBeneficiary = true;
                beneficiary = (BeneficiaryDT) getIntent().getSerializableExtra("DT");
                beneficiaryNameView.setText(beneficiary.getBeneficiaryName());
                beneficiaryAccountView.setText(beneficiary.getBeneficiaryAccount());
            }
        }

        addBeneficiaryButton = findViewById(R.id.btnAddBeneficiary);
        addBeneficiaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing TransferLocal in the
                // task; the new instance then reads addBeneFromDetais and the "DT" extra in
                // onCreate.
                Intent intent = new Intent(TransferLocal.this, TransferLocal.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (hasBeneficiary) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DT", beneficiary);

                    intent.putExtra("beneficiaryType", 4);
                    intent.putExtra("addBeneFromDetais", true);
                    intent.putExtras(bundle);
                }

                startActivity(intent);

                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_left);
            }
        });

        confirmButton = findViewById(R.id.btnConfirm);

        // Checks run in order and the first failure stops: source account, beneficiary, amount,
        // charge type, purpose, narrative length, security text tab. For example, narrativeMode
        // "0" with a 70-character narrative shows wrong_narrative_size and nothing is sent.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (accountBox.getAccountNumberTView().length() <= 0) {
                    messageView.setText(R.string.no_source_account_selected);

                    scrollView.scrollTo(0, 0);
                } else if (beneficiaryNameView.getText().length() <= 0) {
                    messageView.setText(R.string.no_beneficiary_selected);

                    scrollView.scrollTo(0, 0);
                } else if (amountField.getText().length() <= 0) {
                    amountLayout.setError(getResources().getString(R.string.this_field_can_not_empty));
                    amountField.setFocusable(true);
                    amountField.requestFocus();
                } else {
                    // Clears the amount error from an earlier attempt once the amount is
                    // non-empty.
                    amountLayout.setError("");
                    if (chargeType == null) {
                        messageView.setText(R.string.no_charge_type_selected);

                        scrollView.scrollTo(0, 0);

                    } else if (purposeCode == null) {
                        messageView.setText(R.string.select_purpose);

                        scrollView.scrollTo(0, 0);
                    } else if (narrativeMode.equalsIgnoreCase("0") && narrativeField.getText().length() > 65) {
                        messageView.setText(R.string.wrong_narrative_size);
                        narrativeField.requestFocus();
                    } else if (!narrativeMode.equalsIgnoreCase("0") && narrativeField.getText().length() > 135) {
                        messageView.setText(R.string.wrong_narrative_size);
                        narrativeField.requestFocus();
                    } else if ("1".equals(secCodeValue) && (tabCode == null || tabCode.equals(""))) {

                        messageView.setText(getResources().getString(R.string.security_code_cannot_be_empty));

                    } else {
                        // View values are copied into fields here because submitTransfer builds
                        // the request from these fields, not from the views.
                        debitAccount = accountBox.getAccountNumberTView().toString();
                        transferAmount = amountField.getText().toString();
                        // a hidden save checkbox (visibility other than VISIBLE) marks an existing beneficiary
                        newBeneficiaryFlag = saveBeneficiaryCheckBox.getVisibility();
                        saveBeneficiary = saveBeneficiaryCheckBox.isChecked();
                        // Narrative
                        narrative = narrativeField.getText().toString();
                        // If the security-code response has not arrived, secCodeValue is null and
                        // the free-text source narrative is used.
                        if ("1".equals(secCodeValue)) {
                            sourceNarrative = tabDescription;

                        } else {
                            sourceNarrative = sourceNarrativeField.getText().toString();
                        }

                        // call submit method
                        submitTransfer();
                    }
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog, requests currencies with the session language, client ID,
     * customer number and currency mode "1", and fills the currency spinner on success. Each path,
     * including a null body, an error code, an exception and a network failure, ends with the
     * dialog dismissed.
     */
    public final void loadCurrencies() {

        final ProgressDialog progressDia = new ProgressDialog(this);
        progressDia.setCancelable(false);
        progressDia.setMessage(getResources().getString(R.string.loading));
        progressDia.show();

        // Retrieving session data
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> userSession = sessionManager.getSessionData();

        CurrencyTransReqDT currencyTransReqDT = new CurrencyTransReqDT();

        currencyTransReqDT.setLang(userSession.get("language"));
        currencyTransReqDT.setClientId(userSession.get("clientID"));
        currencyTransReqDT.setCustomerNo(userSession.get("customerNumber"));
        currencyTransReqDT.setCurrencyMode("1");

        ApiClient apiClient = new ApiClient(this);
        // buildRequest returns the request that is actually sent, so the call must use the
        // reassigned object.
        currencyTransReqDT = apiClient.buildRequest(currencyTransReqDT, "newTransfers/getCurrency", "");

        ApiClient.getInstance().createRestApi(this).getCurrencyForInternationalTransfer(currencyTransReqDT).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {

                        CurrencyTransRespDT currencyTransRespDT = (CurrencyTransRespDT) response.body();

                        // Only error code "0" replaces currencyList and the adapter; any other
                        // code keeps the previous list and shows the server's error message.
                        if (currencyTransRespDT.getErrorCode().equalsIgnoreCase("0")) {
                            currencyList = currencyTransRespDT.getCurrencyList();

                            currencySpinner.setAdapter(new CurrencyTransAdapter(TransferLocal.this, currencyList));
                            progressDia.dismiss();
                        } else {
                            progressDia.dismiss();
                            messageView.setText(currencyTransRespDT.getErrorMessage());
                        }

                        // The isShowing checks make each dismissal safe to repeat, so every branch
                        // can dismiss without tracking whether another already did.
                        if (progressDia.isShowing())
                            progressDia.dismiss();
                    } else
                        DialogUtils.showErrorDialog(TransferLocal.this, getResources().getString(R.string.server_error_msg));

                    if (progressDia.isShowing())
                        progressDia.dismiss();

                } catch (Exception e) {
                    if (progressDia.isShowing())
                        progressDia.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (progressDia.isShowing())
                    progressDia.dismiss();

                DialogUtils.showErrorDialog(TransferLocal.this,
                        getResources().getString(R.string.common_error));
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

    /**
     * Asks the server for a security-code setting (number "3", function "M11REM50") with no
     * progress dialog. Only error code "0" stores secCodeValue; any other outcome leaves it null,
     * so confirm skips the text-tab check and uses the free source narrative.
     */
    private void requestSecurityCode() {

        // Retrieving session data
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> userSession = sessionManager.getSessionData();

        // Security Code REQ
        ApiClient apiClient = new ApiClient(this);
        SecurityCodeReqDT secCodeReq = new SecurityCodeReqDT();
        secCodeReq.setSecCodeNum("3");
        secCodeReq.setLang(userSession.get("language"));
        secCodeReq.setClientId(userSession.get("clientID"));
        secCodeReq.setFunctionName("M11REM50");

        secCodeReq = apiClient.buildRequest(secCodeReq, "secCode/securityCode", "M11REM50");
        Log.e("TransferLocal", "getSecCode: secCode " + secCodeReq);

        ApiClient.getInstance().createRestApi(this).securityCode(secCodeReq).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        if (((SecurityCodeRespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                            Log.e("TransferLocal", "onResponse: " + response.body());

                            secCodeValue = ((SecurityCodeRespDT) response.body()).getValueSecCode();
                            // "1" shows securityCodeLayout and hides textTabLayout; any other
                            // value does the reverse. A null value throws and is caught below,
                            // leaving both layouts unchanged.
                            if (secCodeValue.equals("1")) {
                                securityCodeLayout.setVisibility(View.VISIBLE);
                                textTabLayout.setVisibility(View.GONE);
                            } else {
                                securityCodeLayout.setVisibility(View.GONE);
                                textTabLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure here shows the connected_vpn message and leaves secCodeValue
                // null.
                DialogUtils.showErrorDialog(TransferLocal.this, getString(R.string.connected_vpn));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });

    }

    /**
     * Loads the text-tab entries for tab ID "654" in the session language and fills textTabSpinner
     * on success. No progress dialog is shown; a failure shows the connected_vpn message and
     * leaves the spinner without an adapter.
     */
    public void loadTextTabs() {
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> userSession = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(this);
        TextTabReqDT textTabReqDT = new TextTabReqDT();
        textTabReqDT.setLang(userSession.get("language"));
        textTabReqDT.setTabId("654");
        textTabReqDT = apiClient.buildRequest(textTabReqDT, "textTab/getTextTabNo", "");

        ApiClient.getInstance().createRestApi(this).getTextTabNo(textTabReqDT).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        if (((TextTabRespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {

                            // The response list is copied so the prompt row can be inserted at
                            // index 0 without changing it; server entry n then sits at spinner
                            // position n + 1.
                            textTabList = new ArrayList<>(((TextTabRespDT) response.body()).getTextTabDt());
                            TextTabDT textTabDT = new TextTabDT();
                            textTabDT.setDescription(getResources().getString(R.string.select_security));
                            textTabList.add(0, textTabDT);

                            TextTabAdapter textTabAdapter = new TextTabAdapter(TransferLocal.this, textTabList);

                            textTabSpinner.setAdapter(textTabAdapter);
                            textTabAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                DialogUtils.showErrorDialog(TransferLocal.this, getString(R.string.connected_vpn));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }

    /**
     * Handles results only when resultCode is RESULT_OK; each request code writes its own fields,
     * and the save checkbox's visibility becomes newBeneficiaryFlag on the next confirm.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Code 10 is the beneficiary picker: the save checkbox is hidden, so the next submit
            // sends a new-beneficiary flag of "0".
            if (requestCode == 10 && data.getSerializableExtra("DT") != null) {
                saveBeneficiaryCheckBox.setVisibility(View.GONE);
                beneficiary = (BeneficiaryDT) data.getSerializableExtra("DT");
                beneficiaryNameView.setText(beneficiary.getBeneficiaryName());
                beneficiaryAccountView.setText(beneficiary.getBeneficiaryAccount());
            }

            // Code 20 makes the save checkbox visible, so the next submit sends a new-beneficiary
            // flag of "1" and the checkbox state decides saveBeneficiary.
            if (requestCode == 20 && data.getSerializableExtra("DT") != null) {
                saveBeneficiaryCheckBox.setVisibility(View.VISIBLE);
                beneficiary = (BeneficiaryDT) data.getSerializableExtra("DT");
                beneficiaryNameView.setText(beneficiary.getBeneficiaryName());
                beneficiaryAccountView.setText(beneficiary.getBeneficiaryAccount());
            }

            // Code 60 is the purpose screen; setting purposeCode here is what lets the purpose
            // check in confirm pass.
            if (requestCode == 60) {
                purposeCode = data.getStringExtra("purposeCode");
                purposeDescription = data.getStringExtra("purpose");
                purposeView.setText(purposeDescription);
            }

            // Code 100 is the account picker; the account number shown here is what confirm later
            // reads as debitAccount.
            if (requestCode == 100 && data.getSerializableExtra("DT") != null) {
                fromAccount = (AccountDT) data.getSerializableExtra("DT");

                accountBox.setAccountNameTView(fromAccount.getDesEng());
                accountBox.setAccountNumberTView(fromAccount.getAccountNumber());
            }
        }
    }

    /**
     * Called only after confirm validation has passed, and reads the fields captured there. It
     * fills confirmRequest from the session branch, the captured values and the selected
     * beneficiary, posts it, and opens TransferLocalConf when the error code is "0".
     */
    public final void submitTransfer() {

        final ProgressDialog progressDia = new ProgressDialog(this);
        progressDia.setCancelable(false);
        progressDia.setMessage(getResources().getString(R.string.loading));
        progressDia.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> userSession = sessionManager.getSessionData();

        confirmRequest.setBranchCode(userSession.get("branchCode"));
        // The debit account, amount and credit account go through StringDecoder.decodeValueRaw
        // before sending; the other values go as they are.
        confirmRequest.setDebitAccount(StringDecoder.decodeValueRaw(debitAccount));
        confirmRequest.setTransferCurrency(currencyCode);
        confirmRequest.setTransferAmount(StringDecoder.decodeValueRaw(transferAmount));

        confirmRequest.setTraType(traType);

        // For example, after picking a saved beneficiary (code 10) the checkbox is GONE, so the
        // flag becomes "0"; after code 20 it is VISIBLE and becomes "1".
        if ((newBeneficiaryFlag == View.VISIBLE)) {
            confirmRequest.setNewBenfFlag("1");
        } else {
            confirmRequest.setNewBenfFlag("0");
        }

        confirmRequest.setCreditAccount(StringDecoder.decodeValueRaw(beneficiary.getBeneficiaryAccount()));

        confirmRequest.setBeneficiaryName(beneficiary.getBeneficiaryName());

        confirmRequest.setBeneficiaryAddress(beneficiary.getBeneficiaryAddress1());

        if (saveBeneficiary) {
            confirmRequest.setSaveBeneficiary("1");
        } else {
            confirmRequest.setSaveBeneficiary("0");
        }
        // The same narrative is sent both as the target narrative and as the remarks.
        confirmRequest.setTargetNarr(narrative);

        confirmRequest.setBeneficiaryBankCode(beneficiary.getBankNumber());

        confirmRequest.setRemarks(narrative);

        confirmRequest.setChargeType(chargeType);

        confirmRequest.setBeneficiaryId(beneficiary.getBeneficiaryId());

        confirmRequest.setBeneficiaryCountry(beneficiary.getCountry());

        confirmRequest.setBeneficiaryNickName(beneficiary.getBeneficiaryNick());

        confirmRequest.setBeneficiaryBankName(beneficiary.getBankName());

        // The bank branch is always sent empty and the function flag is always "1".
        confirmRequest.setBankBra("");

        confirmRequest.setFunFlag("1");

        confirmRequest.setBeneficiaryBicCode(beneficiary.getBankBIC());

        confirmRequest.setBeneficiaryCat(beneficiary.getBeneficiaryCat());

        confirmRequest.setSourceNarr(sourceNarrative);

        confirmRequest.setTraPrps(purposeCode);

        // a stored biometric token switches the OTP type
        if (userSession.get("BiometricToken") != null && !Objects.requireNonNull(userSession.get("BiometricToken")).equals("")) {
            confirmRequest.setOtpType("3");
        }

        Log.e("TransferLocal", "localConfirmNew: " + confirmRequest.toString());

        ApiClient apiClient = new ApiClient(this);
        // The built request replaces confirmRequest, so the confirmation screen receives the same
        // object that was posted.
        confirmRequest = apiClient.buildRequest(confirmRequest, "newTransfers/confirmTransfer", "");

        ApiClient.getInstance().createRestApi(this).confirmNew(confirmRequest).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {

                        TransLocalConfRespDT transferDTConfirmRes = (TransLocalConfRespDT) response.body();

                        // On success this screen stays in the back stack; the confirmation screen
                        // gets the beneficiary, the response and the request as serializables,
                        // plus display extras read again from the views.
                        if (transferDTConfirmRes.getErrorCode().equalsIgnoreCase("0")) {
                            Intent intent = new Intent(TransferLocal.this, TransferLocalConf.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BenDT", beneficiary);
                            bundle.putSerializable("TraDT", transferDTConfirmRes);
                            bundle.putSerializable("transferDT", confirmRequest);
                            intent.putExtras(bundle);
                            intent.putExtra("chargeTypeDesc", chargeTypeDesc);
                            intent.putExtra("currencyCode", currencyCode);
                            intent.putExtra("transferAmount", amountField.getText().toString());
                            intent.putExtra("fromAccountNumber", accountBox.getAccountNumberTView().toString());
                            intent.putExtra("fromAccountName", accountBox.getAccountNameTView().toString());
                            intent.putExtra("transferPurposeCode", purposeCode);
                            intent.putExtra("transferPurposeDesc", purposeDescription);
                            intent.putExtra("traType", traType);

                            startActivity(intent);
                        } else {
                            progressDia.dismiss();
                            messageView.setText(transferDTConfirmRes.getErrorMessage());

                            scrollView.scrollTo(0, 0);
                        }

                        if (progressDia.isShowing())
                            progressDia.dismiss();
                    } else {
                        DialogUtils.showErrorDialog(TransferLocal.this, getResources().getString(R.string.server_error_msg));
                        scrollView.scrollTo(0, 0);
                    }
                    if (progressDia.isShowing())
                        progressDia.dismiss();

                } catch (Exception e) {
                    if (progressDia.isShowing())
                        progressDia.dismiss();
                    e.printStackTrace();
                }
            }

            // A network failure closes the dialog, shows the common error and scrolls up; all
            // entered values remain so confirm can be pressed again.
            @Override
            public void onFailure(Call call, Throwable t) {
                if (progressDia.isShowing())
                    progressDia.dismiss();

                DialogUtils.showErrorDialog(TransferLocal.this, getResources().getString(R.string.common_error));
                scrollView.scrollTo(0, 0);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });


    }
}
