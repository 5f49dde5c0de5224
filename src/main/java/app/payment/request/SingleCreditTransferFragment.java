/*
 * Builds and submits an instant credit transfer from one screen. On view creation it binds the
 * views and starts two independent server calls: one loads the accounts, banks, currencies,
 * categories, purposes, alias types and account types that fill the spinners, and the other loads
 * the OTP channel settings. Tab, spinner and radio listeners copy each choice into String fields.
 * The submit button runs validateForm and then validateSendPayment, which packs those fields into
 * a request and opens the confirmation screen on success. The account and contact pickers return
 * through onActivityResult, and the contacts button first passes a READ_CONTACTS permission check.
 */
package app.payment.request;

import app.adapters.BankAdapter2;
import app.adapters.CurrencyAdapter3;
import app.adapters.TextTabAdapter;

import model.ContactItem;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.cliq.CasManagement;
import com.bratavik.mobile.cliq.ContactsList;
import com.bratavik.mobile.cliq.SingleCreditTransferConf;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.bank.BankDT;
import com.bratavik.ws.datatransfer.currency.CurrencyDT;
import com.bratavik.ws.datatransfer.instantpay.ManageSendPaymentReqDT;
import com.bratavik.ws.datatransfer.instantpay.ManageSendPaymentRespDT;
import com.bratavik.ws.datatransfer.instantpay.SendPaymentReqDT;
import com.bratavik.ws.datatransfer.instantpay.SendPaymentRespDT;
import com.bratavik.ws.datatransfer.otp.OtpPageReqDT;
import com.bratavik.ws.datatransfer.otp.OtpPageRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public class SingleCreditTransferFragment extends Fragment {

    public AccountBox accountBox;
    public MaterialButton ibanTab, aliasTab, qrTab;
    public Spinner purposeSpinner, aliasTypeSpinner, accountTypeSpinner,
            bankSpinner, currencySpinner, benefCurrencySpinner,
            categorySpinner;
    public LinearLayout ibanSection, aliasSection, qrSection, otpMethodLayout;
    /**
     * Raw list of source accounts from the manage call, handed to the account picker as a
     * Serializable extra; it stays null until the first successful load.
     */
    public List accountList;
    /**
     * Full purpose list with a hint row at index 0. The category logic filters a copy and never
     * this list, so each category change starts again from every purpose.
     */
    public ArrayList<TextTabDT> purposeList;
    public ArrayList<TextTabDT> aliasTypeList;
    public ArrayList<TextTabDT> categoryList;
    public ArrayList<TextTabDT> accountTypes;
    /**
     * bankList and currencyList line up with their spinner positions because the hint row is
     * inserted at index 0 before the adapter is set; the listeners read them by position.
     */
    public ArrayList<BankDT> bankList;
    public ArrayList<CurrencyDT> currencyList;
    public AccountPickerDT selectedAccount;
    public TextView typeHintLabel, currencyLabel, purposeLabel, categoryLabel;
    public List<ContactItem> contactList;
    public ImageButton contactsButton;
    /**
     * Request code for the contacts picker. It is told apart from the account picker's code 100 in
     * onActivityResult.
     */
    private static final int PICK_CONTACT = 40;

    /**
     * OTP channel sent to the server: "0" for the mobile radio, "1" for mail and "2" for the third
     * radio. The radio group and loadOtpPage set it, and validateSendPayment replaces it with "3"
     * when a biometric token is stored.
     */
    public String otpType = "0";
    public IButton submitButton;
    /**
     * Codes and descriptions copied from spinner rows by the listeners; null means nothing has
     * been chosen yet, which validateForm checks for aliasTypeCode and traCurrency. benefType
     * starts at "2", matching the alias tab painted as selected in onCreateView, and the IBAN tab
     * switches it to "1".
     */
    public String aliasTypeCode = null, aliasTypeDesc = null,
            purposeCode = null, purposeDesc = null,
            accountTypeCode = null, accountTypeDesc = null,
            benefCurrencyCode = null, benefCurrencyAltCode = null,
            bankCode = null, bankName = null, bankSwiftCode = null,
            categoryCode = null, categoryDesc = null,
            traCurrency = null, traCurrencyAlt = null,
            benefType = "2";
    public TextInputLayout amountLayout, ibanLayout, nameLayout,
            aliasLayout, addressLayout;
    public TextInputEditText amountInput, ibanInput, nameInput, aliasInput,
            memberIdInput, paymentDetailsInput, addressInput;
    /**
     * Filled from the OTP page response and false until it arrives; mobileFlag and mailFlag also
     * go to the confirmation screen as smsFlag and emailFlag.
     */
    public boolean otpPageFlag;
    public boolean mobileFlag;
    public boolean mailFlag;
    public RadioGroup radioGroup;
    public RadioButton mobileRadio;
    public RadioButton mailRadio;
    public RadioButton thirdRadio;
    public ITextView infoText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_single_credit_transfer, container, false);
        // Must run first, because every later statement and listener uses the fields it assigns.
        bindViews(rootView);
        // Both calls are asynchronous, so the listeners below are attached before any data
        // arrives; the spinners only get adapters inside the transfer-options callback.
        loadTransferOptions();
        loadOtpPage();


        // Paints the alias tab as the selected one, matching the default benefType of "2".
        aliasTab.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.bluePrimaryP1500));
        aliasTab.setTextColor(getResources().getColor(R.color.whitePrimary));

        // Each tab listener sets benefType, fills its own button, outlines the other two, and
        // swaps the sections only if its own section was hidden, so a repeated tap changes nothing
        // on screen.
        aliasTab.setOnClickListener(view -> {
            benefType = "2";
            aliasTab.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.bluePrimaryP1500));
            aliasTab.setTextColor(getResources().getColor(R.color.whitePrimary));
            ibanTab.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.whiteBackground));
            ibanTab.setTextColor(getResources().getColor(R.color.bluePrimaryP1500));
            qrTab.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.whiteBackground));
            qrTab.setTextColor(getResources().getColor(R.color.bluePrimaryP1500));
            if (aliasSection.getVisibility() == View.GONE) {
                aliasSection.setVisibility(View.VISIBLE);
                ibanSection.setVisibility(View.GONE);
                qrSection.setVisibility(View.GONE);
            }
        });
        ibanTab.setOnClickListener(view -> {
            benefType = "1";
            ibanTab.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.bluePrimaryP1500));
            ibanTab.setTextColor(getResources().getColor(R.color.whitePrimary));
            aliasTab.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.whiteBackground));
            aliasTab.setTextColor(getResources().getColor(R.color.bluePrimaryP1500));
            qrTab.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.whiteBackground));
            qrTab.setTextColor(getResources().getColor(R.color.bluePrimaryP1500));
            if (ibanSection.getVisibility() == View.GONE) {
                ibanSection.setVisibility(View.VISIBLE);
                aliasSection.setVisibility(View.GONE);
                qrSection.setVisibility(View.GONE);
            }
        });
        // The QR tab leaves benefType as the last tab set it, and when its section is hidden it
        // only hides the other two sections. Its dialog's positive button runs an empty lambda, so
        // either answer just closes the dialog.
        qrTab.setOnClickListener(view -> {
            qrTab.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.bluePrimaryP1500));
            qrTab.setTextColor(getResources().getColor(R.color.whitePrimary));
            ibanTab.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.whiteBackground));
            ibanTab.setTextColor(getResources().getColor(R.color.bluePrimaryP1500));
            aliasTab.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.whiteBackground));
            aliasTab.setTextColor(getResources().getColor(R.color.bluePrimaryP1500));
            if (qrSection.getVisibility() == View.GONE) {
                aliasSection.setVisibility(View.GONE);
                ibanSection.setVisibility(View.GONE);
            }

            new AlertDialog.Builder(getContext())
                    .setTitle("Use a QR code")
                    .setMessage("Do you want to use a QR code to send the money?")
                    .setPositiveButton(R.string.yes,
                            (dialog, which) -> {
                            }
                    )

                    // A null listener allows the button to dismiss the dialog and take no further action.
                    .setNegativeButton(android.R.string.no, null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        });

        accountBox.setArrowImageView(getResources().getDrawable(R.drawable.img_drop_down_2x));
        accountBox.setHint(getString(R.string.from_account));
        accountBox.setBorder(R.drawable.me2me_dashed_borders);
        // Opens the account picker with accountList and a CalledFrom marker; the chosen account
        // returns in onActivityResult under request code 100.
        accountBox.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), AccountsList.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AccountListForSingleCreditTransfer",
                    (Serializable) accountList
            );
            intent.putExtra("CalledFrom", "SingleCreditTransfer");
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
        });

        purposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                    int position, long l
            ) {
                // Position 0 is the hint row, so picking it keeps the previous purpose. The row
                // comes from the adapter's own items, not purposeList, because the spinner may
                // hold a filtered copy. Example: purposes [hint, A(cat 1), B(cat 2), C(cat 1)]
                // with category 1 give the adapter [hint, A, C], where position 2 is C but
                // purposeList.get(2) is B.
                if (position > 0) {
                    TextTabDT textTabDT = (TextTabDT) ((TextTabAdapter) adapterView.getAdapter()).items.get(position);
                    purposeCode = textTabDT.getTabEng();
                    purposeDesc = textTabDT.getDescription();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        aliasTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                    int position, long l
            ) {
                // Unlike the bank and purpose listeners there is no position guard, so selecting
                // the hint row at 0 also writes its values into aliasTypeCode and aliasTypeDesc.
                TextTabDT textTabDT = aliasTypeList.get(position);
                aliasTypeCode = textTabDT.getTabEng();
                aliasTypeDesc = textTabDT.getDescription();

                // The null check skips the label update for a row with no code; the default branch
                // then covers any other unknown code.
                if (aliasTypeCode != null) {
                    // Only code "1", labelled as a mobile number, shows the contacts button,
                    // because a picked contact fills the alias field with a phone number. Codes
                    // "2" and "3" and anything else hide it.
                    switch (aliasTypeCode) {
                        case "1":
                            typeHintLabel.setText(R.string.mobile_number);
                            contactsButton.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            typeHintLabel.setText(R.string.email_address);
                            contactsButton.setVisibility(View.GONE);
                            break;
                        case "3":
                            typeHintLabel.setText(R.string.alias_value);
                            contactsButton.setVisibility(View.GONE);
                            break;
                        default:
                            typeHintLabel.setText("");
                            contactsButton.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                    int position, long l
            ) {
                // Skips the hint row. bankName later goes to the confirmation screen as
                // aliasBankDesc, and bankSwiftCode is sent as the beneficiary bank BIC.
                if (position > 0) {
                    BankDT bankDT = bankList.get(position);
                    bankCode = bankDT.getBankCode();
                    bankName = bankDT.getBankName();
                    bankSwiftCode = bankDT.getSwiftCode();
                    Log.e("SingleCreditTransfer", "onItemSelected:  dt " + bankDT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        accountTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                    int position, long l
            ) {
                // accountTypes has no hint row, so every position is a real type and is read
                // without a guard.
                TextTabDT textTabDT = accountTypes.get(position);
                accountTypeCode = textTabDT.getTabEng();
                accountTypeDesc = textTabDT.getDescription();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        benefCurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                    int position, long l
            ) {
                // This spinner shares currencyList, hint included, with the transfer currency
                // spinner through a separate adapter, and skips the hint row.
                if (position > 0) {
                    CurrencyDT currencyDT = currencyList.get(position);
                    benefCurrencyCode = currencyDT.getCurrencyCode();
                    benefCurrencyAltCode = currencyDT.getAltCurrencyCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                    int position, long l
            ) {
                // Filter example: the copy [hint, P1(A), P2(B), P3(A)] with category A is walked
                // from index 1 so the hint stays. P2 is removed at i = 2 and i drops back to 1, so
                // the loop next checks index 2 again, which now holds P3 and keeps it. The result
                // is [hint, P1, P3].
                if (position > 0) {
                    TextTabDT textTabDT = categoryList.get(position);
                    categoryCode = textTabDT.getTabEng();
                    categoryDesc = textTabDT.getDescription();
                    // Keep only the purposes of the selected category.
                    ArrayList<TextTabDT> filteredPurposes = new ArrayList<>(purposeList);
                    for (int i = 1; i < filteredPurposes.size(); i++) {
                        if (!filteredPurposes.get(i).getUserCode1().equals(textTabDT.getTabEng())) {
                            filteredPurposes.remove(i);
                            i--;
                        }
                    }
                    purposeLabel.setVisibility(View.VISIBLE);
                    purposeSpinner.setVisibility(View.VISIBLE);
                    // The old purpose is cleared because it may not belong to the new category;
                    // the user must pick again from the filtered spinner.
                    purposeCode = null;
                    purposeDesc = null;
                    BaseAdapter adapter = new TextTabAdapter(getActivity(), filteredPurposes);
                    purposeSpinner.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Choosing the category hint hides the purpose picker and clears both category and
                // purpose, so the request then carries null for both.
                purposeLabel.setVisibility(View.GONE);
                purposeSpinner.setVisibility(View.GONE);
                purposeCode = null;
                purposeDesc = null;
                categoryCode = null;
                categoryDesc = null;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                    int position, long l
            ) {
                // No hint guard here, so position 0 writes the hint row's currency values into
                // traCurrency and traCurrencyAlt.
                CurrencyDT currencyDT = currencyList.get(position);
                traCurrency = currencyDT.getCurrencyCode();
                traCurrencyAlt = currencyDT.getAltCurrencyCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // OTP delivery channel chosen by the user.
        ((RadioGroup) rootView.findViewById(R.id.otp_radio_group)).setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked radio to otpType: the third radio gives "2", mail "1" and mobile
            // "0"; any other id leaves it unchanged.
            if (checkedId == R.id.third_radio) {
                otpType = "2";
            } else if (checkedId == R.id.mail_radio) {
                otpType = "1";
            } else if (checkedId == R.id.mobile_radio) {
                otpType = "0";
            }
        });

        submitButton.setOnClickListener(view -> {
            // validateForm marks every missing field first, and only a fully valid form starts the
            // server validation call.
            if (validateForm()) {
                validateSendPayment();
            }
        });

        contactsButton.setOnClickListener(view -> {
            // A granted permission reads the contacts at once. If a rationale is due, the user
            // sees a toast and the screen backs out. Otherwise permission is requested with code
            // 1, answered in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                    Toast.makeText(getActivity(), R.string.contacts_permission_required, Toast.LENGTH_LONG).show();
                    getActivity().onBackPressed();
                    return;
                }
                requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, 1);
                return;
            }
            readWhatsappContacts();
        });

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 from the contacts button is handled here. A grant reads the
        // contacts, while a denial or an empty result from a cancelled request shows the same
        // toast and backs out, like the rationale branch.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readWhatsappContacts();
                return;
            }
            Toast.makeText(getActivity(), R.string.contacts_permission_required, Toast.LENGTH_LONG).show();
            getActivity().onBackPressed();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows a progress dialog, builds the manage request from session data, and posts it. On error
     * code "0" it either redirects or fills every list and spinner. Each branch of both callbacks
     * dismisses the dialog before showing any error.
     */
    public final void loadTransferOptions() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // The dialog cannot be cancelled, which blocks the form until the lists that the spinner
        // listeners index into have been filled.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        // Session values for branch, customer number and client id are read on each call, not
        // cached in the fragment.
        HashMap<String, String> user = new SessionManager(getActivity()).getSessionData();
        ManageSendPaymentReqDT request = new ApiClient(getActivity())
                .buildWsRequest(new ManageSendPaymentReqDT(), "instantPayment/manageSendPayment", "M11IPS10");
        request.setBranchCode(user.get("branchCode"));
        request.setFunctionName("M11IPS10");
        request.setCustomerNo(user.get("customerNumber"));
        request.setClientId(user.get("clientID"));
        Call<ManageSendPaymentRespDT> call = ApiClient.getInstance().createRestApi(getActivity())
                .manageSendPayment(request);
        Log.e("SingleCreditTransfer", "getCasUsers: req is " + request.toString());
        call.enqueue(new Callback<ManageSendPaymentRespDT>() {
            @Override
            public void onFailure(Call<ManageSendPaymentRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(getActivity(),
                        getString(R.string.error_end_point_contact_service)
                );
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<ManageSendPaymentRespDT> call,
                    Response<ManageSendPaymentRespDT> response
            ) {
                try {
                    // Error code "0" means success. A null body or any other code shows either the
                    // server's message or a no-response text.
                    if (response.body() != null && response.body().getErrorCode().equals("0")) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A redirect flag of "0" opens CasManagement and finishes the host
                        // activity instead of loading the form.
                        if (!response.body().getRedirectFlag().equals("0")) {
                            // New lists are built on each load, so a repeated load replaces the
                            // data rather than appending to it.
                            accountList = new ArrayList<>();
                            purposeList = new ArrayList<>();
                            bankList = new ArrayList<>();
                            aliasTypeList = new ArrayList<>();
                            currencyList = new ArrayList<>();
                            categoryList = new ArrayList<>();
                            accountTypes = new ArrayList<>();
                            accountList.addAll(response.body().getAccountList());
                            purposeList.addAll(response.body().getTraPurpList());
                            bankList.addAll(response.body().getBankList());
                            aliasTypeList.addAll(response.body().getAliasType());
                            currencyList.addAll(response.body().getCurrencyList());
                            categoryList.addAll(response.body().getCatTraPurpList());
                            accountTypes.addAll(response.body().getAcctType());
                            Log.e("SingleCreditTransfer", "onResponse: paymentCategoryList " + bankList);
                            // Counts currencies before the hint row is added. Two or more show the
                            // spinner; exactly one shows the label and copies its code straight
                            // into traCurrency. An empty list makes get(0) throw, which the catch
                            // below turns into the generic error dialog.
                            if (currencyList.size() > 1) {
                                currencyLabel.setVisibility(View.GONE);
                                currencySpinner.setVisibility(View.VISIBLE);
                            } else {
                                currencyLabel.setVisibility(View.VISIBLE);
                                currencySpinner.setVisibility(View.GONE);
                                traCurrency = currencyList.get(0).getCurrencyCode();
                            }

                            // Each hint row goes in at index 0 so spinner positions match list
                            // indexes; that is why the guarded listeners skip position 0.
                            BankDT bankHint = new BankDT();
                            bankHint.setBankName(getActivity().getString(R.string.select_bank));
                            bankList.add(0, bankHint);
                            BaseAdapter bankAdapter = new BankAdapter2(getActivity(), bankList);
                            bankSpinner.setAdapter(bankAdapter);
                            bankAdapter.notifyDataSetChanged();

                            // The hint shows its text through the alternate code field, which the
                            // currency adapter displays. The same list then backs both currency
                            // spinners.
                            CurrencyDT currencyHint = new CurrencyDT();
                            currencyHint.setAltCurrencyCode(getActivity().getString(R.string.select_currency));
                            currencyList.add(0, currencyHint);
                            BaseAdapter currencyAdapter = new CurrencyAdapter3(getActivity(), currencyList);
                            currencySpinner.setAdapter(currencyAdapter);
                            currencyAdapter.notifyDataSetChanged();
                            BaseAdapter benefCurrencyAdapter = new CurrencyAdapter3(getActivity(), currencyList);
                            benefCurrencySpinner.setAdapter(benefCurrencyAdapter);
                            benefCurrencyAdapter.notifyDataSetChanged();

                            TextTabDT categoryHint = new TextTabDT();
                            categoryHint.setDescription(getActivity().getString(R.string.select_category));
                            categoryList.add(0, categoryHint);
                            BaseAdapter categoryAdapter = new TextTabAdapter(getActivity(), categoryList);
                            categorySpinner.setAdapter(categoryAdapter);
                            categoryAdapter.notifyDataSetChanged();

                            TextTabDT aliasTypeHint = new TextTabDT();
                            aliasTypeHint.setDescription(getActivity().getString(R.string.select_alias_type));
                            aliasTypeList.add(0, aliasTypeHint);
                            BaseAdapter aliasTypeAdapter = new TextTabAdapter(getActivity(), aliasTypeList);
                            aliasTypeSpinner.setAdapter(aliasTypeAdapter);
                            aliasTypeAdapter.notifyDataSetChanged();

                            TextTabDT purposeHint = new TextTabDT();
                            purposeHint.setDescription(getActivity().getString(R.string.select_purpose));
                            purposeList.add(0, purposeHint);
                            BaseAdapter purposeAdapter = new TextTabAdapter(getActivity(), purposeList);
                            purposeSpinner.setAdapter(purposeAdapter);
                            purposeAdapter.notifyDataSetChanged();

                            // Account types get no hint row, so the first server entry is
                            // preselected.
                            BaseAdapter accountTypeAdapter = new TextTabAdapter(getActivity(), accountTypes);
                            accountTypeSpinner.setAdapter(accountTypeAdapter);
                            accountTypeAdapter.notifyDataSetChanged();

                            // Counts the server's list, not categoryList, so the hint row is not
                            // included. Two or more categories show the category picker, none
                            // falls to the purpose-only case, and one reaches the else branch.
                            if (response.body().getCatTraPurpList().size() > 1) {
                                categoryLabel.setVisibility(View.VISIBLE);
                                categorySpinner.setVisibility(View.VISIBLE);
                                purposeLabel.setVisibility(View.GONE);
                                purposeSpinner.setVisibility(View.GONE);
                            } else if (response.body().getCatTraPurpList().isEmpty()) {
                                categoryLabel.setVisibility(View.GONE);
                                categorySpinner.setVisibility(View.GONE);
                                if (!response.body().getTraPurpList().isEmpty()) {
                                    purposeLabel.setVisibility(View.VISIBLE);
                                    purposeSpinner.setVisibility(View.VISIBLE);
                                } else {
                                    purposeLabel.setVisibility(View.GONE);
                                    purposeSpinner.setVisibility(View.GONE);
                                }
                            } else {
                                // A single category: select it and show only its purposes.
                                categoryLabel.setVisibility(View.GONE);
                                categorySpinner.setVisibility(View.GONE);
                                purposeLabel.setVisibility(View.VISIBLE);
                                purposeSpinner.setVisibility(View.VISIBLE);
                                // Index 1 holds the only real category, since index 0 is the hint.
                                // categoryCode is set directly because the category spinner stays
                                // hidden, and the purposes are filtered the same way as in the
                                // category listener.
                                categoryCode = categoryList.get(1).getTabEng();
                                ArrayList<TextTabDT> filteredPurposes = new ArrayList<>(purposeList);
                                for (int i = 1; i < filteredPurposes.size(); i++) {
                                    if (!filteredPurposes.get(i).getUserCode1()
                                            .equals(categoryList.get(1).getTabEng())) {
                                        filteredPurposes.remove(i);
                                        i--;
                                    }
                                }
                                BaseAdapter filteredAdapter = new TextTabAdapter(getActivity(), filteredPurposes);
                                purposeSpinner.setAdapter(filteredAdapter);
                                filteredAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Leaves this flow for the screen opened on a "0" redirect flag.
                            Intent intent = new Intent(getActivity(), CasManagement.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } else {
                        // Closes the dialog before the error dialog so the two are not stacked.
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(getActivity(),
                                response.body() == null ? getResources().getString(R.string.error_no_response)
                                        : response.body().getErrorMessage());
                    }
                    // Dismisses the dialog if any branch above left it showing.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception while reading the response or filling the views ends here: the
                    // dialog closes and the generic endpoint error is shown.
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DialogUtils.showErrorDialog(getActivity(),
                            getString(R.string.error_end_point_contact_service)
                    );
                }
            }
        });
    }

    /**
     * Sends the form to the server for validation and, on success, opens the confirmation screen.
     * selectedAccount is read without a null check because submit only calls this after
     * validateForm has confirmed it is set.
     */
    public final void validateSendPayment() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        HashMap<String, String> user = new SessionManager(getActivity()).getSessionData();
        SendPaymentReqDT request = new ApiClient(getActivity())
                .buildWsRequest(new SendPaymentReqDT(), "instantPayment/validateSendPayment", "M11IPS10");
        request.setBranchCode(user.get("branchCode"));
        request.setDebitAccount(selectedAccount.getAccountNumber());
        request.setIpsBenefType(benefType);
        // benefType "1" sends the IBAN block and "2" the alias block; any other value sends
        // neither. Null optional fields are sent as empty strings.
        if (benefType.equals("1")) {
            request.setIpsBenefIban(ibanInput.getText().toString());
            request.setIpsBenefName(nameInput.getText().toString());
            request.setIpsBenefAdd(addressInput.getText() == null ? "" : addressInput.getText().toString());
        }
        if (benefType.equals("2")) {
            request.setIpsBenefAliasType(aliasTypeCode);
            request.setIpsBenefAliasValue(aliasInput.getText().toString());
            request.setIpsBenefAcctType(accountTypeCode);
            request.setIpsBenefAliasTypeEngDesc(aliasTypeDesc);
            request.setIpsBenefAcctTypeEngDesc(accountTypeDesc);
            // The beneficiary currency and bank values stay null when their spinners are left on
            // the hint, since validateForm does not check them.
            request.setIpsBenefAcctCur(benefCurrencyCode);
            request.setIpsBenefAcctCurEngDesc(benefCurrencyAltCode);
            request.setIpsBenefBankCode(bankCode);
            request.setIpsBenefServMemberId(memberIdInput.getText() == null ? "" : memberIdInput.getText().toString());
            request.setIpsBenefBankBic(bankSwiftCode);
        }
        // Amount, currency, category, purpose, details and OTP type are sent for both beneficiary
        // types. Category and purpose may be null if never chosen.
        request.setTraAmount(amountInput.getText().toString().trim());
        request.setTraCurr(traCurrency);
        request.setCatPay(categoryCode);
        request.setTraPurp(purposeCode);
        request.setPaymentDet(paymentDetailsInput.getText() == null ? "" : paymentDetailsInput.getText().toString());
        request.setOtpType(otpType);
        // A stored biometric token replaces the OTP step.
        if (user.get("BiometricToken") != null && !user.get("BiometricToken").equals("")) {
            request.setOtpType("3");
        }
        // Fixed values for a plain transfer: purchase flag "1", QR flag "0", and every QR field an
        // empty string.
        request.setTraPurchasFlag("1");
        request.setQrFlag("0");
        request.setQrCodeRefId("");
        request.setQrMerchantId("");
        request.setQrCountryCode("");
        request.setQrMerchantCity("");
        request.setQrLocation("");
        request.setQrDateandTime("");
        request.setQrBillNumber("");
        request.setQrMobileNumber("");
        request.setQrStoreLabel("");
        request.setQrLoyaltyNumber("");
        request.setQrCustomerLabel("");
        request.setQrTerminalLabel("");
        request.setQrVerificationCode("");
        request.setQrMerchantChannel("");
        request.setQrAddLangTemp("");
        request.setQrTaxId("");
        request.setFunctionName("M11IPS10");
        request.setCustomerNo(user.get("customerNumber"));
        request.setClientId(user.get("clientID"));
        Call<SendPaymentRespDT> call = ApiClient.getInstance().createRestApi(getActivity())
                .validateSendPayment(request);
        Log.e("SingleCreditTransfer", "SingleCreditTransferValidation: re is " + request);
        call.enqueue(new Callback<SendPaymentRespDT>() {
            @Override
            public void onResponse(Call<SendPaymentRespDT> call,
                    Response<SendPaymentRespDT> response
            ) {
                try {
                    Log.e("SingleCreditTransfer", "onResponse: resp is " + response.body());
                    if (response.body() != null && response.body().getErrorCode().equals("0")) {
                        // Passes the response as "DT", the request itself as "req", plus the bank
                        // name and the two OTP flags. This fragment stays in the back stack, and
                        // the check below closes the dialog.
                        Intent intent = new Intent(getActivity(), SingleCreditTransferConf.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DT", (Serializable) response.body());
                        bundle.putSerializable("req", request);
                        intent.putExtras(bundle);
                        intent.putExtra("aliasBankDesc", bankName);
                        intent.putExtra("smsFlag", mobileFlag);
                        intent.putExtra("emailFlag", mailFlag);
                        startActivity(intent);
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(getActivity(),
                                response.body() == null ? getResources().getString(R.string.error_no_response)
                                        : response.body().getErrorMessage());
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Exceptions here are only logged, unlike in loadTransferOptions, which also
                    // shows an error dialog.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SendPaymentRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(getActivity(),
                        getString(R.string.error_end_point_contact_service)
                );
            }
        });
    }

    /**
     * Fetches the OTP settings without a progress dialog. The result only changes the OTP section
     * and flags, so the form stays usable while the call is pending.
     */
    private void loadOtpPage() {

        HashMap<String, String> user = new SessionManager(getActivity()).getSessionData();
        final ApiClient apiClient = new ApiClient(getActivity());

        OtpPageReqDT sendReq = new OtpPageReqDT();

        sendReq.setLang(user.get("language"));
        sendReq.setClientId(user.get("clientID"));
        sendReq.setCustomerNo(user.get("customerNumber"));
        sendReq.setFunctionName("M11IPS10");
        sendReq.setBranchCode(user.get("branchCode"));

        // The object returned by buildWsRequest replaces sendReq and is the one sent.
        sendReq = apiClient.buildWsRequest(sendReq, "otp/checkOtpPage",
                "M11IPS10");

        ApiClient.getInstance().createRestApi(getActivity())
                .checkOneTimePasswordPage(sendReq).enqueue(new Callback<OtpPageRespDT>() {
                    @Override
                    public void onResponse(Call<OtpPageRespDT> call,
                            Response<OtpPageRespDT> response
                    ) {
                        try {
                            if (response.body() != null) {
                                Log.e("SingleCreditTransfer",
                                        "onResponse:  res is " + 0 + " " + response.body()
                                                .toString()
                                );
                                if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                                    // The flags are stored even when the OTP choices stay hidden,
                                    // because validateSendPayment passes mobileFlag and mailFlag
                                    // on to the confirmation screen.
                                    otpPageFlag = response.body().isOtpPageFlag();
                                    mobileFlag = response.body().isMobileFlag();
                                    mailFlag = response.body().isMailFlag();

                                    // The OTP choices appear only when the server asks for them
                                    // and no biometric token is stored; with a token, the request
                                    // uses "3" regardless.
                                    if (otpPageFlag &&
                                            (user.get("BiometricToken") == null ||
                                            user.get("BiometricToken")
                                                    .equals(""))) {

                                        otpMethodLayout.setVisibility(View.VISIBLE);
                                        // The radio labels show the masked number and address from
                                        // the server, with a single space standing in for a null
                                        // mask.
                                        mobileRadio.setText(getString(R.string.message_based_on_number, response.body().getMobileNumberMask() == null ? " " : response.body().getMobileNumberMask()));
                                        mailRadio.setText(getString(R.string.message_bases_on_email, response.body().getMailAddressMask() == null ? " " : response.body().getMailAddressMask()));

                                        infoText.setText(response.body().getErrorMessage());

                                        // Without mail, the mail and third radios are disabled and
                                        // mobile is checked if allowed. Without mobile, mobile and
                                        // third are disabled and mail is checked if allowed. With
                                        // neither, all three are disabled and otpType keeps its
                                        // previous value. otpType is also assigned directly
                                        // alongside each setChecked.
                                        if (!mailFlag) {
                                            mailRadio.setEnabled(false);
                                            thirdRadio.setEnabled(false);
                                            if (response.body().isMobileFlag()) {
                                                mobileRadio.setChecked(true);
                                                otpType = "0";
                                            }
                                        }

                                        if (!mobileFlag) {
                                            mobileRadio.setEnabled(false);
                                            mobileRadio.setChecked(false);
                                            thirdRadio.setEnabled(false);
                                            if (response.body().isMailFlag()) {
                                                mailRadio.setChecked(true);
                                                otpType = "1";
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<OtpPageRespDT> call, Throwable t) {
                        DialogUtils.showErrorDialog(getActivity(),
                                getString(R.string.error_end_point_contact_service)
                        );
                    }
                });

    }

    private void readWhatsappContacts() {

        // A new list is built on every tap, so the picker never shows entries from an earlier
        // read.
        contactList = new ArrayList<>();
        ContentResolver cr = getActivity().getContentResolver();
        String[] projection = new String[] {ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

        // WhatsApp account type.
        String selection = ContactsContract.RawContacts.ACCOUNT_TYPE + " = ?";
        String[] selectArgs = {"com.whatsapp"};

        // Display order
        String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " ASC";

        // Query.
        Cursor cursor = cr.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                selection,
                selectArgs,
                sortOrder
        );
        // Each cursor row is one phone data row filtered by the selection's account type and
        // sorted by display name, so a contact with several numbers yields several items.
        while (cursor.moveToNext()) {
            // Phone number.
            int phoneIndex = cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER);
            String phone = cursor.getString(phoneIndex);
            ContactItem contactsInfo = new ContactItem();
            contactsInfo.setContactId(cursor.getString(cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
            contactsInfo.setDisplayName(cursor.getString(cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
            // Strips whitespace and hyphens, then rewrites three local forms into one 00 form and
            // leaves the rest as they are. Example: "079-123 4567" becomes "0791234567", then
            // "00962791234567". "+962791234567" drops the plus and gains "00", giving the same
            // result.
            String filterNumber = phone.replaceAll("\\s", "");
            filterNumber = filterNumber.replaceAll("-", "");

            // Normalize to the 00962 international prefix.
            if (filterNumber.startsWith("07")) {
                filterNumber = "009627" + filterNumber.substring(2);
            } else if (filterNumber.startsWith("9627")) {
                filterNumber = "00" + filterNumber;
            } else if (filterNumber.startsWith("+9627")) {
                filterNumber = "00" + filterNumber.substring(1);
            }
            contactsInfo.setPhoneNumber(filterNumber);
            contactList.add(contactsInfo);
        }
        // The cursor is closed only after all rows are copied, and the list is then passed on as a
        // Serializable extra.
        cursor.close();
        Log.e("SingleCreditTransfer", "getContact2: contactsInfoList " + contactList);
        Intent intent = new Intent(getActivity(), ContactsList.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contacts", (Serializable) contactList);
        intent.putExtras(bundle);
        // ContactsList returns the chosen number under "number", and onActivityResult writes it
        // into the alias field.
        startActivityForResult(intent, PICK_CONTACT);
    }

    /**
     * Only assigns view fields, with no listeners. The OTP radio group listener in onCreateView
     * looks the group up again rather than reading the radioGroup field.
     */
    private void bindViews(View view) {

        amountLayout = view.findViewById(R.id.layout_amount);
        amountInput = view.findViewById(R.id.input_amount);

        purposeSpinner = view.findViewById(R.id.spinner_purpose);
        accountBox = view.findViewById(R.id.account_box);

        submitButton = view.findViewById(R.id.button_submit);

        ibanTab = view.findViewById(R.id.tab_iban);
        aliasTab = view.findViewById(R.id.tab_alias);
        qrTab = view.findViewById(R.id.tab_qr);
        ibanSection = view.findViewById(R.id.section_iban);
        aliasSection = view.findViewById(R.id.section_alias);
        qrSection = view.findViewById(R.id.section_qr);
        aliasTypeSpinner = view.findViewById(R.id.spinner_alias_type);
        bankSpinner = view.findViewById(R.id.spinner_bank);
        currencySpinner = view.findViewById(R.id.spinner_currency);

        mobileRadio = view.findViewById(R.id.mobile_radio);
        mailRadio = view.findViewById(R.id.mail_radio);
        thirdRadio = view.findViewById(R.id.third_radio);
        radioGroup = view.findViewById(R.id.otp_radio_group);
        otpMethodLayout = view.findViewById(R.id.otp_method_layout);
        infoText = view.findViewById(R.id.info_text);
        categorySpinner = view.findViewById(R.id.spinner_category);
        accountTypeSpinner = view.findViewById(R.id.spinner_account_type);
        benefCurrencySpinner = view.findViewById(R.id.spinner_benef_currency);
        ibanInput = view.findViewById(R.id.input_iban);
        ibanLayout = view.findViewById(R.id.layout_iban);
        nameInput = view.findViewById(R.id.input_name);
        nameLayout = view.findViewById(R.id.layout_name);
        aliasLayout = view.findViewById(R.id.layout_alias);
        aliasInput = view.findViewById(R.id.input_alias);
        memberIdInput = view.findViewById(R.id.input_member_id);
        paymentDetailsInput = view.findViewById(R.id.input_payment_details);
        addressInput = view.findViewById(R.id.input_address);
        addressLayout = view.findViewById(R.id.layout_address);

        currencyLabel = view.findViewById(R.id.label_currency);
        categoryLabel = view.findViewById(R.id.label_category);
        purposeLabel = view.findViewById(R.id.label_purpose);
        typeHintLabel = view.findViewById(R.id.type_hint_label);
        contactsButton = view.findViewById(R.id.contacts_button);
    }

    /**
     * Checks every field instead of returning at the first failure, so all errors show at once.
     * Which checks run depends on the visible section; with only the QR section showing, just the
     * amount, the currency and the source account are checked.
     */
    private boolean validateForm() {
        boolean isValidate = true;
        // The IBAN section requires IBAN, name and address. Each passing field clears its earlier
        // error, so a corrected field loses its red text on the next submit.
        if (ibanSection.getVisibility() == View.VISIBLE) {
            if (ibanInput.getText() != null && !ibanInput.getText().toString().equals("")) {
                ibanLayout.setError(null);
            } else {
                ibanLayout.setError(getResources().getString(R.string.required_field));
                isValidate = false;
            }
            if (nameInput.getText() != null && !nameInput.getText().toString().equals("")) {
                nameLayout.setError(null);
            } else {
                nameLayout.setError(getResources().getString(R.string.required_field));
                isValidate = false;
            }
            if (addressInput.getText() != null && !addressInput.getText().toString().equals("")) {
                addressLayout.setError(null);
            } else {
                addressLayout.setError(getResources().getString(R.string.required_field));
                isValidate = false;
            }
        }
        if (aliasSection.getVisibility() == View.VISIBLE) {
            // The alias type is checked through the stored code and reported in a dialog, since a
            // spinner has no error text of its own.
            if (aliasTypeCode == null) {
                DialogUtils.showMessageDialog(getActivity(), R.string.please_select_alias_type);
                isValidate = false;
            }
            if (aliasInput.getText() != null && !aliasInput.getText().toString().equals("")) {
                aliasLayout.setError(null);
            } else {
                aliasLayout.setError(getResources().getString(R.string.required_field));
                isValidate = false;
            }
        }
        // traCurrency stays null until it is taken from a single-currency list or set by the
        // currency spinner.
        if (traCurrency == null) {
            DialogUtils.showMessageDialog(getActivity(), R.string.select_currency);
            isValidate = false;
        }
        // A missing source account is reported with a toast, because the account box has no error
        // text.
        if (selectedAccount == null) {
            Toast.makeText(getActivity(), getString(R.string.from_account) + ": "
                    + getString(R.string.required_field), Toast.LENGTH_LONG).show();
            isValidate = false;
        }
        // The amount is only checked for presence here; its value is trimmed when it is sent.
        if (amountInput.getText() != null && !amountInput.getText().toString().equals("")) {
            amountLayout.setError(null);
        } else {
            amountLayout.setError(getResources().getString(R.string.required_field));
            isValidate = false;
        }

        return isValidate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the earlier selection untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The account picker returns an AccountPickerDT under "DT"; a missing extra
                    // keeps the previous account.
                    if (data.getSerializableExtra("DT") != null) {
                        selectedAccount = (AccountPickerDT) data.getSerializableExtra("DT");
                        accountBox.setAccountNumberTView(selectedAccount.getAccountNumber());
                        accountBox.setAccountNameTView(selectedAccount.getDesEng());
                    }
                    break;
                case PICK_CONTACT:
                    // The picked number fills the alias field but leaves the alias type as it is,
                    // so the user still chooses the type on its own.
                    String number = data.getStringExtra("number");
                    aliasInput.setText(number);
                    break;
            }
        }
    }
}
