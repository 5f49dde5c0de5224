/*
 * Lists transactions (TransactionsDT) with date, a language-dependent description, amount with
 * currency, points, and a cash-in or cash-out status with a matching row colour. getCount reports
 * one row for a null or empty list, and binding that row on an empty list shows a "no results"
 * alert only once per adapter, guarded by emptyAlertShown. On every bind it reads session data
 * through SessionManager to choose the Arabic or the default product description. Rows are
 * recycled through a TransactionViewHolder kept in each view's tag.
 */
package app.adapters;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.common.MyApplication;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.TransactionsDT;

import java.util.HashMap;
import java.util.List;

public class TransactionAdapter2 extends BaseAdapter {

    public final List items;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    public LayoutInflater inflater = null;
    public Activity context;
    /**
     * Never reset, so after the first empty bind no further alert appears from this adapter.
     */
    private boolean emptyAlertShown = false;

    public TransactionAdapter2(Activity a, List d) {
        items = d;
       this.context = a;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // One row for a null or empty list lets getView run and show the alert; otherwise the
        // count equals the list size.
        if(items != null && items.size() > 0){
            return items.size();
        }
        else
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
    public View getView(int position, View convertView, ViewGroup parent) {

        TransactionViewHolder holder = null;

        // A SessionManager on the application context is built and read on each bind, so a
        // language value changed in the session shows up on the next bind.
        final SessionManager sesionManager = new SessionManager(MyApplication.getAppContext());
        HashMap<String, String> userData = sesionManager.getSessionData();

        if(convertView == null) {

            // With a null parent the root layout params of cell_transaction are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.cell_transaction, null);

            holder = new TransactionViewHolder();

            holder.setDate((ITextView) convertView.findViewById(R.id.date));
            holder.setDescription((ITextView) convertView.findViewById(R.id.description));
            holder.setPoints((ITextView) convertView.findViewById(R.id.points));
            holder.setAmount((ITextView) convertView.findViewById(R.id.amount));
            holder.setRow(convertView.findViewById(R.id.row));
            holder.setStatus((ITextView) convertView.findViewById(R.id.status));

            convertView.setTag(holder);
        }
        else {
            holder = (TransactionViewHolder) convertView.getTag();
        }
        // This runs whenever the placeholder row is bound, but the alert is shown only once per
        // adapter.
        if (items.size() <= 0) {

            if (!emptyAlertShown) {
                emptyAlertShown = true;
                DialogUtils.showAlertDialog(context, context.getString(R.string.no_results));
            }
        } else {
             TransactionsDT tempValues = (TransactionsDT) items.get(position);
            Log.e(TAG, "tempValues: ####" + tempValues.toString());

            holder.getDate().setText(tempValues.getTransactionDate());
            // Needs a languageLocal entry in the session map; any value containing "ar" selects
            // getProductDescriptionAr, and any other value selects getProductDescription.
            if(userData.get("languageLocal").contains("ar"))
            {
                holder.getDescription().setText(context.getString(R.string.formatted_name,context.getString(R.string.transaction_type), tempValues.getProductDescriptionAr()));
            }
            else
            {
                holder.getDescription().setText(context.getString(R.string.formatted_name,context.getString(R.string.transaction_type), tempValues.getProductDescription()));
            }

            // formatted_space2 is filled with a label, the amount and the currency; a null amount
            // becomes empty text and a null currency falls back to "JOD".
            holder.getAmount().setText(context.getString(R.string.formatted_space2,context.getString(R.string.amount),tempValues.getAmount() == null?"":tempValues.getAmount(), tempValues.getCurrency() == null?"JOD":tempValues.getCurrency()));
            // A null points amount is shown as empty text after the label.
            holder.getPoints().setText(context.getString(R.string.formatted_name,context.getString(R.string.prismPoints),tempValues.getPointsAmount() != null ? tempValues.getPointsAmount(): ""));

            // The null check comes before == 2, which unboxes the value; type 2 gets red_bg and
            // cash_in, while null or any other value gets blue_bg and cash_out.
            if(tempValues.getTransactionType()!=null && tempValues.getTransactionType() == 2){
                holder.getRow().setBackgroundColor(context.getResources().getColor(R.color.red_bg));
                holder.getStatus().setText(context.getString(R.string.cash_in));
            } else {
                holder.getRow().setBackgroundColor(context.getResources().getColor(R.color.blue_bg));
                holder.getStatus().setText(context.getString(R.string.cash_out));
            }
        }
        return convertView;
    }

    /**
     * Static holder for the five texts and the row view whose background is recoloured; each
     * setter stores the view and returns it.
     */
    public static class TransactionViewHolder{

        public ITextView date;
        public ITextView description;
        public ITextView points;
        public ITextView amount;
        public View row;
        public ITextView status;

        public ITextView getDate() {
            return date;
        }

        public ITextView setDate(ITextView date) {
            this.date = date;
            return date;
        }

        public ITextView getDescription() {
            return description;
        }

        public ITextView setDescription(ITextView description) {
            this.description = description;
            return description;
        }

        public ITextView getPoints() {
            return points;
        }

        public ITextView setPoints(ITextView points) {
            this.points = points;
            return points;
        }

        public ITextView getAmount() {
            return amount;
        }

        public ITextView setAmount(ITextView amount) {
            this.amount = amount;
            return amount;
        }

        public View getRow() {
            return row;
        }

        public View setRow(View row) {
            this.row = row;
            return row;
        }

        public ITextView getStatus() {
            return status;
        }

        public ITextView setStatus(ITextView status) {
            this.status = status;
            return status;
        }
    }
}
