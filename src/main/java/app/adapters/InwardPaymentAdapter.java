/*
 * Lists incoming payment requests in a RecyclerView, one item_inward_payment row per RequestToPay,
 * and routes taps to the screens that show or act on a request. Each bind fills the id, date,
 * account, amount with currency, beneficiary name with IBAN, and status. The return section is
 * shown only when the status code is "7". Three listeners are attached on each bind: the row opens
 * the history details, and the return and reject buttons both open ReturnPaymentRequest, told
 * apart by the "indicator" extra. The reject reasons list given to the constructor is passed on to
 * the details and return screens.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.cliq.PaymentRequestInwardHistoryDetails;
import com.bratavik.mobile.cliq.ReturnPaymentRequest;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.instantpay.RequestToPay;

import java.io.Serializable;
import java.util.List;

public class InwardPaymentAdapter extends RecyclerView.Adapter<InwardPaymentAdapter.InwardPaymentViewHolder> {

    public final Activity activity;
    public final List<RequestToPay> items;
    /**
     * Kept as a wildcard list and put into intents by casting it to Serializable, so the caller
     * must pass null or a list whose runtime class is serializable, such as an ArrayList.
     */
    public final List<?> rejectReasons;


    public InwardPaymentAdapter(Activity activity,
                                List<RequestToPay> items,
                                List<?> rejectReasons) {
        this.activity = activity;
        this.items = items;
        this.rejectReasons = rejectReasons;
    }

    @Override
    public InwardPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inward_payment, parent, false);
        return new InwardPaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InwardPaymentViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind happens and items is never dereferenced.
        return items != null ? items.size() : 0;
    }

    public void bindItem(@NonNull InwardPaymentViewHolder holder, int position) {
        final int itemPosition = holder.getAdapterPosition();
        // The request is taken at the holder's current adapter position rather than from the
        // position argument.
        final RequestToPay item = items.get(itemPosition);
        holder.getIdText().setText(item.getInstructionId());
        holder.getDateText().setText(item.getReqDate());
        holder.getAccountText().setText(item.getAcctNum());
        // Joins the trimmed original amount and the currency description with one space: " 25.000"
        // and "JOD" give "25.000 JOD".
        holder.getAmountText().setText(item.getTraAmountOriginal().trim() + " " + item.getTraCurDesc());
        holder.getBeneficiaryText().setText(item.getBenfName() + " " + item.getBenfIban());
        holder.getStatusText().setText(item.getPayStatusDesc());
        // equalsIgnoreCase is called on the status code, so that code must be non-null. Any value
        // other than "7" hides the return section with GONE, so it takes no space in the row.
        if (item.getPayStatusCode().equalsIgnoreCase("7")) {
            holder.getReturnLayout().setVisibility(View.VISIBLE);
        } else {
            holder.getReturnLayout().setVisibility(View.GONE);
        }


        // Listeners are set again on every bind, replacing those of the previous item, so a
        // recycled row always acts on the request it currently shows.
        holder.getItemView().setOnClickListener(v -> {
            Intent intent = new Intent(activity, PaymentRequestInwardHistoryDetails.class);
            intent.putExtra("rejectReason", (Serializable) rejectReasons);
            intent.putExtra("DT", item);
            activity.startActivity(intent);
        });
        holder.getReturnButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ReturnPaymentRequest.class);
                // Indicator "2" is the return case, and of the two buttons it is the only one that
                // also forwards the reject reasons.
                intent.putExtra("indicator", "2");
                intent.putExtra("DT", item);
                intent.putExtra("rejectReason", (Serializable) rejectReasons);
                activity.startActivity(intent);

            }
        });

        holder.getRejectButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ReturnPaymentRequest.class);
                // Indicator "3" is the reject case; this intent carries only the request, with no
                // "rejectReason" extra.
                intent.putExtra("indicator", "3");
                intent.putExtra("DT", item);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Holds the row's views, looked up once when the holder is made; the ids must exist in
     * item_inward_payment, or the getters return null.
     */
    public class InwardPaymentViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView idText;
        public final TextView dateText;
        public final TextView accountText;
        public final TextView amountText;
        public final TextView beneficiaryText;
        public final TextView statusText;
        public final IButton rejectButton;
        public final IButton returnButton;
        public final LinearLayout returnLayout;

        public InwardPaymentViewHolder(View view) {
            super(view);

            this.itemView = view;
            this.idText = itemView.findViewById(R.id.id);
            this.dateText = itemView.findViewById(R.id.date);
            this.accountText = itemView.findViewById(R.id.debitAccount);
            this.amountText = itemView.findViewById(R.id.amount);
            this.beneficiaryText = itemView.findViewById(R.id.beneficiary);
            this.statusText = itemView.findViewById(R.id.status);
            this.rejectButton = itemView.findViewById(R.id.rejectBtn);
            this.returnButton = itemView.findViewById(R.id.returnBtn);
            this.returnLayout = itemView.findViewById(R.id.returnLayout);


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

        public TextView getBeneficiaryText() {
            return beneficiaryText;
        }

        public TextView getStatusText() {
            return statusText;
        }

        public LinearLayout getReturnLayout() {
            return returnLayout;
        }

        public IButton getRejectButton() {
            return rejectButton;
        }

        public IButton getReturnButton() {
            return returnButton;
        }

        public View getItemView() {
            return itemView;
        }
    }
}
