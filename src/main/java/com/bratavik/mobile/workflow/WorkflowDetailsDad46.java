/*
 * Shows one pending workflow activity for a bills-payment transaction and lets the user approve,
 * reject or hold it. onCreate reads a serialized WorkflowDT from the launching intent and starts
 * LoadDetailsTask. That task fetches the details on a background thread and fills the text views
 * in onPostExecute. Each action button sets the shared actionStatus and selectedNotes fields and
 * then calls submitDecision, which sends the update asynchronously and hands the reply to
 * UpdateCallback. On success, UpdateCallback returns the user to the Workflow screen.
 */
package com.bratavik.mobile.workflow;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.content.Intent;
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
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad46RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad46  extends TemplateActivity {

    /**
     * Supplies the layout and title resources to TemplateActivity; every view ID looked up in
     * onCreate must exist in this layout.
     */
    public WorkflowDetailsDad46() {
    super(R.layout.workflow_dad_33intl_details, R.string.workflow);
    }

    private ITextView detailsLabel;

    private ITextView functionName;
    private ITextView initiatorClientId;
    private ITextView requestDate;
    private ITextView statusDesc;
    private ITextView nextDesc;
    private ITextView transactionReference;

    private ITextView currencyLabel;
    private ITextView headerLabel;
    private ITextView   currencyDesc;
    private ITextView   debitAccount;
    private ITextView   chargesAmount;
    private ITextView   totalAmount;
    private ITextView   companyName;
    private ITextView   serviceName;
    private ITextView   customerNumber;
    private ITextView   customerId;
    private ITextView   billNo;
    private ITextView   billNoValue;


    /**
     * Set once in onCreate; its process ID, function code and activity ID identify the activity in
     * both the details request and the update request.
     */
    private WorkflowDT workflowDT;
    /**
     * Holds "1" for approve, "2" for reject or "3" for hold, written by a button listener just
     * before submitDecision reads it together with selectedNotes.
     */
    private String actionStatus;
    private String selectedNotes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        functionName = findViewById(R.id.functionNameTv);
        initiatorClientId = findViewById(R.id.initiatorClientIdTv);
        requestDate = findViewById(R.id.requestDateTv);
        statusDesc = findViewById(R.id.statusDescTv);
        nextDesc = findViewById(R.id.nextDescTv);
        transactionReference = findViewById(R.id.transactionReferenceTv);

        currencyDesc = findViewById(R.id.currencyDescTv);

        companyName = findViewById(R.id.companyNameTv);
        serviceName = findViewById(R.id.serviceNameTv);
        chargesAmount = findViewById(R.id.chargesAmountTv);
        totalAmount = findViewById(R.id.totalAmountTv);
        debitAccount = findViewById(R.id.debitAccountTv);


        currencyLabel = findViewById(R.id.currencyLabelTv);
        headerLabel = findViewById(R.id.headerLabelTv);
        billNoValue = findViewById(R.id.billNoValueTv);
        customerId = findViewById(R.id.customerIdTv);
        detailsLabel = findViewById(R.id.detailsLabelTv);
       billNo = findViewById(R.id.billNoTv);
       customerNumber = findViewById(R.id.customerNumberTv);


        // The caller must put a WorkflowDT under the "DT" extra, because it is dereferenced on the
        // next line to start loading.
        workflowDT = (WorkflowDT) getIntent().getSerializableExtra("DT");

        // Argument order matters: the function code goes first and the process ID second, matching
        // params[0] and params[1] in doInBackground.
        new LoadDetailsTask().execute(workflowDT.getActFunctionCode(),workflowDT.getProcessID());


       IButton approveBtn = findViewById(R.id.btn_approve);
        approveBtn.setOnClickListener((e) -> {
            actionStatus = "1";
            selectedNotes = "Approve from Mobile";
            submitDecision();
        });

       IButton rejectBtn = findViewById(R.id.btn_reject);
        rejectBtn.setOnClickListener((e) -> {
            actionStatus = "2";
            selectedNotes = "Reject from Mobile";
            submitDecision();
        });

       IButton holdBtn = findViewById(R.id.btn_hold);
        holdBtn.setOnClickListener((e) -> {
            actionStatus = "3";
            selectedNotes = "Hold from Mobile";
            submitDecision();
        });


        // Role "3" gets a view-only screen: all three action buttons are hidden, so no decision
        // can be submitted. The caller must supply a "userRole" extra, since equals is called on
        // it directly.
        if (getIntent().getStringExtra("userRole").equals("3")) {
            holdBtn.setVisibility(View.GONE);
            rejectBtn.setVisibility(View.GONE);
            approveBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the update request from session values plus the current workflowDT and action fields,
     * then enqueues it. The non-cancelable progress dialog stays up until UpdateCallback dismisses
     * it, which blocks further button taps in the meantime.
     */
    private void submitDecision() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(WorkflowDetailsDad46.this);
        // The session map is read for the "language", "clientID" and "customerNumber" keys, which
        // identify the user in the request.
        HashMap<String, String> sesDetails = sessionManager.getSessionData();

        WorkflowUpdateReqDT requestDT = new WorkflowUpdateReqDT();

        requestDT.setLang(sesDetails.get("language"));
        requestDT.setClientId(sesDetails.get("clientID"));
        requestDT.setCustomerNo(sesDetails.get("customerNumber"));

        requestDT.setSelectedProcessId(workflowDT.getProcessID());
        requestDT.setSelectedFunCode(workflowDT.getActFunctionCode());
        requestDT.setSelectedActivityId(workflowDT.getActivityID());
        requestDT.setActionStatus(actionStatus);
        requestDT.setSelectedNotes(selectedNotes);

        ApiClient requestClient = new ApiClient(this);
        // buildWsRequest returns the object that is actually sent, so the result is assigned back
        // to requestDT.
        requestDT = requestClient.buildWsRequest(requestDT, "workflow/updateActivityNew", "");

        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(WorkflowDetailsDad46.this).updateActivityNew(requestDT);
        // enqueue returns at once, and the outcome arrives later in UpdateCallback, which receives
        // this activity and the dialog it must close.
        call.enqueue(new UpdateCallback(this, progressDialog));

    }

    private class UpdateCallback implements Callback<ResponseCommonDT> {

        private final ProgressDialog progressDialog;
        private final WorkflowDetailsDad46 screen;

        public UpdateCallback(WorkflowDetailsDad46 screen, ProgressDialog progressDialog) {
            this.screen = screen;
            this.progressDialog = progressDialog;
        }

        @Override
        public void onFailure(Call<ResponseCommonDT> call, Throwable throwable) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A transport failure, where no response was received, shows only the generic error
            // message.
            DialogUtils.showMessageDialog(screen, R.string.generalErrMsg);
        }

        @Override
        public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
            try {
                // Retrofit leaves the body null for an unsuccessful HTTP status, so that case is
                // reported as a connection error.
                if (response.body() == null) {
                    DialogUtils.showErrorDialog(screen, screen.getString(R.string.connection_error));
                } else if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen);

                    Spanned alertMessage;

                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        alertMessage = Html.fromHtml("<u><font color='#32AC71'>" + response.body().getErrorMessage() + "</font></u>");
                    } else {
                        alertMessage = Html.fromHtml("<u><font color='#E7492E'>" + response.body().getErrorMessage() + "</font></u>");
                    }

                    builder.setMessage(alertMessage)
                            .setCancelable(false)
                            .setPositiveButton(screen.getResources().getString(R.string.ok), (dialog, i) -> {
                        Intent intent = new Intent(screen, Workflow.class);
                        // With CLEAR_TOP, if Workflow is already in the task, the activities above
                        // it, this screen included, are finished and the list is shown again.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        screen.startActivity(intent);
                    });
                    builder.show();
                } else {
                    // A non-zero code is a business error, so the dialog is closed before the
                    // server's message is shown.
                    progressDialog.dismiss();
                    DialogUtils.showErrorDialog(screen, response.body().getErrorMessage());
                }
                // Closes the progress dialog in the null-body and success branches. The isShowing
                // check avoids a second dismiss after the error branch.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }

        }
    }


    /**
     * Runs with two parameters, the function code and then the process ID. It returns the parsed
     * details response, which may be null, to onPostExecute.
     */
    private class LoadDetailsTask extends AsyncTask<Object, Integer, WorkflowDetailsDad46RespDT> {

        ProgressDialog progressDialog;
        WorkflowDetailsReqDT requestDT;
        WorkflowDetailsDad46RespDT response;
        @Override
        protected WorkflowDetailsDad46RespDT doInBackground(Object... params) {
            try {

                response = new WorkflowDetailsDad46RespDT();
                requestDT = new WorkflowDetailsReqDT();

                // A null parameter is sent as an empty string rather than failing.
                requestDT.setFunctionName(params[0] == null ? "" : params[0].toString());
                requestDT.setProcessID(params[1] == null ? "" : params[1].toString());
                ApiClient apiClient = new ApiClient(WorkflowDetailsDad46.this);
                requestDT = apiClient.buildWsRequest(requestDT, "workflowDetails/detailsBillsPayment", "");
                // execute() blocks until the reply arrives, which is acceptable only because
                // doInBackground runs off the main thread.
                response = ApiClient.getInstance().createRestApi(WorkflowDetailsDad46.this).getDAD46Details(requestDT).execute().body();

                // The server's code and message are passed to SessionUtils.validateSession before
                // the result reaches onPostExecute.
                SessionUtils.validateSession(WorkflowDetailsDad46.this,response.getErrorCode(), response.getErrorMessage());


            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, whether network, parsing or a null body, is handed to
                // SessionUtils.handleSessionTimeout, and whatever response was last assigned is
                // still returned.
                SessionUtils.handleSessionTimeout(WorkflowDetailsDad46.this);
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WorkflowDetailsDad46.this);
            progressDialog.setMessage(WorkflowDetailsDad46.this.getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(final WorkflowDetailsDad46RespDT response) {

            // There are three outcomes. A non-zero code shows the server's error. A non-null
            // response with code "0" or no code fills the views. A null response leaves the views
            // unchanged.
            if (response != null && response.getErrorCode() != null && !response.getErrorCode().equalsIgnoreCase("0")) {
                DialogUtils.showErrorDialog(WorkflowDetailsDad46.this, response.getErrorMessage());
            } else if (response != null) {

                functionName.setText(response.getActFunctionName());
                initiatorClientId.setText(response.getInitiatorClientID());
                requestDate.setText(response.getActRequstDate());
                statusDesc.setText(response.getActStatusDesc());
                nextDesc.setText(response.getActNextDesc());
                transactionReference.setText(response.getActTransactionReference());
                // The currency description fills both the label and the value view.
                currencyLabel.setText(response.getActCurrDesc());
                currencyDesc.setText(response.getActCurrDesc());
                debitAccount.setText(response.getDebitAccount());
                chargesAmount.setText(response.getChargesAmount());
                totalAmount.setText(response.getTotalAmount());
                companyName.setText(response.getCompanyName());
                serviceName.setText(response.getServiceName());


                // The customer fields are written only when a customer ID is present; otherwise
                // the layout's original text remains.
                if (response.getCustomerId() != null) {
                    customerNumber.setText(response.getCustomerNum());
                    customerId.setText(response.getCustomerId());
                }

                if (response.getBillNoVal() != null) {
                    billNo.setText(response.getBillNo());
                    billNoValue.setText(response.getBillNoVal());
                }

                // This block runs after the bill block and writes the same two views. For example,
                // if both billNoVal and serviceId are non-null, the service number and service ID
                // are what the user finally sees.
                if (response.getServiceId() != null) {
                    billNo.setText(response.getServiceNum());
                    billNoValue.setText(response.getServiceId());
                }

            }

            // Reached in every branch, so the loading dialog closes even when nothing was
            // displayed.
            progressDialog.dismiss();
        }
    }


}
