/*
 * Lists M16_NesneSurrogate objects, showing each object's getNesne() name in one label per row.
 * The caller's list is read directly for the count and each row. The label is tagged with its
 * object so click code can recover it.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.M16_Gorev_Models.M16_NesneSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M16_NesnelerListAdapter extends BaseAdapter {

	Context context;
	/**
	 * This is the same list the caller passed in, so the count and rows follow its current
	 * contents.
	 */
	List<M16_NesneSurrogate> Nesneler;
	LayoutInflater inflater;

	public M16_NesnelerListAdapter(Context context, List<M16_NesneSurrogate> nesneler)
	{
		this.context = context;
		this.Nesneler = nesneler;
	}
	
	@Override
	public int getCount() 
	{		
		return Nesneler.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating on every call gives each row a new view with no leftover tag or text.
		convertView = inflater.inflate(R.layout.list_item_row_m16_nesneler, parent, false);
		
		M16_NesneSurrogate nesne = Nesneler.get(position);
		
		TextView txtNesne = (TextView) convertView.findViewById(R.id.lbl_M16_Nesneler_NesneAdi);
		// The label's tag is the bound object, for handlers that only receive the clicked view.
		txtNesne.setTag(nesne);
		txtNesne.setText(nesne.getNesne());
		
		return convertView;
	}

}
