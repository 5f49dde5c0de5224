/*
 * Collects the one-time password or transaction password that confirms an alias registration,
 * sends the registration, and hands the result to RegisterCASUserSucc. onCreate reads the account,
 * alias value and alias type codes from the launching intent into fields, and the "otpFlag" entry
 * of the "resp" map decides which secret the single input asks for. The confirm button calls
 * register only when the input is non-empty. register then builds the request from those fields
 * plus the session branch code and reacts to the server's error code.
 */
package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;
import cas.CasRegistrationReq;
import data.DataUtils;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirmation screen for an alias registration: shows the account and alias passed by
 * RegisterCASUser and registers them once the one-time password (or password) is entered.
 */
public class RegisterCASUserConf extends TemplateActivity {
    public RegisterCASUserConf() {
        super(R.layout.activity_register_cas_user_conf, R.string.cliq_page_titl);
    }

    public TextView headerText, subtitleText;
    public AccountBox accountBox;
    public IButton confirmButton;
    public ImageButton backButton;
    public TextInputLayout inputLayout;
    public LinearLayout containerLayout;
    public TextInputEditText inputEditText;

    /**
     * Alias value and type codes taken from the intent in onCreate; register copies them unchanged
     * into the request, and aliasValue is also forwarded to the success screen.
     */
    public String aliasValue,aliasTypeCode,aliasTypeAbbv;
    public AccountPickerDT accountDT;

    private void initViews() {
        accountBox = findViewById(R.id.accountBox);
        headerText = findViewById(R.id.aliasTypeText);
        subtitleText = findViewById(R.id.aliasValueText);
        confirmButton = findViewById(R.id.confirmButton);
        inputLayout = findViewById(R.id.inputLayout);
        backButton = findViewById(R.id.backButton);
        containerLayout = findViewById(R.id.containerLayout);
        inputEditText = findViewById(R.id.inputEditText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        // The "resp" and "casMap" extras are only handed to DataUtils.verify. Their values are
        // not kept on this screen.
        DataUtils.verify(getIntent().getSerializableExtra("resp"));
        DataUtils.verify(getIntent().getSerializableExtra("casMap"));
        // Cast straight from the extra with no null check; its English name and account number
        // fill the account box here, and the same object goes into the request and on to the
        // success screen.
        accountDT = (AccountPickerDT) getIntent().getSerializableExtra("accountDT");
         aliasValue = getIntent().getStringExtra("aliasValue");
         aliasTypeCode = getIntent().getStringExtra("aliasTypeCode");
         aliasTypeAbbv = getIntent().getStringExtra("aliasTypeAbbv");
        accountBox.setAccountNameTView(accountDT.getDesEng());
        accountBox.setAccountNumberTView(accountDT.getAccountNumber());
        headerText.setText(getIntent().getStringExtra("AliasTypeDesc"));
        subtitleText.setText(aliasValue);
        backButton.setOnClickListener(v -> onBackPressed());
        // The validation answer says whether the one-time password sent or the transaction password confirms.
        boolean otpFlag = Boolean.TRUE.equals(((Map<?, ?>) getIntent().getSerializableExtra("resp")).get("otpFlag"));
        // The hint and the empty-input error below both follow otpFlag, so the user is told which
        // secret is expected. For example, a "resp" map with otpFlag true asks for the OTP code.
        inputLayout.setHint(getString(otpFlag ? R.string.otp_code : R.string.lbl_transaction_password));
        confirmButton.setOnClickListener(v -> {
            // getText can return null, so both null and zero length count as empty and show the
            // error instead of calling register.
            if (inputEditText.getText() == null || inputEditText.getText().length() == 0) {
                inputLayout.setError(getString(otpFlag ? R.string.otp_mandatory_field_msg : R.string.enter_pass));
            } else {
                register(inputEditText.getText().toString());
            }
        });
    }

    /** Registers the alias for the account; RegisterCASUserSucc shows the outcome (code "10" is a failure there). */
    public void register(String password) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_msg));
        progressDialog.show();
        // buildWsRequest is given the service path and function code first; the setters that
        // follow add the registration details to the object it returns.
        CasRegistrationReq request = new ApiClient(this).buildWsRequest(new CasRegistrationReq(), "cas/cas-reg_full", "M11CAS10");
        // The branch comes from the stored session, not from the intent.
        request.setBranchCode(new SessionManager(this).getSessionData().get("branchCode"));
        request.setAccountNumber(accountDT.getAccountNumber());
        request.setAliasType(aliasTypeCode);
        request.setAliasTypeAbbv(aliasTypeAbbv);
        request.setAliasValue(aliasValue);
        // The same field carries either the OTP or the password, depending on otpFlag, after the
        // typed text passes through StringDecoder.decodeValueRaw.
        request.setPasswordOtpValue(StringDecoder.decodeValueRaw(password));
        ApiClient.getInstance().createRestApi(this).registerCasSuccess(request).enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                // Dismissed first in both callbacks because the dialog is not cancelable and would
                // otherwise stay over the error dialog or the next screen.
                progressDialog.dismiss();
                ResponseCommonDT body = response.body();
                // Both "0" and "10" move on to the success screen, which shows "10" as a failure.
                // Any other code, or a missing body, stays here with an error dialog, using the
                // general message when there is no body.
                if (body == null || !"0".equals(body.getErrorCode()) && !"10".equals(body.getErrorCode())) {
                    DialogUtils.showErrorDialog(RegisterCASUserConf.this, body == null ? getString(R.string.general_error) : body.getErrorMessage());
                    return;
                }
                Intent intent = new Intent(RegisterCASUserConf.this, RegisterCASUserSucc.class);
                // The whole response is forwarded as "DT" so the next screen can read its code and
                // message.
                intent.putExtra("DT", body);
                intent.putExtra("accountDT", accountDT);
                intent.putExtra("AliasTypeDesc", getIntent().getStringExtra("AliasTypeDesc"));
                intent.putExtra("aliasValue", aliasValue);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(RegisterCASUserConf.this, getString(R.string.connection_error_message));
            }
        });
    }
}
