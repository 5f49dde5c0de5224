/*
 * Robolectric tests that log in through AppTestBase, which starts the bank server before each
 * test, and then drive the accounts screens as a user would. They cover the accounts dashboard,
 * account details, both statement tabs, charts, the QR code, rename, the info pages, personal
 * details and biometric transfers. Each test asserts on the texts, list sizes, session values and
 * started intents that the server's seeded data produces. The private helpers at the end turn
 * gestures into view calls. row lays out the dashboard list so that view holders exist, swipe
 * feeds it touch events, filter and dates fill the statement dialogs, and enter types a six-digit
 * code.
 */
package com.bratavik.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.transactionfilter.TransactionHistoryFragment;
import app.transactionfilter.TransactionHistoryFragment2;
import app.util.SessionManager;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.accountdetails.Charts;
import com.bratavik.mobile.accountdetails.QRCode;
import com.bratavik.mobile.dashboard.ProductAndServices;
import com.bratavik.mobile.deposit.ListOfDeposits;
import com.bratavik.mobile.more.PersonalDetails;
import com.bratavik.mobile.more.RenameAccount;
import com.bratavik.mobile.transactionhistory.TransactionHistory;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Jobs 14-22 (accounts and profile) from the accounts dashboard, against the stand-in bank. */
public class AccountsTest extends AppTestBase {

    /**
     * Opens the first account and checks its header fields and the five latest transactions;
     * tapping the first row must open that purchase with its remarks and amount.
     */
    @Test
    public void detailsShowTheAccountAndItsLatestTransactions() throws Exception {
        Activity details = openAccount(0);
        assertEquals("JO68BRAT0010000123454001010001", text(details, R.id.ibanText));
        assertEquals("2,450.750 JOD", text(details, R.id.balanceWithCurrencyText));
        assertEquals("Head office, Shmeisani", text(details, R.id.branchText));
        ListView list = details.findViewById(R.id.transactionListView);
        assertEquals(5, list.getAdapter().getCount());
        // clickRow goes through performItemClick so the list's own item listener runs; next then
        // launches the screen that listener started.
        clickRow(list, 0);
        Activity transaction = next(details);
        assertEquals("Card purchase, City Mall", text(transaction, R.id.remarksValue));
        assertEquals("42.350", text(transaction, R.id.amountValue));
    }

    /** "Show more" opens the older statement screen: the balance line it leaves out, then the rest. */
    @Test
    public void showMoreListsTheLongerStatement() throws Exception {
        // The longer statement lists nine rows against the five on the details screen, and row 8,
        // the last, must be the salary credit.
        Activity details = openAccount(0);
        click(details, R.id.showMoreTxtView);
        TransactionHistory history = (TransactionHistory) next(details);
        assertEquals(9, history.listView.getAdapter().getCount());
        clickRow(history.listView, 8);
        assertEquals("Salary, Amman Logistics", text(next(history), R.id.remarksValue));
    }

    @Test
    public void statementFiltersByTextTypeAmountAndCount() throws Exception {
        // The first statement tab is taken from the activity's fragment manager, and its public
        // fields are driven directly.
        TransactionHistoryFragment tab = fragment(statement(), TransactionHistoryFragment.class);
        assertEquals(9, tab.listView.getAdapter().getCount());
        // The search field narrows the list as soon as its text is set: "salary" matches two of
        // the nine rows.
        tab.searchField.setText("salary");
        assertEquals(2, tab.listView.getAdapter().getCount());
        tab.searchField.setText("");

        // Position 2 is "less than"; an empty amount with a count is refused with the enter-amount
        // message.
        filter(tab, 2, "", "5");
        assertTrue(dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.enter_amount)));
        // Position 3 is "greater than"; an amount with no count is refused with the enter-count
        // message.
        filter(tab, 3, "30", "");
        assertTrue(dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.enter_count)));
        // A count of 99999999999, larger than any int, gets the same enter-count message.
        filter(tab, 3, "30", "99999999999");
        assertTrue(dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.enter_count)));
        // debits over 30: 42.350, 36.200 and 100.000, of which the latest two
        filter(tab, 3, "30", "2");
        // Two rows remain, with the count label and filter summary the tab builds from the chosen
        // filter.
        assertEquals(2, tab.listView.getAdapter().getCount());
        assertEquals("Show 2 transactions", tab.countLabel.getText().toString());
        assertEquals("Greater than 30", tab.filterSummary.getText().toString());
    }

    /** The statement closed before its first call fails: the closed screen shows no error and the app goes on. */
    @Test
    public void statementClosedBeforeItsCallFails() throws Exception {
        // Logs in first so the app has a session, then points bank.url at a local socket and runs
        // the statement fragment in a bare FragmentActivity so that its first call goes there.
        login();
        try (ServerSocket silent = new ServerSocket(0)) { // takes the call and answers nothing until it closes
            System.setProperty("bank.url", "http://127.0.0.1:" + silent.getLocalPort() + "/mobile-banking/");
            ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
            // commitNow adds the fragment at once, so its call is under way before the activity is
            // paused, stopped and destroyed.
            screen.get().getSupportFragmentManager().beginTransaction().add(new TransactionHistoryFragment(), null).commitNow();
            screen.pause().stop().destroy();
        }
        // Leaving the try block closed the socket, so the call fails only now, after the screen is
        // gone; settle delivers that failure, and the test passes as long as handling it throws
        // nothing.
        settle();
    }

    @Test
    public void statementFiltersByDates() throws Exception {
        // The second statement tab filters by date range and starts with seven rows.
        TransactionHistoryFragment2 tab = fragment(statement(), TransactionHistoryFragment2.class);
        ListView list = tab.getView().findViewById(R.id.lv);
        assertEquals(7, list.getAdapter().getCount());

        // An empty from date is refused with the select-from-date message.
        AlertDialog dialog = dates(tab, "");
        ok(dialog);
        assertTrue(dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.selectFromDate)));
        // From today to yesterday, a to date before the from date, gets the wrong-date message.
        dialog = dates(tab, day(0));
        ((TextView) dialog.findViewById(R.id.toDate_tv)).setText(day(1));
        ok(dialog);
        assertTrue(dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.wrngDate)));
        // From ten days ago, with the to date left as the dialog fills it, four of the seven rows
        // remain.
        ok(dates(tab, day(10)));
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void chartsCountAndAddUpTheMonthByKind() throws Exception {
        Activity details = openAccount(0);
        // The alert button opens Charts; both views load the same asset page, and the data reaches
        // each one only after its page has finished loading.
        click(details, R.id.alert);
        Charts charts = (Charts) next(details);
        assertEquals("file:///android_asset/accountCharts.html", shadowOf(charts.sumChartView).getLastLoadedUrl());
        // Card purchases occur twice in the month: they sum to 55.150 in the amount chart and
        // count as 2 in the number chart.
        assertTrue(chart(charts.sumChartView).contains("{\"title\":\"Card purchase\",\"amount\":\"55.150\"}"));
        assertTrue(chart(charts.numChartView).contains("{\"title\":\"Card purchase\",\"amount\":\"2\"}"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeShareAndIbanRequest() throws Exception {
        Activity details = openAccount(0);
        click(details, R.id.qrCode);
        QRCode qr = (QRCode) next(details);
        Bitmap bitmap = ((BitmapDrawable) qr.qrImageView.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The bitmap's pixels are decoded as a QR code, and the text must equal the expected
        // payload exactly, in its order and separators.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("###examplebank$$$$_____Sami Haddad_____0010/0012345/400/1010/001", read);

        click(details, R.id.shareIban);
        // The share button starts a chooser, and the send intent inside it under EXTRA_INTENT
        // carries the IBAN as its text.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("JO68BRAT0010000123454001010001", share.getStringExtra(Intent.EXTRA_TEXT));

        click(details, R.id.options);
        // Item 6 of the options dialog asks the bank for the IBAN; the answer appears in a dialog
        // naming the account, the IBAN and where it was sent.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(6);
        settle();
        assertTrue(dialogTexts().contains("The IBAN of account 0010/0012345/400/1010/001 is JO68BRAT0010000123454001010001."
                + " It has been sent to sami.haddad@example.com."));
    }

    @Test
    public void renamedAccountShowsItsNewNameInTheLists() throws Exception {
        // Renames the second account: item 5 of its options opens RenameAccount, and the account
        // is chosen there through the picker screen.
        Activity details = openAccount(1);
        click(details, R.id.options);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(5);
        Activity rename = next(details);
        // the current name is the picked account's without its currency
        pick(rename, R.id.crs, R.id.accountsListView, 1);
        assertEquals("Savings account", text(rename, R.id.accNik));
        // Submitting without a new name puts the empty-name error on the TextInputLayout.
        click(rename, R.id.submit);
        assertEquals(rename.getString(R.string.error_new_account_name_empty), ((TextInputLayout) rename.findViewById(R.id.nnik)).getError());

        type(rename, R.id.nniknInp, "Holiday fund");
        click(rename, R.id.submit);
        Activity conf = next(rename);
        assertEquals("Holiday fund", text(conf, R.id.newNik));
        assertEquals("The account is now called Holiday fund.", text(conf, R.id.msgLabelValTxtV));
        // A freshly started dashboard shows row 1 with the new nickname followed by its currency.
        Activity dashboard = start(com.bratavik.mobile.dashboard.AccountsDashboard.class);
        assertEquals("Holiday fund USD", ((TextView) row(dashboard, 1).findViewById(R.id.accountName)).getText().toString());
        // the nickname changes, not the kind of account
        assertEquals("Savings account", text(start(details.getClass(), details.getIntent()), R.id.descriptionText));

        // Reset opens a new, empty rename screen; submitting it with no account chosen shows the
        // select-account error in its message label.
        click(rename, R.id.reset);
        Activity empty = next(rename);
        click(empty, R.id.submit);
        assertEquals(empty.getString(R.string.error_select_debit_account), text(empty, R.id.msgLabelValTxtV));
    }

    @Test
    public void portalAndAboutPagesShowTheBanksText() throws Exception {
        Activity dashboard = login();
        // Each info button opens ProductAndServices with its own title, and the bank's HTML
        // reaches the web view through loadData.
        click(dashboard, R.id.buttonPrimaryInfo);
        ProductAndServices portal = (ProductAndServices) next(dashboard);
        assertEquals("Customer Portal", ((TextView) portal.findViewById(R.id.my_toolbar_second).findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(shadowOf(portal.webView).getLastLoadData().data.contains("<h3>Customer portal</h3>"));
        click(dashboard, R.id.buttonSecInfo);
        ProductAndServices about = (ProductAndServices) next(dashboard);
        assertEquals("About Us", ((TextView) about.findViewById(R.id.my_toolbar_second).findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(shadowOf(about.webView).getLastLoadData().data.contains("<h3>About us</h3>"));
    }

    @Test
    public void personalDetailsShowTheProfileAndKeepTheFingerprintSwitch() throws Exception {
        Activity dashboard = login();
        // Fingerprint hardware with one enrolled print must be set before the screen opens;
        // without it the switch is hidden, as the end of the test shows.
        fingerprints(true);
        click(dashboard, R.id.client_name_text);
        Activity details = next(dashboard);
        assertEquals("Sami Haddad", text(details, R.id.clientName));
        assertEquals("Jordan", text(details, R.id.nationalityDesc));
        assertEquals("sami.haddad@example.com", text(details, R.id.email));
        details.findViewById(R.id.finger_print).performClick();
        // The tap stores "true" in the session data under the key "false".
        assertEquals("true", new SessionManager(details).getSessionData().get("false"));

        fingerprints(false);
        assertEquals(View.GONE, start(PersonalDetails.class).findViewById(R.id.finger_print).getVisibility());
    }

    @Test
    public void biometricTransfersAreEnabledAndDisabledWithTheSmsCode() throws Exception {
        // Fingerprints are set before login, so the dashboard makes its biometric offer.
        fingerprints(true);
        Activity dashboard = login();
        Activity offer = offer(dashboard);
        click(offer, R.id.enableButton);
        Activity otp = next(offer);
        // Submitting before any digit is typed puts the OTP error on its layout.
        click(otp, R.id.logging);
        assertEquals(otp.getString(R.string.passwordOTP), ((TextInputLayout) otp.findViewById(R.id.otpLayout)).getError());
        String code = code();
        // The first digit is swapped for one it cannot be: 482913 is sent as 982913 and 912345 as
        // 112345, so the code is always wrong in exactly one place.
        enter(otp, (code.charAt(0) == '9' ? "1" : "9") + code.substring(1));
        assertTrue(dialogTexts().contains("The verification code is wrong."));
        enter(otp, code);
        // The right code finishes enabling: the success screen shows and a biometric token is
        // stored in the session.
        Activity done = next(otp);
        assertEquals(done.getString(R.string.enable_transfer_bio_succ_msg), text(done, R.id.messageText));
        assertFalse(new SessionManager(done).getSessionData().get("BiometricToken").isEmpty());

        click(dashboard, R.id.client_name_text);
        Activity details = next(dashboard);
        SwitchCompat biometric = details.findViewById(R.id.biometric_switch);
        // The stored token shows as a checked switch; tapping it opens the disabling screen, which
        // takes the code from the latest SMS.
        assertTrue(biometric.isChecked());
        click(details, R.id.biometric_switch);
        Activity disable = next(details);
        enter(disable, code());
        assertEquals(done.getString(R.string.enable_transfer_bio_succ_msg1), text(next(disable), R.id.messageText));
        // Disabling removes the token from the session altogether rather than emptying it.
        assertNull(new SessionManager(done).getSessionData().get("BiometricToken"));
    }

    /** "Later" keeps the dashboard from offering biometric transfers again. */
    @Test
    public void laterEndsTheDashboardsOffer() throws Exception {
        fingerprints(true);
        Activity offer = offer(login());
        // link_to_login is the offer's later link: it records TransfersBiometric as "true", and a
        // dashboard started afterwards opens no offer.
        click(offer, R.id.link_to_login);
        assertEquals("true", new SessionManager(offer).getSessionData().get("TransfersBiometric"));
        assertNull(shadowOf(start(com.bratavik.mobile.dashboard.AccountsDashboard.class)).getNextStartedActivity());
    }

    /**
     * Without the bank's answers the error shows, the loading dialog does not stay over the
     * dashboard, and the transfer button opens no empty menu.
     */
    @Test
    public void dashboardWithoutTheBanksAnswersIsNotLeftLoading() throws Exception {
        login();
        // Swapping the mobile-banking part of the URL for another path leaves the dashboard's
        // calls without the bank's answers.
        System.setProperty("bank.url", System.getProperty("bank.url").replace("mobile-banking", "closed"));
        com.bratavik.mobile.dashboard.AccountsDashboard dashboard = start(com.bratavik.mobile.dashboard.AccountsDashboard.class);
        assertTrue(dialogTexts().contains(dashboard.getString(R.string.error_general)));
        // The progress dialog must be closed even though the load failed.
        assertFalse(dashboard.progressDialog.isShowing());
        // View id 3 is a bottom-bar button as TemplateActivity numbers them; with no accounts
        // loaded it shows the something-went-wrong message and starts nothing.
        click(dashboard, 3);
        assertTrue(dialogTexts().contains(dashboard.getString(R.string.something_went_wrong)));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void preferredCurrencyChangesTheTotals() throws Exception {
        Activity dashboard = login();
        // Totals start in JOD, and the currency popup offers three currencies.
        assertTrue(text(dashboard, R.id.totals_text_view).endsWith("JOD"));
        click(dashboard, R.id.currency_layout_background);
        Activity popup = next(dashboard);
        ListView list = popup.findViewById(R.id.list_details);
        assertEquals(3, list.getAdapter().getCount());
        // Tapping row 0 starts no screen, while row 2 opens a dashboard whose totals read
        // 11,708.82 USD.
        list.getAdapter().getView(0, null, list).findViewById(R.id.dp_szm_spinnerItem_relativeLayout_flagId).performClick();
        settle();
        assertNull(shadowOf(popup).getNextStartedActivity());
        list.getAdapter().getView(2, null, list).findViewById(R.id.dp_szm_spinnerItem_relativeLayout_flagId).performClick();
        settle();
        assertEquals("11,708.82 USD", text(next(popup), R.id.totals_text_view));
    }

    /** Swiping an account opens its menu; a deposit (ledger 3060) gets the deposit menu. */
    @Test
    public void swipeMenuLeadsToTheAccountsServices() throws Exception {
        Activity dashboard = login();
        // A 400-pixel drag to the right on the first row opens a five-item menu; item 1 is the QR
        // code screen for that account.
        swipe(dashboard, 0, 400);
        Activity menu = next(dashboard);
        AdapterView<?> grid = menu.findViewById(R.id.squareMenu);
        assertEquals(5, grid.getAdapter().getCount());
        item(grid, 1);
        QRCode qr = (QRCode) next(menu);
        assertEquals("0010/0012345/400/1010/001", qr.accountNumberView.getText().toString());
        assertEquals("JO68BRAT0010000123454001010001", qr.ibanView.getText().toString());

        // The third row is a deposit: item 0 of its menu starts ListOfDeposits with the deposit's
        // number in AccountNumber.
        swipe(dashboard, 2, 400);
        Activity deposits = next(dashboard);
        item(deposits.findViewById(R.id.squareMenu), 0);
        // getNextStartedActivity reads the intent without launching ListOfDeposits.
        Intent list = shadowOf(deposits).getNextStartedActivity();
        assertEquals(ListOfDeposits.class.getName(), list.getComponent().getClassName());
        assertEquals("0010/0012345/400/3060/001", list.getStringExtra("AccountNumber"));

        // dragged the other way, the menu has the seven rows MenuItemAdapter handles, the last one Rename
        swipe(dashboard, 1, -400);
        Activity all = next(dashboard);
        grid = all.findViewById(R.id.squareMenu);
        assertEquals(7, grid.getAdapter().getCount());
        item(grid, 6);
        assertEquals(RenameAccount.class, next(all).getClass());
    }

    /** The dashboard's offer of biometric transfers; it may come twice, as the dashboard loads its accounts twice. */
    private Activity offer(Activity dashboard) throws Exception {
        // The first screen started after the dashboard is the offer. When the next queued start is
        // the same offer screen again, it is consumed so that the caller's next() gets the screen
        // the offer itself opens.
        Activity offer = next(dashboard);
        Intent again = shadowOf(offer).peekNextStartedActivity();
        if (again != null && again.getComponent().getClassName().equals(offer.getClass().getName())) shadowOf(offer).getNextStartedActivity();
        return offer;
    }

    private Activity openAccount(int position) throws Exception {
        // Each call logs in from scratch and then taps the row at position.
        Activity dashboard = login();
        row(dashboard, position).performClick();
        return next(dashboard);
    }

    private FragmentActivity statement() throws Exception {
        Activity details = openAccount(0);
        click(details, R.id.historyBtn);
        Activity tab = next(details);
        // Lets 200 ms of device time pass, so work the statement screen delays runs before its
        // fragments are read.
        pass(Duration.ofMillis(200));
        return (FragmentActivity) tab;
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Returns the first fragment of the type in the support fragment manager, or fails the
        // test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The amount/count filter dialog: spinner position (2 less, 3 greater than), amount, count; debits only. */
    private void filter(TransactionHistoryFragment tab, int amountFilter, String amount, String count) {
        // Opens the filter dialog from the tab's button and takes it as the latest dialog shown.
        tab.getView().findViewById(R.id.filterButton).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.amountSpinner)).setSelection(amountFilter);
        ((Spinner) dialog.findViewById(R.id.typeSpinner)).setSelection(1);
        // Runs the main looper, so whatever the spinner selections start is done before the amount
        // and count are filled in.
        settle();
        ((TextView) dialog.findViewById(R.id.minAmountInput)).setText(amount);
        ((TextView) dialog.findViewById(R.id.countInput)).setText(count);
        ok(dialog);
    }

    private AlertDialog dates(TransactionHistoryFragment2 tab, String from) {
        tab.getView().findViewById(R.id.search_btn).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.fromDate_tv)).setText(from);
        return dialog;
    }

    private void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static String day(int daysAgo) {
        // The date daysAgo days before today in dd/MM/yyyy: day(0) is today and day(1) is
        // yesterday.
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    private String chart(WebView view) {
        // Calls onPageFinished by hand for the last loaded page; the URL the screen loads in
        // answer carries the chart data and is returned.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        return shadowOf(view).getLastLoadedUrl();
    }

    private static void fingerprints(boolean present) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // Grants the permission and makes the shadow FingerprintManager report hardware with one
        // enrolled print, or neither.
        ShadowFingerprintManager manager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        manager.setIsHardwareDetected(present);
        manager.setDefaultFingerprints(present ? 1 : 0);
    }

    private void enter(Activity otp, String code) {
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6};
        // One digit per field, digit1 to digit6 in order, and then the logging button submits.
        for (int i = 0; i < 6; i++) type(otp, digits[i], code.substring(i, i + 1));
        click(otp, R.id.logging);
    }

    private static View row(Activity dashboard, int position) {
        RecyclerView list = dashboard.findViewById(R.id.accountsRecyclerView);
        // The list creates no view holders until it is measured and laid out, so it gets an exact
        // 480 by 2000 size first; otherwise findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the account's row by dx (to the right when positive), as a finger does, and lets the row's animation end. */
    private void swipe(Activity dashboard, int position, int dx) {
        View row = row(dashboard, position);
        RecyclerView list = dashboard.findViewById(R.id.accountsRecyclerView);
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A rightward drag starts 20 px in from the left of the 480-pixel list and a leftward one
        // at 420, so the finger starts on the row.
        int from = dx > 0 ? 20 : 420;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 200 ms apart, each a tenth of dx: for dx 400 from 20 the finger passes 60,
            // 100 and so on up to 420, where it lifts at 2000 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 200L, MotionEvent.ACTION_MOVE, from + dx * step / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, from + dx, y, 0));
        pass(Duration.ofSeconds(1));
    }

    private void item(AdapterView<?> grid, int position) {
        // Clicks the container inside a view the adapter builds for that position; the test relies
        // on the menu item's click listener sitting on that container.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.settings_menuItem_container_layout).performClick();
        settle();
    }

    private void clickRow(ListView list, int position) {
        // performItemClick hands a freshly built row view to the list's item listener and passes
        // the position as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

}
