/*
 * Lists MyWcDeno descriptions in the plain simple_list_item row, one text view per row, and shows
 * a single no-data row when the list is null or empty. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.efawatercom.datatransfer.MyWcDeno;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.mobile.R;

import java.util.List;

/**
 * Generate the list of Deno Description
 */
public class DenoListAdapter extends BaseAdapter {

    /**
     * Stored as passed; getView casts its elements to MyWcDeno.
     */
    private final List	            items;

    /**
     * Taken from the context this adapter was built with.
     */
    private LayoutInflater	inflater;

    /**
     * Create the constructor of the DenoListAdapter Class <tt>Constructor</tt>.
     * 
     * @param context
     *            the calling context
     * @param items
     *            the List of items
     */
    public DenoListAdapter(Context context, List items) {

	this.items = items;
	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
	// A null or empty list gives 1 so the placeholder row is still drawn.
	int cnt = 0;
	if (items != null && items.size() > 0) {
	    cnt = items.size();
	} else {
	    cnt = 1;
	}
	return cnt;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
	final ViewHolder holder;
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.simple_list_item, null);

	    holder = new ViewHolder();

	    holder.setDescText((ITextView) convertView.findViewById(R.id.listItemTitle));

	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	if (items != null && items.size() > 0) {
	    final MyWcDeno dt = (MyWcDeno) items.get(position);

	    holder.getDescText().setText(dt.getDesc());
	    // The normal typeface and size 12 are applied on each bind of a real item; the placeholder
	    // branch changes only the text.
	    holder.getDescText().setTypeface(null, Typeface.NORMAL);
	    holder.getDescText().setTextSize(12);
	} else {
	    holder.getDescText().setText(R.string.no_data);
	}
	return convertView;
    }

    /**
     * Holds the single description view of a row so it is found once per inflated layout.
     */
    private static class ViewHolder {

	private ITextView getDescText() {
	    return descText;
	}

	private ITextView setDescText(ITextView descText) {
	    this.descText = descText;
	    return descText;
	}

	private ITextView	descText;
    }
}
