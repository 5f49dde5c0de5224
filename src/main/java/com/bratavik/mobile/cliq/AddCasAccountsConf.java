/*
 * Reads what AddCasAccounts passed on: the validation answer "resp", the forwarded "casMap" and
 * the chosen account. The "otpFlag" in "resp" picks the hint and error texts. The confirm button
 * checks the entry when its row is visible and then calls submitConfirmation. That method sends
 * account, IBAN and the entered value, and on errorCode "0" opens AddCasAccountsSucc with the
 * response and the account.
 */
package com.bratavik.mobile.cliq;

import model.AccountRegSubmitReq;
import model.CasRequestParams;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DialogUtils;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

import data.DataUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * This is the confirmation step of registering a CAS account. It shows the chosen account and
 * collects the one-time password (or the password) that confirms it.
 */
public class AddCasAccountsConf extends TemplateActivity {

    public AccountBox accountBox;
    public IButton confirmBtn;
    public TextInputEditText otp;
    public ImageButton otpVisibility;
    /**
     * The field error text is chosen in onCreate from otpFlag, so it matches the hint.
     */
    public String otpErrorMessage;
    public TextInputLayout otpLayout;
    public LinearLayout otpLayout2;
    public AccountPickerDT accountDT;
    public TextView accountNameTxt;
    public TextView ibanTxt;
    public TextView currencyTxt;
    public TextView memo;
    public TextView arrowAccount;

    public AddCasAccountsConf() {
        super(R.layout.activity_add_cas_accounts_conf, R.string.request_new_register);
    }

    private void bindViews() {
        accountBox = findViewById(R.id.account_view);
        confirmBtn = findViewById(R.id.confirmBtn);
        otpLayout = findViewById(R.id.otpLayout);
        otpVisibility = findViewById(R.id.otpVisibility);
        otpLayout2 = findViewById(R.id.otpLayout2);
        otp = findViewById(R.id.servicePass);
        accountNameTxt = findViewById(R.id.accountNameTxt);
        ibanTxt = findViewById(R.id.ibanTxt);
        currencyTxt = findViewById(R.id.currencyTxt);
        arrowAccount = findViewById(R.id.arrowAccount);
        memo = findViewById(R.id.memoTxt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();

        DataUtils.verify(getIntent().getSerializableExtra("resp"));
        DataUtils.verify(getIntent().getSerializableExtra("casMap"));
        // accountDT must be present, because its description and number are shown below and sent
        // in submitConfirmation.
        accountDT = (AccountPickerDT) getIntent().getSerializableExtra("accountDT");

        // The row asks for what the validation answer says confirms: the one-time password sent, or the password.
        boolean otpFlag = Boolean.TRUE.equals(((Map<?, ?>) getIntent().getSerializableExtra("resp")).get("otpFlag"));
        // Only a Boolean true counts as the OTP case. A missing key, false, or the string "true"
        // all select the password texts.
        otpLayout.setHint(getString(otpFlag ? R.string.otp_code : R.string.password));
        otpErrorMessage = getString(otpFlag ? R.string.otp_mandatory_field_msg : R.string.enter_pass);
        memo.setText(R.string.default_account);

        accountBox.setAccountNameTView(accountDT.getDesEng());
        accountBox.setAccountNumberTView(accountDT.getAccountNumber());

        // The name, IBAN, currency and picker-arrow rows are hidden, leaving only the box's own
        // name and number.
        accountNameTxt.setVisibility(View.GONE);
        ibanTxt.setVisibility(View.GONE);
        currencyTxt.setVisibility(View.GONE);
        arrowAccount.setVisibility(View.GONE);


        confirmBtn.setOnClickListener(view -> {
            // The OTP is required only when its row is visible. An empty value shows otpErrorMessage as
            // the field error and keeps focus there.
            if (otpLayout2.getVisibility() == View.VISIBLE) {
                // Spaces count as input here; only a zero-length value is refused. When the row is
                // hidden, the text is sent without this check, even if it is empty.
                if (otp == null || otp.getText() == null || otp.getText().length() <= 0) {
                    otpLayout.setError(otpErrorMessage);
                    DialogUtils.showMessageDialog(AddCasAccountsConf.this, otpFlag ? R.string.otp_mandatory_field_msg : R.string.enter_pass);
                    otp.requestFocus();
                    return;
                }
            }
            submitConfirmation(null, otp.getText().toString());
        });

    }

    /**
     * passKeyValue carries the typed one-time password or password.
     */
    public void submitConfirmation(CasRequestParams casAccountsDT, String passKeyValue) {


        final ProgressDialog progressDialog = new ProgressDialog(
                this);
        // The dialog is non-cancelable, so nothing else can be tapped until the callback dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(this);

        HashMap<String, String> sessionData = sessionManager.getSessionData();

        /*
         * build the request
         */

        ApiClient apiClient = new ApiClient(this);

        AccountRegSubmitReq request = apiClient.buildWsRequest(new AccountRegSubmitReq(), "cas/cas-accounts", "M11CAS10");
        request.setDefaultAccount(accountDT.getAccountNumber());
        request.setIban(accountDT.getIbanBan());
        // The typed value is passed through StringDecoder.decodeValueRaw, and its result is set as
        // the password or OTP value.
        request.setPasswordOtpValue(StringDecoder.decodeValueRaw(passKeyValue));
        ApiClient.getInstance().createRestApi(this).addAccountSuccess(request).enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                progressDialog.dismiss();
                ResponseCommonDT body = response.body();
                // errorCode must equal "0". Otherwise the server's errorMessage is shown, or the
                // general error when the body is missing, and the user stays here to try again.
                if (body == null || !"0".equals(body.getErrorCode())) {
                    DialogUtils.showErrorDialog(AddCasAccountsConf.this, body == null ? getString(R.string.general_error) : body.getErrorMessage());
                    return;
                }
                Intent intent = new Intent(AddCasAccountsConf.this, AddCasAccountsSucc.class);
                // The whole response is passed on as "DT"; the success screen shows its
                // errorMessage as the success text.
                intent.putExtra("DT", body);
                intent.putExtra("accountDT", accountDT);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(AddCasAccountsConf.this, getString(R.string.server_not_responding));
            }
        });
    }

}
