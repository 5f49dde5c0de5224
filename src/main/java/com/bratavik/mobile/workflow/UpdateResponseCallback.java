/*
 * Turns the asynchronous reply to a workflow update request into dialogs on the screen that sent
 * it. Each public-facing constructor fixes, for one detail screen, the failure text, the OK button
 * label and which DialogUtils method reports errors, and both feed one private constructor.
 * Retrofit calls onFailure when no HTTP reply arrives and onResponse otherwise. Every path through
 * both methods closes the progress dialog; on the null-body path this happens through
 * dismissOnNullBody, which both constructors set to true.
 */
package com.bratavik.mobile.workflow;

import android.app.Activity;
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
 * Handles the result of an update request (workflow/updateActivityNew) for WorkflowDetailsDad44
 * and WorkflowDetailsDad53. On success it shows the message and then returns to Workflow. It owns
 * dismissing the progress dialog that the screen opened.
 */
public class UpdateResponseCallback implements Callback<ResponseCommonDT> {
    private final Activity activity;
    private final ProgressDialog progressDialog;
    /**
     * String resource id shown when the call fails without a reply: system_error for Dad44,
     * connection_error_message for Dad53.
     */
    private final int failureMessage;
    /**
     * String resource id for the label of the only button on the success dialog.
     */
    private final int okButtonText;
    // Whether the null-body and error-code messages use showAlertDialog or showErrorDialog.
    private final boolean alertDialogs;
    // Whether a null body also closes the progress dialog.
    private final boolean dismissOnNullBody;

    /**
     * Dad44 setup: system error text, close button label, and alert-style dialogs for server
     * errors.
     */
    UpdateResponseCallback(WorkflowDetailsDad44 activity, ProgressDialog progressDialog) {
        this(activity, progressDialog, R.string.system_error, R.string.btn_close, true, true);
    }

    /**
     * Dad53 setup: connection error text, OK button label, and error-style dialogs for server
     * errors.
     */
    public UpdateResponseCallback(WorkflowDetailsDad53 details, ProgressDialog dialog) {
        this(details, dialog, R.string.connection_error_message, R.string.ok, false, true);
    }

    private UpdateResponseCallback(Activity activity, ProgressDialog progressDialog, int failureMessage,
                                   int okButtonText, boolean alertDialogs, boolean dismissOnNullBody) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.failureMessage = failureMessage;
        this.okButtonText = okButtonText;
        this.alertDialogs = alertDialogs;
        this.dismissOnNullBody = dismissOnNullBody;
    }

    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        DialogUtils.showMessageDialog(activity, failureMessage);
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
        try {
            ResponseCommonDT body = response.body();

            if (body == null) {
                if (alertDialogs) {
                    DialogUtils.showAlertDialog(activity, activity.getString(R.string.something_went_wrong));
                } else {
                    DialogUtils.showErrorDialog(activity, activity.getString(R.string.something_went_wrong));
                }
                // Both WorkflowDetailsDad44 and WorkflowDetailsDad53 close the progress dialog here.
                if (dismissOnNullBody && progressDialog.isShowing())
                    progressDialog.dismiss();
                return;
            }

            // A null error code throws here, and the catch below only closes the spinner and logs,
            // so the user sees no message.
            if (body.getErrorCode().equalsIgnoreCase("0")) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                // Inside this branch the code is already "0", so the first HTML colour is the one
                // applied to the underlined server message.
                final Spanned msgSpan = body.getErrorCode().equalsIgnoreCase("0")
                        ? Html.fromHtml("<u><font color='#32AC71'>" + body.getErrorMessage() + "</font></u>")
                        : Html.fromHtml("<u><font color='#E7492E'>" + body.getErrorMessage() + "</font></u>");
                // Because the dialog cannot be cancelled, its single button is the only way out,
                // so a successful update always ends by starting Workflow.
                alertDialogBuilder
                        .setMessage(msgSpan)
                        .setCancelable(false)
                        .setPositiveButton(
                                activity.getResources().getString(okButtonText),
                                (dialog, id) -> {
                                    // CLEAR_TOP removes the activities above an existing Workflow
                                    // instance, including this detail screen, so the list is shown
                                    // again and not this decided item.
                                    Intent i = new Intent(activity, Workflow.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivity(i);
                                });
                alertDialogBuilder.show();
            } else {
                // The server rejected the update, so its errorMessage is shown as is, in the style
                // chosen by alertDialogs.
                progressDialog.dismiss();
                if (alertDialogs) {
                    DialogUtils.showAlertDialog(activity, body.getErrorMessage());
                } else {
                    DialogUtils.showErrorDialog(activity, body.getErrorMessage());
                }
            }
            // On success the spinner is still open behind the new dialog and is closed here. On
            // the error branch this check finds it already closed.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            // Any exception while building or showing the dialogs closes the spinner so the screen
            // is not left blocked.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            e.printStackTrace();
        }
    }

}
