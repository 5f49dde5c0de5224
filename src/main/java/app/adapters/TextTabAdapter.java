/*
 * Backs a searchable list of text-table entries and shows each entry's description. The caller's
 * list is the visible set, and a copy made at construction keeps the full set. filter clears and
 * refills the caller's list from that copy, then tells the view to redraw. When nothing is
 * visible, getCount and getView produce a single no-data row.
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
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import java.util.ArrayList;
import java.util.Locale;

public class TextTabAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public final ArrayList items;
	/**
	 * This snapshot is taken at construction. Items added to the caller's list afterward are not
	 * in it, so the next filter call drops them.
	 */
	public final ArrayList allItems;

	public TextTabAdapter(Activity activity, ArrayList items) {
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		allItems=new ArrayList<TextTabDT>();
		allItems.addAll(items);
	}

	/**
	 * Matching is a case-insensitive substring test on the description in the default locale. For
	 * example, "sav" keeps "Savings" and drops "Current". An empty string restores every item, and
	 * a non-empty filter never keeps an entry whose description is null.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		if (charText.length() == 0) {
			items.addAll(allItems);
		} else {
			for (Object o : allItems) {
				TextTabDT item = (TextTabDT) o;
				if(item.getDescription()!=null) {
					if(item.getDescription().toLowerCase(Locale.getDefault()).contains(charText)){
						items.add(item);
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null or empty list reports one row so the no-data message can be drawn; for example, 3
		// items give 3 rows and 0 items give 1.
		if (items != null && items.size() > 0)
			return items.size();
		return 1;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		TextTabHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.spinner_item, null);
			holder = new TextTabHolder();
			holder.setTextView((ITextView) convertView.
					findViewById(R.id.dp_szm_spinnerItem_textView_descriptionId));

			holder.setFlagView((ImageView) convertView.
					findViewById(R.id.dp_szm_spinnerItem_flagImageView_flagId));
			convertView.setTag(holder);

		} else
			holder = (TextTabHolder) convertView.getTag();

		if (items.size() <= 0) {
			holder.getTextView().setText(R.string.noDataContainerMessage);
			return convertView;
		}
		// Elements are cast to TextTabDT, so the list must hold only that type.
		TextTabDT tempValues =(TextTabDT) items.get(position);

		holder.getTextView().setText(tempValues.getDescription());
		
		return convertView;
	}

	public static class TextTabHolder {
		public ITextView textView;
		public ImageView flagView;

		public ITextView getTextView() {
			return textView;
		}

		/**
		 * These setters are private yet the adapter can call them, because an enclosing class may
		 * use the private members of its nested class.
		 */
		private ITextView setTextView(ITextView textView) {
			this.textView = textView;
			return textView;
		}

		private ImageView setFlagView(ImageView flagView) {
			this.flagView = flagView;
			return this.flagView;
		}

	}
}
