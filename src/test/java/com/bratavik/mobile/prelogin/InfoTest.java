/*
 * Checks the screens reached before login. These are the FAQs and an answer, the bank contacts
 * with dialling, the hiding of contacts that have no value, the terms page opened from the login
 * screen, and a demo action sheet. One test also checks that a FAQ tap does nothing when the bank
 * cannot be reached. Each test starts at Home or at the screen itself and follows taps through the
 * activities they start; withText finds views by their shown text where a test taps by label.
 */
package com.bratavik.mobile.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.home.Home;
import com.bratavik.mobile.main.BankInfo;
import com.bratavik.mobile.main.FAQs;
import com.bratavik.mobile.main.FAQsResponse;
import com.bratavik.mobile.main.TermsAndConditions;
import com.bratavik.mobile.test.MainActivity;
import com.bratavik.ws.datatransfer.applicationinfo.BankInfoDT;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class InfoTest extends AppTestBase {

    /** The first view under root that shows this text. */
    static View withText(View root, String text) {
        // Searches depth-first in child order. A TextView, buttons included, matches when its text
        // equals the string, compared with contentEquals so that styled text matches too. A view
        // that is not a ViewGroup has no children to search, and null means nothing below root
        // matched.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void faqsListQuestionsAndOpenAnAnswer() throws Exception {
        Home home = start(Home.class);
        home.faqButton.performClick();
        settle();
        Activity faqs = next(home);
        assertEquals(FAQs.class, faqs.getClass());
        ListView list = faqs.findViewById(R.id.faqListView);
        assertEquals(3, list.getCount());
        // Position 1 is the second question, the one about a forgotten password.
        list.performItemClick(null, 1, 1);
        Activity answer = next(faqs);
        assertEquals(FAQsResponse.class, answer.getClass());
        assertEquals("What do I do if I forget my password?", text(answer, R.id.faqQuestion));
        assertTrue(text(answer, R.id.faqAnswer).startsWith("Use Forgot password"));
    }

    @Test
    public void withoutTheBankTheMenuOpensNothing() {
        // bank.url points at port 1 of the loopback address, where the test expects no bank to
        // answer. The tap must then start no screen and leave no dialog showing.
        System.setProperty("bank.url", "http://127.0.0.1:1/mobile-banking/");
        Home home = start(Home.class);
        home.faqButton.performClick();
        settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bankInfoFromTheTabBarShowsTheContactsAndDialsThePhone() throws Exception {
        Home home = start(Home.class);
        home.faqButton.performClick();
        settle();
        FAQs faqs = (FAQs) next(home);
        faqs.contactsButton.performClick();
        settle();
        Activity info = next(faqs);
        assertEquals(BankInfo.class, info.getClass());
        assertTrue(text(info, R.id.bank_info_txt).startsWith("Bratavik Bank, head office"));
        assertEquals("080022000", text(info, R.id.bank_tollfreetxt));
        // The phone icon starts a dial intent for the bank's main phone, not the toll-free number
        // shown above it.
        click(info, R.id.bank_phoneimg);
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+96265600100", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void bankInfoHidesContactsWithoutValue() {
        // Only the phone has a value. The email is an empty string rather than unset, and it must
        // still hide its icon, just as the unset website and info text hide theirs.
        BankInfoDT phoneOnly = new BankInfoDT();
        phoneOnly.setPhoneNum("+96265600100");
        phoneOnly.setEmail("");
        // The single record goes in under bankInfoList as an ArrayList, which putExtra takes as a
        // Serializable.
        Activity info = start(BankInfo.class, new Intent(RuntimeEnvironment.getApplication(), BankInfo.class)
                .putExtra("bankInfoList", new ArrayList<>(List.of(phoneOnly))));
        assertEquals(View.VISIBLE, info.findViewById(R.id.bank_phoneimg).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.bank_emailimg).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.bank_websiteimg).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.bank_info_txt).getVisibility());
    }

    @Test
    public void loginPageLinkShowsTheTerms() throws Exception {
        Home home = start(Home.class);
        click(home, R.id.CheckIn);
        Activity login = next(home);
        // The terms link on the login screen is found and tapped by its shown label.
        withText(login.getWindow().getDecorView(), "Terms and conditions").performClick();
        Activity terms = next(login);
        assertEquals(TermsAndConditions.class, terms.getClass());
        // The page is loaded into the WebView as data, so the text is read from the last data
        // loaded. The whole page is also the assertion's failure message.
        String page = shadowOf((WebView) terms.findViewById(R.id.webHelpPages)).getLastLoadData().data;
        assertTrue(page, page.contains("Keep your user name and passwords secret"));
    }

    @Test
    public void demoScreenShowsTheActionChosenInItsSheet() throws Exception {
        Home home = start(Home.class);
        home.mainButton.performClick();
        Activity demo = next(home);
        assertEquals(MainActivity.class, demo.getClass());
        // The button that opens the sheet is found by its label. The sheet then shows as the
        // latest dialog, and Forward is tapped inside it.
        withText(demo.getWindow().getDecorView(), "Show actions").performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.textForward).performClick();
        settle();
        assertEquals("Selected action item is Forward", text(demo, R.id.actionText));
        // Choosing an action writes it into actionText and closes the sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
