/*
 * Loads a workflow activity's settlement details from the server when the screen opens, and lets
 * the user send an approve, reject or hold decision back. onCreate binds the text views and reads
 * the WorkflowDT passed under the "DT" extra. It then calls loadDetails, which enqueues an
 * asynchronous request whose callback fills the views. Each button sets actionStatus and
 * actionRemarks before calling submitUpdate, which combines those fields with session data and the
 * WorkflowDT to build the update request. Both requests show a non-cancelable progress dialog that
 * their callbacks dismiss.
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
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad64RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Shows the credit card settlement details of a workflow activity.
// Supports approve / reject / hold via updateActivityNew.
public class WorkflowDetailsDad64 extends TemplateActivity {

    /**
     * Set from the intent in onCreate before loadDetails runs; both requests read its IDs, so it
     * must be non-null by then.
     */
    public WorkflowDT workflowDT;
    public ITextView functionNameText, initiatorIdText, requestedDateText, statusText, nextStepDescText,
            nextStepDescTitle, transactionRefText, clientIdText, cardNumberText,
            chargeAmountText, chargeCurrencyText, accountNumberText, accountHolderName;
    /**
     * Holds the status code sent with the update: "1" approve, "2" reject, "3" hold. A button
     * handler writes it together with actionRemarks just before calling submitUpdate.
     */
    public String actionStatus;
    public String actionRemarks;

    /**
     * Passes the screen layout and the title string resource to TemplateActivity.
     */
    public WorkflowDetailsDad64() {
        super(R.layout.screen_workflow_details_day_after_dispute, R.string.workflow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionNameText = findViewById(R.id.functionName);
        initiatorIdText = findViewById(R.id.initiatorID);
        requestedDateText = findViewById(R.id.requestedDate);
        statusText = findViewById(R.id.statusText);
        nextStepDescText = findViewById(R.id.nextStepDesc);
        transactionRefText = findViewById(R.id.transactionRef);
        nextStepDescTitle = findViewById(R.id.nextStepDescTitle);
        accountNumberText = findViewById(R.id.accountNumberText);
        clientIdText = findViewById(R.id.clientIDText);
        chargeAmountText = findViewById(R.id.chargeAmount);
        chargeCurrencyText = findViewById(R.id.chargeCurrency);
        cardNumberText = findViewById(R.id.cardNumber);
        accountHolderName = findViewById(R.id.accountHolderName);

        // Must be read before loadDetails, which immediately uses the process ID and function code
        // from this object.
        workflowDT = (WorkflowDT) getIntent().getSerializableExtra("DT");

        // Returns at once because the request is enqueued; the views are filled later on the
        // callback, after the buttons below are wired.
        loadDetails();

        IButton approveButton = findViewById(R.id.approve);
        approveButton.setOnClickListener(v -> {
            actionStatus = "1";
            actionRemarks = "Approve from Mobile";
            submitUpdate();
        });
        IButton rejectButton = findViewById(R.id.reject);
        rejectButton.setOnClickListener(v -> {
            actionStatus = "2";
            actionRemarks = "Reject from Mobile";
            submitUpdate();
        });
        IButton holdButton = findViewById(R.id.hold);
        holdButton.setOnClickListener(v -> {
            actionStatus = "3";
            actionRemarks = "Hold from Mobile";
            submitUpdate();
        });

        // Role "3" gets a read-only screen with all three action buttons hidden. The "userRole"
        // extra must be supplied, since equals is called on it directly.
        if (getIntent().getStringExtra("userRole").equals("3")) {
            holdButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            approveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the chosen action for this activity to workflow/updateActivityNew. It relies on
     * actionStatus and actionRemarks having just been set by a button handler.
     */
    private void submitUpdate() {
        final ProgressDialog progressDialog = new ProgressDialog(WorkflowDetailsDad64.this);
        // Non-cancelable, so the user cannot press another action while the update is pending;
        // UpdateCallback is expected to dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.waitMessage));
        progressDialog.show();

        // Language, client ID and customer number come from the stored session under the keys
        // "language", "clientID" and "customerNumber".
        SessionManager sessionManager = new SessionManager(WorkflowDetailsDad64.this);
        HashMap<String, String> session = sessionManager.getSessionData();

        WorkflowUpdateReqDT updateReqDT = new WorkflowUpdateReqDT();
        updateReqDT.setLang(session.get("language"));
        updateReqDT.setClientId(session.get("clientID"));
        updateReqDT.setCustomerNo(session.get("customerNumber"));
        // Unlike loadDetails, these IDs are passed through without replacing null with "".
        updateReqDT.setSelectedProcessId(workflowDT.getProcessID());
        updateReqDT.setSelectedFunCode(workflowDT.getActFunctionCode());
        updateReqDT.setSelectedActivityId(workflowDT.getActivityID());
        updateReqDT.setActionStatus(actionStatus);
        updateReqDT.setSelectedNotes(actionRemarks);

        ApiClient apiClient = new ApiClient(WorkflowDetailsDad64.this);
        // buildWsRequest receives the endpoint path and returns the request object that is
        // actually sent, so the result replaces updateReqDT.
        updateReqDT = apiClient.buildWsRequest(updateReqDT,
                "workflow/updateActivityNew", "");
        Call<ResponseCommonDT> updateCall = ApiClient.getInstance()
                .createRestApi(WorkflowDetailsDad64.this)
                .updateActivityNew(updateReqDT);
        // The response is handled by UpdateCallback, which is given this activity and the dialog
        // to close.
        updateCall.enqueue(new UpdateCallback(this, progressDialog));
    }

    /**
     * Requests the settlement details for workflowDT's process and function code and fills the
     * views from the reply. Any error leaves the fields blank.
     */
    public void loadDetails() {
        final ProgressDialog progressDialog = new ProgressDialog(WorkflowDetailsDad64.this);
        progressDialog.setMessage(getResources().getString(R.string.waitMessage));
        progressDialog.setCancelable(false);
        progressDialog.show();

        WorkflowDetailsReqDT detailsReqDT = new WorkflowDetailsReqDT();
        // A null function code or process ID is sent as "" rather than null.
        detailsReqDT.setFunctionName(workflowDT.getActFunctionCode() == null ? "" : workflowDT.getActFunctionCode());
        detailsReqDT.setProcessID(workflowDT.getProcessID() == null ? "" : workflowDT.getProcessID());

        ApiClient apiClient = new ApiClient(WorkflowDetailsDad64.this);
        detailsReqDT = apiClient.buildWsRequest(detailsReqDT,
                "workflowDetails/getCreditCardSettelmentDetails", "");
        Call<WorkflowDetailsDad64RespDT> detailsCall = ApiClient.getInstance()
                .createRestApi(WorkflowDetailsDad64.this)
                .getCreditCardSettelmentDetails(detailsReqDT);

        detailsCall.enqueue(new Callback<WorkflowDetailsDad64RespDT>() {
            @Override
            public void onResponse(Call<WorkflowDetailsDad64RespDT> call,
                                   Response<WorkflowDetailsDad64RespDT> response) {
                try {
                    // Error code "0" means success. An empty body or any other code dismisses the
                    // dialog and returns, leaving the fields blank; any other code also shows the
                    // server's error message.
                    if (response.body() == null
                            || !response.body().getErrorCode().equalsIgnoreCase("0")) {
                        // Server did not return details
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        // A non-null body here means the error code was something other than "0",
                        // so the server's message is shown; an empty body closes silently.
                        if (response.body() != null) {
                            DialogUtils.showAlertDialog(WorkflowDetailsDad64.this,
                                    response.body().getErrorMessage());
                        }
                        return;
                    }
                    // Always true at this point, because an empty body has already returned above.
                    if (response.body() != null) {
                        functionNameText.setText(response.body().getActFunctionName() == null
                                ? "" : response.body().getActFunctionName());
                        initiatorIdText.setText(response.body().getInitiatorClientID() == null
                                ? "" : response.body().getInitiatorClientID());
                        requestedDateText.setText(response.body().getActRequstDate() == null
                                ? "" : response.body().getActRequstDate());
                        statusText.setText(response.body().getActStatusDesc() == null
                                ? "" : response.body().getActStatusDesc());

                        // When the next-step description is null or "", both its text and its
                        // title are hidden rather than showing an empty label.
                        if (response.body().getActNextDesc() != null
                                && !response.body().getActNextDesc().equals("")) {
                            nextStepDescText.setText(response.body().getActNextDesc());
                        } else {
                            nextStepDescText.setVisibility(View.GONE);
                            nextStepDescTitle.setVisibility(View.GONE);
                        }

                        transactionRefText.setText(response.body().getActTransactionReference() == null
                                ? "" : response.body().getActTransactionReference());
                        accountNumberText.setText(response.body().getAccountNo() == null
                                ? "" : response.body().getAccountNo());
                        // The views take fields whose names differ from their own: clientIdText
                        // shows the card name, cardNumberText shows the billing amount, and
                        // accountHolderName shows the debit currency description.
                        clientIdText.setText(response.body().getCardName() == null
                                ? "" : response.body().getCardName());
                        chargeAmountText.setText(response.body().getAmount() == null
                                ? "" : response.body().getAmount());
                        chargeCurrencyText.setText(response.body().getCreditCurDesc() == null
                                ? "" : response.body().getCreditCurDesc());
                        cardNumberText.setText(response.body().getBillingAmount() == null
                                ? "" : response.body().getBillingAmount());
                        accountHolderName.setText(response.body().getDebitCurDesc() == null
                                ? "" : response.body().getDebitCurDesc());
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showAlertDialog(WorkflowDetailsDad64.this,
                                response.body().getErrorMessage());
                    }

                    // Closes the dialog once all fields are filled on the success path.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Catches failures while reading the body, for example a null error code
                    // throwing on equalsIgnoreCase. Views set before the failure keep their
                    // values.
                    e.printStackTrace();
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<WorkflowDetailsDad64RespDT> call, Throwable t) {
                // Hide progress spinner on failure
                if (progressDialog.isShowing()) progressDialog.dismiss();
                // Network or conversion failures show no alert here; they are passed to
                // SessionUtils.handleSessionTimeout with this activity.
                SessionUtils.handleSessionTimeout(WorkflowDetailsDad64.this);
            }
        });
    }
}
