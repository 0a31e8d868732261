/*
 * Shows audit history entries as rows of seven text fields: project, audit set, date, evaluator,
 * audit type, score and description. There is no filtering or per-row coloring. The adapter holds
 * the caller's list by reference, so changes the caller makes to it appear once
 * notifyDataSetChanged is called.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimGecmisiSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M1_DenetimlerGecmisiListAdapter extends BaseAdapter {

	Context context;
	/**
	 * The caller's list itself. It is not copied, so getCount and getView reflect the caller's
	 * current contents.
	 */
	List<M1_DenetimGecmisiSurrogate> adapterData = null;

    LayoutInflater inflater;

	public M1_DenetimlerGecmisiListAdapter(Context context,
                                           List<M1_DenetimGecmisiSurrogate> adapterData) {

		this.context = context;
		this.adapterData = adapterData;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return adapterData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position. Row data must come from the caller's list.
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
		// Newly inflated rows look up their seven views once and keep them in the tag. Recycled
		// rows reuse them.
		if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_row_m1_denetim_gecmisi, parent, false);

            Holder.denetimGecmisProjeAdi = (TextView)convertView.findViewById(R.id.lbl_M1_Denetimler_Gecmisi_ProjeAdi);
            Holder.denetimGecmisDenetimSeti = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Gecmis_DenetimSeti);
            Holder.denetimGecmisDenetimTarih = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Gecmis_tarihSaat);
            Holder.denetimGecmisDenetimDegerlendiren = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Gecmis_degerlendiren);
            Holder.denetimGecmisDenetimTuru = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Gecmis_denetimTuru);
            Holder.denetimGecmisDenetimPuan = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Gecmis_denetimPuani);
            Holder.denetimGecmisDenetimAciklama = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_Gecmis_aciklama);

            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }

        // The surrogate's fields are written into the views in holder order, starting with the
        // project name.
        Holder.denetimGecmisProjeAdi.setText(adapterData.get(position).getProjeAdi());
        Holder.denetimGecmisDenetimSeti.setText(adapterData.get(position).getAdi());
        Holder.denetimGecmisDenetimTarih.setText(adapterData.get(position).getTarih());
        Holder.denetimGecmisDenetimDegerlendiren.setText(adapterData.get(position).getDegerlendirenAdiSoyadi());
        Holder.denetimGecmisDenetimTuru.setText(adapterData.get(position).getDenetimTuru());
        Holder.denetimGecmisDenetimPuan.setText(adapterData.get(position).getPuani());
        Holder.denetimGecmisDenetimAciklama.setText(adapterData.get(position).getAciklama());

		return convertView;
	}

    /**
     * Holds the seven text views of one row.
     */
    public static class ViewHolder {
        TextView denetimGecmisProjeAdi;
        TextView denetimGecmisDenetimSeti;
        TextView denetimGecmisDenetimTarih;
        TextView denetimGecmisDenetimDegerlendiren;
        TextView denetimGecmisDenetimTuru;
        TextView denetimGecmisDenetimPuan;
        TextView denetimGecmisDenetimAciklama;

    }
}
