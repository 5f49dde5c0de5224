/*
 * Loads the signed-in customer's pending workflow activities from the server into a list and lets
 * the user act on one by tapping or long-pressing it. loadActivities sends the request, and its
 * callback fills workflowList, attaches the adapter and records userRole from the reply. The item
 * listeners open showActionMenu, and onActionSelected routes the chosen row to openDetails,
 * submitAction or prepareDelete. The last two copy the item's ids into fields, then updateActivity
 * or submitDelete build a WorkflowUpdateReqDT from those fields and the session.
 * WorkflowUpdateCallback and WorkflowDeleteCallback handle those replies.
 */
package com.bratavik.mobile.workflow;

import app.adapters.WorkflowAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowRespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Workflow extends TemplateActivity {

    /**
     * Raw list of WorkflowDT items. It stays null until the first successful load, and each
     * successful load replaces it with a new list.
     */
    public ArrayList workflowList;
    public ListView listView;
    /**
     * Ids of the item being acted on. submitAction or prepareDelete copies them from the chosen
     * WorkflowDT before the request is built from them.
     */
    public String processId, functionCode, activityId;
    public HashMap userInfo;
    /**
     * Last request built by submitDelete or updateActivity. openDetails passes it as the "details"
     * extra, so it is null if neither has run in this instance.
     */
    public WorkflowUpdateReqDT updateRequest;

    /**
     * Set by submitAction. submitDelete also copies whatever values they hold into its request.
     */
    public String actionStatus, notes;

    /**
     * Client role code from the load reply, null until that reply arrives. Code "3" gets no action
     * menu from the list listeners.
     */
    public String userRole;

    /**
     * Rebuilt on each showActionMenu call. Entry i is paired with entry i of the matching string
     * array, so that array must not be longer than this one.
     */
    public int[] actionIcons;

    /**
     * Menu row indices. Approve, reject and hold also become the status strings sent to the
     * server: row 1 sends "1" through actionApproveCode, row 2 sends "2" and row 3 sends "3".
     */
    public final int actionDetails = 0;
    public final int actionApprove = 1;
    public final int actionApproveCode = 1;
    public final int actionReject = 2;
    public final int actionHold = 3;

    /**
     * Set by submitAction as the function code followed by " was " and the notes.
     */
    public String actionSummary = "";

    /**
     * Static accessors on a given instance, used by the anonymous listener and callback. Each
     * setter returns the value it has just stored.
     */
    public static ArrayList getWorkflowList(Workflow workflow) {
        return workflow.workflowList;
    }

    public static ArrayList setWorkflowList(Workflow workflow, ArrayList workflowList) {
        workflow.workflowList = workflowList;
        return workflow.workflowList;
    }

    public static String getUserRole(Workflow workflow) {
        return workflow.userRole;
    }

    public static String setUserRole(Workflow workflow, String userRole) {
        workflow.userRole = userRole;
        return workflow.userRole;
    }

    public static ListView getListView(Workflow workflow) {
        return workflow.listView;
    }

    /**
     * Hands the layout and the title string to TemplateActivity.
     */
    public Workflow() {
        super(R.layout.workflow_lay, R.string.workflow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SessionManager session = new SessionManager(getApplicationContext());
        userInfo = session.getSessionData();

        listView = findViewById(R.id.listView);
        listView.setNestedScrollingEnabled(true);
        loadActivities();

        // Returning true consumes the long press even for role "3". It returns false only while
        // the list is null or empty, so the press then goes on to default handling.
        listView.setOnItemLongClickListener((adapterView, view, i, l) -> {
            if (workflowList != null && workflowList.size() > 0) {
                // role "3" gets no action menu
                if (userRole.equals("3")) return true;
                showActionMenu(i);
                return true;
            } else return false;
        });

        if (listView.isClickable()) {
            // Same behaviour as the long press for an ordinary tap. It is only registered if the
            // ListView reports itself clickable at this point.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View v, int position, long id) {
                    if (getWorkflowList(Workflow.this) != null && getWorkflowList(Workflow.this).size() > 0) {

                        // role "3" gets no action menu
                        if (getUserRole(Workflow.this).equals("3")) return;

                        showActionMenu(position);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows a non-cancellable progress dialog and sends the session's language, client id and
     * customer number to the "workflow/getActivitiesNew" endpoint. Every branch of the callback
     * dismisses the dialog.
     */
    public final void loadActivities() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.processing));
        dialog.show();

        SessionManager session = new SessionManager(this);
        HashMap credentials = session.getSessionData();

        RequestCommonDT commonData = new RequestCommonDT();
        commonData.setLang((String) credentials.get("language"));
        commonData.setClientId((String) credentials.get("clientID"));
        commonData.setCustomerNo((String) credentials.get("customerNumber"));

        ApiClient retrofit = new ApiClient(this);
        // buildRequest takes the endpoint path. The object it returns, not commonData, is the one
        // that is sent.
        RequestCommonDT requestCommonDT = retrofit.buildRequest(commonData, "workflow/getActivitiesNew", "");

        Call<WorkflowRespDT> call = ApiClient.getInstance().createRestApi(this).getActivitiesNew(requestCommonDT);
        call.enqueue(new Callback<WorkflowRespDT>() {
            @Override
            public void onResponse(Call<WorkflowRespDT> call, Response<WorkflowRespDT> response) {
                try {

                    // An empty body means no usable reply. The dialog is closed and a fixed
                    // message is shown, with no list update.
                    if (response.body() == null) {
                        dialog.dismiss();
                        DialogUtils.showAlertDialog(Workflow.this, getString(R.string.unexpectedResponseMsg));
                        return;
                    }

                    // Error code "0" means success. A fresh list is created before addAll, so a
                    // reload does not append to the old items.
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        setWorkflowList(Workflow.this, new ArrayList<>());
                        getWorkflowList(Workflow.this).addAll(response.body().getWorkflowDT());
                        WorkflowAdapter adapter = new WorkflowAdapter(Workflow.this, getWorkflowList(Workflow.this));
                        getListView(Workflow.this).setAdapter(adapter);
                        fixListHeight(getListView(Workflow.this));
                        dialog.dismiss();

                        // The role is stored only after the adapter is set. Before the first
                        // successful reply userRole stays null.
                        setUserRole(Workflow.this, response.body().getClientRoleCode());

                    } else {
                        dialog.dismiss();
                        DialogUtils.showAlertDialog(Workflow.this, response.body().getErrorMessage());
                    }

                    // Closes the dialog if no branch above has already done so.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<WorkflowRespDT> call, Throwable throwable) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                DialogUtils.showMessageDialog(Workflow.this, R.string.connectionFailedMsg);
            }
        });
    }


    /**
     * Builds a dialog listing icon and text pairs for the item at selectedSlot. Tapping a row
     * passes its index to onActionSelected.
     */
    public void showActionMenu(int selectedSlot) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        int optionsLen = 0;
        int textResource = 0;

        // Role "3" gets two rows, view and delete. Any other role gets four rows: view, approve,
        // delete and hold.
        if (userRole.equals("3")) {
            actionIcons = new int[]{R.drawable.ic_view, R.drawable.ic_delete};
            optionsLen = getResources().getStringArray(R.array.workflowOptionsSupervisor).length;
            textResource = R.array.workflowOptionsSupervisor;
        } else {
            actionIcons = new int[]{R.drawable.ic_view, R.drawable.ic_approve, R.drawable.ic_delete, R.drawable.ic_hold};
            optionsLen = getResources().getStringArray(R.array.workflowOptions).length;
            textResource = R.array.workflowOptions;
        }

        List<HashMap<String, Object>> list = new ArrayList<>();
        // Each row map holds the icon under "image" and the text under "text". SimpleAdapter binds
        // these keys to the two view ids below.
        for (int i = 0; i < optionsLen; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("image", actionIcons[i]);
            map.put("text", getResources().getStringArray(textResource)[i]);
            list.add(map);
        }

        ListAdapter adapter = new SimpleAdapter(this, list,
                R.layout.workflow_action,
                new String[]{"image", "text"},
                new int[]{R.id.imagesGridView, R.id.textGridView}
        );

        // The row index becomes the action code. For example, row 2 in the four-row menu is
        // handled as actionReject.
        builder.setAdapter(adapter, (dialogInterface, i) -> {
            onActionSelected(i, selectedSlot);
        });
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
            // For role "3" the callback does not call dismiss itself.
            if (!userRole.equals("3")) dialogInterface.dismiss();
        });
        builder.create();
        builder.show();
    }

    /**
     * Checks each action code in turn, and at most one branch matches a given action and role.
     * Choosing row 3 as a non-"3" user sends status "3" with the note "Hold by <clientName> from
     * mobile".
     */
    public void onActionSelected(int action, int selectedSlot) {
        if (action == actionDetails) {
            openDetails(selectedSlot);
        }
        if (action == actionApprove && !userRole.equals("3")) {
            submitAction(selectedSlot, String.valueOf(actionApproveCode), "Approved by " + userInfo.get("clientName") + " from mobile");
        }
        // In the two-row menu for role "3", row 1 is the delete icon, so it leads to prepareDelete
        // instead of an approval.
        if (action == actionApprove && userRole.equals("3")) {
            prepareDelete(selectedSlot);
        }
        if (action == actionReject) {
            submitAction(selectedSlot, String.valueOf(actionReject), "Reject by " + userInfo.get("clientName") + " from mobile");
        }
        if (action == actionHold) {
            submitAction(selectedSlot, String.valueOf(actionHold), "Hold by " + userInfo.get("clientName") + " from mobile");
        }
    }

    /**
     * Chooses a details screen from the item's function code, ignoring case, and passes the item,
     * the role and updateRequest to it. Nothing happens if the list is null or empty.
     */
    public void openDetails(int selectedSlot) {
        Intent intent = null;

        if (workflowList != null && workflowList.size() > 0) {
            // selectedSlot must be a valid index into workflowList.
            WorkflowDT workflowDT = (WorkflowDT) workflowList.get(selectedSlot);

            String actFunctionCode = workflowDT.getActFunctionCode();
            if (actFunctionCode.equalsIgnoreCase("I01MON35") || actFunctionCode.equalsIgnoreCase("M01MON35")) {
                intent = new Intent(this, WorkflowDetailsDad40.class);
            } else if (actFunctionCode.equalsIgnoreCase("I01MON60") || actFunctionCode.equalsIgnoreCase("M01MON60")) {
                intent = new Intent(this, WorkflowDetailsDad41.class);
            } else if (actFunctionCode.equalsIgnoreCase("I01CHQ10") || actFunctionCode.equalsIgnoreCase("M01CHQ10")) {
                intent = new Intent(this, WorkflowDetailsDad42.class);
            } else if (actFunctionCode.equalsIgnoreCase("I20STI10") || actFunctionCode.equalsIgnoreCase("M20STI10")) {
                intent = new Intent(this, WorkflowDetailsDad43.class);
            } else if (actFunctionCode.equalsIgnoreCase("I03PER20") || actFunctionCode.equalsIgnoreCase("I03PER50")
                    || actFunctionCode.equalsIgnoreCase("M03PER20") || actFunctionCode.equalsIgnoreCase("M03PER50")) {
                intent = new Intent(this, WorkflowDetailsDad44.class);
            } else if (actFunctionCode.equalsIgnoreCase("I11PAY10") || actFunctionCode.equalsIgnoreCase("m11PAY10")) {
                intent = new Intent(this, WorkflowDetailsDad45.class);
            } else if (actFunctionCode.equalsIgnoreCase("I12SSP10") || actFunctionCode.equalsIgnoreCase("I12TAX10")
                    || actFunctionCode.equalsIgnoreCase("I12ELC10") || actFunctionCode.equalsIgnoreCase("I12BIL10")
                    || actFunctionCode.equalsIgnoreCase("M12SSP10") || actFunctionCode.equalsIgnoreCase("M12TAX10")
                    || actFunctionCode.equalsIgnoreCase("M12ELC10") || actFunctionCode.equalsIgnoreCase("M12BIL10")) {
                intent = new Intent(this, WorkflowDetailsDad46.class);
            } else if (actFunctionCode.equalsIgnoreCase("I12SAL10") || actFunctionCode.equalsIgnoreCase("M12SAL10")) {
                intent = new Intent(this, WorkflowDetailsDad47.class);
            } else if (actFunctionCode.equalsIgnoreCase("I11REM50") || actFunctionCode.equalsIgnoreCase("I11REM60")
                    || actFunctionCode.equalsIgnoreCase("M11REM50") || actFunctionCode.equalsIgnoreCase("M11REM60")) {
                intent = new Intent(this, WorkflowDetailsDad48.class);
                // This branch sets "DT" on the intent directly as well. The bundle added below
                // stores the same object under the same key.
                intent.putExtra("DT", workflowDT);
            } else if (actFunctionCode.equalsIgnoreCase("I11MON70") || actFunctionCode.equalsIgnoreCase("M11MON70")) {
                intent = new Intent(this, WorkflowDetailsDad52.class);
            } else if (actFunctionCode.equalsIgnoreCase("I01OAC10") || actFunctionCode.equalsIgnoreCase("M01OAC10")) {
                intent = new Intent(this, WorkflowDetailsDad53.class);
            } else if (actFunctionCode.equalsIgnoreCase("I09REM40") || actFunctionCode.equalsIgnoreCase("M09REM40")) {
                intent = new Intent(this, WorkflowDetailsDad57.class);
            } else if (actFunctionCode.equalsIgnoreCase("I26FBP10") || actFunctionCode.equalsIgnoreCase("M26FBP10")) {
                intent = new Intent(this, WorkflowDetailsDad59.class);
            } else if (actFunctionCode.equalsIgnoreCase("I19SCC10") || actFunctionCode.equalsIgnoreCase("I24PCS10")
                    || actFunctionCode.equalsIgnoreCase("M19SCC10") || actFunctionCode.equalsIgnoreCase("M24PCS10")) {
                intent = new Intent(this, WorkflowDetailsDad64.class);
            } else if (actFunctionCode.equalsIgnoreCase("I25PAL30") || actFunctionCode.equalsIgnoreCase("I25PAL40")
                    || actFunctionCode.equalsIgnoreCase("M25PAL30") || actFunctionCode.equalsIgnoreCase("M25PAL40")) {
                intent = new Intent(this, WorkflowDetailsDad65.class);
            } else if (actFunctionCode.equalsIgnoreCase("C01UMP10") || actFunctionCode.equalsIgnoreCase("C01UMP20")) {
                intent = new Intent(this, WorkflowDetailsDad50.class);
            } else {

                // A code with no mapped screen shows a non-cancellable red notice and returns
                // without starting any activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(Html.fromHtml("<u><font color='#E7492E'>" + getResources().getString(R.string.moduleInAssessment) + "</font></u>")).setCancelable(false).setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> {
                });
                builder.show();

                return;
            }

            // The same extras go to every mapped screen. "details" is null unless an update or
            // delete was built earlier in this instance.
            Bundle bundle = new Bundle();
            bundle.putSerializable("DT", workflowDT);
            bundle.putString("userRole", userRole);
            bundle.putSerializable("details", updateRequest);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Copies the item's process, function and activity ids into the fields, then sends the delete
     * built from them.
     */
    public void prepareDelete(int selectedSlot) {
        WorkflowDT workflowDT = (WorkflowDT) workflowList.get(selectedSlot);
        processId = workflowDT.getProcessID();
        functionCode = workflowDT.getActFunctionCode();
        activityId = workflowDT.getActivityID();
        submitDelete();
    }

    /**
     * Builds the delete request from the session and the selected-item fields, and includes the
     * current actionStatus and notes. WorkflowDeleteCallback owns the progress dialog from here
     * on.
     */
    public final void submitDelete() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.processing));
        dialog.show();

        SessionManager session = new SessionManager(this);
        HashMap credentials = session.getSessionData();

        updateRequest = new WorkflowUpdateReqDT();
        updateRequest.setLang((String) credentials.get("language"));
        updateRequest.setClientId((String) credentials.get("clientID"));
        updateRequest.setCustomerNo((String) credentials.get("customerNumber"));

        updateRequest.setSelectedProcessId(processId);
        updateRequest.setSelectedFunCode(functionCode);
        updateRequest.setSelectedActivityId(activityId);
        updateRequest.setActionStatus(actionStatus);
        updateRequest.setSelectedNotes(notes);

        ApiClient retrofit = new ApiClient(this);
        // The returned object is both sent and kept in updateRequest for openDetails.
        updateRequest = retrofit.buildRequest(updateRequest, "workflow/deleteActivities", "");

        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).deleteActivities(updateRequest);
        call.enqueue(new WorkflowDeleteCallback(this, dialog));
    }

    /**
     * Stores the item's ids and the given status and notes in fields before updateActivity reads
     * them, so this order must be kept. For the item code X and notes "Approved by A from mobile",
     * actionSummary becomes "X was Approved by A from mobile".
     */
    public void submitAction(int selectedSlot, String actionStatus, String notes) {
        WorkflowDT workflowDT = (WorkflowDT) workflowList.get(selectedSlot);
        actionSummary = workflowDT.getActFunctionCode() + " was " + notes;

        processId = workflowDT.getProcessID();
        functionCode = workflowDT.getActFunctionCode();
        activityId = workflowDT.getActivityID();
        this.actionStatus = actionStatus;
        this.notes = notes;

        updateActivity();
    }

    /**
     * Builds the update request from the session and the fields set by submitAction, then sends it
     * to "workflow/updateActivityNew".
     */
    public final void updateActivity() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.processing));
        dialog.show();

        SessionManager session = new SessionManager(this);
        HashMap credentials = session.getSessionData();

        updateRequest = new WorkflowUpdateReqDT();
        updateRequest.setLang((String) credentials.get("language"));
        updateRequest.setClientId((String) credentials.get("clientID"));
        updateRequest.setCustomerNo((String) credentials.get("customerNumber"));

        updateRequest.setSelectedProcessId(processId);
        updateRequest.setSelectedFunCode(functionCode);
        updateRequest.setSelectedActivityId(activityId);
        updateRequest.setActionStatus(actionStatus);
        updateRequest.setSelectedNotes(notes);


        ApiClient retrofit = new ApiClient(this);
        updateRequest = retrofit.buildRequest(updateRequest, "workflow/updateActivityNew", "");

        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).updateActivityNew(updateRequest);
        // WorkflowUpdateCallback dismisses the dialog and, after a successful reply, reopens
        // Workflow so the list is loaded again.
        call.enqueue(new WorkflowUpdateCallback(this, dialog));

    }

}
