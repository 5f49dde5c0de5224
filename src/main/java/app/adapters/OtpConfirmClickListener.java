/*
 * Handles the OTP dialog's positive button. It submits the typed code as the cancellation
 * password, or flags the field when the input is empty.
 */
package app.adapters;

import android.view.View;

public class OtpConfirmClickListener implements android.view.View.OnClickListener{

    public final OtpDialogShowListener dialogShowListener;


    public OtpConfirmClickListener(OtpDialogShowListener dialogShowListener) {
        this.dialogShowListener = dialogShowListener;
    }

    @Override
    public void onClick(View v) {

        // matches("") is true only for an empty string, so input of only whitespace is still
        // submitted. The text is saved as traPassword and sent with the account number held by
        // SendOtpCallback, and only then is the dialog closed.
        if (!dialogShowListener.sendOtpCallback.adapter.getOtpInputEditText(dialogShowListener.sendOtpCallback.adapter).getText().toString().matches("")) {
            dialogShowListener.sendOtpCallback.adapter.setTraPassword(dialogShowListener.sendOtpCallback.adapter,
                    dialogShowListener.sendOtpCallback.adapter.getOtpInputEditText(dialogShowListener.sendOtpCallback.adapter).getText().toString());

           dialogShowListener.sendOtpCallback.adapter.
                    submitCancel(dialogShowListener.sendOtpCallback.adapter,
                            dialogShowListener.sendOtpCallback.accountNumber,
                            dialogShowListener.sendOtpCallback.adapter.getTraPassword(dialogShowListener.sendOtpCallback.adapter));

            dialogShowListener.dialog.dismiss();

        } else {
           // On empty input the dialog stays open, and the field shows dialogMessage, the prompt
           // chosen for this OTP type, as its error.
           dialogShowListener.sendOtpCallback.adapter.getOtpInputLayout(dialogShowListener.sendOtpCallback.adapter).setErrorEnabled(true);
           dialogShowListener.sendOtpCallback.adapter.getOtpInputLayout(dialogShowListener.sendOtpCallback.adapter).setError(dialogShowListener.sendOtpCallback.adapter.getDialogMessage(dialogShowListener.sendOtpCallback.adapter));
        }
    }
}
