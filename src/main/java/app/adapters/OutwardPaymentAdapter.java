/*
 * Lists outgoing instant payments in a RecyclerView, one item_outward_payment row per
 * IpsInquiryDT. Each bind fills the instruction id, transaction date, payee account, amount with
 * currency, payer name with alias, and status. A tap on the row opens
 * PaymentRequestOutwardHistoryDetails with the whole item as the "DT" extra.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.cliq.PaymentRequestOutwardHistoryDetails;
import com.bratavik.ws.datatransfer.instantpay.IpsInquiryDT;

import java.util.List;

public class OutwardPaymentAdapter extends RecyclerView.Adapter<OutwardPaymentAdapter.OutwardPaymentViewHolder> {

    public final Activity activity;
    public final List<IpsInquiryDT> items;

    public OutwardPaymentAdapter(Activity activity, List<IpsInquiryDT> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public OutwardPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outward_payment, parent, false);
        return new OutwardPaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OutwardPaymentViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound and items is never dereferenced.
        return items != null ? items.size() : 0;
    }

    public void bindItem(@NonNull OutwardPaymentViewHolder holder, int position) {
        final int itemPosition = holder.getAdapterPosition();
        // The item is looked up at the holder's current adapter position; the position argument is
        // not read.
        final IpsInquiryDT item = items.get(itemPosition);
        holder.getIdText().setText(item.getInstructionId());
        holder.getDateText().setText(item.getTransDate());
        holder.getAccountText().setText(item.getPayeeAcct());
        // Joins the trimmed original amount and the currency description with one space: " 10.500"
        // and "USD" give "10.500 USD". The amount must be non-null, since trim is called on it.
        holder.getAmountText().setText(item.getTraAmountOriginal().trim() + " " + item.getTraCurDesc());
        // Payer name and alias share one view, separated by a space; a null part prints as "null"
        // through string concatenation.
        holder.getPayerText().setText(item.getPayerName() + " " + item.getPayerAlias());
        holder.getStatusText().setText(item.getPayStatusDesc());

        // The listener is set on every bind, so a recycled row opens the payment it currently
        // shows.
        holder.getItemView().setOnClickListener(v -> {
            Intent intent = new Intent(activity, PaymentRequestOutwardHistoryDetails.class);
            intent.putExtra("DT", item);
            activity.startActivity(intent);
        });
    }

    /**
     * Holds the row's views, found once at creation; payerText is bound to the view whose id is
     * beneficiary, the same id the inward rows use for the beneficiary.
     */
    public class OutwardPaymentViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView idText;
        public final TextView dateText;
        public final TextView accountText;
        public final TextView amountText;
        public final TextView payerText;
        public final TextView statusText;

        public OutwardPaymentViewHolder(View view) {
            super(view);

            this.itemView = view;
            this.idText = itemView.findViewById(R.id.id);
            this.dateText = itemView.findViewById(R.id.date);
            this.accountText = itemView.findViewById(R.id.debitAccount);
            this.amountText = itemView.findViewById(R.id.amount);
            this.payerText = itemView.findViewById(R.id.beneficiary);
            this.statusText = itemView.findViewById(R.id.status);
        }

        public TextView getIdText() {
            return idText;
        }

        public TextView getDateText() {
            return dateText;
        }

        public TextView getAccountText() {
            return accountText;
        }

        public TextView getAmountText() {
            return amountText;
        }

        public TextView getPayerText() {
            return payerText;
        }

        public TextView getStatusText() {
            return statusText;
        }

        public View getItemView() {
            return itemView;
        }
    }
}
