/*
 * Hosts a two-tab currency screen, a currency list and a converter, each a fragment paged by a
 * ViewPager that TabsPagerAdapter keeps in step with a TabHost. onCreate hides the inherited
 * secondary toolbar, applies the session's locale and sets up the screen's own toolbar. It then
 * builds both tab indicators from one widget layout before adding the tabs. onResume applies the
 * locale again from the session data loaded in onCreate.
 */
package com.bratavik.mobile.main;

import app.adapters.TabsPagerAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.currency.BaseTabActivity;
import app.currency.ConverterFragment;
import app.currency.CurrencyListFragment;
import app.util.LocaleHelper;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.util.HashMap;
import java.util.Objects;

public class CurrencyTabActivity extends BaseTabActivity {

    private SessionManager sessionManager;
    private HashMap session_data;
    private Toolbar toolbar;
    
    
    public CurrencyTabActivity() {
        super(R.layout.currency_tab_host, R.string.currency_title, true, "Currency");
    }

    @Override
    public void onBackPressed()
    {
	    super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Paints the window background white behind the tab layout.
    	getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));

		// secondaryToolbar comes from BaseTabActivity; this screen hides it and uses its own
		// toolbar instead.
		secondaryToolbar.setVisibility(View.GONE);

        sessionManager = new SessionManager(this);
        session_data = sessionManager.getSessionData();
        
        
        
        String currentLang = (String) session_data.get("languageLocal");
		// A missing languageLocal throws NullPointerException here; a value containing "ar"
		// selects the Arabic locale.
		Objects.requireNonNull(currentLang);
		if(!currentLang.contains("ar"))
			LocaleHelper.setDefaultLocale(CurrencyTabActivity.this);
		else
			LocaleHelper.setArabicLocale(CurrencyTabActivity.this);
        
        
        toolbar=(Toolbar) findViewById(R.id.tab_curr_toolbar);

		ITextView titleTxt=toolbar.findViewById(R.id.tab_curr_title);
		titleTxt.setText(getResources().getString(R.string.currency_title));
		toolbar.setNavigationIcon(R.drawable.weather_back_);

         
        
       
        final TabHost tabHost = findViewById(R.id.tabhost);
        // setup must run before tabs are added, because this TabHost is found by id rather than
        // hosted by a TabActivity.
        tabHost.setup();
        
        ViewPager viewPager = findViewById(R.id.pager);
        TabsPagerAdapter mTabsAdapter = new TabsPagerAdapter(this, tabHost, viewPager);



        //currencies list tab
        View currListTabView = getLayoutInflater().inflate(R.layout.currency_tab_widget, null);
        // Each tab inflates its own copy of the widget layout, since one view can have only one
        // parent and so cannot serve as two indicators.
        ITextView currLisTtab = currListTabView.findViewById(R.id.curr_tab_id);
        currLisTtab.setText(getResources().getString(R.string.currlist_tab_title));
        currListTabView.setBackground (ContextCompat.getDrawable(this, R.drawable.home_curve_background));


        //calculator tab
        View calTabView = getLayoutInflater().inflate(R.layout.currency_tab_widget, null);
        ITextView calTab = calTabView.findViewById(R.id.curr_tab_id);
        calTab.setText(getResources().getString(R.string.calculator_tab_title));
        calTabView.setBackground( ContextCompat.getDrawable(this, R.drawable.home_curve_background));

       
        // The tags "one" and "two" identify the tabs, and the restore step below looks tabs up by
        // these tags.
        mTabsAdapter.addTab(tabHost.newTabSpec("one").setIndicator(currListTabView), CurrencyListFragment.class, null);
        mTabsAdapter.addTab(tabHost.newTabSpec("two").setIndicator(calTabView), ConverterFragment.class, null);


        toolbar.setNavigationOnClickListener(v ->
                CurrencyTabActivity.this.onBackPressed()
        );

        // On recreation, the tab whose tag was saved under "tab" is selected again; on a fresh
        // start, the first tab added stays current.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // session_data is set in onCreate, which always runs before onResume, so it is not null
        // here.
        String currentLang = (String) session_data.get("languageLocal");
		Objects.requireNonNull(currentLang);
		if(!currentLang.contains("ar"))
			LocaleHelper.setDefaultLocale(CurrencyTabActivity.this);
		else
			LocaleHelper.setArabicLocale(CurrencyTabActivity.this);
    }
}
