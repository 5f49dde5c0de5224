/*
 * Lists MyWcSrviceType descriptions one per simple_list_item row and shows a single no-data row
 * when the list is null or empty. Each row's ITextView is cached in a ViewHolder kept as the
 * view's tag, so recycled rows skip the lookup.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratavik.efawatercom.datatransfer.MyWcSrviceType;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.mobile.R;

import java.util.List;

public class ServiceTypeAdapter extends BaseAdapter {

    /**
     * Stored as passed; getView casts its elements to MyWcSrviceType.
     */
    private final List                serviceTypes;

    /**
     * Taken from the context this adapter was built with.
     */
    private LayoutInflater inflater;

    public ServiceTypeAdapter(Context context, List serviceTypes) {

	this.serviceTypes = serviceTypes;
	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

	// A null or empty list still gives 1, the placeholder row that getView fills with the no-data
	// string.
	int cnt = 0;
	if (serviceTypes != null && serviceTypes.size() > 0) {
	    cnt = serviceTypes.size();
	} else {
	    cnt = 1;
	}
	return cnt;
    }

    @Override
    public Object getItem(int position) {

	// Returns the position rather than the element, the same value getItemId returns.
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

	if (serviceTypes != null && serviceTypes.size() > 0) {
	    final MyWcSrviceType srviceType = (MyWcSrviceType) serviceTypes.get(position);
	    holder.getDescText().setText(srviceType.getDesc());
	    // The typeface and a text size of 12 are applied on every bind of a real item; the no-data
	    // row only replaces the text.
	    holder.getDescText().setTypeface(null, Typeface.NORMAL);
	    holder.getDescText().setTextSize(12);
	} else {
	    holder.getDescText().setText(R.string.no_data);
	}
	return convertView;
    }

    private static class ViewHolder {

	private ITextView descText;

	private ITextView getDescText() {
	    return descText;
	}

	private ITextView setDescText(ITextView descText) {
	    this.descText = descText;
	    return descText;
	}

    }
}
