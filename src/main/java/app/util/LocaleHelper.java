package app.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;

/**
 * Switches the app language between Arabic and English. The choice is kept in the session under
 * "languageLocal" ("ar" or "en"), which the screens read to pick their texts and layout direction.
 */
public class LocaleHelper {

    public static void setArabicLocale(Activity activity) {
        setLocale(activity, "ar");
    }

    public static void setDefaultLocale(Activity activity) {
        setLocale(activity, "en");
    }

    /** Applies the language saved in the session; English when none, or another, is saved. */
    public static void applySavedLocale(Activity activity) {
        HashMap<String, String> session = new SessionManager(activity).getSessionData();
        String language = session.get(SessionManager.LANG_LOCAL);
        if (language != null && language.contains("ar")) {
            setArabicLocale(activity);
        } else {
            setDefaultLocale(activity);
        }
    }

    public static boolean isArabic(Locale locale) {
        return "ar".equals(locale.getLanguage());
    }

    private static void setLocale(Activity activity, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{activity.getResources(),
                activity.getApplicationContext().getResources()}) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        new SessionManager(activity).saveLanguageLocal(language);
    }
}
