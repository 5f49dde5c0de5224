/*
 * Fills a list view with one row per account rate record, showing the ledger description, band
 * upper value and interest rate. Each value is trimmed, and a null value is shown as empty text.
 * When the list is null or empty, the adapter still reports one row and puts the no-records label
 * in it. Row views are recycled: the holder built when a row is first inflated is stored as the
 * view's tag and read back on later calls.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.currency.AccountRateDT;

import java.util.List;

public class AccountRateAdapter extends BaseAdapter{

/**
 * A raw list read only by position. Each element is cast to AccountRateDT when its row is bound,
 * so an element of any other type fails at that cast.
 */
private final List rates;
private LayoutInflater inflater = null;

public AccountRateAdapter(Activity activity,List rates){
    this.rates = rates;
    inflater =  (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}

@Override
public int getCount() {
    // A null list and an empty list both give a count of 1, so the placeholder row is always
    // shown. getView checks the same condition to choose between a data row and that placeholder.
    if(rates != null && rates.size() > 0 ){
        return rates.size();
    }
    return 1;
}

@Override
public Object getItem(int position) {
    // Returns the position itself, not the record; getItemId does the same.
    return position;
}

@Override
public long getItemId(int position) {
    return position;
}

@Override
public View getView(final int position, View view, ViewGroup parent) {

    RateHolder holder = null;

    if( view == null){

        view = inflater.inflate( R.layout.rate_row, null);
        holder = new RateHolder();

        holder.setLedgerDescText( (ITextView)view.findViewById(R.id.ledger_desc_text));
        holder.setUpperValText( (ITextView)view.findViewById(R.id.upper_val_text));
        holder.setRateText( (ITextView)view.findViewById(R.id.rate_text));

        view.setTag( holder);
    }

    else holder = (RateHolder) view.getTag();

    // This branch runs only when there are records. Position is then below rates.size(), because
    // getCount reported that size.
    if(rates != null && rates.size() > 0 ){

        AccountRateDT rateDT = (AccountRateDT)rates.get( position);

        holder.getLedgerDescText().setText(rateDT.getLedDesc() == null ? "" : rateDT.getLedDesc().trim());

        holder.getUpperValText().setText(rateDT.getBandUpperVal() == null ? "" : rateDT.getBandUpperVal().trim());
        holder.getRateText().setText(rateDT.getIntrestRate() == null ? "" : rateDT.getIntrestRate().trim());
    }

    else holder.getLedgerDescText().setText( R.string.no_records_label);

    return view;
}

private static class RateHolder{

    private ITextView ledgerDescText = null;
    private ITextView upperValText = null;
    private ITextView rateText = null;

    public ITextView getLedgerDescText() {
        return ledgerDescText;
    }

    public void setLedgerDescText(ITextView ledgerDescText) {
        this.ledgerDescText = ledgerDescText;
    }

    public ITextView getUpperValText() {
        return upperValText;
    }

    public void setUpperValText(ITextView upperValText) {
        this.upperValText = upperValText;
    }

    public ITextView getRateText() {
        return rateText;
    }

    public void setRateText(ITextView rateText) {
        this.rateText = rateText;
    }
}

}
