/*
 * Shows the object groups of a task step as rows, each with the group name and a status button.
 * The button turns green when the group has a positive local ID. Tags link the row together: the
 * row holds its group, and the label and button each hold the row. A click handler on either child
 * can call getTag twice to reach the group. The adapter reads the caller's list by reference.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.graphics.Color;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class M16_NesneGrubuSecimListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Kept by reference, so the count follows whatever the caller puts in this list.
	 */
	List<M16_GorevAdimNesneGrubuSurrogate> GorevAdimNesneGruplari;
	
	LayoutInflater inflater;

	public M16_NesneGrubuSecimListAdapter(Context context, List<M16_GorevAdimNesneGrubuSurrogate> gorevAdimNesneGruplari)
	{
		this.context                     = context;
		this.GorevAdimNesneGruplari   = gorevAdimNesneGruplari;
	}
	
	@Override
	public int getCount() 
	{		
		return GorevAdimNesneGruplari.size();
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
		// Every row is freshly inflated, so the button starts from the layout's own background. A
		// group with a local ID of zero or less therefore never keeps the green of an earlier row.
		convertView = inflater.inflate(R.layout.list_item_row_m16_nesne_grubu_secim, parent, false);		
		
		M16_GorevAdimNesneGrubuSurrogate gorevAdimNesneGrubu = GorevAdimNesneGruplari.get(position);
		
		TextView txtGorevAdimNesneGrubu      = (TextView) convertView.findViewById(R.id.lbl_listitemrow_M16_NesneGrubuSecim_gorevadimnesnegrubu);
		ImageButton imgBtnNesneGrubuSecimDrm = (ImageButton) convertView.findViewById(R.id.btn_listitemrow_M16_NesneGrubuSecim_Durum);
							
		txtGorevAdimNesneGrubu.setText(gorevAdimNesneGrubu.getNesneGrubu());	
		
		// Locally saved groups are marked green
		if (gorevAdimNesneGrubu.getLocalID() > 0)
		{
			imgBtnNesneGrubuSecimDrm.setBackgroundColor(Color.GREEN);
		}
		
		// These tags form a chain: child view to row, then row to group. Handlers attached to the
		// label or the button rely on that chain to find the group.
		convertView.setTag(gorevAdimNesneGrubu);
		txtGorevAdimNesneGrubu.setTag(convertView);
		imgBtnNesneGrubuSecimDrm.setTag(convertView);
				
		return convertView;
	}

}
