/*
 * Feeds an adapter view with one row per equipment count, showing the date, project code and
 * project name. Each getView call inflates a new row, reads the count at that position from the
 * list given to the constructor, tags the three texts with it and sets their text. No status
 * colouring is done here, unlike the project detail adapter that shows the same model type.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M32_EkipmanSayimlariListAdapter extends BaseAdapter{

	Context context;
	List<M32_EkipmanSayimSurrogate> ProjelerList;
	LayoutInflater inflater;
	public M32_EkipmanSayimlariListAdapter(Context context, List<M32_EkipmanSayimSurrogate> ProjelerList) {
		this.context = context;
		this.ProjelerList = ProjelerList;
	}
	@Override
	public int getCount() {
		return ProjelerList.size();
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
		View rowView = inflater.inflate(R.layout.list_item_row_m32_ekipman_sayimlari, parent, false);

		TextView tarihText = (TextView) rowView.findViewById(R.id.btn_listitemrow_M32_EkipmanSayimlari_SayimTarihi);
		TextView projeKoduText = (TextView) rowView.findViewById(R.id.btn_listitemrow_M32_EkipmanSayimlari_projeKodu);
		TextView projeAdiText = (TextView) rowView.findViewById(R.id.btn_listitemrow_M32_EkipmanSayimlari_ProjeAdi);

		M32_EkipmanSayimSurrogate proje = ProjelerList.get(position);

		// The same object goes on every text, so a tap on any cell can lead back to the count.
		tarihText.setTag(proje);
		projeKoduText.setTag(proje);
		projeAdiText.setTag(proje);

		tarihText.setText(proje.getTarihText());
		projeKoduText.setText(proje.getProjeKodu());
		projeAdiText.setText(proje.getProjeAdi());

		return rowView;
	}
}
