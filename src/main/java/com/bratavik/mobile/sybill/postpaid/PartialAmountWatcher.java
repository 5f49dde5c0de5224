/*
 * Validates the amount field of a checked bill that allows partial payment. On each edit it
 * accepts amounts from the lowest payable plus fee up to the highest payable plus fee. The highest
 * payable becomes the over-pay limit when over-payment is also allowed. Results go to the
 * adapter's shared validation state and, when the amount is in range, to the bill's paid amount
 * and the adapter's checked-bill map. When the amount is out of range, the field shows the
 * accepted range.
 */
package com.bratavik.mobile.sybill.postpaid;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.bratavik.mobile.R;

import java.math.BigDecimal;

public class PartialAmountWatcher implements TextWatcher {
    private final CheckBoxClickListener listener;

    public PartialAmountWatcher(CheckBoxClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The current bill and the limit are stored on the adapter and read back through its
        // static getters in the range check below.
        listener.adapter.setCurrentBill(listener.bill);
        listener.adapter.setHighestToPay(listener.bill.getHighestToPay());
        // Over-payment widens the upper bound. For example, a highest-to-pay of 40 and an over-pay
        // limit of 60 make 60 the bound used.
        if (listener.bill.getAllowOver().equalsIgnoreCase("Y")) {
            listener.adapter.setHighestToPay(listener.bill.getHighestToOverPay());
        }
        if (listener.holder.amountInput.getText().toString().length() > 0) {
            // compareTo != -1 means at least, and != 1 means at most. E.g. lowest 5, highest 50
            // and fee 1 accept 6 through 51. The text is parsed as a Double, and text that does
            // not parse (such as a lone "." or "-") counts as invalid.
            try {
                BigDecimal.valueOf(Double.valueOf(listener.holder.amountInput.getText().toString()));
            } catch (NumberFormatException e) {
                // Invalid text marks the whole list invalid and returns without showing a range
                // error.
                PostpaidBillsAdapter.setValidationState(listener.adapter, "-1");
                return;
            }
            if (BigDecimal.valueOf(Double.valueOf(listener.holder.amountInput.getText().toString())).compareTo(listener.bill.getLowestToPay().add(listener.bill.getFeeAmount())) != -1 && BigDecimal.valueOf(Double.valueOf(listener.holder.amountInput.getText().toString())).compareTo((PostpaidBillsAdapter.getHighestToPay(listener.adapter).add(listener.bill.getFeeAmount()))) != 1) {
                // "0" is the state every pay button in the adapter requires before sending a
                // payment.
                PostpaidBillsAdapter.setValidationState(listener.adapter, "0");
                listener.holder.amountLayout.setError("");
                PostpaidBillsAdapter.getCurrentBill(listener.adapter).setPaidAmount(BigDecimal.valueOf(Double.valueOf(listener.holder.amountInput.getText().toString())));
                // The edited amount replaces the map entry under the bind-time position, which is
                // what the floating pay button totals.
                listener.adapter.getCheckedBills().put(listener.position, PostpaidBillsAdapter.getCurrentBill(listener.adapter));
                Log.e("PostpaidBillsAdapter", "onClick add partial: modifiedPaid" + listener.adapter.modifiedPaid);
                return;
            }
            // When over-payment is allowed and the lowest payable is zero, the message shows due
            // plus fee as its lower bound instead of lowest plus fee. For example, due 20, fee 1
            // and limit 60 show 21 to 61.
            if (listener.bill.getAllowOver().equalsIgnoreCase("Y") && listener.bill.getLowestToPay().compareTo(BigDecimal.ZERO) == 0) {
                listener.holder.amountLayout.setError(listener.adapter.activity.getResources().getString(R.string.amountRangeFrom) + " " + PostpaidBillsAdapter.formatAmount(listener.bill.getDueAmount().add(listener.bill.getFeeAmount())) + " " + listener.adapter.activity.getString(R.string.to) + " " + PostpaidBillsAdapter.formatAmount(PostpaidBillsAdapter.getHighestToPay(listener.adapter).add(listener.bill.getFeeAmount())));
            } else {
                listener.holder.amountLayout.setError(listener.adapter.activity.getResources().getString(R.string.amountRangeFrom) + " " + PostpaidBillsAdapter.formatAmount(listener.bill.getLowestToPay().add(listener.bill.getFeeAmount())) + " " + listener.adapter.activity.getString(R.string.to) + " " + PostpaidBillsAdapter.formatAmount(PostpaidBillsAdapter.getHighestToPay(listener.adapter).add(listener.bill.getFeeAmount())));
            }
            // Any out-of-range amount leaves the list invalid until some later edit passes the
            // check.
            PostpaidBillsAdapter.setValidationState(listener.adapter, "-1");
        } else {
            PostpaidBillsAdapter.setValidationState(listener.adapter, "-1");
        }
    }
}
