/*
 * Shows a help dialog over the adapter's activity, titled with the code entry hint and carrying
 * the code entry message, and its OK button cancels it. SendOtpCallback attaches this listener to
 * the OTP toggle button only when the server's otpFlag is true.
 */
package app.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.bratavik.mobile.R;

public class HelpClickListener implements android.view.View.OnClickListener {
    public final SendOtpCallback sendOtpCallback;


    public HelpClickListener(SendOtpCallback sendOtpCallback) {
        this.sendOtpCallback =sendOtpCallback;

    }


    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(sendOtpCallback.adapter.getActivity(sendOtpCallback.adapter));
        builder.setTitle(R.string.transfer_confirm_input_code_hint);
        builder.setMessage(R.string.transfer_confirm_input_code_message);
        builder.setNegativeButton(R.string.alert_ok, (dialogInterface, i) -> dialogInterface.cancel());
        builder.show();
    }
}
