/*
 * Android screen for one account: it takes the AccountDT passed in the launching intent, fetches
 * the account's details and recent transactions from the server, and fills its views with the
 * result. The fetched IBAN and currency description are kept in fields and reused later by the
 * options menu, the QR and share buttons and the transaction list. Menu choices and buttons open
 * other screens with the account number and description as extras, or send an IBAN request to the
 * server. Both server calls run asynchronously through ApiClient behind a non-cancellable progress
 * dialog, and errors are reported in dialogs. Back navigation returns to the accounts dashboard.
 */
package com.bratavik.mobile.accountdetails;

import app.adapters.TransactionAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.DialogUtils;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.SessionTimeout;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.more.RenameAccount;
import com.bratavik.mobile.transactionhistory.TransactionDetails;
import com.bratavik.mobile.transactionhistory.TransactionHistory;
import com.bratavik.mobile.transactionhistory.TransactionHistoryTab;
import com.bratavik.mobile.transfer.TransferBetweenMyAccount;
import com.bratavik.mobile.transfer.TransferInsideTheBank;
import com.bratavik.mobile.transfer.TransferInternational;
import com.bratavik.mobile.transfer.TransferLocal;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.ssc.SSCReqDT;
import com.bratavik.ws.datatransfer.ssc.SSCRespDT;
import com.bratavik.ws.datatransfer.transaction.TransactionAccountRespDT;
import com.bratavik.ws.datatransfer.transaction.TransactionDT;
import com.bratavik.ws.datatransfer.transaction.TransactionReqDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountDetails extends TemplateActivity {

    /**
     * Intent extra key constants. Of these, only POSITION is read by code in this class, at the
     * transfer-between-accounts menu choice.
     */
    public static final String ACC_NUM_ID = "accountNum";
    public static final String IBAN_ITEM_ID = "IBAN";
    public static final String POSITION = "positionFrom";
    public static final String ACC_TYPE_ITEM_ID = "accountType";
    public ITextView accountNumberText;
    public ITextView balanceText ;
    public ITextView statusText;
    public ITextView balanceWithCurrencyText;
    public ITextView availableBalanceText;
    public ITextView branchText;
    public ITextView nicknameText;
    public ITextView openingDateText;
    public ITextView descriptionText;
    public ITextView accountNumberLabel;

    /**
     * Filled from the "DT" extra in onCreate. Nearly every action dereferences it without a null
     * check, so the launching intent must carry an AccountDT under "DT".
     */
    public AccountDT account=null;

    public TextView ibanText;
    public TextView ibanLabel;
    public ListView transactionListView;
    public ImageButton shareButton;
    public LinearLayout ibanLayout;
    /**
     * Raw list. It starts as an empty ArrayList and is replaced by the server's transaction list
     * when loadTransactions succeeds. The list adapter and the item-click handler both work on
     * this same instance.
     */
    public List transactions;
    /**
     * Empty until the details response arrives, then set from getIbanBban, which may be null.
     * showOptionsDialog, the share button and the QR screen all read the current value.
     */
    public String iban="";
    /**
     * Set from the details response and passed to TransactionDetails when a transaction is tapped.
     * It stays "" if the response has not arrived.
     */
    public String currencyDesc="";
    public AccountDetails() {
        super(R.layout.account_details, R.string.account_details_title, true , "Account");
    }

    /**
     * Each touch restarts the inactivity logout schedule, so the session only times out after a
     * period with no interaction on this screen.
     */
    @Override
    public void onUserInteraction(){
        super.onUserInteraction();
        SessionTimeout.scheduleLogout(this,this);
        Log.e("AccountDetails", "User interacting with screen");
    }

    /**
     * Builds the account action menu. The accdetmnu1 list is shown when an IBAN is known; when
     * iban is null or empty, the accdetmnu2 list is shown instead. The chosen item is passed on by
     * its text, not its index.
     */
    public void showOptionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = View.inflate(this,R.layout.menu_titlebar,null);
        builder.setCustomTitle(view);
        int optionId = R.array.accdetmnu1;
        if (iban == null || iban.length() == 0) {
            optionId = R.array.accdetmnu2;
        }
        final ArrayAdapter adapter = new ArrayAdapter(
                this, R.layout.custom_select_dialog_item, getResources()
                .getStringArray(optionId));
        builder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        builder.setAdapter(adapter,
                new DialogInterface.OnClickListener() {
                    // The item's text is read back from the adapter by position and matched
                    // against string resources in handleMenuSelection.
                    public void onClick(DialogInterface dialog, int which) {
                        String strItem = (String)adapter.getItem(which);
                        Log.e("AccountDetails", "onClick: strItem"+strItem );

                        handleMenuSelection(strItem);
                    }
                });

        builder.show();

    }

    /**
     * Dispatches on the displayed menu text by comparing it with localized string resources, so
     * each menu array entry must match one of these strings exactly. Text that matches nothing
     * does nothing. The transfer and rename branches all pass the same extras: a true
     * "addAccountFromQuickAction" flag, the description, the account number and an empty currency
     * code.
     */
    public void handleMenuSelection(String menuSelected) {

        String accNum="";
        String accountDescription="";
        // account must already be set from the intent; the description and number are read before
        // any branch is matched.
        accountDescription=account.getDesEng();
        accNum = account.getAccountNumber();
        if (menuSelected.equals(getResources().getString(
                R.string.accountDetailsMenu1))) {// M01MON35
            Log.e("AccountDetails", "menuSelector0:M01MON35 ");
            Intent qrcode =  new Intent(AccountDetails.this, QRCode.class);
            qrcode.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            qrcode.putExtra("AccountNumber",accNum);
            qrcode.putExtra("IBAN",iban);
            qrcode.putExtra("AccountDesc", accountDescription);
            startActivity(qrcode);

        } else if (menuSelected.equals(getResources().getString(
                R.string.accountDetails_transfer_betweenMyAccounts))) {

            Intent trfbetweenmyaacount = new Intent(AccountDetails.this,
                    TransferBetweenMyAccount.class);
            trfbetweenmyaacount.putExtra("addAccountFromQuickAction", true);
            trfbetweenmyaacount.putExtra("AccountDesc",accountDescription);
            trfbetweenmyaacount.putExtra("AccountNumber",accNum);

            // The POSITION constant is used as both the key and the value of this extra.
            trfbetweenmyaacount.putExtra(POSITION, POSITION);
            trfbetweenmyaacount.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            trfbetweenmyaacount.putExtra("currencyCode", "");

            startActivity(trfbetweenmyaacount);

        } else if (menuSelected.equals(getResources().getString(
                R.string.accountDetails_transfer_insiderTheBank))) {

            Intent trfinsidethebank = new Intent(AccountDetails.this,
                    TransferInsideTheBank.class);
            trfinsidethebank.putExtra("addAccountFromQuickAction", true);
            trfinsidethebank.putExtra("AccountDesc",accountDescription);
            trfinsidethebank.putExtra("AccountNumber",accNum);
            trfinsidethebank.putExtra("currencyCode", "");
            trfinsidethebank.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(trfinsidethebank);

        } else if (menuSelected.equals(getResources().getString(
                R.string.accountDetails_transfer_local))) {

            Intent trflocal = new Intent(AccountDetails.this,
                    TransferLocal.class);
            trflocal.putExtra("addAccountFromQuickAction", true);
            trflocal.putExtra("AccountDesc",accountDescription);
            trflocal.putExtra("AccountNumber",accNum);
            trflocal.putExtra("currencyCode", "");
            trflocal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(trflocal);
        } else if (menuSelected.equals(getResources().getString(
                R.string.accountDetails_transfer_international))) {

            Intent trfinternational = new Intent(AccountDetails.this,
                    TransferInternational.class);
            trfinternational.putExtra("addAccountFromQuickAction", true);
            trfinternational.putExtra("AccountDesc",accountDescription);
            trfinternational.putExtra("AccountNumber",accNum);
            trfinternational.putExtra("currencyCode", "");
            trfinternational.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(trfinternational);
        } else if (menuSelected.equals(getResources().getString(
                R.string.accountDetails_rename))) {

            Intent renameAccount = new Intent(AccountDetails.this,
                    RenameAccount.class);
            renameAccount.putExtra("addAccountFromQuickAction",true);
            renameAccount.putExtra("AccountDesc",accountDescription);
            renameAccount.putExtra("AccountNumber",accNum);
            renameAccount.putExtra("currencyCode", "");
            renameAccount.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(renameAccount);

        }else if (menuSelected.equals(getResources().getString(
					R.string.request_IBAN))) {

                // The IBAN request choice makes a server call instead of opening a screen.
                sendSscRequest();

        }

    }
    /**
     * Sends an IBAN request for the current account. The account number goes into an SSCReqDT,
     * which buildWsRequest wraps with the "SendIbanReqDT" path and the function name. Branch code
     * comes from the session data. In both result branches the server's errorMessage is shown in a
     * dialog. A null body shows the no-result message, a network failure shows the connection
     * message, and an exception while handling the response is only logged.
     */
    public final void sendSscRequest() {

        final ProgressDialog progressDialog = new ProgressDialog(AccountDetails.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.lbl_loading));
        progressDialog.show();
        SessionManager sessionManager =new SessionManager(AccountDetails.this);
        HashMap<String,String> user = sessionManager.getSessionData();
        String functionName="M01BAL40";
        SSCReqDT reqDT=new SSCReqDT();
        reqDT.setAccountNo(account.getAccountNumber());
        SSCReqDT sscReqDT =new ApiClient(this).buildWsRequest(reqDT,"SendIbanReqDT", functionName);
        // The function name and branch code are set on the object returned by buildWsRequest,
        // because that is the object that gets sent.
        sscReqDT.setFunctionName(functionName);
        sscReqDT.setBranchCode(user.get("branchCode"));

        Call<SSCRespDT> call = ApiClient.getInstance().createRestApi(this).sendIban(sscReqDT);
        call.enqueue(new Callback<SSCRespDT>() {
            @Override
            public void onResponse(Call<SSCRespDT> call, Response<SSCRespDT> response) {
                try {

                    if (response.body() == null){
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();
                        DialogUtils.showErrorDialog(AccountDetails.this, getString(R.string.error_no_result));
                        return;
                    }
                    Log.e("AccountDetails", "onResponse: "+response.body().toString() );
                    if (response.body().getErrorCode().equals(0)){
                        DialogUtils.showErrorDialog(AccountDetails.this,response.body().getErrorMessage());
                    }
                    else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(AccountDetails.this,response.body().getErrorMessage());

                    }

                    // Closes the progress dialog in the branch that did not dismiss it above. The
                    // isShowing check avoids dismissing it twice.
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception e) {
                    // Unlike loadTransactions, no dialog is shown here, so the user sees only the
                    // progress dialog close.
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<SSCRespDT> call, Throwable t) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showMessageDialog(AccountDetails.this,R.string.error_connection_message);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

    /**
     * Reads the account from the intent first, because the listeners and loadTransactions depend
     * on it. The transaction load is started before the view fields are looked up. Its callback is
     * delivered asynchronously after onCreate has finished, so the views are assigned by the time
     * it fills them.
     */
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        ITextView title = (ITextView) toolbar.findViewById(R.id.toolbar_title);

        title.setText(R.string.account_details_title);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        // The toolbar back arrow follows the same path as the system back button, returning to the
        // dashboard.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        Intent intent = getIntent();
        account = (AccountDT) intent.getSerializableExtra("DT");

        transactions = new ArrayList();

        ITextView showMoreTxtView = findViewById(R.id.showMoreTxtView);
        // The " 5" shown here matches the transaction count requested in loadTransactions.
        showMoreTxtView.setText(getString(R.string.account_details_showing, " 5"));
        showMoreTxtView.setOnClickListener(v -> startActivity(new Intent(AccountDetails.this, TransactionHistory.class)
                .putExtra("AccountNum", account.getAccountNumber())));

        loadTransactions();

        accountNumberText = findViewById(R.id.accountNumberText);
        balanceText  = findViewById(R.id.balanceText);

        ImageButton qrCode = findViewById(R.id.qrCode);
        ImageButton alert = findViewById(R.id.alert);
        ImageButton details = findViewById(R.id.details);
        IButton hideView = findViewById(R.id.hideView);
        ITextView historyBtn = findViewById(R.id.historyBtn);
        ImageButton options = findViewById(R.id.options);
        LinearLayout detailsLayout = findViewById(R.id.detailsLayout);
        statusText = findViewById(R.id.statusText);
        balanceWithCurrencyText =findViewById(R.id.balanceWithCurrencyText);
        availableBalanceText = findViewById(R.id.availableBalanceText);
        branchText =findViewById(R.id.branchText);
        nicknameText = findViewById(R.id.nicknameText);
        openingDateText = findViewById(R.id.openingDateText);
        transactionListView = findViewById(R.id.transactionListView);
        ibanText= findViewById(R.id.ibanText);
        ibanLabel = findViewById(R.id.ibanLabel);
        shareButton= findViewById(R.id.shareIban);
        ibanLayout= findViewById(R.id.ibanLayout);
        accountNumberLabel = findViewById(R.id.accountNumberLabel);
        descriptionText =findViewById(R.id.descriptionText);

        // Shares whatever IBAN is held when the button is tapped, as plain text through the system
        // chooser. Before the details response arrives, that is the initial empty string.
        shareButton.setOnClickListener(v -> {


            String iban =AccountDetails.this.iban;
            Intent intentshare = new Intent(android.content.Intent.ACTION_SEND);

            intentshare.setType("text/plain");

            String shareBody =iban;

            intentshare.putExtra(android.content.Intent.EXTRA_SUBJECT,"Subject Here");

            intentshare.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);

            startActivity(Intent.createChooser(intentshare, "Share via"));
        });

        historyBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.history, 0, 0, 0);

        qrCode.setOnClickListener(v -> {
            Intent qrcode =  new Intent(AccountDetails.this, QRCode.class);
            qrcode.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            qrcode.putExtra("AccountNumber", account.getAccountNumber());
            qrcode.putExtra("AccountDesc",account.getDesEng());
            qrcode.putExtra("IBAN",iban);
            startActivity(qrcode);
        });

        alert.setOnClickListener(v -> {
            Intent charts = new Intent(AccountDetails.this, Charts.class);
            charts.putExtra("AccountNumber",account.getAccountNumber());
            startActivity(charts);
        });

        // Toggles the details section. hideView below can only hide it.
        details.setOnClickListener(v -> {
            if (detailsLayout.getVisibility() == View.VISIBLE) {
                detailsLayout.setVisibility(View.GONE);
            } else {
                detailsLayout.setVisibility(View.VISIBLE);
            }
        });

        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showOptionsDialog();
            }
        });

        hideView.setOnClickListener(v -> detailsLayout.setVisibility(View.GONE));

        historyBtn.setOnClickListener(v -> {
            Intent history = new Intent(AccountDetails.this, TransactionHistoryTab.class);
            history.putExtra("AccountNum",account.getAccountNumber());
            history.putExtra("CurrDesc", account.getCurrencyCode());
            history.putExtra("DesEng", account.getDesEng());
            startActivity(history);
        });

        // The tapped position indexes the same list the adapter was built on, so rows and
        // transactions line up. The size check covers taps before any transactions have loaded.
        transactionListView.setOnItemClickListener((parent, view, position, id) -> {
            if(transactions != null && transactions.size() > 0) {

                TransactionDT transaction = (TransactionDT) transactions.get(position);

                Intent nextScreen = new Intent(AccountDetails.this, TransactionDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DT", transaction);
                nextScreen.putExtra("AccountNum",account.getAccountNumber());
                nextScreen.putExtra("CurrDesc", currencyDesc);
                nextScreen.putExtras(bundle);
                startActivity(nextScreen);
            }
        });
    }

    /**
     * Requests the account's details and latest transactions using the session's language, client
     * ID and customer number. It asks for 5 transactions with filter "1", through buildWsRequest
     * with the "accountsNew/getAccountDetails" path and an empty function name. An error code of
     * "0" fills the views and the transaction list. Any other code shows the server's error
     * message. A null body, or an exception while filling the views, shows the no-result message,
     * and a network failure shows the connection message.
     */
    public final void loadTransactions() {

        final ProgressDialog progressDialog= new ProgressDialog(AccountDetails.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.lbl_loading));
        progressDialog.show();

        SessionManager sessionManager =new SessionManager(AccountDetails.this);
        HashMap<String, String> user = sessionManager.getSessionData();
        String lang = user.get("language");
        String clientID = user.get("clientID");
        String customerNo = user.get("customerNumber");

        TransactionReqDT request = new TransactionReqDT();

        request.setLang(lang);
        request.setClientId(clientID);
        request.setCustomerNo(customerNo);
        request.setDebitAccount(account.getAccountNumber());
        request.setTraFilter("1");
        request.setNumOfTransaction("5");

        TransactionReqDT transactionReqDT = new ApiClient(this).buildWsRequest(request, "accountsNew/getAccountDetails", "");

        Call<TransactionAccountRespDT> call = ApiClient.getInstance().createRestApi(this).getTransactionList(transactionReqDT);
        call.enqueue(new Callback<TransactionAccountRespDT>() {
            @Override
            public void onResponse(Call<TransactionAccountRespDT> call, Response<TransactionAccountRespDT> response) {

                try {

                    if (response.body() == null){
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();
                        DialogUtils.showErrorDialog(AccountDetails.this, getString(R.string.error_no_result));
                        return;
                    }

                    // Compared as a string. Any code other than "0" goes to the error branch
                    // below.
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        getAccountNumberText(AccountDetails.this).setText(response.body().getAccountNumber());
                        AccountDetails.getAccountNumberLabel(AccountDetails.this).setText(response.body().getAccountNumber());
                        getDescriptionText(AccountDetails.this).setText(response.body().getAccountDesc());
                        // A null balance is shown as empty; otherwise surrounding spaces are
                        // trimmed. For example, " 150.00 " with currency "USD" becomes "150.00"
                        // here and "150.00 USD" in the combined field two lines below.
                        getBalanceText(AccountDetails.this).setText(response.body().getCrentBal() == null ? "" : response.body().getCrentBal().trim());
                        // Stored in the field before the IBAN views are filled, because they read
                        // it back through getIban.
                        iban = (response.body().getIbanBban());
                        getStatusText(AccountDetails.this).setText(response.body().getAccountStatus());
                        getBalanceWithCurrencyText(AccountDetails.this).setText((response.body().getCrentBal() == null ? "" : response.body().getCrentBal().trim()) + " " + response.body().getCurrencyDesc());
                        getIbanText(AccountDetails.this).setText(getIban(AccountDetails.this) == null ? "" : getIban(AccountDetails.this));
                        getIbanLabel(AccountDetails.this).setText(getIban(AccountDetails.this) == null ? "" : getIban(AccountDetails.this));

                        // A null or empty IBAN hides the whole IBAN section, including the share
                        // button.
                        if (getIban(AccountDetails.this) == null || getIban(AccountDetails.this).equals("")) {
                            getIbanLayout(AccountDetails.this).setVisibility(View.GONE);
                        }

                        // A null available balance still gets the currency appended, so it shows
                        // as " USD" with a leading space.
                        getAvailableBalanceText(AccountDetails.this).setText((response.body().getAvailableBalance() != null ? response.body().getAvailableBalance().trim() : "") + " " + response.body().getCurrencyDesc());
                        getNicknameText(AccountDetails.this).setText(response.body().getAccountNickname());
                        getOpeningDateText(AccountDetails.this).setText(response.body().getOpeningDate());
                        getBranchText(AccountDetails.this).setText(response.body().getBranchName());

                        // Overwrites the nickname set from the response just above, so the view
                        // ends up with the account's English description from the intent.
                        getNicknameText(AccountDetails.this).setText(account.getDesEng());
                        currencyDesc = response.body().getCurrencyDesc();
                        // Replaces the initial empty list with the server's list. If that list is
                        // null, size() below throws and the catch shows the no-result dialog.
                        setTransactions(AccountDetails.this, response.body().getAccountTransactionDt());
                        // The first returned entry is dropped whenever the list is non-empty. For
                        // example, three entries returned gives two rows shown.
                        if (getTransactionListView(AccountDetails.this) != null && getTransactions(AccountDetails.this).size() > 0) {
                            getTransactions(AccountDetails.this).remove(0);
                        }

                        Log.e("Test", "onPostExecute: " + getTransactions(AccountDetails.this).toString());

                        // The adapter is built on the same list object the field holds, which is
                        // what the item-click handler indexes.
                        TransactionAdapter adapter = new TransactionAdapter(AccountDetails.this, getTransactions(AccountDetails.this));
                        getTransactionListView(AccountDetails.this).setAdapter(adapter);


                    } else {
                        // Dismissed before the error dialog is shown. The isShowing check below
                        // then skips a second dismiss.
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(AccountDetails.this, response.body().getErrorMessage());
                    }
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception e) {
                    // Any exception while filling the views also ends here, so the user gets the
                    // no-result message instead of a partly filled screen without explanation.
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                    DialogUtils.showErrorDialog(AccountDetails.this, getString(R.string.error_no_result));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionAccountRespDT> call, Throwable t) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showMessageDialog(AccountDetails.this,R.string.error_connection_message);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());

            }
        });
    }

    /**
     * Static accessors that read or write fields of the given instance directly. The response
     * callbacks use them to reach this screen's views and state.
     */
    public static ITextView getAccountNumberText(AccountDetails accountDetails){
        return accountDetails.accountNumberText;
    }

    public static ITextView getAccountNumberLabel(AccountDetails accountDetails){
        return accountDetails.accountNumberLabel;

    }
    /**
     * Stores the value as the currency description and returns the same value.
     */
    public static String setCurrencyDesc(AccountDetails accountDetails,String currencyCode){
        accountDetails.currencyDesc=currencyCode;
        return currencyCode;
    }
    public static List getTransactions(AccountDetails accountDetails) {
        return accountDetails.transactions;
    }

    public static ITextView getDescriptionText(AccountDetails accountDetails) {
        return accountDetails.descriptionText;
    }

    public static ITextView getBalanceText(AccountDetails accountDetails) {
        return accountDetails.balanceText;
    }

    public static ITextView getStatusText(AccountDetails accountDetails) {
        return accountDetails.statusText;
    }

    public static ITextView getBalanceWithCurrencyText(AccountDetails accountDetails) {
        return accountDetails.balanceWithCurrencyText;
    }

    public static ITextView getAvailableBalanceText(AccountDetails accountDetails) {
        return accountDetails.availableBalanceText;
    }

    public static ITextView getBranchText(AccountDetails accountDetails) {
        return accountDetails.branchText;
    }

    public static ITextView getNicknameText(AccountDetails accountDetails) {
        return accountDetails.nicknameText;
    }

    public static ITextView getOpeningDateText(AccountDetails accountDetails) {
        return accountDetails.openingDateText;
    }

    public static TextView getIbanText(AccountDetails accountDetails) {
        return accountDetails.ibanText;
    }

    public static TextView getIbanLabel(AccountDetails accountDetails) {
        return accountDetails.ibanLabel;
    }

    public static LinearLayout getIbanLayout(AccountDetails accountDetails) {
        return accountDetails.ibanLayout;
    }

    public static ListView getTransactionListView(AccountDetails accountDetails) {
        return accountDetails.transactionListView;
    }

    public static AccountDT getAccount(AccountDetails accountDetails) {
        return accountDetails.account;
    }

    /**
     * Stores the given list as-is, without copying it, and returns it. The adapter and the click
     * handler then share this instance.
     */
    public static List setTransactions(AccountDetails accountDetails, List transactions) {
        accountDetails.transactions = transactions;
        return transactions;
    }

    public static String getIban(AccountDetails accountDetails) {
        return accountDetails.iban;
    }

    /**
     * Stores the value as the IBAN and returns it. showOptionsDialog and the share button read the
     * updated value.
     */
    public static String setIban(AccountDetails accountDetails, String ibanBban) {
        accountDetails.iban=ibanBban;
        return ibanBban;
    }

    /**
     * Instead of returning to the previous screen, this opens the accounts dashboard with
     * CLEAR_TOP and NEW_TASK, then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AccountDetails.this, AccountsDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
