/*
 * Binds instant-payment inquiry records to RecyclerView rows built from instant_pay_inquiry_item.
 * onCreateViewHolder inflates a row and its holder finds the child views once; onBindViewHolder
 * casts the holder and hands it to bindItem, which fills the texts, wires two click handlers and
 * shows or hides the return button for that record. Tapping the row opens the history details
 * screen and tapping the return button opens the return-payment screen; both receive the record
 * under "DT" and the shared refunds list under "RefundList". A null items list is shown as zero
 * rows.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.cliq.SingleCreditTransferHistoryDetails;
import com.bratavik.mobile.cliq.SingleCreditTransferReturnPayment;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.IpsInquiryDT;
import com.bratavik.mobile.R;

import java.io.Serializable;
import java.util.List;

public class InstantPayInquiryAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements must all be IpsInquiryDT, since bindItem casts each one.
     */
    public final List items;
    /**
     * Passed unchanged to both detail screens; the cast in the click handlers means it must be
     * null or a Serializable list such as an ArrayList, or a ClassCastException is thrown on tap.
     */
    public final List refunds;
    /**
     * Used both as the context for the intents and to start the screens.
     */
    public final Activity activity;

    public InstantPayInquiryAdapter(Activity activity, List items, List refunds) {
        this.activity = activity;
        this.items = items;
        this.refunds = refunds;
    }

    @Override
    public InstantPayInquiryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with the parent but not attached, letting RecyclerView add the row itself and
        // keep the parent's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.instant_pay_inquiry_item, parent, false);
        return new InstantPayInquiryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((InstantPayInquiryViewHolder) holder, position);
    }

    public void bindItem(final InstantPayInquiryViewHolder holder, int position) {
        // The record is looked up by the holder's current adapter position.
        final IpsInquiryDT ipsInquiryDT = (IpsInquiryDT) items.get(holder.getAdapterPosition());
        holder.getDateText(holder).setText(ipsInquiryDT.getTransDate());
        holder.getInstructionIdText(holder).setText(ipsInquiryDT.getInstructionId());
        holder.getPayeeAccountText(holder).setText(ipsInquiryDT.getPayeeAcct());
        // Amount text is the trimmed original amount, a space, then the currency description, e.g.
        // " 12.50" and "USD" give "12.50 USD"; getTraAmountOriginal must not return null.
        holder.getAmountText(holder).setText(ipsInquiryDT.getTraAmountOriginal().trim() + " " + ipsInquiryDT.getTraCurDesc());
        holder.getPayerNameText(holder).setText(ipsInquiryDT.getPayerName());
        holder.getStatusText(holder).setText(ipsInquiryDT.getPayStatusDesc());
        holder.getExpiryText(holder).setText(ipsInquiryDT.getExpiryDate());
        // Listeners are set on every bind, so a recycled row opens the record it now shows; the
        // final local is what each handler captures.
        holder.getReturnButton(holder).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(InstantPayInquiryAdapter.this.activity, SingleCreditTransferReturnPayment.class);

                intent.putExtra("DT", ipsInquiryDT);
                intent.putExtra("RefundList", (Serializable) refunds);

                InstantPayInquiryAdapter.this.activity.startActivity(intent);
            }
        });
        // Tapping anywhere on the row outside the return button opens the details screen with the
        // same extras.
        holder.getRootView(holder).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(InstantPayInquiryAdapter.this.activity, SingleCreditTransferHistoryDetails.class);

                intent.putExtra("DT", ipsInquiryDT);
                intent.putExtra("RefundList", (Serializable) refunds);

                InstantPayInquiryAdapter.this.activity.startActivity(intent);
            }
        });
        // The return button is shown only for payment type "2", not expired, status "1"
        if (
            (ipsInquiryDT.getPaymentType().equalsIgnoreCase("2"))&&
            (ipsInquiryDT.getExpiryFlag().equalsIgnoreCase("no"))&&
            (ipsInquiryDT.getPayStatusCode().equalsIgnoreCase("1"))
        ) {
            // Visibility is set in both branches because holders are reused; a row that showed the
            // button for an earlier record must hide it again. Example: type "2", expiry flag
            // "NO", status "1" shows it; status "3" hides it. The three fields must be non-null,
            // as equalsIgnoreCase is called on each.
            holder.getReturnButton(holder).setVisibility(View.VISIBLE);
            return;
        }

        holder.getReturnButton(holder).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        List list = this.items;
        // Null list is reported as empty instead of throwing.
        return (list != null) ? list.size() : 0;
    }

    /**
     * Finds every child view once when the row is created, so binding only sets text, listeners
     * and visibility.
     */
    public class InstantPayInquiryViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView dateText;
        public final TextView instructionIdText;
        public final TextView payeeAccountText;
        public final TextView amountText;
        public final TextView payerNameText;
        public final TextView statusText;
        public final TextView expiryText;
        public final IButton returnButton;

        public InstantPayInquiryViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;

            dateText = itemView.findViewById(R.id.dateText);
            instructionIdText = itemView.findViewById(R.id.instructionIdText);
            payeeAccountText = itemView.findViewById(R.id.accountText);
            amountText = itemView.findViewById(R.id.amountText);
            payerNameText = itemView.findViewById(R.id.partyNameText);
            statusText = itemView.findViewById(R.id.statusText);
            expiryText = itemView.findViewById(R.id.detailText);
            returnButton = itemView.findViewById(R.id.returnButton);
        }

        public static TextView getDateText(InstantPayInquiryViewHolder holder) {
            return holder.dateText;
        }

        public static TextView getInstructionIdText(InstantPayInquiryViewHolder holder) {
            return holder.instructionIdText;
        }

        public static TextView getPayeeAccountText(InstantPayInquiryViewHolder holder) {
            return holder.payeeAccountText;
        }

        public static TextView getAmountText(InstantPayInquiryViewHolder holder) {
            return holder.amountText;
        }

        public static TextView getPayerNameText(InstantPayInquiryViewHolder holder) {
            return holder.payerNameText;
        }

        public static TextView getStatusText(InstantPayInquiryViewHolder holder) {
            return holder.statusText;
        }

        public static TextView getExpiryText(InstantPayInquiryViewHolder holder) {
            return holder.expiryText;
        }

        public static IButton getReturnButton(InstantPayInquiryViewHolder holder) {
            return holder.returnButton;
        }

        public static View getRootView(InstantPayInquiryViewHolder holder) {
            return holder.rootView;
        }
    }

}
