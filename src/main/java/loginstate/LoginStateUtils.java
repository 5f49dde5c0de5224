package loginstate;

import android.content.Context;

import com.bratavik.mobile.home.LoginPage;

/**
 * Records that the user is logged in, once the login or the dashboard's first load succeeds.
 */
public abstract class LoginStateUtils {

    /**
     * Sets the flag that LoginPage keeps for the session; the biometric opt-in's skip resets it.
     */
    public static void saveLoginState(Context context) {
        LoginPage.loggedIn = "true";
    }
}
