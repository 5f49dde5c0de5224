/*
 * Registers a new CliQ alias or changes an existing one, depending on the "indicator" extra.
 * onCreate loads the terms, builds the alias-type spinner from the "resp" extra and wires the
 * radio group to accessIndicator. The submit button checks type, agreement and value in that
 * order. validateAlias then posts them with the session's branch code, and on errorCode "0" opens
 * AddCasAliasConf with the answer and the entered details.
 */
package com.bratavik.mobile.cliq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.DialogUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.applicationinfo.SysInfoReqDT;
import com.bratavik.ws.datatransfer.applicationinfo.TermsCondetionsDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import app.adapters.TextTabAdapter;
import cas.CasValidationReq;
import data.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * ************* Model Name : Cliq
 * ** Screen Name : AddCasAlias
 * -- this screen for register new cas alias
 * -- the "indicator" extra decides whether the title shows adding or updating an alias
 *
 * */

public class AddCasAlias extends TemplateActivity {

    public AccountBox accountBox;
    public Spinner tFA;
    public TextInputLayout tFALayout;
    public CheckBox agreeController;
    public TextView termsLink, appIDTxt, appIDTxtLink, appIDLabel;
    public IButton passCodeSubmitBtn;
    public String terms;
    public TextInputEditText passCode;
    public RadioButton radioB, radioA, radioC;
    public RadioGroup indicatorGroup;
    public LinearLayout memoLayout;
    public ITextView memo;
    /**
     * The OTP channel sent with the validation. Button c gives "2", b gives "1", and any other id
     * gives "0", including -1 when the group is cleared; "0" is also the start value.
     */
    public String accessIndicator = "0";
    public Toolbar toolbar;
    /**
     * Holds the "indicator" extra, where "UpdateAlias" in any letter case means an update. It must
     * be non-null, since equalsIgnoreCase is called on it.
     */
    public String indicatorType;

    public AddCasAlias() {
        super(R.layout.activity_add_cas_accounts, R.string.register_new_alias);
    }

    private void bindViews() {
        accountBox = findViewById(R.id.account_view);
        tFA = findViewById(R.id.tFA_spinner);
        tFALayout = findViewById(R.id.twoFactorAuth);
        agreeController = findViewById(R.id.customAgreeController);
        termsLink = findViewById(R.id.termsAndConditions);
        appIDTxt = findViewById(R.id.appIDTxt);
        toolbar = findViewById(R.id.toolbar);


        radioA = findViewById(R.id.a);
        radioB = findViewById(R.id.b);
        radioC = findViewById(R.id.c);
        indicatorGroup = (RadioGroup) findViewById(R.id.indicatorGroup);
        memoLayout = findViewById(R.id.memoLayout);
        memo = findViewById(R.id.memo);


        passCodeSubmitBtn = findViewById(R.id.passCodeSubmitBtn);
        passCode = findViewById(R.id.passCode);
        appIDTxtLink = findViewById(R.id.appIDTxtLink);
        appIDLabel = findViewById(R.id.appIDLabel);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();

        loadTermsInfo();


        // This screen reuses the account registration layout, so the account box and app-ID rows
        // are hidden.
        appIDTxt.setVisibility(View.GONE);
        accountBox.setVisibility(View.GONE);
        appIDTxtLink.setVisibility(View.GONE);

        DataUtils.verify(getIntent().getSerializableExtra("data"));
        DataUtils.verify(getIntent().getSerializableExtra("resp"));
        indicatorType = getIntent().getStringExtra("indicator");
        DataUtils.verify(getIntent().getSerializableExtra("03"));

        Log.e("AddCasAlias", "onCreate: add alias iKON 4 " + null);


        // An update shows the addAlias string as the title, and any other indicator shows the
        // new-alias title.
        if (toolbar != null) {
            TextView title = (ITextView) toolbar.findViewById(R.id.TVTitle);
            if (indicatorType.equalsIgnoreCase("UpdateAlias")) {
                title.setText(R.string.addAlias);
            } else {
                title.setText(R.string.register_new_alias);
            }
        }

        // "resp" holds the alias types; a hint row leads them.
        ArrayList<TextTabDT> aliasTypes = new ArrayList<>((List<TextTabDT>) getIntent().getSerializableExtra("resp"));
        TextTabDT hint = new TextTabDT();
        hint.setDescription(getString(R.string.select_alias_type));
        // Only the copy is changed, not the list in the extra. With the hint at index 0, spinner
        // position p maps straight to aliasTypes.get(p), and the starting position 0 is the hint.
        aliasTypes.add(0, hint);
        tFA.setAdapter(new TextTabAdapter(this, aliasTypes));
        // DialogUtils.showAlertDialog receives terms as it is at tap time, which is null until
        // loadTermsInfo has stored text.
        termsLink.setOnClickListener(v -> DialogUtils.showAlertDialog(this, terms));
        // The code goes with the validation as the channel of the one-time password.
        indicatorGroup.setOnCheckedChangeListener((group, checkedId) ->
                accessIndicator = checkedId == R.id.c ? "2" : checkedId == R.id.b ? "1" : "0");
        // Checks run in order: first a type other than the hint (whose tabEng is null), then the
        // agree box, then a non-blank value. The required-field error is set or cleared on every
        // tap before those checks, so it can appear alongside another error. A value of "  " trims
        // to empty and sends nothing.
        passCodeSubmitBtn.setOnClickListener(v -> {
            TextTabDT type = aliasTypes.get(tFA.getSelectedItemPosition());
            String value = passCode.getText() == null ? "" : passCode.getText().toString().trim();
            tFALayout.setError(value.isEmpty() ? getString(R.string.required_field) : null);
            if (type.getTabEng() == null) {
                DialogUtils.showErrorDialog(this, getString(R.string.select_alias_type));
            } else if (!agreeController.isChecked()) {
                DialogUtils.showErrorDialog(this, getString(R.string.cas_check_message));
            } else if (!value.isEmpty()) {
                validateAlias(type, value);
            }
        });
    }

    /** Asks the server to check the new alias (it pays into the default CliQ account), or an update's new value, then opens AddCasAliasConf. */
    public void validateAlias(TextTabDT type, String value) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        CasValidationReq request = new ApiClient(this).buildWsRequest(new CasValidationReq(), "cas/cas-validate-alias-reg", "M11CAS10");
        // The branch code comes from the session data, not from the form.
        request.setBranchCode(new SessionManager(this).getSessionData().get("branchCode"));
        request.setAliasType(type.getTabEng());
        request.setAliasValue(value);
        request.setOtpType(accessIndicator);
        // An update names the alias it changes, which comes as "03".
        String oldValue = indicatorType.equalsIgnoreCase("UpdateAlias") ? DataUtils.field(getIntent().getSerializableExtra("03"), "value") : null;
        // For an add, oldValue is null; for an update, it is the "value" field of the "03" extra.
        // It is both sent here and passed on to the next screen.
        request.setOldAliasValue(oldValue);
        ApiClient.getInstance().createRestApi(this).addUpdateAliasConf(request).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                progressDialog.dismiss();
                Map<String, Object> resp = (Map<String, Object>) response.body();
                // Success requires errorCode to equal "0". Otherwise an error dialog shows the
                // server message, or the general error for a missing body, and the user stays on
                // the form.
                if (resp == null || !"0".equals(resp.get("errorCode"))) {
                    DialogUtils.showErrorDialog(AddCasAlias.this, resp == null ? getString(R.string.general_error) : (String) resp.get("errorMessage"));
                    return;
                }
                Intent intent = new Intent(AddCasAlias.this, AddCasAliasConf.class);
                // The answer is copied into a HashMap so it travels as a Serializable extra. It is
                // sent together with the typed value, the type's code, abbreviation and
                // description, the indicator and the old value.
                intent.putExtra("resp", new HashMap<>(resp));
                intent.putExtra("casMap", getIntent().getSerializableExtra("data"));
                intent.putExtra("aliasValue", value);
                intent.putExtra("aliasTypeCode", type.getTabEng());
                intent.putExtra("aliasTypeAbbv", type.getUserCode1());
                intent.putExtra("AliasTypeDesc", type.getDescription());
                intent.putExtra("indicator", indicatorType);
                intent.putExtra("oldAliasValue", oldValue);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(AddCasAlias.this, getString(R.string.server_not_responding));
            }
        });
    }

    /*
     * ************* Method Name  : loadTermsInfo;
     * ** Screen Name : AddCasAlias;
     * ** return type : void;
     * */
    public void loadTermsInfo() {

        final ProgressDialog progressDialog = new ProgressDialog(
                this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        final SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> sessionData = sessionManager
                .getSessionData();
        SysInfoReqDT sysInfoReqDT = new SysInfoReqDT();
        sysInfoReqDT.setLang(sessionData.get("language"));
        // Uses the same mapping as the accounts screen: language "1" gives data mode "65", and any
        // other value gives "66". The session must hold a "language" entry, since equals is called
        // on it.
        if (sessionData.get("language").equals("1")) {
            sysInfoReqDT.setDataMode("65");
        } else {
            sysInfoReqDT.setDataMode("66");
        }

        Call<TermsCondetionsDT> call = ApiClient.getInstance().createRestApi(this).getSystemInfoDB(sysInfoReqDT);
        call.enqueue(new Callback<TermsCondetionsDT>() {
            @Override
            public void onResponse(Call<TermsCondetionsDT> call, Response<TermsCondetionsDT> response) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TermsCondetionsDT responseBody = response.body();

                    // A null body or null text throws and shows an error, leaving terms as it was.
                    // Empty text sets terms to null.
                    if (responseBody.getText().length() > 0) {
                        terms = responseBody.getText();
                    } else
                        terms = null;


                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showErrorDialog(AddCasAlias.this, AddCasAlias.this.getString(R.string.general_error));
                }
            }

            @Override
            public void onFailure(Call<TermsCondetionsDT> call, Throwable t) {
                // A failure closes the dialog and shows the not-responding message, while terms
                // keeps its current value.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(AddCasAlias.this, AddCasAlias.this.getString(R.string.server_not_responding));
            }
        });

    }


}
