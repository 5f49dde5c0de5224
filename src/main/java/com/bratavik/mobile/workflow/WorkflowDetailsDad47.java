/*
 * Shows one salary-payment workflow item and lets the user approve, reject or hold it. onCreate
 * binds the text views, reads the WorkflowDT passed in the intent under "DT", and calls
 * loadDetails, which requests the item's details and fills the views when the server answers with
 * error code "0". Each action button stores a status code and a note in fields, then submitAction
 * sends them with the session's language, client ID and customer number and the workflow's
 * process, function and activity IDs. fixListHeight sizes a ListView to the total height of its
 * rows and dividers.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad47RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad47 extends TemplateActivity {

    private ITextView actFunctionName, initiatorClientId, requestDate, statusDesc, nextDesc, transactionReference, debitAccount, companyDesc;
    private ITextView salaryTypeDesc, totalAmount, totalAmountLabel, totalEmployees, nextDescLabel;
    private ListView detailsList;
    /**
     * Set once in onCreate, before any button listener can fire, because submitAction reads its
     * process, function and activity IDs.
     */
    private WorkflowDT workflow;
    /**
     * This field and actionStatus hold the last action chosen; a button listener writes both just
     * before calling submitAction, which reads them.
     */
    private String selectedNotes;
    private String actionStatus;

    public WorkflowDetailsDad47() {
        super(R.layout.activity_workflow_details_dad47,  R.string.details );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actFunctionName = findViewById(R.id.actServiceName);
        initiatorClientId = findViewById(R.id.initiatorCustomer);
        requestDate = findViewById(R.id.requestDate);
        statusDesc = findViewById(R.id.statusDesc);
        nextDesc = findViewById(R.id.nextDescs);
        transactionReference = findViewById(R.id.transactionReference);
        debitAccount = findViewById(R.id.debitAccount);
        companyDesc = findViewById(R.id.companyDesc);
        salaryTypeDesc = findViewById(R.id.salaryTypeDesc);
        totalAmount = findViewById(R.id.totalAmount);
        totalAmountLabel = findViewById(R.id.totalAmountLabel);
        totalEmployees = findViewById(R.id.totalEmployees);

        detailsList = findViewById(R.id.detailsList);
        nextDescLabel = findViewById(R.id.nextDescLabel);

        // The "DT" extra must hold a WorkflowDT. loadDetails reads the same extra again and calls
        // its getters directly, so a missing extra ends in a NullPointerException there.
        workflow = (WorkflowDT) getIntent().getSerializableExtra("DT");
        loadDetails();

        // Approve button
        IButton btnApprove = findViewById(R.id.btnApprove);
        btnApprove.setOnClickListener(v -> {
            // The update request carries the status codes "1", "2" and "3" together with the
            // matching fixed note.
            actionStatus = "1";
            selectedNotes = "Approve from Mobile";
            submitAction();
        });

        // Reject button
        IButton btnReject = findViewById(R.id.btnReject);
        btnReject.setOnClickListener(v -> {
            actionStatus = "2";
            selectedNotes = "Reject from Mobile";
            submitAction();
        });

        // Hold button
        IButton btnHold = findViewById(R.id.btnHold);
        btnHold.setOnClickListener(v -> {
            actionStatus = "3";
            selectedNotes = "Hold from Mobile";
            submitAction();
        });

        // Hide buttons if user role is 3
        if (getIntent().getStringExtra("userRole").equals("3")) {
            // This line runs only when the "userRole" extra is "3". That role sees the details
            // with all three action buttons removed from the layout. The check above also needs
            // the extra to be present, since equals is called on it.
            btnHold.setVisibility(View.GONE);
            btnReject.setVisibility(View.GONE);
            btnApprove.setVisibility(View.GONE);
        }
    }

    private void submitAction() {
        // The dialog cannot be cancelled, so it blocks further taps while the update is in flight.
        // It is passed to UpdateCallback together with the activity.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setCancelable(false);
        loading.setMessage(getResources().getString(R.string.loading));
        loading.show();

        HashMap<String, String> session = new SessionManager(this).getSessionData();
        WorkflowUpdateReqDT req = new WorkflowUpdateReqDT();
        req.setLang(session.get("language"));
        req.setClientId(session.get("clientID"));
        req.setCustomerNo(session.get("customerNumber"));
        req.setSelectedProcessId(workflow.getProcessID());
        req.setSelectedFunCode(workflow.getActFunctionCode());
        req.setSelectedActivityId(workflow.getActivityID());
        req.setActionStatus(actionStatus);
        req.setSelectedNotes(selectedNotes);

        ApiClient client = new ApiClient(this);
        // buildWsRequest receives the endpoint path, and its return value replaces req. The object
        // sent is therefore the one it returns, not the one filled above.
        req = client.buildWsRequest(req, "workflow/updateActivityNew", "");

        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).updateActivityNew(req);
        call.enqueue(new UpdateCallback(this, loading));
    }

    public void loadDetails() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage(getResources().getString(R.string.loading));
        loading.setCancelable(false);
        loading.show();

        WorkflowDetailsReqDT req = new WorkflowDetailsReqDT();
        // The workflow is read from the intent here rather than from the field. Null codes are
        // sent as empty strings. For example, a null process ID goes out as "".
        WorkflowDT dt = (WorkflowDT) getIntent().getSerializableExtra("DT");
        req.setFunctionName(dt.getActFunctionCode() == null ? "" : dt.getActFunctionCode());
        req.setProcessID(dt.getProcessID() == null ? "" : dt.getProcessID());

        ApiClient client = new ApiClient(this);
        req = client.buildWsRequest(req, "workflowDetails/detailsSalaryPayment", "");

        Call<WorkflowDetailsDad47RespDT> call = ApiClient.getInstance().createRestApi(this)
                .getDAD47Details(req);
        call.enqueue(new Callback<WorkflowDetailsDad47RespDT>() {
            @Override
            public void onResponse(Call<WorkflowDetailsDad47RespDT> call, Response<WorkflowDetailsDad47RespDT> response) {
                // Any exception while filling the views is caught below, which closes the dialog
                // and prints the stack trace. That includes a null error code reaching
                // equalsIgnoreCase.
                try {
                    // A body with any error code other than "0" fills no fields. The loading dialog
                    // is closed and the server's error message is shown.
                    if (response.body() != null) {
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                            actFunctionName.setText(response.body().getActFunctionName() == null ? "" : response.body().getActFunctionName());
                            initiatorClientId.setText(response.body().getInitiatorClientID());
                            requestDate.setText(response.body().getActRequstDate());
                            statusDesc.setText(response.body().getActStatusDesc());

                            // An empty or null next-step text hides both the value and its label.
                            // Otherwise the label keeps its layout visibility.
                            if (response.body().getActNextDesc() == null || response.body().getActNextDesc().equals("")) {
                                nextDesc.setVisibility(View.GONE);
                                nextDescLabel.setVisibility(View.GONE);
                            } else {
                                nextDesc.setText(response.body().getActNextDesc());
                            }

                            transactionReference.setText(response.body().getActTransactionReference());
                            debitAccount.setText(response.body().getDebitAccount());
                            companyDesc.setText(response.body().getCompanyDesc());
                            salaryTypeDesc.setText(response.body().getSalTypeDesc());
                            totalAmount.setText(response.body().getTotalAmntFormatted());
                            totalEmployees.setText(response.body().getTotalEmpNo());

                        } else {
                            loading.dismiss();
                            DialogUtils.showErrorDialog(WorkflowDetailsDad47.this, response.body().getErrorMessage());
                        }
                    }
                    // On success the dialog is still open and is closed here. On the error path it
                    // was already dismissed, so the isShowing check skips a second dismiss. A null
                    // body also ends here: the dialog closes and no message is shown.
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                } catch (Exception e) {
                    loading.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<WorkflowDetailsDad47RespDT> call, Throwable t) {
                // A network or conversion failure only closes the dialog. The views keep their
                // layout defaults and no error is shown.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });
    }

    @Override
    public boolean fixListHeight(ListView listView) {
        // The result is true when an adapter is set and the height was applied, and false when
        // there is no adapter.
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            int totalItemsHeight = 0;

            // measure all items height
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // Measuring with 0, which is MeasureSpec.UNSPECIFIED, lets each row report its
                // natural height without a parent limit. A new view is built for every position,
                // because convertView is null.
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // The list's own padding is not added, so the height covers rows and dividers only.
            final int totalItemsHeightIncludingPadding = totalItemsHeight + 0;

            // compute listView dividers total height
            final int totalDividersHeight = listView.getDividerHeight() * Math.max(numberOfItems - 1, 0);

            // set total height
            final ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeightIncludingPadding + totalDividersHeight;

            // set listView params
            listView.setLayoutParams(params);
            // This asks for a new layout pass so that the height set above takes effect on screen.
            listView.requestLayout();

            // process successfully done
            return true;
        } else {
            // adapter not set
            return false;
        }
    }
}
