/*
 * Drives a screen that sets a default locale on first run and wires a language toggle that
 * switches between English and Arabic and restarts the screen. Its buttons start the check-in,
 * account-opening and personal-details screens. Session data from SessionManager decides which
 * locale is current. A window-insets listener keeps the layout clear of the system bars. Pressing
 * back clears the app cache and ends the whole process instead of returning to an earlier screen.
 */
package com.bratavik.mobile.home;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import androidx.core.graphics.Insets;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.menu.MainMenuActivity;
import app.util.AppUtils;
import app.util.LocaleHelper;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ocr._1_PersonalDetails;
import com.bratavik.mobile.registration.UserRegistration;
import com.bratavik.mobile.ui.IButton;

import java.util.HashMap;
import java.util.Objects;

public class Home extends MainMenuActivity {
    public SessionManager prefs;
    public HashMap preferences;
    public IButton personalDetailsButton;

    public Home() {
        super(R.layout.activity_home);
    }

    @Override
    public void onBackPressed() {
        // Back calls AppUtils.clearAppCache, closes every activity sharing this task affinity with
        // finishAffinity, then ends the process with System.exit(0), so nothing of the app stays
        // running.
        AppUtils.clearAppCache(this);
        finishAffinity();
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new SessionManager(this);
        preferences = prefs.getSessionData();

        // The default locale is applied only when no languageLocal is stored yet, so a choice made
        // earlier with the toggle survives reopening the screen.
        if (preferences.get("languageLocal") == null) {
            LocaleHelper.setDefaultLocale(this);
        }

        // Toggles the app language and reloads the screen
        ((RelativeLayout) findViewById(R.id.languageBox)).setOnClickListener(v -> {
            // Session data is read again on each click rather than reusing the map from onCreate,
            // so the check sees the locale stored right now.
            HashMap sessionData = new SessionManager(this).getSessionData();
            personalDetailsButton = (IButton) findViewById(R.id.personalDetailsButton);
            if (sessionData.get("languageLocal") != null) {
                String language = (String) sessionData.get("languageLocal");
                // Any stored locale containing "en" flips to Arabic. Anything else, or no stored
                // value at all, goes back to the default locale.
                if (Objects.requireNonNull(language).contains("en")) {
                    LocaleHelper.setArabicLocale(this);
                } else LocaleHelper.setDefaultLocale(this);
            } else {
                LocaleHelper.setDefaultLocale(this);
            }
            // Finishing and restarting with the same intent inflates the layout again, so its
            // strings are loaded under the newly set locale.
            Intent refresh = getIntent();
            finish();
            startActivity(refresh);
        });

        ((Button) findViewById(R.id.CheckIn)).setOnClickListener(v -> startActivity(new Intent(this, LoginPage.class)));

        ((Button) findViewById(R.id.openCasaDetails)).setOnClickListener(view -> {
            Intent intent = new Intent(this, UserRegistration.class);
            intent.putExtra("RegistrationFlag", 1);
            // PageTitle carries the string resource id as an int, not the text itself, so the
            // receiving screen must resolve it.
            intent.putExtra("PageTitle", R.string.open_casa_details);
            startActivity(intent);
        });

        ((IButton) findViewById(R.id.personalDetailsButton)).setOnClickListener(v -> startActivity(new Intent(this, _1_PersonalDetails.class)));

        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(this.getWindow(), this.getWindow().getDecorView());
        // Light appearance makes the status and navigation bar icons dark.
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);

        // Pads the root layout by the system bar insets so content is not drawn under the status
        // or navigation bar. Returning the insets unchanged leaves them available to child views.
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) findViewById(R.id.document), (v, insets) -> {
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(barInsets.left, barInsets.top, barInsets.right, barInsets.bottom);
            return insets;
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
