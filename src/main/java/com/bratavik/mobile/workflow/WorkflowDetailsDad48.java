/*
 * Shows the details of one workflow transaction and lets the user approve, reject or hold it.
 * onCreate binds the views, reads the WorkflowDT passed in the intent under "DT", and calls
 * loadWorkflowDetails. That method posts a details request and, when the response carries error
 * code "0", copies each response field into its text view, with null shown as an empty string, and
 * shows or hides sections by the transaction reference and function name. The approve, reject and
 * hold buttons set actionStatus and selectedNotes, then call submitWorkflowAction, which sends
 * them with session data and the workflow identifiers. A non-cancelable progress dialog covers
 * each network call.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.SessionUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad48RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that binds views in onCreate, fills them from the details response, and posts the
 * user's decision back through the update service.
 */
public class WorkflowDetailsDad48 extends TemplateActivity {

    /**
     * Text views looked up in onCreate and filled by the response handler in loadWorkflowDetails.
     * Most are set from one response field each, and chargeCurrencyA to chargeCurrencyI all repeat
     * the same charge currency description.
     */
    public ITextView functionName, initiatorClientId, requestDate, statusDesc, nextDesc, transactionReference, debitAccount, debitIban,
            beneficiaryName, beneficiaryCategory, beneficiaryBankName, spareTextA, beneficiaryCountry, beneficiaryAddress, beneficiaryBicCode,
            creditAccount, paymentAmount, exchangeRate, totalPayAmount, totalCharges, totalDebitAmount, remReasonDesc, chargeType,
            sourceNarration, paymentDetails, transactionCurrency, paymentCurrency, chargeCurrency, paymentCurrencyAlt, nextDescLabel, bankCommission,
            spareTextC, exchangeCharges, exchangePermitCharges, postTelexCharges, stampsCharges, swiftCharges, correspondingCharges, vatCharges, totalChargesAlt,
            chargeCurrencyA, spareTextB,chargeCurrencyB,chargeCurrencyC,chargeCurrencyD,chargeCurrencyE,chargeCurrencyF,chargeCurrencyG,chargeCurrencyH,chargeCurrencyI;
    /**
     * Section containers whose visibility is switched by the reference checks in the response
     * handler; chargeDetailsLayout is switched by toggleButton instead.
     */
    public LinearLayout debitLayout, beneficiaryLayout, creditLayout, amountLayout, chargeDetailsLayout,exchangeChargesLayout,stampsLayout;
    /**
     * Set by a button listener just before submitWorkflowAction reads them. actionStatus is "1",
     * "2" or "3" for approve, reject or hold, and selectedNotes is the matching fixed note.
     */
    public String selectedNotes, actionStatus;
    /**
     * Assigned in onCreate from the "DT" intent extra and read by submitWorkflowAction for the
     * process, function and activity identifiers.
     */
    public WorkflowDT workflow;
    public com.bratavik.mobile.ui.IButton toggleButton;

    /**
     * Hands the layout and the title string resource to TemplateActivity; the views referenced in
     * onCreate must exist in that layout.
     */
    public WorkflowDetailsDad48() {
        super(R.layout.workflow_details_dad_48, R.string.arrwrkFlow);

    }

    /**
     * Fetches the transaction details asynchronously and fills the views. The progress dialog is
     * shown first and is dismissed on every path: failure, error code, success, missing body or an
     * exception while binding.
     */
    public void loadWorkflowDetails() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        // Request
        WorkflowDetailsReqDT req = new WorkflowDetailsReqDT();
        // The "DT" extra is read again into a local, not into the field. A null function code or
        // process ID is sent as an empty string rather than omitted.
        WorkflowDT workflow = (WorkflowDT) getIntent().getSerializableExtra("DT");
        req.setFunctionName(workflow.getActFunctionCode() == null ? "" : workflow.getActFunctionCode());
        req.setProcessID(workflow.getProcessID() == null ? "" : workflow.getProcessID());
        // buildWsRequest returns the request prepared for the given service path, so the result is
        // assigned back to req before it is sent.
        req = new ApiClient(WorkflowDetailsDad48.this).buildWsRequest(req, "workflowDetails/detailsTransLocalInternational", "");
        // enqueue returns at once, so the dialog stays up until one of the two callbacks below
        // dismisses it.
        ApiClient.getInstance().createRestApi(WorkflowDetailsDad48.this).getDAD48Details(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // On any transport failure the dialog is closed first and the session-timeout
                // handler is called, so the screen shows no separate network error here.
                if (dialog.isShowing())
                    dialog.dismiss();
                SessionUtils.handleSessionTimeout(WorkflowDetailsDad48.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        // Only error code "0" (case-insensitive compare) leads to binding. Any
                        // other code goes to the else branch, which shows the server's error
                        // message.
                        if (((WorkflowDetailsDad48RespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                            if (response.body() != null) {
                                functionName.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getActFunctionName() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getActFunctionName());
                                initiatorClientId.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getInitiatorClientID() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getInitiatorClientID());
                                requestDate.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getActRequstDate() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getActRequstDate());
                                statusDesc.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getActStatusDesc() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getActStatusDesc());
                                // When the next-step description is null or empty, the value and
                                // its label are both hidden, so no empty row is shown. Nothing in
                                // this code makes them visible again.
                                if (((WorkflowDetailsDad48RespDT) response.body()).getActNextDesc() != null && !((WorkflowDetailsDad48RespDT) response.body()).getActNextDesc().equals("")) {
                                    nextDesc.setText(((WorkflowDetailsDad48RespDT) response.body()).getActNextDesc());
                                } else {
                                    nextDesc.setVisibility(View.GONE);
                                    nextDescLabel.setVisibility(View.GONE);
                                }
                                transactionReference.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getActTransactionReference() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getActTransactionReference());
                                // The check runs on the text just set, so a null reference, shown
                                // as "", matches neither this test nor the later "REM60" test.
                                // Because contains is used, any reference with "REM50" anywhere in
                                // it shows the debit section and the beneficiary category, and
                                // hides the amount, beneficiary and credit sections.
                                if (transactionReference.getText().toString().contains("REM50")) {
                                    debitLayout.setVisibility(View.VISIBLE);
                                    amountLayout.setVisibility(View.GONE);
                                    beneficiaryLayout.setVisibility(View.GONE);
                                    creditLayout.setVisibility(View.GONE);
                                    beneficiaryCategory.setVisibility(View.VISIBLE);
                                    beneficiaryCategory.setText(
                                            ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryCatDesc() == null ? ""
                                                    : ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryCatDesc());
                                }
                                // The debit, beneficiary and credit fields below are filled for
                                // every reference, even when the REM50 branch has hidden their
                                // sections.
                                debitAccount.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getDebitAccount() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getDebitAccount());
                                debitIban.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getDebitIbanBban() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getDebitIbanBban());
                                beneficiaryName.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryName() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryName());
                                beneficiaryBankName.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryBankName() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryBankName());
                                beneficiaryCountry.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryCountry() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryCountry());
                                beneficiaryAddress.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryAddress() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryAddress());
                                beneficiaryBicCode.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryBicCode() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getBeneficiaryBicCode());
                                creditAccount.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getCreditAccount() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getCreditAccount());
                                // Uses the server's preformatted amount string, so no number
                                // formatting is done on the client.
                                paymentAmount.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getPaymentAmountFormatted() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getPaymentAmountFormatted());
                                transactionCurrency.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getActTransCurrDesc() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getActTransCurrDesc());
                                exchangeRate.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getExchangeRate() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getExchangeRate());
                                totalPayAmount.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getTotalPayAmount() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getTotalPayAmount());
                                paymentCurrency.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getPaymentCurrencyDesc() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getPaymentCurrencyDesc());
                                // Set here first so the I11REM60 check just below can overwrite
                                // it; moving that check above this line would make the override
                                // disappear.
                                totalCharges.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getTotalCharges() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getTotalCharges());
                                chargeCurrency.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc());
                                // Only when the function name equals "I11REM60" in any letter case
                                // and the charge type is exactly "3": for example, "i11rem60" with
                                // charge type "3" replaces the total with a red underlined note
                                // and blanks the charge currency. Charge type "03" or a null
                                // function name leaves the values from the lines above.
                                if (((WorkflowDetailsDad48RespDT) response.body()).getActFunctionName() != null && ((WorkflowDetailsDad48RespDT) response.body()).getActFunctionName().equalsIgnoreCase("I11REM60") && "3".equalsIgnoreCase(((WorkflowDetailsDad48RespDT) response.body()).getChargeType())) {
                                    totalCharges.setText(Html.fromHtml("<u><font color='#FF0000'>(Charges are on beneficiary)</font></u>"));
                                    chargeCurrency.setText("");
                               }
                                // Written for every response, including the I11REM60 case above,
                                // so the total debit amount is shown even when the charges text
                                // has been replaced.
                                totalDebitAmount.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getTotalDebitAmount() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getTotalDebitAmount());
                                // Repeats the payment currency description already shown in
                                // paymentCurrency, so both labels show the same text.
                                paymentCurrencyAlt.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getPaymentCurrencyDesc() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getPaymentCurrencyDesc());
                                remReasonDesc.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getRemReasonDesc() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getRemReasonDesc());
                                // Shows the raw charge type value from the response, the same
                                // value the I11REM60 check compares with "3".
                                chargeType.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getChargeType() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getChargeType());
                                sourceNarration.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getSourceNarr() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getSourceNarr());
                                paymentDetails.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getPaymentDetails() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getPaymentDetails());
                                bankCommission.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getBankCommisionCharges() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getBankCommisionCharges());
                                // A reference containing "REM60" makes the exchange and stamps
                                // rows visible and fills them. chargeCurrencyB and chargeCurrencyE
                                // are set only here, so for other references they keep their
                                // layout text. A reference containing both "REM50" and "REM60"
                                // runs both branches.
                                if (transactionReference.getText().toString().contains("REM60")) {
                                    exchangeChargesLayout.setVisibility(View.VISIBLE);
                                    stampsLayout.setVisibility(View.VISIBLE);
                                    exchangeCharges.setText(
                                            ((WorkflowDetailsDad48RespDT) response.body()).getExchangeCharges() == null ? ""
                                                    : ((WorkflowDetailsDad48RespDT) response.body()).getExchangeCharges());
                                    stampsCharges.setText(
                                            ((WorkflowDetailsDad48RespDT) response.body()).getStampsCharges() == null ? ""
                                                    : ((WorkflowDetailsDad48RespDT) response.body()).getStampsCharges());
                                    chargeCurrencyB.setText(
                                            ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc() == null ? ""
                                                    :  ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc());
                                    chargeCurrencyE.setText(
                                            ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc() == null ? ""
                                                    :  ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc());

                                }
                                // These charge rows are filled for every reference, whether or not
                                // the toggle has made chargeDetailsLayout visible.
                                exchangePermitCharges.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getExchangePermitCharges() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getExchangePermitCharges());
                                postTelexCharges.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getPostTelexCharges() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getPostTelexCharges());
                                swiftCharges.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getSwiftCharges() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getSwiftCharges());
                                correspondingCharges.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getCorrespondingCharges() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getCorrespondingCharges());
                                vatCharges.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getVatCharges() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getVatCharges());
                                // Takes the raw total from the response, so it keeps the number
                                // even when the I11REM60 override has replaced totalCharges with
                                // the note.
                                totalChargesAlt.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getTotalCharges() == null ? ""
                                                : ((WorkflowDetailsDad48RespDT) response.body()).getTotalCharges());
                                chargeCurrencyA.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc() == null ? ""
                                                :  ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc());
                                chargeCurrencyC.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc() == null ? ""
                                                :  ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc());
                                chargeCurrencyD.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc() == null ? ""
                                                :  ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc());
                                chargeCurrencyF.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc() == null ? ""
                                                :  ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc());
                                chargeCurrencyG.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc() == null ? ""
                                                :  ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc());
                                chargeCurrencyH.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc() == null ? ""
                                                :  ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc());
                                chargeCurrencyI.setText(
                                        ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc() == null ? ""
                                                :  ((WorkflowDetailsDad48RespDT) response.body()).getChargeCurrencyDesc());

                            }
                        } else {
                            // Error branch: the dialog is closed before the error dialog opens, so
                            // both are never on screen together.
                            dialog.dismiss();
                            DialogUtils.showErrorDialog(WorkflowDetailsDad48.this, (((WorkflowDetailsDad48RespDT) response.body()).getErrorMessage()));
                        }
                    }
                    // Also covers a null body, which skips both branches above. The isShowing
                    // check avoids a second dismiss after the error branch.
                    if (dialog.isShowing())
                        dialog.dismiss();
                } catch (Exception e) {
                    // Exceptions while binding are logged and the dialog is closed, so any
                    // fields not reached keep their previous text.
                    e.printStackTrace();
                    // The catch also closes the dialog, so the screen is never left blocked by it
                    // when binding throws.
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
            }
        });
    }

    /**
     * After the default back handling, the Workflow screen is started and this activity finished,
     * so back always leads to that screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(WorkflowDetailsDad48.this, Workflow.class));
        finish();
    }

    // UI
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lookups follow super.onCreate because findViewById finds views only after a content
        // view is set.
        super.onCreate(savedInstanceState);
        debitLayout = (LinearLayout) findViewById(R.id.debitLayout);
        beneficiaryLayout = (LinearLayout) findViewById(R.id.beneficiaryLayout);
        creditLayout = (LinearLayout) findViewById(R.id.creditLayout);
        amountLayout = (LinearLayout) findViewById(R.id.amountLayout);

        functionName = (ITextView) findViewById(R.id.functionName);
        initiatorClientId = (ITextView) findViewById(R.id.initiatorClientId);
        requestDate = (ITextView) findViewById(R.id.requestDate);
        statusDesc = (ITextView) findViewById(R.id.statusDesc);
        nextDesc = (ITextView) findViewById(R.id.nextDesc);
        transactionReference = (ITextView) findViewById(R.id.transactionReference);
        debitAccount = (ITextView) findViewById(R.id.debitAccount);
        debitIban = (ITextView) findViewById(R.id.debitIban);
        beneficiaryName = (ITextView) findViewById(R.id.beneficiaryName);
        beneficiaryCategory = (ITextView) findViewById(R.id.beneficiaryCategory);
        beneficiaryBankName = (ITextView) findViewById(R.id.beneficiaryBankName);
        spareTextA = (ITextView) findViewById(R.id.spareTextA);
        beneficiaryCountry = (ITextView) findViewById(R.id.beneficiaryCountry);
        beneficiaryAddress = (ITextView) findViewById(R.id.beneficiaryAddress);
        beneficiaryBicCode = (ITextView) findViewById(R.id.beneficiaryBicCode);
        creditAccount = (ITextView) findViewById(R.id.creditAccount);
        paymentAmount = (ITextView) findViewById(R.id.paymentAmount);
        exchangeRate = (ITextView) findViewById(R.id.exchangeRate);
        totalPayAmount = (ITextView) findViewById(R.id.totalPayAmount);
        totalCharges = (ITextView) findViewById(R.id.totalCharges);
        totalDebitAmount = (ITextView) findViewById(R.id.totalDebitAmount);
        remReasonDesc = (ITextView) findViewById(R.id.remReasonDesc);
        chargeType = (ITextView) findViewById(R.id.chargeType);
        sourceNarration = (ITextView) findViewById(R.id.sourceNarration);
        paymentDetails = (ITextView) findViewById(R.id.paymentDetails);
        transactionCurrency = (ITextView) findViewById(R.id.transactionCurrency);
        paymentCurrency = (ITextView) findViewById(R.id.paymentCurrency);
        chargeCurrency = (ITextView) findViewById(R.id.chargeCurrency);
        paymentCurrencyAlt = (ITextView) findViewById(R.id.paymentCurrencyAlt);
        nextDescLabel = (ITextView) findViewById(R.id.nextDescLabel);
        bankCommission = (ITextView) findViewById(R.id.bankCommission);
        spareTextC = (ITextView) findViewById(R.id.spareTextC);
        exchangeCharges = (ITextView) findViewById(R.id.exchangeCharges);
        exchangePermitCharges = (ITextView) findViewById(R.id.exchangePermitCharges);
        postTelexCharges = (ITextView) findViewById(R.id.postTelexCharges);
        stampsCharges = (ITextView) findViewById(R.id.stampsCharges);
        swiftCharges = (ITextView) findViewById(R.id.swiftCharges);
        correspondingCharges = (ITextView) findViewById(R.id.correspondingCharges);
        vatCharges = (ITextView) findViewById(R.id.vatCharges);
        totalChargesAlt = (ITextView) findViewById(R.id.totalChargesAlt);
        chargeCurrencyA = (ITextView) findViewById(R.id.chargeCurrencyA);
        spareTextB = (ITextView) findViewById(R.id.spareTextB);

        chargeCurrencyB = (ITextView) findViewById(R.id.chargeCurrencyB);
        chargeCurrencyC = (ITextView) findViewById(R.id.chargeCurrencyC);
        chargeCurrencyD = (ITextView) findViewById(R.id.chargeCurrencyD);
        chargeCurrencyE = (ITextView) findViewById(R.id.chargeCurrencyE);
        chargeCurrencyF = (ITextView) findViewById(R.id.chargeCurrencyF);
        chargeCurrencyG = (ITextView) findViewById(R.id.chargeCurrencyG);
        chargeCurrencyH = (ITextView) findViewById(R.id.chargeCurrencyH);
        chargeCurrencyI = (ITextView) findViewById(R.id.chargeCurrencyI);
        chargeDetailsLayout = (LinearLayout) findViewById(R.id.chargeDetailsLayout);
        toggleButton = (IButton) findViewById(R.id.toggleButton);
        exchangeChargesLayout = (LinearLayout) findViewById(R.id.exchangeChargesLayout);
        stampsLayout = (LinearLayout) findViewById(R.id.stampsLayout);

        // Toggle Button Click Listener
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only VISIBLE and GONE are handled. For example, a layout at GONE becomes VISIBLE
                // with the up-down arrow; a second tap sets it back to GONE with the down arrow. A
                // layout at INVISIBLE makes the tap do nothing.
                int visibility = chargeDetailsLayout.getVisibility();
                if (visibility == View.VISIBLE) {
                    chargeDetailsLayout.setVisibility(View.GONE);
                    Drawable drableBase = getResources().getDrawable(R.drawable.grey_down_arr);
                    toggleButton.setBackground(drableBase);
                } else if (visibility == View.GONE) {
                    chargeDetailsLayout.setVisibility(View.VISIBLE);
                    Drawable drableBase = getResources().getDrawable(R.drawable.grey_up_down_arr);
                    toggleButton.setBackground(drableBase);
                }
            }
        });
        // The field must be set before any button can call submitWorkflowAction, which reads it
        // without a null check.
        workflow = ((WorkflowDT) getIntent().getSerializableExtra("DT"));
        String functionCode = workflow.getActFunctionCode();
        String processId = workflow.getProcessID();
        // Load Details
        loadWorkflowDetails();
        // Each of the three buttons sets the two action fields and then submits, so the fields
        // always hold the last button pressed.
        IButton approveButton = (IButton) findViewById(R.id.approveButton);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionStatus = "1";
                selectedNotes = "Approve from Mobile";
                submitWorkflowAction();

            }
        });

        IButton rejectButton = (IButton) findViewById(R.id.rejectButton);
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reject sends status "2" with its fixed note through the same submit path as
                // approve.
                actionStatus = "2";
                selectedNotes = "Reject from Mobile";
                submitWorkflowAction();
            }
        });

        IButton holdButton = (IButton) findViewById(R.id.holdButton);
        holdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hold sends status "3" with its fixed note.
                actionStatus = "3";
                selectedNotes = "Hold from Mobile";
                submitWorkflowAction();
            }
        });
        // For user role "3" all three action buttons are hidden, so that role can only view the
        // details. Their listeners stay attached but cannot be tapped while the buttons are GONE.
        if (getIntent().getStringExtra("userRole").equals("3")) {
            // hide action buttons for role 3
            holdButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            approveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the chosen action for the current activity. It reads actionStatus and selectedNotes,
     * set just before by a button listener, and the workflow field from onCreate.
     */
    private void submitWorkflowAction() {
        // Session Data
        ProgressDialog dialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, which blocks further taps until it is dismissed. It is
        // passed to UpdateCallback together with the activity.
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.loading));
        dialog.show();
        SessionManager sessionManager = new SessionManager(this);
        // The session map supplies the language, client ID and customer number under the keys
        // "language", "clientID" and "customerNumber".
        HashMap<String, String> sessionData = sessionManager.getSessionData();
        // Request
        WorkflowUpdateReqDT req = new WorkflowUpdateReqDT();
        req.setLang(sessionData.get("language"));
        req.setClientId(sessionData.get("clientID"));
        req.setCustomerNo(sessionData.get("customerNumber"));
        // The identifiers come straight from the workflow field. Unlike the details request, null
        // values are not replaced with empty strings here.
        req.setSelectedProcessId(workflow.getProcessID());
        req.setSelectedFunCode(workflow.getActFunctionCode());
        req.setSelectedActivityId(workflow.getActivityID());
        req.setActionStatus(actionStatus);
        req.setSelectedNotes(selectedNotes);
        // As in the details call, buildWsRequest returns the request prepared for the
        // "workflow/updateActivityNew" service path. The response is handled by UpdateCallback.
        req = new ApiClient(this).buildWsRequest(req, "workflow/updateActivityNew", "");
        // Invoke WS
        ApiClient.getInstance().createRestApi(this).updateActivityNew(req).enqueue(new UpdateCallback(this, dialog));
    }

}
