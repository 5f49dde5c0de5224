/*
 * Validates the amount field of a checked bill that may be overpaid but not paid in part. On each
 * edit it accepts amounts from due plus fee up to the bill's over-pay limit plus fee. It records
 * the result in the adapter's shared validation state and, when the amount is in range, in the
 * bill's paid amount and the adapter's checked-bill map.
 */
package com.bratavik.mobile.sybill.postpaid;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratavik.mobile.R;

import java.math.BigDecimal;

public class FullAmountWatcher implements TextWatcher {
    private final CheckBoxClickListener listener;

    public FullAmountWatcher(CheckBoxClickListener listener) {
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
        // The current bill and the upper limit are stored on the adapter before checking. The
        // range check reads them back through the adapter's static getters.
        listener.adapter.setCurrentBill(listener.bill);
        listener.adapter.setHighestToPay(listener.bill.getHighestToOverPay());
        // An empty field counts as invalid.
        if (listener.holder.amountInput.getText().toString().length() > 0) {
            try {
                // This parse only probes the text. A failure marks the list invalid and stops
                // without changing the error text.
                Double.valueOf(listener.holder.amountInput.getText().toString());
            } catch (NumberFormatException e) {
                PostpaidBillsAdapter.setValidationState(listener.adapter, "-1");
                return;
            }
            // The text is parsed as a Double; non-numeric input was marked invalid above.
            if (BigDecimal.valueOf(Double.valueOf(listener.holder.amountInput.getText().toString())).compareTo(listener.bill.getDueAmount().add(listener.bill.getFeeAmount())) != -1 && BigDecimal.valueOf(Double.valueOf(listener.holder.amountInput.getText().toString())).compareTo((PostpaidBillsAdapter.getHighestToPay(listener.adapter).add(listener.bill.getFeeAmount()))) != 1) {
                // The amount is accepted from due plus fee through the over-pay limit plus fee.
                // For example, due 20, fee 1 and limit 50 accept 21 through 51. An empty error
                // string clears the field's error.
                PostpaidBillsAdapter.setValidationState(listener.adapter, "0");
                listener.holder.amountLayout.setError("");
                PostpaidBillsAdapter.getCurrentBill(listener.adapter).setPaidAmount(BigDecimal.valueOf(Double.valueOf(listener.holder.amountInput.getText().toString())));
                // The accepted amount replaces the map entry under the bind-time position, so the
                // floating pay button sums the edited amount.
                listener.adapter.getCheckedBills().put(listener.position, PostpaidBillsAdapter.getCurrentBill(listener.adapter));
                return;
            }

            // The error shows only the upper bound, formatted with formatAmount, after the
            // localized range text.
            listener.holder.amountLayout.setError(listener.adapter.activity.getResources().getString(R.string.amountRangeTo) + " " + PostpaidBillsAdapter.formatAmount(PostpaidBillsAdapter.getHighestToPay(listener.adapter).add(listener.bill.getFeeAmount())));
            PostpaidBillsAdapter.setValidationState(listener.adapter, "-1");
        } else {
            // An emptied field also blocks every pay button until a valid amount is entered.
            PostpaidBillsAdapter.setValidationState(listener.adapter, "-1");
        }
    }
}
