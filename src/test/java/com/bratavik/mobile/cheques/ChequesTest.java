/*
 * Drives the cheque-book and post-dated-cheque screens through their views, from the dashboard to
 * the bank's answers. The field tabs holds the cheque-book tab screen: fillRequest sets it, pick
 * and tab work on it, and tests reassign it whenever a flow opens a fresh tab screen, so those
 * helpers only work after fillRequest. Pickers are started for a result that the test hands back
 * to the tab screen itself. A request goes through a confirmation screen that takes the
 * transaction password or, with biometrics enabled, a successful authentication callback, and
 * later tabs list the request as pending, then as cancelled.
 */
package com.bratavik.mobile.cheques;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.adapters.ChequeBookListAdapter;
import app.chequebook.ui.CancelledChequeListFragment;
import app.chequebook.ui.SecondTabFragment;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.chequebook.ChequeBookRequestConf;
import com.google.android.material.textfield.TextInputLayout;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Jobs 60-62: cheque books (request, follow-up, cancel) and post-dated cheques, against the stand-in bank. */
public class ChequesTest extends AppTestBase {

    /**
     * The cheque-book tab screen now in use; it is reassigned whenever a flow opens a new one, and
     * pick and tab read it.
     */
    private FragmentActivity tabs;

    /** Dashboard → cheque book tile → the request tab, with the current account, type 1, one book, the first branch. */
    private void fillRequest(String books) throws Exception {
        fillRequest(login(), books);
    }

    /**
     * The dashboard is passed in so a test can set up other state on it, such as enabling
     * biometrics, before opening the cheque tab.
     */
    private void fillRequest(Activity dashboard, String books) throws Exception {
        click(dashboard, R.id.openChequeTab);
        tabs = (FragmentActivity) next(dashboard);
        // The account and branch are chosen in picker screens whose results must come back before
        // the form is complete.
        pick(R.id.chequeAccounts, R.id.accountsListView);
        ((Spinner) tabs.findViewById(R.id.spinner_chequeType)).setSelection(1);
        settle();
        type(tabs, R.id.numOfCheques_TextInputEditText, books);
        pick(R.id.branchList, R.id.listView);
        // The no-special-form option is chosen, which the success screen later reports as the
        // special form being "no".
        click(tabs, R.id.radioBtnNoForm);
    }

    /** Opens the picker, taps its first row and hands the answer back to the tab. */
    private void pick(int opener, int listId) throws Exception {
        click(tabs, opener);
        // The request is peeked, not taken, before next() opens the picker, so its intent can
        // still be paired with the result below.
        ShadowActivity.IntentForResult request = shadowOf(tabs).peekNextStartedActivityForResult();
        Activity picker = next(tabs);
        ListView list = picker.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        // The picker's result code and intent are delivered to the tab screen by hand, since
        // Robolectric does not pass results back when the picker finishes.
        shadowOf(tabs).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** Sends the filled request and confirms it with the transaction password; returns the success screen. */
    private Activity request() throws Exception {
        click(tabs, R.id.btn_submit);
        Activity conf = next(tabs);
        // The fee on the confirmation screen must include 2.500.
        assertTrue(((TextView) conf.findViewById(R.id.fees)).getText().toString().contains("2.500"));
        click(conf, R.id.confirmButton);
        // Confirming with no password shows the check message before the password is typed.
        assertEquals(conf.getString(R.string.plz_check_tul_auth_code), text(conf, R.id.errorText));
        type(conf, R.id.inputField, "2468");
        click(conf, R.id.confirmButton);
        return next(conf);
    }

    /**
     * Switches the TabHost and returns the first fragment of the given class from the tab screen's
     * fragment manager, failing the test if none is attached.
     */
    private <F extends Fragment> F tab(int index, Class<F> type) {
        ((TabHost) tabs.findViewById(R.id.tabhost)).setCurrentTab(index);
        settle();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String row(ListView list, int row, int id) {
        // The row is built from the adapter, so it is read whether or not it is on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void requestedBookIsFollowedUpAsPending() throws Exception {
        fillRequest("1");
        // The receiver is filled in from the customer's profile before anything is sent.
        assertEquals("Sami Haddad", ((TextView) tabs.findViewById(R.id.receiverConfirmEditText)).getText().toString());
        Activity done = request();
        assertTrue(text(done, R.id.pageTitle).contains("Head office, Shmeisani"));
        assertEquals("2.500", text(done, R.id.feesValue));
        assertEquals(done.getString(R.string.cheque_special_form_no), text(done, R.id.specialchequebook));
        click(done, R.id.chequeBookTransDoneBtn);
        // The done button opens a new tab screen, so tabs must point at it before tab() is used.
        tabs = (FragmentActivity) next(done);

        ListView followUp = tab(1, SecondTabFragment.class).chequeListView;
        // The new request is listed first as pending, ahead of an older book already delivered.
        assertEquals(2, followUp.getAdapter().getCount());
        assertEquals("pending", row(followUp, 0, R.id.statusTxt));
        assertEquals("delivered", row(followUp, 1, R.id.statusTxt));
    }

    @Test
    public void requestFormIsCheckedBeforeTheBankIsAsked() throws Exception {
        fillRequest("");
        click(tabs, R.id.btn_submit);
        // An empty count is shown as the error of the field's layout, not in a dialog.
        assertEquals(tabs.getString(R.string.num_of_cheques_error),
                String.valueOf(((TextInputLayout) tabs.findViewById(R.id.numOfCheques_Layout)).getError()));
        // more books than the bank issues at once
        type(tabs, R.id.numOfCheques_TextInputEditText, "9");
        click(tabs, R.id.btn_submit);
        // A count above the limit is refused in a dialog, and no confirmation screen is started.
        assertTrue(dialogTexts().contains("You can request 1 to 5 cheque books."));
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    @Test
    public void pendingRequestIsCancelledWithTheSmsCode() throws Exception {
        fillRequest("1");
        request();
        ListView pending = tab(2, CancelledChequeListFragment.class).chequeListView;
        assertEquals(1, pending.getAdapter().getCount());
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.cancelBtn).performClick();
        settle();
        // A wrong code is made by swapping its first digit, so it can never match: 912345 becomes
        // 112345 and 482913 becomes 982913.
        String code = code();
        AlertDialog otp = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) otp.findViewById(R.id.otpEditText)).setText(code.charAt(0) == '9' ? "1" + code.substring(1) : "9" + code.substring(1));
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(dialogTexts().contains("The verification code is wrong."));

        // After the refusal the cancel button is tapped again, which sends a new code, so code()
        // is read a second time.
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.cancelBtn).performClick();
        settle();
        otp = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) otp.findViewById(R.id.otpEditText)).setText(code());
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(dialogTexts().contains("The cheque book request was cancelled."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        FragmentActivity again = (FragmentActivity) next(tabs);
        tabs = again;
        assertEquals(2, ((TabHost) again.findViewById(R.id.tabhost)).getCurrentTab());
        ListView now = tab(2, CancelledChequeListFragment.class).chequeListView;
        // The cancel tab now holds no request, yet the adapter still counts one row for its empty
        // message.
        assertEquals(1, now.getAdapter().getCount()); // the "no data" row
        // The follow-up tab shows the request it cancelled with the status cancelled.
        assertEquals("cancelled", row(tab(1, SecondTabFragment.class).chequeListView, 0, R.id.statusTxt));
    }

    /** With biometric transfers enabled, the finger confirms both the request and its cancelling. */
    @Test
    public void fingerConfirmsTheRequestAndItsCancelling() throws Exception {
        // The permission, detected hardware and one enrolled fingerprint are all set before login,
        // so the app offers biometric confirmation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Activity dashboard = login();
        // Right after login the app opens the offer to enable biometrics, which is accepted with a
        // six-digit code.
        Activity offer = next(dashboard);
        click(offer, R.id.enableButton);
        Activity otp = next(offer);
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6};
        // The code is typed one digit per field, with code() read again for each digit.
        for (int i = 0; i < 6; i++) type(otp, digits[i], code().substring(i, i + 1));
        click(otp, R.id.logging);
        next(otp);

        fillRequest(dashboard, "1");
        click(tabs, R.id.btn_submit);
        ChequeBookRequestConf conf = (ChequeBookRequestConf) next(tabs);
        // With biometrics on, the confirmation hides its button and waits for the authentication
        // callback.
        assertEquals(android.view.View.GONE, conf.findViewById(R.id.confirmButton).getVisibility());
        // The callback is invoked directly on the screen, standing in for a recognised finger.
        conf.onAuthenticationSuccessful(); // the sensor knows the finger
        settle();
        next(conf);

        ListView pending = tab(2, CancelledChequeListFragment.class).chequeListView;
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.cancelBtn).performClick();
        settle();
        ((ChequeBookListAdapter) pending.getAdapter()).onAuthenticationSuccessful();
        settle();
        assertTrue(dialogTexts().contains("The cheque book request was cancelled."));
    }

    /** When the bank does not answer the rights check, the confirmation's transfer button says so and opens no menu. */
    @Test
    public void transferButtonWithoutTheBanksAnswerOpensNoMenu() throws Exception {
        fillRequest("1");
        click(tabs, R.id.btn_submit);
        Activity conf = next(tabs);
        // The bank address property is changed before the click, so the rights check that the
        // click starts gets no answer.
        System.setProperty("bank.url", System.getProperty("bank.url").replace("mobile-banking", "closed"));
        click(conf, 3);
        assertTrue(dialogTexts().contains(conf.getString(R.string.noAuth)));
        // Only the noAuth message appears, and no screen is started.
        assertNull(shadowOf(conf).getNextStartedActivity());
    }

    /** Picks the date in the date picker that the view opens. */
    private void date(Activity screen, int view, LocalDate day) {
        click(screen, view);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 while LocalDate months count from 1, so March (3) is
        // passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void postDatedChequesOfAStatusAndRangeWithTheirDetails() throws Exception {
        Activity dashboard = login();
        click(dashboard, R.id.openPostDatedTab);
        Activity search = next(dashboard);
        // A start date after the end date is refused locally with dateError.
        date(search, R.id.fromDateView, LocalDate.now().plusDays(60));
        date(search, R.id.toDateView, LocalDate.now());
        ((Spinner) search.findViewById(R.id.statusSpinner)).setSelection(1); // pending
        settle();
        click(search, R.id.sendBtn);
        assertEquals(search.getString(R.string.dateError), text(search, R.id.errorMessage));

        date(search, R.id.fromDateView, LocalDate.now());
        date(search, R.id.toDateView, LocalDate.now().plusDays(30));
        click(search, R.id.sendBtn);
        Activity list = next(search);
        ListView cheques = list.findViewById(R.id.chequeListView);
        // Only one pending cheque falls within the next 30 days.
        assertEquals(1, cheques.getAdapter().getCount());
        cheques.performItemClick(cheques.getAdapter().getView(0, null, cheques), 0, 0);
        settle();
        Activity cheque = next(list);
        assertEquals("100231", text(cheque, R.id.chequeNumber));
        assertEquals("750.000", text(cheque, R.id.amount));
        assertEquals("Pending", text(cheque, R.id.profileCode));
    }
}
