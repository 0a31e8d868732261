/*
 * Feeds an adapter view with one row per equipment count, showing its date and a coloured status
 * cell. getView inflates a new row for each position, tags both texts with the count object and
 * picks the colour from isTamamlandi. getCount follows the size of the list passed in, which is
 * kept by reference.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.app.Colors;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M32_EkipmanSayimProjeDetayListAdapter extends BaseAdapter {

    Context context;
    List<M32_EkipmanSayimSurrogate> SayimlarList;
    LayoutInflater inflater;

    public M32_EkipmanSayimProjeDetayListAdapter(Context context,List<M32_EkipmanSayimSurrogate> SayimlarList) {
        this.context=context;
        this.SayimlarList=SayimlarList;
    }

    public int getCount() {
        return SayimlarList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_item_row_m32_ekipman_sayim_proje_detaylari, parent, false);

        TextView tarihText = (TextView) rowView.findViewById(R.id.btn_listitemrow_M32_EkipmanSayimProjeDetaylari_SayimTarihi);
        TextView durumText = (TextView) rowView.findViewById(R.id.btn_listitemrow_M32_EkipmanSayimProjeDetaylari_durum);

        M32_EkipmanSayimSurrogate sayim = SayimlarList.get(position);

        // Both views hold the same count object, so a click on the date or on the status cell
        // leads back to the same entry.
        tarihText.setTag(sayim);
        durumText.setTag(sayim);

        tarihText.setText(sayim.getTarihText());

        // True gives the finished colour and false the not-started colour. These are the same two
        // colours the detail adapter uses, but here they are chosen from a boolean rather than a
        // status number.
        if(sayim.isTamamlandi())
            durumText.setBackgroundColor(Colors.StatusColor_Finished);
        else
            durumText.setBackgroundColor(Colors.StatusColor_NotStarted);

        return rowView;
    }

}
