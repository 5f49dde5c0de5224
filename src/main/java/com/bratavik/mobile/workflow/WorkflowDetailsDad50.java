/*
 * Shows one workflow payment item fetched from the server and lets the user approve, reject or
 * hold it. onCreate binds the views, reads the WorkflowDT from the "DT" intent extra, and calls
 * loadDetails, which requests the details and fills the text views and the two lists. Each action
 * button stores a status code and a note in shared fields, then calls updateActivity, which sends
 * them with the workflow's process, function and activity ids. Because both network methods read
 * workflowDT, it must be set before either runs.
 */
package com.bratavik.mobile.workflow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import adapter.BeneficiaryAdapter;
import adapter.PaymentMethodAdapter;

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
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad50BulkArrayDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad50RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkflowDetailsDad50 extends TemplateActivity {

  public ITextView functionNameView, initiatorView, requestDateView, statusView, nextActionView, referenceView, nextActionLabelView;
  public WorkflowDT workflowDT;
  public ListView accountListView, methodListView;
  public LinearLayout methodSummaryLayout;
  /**
   * Written by a button handler just before updateActivity reads them: "1" with an approve note,
   * "2" with a reject note, "3" with a hold note.
   */
  public String actionStatus, selectedNotes;

    public WorkflowDetailsDad50() {
        // Hands the layout and title resources to TemplateActivity, whose onCreate is expected to
        // inflate that layout before the findViewById calls below.
        super(R.layout.activity_workflow_details_dad50, R.string.title_workflow_details);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionNameView =  findViewById(R.id.funcNameVal);
        initiatorView =  findViewById(R.id.InitClientId);
        requestDateView =  findViewById(R.id.RequestDate);
        statusView =  findViewById(R.id.statusVal);
        nextActionView =  findViewById(R.id.nextActionVal);
        referenceView =  findViewById(R.id.referenceVal);
        nextActionLabelView = findViewById(R.id.nextActionLbl);
        accountListView = findViewById(R.id.BeneficiaryList);
        methodListView = findViewById(R.id.MethodList);
        methodSummaryLayout = findViewById(R.id.MethodSummary);
        // Nested scrolling is enabled on both lists, and fixListHeight later grows each list to
        // fit all its rows.
        accountListView.setNestedScrollingEnabled(true);
        methodListView.setNestedScrollingEnabled(true);
        // Must be read before loadDetails, which builds its request from this object's function
        // code and process id.
        workflowDT = (WorkflowDT) getIntent().getSerializableExtra("DT");
        loadDetails();

        IButton btnApprove = findViewById(R.id.btnApprove);

        btnApprove.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            actionStatus = "1";
            selectedNotes = "Approve from Mobile";
            updateActivity();
          }
        });

        IButton btnReject = findViewById(R.id.btnReject);
        btnReject.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            actionStatus = "2";
            selectedNotes = "Reject from Mobile";
            updateActivity();
          }
        });
        IButton btnHold = findViewById(R.id.btnHold);
        btnHold.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            actionStatus = "3";
            selectedNotes = "Hold from Mobile";
            updateActivity();
          }
        });

        // A role of "3" hides all three action buttons, so the screen only displays the details
        // and updateActivity can't be triggered.
        if (getIntent().getStringExtra("userRole").equals("3")) {
          btnHold.setVisibility(View.GONE);
          btnReject.setVisibility(View.GONE);
          btnApprove.setVisibility(View.GONE);
        }


      }




  /**
   * Shows a non-cancelable wait dialog and builds the update request from session data and the
   * current workflow. It also adds whichever actionStatus and selectedNotes the pressed button
   * stored, then sends it asynchronously. The dialog goes to the callback, so closing it is left
   * to WorkflowUpdateCallback.
   */
  private void updateActivity(){
    final ProgressDialog dialog = new ProgressDialog(WorkflowDetailsDad50.this);
    dialog.setCancelable(false);
    dialog.setMessage( getResources().getString(R.string.please_wait));
    dialog.show();
    SessionManager sessionManager = new SessionManager(WorkflowDetailsDad50.this);
    HashMap<String, String> userDetails = sessionManager.getSessionData();

    WorkflowUpdateReqDT workflowUpdateReqDT = new WorkflowUpdateReqDT();

    workflowUpdateReqDT.setLang(userDetails.get("language"));
    workflowUpdateReqDT.setClientId(userDetails.get("clientID"));
    workflowUpdateReqDT.setCustomerNo(userDetails.get("customerNumber"));

    workflowUpdateReqDT.setSelectedProcessId(workflowDT.getProcessID());
    workflowUpdateReqDT.setSelectedFunCode(workflowDT.getActFunctionCode());
    workflowUpdateReqDT.setSelectedActivityId(workflowDT.getActivityID());
    workflowUpdateReqDT.setActionStatus(actionStatus);
    workflowUpdateReqDT.setSelectedNotes(selectedNotes);

    ApiClient apiClient = new ApiClient(WorkflowDetailsDad50.this);
    // buildWsRequest returns the request object to send, which is why the variable is reassigned
    // rather than reused as-is.
    workflowUpdateReqDT = apiClient.buildWsRequest(workflowUpdateReqDT, "workflow/updateActivityNew", "");

    Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(WorkflowDetailsDad50.this)
            .updateActivityNew(workflowUpdateReqDT);


    call.enqueue(new WorkflowUpdateCallback(WorkflowDetailsDad50.this, dialog));
  }

  public void loadDetails(){
    final ProgressDialog progressDialog = new ProgressDialog(WorkflowDetailsDad50.this);
    progressDialog.setMessage(getResources().getString(R.string.please_wait));
    progressDialog.setCancelable(false);
    progressDialog.show();
    WorkflowDetailsReqDT workflowDetailsReqDT = new WorkflowDetailsReqDT();
    // Null ids become empty strings, so the request always carries both fields.
    workflowDetailsReqDT.setFunctionName(workflowDT.getActFunctionCode() == null ? "" : workflowDT.getActFunctionCode());
    workflowDetailsReqDT.setProcessID(workflowDT.getProcessID() == null ? "" : workflowDT.getProcessID());

    ApiClient apiClient = new ApiClient(WorkflowDetailsDad50.this);
    workflowDetailsReqDT = apiClient.buildWsRequest(workflowDetailsReqDT, "workflowDetails/getDetailsUMPayments", "");

    Call<WorkflowDetailsDad50RespDT> call = ApiClient.getInstance()
            .createRestApi(WorkflowDetailsDad50.this).getDetailsUMPayments(workflowDetailsReqDT);

    // Retrofit on Android runs these callbacks on the main thread, which is why they can update
    // views and dialogs directly.
    call.enqueue(new Callback<WorkflowDetailsDad50RespDT>() {
      @Override
      public void onResponse(Call<WorkflowDetailsDad50RespDT> call,
                             Response<WorkflowDetailsDad50RespDT> response) {
        try {
          // A response with no body, such as a non-success HTTP status in Retrofit, gets a generic
          // retry message instead of being parsed.
          if (response.body() == null) {
            DialogUtils.showErrorDialog(WorkflowDetailsDad50.this, getResources().getString(R.string.error_please_try_again));
            progressDialog.dismiss();
            return;
          }
          // Error code "0" means success; any other code shows the server's own error message.
          if (response.body().getErrorCode().equalsIgnoreCase("0")) {
            functionNameView.setText(response.body().getActFunctionName() == null ? "" : response.body().getActFunctionName());
            initiatorView.setText(response.body().getInitiatorClientID() == null ? "" : response.body().getInitiatorClientID());
            requestDateView.setText(response.body().getActRequstDate() == null ? "" : response.body().getActRequstDate());
            statusView.setText(response.body().getActStatusDesc() == null ? "" : response.body().getActStatusDesc());
            // The next action is shown only when it is neither null nor empty; otherwise both its
            // value and its label are hidden so no empty row remains.
            if( !( (response.body().getActNextDesc() == null) || response.body().getActNextDesc().equals("") ) ){
              nextActionView.setText(response.body().getActNextDesc());
            }
            else{
              nextActionView.setVisibility(View.GONE);
              nextActionLabelView.setVisibility(View.GONE);
            }
            referenceView.setText((response.body().getActTransactionReference() == null ? "" : response.body().getActTransactionReference()));
            // One entry per row of the bulk table, in row order, holding that row's payment
            // method.
            ArrayList<String> paymentMethodArray = new ArrayList<String>();
            for(int i=0 ; i < response.body().getPaymentDt().getNewBlkTab().size() ; i++){
              paymentMethodArray.add(response.body().getPaymentDt().getNewBlkTab().get(i).getPayMethod());
            }
            // count how often each payment method occurs
            Map<String, Integer> uniquemethods = new HashMap<String, Integer>();
            // For methods ["A","B","A"] the map ends as {A=2, B=1}; a null method is counted under
            // a null key, which HashMap allows.
            for (String method : paymentMethodArray) {
              Integer oldValue = uniquemethods.get(method);
              int newValue = oldValue != null ? oldValue + 1 : 1;
              uniquemethods.put(method, newValue);
            }
            for (Map.Entry<String, Integer> entry : uniquemethods.entrySet()) {
            }
            // The summary appears only when the table had at least one row; with none, the layout
            // keeps its layout-defined visibility.
            if(uniquemethods.size() > 0) {
              methodSummaryLayout.setVisibility(View.VISIBLE);

              PaymentMethodAdapter paymentMethodAdapter = new PaymentMethodAdapter(uniquemethods);
              methodListView.setAdapter(paymentMethodAdapter);

              // Called after setAdapter because fixListHeight measures rows produced by the list's
              // current adapter.
              fixListHeight(methodListView);
            }

            ArrayList<String> beneficiaryArray = new ArrayList<String>();
            for(int i=0 ; i < response.body().getPaymentDt().getNewBlkTab().size() ; i++){
              beneficiaryArray.add(response.body().getPaymentDt().getNewBlkTab().get(i).getBenfAcc());
            }
            Map<String, WorkflowDetailsDad50BulkArrayDT> uniqueBenfAcc = new HashMap<String, WorkflowDetailsDad50BulkArrayDT>();
            for (String benf : beneficiaryArray) {
              WorkflowDetailsDad50BulkArrayDT currentValue = uniqueBenfAcc.get(benf);
              uniqueBenfAcc.put(benf, currentValue);
            }
            // The adapter gets the account array, cast to ArrayList, along with the full row
            // table; a failed cast lands in the catch below.
            BeneficiaryAdapter ba = new BeneficiaryAdapter(
                                        WorkflowDetailsDad50.this,
                                        (ArrayList<String>)response.body().getPaymentDt().getAccArray(),
                                        response.body().getPaymentDt().getNewBlkTab());
            accountListView.setAdapter(ba);
            fixListHeight(accountListView);
          }
          else{
            // Dismissed before the alert so the wait dialog does not cover the error.
            progressDialog.dismiss();
            DialogUtils.showAlertDialog(WorkflowDetailsDad50.this, response.body().getErrorMessage());
          }
          // On the success path the dialog is still open and is closed here; after the error
          // branch it is already closed, and the isShowing check skips a second dismiss.
          if(progressDialog.isShowing()){
            progressDialog.dismiss();
          }
        } catch (Exception e) {
          // Any runtime failure while filling the screen, such as a missing payment block, falls
          // through to the same generic retry message.
          e.printStackTrace();
          if(progressDialog.isShowing()){
            progressDialog.dismiss();
          }
          DialogUtils.showErrorDialog(WorkflowDetailsDad50.this, getResources().getString(R.string.error_please_try_again));
        }
      }

      @Override
      public void onFailure(Call<WorkflowDetailsDad50RespDT> call, Throwable t) {
        if(progressDialog.isShowing()){
          progressDialog.dismiss();
        }
        // Every transport failure, whatever its cause, is passed to the session timeout handler.
        SessionUtils.handleSessionTimeout(WorkflowDetailsDad50.this);
      }
    });
  }

  /**
   * Sets a list's height to the sum of its rows' measured heights plus dividers, so the list shows
   * every row without scrolling itself. Returns false, changing nothing, when no adapter is set.
   * For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
   */
  @Override
  public boolean fixListHeight(ListView listView) {
    final Adapter listAdapter = listView.getAdapter();
    int totalHeight = 0;
    if (null != listAdapter) {
      for (int i = 0; i < listAdapter.getCount(); i++) {
        // A null convertView makes the adapter build a fresh row each time, which is then used
        // only for measuring.
        final View listItem = listAdapter.getView(i, null, listView);
        // Both specs of zero are MeasureSpec.UNSPECIFIED, so each row reports its natural height
        // regardless of the list's current size.
        listItem.measure(0, 0);
        totalHeight = totalHeight + listItem.getMeasuredHeight();
      }

      final ViewGroup.LayoutParams params = listView.getLayoutParams();
      // The rows and the dividers between them, so that every row shows whole.
      params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
      listView.setLayoutParams(params);
      // Asks for a new layout pass so the changed height takes effect.
      listView.requestLayout();
      return true;

    } else {
      return false;
    }
  }
}
