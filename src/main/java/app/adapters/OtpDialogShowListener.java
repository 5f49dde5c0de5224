/*
 * Runs each time the OTP dialog appears. It clears the code field and replaces the handlers of
 * both buttons.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class OtpDialogShowListener implements android.content.DialogInterface.OnShowListener {

    public final SendOtpCallback sendOtpCallback;

    public final AlertDialog dialog;

    public OtpDialogShowListener(SendOtpCallback sendOtpCallback, AlertDialog dialog) {
        this.sendOtpCallback = sendOtpCallback;
        this.dialog = dialog;
    }


    @Override
    public void onShow(DialogInterface dialog) {
        sendOtpCallback.adapter.getOtpInputEditText(sendOtpCallback.adapter).setText("");
        AlertDialog alertDialog = (AlertDialog) dialog;
        // The buttons exist only once the dialog is shown. Setting their click listeners directly
        // bypasses AlertDialog's automatic dismiss, so an empty code keeps the dialog open for
        // OtpConfirmClickListener to flag.
        android.widget.Button positiveButton = alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new OtpConfirmClickListener(this));
        android.widget.Button negativeButton = alertDialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new OtpCancelClickListener(this));
    }
}
