package com.bratavik.mobile.workflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;

import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the update reply to an approve, reject or hold request sent from Workflow,
 * WorkflowDetailsDad50 or WorkflowDetailsDad52. On success an OK alert reopens Workflow so the
 * list is shown again; otherwise the server message is shown as an error. It is responsible for
 * dismissing the progress dialog it is given.
 */
public class WorkflowUpdateCallback implements Callback {

    // The screen that sent the update: Workflow itself or one of the details screens.
    public final Activity workflow;
    public final ProgressDialog dialog;
    private final int failureMessage;
    private final int nullBodyMessage;
    private final int okButtonText;
    private final String successColor;
    // Whether a null body is shown with showAlertDialog or with showErrorDialog.
    private final boolean alertOnNullBody;

    public WorkflowUpdateCallback(Workflow workflow, ProgressDialog dialog) {
        this(workflow, dialog, R.string.connectionFailedMsg, R.string.unexpectedResponseMsg, R.string.OK, "#00FF00", true);
    }

    // On a transport failure a fixed message resource is shown, not server text.
    public WorkflowUpdateCallback(WorkflowDetailsDad50 workflowDetails, ProgressDialog dialog) {
        this(workflowDetails, dialog, R.string.connection_error_message, R.string.error_please_try_again, R.string.ok, "#32AC71", false);
    }

    // Failures here show a fixed message, unlike the details load, which treats a failure as a
    // session timeout. An empty body shows a fixed message instead of a server message.
    public WorkflowUpdateCallback(WorkflowDetailsDad52 detailsActivity, ProgressDialog progressDialog) {
        this(detailsActivity, progressDialog, R.string.connection_error_message, R.string.something_went_wrong, R.string.ok, "#32AC71", false);
    }

    private WorkflowUpdateCallback(Activity workflow, ProgressDialog dialog, int failureMessage, int nullBodyMessage,
                                   int okButtonText, String successColor, boolean alertOnNullBody) {
        this.workflow = workflow;
        this.dialog = dialog;
        this.failureMessage = failureMessage;
        this.nullBodyMessage = nullBodyMessage;
        this.okButtonText = okButtonText;
        this.successColor = successColor;
        this.alertOnNullBody = alertOnNullBody;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        DialogUtils.showMessageDialog(workflow, failureMessage);
    }

    @Override
    public void onResponse(Call call, Response response) {

        try {

            // A null body closes the progress dialog and returns on every screen.
            if (response.body() == null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (alertOnNullBody) {
                    DialogUtils.showAlertDialog(workflow, workflow.getString(nullBodyMessage));
                } else {
                    DialogUtils.showErrorDialog(workflow, workflow.getString(nullBodyMessage));
                }
                return;
            }
            // On success the progress dialog stays up until the isShowing check below, which runs
            // right after the alert is shown. The server message is shown underlined in green,
            // and the dialog cannot be cancelled, so OK is the only way back.
            if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(workflow);
                builder.setMessage(
                        (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) ?
                                Html.fromHtml("<u><font color='" + successColor + "'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>")
                                : Html.fromHtml("<u><font color='#E7492E'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>")).
                        setCancelable(false).
                        setPositiveButton(workflow.getResources().getString(okButtonText), (dialog, which) -> {

                            Intent intent = new Intent(workflow, Workflow.class);
                            // CLEAR_TOP removes the activities above the Workflow instance in the
                            // task, including a details screen, before Workflow is shown again,
                            // so Back does not return to the item just handled.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            workflow.startActivity(intent);
                        });

                builder.show();

            } else {
                dialog.dismiss();
                DialogUtils.showErrorDialog(workflow, ((ResponseCommonDT) response.body()).getErrorMessage());
            }

            // Guarded because the error branch has already dismissed the dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){
            // Exceptions are only logged after the dialog closes; the user sees no message.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            e.printStackTrace();
        }

    }
}
