/*
 * Shows nonconformity records as rows with project, set, criterion, description, date, status and
 * an observation marker, and filters them by typed words. The constructor keeps a snapshot copy of
 * the list. filterUygunsuzluk clears and refills the very list object it was given, so the
 * caller's list changes too, while the snapshot stays the source for every new search. getCount
 * reads the live list, so after filtering and notifyDataSetChanged the ListView shows only the
 * matching rows.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.UIHelper.Functions;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimUygunsuzluklariListesiSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class M1_Denetimler_UygunsuzlukListAdapter extends BaseAdapter
{
	LayoutInflater inflater = null;
	Context context;
	List<M1_DenetimUygunsuzluklariListesiSurrogate> adapterDataList = null;
	/**
	 * This unfiltered copy is taken once, in the constructor. Rows added to the caller's list
	 * later never enter it, so a later search cannot find them.
	 */
	private ArrayList<M1_DenetimUygunsuzluklariListesiSurrogate> arrayDataContanier;

	public M1_Denetimler_UygunsuzlukListAdapter(Context context, List<M1_DenetimUygunsuzluklariListesiSurrogate> adapterDataList) 
	{
		this.context = context;
		this.adapterDataList = adapterDataList;
		
		this.arrayDataContanier = new ArrayList<M1_DenetimUygunsuzluklariListesiSurrogate>();
		this.arrayDataContanier.addAll(this.adapterDataList);
		
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() 
	{	
		return adapterDataList.size();
	}

	@Override
	public Object getItem(int arg0) 
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}
	
	/**
	 * Caches the views found in one inflated row so that a recycled row skips the findViewById
	 * calls. It is stored as the row view's tag.
	 */
	public static class ViewHolder 
	{
		TextView  projeAdi;
		TextView  denetimSet;
		TextView  kriter;
		TextView  aciklama;
		TextView  tarih;
		TextView  gozlem;
		TextView  durum;
		
		TextView lblDenetimSet;
		TextView lblKriter;
		TextView lblAciklama;
		TextView lblTarih;
		TextView lblDurum;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) 
	{	
		ViewHolder holder = null;
		
		// A null convertView means there is nothing to recycle, so the row is inflated and a new
		// holder is filled. Otherwise the holder saved in the tag is reused.
		if (convertView == null) 
		{		
			holder = new ViewHolder();
                
			convertView = inflater.inflate(R.layout.list_item_row_m1_denetimler_uygunsuzluklar, arg2, false);
			
			holder.projeAdi = (TextView)convertView.findViewById(R.id.lbl_M1_Denetimler_Uygunsuzluk_ProjeAdi);
			holder.denetimSet = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Uygunsuzluk_DenetimSeti);
			holder.kriter = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Uygunsuzluk_Kriter);
			holder.aciklama = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Uygunsuzluk_Aciklama);
			holder.tarih = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Uygunsuzluk_Tarih);
			holder.gozlem = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Uygunsuzluk_Gozlem);
			holder.durum = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Uygunsuzluk_Durum);
			
			holder.lblDenetimSet = (TextView)convertView.findViewById(R.id.lbl_M1_Denetimler_Uygunsuzluk_DenetimSeti);
			holder.lblKriter = (TextView)convertView.findViewById(R.id.lbl_M1_Denetimler_Uygunsuzluk_Kriter);
			holder.lblAciklama = (TextView)convertView.findViewById(R.id.lbl_M1_Denetimler_Uygunsuzluk_Aciklama);
			holder.lblTarih = (TextView)convertView.findViewById(R.id.lbl_M1_Denetimler_Uygunsuzluk_Tarih);
			holder.lblDurum = (TextView)convertView.findViewById(R.id.lbl_M1_Denetimler_Uygunsuzluk_Durum);
		
			convertView.setTag(holder);
		}
	   else 
	   {
		   holder = (ViewHolder)convertView.getTag();
	   }
		
		
		holder.projeAdi.setText(adapterDataList.get(position).getProjeAdi());
		holder.denetimSet.setText(adapterDataList.get(position).getDenetimSeti());
		holder.kriter.setText(adapterDataList.get(position).getKriter());
		holder.aciklama.setText(adapterDataList.get(position).getKriterAciklamasi());
		holder.tarih.setText(adapterDataList.get(position).getTarih());
		holder.durum.setText(adapterDataList.get(position).getKontrolDurumuYazi());
		
		// Visibility is set in both branches because a recycled view may still show the marker
		// from the row it displayed before.
		if(adapterDataList.get(position).isGozlem())
		{
			holder.gozlem.setVisibility(View.VISIBLE);
			holder.gozlem.setText("G");
		}
		else
		{
			holder.gozlem.setVisibility(View.GONE);
		}
		// Both branches set the background and every recolored text, so a recycled row never keeps
		// the colors of its previous row. A value of 1 gets the Statu_Ok background,
		// BackGroundColor values and TextColor labels. Any other value gets a BackGroundColor
		// background, TextColor values and holo_blue_bright labels.
		if(adapterDataList.get(position).getServeraYollanacakmi() == 1)
		{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.Statu_Ok));
			holder.denetimSet.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
			holder.kriter.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
			holder.durum.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
			
			holder.lblDenetimSet.setTextColor(context.getResources().getColor(R.color.TextColor));
			holder.lblKriter.setTextColor(context.getResources().getColor(R.color.TextColor));
			holder.lblTarih.setTextColor(context.getResources().getColor(R.color.TextColor));
			holder.lblAciklama.setTextColor(context.getResources().getColor(R.color.TextColor));
			holder.lblDurum.setTextColor(context.getResources().getColor(R.color.TextColor));
		}
		else
		{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.BackGroundColor));
			
			holder.denetimSet.setTextColor(context.getResources().getColor(R.color.TextColor));
			holder.kriter.setTextColor(context.getResources().getColor(R.color.TextColor));
			holder.durum.setTextColor(context.getResources().getColor(R.color.TextColor));
			
			holder.lblDenetimSet.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
			holder.lblKriter.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
			holder.lblTarih.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
			holder.lblAciklama.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
			holder.lblDurum.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
		}

		return convertView;
	}
	
	/**
	 * Splits the text on runs of whitespace and keeps only rows that match every word. A word
	 * matches when it is a substring of the project name, criterion, set, date or status text,
	 * after that text is lowercased and passed through Functions.replaceTurkishCharacter. The
	 * words themselves are used as given, so the caller must pass text already in that form. Empty
	 * text restores the whole snapshot.
	 */
	public void filterUygunsuzluk(String text)
	{  
		List<String> searchKeyArray = new ArrayList<String>();	
		// A leading space yields an empty first word: " kat" gives ["", "kat"]. The empty word is
		// contained in every non-null field, so it keeps all rows, and only "kat" narrows them.
		String[] parts = text.split("\\s+");
		
		for(int index = 0; index<parts.length;++index)
		{ 
			searchKeyArray.add(parts[index]);
		}
		
		List<M1_DenetimUygunsuzluklariListesiSurrogate> currentDatas = new ArrayList<M1_DenetimUygunsuzluklariListesiSurrogate>();
		
		adapterDataList.clear();
		
		if (text.length() == 0) 
		{
			adapterDataList.addAll(arrayDataContanier);
		}
		else
		{
			currentDatas.addAll(arrayDataContanier);
			
			// each word narrows the result of the previous one
			for(String srcTxt: searchKeyArray)
			{
				// A row that matches several fields is added once per field, for example twice
				// when both name and criterion match. Those copies are carried into the next
				// word's pass and are removed only by the set at the end.
				adapterDataList.clear();
				
				 for (M1_DenetimUygunsuzluklariListesiSurrogate row : currentDatas)
				 {
					 if(row.getProjeAdi()!=null)
					 { 	 
						 if ( Functions.replaceTurkishCharacter(row.ProjeAdi.toLowerCase()).contains(srcTxt))
						 {
							 adapterDataList.add(row);
						 }
					 }
					 
					 if (row.getKriter() != null)
					 {					 
						 if ( Functions.replaceTurkishCharacter(row.Kriter.toLowerCase()).contains(srcTxt))
						 {
							 adapterDataList.add(row); 
						 }
					 }
					 if (row.getDenetimSeti() != null)
					 { 
						 if ( Functions.replaceTurkishCharacter(row.DenetimSeti.toLowerCase()).contains(srcTxt))
						 {
							 adapterDataList.add(row); 
						 }
					 }
			
					 if (row.getTarih() != null)
					 {
						 if ( Functions.replaceTurkishCharacter(row.Tarih.toLowerCase()).contains(srcTxt))
						 {
							 adapterDataList.add(row);
						 }
					 }
					 
					 if (row.getKontrolDurumuYazi() != null)
					 {
						 if ( Functions.replaceTurkishCharacter(row.KontrolDurumuYazi.toLowerCase()).contains(srcTxt))
						 {
							 adapterDataList.add(row);
						 }
					 }
					 
				 }
				 
				 currentDatas.clear();
				 currentDatas.addAll(adapterDataList);
			}
			
			adapterDataList.clear();
			adapterDataList.addAll(currentDatas);
		}
		
		// rows matched in several fields are kept once, in order
		Set<M1_DenetimUygunsuzluklariListesiSurrogate> uniqueObj = new LinkedHashSet<M1_DenetimUygunsuzluklariListesiSurrogate>();
						
		// Duplicates are judged by the surrogate's equals and hashCode.
		uniqueObj.addAll(adapterDataList);
					
		adapterDataList.clear();
		
		adapterDataList.addAll(uniqueObj);
		
		// Makes the ListView call getCount and getView again over the refilled list.
		notifyDataSetChanged();
	}
}
