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

/**
 * Handles the reply to workflow/updateActivityNew. It owns the progress dialog created by the
 * activity and closes it on failure, on an error code and on exceptions.
 */
public class UpdateCallback implements Callback {

    private final ProgressDialog dialog;
    private final WorkflowDetailsDad48 activity;

    public UpdateCallback(WorkflowDetailsDad48 activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (dialog.isShowing())
            dialog.dismiss();
        // A transport failure here shows a server error, unlike the details load, which treats it
        // as a session timeout.
        DialogUtils.showMessageDialog(activity, R.string.server_error);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A missing body shows a not-found message and returns before the code checks.
            if (response.body() == null) {
                DialogUtils.showErrorDialog(activity, activity.getString(R.string.data_not_found));
                return;
            }
            if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
                final Spanned msg = ((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")
                        ? Html.fromHtml("<u><font color='#32AC71'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>")
                        : Html.fromHtml("<u><font color='#E7492E'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>");
                // The dialog cannot be cancelled, so OK is the only way out. It reopens Workflow
                // with CLEAR_TOP, which clears this screen if Workflow is below it in the stack.
                alertDialog.setMessage(msg).setCancelable(false).setPositiveButton(this.activity.getResources().getString(R.string.ok_message),
                        (dialog, id) -> {
                            final Intent intent = new Intent(UpdateCallback.this.activity, Workflow.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            UpdateCallback.this.activity.startActivity(intent);
                        });
                final AlertDialog alert = alertDialog.create();
                alert.show();
            } else {
                dialog.dismiss();
                DialogUtils.showAlertDialog(activity, ((ResponseCommonDT) response.body()).getErrorMessage());
            }
            // Closes the progress dialog once the result alert is showing.
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            // Exceptions still close the progress dialog before being logged.
            if (dialog.isShowing())
                dialog.dismiss();
            e.printStackTrace();
        }
    }
}
