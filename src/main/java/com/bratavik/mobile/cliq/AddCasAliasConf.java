/*
 * Shows the alias about to be added or updated, asks for a password or a one-time password, and
 * submits it. onCreate copies the launching intent's extras into fields. It also sets the input
 * hint from the otpFlag of the "resp" extra, which is converted through Gson, and wires the
 * confirm button. submitAlias builds the request from those fields plus the typed value. On an
 * errorCode of "0" it starts AddCasAliasSucc with the server response and the display extras. Any
 * other answer, a null body or a network failure shows an error dialog, and the screen stays open.
 */
package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.google.gson.Gson;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;
import cas.AliasRegSubmitReq;
import data.DataUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirmation screen for adding or updating an alias. The title resource is passed to the
 * TemplateActivity constructor, and the alias details arrive as string extras on the launching
 * intent; the password (or one-time password) confirms it.
 */
public class AddCasAliasConf extends TemplateActivity {

    public AccountBox accountBox;
    public TextView aliasTypeLabel;
    public TextView aliasValueLabel;
    public IButton confirmButton;
    public ImageButton actionImageButton;
    public TextInputLayout aliasInputLayout;
    public LinearLayout inputContainer;
    public TextInputEditText aliasInput;
    /**
     * Set once in onCreate from string extras. submitAlias sends aliasValue, aliasTypeCode and
     * aliasTypeAbbv, and aliasValue is passed on again to AddCasAliasSucc.
     */
    public String aliasValue;
    public String aliasTypeCode;
    public String aliasTypeAbbv;
    /**
     * Passed through unchanged. AddCasAliasSucc compares it, ignoring case, with "UpdateAlias" to
     * choose its toolbar title.
     */
    public String indicator;

    /**
     * Bound to R.id.noticeText and hidden in onCreate; nothing else uses it.
     */
    public TextView hiddenLabel;

    public AddCasAliasConf() {
        // The layout resource and the title string go to TemplateActivity, whose onCreate must run
        // before bindViews so that findViewById can find the views.
        super(R.layout.activity_add_cas_alias_conf, R.string.verify);
    }

    private void bindViews() {
        accountBox = findViewById(R.id.accountBox);
        aliasTypeLabel = findViewById(R.id.aliasTypeLabel);
        aliasValueLabel = findViewById(R.id.aliasValueLabel);
        confirmButton = findViewById(R.id.confirmButton);
        aliasInputLayout = findViewById(R.id.aliasInputLayout);
        actionImageButton = findViewById(R.id.actionImageButton);
        inputContainer = findViewById(R.id.inputContainer);
        aliasInput = findViewById(R.id.aliasInput);
        hiddenLabel = findViewById(R.id.noticeText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // This screen shows neither the notice text nor the account box, so both are removed from
        // the layout with GONE.
        hiddenLabel.setVisibility(View.GONE);
        accountBox.setVisibility(View.GONE);
        // The results of verify are discarded; the "resp" and "casMap" extras are only passed
        // through it.
        DataUtils.verify(getIntent().getSerializableExtra("resp"));
        DataUtils.verify(getIntent().getSerializableExtra("casMap"));
        aliasValue = getIntent().getStringExtra("aliasValue");
        aliasTypeCode = getIntent().getStringExtra("aliasTypeCode");
        aliasTypeAbbv = getIntent().getStringExtra("aliasTypeAbbv");
        indicator = getIntent().getStringExtra("indicator");

        // The validation answer says whether a one-time password or the password confirms.
        CasAddUpdateAliasConfDT casAddUpdateAliasConfDT = new Gson().fromJson(new Gson().toJsonTree(getIntent().getSerializableExtra("resp")),
                CasAddUpdateAliasConfDT.class);
        // The same otpFlag chooses the error text when the field is empty, so the hint and the
        // error message always name the same credential.
        aliasInputLayout.setHint(getString(casAddUpdateAliasConfDT.getOtpFlag() ? R.string.otp_code : R.string.password));
        aliasTypeLabel.setText(getIntent().getStringExtra("AliasTypeDesc"));
        aliasValueLabel.setText(aliasValue);
        confirmButton.setOnClickListener(v -> {
            // getText can be null, so it is checked before length. An empty field only sets an
            // error on the layout and sends nothing.
            if (aliasInput.getText() == null || aliasInput.getText().length() == 0) {
                aliasInputLayout.setError(getString(casAddUpdateAliasConfDT.getOtpFlag() ? R.string.otp_mandatory_field_msg : R.string.enter_pass));
            } else {
                submitAlias(aliasInput.getText().toString());
            }
        });
    }

    /** Adds the alias, or updates the one named by "oldAliasValue"; AddCasAliasSucc shows the server's message. */
    public void submitAlias(String password) {
        // The non-cancelable dialog blocks further taps until the callback dismisses it, which
        // happens in both onResponse and onFailure.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        // buildWsRequest returns the request object prepared for the endpoint path and function
        // code "M11CAS10". The lines below add the branch and alias fields.
        AliasRegSubmitReq request = new ApiClient(this).buildWsRequest(new AliasRegSubmitReq(), "cas/cas-add-update_alias-submit", "M11CAS10");
        request.setBranchCode(new SessionManager(this).getSessionData().get("branchCode"));
        request.setAliasType(aliasTypeCode);
        request.setAliasTypeAbbv(aliasTypeAbbv);
        request.setAliasValue(aliasValue);
        // The typed password or OTP passes through StringDecoder.decodeValueRaw before it is
        // placed in the request.
        request.setPasswordOtpValue(StringDecoder.decodeValueRaw(password));
        // Read from the intent at submit time. When the launching screen sent no "oldAliasValue",
        // getStringExtra yields null and that null is sent.
        request.setOldAliasValue(getIntent().getStringExtra("oldAliasValue"));
        ApiClient.getInstance().createRestApi(this).addUpdateAliasSuccess(request).enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                progressDialog.dismiss();
                ResponseCommonDT body = response.body();
                // Only an errorCode of exactly "0" counts as success. A null body shows the
                // general_error text; otherwise the server's errorMessage is shown.
                if (body == null || !"0".equals(body.getErrorCode())) {
                    DialogUtils.showErrorDialog(AddCasAliasConf.this, body == null ? getString(R.string.general_error) : body.getErrorMessage());
                    return;
                }
                Intent intent = new Intent(AddCasAliasConf.this, AddCasAliasSucc.class);
                // The whole response goes on as "DT", and AddCasAliasSucc shows its errorMessage
                // as the result text. This screen is not finished, so it stays below on the back
                // stack.
                intent.putExtra("DT", body);
                intent.putExtra("AliasTypeDesc", getIntent().getStringExtra("AliasTypeDesc"));
                intent.putExtra("aliasValue", aliasValue);
                intent.putExtra("indicator", indicator);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                progressDialog.dismiss();
                // Any transport failure shows the same server_not_responding text; the throwable
                // is not inspected.
                DialogUtils.showErrorDialog(AddCasAliasConf.this, getString(R.string.server_not_responding));
            }
        });
    }
}
