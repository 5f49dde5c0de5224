/*
 * Builds a request-to-pay form and sends it for validation. The payer names a beneficiary by IBAN
 * or by alias, then adds an amount, currency, purpose, the account to credit and an OTP channel;
 * the server checks the form before a confirmation screen opens. onCreateView binds the views,
 * starts two independent server calls (loadPaymentOptions for the lists behind the spinners,
 * requestOtpPage for the OTP channel flags) and wires listeners that copy each choice into public
 * fields. Those fields are the shared state: listeners and onActivityResult write them,
 * validateInputs checks them and submitRequestToPayment reads them into the request. The two
 * startup calls can finish in either order because they write different fields, but the spinner
 * listeners need loadPaymentOptions to have filled the lists first.
 */
package app.payment.request;

import app.adapters.BankAdapter2;
import app.adapters.CurrencyAdapter3;
import app.adapters.TextTabAdapter;

import model.ContactItem;

import android.Manifest;
import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;

import app.util.DialogUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.cliq.CasManagement;
import com.bratavik.mobile.cliq.ContactsList;
import com.bratavik.mobile.cliq.CreatePaymentRequestConf;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.bank.BankDT;
import com.bratavik.ws.datatransfer.currency.CurrencyDT;
import com.bratavik.ws.datatransfer.instantpay.ManageSendPaymentReqDT;
import com.bratavik.ws.datatransfer.instantpay.ManageSendPaymentRespDT;
import com.bratavik.ws.datatransfer.instantpay.RequestToPaymentReqDT;
import com.bratavik.ws.datatransfer.instantpay.RequestToPaymentRespDT;
import com.bratavik.ws.datatransfer.otp.OtpPageReqDT;
import com.bratavik.ws.datatransfer.otp.OtpPageRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import app.util.ApiClient;
import app.util.SessionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The OTP radio listener switches on R.id values, which is why the NonConstantResourceId lint
 * check is suppressed for the whole class.
 */
@SuppressLint("NonConstantResourceId")
public class CreatePaymentRequestFragment extends Fragment {

    /**
     * Lists supplied by the server. After loadPaymentOptions each spinner list also holds a hint
     * item at index 0, so spinner position n is list index n and position 0 means nothing was
     * chosen.
     */
    public ArrayList<TextTabDT> aliasTypeList, traPurpList, catTraPurpList;
    public ArrayList<BankDT> bankList;
    public ArrayList<CurrencyDT> currencyList;
    public ArrayList<String> acctTypeList;
    /**
     * Stays null until the account picker returns with request code 100. validateInputs refuses to
     * submit while it is null, which keeps submitRequestToPayment from dereferencing a null
     * account.
     */
    public AccountPickerDT selectedAccount;

    /**
     * Selection state read by submitRequestToPayment. otpType starts at "0" (mobile) and benefType
     * at "2" (alias), matching the alias button that is styled as selected on first display. The
     * other codes stay null until a spinner choice or loadPaymentOptions sets them.
     */
    public String traCurrency, currencyAltCode = null, aliasType = null, aliasTypeDesc = null, otpType = "0", benefType = "2",
            bankCode = null, bankName = null, swiftCode = null, traPurpCode = null, traPurpDesc = null,
            catPurposeCode = null, catPurposeDesc = null;
    /**
     * accountList is passed whole to the account picker, so it is null until loadPaymentOptions
     * succeeds. contactsInfoList is rebuilt on each read of the contacts.
     */
    public List<AccountPickerDT> accountList;
    public List<ContactItem> contactsInfoList;
    /**
     * Set from the OTP page response. smsFlag and emailFlag are also forwarded to the confirmation
     * screen.
     */
    public boolean otpPageFlag, smsFlag, emailFlag;

    public TextInputLayout layoutBenefIban, layoutBenefName, layoutBenefAddress, layoutAliasValue, layoutAmount;
    public TextInputEditText inputIban, inputBenefName, inputBenefAddress, inputAliasValue,
            inputAmount, inputPaymentDetails;

    public TextView currencyLabel, catLabel, traPurpLabel, aliasHintLabel;
    public Spinner currencySpinner, bankSpinner, aliasTypeSpinner, catTraPurpSpinner, traPurpSpinner;

    public RadioButton radioMobile, radioMail, radioOther;
    public RadioGroup otpTypeGroup;
    public LinearLayout ibanSection, aliasSection, otpLayout;
    public AccountBox accountBox;
    public MaterialButton ibanButton, aliasButton;
    public IButton extraButton, sendButton;
    public ITextView messageView;
    public ImageButton contactsButton;


    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToRoot set to false because the fragment framework attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_create_payment_request, container, false);

        // Must run before anything below, since every listener and both server callbacks use the
        // fields it assigns.
        bindViews(view);

        // Both calls are asynchronous. loadPaymentOptions blocks the screen with a non-cancelable
        // progress dialog until its answer arrives, while requestOtpPage runs without one.
        loadPaymentOptions();
        requestOtpPage();

        // Alias mode is styled as selected at start so that the two buttons agree with the default
        // benefType of "2".
        aliasButton.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.primary));
        aliasButton.setTextColor(getResources().getColor(R.color.white));
        aliasButton.setOnClickListener(v -> {
            // benefType decides which beneficiary fields submitRequestToPayment sends, while
            // validateInputs goes by which section is visible. Each button changes both together,
            // which keeps the two in step.
            benefType = "2";
            aliasButton.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.primary));
            aliasButton.setTextColor(getResources().getColor(R.color.white));
            ibanButton.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.unselected_button));
            ibanButton.setTextColor(getResources().getColor(R.color.primary));

            // Sections are swapped only when the alias section is hidden, so tapping the already
            // active button just re-applies the colors.
            if (aliasSection.getVisibility() == View.GONE) {
                aliasSection.setVisibility(View.VISIBLE);
                ibanSection.setVisibility(View.GONE);
            }
        });
        ibanButton.setOnClickListener(v -> {
            // "1" selects IBAN mode; like the alias button, this listener also switches the
            // visible section so validation and submission agree.
            benefType = "1";
            ibanButton.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.primary));
            ibanButton.setTextColor(getResources().getColor(R.color.white));
            aliasButton.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.unselected_button));
            aliasButton.setTextColor(getResources().getColor(R.color.primary));

            if (ibanSection.getVisibility() == View.GONE) {
                ibanSection.setVisibility(View.VISIBLE);
                aliasSection.setVisibility(View.GONE);
            }
        });

        accountBox.setArrowImageView(getResources().getDrawable(R.drawable.icon_menu));
        accountBox.setHint(getString(R.string.select_accounts));
        accountBox.setBorder(R.drawable.custom_border_bottom);
        accountBox.setOnClickListener(v -> {
            // The picker receives the account list loaded by loadPaymentOptions and answers
            // through onActivityResult with request code 100, where the choice is stored in
            // selectedAccount.
            Intent i = new Intent(getActivity(), AccountsList.class);
            Bundle extras = new Bundle();
            extras.putSerializable("AccountListForSingleCreditTransfer", (Serializable) accountList);
            i.putExtra("CalledFrom", "SingleCreditTransfer");
            i.putExtras(extras);
            startActivityForResult(i, 100);
        });

        traPurpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                if (position > 0) {
                    // The item is read from the spinner's current adapter, not from traPurpList,
                    // because after a category choice the adapter holds a filtered copy and
                    // positions index that copy. Example: with [hint, A, B, C] filtered to [hint,
                    // A, C], position 2 is C, whereas traPurpList.get(2) would be B.
                    TextTabDT textTabDT = (TextTabDT) ((TextTabAdapter) parentView.getAdapter()).items.get(position);
                    traPurpCode = textTabDT.getTabEng();
                    traPurpDesc = textTabDT.getDescription();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Do Nothing
            }
        });
        aliasTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // This spinner's adapter holds aliasTypeList itself, so position indexes it
                // directly. Position 0 is the hint item, to which loadPaymentOptions gives only a
                // description.
                TextTabDT textTabDT = aliasTypeList.get(position);
                aliasType = textTabDT.getTabEng();
                aliasTypeDesc = textTabDT.getDescription();

                // Alias type codes: "1" phone, which also offers the contacts picker, "2" email,
                // "3" bank alias. Any other code clears the hint text.
                if (aliasType != null)
                    switch (aliasType) {
                        case "1":
                            aliasHintLabel.setText(R.string.phone_number);
                            contactsButton.setVisibility(View.VISIBLE);

                            break;
                        case "2":
                            aliasHintLabel.setText(R.string.email);
                            contactsButton.setVisibility(View.GONE);
                            break;
                        case "3":
                            aliasHintLabel.setText(R.string.bank_alias);
                            contactsButton.setVisibility(View.GONE);

                            break;
                        default:
                            aliasHintLabel.setText("");
                            contactsButton.setVisibility(View.GONE);

                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Do Nothing
            }
        });
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Position 0 is the bank name hint; choosing it leaves the previously stored bank
                // code, name and BIC unchanged.
                if (position > 0) {
                    BankDT bankDT = bankList.get(position);
                    bankCode = bankDT.getBankCode();
                    bankName = bankDT.getBankName();
                    swiftCode = bankDT.getSwiftCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Do Nothing
            }
        });
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // No position check here. Position 0 is the hint item, which loadPaymentOptions
                // gives only an alternate code, so choosing it stores that item's currency code
                // rather than one from the server.
                CurrencyDT currencyDT = currencyList.get(position);
                traCurrency = currencyDT.getCurrencyCode();
                currencyAltCode = currencyDT.getAltCurrencyCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Do Nothing
            }
        });
        catTraPurpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // A real category narrows the purpose spinner to that category's purposes.
                // Choosing the hint at position 0 hides the purpose spinner and clears both
                // category and purpose.
                if (position > 0) {
                    TextTabDT textTabDT = catTraPurpList.get(position);
                    catPurposeCode = textTabDT.getTabEng();
                    catPurposeDesc = textTabDT.getDescription();

                    // Filtering works on a copy so traPurpList stays whole for the next category
                    // choice.
                    ArrayList<TextTabDT> customTraPurpList = new ArrayList<>(traPurpList);

                    // keep the hint item and the purposes belonging to the selected category
                    for (int i = 1; i < customTraPurpList.size(); i++) {

                        // A purpose belongs to a category when its user code 1 equals the
                        // category's tab code. After remove(i) the next item shifts into slot i,
                        // so i-- makes the loop test it as well. Example: [hint, A(X), B(Y), C(Y),
                        // D(X)] with category X removes B at i=2. C then moves to slot 2 and is
                        // removed, and D moves to slot 2 and is kept, giving [hint, A, D]. Index 0
                        // is never tested, so the hint stays.
                        if (!customTraPurpList.get(i).getUserCode1().equals(textTabDT.getTabEng())) {
                            customTraPurpList.remove(i);
                            i--;
                        }
                    }

                    traPurpLabel.setVisibility(View.VISIBLE);
                    traPurpSpinner.setVisibility(View.VISIBLE);

                    // The earlier purpose may not exist in the new filtered list, so it is cleared
                    // and the user must pick again.
                    traPurpCode = null;
                    traPurpDesc = null;

                    // A fresh adapter over the filtered copy; the purpose listener reads its
                    // positions from this adapter.
                    BaseAdapter customTraPurpAdapter = new TextTabAdapter(getActivity(), customTraPurpList);
                    traPurpSpinner.setAdapter(customTraPurpAdapter);
                    customTraPurpAdapter.notifyDataSetChanged();

                } else {
                    traPurpLabel.setVisibility(View.GONE);
                    traPurpSpinner.setVisibility(View.GONE);

                    traPurpCode = null;
                    traPurpDesc = null;
                    catPurposeCode = null;
                    catPurposeDesc = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Do Nothing
            }
        });

        // This local lookup shadows the field of the same name that bindViews assigns; both refer
        // to the same view.
        RadioGroup otpTypeGroup = view.findViewById(R.id.otpTypeGroup);
        otpTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Codes sent as otpType: "0" mobile, "1" mail, "2" other. submitRequestToPayment
            // replaces the choice with "3" when a biometric token is stored.
            switch (checkedId) {
                case R.id.radioMobile:
                    otpType = "0";
                    break;
                case R.id.radioMail:
                    otpType = "1";
                    break;
                case R.id.radioOther:
                    otpType = "2";
                    break;
            }
        });
        sendButton.setOnClickListener(v -> {
            // validateInputs runs every check and marks all failing fields before returning, so
            // the request is sent only when all of them pass.
            if (validateInputs()) {
                submitRequestToPayment();
            }
        });

        contactsButton.setOnClickListener(v -> {
            // Without the contacts permission there are two paths. If a rationale is due, a toast
            // is shown and the screen is left via back; otherwise the system permission dialog is
            // requested with code 1. Contacts are read here only when a tap finds the permission
            // already granted.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                    Toast.makeText(getActivity(),
                            R.string.read_contacts_permission_denied, Toast.LENGTH_LONG).show();
                    getActivity().onBackPressed();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 1);
                }
            } else {
                readWhatsappContacts();
            }
        });
        return view;
    }

    /**
     * Looks up every view field by its ID in fragment_create_payment_request. An ID missing from
     * that layout leaves its field null, and the first use of that field fails.
     */
    public final void bindViews(View view){
        accountBox = view.findViewById(R.id.accountBox);
        ibanButton = view.findViewById(R.id.ibanButton);
        aliasButton = view.findViewById(R.id.aliasButton);

        ibanSection = view.findViewById(R.id.ibanSection);
        layoutBenefIban = view.findViewById(R.id.layoutBenefIban);
        inputIban = view.findViewById(R.id.inputIban);
        layoutBenefName = view.findViewById(R.id.layoutBenefName);
        inputBenefName = view.findViewById(R.id.inputBenefName);
        layoutBenefAddress = view.findViewById(R.id.layoutBenefAddress);
        inputBenefAddress = view.findViewById(R.id.inputBenefAddress);

        aliasSection = view.findViewById(R.id.aliasSection);
        aliasTypeSpinner = view.findViewById(R.id.aliasTypeSpinner);
        layoutAliasValue = view.findViewById(R.id.layoutAliasValue);
        inputAliasValue = view.findViewById(R.id.inputAliasValue);
        bankSpinner = view.findViewById(R.id.bankSpinner);

        layoutAmount = view.findViewById(R.id.layoutAmount);
        inputAmount = view.findViewById(R.id.inputAmount);
        currencyLabel = view.findViewById(R.id.currencyLabel);
        currencySpinner = view.findViewById(R.id.currencySpinner);

        catLabel = view.findViewById(R.id.catLabel);
        catTraPurpSpinner = view.findViewById(R.id.catPurposeSpinner);
        traPurpLabel = view.findViewById(R.id.transPurposeLabel);
        traPurpSpinner = view.findViewById(R.id.transPurposeSpinner);
        inputPaymentDetails = view.findViewById(R.id.inputPaymentDetails);

        extraButton = view.findViewById(R.id.extraButton);
        sendButton = view.findViewById(R.id.sendButton);

        aliasHintLabel = view.findViewById(R.id.aliasHintLabel);
        radioMobile = view.findViewById(R.id.radioMobile);
        radioMail = view.findViewById(R.id.radioMail);
        radioOther = view.findViewById(R.id.radioOther);
        otpTypeGroup = view.findViewById(R.id.otpTypeGroup);
        otpLayout = view.findViewById(R.id.otpLayout);
        messageView = view.findViewById(R.id.messageView);
        contactsButton = view.findViewById(R.id.contactsButton);
    }

    /**
     * Asks the server whether this function needs an OTP page and which channels (mobile, mail)
     * the customer has, then shows and presets the OTP radio group. The result only changes the UI
     * and the three flags. A non-zero error code leaves the OTP layout as inflated, exceptions are
     * only printed, and a transport failure shows the generic error dialog.
     */
    private void requestOtpPage() {

        //--------- ( load OTP page Data ) ---------//
        HashMap<String, String> session = new SessionManager(getActivity()).getSessionData();

        ApiClient apiClient = new ApiClient(getActivity());

        OtpPageReqDT otpPageReqDT = new OtpPageReqDT();

        // Values come from the stored session map; a key missing from the map puts null into that
        // request field.
        otpPageReqDT.setLang(session.get("language"));
        otpPageReqDT.setClientId(session.get("clientID"));
        otpPageReqDT.setCustomerNo(session.get("customerNumber"));
        otpPageReqDT.setFunctionName("M11RTP10");
        otpPageReqDT.setBranchCode(session.get("branchCode"));

        // The built request replaces the local object.
        otpPageReqDT = apiClient.buildWsRequest(otpPageReqDT,
                "otp/checkOtpPage",
                "M11RTP10");

        Call<OtpPageRespDT> otpPageReq = ApiClient.getInstance()
                .createRestApi(getActivity())
                .checkOneTimePasswordPage(otpPageReqDT);
        // Retrofit delivers this callback on the Android main thread, which is why it can update
        // views directly.
        otpPageReq.enqueue(new Callback<>() {
            @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
            @Override
            public void onResponse(@NonNull Call<OtpPageRespDT> call, @NonNull Response<OtpPageRespDT> response) {

                try {

                    // "0" is the success code, compared case-insensitively here.
                    if (response.body() != null && response.body().getErrorCode().equalsIgnoreCase("0")) {

                        otpPageFlag = response.body().isOtpPageFlag();

                        smsFlag = response.body().isMobileFlag();

                        emailFlag = response.body().isMailFlag();

                        // The OTP choice appears only when the server asks for it and no biometric
                        // token is stored. With a token, submitRequestToPayment sends otpType "3"
                        // anyway, so a radio choice would have no effect.
                        if (otpPageFlag && (session.get("BiometricToken") == null
                                || Objects.requireNonNull(session.get("BiometricToken")).equals(""))) {

                            otpLayout.setVisibility(View.VISIBLE);

                            // The masked mobile number and mail address go into the option labels.
                            // A missing mask becomes a single space so the format string still
                            // gets its argument.
                            radioMobile.setText(getString(R.string.accept_mobile_text,
                                            response.body().getMobileNumberMask() == null ? " " :
                                                    response.body().getMobileNumberMask()));

                            radioMail.setText(getString(R.string.accept_mail_text,
                                            response.body().getMailAddressMask() != null ?
                                                    response.body().getMailAddressMask() : " "));

                            messageView.setText(response.body().getErrorMessage());

                            // Each missing channel disables its own option and "other", and checks
                            // the remaining channel if the server allows it. Example: smsFlag true
                            // and emailFlag false disables mail and other and checks mobile with
                            // otpType "0". With both flags false, all three options end up
                            // disabled, none is checked, and otpType keeps its previous value.
                            if (!emailFlag) {
                                radioMail.setEnabled(false);
                                radioOther.setEnabled(false);

                                if (response.body().isMobileFlag()) {
                                    radioMobile.setChecked(true);
                                    otpType = "0";
                                }
                            }

                            if (!smsFlag) {
                                radioMobile.setEnabled(false);
                                radioMobile.setChecked(false);
                                radioOther.setEnabled(false);

                                if (response.body().isMailFlag()) {
                                    radioMail.setChecked(true);
                                    otpType = "1";
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<OtpPageRespDT> call, @NonNull Throwable t) {
                DialogUtils.showErrorDialog(getActivity(),
                        getString(R.string.something_went_wrong_tryagain));
            }
        });
    }
    /**
     * Fetches the accounts, banks, currencies, alias types and purpose lists, fills the spinners,
     * and decides which currency and purpose controls to show. A redirect flag of "0" instead
     * opens CasManagement and finishes the host activity. Any exception while handling the answer,
     * for example an empty currency list reaching get(0), is caught and reported with the generic
     * error dialog.
     */
    public final void loadPaymentOptions() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the form cannot be used before the lists its listeners index exist.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.process_step_1));
        progressDialog.show();

        //--------- ( request RTP Options ) ---------//
        HashMap<String, String> session = new SessionManager(getActivity()).getSessionData();

        ApiClient apiClient = new ApiClient(getActivity());

        ManageSendPaymentReqDT managementReqDT = new ManageSendPaymentReqDT();

        // The object returned by buildWsRequest is the one sent. Branch, function, customer and
        // client are set after the call, so these values override anything buildWsRequest put in
        // those fields.
        managementReqDT = apiClient.buildWsRequest(managementReqDT,
                "requestToPay/manageRequestToPayment",
                "M11RTP10");
        managementReqDT.setBranchCode(session.get("branchCode"));
        managementReqDT.setFunctionName("M11RTP10");
        managementReqDT.setCustomerNo(session.get("customerNumber"));
        managementReqDT.setClientId(session.get("clientID"));

        Call<ManageSendPaymentRespDT> getPaymentOptionsReq = ApiClient.getInstance()
                .createRestApi(getActivity())
                .manageRequestToPayment(managementReqDT);
        getPaymentOptionsReq.enqueue(new Callback<>() {
            @Override
            public void onResponse(
                    @NonNull Call<ManageSendPaymentRespDT> call,
                    @NonNull Response<ManageSendPaymentRespDT> response) {
                try {

                    if (response.body() != null && response.body().getErrorCode().equals("0")) {

                        if (progressDialog.isShowing()) progressDialog.dismiss();

                        if (!response.body().getRedirectFlag().equals("0")) {

                            // The response lists are copied into fresh lists. The hint items added
                            // below therefore go only into these copies, and the response list
                            // sizes checked later still count server items only.
                            accountList = new ArrayList<>();
                            traPurpList = new ArrayList<>();
                            aliasTypeList = new ArrayList<>();
                            bankList = new ArrayList<>();
                            currencyList = new ArrayList<>();
                            catTraPurpList = new ArrayList<>();
                            acctTypeList = new ArrayList<>();

                            accountList.addAll(response.body().getAccountList());
                            traPurpList.addAll(response.body().getTraPurpList());
                            bankList.addAll(response.body().getBankList());
                            aliasTypeList.addAll(response.body().getAliasType());
                            currencyList.addAll(response.body().getCurrencyList());
                            catTraPurpList.addAll(response.body().getCatTraPurpList());
                            acctTypeList.addAll(response.body().getAcctType());

                            // Checked before the hint item is inserted, so the size counts only
                            // server currencies. With one currency it is applied directly and
                            // shown as a label; with several, the user picks from the spinner. An
                            // empty list makes get(0) throw, and the catch below turns that into
                            // the generic error dialog.
                            if (currencyList.size() > 1) {

                                currencyLabel.setVisibility(View.GONE);
                                currencySpinner.setVisibility(View.VISIBLE);

                            } else {
                                currencyLabel.setVisibility(View.VISIBLE);
                                currencySpinner.setVisibility(View.GONE);
                                traCurrency = currencyList.get(0).getCurrencyCode();

                            }

                            //Bank
                            BankDT bankDT = new BankDT();
                            // Each list gets a hint item at index 0 that carries only display
                            // text, and the listeners treat position 0 as nothing chosen.
                            bankDT.setBankName(getActivity().getString(R.string.bank_name));
                            bankList.add(0, bankDT);

                            BaseAdapter bankAdapter = new BankAdapter2(getActivity(), bankList);
                            bankSpinner.setAdapter(bankAdapter);
                            bankAdapter.notifyDataSetChanged();

                            //Currency
                            CurrencyDT currencyDT = new CurrencyDT();
                            currencyDT.setAltCurrencyCode(getActivity().getString(R.string.currency_code));
                            currencyList.add(0, currencyDT);

                            BaseAdapter currencyAdapter = new CurrencyAdapter3(getActivity(), currencyList);
                            currencySpinner.setAdapter(currencyAdapter);
                            currencyAdapter.notifyDataSetChanged();

                            //Category Purpose
                            TextTabDT catPurposeData = new TextTabDT();
                            catPurposeData.setDescription(getActivity().getString(R.string.catPurposeHint));
                            catTraPurpList.add(0,catPurposeData);

                            BaseAdapter catPurposeAdapter = new TextTabAdapter(getActivity(), catTraPurpList);
                            catTraPurpSpinner.setAdapter(catPurposeAdapter);
                            catPurposeAdapter.notifyDataSetChanged();

                            //Alias
                            TextTabDT aliasInitialData = new TextTabDT();
                            aliasInitialData.setDescription(getActivity().getString(R.string.label_alias_type));
                            aliasTypeList.add(0,aliasInitialData);

                            BaseAdapter aliasTypeAdapter = new TextTabAdapter(getActivity(), aliasTypeList);
                            aliasTypeSpinner.setAdapter(aliasTypeAdapter);
                            aliasTypeAdapter.notifyDataSetChanged();

                            //Transfer Purpose data
                            TextTabDT traPurpData = new TextTabDT();
                            traPurpData.setDescription(getActivity().getString(R.string.transfer_purpose));
                            traPurpList.add(0,traPurpData);

                            BaseAdapter traPurpAdapter = new TextTabAdapter(getActivity(), traPurpList);
                            traPurpSpinner.setAdapter(traPurpAdapter);
                            traPurpAdapter.notifyDataSetChanged();

                            // The sizes come from the response lists, which have no hint item,
                            // while the local lists now do. With more than one category the user
                            // picks one first and purposes stay hidden until then. With none, the
                            // full purpose list is shown. With exactly one, the category spinner is
                            // hidden and index 1 of the local list (the first category from the
                            // server) is applied.
                            if (response.body().getCatTraPurpList().size() > 1) {

                                catLabel.setVisibility(View.VISIBLE);
                                catTraPurpSpinner.setVisibility(View.VISIBLE);

                                traPurpLabel.setVisibility(View.GONE);
                                traPurpSpinner.setVisibility(View.GONE);

                            } else if (response.body().getCatTraPurpList().isEmpty()) {
                                catLabel.setVisibility(View.GONE);
                                catTraPurpSpinner.setVisibility(View.GONE);

                                if (!response.body().getTraPurpList().isEmpty()) {
                                    traPurpLabel.setVisibility(View.VISIBLE);
                                    traPurpSpinner.setVisibility(View.VISIBLE);

                                } else {
                                    traPurpLabel.setVisibility(View.GONE);
                                    traPurpSpinner.setVisibility(View.GONE);
                                }
                            } else {
                                catLabel.setVisibility(View.GONE);
                                catTraPurpSpinner.setVisibility(View.GONE);

                                traPurpLabel.setVisibility(View.VISIBLE);
                                traPurpSpinner.setVisibility(View.VISIBLE);

                                // Index 1 is the first server category because the hint sits at
                                // index 0. It becomes catPurposeCode without any spinner choice,
                                // since the category spinner is hidden.
                                catPurposeCode = catTraPurpList.get(1).getTabEng();

                                ArrayList<TextTabDT> customTraPurpList = new ArrayList<>(traPurpList);

                                // keep the hint item and the purposes of the only category
                                for (int i = 1; i < customTraPurpList.size(); i++) {

                                    // Same filter as in the category listener: purposes whose user
                                    // code 1 matches the category are kept, and i steps back after
                                    // each removal.
                                    if (!customTraPurpList.get(i).getUserCode1().equals(
                                            catTraPurpList.get(1).getTabEng())) {
                                        customTraPurpList.remove(i);
                                        i--;
                                    }
                                }

                                BaseAdapter customTraPurpAdapter = new TextTabAdapter(getActivity(), customTraPurpList);
                                traPurpSpinner.setAdapter(customTraPurpAdapter);
                                customTraPurpAdapter.notifyDataSetChanged();
                            }

                        } else {

                            // The redirect replaces the whole screen: CasManagement starts and the
                            // current activity finishes.
                            Intent i = new Intent(getActivity(), CasManagement.class);
                            startActivity(i);
                            getActivity().finish();
                        }
                    } else {
                        // On a non-zero code the server's message is shown, or a generic one when
                        // there is no body.
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(getActivity(),
                                response.body() == null ?
                                        getResources().getString(R.string.unexpected_error) :
                                        response.body().getErrorMessage());

                    }
                    // Covers the paths above that did not already dismiss the dialog; the
                    // isShowing check stops a second dismiss.
                    if (progressDialog.isShowing()) progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    DialogUtils.showErrorDialog(getActivity(),
                            getString(R.string.something_went_wrong_tryagain));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ManageSendPaymentRespDT> call, @NonNull Throwable t) {

                // A transport failure closes the progress dialog and shows the generic error.
                if (progressDialog.isShowing()) progressDialog.dismiss();

                DialogUtils.showErrorDialog(getActivity(),
                        getString(R.string.something_went_wrong_tryagain));
            }
        });
    }
    /**
     * Checks only the fields of the visible beneficiary section, then amount, currency and
     * account. Every check runs with no early return, so all failing fields are marked at once,
     * and a field that now passes has its old error cleared with setError(null). Example: with the
     * alias section visible, aliasType still null and the amount empty, the alias-type dialog
     * appears, the amount field gets an error, and the method returns false.
     */
    private boolean validateInputs() {

        boolean validationFlag = true;

        if (ibanSection.getVisibility() == View.VISIBLE) {

            if (inputIban.getText() == null || inputIban.getText().toString().equals("")) {
                layoutBenefIban.setError(getResources().getString(R.string.input_field_error));
                validationFlag = false;
            } else layoutBenefIban.setError(null);

            if (inputBenefName.getText() == null || inputBenefName.getText().toString().equals("")) {
                layoutBenefName.setError(getResources().getString(R.string.input_field_error));
                validationFlag = false;
            } else layoutBenefName.setError(null);

            if (inputBenefAddress.getText() == null || inputBenefAddress.getText().toString().equals("")) {
                layoutBenefAddress.setError(getResources().getString(R.string.input_field_error));
                validationFlag = false;
            } else layoutBenefAddress.setError(null);

        }
        if (aliasSection.getVisibility() == View.VISIBLE) {

            if (aliasType == null){
                DialogUtils.showMessageDialog(getActivity(),R.string.select_alias_type);
                validationFlag = false;
            }

            if (inputAliasValue.getText() == null || inputAliasValue.getText().toString().equals("")) {
                layoutAliasValue.setError(getResources().getString(R.string.input_field_error));
                validationFlag = false;
            } else layoutAliasValue.setError(null);

        }

        // Only emptiness is checked; submitRequestToPayment sends the trimmed text as the amount.
        if (inputAmount.getText() == null || inputAmount.getText().toString().equals("")) {
            layoutAmount.setError(getResources().getString(R.string.input_field_error));
            validationFlag = false;
        } else layoutAmount.setError(null);

        // traCurrency is set either by loadPaymentOptions when there is a single currency, or by
        // the currency spinner.
        if (traCurrency == null) {
            DialogUtils.showMessageDialog(getActivity(), R.string.currency_code);
            validationFlag = false;
        }

        if (selectedAccount == null) {
            DialogUtils.showMessageDialog(getActivity(), R.string.select_accounts);
            validationFlag = false;
        }

        return validationFlag;
    }
    /**
     * Sends the form to the validation endpoint. On success it opens CreatePaymentRequestConf with
     * both the server answer and the request that was sent. Call only after validateInputs returns
     * true, because selectedAccount is dereferenced without a null check.
     */
    public final void submitRequestToPayment() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.process_step_1));
        progressDialog.show();

        //--------- ( validate RTP request ) ---------//
        HashMap<String, String> session = new SessionManager(getActivity()).getSessionData();

        ApiClient apiClient = new ApiClient(getActivity());

        RequestToPaymentReqDT sendPaymentRequestDT = new RequestToPaymentReqDT();

        sendPaymentRequestDT = apiClient.buildWsRequest(sendPaymentRequestDT,
                "instantPayment/validateSendPayment",
                "M11RTP10");
        sendPaymentRequestDT.setBranchCode(session.get("branchCode"));
        sendPaymentRequestDT.setCreditAccount(selectedAccount.getAccountNumber());

        // Only the fields of the chosen beneficiary mode are filled; the fields of the other mode
        // stay as the new request object left them.
        if (benefType.equals("1")) {
            sendPaymentRequestDT.setIpsDebtorBenefIban(inputIban.getText().toString());
            sendPaymentRequestDT.setIpsDebtorBenefName(inputBenefName.getText().toString());
            sendPaymentRequestDT.setIpsDebtorBenefAdd(inputBenefAddress.getText() == null ? "" :
                    inputBenefAddress.getText().toString());
        }

        if (benefType.equals("2")) {
            sendPaymentRequestDT.setIpsDebtorBenefAliasType(aliasType);
            sendPaymentRequestDT.setIpsDebtorBenefAliasTypeEngDesc(aliasTypeDesc);
            sendPaymentRequestDT.setIpsDebtorBenefAliasValue(inputAliasValue.getText().toString());
            // Alias mode sends an empty account type, currency and member ID. It also sends the
            // bank code and BIC from the bank spinner, which are null if no bank was chosen.
            sendPaymentRequestDT.setIpsDebtorBenefAcctType("");
            sendPaymentRequestDT.setIpsDebtorBenefAcctCur("");
            sendPaymentRequestDT.setIpsDebtorBenefBankCode(bankCode);
            sendPaymentRequestDT.setIpsDebtorBenefBankBic(swiftCode);
            sendPaymentRequestDT.setIpsDebtorBenefServMemberId("");
        }

        sendPaymentRequestDT.setIpsDebtorBenefType(benefType);
        sendPaymentRequestDT.setTraAmount(inputAmount.getText().toString().trim());
        sendPaymentRequestDT.setTraCurr(traCurrency);
        sendPaymentRequestDT.setCatPay(catPurposeCode);
        sendPaymentRequestDT.setTraPurp(traPurpCode);
        sendPaymentRequestDT.setPaymentDet(inputPaymentDetails.getText() == null ? "" :
                inputPaymentDetails.getText().toString());
        sendPaymentRequestDT.setOtpType(otpType);

        // A stored biometric token replaces the radio choice with OTP type "3". This matches
        // requestOtpPage, which hides the OTP options in the same case.
        if(session.get("BiometricToken")!=null && !session.get("BiometricToken").equals("")){
            sendPaymentRequestDT.setOtpType("3");
        }

        sendPaymentRequestDT.setFunctionName("M11RTP10");
        sendPaymentRequestDT.setCustomerNo(session.get("customerNumber"));
        sendPaymentRequestDT.setClientId(session.get("clientID"));

        Call<RequestToPaymentRespDT> sendPaymentRequest = ApiClient.getInstance()
                .createRestApi(getActivity())
                .validateRequestToPayment(sendPaymentRequestDT);
        // Kept in a final variable so the callback can put the exact request that was sent into
        // the confirmation extras.
        final RequestToPaymentReqDT request = sendPaymentRequestDT;
        sendPaymentRequest.enqueue(new Callback<>() {
            @Override
            public void onResponse(
                    @NonNull Call<RequestToPaymentRespDT> call,
                    @NonNull Response<RequestToPaymentRespDT> response) {
                try {

                    if (response.body() != null && response.body().getErrorCode().equals("0")) {
                        Intent i = new Intent(getActivity(), CreatePaymentRequestConf.class);
                        Bundle extras = new Bundle();
                        extras.putSerializable("DT", response.body());
                        extras.putSerializable("req", request);
                        i.putExtras(extras);
                        // bankName comes from the bank spinner and is passed in either mode; it is
                        // null until a bank is chosen.
                        i.putExtra("aliasBankDesc", bankName);
                        i.putExtra("smsFlag", smsFlag);
                        i.putExtra("emailFlag", emailFlag);
                        startActivity(i);
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(getActivity(),
                                response.body() == null ?
                                        getResources().getString(R.string.unexpected_error) :
                                        response.body().getErrorMessage());

                    }
                    // Closes the dialog after the confirmation screen has been started; the
                    // isShowing check skips it when the error path already closed it.
                    if (progressDialog.isShowing()) progressDialog.dismiss();

                } catch (Exception e) {
                    // Exceptions in this callback are only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RequestToPaymentRespDT> call, @NonNull Throwable t) {

                // A transport failure closes the progress dialog and shows the generic error.
                if (progressDialog.isShowing()) progressDialog.dismiss();

                DialogUtils.showErrorDialog(getActivity(),
                        getString(R.string.something_went_wrong_tryagain));
            }
        });
    }
    /**
     * Reads phone entries from the contacts provider for one account type, normalizes each number
     * and opens ContactsList with the result. The number picked there comes back with request code
     * 40. Needs READ_CONTACTS, which the contacts button checks before calling.
     */
    public final void readWhatsappContacts() {
        contactsInfoList = new ArrayList<>();
        String formattedNumber;
        ContentResolver cr = getActivity().getContentResolver();

        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

        // The selection keeps only rows whose account_type equals the single argument, sorted by
        // display name in ascending order.
        @SuppressLint("Recycle")
        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, "account_type = ?",
                new String[]{"com.whatsapp"}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // One ContactItem is made per phone row, so a contact with several numbers appears once
        // for each number.
        while (pCur.moveToNext()) {
            String phoneNumber = pCur.getString(
                    pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactItem contactItem = new ContactItem();
            contactItem.setContactId(pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
            contactItem.setDisplayName(pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
            // normalize the number to the 009627 international prefix
            formattedNumber = phoneNumber.replaceAll("\\s", "").replaceAll("-", "");
            // Whitespace and hyphens are removed first, then three forms are rewritten to the same
            // prefix. Example: "079 111 2222" becomes "0791112222", then "009627" plus "91112222";
            // "+962791112222" and "962791112222" give the same "00962791112222". Any other form,
            // such as one already starting with "00", is kept as stripped.
            if (formattedNumber.startsWith("07")) {
                formattedNumber = "009627" + formattedNumber.substring(2);
            } else if (formattedNumber.startsWith("9627")) {
                formattedNumber = "009627" + formattedNumber.substring(4);
            } else if (formattedNumber.startsWith("+9627")) {
                formattedNumber = "009627" + formattedNumber.substring(5);
            }
            contactItem.setPhoneNumber(formattedNumber);
            contactsInfoList.add(contactItem);
        }
        pCur.close();
        Log.e("CreatePaymentRequest", "getContact2: contactsInfoList " + contactsInfoList);
        Intent i = new Intent(getActivity(), ContactsList.class);
        Bundle extras = new Bundle();
        // The list travels as a Serializable extra, so every ContactItem must be serializable when
        // the extras are written.
        extras.putSerializable("contacts", (Serializable) contactsInfoList);
        i.putExtras(extras);
        startActivityForResult(i, 40);
    }

    /**
     * Handles both pickers started in this class. A result other than RESULT_OK, such as the user
     * backing out, is ignored and the previous values stay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 100) {
                // Request 100 is the account picker, which returns the chosen account under "DT".
                // The account is stored for submission and shown in the account box.
                if (data.getSerializableExtra("DT") != null) {
                    selectedAccount = (AccountPickerDT) data.getSerializableExtra(
                            "DT");
                    accountBox.setAccountNumberTView(selectedAccount.getAccountNumber());
                    accountBox.setAccountNameTView(selectedAccount.getDesEng());
                }
            }
            // Request 40 is the contacts list; its "number" extra is written into the alias value
            // field.
            if (requestCode == 40) {
                String result = data.getStringExtra("number");
                inputAliasValue.setText(result);
            }
        }
    }


}
