/*
 * Wraps SessionManager for two session-end paths: a timeout that always logs out and finishes the
 * activity, and a check after a server error that logs out when session data is missing or the
 * error code is 8 or 2274.
 */
package app.util;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;

public abstract class SessionUtils {
    public static void handleSessionTimeout(Activity activity) {
        final SessionManager sessionManager = new SessionManager(activity);
        sessionManager.logout(activity, "sessionTimeout");
        activity.finish();
    }

    public static void validateSession(Activity activity,String errorCode,String message ) {
        final SessionManager sessionManager = new SessionManager(activity);
        HashMap<String, String> sessionData = sessionManager.getSessionData();
        final String cif = sessionData.get("clientID");
        final String customerNumber = sessionData.get("customerNumber");
        final String branchCode = sessionData.get("branchCode");

            // A missing value logs out and shows a toast but leaves the activity open; the
            // error-code check below still runs, and a null errorCode throws NullPointerException.
            if (cif == null || customerNumber == null || branchCode == null) {
                sessionManager.logout(activity, "");
                Toast.makeText(activity, "Please login again ... ", Toast.LENGTH_SHORT).show();
            }
            if (errorCode.equalsIgnoreCase("8") || errorCode.equalsIgnoreCase("2274")) {
                sessionManager.logout(activity, "");
                activity.finish();
            }
    }
}
