/*
 * Feeds an adapter view of people linked to an event, one row each with person type, full name,
 * phone number and a delete button. getView inflates a new row and tags all four views with the
 * person object. It turns the person's type number into text through the enum.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.app.Enums;
import android.senkron.business.M8_Olay_Models.M8_Olaylar_IlgiliKisilerListesiSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class M8_OlaylarIlgiliKisilerListAdapter extends BaseAdapter{

	Context context;
	List<M8_Olaylar_IlgiliKisilerListesiSurrogate> Nesneler;
	LayoutInflater inflater;
	public M8_OlaylarIlgiliKisilerListAdapter(Context context,	List<M8_Olaylar_IlgiliKisilerListesiSurrogate> Nesneler) {
		this.context = context;
		this.Nesneler = Nesneler;
	}
	@Override
	public int getCount() {
		return Nesneler.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_item_row_m8_olaylar_ilgilikisiler, parent, false);

		M8_Olaylar_IlgiliKisilerListesiSurrogate ilgiliKisi = Nesneler.get(position);

		TextView  ilgiliTanikMagdurBtn= (TextView) rowView.findViewById(R.id.btn_listitemrow_m8_olaylar_ilgilitanikmagdur);
		TextView  ilgiliKisiBtn= (TextView) rowView.findViewById(R.id.btn_listitemrow_m8_olaylar_ilgilikisi);
		TextView  telefonNoBtn= (TextView) rowView.findViewById(R.id.btn_listitemrow_m8_olaylar_telefonnumarasi);
		Button  ilgiliKisiSilBtn= (Button) rowView.findViewById(R.id.btn_listitemrow_m8_olaylar_ilgilikisisil);

		// Tagging the delete button with the person lets a click handler on that button find which
		// entry the row shows.
		ilgiliKisiSilBtn.setTag(ilgiliKisi);
		ilgiliTanikMagdurBtn.setTag(ilgiliKisi);
		ilgiliKisiBtn.setTag(ilgiliKisi);
		telefonNoBtn.setTag(ilgiliKisi);

		// KisiTuruNo is used as an ordinal: 0 shows the name of the first constant of
		// M8_OlaylarIlgiliTanikMagdur, 1 the second, and so on. A number outside the enum's range
		// throws ArrayIndexOutOfBoundsException. The shown text is the constant's Java name
		// exactly as declared.
		int enum_ilgiliTanikMagdurIndex = ilgiliKisi.getKisiTuruNo();
		ilgiliTanikMagdurBtn.setText(Enums.M8_OlaylarIlgiliTanikMagdur.values()[enum_ilgiliTanikMagdurIndex].name());
		ilgiliKisiBtn.setText(ilgiliKisi.getAdSoyad());
		telefonNoBtn.setText(ilgiliKisi.getTelefonNo());

		return rowView;
	}

}
