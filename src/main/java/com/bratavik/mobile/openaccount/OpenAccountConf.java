/*
 * Shows the choices made on the open-account screen for confirmation and submits them to the
 * server as an open-account request. onCreate fills the labels from intent extras, shows the
 * password field when the secCode extra is "1" and shows the debit-account section when the Key
 * extra is present. The next button checks the password, stores it in transferPassword and calls
 * requestSubmit. requestSubmit builds the request from the extras and session data and sends it
 * asynchronously. On success it opens OpenAccountSuccess with the same descriptions, plus the
 * debit details when that section was shown; on a server error it shows the message in errorView.
 */
package com.bratavik.mobile.openaccount;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.openaccount.OpenAccountConfReqDT;
import com.bratavik.ws.datatransfer.openaccount.OpenAccountConfRespDT;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenAccountConf extends TemplateActivity {

    /**
     * errorView shows the server's error message, and scrollView is scrolled to the top so that
     * message can be seen.
     */
    public TextView errorView ;
    public ScrollView scrollView ;
    /**
     * debitAccount is set only when the Key extra is present, and is forwarded to the success
     * screen. transferPassword stays null unless the password field was shown and filled in.
     */
    public String debitAccount , transferPassword ;
    /**
     * The visibility of these layouts is read again later: extraDetailsLayout decides whether
     * debit details go to the success screen, and passwordLayout decides whether a password is
     * required.
     */
    public LinearLayout extraDetailsLayout   , passwordLayout;

    public OpenAccountConf() {
        super(R.layout.activity_confirm_open_account, R.string.OpenAccount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorView = findViewById(R.id.errorView);
        scrollView = findViewById(R.id.scrollView);
        extraDetailsLayout = findViewById(R.id.extraDetailsLayout);
        passwordLayout =  findViewById(R.id.passwordLayout);
        TextInputLayout passwordTIL  = findViewById(R.id.passwordTIL);
        TextInputEditText passwordTxt = findViewById(R.id.passwordTxt);
        // The caller must supply the secCode extra; if it is missing, calling equals on null
        // throws a NullPointerException.
        if (getIntent().getStringExtra("secCode").equals("1")){
            passwordLayout.setVisibility(View.VISIBLE);
            passwordTIL.setHint(getResources().getString(R.string.EnterYourPassword));

        }else {
            passwordLayout.setVisibility(View.GONE);
        }
        getIntent().getStringExtra("checkMinAmount");
        ((ITextView) findViewById(R.id.branchTxt)).setText(getIntent().getStringExtra("branchDesc"));
        ((ITextView) findViewById(R.id.currencyTxt)).setText(getIntent().getStringExtra("currencyDesc"));
        ((ITextView) findViewById(R.id.ledgerTxt)).setText(getIntent().getStringExtra("ledgerDesc"));
        ((ITextView) findViewById(R.id.languageTxt)).setText(getIntent().getStringExtra("languageDesc"));

        // Any non-null Key value turns on the debit-account section. That section needs the
        // minAmount, exhRate, creditCurDesc, debitCurDesc and debitAccount extras. debitCurDesc
        // must be an ISO 4217 code, because Currency.getInstance throws IllegalArgumentException
        // for any other value. For example, minAmount "10.5" and exhRate "3" give 31.5; with
        // debitCurDesc "JPY" (0 decimals) HALF_UP rounds it to "32 JPY".
        if (getIntent().getStringExtra("Key")!=null){
            Log.e( "OpenAccountConf","onCreate: not null.."  );
            extraDetailsLayout.setVisibility(View.VISIBLE);
            ((ITextView) findViewById(R.id.minssiblecreditTxt)).append(getIntent().getStringExtra("minAmount") + " " + getIntent().getStringExtra("creditCurDesc"));
            // The debit account pays the amount at the exchange rate, in its own currency and its decimals.
            ((ITextView) findViewById(R.id.minssibleDebitTxt)).append(new BigDecimal(getIntent().getStringExtra("minAmount")).multiply(new BigDecimal(getIntent().getStringExtra("exhRate")))
                    .setScale(Currency.getInstance(getIntent().getStringExtra("debitCurDesc")).getDefaultFractionDigits(), RoundingMode.HALF_UP)
                    .toPlainString() + " " + getIntent().getStringExtra("debitCurDesc") );
            ((ITextView) findViewById(R.id.exrate)).setText(getIntent().getStringExtra("exhRate"));
            TextView debitAccountView = findViewById(R.id.DebitTxt);
            debitAccount = getIntent().getStringExtra("debitAccount");
            debitAccountView.setText(getIntent().getStringExtra("debitAccount"));

        }

        ((IButton) findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CLEAR_TOP, if an OpenAccount instance is already in the task, the
                // activities above it, this one included, are removed instead of a second copy
                // being stacked.
                Intent intent = new Intent(getApplicationContext(), OpenAccount.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        ((IButton) findViewById(R.id.nextBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The password is checked only when its field is visible; otherwise the request
                // goes out with transferPassword still null.
                if (passwordLayout.getVisibility() == View.VISIBLE){
                    // An empty field shows an inline error, moves focus to the field and returns
                    // before anything is sent.
                    if (passwordTxt.getText() == null || passwordTxt.length()<=0){
                        passwordTIL.setError(getResources().getString(R.string.EnterYourPassword));
                        passwordTxt.setFocusable(true);
                        passwordTxt.requestFocus();
                        return;
                    }else {
                        transferPassword = passwordTxt.getText().toString();
                        Log.e( "OpenAccountConf","onClick: transferPasswordStr set" );
                    }
                }
                requestSubmit();
            }
        });
    }

    /**
     * Sends the open-account request and moves to the success screen, or shows the error. The
     * progress dialog cannot be cancelled, so the user cannot act on this screen until the
     * callback dismisses it on every path.
     */
    public final void  requestSubmit() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.message_please_wait));
        progressDialog.show();

        // The session map supplies the client ID and customer number; like the debit account, they
        // go through StringDecoder.decodeValueRaw before being set on the request.
        HashMap<String, String> sessionMgr = new SessionManager(this).getSessionData();
        // request
        OpenAccountConfReqDT openAccountConfReqDT = new OpenAccountConfReqDT();
        // The request fields below are set on the object returned by buildWsRequest, the
        // request passed in.
        OpenAccountConfReqDT request = new ApiClient(this).buildWsRequest(openAccountConfReqDT, "openAccount/submitOpenAct", "M01OAC10");

        request.setDebitAccount(StringDecoder.decodeValueRaw(getIntent().getStringExtra("debitAccount")));
        request.setClientId(StringDecoder.decodeValueRaw(sessionMgr.get("clientID")));
        request.setCustomerNo(StringDecoder.decodeValueRaw(sessionMgr.get("customerNumber")));
        request.setLedgerCode(getIntent().getStringExtra("ledgerCode"));
        request.setBranchCode(getIntent().getStringExtra("branchCode"));
        request.setCurrencyCode(getIntent().getStringExtra("currencyCode"));
        request.setAcctStatLang(getIntent().getStringExtra("languageCode")); // StatementLang
        // This is null when no password was asked for.
        request.setTraPassword(transferPassword);
        Log.e( "OpenAccountConf",   "SubmitOpenAct:transferPasswordStr set" );
        request.setMinAmt(getIntent().getStringExtra("minAmount"));
        request.setFunctionName("M01OAC10");
        Log.e("&&&&&&&&&&&&&&&&&&&", "WWWWWWWWWWWWWWWWWWWWWWWWWWWW REQUEST:" + request.toString());

        (ApiClient.getInstance().createRestApi(this)).submitOpenAct(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                                if (response.body() == null) {
                                    DialogUtils.showErrorDialog(OpenAccountConf.this, getString(R.string.msg_failed));
                                    progressDialog.dismiss();
                                    return;
                            } else if ((((OpenAccountConfRespDT) response.body())).getErrorCode().equalsIgnoreCase("0")) {
                                    Log.e( "OpenAccountConf","onResponse: SubmitOpenAct" + response.body() );
                                    Intent intent = new Intent(OpenAccountConf.this, OpenAccountSuccess.class);
                                    intent.putExtra("branchDesc", getIntent().getStringExtra("branchDesc"));
                                    intent.putExtra("currencyDesc", getIntent().getStringExtra("currencyDesc"));
                                    intent.putExtra("ledgerDesc", getIntent().getStringExtra("ledgerDesc"));
                                    intent.putExtra("languageDesc", getIntent().getStringExtra("languageDesc"));
                                    intent.putExtra("errorMessage", (((OpenAccountConfRespDT) response.body())).getErrorMessage());
                                    intent.putExtra("newAccountNumber", (((OpenAccountConfRespDT) response.body())).getSubAcctCode());
                                    // The success screen gets the debit details, with Key
                                    // "withAccount", only if this screen showed them, so both
                                    // screens show the same section.
                                    if (extraDetailsLayout.getVisibility() == View.VISIBLE) {
                                        intent.putExtra("Key", "withAccount");
                                        Log.e( "OpenAccountConf","onResponse:withAccount " );
                                        intent.putExtra("minAmount",getIntent().getStringExtra("minAmount"));
                                        intent.putExtra("debitAccount",debitAccount);
                                        intent.putExtra("exhRate",getIntent().getStringExtra("exhRate"));
                                        intent.putExtra("creditCurDesc",getIntent().getStringExtra("creditCurDesc"));
                                        intent.putExtra("debitCurDesc",getIntent().getStringExtra("debitCurDesc"));
                                    }
                                    startActivity(intent);


                                } else {
                                    // On a server-side rejection the user stays on this screen
                                    // with the returned message at the top, free to change the
                                    // password and submit again.
                                    progressDialog.dismiss();
                                    errorView.setText((((OpenAccountConfRespDT) response.body())).getErrorMessage());
                                    scrollView.scrollTo(0, 0);
                                }
                                // The success branch starts the next screen without dismissing the
                                // dialog, so it is dismissed here.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                        } catch (Exception ex) {
                            Log.e("&&&&&&&&&&&&&&&& ERRROR", "WWWWWWWWWWWWWWWWWWWWWWWWWWWW ERRROR:");
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showMessageDialog(OpenAccountConf.this, R.string.message_dialog_msg_fail);
                        Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
                    }
                });

    }
}
