/*
 * Checks Home's language switch. A tap on the language box saves the other language in the session
 * and restarts Home in that language, and screens opened afterwards share the locale. saved reads
 * the language stored under languageLocal. A Home started with no language stored saves English.
 */
package com.bratavik.mobile.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import app.util.SessionManager;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.home.Home;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LanguageTest extends AppTestBase {

    private static String saved() {
        return new SessionManager(RuntimeEnvironment.getApplication()).getSessionData().get("languageLocal");
    }

    /** Taps Home's language box; Home closes and starts itself again. */
    private Home switchLanguage(Home home) throws Exception {
        click(home, R.id.languageBox);
        // The old Home must be finishing before the new one is taken, and later taps must go to
        // the Home this method returns.
        assertTrue(home.isFinishing());
        return (Home) next(home);
    }

    @Test
    public void homeSwitchesToArabicAndBackAndTheScreensFollow() throws Exception {
        Home home = switchLanguage(start(Home.class));
        assertEquals("ar", saved());
        assertEquals("ar", home.getResources().getConfiguration().getLocales().get(0).getLanguage());

        home.faqButton.performClick();
        settle();
        Activity faqs = next(home);
        assertEquals("ar", faqs.getResources().getConfiguration().getLocales().get(0).getLanguage());
        ListView list = faqs.findViewById(R.id.faqListView);
        // Each FAQ item is a String array whose first element is the question; here row 2 is in
        // Arabic.
        assertEquals("هل التحويل بين حساباتي مجاني؟", ((String[]) list.getItemAtPosition(2))[0]);

        // Switching again from the Arabic Home goes back to English.
        home = switchLanguage(home);
        assertEquals("en", saved());
        assertEquals("en", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void withoutASavedLanguageHomeSavesEnglish() {
        // Stores null as the language, so Home starts with none saved.
        new SessionManager(RuntimeEnvironment.getApplication()).saveLanguageLocal(null);
        start(Home.class);
        assertEquals("en", saved());
    }
}
