/*
 * Lists audit sets with each set's name and audit type, and offers a word-based search over both
 * fields. The search edits the caller's list in place and starts from a full copy taken in the
 * constructor. Each query word narrows the result left by the previous word, and duplicates are
 * removed at the end before the view is refreshed.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.UIHelper.Functions;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetleriSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class M1_DenetimGirisiListAdapter extends BaseAdapter {

	Context context;
	/**
	 * The caller's list, shared by reference; filterDenetimSet clears and refills it.
	 */
	List<M1_DenetimSetleriSurrogate> m1_denetimSetleriSurrogates = null;
	LayoutInflater inflater;
	private ArrayList<M1_DenetimSetleriSurrogate> denetimSetleriSurrogateArrayList;	

	public M1_DenetimGirisiListAdapter(Context context, List<M1_DenetimSetleriSurrogate> m1_denetimSetleriSurrogates) 
	{
		this.context = context;
		this.m1_denetimSetleriSurrogates = m1_denetimSetleriSurrogates;

		//keep a copy of the full list to filter from
		denetimSetleriSurrogateArrayList = new ArrayList<M1_DenetimSetleriSurrogate>();
		// Only the contents at construction are copied, so sets added to the shown list later are
		// not searched.
		denetimSetleriSurrogateArrayList.addAll(this.m1_denetimSetleriSurrogates);

		inflater = LayoutInflater.from(this.context);		
	}

	@Override
	public int getCount() 
	{
		return m1_denetimSetleriSurrogates.size();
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
	public View getView(int position, View view, ViewGroup parent) 
	{
		ViewHolder viewHolder;
		// Views are looked up once per inflated row; recycled rows reuse the holder stored in
		// their tag.
		if (view == null) 
		{
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.list_item_row_m1_denetim_set, null);

			viewHolder.denetimSetAdi = (TextView) view.findViewById(R.id.denetim_set_adi);

			viewHolder.denetimSetTuru = (TextView) view.findViewById(R.id.denetim_set_turu);

			view.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (ViewHolder) view.getTag();
		}

		//Set texts to the listItemRow views.
		viewHolder.denetimSetAdi.setText(m1_denetimSetleriSurrogates.get(position).getAdi());
		viewHolder.denetimSetTuru.setText(m1_denetimSetleriSurrogates.get(position).getDenetimTuru());

		return view;
	}

	public static class ViewHolder
	{
		TextView denetimSetAdi;
		TextView denetimSetTuru;
	}

	// Keeps the sets whose name or type matches every word of the query
	public void filterDenetimSet(String query) 
	{
		// Whitespace runs separate the words. Each word is compared as given against the
		// lowercased, replaceTurkishCharacter-converted name and type.
		String[] filterArray = query.split("\\s+");

		ArrayList<M1_DenetimSetleriSurrogate> bList = new ArrayList<M1_DenetimSetleriSurrogate>();
		
		m1_denetimSetleriSurrogates.clear();
		// An empty query brings back every set from the copy.
		if (query.length() == 0) 
		{
			m1_denetimSetleriSurrogates.addAll(denetimSetleriSurrogateArrayList);
		} 
		else 
		{
			bList.addAll(denetimSetleriSurrogateArrayList);					
			// Survivors of one word form the pool for the next. With "yangin aylik", a set must
			// contain both words, each in either its name or its type.
			for (String filterWord : filterArray)
			{
				m1_denetimSetleriSurrogates.clear();
				for (M1_DenetimSetleriSurrogate Item : bList)
				{
					if (Item.getAdi() != null)
					{
						if (Functions.replaceTurkishCharacter(Item.getAdi().toLowerCase()).contains(filterWord) )
				        {
							m1_denetimSetleriSurrogates.add(Item);
				        }
					}
					
					// A null name or type is skipped for that field only. A set matching in both
					// fields is added twice in one pass.
					if (Item.getDenetimTuru() != null)
					{
						if (Functions.replaceTurkishCharacter(Item.getDenetimTuru().toLowerCase()).contains(filterWord) ) 
				        {
							m1_denetimSetleriSurrogates.add(Item);
				        }	
					}			
				}				
				bList.clear();
				bList.addAll(m1_denetimSetleriSurrogates);						
			}			
			m1_denetimSetleriSurrogates.clear();
			m1_denetimSetleriSurrogates.addAll(bList);
		}		
				
		// Removes those duplicates using the surrogate's equals and hashCode, keeping the order in
		// which sets first appeared.
		LinkedHashSet<M1_DenetimSetleriSurrogate> lhs = new LinkedHashSet<M1_DenetimSetleriSurrogate>();
		lhs.addAll(m1_denetimSetleriSurrogates);		
		m1_denetimSetleriSurrogates.clear();
		m1_denetimSetleriSurrogates.addAll(lhs);
						
		// Tells the list view the contents changed so it redraws with the new count.
		notifyDataSetChanged();
	}
}
