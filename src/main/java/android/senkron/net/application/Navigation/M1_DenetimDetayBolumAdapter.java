/*
 * Lists audit sections with each one's name, coefficient, score percentage and completed/total
 * criteria count, and colors each row by its state. The totals come from two static lists on
 * Project, which must be filled before rows are drawn. Criteria are matched to a section by
 * set-section ID for the total, and by object identity for the completed count. A word-based
 * search filters the caller's list in place. A snapshot taken at construction is used to restore
 * the full list. getHelper lazily opens a DALManager for this context.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.DataLayer.DALManager;
import android.senkron.UIHelper.Functions;
import android.senkron.app.Project;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetBolumKriterleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayBolumSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayKriterlerSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class M1_DenetimDetayBolumAdapter extends BaseAdapter 
{

	Context context;
	/**
	 * This is the caller's own list, and filterDenetimSetBolumleri clears and refills it, so the
	 * caller sees the filtered contents too.
	 */
	List<M1_Denetimler_DenetimDetayBolumSurrogate> adapterDataList = null;
	LayoutInflater inflater;
	/**
	 * A copy made once in the constructor; every filter starts from it, so sections added to the
	 * shown list later are not searched.
	 */
	private ArrayList<M1_Denetimler_DenetimDetayBolumSurrogate> arrayDataContanier;
	/**
	 * Created on first use by getHelper and reused afterwards.
	 */
	private DALManager databaseHelper = null;
	
	public M1_DenetimDetayBolumAdapter(Context context, List<M1_Denetimler_DenetimDetayBolumSurrogate> adapterDataList) 
	{
		this.context = context;
		this.adapterDataList = adapterDataList;

		arrayDataContanier = new ArrayList<M1_Denetimler_DenetimDetayBolumSurrogate>();
		arrayDataContanier.addAll(this.adapterDataList);

		inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() 
	{
		return this.adapterDataList.size();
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
		// Views are looked up only when a row is first inflated; a recycled row gets its holder
		// back from its tag.
		if (view == null) 
		{
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.list_item_row_m1_denetim_set_bolumler, null);
			
			viewHolder.denetimSetBolumAdi = (TextView) view.findViewById(R.id.lbl_M1_Denetimler_DenetimDetay_Bolumleri_bolumAdi);
			viewHolder.denetimSetBolumArilikPuani = (TextView) view.findViewById(R.id.txt_M1_Denetimler_DenetimDetay_Bolumleri_arilikPuani);
			viewHolder.denetimSetBolumBasariYuzdesi = (TextView) view.findViewById(R.id.txt_M1_Denetimler_DenetimDetay_Bolumleri_basariYuzdesi);
			viewHolder.denetimSetBolumBasariTamamlanan = (TextView) view.findViewById(R.id.txt_M1_Denetimler_DenetimDetay_Bolumleri_basariTamamlanan);
			
			viewHolder.lbldenetimBolumArilikPuani = (TextView) view.findViewById(R.id.lbl_M1_Denetimler_DenetimDetay_Bolumleri_arilikPuani);
			viewHolder.lbldenetimBolumBasariYuzdesi = (TextView) view.findViewById(R.id.lbl_M1_Denetimler_DenetimDetay_Bolumleri_basariYuzdesi);
			viewHolder.lbldenetimBolumBasariTamamlanan = (TextView) view.findViewById(R.id.lbl_M1_Denetimler_DenetimDetay_Bolumleri_basariTamamlanan);
			
			view.setTag(viewHolder);
		} else 
		{
			viewHolder = (ViewHolder) view.getTag();
		}
		//Set text to the listItemRow views.
		viewHolder.denetimSetBolumAdi.setText(adapterDataList.get(position).getBolumAdi());
		viewHolder.denetimSetBolumArilikPuani.setText(String.valueOf(adapterDataList.get(position).getKatSayisi()));
		
		// The pattern always gives two decimals, so an AldigiPuan of 87.5 is shown as "%87.50".
		// The decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat("0.00");
    	String basariYuzdesi = "%" + df.format(adapterDataList.get(position).getAldigiPuan());
		viewHolder.denetimSetBolumBasariYuzdesi.setText(basariYuzdesi);
		
		int acilanKriter = 0, toplamKriter = 0;
		// Counts every criterion in the global list whose DenetimSetBolumID equals this section's,
		// whatever its state.
		for (M1_DenetimSetBolumKriterleriSurrogate bolumKriter : Project.DenetimSetBolumKriterListAll)
		{
			if (bolumKriter.getDenetimSetBolumID() == adapterDataList.get(position).getDenetimSetBolumID())
			{
				toplamKriter++;
			}
		}
		
		// Criteria of this section whose check is completed (KontrolDurumu == 1)
		for (M1_Denetimler_DenetimDetayKriterlerSurrogate detayKriterItem : Project.DenetimDetayBolumKriterListAll)
		{
			// Uses reference comparison, so only criteria whose getDenetimDetayBolum returns this
			// very section instance are counted.
			if (detayKriterItem.getDenetimDetayBolum() == adapterDataList.get(position))
			{
				if (detayKriterItem.getKontrolDurumu() == 1)
				{
					acilanKriter++;
				}
			}
		}
    	// For example, 3 completed out of 5 gives "3/5".
    	String tamamlanmaYuzdesi = acilanKriter + "" + "/" + toplamKriter;
		viewHolder.denetimSetBolumBasariTamamlanan.setText(tamamlanmaYuzdesi);

		// Sections marked outside the audit take priority, then complete sections, then the rest.
		// A section with no criteria counts as complete because 0 equals 0. Every branch sets the
		// background and all six text colors, because a recycled row would otherwise keep the
		// colors of its previous section.
		if (adapterDataList.get(position).isDenetimDisi())
		{
			view.setBackgroundColor(context.getResources().getColor(R.color.holo_blue_bright));
    		
    		viewHolder.lbldenetimBolumArilikPuani.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
    		viewHolder.lbldenetimBolumBasariYuzdesi.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
    		viewHolder.lbldenetimBolumBasariTamamlanan.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
    		
    		viewHolder.denetimSetBolumArilikPuani.setTextColor(context.getResources().getColor(R.color.light_black));
    		viewHolder.denetimSetBolumBasariYuzdesi.setTextColor(context.getResources().getColor(R.color.light_black));
    		viewHolder.denetimSetBolumBasariTamamlanan.setTextColor(context.getResources().getColor(R.color.light_black));
		}
		else if (acilanKriter == toplamKriter)
		{
    		view.setBackgroundColor(context.getResources().getColor(R.color.Statu_Ok));
    		
    		viewHolder.lbldenetimBolumArilikPuani.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
    		viewHolder.lbldenetimBolumBasariYuzdesi.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
    		viewHolder.lbldenetimBolumBasariTamamlanan.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
    		
    		viewHolder.denetimSetBolumArilikPuani.setTextColor(context.getResources().getColor(R.color.light_black));
    		viewHolder.denetimSetBolumBasariYuzdesi.setTextColor(context.getResources().getColor(R.color.light_black));
    		viewHolder.denetimSetBolumBasariTamamlanan.setTextColor(context.getResources().getColor(R.color.light_black));
		}
		else
		{
    		view.setBackgroundColor(context.getResources().getColor(R.color.BackGroundColor));
    		
    		viewHolder.lbldenetimBolumArilikPuani.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
    		viewHolder.lbldenetimBolumBasariYuzdesi.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
    		viewHolder.lbldenetimBolumBasariTamamlanan.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
    		
    		viewHolder.denetimSetBolumArilikPuani.setTextColor(context.getResources().getColor(R.color.TextColor));
    		viewHolder.denetimSetBolumBasariYuzdesi.setTextColor(context.getResources().getColor(R.color.TextColor));
    		viewHolder.denetimSetBolumBasariTamamlanan.setTextColor(context.getResources().getColor(R.color.TextColor));
		}
		return view;
	}

	public static class ViewHolder
	{
		TextView denetimSetBolumAdi;
		TextView denetimSetBolumArilikPuani;
		TextView denetimSetBolumBasariYuzdesi;
		TextView denetimSetBolumBasariTamamlanan;
		
		TextView lbldenetimBolumArilikPuani;
		TextView lbldenetimBolumBasariYuzdesi;
		TextView lbldenetimBolumBasariTamamlanan;		
	}

	// Keeps the sections whose name or coefficient matches every word of the query
	public void filterDenetimSetBolumleri(String query) 
	{
		// Splits on runs of whitespace. Each word is compared as given against the lowercased,
		// replaceTurkishCharacter-converted name and against the decimal string of KatSayisi.
		String[] filterArray = query.split("\\s+");		
		ArrayList<M1_Denetimler_DenetimDetayBolumSurrogate> bList = new ArrayList<M1_Denetimler_DenetimDetayBolumSurrogate>();
		
		adapterDataList.clear();
		// An empty query restores the full snapshot.
		if (query.length() == 0) 
		{
			adapterDataList.addAll(arrayDataContanier);
		} 
		else 
		{
			bList.addAll(arrayDataContanier);					
			// Each word narrows the pool left by the previous one. With "ofis 2", the first pass
			// keeps sections with "ofis" in the name or coefficient, and the second keeps only
			// those that also contain "2".
			for (String filterWord : filterArray)
			{
				adapterDataList.clear();
				for (M1_Denetimler_DenetimDetayBolumSurrogate Item : bList)
				{
					if (Item.getBolumAdi() != null)
					{
						if (Functions.replaceTurkishCharacter(Item.BolumAdi.toLowerCase()).contains(filterWord)) 
				        {
							adapterDataList.add(Item);
				        }
					}
					
					// A section that matches on both name and coefficient is added twice in the
					// same pass; the set below removes the copy.
					if (String.valueOf(Item.KatSayisi).contains(filterWord)) 
			        {
						adapterDataList.add(Item);
			        }					
				}					
				bList.clear();
				bList.addAll(adapterDataList);					
			}			
			adapterDataList.clear();
			adapterDataList.addAll(bList);
		}				

		// The LinkedHashSet drops duplicates, judged by the surrogate's equals and hashCode, and
		// keeps first-seen order.
		LinkedHashSet<M1_Denetimler_DenetimDetayBolumSurrogate> lhs = new LinkedHashSet<M1_Denetimler_DenetimDetayBolumSurrogate>();
		lhs.addAll(adapterDataList);		
		adapterDataList.clear();
		adapterDataList.addAll(lhs);
						
		// Redraws the list with the new count and rows.
		notifyDataSetChanged();
	}

	protected DALManager getHelper() 
	{
		// The helper is built on first request and the same instance is returned afterwards.
		if (databaseHelper == null) 
		{
			databaseHelper = new DALManager(this.context);
		}
		return databaseHelper;
	}
	
}
