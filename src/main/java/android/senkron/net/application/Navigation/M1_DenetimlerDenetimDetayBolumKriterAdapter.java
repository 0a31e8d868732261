/*
 * Shows the criteria of an audit section, each as a number followed by ":" and the criterion text.
 * Rows with control status 1 are colored by their answer: red for a negative answer,
 * holo_blue_bright for an answer marked out of assessment, Statu_Ok for any other answer. All
 * remaining rows get the default colors. Drawing a status-1 row also reloads all answer-set
 * answers through a lazily created DALManager into the static Project field. filterKriterler
 * narrows the live list from a snapshot taken in the constructor, using the same token scheme as
 * the other list adapters.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.DataLayer.DALManager;
import android.senkron.UIHelper.Functions;
import android.senkron.app.Project;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSonucCevapSetCevaplariSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayKriterlerSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class M1_DenetimlerDenetimDetayBolumKriterAdapter extends BaseAdapter {

	Context context;
	/**
	 * The caller's own list, read by getCount and getView and rewritten in place by
	 * filterKriterler.
	 */
	List<M1_Denetimler_DenetimDetayKriterlerSurrogate> adapterDataList = null;
	/**
	 * Unfiltered copy taken once at construction and used as the source for every filter call.
	 */
	private ArrayList<M1_Denetimler_DenetimDetayKriterlerSurrogate> arrayDataContanier;
	LayoutInflater inflater;
	/**
	 * Created on the first call to getHelper and reused after that.
	 */
	private DALManager databaseHelper = null;

	public M1_DenetimlerDenetimDetayBolumKriterAdapter(Context context,
													   List<M1_Denetimler_DenetimDetayKriterlerSurrogate> adapterDataList) {

		this.context = context;
		this.adapterDataList = adapterDataList;
        this.arrayDataContanier = new ArrayList<M1_Denetimler_DenetimDetayKriterlerSurrogate>();
        this.arrayDataContanier.addAll(this.adapterDataList);
        inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return adapterDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so a caller must read adapterDataList to get a row's
		// data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder Holder;
		if (convertView == null) {
            Holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_row_m1_denetim_detay_bolum_kriter,parent, false);

            Holder.denetimSetBolumKriterNo = (TextView) convertView.findViewById(R.id.txt_M1_Denetimler_DenetimDetay_BolumKriter_soruNo);
            Holder.kriter = (TextView) convertView.findViewById(R.id.txt_M1_Denetimler_DenetimDetay_BolumKriter_kriter);
            Holder.soruNo = (TextView) convertView.findViewById(R.id.lbl_M1_Denetimler_DenetimDetay_BolumKriter_soru);

            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }

        // Example: KriterNo 3 is shown as "3:".
        Holder.denetimSetBolumKriterNo.setText(adapterDataList.get(position).getKriterNo() + ":");
        // The string concatenation turns a null criterion into the text "null" instead of passing
        // null to setText.
        Holder.kriter.setText(adapterDataList.get(position).getKriter() + "");

		// Each branch sets the background and all three text colors. A recycled row keeps the
		// colors of the row it showed before, so leaving any branch incomplete would leak those
		// colors.
		if(adapterDataList.get(position).getKontrolDurumu() == 1){
			// This database load runs each time a status-1 row is drawn. Its result goes into a
			// static field shared across the app.
			Project.dmM1DenetimSonucCevapSetCevaplari = getHelper().getM1DenetimSonucCevapSetCevaplari();
            M1_DenetimSonucCevapSetCevaplariSurrogate cevapSetCevap = adapterDataList.get(position).getCevapSetCevap();
            // When the row has no answer, it gets the default scheme.
            if(cevapSetCevap != null) {
                // A negative answer takes precedence over the out-of-assessment flag.
                if(cevapSetCevap.isOlumsuz()){
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.red));
                    Holder.kriter.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
                    Holder.soruNo.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
                    Holder.denetimSetBolumKriterNo.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
                }
                else{

                    if(cevapSetCevap.isDegerlendirmeDisi()){
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.holo_blue_bright));
                        Holder.kriter.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
                        Holder.soruNo.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
                        Holder.denetimSetBolumKriterNo.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
                    }
                    else{
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.Statu_Ok));
                        Holder.kriter.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
                        Holder.soruNo.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
                        Holder.denetimSetBolumKriterNo.setTextColor(context.getResources().getColor(R.color.BackGroundColor));
                    }
                }
            }
            else{
                // A status-1 row with no answer gets the same colors as a row that is not status
                // 1.
                convertView.setBackgroundColor(context.getResources().getColor(R.color.BackGroundColor));
                Holder.kriter.setTextColor(context.getResources().getColor(R.color.white));
                Holder.soruNo.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
                Holder.denetimSetBolumKriterNo.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
            }
		}
		else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.BackGroundColor));
            Holder.kriter.setTextColor(context.getResources().getColor(R.color.white));
            Holder.soruNo.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
            Holder.denetimSetBolumKriterNo.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
		}

		return convertView;
	}

    /**
     * Each whitespace token narrows the matches of the token before it. A row matches a token when
     * its lowercased, Turkish-normalised criterion text contains it or when its number written in
     * decimal contains it. Example: token "1" keeps criteria 1, 10 and 21. A row that matches both
     * ways is added twice, and the set at the end removes the copy.
     */
    public void filterKriterler(String s){

        String[] sequnce = s.split("\\s+");
        ArrayList<M1_Denetimler_DenetimDetayKriterlerSurrogate> list2 = new ArrayList<M1_Denetimler_DenetimDetayKriterlerSurrogate>();

        adapterDataList.clear();
        // An empty query brings back the full snapshot.
        if (s.length() == 0) {

            adapterDataList.addAll(arrayDataContanier);
        } else {
            list2.addAll(arrayDataContanier);

            for (String str : sequnce) {
                adapterDataList.clear();

                for (M1_Denetimler_DenetimDetayKriterlerSurrogate wp : list2) {
                    if (wp.getKriter() != null && Functions.replaceTurkishCharacter(wp.Kriter.toLowerCase()).contains(str)) {
                        adapterDataList.add(wp);
                    }
                    if (String.valueOf(wp.KriterNo).contains(str)) {
                        adapterDataList.add(wp);
                    }
                }

                // The matches for this token become the candidates for the next token.
                list2.clear();
                list2.addAll(adapterDataList);
            }
            adapterDataList.clear();
            adapterDataList.addAll(list2);
        }

        // Removes duplicates by equals/hashCode and keeps first-seen order.
        LinkedHashSet<M1_Denetimler_DenetimDetayKriterlerSurrogate> hashSet = new LinkedHashSet<M1_Denetimler_DenetimDetayKriterlerSurrogate>();
        hashSet.addAll(adapterDataList);

        adapterDataList.clear();
        adapterDataList.addAll(hashSet);

        notifyDataSetChanged();

    }

	/**
	 * As a non-static inner class, each holder keeps a reference to its adapter.
	 */
	public class ViewHolder {
		TextView denetimSetBolumKriterNo, kriter,soruNo;
	}

	/**
	 * Builds the DALManager on first use from the adapter's context and returns the same instance
	 * on later calls.
	 */
	protected DALManager getHelper() {

		if (databaseHelper == null) {
			databaseHelper = new DALManager(context);
		}

		return databaseHelper;
	}
}
