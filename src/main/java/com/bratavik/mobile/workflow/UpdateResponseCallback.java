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
 * Handles the result of an update request for WorkflowDetailsDad44. On success it shows the
 * message and then returns to Workflow.
 */
class UpdateResponseCallback implements Callback<ResponseCommonDT> {
    private final WorkflowDetailsDad44 activity;
    private final ProgressDialog progressDialog;

    UpdateResponseCallback(WorkflowDetailsDad44 activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Any network failure shows the generic system error.
        DialogUtils.showMessageDialog(activity, R.string.system_error);
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
        try {
            ResponseCommonDT body = response.body();

            // An empty body is reported with a fixed string resource.
            if (body == null) {
                DialogUtils.showAlertDialog(activity, activity.getString(2131887412));
                return;
            }

            if (body.getErrorCode().equalsIgnoreCase("0")) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                final Spanned msgSpan = body.getErrorCode().equalsIgnoreCase("0")
                        ? Html.fromHtml("<u><font color='#32AC71'>" + body.getErrorMessage() + "</font></u>")
                        : Html.fromHtml("<u><font color='#E7492E'>" + body.getErrorMessage() + "</font></u>");
                alertDialogBuilder
                        .setMessage(msgSpan)
                        .setCancelable(false)
                        .setPositiveButton(
                                activity.getResources().getString(R.string.btn_close),
                                (dialog, id) -> {
                                    // CLEAR_TOP removes the activities above an existing Workflow
                                    // instance, including this detail screen, so the list is shown
                                    // again.
                                    Intent i = new Intent(activity, Workflow.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivity(i);
                                });
                alertDialogBuilder.show();
            } else {
                // Dismissed before the error alert so it does not cover the alert.
                progressDialog.dismiss();
                DialogUtils.showAlertDialog(activity, body.getErrorMessage());
            }
            // On success the progress dialog is still open until here.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            e.printStackTrace();
        }
    }

}
