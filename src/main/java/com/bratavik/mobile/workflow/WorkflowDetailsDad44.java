/*
 * Shows one workflow item for a change of personal details and lets the user approve, reject or
 * hold it. onCreate binds the views, reads the WorkflowDT passed under the "DT" extra into
 * workflowItem, starts loadDetails and wires the three buttons. loadDetails fetches the item's
 * data from workflowDetails/detailsChangePersonal and copies it into the views. Each button stores
 * an action code and a note in actionStatus and selectedNotes, then calls submitUpdate.
 * submitUpdate sends these with the session identity to workflow/updateActivityNew and leaves the
 * reply to UpdateResponseCallback. Both requests open a non-cancelable progress dialog that their
 * callbacks close.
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
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad44RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad44 extends TemplateActivity {

    /**
     * Assigned once in onCreate from the layout's ids and filled by loadDetails's callback.
     * nextDescLabelView is the caption that is hidden together with nextDescView.
     */
    public ITextView functionNameView, initiatorView, requestDateView, statusDescView, nextDescView,
            transactionRefView, lanIndDescView, titleCodeDescView, accountNumberView,
            addressLine1View, addressLine2View, cityView, streetView, buildNumView,
            flatNumView, distinguishingAddView, poBoxView, postCodeView, telephoneView,
            telephone2View, mobileView, faxView, emailView, secondNationalityView,
            chequeBookNameView, ibanView, nextDescLabelView;
    /**
     * Set in onCreate from the "DT" extra. submitUpdate reads its process, function and activity
     * ids.
     */
    public WorkflowDT workflowItem;
    /**
     * Written by a button handler immediately before it calls submitUpdate, which copies them into
     * the update request.
     */
    public String actionStatus, selectedNotes;

    public WorkflowDetailsDad44() {
        super(R.layout.dad44_activity_det, R.string.title_workflow_details);
    }

    /**
     * Opens a blocking spinner and builds the update request. The spinner is handed to
     * UpdateResponseCallback, which closes it on every outcome.
     */
    private void submitUpdate() {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage(getResources().getString(R.string.loading_message));
        pd.show();

        // The identity fields come from the stored session under the keys "language", "clientID"
        // and "customerNumber". The item fields come from workflowItem.
        HashMap<String, String> session = new SessionManager(this).getSessionData();
        WorkflowUpdateReqDT req = new WorkflowUpdateReqDT();
        req.setLang(session.get("language"));
        req.setClientId(session.get("clientID"));
        req.setCustomerNo(session.get("customerNumber"));
        req.setSelectedProcessId(workflowItem.getProcessID());
        req.setSelectedFunCode(workflowItem.getActFunctionCode());
        req.setSelectedActivityId(workflowItem.getActivityID());
        req.setActionStatus(actionStatus);
        req.setSelectedNotes(selectedNotes);

        // The object returned by buildWsRequest replaces req, and that returned object is what is
        // sent.
        req = new ApiClient(this).buildWsRequest(req, "workflow/updateActivityNew", "");
        // enqueue returns at once. The result arrives later in UpdateResponseCallback.
        ApiClient.getInstance().createRestApi(this).updateActivityNew(req)
                .enqueue(new UpdateResponseCallback(this, pd));
    }

    /**
     * Requests the item's details and fills the views from the reply. On a server error it shows
     * the message, and on a transport failure it defers to session-timeout handling.
     */
    public void loadDetails() {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.loading_message));
        pd.setCancelable(false);
        pd.show();

        WorkflowDetailsReqDT req = new WorkflowDetailsReqDT();
        // Reads the same "DT" extra that onCreate stores in workflowItem.
        WorkflowDT wfItem = (WorkflowDT) getIntent().getSerializableExtra("DT");

        // Null codes are sent as empty strings instead of null.
        req.setFunctionName(wfItem.getActFunctionCode() == null ? "" : wfItem.getActFunctionCode());
        req.setProcessID(wfItem.getProcessID() == null ? "" : wfItem.getProcessID());

        req = new ApiClient(this).buildWsRequest(req, "workflowDetails/detailsChangePersonal", "");
        ApiClient.getInstance().createRestApi(this).getDAD44Details(req)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Views are filled only when a body exists and its error code is "0".
                            // Everything else goes to the error branch.
                            if (response.body() != null
                                    && ((WorkflowDetailsDad44RespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {

                                if (response.body() != null) {
                                    functionNameView.setText(((WorkflowDetailsDad44RespDT) response.body()).getActFunctionName() == null ? "" : ((WorkflowDetailsDad44RespDT) response.body()).getActFunctionName());
                                    initiatorView.setText(((WorkflowDetailsDad44RespDT) response.body()).getInitiatorClientID() == null ? "" : ((WorkflowDetailsDad44RespDT) response.body()).getInitiatorClientID());
                                    requestDateView.setText(((WorkflowDetailsDad44RespDT) response.body()).getActRequstDate() == null ? "" : ((WorkflowDetailsDad44RespDT) response.body()).getActRequstDate());
                                    statusDescView.setText(((WorkflowDetailsDad44RespDT) response.body()).getActStatusDesc() == null ? "" : ((WorkflowDetailsDad44RespDT) response.body()).getActStatusDesc());
                                    // A null or empty next step hides both the value and its
                                    // caption, instead of leaving an empty labelled row.
                                    if (((WorkflowDetailsDad44RespDT) response.body()).getActNextDesc() != null && !((WorkflowDetailsDad44RespDT) response.body()).getActNextDesc().equals("")) {
                                        nextDescView.setText(((WorkflowDetailsDad44RespDT) response.body()).getActNextDesc());
                                    } else {
                                        nextDescView.setVisibility(View.GONE);
                                        nextDescLabelView.setVisibility(View.GONE);
                                    }
                                    transactionRefView.setText(((WorkflowDetailsDad44RespDT) response.body()).getActTransactionReference() == null ? "" : ((WorkflowDetailsDad44RespDT) response.body()).getActTransactionReference());

                                    lanIndDescView.setText(((WorkflowDetailsDad44RespDT) response.body()).getLanIndDesc());
                                    titleCodeDescView.setText(((WorkflowDetailsDad44RespDT) response.body()).getTitleCodeDesc());
                                    // Five account parts are joined with "/". For example, branch
                                    // 01, customer 12345, currency 840, ledger 10 and sub-account
                                    // 0 give "01/12345/840/10/0". A null part is written as the
                                    // text "null" by string concatenation.
                                    accountNumberView.setText(((WorkflowDetailsDad44RespDT) response.body()).getBranchCode() + "/" + ((WorkflowDetailsDad44RespDT) response.body()).getCustomerNo() + "/" + ((WorkflowDetailsDad44RespDT) response.body()).getCurrencyCode() + "/" + ((WorkflowDetailsDad44RespDT) response.body()).getLedCode() + "/" + ((WorkflowDetailsDad44RespDT) response.body()).getSubAcctCode());
                                    addressLine1View.setText(((WorkflowDetailsDad44RespDT) response.body()).getCustomerAddressLine1());
                                    addressLine2View.setText(((WorkflowDetailsDad44RespDT) response.body()).getCustomerAddressLine2());
                                    cityView.setText(((WorkflowDetailsDad44RespDT) response.body()).getCityDesc());
                                    streetView.setText(((WorkflowDetailsDad44RespDT) response.body()).getStreet());
                                    buildNumView.setText(((WorkflowDetailsDad44RespDT) response.body()).getBuildNum());
                                    flatNumView.setText(((WorkflowDetailsDad44RespDT) response.body()).getFlatNum());
                                    distinguishingAddView.setText(((WorkflowDetailsDad44RespDT) response.body()).getDistingAdd());
                                    poBoxView.setText(((WorkflowDetailsDad44RespDT) response.body()).getPostOfficeBoxNumber());
                                    postCodeView.setText(((WorkflowDetailsDad44RespDT) response.body()).getPostCode());
                                    telephoneView.setText(((WorkflowDetailsDad44RespDT) response.body()).getTelephoneNumber());
                                    telephone2View.setText(((WorkflowDetailsDad44RespDT) response.body()).getTelephoneNumber2());
                                    mobileView.setText(((WorkflowDetailsDad44RespDT) response.body()).getMobileNumber());
                                    faxView.setText(((WorkflowDetailsDad44RespDT) response.body()).getFaxNumber());
                                    emailView.setText(((WorkflowDetailsDad44RespDT) response.body()).getEmail());
                                    secondNationalityView.setText(((WorkflowDetailsDad44RespDT) response.body()).getSecondNatDesc());
                                    chequeBookNameView.setText(((WorkflowDetailsDad44RespDT) response.body()).getChqBookCusName());
                                    // A missing IBAN shows as an empty field.
                                    ibanView.setText(((WorkflowDetailsDad44RespDT) response.body()).getIbanBban() != null ? ((WorkflowDetailsDad44RespDT) response.body()).getIbanBban() : "");

                                }

                            } else {
                                // The spinner is closed before the dialog so the message is not
                                // hidden behind it.
                                pd.dismiss();
                                // A missing body gets a generic message. Otherwise the server's
                                // errorMessage is shown.
                                if (response.body() == null) {
                                    DialogUtils.showAlertDialog(WorkflowDetailsDad44.this, getString(R.string.something_went_wrong));
                                } else {
                                    DialogUtils.showAlertDialog(WorkflowDetailsDad44.this, ((WorkflowDetailsDad44RespDT) response.body()).getErrorMessage());
                                }
                            }

                            // On success the spinner is still open and is closed here. On the
                            // error branch it was already closed above.
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        } catch (Exception e) {
                            // Any exception while reading the body or filling views is logged, and
                            // the spinner is closed so the screen does not stay blocked.
                            e.printStackTrace();
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (pd.isShowing())
                            pd.dismiss();
                        SessionUtils.handleSessionTimeout(WorkflowDetailsDad44.this);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are looked up only after super.onCreate, the layout id having been given to
        // TemplateActivity in the constructor.
        super.onCreate(savedInstanceState);

        functionNameView = findViewById(R.id.detFunctionCodeId);
        initiatorView = findViewById(R.id.detInitiatorClientId);
        requestDateView = findViewById(R.id.detRequestDateId);
        statusDescView = findViewById(R.id.detStatusDescId);
        nextDescView = findViewById(R.id.detAnthContentID_nextDesc);
        transactionRefView = findViewById(R.id.detTransactionReferenceId);
        lanIndDescView = findViewById(R.id.dad44_lanIndDesc);
        titleCodeDescView = findViewById(R.id.dad44_titleCodeDesc);
        accountNumberView = findViewById(R.id.dad44_accountNumber);
        addressLine1View = findViewById(R.id.dad44_addressLine1);
        addressLine2View = findViewById(R.id.dad44_addressLine2);
        cityView = findViewById(R.id.dad44_city);
        streetView = findViewById(R.id.dad44_street);
        buildNumView = findViewById(R.id.dad44_buildNum);
        flatNumView = findViewById(R.id.dad44_flatNum);
        distinguishingAddView = findViewById(R.id.dad44_distingAdd);
        poBoxView = findViewById(R.id.dad44_poBox);
        postCodeView = findViewById(R.id.dad44_postCode);
        telephoneView = findViewById(R.id.dad44_telephone);
        telephone2View = findViewById(R.id.dad44_telephone2);
        mobileView = findViewById(R.id.dad44_mobile);
        faxView = findViewById(R.id.dad44_fax);
        emailView = findViewById(R.id.dad44_email);
        secondNationalityView = findViewById(R.id.dad44_secondNat);
        chequeBookNameView = findViewById(R.id.dad44_chqName);
        ibanView = findViewById(R.id.dad44_iban);
        nextDescLabelView = findViewById(R.id.detAnthContentID_nextDescNar);

        // Must be set before any button can call submitUpdate, which reads it.
        workflowItem = (WorkflowDT) getIntent().getSerializableExtra("DT");
        // Returns immediately. The views are filled when the reply arrives.
        loadDetails();

        IButton approveBtn = findViewById(R.id.detApproveId);
        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approve sends action code "1" with a fixed note.
                actionStatus = "1";
                selectedNotes = "Approve from Mobile";
                submitUpdate();
            }
        });

        IButton rejectBtn = findViewById(R.id.detRejectId);
        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject sends action code "2".
                actionStatus = "2";
                selectedNotes = "Reject from Mobile";
                submitUpdate();
            }
        });

        IButton holdBtn = findViewById(R.id.detHoldId);
        holdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hold sends action code "3".
                actionStatus = "3";
                selectedNotes = "Hold from Mobile";
                submitUpdate();
            }
        });

        // For user role "3" all three action buttons are hidden, so the screen only shows the
        // details.
        String userRole = getIntent().getStringExtra("userRole");
        if (userRole.equals("3")) {
            holdBtn.setVisibility(View.GONE);
            rejectBtn.setVisibility(View.GONE);
            approveBtn.setVisibility(View.GONE);
        }
    }
}
