/*
 * Shows one workflow transfer item and lets the user approve, reject or hold it. onCreate binds
 * the text views, reads the WorkflowDT passed under the "DT" extra and calls loadDetails, which
 * sends a signed workflowDetails/detailsTransInsideBank request and fills the views from the
 * reply. The action buttons set the shared actionStatus and notes fields and then call
 * submitAction, which copies them into a signed workflow/updateActivityNew request whose reply
 * UpdateCallback handles. The flow button hands the item's ids to FlowLauncher, and a userRole
 * extra of "3" hides the three action buttons.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableRow;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.SessionUtils;

import flow.FlowLauncher;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad40RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad40 extends TemplateActivity {
	
	public ITextView functionName;
	public ITextView initiatorClientId;
	public ITextView requestDate;
	public ITextView statusDesc;
	public ITextView nextDesc;
	public ITextView transactionRef;
	public ITextView debitAccount;
	public ITextView creditAccount;
	public ITextView transactionAmount;
	public ITextView exchangeRate;
	public ITextView targetAmount;
	public ITextView remarks;
	public ITextView debitIban;
	public ITextView creditIban;
	public ITextView beneficiaryName;
	public ITextView beneficiaryNickName;
	public ITextView currencyDesc;
	public ITextView transactionCurrDesc;
	public ITextView benefCatDesc;
	public ITextView nextDescLabel;

	public IButton approveButton;
	public IButton rejectButton;
	public IButton holdButton;
	public IButton flowButton;
	
	/**
	 * Each button handler writes notes and actionStatus just before it calls submitAction, which
	 * reads them into the request, so they only hold the last action chosen.
	 */
	public String notes;
	public String actionStatus;

	/**
	 * Set from the "DT" extra in onCreate. loadDetails, submitAction and the flow button all read
	 * its process id, function code and activity id.
	 */
	public WorkflowDT workflowDT;

	public WorkflowDetailsDad40() {
		super(R.layout.workflow_details_dad40, R.string.transfers);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		functionName =  findViewById(R.id.functionName);
		initiatorClientId =  findViewById(R.id.initiatorClientId);
		requestDate =  findViewById(R.id.requestDate);
		statusDesc =  findViewById(R.id.statusDesc);
		nextDesc =  findViewById(R.id.nextDesc);
		transactionRef =  findViewById(R.id.transactionRef);
		debitAccount =  findViewById(R.id.debitAccount);
		creditAccount =  findViewById(R.id.creditAccount);
		transactionAmount =  findViewById(R.id.transactionAmount);
		exchangeRate =  findViewById(R.id.exchangeRate);
		targetAmount =  findViewById(R.id.targetAmount);
		remarks =  findViewById(R.id.remarks);
		currencyDesc =  findViewById(R.id.currencyDesc);
		transactionCurrDesc =  findViewById(R.id.transactionCurrDesc);
		debitIban =  findViewById(R.id.debitIban);
		creditIban =  findViewById(R.id.creditIban);
		beneficiaryName = findViewById(R.id.beneficiaryName);
		beneficiaryNickName = findViewById(R.id.beneficiaryNickName);
		benefCatDesc =  findViewById(R.id.benefCatDesc);
		nextDescLabel =  findViewById(R.id.nextDescLabel);

		// Must run before loadDetails, because loadDetails builds its request from this object.
		workflowDT = (WorkflowDT) getIntent().getSerializableExtra("DT");
		
		// The reply arrives later on the main thread and writes into the views bound above, so
		// those views have to be bound before this call.
		loadDetails();
		
		approveButton =  findViewById(R.id.approveButton);
		approveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Approve sends status "1", reject "2" and hold "3", each with its own fixed note
            	// that goes out as selectedNotes.
            	actionStatus = "1";
            	notes = "Approve from Mobile";
            	
            	submitAction();
            }
          });
		
		rejectButton =  findViewById(R.id.rejectButton);
		rejectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	actionStatus = "2";
            	notes = "Reject from Mobile";
            	
            	submitAction();
            }
          });
		
		holdButton =  findViewById(R.id.holdButton);
		holdButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	actionStatus = "3";
            	notes = "Hold from Mobile";
            	
            	submitAction();
            }
          });
		
		flowButton =  findViewById(R.id.flowButton);
		flowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	String selectedProcessId =  workflowDT.getProcessID();
        		String selectedFunCode = workflowDT.getActFunctionCode();
        		String selectedActivityId = workflowDT.getActivityID();

        		// The ids go in the order process id, function code, activity id, and this array
        		// is what FlowLauncher receives.
        		String[] parameters = new String[4];
        		parameters[0] = selectedProcessId;
        		parameters[1] = selectedFunCode;
        		parameters[2] = selectedActivityId;
        		
        		new FlowLauncher().launch(WorkflowDetailsDad40.this, parameters);
            }
          });

		String userRole = getIntent().getStringExtra("userRole");

		// Role "3" only views the request, so the action buttons are hidden
		if(userRole.equals("3"))
		{

			holdButton.setVisibility(View.GONE);
			rejectButton.setVisibility(View.GONE);
			approveButton.setVisibility(View.GONE);
		}
	}
	
/**
 * Shows a progress dialog that the user cannot cancel and hands it to UpdateCallback. That
 * callback closes it and, on success, returns the user to the Workflow list.
 */
private void submitAction() {

		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		dialog.setMessage(this.getResources().getString(R.string.loading));
		dialog.show();
		
		ApiClient apiClient = new ApiClient(this);
		
		SessionManager session = new SessionManager(this);
		// The language, client id and customer number are read from the session map under the keys
		// "language", "clientID" and "customerNumber".
		HashMap<String, String> user = session.getSessionData();
		
		WorkflowUpdateReqDT updateReqDT = new WorkflowUpdateReqDT();
		updateReqDT.setLang(user.get("language"));
		updateReqDT.setClientId(user	    		 .get("clientID"));
	    updateReqDT.setCustomerNo(user.get("customerNumber"));
	    updateReqDT.setSelectedProcessId(workflowDT.getProcessID());
	    updateReqDT.setSelectedFunCode(workflowDT.getActFunctionCode());
	    updateReqDT.setSelectedActivityId(workflowDT.getActivityID());
	    updateReqDT.setActionStatus(actionStatus);
	    updateReqDT.setSelectedNotes(notes);
		
		// buildWsRequest is given the service path, and the object it returns, not updateReqDT, is
		// the one that is sent.
		WorkflowUpdateReqDT signedDT = apiClient.buildWsRequest(updateReqDT, "workflow/updateActivityNew", "");
		// The WorkflowDetailsDad40 overload of UpdateCallback shows updateFailure on a transport
		// failure. It shows alerts for an error code and for a null body, and lets a null body go
		// on to the final dismiss.
		ApiClient.getInstance().createRestApi(this).updateActivityNew(signedDT).enqueue(new UpdateCallback(this, dialog));
	}

	/**
	 * Loads and shows the transfer details for workflowDT. The progress dialog blocks the screen
	 * until the reply arrives or the call fails.
	 */
	public void loadDetails() {

		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(this.getResources().getString(R.string.loading));
		dialog.setCancelable(false);
		dialog.show();
		
		ApiClient apiClient = new ApiClient(this);

		WorkflowDetailsReqDT deailsDT = new WorkflowDetailsReqDT();
		// A null function code or process id is sent as an empty string.
		deailsDT.setFunctionName(workflowDT.getActFunctionCode() == null ? "" : workflowDT.getActFunctionCode());
		deailsDT.setProcessID(workflowDT.getProcessID() == null ? "" : workflowDT.getProcessID());

		WorkflowDetailsReqDT signedDT = apiClient.buildWsRequest(deailsDT,"workflowDetails/detailsTransInsideBank","");

		ApiClient.getInstance().createRestApi(this).getDAD40Details(signedDT).enqueue(new Callback<WorkflowDetailsDad40RespDT>() {
					@Override
					public void onFailure(Call<WorkflowDetailsDad40RespDT> call, Throwable throwable) {

						// A transport failure here is handled as a session timeout rather than
						// shown as a message.
						if(dialog.isShowing()) dialog.dismiss();

						SessionUtils.handleSessionTimeout(WorkflowDetailsDad40.this);
					}
					
					@Override
					public void onResponse(Call<WorkflowDetailsDad40RespDT> call,  Response<WorkflowDetailsDad40RespDT> response) {
						
						// With a null body nothing is shown; only the dismiss at the end of this
						// method runs.
						if (response.body() != null) {

							if (response.body().getErrorCode().equalsIgnoreCase("0")) {
							
							// The new-beneficiary row and checkbox are made visible only when
							// getNewBenfFlag is "1". The box is checked only when
							// getSaveBeneficiary is also "1"; otherwise both keep their visibility
							// from the layout.
							TableRow newbenifExistRow = (TableRow) findViewById(R.id.newbenifExistRow);
							CheckBox newbenifExistBox = (CheckBox)findViewById(R.id.newbenifExist);
							
							
							// Nullable fields are shown as an empty string, so a view never
							// displays the text "null".
							debitAccount.setText(response.body().getDebitAccount() == null ? "" : response.body().getDebitAccount());
							creditAccount.setText(response.body().getCreditAccount() == null ? "" : response.body().getCreditAccount());
							if (response.body().getNewBenfFlag().equalsIgnoreCase("1")) {
								newbenifExistBox.setVisibility(View.VISIBLE);
								newbenifExistRow.setVisibility(View.VISIBLE);
								if(response.body().getSaveBeneficiary().equalsIgnoreCase("1")) {
									newbenifExistBox.setChecked(true);
								}
							}
							remarks.setText(response.body().getRemarks() == null ? "" : response.body().getRemarks());
							functionName.setText(response.body().getActFunctionName() == null ? "" : response.body().getActFunctionName());
							initiatorClientId.setText(response.body().getInitiatorClientID() == null ? "" : response.body().getInitiatorClientID());
							requestDate.setText(response.body().getActRequstDate() == null ? "" : response.body().getActRequstDate());
							statusDesc.setText(response.body().getActStatusDesc() == null ? "" : response.body().getActStatusDesc());
							// When there is no next step, either null or empty, the value and its
							// label are both hidden, which leaves no empty labelled row.
							if (response.body().getActNextDesc()  == null || response.body().getActNextDesc().equals("")){
								nextDesc.setVisibility(View.GONE);
								nextDescLabel.setVisibility(View.GONE);
								
							}else {
							nextDesc.setText(response.body().getActNextDesc());	
							}
							transactionRef.setText(response.body().getActTransactionReference()  == null ? "" : response.body().getActTransactionReference());
							transactionAmount.setText(response.body().getActTransactionAmount() == null ? "" : response.body().getActTransactionAmount());
							currencyDesc.setText(response.body().getActCurrDesc() == null ? "" : response.body().getActCurrDesc());
							exchangeRate.setText(response.body().getActExchangeRate() == null ? "" : response.body().getActExchangeRate());
							targetAmount.setText(response.body().getActTargetAmount() == null ? "" : response.body().getActTargetAmount());
							transactionCurrDesc.setText(response.body().getActTransactionCurrDesc() == null ? "" : response.body().getActTransactionCurrDesc());
							debitIban.setText(response.body().getDebitIbanBban() == null ? "" : response.body().getDebitIbanBban());
							creditIban.setText(response.body().getCreditIbanBban() == null ? "" : response.body().getCreditIbanBban());
							beneficiaryName.setText(response.body().getBeneficiaryName() == null ? "" : response.body().getBeneficiaryName());
							beneficiaryNickName.setText(response.body().getBeneficiaryNickName() == null ? "" : response.body().getBeneficiaryNickName());
						    benefCatDesc.setText(response.body().getBenefCatDesc() == null ? "" : response.body().getBenefCatDesc());
							
							}else {
								// On a nonzero error code the dialog is closed before the alert
								// shows the server's message, and the isShowing check below then
								// skips a second dismiss.
								dialog.dismiss();
								DialogUtils.showAlertDialog(WorkflowDetailsDad40.this, response.body().getErrorMessage());
							}
						}
						// Closes the dialog after the fields have been filled or after a null
						// body. The isShowing check covers the error branch, which has already
						// closed it.
						if(dialog.isShowing()) dialog.dismiss();
					}
				});
	}
}
