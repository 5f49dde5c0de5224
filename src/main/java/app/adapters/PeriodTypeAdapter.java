/*
 * Shows PeriodTypeDT descriptions in spinner_dropdown rows, and an empty list yields one row
 * reading the "no results" spinner string. getView also records the period it binds in the public
 * selected field, so that field holds whichever row was drawn last, not necessarily the user's
 * choice. allPeriods is a copy of the list taken at construction. Rows are recycled through a
 * PeriodViewHolder kept in each view's tag.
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
import com.bratavik.ws.datatransfer.islamicDeposit.PeriodTypeDT;

import java.util.ArrayList;
import java.util.List;

public class PeriodTypeAdapter extends BaseAdapter {

    public final List periods;
    /**
     * Taken from the context this adapter was built with.
     */
    public LayoutInflater inflater = null;
    public PeriodTypeDT selected = null;
    public final ArrayList allPeriods;

    /**
     * d must be non-null: addAll below and every later size() call would throw on null.
     */
    public PeriodTypeAdapter(Activity a, List d) {
        periods = d;
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allPeriods = new ArrayList<>();
        // A separate ArrayList, so later changes to periods do not change it.
        allPeriods.addAll(periods);
    }

    @Override
    public int getCount() {
        // One row for an empty list gives the spinner its "no results" entry; otherwise the count
        // equals the list size.
        if(periods.size() > 0){
            return periods.size();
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
        PeriodViewHolder holder = null;

        if(convertView == null) {

            // With a null parent the root layout params of spinner_dropdown are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.spinner_dropdown, null);

            holder = new PeriodViewHolder();

            holder.setPeriodDesc((TextView) convertView.findViewById(R.id.tv_drop_item));
            holder.setSecondIcon((ImageView) convertView.findViewById(R.id.imv_dropdown));
            holder.setFirstIcon((ImageView) convertView.findViewById(R.id.img_icon));
            convertView.setTag(holder);
        }
        else {
            holder = (PeriodViewHolder) convertView.getTag();
        }
        if (periods.size() <= 0) {

            holder.getPeriodDesc().setText(R.string.lbl_spinner_no_results);
        } else {
            // Binding positions 0, 1 and 2 in turn leaves selected at the item of position 2.
            selected = null;
                selected = (PeriodTypeDT) periods.get(position);
                holder.getPeriodDesc().setText(selected.getPeriodTypeDesc());
        }
        return convertView;
    }

    /**
     * Static holder for the description text and two icons; each setter stores the view and
     * returns it.
     */
    public static class PeriodViewHolder {

        public TextView periodDesc;
        public ImageView firstIcon;
        public ImageView secondIcon;

        public TextView getPeriodDesc() {
            return periodDesc;
        }

        public TextView setPeriodDesc(TextView periodDesc) {
            this.periodDesc = periodDesc;
            return periodDesc;
        }

        public ImageView setSecondIcon(ImageView dropdown) {
            this.secondIcon = dropdown;
            return dropdown;
        }

        public ImageView setFirstIcon(ImageView firstIcon) {
            this.firstIcon = firstIcon;
            return firstIcon;
        }
    }
}
