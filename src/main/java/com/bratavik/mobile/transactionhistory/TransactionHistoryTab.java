/*
 * Hosts two tabs of transaction history for one account, with a header showing the account number
 * and description. Each tab is a fragment, and both receive the account number through a shared
 * bundle. The account comes from the "AccountNum" and "DesEng" extras. When no number is passed,
 * the header opens AccountsList for a result with request code 100, and onActivityResult updates
 * the header and fields from the chosen AccountPickerDT. The current number is written to
 * CustomerSession after a pick and on each onStart.
 */
package com.bratavik.mobile.transactionhistory;

import app.transactionfilter.CustomerSession;
import app.transactionfilter.TransactionHistoryFragment;
import app.transactionfilter.TransactionHistoryFragment2;
import app.adapters.TabsPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

public class TransactionHistoryTab extends TemplateActivity {

    public ITextView descText;
    public ITextView numberText;
    public String accountNumber;
    /**
     * Set to an empty AccountPickerDT when the picker opens, then replaced by the account it
     * returns.
     */
    public AccountPickerDT selectedAccount = null;

    public TransactionHistoryTab() {
        super(R.layout.activity_transaction_history, R.string.page_title_transaction_history, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code used when launching AccountsList below; other codes and
        // cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {

            // The picker returns its choice in the "DT" extra; a null extra leaves the current
            // account unchanged.
            AccountPickerDT selectedAccountFromPicker = (AccountPickerDT) data.getSerializableExtra("DT");

            if (selectedAccountFromPicker != null) {
                selectedAccount = selectedAccountFromPicker;
                TransactionHistoryTab.this.numberText.setText(selectedAccountFromPicker.getAccountNumber());
                TransactionHistoryTab.this.descText.setText(selectedAccount.getDesEng());
                accountNumber = selectedAccount.getAccountNumber();
                CustomerSession session = new CustomerSession(getApplicationContext());
                // Only the header and the session change here; the bundle already given to the
                // tabs keeps the number from onCreate.
                session.setAccountNumber(accountNumber);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when this screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        descText = findViewById(R.id.descText);
        numberText = findViewById(R.id.numberText);
        final ImageView amountPickerIcon = findViewById(R.id.amountPickerIcon);
        amountPickerIcon.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_small));

        TabHost tabHost = findViewById(R.id.tabhost);
        // A TabHost found by id must have setup() called before tabs are added to it.
        tabHost.setup();

        ViewPager viewPager = findViewById(R.id.pager);
        TabsPagerAdapter transactionTabHelper = new TabsPagerAdapter(this, tabHost, viewPager);

        Bundle bundle = new Bundle();
        accountNumber = this.getIntent().getStringExtra("AccountNum");
        String desc = this.getIntent().getStringExtra("DesEng");

        final LinearLayout accountList = findViewById(R.id.accountList);
        accountList.setVisibility(View.VISIBLE);
        // The layout's prepaid card and date range belong to the prepaid card's history.
        findViewById(R.id.prepaidHeader).setVisibility(View.GONE);

        // This reads the extra again, which matches accountNumber at this point.
        if (this.getIntent().getStringExtra("AccountNum") == null) {
            amountPickerIcon.setVisibility(View.VISIBLE);

            // No account was passed in, so let the user pick one
            accountList.setOnClickListener(view -> {

                // A blank placeholder is stored before launch; onActivityResult replaces it only
                // when a non-null account comes back.
                selectedAccount = new AccountPickerDT();

                Intent intent = new Intent(TransactionHistoryTab.this, AccountsList.class);
                intent.putExtra("Link", "accounts/getAccountsList");
                intent.putExtra("Method", "accountsList");
                startActivityForResult(intent, 100);
            });
        }

        // One bundle is shared by both tabs, so both start with the same account number, which is
        // null when none was passed in.
        bundle.putString("AccountNum", accountNumber);
        numberText.setText(accountNumber);
        descText.setText(desc);

        // Both tab indicators are inflated from the same item layout and differ only in background
        // and label; the first tab gets the primary-state background.
        View tab1 = getLayoutInflater().inflate(R.layout.account_list_item, null);
        tab1.findViewById(R.id.tabBackground).setBackground(ContextCompat.getDrawable(this, R.drawable.button_primary_state));
        ((ITextView) tab1.findViewById(R.id.tabDescText)).setText(getResources().getString(R.string.accountLog));

        View tab2 = getLayoutInflater().inflate(R.layout.account_list_item, null);
        tab2.findViewById(R.id.tabBackground).setBackground(ContextCompat.getDrawable(this, R.drawable.button_other_state));
        ((ITextView) tab2.findViewById(R.id.tabDescText)).setText(getResources().getString(R.string.structured_reason));

        transactionTabHelper.addTab(tabHost.newTabSpec("one").setIndicator(tab1), TransactionHistoryFragment.class, bundle);
        transactionTabHelper.addTab(tabHost.newTabSpec("two").setIndicator(tab2), TransactionHistoryFragment2.class, bundle);

        // On recreation, reselects the tab whose tag ("one" or "two") was stored under the "tab"
        // key.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Writing the number on every start means the session holds this screen's account whenever
        // it becomes visible, including before any pick.
        CustomerSession session = new CustomerSession(getApplicationContext());
        session.setAccountNumber(accountNumber);
    }

}
