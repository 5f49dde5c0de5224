/*
 * Shows an installment schedule with one row per installment: maturity date, balance, status and
 * sequence number. When displayMode is "1", each row also shows an insurance section with
 * insurance, interest and principal balances. An empty list gives a single row with the no-records
 * label. On both freshly inflated and recycled views, getView looks up the child views into a
 * holder, stores the holder as the tag, and then fills it from the InstallmentDT at that position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.loan.InstallmentDT;

import java.util.List;

public class InstallmentAdapter extends BaseAdapter {

/**
 * Must not be null, because getCount and getView call size() on it without checking.
 */
private final List installments;

private LayoutInflater inflater = null;

/**
 * Compared with "1" using equals, so null or any other value skips the insurance section.
 */
private String displayMode;

public InstallmentAdapter(Activity activity, List installments, String displayMode) {

    this.installments = installments;
    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.displayMode = displayMode;
}

@Override
public int getCount() {
    // An empty list still reports one row, which getView fills with the placeholder label.
    if (installments.size() > 0) return installments.size();
    return 1;
}

@Override
public Object getItem(int position) {
    return position;
}

@Override
public long getItemId(int position) {
    return position;
}

@Override
public View getView(final int position, View view, ViewGroup parent) {

    InstallmentHolder holder = null;

    if (view == null) {

        view = inflater.inflate(R.layout.installment_row, null);
        holder = new InstallmentHolder();

        holder.maturityDateText = (TextView) view.findViewById(R.id.txt_maturity_date);
        holder.balanceText = (TextView) view.findViewById(R.id.txv_balance);
        holder.statusText = (TextView) view.findViewById(R.id.txt_status);
        holder.sequenceText = (TextView) view.findViewById(R.id.txt_sequoence);
        InstallmentHolder.setInsuranceText(holder, (TextView) view.findViewById(R.id.txt_insurance));
        InstallmentHolder.setInterestText(holder, (TextView) view.findViewById(R.id.txt_interest));
        InstallmentHolder.setPrincipalText(holder, (TextView) view.findViewById(R.id.txt_principal));
        InstallmentHolder.setInsuranceLayout(holder, (LinearLayout) view.findViewById(R.id.layout_insurance));
        view.setTag(holder);
    } else {

        // The holder taken from the tag is filled again by looking up each child view, so its
        // fields always refer to this view's children.
        holder = (InstallmentHolder) view.getTag();

        holder.maturityDateText = (TextView) view.findViewById(R.id.txt_maturity_date);
        holder.balanceText = (TextView) view.findViewById(R.id.txv_balance);
        holder.statusText = (TextView) view.findViewById(R.id.txt_status);
        holder.sequenceText = (TextView) view.findViewById(R.id.txt_sequoence);

        InstallmentHolder.setInsuranceText(holder, (TextView) view.findViewById(R.id.txt_insurance));
        InstallmentHolder.setInterestText(holder, (TextView) view.findViewById(R.id.txt_interest));
        InstallmentHolder.setPrincipalText(holder, (TextView) view.findViewById(R.id.txt_principal));
        InstallmentHolder.setInsuranceLayout(holder, (LinearLayout) view.findViewById(R.id.layout_insurance));

        view.setTag(holder);
    }

    if (installments.size() > 0) {

        InstallmentDT installmentDT = (InstallmentDT) installments.get(position);

        holder.maturityDateText.setText(installmentDT.getMaturityDate());
        // Only the balance is trimmed, and a null balance becomes empty text. The maturity date,
        // status and sequence are set exactly as received.
        holder.balanceText.setText(installmentDT.getInstallmentBalance() == null ? "" : installmentDT.
                getInstallmentBalance().trim());

        holder.statusText.setText(installmentDT.getInstallmentStatus());
        holder.sequenceText.setText(installmentDT.getInstallmentSequence());

        // In this mode the insurance, interest and principal balances are trimmed without a null
        // check, so each must be non-null. The insurance layout's visibility is set only here, and
        // only to VISIBLE.
        if ("1".equals(displayMode)) {

            InstallmentHolder.getInsuranceLayout(holder).setVisibility(View.VISIBLE);
            InstallmentHolder.getInsuranceText(holder).setText(installmentDT.getInsuranceBalance().trim());
            InstallmentHolder.getInterestText(holder).setText(installmentDT.getInterestBalance().trim());
            InstallmentHolder.getPrincipalText(holder).setText(installmentDT.getPrincipleBalance().trim());
        }
    } else holder.maturityDateText.setText(R.string.no_records_label);
    return view;
}

/**
 * Holds a row's child views. The insurance-related fields are read and written through static
 * accessors that take the holder as an argument, and each setter returns the view it stored.
 */
private static class InstallmentHolder {

    private TextView maturityDateText = null;
    private TextView balanceText = null;
    private TextView statusText = null;
    private TextView sequenceText = null;

    private LinearLayout insuranceLayout = null;
    private TextView insuranceText = null;
    private TextView interestText = null;
    private TextView principalText = null;

    public static TextView getInsuranceText(InstallmentHolder holder) {
        return holder.insuranceText;
    }

    public static TextView setInsuranceText(InstallmentHolder holder, TextView insuranceText) {
        holder.insuranceText = insuranceText;
        return holder.insuranceText;
    }

    public static TextView getInterestText(InstallmentHolder holder) {
        return holder.interestText;
    }

    public static TextView setInterestText(InstallmentHolder holder, TextView interestText) {
        holder.interestText = interestText;
        return holder.interestText;
    }

    public static TextView getPrincipalText(InstallmentHolder holder) {
        return holder.principalText;
    }

    public static TextView setPrincipalText(InstallmentHolder holder, TextView principalText) {
        holder.principalText = principalText;
        return holder.principalText;
    }

    public static LinearLayout getInsuranceLayout(InstallmentHolder holder) {
        return holder.insuranceLayout;
    }

    public static LinearLayout setInsuranceLayout(InstallmentHolder holder, LinearLayout insuranceLayout) {
        holder.insuranceLayout = insuranceLayout;
        return holder.insuranceLayout;
    }
}
}
