/*
 * Drives the self-registration and credential-reset wizards through Robolectric, screen by screen.
 * The flow is a form of branch, customer number, national number and birth date, then a texted
 * code, then a screen for user name, passwords and a security picture, then a result screen.
 * Private helpers chain those steps, each taking the current activity and handing back the one it
 * leads to, so a test can stop at any step and check the error shown there. The code is read from
 * the last SMS that bank.EnrolmentApi holds for the mobile number, and pickers return their choice
 * through an activity result delivered by hand.
 */
package com.bratavik.mobile.enrolment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.home.Home;
import com.bratavik.mobile.home.LoginPage;
import com.bratavik.mobile.registration.UserRegistrationOTP;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: self-registration and forgotten credentials, from Home and the login page. */
public class RegistrationTest extends EnrolmentTestBase {

    @Test
    public void registersFromHomeAndLogsInWithTheNewUser() throws Exception {
        // From Home, openCasaDetails leads into registration for customer 0012346, whose details
        // here are national number 9902045678, birth date 1990, 6, 3 and mobile 0797654321.
        Activity home = start(Home.class);
        click(home, R.id.openCasaDetails);
        Activity form = next(home);
        Activity otp = stepOne(form, "0012346", "9902045678", 1990, 6, 3);
        Activity conf = verify(otp, "0797654321");
        // Chooses row 1 of the security-image picker.
        pick(conf, R.id.selectImage, 1);
        // the picture the bank serves at the address it gave, not the placeholder
        for (int i = 0; i < 20 && !(((ImageView) conf.findViewById(R.id.captchaImage)).getDrawable() instanceof BitmapDrawable); i++) settle();
        // The loop above gives the download at most 20 settle passes and stops early once a
        // BitmapDrawable is in place; this assertion fails if it never arrived.
        assertTrue(((ImageView) conf.findViewById(R.id.captchaImage)).getDrawable() instanceof BitmapDrawable);
        credentials(conf, "lina", "Lina@2024", "Lina@2024", "5151", "5151");
        click(conf, R.id.submitButton);
        Activity done = next(conf);
        assertEquals(done.getString(R.string.registration_success), this.<TextView>find(done, R.id.successMessage).getText().toString());
        click(done, R.id.loginButton);
        // The new user name and password must reach AccountsDashboard from the login page that the
        // result screen opens.
        assertEquals(AccountsDashboard.class, signIn(next(done), "lina", "Lina@2024").getClass());
    }

    @Test
    public void resetsForgottenCredentialsFromTheLoginPage() throws Exception {
        Activity loginPage = loginPage();
        // On the login page the view with id _close opens the forgotten-credentials form.
        click(loginPage, R.id._close);
        Activity form = next(loginPage);
        // Customer 0012345 goes with national number 9851012345, birth date 1985, 1, 14 and mobile
        // 0791234567.
        Activity conf = verify(stepOne(form, "0012345", "9851012345", 1985, 1, 14), "0791234567");
        credentials(conf, "demo", "Fresh@2025", "Fresh@2025", "3579", "3579");
        click(conf, R.id.submitButton);
        Activity done = next(conf);
        assertEquals(done.getString(R.string.registration_success_password_reset), this.<TextView>find(done, R.id.successMessage).getText().toString());
        click(done, R.id.loginButton);
        Activity again = next(done);
        // Signing in twice from the same page checks the reset: USER with the old PASSWORD stays
        // on LoginPage, and USER with Fresh@2025 reaches the dashboard.
        assertEquals(LoginPage.class, signIn(again, USER, PASSWORD).getClass());
        assertEquals(AccountsDashboard.class, signIn(again, USER, "Fresh@2025").getClass());
    }

    @Test
    public void firstStepChecksTheFormThenTheBanksRecords() throws Exception {
        Activity loginPage = loginPage();
        click(loginPage, R.id.regIdTxt);
        Activity form = next(loginPage);
        // Each continue click with one more field filled shows the next rule, so the checks run in
        // order: branch, customer number, then the number and date belonging to the chosen radio
        // button.
        click(form, R.id.continue_btn);
        assertEquals(form.getString(R.string.error_select_branch), error(form));
        pick(form, R.id.choose_branch, 0);
        click(form, R.id.continue_btn);
        assertEquals(form.getString(R.string.user_registation_customer_no_error), error(form));
        type(form, R.id.customer_no, "0012346");
        click(form, R.id.corpRadio);
        click(form, R.id.continue_btn);
        assertEquals(form.getString(R.string.user_registation_cr_no_error), error(form));
        type(form, R.id.national_number, "9902045678");
        click(form, R.id.continue_btn);
        assertEquals(form.getString(R.string.user_registation_es_date_error), error(form));
        // Back on personalRadio with a full form the screen's own checks pass, so the error comes
        // from the bank: 0012346 does not go with birth date 1985, 1, 14.
        click(form, R.id.personalRadio);
        date(form, 1985, 1, 14);
        click(form, R.id.continue_btn);
        assertEquals("The details do not match the bank's records.", error(form));
        // No activity was started, so the form stays open.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void wrongOrMissingCodeDoesNotPass() throws Exception {
        Activity home = start(Home.class);
        click(home, R.id.openCasaDetails);
        Activity otp = stepOne(next(home), "0012346", "9902045678", 1990, 6, 3);
        // An empty code is caught on the screen itself and shown on otpLayout, not in
        // errorTextView.
        click(otp, R.id.submitButton);
        assertEquals(otp.getString(R.string.error_otp_empty), ((UserRegistrationOTP) otp).otpLayout.getError().toString());
        // Types a code sure to differ from the texted one: if the real code is 000000 it types
        // 111111, otherwise 000000.
        type(otp, R.id.otpField, "000000".equals(code("0797654321")) ? "111111" : "000000");
        click(otp, R.id.submitButton);
        assertEquals("The verification code is wrong.", this.<TextView>find(otp, R.id.errorTextView).getText().toString());
        assertFalse(otp.isFinishing());
    }

    @Test
    public void lastStepChecksUserNameAndPasswords() throws Exception {
        Activity home = start(Home.class);
        click(home, R.id.openCasaDetails);
        Activity conf = verify(stepOne(next(home), "0012346", "9902045678", 1990, 6, 3), "0797654321");
        // Each row holds user name, password, its confirmation, transaction password, its
        // confirmation and the expected error; each breaks one rule, and the last passes them all
        // but uses the taken name demo.
        String[][] cases = {
                {"", "Lina@2024", "Lina@2024", "5151", "5151", conf.getString(R.string.error_client_id_empty)},
                {"lin", "Lina@2024", "Lina@2024", "5151", "5151", conf.getString(R.string.error_client_id_short)},
                {"lina", "", "", "5151", "5151", conf.getString(R.string.error_password_empty)},
                {"lina", "Lina@2024", "Lina@2025", "5151", "5151", conf.getString(R.string.error_passwords_mismatch)},
                {"lina", "Lina@2024", "Lina@2024", "Lina@2024", "Lina@2024", conf.getString(R.string.error_password_same_as_transaction)},
                {"lina", "Lina@2024", "Lina@2024", "5151", "5152", conf.getString(R.string.error_transaction_passwords_mismatch)},
                {"demo", "Lina@2024", "Lina@2024", "5151", "5151", "This user name is taken."},
        };
        for (String[] c : cases) {
            credentials(conf, c[0], c[1], c[2], c[3], c[4]);
            click(conf, R.id.submitButton);
            // The user name is the assertion message, so a failing case names itself.
            assertEquals(c[0], c[5], error(conf));
        }
        credentials(conf, "lina", "Lina@2024", "Lina@2024", "5151", "5151");
        // credentials ticks the terms box when it is unticked, so this click clears it and only
        // the terms rule is left to fail.
        click(conf, R.id.acceptTermsCheckBox);
        click(conf, R.id.submitButton);
        assertEquals(conf.getString(R.string.error_registration_terms), error(conf));
    }

    private Activity stepOne(Activity form, String customerNo, String nationalNo, int year, int month, int day) throws Exception {
        pick(form, R.id.choose_branch, 0);
        type(form, R.id.customer_no, customerNo);
        type(form, R.id.national_number, nationalNo);
        date(form, year, month, day);
        click(form, R.id.continue_btn);
        return next(form);
    }

    private Activity verify(Activity otp, String mobile) throws Exception {
        // The digits of the last SMS sent to the mobile are typed as the code.
        type(otp, R.id.otpField, code(mobile));
        click(otp, R.id.submitButton);
        return next(otp);
    }

    private void credentials(Activity conf, String user, String password, String confirm, String trans, String confirmTrans) {
        type(conf, R.id.clientIdField, user);
        type(conf, R.id.userPwdField, password);
        type(conf, R.id.confirmUserPwdField, confirm);
        type(conf, R.id.transPwdField, trans);
        type(conf, R.id.confirmTransPwdField, confirmTrans);
        // The box is only ever ticked here, never cleared, so repeated calls keep it ticked and a
        // test must click it to clear it.
        if (!((android.widget.CheckBox) conf.findViewById(R.id.acceptTermsCheckBox)).isChecked()) {
            ((android.widget.CheckBox) conf.findViewById(R.id.acceptTermsCheckBox)).setChecked(true);
        }
    }

    private static String code(String mobile) {
        // Every non-digit is dropped, so letters, spaces and punctuation around the code vanish,
        // while any other digits in the text would be kept too.
        return bank.EnrolmentApi.lastSms(mobile).replaceAll("\\D", "");
    }

    /** Opens a picker (branches, security images), taps its row and hands its answer back. */
    private void pick(Activity screen, int opener, int row) throws Exception {
        screen.findViewById(opener).performClick();
        // The request is peeked, not taken, so next(screen) can still find the picker; its intent
        // is kept to answer it afterwards.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity list = next(screen);
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(row);
        // Robolectric does not carry a finished activity's result back on its own, so the picker's
        // result code and intent are delivered to the opener here.
        shadowOf(screen).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The row tap must have closed the picker.
        assertTrue(list.isFinishing());
    }

    /**
     * DatePickerDialog.updateDate counts months from 0, so date(form, 1985, 1, 14) sets 14
     * February 1985.
     */
    private void date(Activity form, int year, int month, int day) {
        click(form, R.id.birth_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button hands the date to the dialog's listener; settle lets the form finish
        // handling it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private String error(Activity activity) {
        // The first form shows errors in error_TV and later screens in errorTextView; an activity
        // with neither makes this throw a NullPointerException.
        TextView view = activity.findViewById(R.id.error_TV);
        if (view == null) view = activity.findViewById(R.id.errorTextView);
        return view.getText().toString();
    }
}
