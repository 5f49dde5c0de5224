package com.bratavik.mobile.workflow;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
 * Handles the updateActivityNew result for WorkflowDetailsDad65 and is responsible for closing the
 * progress dialog it is given.
 */
public class UpdateCallback implements Callback<ResponseCommonDT> {
    public final WorkflowDetailsDad65 owner;
    public final ProgressDialog dialog;

    public UpdateCallback(WorkflowDetailsDad65 owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
        if (dialog.isShowing()){ dialog.dismiss(); }
        DialogUtils.showMessageDialog(owner, R.string.connection_failed);
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
        try {
            if (response.body() != null) {
                if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                    // OK returns to Workflow. CLEAR_TOP finishes the activities above an existing
                    // Workflow instance, including this details screen.
                    DialogInterface.OnClickListener listener = (dialog1, which) -> {
                        Intent intent = new Intent(owner, Workflow.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        owner.startActivity(intent);
                    };

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner);
                    Spanned message;
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        // The server message is shown underlined in green.
                        message = Html.fromHtml("<u><font color='#32AC71'>" + response.body().getErrorMessage() + "</font></u>");
                    } else {
                        message = Html.fromHtml("<u><font color='#E7492E'>" + response.body().getErrorMessage() + "</font></u>");
                    }
                    // The alert is not cancelable, so the user leaves it only through OK, which
                    // returns to Workflow.
                    alertDialogBuilder.setMessage(message).setCancelable(false)
                            .setPositiveButton(owner.getResources().getString(R.string.ok_button), listener);

                    alertDialogBuilder.show();

                } else {
                    dialog.dismiss();
                    DialogUtils.showErrorDialog(owner, response.body().getErrorMessage());
                    // Returns early because the dialog is already dismissed and the check below is
                    // not needed.
                    return;
                }
            } else {
                // A null body shows a generic message, and the dialog is closed below.
                DialogUtils.showErrorDialog(owner, owner.getString(R.string.no_response_desc));
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            if (dialog.isShowing()){ dialog.dismiss(); }
            e.printStackTrace();
        }
    }
}
