package app.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.bratavik.mobile.R;

/**
 * An AlertDialog builder in the app's light alert-dialog theme (styles.xml ThemedAlert), whose
 * buttons are drawn in the app's primary colour.
 */
public class ThemedAlertBuilder extends AlertDialog.Builder {

    public ThemedAlertBuilder(Context context) {
        super(context, R.style.ThemedAlert);
    }
}
