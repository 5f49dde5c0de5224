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
 * Handles the server's reply to an approve, reject or hold request. It is responsible for
 * dismissing the progress dialog it is given.
 */
public class WorkflowUpdateCallback implements Callback<ResponseCommonDT> {
    private final WorkflowDetailsDad50 workflowDetails;
    private final ProgressDialog dialog;

    public WorkflowUpdateCallback(WorkflowDetailsDad50 workflowDetails, ProgressDialog dialog) {
      this.workflowDetails = workflowDetails;
      this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
      if(dialog.isShowing()){
        dialog.dismiss();
      }
      // On a transport failure a fixed message resource is shown, not server text.
      DialogUtils.showMessageDialog(workflowDetails, 2131886584);
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
      try {
        if (response.body() == null) {
          DialogUtils.showErrorDialog(workflowDetails, workflowDetails.getString(R.string.error_please_try_again));
          return;
        }
        // On success the server message is shown underlined in green, and the dialog cannot be
        // cancelled. OK is the only way back.
        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
          AlertDialog.Builder builder = new AlertDialog.Builder(workflowDetails);
          Spanned myNewMsg;

          if (response.body().getErrorCode().equalsIgnoreCase("0")) {
            myNewMsg = Html.fromHtml("<u><font color='#32AC71'>" + response.body().getErrorMessage() + "</font></u>");
          } else {
            myNewMsg = Html.fromHtml("<u><font color='#E7492E'>" + response.body().getErrorMessage() + "</font></u>");
          }
          builder.setMessage(myNewMsg).setCancelable(false)
                  .setPositiveButton(workflowDetails.getResources().getString(R.string.ok),
                          (dialogInterface, i) -> {
                            Intent intent = new Intent(workflowDetails, Workflow.class);
                            // If a Workflow activity is already in the task, CLEAR_TOP removes
                            // everything above it, including this details screen, so Back does not
                            // return to the item just handled.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                            workflowDetails.startActivity(intent);
                          });


          builder.show();
        } else {
          dialog.dismiss();
          DialogUtils.showErrorDialog(workflowDetails, response.body().getErrorMessage());
        }

        // On success the progress dialog is closed here, after the result dialog has been shown.
        if (dialog.isShowing())
          dialog.dismiss();

      } catch (Exception e) {
        // An exception is only logged, after the progress dialog is closed.
        if (dialog.isShowing())
          dialog.dismiss();
        e.printStackTrace();
      }
    }
  }
