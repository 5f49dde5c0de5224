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
 * Handles the reply to an approve, reject or hold (workflow/updateActivityNew) sent from
 * WorkflowDetailsDad40, 41, 42, 43, 47, 48, 59, 64 or 65. It owns the progress dialog the screen
 * created and closes it on failure, on an error code and on exceptions. Each screen keeps its own
 * messages, OK button text, dialog kind and null-body handling, set by its constructor.
 */
public class UpdateCallback implements Callback<ResponseCommonDT> {
    private final Activity screen;
    private final ProgressDialog dialog;
    private final int failureMessage;
    private final int nullBodyMessage;
    private final int okButtonText;
    // Whether a null body and an error code are shown with showAlertDialog or with showErrorDialog.
    private final boolean alertOnNullBody;
    private final boolean alertOnErrorCode;
    // Whether a null body goes on to the close below. If not, it closes the dialog and returns.
    private final boolean dismissOnNullBody;

    // A null body shows the error string in an alert, and the progress dialog is closed below.
    public UpdateCallback(WorkflowDetailsDad40 screen, ProgressDialog dialog) {
        this(screen, dialog, R.string.updateFailure, R.string.error, R.string.ok, true, true, true);
    }

    // The progress dialog is the one sendUpdateRequest showed. A failed call always ends in the
    // generic technical error message.
    public UpdateCallback(WorkflowDetailsDad41 owner, ProgressDialog dialog) {
        this(owner, dialog, R.string.technical_error, R.string.server_is_not, R.string.ok, true, true, false);
    }

    // Failures are reported as a connection problem, unlike loading the details, which treats
    // them as a session timeout.
    public UpdateCallback(WorkflowDetailsDad42 owner, ProgressDialog dialog) {
        this(owner, dialog, R.string.dialog_alert_internetconnection, R.string.msg_general_error,
                R.string.dialog_alert_ok_button, false, false, false);
    }

    // A transport failure shows the connectivity error, unlike the details load, which treats
    // it as a session timeout. A null body shows the empty-message error and closes the dialog.
    public UpdateCallback(WorkflowDetailsDad43 workflowDetails,ProgressDialog progressDialog) {
        this(workflowDetails, progressDialog, R.string.errorConnectivity, R.string.errorEmptyMessage,
                R.string.buttonText_Ok, false, false, true);
    }

    public UpdateCallback(WorkflowDetailsDad47 details, ProgressDialog dialog) {
        this(details, dialog, R.string.service_exception, R.string.responseIsNull, R.string.okay, false, false, false);
    }

    // A transport failure here shows a server error, unlike the details load, which treats it
    // as a session timeout. A missing body shows a not-found message and returns before the
    // code checks.
    public UpdateCallback(WorkflowDetailsDad48 activity, ProgressDialog dialog) {
        this(activity, dialog, R.string.server_error, R.string.data_not_found, R.string.ok_message, false, true, false);
    }

    // Retrofit gives a null body for non-success HTTP responses, which get the general error
    // dialog.
    public UpdateCallback(WorkflowDetailsDad59 workflowDetails, ProgressDialog dialog) {
        this(workflowDetails, dialog, R.string.please_try_again, R.string.genral_error, R.string.ok, false, false, true);
    }

    // Unlike the details load, a failed update shows a generic error and does no
    // session-timeout handling. With no body, a connection error is shown.
    public UpdateCallback(WorkflowDetailsDad64 detailsScreen, ProgressDialog progressDialog) {
        this(detailsScreen, progressDialog, R.string.error, R.string.errorConnection, R.string.ok, false, false, true);
    }

    // A null body shows a generic message, and the dialog is closed below.
    public UpdateCallback(WorkflowDetailsDad65 owner, ProgressDialog dialog) {
        this(owner, dialog, R.string.connection_failed, R.string.no_response_desc, R.string.ok_button, false, false, true);
    }

    private UpdateCallback(Activity screen, ProgressDialog dialog, int failureMessage, int nullBodyMessage,
                           int okButtonText, boolean alertOnNullBody, boolean alertOnErrorCode,
                           boolean dismissOnNullBody) {
        this.screen = screen;
        this.dialog = dialog;
        this.failureMessage = failureMessage;
        this.nullBodyMessage = nullBodyMessage;
        this.okButtonText = okButtonText;
        this.alertOnNullBody = alertOnNullBody;
        this.alertOnErrorCode = alertOnErrorCode;
        this.dismissOnNullBody = dismissOnNullBody;
    }

    @Override
    public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
        if (dialog.isShowing()) dialog.dismiss();
        DialogUtils.showMessageDialog(screen, failureMessage);
    }

    @Override
    public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
        try {
            if (response.body() != null) {
                // Error code "0" means the action was accepted. Any other code shows the server's
                // message.
                if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen);

                    // The server's message is shown underlined and colored through Html.fromHtml.
                    // This branch runs only for "0", so the green styling is the one used here.
                    Spanned msg = (response.body().getErrorCode().equalsIgnoreCase("0"))
                            ? Html.fromHtml("<u><font color='#32AC71'>" + response.body().getErrorMessage() + "</font></u>")
                            : Html.fromHtml("<u><font color='#E7492E'>" + response.body().getErrorMessage() + "</font></u>");

                    // Not cancelable, so the only way out is OK, and the user always goes back to
                    // the list.
                    builder.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(screen.getResources().getString(okButtonText), (dialogInterface, which) -> {
                                // CLEAR_TOP drops the activities above an existing Workflow
                                // instance, this details screen included, so the user lands back
                                // on the list and Back does not return to the item that was acted
                                // on.
                                Intent intent = new Intent(screen, Workflow.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                screen.startActivity(intent);
                            });
                    builder.show();

                } else {
                    dialog.dismiss();
                    if (alertOnErrorCode) {
                        DialogUtils.showAlertDialog(screen, response.body().getErrorMessage());
                    } else {
                        DialogUtils.showErrorDialog(screen, response.body().getErrorMessage());
                    }
                }
            } else {
                if (alertOnNullBody) {
                    DialogUtils.showAlertDialog(screen, screen.getString(nullBodyMessage));
                } else {
                    DialogUtils.showErrorDialog(screen, screen.getString(nullBodyMessage));
                }
                // Screens that stop at a null body close the progress dialog and return here.
                if (!dismissOnNullBody) {
                    if (dialog.isShowing()) dialog.dismiss();
                    return;
                }
            }
            // The success branch never dismisses the dialog itself, so on success it closes here,
            // after the result dialog has been shown; the error branch has already closed it,
            // which is why the isShowing check is used.
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            // An exception, such as a null error code, still closes the progress dialog, so the
            // screen is not left blocked, but it is only logged.
            if (dialog.isShowing()) dialog.dismiss();
            e.printStackTrace();
        }
    }
}
