/*
 * Shows one workflow activity, which arrives as the "DT" intent extra, and lets the user approve,
 * reject or hold it. onCreate binds the views, reads the workflow and starts loadDetails, which
 * fetches the details and fills the views when the reply arrives. Each action button stores a
 * status code and a note in shared fields, then calls sendUpdateRequest, which reads those fields.
 * The history button passes the workflow's identifiers to FlowLauncher. When the intent's
 * "userRole" is "3", the three action buttons are hidden.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import flow.FlowLauncher;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad41RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad41 extends TemplateActivity {
    public ITextView functionNameView;
    public ITextView initiatorView;
    public ITextView requestDateView;
    public ITextView statusView;
    public ITextView nextDescView;
    public ITextView referenceView;
    public ITextView debitAccountView;
    public ITextView creditAccountView;
    public ITextView amountView;
    public ITextView exchangeRateView;
    public ITextView targetAmountView;
    public ITextView remarksView;
    public ITextView debitIbanView;
    public ITextView creditIbanView;
    public ITextView currDescView;
    public ITextView transactionCurrView;
    public ITextView nextLabelView;
    public IButton approveButton;
    public IButton rejectButton;
    public IButton holdButton;
    public IButton historyButton;
    /**
     * Set once in onCreate from the "DT" extra. sendUpdateRequest and the history button read it
     * later, so it must be present.
     */
    public WorkflowDT workflow;
    /**
     * actionStatus and notes are written by a button listener just before it calls
     * sendUpdateRequest, so they always hold the most recently pressed action.
     */
    public String actionStatus;
    public String notes;

    public WorkflowDetailsDad41() {
        super(R.layout.activity_workflow_details_dad4_1, R.string.service4015);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionNameView = findViewById(R.id.functionNameText);
        initiatorView = findViewById(R.id.initiatorEntryText);
        requestDateView = findViewById(R.id.dateEntryText);
        statusView = findViewById(R.id.statusEntryText);
        nextDescView = findViewById(R.id.nextEntryText);
        referenceView = findViewById(R.id.referenceText);
        debitAccountView = findViewById(R.id.debitEntryText);
        creditAccountView = findViewById(R.id.creditEntryText);
        amountView = findViewById(R.id.amountEntryText);
        exchangeRateView = findViewById(R.id.exchangeRateEntryText);
        targetAmountView = findViewById(R.id.targetAmountText);
        remarksView = findViewById(R.id.remarksText);
        currDescView = findViewById(R.id.currDescText);
        transactionCurrView = findViewById(R.id.tranCurrText);
        debitIbanView = findViewById(R.id.debitIBANText);
        creditIbanView = findViewById(R.id.creditIBANText);
        nextLabelView = findViewById(R.id.nextText);

        // The extra must be a WorkflowDT. The update request and the history launch dereference
        // this field without a null check.
        workflow = (WorkflowDT) getIntent().getSerializableExtra(
                "DT");
        // The details request is asynchronous and all views are bound above, so the callback can
        // fill them. The buttons are wired only after the request has been sent.
        loadDetails();
        approveButton = findViewById(R.id.approveButton);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStatus = "1"; // Approve
                notes = "Approve from Mobile";
                // sendUpdateRequest takes its status and note from the fields set in the two lines
                // above, so they must be assigned first.
                sendUpdateRequest();
            }
        });

        rejectButton = findViewById(R.id.rejectButton);
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStatus = "2"; // Reject
                notes = "Reject from Mobile";
                sendUpdateRequest();
            }
        });

        holdButton = findViewById(R.id.holdButton);
        holdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStatus = "3"; // Hold
                notes = "Hold from Mobile";
                sendUpdateRequest();
            }
        });

        historyButton = findViewById(R.id.historyButton);
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first three slots are filled: process, function code and activity. The
                // fourth stays null.
                String[] ids = new String[4];
                ids[0] = workflow.getProcessID();
                ids[1] = workflow.getActFunctionCode();
                ids[2] = workflow.getActivityID();
                new FlowLauncher().launch(WorkflowDetailsDad41.this, ids);
            }
        });

        // The "userRole" extra must be present, because equals is called on it directly. The
        // listeners are already attached, but hidden buttons cannot be pressed.
        if (getIntent().getStringExtra("userRole").equals("3")) {
            // Hide the action buttons for user role 3
            holdButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            approveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the selected action for this workflow activity.
     **/
    private void sendUpdateRequest() {

        // A non-cancelable dialog blocks input until UpdateCallback, which receives it below,
        // handles the reply.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setCancelable(false);
        loading.setMessage(getResources().getString(R.string.please_wait));
        loading.show();

        SessionManager sm = new SessionManager(this);
        // Session values are read by key. A key missing from the map yields null for that request
        // field.
        HashMap<String, String> userData = sm.getSessionData();

        WorkflowUpdateReqDT reqDT = new WorkflowUpdateReqDT();
        reqDT.setLang(userData.get("language"));
        reqDT.setClientId(userData.get("clientID"));
        reqDT.setCustomerNo(userData.get("customerNumber"));

        // The identifiers come from the workflow field, not from the intent again, and are sent as
        // is, with no null replacement.
        reqDT.setSelectedProcessId(workflow.getProcessID());
        reqDT.setSelectedFunCode(workflow.getActFunctionCode());
        reqDT.setSelectedActivityId(workflow.getActivityID());
        reqDT.setActionStatus(actionStatus);
        reqDT.setSelectedNotes(notes);

        // The request is wrapped for the "workflow/updateActivityNew" service and sent with
        // enqueue. The method returns at once, and the outcome is handled only in UpdateCallback.
        ApiClient apiClient = new ApiClient(this);
        WorkflowUpdateReqDT request = apiClient
                .buildWsRequest(reqDT, "workflow/updateActivityNew", "");
        ApiClient.getInstance().createRestApi(WorkflowDetailsDad41.this)
                .updateActivityNew(request).enqueue(new UpdateCallback(this, loading));

    }

    /**
     * Runs from onCreate. It shows a blocking dialog, sends the function code and process ID and,
     * on errorCode "0", copies the reply into the views. Each path through the callback closes the
     * dialog.
     */
    public void loadDetails() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage(getResources().getString(R.string.please_wait));
        loading.setCancelable(false);
        loading.show();

        WorkflowDetailsReqDT dt = new WorkflowDetailsReqDT();
        // This local variable hides the field but reads the same extra, so both refer to the same
        // workflow data.
        WorkflowDT workflow = (WorkflowDT) getIntent().getSerializableExtra(
                "DT");
        // Null identifiers are sent as empty strings rather than as null.
        dt.setFunctionName((workflow.getActFunctionCode() == null) ? "" : workflow.getActFunctionCode());
        dt.setProcessID((workflow.getProcessID() == null) ? "" : workflow.getProcessID());
        ApiClient apiClient = new ApiClient(this);
        WorkflowDetailsReqDT request = apiClient
                .buildWsRequest(dt, "workflowDetails/transDetailBetMyAccount", "");
        // The callback is raw, so each use of the body casts it to WorkflowDetailsDad41RespDT.
        ApiClient.getInstance().createRestApi(this).getDAD41Details(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call,
                                  Throwable t) {
                // A transport failure only closes the dialog. No message is shown, and the views
                // keep their layout contents.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }

            @Override
            public void onResponse(Call call,
                                   Response response) {
                try {
                    // Only errorCode "0" fills the views. Any other code shows the returned
                    // error message. A null error code throws and is caught
                    // below.
                    if (response.body() != null) {
                        if (((WorkflowDetailsDad41RespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                            debitAccountView.setText(((WorkflowDetailsDad41RespDT) response.body()).getDebitAccount());
                            creditAccountView.setText(((WorkflowDetailsDad41RespDT) response.body()).getCreditAccount());
                            remarksView.setText(((WorkflowDetailsDad41RespDT) response.body()).getRemarks());
                            // A null function name is shown as an empty string. The other texts
                            // are passed through as received.
                            functionNameView.setText(((WorkflowDetailsDad41RespDT) response.body()).getActFunctionName() == null ? "" : ((WorkflowDetailsDad41RespDT) response.body()).getActFunctionName());
                            initiatorView.setText(((WorkflowDetailsDad41RespDT) response.body()).getInitiatorClientID());
                            requestDateView.setText(((WorkflowDetailsDad41RespDT) response.body()).getActRequstDate());
                            statusView.setText(((WorkflowDetailsDad41RespDT) response.body()).getActStatusDesc());

                            // The next-step value and its label are hidden together when the value
                            // is null or empty. Otherwise only the value is set.
                            if (((WorkflowDetailsDad41RespDT) response.body()).getActNextDesc() != null && !((WorkflowDetailsDad41RespDT) response.body()).getActNextDesc().equals("")) {
                                nextDescView.setText(((WorkflowDetailsDad41RespDT) response.body()).getActNextDesc());
                            } else {
                                nextDescView.setVisibility(View.GONE);
                                nextLabelView.setVisibility(View.GONE);
                            }

                            referenceView.setText(((WorkflowDetailsDad41RespDT) response.body()).getActTransactionReference());
                            amountView.setText(((WorkflowDetailsDad41RespDT) response.body()).getActTransactionAmount());
                            currDescView.setText(((WorkflowDetailsDad41RespDT) response.body()).getActCurrDesc());
                            exchangeRateView.setText(((WorkflowDetailsDad41RespDT) response.body()).getActExchangeRate());
                            targetAmountView.setText(((WorkflowDetailsDad41RespDT) response.body()).getActTargetAmount());
                            transactionCurrView.setText(((WorkflowDetailsDad41RespDT) response.body()).getActTransactionCurrDesc());
                            // Both IBAN/BBAN fields fall back to an empty string when null, the
                            // same rule as the function name.
                            debitIbanView.setText(((WorkflowDetailsDad41RespDT) response.body()).getDebitIbanBban() == null ? "" : ((WorkflowDetailsDad41RespDT) response.body()).getDebitIbanBban());
                            creditIbanView.setText(((WorkflowDetailsDad41RespDT) response.body()).getCreditIbanBban() != null ? ((WorkflowDetailsDad41RespDT) response.body()).getCreditIbanBban() : "");
                        } else {
                            // The dialog is closed before the alert so the two do not overlap. The
                            // isShowing check below then skips a second dismiss.
                            loading.dismiss();
                            DialogUtils.showAlertDialog(WorkflowDetailsDad41.this, ((WorkflowDetailsDad41RespDT) response.body()).getErrorMessage());
                        }
                    }
                    // This also covers a null body, which fills nothing and shows no alert,
                    // leaving only this dismissal.
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }

                } catch (Exception ex) {
                    // Any exception, such as a null error code or a failing cast, is printed and
                    // the dialog closed. Views set before the exception keep their new text.
                    ex.printStackTrace();
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                }
            }

        });
    }

}
