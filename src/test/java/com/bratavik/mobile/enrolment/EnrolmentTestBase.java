package com.bratavik.mobile.enrolment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.home.Home;

import org.robolectric.shadows.ShadowDialog;

/** Signs in as any customer of the stand-in and walks the main menu. */
abstract class EnrolmentTestBase extends AppTestBase {

    /** Home → LoginPage. */
    protected Activity loginPage() throws Exception {
        Activity home = start(Home.class);
        click(home, R.id.CheckIn);
        return next(home);
    }

    /** Signs in on the login page; returns the screen it opened, or the login page when none. */
    protected Activity signIn(Activity loginPage, String user, String password) throws Exception {
        type(loginPage, R.id.usernameInput, user);
        type(loginPage, R.id.passwordInput, password);
        ((CheckBox) loginPage.findViewById(R.id.rememberCheckBox)).setChecked(true);
        while (shadowOf(loginPage).getNextStartedActivity() != null) {
            // screens started before (the application's record is shared)
        }
        click(loginPage, R.id.btnSignIn);
        for (int i = 0; i < 10 && !answered(loginPage); i++) settle();
        return shadowOf(loginPage).peekNextStartedActivity() == null ? loginPage : next(loginPage);
    }

    /** The login's answer has come: a screen opened, an error shows, or a dialog other than "please wait". */
    private static boolean answered(Activity loginPage) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return shadowOf(loginPage).peekNextStartedActivity() != null
                || ((TextView) loginPage.findViewById(R.id.errorTxt)).length() > 0
                || dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
    }

    /** Dashboard → main menu bar button → the menu's row. */
    protected Activity mainMenu(Activity dashboard, int row) throws Exception {
        return barMenu(dashboard, 4, row);
    }
}
