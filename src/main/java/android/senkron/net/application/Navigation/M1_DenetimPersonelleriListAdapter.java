/*
 * Lists project personnel, showing each person's full name and position in a reused personnel row
 * layout. Each row is tagged with its personnel item, and both labels are tagged with the row, so
 * a click on either label leads to the person through two getTag calls. The caller's list is used
 * directly.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimProjePersonelleriSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M1_DenetimPersonelleriListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference, so rows reflect the caller's current list.
	 */
	List<M1_DenetimProjePersonelleriSurrogate> Personeller;
	LayoutInflater inflater;

	public M1_DenetimPersonelleriListAdapter(Context context, List<M1_DenetimProjePersonelleriSurrogate> personeller)
	{
		this.context = context;
		this.Personeller = personeller;
	}
	
	@Override
	public int getCount() 
	{		
		return Personeller.size();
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
		// A new row is inflated for each call, so no tag or text remains from a previously shown
		// person.
		convertView = inflater.inflate(R.layout.list_item_row_tesis_personelleri, parent, false);
		
		M1_DenetimProjePersonelleriSurrogate personel = Personeller.get(position);
		
		TextView txtPersonel    = (TextView) convertView.findViewById(R.id.lbl_TesisPersonelleri_Personel);
		TextView txtPozisyon    = (TextView) convertView.findViewById(R.id.lbl_TesisPersonelleri_Departman);
		
		// This tag chain lets label click handlers reach the row and then the personnel item.
		convertView.setTag(personel);
		txtPersonel.setTag(convertView);
		txtPozisyon.setTag(convertView);
		
		// The name is Adi and Soyadi joined by one space, so Adi "A" and Soyadi "B" show as "A B".
		txtPersonel.setText(personel.getAdi() + " " + personel.getSoyadi());
		txtPozisyon.setText(personel.getPozisyon());
		
		return convertView;
	}

}
