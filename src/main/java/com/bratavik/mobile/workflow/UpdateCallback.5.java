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
 * Handles the approve/reject/hold result for WorkflowDetailsDad47 and closes the loading dialog it
 * was given.
 */
public class UpdateCallback implements Callback<ResponseCommonDT> {
    private final WorkflowDetailsDad47 details;
    private final ProgressDialog dialog;


    public UpdateCallback(WorkflowDetailsDad47 details, ProgressDialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
        if (dialog.isShowing()){
            dialog.dismiss();
        }
        DialogUtils.showMessageDialog(details, R.string.service_exception);
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
        try{

            if(response.body() != null) {
                // Success shows the server message in a non-cancelable dialog. OK is the only way
                // back to the workflow list.
                if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(details);
                    Spanned message = response.body().getErrorCode().equalsIgnoreCase("0")?Html.fromHtml("<u><font color='#32AC71'>" +
                            response.body().getErrorMessage() + "</font></u>"):Html.fromHtml("<u><font color='#E7492E'>" +
                            response.body().getErrorMessage() + "</font></u>");

                    builder.setMessage(message).setCancelable(false)
                            .setPositiveButton(details.getResources().getString(R.string.okay), (dialog, id) -> {

                                Intent intent = new Intent(details, Workflow.class);
                                // CLEAR_TOP goes back to an existing Workflow screen and closes
                                // this details screen above it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                details.startActivity(intent);
                            });
                    builder.show();
                } else {
                    dialog.dismiss();
                    DialogUtils.showErrorDialog(details, response.body().getErrorMessage());
                }
            }else{
                DialogUtils.showErrorDialog(details, details.getString(R.string.responseIsNull));
                return;
            }

            // On success the loading dialog closes here, after the result dialog has been shown.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception e){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            e.printStackTrace();
        }
    }
}
