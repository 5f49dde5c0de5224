/*
 * Shows the details of one cheque-book workflow request and lets the user approve, reject or hold
 * it. onCreate binds the views, reads the WorkflowDT passed in the intent extra "DT", and then
 * calls loadDetails, which posts the request's function code and process id to the details service
 * and fills the labels from the reply. Each action button stores a status code and a note in
 * actionStatus and selectedNotes, then calls submitUpdate, which sends them with the session's
 * language, client id and customer number to the update service. The history button opens a flow
 * with the workflow's process, function and activity ids.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.SessionUtils;
import app.util.ApiClient;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad42RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import flow.FlowLauncher;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for one request, built on TemplateActivity; all of its state comes from the intent
 * extras and the two service replies.
 */
public class WorkflowDetailsDad42 extends TemplateActivity {

    /**
     * Bound once in onCreate; only the details callback writes to them, after the reply arrives.
     */
    ITextView functionNameView, initiatorView, requestDateView, statusView, nextDescView,
            transactionRefView, accountNumberView, chequeBookDescView,
            chequeCountView, branchNameView, receiverNameView, commissionView,
            currencyView, remarksView, nextDescLabelView;

    IButton approveButton, rejectButton, holdButton, historyButton;

    /**
     * Set from the intent before loadDetails runs; both service calls and the history button read
     * their ids from it.
     */
    private WorkflowDT workflow;
    /**
     * Written by an action button's listener just before submitUpdate reads it: "1" for approve,
     * "2" for reject and "3" for hold, each with a matching note.
     */
    private String actionStatus;
    private String selectedNotes;

    /**
     * Hands the chequebook_details layout and request_details title to TemplateActivity, so every
     * view id looked up in onCreate is expected to be in that layout.
     */
    public WorkflowDetailsDad42() {
        super(R.layout.chequebook_details, R.string.request_details);
    }

    /**
     * The dialog cannot be cancelled, so further taps are blocked while the request runs; it is
     * handed to UpdateCallback with the activity, which leaves closing it to that callback.
     */
    private void submitUpdate() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.progress_dialog_message));
        dialog.show();

        // The session map is read by key; a key that is absent gives null, which is copied into
        // the request as is.
        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> session = sessionManager.getSessionData();

        WorkflowUpdateReqDT dataTransferObject = new WorkflowUpdateReqDT();
        dataTransferObject.setLang(session.get("language"));
        dataTransferObject.setClientId(session.get("clientID"));
        dataTransferObject.setCustomerNo(session.get("customerNumber"));
        dataTransferObject.setSelectedProcessId(workflow.getProcessID());
        dataTransferObject.setSelectedFunCode(workflow.getActFunctionCode());
        dataTransferObject.setSelectedActivityId(workflow.getActivityID());
        dataTransferObject.setActionStatus(actionStatus);
        dataTransferObject.setSelectedNotes(selectedNotes);

        // The object returned by buildWsRequest for the path "workflow/updateActivityNew" is sent,
        // not the DTO built above.
        WorkflowUpdateReqDT request = new ApiClient(this).buildWsRequest(dataTransferObject, "workflow/updateActivityNew", "");

        ApiClient.getInstance().createRestApi(this).updateActivityNew(request).enqueue(new UpdateCallback(this, dialog));
    }

    public void loadDetails() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.progress_dialog_message));
        dialog.setCancelable(false);
        dialog.show();

        WorkflowDetailsReqDT req = new WorkflowDetailsReqDT();
        // A null function code or process id is sent as "", so these two request fields are never
        // null.
        req.setFunctionName(workflow.getActFunctionCode() == null ? "" : workflow.getActFunctionCode());
        req.setProcessID(workflow.getProcessID() == null ? "" : workflow.getProcessID());

        WorkflowDetailsReqDT request = new ApiClient(this).buildWsRequest(req, "workflowDetails/detailsChqueBookRequst", "");

        // The callback is raw, so each use of the body needs a cast to WorkflowDetailsDad42RespDT.
        ApiClient.getInstance().createRestApi(this).getDAD42Details(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Any failure, network errors included, closes the dialog and is handled as a
                // session timeout.
                if (dialog.isShowing()) dialog.dismiss();
                SessionUtils.handleSessionTimeout(WorkflowDetailsDad42.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Views are filled only when the error code is "0". A null body leaves the
                    // labels as laid out, any other code shows the server's message, and the
                    // dialog is still closed below.
                    if (response.body() != null) {
                        // A null error code throws here and ends in the catch, so the views keep
                        // their layout text.
                        if (((WorkflowDetailsDad42RespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                            // Only the function name is turned from null into ""; the other fields
                            // are passed to setText as they arrive.
                            functionNameView.setText(((WorkflowDetailsDad42RespDT) response.body()).getActFunctionName() == null ? "" : ((WorkflowDetailsDad42RespDT) response.body()).getActFunctionName());
                            initiatorView.setText(((WorkflowDetailsDad42RespDT) response.body()).getInitiatorClientID());
                            requestDateView.setText(((WorkflowDetailsDad42RespDT) response.body()).getActRequstDate());
                            statusView.setText(((WorkflowDetailsDad42RespDT) response.body()).getActStatusDesc());

                            // For example, a next description of null or "" hides both the value
                            // and its label, so no empty row shows.
                            if (((WorkflowDetailsDad42RespDT) response.body()).getActNextDesc() != null && !((WorkflowDetailsDad42RespDT) response.body()).getActNextDesc().equals("")) {
                                nextDescView.setText(((WorkflowDetailsDad42RespDT) response.body()).getActNextDesc());
                            } else {
                                nextDescView.setVisibility(View.GONE);
                                nextDescLabelView.setVisibility(View.GONE);
                            }

                            // The transaction reference comes from the intent's workflow, not from
                            // the reply.
                            if (workflow != null) {
                                transactionRefView.setText(workflow.getActTransactionReference() != null ? workflow.getActTransactionReference() : "");
                            }

                            accountNumberView.setText(((WorkflowDetailsDad42RespDT) response.body()).getAccountNumber());
                            chequeBookDescView.setText(((WorkflowDetailsDad42RespDT) response.body()).getChequeBookDesc());
                            chequeCountView.setText(((WorkflowDetailsDad42RespDT) response.body()).getNumOfChequeBookTxt());
                            branchNameView.setText(((WorkflowDetailsDad42RespDT) response.body()).getBranchName());
                            receiverNameView.setText(((WorkflowDetailsDad42RespDT) response.body()).getReceiverName());
                            commissionView.setText(((WorkflowDetailsDad42RespDT) response.body()).getCommission());
                            currencyView.setText(((WorkflowDetailsDad42RespDT) response.body()).getCurrencyCode());

                        } else {
                            // The dialog is closed before the error dialog opens; the isShowing
                            // check below then skips a second dismiss.
                            dialog.dismiss();
                            DialogUtils.showErrorDialog(WorkflowDetailsDad42.this, ((WorkflowDetailsDad42RespDT) response.body()).getErrorMessage());
                        }
                    }
                    if (dialog.isShowing()) dialog.dismiss();

                } catch (Exception e) {
                    // Exceptions while binding the response are logged and the dialog is closed.
                    e.printStackTrace();
                    if (dialog.isShowing()) dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionNameView = findViewById(R.id.txt_function_name);
        initiatorView = findViewById(R.id.txt_initiator);
        requestDateView = findViewById(R.id.txt_request_date);
        statusView = findViewById(R.id.txt_status);
        nextDescView = findViewById(R.id.txt_next_desc);
        transactionRefView = findViewById(R.id.tv_transaction_ref);
        accountNumberView = findViewById(R.id.txt_desc);
        chequeBookDescView = findViewById(R.id.txt_cheque_book_desc);
        chequeCountView = findViewById(R.id.txt_cheque_count);
        branchNameView = findViewById(R.id.txt_branch_name);
        receiverNameView = findViewById(R.id.txt_receiver_name);
        commissionView = findViewById(R.id.txt_commission);
        currencyView = findViewById(R.id.txt_currency);
        remarksView = findViewById(R.id.txt_remarks);
        nextDescLabelView = findViewById(R.id.txt_label_next_desc);

        // The extra must hold a WorkflowDT or the cast throws; it is read before loadDetails
        // because that method reads workflow.
        workflow = (WorkflowDT) getIntent().getSerializableExtra("DT");

        loadDetails();

        approveButton = findViewById(R.id.btnApprove);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each listener sets both fields before calling submitUpdate, so a request always
                // carries the status and note of the button that was tapped.
                actionStatus = "1";
                selectedNotes = "Approve from Mobile";
                submitUpdate();
            }
        });

        rejectButton = (IButton) findViewById(R.id.buttonReject);
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                actionStatus = "2";
                selectedNotes = "Reject from Mobile";
                submitUpdate();
            }
        });

        holdButton = (IButton) findViewById(R.id.btnHold);
        holdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                actionStatus = "3";
                selectedNotes = "Hold from Mobile";
                submitUpdate();
            }
        });

        historyButton = (IButton) findViewById(R.id.buttonHistory);
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only the first three slots are filled: process id, function code and activity
                // id; ids[3] stays null.
                String[] ids = new String[4];
                ids[0] = workflow.getProcessID();
                ids[1] = workflow.getActFunctionCode();
                ids[2] = workflow.getActivityID();
                new FlowLauncher().launch(WorkflowDetailsDad42.this, ids);
            }
        });

        // Users with role "3" cannot approve, reject or hold
        String workflowRole = getIntent().getStringExtra("userRole");
        if (workflowRole.equals("3")) {
            holdButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            approveButton.setVisibility(View.GONE);
        }
    }
}
