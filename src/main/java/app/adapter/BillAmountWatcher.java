/*
 * Mirrors each edit of one bill row's amount field into PayBillsAdapter's maps for a fixed list
 * position. The raw text goes into the static edit-model map, and the parsed value goes into that
 * adapter's amounts map.
 */
package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

class BillAmountWatcher implements TextWatcher {

    private final PayBillsAdapter adapter;
    private final int position;

    BillAmountWatcher(PayBillsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    /**
     * Runs after every change. Empty text stores 0.0. Text that does not parse, such as "1.2.3",
     * is only logged and leaves the amount entry unchanged.
     */
    public void afterTextChanged(Editable s) {
        ((EditModel) PayBillsAdapter.getEditModels().get(position))
                .setEditValue(s.toString());

        if (s.length() != 0) {
            try {
                PayBillsAdapter.getAmounts(adapter).put(
                        position, Double.parseDouble(s.toString()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else {
            PayBillsAdapter.getAmounts(adapter).put(position, 0.0);
        }
    }
}
