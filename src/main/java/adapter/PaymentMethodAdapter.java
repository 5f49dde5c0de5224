/*
 * Shows one row per payment method from a map of method name to payment count. The map's entries
 * are copied into a list once, at construction, so row order is the map's iteration order at that
 * moment and keys added to the map later never appear.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows of a bulk payment's summary by payment method: the method and how many payments use it.
 */
public class PaymentMethodAdapter extends BaseAdapter {
    private final List<Map.Entry<String, Integer>> methods;

    public PaymentMethodAdapter(Map<String, Integer> methodCounts) {
        // methodCounts must not be null, since its entrySet is read here.
        this.methods = new ArrayList<>(methodCounts.entrySet());
    }

    @Override
    public int getCount() {
        return methods.size();
    }

    @Override
    public Object getItem(int position) {
        return methods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            // The inflater comes from the parent's context, so no activity is passed in.
            vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_method, parent, false);
        }
        Map.Entry<String, Integer> method = methods.get(position);
        ((ITextView) vi.findViewById(R.id.paymentMethodName)).setText(method.getKey());
        ((ITextView) vi.findViewById(R.id.paymentMethodCount)).setText(String.valueOf(method.getValue()));
        return vi;
    }
}
