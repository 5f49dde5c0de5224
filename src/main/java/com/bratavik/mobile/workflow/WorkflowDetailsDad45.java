/*
 * Shows one workflow item of the DAD45 kind, received as a serialized WorkflowDT in the "DT"
 * extra, and lets the user approve, reject or hold it. onCreate binds the text views, stores the
 * extra and calls loadWorkflowDetails, which fetches the details and fills the views from its
 * Retrofit callback. Each button writes actionStatus and selectedNotes into fields and then calls
 * sendWorkflowUpdate. That method builds the update request from those fields, workflowData and
 * session data, and passes its progress dialog to DetailsUpdateCallback. Callers with role "3" get
 * the details without the action buttons, and Back returns to the Workflow screen.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad45RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad45 extends TemplateActivity {

    /**
     * Bound once in onCreate and written later from the details callback, so the callback depends
     * on onCreate having bound them first.
     */
    public ITextView functionNameView;
    public ITextView initiatorView;
    public ITextView requestDateView;
    public ITextView statusDescView;
    public ITextView nextDescView;
    public ITextView transactionReferenceView;
    public ITextView debitAccountView;
    public ITextView debitIbanView;
    public ITextView beneficiaryNameView;
    public ITextView beneficiaryMobileView;
    public ITextView transactionAmountView;
    public ITextView exchangeRateView;
    public ITextView targetAmountView;
    public ITextView remarksView;
    public ITextView currencyView;
    public ITextView transCurrencyView;
    public ITextView natNumView;
    public ITextView expiryDateView;
    /**
     * Caption shown beside nextDescView; both are hidden together when the server sends no next
     * description.
     */
    public ITextView nextDescLabel;

    /**
     * Source of the process id, function code and activity id sent with every approve, reject or
     * hold request.
     */
    public WorkflowDT workflowData;
    /**
     * Set by a button handler just before sendWorkflowUpdate runs, so each request carries the
     * values of the button that was pressed.
     */
    public String selectedNotes;
    /**
     * "1" for approve, "2" for reject, "3" for hold; it is sent as a string in the update request.
     */
    public String actionStatus;

    public WorkflowDetailsDad45() {
        super(R.layout.workflow_dad45_details, R.string.title_workflow_details);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The findViewById calls below expect the layout given to the constructor to be in place
        // once super.onCreate returns.
        super.onCreate(savedInstanceState);

        functionNameView = findViewById(R.id.functionNameDAD45V);
        initiatorView = findViewById(R.id.initiatorClientIDDAD45V);
        requestDateView = findViewById(R.id.requestDateDAD45V);
        statusDescView = findViewById(R.id.statusDescDAD45V);
        nextDescView = findViewById(R.id.XnextDescDAD45V);
        transactionReferenceView = findViewById(R.id.transactionReferenceDAD45V);
        debitAccountView = findViewById(R.id.debitAccountDAD45V);
        debitIbanView = findViewById(R.id.debitIBANDAD45V);
        beneficiaryNameView = findViewById(R.id.beneficiaryNameDAD45V);
        beneficiaryMobileView = findViewById(R.id.beneficiaryMobileDAD45V);
        transactionAmountView = findViewById(R.id.transacationAmountDAD45V);
        exchangeRateView = findViewById(R.id.exchangeRateDAD45V);
        targetAmountView = findViewById(R.id.targetAmountDAD45V);
        remarksView = findViewById(R.id.XremarksDAD45V);
        currencyView = findViewById(R.id.currencyDAD45V);
        transCurrencyView = findViewById(R.id.transCurrencyDAD45V);
        natNumView = findViewById(R.id.XnatNumDAD45V);
        expiryDateView = findViewById(R.id.expiryDateDAD45V);
        nextDescLabel = findViewById(R.id.nextDescDAD45V);

        // The "DT" extra must hold a serializable WorkflowDT, because sendWorkflowUpdate
        // dereferences it without a null check.
        workflowData = (WorkflowDT) getIntent().getSerializableExtra("DT");

        // The request runs asynchronously, so the buttons below are wired and usable before the
        // details arrive.
        loadWorkflowDetails();

        IButton approveButton = findViewById(R.id.workflowApproveBT);

        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionStatus = "1";
                selectedNotes = "Approve from Mobile";
                sendWorkflowUpdate();
            }
        });

        IButton rejectButton = findViewById(R.id.workflowRejectBT);

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionStatus = "2";
                selectedNotes = "Reject from Mobile";
                sendWorkflowUpdate();
            }
        });

        IButton holdButton = findViewById(R.id.workflowHoldBT);

        holdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionStatus = "3";
                selectedNotes = "Hold from Mobile";
                sendWorkflowUpdate();
            }
        });

        // This is read after the listeners are attached; hiding the buttons with GONE takes them
        // off the screen and out of the layout.
        String userRole = getIntent().getStringExtra("userRole");

        // This role may only view the activity, not act on it
        if (userRole.equals("3")) {
            rejectButton.setVisibility(View.GONE);
            approveButton.setVisibility(View.GONE);
            holdButton.setVisibility(View.GONE);
        }
    } // onCreate

    /**
     * Copies language, clientID and customerNumber from the session map into the request, adding
     * the item's ids, actionStatus and selectedNotes. A missing session key gives a null in the
     * request. The request is wrapped by buildWsRequest for "workflow/updateActivityNew" and
     * enqueued.
     */
    private void sendWorkflowUpdate() {

        // The dialog cannot be cancelled, so it stays up over the buttons until
        // DetailsUpdateCallback dismisses it.
        final ProgressDialog dialog = new ProgressDialog(WorkflowDetailsDad45.this);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.waitLoading));
        dialog.show();
        HashMap<String, String> userDetails = new SessionManager(
                WorkflowDetailsDad45.this).getSessionData();

        WorkflowUpdateReqDT upDateReqDT = new WorkflowUpdateReqDT();
        upDateReqDT.setLang(userDetails.get("language"));
        upDateReqDT.setClientId(userDetails.get("clientID"));
        upDateReqDT.setCustomerNo(userDetails.get("customerNumber"));

        upDateReqDT.setSelectedProcessId(workflowData.getProcessID());
        upDateReqDT.setSelectedFunCode(workflowData.getActFunctionCode());
        upDateReqDT.setSelectedActivityId(workflowData.getActivityID());
        upDateReqDT.setActionStatus(actionStatus);
        upDateReqDT.setSelectedNotes(selectedNotes);

        ApiClient client = new ApiClient(WorkflowDetailsDad45.this);
        WorkflowUpdateReqDT req = client.buildWsRequest(upDateReqDT, "workflow/updateActivityNew", "");

        // enqueue returns at once. Retrofit on Android delivers the callback on the main thread,
        // where it can touch the dialog and views.
        ApiClient.getInstance().createRestApi(WorkflowDetailsDad45.this).updateActivityNew(req).enqueue(new DetailsUpdateCallback(WorkflowDetailsDad45.this, dialog));

    }

    /**
     * Sends the function code and process id, with null replaced by "", to
     * "workflowDetails/detailsPaymentOrder", then fills the text views from the response. A
     * progress dialog that cannot be cancelled is shown until the reply or failure arrives.
     */
    public void loadWorkflowDetails() {
        final ProgressDialog progressDialog = new ProgressDialog(WorkflowDetailsDad45.this);
        progressDialog.setMessage(getResources().getString(R.string.waitLoading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        WorkflowDetailsReqDT workflowDetailsReqDT = new WorkflowDetailsReqDT();

        // Reads the "DT" extra again instead of using workflowData; both come from the same
        // intent.
        WorkflowDT workflowDT = (WorkflowDT) getIntent().getSerializableExtra("DT");
        workflowDetailsReqDT.setFunctionName(workflowDT.getActFunctionCode() == null ? "" : workflowDT.getActFunctionCode());
        workflowDetailsReqDT.setProcessID(workflowDT.getProcessID() == null ? "" : workflowDT.getProcessID());

        ApiClient client = new ApiClient(WorkflowDetailsDad45.this);
        WorkflowDetailsReqDT req = client.buildWsRequest(workflowDetailsReqDT, "workflowDetails/detailsPaymentOrder", "");

        ApiClient.getInstance().createRestApi(WorkflowDetailsDad45.this).getDAD45Details(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A transport failure is passed to SessionUtils.handleSessionTimeout, and no error
                // dialog is shown here.
                SessionUtils.handleSessionTimeout(WorkflowDetailsDad45.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A null body shows the generic error string. A body whose error code is not
                    // "0" shows the server's message, and none of the fields are filled.
                    if (response.body() == null || !((WorkflowDetailsDad45RespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(WorkflowDetailsDad45.this, response.body() == null ? getString(R.string.something_went_wrong) : ((WorkflowDetailsDad45RespDT) (response.body())).getErrorMessage());
                    } else if (response.body() != null) {
                        functionNameView.setText(((WorkflowDetailsDad45RespDT) response.body()).getActFunctionName() == null ? "" : ((WorkflowDetailsDad45RespDT) response.body()).getActFunctionName());
                        initiatorView.setText(((WorkflowDetailsDad45RespDT) response.body()).getInitiatorClientID() == null ? "" : ((WorkflowDetailsDad45RespDT) response.body()).getInitiatorClientID());
                        requestDateView.setText(((WorkflowDetailsDad45RespDT) response.body()).getActRequstDate() == null ? "" : ((WorkflowDetailsDad45RespDT) response.body()).getActRequstDate());
                        statusDescView.setText(((WorkflowDetailsDad45RespDT) response.body()).getActStatusDesc() == null ? "" : ((WorkflowDetailsDad45RespDT) response.body()).getActStatusDesc());

                        // The next description is shown only when it is non-null and non-empty.
                        // Otherwise the value and its caption are set to GONE, so no empty row is
                        // left.
                        if (((WorkflowDetailsDad45RespDT) response.body()).getActNextDesc() != null && !((WorkflowDetailsDad45RespDT) response.body()).getActNextDesc().equals("")) {
                            nextDescView.setText(((WorkflowDetailsDad45RespDT) response.body()).getActNextDesc());
                        } else {
                            nextDescView.setVisibility(View.GONE);
                            nextDescLabel.setVisibility(View.GONE);
                        }

                        transactionReferenceView.setText(((WorkflowDetailsDad45RespDT) response.body()).getActTransactionReference() == null ? "" : ((WorkflowDetailsDad45RespDT) response.body()).getActTransactionReference());
                        debitAccountView.setText(((WorkflowDetailsDad45RespDT) response.body()).getDebitAccount());
                        debitIbanView.setText(((WorkflowDetailsDad45RespDT) response.body()).getDebitIbanBban());
                        beneficiaryNameView.setText(((WorkflowDetailsDad45RespDT) response.body()).getBeneficiaryName());
                        beneficiaryMobileView.setText(((WorkflowDetailsDad45RespDT) response.body()).getBeneficiaryMobileNumber());
                        transactionAmountView.setText(((WorkflowDetailsDad45RespDT) response.body()).getActTransactionAmount());
                        currencyView.setText(((WorkflowDetailsDad45RespDT) response.body()).getActCurrDesc());
                        exchangeRateView.setText(((WorkflowDetailsDad45RespDT) response.body()).getActExchangeRate());
                        targetAmountView.setText(((WorkflowDetailsDad45RespDT) response.body()).getActTargetAmount());
                        transCurrencyView.setText(((WorkflowDetailsDad45RespDT) response.body()).getActTransCurrDesc());
                        expiryDateView.setText(((WorkflowDetailsDad45RespDT) response.body()).getExpiryDate() == null ? "" : ((WorkflowDetailsDad45RespDT) response.body()).getExpiryDate());
                        natNumView.setText(((WorkflowDetailsDad45RespDT) response.body()).getNatNum() != null ? ((WorkflowDetailsDad45RespDT) response.body()).getNatNum() : "");
                    }
                    // Runs after both branches; the isShowing check keeps this from acting on the
                    // dialog the error branch already dismissed.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    // For example, a failed cast or a view that was not bound ends here: the error
                    // is logged, the dialog closed, and the views keep whatever was already set.
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

        });

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, Workflow is started with no intent flags and this
        // activity is finished.
        super.onBackPressed();
        Intent intent = new Intent(WorkflowDetailsDad45.this, Workflow.class);
        startActivity(intent);
        finish();
    }
}
