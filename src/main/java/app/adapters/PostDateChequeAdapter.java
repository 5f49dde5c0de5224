/*
 * Lists post-dated cheques with one row each, showing the account number, transaction amount,
 * transaction date and cheque date. A null or empty list gives one row with the no-records label
 * in the account number field. Each newly inflated row gets its background from
 * AppUtils.setRandomLayoutBackground. Rows are recycled through a holder stored as the view's tag.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import app.util.AppUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeDT;

import java.util.List;

public class PostDateChequeAdapter extends BaseAdapter{

private final List cheques;

private LayoutInflater inflater = null;

public PostDateChequeAdapter(Activity activity, List cheques){

    this.cheques = cheques;
    inflater =  (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}

@Override
public int getCount() {

    // A null list and an empty list both count as one row. getView repeats this check to choose
    // between a data row and the placeholder.
    if(cheques != null && cheques.size() > 0 ){
        return cheques.size();
    }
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

    PostDateChequeHolder holder = null;

    if( view == null){
        holder = new PostDateChequeHolder();
        view = inflater.inflate( R.layout.postdate_cheque_row, null);
        
        // The child view ids do not match the field names. The cheque date goes into rate_text,
        // the account number into ledger_desc_text, the amount into upper_val_text and the
        // transaction date into transaction_date_text.
        holder.setChequeDateText( (ITextView)view.findViewById(R.id.rate_text));

        holder.setRowLayout( (RelativeLayout) view.findViewById(R.id.layout_row_layout));

        holder.setAccountNoText( (ITextView)view.findViewById(R.id.ledger_desc_text));
        holder.setTraAmountText( (ITextView)view.findViewById(R.id.upper_val_text));
        holder.setTraDateText( (ITextView)view.findViewById(R.id.transaction_date_text));

        // Called only when a view is inflated, so the background stays with the view when it is
        // recycled to show another cheque.
        AppUtils.setRandomLayoutBackground( holder.getRowLayout());

        view.setTag( holder);
    }
    else holder = (PostDateChequeHolder) view.getTag();

    if(cheques != null && cheques.size() > 0 ){
       
        PostDateChequeDT chequeDT = (PostDateChequeDT)cheques.get( position);
        
        holder.getAccountNoText().setText(chequeDT.getAccountNo());
        // The amount is trimmed without a null check, so getTraAmt must return non-null. The other
        // fields are set exactly as received.
        holder.getTraAmountText().setText(chequeDT.getTraAmt().trim());
        holder.getTraDateText().setText(chequeDT.getTraDate());
        holder.getChequeDateText().setText(chequeDT.getChequeDate());

    }
    else holder.getAccountNoText().setText( R.string.no_records_label);

    return view;
}

private static class PostDateChequeHolder{

    private ITextView accountNoText = null;
    private ITextView traAmountText = null;
    private ITextView traDateText = null;
    private ITextView chequeDateText = null;

    private RelativeLayout rowLayout = null;

    public ITextView getChequeDateText() {
        return chequeDateText;
    }

    public void setChequeDateText(ITextView chequeDateText) {
        this.chequeDateText = chequeDateText;
    }

    public RelativeLayout getRowLayout() {
        return rowLayout;
    }

    public void setRowLayout(RelativeLayout rowLayout) {
        this.rowLayout = rowLayout;
    }

    public ITextView getAccountNoText() {
        return accountNoText;
    }

    public void setAccountNoText(ITextView accountNoText) {
        this.accountNoText = accountNoText;
    }

    public ITextView getTraAmountText() {
        return traAmountText;
    }

    public void setTraAmountText(ITextView traAmountText) {
        this.traAmountText = traAmountText;
    }

    public ITextView getTraDateText() {
        return traDateText;
    }

    public void setTraDateText(ITextView traDateText) {
        this.traDateText = traDateText;
    }
}
}
