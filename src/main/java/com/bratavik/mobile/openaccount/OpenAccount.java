/*
 * Runs the screen for opening a new account: the user picks a branch, an account type (ledger), a
 * currency and a statement language, may pick a debit account, accepts the terms, and the server
 * validates the choice before OpenAccountConf is started with the results. onCreate first starts
 * fetchAccountList, whose callback fills the branch, ledger and currency lists and the terms text.
 * Picker activities report back through onActivityResult, keyed by request codes 70, 100 and 1.
 * Once both a ledger and a currency code are set, fetchMinAmount decides whether the debit-account
 * section is shown. The fields are shared state: network callbacks and listeners write them, and
 * the next button and validateOpenAccount read them later.
 */
package com.bratavik.mobile.openaccount;

import app.adapters.CurrencyFilterAdapter;
import app.adapters.LedgerAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import android.util.Base64;
import providers.ChequeTypeProvider;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.activities.Branches;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.openaccount.LedgerDT;
import com.bratavik.ws.datatransfer.openaccount.OpenAccountConfReqDT;
import com.bratavik.ws.datatransfer.openaccount.OpenAccountConfRespDT;
import com.bratavik.ws.datatransfer.openaccount.OpenAccountReqDT;
import com.bratavik.ws.datatransfer.openaccount.OpenAccountRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A TemplateActivity whose four server calls run asynchronously through Retrofit. Each call shows
 * its own non-cancelable progress dialog and writes its results into the public fields below.
 */
public class OpenAccount extends TemplateActivity {

    public TextView branchView, errorView, currencyView, minAmountView;
    public LinearLayout accountLayout;
    public Spinner ledgerSpinner, languageSpinner;
    public AccountBox debitAccountBox;

    public CheckBox termsCheckBox;

    public ScrollView scrollView;

    /**
     * The two spinner listeners check these flags to drop the first onItemSelected each spinner
     * delivers, which always reports position 0, the prompt item. The constructor sets both to
     * false.
     */
    public boolean ledgerReady, languageReady;

    /**
     * A raw list of TextTabAllParamsDT with a prompt item inserted at index 0, so a spinner
     * position is also the index into this list.
     */
    public ArrayList textTabList;

    /**
     * Each code stays null until the user picks a value. The next button treats null as "not
     * chosen", and choosing a new ledger sets currencyCode back to null.
     */
    public String branchName, currencyName, ledgerDesc, ledgerCode, languageDesc, languageCode;
    /**
     * fetchAccountList sets secCode and termsAndConditions. A secCode of "1" means the currencies
     * come per ledger from fetchLedgerCurrency; any other value means they come with the first
     * response.
     */
    public String currencyCode, branchCode, secCode, termsAndConditions;

    /**
     * fetchMinAmount parses this from the server text. A value above 0 shows the debit-account
     * section and later makes validateOpenAccount add the "withAccount" extras.
     */
    public double minAmount;

    /**
     * These lists are passed serialized to the branch and currency pickers and stay null until the
     * matching fetch succeeds.
     */
    public List branchList;
    public List currencyList;
    public TextInputLayout minAmountLayout;

    public List accountList;
    /**
     * fetchAccountList inserts a prompt LedgerDT at index 0 of ledgerList, so ledger spinner
     * positions match list indices.
     */
    public List ledgerList;




    /**
     * Passes the layout and title to TemplateActivity and clears both spinner flags before any
     * listener can run.
     */
    public OpenAccount() {
        super(R.layout.open_account, R.string.title_open_account);
        ledgerReady = false;
        languageReady = false;
    }


    // Receives the selected currency code and description
    public BroadcastReceiver currencyReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    currencyCode = intent.getStringExtra("currencyCode");
                    currencyName = intent.getStringExtra("currencyDesc");
                    Toast.makeText(OpenAccount.this, currencyCode + " " + currencyName, Toast.LENGTH_SHORT).show();
                }
            };

    /**
     * Asks the server for the minimum opening amount of the chosen ledger and currency, sending
     * the session's language, client id and customer number with both codes. On error code "0" it
     * parses the amount. Example: "250.00" gives 250.0, which is above 0, so the debit-account
     * section is shown and minAmountView gets "250.00". "0" hides the section instead.
     * onActivityResult calls this only when both codes are non-null.
     */
    public final void fetchMinAmount() {

        // The non-cancelable dialog blocks input until the callback dismisses it. The null-body,
        // error, success, exception and failure paths each dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        SessionManager session = new SessionManager(OpenAccount.this);
        HashMap<String, String> sessionData = session.getSessionData();
        OpenAccountReqDT openAccountReqDT = new OpenAccountReqDT();
        openAccountReqDT.setLang(sessionData.get("language"));
        openAccountReqDT.setClientId(sessionData.get("clientID"));
        openAccountReqDT.setCustomerNo(sessionData.get("customerNumber"));
        openAccountReqDT.setLedgerCode(ledgerCode);
        openAccountReqDT.setCurrencyCode(currencyCode);

        ApiClient apiClient = new ApiClient(this);
        // The request is filled before buildWsRequest, and the object it returns is the one used
        // from here on. The function name is set on that returned object.
        openAccountReqDT = apiClient.buildWsRequest(openAccountReqDT, "openAccount/getMinAmt", "");

        RestApi restApi = ApiClient.getInstance().createRestApi(this);

        Log.e("&&&&&&&&&&&&&&&&&&&", "WWWWWWWWWWWWWWWWWWWWWWWWWWWW REQUEST:" + openAccountReqDT.toString());
        openAccountReqDT.setFunctionName("M01OAC10");
        Call<OpenAccountRespDT> call = restApi.getMinAmt(openAccountReqDT);

        call.enqueue(new Callback<OpenAccountRespDT>() {


            @Override
            public void onResponse(Call<OpenAccountRespDT> call, Response<OpenAccountRespDT> response) {
                try {

                    // Retrofit gives a null body for non-2xx responses or an empty body, so this
                    // shows a generic error instead of reading fields.
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(OpenAccount.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();
                        return;
                    }

                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        // parseDouble throws on a missing or non-numeric amount. The catch below
                        // then only logs and dismisses the dialog, and accountLayout keeps its
                        // previous visibility.
                        minAmount = Double.parseDouble(response.body().getMinAmount());
                        Log.e("OpenAccount", "getMinAmt onResponse: " + response.body().toString());

                        double Check = minAmount;
                        if (Check > 0) {
                            accountLayout.setVisibility(View.VISIBLE);
                            // Each successful fetch sets a new listener that replaces the old one.
                            // It reads accountList when clicked, not when it was set.
                            accountLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(OpenAccount.this, AccountsList.class);
                                    // Creating Bundle object
                                    Bundle b1 = new Bundle();
                                    // Storing data into bundle
                                    b1.putSerializable("AccountListForOpenAccount", (Serializable) accountList);
                                    intent.putExtras(b1);
                                    // Request code 100 sends the picker's result to the
                                    // debit-account branch of onActivityResult.
                                    startActivityForResult(intent, 100);

                                }
                            });
                            minAmountView.setText(response.body().getMinAmount());
                        } else
                            accountLayout.setVisibility(View.GONE);
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(OpenAccount.this, response.body().getErrorMessage());
                    }

                    // The error branch has already dismissed the dialog, so this check dismisses
                    // it only on the success paths.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    Log.e("&&&&&&&&&&&&&&&& ERRROR", "WWWWWWWWWWWWWWWWWWWWWWWWWWWW ERRROR:");
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<OpenAccountRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showMessageDialog(OpenAccount.this, R.string.connection_error_message);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });

    }

    /**
     * Loads the data the screen starts from: the customer's accounts, the branches, the ledgers,
     * the terms text, secCode and possibly the currencies. onCreate calls it first. Its callback
     * runs on the main thread after onCreate returns, so ledgerSpinner is already assigned when
     * the adapter is set here.
     */
    public final void fetchAccountList() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        SessionManager session = new SessionManager(OpenAccount.this);
        HashMap<String, String> sessionData = session.getSessionData();
        RequestCommonDT requestCommonDT = new RequestCommonDT();

        requestCommonDT.setLang(sessionData.get("language"));
        requestCommonDT.setClientId(sessionData.get("clientID"));
        requestCommonDT.setCustomerNo(sessionData.get("customerNumber"));

        ApiClient apiClient = new ApiClient(this);
        requestCommonDT = apiClient.buildWsRequest(requestCommonDT, "accountsNew/getAccountDetails", "");

        RestApi restApi = ApiClient.getInstance().createRestApi(this);

        Log.e("&&&&&&&&&&&&&&&&&&&", "WWWWWWWWWWWWWWWWWWWWWWWWWWWW REQUEST:" + requestCommonDT.toString());
        requestCommonDT.setFunctionName("M01OAC10");
        Call<OpenAccountRespDT> call = restApi.getdata(requestCommonDT);

        call.enqueue(new Callback<OpenAccountRespDT>() {
            @Override
            public void onResponse(Call<OpenAccountRespDT> call, Response<OpenAccountRespDT> response) {
                try {

                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(OpenAccount.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();
                        return;
                    }
                    Log.e("OpenAccount", "onResponse: ACC LIST" + response.body().toString());

                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        accountList = response.body().getAccountList();
                        Log.e("OpenAccount", "onResponse: accountList   " + accountList);
                        branchList = response.body().getBranchDt();
                        ledgerList = response.body().getLedgerDt();
                        LedgerDT dt = new LedgerDT();
                        dt.setDesEng(getResources().getString(R.string.prompt_select_account_type));
                        // A prompt item is placed at index 0 so the spinner opens on a prompt, not
                        // on a real ledger. The cast on the next line throws ClassCastException,
                        // which the catch handles, if the list is not an ArrayList.
                        ledgerList.add(0, dt);
                        // Setting the adapter makes the spinner report position 0. ledgerReady is
                        // still false then, so that call is skipped and only sets the flag.
                        ledgerSpinner.setAdapter(new LedgerAdapter(OpenAccount.this, (ArrayList<LedgerDT>) ledgerList));
                        termsAndConditions = response.body().getTermsAndConditions();
                        secCode = response.body().getSecCode();
                        // With secCode "1" the currency list is left untouched here and is loaded
                        // per ledger in the ledger listener. A null secCode throws, and the catch
                        // handles it.
                        if (!secCode.equalsIgnoreCase("1")) {
                            currencyList = response.body().getCurrencyDt();
                            currencyList = response.body().getCurrencyDt();
                        }
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(OpenAccount.this, response.body().getErrorMessage());
                    }

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    Log.e("&&&&&&&&&&&&&&&& ERRROR", "WWWWWWWWWWWWWWWWWWWWWWWWWWWW ERRROR:");
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<OpenAccountRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showMessageDialog(OpenAccount.this, R.string.connection_error_message);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });

    }


    /**
     * Sends every chosen code, the statement language, the minimum amount and the debit account to
     * the server for checking. It is called only from the next button after all field checks pass.
     * On error code "0" it starts OpenAccountConf; otherwise the server's message is shown inline.
     */
    public final void validateOpenAccount() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        SessionManager session = new SessionManager(OpenAccount.this);
        HashMap<String, String> sessionData = session.getSessionData();
        OpenAccountConfReqDT openAccountConfReqDT = new OpenAccountConfReqDT();

        ApiClient apiClient = new ApiClient(this);
        // Here the request is built first and the fields are set afterwards on the returned
        // object, the reverse of the order used in fetchMinAmount.
        openAccountConfReqDT = apiClient.buildWsRequest(openAccountConfReqDT, "openAccount/validateOpenAct", "M01OAC10");

        openAccountConfReqDT.setLang(sessionData.get("language"));


        String clientId = sessionData.get("clientID");
        byte[] data = Base64.decode(Objects.requireNonNull(clientId).getBytes(), Base64.DEFAULT);
        String decodedClientId = new String(data);
        decodedClientId = StringDecoder.decodeValueRaw(sessionData.get("clientID"));
        // The client id actually sent is the value StringDecoder.decodeValueRaw returns for the
        // session entry. The same holds for the customer number below.
        openAccountConfReqDT.setClientId(decodedClientId);

        String custNumber = sessionData.get("customerNumber");
        byte[] data2 = Base64.decode(Objects.requireNonNull(custNumber).getBytes(), Base64.DEFAULT);
        String decodedCustNumber = new String(data2);
        decodedCustNumber = StringDecoder.decodeValueRaw(sessionData.get("customerNumber"));

        openAccountConfReqDT.setCustomerNo(decodedCustNumber);

        openAccountConfReqDT.setLedgerCode(ledgerCode);
        openAccountConfReqDT.setBranchCode(branchCode);
        openAccountConfReqDT.setCurrencyCode(currencyCode);
        openAccountConfReqDT.setAcctStatLang(languageCode);
        // The amount is read from the view, which holds the server's text from fetchMinAmount, not
        // from the parsed minAmount field.
        openAccountConfReqDT.setMinAmt(minAmountView.getText().toString());

        // The account number is sent encoded; it is no Base64 text to decode (a number of 25
        // characters, as 0010/0012345/400/1010/001, made the decoder throw).
        openAccountConfReqDT.setDebitAccount(StringDecoder.decodeValueRaw(debitAccountBox.getAccountNumberTView().toString()));

        openAccountConfReqDT.setFunctionName("M01OAC10");

        RestApi restApi = ApiClient.getInstance().createRestApi(this);

        Log.e("&&&&&&&&&&&&&&&&&&&", "WWWWWWWWWWWWW validateOpenAct REQUEST:" + openAccountConfReqDT.toString());

        Call<OpenAccountConfRespDT> call = restApi.validateOpenAct(openAccountConfReqDT);

        call.enqueue(new Callback<OpenAccountConfRespDT>() {


            @Override
            public void onResponse(Call<OpenAccountConfRespDT> call, Response<OpenAccountConfRespDT> response) {
                try {
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(OpenAccount.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();
                        return;
                    }

                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        Log.e("OpenAccount", "onResponse: validateOpenAct" + response.body());
                        // The confirmation screen gets the local descriptions and codes, but the
                        // language description comes from the server response rather than
                        // languageDesc. This activity is not finished, so going back returns to
                        // the filled form.
                        Intent intent = new Intent(getApplicationContext(), OpenAccountConf.class);
                        intent.putExtra("branchDesc", branchName);
                        intent.putExtra("branchCode", branchCode);
                        intent.putExtra("currencyDesc", currencyName);
                        intent.putExtra("currencyCode", currencyCode);
                        intent.putExtra("ledgerDesc", ledgerDesc);
                        intent.putExtra("ledgerCode", ledgerCode);
                        intent.putExtra("languageDesc", response.body().getAcctStatLangDesc());
                        intent.putExtra("languageCode", languageCode);
                        // trim() throws if the server omits the minimum amount, and the catch
                        // below then shows an error.
                        intent.putExtra("minAmount", response.body().getMinAmt().trim());
                        intent.putExtra("debitAccount", debitAccountBox.getAccountNumberTView().toString());
                        intent.putExtra("secCode", response.body().getSecCode());

                        // Example: minAmount 250.0 adds the "withAccount" key with exchange rate
                        // and currency descriptions, while 0 leaves them out. A missing exchange
                        // rate makes trim() throw, and the catch shows an error.
                        if (minAmount > 0) {
                            intent.putExtra("Key", "withAccount");
                            Log.e("OpenAccount", "onResponse:withAccount ");
                            intent.putExtra("exhRate", response.body().getExhRate().trim());
                            intent.putExtra("creditCurDesc", response.body().getCreditCurDesc());
                            intent.putExtra("debitCurDesc", response.body().getDebitCurDesc());
                        }

                        startActivity(intent);
                    } else {
                        // A server rejection appears in errorView at the top of the form. The
                        // other fetches show a dialog instead.
                        progressDialog.dismiss();
                        errorView.setText(response.body().getErrorMessage());
                        scrollView.fullScroll(View.FOCUS_UP);
                    }

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    Log.e("&&&&&&&&&&&&&&&& ERRROR", "WWWWWWWWWWWWWWWWWWWWWWWWWWWW ERRROR:");
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                    // Only this method's catch also shows an error dialog, because a failure here
                    // leaves the user with no next screen.
                    DialogUtils.showErrorDialog(OpenAccount.this, getString(R.string.something_went_wrong));
                }

            }

            @Override
            public void onFailure(Call<OpenAccountConfRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showMessageDialog(OpenAccount.this, R.string.connection_error_message);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });

    }

    /**
     * Opens TermsAndConditions with the text fetchAccountList stored. The extra is null if that
     * fetch has not yet succeeded.
     */
    public void click(View view) {
        Intent intent = new Intent(this, TermsAndConditions.class);
        intent.putExtra("TermsAndConditions", termsAndConditions);
        startActivity(intent);
    }

    /**
     * Only RESULT_OK results are used, and the request code identifies the picker: 70 is the
     * branch list (branchLay), 100 the account list (accountLayout), and 1 the currency list
     * (currencyLay).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //branch picker
            if (requestCode == 70) {
                branchName = data.getStringExtra("branchName");
                branchCode = data.getStringExtra("branchCode");
                branchView.setText(branchName);
            }
            //debit account picker
            if (requestCode == 100) {
                // A result without a "DT" extra leaves the box unchanged. Clearing errorView
                // removes a message such as the missing-debit-account error.
                if (data.getSerializableExtra("DT") != null) {
                    AccountPickerDT accountPickerDT = (AccountPickerDT) data.getSerializableExtra("DT");
                    debitAccountBox.setAccountNumberTView(accountPickerDT.getAccountNumber());
                    debitAccountBox.setAccountNameTView(accountPickerDT.getDesEng());
                    errorView.setText("");
                }
            }
            //currencies list
            if (requestCode == 1) {
                currencyName = data.getStringExtra("currencyName");
                currencyCode = data.getStringExtra("currencyCode");
                currencyView.setText(currencyName);

                // Choosing a ledger resets currencyCode, so in practice the minimum amount is
                // fetched when a currency is picked after a ledger.
                if (currencyCode != null && ledgerCode != null)
                    fetchMinAmount();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the fetch first is safe because its callback cannot run until onCreate has
        // finished assigning the views below.
        fetchAccountList();

        languageSpinner = findViewById(R.id.languageSpinner);
        // The language options come from ChequeTypeProvider. A prompt item goes in at index 0 so
        // the first spinner call, which the flag skips, lands on it.
        textTabList = ChequeTypeProvider.getTextTabParams("160");
        TextTabAllParamsDT t = new TextTabAllParamsDT();
        t.setDescription(getResources().getString(R.string.prompt_select_language));
        textTabList.add(0, t);
        languageSpinner.setAdapter(new CurrencyFilterAdapter(OpenAccount.this, textTabList));

        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> sessionData = session.getSessionData();


        errorView = findViewById(R.id.err_msg);
        scrollView = findViewById(R.id.scrollView);
        branchView = findViewById(R.id.branchTView);
        currencyView = findViewById(R.id.currencyTView);
        minAmountLayout = findViewById(R.id.minAmountLayout);
        minAmountView = findViewById(R.id.minAmountTView);
        RelativeLayout branchLay = findViewById(R.id.branchLay);
        RelativeLayout currencyLay = findViewById(R.id.currencyLay);
        accountLayout = findViewById(R.id.accountLayout);
        termsCheckBox = findViewById(R.id.mTermsChb);

        debitAccountBox = findViewById(R.id.accountBox);
        debitAccountBox.setArrowImageView(getResources().getDrawable(R.drawable.arrow_down));
        debitAccountBox.setHint(getString(R.string.select_account));

        branchLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Branches.class);
                // Creating Bundle object
                Bundle b1 = new Bundle();
                // Storing data into bundle
                b1.putSerializable("DT", (Serializable) branchList);
                intent.putExtras(b1);
                startActivityForResult(intent, 70);
            }
        });

        currencyLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), com.bratavik.mobile.openaccount.currencies.class);
                // Creating Bundle object
                Bundle b1 = new Bundle();
                // Storing data into bundle
                b1.putSerializable("DT", (Serializable) currencyList);
                intent.putExtras(b1);
                startActivityForResult(intent, 1);
                Log.e("OpenAccount", "currencyLay:currencyCode!=  " + currencyCode);
                Log.e("OpenAccount", "currencyLay:ledgerCode!=  " + ledgerCode);
            }
        });

        Log.e("OpenAccount", "onCreate: accountList is " + accountList);
        //ledgerSpinner*******************************************************
        ledgerSpinner = findViewById(R.id.ledgerSpinner);
        // Handles a real ledger choice. Example: picking position 2 reads ledgerList.get(2),
        // stores its description and code, clears the currency text and code, and hides the debit
        // section, so an old currency can't pair with the new ledger. With secCode "1" it then
        // loads that ledger's currencies.
        AdapterView.OnItemSelectedListener spinnerListenerLedger = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first call comes from the initial layout and is skipped
                if (ledgerReady) {
                    LedgerDT ledgerDT = (LedgerDT) ledgerList.get(position);
                    ledgerDesc = ledgerDT.getDesEng();
                    ledgerCode = ledgerDT.getLedgerCode();
                    currencyView.setText("");
                    currencyCode = null;
                    accountLayout.setVisibility(View.GONE);
                    Log.e("OpenAccount", "onClick:currencyCode!=  " + currencyCode);
                    Log.e("OpenAccount", "onClick:ledgerCode!= ull " + ledgerCode);
                    if (secCode.equalsIgnoreCase("1"))
                        fetchLedgerCurrency();
                    if (currencyCode != null && ledgerCode != null)
                        fetchMinAmount();
                }
                // The flag is set after the check, so only the first call, the one caused by
                // setting the adapter, is ignored.
                ledgerReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        ledgerSpinner.setOnItemSelectedListener(spinnerListenerLedger);


        //languageSpinner*******************************************************
        languageSpinner = findViewById(R.id.languageSpinner);
        // The position indexes textTabList directly, with the prompt at 0. The code sent to the
        // server comes from getTabEnt, and the description comes from getDescription.
        AdapterView.OnItemSelectedListener spinnerListenerLanguage = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first call comes from the initial layout and is skipped
                if (languageReady) {
                    TextTabAllParamsDT textTabAllParamsDT = (TextTabAllParamsDT) textTabList.get(position);
                    languageDesc = textTabAllParamsDT.getDescription();
                    languageCode = textTabAllParamsDT.getTabEnt();
                    Log.e("OpenAccount", "onClick:languageDesc!=  " + languageDesc);
                    Log.e("OpenAccount", "onClick:languageCode!= ull " + languageCode);
                }
                languageReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        languageSpinner.setOnItemSelectedListener(spinnerListenerLanguage);


        IButton nextButton = findViewById(R.id.nextBtn);
        // Checks branch, ledger, currency and language in that order, then the debit account and
        // amount only when the debit section is visible, then the terms box. The first failure
        // writes its message, scrolls to the top and stops, so validateOpenAccount runs only when
        // every check passes.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (branchCode == null) {
                    errorView.setText(R.string.error_select_branch);
                    scrollView.fullScroll(View.FOCUS_UP);
                    return;
                }
                if (ledgerCode == null) {
                    errorView.setText(R.string.error_select_account_type);
                    scrollView.fullScroll(View.FOCUS_UP);
                    return;
                }

                if (currencyCode == null) {
                    errorView.setText(R.string.error_select_currency);
                    scrollView.fullScroll(View.FOCUS_UP);
                    return;
                }
                if (languageCode == null) {
                    errorView.setText(R.string.error_select_language);
                    scrollView.fullScroll(View.FOCUS_UP);
                    return;
                }

                if (accountLayout.getVisibility() == View.VISIBLE) {
                    // An empty account name means no debit account was picked, because
                    // onActivityResult sets the name only from a returned AccountPickerDT.
                    if (debitAccountBox.getAccountNameTView().length() <= 0) {
                        errorView.setText(R.string.error_select_debit_account);
                        scrollView.fullScroll(View.FOCUS_UP);
                        return;
                    }
                    if (minAmountView.getText().length() <= 0) {
                        // The amount error goes on the TextInputLayout rather than errorView, and
                        // the else branch clears it once a value is present.
                        minAmountLayout.setError(getResources().getString(R.string.error_enter_amount));
                        minAmountView.setFocusable(true);
                        minAmountView.requestFocus();
                        scrollView.fullScroll(View.FOCUS_UP);

                        return;
                    } else
                        minAmountLayout.setError(null);

                }
                if (!termsCheckBox.isChecked()) {
                    errorView.setText(R.string.error_accept_terms);
                    scrollView.fullScroll(View.FOCUS_UP);
                    return;
                } else {
                    errorView.setText("");
                }
                validateOpenAccount();
            }

        });

        IButton cancelButton = findViewById(R.id.cancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting with the same intent rebuilds the screen from scratch. All fields,
                // flags and lists reset, and fetchAccountList runs again.
                startActivity(getIntent());
                finish();
            }
        });
    }


    /**
     * Replaces currencyList with the currencies of the chosen ledgerCode. The ledger listener
     * calls it only when secCode is "1". It does not touch currencyView or currencyCode, so the
     * user still picks a currency through currencyLay, which then reads the new list.
     */
    public final void fetchLedgerCurrency() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();


        SessionManager session = new SessionManager(this);
        HashMap<String, String> sessionData = session.getSessionData();
        OpenAccountReqDT openAccountReqDT = new OpenAccountReqDT();

        ApiClient apiClient = new ApiClient(this);
        openAccountReqDT = apiClient.buildWsRequest(openAccountReqDT, "openAccount/getLedgerCurrency", "");

        openAccountReqDT.setLang(sessionData.get("language"));
        openAccountReqDT.setClientId(sessionData.get("clientID"));
        openAccountReqDT.setCustomerNo(sessionData.get("customerNumber"));
        openAccountReqDT.setLedgerCode(ledgerCode);
        openAccountReqDT.setFunctionName("M01OAC10");

        RestApi restApi = ApiClient.getInstance().createRestApi(this);

        Log.e("&&&&&&&&&&&&&&&&&&&", "WWWWWWWWWWWgetDataBasedOnLedgerW REQUEST:" + openAccountReqDT.toString());

        Call<OpenAccountRespDT> call = restApi.getCurrency(openAccountReqDT);

        call.enqueue(new Callback<OpenAccountRespDT>() {

            @Override
            public void onResponse(Call<OpenAccountRespDT> call, Response<OpenAccountRespDT> response) {
                try {

                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(OpenAccount.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();
                        return;
                    }

                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                        Log.e("OpenAccount", "onResponse: getDataBasedOnLedger" + response.body());
                        // On success only currencyList changes. On error the old list stays and a
                        // dialog shows the server's message.
                        currencyList = response.body().getCurrencyDt();

                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(OpenAccount.this, response.body().getErrorMessage());
                    }

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    Log.e("&&&&&&&&&&&&&&&& ERRROR", "WWWWWWWWWWWWWWWWWWWWWWWWWWWW ERRROR:");
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<OpenAccountRespDT> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // A connection failure leaves currencyList as it was, so the currency picker shows
                // whatever list was loaded before.
                DialogUtils.showMessageDialog(OpenAccount.this, R.string.connection_error_message);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });

    }
}
