/*
 * Shows the branch locator inside a tab host. onCreate applies the session locale, hides the
 * secondary toolbar and sets the title and back navigation. It then asks for location settings if
 * location is off and builds a TabHost paged by a ViewPager through TabsPagerAdapter, with one tab
 * hosting LocatorFragment. sessionData loaded in onCreate is read again in onResume to reapply the
 * locale.
 */
package com.bratavik.mobile.main;

import app.adapters.TabsPagerAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.util.LocaleHelper;
import app.util.LocationService;
import app.util.SessionManager;
import app.currency.LocatorFragment;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.util.HashMap;
import java.util.Objects;

import app.currency.BaseTabActivity;

public class LocatorTabActivity extends BaseTabActivity {

    public HashMap sessionData;
    public SessionManager sessionManager;

    public LocatorTabActivity() {
        super(R.layout.tabs_locator_activity, R.string.locators, true, "Locator");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle activityState) {
        super.onCreate(activityState);

        // Paints the whole window white behind the layout.
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.WHITE));

        // fetch Session Manager
        sessionManager = new SessionManager(this);
        sessionData = sessionManager.getSessionData();

        if (Objects.requireNonNull((String) sessionData.get("languageLocal")).contains("ar")) {
            LocaleHelper.setArabicLocale(this);
        } else {
            LocaleHelper.setDefaultLocale(this);
        }

        // secondaryToolbar is inherited from BaseTabActivity, and hiding it leaves only the main
        // toolbar visible.
        secondaryToolbar.setVisibility(View.GONE);
        Toolbar toolbar = findViewById(R.id.toolbar_Main);
        ITextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        toolbar_title.setText(getResources().getString(R.string.locators));

        toolbar.setNavigationIcon(R.drawable.arrow_d_white);

        TabHost locatorTabHost = findViewById(R.id.locatorTabHost);
        // setup() has to run before any tab is added when a TabHost is obtained with findViewById.
        locatorTabHost.setup();

        LocationService locationService = new LocationService(LocatorTabActivity.this);
        // The settings dialog is only a prompt, and the tabs below are built whether or not
        // location gets enabled.
        if (!locationService.isLocationEnabled()) {
            locationService.showSettingsDialog();
        }


        // create tabs
        TabsPagerAdapter locatorPager = new TabsPagerAdapter(this,
                locatorTabHost, (ViewPager) findViewById(R.id.pager));

        // Inflated without a parent so the view can be used as a tab indicator, with its own title
        // text and background drawable.
        View nearbyBranch = getLayoutInflater().inflate(
                R.layout.custom_tab_title, null);
        ((ITextView) nearbyBranch.findViewById(R.id.tabTitle))
                .setText(getString(R.string.nearbybranch));
        nearbyBranch.setBackground(ContextCompat.getDrawable(this,
                R.drawable.tab_bg));

        View nearbyATM = getLayoutInflater().inflate(
                R.layout.custom_tab_title, null);
        ((ITextView) nearbyATM.findViewById(R.id.tabTitle))
                .setText(getResources().getString(R.string.atms));
        nearbyATM.setBackground(ContextCompat.getDrawable(this,
                R.drawable.tab_bg));

        TabHost.TabSpec tabOne = locatorTabHost.newTabSpec("one");
        tabOne.setIndicator(nearbyBranch);
        // The tag "one" is the value that setCurrentTabByTag matches, and null means the fragment
        // gets no arguments.
        locatorPager.addTab(tabOne, LocatorFragment.class, null);

        if (activityState != null) {
            // Runs only when the activity is recreated, and restores the tab whose tag was saved
            // under "tab".
            locatorTabHost.setCurrentTabByTag(activityState.getString("tab"));
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocatorTabActivity.this.onBackPressed();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the same locale rule as onCreate, using the sessionData loaded there.
        if (Objects.requireNonNull((String) sessionData.get("languageLocal")).contains("ar")) {
            LocaleHelper.setArabicLocale(this);
        } else {
            LocaleHelper.setDefaultLocale(this);
        }
    }
}
