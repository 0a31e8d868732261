/*
 * Feeds an adapter view of app modules, one text row each showing the module name. getView
 * inflates a new row and tags the name text with the module ID turned into a string. A click
 * handler therefore reads back an ID string rather than the module object.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.MobilUygulama;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ModulListAdapter extends BaseAdapter{
	Context context;
	List<MobilUygulama> MobilUygulamaList;
	LayoutInflater inflater;
	public ModulListAdapter(Context context,	List<MobilUygulama> MobilUygulamaList) {
		this.context = context;
		this.MobilUygulamaList = MobilUygulamaList;
	}
	@Override
	public int getCount() {
		return MobilUygulamaList.size();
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
	public View getView(int position, View convertView, ViewGroup parent){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_item_row_moduller, parent, false);

		TextView modulAdiText = (TextView) rowView.findViewById(R.id.lbl_listitemrowmoduller_ModulAdi);
		MobilUygulama mobilUygulama= MobilUygulamaList.get(position);
		modulAdiText.setText(mobilUygulama.getUygulamaAdi());
		// String.valueOf turns ID 7 into "7", so code that needs the number from the tag has to
		// parse it back.
		modulAdiText.setTag(String.valueOf(mobilUygulama.getUygulamaID()));

		return rowView;
	}
}
