/*
 * Feeds a branch picker whose first row is a prompt. Position 0 shows the select-branch text and
 * is disabled, and positions from 1 onward show branch names from the list. As a result, the
 * element at index 0 is never displayed. An empty list gives a single row that shows the no-data
 * message.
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

public class SwiftBranchAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public final List items;
	public Activity activity;

	public SwiftBranchAdapter(Activity activity, List items) {
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	/**
	 * An empty list reports one row so the no-data message has a place; for example, 5 items give
	 * 5 rows and 0 items give 1.
	 */
	public int getCount() {
		if (items.size() <= 0)
			return 1;
		return items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SwiftBranchHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_item, null);
			holder = new SwiftBranchHolder();
			holder.textView = (ITextView) convertView.findViewById(R.id.dp_szm_spinnerItem_textView_descriptionId);
			holder.flagView = (ImageView) convertView.findViewById(R.id.dp_szm_spinnerItem_flagImageView_flagId);
			convertView.setTag(holder);
		} else
			holder = (SwiftBranchHolder) convertView.getTag();

		// This check runs before the prompt check, so an empty list shows the no-data text rather
		// than the prompt.
		if (items.size() <= 0) {
			holder.textView.setText(R.string.noDataContainerMessage);
			return convertView;
		}
		// the first row shows the selection prompt
		if (position == 0) {
			holder.textView.setText(activity.getString(R.string.selectBeneBranch));
			return convertView;
		}
		SwiftDT swiftDT = (SwiftDT) items.get(position);
		holder.textView.setText(swiftDT.getBraName());
		return convertView;

	}

	/**
	 * Only position 0 is disabled, so the prompt cannot be picked. With an empty list, the single
	 * no-data row sits at position 0 and is disabled as well.
	 */
	public boolean isEnabled(int position) {
		return position != 0;
	}

	public static class SwiftBranchHolder {
		public ITextView textView;
		public ImageView flagView;
	}
}
