package util;

import android.app.Activity;

import app.util.DialogUtils;

import com.bratavik.mobile.R;

/**
 * Tells the user that a request could not reach the bank.
 */
public abstract class NetworkErrorHandler {

    public static void handle(Activity activity) {
        DialogUtils.showMessageDialog(activity, R.string.connection_error_message);
    }
}
