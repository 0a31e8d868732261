/*
 * Lists audits with project name, audit set name and date. Rows for completed audits get a
 * Statu_Ok background and dark labels, and all other rows get the default colors. filterDenetimler
 * rebuilds the caller's list in place from a snapshot taken at construction and then notifies the
 * view. getHelper lazily creates one DALManager per adapter.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.DataLayer.DALManager;
import android.senkron.UIHelper.Functions;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimDetaySurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class M1_DenetimlerDenetimListAdapter extends BaseAdapter {

	Context context;
	/**
	 * The caller's list, read when rows are drawn and rewritten in place by filterDenetimler.
	 */
	List<M1_DenetimDetaySurrogate> m1DenetimDetayList = null;
    /**
     * Unfiltered copy taken once in the constructor. It is the source for every filter call.
     */
    private ArrayList<M1_DenetimDetaySurrogate> arrayContanier;

    LayoutInflater inflater;
	private DALManager databaseHelper = null;

	public M1_DenetimlerDenetimListAdapter(Context context,
										   List<M1_DenetimDetaySurrogate> m1DenetimDetayList) {

		this.context = context;
		this.m1DenetimDetayList = m1DenetimDetayList;
        arrayContanier = new ArrayList<M1_DenetimDetaySurrogate>();
        arrayContanier.addAll(this.m1DenetimDetayList);
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return m1DenetimDetayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so a caller must take row data from the list itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder Holder;
		// Newly inflated rows get a ViewHolder stored in their tag. Recycled rows reuse that
		// holder.
		if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_row_m1_denetimler, parent, false);

            Holder.denetimProjeAdi = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_projeAdi);
            Holder.denetimSetAdi = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_denetimSetiAdi);
            Holder.denetimTarih = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_tarih);

            // The label views are kept so that their colors can be switched for each row's
            // completion state.
            Holder.lbldenetim_seti = (TextView)convertView.findViewById(R.id.lbl_M1_Denetimler_denetimSetiAdi);
            Holder.lbltarih = (TextView)convertView.findViewById(R.id.lbl_M1_Denetimler_tarih);

            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }

        Holder.denetimProjeAdi.setText(m1DenetimDetayList.get(position).getDenetimProjeAdi());
        Holder.denetimSetAdi.setText(m1DenetimDetayList.get(position).getDenetimSetAdi());
        Holder.denetimTarih.setText(m1DenetimDetayList.get(position).getTarih());

        // Completed audits get highlight colors. Other rows get the layout's colors back.
        if(m1DenetimDetayList.get(position).isTamamlandi()){
            convertView.setBackgroundColor(context.getResources().getColor(R.color.Statu_Ok));
            Holder.lbldenetim_seti.setTextColor(context.getResources().getColor(R.color.light_black));
            Holder.lbltarih.setTextColor(context.getResources().getColor(R.color.light_black));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.BackGroundColor));
            Holder.lbldenetim_seti.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
            Holder.lbltarih.setTextColor(context.getResources().getColor(R.color.holo_blue_bright));
        }

		return convertView;
	}

    /**
     * A row must match every whitespace-separated token, and each token may hit the project name,
     * the set name or the date text. Fields are lowercased and Turkish-normalised, but tokens are
     * not, so the caller must prepare the query the same way. Example: "merkez 05" keeps rows
     * where some field contains "merkez" and, among those, some field contains "05".
     */
    public void filterDenetimler(String s){

        String[] sequnce = s.split("\\s+");
        ArrayList<M1_DenetimDetaySurrogate> list2 = new ArrayList<M1_DenetimDetaySurrogate>();

        m1DenetimDetayList.clear();
        // An empty query brings back the full snapshot.
        if (s.length() == 0) {

            m1DenetimDetayList.addAll(arrayContanier);
        } else {

            list2.addAll(arrayContanier);

            for (String str : sequnce) {
                m1DenetimDetayList.clear();

                for (M1_DenetimDetaySurrogate wp : list2) {
                    // A row that matches in several fields is added once per match. The set below
                    // removes the extra copies.
                    if (wp.getDenetimProjeAdi() != null && Functions.replaceTurkishCharacter(wp.DenetimProjeAdi.toLowerCase()).contains(str)) {
                        m1DenetimDetayList.add(wp);
                    }
                    if (wp.getDenetimSetAdi() != null && Functions.replaceTurkishCharacter(wp.DenetimSetAdi.toLowerCase()).contains(str)) {
                        m1DenetimDetayList.add(wp);
                    }
                    if (wp.getTarih() != null && Functions.replaceTurkishCharacter(wp.Tarih.toLowerCase()).contains(str)) {
                        m1DenetimDetayList.add(wp);
                    }
                }

                // The survivors of this token are the only rows checked for the next token.
                list2.clear();
                list2.addAll(m1DenetimDetayList);
            }

            m1DenetimDetayList.clear();
            m1DenetimDetayList.addAll(list2);
        }

        // Removes duplicates by equals/hashCode and keeps first-seen order.
        LinkedHashSet<M1_DenetimDetaySurrogate> hashSet = new LinkedHashSet<M1_DenetimDetaySurrogate>();
        hashSet.addAll(m1DenetimDetayList);

        m1DenetimDetayList.clear();
        m1DenetimDetayList.addAll(hashSet);

        notifyDataSetChanged();
    }

    /**
     * Creates the DALManager on the first call and returns the same instance afterwards.
     */
    protected DALManager getHelper() {

		if (databaseHelper == null) {
			databaseHelper = new DALManager(context);
		}

		return databaseHelper;
	}

    /**
     * Caches the three value views and the two label views so that rebinding a recycled row skips
     * findViewById.
     */
    public static class ViewHolder {
        TextView denetimProjeAdi;
        TextView denetimSetAdi;
        TextView denetimTarih;
        TextView lbldenetim_seti;
        TextView lbltarih;

    }
}
