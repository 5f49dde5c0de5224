/*
 * Runs the login page, the accounts dashboard, log-out and the inactivity time-out on Robolectric,
 * reading the screens' views after each step. The checks cover what the dashboard shows for the
 * signed-in customer, the order of the login page's own checks, and the intents that send the user
 * back to the login page.
 */
package com.bratavik.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.InactivityTimer;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.home.Home;
import com.bratavik.mobile.home.LoginPage;

import org.junit.Test;

/** Jobs 8, 12 and 13: log in, the accounts dashboard, log out and the session time-out. */
public class LoginTest extends AppTestBase {

    @Test
    public void logsInToTheDashboardWithAccountsAndTotal() throws Exception {
        Activity dashboard = login();
        assertEquals(AccountsDashboard.class, dashboard.getClass());
        assertEquals("Sami Haddad", ((TextView) find(dashboard, R.id.client_name_text)).getText().toString());
        // Three accounts in the list, with their total shown to three decimals in JOD.
        assertEquals(3, ((RecyclerView) find(dashboard, R.id.accountsRecyclerView)).getAdapter().getItemCount());
        assertEquals("8,301.550 JOD", ((TextView) find(dashboard, R.id.totals_text_view)).getText().toString());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        Activity home = start(Home.class);
        click(home, R.id.CheckIn);
        Activity page = next(home);
        TextView error = find(page, R.id.errorTxt);

        // The user name is checked before the password, so with both empty only the user name
        // message shows.
        click(page, R.id.btnSignIn);
        assertEquals(page.getString(R.string.main_please_enter_userName_), error.getText().toString());
        type(page, R.id.usernameInput, USER);
        click(page, R.id.btnSignIn);
        assertEquals(page.getString(R.string.main_please_enter_password_), error.getText().toString());

        type(page, R.id.passwordInput, "wrong");
        // A ticked remember box does not change the refusal, and no activity starts.
        click(page, R.id.rememberCheckBox);
        click(page, R.id.btnSignIn);
        assertEquals("The user name or the password is wrong.", error.getText().toString());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void logOutAsksFirstThenOpensTheLoginPage() throws Exception {
        Activity dashboard = login();
        click(dashboard, R.id.logout_button);
        // android.R.id.button1 is the confirmation dialog's positive button; log-out goes ahead
        // only once it is pressed.
        click(dashboard, android.R.id.button1);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LoginPage.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void inactivityEndsTheSessionWithANotice() throws Exception {
        Activity dashboard = login();
        // Calls the timer's logout directly instead of waiting out the time; the intent it starts
        // carries sessionTimeout true, and a LoginPage started with it shows the signed-out
        // notice.
        InactivityTimer.getInstance(dashboard).logout(dashboard);
        settle();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("sessionTimeout", false));
        Activity page = start(LoginPage.class, intent);
        assertTrue(dialogTexts().contains(page.getString(R.string.main_signed_out_)));
    }
}
