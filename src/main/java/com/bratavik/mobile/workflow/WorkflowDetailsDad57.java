/*
 * Shows the details of one workflow item, passed in the intent extra "DT", and lets the user
 * approve, reject or hold it. onCreate looks up the views, keeps the item and starts
 * loadWorkflowDetails, which fetches the details in the background and fills the header fields and
 * the beneficiary rows that have text. Each button stores a status code and a note in the shared
 * fields actionStatus and notes and then calls submitActivityUpdate. That method reads these two
 * fields, so they must be set first. It sends the update and hands the reply to
 * ActivityUpdateCallback. A user role of "3" hides all three buttons.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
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
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad57RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad57 extends TemplateActivity {
    private ITextView functionNameView, initiatorClientIdView, requestDateView, statusDescView, nextDescView, transactionRefView;
    private ITextView nextDescLabelView;
    /**
     * The item from the intent. submitActivityUpdate takes the process ID, function code and
     * activity ID of the update from it.
     */
    private WorkflowDT workflowDt;
    private ITextView benefNameView, spareTextViewB, benefNickView, benefBankNameView, bankBraDescView, countryDescView, bankBicView, benefAccountView, benefCatView, currencyView, exchangeRateView, benefTypeAmlView;
    private ITextView benefCountryView, benefCityView, benefAddressView, benefZipView, benefStreetView, benefEmailView;
    private LinearLayout streetRow, emailRow, zipRow, addressRow, cityRow, benefCountryRow, benefTypeAmlRow, benefNameRow, spareRowI, benefNickRow, benefBankRow, bankBraRow, countryRow, bankBicRow, accountRow, currencyRow, spareRowP, catRow, exchangeRateRow;

    /**
     * Body of the last successful details reply, stored before any view is filled. The beneficiary
     * rows are read from it.
     */
    private WorkflowDetailsDad57RespDT detailsResponse;

    /**
     * "1", "2" or "3", set by the button handlers just before submitActivityUpdate reads it. It
     * stays null until a button is pressed.
     */
    private String actionStatus;
    /**
     * Fixed note that goes with the chosen action and is sent as the selected notes of the update.
     */
    private String notes;

    public WorkflowDetailsDad57() {
        // Passes the container layout and the details title to TemplateActivity.
        super(R.layout.template_container, R.string.title_workflow_details);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before the lookups below, because findViewById only finds views in a content
        // view that has already been set.
        super.onCreate(savedInstanceState);
        functionNameView = findViewById(R.id.dad57_function_name);
        initiatorClientIdView = findViewById(R.id.dad57_initiator_client_id);
        requestDateView = findViewById(R.id.dad57_act_request_date);
        statusDescView = findViewById(R.id.dad57_status_desc);
        nextDescView = findViewById(R.id.dad57_next_desc);
        transactionRefView = findViewById(R.id.dad57_transaction_ref);
        nextDescLabelView = findViewById(R.id.dad57_next_desc_label);
        // This class only ever sets these rows to VISIBLE. A row whose value is missing or blank
        // keeps the visibility the layout gives it.
        benefNameRow = findViewById(R.id.dad57_benef_name_row);
        spareRowI = findViewById(R.id.dad57_empty_row);
        benefNickRow = findViewById(R.id.dad57_benef_nick_row);
        benefBankRow = findViewById(R.id.dad57_benef_bank_row);
        bankBraRow = findViewById(R.id.dad57_benef_bank_Bra_row);
        countryRow = findViewById(R.id.dad57_country_row);
        bankBicRow = findViewById(R.id.dad57_bank_bic_row);
        accountRow = findViewById(R.id.dad57_benef_acct_row);
        spareRowP = findViewById(R.id.dad57_space_row);
        catRow = findViewById(R.id.dad57_benef_cat_row);
        currencyRow = findViewById(R.id.dad57_currency_row);
        exchangeRateRow = findViewById(R.id.dad57_exchange_rate_row);
        benefTypeAmlRow = findViewById(R.id.dad57_beneftypeaml_row);
        currencyRow = findViewById(R.id.dad57_currency_row);
        benefCountryRow = findViewById(R.id.dad57_benef_country_row);
        cityRow = findViewById(R.id.dad57_city_row);
        zipRow = findViewById(R.id.dad57_zip_row);
        addressRow = findViewById(R.id.dad57_address_row);
        streetRow = findViewById(R.id.dad57_street_row);
        emailRow = findViewById(R.id.dad57_pmail_row);

        benefNameView = findViewById(R.id.dad57_benef_name_val);
        spareTextViewB = findViewById(R.id.dad57_empty_row_txt);
        benefNickView = findViewById(R.id.dad57_benef_nick_val);
        benefBankNameView = findViewById(R.id.dad57_benef_bank_val);
        bankBraDescView = findViewById(R.id.dad57_benef_bank_Bra_val);
        countryDescView = findViewById(R.id.dad57_country_val);
        bankBicView = findViewById(R.id.dad57_bank_bic_val);
        benefAccountView = findViewById(R.id.dad57_benef_account);
        benefTypeAmlView = findViewById(R.id.dad57_beneftypeaml_val);
        exchangeRateView = findViewById(R.id.dad57_exchange_rate_val);
        benefCatView = findViewById(R.id.dad57_benef_cat_val);
        currencyView = findViewById(R.id.dad57_currency_val);
        benefCountryView = findViewById(R.id.dad57_benef_country_val);
        benefCityView = findViewById(R.id.dad57_city_val);
        benefZipView = findViewById(R.id.dad57_zip_val);
        benefAddressView = findViewById(R.id.dad57_address_val);
        benefStreetView = findViewById(R.id.dad57_street_val);
        benefEmailView = findViewById(R.id.dad57_pmail_val);


        // Kept for submitActivityUpdate. loadWorkflowDetails reads the same extra again on its own
        // rather than using this field.
        workflowDt = (WorkflowDT) getIntent().getSerializableExtra("DT");

        // The request is asynchronous and the buttons are wired right after it starts, so the user
        // can act before the details arrive.
        loadWorkflowDetails();

        IButton approveButton = findViewById(R.id.dad57_approve_btn);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are set before the call because submitActivityUpdate reads them
                // instead of taking parameters.
                actionStatus = "1";//approve
                notes = "Approve from Mobile";
                submitActivityUpdate();
            }
        });
        IButton rejectButton = findViewById(R.id.dad57_reject_btn);
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as approve, with status "2".
                actionStatus = "2";//reject
                notes = "Reject from Mobile";
                submitActivityUpdate();
            }
        });
        IButton holdButton = findViewById(R.id.dad57_hold_btn);
        holdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with status "3".
                actionStatus = "3";//Hold
                notes = "Hold from Mobile";
                submitActivityUpdate();
            }
        });

        String userRoleFlag = getIntent().getStringExtra("userRole");
        // Only role "3" hides all three action buttons, which leaves the screen read-only. Any
        // other role keeps them.
        if (userRoleFlag.equals("3")) {
            approveButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            holdButton.setVisibility(View.GONE);
        }

    }

    /**
     * Opens a progress dialog, builds the details request from the intent item and enqueues it.
     * The callback fills the views on the main thread or shows an error. Every path of the
     * callback closes the dialog.
     */
    public void loadWorkflowDetails() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.progress_message));
        // Cannot be cancelled, so the user cannot close it while the request is pending. The
        // callbacks below are what close it.
        dialog.setCancelable(false);
        dialog.show();
        WorkflowDetailsReqDT reqDT = new WorkflowDetailsReqDT();
        WorkflowDT workFlowDT = (WorkflowDT) getIntent().getSerializableExtra("DT");
        reqDT.setFunctionName(workFlowDT.getActFunctionCode() != null ? "" : workFlowDT.getActFunctionCode());
        // A null process ID is sent as an empty string.
        reqDT.setProcessID(workFlowDT.getProcessID() != null ? workFlowDT.getProcessID() : "");
        // The request object that is sent is the one buildWsRequest returns.
        reqDT = new ApiClient(this).buildWsRequest(reqDT, "workflowDetails/detailsOpenAccount", "");
        // Set after buildWsRequest, so the function name sent is always this fixed value, whatever
        // was set before.
        reqDT.setFunctionName("C01DAD57");
        // The callback uses the raw Callback type, so the body has to be cast to
        // WorkflowDetailsDad57RespDT at each use.
        ApiClient.getInstance().createRestApi(this).getBenefDetails(reqDT)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (dialog.isShowing()) dialog.dismiss();
                        // A network failure is handled as a session timeout, not with a connection
                        // error message.
                        SessionUtils.handleSessionTimeout(WorkflowDetailsDad57.this);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Success requires a body and an error code of "0" (ignoring case).
                            // Anything else goes to the else branch. A null error code throws and
                            // is caught below.
                            if (response.body() != null && ((WorkflowDetailsDad57RespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                                if (response.body() != null) {
                                    detailsResponse=((WorkflowDetailsDad57RespDT) response.body());

                                    // Header fields show a null value as empty text, and their
                                    // views stay visible.
                                    functionNameView.setText(((WorkflowDetailsDad57RespDT) response.body()).getActFunctionName() == null ? "" : ((WorkflowDetailsDad57RespDT) response.body()).getActFunctionName());
                                    initiatorClientIdView.setText(((WorkflowDetailsDad57RespDT) response.body()).getInitiatorClientID() == null ? "" : ((WorkflowDetailsDad57RespDT) response.body()).getInitiatorClientID());
                                    requestDateView.setText(((WorkflowDetailsDad57RespDT) response.body()).getActRequstDate() == null ? "" : ((WorkflowDetailsDad57RespDT) response.body()).getActRequstDate());
                                    statusDescView.setText(((WorkflowDetailsDad57RespDT) response.body()).getActStatusDesc() == null ? "" : ((WorkflowDetailsDad57RespDT) response.body()).getActStatusDesc());
                                    //status
                                    if (((WorkflowDetailsDad57RespDT) response.body()).getActNextDesc() != null && !((WorkflowDetailsDad57RespDT) response.body()).getActNextDesc().equals(""))
                                        nextDescView.setText(((WorkflowDetailsDad57RespDT) response.body()).getActNextDesc());
                                    else {
                                        nextDescView.setVisibility(View.GONE);
                                        nextDescLabelView.setVisibility(View.GONE);
                                    }
                                    transactionRefView.setText(((WorkflowDetailsDad57RespDT) response.body()).getActTransactionReference() == null ? "" : ((WorkflowDetailsDad57RespDT) response.body()).getActTransactionReference());


                                    //Details
                                    if (detailsResponse.getBenefName() != null && !detailsResponse.getBenefName().equals("")) {
                                        benefNameRow.setVisibility(View.VISIBLE);
                                        benefNameView.setText(detailsResponse.getBenefName());
                                    }
                                    // From here on each value is trimmed before the check. For
                                    // example, "  " counts as blank and leaves the row untouched,
                                    // while " X " is shown with its spaces.
                                    if (detailsResponse.getBenefNick() != null && !detailsResponse.getBenefNick().trim().equals("")) {
                                        benefNickRow.setVisibility(View.VISIBLE);
                                        benefNickView.setText(detailsResponse.getBenefNick());
                                    }
                                    if (detailsResponse.getBenefBankName() != null && !detailsResponse.getBenefBankName().trim().equals("")) {
                                        benefBankRow.setVisibility(View.VISIBLE);
                                        benefBankNameView.setText(detailsResponse.getBenefBankName());
                                    }

                                    if (detailsResponse.getBankBraDesc() != null && !detailsResponse.getBankBraDesc().trim().equals("")) {

                                        bankBraRow.setVisibility(View.VISIBLE);
                                        bankBraDescView.setText(detailsResponse.getBankBraDesc());
                                    }
                                    if (detailsResponse.getCountryDesc() != null && !detailsResponse.getCountryDesc().trim().equals("")) {

                                        countryRow.setVisibility(View.VISIBLE);
                                        countryDescView.setText(detailsResponse.getCountryDesc());
                                    }

                                    if (detailsResponse.getBankBIC() != null && !detailsResponse.getBankBIC().trim().equals("")) {

                                        bankBicRow.setVisibility(View.VISIBLE);
                                        bankBicView.setText(detailsResponse.getBankBIC());
                                    }
                                    if (detailsResponse.getBenefAccount() != null && !detailsResponse.getBenefAccount().trim().equals("")) {

                                        accountRow.setVisibility(View.VISIBLE);
                                        benefAccountView.setText(detailsResponse.getBenefAccount());
                                    }
                                    if (detailsResponse.getBenefCat() != null && !detailsResponse.getBenefCat().trim().equals("")) {

                                        catRow.setVisibility(View.VISIBLE);
                                        benefCatView.setText(detailsResponse.getBenefCat());
                                    }
                                    // Shows the currency description from the response, not a
                                    // currency code taken from the intent item.
                                    if (detailsResponse.getActCurrDesc() != null && !detailsResponse.getActCurrDesc().trim().equals("")) {

                                        currencyRow.setVisibility(View.VISIBLE);
                                        currencyView.setText(detailsResponse.getActCurrDesc());
                                    }
                                    if (detailsResponse.getActExchangeRate() != null && !detailsResponse.getActExchangeRate().trim().equals("")) {

                                        exchangeRateRow.setVisibility(View.VISIBLE);
                                        exchangeRateView.setText(detailsResponse.getActExchangeRate());
                                    }
                                    if (detailsResponse.getBenefTypeAmlDesc() != null && !detailsResponse.getBenefTypeAmlDesc().trim().equals("")) {

                                        benefTypeAmlRow.setVisibility(View.VISIBLE);
                                        benefTypeAmlView.setText(detailsResponse.getBenefTypeAmlDesc());
                                    }

                                    if (detailsResponse.getBenefCountry() != null && !detailsResponse.getBenefCountry().trim().equals("")) {

                                        benefCountryRow.setVisibility(View.VISIBLE);
                                        benefCountryView.setText(detailsResponse.getBenefCountry());
                                    }
                                    if (detailsResponse.getBenefCityName() != null && !detailsResponse.getBenefCityName().trim().equals("")) {

                                        cityRow.setVisibility(View.VISIBLE);
                                        benefCityView.setText(detailsResponse.getBenefCityName());
                                    }
                                    if (detailsResponse.getBenefAddress() != null && !detailsResponse.getBenefAddress().trim().equals("")) {

                                        addressRow.setVisibility(View.VISIBLE);
                                        benefAddressView.setText(detailsResponse.getBenefAddress());
                                    }
                                    if (detailsResponse.getBenefZipCode() != null && !detailsResponse.getBenefZipCode().trim().equals("")) {

                                        zipRow.setVisibility(View.VISIBLE);
                                        benefZipView.setText(detailsResponse.getBenefZipCode());
                                    }
                                    if (detailsResponse.getBenefStreet() != null && !detailsResponse.getBenefStreet().trim().equals("")) {

                                        streetRow.setVisibility(View.VISIBLE);
                                        benefStreetView.setText(detailsResponse.getBenefStreet());
                                    }

                                    if (detailsResponse.getBenefEmail() != null && !detailsResponse.getBenefEmail().trim().equals("")) {

                                        emailRow.setVisibility(View.VISIBLE);
                                        benefEmailView.setText(detailsResponse.getBenefEmail());



                                    }
                                }
                            } else {
                                // The dialog is closed before the error dialog opens, so the two
                                // are never shown together.
                                dialog.dismiss();
                                // Uses the server's message when there is a body, and a generic
                                // message when the body is null.
                                DialogUtils.showErrorDialog(WorkflowDetailsDad57.this, response.body() != null ? ((WorkflowDetailsDad57RespDT) response.body()).getErrorMessage() : getString(R.string.something_went_wrong));
                            }
                            // Covers the success path, which does not close the dialog itself. The
                            // isShowing check avoids dismissing it twice after the else branch.
                            if (dialog.isShowing()) dialog.dismiss();

                        } catch (Exception e) {
                            // An exception while binding leaves any views already filled in place.
                            // The progress dialog closes and an error message is shown.
                            e.printStackTrace();
                            dialog.dismiss();
                            DialogUtils.showErrorDialog(WorkflowDetailsDad57.this, getString(R.string.something_went_wrong));
                        }
                    }
                });
    }

    /**
     * Builds the update request from the stored session (language, client ID, customer number),
     * the intent item's IDs and the chosen action, then enqueues it. ActivityUpdateCallback closes
     * the dialog and reports the result.
     */
    private void submitActivityUpdate() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.progress_message));
        dialog.show();
        SessionManager sessionManager = new SessionManager(this);
        // HashMap.get returns null for a key that is missing, and that null is passed into the
        // request unchanged.
        HashMap<String, String> sessionData = sessionManager.getSessionData();

        WorkflowUpdateReqDT wfrDT = new WorkflowUpdateReqDT();
        wfrDT.setLang(sessionData.get("language"));
        wfrDT.setClientId(sessionData.get("clientID"));
        wfrDT.setCustomerNo(sessionData.get("customerNumber"));
        // The IDs come from the intent item, not from detailsResponse, so an update can still be
        // sent when the details did not load.
        wfrDT.setSelectedProcessId(workflowDt.getProcessID());
        wfrDT.setSelectedFunCode(workflowDt.getActFunctionCode());
        wfrDT.setSelectedActivityId(workflowDt.getActivityID());
        wfrDT.setActionStatus(actionStatus);
        wfrDT.setSelectedNotes(notes);

        ApiClient apiClient = new ApiClient(this);
        // As with the details request, the object sent is the one buildWsRequest returns.
        wfrDT = apiClient.buildWsRequest(wfrDT, "workflow/updateActivityNew", "");

        // A new callback is created for each submission and takes ownership of this call's
        // progress dialog.
        ApiClient.getInstance().createRestApi(this).updateActivityNew(wfrDT)
                .enqueue(new ActivityUpdateCallback(this, dialog));

    }

}
