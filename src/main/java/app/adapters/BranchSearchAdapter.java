/*
 * Shows a BranchDT list that can be narrowed by a case-insensitive substring match on branch name.
 * The constructor copies the given list into allBranches. filterBranches clears the caller's list
 * in place, refills it from that copy, and calls notifyDataSetChanged so the view redraws.
 * getCount never returns less than 1, so an empty result shows one no_banks row. getView also
 * records the branch it last bound in selectedBranch.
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
import com.bratavik.ws.datatransfer.branch.BranchDT;

import java.util.ArrayList;
import java.util.Locale;

public class BranchSearchAdapter extends BaseAdapter {
    /**
     * The caller's list, which filterBranches rewrites in place, so the caller observes the
     * filtered contents.
     */
    private final ArrayList branches;
    /**
     * Fixed at construction; branches added to the caller's list later are lost on the next
     * filterBranches call.
     */
    private final ArrayList allBranches;
    private LayoutInflater inflater;
    /**
     * Set to the branch of whichever data row getView bound most recently, which depends on scroll
     * order rather than on a fixed position.
     */
    public BranchDT selectedBranch = null;

    public BranchSearchAdapter(Activity activity, ArrayList branches) {
        this.branches = branches;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allBranches = new ArrayList<BranchDT>();
        allBranches.addAll(branches);
    }

    /**
     * search must not be null. Both the search and each name are lowercased with the default
     * locale, so "Nor" matches any name containing "nor" in any case, while an empty string
     * restores the full snapshot.
     */
    public void filterBranches(String search) {
        search = search.toLowerCase(Locale.getDefault());
        branches.clear();
        if (search.length() == 0) {
            branches.addAll(allBranches);
        } else {
            for (Object object : allBranches) {
                BranchDT branch = (BranchDT) object;
                if (branch.getBranchName().toLowerCase(Locale.getDefault()).contains(search)) {
                    branches.add(branch);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: zero branches give 1 placeholder row, while four give 4.
        return (branches.size() > 0) ? branches.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the BranchDT.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        BranchSearchHolder holder;

        if (vi == null) {
            vi = inflater.inflate(R.layout.bill_item, null);
            holder = new BranchSearchHolder();

            // The name, badge and icon views are looked up once per inflated row and kept in the
            // holder for reuse.
            holder.setNameText((TextView) vi.findViewById(R.id.tab_name));
            holder.setBadgeView((ImageView) vi.findViewById(R.id.tab_desc));
            holder.setIconView((ImageView) vi.findViewById(R.id.img_details));

            vi.setTag(holder);
        } else {
            holder = (BranchSearchHolder) vi.getTag();
        }

        // The empty case fills the single placeholder row, so position 0 is never used to index
        // the empty list.
        if (branches.size() <= 0) {
            holder.getNameText().setText(R.string.no_banks);
        } else {
            selectedBranch = null;
            selectedBranch = (BranchDT) branches.get(position);
            holder.getNameText().setText(selectedBranch.getBranchName());
        }

        return vi;
    }

    private static class BranchSearchHolder {
        private TextView nameText;
        private ImageView badgeView, iconView;

        public TextView getNameText() {
            return nameText;
        }

        public void setNameText(TextView nameText) {
            this.nameText = nameText;
        }

        public void setBadgeView(ImageView badgeView) {
            this.badgeView = badgeView;
        }

        public void setIconView(ImageView iconView) {
            this.iconView = iconView;
        }
    }
}
