/*
 * Lists the currencies from the activity's "currList" intent extra through CurrencyRateAdapter,
 * then stretches the ListView to the combined height of all its rows, so every row is laid out at
 * full size and the list does not scroll on its own.
 */
package app.currency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Objects;

public class CurrencyListFragment extends Fragment {

    public ListView currencyList;
    public List currencies;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(com.bratavik.mobile.R.layout.currency_fragment, container, false);
        currencyList = rootView.findViewById(com.bratavik.mobile.R.id.currencyList);
        currencies = (List) getActivity().getIntent().getSerializableExtra("currList");
        CurrencyRateAdapter adapter = new CurrencyRateAdapter((Activity) Objects.requireNonNull(getActivity()), currencies);
        currencyList.setAdapter(adapter);
        // Runs after setAdapter, since fitListToContent returns false without an adapter.
        fitListToContent(currencyList);
        return rootView;
    }

    /**
     * Sets the list view's height to the total height of its items and dividers.
     * Returns false when the list view has no adapter.
     */
    public boolean fitListToContent(ListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null)
            return false;

        int total = 0;
        final int count = adapter.getCount();
        // Each row is built fresh with no recycled view and measured with no size limit, so its
        // measured height is its natural height.
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, listView);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            total += view.getMeasuredHeight();
        }

        // One divider height is added per row, e.g. 3 rows of 40 px with 2 px dividers give 120 +
        // 6 = 126 px.
        final int dividerTotal = listView.getDividerHeight() * count;
        final ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + dividerTotal;
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;

    }
}
