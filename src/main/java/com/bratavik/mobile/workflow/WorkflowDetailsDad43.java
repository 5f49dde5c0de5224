/*
 * Shows the details of one pending workflow item and lets the user approve, reject or hold it.
 * onCreate binds every view and reads the WorkflowDT passed in the intent under "DT". It then
 * calls loadDetails, which fetches the item from the server asynchronously and fills the views,
 * showing only the sections that match the instruction type and payment type. Each action button
 * stores a status code and a note in shared fields and then calls submit. submit reads those
 * fields, the stored WorkflowDT and the session data to post an update request.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad43RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad43 extends TemplateActivity {

    /**
     * These views are bound once in onCreate and written only from the loadDetails response
     * callback; the class depends on every id existing in the layout.
     */
    private ITextView functionName, initiatorClientId, requestDate, statusDesc, nextDesc, transactionReference, accountPath,
            insTypeDesc, payTypeDesc, debitAccount, debitIban, creditAccount, creditIban;
    /**
     * Optional blocks whose visibility loadDetails switches on according to the instruction type
     * and payment type in the response.
     */
    private LinearLayout recurringSection, totalSection, limitSection, lastPaySection, instSection, instLastPaySection;
    private ITextView payFreqDesc, firstPayDate, firstPayAmt, currencyDesc, secondPayDate, totalAmount, totalCurrencyDesc, upperLowerLimit, limitCurrencyDesc;
    private ITextView instFirstPayDate, instFirstPayAmt, instCurrencyDesc, lastPayDate, instLastPayDate, insTypeLabel, instLimit, instCurrency;
    private ITextView remarks, drCrRemarks, nextDescLabel;

    /**
     * Set by a button listener just before submit reads them, so submit must only run after one of
     * the three listeners has assigned both.
     */
    private String actionStatus, actionNotes;
    /**
     * Filled from the intent in onCreate and read later by submit for the process, function and
     * activity ids.
     */
    private WorkflowDT workflowDT;

    public WorkflowDetailsDad43() {
        // Hands the layout and the screen title resource to the base class, which is expected to
        // inflate the layout before the findViewById calls in onCreate.
        super(R.layout.activity_workflow_details_dad43, R.string.activity_title_workflow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class must run first so that the layout exists when the views are looked up
        // below.
        super.onCreate(savedInstanceState);
        functionName = findViewById(R.id.IDM_FUNC_NAME);
        initiatorClientId = findViewById(R.id.INTIATOR_CLIENT_ID);
        requestDate = findViewById(R.id.REQUEST_DATE);
        statusDesc = findViewById(R.id.STATUS_DESC);
        nextDesc = findViewById(R.id.NEXT_ACTIVITY);
        transactionReference = findViewById(R.id.TRANSACTION_REFERENCE);
        accountPath = findViewById(R.id.REMIT_ADJ_FROM_ACCOUNT);
        insTypeDesc = findViewById(R.id.INS_TYPE_DESC);
        payTypeDesc = findViewById(R.id.PAYMENT_TYPE_DESC);
        debitAccount = findViewById(R.id.DEBIT_ACCOUNT);
        debitIban = findViewById(R.id.DEBIT_IBAN);
        creditAccount = findViewById(R.id.CREDIT_ACCOUNT);
        creditIban = findViewById(R.id.CREDIT_IBAN);
        recurringSection = findViewById(R.id.RECURRING_SECTION);
        payFreqDesc = findViewById(R.id.PAY_FREQ_DESC);
        firstPayDate = findViewById(R.id.FIRST_PAY_DATE);
        firstPayAmt = findViewById(R.id.FIRST_PAY_AMT);
        currencyDesc = findViewById(R.id.CURRENCY_DESC);
        secondPayDate = findViewById(R.id.SECOND_PAY_DATE);
        totalSection = findViewById(R.id.TOTAL_SECTION);
        totalAmount = findViewById(R.id.TOTAL_AMOUNT);
        totalCurrencyDesc = findViewById(R.id.CURRENCY_DESC_TOTAL);
        limitSection = findViewById(R.id.LIMIT_SECTION);
        upperLowerLimit = findViewById(R.id.UPPER_LOWER_LIMIT);
        limitCurrencyDesc = findViewById(R.id.CURRENCY_DESC_LIMIT);
        lastPaySection = findViewById(R.id.LAST_PAY_SECTION);
        lastPayDate = findViewById(R.id.LAST_PAY_DATE);
        instSection = findViewById(R.id.INSTALLMENT_SECTION);
        instFirstPayDate = findViewById(R.id.INST_FIRST_PAY_DATE);
        instFirstPayAmt = findViewById(R.id.INST_FIRST_PAY_AMT);
        instCurrencyDesc = findViewById(R.id.INST_CURRENCY_DESC);
        instLastPaySection = findViewById(R.id.INST_LAST_PAY_SECTION);
        instLastPayDate = findViewById(R.id.INST_LAST_PAY_DATE);
        insTypeLabel = findViewById(R.id.INS_TYPE_LABEL);
        instLimit = findViewById(R.id.INST_LIMIT);
        instCurrency = findViewById(R.id.INST_CURRENCY_DESC_2);
        nextDescLabel = findViewById(R.id.NEXT_ACTIVITY_LABEL);
        remarks = findViewById(R.id.REMARKS);
        drCrRemarks = findViewById(R.id.DR_CR_REMARKS);
        // Stored before any button is wired, so submit always has a workflowDT to read.
        workflowDT = (WorkflowDT) getIntent().getSerializableExtra("DT");
        // Called after all views are bound, because the response callback writes into them.
        loadDetails();

        IButton approveBtn = findViewById(R.id.APPROVE_BTN);
        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approve sends status "1", reject sends "2" and hold sends "3", each with its
                // fixed note text.
                actionStatus = "1";
                actionNotes = "Approve from Mobile";
                submit();
            }
        });
        IButton rejectBtn = findViewById(R.id.REJECT_BTN);
        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStatus = "2";
                actionNotes = "Reject from Mobile";
                submit();
            }
        });
        IButton holdBtn = findViewById(R.id.HOLD_BTN);
        holdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStatus = "3";
                actionNotes = "Hold from Mobile";
                submit();
            }
        });

        // Role "3" sees the details without the action buttons
        String userRole = getIntent().getStringExtra("userRole");
        // Reads the "userRole" extra and compares it with "3" directly, so the caller is expected
        // to supply it.
        if (userRole.equals("3")) {
            holdBtn.setVisibility(View.GONE);
            rejectBtn.setVisibility(View.GONE);
            approveBtn.setVisibility(View.GONE);
        }
    }

    public void loadDetails() {
        // Not cancelable, so the user cannot dismiss the dialog; each path in the callback closes
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.processingMessageLabel));
        progressDialog.setCancelable(false);
        progressDialog.show();
        WorkflowDetailsReqDT request = new WorkflowDetailsReqDT();
        // Reads the same "DT" extra again into a local variable rather than using the field set in
        // onCreate.
        WorkflowDT workflowDT = (WorkflowDT) getIntent().getSerializableExtra("DT");
        // A null function code or process id is sent as an empty string, whereas submit passes the
        // raw values.
        request.setFunctionName(workflowDT.getActFunctionCode() == null ? "" : workflowDT.getActFunctionCode());
        request.setProcessID(workflowDT.getProcessID() == null ? "" : workflowDT.getProcessID());
        ApiClient apiClientAdapter = new ApiClient(this);
        // The object returned by buildWsRequest, which is given the service path, is what gets
        // sent, not the bare request built above.
        WorkflowDetailsReqDT workflowDetailsReqDT = apiClientAdapter.buildWsRequest(request,
                "workflowDetails/detailsStandingInstruction", "");
        Call<WorkflowDetailsDad43RespDT> call = ApiClient.getInstance().createRestApi(this).getDAD43Details(workflowDetailsReqDT);
        // enqueue returns at once, and Retrofit on Android delivers onResponse or onFailure later
        // on the main thread, so the views can be touched from the callback.
        call.enqueue(new Callback<WorkflowDetailsDad43RespDT>() {
            @Override
            public void onFailure(Call<WorkflowDetailsDad43RespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Any transport failure, whatever its cause, is handed to the session-timeout
                // handler after the dialog closes.
                SessionUtils.handleSessionTimeout(WorkflowDetailsDad43.this);
            }

            @Override
            public void onResponse(Call<WorkflowDetailsDad43RespDT> call, Response<WorkflowDetailsDad43RespDT> response) {
                try {
                    // Only error code "0", compared without regard to case, counts as success; a
                    // missing body or any other code leads to the error dialog in the else branch.
                    if (response.body() != null && response.body().getErrorCode().equalsIgnoreCase("0")) {

                        if (response.body() != null) {
                            functionName.setText(response.body().getActFunctionName() == null ? "" : response.body().getActFunctionName());
                            initiatorClientId.setText(response.body().getInitiatorClientID() == null ? "" : response.body().getInitiatorClientID());
                            requestDate.setText(response.body().getActRequstDate() == null ? "" : response.body().getActRequstDate());
                            statusDesc.setText(response.body().getActStatusDesc() == null ? "" : response.body().getActStatusDesc());

                            // A null or empty next-activity text hides both the value and its
                            // label instead of showing a blank row.
                            if (response.body().getActNextDesc() != null && !response.body().getActNextDesc().equals("")) {
                                nextDesc.setText(response.body().getActNextDesc());
                            } else {
                                nextDesc.setVisibility(View.GONE);
                                nextDescLabel.setVisibility(View.GONE);
                            }
                            transactionReference.setText(response.body().getActTransactionReference() == null ? "" :
                                    response.body().getActTransactionReference());
                            // Joins five parts with slashes, so branch "01", customer "1234",
                            // currency "USD", led code "100" and sub-account "0" display as
                            // 01/1234/USD/100/0.
                            accountPath.setText(response.body().getBranchCode() + "/" + response.body().getCustomerNo() +
                                    "/" + response.body().getCurrencyCode() + "/" + response.body().getLedCode() + "/" +
                                    response.body().getSubAcctCode());
                            insTypeDesc.setText(response.body().getInsTypeDesc());
                            payTypeDesc.setText(response.body().getPayTypeDesc());
                            debitAccount.setText(response.body().getDebAcct());
                            debitIban.setText(response.body().getDebIbanBban());
                            creditAccount.setText(response.body().getCreAcct());
                            creditIban.setText(response.body().getCreIbanBban());

                            // Instruction types "1" and "2" use the recurring section, and payment
                            // type then adds one extra block: "2" total amount, "3" limit, "4"
                            // last pay date. Sections that do not match keep the visibility the
                            // layout gives them.
                            if (response.body().getInsType().equalsIgnoreCase("1") || response.body().getInsType().equalsIgnoreCase("2")) {
                                recurringSection.setVisibility(View.VISIBLE);
                                payFreqDesc.setText(response.body().getPayFreqDesc());
                                firstPayDate.setText(response.body().getFirstPayDate());
                                firstPayAmt.setText(response.body().getFirstPayAmt());
                                currencyDesc.setText(response.body().getCurDesc());
                                secondPayDate.setText(response.body().getSecPayDate());

                                // The payment-type checks are separate ifs, but one response
                                // carries a single payment type, so at most one of these three
                                // blocks is turned on.
                                if (response.body().getPayType().equalsIgnoreCase("2")) {
                                    totalSection.setVisibility(View.VISIBLE);
                                    totalAmount.setText(response.body().getTotAmt());
                                    // The total, the limit and the first payment all use the same
                                    // currency description from the response.
                                    totalCurrencyDesc.setText(response.body().getCurDesc());
                                }

                                if (response.body().getPayType().equalsIgnoreCase("3")) {
                                    limitSection.setVisibility(View.VISIBLE);
                                    upperLowerLimit.setText(response.body().getUppLowLmt());
                                    limitCurrencyDesc.setText(response.body().getCurDesc());
                                }
                                if (response.body().getPayType().equalsIgnoreCase("4")) {
                                    lastPaySection.setVisibility(View.VISIBLE);
                                    lastPayDate.setText(response.body().getLastPayDate());
                                }
                            }

                            // Instruction types "3" and "4" use the installment section instead.
                            // Because the two type checks do not overlap, a response shows at most
                            // one of the recurring and installment sections.
                            if (response.body().getInsType().equalsIgnoreCase("3") || response.body().getInsType().equalsIgnoreCase("4")) {
                                instSection.setVisibility(View.VISIBLE);
                                instFirstPayDate.setText(response.body().getFirstPayDate());
                                instFirstPayAmt.setText(response.body().getFirstPayAmt());
                                instCurrencyDesc.setText(response.body().getCurDesc());

                                // In the installment section only payment type "4" adds an extra
                                // block; types "2" and "3" show nothing extra here.
                                if (response.body().getPayType().equalsIgnoreCase("4")) {
                                    instLastPaySection.setVisibility(View.VISIBLE);
                                    instLastPayDate.setText(response.body().getLastPayDate());
                                }

                                // The label text depends on the type: "3" gets the
                                // certificate-number text and "4" the card-number text.
                                if (response.body().getInsType().equalsIgnoreCase("3")) {
                                    insTypeLabel.setText(R.string.text_certificate_number);
                                }

                                if (response.body().getInsType().equalsIgnoreCase("4")) {
                                    insTypeLabel.setText(R.string.text_card_number);
                                }
                                // The installment block shows the same upper/lower limit field
                                // that the recurring limit block uses.
                                instLimit.setText(response.body().getUppLowLmt());
                                instCurrency.setText(response.body().getCurDesc());
                            }
                            remarks.setText(response.body().getRemarks());
                            drCrRemarks.setText(response.body().getDrCrRemarks());
                        }

                    } else {
                        // The dialog is closed before the error dialog appears so the two are not
                        // stacked; the isShowing check below then skips a second dismiss.
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(WorkflowDetailsDad43.this,
                                response.body() != null ? response.body().getErrorMessage() : getString(R.string.something_went_wrong));
                    }
                    // Reached after both branches; on success this is what closes the dialog.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Exceptions raised while filling the views are printed and the dialog is
                    // closed, so the screen keeps whatever was set before the failure.
                    e.printStackTrace();
                    // Same guard as above, because the dialog may already be closed when the
                    // exception is thrown.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    private void submit() {
        // This dialog stays open while the update is in flight; submit does not close it and
        // passes it to the callback.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.processingMessageLabel));
        progressDialog.show();

        SessionManager session = new SessionManager(this);
        // The session map supplies language, client id and customer number; a key missing from the
        // map yields null, which is sent as is.
        HashMap<String, String> user = session.getSessionData();

        WorkflowUpdateReqDT reqDT = new WorkflowUpdateReqDT();
        reqDT.setLang(user.get("language"));
        reqDT.setClientId(user.get("clientID"));
        reqDT.setCustomerNo(user.get("customerNumber"));
        // The ids come from the WorkflowDT stored in onCreate, not from the details response, so
        // the update targets the item the caller passed in.
        reqDT.setSelectedProcessId(workflowDT.getProcessID());
        reqDT.setSelectedFunCode(workflowDT.getActFunctionCode());
        reqDT.setSelectedActivityId(workflowDT.getActivityID());
        // Set by whichever button was pressed last; the request carries that status code and its
        // matching note.
        reqDT.setActionStatus(actionStatus);
        reqDT.setSelectedNotes(actionNotes);
        ApiClient apiClientAdapter = new ApiClient(this);

        // As in loadDetails, the wrapped object returned with the "workflow/updateActivityNew"
        // path is the one sent.
        WorkflowUpdateReqDT wsRequest = apiClientAdapter.buildWsRequest(reqDT, "workflow/updateActivityNew", "");
        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).updateActivityNew(wsRequest);
        // The callback receives this activity and the open dialog, so handling of the result and
        // closing the dialog happen there rather than in this method.
        call.enqueue(new UpdateCallback(this, progressDialog));
    }
}
