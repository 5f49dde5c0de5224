/*
 * Shows one workflow item passed in the intent extra "DT", fetches its details from the server
 * into the screen's text views, and lets the user send an approve, reject or hold decision for it.
 * onCreate binds every view, stores the intent's WorkflowDT, starts loadDetails and wires the
 * three buttons. Each button first writes actionStatus and selectedNotes into the shared fields,
 * then calls submitDecision, which runs sendActivityUpdate. sendActivityUpdate combines those
 * fields with workflowDT and the session data to build the update request. Both server calls are
 * asynchronous Retrofit calls, each shown behind its own non-cancelable progress dialog.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import app.util.ApiClient;
import app.util.DialogUtils;
import util.NetworkErrorHandler;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad53RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad53 extends TemplateActivity {

    /**
     * View references bound in onCreate; they stay null until then. The static getters and the
     * details callback read them, so the callback must not run before binding.
     */
    public ITextView functionNameText, initiatorClientIdText, requestDateText, statusDescText,
            nextDescText, transactionRefText, subAcctCodeText,
            branchNameText, branchCodeText, currencyDescText, ledNameText, acctStatusText, nextDescLabelText;

    public LinearLayout container;
    /**
     * The code only ever makes this row visible, when the response has a non-empty sub-account
     * code; otherwise it keeps whatever visibility the layout gives it.
     */
    public TableRow subAcctRow;

    /**
     * Filled in onCreate from the "DT" extra; sendActivityUpdate reads the process id, function
     * code and activity id from it.
     */
    public WorkflowDT workflowDT;
    /**
     * Written by a button handler just before submitDecision and copied unchanged into the update
     * request, so each tap overwrites the previous decision.
     */
    public String selectedNotes, actionStatus;

    public WorkflowDetailsDad53() {
        // Hands the layout and title resources to TemplateActivity, which is expected to inflate
        // the layout before onCreate binds views.
        super(R.layout.activity_workflow_details_dad53, R.string.title_workflow_details);
    }

    /**
     * Static helpers take the activity explicitly. This one stores the status and returns the same
     * value it was given.
     */
    public static String setActionStatus(WorkflowDetailsDad53 workflowDetailsDad53, String actionStatus) {
        workflowDetailsDad53.actionStatus = actionStatus;
        return actionStatus;
    }

    /**
     * Each getter returns the field's current value, which is null before onCreate has bound the
     * views.
     */
    public static TableRow getSubAcctRow(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.subAcctRow;
    }

    public static String setSelectedNotes(WorkflowDetailsDad53 workflowDetailsDad53, String selectedNotes) {
        workflowDetailsDad53.selectedNotes = selectedNotes;
        return selectedNotes;
    }

    public static ITextView getSubAcctCodeText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.subAcctCodeText;
    }

    public static ITextView getBranchNameText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.branchNameText;
    }

    public static ITextView getBranchCodeText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.branchCodeText;
    }

    public static ITextView getCurrencyDescText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.currencyDescText;
    }

    public static ITextView getLedNameText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.ledNameText;
    }

    public static ITextView getAcctStatusText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.acctStatusText;
    }

    /**
     * The single route the button handlers use to send a decision; it relies on actionStatus and
     * selectedNotes already being set.
     */
    public static void submitDecision(WorkflowDetailsDad53 workflowDetailsDad53) {
        workflowDetailsDad53.sendActivityUpdate();
    }

    public static ITextView getFunctionNameText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.functionNameText;
    }

    public static ITextView getInitiatorClientIdText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.initiatorClientIdText;
    }

    public static ITextView getRequestDateText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.requestDateText;
    }

    public static ITextView getStatusDescText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.statusDescText;
    }

    public static ITextView getNextDescText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.nextDescText;
    }

    public static ITextView getNextDescLabelText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.nextDescLabelText;
    }

    public static ITextView getTransactionRefText(WorkflowDetailsDad53 workflowDetailsDad53) {
        return workflowDetailsDad53.transactionRefText;
    }

    /**
     * Builds the update request from three sources: session data for language, client id and
     * customer number, workflowDT for the item's identifiers, and the fields set by the tapped
     * button.
     */
    private void sendActivityUpdate() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        // Because the dialog is non-cancelable, Back cannot close it; closing it is left to
        // UpdateResponseCallback, which receives the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
        // HashMap.get returns null for any missing session key, and that null goes into the
        // request as-is.
        HashMap<String, String> hashMapSessionData = new SessionManager(this).getSessionData();
        WorkflowUpdateReqDT workflowUpdateReqDT = new WorkflowUpdateReqDT();
        workflowUpdateReqDT.setLang(hashMapSessionData.get("language"));
        workflowUpdateReqDT.setClientId(hashMapSessionData.get("clientID"));
        workflowUpdateReqDT.setCustomerNo(hashMapSessionData.get("customerNumber"));
        // Requires workflowDT, which onCreate sets from the intent before any button can be
        // tapped.
        workflowUpdateReqDT.setSelectedProcessId(this.workflowDT.getProcessID());
        workflowUpdateReqDT.setSelectedFunCode(this.workflowDT.getActFunctionCode());
        workflowUpdateReqDT.setSelectedActivityId(this.workflowDT.getActivityID());
        // "1", "2" or "3", as set by the approve, reject and hold handlers.
        workflowUpdateReqDT.setActionStatus(this.actionStatus);
        workflowUpdateReqDT.setSelectedNotes(this.selectedNotes);
        // The request is passed through buildWsRequest with the endpoint path before it is sent.
        ApiClient.getInstance().createRestApi(this).updateActivityNew(new ApiClient(this).buildWsRequest(workflowUpdateReqDT, "workflow/updateActivityNew", "")).enqueue(new UpdateResponseCallback(this, progressDialog));
    }

    /**
     * Reads the "DT" extra again instead of using the field, and sends only the function code and
     * process id, turning nulls into "".
     */
    public void loadDetails() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        WorkflowDetailsReqDT workflowDetailsReqDT = new WorkflowDetailsReqDT();
        // This local variable hides the field of the same name inside this method.
        WorkflowDT workflowDT = (WorkflowDT) getIntent().getSerializableExtra("DT");
        workflowDetailsReqDT.setFunctionName(workflowDT.getActFunctionCode() == null ? "" : workflowDT.getActFunctionCode());
        workflowDetailsReqDT.setProcessID(workflowDT.getProcessID() == null ? "" : workflowDT.getProcessID());
        // On Android, Retrofit delivers these callbacks on the main thread, so they can update
        // views directly.
        ApiClient.getInstance().createRestApi(this).getDAD53Details(new ApiClient(this).buildWsRequest(workflowDetailsReqDT, "workflowDetails/detailsOpenAccount", "")).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // The isShowing check avoids dismissing a dialog that is already closed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                NetworkErrorHandler.handle(WorkflowDetailsDad53.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                WorkflowDetailsDad53RespDT respDT = (WorkflowDetailsDad53RespDT) response.body();
                // Success requires a body and an error code of "0", compared without regard to
                // case. A null body goes to the else branch with the generic message.
                if (respDT != null && respDT.getErrorCode().equalsIgnoreCase("0")) {
                    // Null strings in these fields are shown as empty text.
                    WorkflowDetailsDad53.getFunctionNameText(WorkflowDetailsDad53.this).setText(respDT.getActFunctionName() == null ? "" : respDT.getActFunctionName());
                    WorkflowDetailsDad53.getInitiatorClientIdText(WorkflowDetailsDad53.this).setText(respDT.getInitiatorClientID() == null ? "" : respDT.getInitiatorClientID());
                    WorkflowDetailsDad53.getRequestDateText(WorkflowDetailsDad53.this).setText(respDT.getActRequstDate() == null ? "" : respDT.getActRequstDate());
                    WorkflowDetailsDad53.getStatusDescText(WorkflowDetailsDad53.this).setText(respDT.getActStatusDesc() == null ? "" : respDT.getActStatusDesc());
                    // Hide the next step and its label when there is none
                    if (respDT.getActNextDesc() != null && !respDT.getActNextDesc().equals("")) {
                        WorkflowDetailsDad53.getNextDescText(WorkflowDetailsDad53.this).setText(respDT.getActNextDesc());
                    } else {
                        WorkflowDetailsDad53.getNextDescText(WorkflowDetailsDad53.this).setVisibility(View.GONE);
                        WorkflowDetailsDad53.getNextDescLabelText(WorkflowDetailsDad53.this).setVisibility(View.GONE);
                    }
                    WorkflowDetailsDad53.getTransactionRefText(WorkflowDetailsDad53.this).setText(respDT.getActTransactionReference() == null ? "" : respDT.getActTransactionReference());
                    // A null or empty sub-account code leaves the row as the layout set it.
                    if (respDT.getSubAcctCode() != null && !respDT.getSubAcctCode().equalsIgnoreCase("")) {
                        WorkflowDetailsDad53.getSubAcctRow(WorkflowDetailsDad53.this).setVisibility(View.VISIBLE);
                        WorkflowDetailsDad53.getSubAcctCodeText(WorkflowDetailsDad53.this).setText(respDT.getSubAcctCode());
                    }
                    // These five values are passed to setText without a null check, unlike the
                    // fields above.
                    WorkflowDetailsDad53.getBranchNameText(WorkflowDetailsDad53.this).setText(respDT.getBranchName());
                    WorkflowDetailsDad53.getBranchCodeText(WorkflowDetailsDad53.this).setText(respDT.getBranchCode());
                    WorkflowDetailsDad53.getCurrencyDescText(WorkflowDetailsDad53.this).setText(respDT.getCurrencyDesc());
                    WorkflowDetailsDad53.getLedNameText(WorkflowDetailsDad53.this).setText(respDT.getLedName());
                    WorkflowDetailsDad53.getAcctStatusText(WorkflowDetailsDad53.this).setText(respDT.getAcctStatLangDesc());
                } else {
                    // Closed before the error dialog is shown, so the two dialogs do not overlap.
                    progressDialog.dismiss();
                    DialogUtils.showErrorDialog(WorkflowDetailsDad53.this, respDT == null ? getString(R.string.something_went_wrong) : respDT.getErrorMessage());
                }
                // Closes the dialog after a successful fill. After the error branch it is already
                // closed, so isShowing is false and nothing runs.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Binding has to finish before loadDetails is called, because its callback writes into
        // these views.
        this.functionNameText = (ITextView) findViewById(R.id.activity_wf_details_dad53_function_name);
        this.initiatorClientIdText = (ITextView) findViewById(R.id.activity_wf_details_dad53_initiator_client_id);
        this.requestDateText = (ITextView) findViewById(R.id.activity_wf_details_dad53_request_date);
        this.statusDescText = (ITextView) findViewById(R.id.activity_wf_details_dad53_status);
        this.nextDescText = (ITextView) findViewById(R.id.activity_wf_details_dad53_nextDesc);
        this.transactionRefText = (ITextView) findViewById(R.id.activity_wf_details_dad53_trrefer);
        this.subAcctRow = (TableRow) findViewById(R.id.activity_wf_details_dad53_sub_account_row);
        this.subAcctCodeText = (ITextView) findViewById(R.id.activity_wf_details_dad53_sub_account);
        this.branchNameText = (ITextView) findViewById(R.id.activity_wf_details_dad53_branch_name);
        this.branchCodeText = (ITextView) findViewById(R.id.activity_wf_details_dad53_branch_code);
        this.currencyDescText = (ITextView) findViewById(R.id.activity_wf_details_dad53_currency_desc);
        this.ledNameText = (ITextView) findViewById(R.id.activity_wf_details_dad53_ledger_name);
        this.acctStatusText = (ITextView) findViewById(R.id.activity_wf_details_dad53_acct_stat);
        this.nextDescLabelText = (ITextView) findViewById(R.id.activity_wf_details_dad53_nextDesc_label);
        this.container = (LinearLayout) findViewById(R.id.activity_wf_details_dad53_root_container);

        // Stored before loadDetails and before any listener exists, so sendActivityUpdate always
        // sees it set.
        this.workflowDT = (WorkflowDT) getIntent().getSerializableExtra("DT");
        loadDetails();

        IButton approveBtn = (IButton) findViewById(R.id.activity_wf_details_dad53_approve);
        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Approve sends status "1" with a fixed note; reject and hold below follow the
                // same order with "2" and "3".
                WorkflowDetailsDad53.setActionStatus(WorkflowDetailsDad53.this, "1");
                WorkflowDetailsDad53.setSelectedNotes(WorkflowDetailsDad53.this, "Approve from Mobile");
                WorkflowDetailsDad53.submitDecision(WorkflowDetailsDad53.this);
            }
        });

        IButton rejectBtn = (IButton) findViewById(R.id.activity_wf_details_dad53_reject);
        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status and note are set before submitting, because sendActivityUpdate reads
                // them from the fields.
                WorkflowDetailsDad53.setActionStatus(WorkflowDetailsDad53.this, "2");
                WorkflowDetailsDad53.setSelectedNotes(WorkflowDetailsDad53.this, "Reject from Mobile");
                WorkflowDetailsDad53.submitDecision(WorkflowDetailsDad53.this);
            }
        });

        IButton holdBtn = (IButton) findViewById(R.id.activity_wf_details_dad53_hold);
        holdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hold uses the same three-step sequence: status, note, then submit.
                WorkflowDetailsDad53.setActionStatus(WorkflowDetailsDad53.this, "3");
                WorkflowDetailsDad53.setSelectedNotes(WorkflowDetailsDad53.this, "Hold from Mobile");
                WorkflowDetailsDad53.submitDecision(WorkflowDetailsDad53.this);
            }
        });

        // User role "3" gets no action buttons
        if (getIntent().getStringExtra("userRole").equals("3")) {
            // The listeners stay attached and only visibility changes. The intent must carry
            // "userRole": getStringExtra returns null when it is absent, and calling equals on
            // null throws.
            holdBtn.setVisibility(View.GONE);
            rejectBtn.setVisibility(View.GONE);
            approveBtn.setVisibility(View.GONE);
        }
    }
}
