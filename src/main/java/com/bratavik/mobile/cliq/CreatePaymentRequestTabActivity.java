/*
 * Hosts a three-tab payment request screen: a toolbar header, a TabLayout and a ViewPager whose
 * adapter holds the creation, outward and inward fragments in that order. Every touch on the
 * window restarts the shared inactivity timer. The root layout is padded by the system bar insets
 * so content sits clear of the light-styled status and navigation bars. A page change listener
 * keeps the header text in step with the selected page, which relies on the adapter's fragment
 * order.
 */
package com.bratavik.mobile.cliq;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import androidx.core.graphics.Insets;

import app.chequebook.ui.TabPagerAdapter;

import app.payment.request.CreatePaymentRequestFragment;
import paymentrequest.CreatePaymentRequestSecondFragment;
import paymentrequest.CreatePaymentRequestThirdFragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.util.InactivityTimer;

import com.google.android.material.tabs.TabLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

public class CreatePaymentRequestTabActivity extends AppCompatActivity {

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The view hierarchy handles the touch first, then the timer restarts for every event, handled
    // or not, so any interaction counts as activity; the hierarchy's result is returned unchanged.
    boolean handled = super.dispatchTouchEvent(ev);
    InactivityTimer.getInstance(this).restartTimer();
    return handled;
  }
    @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_payment_request_tab);
    WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
    systemBarsController.setAppearanceLightStatusBars(true);
    systemBarsController.setAppearanceLightNavigationBars(true);
    LinearLayout rootView = findViewById(R.id.rootView);
    // The padding follows every insets pass, and the insets are returned as received, so child
    // views still get them.
    ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
      Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
      return insets;
    });

    Toolbar toolbar = findViewById(R.id.toolbar);
    TabLayout tab = findViewById(R.id.tabLayout);
    ViewPager viewPager = findViewById(R.id.viewpager);
    ITextView headerTxt = toolbar.findViewById(R.id.header1);
    headerTxt.setText(R.string.new_payment_request);
    TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    tabPagerAdapter.addFragment(new CreatePaymentRequestFragment(), getString(R.string.new_payment_request));
    tabPagerAdapter.addFragment(new CreatePaymentRequestSecondFragment(), getString(R.string.payment_request_output));
    tabPagerAdapter.addFragment(new CreatePaymentRequestThirdFragment(), getString(R.string.payment_request_inward));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override
      public void onPageSelected(int i) {
        // Positions 0, 1 and 2 match the order of the addFragment calls above, so reordering those
        // calls means changing these cases too; any other position leaves the header as it was.
        switch (i) {
          case 0: headerTxt.setText(R.string.new_payment_request); break;
          case 1: headerTxt.setText(R.string.payment_request_output); break;
          case 2:headerTxt.setText(getString(R.string.payment_request_inward));    break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });
    toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_white_24);
    toolbar.setNavigationOnClickListener(v->onBackPressed());
    // The adapter is set before setupWithViewPager so the TabLayout can build its tabs from the
    // adapter's pages.
    viewPager.setAdapter(tabPagerAdapter);
    tab.setupWithViewPager(viewPager);

  }
}
