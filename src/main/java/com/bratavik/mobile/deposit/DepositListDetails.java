/*
 * Shows the details of one deposit chosen on the list screen. onCreate binds the views first, then
 * starts the details request, then wires the back button. The request takes the client id and
 * customer number from the session, and the account number, reference key and status from the
 * Intent extras that ListOfDeposits puts on the launch. The asynchronous callback fills the text
 * views when the response error code is "0" and otherwise shows the server's message. A
 * non-cancelable progress dialog covers the call and is dismissed on each outcome path, including
 * exceptions.
 */
package com.bratavik.mobile.deposit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositDetailsReqDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositDetailsRespDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepositListDetails extends TemplateActivity {

    /**
     * Set by bindViews from the layout ids; the response callback writes into these through the
     * static accessors below, so they must be bound before a response can arrive.
     */
    public TextView    accountNumberView, refKeyView, valueDateView, periodView,
            maturityDateView, currencyView, productNameView, profitAccountView,
            amountView, statusView, renewalOptionView, accumulatedAmountView,
            renewalDateView, footerView, noteView, headerView, depositTypeLabel;


    public Button      backButton;
    public LinearLayout accumulatedAmountRow, detailRow14, detailRow13, detailRow12,
            detailRow11, detailRow10, detailRow9, detailRow8, detailRow7,
            detailRow6, detailRow5, detailRow4, detailRow3, detailRow2, detailRow1;

    /**
     * Hands the layout and the title string resource to TemplateActivity; bindViews runs after
     * super.onCreate so its findViewById lookups can resolve ids from this layout.
     */
    public DepositListDetails() {
        super(R.layout.activity_deposit_list_details, R.string.islamic_deposit_list);
    }

    // Accessors used by the anonymous response callback.
    public static TextView getAccountNumberView(DepositListDetails details)        { return details.accountNumberView; }
    public static TextView getRefKeyView(DepositListDetails details)               { return details.refKeyView; }
    public static TextView getDepositTypeLabel(DepositListDetails details)         { return details.depositTypeLabel; }
    public static TextView getAccumulatedAmountView(DepositListDetails details)    { return details.accumulatedAmountView; }
    public static LinearLayout getAccumulatedAmountRow(DepositListDetails details) { return details.accumulatedAmountRow; }
    public static TextView getRenewalDateView(DepositListDetails details)          { return details.renewalDateView; }
    public static TextView getProductNameView(DepositListDetails details)          { return details.productNameView; }
    public static TextView getValueDateView(DepositListDetails details)            { return details.valueDateView; }
    public static TextView getPeriodView(DepositListDetails details)               { return details.periodView; }
    public static TextView getMaturityDateView(DepositListDetails details)         { return details.maturityDateView; }
    public static TextView getCurrencyView(DepositListDetails details)             { return details.currencyView; }
    public static TextView getAmountView(DepositListDetails details)               { return details.amountView; }
    public static TextView getStatusView(DepositListDetails details)               { return details.statusView; }
    public static TextView getRenewalOptionView(DepositListDetails details)        { return details.renewalOptionView; }
    public static TextView getProfitAccountView(DepositListDetails details)        { return details.profitAccountView; }

    /**
     * Builds the details request from session and Intent data, sends it asynchronously and fills
     * the screen from the response; it returns at once, and the views stay as the layout left them
     * until the callback runs.
     */
    public void loadDepositDetails() {

        // Not cancelable, so the user cannot dismiss it and act on half-filled views; only the
        // callback paths below dismiss it.
        final ProgressDialog mypDialog = new ProgressDialog(DepositListDetails.this);
        mypDialog.setCancelable(false);
        mypDialog.setMessage(getResources().getString(R.string.process_msg));
        mypDialog.show();
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String,String> userData = sessionManager.getSessionData();

        // The function code "M01ITD20" goes to buildWsRequest together with the service path, and
        // setFunctionName sets it again below.
        IslamicDepositDetailsReqDT request = new ApiClient(this)
                .buildWsRequest(new IslamicDepositDetailsReqDT(), "islamicTimeDeposit/timeDepositDetails", "M01ITD20");
        // HashMap.get returns null for a missing session key, so an empty session sends null ids
        // rather than failing here.
        request.setClientId( userData.get("clientID") );
        request.setCustomerNo(userData.get("customerNumber"));
        // These extras are set by ListOfDeposits from the tapped row; getStringExtra returns null
        // if the screen was started without them.
        request.setAcctNo(getIntent().getStringExtra("AccountNumber"));
        request.setRefKey(getIntent().getStringExtra("ReferenceNumber"));
        // This is the status filter that was selected on the list screen, not a value read from
        // the deposit itself.
        request.setStartus(getIntent().getStringExtra("Status"));
        request.setFunctionName("M01ITD20");

        Log.e("DepositListDetails","getTimeDepositDetails: REQUEST" + request);

        // enqueue returns immediately; on Android, Retrofit delivers onResponse and onFailure on
        // the main thread, which is why the callbacks can touch views directly.
        ApiClient.getInstance().createRestApi(this).getTimeDepositDetails(request).enqueue(new Callback<IslamicDepositDetailsRespDT>() {
            @Override
            public void onFailure(Call<IslamicDepositDetailsRespDT> call, Throwable t) {
                // Reached when no usable HTTP response came back, for example a network error or a
                // body that could not be converted.
                mypDialog.dismiss();
                DialogUtils.showErrorDialog(DepositListDetails.this, getString(R.string.serverError));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<IslamicDepositDetailsRespDT> call, Response<IslamicDepositDetailsRespDT> response) {

                try {
                    // Retrofit leaves body() null for non-2xx HTTP responses as well as for empty
                    // ones, so both cases end here with the generic retry message.
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(DepositListDetails.this, getString(R.string.tryAgain));
                        mypDialog.dismiss();
                    } else {

                        // "0" marks success. A null error code throws here, and the catch below
                        // dismisses the dialog without showing any message.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                            Log.e("DepositListDetails","onResponse:getTimeDepositDetails  RESPONSE" + response.body());

                            // The account number comes from the Intent, not from the response, so
                            // it always matches the row the user tapped.
                            getAccountNumberView(DepositListDetails.this).setText(getIntent().getStringExtra("AccountNumber"));
                            getRefKeyView(DepositListDetails.this).setText(response.body().getFormatedRefKey());
                            getValueDateView(DepositListDetails.this).setText(response.body().getValDate());
                            getPeriodView(DepositListDetails.this).setText(response.body().getPeriod());
                            getMaturityDateView(DepositListDetails.this).setText(response.body().getMatDate());
                            getCurrencyView(DepositListDetails.this).setText(response.body().getCurrency());
                            // trim() throws on a null amount; fields set above stay filled, while
                            // the fields below stay as the layout left them.
                            getAmountView(DepositListDetails.this).setText(response.body().getAmount().trim());
                            getStatusView(DepositListDetails.this).setText(response.body().getStatus());
                            getRenewalOptionView(DepositListDetails.this).setText(response.body().getRenOption());
                            getProfitAccountView(DepositListDetails.this).setText(response.body().getProfitPayAccount());

                            // Type "2" shows the savings label and the accumulated-amount row, and
                            // type "1" shows the sight label and hides that row. Any other value
                            // leaves the label and the row as the layout defines them.
                            if (response.body().getDepositType().equals("2")) {
                                getDepositTypeLabel(DepositListDetails.this).setText(R.string.savings_islamic);
                                getAccumulatedAmountView(DepositListDetails.this).setText(response.body().getTotAccumlatAmount());
                                getAccumulatedAmountRow(DepositListDetails.this).setVisibility(View.VISIBLE);
                            } else if (response.body().getDepositType().equals("1")) {
                                getDepositTypeLabel(DepositListDetails.this).setText(R.string.sight_islamic);
                                // Both the value and its enclosing row are hidden, so the row's
                                // label does not remain on screen with an empty value.
                                getAccumulatedAmountView(DepositListDetails.this).setVisibility(View.GONE);
                                getAccumulatedAmountRow(DepositListDetails.this).setVisibility(View.GONE);
                            }

                            // These are set after the type branch, so an exception inside that
                            // branch leaves the renewal date and product name unset.
                            getRenewalDateView(DepositListDetails.this).setText(response.body().getRenDate());
                            getProductNameView(DepositListDetails.this).setText(response.body().getProdName());

                        } else {
                            // The dialog is dismissed before the error dialog opens, so the
                            // progress dialog does not stay on top of the message.
                            mypDialog.dismiss();
                            Log.e("DepositListDetails", "onResponse: error" + response.body().getErrorCode());
                            DialogUtils.showErrorDialog(DepositListDetails.this, response.body().getErrorMessage());
                        }

                        // On the success path the dialog is still showing; on the error path it
                        // was already dismissed, so the isShowing check avoids a second dismiss.
                        if (mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Catches anything thrown while reading the body or filling views, so a
                    // malformed response leaves a partly filled screen instead of crashing, with
                    // the dialog closed.
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$","Error Exception $$$$$$........");
                    mypDialog.dismiss();
                }

            }
        });
    }


    /**
     * Must run before loadDepositDetails, because the callback dereferences these fields. An id
     * missing from the layout leaves its field null, and the first write to it throws inside the
     * callback's catch.
     */
    public void bindViews() {
        headerView = findViewById(R.id.txt_header);
        accountNumberView = findViewById(R.id.number_account);
        refKeyView = findViewById(R.id.ref_key);
        valueDateView = findViewById(R.id.value_date);
        periodView = findViewById(R.id.period);
        maturityDateView = findViewById(R.id.maturity_date);
        currencyView = findViewById(R.id.currency);
        productNameView = findViewById(R.id.productName);
        profitAccountView = findViewById(R.id.profit_account);
        amountView = findViewById(R.id.amount);
        statusView = findViewById(R.id.status);
        renewalOptionView = findViewById(R.id.renewal_option);
        accumulatedAmountView = findViewById(R.id.accumulated_amount);
        renewalDateView = findViewById(R.id.renewalDate);
        footerView = findViewById(R.id.txt_footer);
        noteView = findViewById(R.id.txt_note);
        backButton = findViewById(R.id.backButton);
        accumulatedAmountRow = findViewById(R.id.accumulatedAmountRow);
        detailRow14 = findViewById(R.id.detailRow14);
        detailRow13 = findViewById(R.id.detailRow13);
        detailRow12 = findViewById(R.id.detailRow12);
        detailRow11 = findViewById(R.id.detailRow11);
        detailRow10 = findViewById(R.id.detailRow10);
        detailRow9 = findViewById(R.id.detailRow9);
        detailRow8 = findViewById(R.id.detailRow8);
        detailRow7 = findViewById(R.id.detailRow7);
        detailRow6 = findViewById(R.id.detailRow6);
        detailRow5 = findViewById(R.id.detailRow5);
        detailRow4 = findViewById(R.id.detailRow4);
        detailRow3 = findViewById(R.id.detailRow3);
        detailRow2 = findViewById(R.id.detailRow2);
        detailRow1 = findViewById(R.id.detailRow1);
        depositTypeLabel = findViewById(R.id.depositType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound before the request starts, so even a very fast response finds every
        // field set.
        bindViews();

        loadDepositDetails();

        // The back button is wired after the request starts; while the non-cancelable dialog is up
        // it cannot be pressed anyway.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
