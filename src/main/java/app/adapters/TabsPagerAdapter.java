/*
 * Keeps a TabHost and a ViewPager in step, with each tab backed by a fragment page. addTab records
 * the fragment class and arguments, gives the tab an empty content view and adds it to the host,
 * so tab and page indexes stay aligned. Choosing a tab moves the pager to the same index, and
 * swiping to a page selects the matching tab. getItem builds a page's fragment from its recorded
 * class name and arguments.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    public final Context context;
    public final TabHost tabHost;
    public final ViewPager viewPager;
    /**
     * TabInfo entries in the same order as the tabs in tabHost; getItem and both listeners depend
     * on index i meaning the same tab in both.
     */
    public final ArrayList tabs;

    /**
     * Fragment class and arguments saved for one tab until the pager asks for its page.
     */
    public static final class TabInfo {
        public final Bundle arguments;
        public final Class fragmentClass;

        public TabInfo(Class fragmentClass, Bundle arguments) {
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        public static Class getFragmentClass(TabInfo info) {
            return info.fragmentClass;
        }

        public static Bundle getArguments(TabInfo info) {
            return info.arguments;
        }
    }

    // Tab content is an empty view; the pages are shown by the ViewPager
    public static class DummyTabContentFactory implements TabHost.TabContentFactory {
        public final Context context;

        public DummyTabContentFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View view = new View(this.context);

            // Zero minimum size keeps the placeholder from taking space above the pager.
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);

            return view;
        }
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public void onTabChanged(String tabId) {
        // Reads the host's current index rather than the tab id, since pages are matched by
        // position.
        int position = this.tabHost.getCurrentTab();

        this.viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int position) {
        ViewGroup widget = this.tabHost.getTabWidget();
        int old = widget.getDescendantFocusability();

        // ViewGroup.FOCUS_BLOCK_DESCENDANTS while the tab is switched
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The tab widget's children are blocked from taking focus during the switch, then the
        // earlier focusability is restored.
        this.tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(old);
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = (TabInfo) this.tabs.get(position);

        // Builds the fragment by class name with the saved arguments, so each fragment class needs
        // a public no-argument constructor.
        return Fragment.instantiate(this.context, TabInfo.getFragmentClass(info).getName(),
                TabInfo.getArguments(info));
    }

    public TabsPagerAdapter(FragmentActivity activity, TabHost tabHost,
                            ViewPager viewPager) {

        super(activity.getSupportFragmentManager());

        // Created before the pager is given this adapter, because getCount reads it.
        this.tabs = new ArrayList();

        this.context = activity;
        this.tabHost = tabHost;
        this.viewPager = viewPager;

        // Registers itself as the tab listener and as the pager's adapter.
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class fragmentClazz, Bundle args) {

        // The tab's content is an empty view; the visible page comes from the ViewPager.
        tabSpec.setContent(new DummyTabContentFactory(this.context));

        TabInfo info = new TabInfo(fragmentClazz, args);

        // TabInfo is appended before the host adds the tab, so a tab-change callback fired by
        // addTab already finds its entry.
        this.tabs.add(info);
        this.tabHost.addTab(tabSpec);

        // Tells the pager the page count has grown.
        notifyDataSetChanged();
    }
}
