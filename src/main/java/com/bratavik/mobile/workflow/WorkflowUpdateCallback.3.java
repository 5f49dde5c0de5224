package com.bratavik.mobile.workflow;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;

import app.util.DialogUtils;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the server's reply to an approve, reject or hold request sent by WorkflowDetailsDad52.
 * The progress dialog passed in is dismissed by this class.
 */
class WorkflowUpdateCallback implements Callback<ResponseCommonDT> {
    private final WorkflowDetailsDad52 detailsActivity;
    private final ProgressDialog dialog;

    WorkflowUpdateCallback(WorkflowDetailsDad52 detailsActivity, ProgressDialog progressDialog) {
        this.detailsActivity = detailsActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
        try {
            if (response.body() != null){
                if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(detailsActivity);
                    // The OK button reopens Workflow. If a Workflow screen is already in the task,
                    // CLEAR_TOP closes everything above it, including this detail screen.
                    builder.setMessage(response.body().getErrorCode().equalsIgnoreCase("0") ? Html.fromHtml("<u><font color='#32AC71'>" + response.body().getErrorMessage() + "</font></u>") : Html.fromHtml("<u><font color='#E7492E'>" + response.body().getErrorMessage() + "</font></u>")).setCancelable(false).setPositiveButton(detailsActivity.getResources().getString(2131887187),(dialog1, which) -> {
                                Intent intent = new Intent(detailsActivity, Workflow.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                detailsActivity.startActivity(intent);
                            });
                    builder.show();
                } else {
                    dialog.dismiss();
                    DialogUtils.showErrorDialog(detailsActivity, response.body().getErrorMessage());
                }
                // Guarded because the error branch has already dismissed the dialog.
                if (dialog.isShowing()) dialog.dismiss();
            }else{
                // An empty body shows a fixed message instead of a server message.
                DialogUtils.showErrorDialog(detailsActivity, detailsActivity.getString(2131887412));
            }
        } catch (Exception e) {
            if (dialog.isShowing()) dialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
        // Failures here show a fixed message, unlike the details load, which treats a failure as a
        // session timeout.
        if (dialog.isShowing()) dialog.dismiss();
        DialogUtils.showMessageDialog(detailsActivity, 2131886584);
    }
}
