/*
 * Shows the full details of one loan passed in under the "DT" extra. It fetches that loan's
 * figures from the loanInquiry/retrieveLoanDetailsNew service and writes them into a fixed set of
 * text views. It also animates a clipped progress image up to the share of installments already
 * settled. The request is started before the views are looked up; it is only enqueued, and its
 * callback fills the views afterwards. The animation is a Runnable that reposts itself on a
 * Handler every 30 ms, raising the clip level until it passes the target, then writes the
 * settled/total count. The installments button forwards the same loan object to LoanInstallments.
 */
package com.bratavik.mobile.loans;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.loan.LoanDT;
import com.bratavik.ws.datatransfer.loan.LoanDetailsRespDT;
import com.bratavik.ws.datatransfer.loan.LoanReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoanDetails extends TemplateActivity {
    public ITextView referenceKeyView, accountNumberView, loanStatusView, loanAmountView, interestRateView,
            interestAccruedLoanView, interestAccruedArrearsView, commissionAccruedLoanView, commissionAccruedArrearsView,
            currentBalanceLoanView, currentBalanceArrearsView, vatBalanceLoanView, vatBalanceArrearsView,
            commissionBalanceLoanView, commissionBalanceArrearsView, totalScheduledInterestLoanView,
            totalScheduledInterestArrearsView, totalToBeSettledView, settledInstallmentsView, arrearsInstallmentsView,
            activeInstallmentsView, firstInstallmentDateView, maturityDateView;
    /**
     * The loan chosen on the previous screen. Its keys build the details request and its
     * installment counts drive the progress bar. It is dereferenced without a null check, so the
     * "DT" extra must be present.
     */
    public LoanDT loanDT;
    /**
     * ClipDrawable levels run from 0, nothing shown, to 10000, fully shown, so this is the level
     * of a full bar.
     */
    public static final int MAX_LEVEL = 10000;
    /**
     * Each tick adds this much level, so a full bar takes 100 ticks, about 3 seconds at the 30 ms
     * delay.
     */
    public static final int LEVEL_DIFF = 100;
    public static final int DELAY = 30;
    public ClipDrawable mImageDrawable;
    /**
     * level is the clip level currently shown and destinationLevel the target. installments and
     * settledInstallments are counts parsed from loanDT in onCreate.
     */
    public int level = 0, destinationLevel = 0, installments = 0, settledInstallments = 0;
    public Handler handler = new Handler();
    // Steps the progress clip up to the share of settled installments
    public Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            level = level + LEVEL_DIFF;
            mImageDrawable.setLevel(level);

            // The tick that first pushes level past destinationLevel is the last one, so the bar
            // ends one step beyond the target. With a target of 2500, ticks set 100 through 2500,
            // then 2600 is set and the loop stops.
            if (level <= destinationLevel) {
                handler.postDelayed(delayedTask, DELAY);
            } else {
                // Drops any still-pending copy of this task. The settled/total label is written
                // only once the animation ends.
                handler.removeCallbacks(delayedTask);

                ((TextView) findViewById(R.id.sitePersentage)).setText(settledInstallments + " / " + installments);
            }
        }
    };

    public LoanDetails() {
        super(R.layout.activity_loan_details, R.string.loan_details_2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "DT" is the same key LoanInquiry uses when it passes the selected loan.
        loanDT = (LoanDT) getIntent().getSerializableExtra("DT");

        // This only enqueues the request. The callback runs later and writes into the views
        // assigned below, so those fields must stay set before it fires.
        loadLoanDetails();
        referenceKeyView = findViewById(R.id.referenceKeyTxt);

        accountNumberView = findViewById(R.id.accountNumberTxt);
        loanStatusView = findViewById(R.id.loanStatusTxt);
        loanAmountView = findViewById(R.id.loanAmountTxt);
        interestRateView = findViewById(R.id.loanInterestRate);
        interestAccruedLoanView = findViewById(R.id.interestAccruedLoanAccount);
        interestAccruedArrearsView = findViewById(R.id.interestAccruedArrearsAccount);
        commissionAccruedLoanView = findViewById(R.id.commissionAccruedLoanAccount);
        commissionAccruedArrearsView = findViewById(R.id.commissionAccruedArrearsAccount);
        currentBalanceLoanView = findViewById(R.id.currentBalanceLoanAccount);
        currentBalanceArrearsView = findViewById(R.id.currentBalanceArrearsAccount);
        vatBalanceLoanView = findViewById(R.id.vatBalanceLoanAccount);
        vatBalanceArrearsView = findViewById(R.id.vatBalanceArrearsAccount);
        commissionBalanceLoanView = findViewById(R.id.commissionBalanceLoanAccount);
        commissionBalanceArrearsView = findViewById(R.id.commissionBalanceArrearsAccount);
        totalScheduledInterestLoanView = findViewById(R.id.totalScheduledInterest);
        totalScheduledInterestArrearsView = findViewById(R.id.totalScheduledInterestArrears);
        totalToBeSettledView = findViewById(R.id.totalToBeSettled);
        settledInstallmentsView = findViewById(R.id.settledInstallmentsTxt);
        arrearsInstallmentsView = findViewById(R.id.arrearsInstallmentsTxt);
        activeInstallmentsView = findViewById(R.id.activeInstallmentsTxt);
        firstInstallmentDateView = findViewById(R.id.firstInstallmentDateTxt);
        maturityDateView = findViewById(R.id.maturityDateTxt);

        ((IButton) findViewById(R.id.backIBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button follows the same path as the system back key.
                onBackPressed();
            }
        });

        ((IButton) findViewById(R.id.loanInstallmentsBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same loan under "DT" so the installments screen can build its own
                // request from it.
                Intent myIntent = new Intent(getApplicationContext(), LoanInstallments.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DT", loanDT);
                myIntent.putExtras(bundle);
                startActivity(myIntent);
            }
        });


        ImageView imageView = findViewById(R.id.siteProgress);
        // The image's drawable must be a ClipDrawable or this cast throws. Its level is reset so
        // the bar starts empty.
        mImageDrawable = (ClipDrawable) imageView.getDrawable();
        mImageDrawable.setLevel(0);
        // Both counts arrive as strings on loanDT, and a null count is read as "0".
        installments = Integer.parseInt(loanDT.getNumberOfInstallment() == null ? "0" : loanDT.getNumberOfInstallment());
        settledInstallments = Integer.parseInt(loanDT.getNumberOfSettledIns() != null ? loanDT.getNumberOfSettledIns() : "0");

        // With zero settled or zero total installments the bar stays empty and the count label is
        // never written.
        if (settledInstallments != 0 && installments != 0) {
            // Scales the settled ratio to the 0..10000 level range using integer division. For
            // example, 3 of 12 settled gives 2500 and 1 of 3 gives 3333.
            int newLevel = (settledInstallments * 10000) / installments;
            // When the ratio is above MAX_LEVEL, meaning more settled than total, the target keeps
            // its initial 0. A single tick then runs and stops.
            destinationLevel = newLevel > MAX_LEVEL ? destinationLevel : newLevel;
            handler.post(delayedTask);
        }
    }

    /**
     * Builds a LoanReqDT from the session language and client id plus the loan's customer number,
     * reference key and branch code. It sends the request through ApiClient and covers the screen
     * with a non-cancelable progress dialog until the callback dismisses it.
     */
    public void loadLoanDetails() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
        SessionManager prefs = new SessionManager(this);
        HashMap<String, String> preferences = prefs.getSessionData();

        ApiClient apiClient = new ApiClient(this);

        LoanReqDT req = new LoanReqDT();
        req.setLang(preferences.get("language"));
        req.setClientId(preferences.get("clientID"));
        req.setCustomerNo(loanDT.getCustNo());
        req.setRefKey(loanDT.getRefKey());
        req.setBranchCode(loanDT.getBranchCode());
        req.setCustNo(loanDT.getCustNo());

        // buildWsRequest returns the request prepared for the named service path, and that
        // returned object is what gets sent.
        LoanReqDT loanReq = apiClient.buildWsRequest(req, "loanInquiry/retrieveLoanDetailsNew", "");

        ApiClient.getInstance().createRestApi(this).retrieveLoanDetailsNew(loanReq).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // On a network or conversion failure the dialog is hidden and the generic
                // service-failed message is shown.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showErrorDialog(LoanDetails.this, getString(R.string.service_failed_msg));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    LoanDetailsRespDT resp;
                    // Success needs a body whose error code is "0". A null error code throws here
                    // and is handled by the catch below.
                    if (response.body() != null && ((LoanDetailsRespDT) response.body()).getErrorCode().equals("0")) {
                        resp = (LoanDetailsRespDT) response.body();
                        referenceKeyView.setText(resp.getReferenceKey());
                        accountNumberView.setText(resp.getAccountNumber());
                        loanStatusView.setText(resp.getLoanStatus());
                        // The loan amount here and the total to be settled below are trimmed and
                        // shown as "" when null. The other fields are passed on exactly as
                        // returned.
                        loanAmountView.setText(resp.getLoanAmount() == null ? "" : resp.getLoanAmount().trim());
                        interestRateView.setText(resp.getLoanInterestRate());
                        interestAccruedLoanView.setText(resp.getInterestAccruedAmountLoanAcnt());
                        interestAccruedArrearsView.setText(resp.getInterestAccruedAmountArrAcnt());
                        commissionAccruedLoanView.setText(resp.getCommissionAccruedAmountLoanAcnt());
                        commissionAccruedArrearsView.setText(resp.getCommissionAccruedAmountArrAcnt());
                        currentBalanceLoanView.setText(resp.getCurrentBalanceLoanAcnt());
                        currentBalanceArrearsView.setText(resp.getCurrentBalanceArrAcnt());
                        vatBalanceLoanView.setText(resp.getVatBalanceLoanAcnt());
                        vatBalanceArrearsView.setText(resp.getVatBalanceArrAcnt());
                        commissionBalanceLoanView.setText(resp.getCommissionBalanceLoanAcnt());
                        commissionBalanceArrearsView.setText(resp.getCommissionBalanceArrAcnt());
                        totalScheduledInterestLoanView.setText(resp.getTotalScheduledInterestLoanAcnt());
                        totalScheduledInterestArrearsView.setText(resp.getTotalScheduledInterestArrAcnt());
                        totalToBeSettledView.setText((resp.getTotalAmountToBeSettled() != null ? resp.getTotalAmountToBeSettled().trim() : ""));
                        settledInstallmentsView.setText(resp.getNumberOfSettledInstallments());
                        arrearsInstallmentsView.setText(resp.getNumberOfArrearsInstallments());
                        activeInstallmentsView.setText(resp.getNumberOfActiveInstallments());
                        firstInstallmentDateView.setText(resp.getFirstInstallmentDate());
                        maturityDateView.setText(resp.getMaturityDate());

                    } else {
                        progressDialog.dismiss();
                        // With no body the offline message is shown; otherwise the server's own
                        // error message is shown.
                        DialogUtils.showErrorDialog(LoanDetails.this, response.body() == null ? getResources().getString(R.string.offline_error) : ((LoanDetailsRespDT) response.body()).getErrorMessage());
                    }
                    // Covers the success branch, which does not dismiss the dialog itself.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // An exception while reading the response only logs and hides the dialog, with
                    // no message to the user. Views filled before the exception keep their values.
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

    }
}
