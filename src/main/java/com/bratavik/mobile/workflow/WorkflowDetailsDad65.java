/*
 * Shows the details of one workflow activity and lets the user approve, reject or hold it.
 * onCreate binds the views, takes the WorkflowDT passed under the intent extra "DT" and calls
 * loadDetails, whose asynchronous Retrofit callback later fills the views from the server
 * response. Each action button writes a status code and note into the shared fields actionStatus
 * and selectedNotes and then calls sendActivityUpdate, which reads those fields together with the
 * workflow's identifiers to build the update request. Both network calls show a non-cancelable
 * progress dialog while the request is pending.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad65RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad65 extends TemplateActivity {

    public ITextView functionNameView;
    public ITextView initiatorView;
    public ITextView requestDateView;
    public ITextView statusView;
    public ITextView nextDescView;
    public ITextView transactionRefView;
    public ITextView nextLabelView;
    public ITextView companyView;
    public ITextView billNickNameView;
    public ITextView accountNumberView;
    public ITextView utilityAccNumberView;
    public ITextView amountView;
    public ITextView referenceNumberView;
    public ITextView paidAmountView;

    /**
     * Top-up rows. Which of these three views carry text, and whether the extra row stays visible,
     * depends on the top-up id in the details response.
     */
    public ITextView topUpTitleView, topUpDescView, topUpExtraView;

    /**
     * paymentLayout is made visible, and otherLayout hidden, only when the transaction reference
     * contains "PAL30"; otherwise both keep the visibility the layout file gives them.
     */
    public LinearLayout paymentLayout, otherLayout;

    /**
     * Set once in onCreate from the intent; loadDetails and sendActivityUpdate both dereference
     * it, so it must be non-null before either runs.
     */
    public WorkflowDT workflow;
    /**
     * Written by a button handler immediately before sendActivityUpdate reads it: "1" approve, "2"
     * reject, "3" hold.
     */
    public String actionStatus;
    public String selectedNotes;

    public WorkflowDetailsDad65()
    {
        // Hands the layout and the title string resource to TemplateActivity's constructor.
        super(R.layout.activity_workflow_details_dad65, R.string.workflow_details);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        functionNameView = findViewById(R.id.function_name_view);
        initiatorView = findViewById(R.id.initiator_view);
        requestDateView = findViewById(R.id.request_date_view);
        statusView = findViewById(R.id.status_view);
        nextDescView = findViewById(R.id.next_desc_view);
        transactionRefView = findViewById(R.id.transaction_ref_view);
        nextLabelView = findViewById(R.id.next_label_view);
        companyView = findViewById(R.id.company_view);
        billNickNameView = findViewById(R.id.bill_nick_name_view);
        accountNumberView = findViewById(R.id.account_number_view);
        utilityAccNumberView = findViewById(R.id.utility_acc_number_view);
        amountView = findViewById(R.id.amount_view);
        referenceNumberView = findViewById(R.id.reference_number_view);
        paidAmountView = findViewById(R.id.paid_amount_view);

        topUpTitleView = findViewById(R.id.top_up_title_view);
        topUpDescView = findViewById(R.id.top_up_desc_view);
        topUpExtraView = findViewById(R.id.top_up_extra_view);

        paymentLayout = findViewById(R.id.payment_layout);
        otherLayout = findViewById(R.id.other_layout);

        Intent intent = getIntent();
        // The starting intent must carry a WorkflowDT under "DT"; without it this is null and
        // loadDetails fails on its first getter call.
        workflow = (WorkflowDT)intent.getSerializableExtra("DT");

        // The request is only queued here, so the views are filled later on the callback, after
        // the buttons below are already wired.
        loadDetails();

        // code of hold, reject, approve buttons
        IButton approveButton = findViewById(R.id.approve_button);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets both shared fields before sending, because sendActivityUpdate takes the
                // status and note only from these fields.
                actionStatus = "1";
                selectedNotes = "Approve from Mobile";
                sendActivityUpdate();
            }
        });

        IButton rejectButton = findViewById(R.id.reject_button);
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStatus = "2";
                selectedNotes = "Reject from Mobile";
                sendActivityUpdate();
            }
        });

        IButton holdButton = findViewById(R.id.hold_button);
        holdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStatus = "3";
                selectedNotes = "Hold from Mobile";
                sendActivityUpdate();
            }
        });

        // The intent must also carry "userRole"; equals is called on it directly, so a missing
        // extra throws here.
        String userRole = intent.getStringExtra("userRole");
        // Role "3" gets a read-only screen: all three action buttons are removed from the layout,
        // so sendActivityUpdate cannot be reached.
        if(userRole.equals("3")) {
            // hide buttons
            holdButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            approveButton.setVisibility(View.GONE);
        }
    }
    
    // sends the hold, reject or approve action
    private void sendActivityUpdate() {
        // Non-cancelable, so the user cannot dismiss it while the update is in flight; it is
        // handed to UpdateCallback together with this activity.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.please_wait));
        dialog.show();

        SessionManager sessionManager = new SessionManager(this);
        // Language, client id and customer number come from the stored session under the keys
        // "language", "clientID" and "customerNumber".
        HashMap<String, String> sessionData = sessionManager.getSessionData();

        WorkflowUpdateReqDT req = new WorkflowUpdateReqDT();
        req.setLang(sessionData.get("language"));
        req.setClientId(sessionData.get("clientID"));
        req.setCustomerNo(sessionData.get("customerNumber"));

        // Process, function code and activity id identify which workflow step the action applies
        // to; they are taken unchanged from the intent's WorkflowDT.
        req.setSelectedProcessId(workflow.getProcessID());
        req.setSelectedFunCode(workflow.getActFunctionCode());
        req.setSelectedActivityId(workflow.getActivityID());
        req.setActionStatus(actionStatus);
        req.setSelectedNotes(selectedNotes);

        ApiClient apiClient = new ApiClient(this);
        // The request is built for the endpoint path "workflow/updateActivityNew" before it is
        // sent.
        WorkflowUpdateReqDT wsReq = apiClient.buildWsRequest(req, "workflow/updateActivityNew", "");

        Call<ResponseCommonDT> wsCall = ApiClient.getInstance().createRestApi(this).updateActivityNew(wsReq);
        // enqueue returns at once; the response is handled off this method by UpdateCallback.
        wsCall.enqueue(new UpdateCallback(this, dialog));
    }

    public void loadDetails() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.show();

        WorkflowDetailsReqDT req = new WorkflowDetailsReqDT();
        // A null function code or process id is sent as "", so neither field reaches the request
        // as null.
        req.setFunctionName(workflow.getActFunctionCode() == null ? "" : workflow.getActFunctionCode());
        req.setProcessID(workflow.getProcessID() == null ? "" : workflow.getProcessID());

        ApiClient apiClient = new ApiClient(this);
        WorkflowDetailsReqDT wsReq = apiClient.buildWsRequest(req, "workflowDetails/getCreditCardSettelmentDetails", "");

        Call<WorkflowDetailsDad65RespDT> wsCall = ApiClient.getInstance().createRestApi(this).getPayPalDetails(wsReq);
        wsCall.enqueue(new Callback<WorkflowDetailsDad65RespDT>() {
            @Override
            public void onFailure(Call<WorkflowDetailsDad65RespDT> call, Throwable t) {
                // Any transport failure closes the dialog and is then treated as a session
                // timeout, with no other error message.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SessionUtils.handleSessionTimeout(WorkflowDetailsDad65.this);
            }

            @Override
            public void onResponse(Call<WorkflowDetailsDad65RespDT> call, Response<WorkflowDetailsDad65RespDT> response) {
                try {
                    // With a null body nothing is filled and control falls through to the dismiss
                    // check below.
                    if (response.body() != null) {
                        // Error code "0" means success and fills the views; any other code shows
                        // the server's error message. A null error code throws and lands in the
                        // catch, which only closes the dialog.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            if (response.body() != null) {
                                functionNameView.setText(response.body().getActFunctionName() == null ? "" : response.body().getActFunctionName());
                                initiatorView.setText(response.body().getInitiatorClientID() == null ? "" : response.body().getInitiatorClientID());
                                requestDateView.setText(response.body().getActRequstDate() == null ? "" : response.body().getActRequstDate());
                                statusView.setText(response.body().getActStatusDesc() == null ? "" : response.body().getActStatusDesc());

                                // Null or empty next description hides both the label and the
                                // value; otherwise only the text is set and visibility stays as
                                // the layout defines it.
                                if(response.body().getActNextDesc() == null || response.body().getActNextDesc().equals("")) {
                                    nextDescView.setVisibility(View.GONE);
                                    nextLabelView.setVisibility(View.GONE);
                                }
                                else {
                                    nextDescView.setText(response.body().getActNextDesc());
                                }

                                transactionRefView.setText(response.body().getActTransactionReference() == null ? "" : response.body().getActTransactionReference());
                                companyView.setText(response.body().getCompanyDesc() == null ? "" : response.body().getCompanyDesc());
                                billNickNameView.setText(response.body().getBillNickName() == null ? "" : response.body().getBillNickName());
                                accountNumberView.setText(response.body().getAccountNumber() == null ? "" : response.body().getAccountNumber());
                                utilityAccNumberView.setText(response.body().getUtilityAccNumber() == null ? "" : response.body().getUtilityAccNumber());

                                // two cases
                                // case 1: topUp -1  ==> static text, desc
                                if (response.body().getTopUpId().equals("-1")) {
                                    topUpTitleView.setText(getResources().getString(R.string.top_up_status_label));
                                    topUpDescView.setText(response.body().getTopUpDesc() == null ? "" : response.body().getTopUpDesc());
                                } else { // topUp changes, only desc will change
                                    topUpTitleView.setText(response.body().getTopUpDesc() == null ? "" : response.body().getTopUpDesc());
                                    topUpExtraView.setVisibility(View.GONE);
                                }

                                // two layouts
                                // we need to check whether the transaction reference contains PAL30
                                if (transactionRefView.getText().toString().contains("PAL30")) {
                                    paymentLayout.setVisibility(View.VISIBLE);
                                    otherLayout.setVisibility(View.GONE);
                                    amountView.setText(response.body().getAmount() == null ? "" : response.body().getAmount());
                                    referenceNumberView.setText(response.body().getReferenceNumber() == null ? "" : response.body().getReferenceNumber());
                                    paidAmountView.setText(response.body().getPaidAmount() == null ? "" : response.body().getPaidAmount());
                                }
                            }
                        } else {
                            // Closed before the alert opens so the alert is not shown under the
                            // spinner; the isShowing check below then skips a second dismiss.
                            dialog.dismiss();
                            DialogUtils.showAlertDialog(WorkflowDetailsDad65.this, response.body().getErrorMessage());
                        }
                    }
                    // Reached on success and on a null body; the isShowing guard keeps the error
                    // branch from dismissing twice.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    // Errors while filling views are printed and the dialog is closed, and views
                    // already set keep their values.
                    e.printStackTrace();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }
}
