/*
 * Lists loans with their ledger description, amount, reference key and description, and animates a
 * progress level for the loan bound most recently. getView stores the row view it just bound and
 * that row's loan in the view and currentLoan fields. updateProgress raises a ClipDrawable's level
 * by 100 per step and reposts itself through a Handler every 100 ms. Once the level passes the
 * target, it writes the settled and total installment counts into that stored row. An empty list
 * gives one placeholder row with the extra texts hidden.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.loan.LoanDT;

import java.util.List;

public class LoanAdapter extends BaseAdapter {

/**
 * Must not be null, because getCount and getView call size() on it without checking.
 */
private final List loans;

private final Activity activity;

private LayoutInflater inflater = null;

/**
 * The loan bound by the latest getView call. updateProgress reads its installment counts.
 */
private LoanDT currentLoan = null;

/**
 * The row view from the latest getView call. updateProgress writes the installment counts into
 * this view.
 */
private View view = null;

private ClipDrawable progressDrawable = null;

/**
 * Accumulates across calls and is not reset in this class, so a new run continues from where the
 * last one stopped.
 */
private int progressLevel = 0;

private Handler handler = new Handler();

private int progressStep = 1;

private static final int MAX_LEVEL = 10000;

private Runnable progressRunnable = new Runnable() {

    @Override
    public void run() {

        // Reposted steps compare against progressStep, which holds the value first passed to
        // updateProgress.
        updateProgress(progressStep);
    }
};

public LoanAdapter(Activity a, List loans) {

    activity = a;
    this.loans = loans;
    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}

/*
* raises the progress level by 100 every 100 ms until it passes the given value,
* then shows the settled / total installments of the current loan
* */
public void updateProgress(int progress) {

    // Stored so that each reposted step repeats with the same target.
    progressStep = progress;
    progressLevel += 100;
    progressDrawable.setLevel(progressLevel);

    // For example, a target of 300 starting from level 0 reposts at levels 100, 200 and 300. The
    // fourth call reaches 400, which is above 300, so it stops and writes the counts.
    if (progressLevel <= progress) {
        handler.postDelayed(progressRunnable, 100);
    } else {
        // Removes any step still queued, so no further repost runs.
        handler.removeCallbacks(progressRunnable);
        TextView txtProgress = (TextView) view.findViewById(R.id.transaction_date_text);
        // Writes into transaction_date_text, the same child view that getView fills with the
        // reference key.
        txtProgress.setText(currentLoan.getNumberOfSettledIns() + " / " + currentLoan.getNumberOfInstallment());
    }
}

@Override
public int getCount() {

    if (loans.size() > 0) return loans.size();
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
public View getView(final int position, View convertView, ViewGroup parent) {

    LoanHolder holder = null;

    if (convertView == null) {

        convertView = inflater.inflate(R.layout.loan_row, null);
        holder = new LoanHolder();

        holder.ledgerDescText = (TextView) convertView.findViewById(R.id.ledger_desc_text);
        holder.amountText = (TextView) convertView.findViewById(R.id.upper_val_text);
        holder.refKeyText = (TextView) convertView.findViewById(R.id.transaction_date_text);
        holder.firstExtraText = (TextView) convertView.findViewById(R.id.txv_amt);
        holder.secondExtraText = (TextView) convertView.findViewById(R.id.txt_installment_paid);
        holder.thirdExtraText = (TextView) convertView.findViewById(R.id.txtfirstval);
        holder.descriptionText = (TextView) convertView.findViewById(R.id.rate_text);

        convertView.setTag(holder);
        // Kept in the field so that updateProgress can reach this row.
        view = convertView;
    } else {
        holder = (LoanHolder) convertView.getTag();
        view = convertView;
    }

    if (loans.size() > 0) {

        currentLoan = null;
        currentLoan = (LoanDT) loans.get(position);

        holder.ledgerDescText.setText(currentLoan.getLoanLedgerDesc());
        holder.amountText.setText(currentLoan.getAmount() == null ? "" : currentLoan.getAmount().trim());
        holder.refKeyText.setText(currentLoan.getRefKey() == null ? "" : currentLoan.getRefKey());
        holder.descriptionText.setText(currentLoan.getLoanDescription() == null ? "" : currentLoan.getLoanDescription());
        // Loan rows always set the three extra texts back to VISIBLE, because a recycled view may
        // come from the placeholder row, which hides them.
        holder.thirdExtraText.setVisibility(View.VISIBLE);
        holder.firstExtraText.setVisibility(View.VISIBLE);
        holder.secondExtraText.setVisibility(View.VISIBLE);
    } else {
        holder.ledgerDescText.setText(activity.getResources().getString(R.string.no_records_label));
        // The placeholder hides the three extra texts; loan rows set them back to
        // VISIBLE.
        holder.thirdExtraText.setVisibility(View.GONE);
        holder.firstExtraText.setVisibility(View.GONE);
        holder.secondExtraText.setVisibility(View.GONE);
    }
    return convertView;
}

private static class LoanHolder {

    private TextView ledgerDescText = null;
    private TextView amountText = null;
    private TextView refKeyText = null;
    private TextView descriptionText = null;
    private TextView firstExtraText = null;
    private TextView secondExtraText = null;
    private TextView thirdExtraText = null;
}
}
