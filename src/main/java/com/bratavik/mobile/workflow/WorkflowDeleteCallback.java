/*
 * Handles the reply to a delete request from Workflow. On success it shows the server message in a
 * non-cancellable alert whose OK button starts Workflow again, which reloads the list. A failure
 * or a non-zero error code shows a message instead. Every path closes the progress dialog it was
 * given.
 */
package com.bratavik.mobile.workflow;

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

public class WorkflowDeleteCallback implements Callback {

    /**
     * The activity used for dialogs, strings and restarting the list, and the progress dialog
     * opened by submitDelete.
     */
    public final Workflow workflow;
    public final ProgressDialog dialog;

    public WorkflowDeleteCallback(Workflow workflow, ProgressDialog dialog) {
        this.workflow = workflow;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        DialogUtils.showMessageDialog(workflow, R.string.connectionFailedMsg);
    }

    @Override
    public void onResponse(Call call, Response response) {

        try {
            // An empty body closes the dialog and shows a fixed message, then returns.
            if (response.body() == null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                DialogUtils.showAlertDialog(workflow, workflow.getString(R.string.unexpectedResponseMsg));
                return;
            }

            // Error code "0" means success. The ternary below therefore takes its green branch
            // here.
            if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                String errorMessage = ((ResponseCommonDT) response.body()).getErrorMessage();
                String errorCode = ((ResponseCommonDT) response.body()).getErrorCode();

                dialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(workflow);
                builder.setMessage(
                        (errorCode.equalsIgnoreCase("0")) ?
                                Html.fromHtml("<u><font color='#32AC71'>" + errorMessage + "</font></u>")
                                : Html.fromHtml("<u><font color='#E7492E'>" + errorMessage + "</font></u>")).
                        setCancelable(false).
                        setPositiveButton(workflow.getResources().getString(R.string.OK), (dialog, which) -> {
                            // CLEAR_TOP removes the activities above the existing Workflow
                            // instance in the task before it is shown again.
                            Intent intent = new Intent(workflow.getApplicationContext(), Workflow.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            workflow.startActivity(intent);
                        });

                builder.show();

            } else {
                // A non-zero code shows the server's own message in an alert.
                dialog.dismiss();
                DialogUtils.showAlertDialog(workflow, ((ResponseCommonDT) response.body()).getErrorMessage());
            }

            // Closes the dialog if it is still showing after the success alert is shown.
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
}
