/*
 * Drives the currency screens from Home. Setup taps Home's currency button, checks that the tab
 * activity opened, and keeps it and its converter fragment for every test. The tests read the
 * rates list, convert keypad amounts at the listed rates, swap and choose currencies, and edit the
 * amount.
 */
package com.bratavik.mobile.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.currency.ConverterFragment;
import app.currency.CurrencyListFragment;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.home.Home;
import com.bratavik.mobile.main.CurrencyTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CurrencyTest extends AppTestBase {

    private FragmentActivity tabs;
    private ConverterFragment converter;

    @Before
    public void openRatesFromHome() throws Exception {
        Home home = start(Home.class);
        home.currencyButton.performClick();
        settle();
        tabs = (FragmentActivity) next(home);
        assertEquals(CurrencyTabActivity.class, tabs.getClass());
        // The converter is looked up only after tabs is set, because fragment searches the
        // fragment manager of tabs.
        converter = fragment(ConverterFragment.class);
    }

    /**
     * Returns the first fragment of the given class. If the tab activity holds none, it fails the
     * test with an AssertionError that names the class.
     */
    private <F extends Fragment> F fragment(Class<F> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void press(int... keys) {
        // Every key is clicked before a single settle, so a result read afterwards reflects the
        // whole key sequence.
        for (int key : keys) converter.rootView.findViewById(key).performClick();
        settle();
    }

    private String result() {
        return converter.resultText.getText().toString();
    }

    @Test
    public void ratesListTheBanksCurrencies() {
        ListView list = fragment(CurrencyListFragment.class).currencyList;
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(list.getLayoutParams().height > 0); // sized to its rows
        View usd = list.getAdapter().getView(1, null, list);
        assertEquals("USD", ((TextView) usd.findViewById(R.id.txtAltCurCode)).getText().toString());
        // The USD row shows the sell and buy rates that the conversions below follow from.
        assertEquals("0.7118", ((TextView) usd.findViewById(R.id.txtSellRateVal)).getText().toString());
        assertEquals("0.7062", ((TextView) usd.findViewById(R.id.txtBuyRateVal)).getText().toString());
    }

    @Test
    public void convertsTheKeypadAmountAtTheBanksRate() {
        assertEquals("JOD", converter.fromText.getText().toString());
        assertEquals("USD", converter.toText.getText().toString());
        press(R.id.btn1, R.id.btn2);
        // 1.404889 is 1 / 0.7118, the inverse of the USD sell rate. 12 × 1.404889 = 16.858668,
        // which is shown as 16.85: it is cut to two decimals rather than rounded.
        assertEquals("1.404889", converter.rateText.getText().toString());
        assertEquals("16.85", result());

        converter.rootView.findViewById(R.id.swapCurBtn).performClick();
        settle();
        assertEquals("USD", converter.fromText.getText().toString());
        // After the swap, the rate is the USD buy rate 0.7062 shown with six decimals, and 12 ×
        // 0.7062 = 8.4744 gives 8.47.
        assertEquals("0.706200", converter.rateText.getText().toString());
        assertEquals("8.47", result());
    }

    @Test
    public void pickingTheTargetCurrencyFetchesItsRate() {
        press(R.id.btn1, R.id.btn2);
        converter.toFlag.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        // Row 3 of the currency dialog is GBP, and the same amount of 12 now converts to 13.29 at
        // the rate fetched for it.
        settle();
        assertEquals("GBP", converter.toText.getText().toString());
        assertEquals("13.29", result());
    }

    @Test
    public void keypadTakesOnePointNotFirstAndDeleteClears() {
        // Both the point typed first and the second point are ignored, which leaves 12.5. Then
        // 12.5 × 1.404889 = 17.5611, shown as 17.56.
        press(R.id.btnDecimal, R.id.btn1, R.id.btn2, R.id.btnDecimal, R.id.btn5, R.id.btnDecimal);
        assertEquals("12.5", converter.amountInput.getText().toString());
        assertEquals("17.56", result());
        // Four deletes remove the four characters of 12.5, and the empty amount then gives a
        // result of 0.0.
        press(R.id.btnDelete, R.id.btnDelete, R.id.btnDelete, R.id.btnDelete);
        assertEquals("", converter.amountInput.getText().toString());
        assertEquals("0.0", result());
        // One more delete on an empty amount leaves it empty.
        press(R.id.btnDelete);
        assertEquals("", converter.amountInput.getText().toString());
    }
}
