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
 * Callback for the workflow/updateActivityNew call. It owns dismissing the progress dialog that
 * sendActivityUpdate opened.
 */
public class UpdateResponseCallback implements Callback {
    private final ProgressDialog dialog;
    private final WorkflowDetailsDad53 details;


    public UpdateResponseCallback(WorkflowDetailsDad53 details, ProgressDialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A network failure shows a fixed message here, not NetworkErrorHandler as the details
        // load does.
        DialogUtils.showMessageDialog(details, 2131886584);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.body() != null) {
                if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                    // On success, a message dialog shows the server's text and cannot be
                    // cancelled. Its positive button is the only way on from here.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(details);
                    Spanned msg;
                    if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                        msg = Html.fromHtml("<u><font color='#32AC71'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>");
                    } else {
                        msg = Html.fromHtml("<u><font color='#E7492E'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>");
                    }

                    alertDialogBuilder.setMessage(msg)

                            .setCancelable(false)
                            .setPositiveButton(details.getResources().getString(2131887187), (dialog1, id) -> {
                                Intent intent = new Intent(details, Workflow.class);
                                // CLEAR_TOP finishes any activities above an existing Workflow
                                // instance, including this screen. The user then returns to the
                                // list and not to this decided item.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                details.startActivity(intent);
                            });
                    alertDialogBuilder.show();
                } else {
                    this.dialog.dismiss();
                    DialogUtils.showErrorDialog(this.details, ((ResponseCommonDT) response.body()).getErrorMessage());
                }
            } else {
                WorkflowDetailsDad53 workflowDetailsDad53 = this.details;
                DialogUtils.showErrorDialog(workflowDetailsDad53, workflowDetailsDad53.getString(2131887412));
            }
            // Covers the success and null-body paths, where the dialog was not dismissed earlier.
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            e.printStackTrace();
        }
    }
}
