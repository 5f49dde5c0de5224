/*
 * Logs the user out through SessionManager once a timeout passes without a restart. One shared
 * instance, created on the first getInstance, runs a repeating task every timeoutMillis; callers
 * call restartTimer to push the deadline back. Logout uses the activity from the latest
 * getInstance call.
 */
package app.util;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public class InactivityTimer {
    public static volatile InactivityTimer instance = null;
    public Timer timer = new Timer();
    /**
     * 600000 ms is ten minutes; it is read only when a task is scheduled.
     */
    public int timeoutMillis = 600000;

    public static Object lock = new Object();
    public Activity act;

    public InactivityTimer(Activity activity) {
        this.act = activity;
        startTimer();
    }

    public static InactivityTimer getInstance(Activity activity) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new InactivityTimer(activity);
            }
        }
        instance.act = activity;
        return instance;
    }

    /**
     * Restart the timer.
     */

    public void restartTimer() {
        cancelTimer();
        // A cancelled Timer can't accept new tasks, so a new one is created.
        timer = new Timer();
        startTimer();
    }

    /**
     * Cancel the timer.
     */

    public void cancelTimer() {
        this.timer.purge();
        this.timer.cancel();
    }

    public final void logout(Activity act) {

        new SessionManager(act).logout(act, "sessionTimeout");
    }

    /**
     * Start the timer; logs out each time the timeout elapses.
     */
    public void startTimer() {
        // The first run comes after one timeout and then repeats every timeout on the Timer's
        // background thread.
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                logout(act);
            }
        }, timeoutMillis, timeoutMillis);
    }

}
