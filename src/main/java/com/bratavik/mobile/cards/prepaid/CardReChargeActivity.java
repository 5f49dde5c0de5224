/*
 * Collects a source account and an amount for reloading a prepaid card whose number, holder name
 * and expiry date arrive in the intent. The account comes from AccountsList, started with request
 * code 100 and read back in onActivityResult. The next button checks the inputs in order and calls
 * submitRecharge, which builds a CardReloadReqDT from the session, card and inputs and sends it.
 * An error code of "0" or "8" forwards the request and the server's charge, total and formatted
 * amounts to CardReChargeConfActivity; any other code shows the server message.
 */
package com.bratavik.mobile.cards.prepaid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.meps.prepaid.CardReloadReqDT;
import com.bratavik.ws.datatransfer.meps.prepaid.CardReloadResDT;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardReChargeActivity extends TemplateActivity {
    /**
     * Full card number from the intent. It is kept even when its view is cleared, and it is used
     * for the prefix check, the token suffix and the request.
     */
    private String cardNumber;
    private TextInputEditText amountET;
    private TextInputLayout amountTIL;
    private TextView errorView;
    private AccountBox accountBox;
    private ITextView cardHolderNameTView;
    private ITextView expDateTView;
    private LinearLayout cardLayout;

    public CardReChargeActivity() {
        super(R.layout.activity_card_re_charge, R.string.PType);
    }

    @Override
    public void onBackPressed() {
        // Back leaves for AccountsDashboard with CLEAR_TOP and NEW_TASK, removing the activities
        // above it when it is already in the task, and finishes this screen.
        super.onBackPressed();
        Intent dashboardIntent = new Intent(CardReChargeActivity.this, AccountsDashboard.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dashboardIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ITextView cardNumTView = findViewById(R.id.cardNumTView);
        cardHolderNameTView = findViewById(R.id.cardHolderNameTView);
        expDateTView = findViewById(R.id.expDateTView);
        accountBox = findViewById(R.id.fromAccTView);
        amountET = findViewById(R.id.amountET);
        amountTIL = findViewById(R.id.amountTIL);
        errorView = findViewById(R.id.errorView);
        IButton backButton = findViewById(R.id.cancelButton);
        IButton confirmButton = findViewById(R.id.nextButton);
        cardLayout = findViewById(R.id.cardLayout);

        cardNumber = getIntent().getStringExtra("CardNumber");
        cardNumTView.setText(cardNumber);
        cardHolderNameTView.setText(getIntent().getStringExtra("CardHolderName"));
        expDateTView.setText(getIntent().getStringExtra("CardExpiryDate"));
        // Needs a non-null number of at least six characters, or substring throws. A number
        // starting with this six-digit prefix gets the card_1 background with details shown. Any
        // other gets card_2 and has the three text views emptied, so submitRecharge later reads an
        // empty holder name and expiry date from those views and forwards them to the confirmation
        // screen.
        if (cardNumber.substring(0, 6).equals("550263")) {
            cardLayout.setBackground(getDrawable(R.drawable.card_1));
        } else {
            cardLayout.setBackground(getDrawable(R.drawable.card_2));
            cardNumTView.setText("");
            cardHolderNameTView.setText("");
            expDateTView.setText("");
        }

        accountBox.setHint(getString(R.string.fromAccNumInputHint));
        accountBox.setArrowImageView(getResources().getDrawable(R.drawable.small_arrow_right));

        accountBox.setOnClickListener((v) -> {
            Intent intent = new Intent(CardReChargeActivity.this, AccountsList.class);
            // These extras tell AccountsList which service path and function name to use and who
            // called it. Request code 100 is what onActivityResult matches.
            intent.putExtra("Link", "prepaidcards/getAccounts");
            intent.putExtra("functionName", "M01BAL40");
            intent.putExtra("CalledFrom", "prepaidCard");
            startActivityForResult(intent, 100);
        });

        backButton.setOnClickListener(v -> onBackPressed());

        confirmButton.setOnClickListener(v -> {
            // Checks run in this order, and only the first failing one is reported. Account and
            // card problems go to errorView, and a missing amount goes to the amount layout's
            // error. Messages from an earlier failure are not cleared here.
            if (accountBox.getAccountNumberTView() == null || accountBox.getAccountNumberTView().toString().trim().length() == 0) {
                errorView.setText(getString(R.string.fromAccNumInputHint));
            } else if (cardNumber == null || cardNumber.equals("")) {
                errorView.setText(getString(R.string.cardNumber));
            } else if (amountET.getText() == null || amountET.getText().toString().trim().length() == 0) {
                String amountMsg = getResources().getString(R.string.amountEnter);
                amountTIL.setError(amountMsg);
            } else {
                submitRecharge();
            }
        });
    }

    public void submitRecharge() {
        final ProgressDialog progressDialog = new ProgressDialog(CardReChargeActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        HashMap session = new SessionManager(CardReChargeActivity.this).getSessionData();

        ApiClient apiClient = new ApiClient(CardReChargeActivity.this);
        // The function name is left empty in buildWsRequest and set on the returned object below.
        CardReloadReqDT reloadRequest = apiClient.buildWsRequest(new CardReloadReqDT(), "prepaidcards/cardReload", "");
        reloadRequest.setBranchCode((String) session.get("branchCode"));
        // The token is customerNumber followed by the card number from index 12, so the number
        // needs at least 12 characters. For a 16-character number such as 1234567812345678, the
        // suffix is 5678. A missing customerNumber becomes the text null through string
        // concatenation.
        reloadRequest.setToken((String) session.get("customerNumber") + cardNumber.substring(12));

        reloadRequest.setFunctionName("M19SPC10");
        reloadRequest.setAccountNumber(accountBox.getAccountNumberTView().toString());

        reloadRequest.setAmount(Objects.requireNonNull(amountET.getText()).toString());
        reloadRequest.setCardNumber(cardNumber);
        // otpType is set to "3" only when the session holds a non-null, non-empty BiometricToken;
        // otherwise it stays unset.
        if (session.get("BiometricToken") != null && !Objects.requireNonNull(session.get("BiometricToken")).equals("")) {
            reloadRequest.setOtpType("3");
        }
        ApiClient.getInstance().createRestApi(CardReChargeActivity.this).cardReload(reloadRequest).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A null body shows a technical error and closes the dialog, and return stops the
                // code below from reading the body.
                if (response.body() == null) {
                    DialogUtils.showErrorDialog(CardReChargeActivity.this, getString(R.string.technicalError));
                    progressDialog.dismiss();
                    return;
                }
                try {
                    // Both "0" and "8" continue to confirmation. A null error code or a null
                    // amount field throws here and lands in the catch, which logs and closes the
                    // dialog without showing a message.
                    if (((CardReloadResDT) response.body()).getErrorCode().equalsIgnoreCase("0") || ((CardReloadResDT) response.body()).getErrorCode().equalsIgnoreCase("8")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ConfirmObject", reloadRequest);
                        bundle.putString("fromAccountNumber", accountBox.getAccountNumberTView().toString());
                        bundle.putString("fromAccountName", accountBox.getAccountNameTView().toString());
                        bundle.putString("CardNumber", cardNumber);
                        bundle.putString("CardHolderName", cardHolderNameTView.getText().toString());
                        bundle.putString("CardExpiryDate", expDateTView.getText().toString());
                        // The amounts passed on come from the server response, trimmed, not from
                        // the typed amount.
                        bundle.putString("ChargeAmount", ((CardReloadResDT) response.body()).getChargeAmount().trim());
                        bundle.putString("totalAmount", ((CardReloadResDT) response.body()).getTotalAmount().trim());
                        bundle.putString("formattedAmount", ((CardReloadResDT) response.body()).getAmountFormatted().trim());

                        Intent intent = new Intent(CardReChargeActivity.this, CardReChargeConfActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        errorView.setText(((CardReloadResDT) response.body()).getErrorMessage());
                        progressDialog.dismiss();
                    }
                    // Only the success branch can leave the dialog open here, since finish does
                    // not close it and the else branch already dismissed it.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("CardReChargeActivity", "Next: get message: " + e.getMessage());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The dialog is dismissed unconditionally on failure, then a connection error
                // dialog is shown and the cause is logged.
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(CardReChargeActivity.this, getString(R.string.connectionError));
                Log.e("CardReChargeActivity", "onFailure: card reload response failed: " + t.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result counts. With RESULT_OK and null data, requireNonNull throws,
        // and a result without a "DT" extra leaves the box unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && Objects.requireNonNull(data).getSerializableExtra("DT") != null) {
            // The extra is cast to AccountDT and held as AccountPickerDT. getDesEng fills the
            // account name in the box and getAccountNumber fills the number.
            AccountPickerDT selectedAccount = (AccountDT) data.getSerializableExtra("DT");
            accountBox.setAccountNameTView(selectedAccount.getDesEng());
            accountBox.setAccountNumberTView(selectedAccount.getAccountNumber());
        }
    }
}
