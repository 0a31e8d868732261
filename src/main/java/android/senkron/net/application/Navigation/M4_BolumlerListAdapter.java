/*
 * Feeds an adapter view of event sections and lets a search text narrow it. The constructor stores
 * the given list in two fields: OlayBolumleriList is what getCount and getView show, and
 * tumBolumlerList is the full set the filter searches. Filtering walks the full set on the
 * Filter's worker thread and keeps sections whose number or name contains the text. On the UI
 * thread it then swaps the shown list and notifies the view so it redraws.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.M4_Olay_Models.M4_OlayBolumleriSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class M4_BolumlerListAdapter extends BaseAdapter implements Filterable{

	Context context;
	List<M4_OlayBolumleriSurrogate> OlayBolumleriList;
	List<M4_OlayBolumleriSurrogate> tumBolumlerList;

	LayoutInflater inflater;
	public M4_BolumlerListAdapter(Context context, List<M4_OlayBolumleriSurrogate> OlayBolumleriList) {
		this.context = context;
		this.OlayBolumleriList = OlayBolumleriList;
		// Both fields start as the same list object. Only publishResults reassigns
		// OlayBolumleriList, so tumBolumlerList keeps pointing at the constructor's list.
		this.tumBolumlerList = OlayBolumleriList;
	}

	@Override
	public int getCount() {
		return OlayBolumleriList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_item_row_bolumler, parent, false);

		TextView bolumAdiText = (TextView) rowView.findViewById(R.id.btn_listitemrow_bolum_BolumAdi);
		TextView bolumNoText = (TextView) rowView.findViewById(R.id.btn_listitemrow_bolum_BolumNo);
		LinearLayout bolumLayout = (LinearLayout)rowView.findViewById(R.id.ll_listitemrow_bolum_row);


		M4_OlayBolumleriSurrogate bolum = OlayBolumleriList.get(position);

		bolumAdiText.setTag(bolum);
		// The row layout and the name text carry the section as tag, and the number text is left
		// untagged.
		bolumLayout.setTag(bolum);

		bolumAdiText.setText(bolum.getBolumAdi());
		bolumNoText.setText(bolum.getBolumNo());

		return rowView;
	}

	public Filter getFilter(){
		
		// A new Filter is built on every call. It holds no state of its own and reads and writes
		// the adapter's fields.
		Filter filter = new Filter() {

			@Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The filtered list replaces the adapter's list. A later filter run still searches
                // all sections given to the constructor.
                OlayBolumleriList = (List<M4_OlayBolumleriSurrogate>) results.values;
				M4_BolumlerListAdapter.this.notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<M4_OlayBolumleriSurrogate> FilteredArrayNames = new ArrayList<M4_OlayBolumleriSurrogate>();

                // Both the search text and each field are lower-cased, so matching ignores case: a
                // search of "Ab" becomes "ab" and matches a section numbered "1AB". An empty
                // search matches every section, since any string contains the empty string. A null
                // constraint would throw at toString here, so this filter needs a non-null text.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < tumBolumlerList.size(); i++) {
                    M4_OlayBolumleriSurrogate bolum = tumBolumlerList.get(i);
                    // The or-test adds a section at most once per pass, even when both its number
                    // and its name match.
                    if (bolum.getBolumNo().toLowerCase().contains(constraint.toString()) || bolum.getBolumAdi().toLowerCase().contains(constraint.toString()))  {

                        FilteredArrayNames.add(bolum);
                    }
                }

                results.count = FilteredArrayNames.size();
                results.values = FilteredArrayNames;

                return results;
            }
        };
		
		return filter;
	}

	public Filter getFilter1(){
		Filter filter = new Filter() {

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				ArrayList<M4_OlayBolumleriSurrogate> filterList = new ArrayList();

				if (constraint != null && OlayBolumleriList != null) {
					int length = OlayBolumleriList.size();

					for (int i = 0; i < length; i++) {

						M4_OlayBolumleriSurrogate OlayBolum = OlayBolumleriList.get(i);
						filterList.add(OlayBolum);
					}
					results.values = filterList;
					results.count = filterList.size();
				}
				return results;
			}
		};
		return filter;
	}
}
