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
 * Handles the result of an approve, reject or hold request sent from WorkflowDetailsDad43.
 */
public class UpdateCallback implements Callback<ResponseCommonDT> {
    private final WorkflowDetailsDad43 workflowDetails;
    private final ProgressDialog progressDialog;

    public UpdateCallback(WorkflowDetailsDad43 workflowDetails,ProgressDialog progressDialog) {
        this.workflowDetails = workflowDetails;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A transport failure shows the connectivity error, unlike the details load, which treats
        // it as a session timeout.
        DialogUtils.showMessageDialog(workflowDetails, R.string.errorConnectivity);
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
        try {
            // A null body shows the empty-message error and returns, so no later line reads a null
            // body.
            if (response.body() == null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(workflowDetails, workflowDetails.getString(R.string.errorEmptyMessage));
                return;
            }

            if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(workflowDetails);
                // The server's message is shown underlined and colored through Html.fromHtml.
                Spanned message = response.body().getErrorCode().equalsIgnoreCase("0") ? Html.fromHtml("<u><font color='#32AC71'>" + response.body().getErrorMessage() + "</font></u>")
                        : Html.fromHtml("<u><font color='#E7492E'>" + response.body().getErrorMessage() + "</font></u>");
                // The dialog cannot be cancelled, so OK is the only way to leave it.
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(workflowDetails.getResources().getString(R.string.buttonText_Ok), (dialog, id) -> {
                            Intent intent = new Intent(workflowDetails,Workflow.class);
                            // CLEAR_TOP finishes activities above an existing Workflow screen in
                            // the task, this details screen included, so Back does not return to
                            // the item that was acted on.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            workflowDetails.startActivity(intent);
                        });
                builder.show();
            } else {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(workflowDetails, response.body().getErrorMessage());
            }

            // The success branch leaves the dialog open until here; the error branch has already
            // closed it, which is why the isShowing check is used.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // Any exception still closes the dialog, so the screen is not left blocked.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }
}
