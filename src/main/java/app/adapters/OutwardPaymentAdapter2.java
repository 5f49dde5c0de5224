/*
 * Binds outward instant-payment inquiry records to RecyclerView rows built from
 * outward_payment_item. onCreateViewHolder inflates a row whose holder finds its child views once,
 * and onBindViewHolder casts the holder and delegates to bindItem. bindItem writes the request
 * date, instruction id, account, amount with currency, beneficiary and status, then makes the
 * whole row open the outward history details screen for that record under the key "DT". A null
 * items list yields no rows.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.cliq.SingleCreditTransferOutwardHistoryDetails;
import com.bratavik.ws.datatransfer.instantpay.IpsOutInquiryDT;
import com.bratavik.mobile.R;

import java.util.List;

public class OutwardPaymentAdapter2 extends RecyclerView.Adapter {

    /**
     * Raw list; every element must be an IpsOutInquiryDT because bindItem casts it.
     */
    public final List items;
    /**
     * Context for the details intent and the activity that starts it.
     */
    public final Activity activity;

    public OutwardPaymentAdapter2(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public OutwardPaymentViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated against the parent without attaching, so RecyclerView adds the row and the
        // parent's layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.outward_payment_item, parent, false);
        return new OutwardPaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates OutwardPaymentViewHolder
        // instances.
        bindItem((OutwardPaymentViewHolder) holder, position);
    }

    public void bindItem(final OutwardPaymentViewHolder holder, int position) {
        // Looks the record up by the holder's adapter position; a non-IpsOutInquiryDT element
        // throws ClassCastException here.
        final IpsOutInquiryDT ipsOutInquiryDT = (IpsOutInquiryDT) items.get(holder.getAdapterPosition());
        holder.getDateText(holder).setText(ipsOutInquiryDT.getReqDate());
        holder.getInstructionIdText(holder).setText(ipsOutInquiryDT.getInstructionId());
        holder.getAccountText(holder).setText(ipsOutInquiryDT.getAcctNum());
        // Example: original amount " 12.50" and currency description "USD" show as "12.50 USD";
        // getTraAmountOriginal must be non-null for trim.
        holder.getAmountText(holder).setText(ipsOutInquiryDT.getTraAmountOriginal().trim() + " " + ipsOutInquiryDT.getTraCurDesc());
        holder.getBeneficiaryText(holder).setText(ipsOutInquiryDT.getBenfName());
        holder.getStatusText(holder).setText(ipsOutInquiryDT.getPayStatusDesc());
        // Set on every bind so a reused row opens the record it currently shows, captured through
        // the final local.
        holder.getRootView(holder).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OutwardPaymentAdapter2.this.activity, SingleCreditTransferOutwardHistoryDetails.class);

                // putExtra accepts the object only as a Serializable or Parcelable, so
                // IpsOutInquiryDT must be one of those.
                intent.putExtra("DT", ipsOutInquiryDT);

                OutwardPaymentAdapter2.this.activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        List list = this.items;
        // Null list gives zero rows instead of a NullPointerException.
        return (list != null) ? list.size() : 0;
    }

    /**
     * Looks up each child view once when the row is created, so binding only sets text and the
     * click listener.
     */
    public class OutwardPaymentViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;

        public final TextView dateText;
        public final TextView instructionIdText;
        public final TextView accountText;
        public final TextView amountText;
        public final TextView beneficiaryText;
        public final TextView statusText;
        public final TextView detailText;

        public OutwardPaymentViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;

            dateText = itemView.findViewById(R.id.dateText);
            instructionIdText = itemView.findViewById(R.id.instructionIdText);
            accountText = itemView.findViewById(R.id.accountText);
            amountText = itemView.findViewById(R.id.amountText);
            beneficiaryText = itemView.findViewById(R.id.partyNameText);
            statusText = itemView.findViewById(R.id.statusText);

            detailText = itemView.findViewById(R.id.detailText);
        }

        public static TextView getDateText(OutwardPaymentViewHolder holder) {
            return holder.dateText;
        }

        public static TextView getInstructionIdText(OutwardPaymentViewHolder holder) {
            return holder.instructionIdText;
        }

        public static TextView getAccountText(OutwardPaymentViewHolder holder) {
            return holder.accountText;
        }

        public static TextView getAmountText(OutwardPaymentViewHolder holder) {
            return holder.amountText;
        }

        public static TextView getBeneficiaryText(OutwardPaymentViewHolder holder) {
            return holder.beneficiaryText;
        }

        public static TextView getStatusText(OutwardPaymentViewHolder holder) {
            return holder.statusText;
        }

        public static View getRootView(OutwardPaymentViewHolder holder) {
            return holder.rootView;
        }
    }
}
