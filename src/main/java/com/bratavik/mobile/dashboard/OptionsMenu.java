/*
 * List-style submenu. Titles, icons and an indicator come from the launching intent. The indicator
 * picks the toolbar title and which bottom-bar button gets its active icon, and everything is
 * handed to MainMenuAdapter. Only the "mainMenu" indicator reads the warningFlag extra, so other
 * indicators pass null to the adapter. Back, and the toolbar arrow that calls it, opens
 * AccountsDashboard and finishes this screen.
 */
package com.bratavik.mobile.dashboard;

import app.adapters.MainMenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import app.util.LocaleHelper;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;

import java.util.HashMap;

public class OptionsMenu extends TemplateActivity {

    public String warningFlag = null;

    public OptionsMenu() {
        super(R.layout.activity_options_menu, R.string.titleMainMenu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] titles = getIntent().getStringArrayExtra("titles");
        int[] menuIcons = getIntent().getIntArrayExtra("icons");
        String indicator = getIntent().getStringExtra("indicator");
        // With no toolbar, the title, active-icon, locale and navigation setup are all skipped and
        // only the list adapter is set.
        if (mToolbar != null) {
            TextView toolBarTitle = (ITextView) mToolbar.findViewById(R.id.toolbar_title);

            // A String switch throws NullPointerException when the intent has no indicator extra;
            // an unknown value matches no case and leaves the title as the constructor set it.
            switch (indicator) {
                case "mainMenu":
                    toolBarTitle.setText(R.string.titleMainMenu);
                    // menuBtn, transferBtn, billsPaymentBt and TDBt are inherited from
                    // TemplateActivity; the drawable is placed on top, with no left, right or
                    // bottom icon.
                    menuBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_600, 0, 0);
                    warningFlag = getIntent().getStringExtra("warningFlag");
                    break;
                case "transfer":
                    toolBarTitle.setText(R.string.titleTransfers);
                    transferBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.transfer_menu_active, 0, 0);
                    break;
                case "cliq":
                    toolBarTitle.setText(R.string.cliq);
                    break;
                case "cards":
                    toolBarTitle.setText(R.string.cards_label);
                    break;
                case "BILLS":
                    toolBarTitle.setText(R.string.titleBillsPayment);
                    billsPaymentBt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bills_menu_active, 0, 0);
                    break;
                case "timeDeposits":
                    toolBarTitle.setText(R.string.titleTimeDeposits);
                    TDBt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico700b, 0, 0);
                    break;
            }

            mToolbar.setNavigationIcon(R.drawable.ico_arrow);
            // languageLocal containing "ar" selects the Arabic locale; a missing session, null,
            // blank or any other value falls back to the default locale.
            HashMap sessionData = new SessionManager(this).getSessionData();
            String lang = sessionData == null ? null : (String) sessionData.get("languageLocal");
            if (lang == null || lang.trim().equals("")) {
                LocaleHelper.setDefaultLocale(this);
            } else {
                if (lang.contains("ar")) {
                    LocaleHelper.setArabicLocale(this);
                } else {
                    LocaleHelper.setDefaultLocale(this);
                }
            }

            mToolbar.setNavigationOnClickListener((view) -> onBackPressed());
        }

        ((ListView) findViewById(R.id.options_list)).
                setAdapter(new MainMenuAdapter(this, titles, menuIcons, indicator, warningFlag));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // AccountsDashboard is started before finish, so Back from any submenu lands there instead
        // of on the previous screen.
        startActivity(new Intent(this, AccountsDashboard.class));
        finish();
    }
}
