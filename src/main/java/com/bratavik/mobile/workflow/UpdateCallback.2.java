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
 * Handles the reply to workflow/updateActivityNew. It closes the progress dialog that
 * sendUpdateRequest showed.
 */
public class UpdateCallback implements Callback {
    private final WorkflowDetailsDad41 owner;
    private final ProgressDialog dialog;

    public UpdateCallback(WorkflowDetailsDad41 owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A failed call always ends in the generic technical error message.
        DialogUtils.showMessageDialog(owner, R.string.technical_error);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.body() != null) {
                // Error code "0" means the action was accepted. Any other code shows the server's
                // message.
                if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                    Spanned text = ((ResponseCommonDT) response.body()).getErrorCode()
                            .equalsIgnoreCase("0") ? Html.fromHtml(
                            "<u><font color='#32AC71'>"
                                    + ((ResponseCommonDT) response.body())
                                    .getErrorMessage()
                                    + "</font></u>") : Html.fromHtml(
                            "<u><font color='#E7492E'>"
                                    + ((ResponseCommonDT) response.body())
                                    .getErrorMessage()
                                    + "</font></u>");

                    // Not cancelable, so the user must press OK. OK reopens the Workflow list, and
                    // CLEAR_TOP drops screens above an existing Workflow instance.
                    builder.setMessage(text)
                            .setCancelable(false)
                            .setPositiveButton(
                                    owner.getResources().getString(
                                            R.string.ok),
                                    (dialogInterface, id) -> {
                                        Intent intent = new Intent(owner,
                                                Workflow.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        owner.startActivity(intent);
                                    });
                    builder.show();
                } else {
                    dialog.dismiss();
                    DialogUtils.showAlertDialog(owner, ((ResponseCommonDT) response.body()).getErrorMessage());
                }
            } else {
                DialogUtils.showAlertDialog(owner, owner.getString(R.string.server_is_not));
                return;
            }
            // The progress dialog is closed after the result dialog has been shown.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            // An exception still closes the progress dialog so the screen does not stay blocked.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            ex.printStackTrace();
        }
    }
}
