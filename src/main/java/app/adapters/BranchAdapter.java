/*
 * Renders BranchDT objects as bill_item rows showing each branch name. A holder kept in the view
 * tag spares recycled rows their findViewById lookups. When the list is empty, getCount still
 * reports one row and getView fills it with the no_banks string. The constructor also copies the
 * given list into allBranches.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.branch.BranchDT;

import java.util.ArrayList;

public class BranchAdapter extends BaseAdapter {
    private final ArrayList branches;
    /**
     * Snapshot of the list taken once in the constructor.
     */
    private final ArrayList allBranches;
    private LayoutInflater inflater;

    public BranchAdapter(Activity activity, ArrayList branches) {
        this.branches = branches;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allBranches = new ArrayList<BranchDT>();
        allBranches.addAll(branches);
    }

    @Override
    public int getCount() {
        // Example: a null or empty list gives 1 placeholder row, while five branches give 5.
        return (branches != null && branches.size() > 0) ? branches.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the BranchDT stored there.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        BranchHolder holder;

        // Only when no row is recycled is a new one inflated, and its name and icon views are
        // saved in a fresh holder.
        if (vi == null) {
            holder = new BranchHolder();
            vi = inflater.inflate(R.layout.bill_item, null);
            holder.setNameText((ITextView) vi.findViewById(R.id.tab_name));
            holder.setIconView((ImageView) vi.findViewById(R.id.tab_desc));

            vi.setTag(holder);
        } else {
            holder = (BranchHolder) vi.getTag();
        }

        // With an empty list the single placeholder row is filled with text, and position is not
        // used to index the list.
        if (branches.size() <= 0) {
            holder.getNameText().setText(R.string.no_banks);
        } else {
            BranchDT branch = (BranchDT) branches.get(position);
            holder.getNameText().setText(branch.getBranchName());
        }

        return vi;
    }

    private static class BranchHolder {
        private ITextView nameText;
        private ImageView iconView;

        public ITextView getNameText() {
            return nameText;
        }

        public void setNameText(ITextView nameText) {
            this.nameText = nameText;
        }

        public void setIconView(ImageView iconView) {
            this.iconView = iconView;
        }
    }
}
