/*
 * Backs a searchable currency list that shows each row's description and a flag image found from
 * its currency code. The caller's list is the visible set. A copy taken at construction keeps the
 * full set, so filter can rebuild the visible list from it. filter clears and refills the same
 * list object that was passed in, so the caller's list changes too, and then tells the view to
 * redraw.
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
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CurrencyFilterAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public final ArrayList items;
	/**
	 * This snapshot is taken at construction. Items added to the caller's list later are not in
	 * it, so the next filter call drops them.
	 */
	public final ArrayList allItems;
	
	/**
	 * Holds the record bound by the most recent getView call, which is the last row drawn and not
	 * necessarily the user's choice.
	 */
	public TextTabAllParamsDT current= null;

	public CurrencyFilterAdapter(Activity activity, ArrayList<TextTabAllParamsDT> items) {
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		allItems=new ArrayList<TextTabAllParamsDT>();
		allItems.addAll(items);
	}

	/**
	 * Matching is a case-insensitive substring test on the description in the default locale. For
	 * example, "eur" keeps "Euro" and drops "US Dollar". An empty string restores every item, and
	 * a non-empty filter never keeps a record whose description is null.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		if (charText != null) {
			if (charText.length() == 0) {
				items.addAll(allItems);
			} else {
				for (Object o : allItems) {
					TextTabAllParamsDT item = (TextTabAllParamsDT) o;
					if(item.getDescription()!=null) {
						if (item.getDescription().toLowerCase(Locale.getDefault()).contains(charText)) {
							items.add(item);
						}
					}
				}
			}
		}
		// Without this call the widget keeps the old row count and rows.
		notifyDataSetChanged();
	}

	public int getCount() {
		if (items.size() <= 0)
			return 1;
		return items.size();
	}// getCount()

	public Object getItem(int arg0) {
		return arg0;
	}// getItem()

	public long getItemId(int arg0) {
		return arg0;
	}// getItemId()

	public View getView(final int position, View convertView, ViewGroup parent) {
		CurrencyHolder holder;

		if (convertView == null) {  
			convertView = inflater.inflate(R.layout.spinner_item, null);
			holder = new CurrencyHolder();
			holder.textView = (ITextView) convertView.findViewById(R.id.dp_szm_spinnerItem_textView_descriptionId);
			holder.flagView = (ImageView) convertView.findViewById(R.id.dp_szm_spinnerItem_flagImageView_flagId);
			convertView.setTag(holder);
		} else
			holder = (CurrencyHolder) convertView.getTag();

		if (items.size() <= 0) {
			holder.textView.setText(R.string.noDataContainerMessage);
			return convertView;
		}
		
		current= null;
		current = (TextTabAllParamsDT) items.get(position);

		holder.textView.setText(current.getDescription());
		// With no currency code the flag is cleared, so a recycled row does not keep the previous
		// row's flag.
		if(current.getCurrencyCode()!=null){
			AppUtils appUtils = new AppUtils();

			holder.flagView.setImageResource(appUtils.getResourceId(current.getCurrencyCode()));
		} else {
			holder.flagView.setImageDrawable(null);
		}
		return convertView;

	}// getView()

	public static class CurrencyHolder {
		public ITextView textView;
		public ImageView flagView;
	}
}
