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
 * Handles the reply to a workflow action update sent by WorkflowDetailsDad42 and closes the
 * progress dialog it was given.
 */
public class UpdateCallback implements Callback {
    private final WorkflowDetailsDad42 owner;
    private final ProgressDialog dialog;

    public UpdateCallback(WorkflowDetailsDad42 owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        if (dialog.isShowing()) dialog.dismiss();
        // Failures are reported as a connection problem, unlike loading the details, which treats
        // them as a session timeout.
        DialogUtils.showMessageDialog(owner, R.string.dialog_alert_internetconnection);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.body() == null) {
                DialogUtils.showErrorDialog(owner, owner.getString(R.string.msg_general_error));
                return;
            }
            // Only error code "0" counts as success. The server message is then shown in a
            // non-cancelable dialog whose OK button returns to Workflow.
            if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner);
                // This branch runs only for "0", so the green styling is the one used here.
                Spanned message = ((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0") ? Html.fromHtml("<u><font color='#32AC71'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>") : Html.fromHtml("<u><font color='#E7492E'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>");
                dialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(owner.getResources().getString(R.string.dialog_alert_ok_button), (d, id) -> {
                    Intent intent = new Intent(owner, Workflow.class);
                    // CLEAR_TOP drops the screens above an existing Workflow instance in the back
                    // stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    owner.startActivity(intent);
                });
                dialogBuilder.show();
            } else {
                dialog.dismiss();
                DialogUtils.showErrorDialog(owner, ((ResponseCommonDT) response.body()).getErrorMessage());
            }
            // Closes the progress dialog once the result dialog is up.
            if (dialog.isShowing()) dialog.dismiss();

        } catch (Exception e) {
            if (dialog.isShowing()) dialog.dismiss();
            e.printStackTrace();
        }
    }
}
