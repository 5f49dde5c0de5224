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
 * Handles the reply to an approve, reject or hold request sent from the details screen, and owns
 * dismissal of that screen's progress dialog.
 */
public class UpdateCallback implements Callback<ResponseCommonDT> {

    private final WorkflowDetailsDad64 detailsScreen;
    private final ProgressDialog progressDialog;

    public UpdateCallback(WorkflowDetailsDad64 detailsScreen, ProgressDialog progressDialog) {
        this.detailsScreen = detailsScreen;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
        try {
            // With no body, a connection error is shown.
            if (response.body() == null) {
                DialogUtils.showErrorDialog(detailsScreen, detailsScreen.getString(R.string.errorConnection));
            } else if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(detailsScreen);
                Spanned msg = response.body().getErrorCode().equalsIgnoreCase("0") ?
                        Html.fromHtml("<u><font color='#32AC71'>" + response.body().getErrorMessage() + "</font></u>") :
                        Html.fromHtml("<u><font color='#E7492E'>" + response.body().getErrorMessage() + "</font></u>");
                dialog.setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton(detailsScreen.getResources().getString(R.string.ok), (dialog1, id) -> {
                            Intent intent = new Intent(detailsScreen, Workflow.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            detailsScreen.startActivity(intent);
                        });
                dialog.show();
            } else {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(detailsScreen, response.body().getErrorMessage());
            }
            // Covers every branch. The success branch never dismisses the dialog itself.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // The dialog is not cancelable, so it must also be dismissed here or it would block
            // the screen.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Unlike the details load, a failed update shows a generic error and does no
        // session-timeout handling.
        DialogUtils.showMessageDialog(detailsScreen, R.string.error);
    }
}
