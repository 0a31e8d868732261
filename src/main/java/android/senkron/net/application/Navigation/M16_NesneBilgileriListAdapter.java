/*
 * Shows a list of M16_NesneBilgisiSurrogate items as rows, each showing the item's getBilgi() text
 * in a single label. The adapter keeps the caller's list object and reads it on every getCount and
 * getView call. Each row's label carries its item as a tag, so a click handler can get the item
 * back without using the position.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.M16_Gorev_Models.M16_NesneBilgisiSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M16_NesneBilgileriListAdapter extends BaseAdapter {

	Context context;
	/**
	 * This is the caller's own list, not a copy, so changes the caller makes appear once the list
	 * view refreshes.
	 */
	List<M16_NesneBilgisiSurrogate> NesneBilgileri;
	LayoutInflater inflater;

	public M16_NesneBilgileriListAdapter(Context context, List<M16_NesneBilgisiSurrogate> nesneBilgileri)
	{
		this.context        = context;
		this.NesneBilgileri = nesneBilgileri;
	}
	
	@Override
	public int getCount() 
	{		
		return NesneBilgileri.size();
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
		// A new row is inflated on every call, so nothing from a recycled convertView carries
		// over.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.list_item_row_m16_nesne_bilgileri, parent, false);
		
		M16_NesneBilgisiSurrogate nesneBilgisi = NesneBilgileri.get(position);
		
		TextView txtBilgi    = (TextView) convertView.findViewById(R.id.lbl_M16_NesneBilgileri_Bilgi);
		// The tag gives listeners on the label direct access to the bound item.
		txtBilgi.setTag(nesneBilgisi);
		txtBilgi.setText(nesneBilgisi.getBilgi());
		
		return convertView;
	}

}
