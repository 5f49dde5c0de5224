/*
 * Lists BeneficiaryDT entries in the beneficiary_item layout, showing name, account and a request
 * date split into day, month name and year. It supports filtering by name through Android's Filter
 * mechanism. allItems keeps the full list, and filteredItems is the list that getCount, getItem
 * and getView read. Both start as the same list, and publishResults replaces filteredItems with
 * the filter's result before redrawing. A details area opens the item menu on the Beneficiaries
 * screen and is made invisible on any other screen.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.beneficiary.Beneficiaries;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeneficiaryAdapter extends BaseAdapter implements Filterable {
    private final Activity activity;
    /**
     * allItems is the source that filtering reads. filteredItems is what is displayed, and it is
     * either allItems itself or a new list built by the filter.
     */
    private ArrayList allItems, filteredItems;
    /**
     * When true, the row's details icon is set to GONE.
     */
    private Boolean hideDetails;
    private LayoutInflater inflater;
    /**
     * Reassigned for each bound row and read only inside getView.
     */
    private BeneficiaryDT currentItem = null;

    private BeneficiaryFilter filter;

    public BeneficiaryAdapter(Activity activity, ArrayList items, boolean hide) {
        this.activity = activity;
        this.allItems = this.filteredItems = items;
        this.hideDetails = hide;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Never below 1, so an empty list or an empty filter result still shows a placeholder row.
        return (filteredItems.size() > 0) ? filteredItems.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // The placeholder row yields null instead of indexing the empty list.
        if (filteredItems != null && filteredItems.size() > 0)
            return filteredItems.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        if (filteredItems != null && filteredItems.size() > 0) {
            // indexOf returns the first element equal to the item at this position, so for
            // distinct items the id equals the position.
            return filteredItems.indexOf(getItem(position));
        } else {
            return 0;
        }
    }

    public View getView(final int pos, View convertView, ViewGroup parent) {
        // A fresh row is inflated each time; convertView is not reused
        View vi = inflater.inflate(R.layout.beneficiary_item, null);
        BeneficiaryHolder holder = new BeneficiaryHolder();

        holder.setNameText((ITextView) vi.findViewById(R.id.tab_name));
        holder.setAccountText((ITextView) vi.findViewById(R.id.tab_detail));
        holder.setDayText((TextView) vi.findViewById(R.id.day_txt));
        holder.setYearText((TextView) vi.findViewById(R.id.tab_year));
        holder.setMonthText((TextView) vi.findViewById(R.id.tab_time));
        holder.setIconView((ImageView) vi.findViewById(R.id.img_tab_details));

        final LinearLayout details_layout = (LinearLayout) vi.findViewById(R.id.layout_details);

        if(hideDetails) {
            holder.getIconView().setVisibility(View.GONE);
        } else {
            holder.getIconView().setVisibility(View.VISIBLE);
        }
        // Only the Beneficiaries activity gets a click listener, and the captured pos makes the
        // menu open for this row.
        if (activity instanceof Beneficiaries) {
            if (details_layout != null) {
                details_layout.setOnClickListener(view -> ((Beneficiaries) activity).showItemMenu(pos));
            }

        } else {
            // On other screens the details area is hidden but still takes up its layout space.
            details_layout.setVisibility(View.INVISIBLE);
        }

        vi.setTag(holder);

        if (filteredItems.size() > 0) {
            currentItem = null;
            currentItem = (BeneficiaryDT) filteredItems.get(pos);

            holder.getNameText().setText(currentItem.getBeneficiaryName());
            holder.getAccountText().setText(currentItem.getBeneficiaryAccount());

            // A request date in dd/MM/yyyy form splits on "/" into three parts: index 0 is the day
            // and index 2 is the year. The month number at index 1 is turned into a name below.
            String[] arrSplit = currentItem.getRequestDate().split("/");

            holder.getDayText().setText(arrSplit[0]);
            holder.getYearText().setText(arrSplit[2]);

            String dateStr = currentItem.getRequestDate();
            Date date = null;
            try{
                // The same string is parsed again so that "MMMM" can format the month as a full
                // name in the device locale; for example, month 03 gives that locale's name for
                // March.
                SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
                date = sdf.parse(dateStr);
            }catch(ParseException e){
                e.printStackTrace();
            }

            String monthName = (String) DateFormat.format("MMMM", date);

            holder.getMonthText().setText(monthName);
        } else {
            // The placeholder row reuses the no_banks string and hides the whole date row.
            holder.getNameText().setText(R.string.no_banks);
            vi.findViewById(R.id.dateRow).setVisibility(View.GONE);
        }


        return vi;
    }

    private static class BeneficiaryHolder {
        private ITextView nameText, accountText;
        private TextView dayText, yearText, monthText;
        private ImageView iconView;

        public ITextView getNameText() {
            return nameText;
        }

        public void setNameText(ITextView nameText) {
            this.nameText = nameText;
        }

        public ITextView getAccountText() {
            return accountText;
        }

        public void setAccountText(ITextView accountText) {
            this.accountText = accountText;
        }

        public TextView getDayText() {
            return dayText;
        }

        public void setDayText(TextView dayText) {
            this.dayText = dayText;
        }

        public TextView getYearText() {
            return yearText;
        }

        public void setYearText(TextView yearText) {
            this.yearText = yearText;
        }

        public TextView getMonthText() {
            return monthText;
        }

        public void setMonthText(TextView monthText) {
            this.monthText = monthText;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public void setIconView(ImageView iconView) {
            this.iconView = iconView;
        }
    }


    @Override
    public Filter getFilter() {

        // Created on first request and then reused for every later call.
        if (filter == null) {
            filter = new BeneficiaryFilter();
        }
        return filter;
    }

    private class BeneficiaryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // We implement here the filter logic
            ArrayList<BeneficiaryDT> filterList;
            List<BeneficiaryDT> beneficiaries = allItems;
            int count = beneficiaries.size();

            // A null or empty constraint returns allItems itself rather than a copy, so
            // filteredItems becomes the full list again.
            if (constraint == null || constraint.length() <= 0) {
                // No filter implemented we return all the list
                results.values = allItems;
                results.count = allItems.size();

            } else {
                // Sized to the full count, the most entries that can match.
                filterList = new ArrayList<>(count);

                for(int i = 0 ; i < count ; i++) {
                    if (beneficiaries.get(i).getBeneficiaryName().toUpperCase().contains(
                            constraint.toString().toUpperCase())) {
                        filterList.add((BeneficiaryDT) allItems.get(i));
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Now we have to inform the adapter about the new list filtered

            filteredItems = (ArrayList<BeneficiaryDT>) results.values;
            // Swapping in the result's list and then notifying makes getCount and getView read the
            // filtered entries, while allItems stays unchanged for the next filter.
            notifyDataSetChanged();
        }
    }
}
