/*
 * Binds MonthDT items to option rows that show each month's description, with one no-data row when
 * the list is empty. Every inflated row carries a MonthViewHolder as its tag, so recycled rows
 * reuse the views already looked up. getItem and getItemId both return the position, leaving the
 * caller to fetch the MonthDT from its own list.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.islamicDeposit.MonthDT;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Adapter for the month list
 */
public class MonthAdapter extends BaseAdapter {
    public final List months;
    /**
     * Taken from the context this adapter was built with.
     */
    public LayoutInflater inflater = null;
    /**
     * A separate ArrayList filled once at construction with the same elements as months,
     * unaffected by later adds or removes on the caller's list.
     */
    public final ArrayList monthCopy;
    /**
     * Reassigned for each row bound, so it ends as the month of the row drawn last; for example,
     * after rows 0 to 5 are drawn it holds months.get(5).
     */
    public MonthDT selectedMonth = null;

    public MonthAdapter(Activity activity, List months) {
        this.months = months;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        monthCopy = new ArrayList<>();
        monthCopy.addAll(months);
    }

    @Override
    public int getCount() {
        // With no months the count is 1, giving a single row for the no-data text.
        return months.size() > 0 ? months.size() : 1;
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
        MonthViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.option_list_item, null);

            holder = new MonthViewHolder();
            holder.setDescription((TextView) convertView.findViewById(R.id.option_list_item_textView));
            holder.setCheckImage((ImageView) convertView.findViewById(R.id.option_list_item_checkImageView));
            // The check and flag views are kept in the holder, but getView writes only the
            // description.
            holder.setFlagImage((ImageView) convertView.findViewById(R.id.flag));
            convertView.setTag(holder);
        } else {
            holder = (MonthViewHolder) convertView.getTag();
        }
        if (months.size() <= 0) {
            holder.getDescription().setText(R.string.noData);
        } else {
            selectedMonth = null;
            selectedMonth = (MonthDT) months.get(position);
            // Elements must be MonthDT or the cast above fails.
            holder.getDescription().setText(selectedMonth.getMonthDesc());
        }
        return convertView;
    }

    /**
     * Each setter stores the view and returns it, so the lookup, cast and store happen in one
     * call.
     */
    public static class MonthViewHolder {
        public TextView description;
        public ImageView flagImage;
        public ImageView checkImage;

        public TextView getDescription() {
            return description;
        }

        public TextView setDescription(TextView description) {
            this.description = description;
            return description;
        }

        public ImageView setCheckImage(ImageView checkImage) {
            this.checkImage = checkImage;
            return checkImage;
        }

        public ImageView setFlagImage(ImageView flagImage) {
            this.flagImage = flagImage;
            return flagImage;
        }
    }
}
