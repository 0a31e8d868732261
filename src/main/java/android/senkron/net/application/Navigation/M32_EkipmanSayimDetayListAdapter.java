/*
 * Feeds an adapter view with one row per equipment count detail. getCount reports the size of the
 * list given to the constructor. getView inflates a new row for the requested position, fills the
 * code and name texts and colours the status cell. The list is kept by reference, so changes the
 * caller makes appear on the next redraw after the adapter is notified.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.app.Colors;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimDetaySurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M32_EkipmanSayimDetayListAdapter extends BaseAdapter{

	Context context;
	List<M32_EkipmanSayimDetaySurrogate> EkipmanlarList;
	LayoutInflater inflater;
	public M32_EkipmanSayimDetayListAdapter(Context context, List<M32_EkipmanSayimDetaySurrogate> EkipmanlarList) {
		this.context = context;
		this.EkipmanlarList = EkipmanlarList;
	}
	@Override
	public int getCount() {
		return EkipmanlarList.size();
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

		// The inflater is fetched again on each call and stored in the field, and only this method
		// reads it.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_item_row_m32_ekipman_sayim_detay, parent, false);

		TextView ekipmanKoduText = (TextView) rowView.findViewById(R.id.btn_listitemrowM32_EkipmanSayimDetay_ekipmanKodu);
		TextView malzemeAdiText = (TextView) rowView.findViewById(R.id.btn_listitemrowM32_EkipmanSayimDetay_malzemeAdi);
		TextView durumText = (TextView) rowView.findViewById(R.id.btn_listitemrowM32_EkipmanSayimDetay_durum);

		M32_EkipmanSayimDetaySurrogate ekipman = EkipmanlarList.get(position);

		// All three texts carry the same detail object as tag, so a listener on any of them can
		// get the row's detail back with getTag().
		ekipmanKoduText.setTag(ekipman);
		malzemeAdiText.setTag(ekipman);
		durumText.setTag(ekipman);

		ekipmanKoduText.setText(ekipman.getEkipmanKodu());
		malzemeAdiText.setText(ekipman.getEkipmanAdi());

		// Only a status of exactly 0 gets the not-started colour. Any other value, for example 2,
		// falls to the else branch and gets the finished colour.
		if (ekipman.getDurumID() == 0)	//0: Durum = Sonucu Girilmedi.
			durumText.setBackgroundColor(Colors.StatusColor_NotStarted);
		else
			durumText.setBackgroundColor(Colors.StatusColor_Finished);

		return rowView;
	}
}
