package app.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An AlertDialog builder in the light alert-dialog theme.
 */
public class ThemedAlertBuilder extends AlertDialog.Builder {

    public ThemedAlertBuilder(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }
}
