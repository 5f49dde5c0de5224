/*
 * Shows the details of one transfer workflow item and lets the user approve, reject or hold it.
 * onCreate looks up the views, wires a button that collapses and expands the details section, and
 * reads the WorkflowDT passed in the intent extra "DT". loadWorkflowDetails then asks the server
 * for that item and fills the views from the reply once it arrives. The three action buttons write
 * actionStatus and selectedNotes before calling submitWorkflowUpdate, which reads those two fields
 * plus selectedWorkflow and sends them. A blocking progress dialog covers each network call, and
 * the update reply goes to a WorkflowUpdateCallback.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.SessionUtils;

import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad52RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;
import com.bratavik.mobile.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad52 extends TemplateActivity {
    public ITextView functionNameText;
    public ITextView initiatorClientIdText;
    public ITextView requestDateText;
    public ITextView statusText;
    public ITextView nextActivityText;
    public ITextView transactionRefText;
    public ITextView paymentAccountText;
    public ITextView transferCurrencyText;
    public ITextView transferAmountText;
    public ITextView transferTypeText;
    public ITextView transferPurposeText;
    public ITextView serviceTypeText;
    public ITextView remarksText;
    public ITextView beneficiaryNameText;
    public ITextView beneficiaryNickText;
    public ITextView beneficiaryAccountText;
    public ITextView telephone1Text;
    public ITextView telephone2Text;
    public ITextView beneficiaryAddressText;
    public ITextView bankNameText;
    /**
     * Despite its name, this view gets the same bank name as bankNameText when the details load,
     * not a fixed label.
     */
    public ITextView bankNameLabelText;
    public ITextView bankBicText;
    public ITextView countryText;
    public ITextView cityText;
    public ITextView bankCommissionText;
    public ITextView branchCommissionText;
    public ITextView exchangeChargesText;
    public ITextView exchangePermitChargesText;
    public ITextView postTelexChargesText;
    public ITextView stampsChargesText;
    public ITextView swiftChargesText;
    public ITextView correspondingChargesText;
    public ITextView vatChargesText;
    public ITextView totalChargesText;
    /**
     * All ten of these views get the same charge currency description, one beside each charge
     * amount row.
     */
    public ITextView chargeCurrencyText1;
    public ITextView chargeCurrencyText2;
    public ITextView chargeCurrencyText3;
    public ITextView chargeCurrencyText4;
    public ITextView chargeCurrencyText5;
    public ITextView chargeCurrencyText6;
    public ITextView chargeCurrencyText7;
    public ITextView chargeCurrencyText8;
    public ITextView chargeCurrencyText9;
    public ITextView chargeCurrencyText10;
    /**
     * Hidden together with nextActivityText when the reply has no next-activity description, so no
     * label is left without a value.
     */
    public ITextView nextActivityLabelText;
    /**
     * Collapsible section whose visibility the details toggle button flips between VISIBLE and
     * GONE.
     */
    public LinearLayout detailsContainer;
    public IButton toggleButton;
    public ITextView fromAccountText;
    public ITextView contactDetailsText;
    public ITextView beneficiaryCategoryText;
    public ITextView detChargeDescText;
    /**
     * Set in onCreate from the intent extra "DT"; submitWorkflowUpdate reads its process ID,
     * function code and activity ID.
     */
    public WorkflowDT selectedWorkflow;
    /**
     * Set by the action button handlers just before submitWorkflowUpdate reads it; it holds a
     * fixed note naming the chosen action.
     */
    public String selectedNotes;
    /**
     * Action code sent to the server: "1" for approve, "2" for reject, "3" for hold, as set by the
     * button handlers.
     */
    public String actionStatus;

    /**
     * Hands the layout and title resources to TemplateActivity; the view lookups in onCreate run
     * only after super.onCreate.
     */
    public WorkflowDetailsDad52() {
        super(R.layout.activity_workflow_details_dad52, R.string.title_workflow_details);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come first, because every findViewById below needs the activity's base setup done.
        super.onCreate(savedInstanceState);
        functionNameText = findViewById(R.id.functionNameText);
        initiatorClientIdText = findViewById(R.id.initiatorClientIdText);
        requestDateText = findViewById(R.id.requestDateText);
        // The field is named statusText, but the layout id it binds to is requestStatusText.
        statusText = findViewById(R.id.requestStatusText);
        nextActivityText = findViewById(R.id.nextActivityText);
        transactionRefText = findViewById(R.id.transactionRefText);
        paymentAccountText = findViewById(R.id.paymentAccountText);
        transferCurrencyText = findViewById(R.id.transferCurrencyText);
        transferAmountText = findViewById(R.id.transferAmountText);
        transferTypeText = findViewById(R.id.transferTypeText);
        transferPurposeText = findViewById(R.id.transferPurposeText);
        serviceTypeText = findViewById(R.id.serviceTypeText);
        remarksText = findViewById(R.id.remarksText);
        beneficiaryNameText = findViewById(R.id.beneficiaryNameText);
        beneficiaryNickText = findViewById(R.id.beneficiaryNickText);
        beneficiaryAccountText = findViewById(R.id.beneficiaryAccountText);
        telephone1Text = findViewById(R.id.telephone1Text);
        telephone2Text = findViewById(R.id.telephone2Text);
        beneficiaryAddressText = findViewById(R.id.beneficiaryAddressText);
        bankNameText = findViewById(R.id.bankNameText);
        bankNameLabelText = findViewById(R.id.bankNameLabelText);
        bankBicText = findViewById(R.id.bankBicText);
        countryText = findViewById(R.id.countryText);
        cityText = findViewById(R.id.cityText);
        fromAccountText = findViewById(R.id.fromAccountText);
        contactDetailsText = findViewById(R.id.contactDetailsText);
        detChargeDescText = findViewById(R.id.detChargeDescText);
        beneficiaryCategoryText = findViewById(R.id.beneficiaryCategoryText);
        bankCommissionText = findViewById(R.id.bankCommissionText);
        branchCommissionText = findViewById(R.id.branchCommissionText);
        exchangeChargesText = findViewById(R.id.exchangeChargesText);
        exchangePermitChargesText = findViewById(R.id.exchangePermitChargesText);
        postTelexChargesText = findViewById(R.id.postTelexChargesText);
        stampsChargesText = findViewById(R.id.stampsChargesText);
        swiftChargesText = findViewById(R.id.swiftChargesText);
        correspondingChargesText = findViewById(R.id.correspondingChargesText);
        vatChargesText = findViewById(R.id.vatChargesText);
        totalChargesText = findViewById(R.id.totalChargesText);
        chargeCurrencyText1 = findViewById(R.id.chargeCurrencyText1);
        chargeCurrencyText2 = findViewById(R.id.chargeCurrencyText2);
        chargeCurrencyText3 = findViewById(R.id.chargeCurrencyText3);
        chargeCurrencyText4 = findViewById(R.id.chargeCurrencyText4);
        chargeCurrencyText5 = findViewById(R.id.chargeCurrencyText5);
        chargeCurrencyText6 = findViewById(R.id.chargeCurrencyText6);
        chargeCurrencyText7 = findViewById(R.id.chargeCurrencyText7);
        chargeCurrencyText8 = findViewById(R.id.chargeCurrencyText8);
        chargeCurrencyText9 = findViewById(R.id.chargeCurrencyText9);
        chargeCurrencyText10 = findViewById(R.id.chargeCurrencyText10);
        nextActivityLabelText = findViewById(R.id.nextActivityLabelText);
        detailsContainer = findViewById(R.id.detailsContainer);
        toggleButton = findViewById(R.id.detailsToggleButton);

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only VISIBLE and GONE are handled, so a section left INVISIBLE stays as it is.
                // Collapsing shows the back arrow icon and expanding shows the down arrow.
                if (detailsContainer.getVisibility() == View.VISIBLE) {
                    detailsContainer.setVisibility(View.GONE);
                    toggleButton.setBackground(getResources().getDrawable(R.drawable.ic_back_arrow));
                } else if (detailsContainer.getVisibility() == View.GONE) {
                    detailsContainer.setVisibility(View.VISIBLE);
                    Drawable downArrow = getResources().getDrawable(R.drawable.arrow_down);
                    toggleButton.setBackground(downArrow);
                }
            }
        });
        // The cast is unchecked, and a missing extra leaves this null. loadWorkflowDetails reads
        // the same extra again on its own.
        selectedWorkflow = (WorkflowDT) getIntent().getSerializableExtra("DT");
        // Starts the fetch before the action buttons are wired; the request runs asynchronously,
        // so onCreate finishes before the views are filled.
        loadWorkflowDetails();

        IButton approveButton = findViewById(R.id.approveButton);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code and the note are set before the call, because submitWorkflowUpdate
                // reads them from these shared fields.
                actionStatus = "1";
                selectedNotes = "Approve from Mobile";
                submitWorkflowUpdate();
            }
        });

        IButton rejectButton = findViewById(R.id.rejectButton);
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionStatus = "2";
                selectedNotes = "Reject from Mobile";
                submitWorkflowUpdate();
            }
        });

        IButton holdButton = findViewById(R.id.holdButton);
        holdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStatus = "3";
                selectedNotes = "Hold from Mobile";
                submitWorkflowUpdate();
            }
        });

        // The intent must carry a "userRole" extra, because equals is called on it directly. Role
        // "3" hides all three action buttons, leaving the screen read-only.
        if (getIntent().getStringExtra("userRole").equals("3")) {
            holdButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            approveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the details request from the intent's workflow, sends it asynchronously and, if the
     * reply succeeds, copies its fields into the views. A progress dialog shows until the reply or
     * failure is handled.
     */
    public void loadWorkflowDetails() {
        final ProgressDialog progressDialog = new ProgressDialog(WorkflowDetailsDad52.this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // The dialog cannot be cancelled, so the user waits until one of the callback paths
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        WorkflowDetailsReqDT requestDT = new WorkflowDetailsReqDT();
        WorkflowDT workflowDT = (WorkflowDT) getIntent().getSerializableExtra("DT");
        // A null function code or process ID is sent as an empty string rather than null.
        requestDT.setFunctionName(workflowDT.getActFunctionCode() == null ? "" : workflowDT.getActFunctionCode());
        requestDT.setProcessID(workflowDT.getProcessID() == null ? "" : workflowDT.getProcessID());
        ApiClient apiClient = new ApiClient(WorkflowDetailsDad52.this);
        // buildRequest returns the request to send, so requestDT is replaced by its result before
        // the call is made.
        requestDT = apiClient.buildRequest(requestDT, "workflowDetails/detailsERimitanceTrans", "");
        Call<WorkflowDetailsDad52RespDT> call = ApiClient.getInstance().createRestApi(WorkflowDetailsDad52.this).getDAD52Details(requestDT);
        call.enqueue(new Callback<WorkflowDetailsDad52RespDT>() {
            @Override
            public void onResponse(Call<WorkflowDetailsDad52RespDT> call, Response<WorkflowDetailsDad52RespDT> response) {
                try {
                    // The reply counts as a success only when there is a body and its error code
                    // equals "0", ignoring case. Any other reply takes the error path below. An
                    // exception thrown anywhere in this block is caught by the catch below.
                    if (response.body() != null && response.body().getErrorCode().equalsIgnoreCase("0")) {
                        if (response.body() != null) {
                            functionNameText.setText(response.body().getActFunctionName() == null ? "" : response.body().getActFunctionName());
                            initiatorClientIdText.setText(response.body().getInitiatorClientID() == null ? "" : response.body().getInitiatorClientID());
                            requestDateText.setText(response.body().getActRequstDate() == null ? "" : response.body().getActRequstDate());
                            statusText.setText(response.body().getActStatusDesc() == null ? "" : response.body().getActStatusDesc());
                            // The next activity row is shown only when the description is non-null
                            // and not empty. Otherwise both the value and its label are hidden.
                            if (response.body().getActNextDesc() != null && !response.body().getActNextDesc().equals("")) {
                                nextActivityText.setText(response.body().getActNextDesc());
                            } else {
                                nextActivityText.setVisibility(View.GONE);
                                nextActivityLabelText.setVisibility(View.GONE);
                            }
                            transactionRefText.setText(response.body().getActTransactionReference() == null ? "" : response.body().getActTransactionReference());
                            // Unlike the fields above, these values are passed to setText as they
                            // come, with no null-to-empty conversion.
                            paymentAccountText.setText(response.body().getPaymentAccountNumber());
                            transferCurrencyText.setText(response.body().getTransferCurrencyDesc());
                            transferAmountText.setText(response.body().getTransferAmount());
                            transferTypeText.setText(response.body().getTransferTypeDesc());
                            transferPurposeText.setText(response.body().getTransferPurposeDesc());

                            // Service type "1" shows "Normal" and "2" shows "Fast"; any other
                            // value leaves the view unchanged. A null service type makes equals
                            // throw, so the catch skips every field set after this point.
                            if (response.body().getServiceType().equals("1")) {
                                serviceTypeText.setText("Normal");
                            } else if (response.body().getServiceType().equals("2"))
                                serviceTypeText.setText("Fast");
                            remarksText.setText(response.body().getRemarks());
                            beneficiaryNameText.setText(response.body().getBeneficiaryName());
                            beneficiaryNickText.setText(response.body().getBeneficiaryNick());
                            beneficiaryAccountText.setText(response.body().getBeneficiaryAccount());
                            telephone1Text.setText(response.body().getTelephoneNumber1());
                            telephone2Text.setText(response.body().getTelephoneNumber2());
                            beneficiaryAddressText.setText(response.body().getBeneficiaryAddress());
                            bankNameText.setText(response.body().getBankName());
                            // The bank name fills both bankNameText and bankNameLabelText.
                            bankNameLabelText.setText(response.body().getBankName());
                            bankBicText.setText(response.body().getBankBIC());
                            countryText.setText(response.body().getCountryDesc());
                            cityText.setText(response.body().getCityName());
                            bankCommissionText.setText(response.body().getBankCommisionCharges());
                            branchCommissionText.setText(response.body().getBranchCommisionCharges());
                            exchangeChargesText.setText(response.body().getExchangeCharges());
                            exchangePermitChargesText.setText(response.body().getExchangePermitCharges());
                            postTelexChargesText.setText(response.body().getPostTelexCharges());
                            stampsChargesText.setText(response.body().getStampsCharges());
                            swiftChargesText.setText(response.body().getSwiftCharges());
                            correspondingChargesText.setText(response.body().getCorrespondingCharges());
                            vatChargesText.setText(response.body().getVatCharges());
                            totalChargesText.setText(response.body().getTotalCharges());
                            fromAccountText.setText(response.body().getFromIbanBbanNum() == null ? "" : response.body().getFromIbanBbanNum());
                            contactDetailsText.setText(response.body().getContactDetails() == null ? "" : response.body().getContactDetails());
                            beneficiaryCategoryText.setText(response.body().getBenefCatDesc() == null ? "" : response.body().getBenefCatDesc());
                            detChargeDescText.setText(response.body().getDetChgDesc() != null ? response.body().getDetChgDesc() : "");
                            // One currency description is read once and copied to all ten charge
                            // currency views.
                            String currencyDescription = response.body().getChargeCurrencyDesc();
                            chargeCurrencyText1.setText(currencyDescription);
                            chargeCurrencyText2.setText(currencyDescription);
                            chargeCurrencyText3.setText(currencyDescription);
                            chargeCurrencyText4.setText(currencyDescription);
                            chargeCurrencyText5.setText(currencyDescription);
                            chargeCurrencyText6.setText(currencyDescription);
                            chargeCurrencyText7.setText(currencyDescription);
                            chargeCurrencyText8.setText(currencyDescription);
                            chargeCurrencyText9.setText(currencyDescription);
                            chargeCurrencyText10.setText(currencyDescription);
                        }
                    } else {
                        // The dialog is dismissed before the error dialog opens. The message comes
                        // from the body when there is one; otherwise a generic string resource is
                        // shown.
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(WorkflowDetailsDad52.this, response.body() != null ? response.body().getErrorMessage() : getString(R.string.something_went_wrong));
                    }
                    // On success the dialog is closed here. The isShowing check keeps it from
                    // being dismissed twice after the error path has already closed it.
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<WorkflowDetailsDad52RespDT> call, Throwable t) {
                // Every transport failure, whatever its cause, ends in
                // SessionUtils.handleSessionTimeout after the dialog is closed.
                if (progressDialog.isShowing()) progressDialog.dismiss();
                SessionUtils.handleSessionTimeout(WorkflowDetailsDad52.this);
            }
        });
    }

    /**
     * Sends the chosen action for the selected workflow, using session data for the language,
     * client and customer. The caller must set actionStatus and selectedNotes first, as each
     * button handler does.
     */
    private void submitWorkflowUpdate() {
        final ProgressDialog progressDialog = new ProgressDialog(WorkflowDetailsDad52.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
        SessionManager sessionManager = new SessionManager(WorkflowDetailsDad52.this);
        // Values come from the session map by key; a key missing from the map gives null, which is
        // then set on the request as is.
        HashMap<String, String> userDetails = sessionManager.getSessionData();

        WorkflowUpdateReqDT requestDT = new WorkflowUpdateReqDT();
        requestDT.setLang(userDetails.get("language"));
        requestDT.setClientId(userDetails.get("clientID"));
        requestDT.setCustomerNo(userDetails.get("customerNumber"));
        // Uses selectedWorkflow, set in onCreate, rather than re-reading the intent extra as
        // loadWorkflowDetails does.
        requestDT.setSelectedProcessId(selectedWorkflow.getProcessID());
        requestDT.setSelectedFunCode(selectedWorkflow.getActFunctionCode());
        requestDT.setSelectedActivityId(selectedWorkflow.getActivityID());
        requestDT.setActionStatus(actionStatus);
        requestDT.setSelectedNotes(selectedNotes);

        ApiClient apiClient = new ApiClient(WorkflowDetailsDad52.this);
        // As in loadWorkflowDetails, the built request replaces requestDT before being sent to the
        // updateActivityNew endpoint.
        requestDT = apiClient.buildRequest(requestDT, "workflow/updateActivityNew","");
        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(WorkflowDetailsDad52.this).updateActivityNew(requestDT);
        // This method never dismisses the progress dialog itself; the open dialog is passed to
        // WorkflowUpdateCallback along with this activity.
        call.enqueue(new WorkflowUpdateCallback(this,progressDialog));
    }
}
