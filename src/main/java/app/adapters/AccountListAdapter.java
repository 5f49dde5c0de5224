/*
 * Fills a RecyclerView with one row per account from the given list, showing the English
 * description, the current balance coloured by whether it is a debit, and the currency. The
 * adapter inflates item_account_text once per holder. Each bind looks the account up by the
 * holder's position, sets the three texts and attaches a click listener. Tapping a row opens
 * AccountDetails with the whole account as a serializable "DT" extra, plus its number,
 * description, IBAN and the bound position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.accountdetails.AccountDetails;
import com.bratavik.mobile.common.MyApplication;
import com.bratavik.ws.datatransfer.account.AccountDT;

import java.util.HashMap;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.util.SessionManager;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {
    public final Activity activity;
    public final List<AccountDT> accounts;
    public final SessionManager session = new SessionManager(MyApplication.getAppContext());
    public final HashMap<String, String> sessionData = session.getSessionData();

    public AccountListAdapter(Activity activity, List<AccountDT> accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    @NonNull
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_text, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a row and accounts is
        // never dereferenced.
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull AccountViewHolder holder, int position) {
        // The account is read at the holder's current adapter position, while the click extra
        // "positionFrom" carries the position argument given to this bind.
        final int itemPosition = holder.getAdapterPosition();
        final AccountDT accountDT = accounts.get(itemPosition);
        Log.e("AccountListAdapter", "onBindViewHolder:accountDT " + accountDT.toString());
        holder.getNameText().setText(accountDT.getDesEng());
        // Debit balances carry "Dr" (or its Arabic mark) and are shown in red.
        if (accountDT.getCurrentBalance().contains("Dr") || accountDT.getCurrentBalance().contains("م")) {
            holder.getBalanceText().setTextColor(Color.RED);
        } else {
            holder.getBalanceText().setTextColor(ContextCompat.getColor(activity,R.color.greenBalance));
        }
        // The colour test above runs on the raw balance, and only the shown text is trimmed: "
        // 120.50 Dr " is displayed as "120.50 Dr" in red.
        holder.getBalanceText().setText(accountDT.getCurrentBalance().trim());
        holder.getCurrencyText().setText(accountDT.getCurrencyDesc());
        // The listener is set on every bind and replaces the previous one, so a recycled row opens
        // the account it now shows; the lambda captures accountDT and position from this bind.
        holder.getItemView().setOnClickListener(v -> {
            Intent intent = new Intent(activity, AccountDetails.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("DT", accountDT);
            intent.putExtras(bundle);
            intent.putExtra("accountNum",      accountDT.getAccountNumber());
            intent.putExtra("accountType",     accountDT.getDesEng());
            intent.putExtra("IBAN",            accountDT.getIbanBan());
            intent.putExtra("positionFrom",    position);
            activity.startActivity(intent);
        });
    }

    /**
     * Caches the row's views once, when the holder is created, so each bind avoids repeated
     * findViewById lookups.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView balanceText;
        public final View itemView;
        public final ImageView arrowIcon;
        public final TextView currencyText;

        public AccountViewHolder(View view) {
            super(view);
            this.nameText    = (TextView) view.findViewById(R.id.accountName);
            this.balanceText = (TextView) view.findViewById(R.id.balanceText);
            this.itemView    = view;
            this.arrowIcon   = view.findViewById(R.id.arrowIcon);
            this.currencyText   = view.findViewById(R.id.txtCurrencyList);
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getBalanceText() {
            return balanceText;
        }
        public TextView getCurrencyText() {
            return currencyText;
        }
        public View getItemView() {
            return itemView;
        }
    }
}
