/*
 * Shows each auditor in the given list as one row, with first and last name joined by a space, and
 * tags the row's views so other code can get back to that row's data. A fresh row layout is
 * inflated on every getView call, and the recycled view passed in is not reused.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimPersonelleriSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M1_Denetimler_DenetimPersonelleriListAdapter extends BaseAdapter
{
	Context context = null;
	List<M1_DenetimPersonelleriSurrogate> DenetimPersonelleri = null;
	LayoutInflater inflater = null;
	
	public M1_Denetimler_DenetimPersonelleriListAdapter(Context context, List<M1_DenetimPersonelleriSurrogate> list)
	{
		this.context = context;
		DenetimPersonelleri = list;
	}
	
	
	@Override
	public int getCount() 
	{
		return DenetimPersonelleri.size();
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
	public View getView(int position, View oldView, ViewGroup parent) 
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.list_item_row_m1_denetimler_denetimpersonelleri, parent, false);
		M1_DenetimPersonelleriSurrogate singleRow = DenetimPersonelleri.get(position);
					
		TextView lblListItemIsim = (TextView)view.findViewById(R.id.lbl_listitemrowm1denetimler_personelAdi);	
		View btnSil = (View)view.findViewById(R.id.btn_listitemrowm1denetimler_denetimpersoneli_sil);
		
		// The row view holds its surrogate, and the label and the delete button each hold the row
		// view. So code holding either control can reach the surrogate with two getTag calls.
		view.setTag(singleRow);
		lblListItemIsim.setTag(view);
		btnSil.setTag(view);		
		
		lblListItemIsim.setText(singleRow.getAdi()+" "+singleRow.getSoyadi());
		
		return view;
	}
	
	
}
