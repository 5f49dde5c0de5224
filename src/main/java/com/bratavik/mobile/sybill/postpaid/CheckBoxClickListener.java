/*
 * Handles a tap on a bill row's checkbox. It flips the checked flag the adapter keeps for the row
 * and adds the bill to, or removes it from, the adapter's map of checked bills. When a bill is
 * added and it allows a partial or over payment, it opens the row's amount field and attaches a
 * watcher that reuses this listener's fields. The floating pay button is shown when a bill is
 * added and hidden once the map is empty.
 */
package com.bratavik.mobile.sybill.postpaid;

import android.util.Log;
import android.view.View;

import com.bratavik.mobile.R;

import java.math.BigDecimal;

import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillingsRecoTypUser;

public class CheckBoxClickListener implements View.OnClickListener {
    /**
     * The fields are package-visible so that PartialAmountWatcher and FullAmountWatcher can read
     * the same row, adapter, key position and bill.
     */
    final PostpaidBillsAdapter.BillViewHolder holder;
    final PostpaidBillsAdapter adapter;
    /**
     * This is the position captured at bind time. It is the key used in the adapter's checked-bill
     * map, while the checkbox flags are keyed by the holder's current adapter position.
     */
    final int position;
    final BkBillingsRecoTypUser bill;

    public CheckBoxClickListener(PostpaidBillsAdapter.BillViewHolder holder, PostpaidBillsAdapter adapter,
                                 int position, BkBillingsRecoTypUser bill) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        // The current adapter position is used for checkedPositions, which bind reads back to
        // restore the box when a recycled row is shown again.
        int position = holder.getAdapterPosition();
        // The toggle follows the stored flag, not the box's own state, and sets the box to match.
        // A position with no entry counts as unchecked.
        if (!adapter.checkedPositions.get(position, false)) {
            holder.checkBox.setChecked(true);
            adapter.checkedPositions.put(position, true);
        } else {
            holder.checkBox.setChecked(false);
            adapter.checkedPositions.put(position, false);
        }

        // Besides the unchecked case, this branch is also taken when the map already holds this
        // same bill object (compared by reference) under the bind-time key.
        if (!holder.checkBox.isChecked() || adapter.getCheckedBills().get(this.position) == this.bill) {
            // Bill is being unchecked
            adapter.getCheckedBills().remove(Integer.valueOf(this.position));
            Log.e("PostpaidBillsAdapter", " else onCheckedChanged:isCheckedList " + adapter.getCheckedBills());
        } else {
            // Bill is being checked
            adapter.getCheckedBills().put(this.position, this.bill);
            // Seeds the paid amount from the amount field. Text that does not parse (such as a
            // lone "." or "-") counts as invalid and leaves the paid amount as it was.
            try {
                this.bill.setPaidAmount(new BigDecimal(holder.amountInput.getText().toString()));
            } catch (NumberFormatException e) {
                PostpaidBillsAdapter.setValidationState(adapter, "-1");
            }

            Log.e("PostpaidBillsAdapter", "onClick add : modifiedPaid" + adapter.modifiedPaid);
            // fab is a static view on PresentmentInquiryList, so this reaches the screen-wide pay
            // button.
            PresentmentInquiryList.fab.show();
            // Partial payment is tested first, so the over-payment branch runs only for bills that
            // do not allow a part payment. If neither flag is "Y", the amount field is left as it
            // was.
            if (this.bill.getAllowPart().equalsIgnoreCase("Y")) {
                Log.e("PostpaidBillsAdapter", "onClick: getAllowPart");
                holder.amountInput.setEnabled(true);
                holder.amountInput.setBackground(adapter.activity.getResources().getDrawable(R.drawable.input_data_field));
                holder.amountInput.addTextChangedListener(new PartialAmountWatcher(this));
            } else if (this.bill.getAllowOver().equalsIgnoreCase("Y")) {
                // The adapter keeps due plus fee as the over-pay value, for example 20 + 1 = 21.
                adapter.setHighestToOverPay(this.bill.getFeeAmount().add(this.bill.getDueAmount()));
                holder.amountInput.setEnabled(true);
                holder.amountInput.setBackground(adapter.activity.getResources().getDrawable(R.drawable.input_data_field));
                holder.amountInput.addTextChangedListener(new FullAmountWatcher(this));
            }
            Log.e("PostpaidBillsAdapter", "onCheckedChanged:isCheckedList " + adapter.getCheckedBills());
        }


        // This runs after either branch, so unchecking the last checked bill hides the floating
        // pay button.
        if (adapter.getCheckedBills().isEmpty()) {
            Log.e("PostpaidBillsAdapter", "bind: isEmpty");
            PresentmentInquiryList.fab.hide();

        }
    }
}
