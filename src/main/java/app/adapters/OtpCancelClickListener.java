/*
 * Closes the OTP entry dialog without sending anything. It is wired to the dialog's negative
 * button by OtpDialogShowListener.
 */
package app.adapters;

import android.view.View;

public class OtpCancelClickListener implements  android.view.View.OnClickListener{
    public final OtpDialogShowListener dialogShowListener;
    public OtpCancelClickListener(OtpDialogShowListener dialogShowListener) {
        this.dialogShowListener = dialogShowListener;
    }

    @Override
    public void onClick(View v) {
        dialogShowListener.dialog.dismiss();
    }
}
