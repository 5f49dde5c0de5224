/*
 * Lists WorkflowDT entries in workflow_item rows showing function name, beneficiary name, amount
 * with currency, and a request date as day, month name and year. On the Workflow screen the row's
 * details image opens an action menu for that position; elsewhere it is made invisible. An empty
 * or null list gives one row built from the no_data layout instead. Because that placeholder has
 * no WorkflowHolder tag, getView checks the tag's type before reusing a convertView.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.workflow.Workflow;
import com.bratavik.ws.datatransfer.workflow.WorkflowDT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WorkflowAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * May be null; getCount and getView both treat null the same as empty.
     */
    private ArrayList items;
    private LayoutInflater inflater;

    public WorkflowAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Example: a null or empty list gives 1 row, the no_data placeholder, while three items
        // give 3.
        return (items != null && items.size() > 0) ? items.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the WorkflowDT.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ImageView details;

        WorkflowHolder holder;

        // Only a recycled view whose tag is a WorkflowHolder is reused. The no_data placeholder
        // carries no such tag and would otherwise fail the cast in the else branch.
        if (vi == null || !(vi.getTag() instanceof WorkflowHolder)) {

            vi = inflater.inflate(R.layout.workflow_item, null);

            holder = new WorkflowHolder();

            holder.setFunctionName((TextView) vi.findViewById(R.id.tab_name));
            holder.setAmount((TextView) vi.findViewById(R.id.tab_desc));
            holder.setBenefName((TextView) vi.findViewById(R.id.tab_name1));
            holder.setDay((TextView) vi.findViewById(R.id.tab_day));
            holder.setYear((TextView) vi.findViewById(R.id.tab_year));
            holder.setMonth((TextView) vi.findViewById(R.id.tab_time));
            vi.setTag(holder);
        } else {
            holder = (WorkflowHolder) vi.getTag();
        }

        if (items != null && items.size() > 0) {

            WorkflowDT wfDT = (WorkflowDT) items.get(position);

            // The request date is expected as dd/MM/yyyy: splitting on "/" gives the day at index
            // 0 and the year at index 2.
            String[] arrSplit = wfDT.getActRequstDate().split("/");

            holder.getDay().setText(arrSplit[0]);
            holder.getYear().setText(arrSplit[2]);

            String dateStr = wfDT.getActRequstDate();
            Date date = null;
            try{
                // Parsing the same string lets "MMMM" below print the month as a full name in the
                // device locale instead of its number.
                SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
                date = sdf.parse(dateStr);
            }catch(ParseException e){
                e.printStackTrace();
            }

            String monthName = (String) DateFormat.format("MMMM", date);

            holder.getMonth().setText(monthName);
            holder.getFunctionName().setText(wfDT.getActFunctionName());
            holder.getBenefName().setText(wfDT.getActZainBenefName());
            // A null amount clears the text so a recycled row does not keep the previous row's
            // amount. Otherwise the trimmed amount and the currency description fill the
            // amountAndCurrency string resource; for example, " 150.00 " is passed as "150.00".
            if(wfDT.getActTransactionAmount() != null)
            holder.getAmount().setText(
                    activity.getString(R.string.amountAndCurrency,
                            wfDT.getActTransactionAmount().trim(),
                            wfDT.getActCurrDesc()));
            else
            holder.getAmount().setText("");

            // The details view is looked up on every bind because the holder does not keep it.
            details = vi.findViewById(R.id.img_tab_details);
            // Only the Workflow activity gets the listener, and the final position is captured so
            // the menu opens for this row.
            if (activity instanceof Workflow) {
                if (details != null) {
                    // Setting a listener on a recycled row replaces its earlier one, so the click
                    // always refers to the row's current position.
                    details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Workflow) activity).showActionMenu(position);
                        }
                    });
                }

            } else {
                details.setVisibility(View.INVISIBLE);
            }

        } else {
            // The placeholder is inflated fresh and has no tag, so when data returns the check
            // above inflates a normal row instead of reusing it.
            vi = inflater.inflate(R.layout.no_data, null);
        }
        return vi;
    }

    /**
     * Caches the six text views of a workflow_item row so rebinding a recycled row skips
     * findViewById.
     */
    private static class WorkflowHolder {
        private TextView functionName, day, year, month, amount, benefName;

        public TextView getFunctionName() {
            return functionName;
        }

        public void setFunctionName(TextView functionName) {
            this.functionName = functionName;
        }

        public TextView getAmount() {
            return amount;
        }

        public void setAmount(TextView amount) {
            this.amount = amount;
        }

        public TextView getBenefName() {
            return benefName;
        }

        public void setBenefName(TextView benefName) {
            this.benefName = benefName;
        }

        public TextView getDay() {
            return day;
        }

        public void setDay(TextView day) {
            this.day = day;
        }

        public TextView getYear() {
            return year;
        }

        public void setYear(TextView year) {
            this.year = year;
        }

        public TextView getMonth() {
            return month;
        }

        public void setMonth(TextView month) {
            this.month = month;
        }
    }
}
