/*
 * Collects an in-bank transfer from the customer and sends it to the bank's service for
 * confirmation. On creation it asks the service which remark inputs to show and whether a second
 * currency may be offered. It then fills the debit account and beneficiary from intent extras,
 * from the account and beneficiary pickers, or from a scanned QR code, each result routed back
 * through onActivityResult by its request code. A shared map from currency description to code
 * feeds the currency spinner, whose selection sets the transfer currency. The continue button
 * checks account, beneficiary, category and amount in that order, builds the remarks and calls
 * submitTransfer, which on success opens the confirmation screen with both the request and the
 * response.
 */
package com.bratavik.mobile.transfer;

import app.adapters.CurrencyFilterAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ApiClient;
import app.util.BankingKeys;
import app.util.DialogUtils;
import app.util.LocaleHelper;
import app.util.SessionManager;
import app.util.StringDecoder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import providers.ChequeTypeProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.beneficiary.Beneficiaries;
import com.bratavik.mobile.cliq.QRScanner;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;
import com.bratavik.ws.datatransfer.common.SecurityCodeReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideConfReqDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideConfRespDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideSecCodRespDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferInsideTheBank extends TemplateActivity {

    /**
     * Filled by the continue button just before submitTransfer reads them; amount may be rewritten
     * to gain a leading zero.
     */
    public String amount, debitAccount, remarks;

    public TextView messageView, beneficiaryNameView, beneficiaryAccountView;
    public AccountBox accountBox;
    public RelativeLayout secCodeLayout;
    public LinearLayout transferCodeLayout;
    public TextInputEditText amountInput, secCodeInput;
    public TextInputLayout amountLayout;

    public Spinner tabSpinner;
    /**
     * Rows are TextTabAllParamsDT items; the tab spinner's position indexes straight into this
     * list.
     */
    public ArrayList tabList;
    /**
     * transferType holds the service's remark code ("1", "2" or anything else), which drives both
     * which layouts are visible and how remarks are built.
     */
    public String tabEntity, tabDescription, transferType;

    /**
     * Built empty in onCreate and then filled field by field from the picker, the QR scan or the
     * details screen; submitTransfer reads its account, IBAN, name and nick.
     */
    public BeneficiaryDT beneficiary = null;
    public AccountPickerDT accountPicker = null;
    public boolean saveBeneficiary;
    public CheckBox saveBeneficiaryBox;
    /**
     * newBeneficiary stays true after a pick from the list and turns false after a QR scan, which
     * switches submitTransfer to send the "1" flag and the save choice; fromBeneficiaryDetails is
     * true only when the screen opened with a beneficiary extra.
     */
    public boolean newBeneficiary = true, fromBeneficiaryDetails = false;

    public String beneficiaryCat;

    public SessionManager sessionPrefs;
    public HashMap sessionMap;

    public ScrollView scrollView;

    /**
     * Set once the scan button sees a local language containing "ar"; after a valid scan it makes
     * the saved locale be applied again.
     */
    public boolean arabicLanguage = false;

    public LinearLayout currencyLayout;
    public TextView currencyNote;
    public Spinner currencySpinner;
    public String transferCurrency, debitCurrencyCode;
    /**
     * Maps a currency description shown in the spinner to the code sent as transferCurrency;
     * account codes are stored with "00" in front, beneficiary codes as received.
     */
    public Map currencyCodes;
    public String selectedCurrency;
    public String accountCurrencyDesc, beneficiaryCurrencyDesc;
    /**
     * Comes from the security-code response; only the value "1" lets the currency row appear when
     * two currencies are offered.
     */
    public String currencySecCode;
    public ArrayAdapter currencyAdapter;

    public TransferInsideTheBank() {
        super(R.layout.transfer_inside_the_bank, R.string.header_transfer_inside_the_bank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views below are looked up, but Retrofit delivers the callback on the
        // main thread only after onCreate returns, so the layouts it toggles are assigned by then.
        loadSecCode();
        beneficiary = new BeneficiaryDT();
        currencyCodes = new HashMap();
        beneficiary = new BeneficiaryDT();
        accountPicker = new AccountPickerDT();
        messageView = findViewById(R.id.errorTextView);

        sessionPrefs = new SessionManager(TransferInsideTheBank.this);
        sessionMap = sessionPrefs.getSessionData();

        messageView = findViewById(R.id.errorTextView);

        currencyLayout = (LinearLayout) findViewById(R.id.currencyLayout);
        currencySpinner = findViewById(R.id.currencySpinner);
        currencyNote = (TextView) findViewById(R.id.currencyNote);
        scrollView = findViewById(R.id.scrollView2);
        accountBox = (AccountBox) findViewById(R.id.sourceAccountBox);
        beneficiaryNameView = findViewById(R.id.nameView);
        beneficiaryAccountView = findViewById(R.id.accountView);
        RelativeLayout chooseBenefLayout = findViewById(R.id.chooseBenefLayout);

        accountBox.setArrowImageView(getResources().getDrawable(R.drawable.arrow));
        accountBox.setHint(getString(R.string.select_one_account));
        // Opens the account list for debit accounts; the choice comes back as request 100.
        accountBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageView.setText("");
                final Intent intent = new Intent(TransferInsideTheBank.this, AccountsList.class);
                intent.putExtra("Link", "accountsToBeDebited/getAccounts");
                intent.putExtra("Method", "accountsToBeDebited");
                debitCurrencyCode = getIntent().getStringExtra("currencyCode");
                startActivityForResult(intent, 100);
            }
        });

        currencyAdapter = new ArrayAdapter(TransferInsideTheBank.this, android.R.layout.simple_spinner_item, android.R.id.text1);
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Quick-action entry: the debit account is prefilled from extras, its currency is
        // registered in currencyCodes with the "00" prefix, and any beneficiary is cleared, since
        // fromBeneficiaryDetails is still false here.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("addAccountFromQuickAction")) {
                accountBox.setAccountNameTView(getIntent().getStringExtra("AccountDesc"));
                accountBox.setAccountNumberTView(getIntent().getStringExtra("AccountNumber"));
                debitCurrencyCode = getIntent().getStringExtra("currencyCode");
                accountCurrencyDesc = getIntent().getStringExtra("currencyDesc");
                transferCurrency = getIntent().getStringExtra("currencyCode");
                currencyCodes.put(getIntent().getStringExtra("currencyDesc"), "00" + getIntent().getStringExtra("currencyCode"));

                if (!fromBeneficiaryDetails) {
                    beneficiary.setBeneficiaryAccount(null);
                    beneficiary.setBeneficiaryName(null);
                    beneficiary.setBeneficiaryNick(null);
                    beneficiaryNameView.setText("");
                    beneficiaryAccountView.setText("");
                }

                // If this runs before loadSecCode has answered, currencySecCode is still null, so
                // a second currency is not shown yet.
                refreshCurrencySpinner();
            }
        }

        transferCodeLayout = findViewById(R.id.transferCodeLayout);
        secCodeLayout = findViewById(R.id.secCodeLayout);
        secCodeInput = findViewById(R.id.secCodeInput);

        // Loads category rows for the given tab code, labelled with the transfer-category string;
        // the continue button requires a selection when transferType is "1" or "2".
        tabList = ChequeTypeProvider.getTextTabParams("656", getResources().getString(R.string.lbl_transfer_cat));

        tabSpinner = findViewById(R.id.tabSpinner);
        tabSpinner.setAdapter(new CurrencyFilterAdapter(TransferInsideTheBank.this, tabList));
        tabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A row without an entity counts as no category: tabDescription becomes "" and the
                // continue check on tabEntity fails.
                TextTabAllParamsDT tab = (TextTabAllParamsDT) tabList.get(i);
                tabEntity = tab.getTabEnt();
                if (tabEntity != null) {
                    tabDescription = tab.getDescription();
                } else
                    tabDescription = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Beneficiaries opened with type "1" in choose mode returns the pick as request 10.
        chooseBenefLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageView.setText("");
                final Intent i = new Intent(TransferInsideTheBank.this, Beneficiaries.class);
                i.putExtra("beneficiaryType", "1");
                i.putExtra("ChoseBeneficiary", true);
                startActivityForResult(i, 10);
            }
        });

        IButton chooseBenefButton = (IButton) findViewById(R.id.chooseBeneficiaryBtn);
        chooseBenefButton.setBackground(ContextCompat.getDrawable(TransferInsideTheBank.this, R.drawable.new_beneficiary_style));
        chooseBenefButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent i = new Intent(TransferInsideTheBank.this, Beneficiaries.class);
                i.putExtra("beneficiaryType", "1");
                i.putExtra("ChoseBeneficiary", true);
                startActivityForResult(i, 10);
            }
        });

        // A view keeps only its last click listener, so this one, which also clears the message,
        // is what runs for the layout.
        chooseBenefLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageView.setText("");
                final Intent i = new Intent(TransferInsideTheBank.this, Beneficiaries.class);
                i.putExtra("beneficiaryType", "1");
                i.putExtra("ChoseBeneficiary", true);
                startActivityForResult(i, 10);
            }
        });

        chooseBenefButton.setBackground(ContextCompat.getDrawable(TransferInsideTheBank.this, R.drawable.new_beneficiary_style));
        // This later listener is the one the button keeps; unlike the layout's, it leaves the
        // message view as it is.
        chooseBenefButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent i = new Intent(TransferInsideTheBank.this, Beneficiaries.class);
                i.putExtra("beneficiaryType", "1");
                i.putExtra("ChoseBeneficiary", true);
                startActivityForResult(i, 10);
            }
        });

        IButton scanQRButton = (IButton) findViewById(R.id.scanQRButton);
        scanQRButton.setBackground(ContextCompat.getDrawable(TransferInsideTheBank.this, R.drawable.capture_style));
        scanQRButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageView.setText("");
                // requireNonNull throws if the session has no local language, so the camera is not
                // reached in that case.
                String lang = (String) sessionMap.get("languageLocal");
                Objects.requireNonNull(lang);
                if (lang.contains("ar")) {
                    arabicLanguage = true;
                }
                showCamera(view);
            }
        });

        saveBeneficiaryBox = findViewById(R.id.checkBox);
        amountInput = findViewById(R.id.amountInput);
        amountLayout = findViewById(R.id.amountLayout);

        // Entry from beneficiary details: the passed beneficiary replaces the empty one, its
        // currency joins the map unprefixed, and fromBeneficiaryDetails keeps it from being
        // cleared when an account is picked later.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("addBeneFromDetais")) {
                if (getIntent().getSerializableExtra("DT") != null) {

                    fromBeneficiaryDetails = true;
                    beneficiary = (BeneficiaryDT)
                            getIntent().getSerializableExtra("DT");

                    beneficiary.setBeneficiaryAccount(beneficiary.getBeneficiaryAccount());
                    beneficiary.setBeneficiaryName(beneficiary.getBeneficiaryName());
                    beneficiary.setBeneficiaryNick(beneficiary.getBeneficiaryNick());
                    beneficiary.setIbanBbanNum(beneficiary.getIbanBbanNum());

                    beneficiaryNameView.setText(beneficiary.getBeneficiaryName());
                    beneficiaryAccountView.setText(beneficiary.getBeneficiaryAccount());

                    beneficiaryCat = beneficiary.getBeneficiaryCat();
                    beneficiaryCurrencyDesc = beneficiary.getCurrencyDesc();
                    currencyCodes.put(beneficiary.getCurrencyDesc(), beneficiary.getCurrencyCode());
                    refreshCurrencySpinner();
                }
            }
        }

        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner shows descriptions; the code comes from currencyCodes, so a
                // description with no map entry gives a null transferCurrency.
                transferCurrency = (String) currencyCodes.get(adapterView.getItemAtPosition(position).toString());
                selectedCurrency = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        IButton confirmButton = (IButton) findViewById(R.id.confirmBtn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts this screen on top of a cleared stack, which resets every field; a
                // beneficiary that came from details is passed again so it survives the reset.
                Intent mainIntent = new Intent(TransferInsideTheBank.this, TransferInsideTheBank.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                if (fromBeneficiaryDetails) {
                    mainIntent.putExtra("beneficiaryType", 1);
                    mainIntent.putExtra("addBeneFromDetais", true);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DT", beneficiary);
                    mainIntent.putExtras(bundle);
                }

                startActivity(mainIntent);

            }
        });

        IButton continueButton = (IButton) findViewById(R.id.continueBtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure is shown; the account and
                // beneficiary errors also scroll to the top so the message is visible.
                if (accountBox.getAccountNumberTView().length() <= 0) {
                    messageView.setText(R.string.error_mesg_acco);
                    scrollView.scrollTo(0, 0);
                } else if (beneficiaryNameView.getText().length() <= 0) {
                    messageView.setText(R.string.error_mesg_beneficiary);
                    scrollView.scrollTo(0, 0);
                } else if ("2".equals(transferType) && (tabEntity == null || tabEntity.equals(""))) {
                    messageView.setText(R.string.error_mesg_cat);
                } else if ("1".equals(transferType) && (tabEntity == null || tabEntity.equals(""))) {
                    // For type "1" the category label itself is shown as the message.
                    messageView.setText(R.string.lbl_transfer_cat);
                } else if (checkAmount()) {
                    amount = amountInput.getText().toString();
                    // replaceFirst takes a regex, but the first character is already "." here, so
                    // ".5" becomes "0.5" both in the field and in amount.
                    if (amount.startsWith(".")) {
                        amountInput.setText(amount.replaceFirst(".", "0."));
                        amount = amount.replaceFirst(".", "0.");
                    }

                    // Type "1" sends the category only, type "2" sends category plus typed code
                    // (for example "Salary" and "123" give "Salary 123"), any other type sends the
                    // typed code only.
                    if ("1".equals(transferType))
                        remarks = tabDescription;
                    else if ("2".equals(transferType))
                        remarks = tabDescription + " " + secCodeInput.getText().toString();
                    else remarks = secCodeInput.getText().toString();

                    debitAccount = accountBox.getAccountNumberTView().toString();
                    saveBeneficiary = saveBeneficiaryBox.isChecked();

                    submitTransfer();
                }
            }
        });
    }

    // Offers the account currency and, when it differs, the beneficiary currency
    private void refreshCurrencySpinner() {
        // Rebuilds from scratch each time, so the list holds at most the account currency plus a
        // different beneficiary currency.
        currencyAdapter.clear();
        currencyAdapter.notifyDataSetChanged();

        String accountCurrencyDesc_ = accountCurrencyDesc != null ? accountCurrencyDesc : "";
        String beneficiaryCurrencyDesc_ = beneficiaryCurrencyDesc != null ? beneficiaryCurrencyDesc : "";

        if (!accountCurrencyDesc_.equals("")) {
            currencyAdapter.add(accountCurrencyDesc_);
            currencyAdapter.notifyDataSetChanged();
        }

        // A beneficiary currency equal to the account's is not added twice; for example account
        // "A" and beneficiary "A" give one entry, while "A" and "B" give two.
        if (!beneficiaryCurrencyDesc_.equals(accountCurrencyDesc_) && !beneficiaryCurrencyDesc_.equals("")) {
            currencyAdapter.add(beneficiaryCurrencyDesc_);
            currencyAdapter.notifyDataSetChanged();
        }

        // Outside the details flow the beneficiary currency is forgotten after use, so a later
        // account pick offers only the account currency.
        if (!fromBeneficiaryDetails)
            beneficiaryCurrencyDesc = null;

        currencySpinner.setAdapter(currencyAdapter);

        // With two entries the row appears only when currencySecCode is "1", otherwise its
        // visibility is left as it was; any other count hides it.
        if (currencyAdapter.getCount() == 2) {
            if ("1".equals(currencySecCode)) {
                currencyLayout.setVisibility(View.VISIBLE);
                currencyNote.setVisibility(View.VISIBLE);
            }
        } else {
            currencyLayout.setVisibility(View.GONE);
            currencyNote.setVisibility(View.GONE);
        }
    }

    /**
     * Only an empty field fails; the text is not parsed, and a valid entry clears any earlier
     * error on the layout.
     */
    private Boolean checkAmount() {
        Boolean isValid = true;
        String amountText = amountInput.getText().toString();

        if (amountText.length() <= 0) {
            amountLayout.setError(getResources().getString(R.string.error_message_amount));
            amountInput.setFocusable(true);
            amountInput.requestFocus();
            isValid = false;
        } else {
            amountLayout.setError(null);
        }

        return isValid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 10 copies only account, name and nick into the existing beneficiary, hides
            // the save box since the pick is already saved, and sets newBeneficiary true so
            // submitTransfer sends the "0" flags.
            if (requestCode == 10) {
                if (data.getSerializableExtra("DT") != null) {
                    saveBeneficiaryBox.setVisibility(View.GONE);
                    newBeneficiary = true;
                    BeneficiaryDT beneficiaryDT = (BeneficiaryDT) data.getSerializableExtra("DT");
                    beneficiary.setBeneficiaryAccount(beneficiaryDT.getBeneficiaryAccount());
                    beneficiary.setBeneficiaryName(beneficiaryDT.getBeneficiaryName());
                    beneficiary.setBeneficiaryNick(beneficiaryDT.getBeneficiaryNick());
                    beneficiaryNameView.setText(beneficiary.getBeneficiaryName());
                    beneficiaryAccountView.setText(beneficiary.getBeneficiaryAccount());

                    beneficiaryCat = beneficiaryDT.getBeneficiaryCat();
                    beneficiaryCurrencyDesc = beneficiaryDT.getCurrencyDesc();
                    currencyCodes.put(beneficiaryDT.getCurrencyDesc(), beneficiaryDT.getCurrencyCode());
                    fromBeneficiaryDetails = false;
                    refreshCurrencySpinner();
                }
            }

            // Request 20 replaces the whole beneficiary; when its add-by flag is "1" the IBAN is
            // shown instead of the account number.
            if (requestCode == 20) {
                if (data.getSerializableExtra("DT") != null) {

                    saveBeneficiaryBox.setVisibility(View.VISIBLE);
                    beneficiary = (BeneficiaryDT) data.getSerializableExtra("DT");
                    beneficiaryNameView.setText(beneficiary.getBeneficiaryName());

                    if (beneficiary.getAddByAcctIbanFlag().equalsIgnoreCase("1"))
                        beneficiaryAccountView.setText(beneficiary.getIbanBbanNum());
                    else
                        beneficiaryAccountView.setText(beneficiary.getBeneficiaryAccount());

                    accountBox.setBackgroundResource(R.drawable.white_rounded_box);
                }
            }

            // Request 100 sets the debit account; its currency joins the map with "00" in front
            // while transferCurrency takes the bare code until the spinner selection sets it from
            // the map.
            if (requestCode == 100) {
                if (data.getSerializableExtra("DT") != null) {
                    accountPicker = (AccountPickerDT) data.getSerializableExtra("DT");
                    accountBox.setAccountNumberTView(accountPicker.getAccountNumber());
                    accountBox.setAccountNameTView(accountPicker.getDesEng());

                    debitCurrencyCode = accountPicker.getCurrencyCode();
                    accountCurrencyDesc = accountPicker.getCurrencyDesc();
                    currencyCodes.put(accountPicker.getCurrencyDesc(), "00" + accountPicker.getCurrencyCode());
                    transferCurrency = accountPicker.getCurrencyCode();

                    // Changing the debit account clears a beneficiary picked here, but keeps one
                    // that came from the details screen.
                    if (!fromBeneficiaryDetails) {
                        beneficiary.setBeneficiaryAccount(null);
                        beneficiary.setBeneficiaryName(null);
                        beneficiary.setBeneficiaryNick(null);
                        beneficiaryNameView.setText("");
                        beneficiaryAccountView.setText("");
                    }

                    refreshCurrencySpinner();
                }
            }
        }

        // Checked outside the RESULT_OK block above, with its own result test, because the
        // scanner's result is handled separately.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            final String result = data.getStringExtra("result");
            Log.e("TAG", "onActivityResult:     " + result);
            // Scanned QR payload fields are separated by "_____"
            String[] parts = result.split("_____");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // A valid payload has three or four parts: bank code first, name second, IBAN
                    // or account third; a fourth part is accepted but not read.
                    if (parts.length != 3 && parts.length != 4) {
                        messageView.setText(R.string.error_invalid_qr);
                        scrollView.scrollTo(0, 0);
                        Toast.makeText(TransferInsideTheBank.this, R.string.error_invalid_qr, Toast.LENGTH_LONG).show();
                    } else {
                        String iban = parts[2];
                        String bankCode = parts[0];
                        // The bank code must be at least 7 characters, and the part left after
                        // dropping the first 3 and last 4 must match the bank name, so an
                        // 18-character code keeps characters 3 to 13.
                        if (bankCode.length() >= 7 && bankCode.substring(3, bankCode.length() - 4).equalsIgnoreCase("examplebank")) {
                            beneficiary.setBeneficiaryAccount(iban);
                            beneficiary.setBeneficiaryName(parts[1]);
                            beneficiary.setBeneficiaryNick(parts[1]);
                            if (iban != null) {
                                // Values of up to 25 characters get add-by flag "0" and longer
                                // ones "1", so a 30-character IBAN sends "1".
                                if (iban.length() <= 25) {
                                    beneficiary.setAddByAcctIbanFlag("0");
                                } else beneficiary.setAddByAcctIbanFlag("1");
                            }

                            beneficiaryNameView.setText(parts[1]);
                            beneficiaryAccountView.setText(parts[2]);
                            // A scanned account is a new beneficiary, which the customer may save.
                            newBeneficiary = false;
                            saveBeneficiaryBox.setVisibility(View.VISIBLE);

                            if (arabicLanguage)
                                LocaleHelper.applySavedLocale(TransferInsideTheBank.this);

                        } else {
                            messageView.setText(R.string.error_invalid_qr);
                            scrollView.scrollTo(0, 0);
                            Toast.makeText(TransferInsideTheBank.this, R.string.error_invalid_qr, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request is handled here; other codes go to the superclass.
        if (requestCode == BankingKeys.MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, QRScanner.class), 333);
            } else {
                Toast.makeText(this, R.string.lbl_camera_permission, Toast.LENGTH_LONG).show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showCamera(View v) {
        if (ContextCompat.checkSelfPermission(TransferInsideTheBank.this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, the toast is shown and the request is still made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(TransferInsideTheBank.this,
                    Manifest.permission.CAMERA)) {
                Toast.makeText(TransferInsideTheBank.this, R.string.permission_camera_rationale, Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(
                    TransferInsideTheBank.this,
                    new String[]{Manifest.permission.CAMERA}, BankingKeys.MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            startActivityForResult(new Intent(this, QRScanner.class), 333);
        }
    }

    /**
     * Asks the service, with code number "3" and the session's language and client id, which
     * remark inputs apply and whether a second currency may be shown.
     */
    public final void loadSecCode() {

        SessionManager sessionManager = new SessionManager(TransferInsideTheBank.this);
        HashMap map = sessionManager.getSessionData();
        ApiClient apiClient = new ApiClient(TransferInsideTheBank.this);
        SecurityCodeReqDT request = new SecurityCodeReqDT();
        request.setSecCodeNum("3");
        request.setLang((String) map.get("language"));
        request.setClientId((String) map.get("clientID"));
        request.setFunctionName("I01MON35");
        final SecurityCodeReqDT secCode = apiClient.buildWsRequest(request, "secCode/insideBankSecCodesNew", "I01MON35");
        Log.e("TransferInsideTheBank", "getSecCode: secCode " + secCode);
        ApiClient.getInstance().
                createRestApi(TransferInsideTheBank.this).
                insideBankSecCodesNew
                        (secCode).enqueue(new Callback<TransInsideSecCodRespDT>() {
                    @Override
                    public void onResponse(Call<TransInsideSecCodRespDT> call, Response<TransInsideSecCodRespDT> response) {

                        try {
                            if (response.body() != null) {

                                // Only error code "0" updates the screen; any other code, or a
                                // null body, leaves the layouts and transferType unchanged, so the
                                // continue checks on category are skipped.
                                if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                                    Log.e("TransferInsideTheBank", "onResponse: " + response.body());
                                    transferType = response.body().getRemarkSecCode();

                                    // Type "1" shows only secCodeLayout, type "2" shows both
                                    // layouts, and any other value shows only transferCodeLayout.
                                    if (transferType.equals("1")) {
                                        secCodeLayout.setVisibility(View.VISIBLE);
                                        transferCodeLayout.setVisibility(View.GONE);
                                    } else if (transferType.equals("2")) {
                                        transferCodeLayout.setVisibility(View.VISIBLE);
                                        secCodeLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        transferCodeLayout.setVisibility(View.VISIBLE);
                                        secCodeLayout.setVisibility(View.GONE);
                                    }

                                    currencySecCode = response.body().getCurrencySecCode();
                                }
                            }
                        } catch (Exception e) {
                            // A missing field in the body, such as a null remark code, ends up
                            // here and is only logged.
                            e.printStackTrace();
                            Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                        }
                    }

                    @Override
                    public void onFailure(Call<TransInsideSecCodRespDT> call, Throwable t) {
                        DialogUtils.showErrorDialog(TransferInsideTheBank.this, getString(R.string.msg_please_try_again));
                        Log.e("onFailure... ", "getMessage:" + t.getMessage());

                    }
                });
    }

    /**
     * Blocks the screen with a non-cancelable progress dialog until the service answers; every
     * exit path below dismisses it.
     */
    public final void submitTransfer() {
        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(TransferInsideTheBank.this);
        progressDoalog.setCancelable(false);
        progressDoalog.setMessage(getResources().getString(R.string.loading_dialog_message));
        progressDoalog.show();

        SessionManager sessionManager = new SessionManager(TransferInsideTheBank.this);
        HashMap map = sessionManager.getSessionData();
        TransInsideConfReqDT request = new TransInsideConfReqDT();
        request.setBranchCode((String) map.get("branchCode"));
        request.setTransferAmount(StringDecoder.decodeValueRaw(amount));
        request.setDebitAccount(StringDecoder.decodeValueRaw(debitAccount));
        request.setBeneficiaryCat(beneficiaryCat);
        request.setCreditAccount(StringDecoder.decodeValueRaw(beneficiary.getBeneficiaryAccount()));

        // After a list pick the request sends "0" for all three flags; after a QR scan it sends
        // "1", the scanned add-by flag and the checkbox choice.
        if (newBeneficiary) {
            request.setNewBenfFlag("0");
            request.setAddByAcctIbanFlag("0");
            request.setSaveBeneficiary("0");
        } else {

            request.setNewBenfFlag("1");
            request.setAddByAcctIbanFlag(beneficiary.getAddByAcctIbanFlag());
            if (saveBeneficiary) {
                request.setSaveBeneficiary("1");
            } else {
                request.setSaveBeneficiary("0");
            }
        }

        request.setCreditIbanBban(StringDecoder.decodeValueRaw(beneficiary.getIbanBbanNum()));
        request.setBeneficiaryName(beneficiary.getBeneficiaryName());
        request.setBeneficiaryNick(beneficiary.getBeneficiaryNick());
        request.setRemarks(remarks);
        request.setTransferCurrency(transferCurrency);
        // A non-empty biometric token in the session sets OTP type "3"; otherwise no OTP type is
        // set.
        if (map.get("BiometricToken") != null && !((String) map.get("BiometricToken")).equals("")) {
            request.setOtpType("3");
        }

        ApiClient client = new ApiClient(this);
        final TransInsideConfReqDT requestDT = client.buildWsRequest(request, "newTransfers/traInsideBankConf", "");
        ApiClient.getInstance().
                createRestApi(TransferInsideTheBank.this).
                traInsideBankConf
                        (requestDT).enqueue(new Callback<TransInsideConfRespDT>() {
                    @Override
                    public void onResponse(Call<TransInsideConfRespDT> call, Response<TransInsideConfRespDT> response) {

                        try {
                            if (response.body() != null) {
                                // On error code "0" the confirmation screen gets both the response
                                // and the built request, plus the category, source account name
                                // and currency, then the dialog is dismissed just below.
                                if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                                    Intent intent = new Intent(TransferInsideTheBank.this, TransferInsideTheBankConf.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("traDTResp", response.body());
                                    bundle.putSerializable("traDT", requestDT);
                                    intent.putExtras(bundle);
                                    intent.putExtra("BeneficiaryCat", beneficiaryCat);
                                    intent.putExtra("fromAccountName", accountBox.getAccountNameTView());
                                    intent.putExtra("currencyCode", transferCurrency);
                                    startActivity(intent);
                                    messageView.setText("");

                                } else {
                                    // A service error keeps the customer on this screen with the
                                    // service's message shown at the top.
                                    progressDoalog.dismiss();
                                    messageView.setText(response.body().getErrorMessage());
                                    scrollView.scrollTo(0, 0);
                                }
                                if (progressDoalog.isShowing())
                                    progressDoalog.dismiss();
                            } else {
                                if (progressDoalog.isShowing())
                                    progressDoalog.dismiss();
                                DialogUtils.showErrorDialog(TransferInsideTheBank.this, getResources().getString(R.string.msg_error_nodata));
                                scrollView.scrollTo(0, 0);
                            }
                        } catch (Exception e) {
                            if (progressDoalog.isShowing())
                                progressDoalog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<TransInsideConfRespDT> call, Throwable t) {
                        if (progressDoalog.isShowing())
                            progressDoalog.dismiss();
                        DialogUtils.showErrorDialog(TransferInsideTheBank.this, getResources().getString(R.string.msg_connection_error));
                        scrollView.scrollTo(0, 0);
                        Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());

                    }
                });
    }
}
