package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

/**
 * This class is responsible for user session timeout after 10 minutes
 */
public abstract class SessionTimeout {
    public static Timer timer;
    // The screen whose countdown lapsed in the background; it logs out when it starts again.
    public static volatile LogoutListener expired;

    /**
     * Each call restarts the countdown. Any pending timer is cancelled first, so only the latest
     * schedule can log out.
     */
    public static synchronized void scheduleLogout(final Context context, final LogoutListener logoutListener) {
        LogoutListener lapsed = expired;
        expired = null;
        if (lapsed == logoutListener) {
            logoutListener.doLogout();
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timer == null) {
            timer = new Timer();
            final TimerTask logoutTask = new TimerTask() {
                @Override
                public void run() {
                    // The task and the timer are cleared before the check, so a scheduleLogout
                    // during the check starts a fresh timer.
                    cancel();
                    SessionTimeout.timer = null;
                    try {
                        // get() blocks the timer thread until the foreground check returns.
                        Boolean inForeground = new ForegroundCheckTask().execute(context).get();
                        // Logs out only when the app is in the foreground. In the background the
                        // logout waits for the screen's return, whose onStart schedules again.
                        if (inForeground) {
                            logoutListener.doLogout();
                        } else {
                            expired = logoutListener;
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            };
            // 600000 ms is 10 minutes.
            timer.schedule(logoutTask, 600000);
        }
    }

    public interface LogoutListener {

        /**
         * When user session expires then it'll call this method
         */
        void doLogout();
    }

    public static class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        public Boolean doInBackground(Context... params) {
            final Context context = params[0].getApplicationContext();
            return isAppInForeground(context);
        }

        public final boolean isAppInForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // A null process list counts as not in the foreground.
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only the process named after the package, at IMPORTANCE_FOREGROUND, counts.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }
}
