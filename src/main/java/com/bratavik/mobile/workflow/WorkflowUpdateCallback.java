package com.bratavik.mobile.workflow;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;

import app.util.DialogUtils;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the update reply. On success an OK alert reopens Workflow so the list is shown again;
 * otherwise the server message is shown as an error.
 */
public class WorkflowUpdateCallback implements Callback {

    public final Workflow workflow;
    public final ProgressDialog dialog;

    public WorkflowUpdateCallback(Workflow workflow, ProgressDialog dialog) {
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

            if (response.body() == null) {
                DialogUtils.showAlertDialog(workflow, workflow.getString(R.string.unexpectedResponseMsg));
                return;
            }
            // On success the progress dialog stays up until the isShowing check below, which runs
            // right after the alert is shown.
            if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(workflow);
                builder.setMessage(
                        (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) ?
                                Html.fromHtml("<u><font color='#00FF00'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>")
                                : Html.fromHtml("<u><font color='#E7492E'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>")).
                        setCancelable(false).
                        setPositiveButton(workflow.getResources().getString(R.string.OK), (dialog, which) -> {

                            Intent intent = new Intent(workflow, Workflow.class);
                            // CLEAR_TOP removes the activities above the Workflow instance in the
                            // task before Workflow is shown again.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            workflow.startActivity(intent);
                        });

                builder.show();

            } else {
                dialog.dismiss();
                DialogUtils.showErrorDialog(workflow, ((ResponseCommonDT) response.body()).getErrorMessage());
            }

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
