/*
 * Collects an account and an online record number, checks that both are present, and sends them
 * with the session's branch code as an add-customer request. A "000" answer passes the whole
 * response body to SepAddNewCustomerSucc, and any other answer shows an error dialog. The account
 * comes from a separate account list started for result with request code 100, and its returned
 * "DT" extra fills the account box. Submission runs only after validateInput returns true.
 */
package com.bratavik.mobile.sybill.online;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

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
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

import org.fenvomex.banking.sep.online.cusAdd.types.BkSoAddCustIdenRequestUserNew;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SepAddNewCustomer extends TemplateActivity {

    /**
     * Filled from the account picker's result; validateInput treats an empty account number text
     * as no account selected.
     */
    public AccountBox accountBox;
    public IButton submitButton;
    public TextInputEditText recordInput;
    public TextInputLayout recordLayout;

    public SepAddNewCustomer() {
        super(R.layout.sep_css_fra_add_new_customer, R.string.sybillOnline);
    }

    /**
     * Called from onCreate after super.onCreate; the ids belong to the layout passed to the
     * constructor.
     */
    private void initViews() {
        accountBox = findViewById(R.id.accountBox);
        recordInput = findViewById(R.id.enterRecordEditText);
        recordLayout = findViewById(R.id.enterRecordEditText_txIn);
        submitButton = findViewById(R.id.btnIButton2);
    }

    /**
     * Both checks run even when the first fails, so a missing account dialog and a blank record
     * field error can appear together; a filled record clears any earlier field error.
     */
    private boolean validateInput() {
        boolean isValidAccount = true,
        isValidRecord = true;

        if (accountBox.getAccountNumberTView().length() <= 0) {
            DialogUtils.showErrorDialog(this, getString(R.string.validation_accountNotSelected));
            isValidAccount = false;
        }

        // A null Editable and an empty string are rejected, but a string of spaces passes.
        if (recordInput.getText() == null || recordInput.getText().toString().equals("")) {
            recordLayout.setError(getResources().getString(R.string.sepRecordValid));
            isValidRecord = false;
        } else {
            recordLayout.setError(null);
        }

        return isValidAccount && isValidRecord;
    }

    /**
     * Reached from the submit listener once validateInput succeeds, so the account and record are
     * non-empty here.
     */
    public void submitNewCustomer() {

        // Non-cancelable, so the user waits for the answer; each callback path dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.checkingProfile));
        progressDialog.show();

        SessionManager sm = new SessionManager(this);
        HashMap<String, String> sessionData = sm.getSessionData();
        final ApiClient apiClient = new ApiClient(this);

        BkSoAddCustIdenRequestUserNew request = new BkSoAddCustIdenRequestUserNew();
        request.setAccountNum(StringDecoder.decodeValueRaw(accountBox.getAccountNumberTView().toString()));
        request.setBranchCode(sessionData.get("branchCode"));
        // Upper-cased with Locale.US so the text does not depend on the device locale; under a
        // Turkish locale, for example, "i" would become a dotted capital.
        request.setSepOnlineRec(recordInput.getText().toString().toUpperCase(Locale.US));
        request.setBankCode("");
        request.setTokenKey("");
        request.setOperationFlag("");

        // buildWsRequest takes the filled request with an endpoint path and a function code and
        // returns the object actually sent, which replaces the local one.
        request = apiClient.buildWsRequest(request, "billsPayOnlineSy/inquiryCustomerProfile", "M01OCS10");
        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).addCustomerProfile(request);
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so they can touch dialogs and start activities.
        call.enqueue(new Callback<ResponseCommonDT>() {

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(SepAddNewCustomer.this, getString(R.string.serverError));
            }

            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                try {
                    // A null body, or any code other than "000", goes to the error branch.
                    if (response.body() != null && response.body().getErrorCode().equals("000")) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(SepAddNewCustomer.this, SepAddNewCustomerSucc.class);
                        Bundle bundle = new Bundle();
                        // The success screen shows this body's errorMessage; the cast fails at run
                        // time unless the body is Serializable, and that exception is caught
                        // below.
                        bundle.putSerializable("respDT", (Serializable) response.body());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        progressDialog.dismiss();
                        // With no body there is no server message, so the generic fetching error
                        // is shown.
                        String errorMessage = (response.body() == null ? getResources().getString(R.string.fetching_error) : response.body().getErrorMessage());
                        DialogUtils.showErrorDialog(SepAddNewCustomer.this, errorMessage);
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Acts only on request code 100 with RESULT_OK, the picker started from the account box; a
     * cancelled pick leaves the box unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // The picked account's English description becomes the shown name, and its number
            // becomes the value that validateInput and submitNewCustomer read.
            if (data.getSerializableExtra("DT") != null) {
                AccountPickerDT accountPickerDT = (AccountPickerDT) data.getSerializableExtra("DT");
                accountBox.setAccountNameTView(accountPickerDT.getDesEng());
                accountBox.setAccountNumberTView(accountPickerDT.getAccountNumber());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        accountBox.setArrowImageView(getResources().getDrawable(R.drawable.ic_right_all));

        // The extras configure the shared account list for this picker, and the request code 100
        // must match the one checked in onActivityResult.
        accountBox.setOnClickListener(v -> {
            Intent intent = new Intent(SepAddNewCustomer.this, AccountsList.class);
            intent.putExtra("Link", "madfuatCom/getEfawaterAccounts");
            intent.putExtra("Method", "getEfawaterAccounts");
            intent.putExtra("CalledFrom", "eFawaterCom");
            intent.putExtra("functionName", "M26FBP10");
            intent.putExtra("FromAccountSelected", true);
            startActivityForResult(intent, 100);
        });

        // When validation fails, no request is sent, and the dialog or field error stays on
        // screen.
        submitButton.setOnClickListener(v -> {
            if (validateInput())
                submitNewCustomer();
        });
    }
}
