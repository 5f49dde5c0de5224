/*
 * Builds the app's small modal dialogs from one shared layout: each show method inflates
 * dialog_message, hides the pieces it does not need, sets the message and color, and wires the OK
 * button to a DismissListener. showAlertDialog instead uses a platform AlertDialog. Every method
 * must run on the main thread with an activity that is still alive, since showing a dialog on a
 * finished activity fails.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import com.bratavik.mobile.R;

public abstract class DialogUtils {

    /**
     * The message is a string resource id, not text: setText(int) looks it up, so an id that is
     * not a string resource throws Resources.NotFoundException. Unlike the other variants, the
     * cancel button is left as the layout defines it.
     */
    public static void showMessageDialog(Activity parentActivity, int message) {
        final Dialog dialog = new Dialog(parentActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        // Back presses and outside touches do not close the dialog, so the OK button is the only
        // way out.
        dialog.setCancelable(false);

        final Button okButton = dialog.findViewById(R.id.dialogOkButton);
        final TextView title = dialog.findViewById(R.id.dialogTitle);
        title.setVisibility(View.GONE);

        final TextView msg = dialog.findViewById(R.id.dialogMessage);
        msg.setText(message);

        okButton.setOnClickListener(new DismissListener(dialog));
        dialog.show();
    }

    public static void showErrorDialog(Activity parentActivity, String message) {
        final Dialog dialog = new Dialog(parentActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(false);

        final Button okButton = dialog.findViewById(R.id.dialogOkButton);
        final Button btnCancel = dialog.findViewById(R.id.dialogCancelButton);
        btnCancel.setVisibility(View.GONE);

        final TextView title = dialog.findViewById(R.id.dialogTitle);
        title.setText(parentActivity.getResources().getString(R.string.general_error_title));
        title.setVisibility(View.GONE);

        final TextView msg = dialog.findViewById(R.id.dialogMessage);
        msg.setText(message);
        // The color string is parsed on every call; parseColor throws IllegalArgumentException for
        // a malformed value, so edits to it must keep the #RRGGBB form.
        msg.setTextColor(Color.parseColor("#E7492E"));


        okButton.setOnClickListener(new DismissListener(dialog));
        dialog.show();
    }

    public static void showSuccessDialog(Activity parentActivity, String message) {
        final Dialog dialog = new Dialog(parentActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(false);

        final Button okButton = dialog.findViewById(R.id.dialogOkButton);
        final Button btnCancel = dialog.findViewById(R.id.dialogCancelButton);
        btnCancel.setVisibility(View.GONE);

        final TextView title = dialog.findViewById(R.id.dialogTitle);
        title.setVisibility(View.GONE);

        final TextView msg = dialog.findViewById(R.id.dialogMessage);
        msg.setText(message);
        // Green text marks success, against the red used by showErrorDialog; the layout is
        // otherwise identical.
        msg.setTextColor(Color.parseColor("#32AC71"));

        okButton.setOnClickListener(new DismissListener(dialog));
        dialog.show();
    }

    public static void showInfoDialog(Activity parentActivity) {
        final Dialog dialog = new Dialog(parentActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(false);

        final Button okButton = dialog.findViewById(R.id.dialogOkButton);

        final TextView title = dialog.findViewById(R.id.dialogTitle);
        title.setVisibility(View.GONE);

        final TextView msg = dialog.findViewById(R.id.dialogMessage);
        // The text always comes from the service_unavailable_message resource; this variant takes
        // no message argument.
        msg.setText(parentActivity.getResources().getString(R.string.service_unavailable_message));

        dialog.setCancelable(false);

        okButton.setText(parentActivity.getResources().getString(R.string.ok));
        okButton.setOnClickListener(new DismissListener(dialog));
        dialog.show();
    }

    public static class DismissListener implements View.OnClickListener {
        public final Dialog dialog;

        public DismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The isShowing check makes a second tap, or a tap after the dialog was closed another
            // way, do nothing instead of dismissing again.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }
    }

    public static void showAlertDialog(Activity activity,String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.alert_info_title)
                .setMessage(message)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
