/*
 * Lists account transactions showing a day and a month/year, remarks, and an amount whose color
 * and icon depend on whether it is a credit or a debit. Rows can be filtered by remarks. The
 * constructor copies the caller's list into allTransactions. filter clears the caller's list,
 * which is held as transactions, and refills it from that copy, so the list passed in is changed
 * in place and is what getCount and getView read. An empty visible list gives one placeholder row
 * with the no-records label.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.transaction.TransactionDT;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionAdapter extends BaseAdapter{

/**
 * allTransactions is the unfiltered copy taken at construction. transactions is the caller's own
 * list, which filter empties and refills.
 */
private final List allTransactions, transactions;

private final Activity activity;

/**
 * Held per instance and set by the adapter's constructor.
 */
private LayoutInflater inflater = null;

/**
 * Shared by all rows: each bound row overwrites it with its own parsed date before the date is
 * formatted.
 */
private Date lastParsedDate = null;

public TransactionAdapter(Activity a, List transactions) {

    activity = a;
    this.transactions = transactions;

    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    allTransactions = new ArrayList<>();

    allTransactions.addAll(transactions);
}

/*
* this method converts string date to readable date format
* */

private static String formatTransactionDate( String strDT){

    // Parses dd/MM/yyyy and reformats the value as day, comma, short month and a trailing space,
    // so day 05 and month 03 give "05, Mar ". Input that cannot be parsed returns an empty string.
    DateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    DateFormat outputDateFormat = new SimpleDateFormat("dd, MMM ", Locale.US);

    Date date = null;

    try {
        date = inputDateFormat.parse( strDT);
        strDT = outputDateFormat.format(date);
    } catch (ParseException e) {
        strDT = "";
        e.printStackTrace();
    }
    return strDT;
}

public void filter(String charText) {

    // The query and the remarks are both lower-cased with the default locale, so matching ignores
    // case.
    charText = charText.toLowerCase(Locale.getDefault());

    // Clearing first means that, after filtering, the adapter's source holds only elements of
    // allTransactions.
    transactions.clear();

    // An empty query restores every transaction. Otherwise a transaction is kept when its remarks
    // contain the query anywhere, so "atm" keeps remarks "ATM Withdrawal". Remarks must be
    // non-null here.
    if (charText.length() == 0){
        transactions.addAll(allTransactions);
    }

    else{

        for ( int index=0; index < allTransactions.size(); index++){

            TransactionDT transactionDT = (TransactionDT)allTransactions.get(index);

            if ( transactionDT.getRemarks().toLowerCase(Locale.getDefault()).contains(charText)){
                transactions.add(transactionDT);
            }
        }
    }
    // Makes the list rebind its rows from the refilled source.
    notifyDataSetChanged();
}

@Override
public int getCount() {

    // Must not be null, because this and getView call size() without checking.
    if( transactions.size() > 0) return transactions.size();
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

    TransactionHolder holder = null;

    if( view == null){

        view = inflater.inflate( R.layout.transaction_row, null);
        holder = new TransactionHolder();

        holder.setRemarksText( (ITextView)view.findViewById(R.id.ledger_desc_text));
        holder.setAmountText( (ITextView)view.findViewById(R.id.credit_text));
        holder.setMonthYearText((ITextView)view.findViewById(R.id.monthname_text));
        holder.setDayText((ITextView)view.findViewById(R.id.date_text));
        holder.setLongDateText((ITextView)view.findViewById(R.id.hide_long_date_text));
        holder.setShortDateText((ITextView)view.findViewById(R.id.hide_month_year_text));
        holder.setTypeIcon((ImageView) view.findViewById(R.id.imageView));

        view.setTag( holder);
    }

    else holder = (TransactionHolder) view.getTag();

    if( transactions.size() > 0) {

        TransactionDT transactionDT = (TransactionDT) transactions.get(position);

        if( transactionDT.getTransactionDate() != null) {

            formatTransactionDate(transactionDT.getTransactionDate());


            String strDate = transactionDT.getTransactionDate();

            // Splitting on "/" gives the parts day, month and year. The day goes into the day
            // text, and the month and year are joined again with "/". The string needs at least
            // three parts, or indexing fails.
            String split [] = strDate.split("/");
            holder.getDayText().setText(split[0]);
            String monthYear = split[1] + "/"+ split[2];
            holder.getMonthYearText().setText(monthYear);


            try {

                // Parsed again so that both hidden texts can show the date as dd/MMM/yyyy, with a
                // three-letter month.
                lastParsedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(transactionDT.getTransactionDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            DateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);

            holder.getLongDateText().setText(dateFormat.format(lastParsedDate));

            holder.getShortDateText().setText(dateFormat.format(lastParsedDate));
        }

        holder.getRemarksText().setText(transactionDT.getRemarks());

        // A null debit amount marks a credit, shown in green with the green down arrow. Otherwise
        // the debit amount is shown in red with the red up arrow. Each branch sets the text, color
        // and icon, so a recycled row keeps none of these from its previous transaction.
        if (transactionDT.getDebitAmount()== null){

            holder.getAmountText().setText(transactionDT.getCreditAmount());
            holder.getAmountText().setTextColor(ContextCompat.getColor(activity,R.color.green_background));
            holder.getTypeIcon().setImageResource(R.drawable.ic_down_arrow_green);
        }

        else{

            holder.getAmountText().setText(transactionDT.getDebitAmount());
            holder.getAmountText().setTextColor(ContextCompat.getColor(activity,R.color.header_red_background));
            holder.getTypeIcon().setImageResource(R.drawable.ic_up_arrow_red);
        }
    }
    else holder.getRemarksText().setText( R.string.no_records_label);

    return view;
}

private static class TransactionHolder{

    private ITextView remarksText = null;
    private ITextView amountText = null;
    private ITextView monthYearText = null;
    private ITextView dayText = null;
    private ITextView longDateText = null;
    private ITextView shortDateText = null;

    private ImageView typeIcon = null;

    public ITextView getRemarksText() {
        return remarksText;
    }

    public void setRemarksText(ITextView remarksText) {
        this.remarksText = remarksText;
    }

    public ITextView getAmountText() {
        return amountText;
    }

    public void setAmountText(ITextView amountText) {
        this.amountText = amountText;
    }

    public ITextView getMonthYearText() {
        return monthYearText;
    }

    public void setMonthYearText(ITextView monthYearText) {
        this.monthYearText = monthYearText;
    }

    public ITextView getDayText() {
        return dayText;
    }

    public void setDayText(ITextView dayText) {
        this.dayText = dayText;
    }

    public ITextView getLongDateText() {
        return longDateText;
    }

    public void setLongDateText(ITextView longDateText) {
        this.longDateText = longDateText;
    }

    public ITextView getShortDateText() {
        return shortDateText;
    }

    public void setShortDateText(ITextView shortDateText) {
        this.shortDateText = shortDateText;
    }

    public ImageView getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(ImageView typeIcon) {
        this.typeIcon = typeIcon;
    }
}
}
