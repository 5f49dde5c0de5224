package com.bratavik.mobile.cliq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.home.Home;

import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the CliQ tests share: the way in through the transfer menu, the pickers, and the phone's contacts. */
public abstract class CliqTest extends AppTestBase {

    @Before
    public void phone() {
        device.ContactsStandIn.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
    }

    /** The customer the test logs in as. */
    protected String user = USER, password = PASSWORD;

    @Override
    protected Activity login() throws Exception {
        Activity home = start(Home.class);
        click(home, R.id.CheckIn);
        Activity loginPage = next(home);
        type(loginPage, R.id.usernameInput, user);
        type(loginPage, R.id.passwordInput, password);
        click(loginPage, R.id.rememberCheckBox);
        click(loginPage, R.id.btnSignIn);
        return next(loginPage);
    }

    /** Dashboard → transfer bar → the fourth entry, CliQ → the CliQ menu's row. */
    protected Activity cliq(int row) throws Exception {
        Activity dashboard = login();
        dashboard.findViewById(3).performClick(); // the bottom bar's transfer button, numbered by TemplateActivity
        settle();
        Activity transfers = next(dashboard);
        Activity menu = row(transfers, 3);
        return row(menu, row);
    }

    private Activity row(Activity menu, int row) throws Exception {
        ListView rows = find(menu, R.id.options_list);
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.itemContainer).performClick();
        settle();
        return next(menu);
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

    protected static void choose(Activity screen, int spinnerId, int position) {
        AdapterView<?> spinner = screen.findViewById(spinnerId);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void assertShows(List<String> texts, String expected) {
        assertTrue(texts + " shows " + expected, texts.contains(expected));
    }

    protected static void assertEqualsText(String expected, Activity screen, int id) {
        assertEquals(expected, text(screen, id));
    }
}
