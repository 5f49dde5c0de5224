package com.bratavik.mobile.workflow;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import app.util.DialogUtils;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to an approve, reject or hold update. It keeps the screen and its progress
 * dialog so it can close the dialog and show the outcome.
 */
public class UpdateCallback implements Callback<ResponseCommonDT> {
    private final WorkflowDetailsDad59 workflowDetails;
    private final ProgressDialog dialog;

    public UpdateCallback(WorkflowDetailsDad59 workflowDetails, ProgressDialog dialog) {
        this.workflowDetails = workflowDetails;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        DialogUtils.showMessageDialog(workflowDetails, R.string.please_try_again);
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
        try {

            // Retrofit gives a null body for non-success HTTP responses, which get the general
            // error dialog.
            if (response.body() == null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                DialogUtils.showErrorDialog(workflowDetails, workflowDetails.getString(R.string.genral_error));
                return;
            }

            if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder1;
                builder1 = new AlertDialog.Builder(workflowDetails);
                Spanned spanned = response.body().getErrorCode().equalsIgnoreCase("0")
                        ? Html.fromHtml("<u><font color='#32AC71'>" + response.body()
                        .getErrorMessage() + "</font></u>")
                        : Html.fromHtml("<u><font color='#E7492E'>" + response.body()
                        .getErrorMessage() + "</font></u>");
                // The result cannot be dismissed without pressing OK, so the user always goes back
                // to the list.
                builder1.setMessage(spanned)
                        .setCancelable(false)
                        .setPositiveButton(workflowDetails.getResources()
                                        .getString(R.string.ok),
                                (dialog1, id) -> {
                                    Intent intent = new Intent(workflowDetails,
                                            Workflow.class);
                                    // CLEAR_TOP finishes the activities above an existing Workflow
                                    // instance, taking this details screen off the stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    workflowDetails.startActivity(intent);
                                });

                builder1.show();
            } else {
                dialog.dismiss();
                DialogUtils.showErrorDialog(workflowDetails, response.body().getErrorMessage());
            }

            // On success the progress dialog is closed only after the result dialog has been
            // shown.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // An exception, such as a null error code, still closes the progress dialog but is
            // only logged.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            e.printStackTrace();
        }
    }
}
