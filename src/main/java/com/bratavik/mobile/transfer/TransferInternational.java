/*
 * Collects an international transfer on one Android screen and sends it to the server for
 * confirmation before handing off to TransferInternationalConf. onCreate starts three asynchronous
 * lookups (the security-code setting, the currency list and the server charge types). It also
 * wires pickers that report back through onActivityResult with request codes 10, 20, 60 and 100,
 * and binds two charge-type spinners. The button bound as cancelBtn validates the form, copies the
 * inputs into fields and calls submitConfirmTransfer. That method fills two request objects:
 * confirmRequest is posted to the confirm endpoint and internationalRequest is only carried
 * forward. The secCode value from loadSecCode decides which layout is shown and where the source
 * narration comes from.
 */
package com.bratavik.mobile.transfer;

import app.adapters.CurrencyFilterAdapter;
import app.adapters.CurrencyTransAdapter;
import app.adapters.TextTabAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.bratavik.ws.datatransfer.ResponseCommonDT;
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
import com.bratavik.ws.datatransfer.transfers.TransLocalSuccReqDT;

import providers.ChequeTypeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.content.ContextCompat;

public class TransferInternational extends TemplateActivity {
   /**
    * Debit account chosen through AccountsList (request 100). It starts as an empty AccountDT so
    * it is never null, and only its description and number are copied into debitAccountBox.
    */
   private AccountDT selectedAccount = null;
   /**
    * Raw list behind currencySpinner. Its indexes must match the adapter's positions, so
    * loadCurrencies replaces this list and the adapter together. It starts empty, and the spinner
    * has no adapter until the server answers.
    */
   private List currencies;
   /**
    * Currency code sent with the transfer. It is set either by a currencySpinner selection or, for
    * a quick-action launch, from the intent extra in onCreate, whichever happens last.
    */
   private String currencyCode;
   private AccountBox debitAccountBox;
   private TextView errorText;
   private ScrollView scrollView;
   /**
    * Beneficiary whose fields feed both requests. It is replaced from a picker result or from the
    * launch intent, and is otherwise an empty BeneficiaryDT.
    */
   private BeneficiaryDT beneficiary;
   private TextView beneficiaryAccountView;
   private TextView beneficiaryNameView;
   private CheckBox saveBeneficiaryCheck;
   private String chargeTypeDesc;
   private String purposeDesc;
   /**
    * Result of the security-code lookup. "1" shows secCodeLayout, requires a server charge type
    * and takes the narration from it. Any other value, including null before or without a reply,
    * uses narrationInput instead.
    */
   private String secCode;
   private String sourceNarr;
   private String chargeTypeEng;
   private TextInputEditText narrationInput;
   /**
    * chargeTypes holds the fixed list from ChequeTypeProvider behind the first charge spinner.
    * chargeTypeList holds the server list plus a prompt at index 0 behind chargeTypeSpinner.
    */
   ArrayList chargeTypes, chargeTypeList;
   /**
    * purposeCode comes from TransferPurpose (request 60), chargeTypeCode from the first charge
    * spinner, and chargeTypeDescription from the server spinner. A null purposeCode or
    * chargeTypeCode blocks submission.
    */
   private String purposeCode,chargeTypeCode,chargeTypeDescription;
   private Spinner currencySpinner, chargeTypeSpinner;
   private LinearLayout noSecCodeLayout;
   private RelativeLayout secCodeLayout;
   private boolean fromBeneficiaryDetails = false;
   private ImageView infoIcon;
   /**
    * Created once in onCreate and reused for every submit, and each submit overwrites its fields
    * before sending.
    */
   private TransLocalConfReqDT confirmRequest;
   private TextInputEditText amountInput;
   private TextInputLayout amountLayout;
   private TextInputEditText remarksInput;
   /**
    * Filled field by field alongside confirmRequest but never sent from this screen; it travels to
    * TransferInternationalConf in the bundle.
    */
   private TransLocalSuccReqDT internationalRequest = new TransLocalSuccReqDT();
   private String remarks;
   private boolean saveBeneficiary;
   private String debitAccountNumber;
   private String transferAmount;
   /**
    * Holds the saveBeneficiaryCheck visibility constant captured at submit time. Only View.VISIBLE
    * maps to a new-beneficiary flag of "1".
    */
   private int newBenfFlag;

   private TextView purposeView;

   public TransferInternational() {
      super(R.layout.transfer_international, R.string.transfer_international);
   }

   private void loadSecCode() {
      SessionManager sessionManager = new SessionManager(this);
      HashMap<String, String> session = sessionManager.getSessionData();
      ApiClient apiClient = new ApiClient(this);

      SecurityCodeReqDT securityCodeReqDT = new SecurityCodeReqDT();
      securityCodeReqDT.setSecCodeNum("3");
      securityCodeReqDT.setLang(session.get("language"));
      securityCodeReqDT.setClientId(session.get("clientID"));
      securityCodeReqDT.setFunctionName("M11REM60");

      // buildWsRequest returns the request to send, so its result replaces the local object.
      securityCodeReqDT = apiClient.buildWsRequest(securityCodeReqDT, "secCode/securityCode", "M11REM60");

      Log.e("TransferInternational", "getSecCode: secCode " + securityCodeReqDT);

      Call<SecurityCodeRespDT> call = ApiClient.getInstance().createRestApi(this).securityCode(securityCodeReqDT);
      call.enqueue(new Callback<SecurityCodeRespDT>() {
         @Override
         public void onResponse(Call<SecurityCodeRespDT> call, Response<SecurityCodeRespDT> response) {
            try {
               if ((response.body() != null) && response.body().getErrorCode().equalsIgnoreCase("0")) {
                  Log.e("TransferInternational", "onResponse: " + response.body());
                  secCode = response.body().getValueSecCode();
                  if (secCode.equals("1")) {
                     secCodeLayout.setVisibility(View.VISIBLE);
                     noSecCodeLayout.setVisibility(View.GONE);
                  } else {
                     secCodeLayout.setVisibility(View.GONE);
                     noSecCodeLayout.setVisibility(View.VISIBLE);

                  }

               }
            } catch (Exception e) {
               e.printStackTrace();
               Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
            }
         }

         @Override
         public void onFailure(Call<SecurityCodeRespDT> call, Throwable t) {
            // A network failure only shows a dialog. secCode stays null, so the form then behaves
            // as in the non-"1" case.
            DialogUtils.showErrorDialog(TransferInternational.this, getString(R.string.connection_error));
            Log.e("onFailure... ", "getMessage:" + t.getMessage());

         }
      });

   }

   /**
    * load charge types list items
    */
   public void loadChargeTypes() {

      SessionManager sessionManager = new SessionManager(this);
      HashMap<String, String> session = sessionManager.getSessionData();
      ApiClient apiClient = new ApiClient(this);

      TextTabReqDT textTabReqDT = new TextTabReqDT();
      textTabReqDT.setLang(session.get("language"));
      textTabReqDT.setTabId("655");

      textTabReqDT = apiClient.buildWsRequest(textTabReqDT, "textTab/getTextTabNo", "");

      Call<TextTabRespDT> call = ApiClient.getInstance().createRestApi(this).getTextTabNo(textTabReqDT);
      call.enqueue(new Callback<TextTabRespDT>() {
         @Override
         public void onResponse(Call<TextTabRespDT> call, Response<TextTabRespDT> response) {


            try {
               if (response.body() != null && response.body().getErrorCode().equalsIgnoreCase("0")) {


                  List<TextTabDT> chargeTypeDTs = response.body().getTextTabDt();

                  // Copies the reply into a new list so the prompt can be inserted without
                  // touching the response's own list. chargeTypeList stays null until this line
                  // runs, and the spinner gets no adapter before it.
                  chargeTypeList = new ArrayList<>(chargeTypeDTs);

                  TextTabDT chargeTypePrompt = new TextTabDT();
                  chargeTypePrompt.setDescription(getResources().getString(R.string.sel_charge_type));
                  // Example: a reply with two types gives a three-item list, with the prompt at 0
                  // and the server types at 1 and 2, so spinner position n maps to server item
                  // n-1.
                  chargeTypeList.add(0, chargeTypePrompt);

                  TextTabAdapter chargeTypeAdapter = new TextTabAdapter(TransferInternational.this, chargeTypeList);
                  chargeTypeSpinner.setAdapter(chargeTypeAdapter);
                  chargeTypeAdapter.notifyDataSetChanged();


               }
            } catch (Exception e) {
               e.printStackTrace();
               Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
            }
         }

         @Override
         public void onFailure(Call<TextTabRespDT> call, Throwable t) {
            DialogUtils.showErrorDialog(TransferInternational.this, getString(R.string.connection_error));
            Log.e("onFailure... ", "getMessage:" + t.getMessage());

         }    });
   }

   /**
    * Method - Send Confirm Account Request
    */
   private void submitConfirmTransfer() {
      final ProgressDialog pDialog = new ProgressDialog(this);
      pDialog.setCancelable(false);
      pDialog.setMessage(getResources().getString(R.string.loading));
      pDialog.show();

      SessionManager session = new SessionManager(this);
      HashMap<String, String> user = session.getSessionData();

      // write confirm request
      confirmRequest.setLang(user.get("language"));
      internationalRequest.setLang(user.get("language"));

      confirmRequest.setBranchCode(user.get("branchCode"));
      internationalRequest.setBranchCode(user.get("branchCode"));

      confirmRequest.setCustomerNo(user.get("customerNumber"));
      internationalRequest.setCustomerNo(user.get("customerNumber"));

      confirmRequest.setClientId(user.get("clientID"));
      internationalRequest.setClientId(user.get("clientID"));

      // Account and amount strings pass through StringDecoder.decodeValueRaw before being stored
      // in either request.
      confirmRequest.setDebitAccount(StringDecoder.decodeValueRaw(debitAccountNumber));
      internationalRequest.setDebitAccount(StringDecoder.decodeValueRaw(debitAccountNumber));

      confirmRequest.setTransferCurrency(currencyCode);
      internationalRequest.setTransferCurrency(currencyCode);

      confirmRequest.setTransferAmount(StringDecoder.decodeValueRaw(transferAmount));
      internationalRequest.setTransferAmount(StringDecoder.decodeValueRaw(transferAmount));

      // newBenfFlag holds a visibility constant, so a checkbox that was GONE or INVISIBLE sends
      // "0" in both cases.
      if (newBenfFlag == View.VISIBLE) {
         confirmRequest.setNewBenfFlag("1");
         internationalRequest.setNewBenfFlag("1");

      } else {
         confirmRequest.setNewBenfFlag("0");
         internationalRequest.setNewBenfFlag("0");

      }

      // The beneficiary account also passes through decodeValueRaw, while the other beneficiary
      // fields are copied as stored.
      confirmRequest.setCreditAccount(StringDecoder.decodeValueRaw(beneficiary.getBeneficiaryAccount()));
      internationalRequest.setCreditAccount(StringDecoder.decodeValueRaw(beneficiary.getBeneficiaryAccount()));

      internationalRequest.setCreditIbanBban("");

      confirmRequest.setBeneficiaryName(beneficiary.getBeneficiaryName());
      internationalRequest.setBeneficiaryName(beneficiary.getBeneficiaryName());

      confirmRequest.setBeneficiaryAddress(beneficiary.getBeneficiaryAddress1());
      internationalRequest.setBeneficiaryAddress(beneficiary.getBeneficiaryAddress1());

      if (saveBeneficiary) {

         confirmRequest.setSaveBeneficiary("1");
         internationalRequest.setSaveBeneficiary("1");

      } else {
         confirmRequest.setSaveBeneficiary("0");
         internationalRequest.setSaveBeneficiary("0");

      }

      confirmRequest.setBeneficiaryBankCode(beneficiary.getBankNumber());
      internationalRequest.setBeneficiaryBankCode(beneficiary.getBankNumber());

      confirmRequest.setRemarks(remarks);
      internationalRequest.setPaymentDetails(remarks);

      confirmRequest.setChargeType(chargeTypeCode);
      internationalRequest.setChargeType(chargeTypeCode);

      confirmRequest.setBeneficiaryId(beneficiary.getBeneficiaryId());
      internationalRequest.setBeneficiaryId(beneficiary.getBeneficiaryId());

      confirmRequest.setBeneficiaryCountry(beneficiary.getCountry());
      internationalRequest.setBeneficiaryCountry(beneficiary.getCountry());

      confirmRequest.setBeneficiaryNickName(beneficiary.getBeneficiaryNick());
      internationalRequest.setBeneficiaryNickName(beneficiary.getBeneficiaryNick());

      confirmRequest.setBeneficiaryBankName(beneficiary.getBankName());
      internationalRequest.setBeneficiaryBankName(beneficiary.getBankName());

      confirmRequest.setBankBra("");
      internationalRequest.setBankBra("");

      confirmRequest.setBeneficiaryBicCode(beneficiary.getBankBIC());
      internationalRequest.setBeneficiaryBicCode(beneficiary.getBankBIC());

      confirmRequest.setSourceNarr(sourceNarr);
      internationalRequest.setSourceNarr(sourceNarr);

      confirmRequest.setTargetNarr(remarks);

      confirmRequest.setFunFlag("2");
      internationalRequest.setFunFlag("2");

      confirmRequest.setTraPrps(purposeCode);
      internationalRequest.setTransferPurpose(purposeCode);


      // A stored, non-empty BiometricToken marks the request with OTP type "3". Otherwise otpType
      // keeps whatever confirmRequest already holds.
      if (user.get("BiometricToken") != null && !user.get("BiometricToken").equals(""))
         confirmRequest.setOtpType("3");

      // The reassigned object is the same one later serialized under "transferDT", so the next
      // screen sees exactly what was sent.
      confirmRequest = new ApiClient(TransferInternational.this).buildWsRequest(confirmRequest, "newTransfers/confirmTransfer", "");

      // Api Call
      Call<TransLocalConfRespDT> call = ApiClient.getInstance().createRestApi(TransferInternational.this).confirmNew(confirmRequest);
      call.enqueue(new Callback<TransLocalConfRespDT>() {
         @Override
         public void onResponse(Call<TransLocalConfRespDT> call, Response<TransLocalConfRespDT> response) {
            try {
               if (response.body() != null) {
                  if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                     // On error code "0" the whole response goes to TransferInternationalConf
                     // together with both requests and the beneficiary.
                     ResponseCommonDT confirmDt = response.body();

                     // preview page
                     Intent SendMoneyConfirmPage = new Intent(getApplicationContext(), TransferInternationalConf.class);
                     Bundle bundle = new Bundle();
                     bundle.putSerializable("BenDT", beneficiary);
                     bundle.putSerializable("TraDT", confirmDt);
                     bundle.putSerializable("transferDT", confirmRequest);
                     bundle.putSerializable("internationalTransDT", internationalRequest);
                     SendMoneyConfirmPage.putExtras(bundle);

                     // Null charge and purpose descriptions become empty strings, so the next
                     // screen always receives a String extra.
                     SendMoneyConfirmPage.putExtra("chargeTypeDesc", chargeTypeDesc == null ? "" : chargeTypeDesc);
                     SendMoneyConfirmPage.putExtra("transferPurposeDesc", purposeDesc != null ? purposeDesc : "");
                     SendMoneyConfirmPage.putExtra("fromAccountName", debitAccountBox.getAccountNameTView());
                     SendMoneyConfirmPage.putExtra("fromAccountNumber", debitAccountBox.getAccountNumberTView());
                     SendMoneyConfirmPage.putExtra("currencyCode", currencyCode);
                     SendMoneyConfirmPage.putExtra("benCutDesc", beneficiary.getBeneficiaryCatDesc());

                     startActivity(SendMoneyConfirmPage);
                  } else {
                     // A server rejection shows its message inline at the top of the form rather
                     // than in a dialog.
                     pDialog.dismiss();
                     errorText.setText(response.body().getErrorMessage());
                     scrollView.scrollTo(0, 0);

                  }
               } else {
                  DialogUtils.showErrorDialog(TransferInternational.this, getResources()
                          .getString(R.string.conn_fail));
                  scrollView.scrollTo(0, 0);
               }
               // Reached after every branch that did not throw. On success it closes the dialog
               // that stayed open while the next screen was started.
               if (pDialog.isShowing()) {
                  pDialog.dismiss();
               }
            } catch (Exception ex) {
               if (pDialog.isShowing()) {
                  pDialog.dismiss();
               }
               ex.printStackTrace();
            }
         }

         @Override
         public void onFailure(Call<TransLocalConfRespDT> call, Throwable t) {
            if (pDialog.isShowing()) {
               pDialog.dismiss();
            }
            DialogUtils.showErrorDialog(TransferInternational.this, getResources().getString(R.string.connection_failed));
            Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());

         }

      });
      // Api Call
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (resultCode == RESULT_OK) {
         if (requestCode == 10) {// Call beneficiaries page
            if (data.getSerializableExtra("DT") != null) {
               saveBeneficiaryCheck.setVisibility(View.GONE);
               beneficiary = (BeneficiaryDT) data.getSerializableExtra("DT");
               beneficiaryNameView.setText(beneficiary.getBeneficiaryName());
               beneficiaryAccountView.setText(beneficiary.getBeneficiaryAccount());
            }
         }
         if (requestCode == 20) {
            if (data.getSerializableExtra("DT") != null) {
               saveBeneficiaryCheck.setVisibility(View.VISIBLE);
               beneficiary = (BeneficiaryDT) data.getSerializableExtra("DT");
               beneficiaryNameView.setText(beneficiary.getBeneficiaryName());
               beneficiaryAccountView.setText(beneficiary.getBeneficiaryAccount());
            }
         }
         // The purpose extras are read without a null check, so a missing code leaves purposeCode
         // null and submission stops at the purpose check.
         if (requestCode == 60) {// Call transfer reason page
            purposeCode = data.getStringExtra("purposeCode");
            purposeDesc = data.getStringExtra("purpose");
            purposeView.setText(purposeDesc);
         }
         if (requestCode == 100) {
            if (data.getSerializableExtra("DT") != null) {
               // Only the English description and the number reach debitAccountBox. The submit
               // path reads the number back from the box text, not from selectedAccount.
               selectedAccount = (AccountDT) data.getSerializableExtra("DT");
               debitAccountBox.setAccountNameTView(selectedAccount.getDesEng());
               debitAccountBox.setAccountNumberTView(selectedAccount.getAccountNumber());
            }
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      loadSecCode();

      // Placeholder objects let later code read fields without null checks before any picker has
      // returned.
      beneficiary = new BeneficiaryDT();
      selectedAccount = new AccountDT();

      confirmRequest = new TransLocalConfReqDT();

      currencies = new ArrayList();

      scrollView = findViewById(R.id.scrollView);
      errorText = findViewById(R.id.errorTView);

      // Transfer Account Text Box
      debitAccountBox = findViewById(R.id.fromAccount);
      debitAccountBox.setArrowImageView(getResources().getDrawable(R.mipmap.new_down_arrow));
      debitAccountBox.setHint(getString(R.string.transfer_from_hint));

      debitAccountBox.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), AccountsList.class);
            // AccountsList is told which endpoint and method to load from, and its pick comes back
            // as request 100.
            intent.putExtra("Link", "transfers/getInternationalTransfersAccounts");
            intent.putExtra("Method", "internationalTransfersAccounts");
            startActivityForResult(intent, 100);
         }
      });

      // Load currencies
      loadCurrencies();

      // A quick-action launch fills only the text of debitAccountBox. That is enough for
      // submission, which reads the account number from the box text.
      if (getIntent() != null && getIntent().getExtras() != null
              && getIntent().getExtras().getBoolean("addAccountFromQuickAction")) {
         debitAccountBox.setAccountNameTView(getIntent().getStringExtra("AccountDesc"));
         debitAccountBox.setAccountNumberTView(getIntent().getStringExtra("AccountNumber"));
         // This currency can be replaced once currencySpinner reports a selection after
         // loadCurrencies sets its adapter.
         currencyCode = getIntent().getStringExtra("currencyCode");
      }

      // Amount
      amountInput = findViewById(R.id.amount);
      amountLayout = findViewById(R.id.amountLayout);

      // Currency spinner
      currencySpinner = findViewById(R.id.currencySpinner);
      currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes currencies directly, which holds because the adapter was built from
            // that same list in the same step.
            CurrencyTransDT currency = (CurrencyTransDT) currencies.get(position);
            currencyCode = currency.getCurrCode();
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {
         }
      });

      // Beneficiary Name
      beneficiaryNameView = findViewById(R.id.BeneficiaryName);
      beneficiaryAccountView = findViewById(R.id.AccountNumber);
      RelativeLayout pickBeneficiary = findViewById(R.id.PickBeneficiary);
      // The row and the contact button below do the same thing: each opens Beneficiaries in
      // selection mode for type "2", and the pick returns as request 10.
      pickBeneficiary.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), Beneficiaries.class);
            intent.putExtra("beneficiaryType", "2");
            intent.putExtra("ChoseBeneficiary", true);
            startActivityForResult(intent, 10);
         }
      });
      IButton pickBeneficiaryBtn = findViewById(R.id.pickBene);
      pickBeneficiaryBtn.setBackground(ContextCompat.getDrawable(this, R.mipmap.contact));
      pickBeneficiaryBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), Beneficiaries.class);
            intent.putExtra("beneficiaryType", "2");
            intent.putExtra("ChoseBeneficiary", true);
            startActivityForResult(intent, 10);
         }
      });

      saveBeneficiaryCheck = findViewById(R.id.saveBeneficiary);

      // Charge Type
      chargeTypes = ChequeTypeProvider.getTextTabParams("120", getResources().getString(R.string.charge_type));
      Spinner chargeTypeSelector = findViewById(R.id.chargeTypeSpinner);
      chargeTypeSelector.setAdapter(new CurrencyFilterAdapter(this, chargeTypes));
      chargeTypeSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            TextTabAllParamsDT chargeType = (TextTabAllParamsDT) chargeTypes.get(position);
            chargeTypeDesc = chargeType.getDescription();
            chargeTypeCode = chargeType.getTabEnt();
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {

         }
      });

      // info icon
      String infoText = ((android.widget.TextView) findViewById(R.id.infoTxt)).getText().toString();
      LinearLayout infoBtn = findViewById(R.id.infoBtn);
      infoIcon = findViewById(R.id.infoIcon);
      infoBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TransferInternational.this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.info));
            alertDialogBuilder.setMessage(Html.fromHtml("<small>" + infoText + "</small>"));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.close),
                    new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int id) {
                          // Closing the dialog sets the info icon's background to the gray arrow
                          // before cancelling.
                          infoIcon.setBackgroundResource(R.mipmap.arrowgray);
                          dialog.cancel();
                       }
                    });
            alertDialogBuilder.show();
         }
      });

      // transfer purpose
      purposeView = findViewById(R.id.transferPurposeView);
      RelativeLayout purposeLayout = findViewById(R.id.purpose);
      purposeLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), TransferPurpose.class);
            startActivityForResult(intent, 60);
         }
      });

      noSecCodeLayout = findViewById(R.id.noSecCodeLayout);
      secCodeLayout = findViewById(R.id.secCodeLayout);
      narrationInput = findViewById(R.id.narration2);

      // Second charge-type spinner, filled from the server by loadChargeTypes. Its listener reads
      // chargeTypeList, which is assigned before this spinner gets an adapter.
      chargeTypeSpinner = findViewById(R.id.chargeTypeSpinner2);
      loadChargeTypes();
      chargeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            TextTabDT chargeType = (TextTabDT) chargeTypeList.get(position);
            chargeTypeEng = chargeType.getTabEng();
            // chargeTypeEng and chargeTypeDescription are set together here, so passing the
            // secCode "1" check at submit also means the description was set by this listener.
            if (chargeTypeEng != null) {
               chargeTypeDescription = chargeType.getDescription();

            } else {
               chargeTypeDescription = "";
            }
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {

         }
      });

      remarksInput = findViewById(R.id.remarksTransfer);

      // A launch from beneficiary details that carries a "DT" extra preloads that beneficiary. It
      // also records fromBeneficiaryDetails so a restart can pass the beneficiary on, while the
      // save checkbox keeps its layout visibility.
      if (getIntent() != null && getIntent().getExtras() != null &&
              getIntent().getExtras().getBoolean("addBeneFromDetais") && getIntent().getSerializableExtra("DT") != null) {
         fromBeneficiaryDetails = true;
         beneficiary = (BeneficiaryDT) getIntent().getSerializableExtra("DT");
         beneficiaryNameView.setText(beneficiary.getBeneficiaryName());
         beneficiaryAccountView.setText(beneficiary.getBeneficiaryAccount());

      }

      // Restart this screen, keeping a beneficiary passed from details
      IButton contactUsBtn = findViewById(R.id.contactusBtn);
      contactUsBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Relaunches this activity with NEW_TASK and CLEAR_TOP. The beneficiary is re-sent
            // under the same "DT" and "addBeneFromDetais" keys that onCreate checks, so it is
            // preloaded again after the restart.
            Intent intent = new Intent(getApplicationContext(), TransferInternational.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (fromBeneficiaryDetails) {
               Bundle bundle = new Bundle();
               bundle.putSerializable("DT", beneficiary);
               intent.putExtra("beneficiaryType", 2);
               intent.putExtra("addBeneFromDetais", true);
               intent.putExtras(bundle);
            }
            startActivity(intent);
         }
      });

      // Validate the form and submit the transfer
      IButton cancelBtn = findViewById(R.id.cancelBtn);
      cancelBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Checks run in a fixed order and stop at the first failure, each one writing to
            // errorText. The amount comes first through validateAmount, which marks its own field
            // instead.
            if (validateAmount()) {
               if (debitAccountBox.getAccountNumberTView().length() <= 0) {
                  errorText.setText(R.string.transfer_account_error);
                  scrollView.scrollTo(0, 0);
               } else if (beneficiaryNameView.getText().length() <= 0) {
                  errorText.setText(R.string.beneficiary_name_error);
                  scrollView.scrollTo(0, 0);
               } else if (chargeTypeCode == null) {
                  errorText.setText(R.string.charge_type_error);
                  scrollView.scrollTo(0, 0);
               } else if (purposeCode == null) {
                  errorText.setText(R.string.Transfer_reason_error);
                  scrollView.scrollTo(0, 0);
               } else if (remarksInput.getText().length() > 65) {
                  errorText.setText(R.string.remarks_error);
                  scrollView.scrollTo(0, 0);
               } else if ("1".equals(secCode) && (chargeTypeEng == null || chargeTypeEng.equals(""))) {
                  errorText.setText(R.string.please_select_charge_type);
               } else {
                  // The inputs are captured into fields here because submitConfirmTransfer reads
                  // those fields, not the views.
                  debitAccountNumber = debitAccountBox.getAccountNumberTView().toString();
                  transferAmount = amountInput.getText().toString();
                  newBenfFlag = saveBeneficiaryCheck.getVisibility();
                  saveBeneficiary = saveBeneficiaryCheck.isChecked();
                  remarks = remarksInput.getText().toString();

                  // Example: with secCode "1" and a selected server type whose description is "X",
                  // sourceNarr is "X" and narrationInput is ignored. With any other secCode, the
                  // typed narration is used.
                  if ("1".equals(secCode)) {
                     sourceNarr = chargeTypeDescription;
                  } else {
                     sourceNarr = narrationInput.getText().toString();
                  }
                  submitConfirmTransfer();
               }
            }
         }
      });

   }

   /**
    * Requests currency mode "2" for this customer and binds the returned list to currencySpinner,
    * replacing currencies at the same moment so positions and indexes stay aligned. A
    * non-cancelable progress dialog covers the call and is dismissed on success, server error,
    * missing body, exception and network failure. A server error shows its message inline, while a
    * missing body or a network failure shows a dialog.
    */
   private void loadCurrencies() {
      final ProgressDialog pDialog = new ProgressDialog(this);
      pDialog.setCancelable(false);
      pDialog.setMessage(getResources().getString(R.string.loading));
      pDialog.show();

      SessionManager sessionManager = new SessionManager(this);
      HashMap<String, String> session = sessionManager.getSessionData();

      CurrencyTransReqDT currencyTransReqDT = new CurrencyTransReqDT();
      currencyTransReqDT.setLang(session.get("language"));
      currencyTransReqDT.setClientId(session.get("clientID"));
      currencyTransReqDT.setCustomerNo(session.get("customerNumber"));
      currencyTransReqDT.setCurrencyMode("2");

      ApiClient apiClient = new ApiClient(this);

      currencyTransReqDT = apiClient
              .buildWsRequest(currencyTransReqDT, "newTransfers/getCurrency", "");

      // Api Call

      Call<CurrencyTransRespDT> call = ApiClient.getInstance().createRestApi(this).getCurrencyForInternationalTransfer(currencyTransReqDT);
      call.enqueue(new Callback<CurrencyTransRespDT>() {
         @Override
         public void onResponse(Call<CurrencyTransRespDT> call, Response<CurrencyTransRespDT> response) {
            try {
               if (response.body() != null) {
                  if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                     CurrencyTransRespDT currencyTransRespDT = response.body();

                     currencies = currencyTransRespDT.getCurrencyList();
                     currencySpinner.setAdapter(new CurrencyTransAdapter(TransferInternational.this, currencies));

                     pDialog.dismiss();
                  } else {

                     pDialog.dismiss();
                     errorText.setText(response.body().getErrorMessage());
                     scrollView.scrollTo(0, 0);
                  }
               } else {
                  DialogUtils.showErrorDialog(TransferInternational.this, getResources()
                          .getString(R.string.conn_fail));
                  scrollView.scrollTo(0, 0);
               }
               if (pDialog.isShowing()) {
                  pDialog.dismiss();
               }
            } catch (Exception ex) {
               if (pDialog.isShowing()) {
                  pDialog.dismiss();
               }
               ex.printStackTrace();
            }
         }

         @Override
         public void onFailure(Call<CurrencyTransRespDT> call, Throwable t) {
            if (pDialog.isShowing()) {
               pDialog.dismiss();
            }
            DialogUtils.showErrorDialog(TransferInternational.this, getResources().getString(R.string.connection_failed));
            scrollView.scrollTo(0, 0);
            Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());

         }
      });


   }

   // Validation Methods
   private Boolean validateAmount() {
      // Only checks that the amount is not empty; the value is not parsed. Example: an empty field
      // returns false and shows amount_error, while "0" counts as filled and returns true. On
      // success the error is cleared with an empty string, so a corrected amount drops the old
      // message.
      boolean ok = true;
      if (amountInput.getText().length() <= 0) {
         amountLayout.setError(getString(R.string.amount_error));
         ok = false;
      } else {
         amountLayout.setError("");
      }

      return ok;
   }

}
