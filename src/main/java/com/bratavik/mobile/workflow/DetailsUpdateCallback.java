/*
 * Finishes the workflow-update request started by WorkflowDetailsDad45 and receives the Retrofit
 * result on that activity's behalf. It closes the progress dialog the activity passed in. A
 * transport failure, a missing body or a non-"0" error code each leads to an error dialog. On
 * error code "0" it shows the server's message in a dialog the user cannot cancel, and pressing OK
 * opens the Workflow screen.
 */
package com.bratavik.mobile.workflow;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("rawtypes")
public class DetailsUpdateCallback implements Callback {
    /**
     * The activity that started the request, used as the context for every dialog and to launch
     * Workflow when the user presses OK.
     */
    private final WorkflowDetailsDad45 details;
    /**
     * Shown by the caller before the request was enqueued; each path through this callback ends by
     * dismissing it.
     */
    private final ProgressDialog dialog;

    public DetailsUpdateCallback(WorkflowDetailsDad45 details, ProgressDialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, Throwable t) {

        if (dialog.isShowing()) dialog.dismiss();

        DialogUtils.showMessageDialog(details, R.string.api_error);

    }

    @Override
    public void onResponse(Call call, Response response) {

        try {

            // Returning early keeps the cast to ResponseCommonDT below from running on a null
            // body.
            if (response.body() == null) {
                if (dialog.isShowing()) dialog.dismiss();
                DialogUtils.showErrorDialog(details, details.getString(R.string.FAIL));
                return;
            }

            // The error code is a string, and only "0" (case-insensitive) counts as success; for
            // any other code the server's own error message is shown.
            if (!((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                dialog.dismiss();
                DialogUtils.showErrorDialog(details, ((ResponseCommonDT) (response.body())).getErrorMessage());
            } else {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(details);

                Spanned spannedMessage;
                if (((ResponseCommonDT) (response.body())).getErrorCode().equalsIgnoreCase("0")) {
                    spannedMessage = Html.fromHtml("<u><font color='#32AC71'>" + ((ResponseCommonDT) (response.body())).getErrorMessage() + "</font></u>");
                } else {
                    spannedMessage = Html.fromHtml("<u><font color='#E7492E'>" + ((ResponseCommonDT) (response.body())).getErrorMessage() + "</font></u>");
                }

                // With setCancelable(false) the dialog can only be closed with OK. OK starts
                // Workflow with NEW_TASK|CLEAR_TOP, so if Workflow is already in the task, the
                // activities above it, including this one, are removed.
                alertDialogBuilder.setMessage(spannedMessage).setCancelable(false)
                        .setPositiveButton(details.getResources().getString(R.string.dialogOK), (dialog, id) -> {
                            Intent intent = new Intent(details, Workflow.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            details.startActivity(intent);
                        }).show();
            }

            // Runs after either branch, so the spinner is gone while the result dialog is on
            // screen.
            if (dialog.isShowing()) dialog.dismiss();

        } catch (Exception e) {
            // Any exception, such as a body that is not a ResponseCommonDT, is only logged after
            // the dialog closes, and the user sees no message.
            if (dialog.isShowing()) dialog.dismiss();
            e.printStackTrace();
        }
    }
}
