/*
 * Hosts three fragments in a ViewPager tied to a TabLayout and keeps the toolbar title in step
 * with the selected page. It also restarts the shared inactivity timer on every touch. Adapter
 * insertion order sets the page positions that onPageSelected switches on, so the two must stay
 * aligned.
 */
package com.bratavik.mobile.cliq;

import app.chequebook.ui.TabPagerAdapter;

import app.payment.request.ThirdTabFragment;
import app.payment.request.SingleCreditTransferFragment;
import app.payment.request.SecondTabFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.util.InactivityTimer;

import com.google.android.material.tabs.TabLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

public class SingleCreditTransferTabActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_credit_transfer_tab);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TabLayout tabLayout = findViewById(R.id.tabs_single_credit_transfer_tab);
        ViewPager viewPager = findViewById(R.id.viewPager_single_credit_transfer_tab);
        final ITextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.creditSingleTransferLabel);
        // Fragments are added in position order 0, 1, 2, matching the cases in onPageSelected.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new SingleCreditTransferFragment(), getString(R.string.creditSingleTransferLabel));
        adapter.addFragment(new SecondTabFragment(), getString(R.string.beneficiary));
        adapter.addFragment(new ThirdTabFragment(), getString(R.string.processingLocation));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the transfer form, 1 the beneficiary page and 2 the processing
                // location; other positions leave the title unchanged.
                switch (position) {
                    case 0:
                        toolbarTitle.setText(R.string.creditSingleTransferLabel);
                        break;
                    case 1:
                        toolbarTitle.setText(R.string.beneficiary);
                        break;
                    case 2:
                        toolbarTitle.setText(R.string.processingLocation);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        toolbar.setNavigationIcon(R.drawable.back_24dp);
        toolbar.setNavigationOnClickListener(view -> {
            SingleCreditTransferTabActivity.this.onBackPressed();
        });

        // setupWithViewPager builds its tabs from the adapter's pages, so the adapter must be set
        // first.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * For example, 5 and -1 pass unchanged, while 65536 has bit 16 set and is sent as 333. This
     * keeps the code within 16 bits.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // request codes outside the lower 16 bits are replaced by 333
        super.startActivityForResult(intent, requestCode != -1 && (requestCode & -65536) != 0 ? 333 : requestCode);
    }

    /**
     * The timer restarts after dispatch whether or not the touch was handled, so any tap counts as
     * activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);

        InactivityTimer.getInstance(this).restartTimer();

        return handled;
    }
}
