package com.bratavik.mobile;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.SessionManager;

import com.bratavik.mobile.home.Home;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app's screens on Robolectric against a fresh stand-in bank (stubs/bank) on loopback,
 * with the device's key store stand-in installed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String USER = "demo";
    protected static final String PASSWORD = "Demo@2024";

    @Before
    public void startBank() throws Exception {
        device.KeyStoreStandIn.install();
        // as on a phone, so that Retrofit hands its answers to the main thread
        System.setProperty("java.vm.name", "Dalvik");
        int port = bank.BankServer.start(0);
        System.setProperty("bank.url", "http://127.0.0.1:" + port + "/mobile-banking/");
        new SessionManager(RuntimeEnvironment.getApplication()).saveLanguageLocal("en");
        // a phone has its own id
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1e9c0d7b3f4e21");
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected void type(Activity activity, int id, String text) {
        TextView field = find(activity, id);
        field.setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = find(activity, id);
        view.performClick();
        settle();
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V find(Activity activity, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + Integer.toHexString(id) + " on screen");
        return (V) view;
    }

    /**
     * Runs the main thread's work while the stand-in's answers come in over the network, until the
     * bank has been quiet for a while and the main thread has nothing left to do.
     */
    protected void settle() {
        long start = System.currentTimeMillis();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long now = System.currentTimeMillis();
            boolean quiet = bank.BankServer.BUSY.get() == 0
                    && now - Math.max(start, bank.BankServer.lastAnswer) >= 250;
            if (quiet && shadowOf(Looper.getMainLooper()).isIdle() || now - start > 10000) return;
        }
    }

    /** Lets device time pass, e.g. for delayed work. */
    protected void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    /** The activity that {@code from} started, launched; fails when it started none. */
    protected Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // a call still on its way to the bank, off the main thread, leaves the bank quiet for a while
        for (int i = 0; intent == null && i < 20; i++) {
            settle();
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Logs in as the seeded customer from Home, as a user does; returns the accounts dashboard. */
    protected Activity login() throws Exception {
        return login(USER, PASSWORD);
    }

    protected Activity login(String user, String password) throws Exception {
        Activity home = start(Home.class);
        click(home, R.id.CheckIn);
        Activity loginPage = next(home);
        type(loginPage, R.id.usernameInput, user);
        type(loginPage, R.id.passwordInput, password);
        click(loginPage, R.id.rememberCheckBox);
        click(loginPage, R.id.btnSignIn);
        return next(loginPage);
    }

    /** The code in the last SMS to the customer's mobile. */
    protected static String code() {
        String sms = bank.EnrolmentApi.lastSms("0791234567");
        return sms.substring(sms.length() - 6);
    }

    /** The visible texts of the showing dialog, top to bottom. */
    protected List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    protected static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The text of a text view on the screen. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Selects a spinner's row as a user does. */
    protected void choose(Activity screen, int spinnerId, int position) {
        AdapterView<?> spinner = screen.findViewById(spinnerId);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        settle();
    }

    /** Taps the opener, then the row of the picker it opened, and hands the picker's answer back. */
    protected Activity pick(Activity screen, int opener, int listId, int row) throws Exception {
        click(screen, opener);
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        Activity picker = next(screen);
        View list = find(picker, listId);
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(adapterView.getAdapter().getView(row, null, adapterView), row, row);
        } else {
            tap((RecyclerView) list, row);
        }
        settle();
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        return picker;
    }

    /** Taps a row of a list shown on screen. */
    protected void tap(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        settle();
    }

    /** Logs in, taps a bottom-bar button (TemplateActivity numbers them) and a row of the menu it opens. */
    protected Activity barMenu(int button, int row) throws Exception {
        return barMenu(login(), button, row);
    }

    /** Taps a bottom-bar button of a screen and a row of the menu it opens. */
    protected Activity barMenu(Activity dashboard, int button, int row) throws Exception {
        dashboard.findViewById(button).performClick();
        settle();
        return menuRow(next(dashboard), row);
    }

    /** Taps a row of an options menu; returns the screen it opened. */
    protected Activity menuRow(Activity menu, int row) throws Exception {
        ListView rows = find(menu, R.id.options_list);
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.itemContainer).performClick();
        settle();
        return next(menu);
    }
}
