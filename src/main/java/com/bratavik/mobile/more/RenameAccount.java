/*
 * Lets the user choose an account and send a new name for it to the server, then opens
 * RenameAccountConf on success. The account comes from one of two places: quick-action extras read
 * in onCreate, or the AccountsList picker result handled in onActivityResult. Both set
 * selectedAccountNumber and the displayed texts that submitRename and the submit handler read
 * later. The submit handler checks the shown number and the new-name input before calling
 * submitRename. submitRename enqueues a Retrofit call, so the result arrives later in a callback,
 * and a non-cancelable progress dialog blocks the screen until that callback closes it.
 */
package com.bratavik.mobile.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.client.RenameAccountReqDT;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenameAccount extends TemplateActivity {

    public TextView messageText;
    public TextView nameText;
    public TextView numberText;
    public TextView currentNameText;
    public TextInputEditText newNameInput;
    public IButton resetButton;
    public IButton submitButton;
    public String selectedAccountNumber;
    public TextInputLayout newNameLayout;

    public RenameAccount() {
        super(R.layout.rename_account, R.string.title_rename_account);
    }

    /**
     * Builds the rename request from the session data and the selected account, then sends it
     * asynchronously. When selectedAccountNumber is set, it must be at least 25 characters long,
     * with one skipped character between parts; a shorter string throws
     * StringIndexOutOfBoundsException in the substring calls.
     */
    public void submitRename(String newName) {

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        // Session values come from a HashMap, so a missing key passes null to the setter it feeds.
        HashMap<String, String> user = new SessionManager(this).getSessionData();
        ApiClient apiClient = new ApiClient(this);
        RenameAccountReqDT renameAccountReqDT = new RenameAccountReqDT();
        renameAccountReqDT.setBranchCode(user.get("branchCode"));

        // When an account is selected, the session branch code set above is replaced by the first
        // part of the number. The part ranges are 0–4, 5–12, 13–16, 17–21 and 22–25, and they feed
        // the branch, customer number, currency, ledger and sub-account setters in that order.
        if(selectedAccountNumber != null){
            // Split the formatted account number into its parts
            String[] accountNumberArray = {
                    selectedAccountNumber.substring(0, 4),
                    selectedAccountNumber.substring(5, 12),
                    selectedAccountNumber.substring(13, 16),
                    selectedAccountNumber.substring(17, 21),
                    selectedAccountNumber.substring(22, 25)};
            renameAccountReqDT.setLang(user.get("language"));
            renameAccountReqDT.setClientId(user.get("clientID"));
            renameAccountReqDT.setBranchCode(accountNumberArray[0]);
            renameAccountReqDT.setCustNo(accountNumberArray[1]);
            renameAccountReqDT.setCurrencyCode(accountNumberArray[2]);
            renameAccountReqDT.setLedCode(accountNumberArray[3]);
            renameAccountReqDT.setSubAcctCode(accountNumberArray[4]);

        }
        renameAccountReqDT.setTitle(newName);

        // The object returned by buildRequest, not renameAccountReqDT itself, is what gets sent.
        // buildRequest is given the endpoint path.
        RenameAccountReqDT request = apiClient.buildRequest(renameAccountReqDT, "services/renameAccountN", "");

        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).renameAccount(request);
        // enqueue returns at once, so the progress dialog must be dismissed on every callback path
        // below.
        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                try {
                    // Error code "0" is the only success case. A null body, which Retrofit returns
                    // for unsuccessful HTTP responses, falls to the else branch and shows the
                    // connection error text.
                    if (response.body() != null && response.body().getErrorCode().equals("0")) {
                        Intent intent = new Intent(RenameAccount.this, RenameAccountConf.class);
                        // The confirmation screen gets the current input and the displayed texts,
                        // not values echoed by the server. These extra keys match the ones
                        // RenameAccountConf reads.
                        intent.putExtra("newNik", Objects.requireNonNull(newNameInput.getText()).toString());
                        intent.putExtra("currentNik", currentNameText.getText());
                        intent.putExtra("AccountNumber", numberText.getText());
                        intent.putExtra("accountName", nameText.getText().toString());
                        intent.putExtra("errorMessage", response.body().getErrorMessage());
                        intent.putExtra("errorCode", response.body().getErrorCode());
                        startActivity(intent);

                        progressDialog.dismiss();

                    }else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(RenameAccount.this, (response.body() == null) ? getResources().getString(R.string.connection_error_message) : response.body().getErrorMessage());
                        messageText.setText((response.body() == null) ? getResources().getString(R.string.connection_error_message) : response.body().getErrorMessage());
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();

                    }
                } catch (Exception e) {
                    // Exceptions from handling the response, such as a null error code, are
                    // logged, and the dialog is closed with a generic error shown.
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DialogUtils.showErrorDialog(RenameAccount.this, getResources().getString(R.string.connection_error_message));
                }

            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(RenameAccount.this,getString(R.string.service_unavailable_message));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }

    // when call activity to get it to get new Account Number with out refresh any thing in Screen...
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the AccountsList picker, which onCreate starts with request code 100,
        // are handled here.
        if (resultCode == RESULT_OK && requestCode == 100){
            if (data.getSerializableExtra("DT") != null) {
                AccountPickerDT accountPickerDT = (AccountPickerDT) data.getSerializableExtra("DT");
                nameText.setText(accountPickerDT.getDesEng());
                numberText.setText(accountPickerDT.getAccountNumber());
                selectedAccountNumber = accountPickerDT.getAccountNumber();
                String accountDesc = accountPickerDT.getDesEng();
                // Drops the last space-separated word of the description, so "Main Account X"
                // becomes "Main Account". A description with no space makes lastIndexOf return -1,
                // and substring throws.
                String nameWithOutCurrency = accountDesc.substring(0, accountDesc.lastIndexOf(" "));
                currentNameText.setText(nameWithOutCurrency);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageText = findViewById(R.id.msgLabelValTxtV);
        numberText = findViewById(R.id.AccountNumber);
        nameText = findViewById(R.id.actNumDesc);
        currentNameText = findViewById(R.id.accNik);
        newNameLayout = findViewById(R.id.nnik);
        newNameInput = findViewById(R.id.nniknInp);

        RenameAccount renameAccount = this;
        (findViewById(R.id.crs)).setOnClickListener(v -> {

            // The picker is told which endpoint and method to load and that current balances are
            // wanted. Its choice comes back through onActivityResult with code 100.
            Intent intent = new Intent(renameAccount, AccountsList.class);
            intent.putExtra("Link", "accounts/getAccountsList");
            intent.putExtra("Method", "accountsList");
            intent.putExtra("isCurrentBalance", true);
            renameAccount.startActivityForResult(intent, 100);
        });

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // getBoolean defaults to false when the key is absent, so only explicit
                // quick-action launches prefill the account.
                boolean isQuickAction = getIntent().getExtras().getBoolean("addAccountFromQuickAction");

                if (isQuickAction) {
                    // This number skips the picker, yet submitRename still splits it by fixed
                    // positions, so it needs the same formatted layout. Unlike the picker path,
                    // the current name here keeps the full description.
                    selectedAccountNumber = getIntent().getStringExtra("AccountNumber");
                    numberText.setText(selectedAccountNumber);

                    String accountName = getIntent().getStringExtra("AccountDesc");
                    nameText.setText(accountName);
                    currentNameText.setText(accountName);
                }
            }
        }

        resetButton = findViewById(R.id.reset);
        resetButton.setOnClickListener(view -> {
            // Reset clears the selection and input by starting this screen again with CLEAR_TOP,
            // instead of resetting each field.
            Intent intent = new Intent(renameAccount, RenameAccount.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            renameAccount.startActivity(intent);
            renameAccount.overridePendingTransition(2130772012, 2130772013);
        });

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(view -> {

            // Validation checks the displayed number text, not selectedAccountNumber. The two are
            // always set together on both selection paths.
            if (numberText.getText().length() <= 0) {
                messageText.setText(R.string.error_select_debit_account);
                return;
            }
            // An empty name shows its error on the input layout and moves focus there. No request
            // is sent.
            if (newNameInput.getText().length() <= 0) {
                newNameLayout.setError(renameAccount.getResources().getString(R.string.error_new_account_name_empty));
                newNameInput.setFocusable(true);
                newNameInput.requestFocus();
                return;
            }

            renameAccount.submitRename(newNameInput.getText().toString());

        });

    }

}
