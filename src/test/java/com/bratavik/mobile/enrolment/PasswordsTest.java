/*
 * Tests changing the login and transaction passwords from the main menu and the changes a sign-in
 * or the dashboard forces on certain users. login, USER and PASSWORD come from the shared base,
 * while signIn and loginPage come from EnrolmentTestBase. changePassword fills the three fields
 * that the change screens opened here share and submits them. Each check either reads the screen
 * left open or signs in again to see which password the bank now accepts.
 */
package com.bratavik.mobile.enrolment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.home.LoginPage;
import com.bratavik.mobile.more.ChangePassword;
import com.bratavik.mobile.more.ChangeTraPassword;
import com.bratavik.mobile.more.ForceSetTransPass;

import com.google.android.material.textfield.TextInputLayout;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Jobs 10 and 11: login and transaction passwords, changed from the menu or forced. */
public class PasswordsTest extends EnrolmentTestBase {

    @Test
    public void changesTheLoginPasswordFromTheMainMenu() throws Exception {
        // Main menu row 0 is the login password change.
        Activity change = mainMenu(login(), 0);
        assertEquals(ChangePassword.class, change.getClass());
        Activity conf = changePassword(change, PASSWORD, "Newer@2025");
        assertEquals("Your password has been changed.", text(conf, R.id.messageView));
        click(conf, R.id.okButton);
        assertEquals(AccountsDashboard.class, next(conf).getClass());
        // The old password no longer opens a screen, so signIn hands back the login page.
        assertEquals(LoginPage.class, signIn(loginPage(), USER, PASSWORD).getClass());
        assertEquals(AccountsDashboard.class, signIn(loginPage(), USER, "Newer@2025").getClass());
    }

    @Test
    public void changesTheTransactionPasswordFromTheMainMenu() throws Exception {
        Activity change = mainMenu(login(), 1);
        // Row 1 opens a screen whose intent carries Key = transfer, and it is filled with the same
        // field ids.
        assertEquals("transfer", change.getIntent().getStringExtra("Key"));
        Activity conf = changePassword(change, "2468", "8080");
        assertEquals("Your transaction password has been changed.", text(conf, R.id.messageView));
        click(conf, R.id.okButton);
        // The session still holds the login password in Base64, so changing the transaction
        // password leaves it untouched.
        String stored = new SessionManager(conf).getSessionData().get("cliPass");
        assertEquals(PASSWORD, new String(Base64.decode(stored, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Test
    public void aForcedChangeAtLoginCannotBeLeftAndOpensTheDashboard() throws Exception {
        // This user's sign-in opens the password change instead of the dashboard.
        Activity change = signIn(loginPage(), "nadia", "Nadia@2024");
        assertEquals(ChangePassword.class, change.getClass());
        // Back does not finish the forced change.
        change.onBackPressed();
        assertFalse(change.isFinishing());
        Activity conf = changePassword(change, "Nadia@2024", "Nadia@2025");
        click(conf, R.id.okButton);
        Activity dashboard = next(conf);
        // The dashboard opened after a forced change is marked as coming from the login page.
        assertTrue(dashboard.getIntent().getBooleanExtra("fromLoginPage", false));
        assertEquals(AccountsDashboard.class, signIn(loginPage(), "nadia", "Nadia@2025").getClass());
    }

    @Test
    public void changePasswordChecksItsFieldsThenTheBank() throws Exception {
        // Cast to reach the screen's layouts and read their errors.
        ChangePassword change = (ChangePassword) mainMenu(login(), 0);
        click(change, R.id.submitButton);
        assertEquals(change.getString(R.string.emptyCurrentPass), change.currentPasswordLayout.getError());
        assertEquals(change.getString(R.string.emptyNewPass), change.newPasswordLayout.getError());
        assertEquals(change.getString(R.string.emptyCPass), change.confirmPasswordLayout.getError());
        type(change, R.id.currentPasswordInput, PASSWORD);
        type(change, R.id.newPasswordInput, "ab");
        // The strength text follows each value typed into the new password field.
        assertEquals(change.getString(R.string.strength_low), text(change, R.id.strengthText));
        type(change, R.id.newPasswordInput, "Abc123@xyz!");
        assertEquals(change.getString(R.string.strength_high), text(change, R.id.strengthText));
        type(change, R.id.confirmPasswordInput, "Abc123@xyz?");
        click(change, R.id.submitButton);
        assertEquals(change.getString(R.string.diff_con), change.confirmPasswordLayout.getError());
        // Clears the mismatch error before the matching retry.
        change.confirmPasswordLayout.setError(null);
        type(change, R.id.currentPasswordInput, "Wrong@2024");
        type(change, R.id.confirmPasswordInput, "Abc123@xyz!");
        click(change, R.id.submitButton);
        // A wrong current password passes the local checks and is refused by the bank in a dialog,
        // leaving the screen open.
        assertTrue(dialogTexts().contains("The current password is wrong."));
        assertFalse(change.isFinishing());
    }

    @Test
    public void dashboardForcesANewCustomerToSetATransactionPassword() throws Exception {
        // This user's sign-in reaches the dashboard, which then starts the set-password screen.
        Activity dashboard = signIn(loginPage(), "hala", "Hala@2024");
        Activity set = next(dashboard);
        assertEquals(ForceSetTransPass.class, set.getClass());
        click(set, R.id.tipsLink);
        // the transaction password's rules, not the login password's
        assertTrue(dialogTexts().toString(), dialogTexts().get(1).startsWith("At least 4 characters long.\n"));
        type(set, R.id.currentPassField, "Hala@2024");
        type(set, R.id.newPassField, "2580");
        type(set, R.id.verifyPassField, "2580");
        click(set, R.id.submitButton);
        Activity done = next(set);
        assertEquals("Your transaction password has been set.", text(done, R.id.succMsg));
        click(done, R.id.continueButtonSuc);
        Activity again = next(done);
        assertEquals(AccountsDashboard.class, again.getClass());
        // Drains every screen the new dashboard started and checks that none is the set-password
        // screen again.
        for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotEquals(ForceSetTransPass.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void forcedSetChecksItsFieldsAndBackOffersLogout() throws Exception {
        ForceSetTransPass set = (ForceSetTransPass) next(signIn(loginPage(), "hala", "Hala@2024"));
        click(set, R.id.submitButton);
        // Each of the three empty fields carries the mandatory-field error.
        for (TextInputLayout layout : new TextInputLayout[] {set.currentPassLayout, set.newPassLayout, set.verifyPassLayout}) {
            assertEquals(set.getString(R.string.fieldIsMadatory), layout.getError());
        }
        type(set, R.id.currentPassField, "Hala@2024");
        // A new password equal to the current one passes the local checks but is refused in a
        // dialog.
        type(set, R.id.newPassField, "Hala@2024");
        type(set, R.id.verifyPassField, "Hala@2024");
        click(set, R.id.submitButton);
        assertTrue(dialogTexts().contains("The new password must differ from the current one."));
        // Back raises a dialog with the close-screen alert rather than leaving.
        set.onBackPressed();
        assertTrue(dialogTexts().contains(set.getString(R.string.closeActivityAlert)));
    }

    @Test
    public void dashboardForcesAChangeOfAnOldTransactionPassword() throws Exception {
        // This user's dashboard starts the transaction password change screen.
        Activity change = next(signIn(loginPage(), "karim", "Karim@2024"));
        assertEquals(ChangeTraPassword.class, change.getClass());
        click(change, R.id.btnSubmit);
        // Errors show one at a time in systemMess, the missing current password first.
        assertEquals(change.getString(R.string.currentPasswordRequired), text(change, R.id.systemMess));
        type(change, R.id.currentPassword, "9753");
        type(change, R.id.newPassword, "4646");
        type(change, R.id.confirmPassword, "4647");
        click(change, R.id.btnSubmit);
        assertEquals(change.getString(R.string.confirmPasswordError), text(change, R.id.systemMess));
        type(change, R.id.confirmPassword, "4646");
        click(change, R.id.btnSubmit);
        Activity done = next(change);
        assertEquals("Your transaction password has been changed.", text(done, R.id.systemMess));
        click(done, R.id.btnBack);
        // The back button of the result screen starts the dashboard.
        Intent dashboard = shadowOf(done).getNextStartedActivity();
        assertEquals(AccountsDashboard.class.getName(), dashboard.getComponent().getClassName());
    }

    /**
     * Types the new value twice, into the new and confirm fields, submits, and returns the screen
     * that opens.
     */
    private Activity changePassword(Activity change, String current, String fresh) throws Exception {
        type(change, R.id.currentPasswordInput, current);
        type(change, R.id.newPasswordInput, fresh);
        type(change, R.id.confirmPasswordInput, fresh);
        click(change, R.id.submitButton);
        return next(change);
    }

}
