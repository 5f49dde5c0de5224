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
 * Handles the reply to an approve, reject or hold sent from WorkflowDetailsDad40. It closes that
 * screen's progress dialog on every path.
 */
public class UpdateCallback implements Callback<ResponseCommonDT> {
    private final WorkflowDetailsDad40 screen;
    private final ProgressDialog dialog;

    public UpdateCallback(WorkflowDetailsDad40 screen, ProgressDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
        if (dialog.isShowing()) dialog.dismiss();
        DialogUtils.showMessageDialog(screen, R.string.updateFailure);
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
        try {
            if (response.body() != null) {
                if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen);

                    Spanned msg = (response.body().getErrorCode().equalsIgnoreCase("0"))
                            ? Html.fromHtml("<u><font color='#32AC71'>" + response.body().getErrorMessage() + "</font></u>")
                            : Html.fromHtml("<u><font color='#E7492E'>" + response.body().getErrorMessage() + "</font></u>");

                    // Not cancelable, so the only way out is OK.
                    builder.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(screen.getResources().getString(R.string.ok), (dialogInterface, which) -> {
                                // CLEAR_TOP drops the activities above an existing Workflow
                                // instance, this details screen included, so the user lands back
                                // on the list.
                                Intent intent = new Intent(screen, Workflow.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                screen.startActivity(intent);
                            });
                    builder.show();

                } else {
                    dialog.dismiss();
                    DialogUtils.showAlertDialog(screen, response.body().getErrorMessage());
                }
            } else {
                DialogUtils.showAlertDialog(screen, screen.getString(R.string.error));
            }
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            if (dialog.isShowing()) dialog.dismiss();
            e.printStackTrace();
        }
    }
}
