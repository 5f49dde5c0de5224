/*
 * Handles the server's reply to a workflow activity update sent from WorkflowDetailsDad57. It
 * closes the progress dialog that the caller opened and shows either an error message or a success
 * message that cannot be dismissed by cancelling. The button on the success message returns the
 * user to the Workflow screen.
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

public class ActivityUpdateCallback implements Callback<ResponseCommonDT> {
    /**
     * Used as the context for every dialog here, as the source of string resources and as the
     * activity that starts Workflow.
     */
    final public WorkflowDetailsDad57 details;
    /**
     * Shown by the caller before the call is enqueued, and closed here on the paths that do not
     * throw.
     */
    final public ProgressDialog dialog;

    public ActivityUpdateCallback(WorkflowDetailsDad57 workflowDetailsDad57, ProgressDialog dialog) {
        this.details =workflowDetailsDad57;
        this.dialog=dialog;
    }


    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
        if (dialog.isShowing()) dialog.dismiss();
        DialogUtils.showMessageDialog(details, R.string.msg_connection_error);
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
        try {
            if (response.body() == null) {
                DialogUtils.showErrorDialog(details, details.getString(R.string.error_parsing));
            } else if (!response.body().getErrorCode().equalsIgnoreCase("0")) {
                // Any error code other than "0" (compared ignoring case) is a rejection, and the
                // server's message is shown as is.
                dialog.dismiss();
                DialogUtils.showErrorDialog(details, response.body().getErrorMessage());
            } else {
                AlertDialog.Builder msgDialog = new AlertDialog.Builder(details);
                @SuppressWarnings("deprecation")
                Spanned msg = Html.fromHtml(response.body().getErrorCode().equalsIgnoreCase("0") ?
                        ("<u><font color='#32AC71'>" + response.body().getErrorMessage() + "</font></u>") :
                        ("<u><font color='#E7492E'>" + response.body().getErrorMessage() + "</font></u>"));
                msgDialog.setMessage(msg).setCancelable(false)
                        .setPositiveButton(details.getResources().getString(R.string.back_btn_label), (dialog, id) -> {
                            Intent intent = new Intent(details, Workflow.class);
                            // NEW_TASK together with CLEAR_TOP brings an existing Workflow
                            // instance forward and finishes the activities above it, including
                            // this details screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            details.startActivity(intent);
                        });
                msgDialog.show();
            }
            // Runs after every branch, so it also closes the dialog in the null-body branch, which
            // does not dismiss it itself.
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            if (dialog.isShowing()) dialog.dismiss();
            // An exception here, such as a null error code in the body, closes the dialog and is
            // only logged, with no message to the user.
            e.printStackTrace();
        }

    }
}
