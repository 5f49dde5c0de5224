/*
 * Feeds a list or dropdown with one row per branch record, showing each record's branch name in
 * the shared spinner_item layout. getCount and getView handle an empty list together: the count
 * becomes 1, so a single row can show the no-data message instead of an empty widget. Row views
 * are recycled through a holder stored as the view's tag.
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
import com.bratavik.ws.datatransfer.bank.SwiftDT;

import java.util.List;

public class BranchListAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	/**
	 * getView casts each element to SwiftDT, so the list must hold only that type.
	 */
	public final List items;

	public BranchListAdapter(Activity activity, List items) {
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// An empty list still reports one row (size 0 gives count 1), so getView is called once
		// and shows the no-data text.
		if (items.size() <= 0)
			return 1;
		return items.size();
	}// getCount()

	/**
	 * Returns the position itself rather than the element; code that needs the record reads items
	 * directly.
	 */
	public Object getItem(int arg0) {
		return arg0;
	}// getItem()

	public long getItemId(int arg0) {
		return arg0;
	}// getItemId()

	public View getView(final int position, View convertView, ViewGroup parent) {
		BranchListHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_item, null);
			holder = new BranchListHolder();
			holder.textView = (ITextView) convertView.findViewById(R.id.dp_szm_spinnerItem_textView_descriptionId);
			holder.flagView = (ImageView) convertView.findViewById(R.id.dp_szm_spinnerItem_flagImageView_flagId);
			// Storing the holder on the view lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		} else
			holder = (BranchListHolder) convertView.getTag();

		if (items.size() <= 0) {
			holder.textView.setText(R.string.noDataContainerMessage);
			return convertView;
		}

		SwiftDT tempValues = (SwiftDT) items.get(position);
		holder.textView.setText(tempValues.getBraName());
		return convertView;

	}// getView()

	public static class BranchListHolder {
		public ITextView textView;
		public ImageView flagView;
	}
}
