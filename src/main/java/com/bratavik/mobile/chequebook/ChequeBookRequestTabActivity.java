/*
 * Hosts three cheque book tabs (new request, a second tab and the cancelled cheque list) by
 * pairing a TabHost with a ViewPager through TabsPagerAdapter. The adapter receives each tab's
 * indicator view and fragment class. onCreate picks the starting tab in a fixed order: the first
 * tab, then a saved "tab" tag, then the "selectCancelTap" extra, with the last match winning.
 * Every touch restarts the shared InactivityTimer, and back leaves for AccountsDashboard.
 */
package com.bratavik.mobile.chequebook;

import app.adapters.TabsPagerAdapter;

import app.chequebook.ui.CancelledChequeListFragment;
import app.chequebook.ui.ChequeBookRequestFragment;
import app.chequebook.ui.SecondTabFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.util.InactivityTimer;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;

//************* Model Name : chequebook***************//
//** Screen Name : chequebook request tabs **//

public class ChequeBookRequestTabActivity extends TemplateActivity {

    public ChequeBookRequestTabActivity() {
        super(R.layout.activity_cheque_book_request_tab, R.string.cheque_book_activity_title, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The event is dispatched first and its result is returned unchanged. The timer restart is
        // a side effect of every touch event, whether handled or not.
        boolean handled = super.dispatchTouchEvent(ev);

        InactivityTimer inst = InactivityTimer.getInstance(this);
        inst.restartTimer();
        return handled;

    }

    @Override
    public void onBackPressed() {
        // super runs the default back handling; the dashboard is then started as a new entry and
        // this screen is finished.
        super.onBackPressed();
        startActivity(new Intent(ChequeBookRequestTabActivity.this, AccountsDashboard.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must run before any tab is added, because a TabHost found by id, rather than
        // hosted by a TabActivity, requires it.
        tabHost.setup();


        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        TabsPagerAdapter mTabsPagerAdapter = new TabsPagerAdapter(this, tabHost, viewPager);
        // All three tabs inflate the same custom_tab layout. Only the background (left, middle or
        // right drawable) and the label text differ.
        View tabOne = getLayoutInflater().inflate(R.layout.custom_tab, null);
        tabOne.findViewById(R.id.textTab).setBackground(ContextCompat.getDrawable(this, R.drawable.tabs_left_selector));
        ITextView tv = (ITextView) (tabOne.findViewById(R.id.tabsText));
        tv.setText(getResources().getString(R.string.cheque_book_tab_one));

        View tabTwo = getLayoutInflater().inflate(R.layout.custom_tab, null);
        tabTwo.findViewById(R.id.textTab).setBackground(ContextCompat.getDrawable(this, R.drawable.tab_middle));
        tv = (ITextView) (tabTwo.findViewById(R.id.tabsText));
        tv.setText(getResources().getString(R.string.cheque_book_tab_two));
        View tabThree = getLayoutInflater().inflate(R.layout.custom_tab, null);
        tabThree.findViewById(R.id.textTab).setBackground(ContextCompat.getDrawable(this, R.drawable.tab_right));
        tv = (ITextView) (tabThree.findViewById(R.id.tabsText));
        tv.setText(getResources().getString(R.string.cheque_book_tab_three));

        //add tabs to the adapter
        mTabsPagerAdapter.addTab(tabHost.newTabSpec("one").setIndicator(tabOne), ChequeBookRequestFragment.class, null);
        mTabsPagerAdapter.addTab(tabHost.newTabSpec("two").setIndicator(tabTwo), SecondTabFragment.class, null);
        mTabsPagerAdapter.addTab(tabHost.newTabSpec("three").setIndicator(tabThree), CancelledChequeListFragment.class, null);
        // Tab 0 is the default start. The tags "one", "two" and "three" given above are what the
        // saved "tab" value is matched against.
        tabHost.setCurrentTab(0);

        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }

        if (getIntent() != null && getIntent().getExtras() != null) {

            // Index 2 is the cancelled list. This check runs last, so it overrides any restored
            // tab, and a missing key reads as false.
            if (getIntent().getExtras().getBoolean("selectCancelTap")) {
                tabHost.setCurrentTab(2);
            }
        }

    }

}
