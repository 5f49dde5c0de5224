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

    protected Activity cliq(int row) throws Exception {
        return cliq(login(), row);
    }

    /** Dashboard → transfer bar → the fourth entry, CliQ → the CliQ menu's row. */
    protected Activity cliq(Activity dashboard, int row) throws Exception {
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

    protected static void assertShows(List<String> texts, String expected) {
        assertTrue(texts + " shows " + expected, texts.contains(expected));
    }

    protected static void assertEqualsText(String expected, Activity screen, int id) {
        assertEquals(expected, text(screen, id));
    }
}
