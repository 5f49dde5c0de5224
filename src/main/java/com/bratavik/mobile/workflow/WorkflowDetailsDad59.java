/*
 * Shows one pending workflow step for an electronic bill payment and lets the user approve, reject
 * or hold it. onCreate binds the views and reads the WorkflowDT passed in the intent extra "DT".
 * loadDetails then fetches the step's details in the background and fills the header and bill
 * fields when the reply's error code is "0". Each action button stores a status code and a note in
 * actionStatus and selectedNotes, and updateActivity sends them with the workflow's process,
 * function and activity ids. Both requests show a progress dialog that cannot be cancelled while
 * they are pending, and users with role "3" see the details without the buttons.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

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
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad59RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad59 extends TemplateActivity {

    /**
     * Header fields of the workflow step, written only by the loadDetails callback after a
     * successful reply.
     */
    public ITextView functionNameView, initiatorClientIdView, requestDateView, statusDescView,
            nextDescView, transactionReferenceView;

    /**
     * Set from the intent in onCreate before any request is built; both loadDetails and
     * updateActivity read its ids from here.
     */
    public WorkflowDT workflow;

    //Electronic
    public ITextView accountNumberView, billerNameView, serviceTypeView, billingNoView, billingNoRepeatView, dueAmountView,
            paidAmountView, feesAmountView, totalAmountView;
    /**
     * Hidden together with nextDescView when the reply has no next-step description, so no empty
     * label is left on screen.
     */
    public ITextView nextDescLabelView;

    public IButton approveButton, rejectButton, holdButton;
    /**
     * Action code set by the clicked button just before updateActivity reads it: "1" approve, "2"
     * reject, "3" hold.
     */
    public String actionStatus;
    /**
     * Fixed note sent with the action, chosen by the same click that sets actionStatus.
     */
    public String selectedNotes;

    /**
     * Passes the layout and the title string to TemplateActivity, which uses them when the
     * activity is created.
     */
    public WorkflowDetailsDad59() {
        super(R.layout.activity_details_dad59, R.string.workflow_details);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound before loadDetails runs because its callback writes into these
        // fields.
        functionNameView = (ITextView) findViewById(R.id.functionNameView);
        initiatorClientIdView = (ITextView) findViewById(R.id.initiatorClientIdView);
        requestDateView = (ITextView) findViewById(R.id.requestDateView);
        statusDescView = (ITextView) findViewById(R.id.statusDescView);
        nextDescView = (ITextView) findViewById(R.id.nextDescView);
        transactionReferenceView = (ITextView) findViewById(R.id.transactionReferenceView);

        //Electronic
        accountNumberView = (ITextView) findViewById(R.id.accountNumberView);
        billerNameView = (ITextView) findViewById(R.id.billerNameView);
        serviceTypeView = (ITextView) findViewById(R.id.serviceTypeView);
        // No cast is needed here, since the generic findViewById infers its return type from the
        // field it is assigned to.
        billingNoView = findViewById(R.id.billingNoView);
        billingNoRepeatView = findViewById(R.id.billingNoRepeatView);
        dueAmountView = findViewById(R.id.dueAmountView);
        paidAmountView = findViewById(R.id.paidAmountView);
        feesAmountView = findViewById(R.id.feesAmountView);
        totalAmountView = findViewById(R.id.totalAmountView);


        nextDescLabelView = findViewById(R.id.nextDescLabelView);

        // get the intent data
        workflow = (WorkflowDT) getIntent().getSerializableExtra("DT");


        // Returns as soon as the request is queued; the fields are filled later in the callback,
        // so the buttons below are wired while the request is still pending.
        loadDetails();
        approveButton = (IButton) findViewById(R.id.approveButton);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Approve sends status "1" with its note; reject and hold follow the same pattern
                // with "2" and "3".
                actionStatus = "1";
                selectedNotes = "Approve from Mobile";
                updateActivity();
            }
        });

        rejectButton = (IButton) findViewById(R.id.rejectButton);
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionStatus = "2";
                selectedNotes = "Reject from Mobile";
                updateActivity();
            }
        });

        holdButton = (IButton) findViewById(R.id.holdButton);
        holdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionStatus = "3";
                selectedNotes = "Hold from Mobile";
                updateActivity();
            }
        });


        // Role "3" hides all three action buttons, so that user can only view the details and can
        // never trigger updateActivity.
        if (getIntent().getStringExtra("userRole").equals("3")) {
            holdButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            approveButton.setVisibility(View.GONE);
        }

    }

    private void updateActivity() {
        // A new dialog is made for each action and handed to UpdateCallback; setCancelable(false)
        // keeps the back key from closing it while the request runs.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        // The language, client id and customer number come from the stored session under the keys
        // read below.
        SessionManager sessionManager = new SessionManager(WorkflowDetailsDad59.this);
        HashMap<String, String> sessionData = sessionManager.getSessionData();

        WorkflowUpdateReqDT workflowUpdateReqDT = new WorkflowUpdateReqDT();
        workflowUpdateReqDT.setLang(sessionData.get("language"));
        workflowUpdateReqDT.setClientId(sessionData.get("clientID"));
        workflowUpdateReqDT.setCustomerNo(sessionData.get("customerNumber"));
        // The process, function and activity ids come from the WorkflowDT in the intent, not from
        // the details reply.
        workflowUpdateReqDT.setSelectedProcessId(workflow.getProcessID());
        workflowUpdateReqDT.setSelectedFunCode(workflow.getActFunctionCode());
        workflowUpdateReqDT.setSelectedActivityId(workflow.getActivityID());
        workflowUpdateReqDT.setActionStatus(actionStatus);
        workflowUpdateReqDT.setSelectedNotes(selectedNotes);
        // The object returned by buildWsRequest, built for the "workflow/updateActivityNew"
        // service path, replaces the local request and is the one sent.
        workflowUpdateReqDT = new ApiClient(this).buildWsRequest(workflowUpdateReqDT, "workflow/updateActivityNew", "");

        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).updateActivityNew(workflowUpdateReqDT);
        // The reply is handled by UpdateCallback, which receives this activity and the open
        // dialog.
        call.enqueue(new UpdateCallback(this, progressDialog));
    }

    public void loadDetails() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        // show dialog
        progressDialog.show();

        WorkflowDetailsReqDT request = new WorkflowDetailsReqDT();
        // A null function code or process id is sent as an empty string, so the request fields are
        // never null.
        request.setFunctionName(workflow.getActFunctionCode() == null ? "" : workflow.getActFunctionCode());
        request.setProcessID(workflow.getProcessID() == null ? "" : workflow.getProcessID());

        // As in updateActivity, the object returned for this service path is the one sent.
        request = new ApiClient(this).buildWsRequest(request, "workflowDetails/detailsEFawatercomBills", "");

        Call<WorkflowDetailsDad59RespDT> call = ApiClient.getInstance().createRestApi(this)
                .getDAD59Details(request);

        call.enqueue(new Callback<WorkflowDetailsDad59RespDT>() {
            @Override
            public void onResponse(Call<WorkflowDetailsDad59RespDT> call, Response<WorkflowDetailsDad59RespDT> response) {
                try {

                    if (response.body() != null) {
                        // Only error code "0" fills the views. Any other code closes the dialog
                        // and shows the server's error message, leaving the fields unfilled.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            if (response.body() != null) {
                                functionNameView.setText(response.body().getActFunctionName() == null ? ""
                                        : response.body().getActFunctionName());
                                initiatorClientIdView.setText(response.body().getInitiatorClientID() == null ? ""
                                        : response.body().getInitiatorClientID());
                                requestDateView.setText(response.body().getActRequstDate() == null ? ""
                                        : response.body().getActRequstDate());
                                statusDescView.setText(response.body().getActStatusDesc() == null ? ""
                                        : response.body().getActStatusDesc());
                                // A null or empty next-step description hides both the value and
                                // its label instead of showing a blank row.
                                if (response.body().getActNextDesc() == null || response.body().getActNextDesc().equals("")) {
                                    nextDescView.setVisibility(View.GONE);
                                    nextDescLabelView.setVisibility(View.GONE);

                                } else {
                                    nextDescView.setText(response.body().getActNextDesc());
                                }
                                transactionReferenceView.setText(response.body().getActTransactionReference() == null ? ""
                                        : response.body().getActTransactionReference());

                                accountNumberView.setText(response.body().getAccountNum() == null ? "" : response.body().getAccountNum());
                                billerNameView.setText(response.body().getBillerName() == null ? "" : response.body().getBillerName());
                                serviceTypeView.setText(response.body().getServiceType() == null ? "" : response.body().getServiceType());
                                billingNoView.setText(response.body().getBillingNo() == null ? "" : response.body().getBillingNo());
                                // The same billing number is written to two views of the layout.
                                billingNoRepeatView.setText(response.body().getBillingNo() == null ? "" : response.body().getBillingNo());
                                // The conditional binds looser than the concatenation, so a
                                // non-null amount gets two spaces and the currency description.
                                // For example, "12.50" with "USD" appends "12.50  USD", while a
                                // null amount appends nothing. append keeps any text the view
                                // already holds in front of the amount.
                                dueAmountView.append(response.body().getDueAmount() == null ? "" : response.body().getDueAmount() + "  " + response.body().getCurrDesc());
                                paidAmountView.append(response.body().getPaidAmount() == null ? "" : response.body().getPaidAmount() + "  " + response.body().getCurrDesc());
                                feesAmountView.append(response.body().getFeesAmount() == null ? "" : response.body().getFeesAmount() + "  " + response.body().getCurrDesc());
                                totalAmountView.append(response.body().getTotalAmount() == null ? "" : response.body().getTotalAmount() + "  " + response.body().getCurrDesc());

                            }
                        } else {
                            // The dialog is closed before the alert opens so the two do not
                            // overlap.
                            progressDialog.dismiss();
                            DialogUtils.showAlertDialog(WorkflowDetailsDad59.this, response.body().getErrorMessage());
                        }
                    }

                    // Covers both the success path and a reply with no body; the isShowing check
                    // skips the dialog already closed in the error branch.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception while filling views is logged, and the dialog is closed if it
                    // is still open.
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Call<WorkflowDetailsDad59RespDT> call, Throwable t) {
                // Every transport failure closes the dialog and is passed to
                // SessionUtils.handleSessionTimeout; no other error is shown here.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                SessionUtils.handleSessionTimeout(WorkflowDetailsDad59.this);
            }

        });
    }
}
