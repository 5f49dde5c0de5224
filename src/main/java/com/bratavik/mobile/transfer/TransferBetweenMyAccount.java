/*
 * Collects a transfer between two of the user's own accounts and asks the server to confirm it.
 * The debit and credit accounts are picked in AccountsList through startActivityForResult with
 * request codes 100 and 101, and onActivityResult fills the account boxes, records each currency
 * description and code in currencyMap, and rebuilds the currency spinner through
 * refreshCurrencyAdapter. The Next button checks the selections, the reason and the amount, then
 * requestTransferConfirmation sends a Retrofit request built through ApiClient. When the reply's
 * error code is "0", it opens TransferBetweenMyAccountConf with the response and the entered
 * details. secCodeRemark, which comes back with the credit-account result, decides whether the
 * remark is taken from the reason spinner or from the free-text field.
 */
package com.bratavik.mobile.transfer;

import app.adapters.CurrencyFilterAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import providers.ChequeTypeProvider;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;
import com.bratavik.ws.datatransfer.transfers.TransBetAccountConfReqDT;
import com.bratavik.ws.datatransfer.transfers.TransBetAccountConfRespDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferBetweenMyAccount extends TemplateActivity {
    /**
     * Filled either from the picker results or, for the debit box, from the launching intent;
     * their account-number text is what Next checks for emptiness and what is sent to the server.
     */
    public AccountBox fromAccountBox, toAccountBox;

    public TextInputEditText amountInput, codeInput;
    /**
     * Set by the reason spinner; a null selectedTabEnt gives an empty selectedTabDesc, and Next
     * rejects a null or empty selectedTabEnt when secCodeRemark is "1".
     */
    public String selectedTabEnt, selectedTabDesc;
    /**
     * Raw list shared by the reason spinner's adapter and its listener, so a spinner position
     * indexes it directly.
     */
    public ArrayList tabList;
    public TextInputLayout amountLayout;
    public String fromCurrencyCode, transferAmount;
    public TextView errorText;
    /**
     * Currency code sent in the request and passed on to the confirmation screen; set from the
     * debit account on pick 100 and overwritten by the spinner's selection through currencyMap.
     */
    public String transferCurrency;
    /**
     * Holds the credit account's currency description only between a credit pick and the next
     * refreshCurrencyAdapter call, which sets it back to null.
     */
    public String toCurrencyDesc;
    public String fromCurrencyDesc, secCodeRemark, secCodeCurrList, currencyDesc;
    public LinearLayout remarksLayout, secCodeLayout, secCodeCurrLayout;
    /**
     * Maps a currency description shown in the spinner to its currency code; entries are only
     * added, and a second account with the same description overwrites the code.
     */
    public Map currencyMap;
    public ArrayAdapter currencyAdapter;
    public Spinner tabSpinner;
    /**
     * -1 until a debit account is known; it is sent to both pickers and updated from the debit
     * picker's result or the launching intent.
     */
    public int positionFrom = -1;

    public TransferBetweenMyAccount() {
        super(R.layout.transfer_between_my_account, R.string.transferDrd,
                "transfer");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorText = (TextView) findViewById(R.id.error_text);
        fromAccountBox = (AccountBox) findViewById(R.id.fromAccountBox);
        fromAccountBox.setArrowImageView(getResources().getDrawable(R.drawable.ic_angle_big_right));
        fromAccountBox.setHint(getString(R.string.select_account));
        toAccountBox = (AccountBox) findViewById(R.id.toAccountBox);
        toAccountBox.setArrowImageView(getResources().getDrawable(R.drawable.ic_angle_big_right));
        toAccountBox.setHint(getString(R.string.select_account));
        currencyMap = new HashMap<String, String>();
        remarksLayout = findViewById(R.id.remarks_layout);
        secCodeLayout = findViewById(R.id.sec_code_layout);
        secCodeCurrLayout = findViewById(R.id.sec_code_curr_layout);
        // Request code 100 is what onActivityResult matches to treat the returned account as the
        // debit account.
        fromAccountBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fromAccBoxIntent = new Intent(TransferBetweenMyAccount.this,
                        AccountsList.class);
                fromAccBoxIntent.putExtra("Method",
                        "accountsToBeDebited");
                fromAccBoxIntent.putExtra("FromAccountSelected", true);
                fromAccBoxIntent.putExtra("positionFrom", positionFrom);
                startActivityForResult(fromAccBoxIntent, 100);
            }
        });

        // Prefills the debit account from the launching intent without the picker;
        // fromCurrencyDesc and currencyMap are not filled here, so after a credit pick the spinner
        // lists only the credit account's currency.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("addAccountFromQuickAction")) {
                fromAccountBox.setAccountNameTView(getIntent().getStringExtra("AccountDesc"));
                fromAccountBox.setAccountNumberTView(getIntent().getStringExtra("AccountNumber"));
                fromCurrencyCode = getIntent().getStringExtra("currencyCode");
                positionFrom = getIntent().getIntExtra("positionFrom", -1);
                toAccountBox.setVisibility(View.VISIBLE);

            }
        }

        // Opens the account picker for the account to be credited
        toAccountBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TransferBetweenMyAccount.this,
                        AccountsList.class);
                intent.putExtra("Method", "accountsToBeCredited");
                intent.putExtra("ToAccountSelected", true);

                intent.putExtra("positionFrom", positionFrom);
                // Request code 101 routes the picked account to the credit branch of
                // onActivityResult.
                startActivityForResult(intent, 101);
            }
        });
        amountInput = (TextInputEditText) findViewById(R.id.amountText);
        amountLayout = findViewById(R.id.layout_amount);
        codeInput = (TextInputEditText) findViewById(R.id.code);
        Spinner currencyComboBox = (Spinner) findViewById(R.id.currencyComboBox);
        // Starts empty; only refreshCurrencyAdapter adds entries, so the spinner shows nothing
        // until an account is picked.
        currencyAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.spinner_item_text);
        currencyAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        currencyComboBox.setAdapter(currencyAdapter);
        currencyComboBox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The spinner shows descriptions, so the code is looked up in currencyMap; every
                // description added to the adapter was put into the map before
                // refreshCurrencyAdapter ran.
                transferCurrency = (String) currencyMap.get(parent.getItemAtPosition(position)
                        .toString());
                currencyDesc = parent.getItemAtPosition(position)
                        .toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                transferCurrency = (String) currencyMap.get(adapterView.getItemAtPosition(0)
                        .toString());
                currencyDesc = adapterView.getItemAtPosition(0)
                        .toString();
            }
        });

        // Reason entries come from ChequeTypeProvider, given the code "653" and the select-reason
        // hint text.
        tabList = ChequeTypeProvider.getTextTabParams("653", getResources().getString(R.string.hintSelectReason));
        tabSpinner = (Spinner) findViewById(R.id.tab);
        CurrencyFilterAdapter tabAdap = new CurrencyFilterAdapter(
                TransferBetweenMyAccount.this, tabList);
        tabSpinner.setAdapter(tabAdap);
        tabSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               final View view, int position, long id) {
                        // The adapter was built over the same tabList, so the spinner position is
                        // used as the list index.
                        TextTabAllParamsDT aDT = (TextTabAllParamsDT) tabList
                                .get(position);
                        selectedTabEnt = aDT.getTabEnt();
                        if (selectedTabEnt != null) {
                            selectedTabDesc = aDT.getDescription();
                        } else {
                            selectedTabDesc = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        // reset button
        IButton btnReset = (IButton) findViewById(R.id.reset_btn);
        // CLEAR_TOP with NEW_TASK finishes this instance and recreates it, so every field and view
        // starts from its initial value.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TransferBetweenMyAccount.this,
                        TransferBetweenMyAccount.class);
                // restart this screen with a clean state
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // next button
        IButton btnNext = (IButton) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order debit account, credit account, reason (only when
                // secCodeRemark is "1"), then amount; the first failure writes to errorText and no
                // request is sent.
                if (fromAccountBox.getAccountNumberTView().length() <= 0) {
                    errorText.setText(R.string.errorMsgChooseValidFromAcct);
                } else if (toAccountBox.getAccountNumberTView().length() <= 0) {
                    errorText.setText(R.string.errorMsgChooseValidFromAcct);
                } else if ("1".equals(secCodeRemark) && (selectedTabEnt == null || selectedTabEnt.equals(""))) {
                    errorText.setText(R.string.hintSelectReason);
                    DialogUtils.showMessageDialog(TransferBetweenMyAccount.this, R.string.hintSelectReason);
                } else {
                    String description;
                    // With secCodeRemark "1" the remark is the chosen reason's description;
                    // otherwise it is whatever was typed into the code field, possibly empty.
                    if ("1".equals(secCodeRemark)) {
                        description = selectedTabDesc;
                    } else {
                        description = codeInput.getText().toString();
                    }
                    if (validateAmountInput()) {
                        transferAmount = amountInput.getText().toString();
                        // replaceFirst takes a regex in which "." matches any character, but
                        // because the text starts with a dot the first match is that dot, so ".5"
                        // becomes "0.5"; the field is updated too because the confirmation intent
                        // reads the amount from amountInput again.
                        if (transferAmount.startsWith(".")) {
                            amountInput.setText(transferAmount.replaceFirst(".", "0."));
                            transferAmount = transferAmount.replaceFirst(".", "0.");
                        }
                        // The account numbers are read back from the boxes' text, which is what
                        // the pickers or the launching intent put there.
                        String fromAccountNumber = fromAccountBox.getAccountNumberTView().toString();
                        String toAccountNumber = toAccountBox.getAccountNumberTView().toString();
                        requestTransferConfirmation(transferAmount,
                                fromAccountNumber, toAccountNumber, description);
                    }
                }
            }
        });
    }

    /**
     * Only checks that the amount is not empty; on failure it sets the error on the surrounding
     * layout and moves focus to the field.
     */
    private Boolean validateAmountInput() {
        Boolean isValid = true;
        if (amountInput.getText().length() <= 0) {
            amountLayout.setError(getResources().getString(R.string.errorMsgAmountRequired));
            amountInput.setFocusable(true);
            amountInput.requestFocus();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Rebuilds the currency choices from the debit and credit descriptions: with debit "A" and
     * credit "B" the spinner holds [A, B]; with both "A" it holds [A] once; empty or null
     * descriptions are skipped.
     */
    public final void refreshCurrencyAdapter() {
        currencyAdapter.clear();
        currencyAdapter.notifyDataSetChanged();

        if (fromCurrencyDesc == null) {
            fromCurrencyDesc = "";
        }

        if (toCurrencyDesc == null) {
            toCurrencyDesc = "";
        }

        if (!fromCurrencyDesc.equals("")) {
            currencyAdapter.add(fromCurrencyDesc);
            currencyAdapter.notifyDataSetChanged();
        }

        if (!toCurrencyDesc.equals(fromCurrencyDesc) && !toCurrencyDesc.equals("")) {
            currencyAdapter.add(toCurrencyDesc);
            currencyAdapter.notifyDataSetChanged();
        }

        // Cleared after each rebuild, so a later debit pick (which calls this again) lists only
        // the debit currency until a new credit account is chosen.
        toCurrencyDesc = null;

    }

    /**
     * This method called after clicking to next button (request confirmation
     * transfer)
     *
     * @param transferAmount    the amount to transfer
     * @param fromAccountNumber from account number
     * @param toAccountNumber   to account number
     * @param description       description remarks
     */
    public final void requestTransferConfirmation(String transferAmount, String fromAccountNumber, String toAccountNumber, String description) {
        // show progress dialog
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Not cancelable so the user stays on this screen until the request returns; every
        // callback path dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.dialogPleaseWait));
        progressDialog.show();
        // get session data
        SessionManager sessionManager = new SessionManager(this);
        // Session values supply the language, client and customer fields and the biometric token
        // check below.
        HashMap<String, String> user = sessionManager.getSessionData();

        TransBetAccountConfReqDT transBetAccountConfReqDT = new TransBetAccountConfReqDT();
        transBetAccountConfReqDT.setLang(user.get("language"));
        transBetAccountConfReqDT.setClientId(user.get("clientID"));
        transBetAccountConfReqDT.setCustomerNo(user
                .get("customerNumber"));

        // Account numbers and the amount pass through StringDecoder.decodeValueRaw before being
        // set; currency and remarks are set as they are.
        transBetAccountConfReqDT.setDebitAccount(StringDecoder
                .decodeValueRaw(fromAccountNumber));
        transBetAccountConfReqDT.setCreditAccount(StringDecoder
                .decodeValueRaw(toAccountNumber));
        transBetAccountConfReqDT.setTransferAmount(StringDecoder
                .decodeValueRaw(transferAmount));
        transBetAccountConfReqDT.setTransferCurrency(transferCurrency);
        transBetAccountConfReqDT.setRemarks(description);


        Log.e("TransferBetweenMyAccoun", "transferBetweenMyAccountConf: biometric token present " + (user.get("BiometricToken") != null));
        // OTP type "3" is set only when the session holds a non-empty biometric token; otherwise
        // the field is left unset.
        if (user.get("BiometricToken") != null && !user.get("BiometricToken").equals("")) {
            transBetAccountConfReqDT.setOtpType("3");
        }

        // create regular rest api retrofit request
        ApiClient apiClient = new ApiClient(this);
        Log.e("TransferBetweenMyAccoun", "transferBetweenMyAccountConf: transBetAccountConfReqDT " + transBetAccountConfReqDT);
        // buildWsRequest returns the request it wraps for the given service path.
        TransBetAccountConfReqDT transBetAccountConfReqDTWrapper = apiClient.buildWsRequest(transBetAccountConfReqDT,
                "newTransfers/traBetweenMyAccountConf", "");
        // enqueue runs the call asynchronously, and Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the views can be touched there.
        Call<TransBetAccountConfRespDT> call = ApiClient.getInstance().createRestApi(this)
                .transferBetweenMyAccountConf(transBetAccountConfReqDTWrapper);
        call.enqueue(new Callback<TransBetAccountConfRespDT>() {
            @Override
            public void onResponse(Call<TransBetAccountConfRespDT> call, Response<TransBetAccountConfRespDT> response) {
                try {
                    // check if there is any response data
                    if (response.body() == null) {
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        DialogUtils.showErrorDialog(TransferBetweenMyAccount.this, getResources().getString(R.string.errorNoResponse));
                        return;
                    }
                    // get response data
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        TransBetAccountConfRespDT traDT = response.body();
                        Intent intent = new Intent(
                                TransferBetweenMyAccount.this,
                                TransferBetweenMyAccountConf.class);
                        Bundle b = new Bundle();
                        // The whole response goes to the confirmation screen as a serializable
                        // extra, alongside the names and numbers shown in the account boxes.
                        b.putSerializable("TraDT", traDT);
                        intent.putExtras(b);
                        intent.putExtra("fromAccountName", fromAccountBox
                                .getAccountNameTView().toString());
                        intent.putExtra("fromAccountNumber", fromAccountBox
                                .getAccountNumberTView().toString());
                        intent.putExtra("toAccountName", toAccountBox
                                .getAccountNameTView().toString());
                        intent.putExtra("toAccountNumber", toAccountBox
                                .getAccountNumberTView().toString());
                        // The next screen gets the currency chosen in the spinner, code and
                        // description, and carries out the transfer in it.
                        intent.putExtra("currencyCode", transferCurrency);
                        intent.putExtra("transferAmount", amountInput.getText()
                                .toString());
                        intent.putExtra("currencyDesc", currencyDesc);
                        startActivity(intent);
                    } else {
                        // Shows the server's error message inline rather than in a dialog, leaving
                        // the form as entered.
                        progressDialog.dismiss();
                        errorText.setText(response.body().getErrorMessage());
                    }

                    // dissmiss the progress dialog
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                } catch (Exception e) {
                    // dissmiss the progress dialog
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            // Any transport failure shows the timeout message, whatever the actual cause.
            @Override
            public void onFailure(Call<TransBetAccountConfRespDT> call, Throwable t) {
                // dissmiss the progress dialog
                if (progressDialog.isShowing()) progressDialog.dismiss();
                DialogUtils.showErrorDialog(TransferBetweenMyAccount.this, getResources().getString(R.string.errorTimeout));
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

    /**
     * This method called after getting selected accounts
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data intent
     */
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without RESULT_OK leaves the current selections unchanged.
        if (resultCode == RESULT_OK) {
            // Debit pick: fills the debit box, takes the account's currency as the transfer
            // currency, and clears the credit box so a credit account must be chosen again for the
            // new debit account.
            if (requestCode == 100) {
                if (data.getSerializableExtra("DT") != null) {
                    AccountDT accountsSeralizedDT = (AccountDT) data
                            .getSerializableExtra("DT");
                    fromAccountBox
                            .setAccountNumberTView(accountsSeralizedDT
                                    .getAccountNumber());
                    fromAccountBox.setAccountNameTView(accountsSeralizedDT
                            .getDesEng());
                    fromCurrencyCode = accountsSeralizedDT.getCurrencyCode();
                    transferCurrency = accountsSeralizedDT.getCurrencyCode();
                    currencyDesc = accountsSeralizedDT.getPreferCurDesc();

                    // The picker returns positionFrom, which is then sent back to both pickers on
                    // the next launch.
                    positionFrom = data.getIntExtra("positionFrom", -1);
                    toAccountBox.setVisibility(View.VISIBLE);
                    toAccountBox.setAccountNumberTView("");
                    toAccountBox.setAccountNameTView("");
                    errorText.setText("");
                    fromCurrencyDesc = accountsSeralizedDT
                            .getCurrencyDesc();
                    // Registered before refreshCurrencyAdapter so the description added to the
                    // spinner resolves to a code when selected.
                    currencyMap.put(
                            accountsSeralizedDT.getCurrencyDesc(),
                            accountsSeralizedDT.getCurrencyCode());
                    refreshCurrencyAdapter();
                }
            }
            // Credit pick: fills the credit box, keeps its currency description for the next
            // refresh and reads the remark and currency flags returned with it.
            if (requestCode == 101) {
                if (data.getSerializableExtra("DT") != null) {
                    AccountDT accountsSeralizedDT = (AccountDT) data
                            .getSerializableExtra("DT");
                    toAccountBox.setAccountNumberTView(accountsSeralizedDT
                            .getAccountNumber());
                    toAccountBox.setAccountNameTView(accountsSeralizedDT
                            .getDesEng());
                    errorText.setText("");
                    toCurrencyDesc = accountsSeralizedDT.getCurrencyDesc();
                    currencyMap.put(
                            accountsSeralizedDT.getCurrencyDesc(),
                            accountsSeralizedDT.getCurrencyCode());
                    secCodeCurrList = data.getStringExtra("secCodeCurrList");
                    secCodeRemark = data.getStringExtra("secCodeRemark");
                    Log.e("TransferBetweenMyAccoun", "onActivityResult: secCodeCurrList + secCodeRemark " + secCodeCurrList + " " + secCodeRemark);
                    // The layouts change only when both flags come back; if either is missing, the
                    // previous visibility stays. The currency layout follows the currency flag.
                    if (secCodeRemark != null && secCodeCurrList != null) {
                        if (secCodeRemark.equals("1")) {
                            remarksLayout.setVisibility(View.GONE);
                            secCodeLayout.setVisibility(View.VISIBLE);
                        } else {
                            remarksLayout.setVisibility(View.VISIBLE);
                            secCodeLayout.setVisibility(View.GONE);
                        }

                        if (secCodeCurrList.equals("1")) {
                            secCodeCurrLayout.setVisibility(View.VISIBLE);
                        } else {
                            secCodeCurrLayout.setVisibility(View.GONE);
                        }
                    }

                    // Lists the debit and credit currencies together, then clears toCurrencyDesc.
                    refreshCurrencyAdapter();
                }
            }
        }
    }

}
