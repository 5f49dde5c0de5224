package com.bratavik.mobile.cliq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;


import com.bratavik.mobile.AppTestBase;

import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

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
        return login(user, password);
    }

    protected Activity cliq(int row) throws Exception {
        return cliq(login(), row);
    }

    /** Dashboard → transfer bar → the fourth entry, CliQ → the CliQ menu's row. */
    protected Activity cliq(Activity dashboard, int row) throws Exception {
        dashboard.findViewById(3).performClick(); // the bottom bar's transfer button, numbered by TemplateActivity
        settle();
        Activity transfers = next(dashboard);
        Activity menu = menuRow(transfers, 3);
        return menuRow(menu, row);
    }

    /** The code in the last message to the mobile number or e-mail address. */
    protected static String code(String to) {
        String message = bank.EnrolmentApi.lastSms(to);
        return message.substring(message.length() - 6);
    }

    protected static void assertShows(List<String> texts, String expected) {
        assertTrue(texts + " shows " + expected, texts.contains(expected));
    }

    protected static void assertEqualsText(String expected, Activity screen, int id) {
        assertEquals(expected, text(screen, id));
    }
}
