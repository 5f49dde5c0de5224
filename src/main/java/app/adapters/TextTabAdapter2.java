/*
 * Shows TextTabDT descriptions in an AdapterView and filters them by text. getFilter snapshots the
 * full list into filteredItems on the first pass, then matches each later query against that
 * snapshot, and publishResults replaces items with the matches before refreshing the view. Because
 * queries always search the snapshot, clearing the text brings back every entry. An empty or null
 * items list is still shown as one blank row.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class TextTabAdapter2 extends BaseAdapter implements Filterable  {

    /**
     * The rows currently shown; replaced by each filter result, so it may be a subset of the
     * original data.
     */
    public List<TextTabDT> items;
    /**
     * In spite of its name, holds the full unfiltered list copied on the first filter pass; later
     * filters search this copy.
     */
    public List<TextTabDT> filteredItems;
    /**
     * Stored by the second constructor; no shown method reads it.
     */
    public String filterText;

    public LayoutInflater inflater;

    public class TextTabViewHolder{
        public ITextView titleView;

        public static ITextView getTitleView(TextTabViewHolder holder) {
            return holder.titleView;
        }

        public static ITextView setTitleView(TextTabViewHolder holder, ITextView titleView) {
            holder.titleView = titleView;
            return titleView;
        }
    }

    public TextTabAdapter2(Context context, List<TextTabDT> items){
        this.items=items;
        inflater=LayoutInflater.from(context);
    }

    public TextTabAdapter2(Context context, List<TextTabDT> items, String filterString){
        this.items=items;
        inflater=LayoutInflater.from(context);
        this.filterText=filterString;
    }

    public static List<TextTabDT> getItems(TextTabAdapter2 adapter) {
        return adapter.items;
    }

    public static List<TextTabDT> setItems(TextTabAdapter2 adapter, List<TextTabDT> items) {
        adapter.items = items;
        return items;
    }

    public static List<TextTabDT> getFilteredItems(TextTabAdapter2 adapter) {
        return adapter.filteredItems;
    }

    public static List<TextTabDT> setFilteredItems(TextTabAdapter2 adapter, List<TextTabDT> filteredItems) {
        adapter.filteredItems = filteredItems;
        return filteredItems;
    }

    @Override
    public int getCount() {
        // Example: null or zero items gives 1, a blank placeholder row; a filter matching three
        // entries gives 3.
        if(items!=null && items.size()>0){
            return items.size();
        }else{
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end, including the placeholder row of an empty list, give an empty
        // string instead of throwing.
        if (items == null || position >= items.size()) {
            return "";
        }
        return items.get(position).getDescription();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults=new FilterResults();
                List<TextTabDT> filteredList=new ArrayList<>();

                // Keep a copy of the full list on the first filter pass
                if(getFilteredItems(TextTabAdapter2.this)==null){
                    setFilteredItems(TextTabAdapter2.this,new ArrayList<TextTabDT>(getItems(TextTabAdapter2.this)));
                }

                // No query returns the whole snapshot, restoring every entry.
                if(constraint == null || constraint.length()==0){
                    filterResults.count=getFilteredItems(TextTabAdapter2.this).size();
                    filterResults.values=getFilteredItems(TextTabAdapter2.this);
                }else {
                    // Matching is a case-insensitive substring test: with "an", "Banana" and "ANT"
                    // match but "Apple" does not. Each description must be non-null for
                    // toLowerCase.
                    String filterString = constraint.toString().toLowerCase();
                    String data;
                    for (int i = 0; i < getFilteredItems(TextTabAdapter2.this).size(); i++) {
                        data = getFilteredItems(TextTabAdapter2.this).get(i).getDescription();
                        Log.e("01.Dev", "data:"+data);
                        if (data.toLowerCase().contains(filterString.toString())) {
                            filteredList.add(getFilteredItems(TextTabAdapter2.this).get(i));
                        }
                    }
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the shown list for the result; an empty result leaves getCount at 1 with a
                // blank row.
                setItems(TextTabAdapter2.this,(List<TextTabDT>)results.values);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextTabViewHolder holder;
        View rowView;
        // New rows are inflated and get a holder in their tag; recycled rows reuse it.
        if (convertView == null) {
            holder = new TextTabViewHolder();
            rowView = inflater.inflate(R.layout.simple_list_item, null);
            holder.setTitleView(holder, (ITextView) rowView.findViewById(R.id.listItemTitle));
            rowView.setTag(holder);
        } else {
            holder = (TextTabViewHolder) convertView.getTag();
            rowView=convertView;
        }
        // Guarded like getItem, so the placeholder row or a stale position shows blank text rather
        // than failing.
        holder.getTitleView(holder).setText(items != null && position < items.size() ? items.get(position).getDescription() : "");
        return rowView;

    }
}
