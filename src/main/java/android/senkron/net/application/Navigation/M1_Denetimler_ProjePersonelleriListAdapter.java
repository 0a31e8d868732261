/*
 * Lists project staff as selectable rows and paints a row's status button green when that person's
 * PersonelID also appears in the shared static Project.DenetimPersonelleriList. The check reads
 * that static list, not the DenetimPersonelleri argument given to the constructor. So changes to
 * the static list show only after the rows are redrawn.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.graphics.Color;
import android.senkron.app.Project;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimPersonelleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimProjePersonelleriSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class M1_Denetimler_ProjePersonelleriListAdapter extends BaseAdapter
{ 	
	LayoutInflater inflater = null;
	Context context = null;
	List<M1_DenetimProjePersonelleriSurrogate> ProjePersonelleri = null;
	List<M1_DenetimPersonelleriSurrogate> DenetimPersonelleri = null;
	
	public M1_Denetimler_ProjePersonelleriListAdapter(Context context, List<M1_DenetimProjePersonelleriSurrogate> ProjePersonelleri, List<M1_DenetimPersonelleriSurrogate> DenetimPersonelleri)
	{
		this.context = context;
		this.ProjePersonelleri = ProjePersonelleri;
		this.DenetimPersonelleri = DenetimPersonelleri;
	}
	
	@Override
	public int getCount() 
	{
		return ProjePersonelleri.size();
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
		// A new view is inflated on each call, so a button that is not painted keeps its layout
		// default. That is why no reset branch is needed for rows that do not match.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.list_item_row_m1_denetimler_projepersonelleri_secim, parent, false);
		
		M1_DenetimProjePersonelleriSurrogate singleRow = ProjePersonelleri.get(position);
		
		TextView lbllistItemAdiSoyadi = (TextView)view.findViewById(R.id.lbl_listitemrow_M1_Denetimler_projepersonelleri);
		ImageButton btnproje_personel_bilgilendirme = (ImageButton)view.findViewById(R.id.btn_listitemrow_M1_Denetimler_ProjePersonelleri_Durum);
		
		lbllistItemAdiSoyadi.setText(singleRow.getAdi() + " "+ singleRow.getSoyadi());
		
		// mark staff already chosen for the inspection
		for(M1_DenetimPersonelleriSurrogate d_p : Project.DenetimPersonelleriList)
		{
			// Every entry is compared and the loop never exits early, so a duplicate PersonelID
			// only repaints the same color.
			if(singleRow.PersonelID==d_p.PersonelID)
			{
				btnproje_personel_bilgilendirme.setBackgroundColor(Color.GREEN);
			}
		}
		// Uses the same tagging as the auditor list: the surrogate goes on the row view, and the
		// row view goes on the name label and on the status button.
		view.setTag(singleRow);
		lbllistItemAdiSoyadi.setTag(view);
		btnproje_personel_bilgilendirme.setTag(view);		
		
		return view;
	}

}
