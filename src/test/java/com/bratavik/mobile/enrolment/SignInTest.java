/*
 * Checks the login page's answers beyond a plain password. The fingerprint image shows only when
 * the phone has an enrolled sensor and the user turned the setting on under personal details, and
 * it also needs the remember box. Other cases are the channel ID dialog a login can raise before
 * the dashboard, and the dialog that sends an outdated app to its store page. fingerprintSensor
 * configures Robolectric's fingerprint and biometric shadows, and ShadowBiometricPrompt plays the
 * user's finger.
 */
package com.bratavik.mobile.enrolment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.home.LoginPage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** Job 9, fingerprint login, and the login's other answers: channel ID (5522/55555) and forced update (5500). */
public class SignInTest extends EnrolmentTestBase {

    @Test
    public void logsInWithTheFingerprintOnceEnabledInPersonalDetails() throws Exception {
        fingerprintSensor(true);
        // Item 2 of the main menu opens the personal details screen that holds the finger_print
        // switch.
        Activity details = mainMenu(login(), 2);
        ((SwitchCompat) details.findViewById(R.id.finger_print)).setChecked(true);
        // A fresh login page reads the setting, so the fingerprint image now shows.
        LoginPage page = (LoginPage) loginPage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fingerPrintImg).getVisibility());
        page.rememberCheckbox.setChecked(true);
        click(page, R.id.fingerPrintImg);
        // Robolectric reports a successful scan to the prompt the click opened; settle then lets
        // the login go through.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        settle();
        assertEquals(AccountsDashboard.class, next(page).getClass());
    }

    @Test
    public void fingerprintNeedsTheSettingTheSensorAndTheRememberBox() throws Exception {
        fingerprintSensor(true);
        // With the sensor present but the setting off, the image stays hidden.
        assertEquals(View.GONE, loginPage().findViewById(R.id.fingerPrintImg).getVisibility());
        Activity details = mainMenu(login(), 2);
        ((SwitchCompat) details.findViewById(R.id.finger_print)).setChecked(true);
        LoginPage page = (LoginPage) loginPage();
        page.rememberCheckbox.setChecked(false);
        // With the remember box unticked the click puts settings_selectSave_ in errorTxt instead
        // of opening a prompt.
        click(page, R.id.fingerPrintImg);
        assertEquals(page.getString(R.string.settings_selectSave_), ((TextView) page.findViewById(R.id.errorTxt)).getText().toString());
        page.rememberCheckbox.setChecked(true);
        click(page, R.id.fingerPrintImg);
        // One failed scan only brings a toast; the page stays open.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        settle();
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // Taking the sensor away hides the image on a new login page, even with the setting still
        // on.
        fingerprintSensor(false);
        assertEquals(View.GONE, loginPage().findViewById(R.id.fingerPrintImg).getVisibility());
    }

    @Test
    public void asksForTheChannelIdUntilItIsRight() throws Exception {
        // This user's login raises a dialog asking for the channel ID instead of opening the
        // dashboard.
        Activity page = signIn(loginPage(), "tariq", "Tariq@2024");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogTexts().contains(page.getString(R.string.please_enter_2factor)));
        // Confirming with the field empty puts an error on the dialog's input layout.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(page.getString(R.string.please_enter_your_user_name),
                ((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.inputTextLayout)).getError());
        // A wrong ID replaces the dialog with a new one and the page stays open; the right one,
        // 7731, reaches the dashboard.
        channelId(page, "1111");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertFalse(page.isFinishing());
        channelId(page, "7731");
        assertEquals(AccountsDashboard.class, next(page).getClass());
    }

    @Test
    public void anOutdatedAppIsSentToTheStore() throws Exception {
        Activity page = signIn(loginPage(), "fadi", "Fadi@2024");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("This version of the app is no longer supported. Please update it."));
        settle(); // the store's address comes in while the dialog shows
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The dialog's button starts an ACTION_VIEW intent carrying the store address.
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/apps/bratavik", store.getDataString());
    }

    private void channelId(Activity page, String id) {
        // Works on whichever dialog is latest, so after a wrong ID it types into the new one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.password)).setText(id);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The phone's fingerprint sensor, with a finger enrolled, and the app's permission to use it. */
    private static void fingerprintSensor(boolean present) {
        Context app = RuntimeEnvironment.getApplication();
        // The permission is granted in either case, so only the hardware flag, the enrolled count
        // and canAuthenticate change with present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(present);
        // One enrolled finger when present, none otherwise.
        sensor.setDefaultFingerprints(present ? 1 : 0);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(present);
    }
}
