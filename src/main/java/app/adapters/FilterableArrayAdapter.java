/*
 * An ArrayAdapter over String[] rows that filters in place and shows each row as a title,
 * optionally with a subtitle. allItems keeps a snapshot of the starting rows; filter rebuilds the
 * shared items list from that snapshot by matching element 0 case-insensitively, then notifies the
 * list. Both getView and getDropDownView go through buildView, which inflates a fresh
 * dropdown_item on each call and formats it by displayMode: "1" joins elements 0 and 1 in the
 * title, "2" puts element 1 in a two-line ellipsized subtitle with a tick icon.
 */
package app.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilterableArrayAdapter extends ArrayAdapter {

    public final Activity activity;
    /**
     * The same list passed to super, so changes made in filter also change what ArrayAdapter
     * reports as its count and items.
     */
    public List items;
    /**
     * Copied once at construction and never changed by filter, so every search runs against the
     * original rows.
     */
    public final ArrayList allItems;
    public String displayMode;
    public String tag;

    public FilterableArrayAdapter(final Activity activity, final int layoutRes, final List items, String displayMode, String tag) {
        super(activity, layoutRes, items);
        this.activity = activity;
        this.displayMode = displayMode;
        this.tag = tag;
        this.items = items;
        allItems = new ArrayList<>();
        allItems.addAll(items);
    }

    @Override
    public View getDropDownView(int pos, View itemView, ViewGroup parent) {
        // The parent is passed as null to buildView, so inflation has no parent for layout params.
        return buildView(pos, itemView, null);
    }

    @Override
    public View getView(final int position, final View itemView, final ViewGroup parent) {
        return buildView(position, itemView, null);
    }

    public void filter(final String text) {
        // Both the query and the item text are lowercased with the default locale, so "ABC"
        // matches an item "xabcx"; an empty query restores every row.
        final String searchText = text.toLowerCase(Locale.getDefault());
        // Clearing first is needed because the list is refilled from allItems; without it matches
        // would pile up across searches.
        items.clear();
        if (searchText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (Object item : allItems) {
                if (((String[]) item)[0].toLowerCase(Locale.getDefault()).contains(searchText)) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public final View buildView(final int position, View itemView, final ViewGroup parent) {
        // Each element must be a String[] with at least one entry, or the cast or item[0] fails.
        final String[] item = (String[]) items.get(position);

        // The recycled itemView passed in is replaced by a newly inflated view on every call.
        itemView = activity.getLayoutInflater().inflate(R.layout.dropdown_item, parent, false);
        final TextView title = (TextView) itemView.findViewById(R.id.txt_title);

        title.setText(item[0]);

        // displayMode must be non-null. For a row {"Amman", "Branch 3"} in mode "2" the title
        // reads "Amman" and a visible subtitle reads "Branch 3"; a missing or null second element
        // leaves the subtitle as inflated.
        if (displayMode.equalsIgnoreCase("2") && item.length > 1 && item[1] != null) {
            final TextView subTitle = (TextView) itemView.findViewById(R.id.txt_subTitle);
            final ImageView icon = (ImageView) itemView.findViewById(R.id.img_icon);
            subTitle.getLayoutParams();
            subTitle.setMaxLines(2);
            subTitle.setEllipsize(TextUtils.TruncateAt.END);
            icon.setImageResource(R.drawable.ic_tick);
            subTitle.setText(item[1]);
            subTitle.setVisibility(View.VISIBLE);
        }

        // In mode "1" the same row's title becomes "Amman Branch 3".
        if (displayMode.equalsIgnoreCase("1") && item.length > 1 && item[1] != null) {
            title.setText(item[0]+" "+item[1]);
        }

        return itemView;
    }
}
