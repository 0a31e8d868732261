/*
 * Feeds an adapter view of personnel, each row showing AdiSoyadi, SicilNo and Departman values
 * beside their captions. getView inflates a new row, tags the row with the person object, and tags
 * every caption, value and layout inside it with the row view itself.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.G_PersonellerSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class PersonellerListAdapter extends BaseAdapter {

    Context context;
    List<G_PersonellerSurrogate> Personeller;
    LayoutInflater inflater;

    public PersonellerListAdapter(Context context,  List<G_PersonellerSurrogate> Personeller) {

        this.context = context;
        this.Personeller = Personeller;
    }
    @Override
    public int getCount() {

        return Personeller.size();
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

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_item_row_personel, parent, false);

        // denetimTipi holds the person at this position, and the same object becomes the row's
        // tag.
        G_PersonellerSurrogate denetimTipi = Personeller.get(position);

        View personelLayout= (View)rowView.findViewById(R.id.activity_personel_row_personel_layout);
        TextView personelText= (TextView) rowView.findViewById(R.id.activity_personel_row_personel_caption);
        TextView personelTextValue= (TextView) rowView.findViewById(R.id.activity_personel_row_personel_text);

        View  sicilNoLayout= (View)rowView.findViewById(R.id.activity_personel_row_sicilno_layout);
        TextView  sicilNoText= (TextView) rowView.findViewById(R.id.activity_personel_row_sicilno_caption);
        TextView  sicilnoTextValue= (TextView) rowView.findViewById(R.id.activity_personel_row_sicilno_text);

        View  departmanLayout= (View)rowView.findViewById(R.id.activity_personel_row_departman_layout);
        TextView  departmanText= (TextView) rowView.findViewById(R.id.activity_personel_row_departman_caption);
        TextView  departmanTextValue= (TextView) rowView.findViewById(R.id.activity_personel_row_departman_text);

        // The person sits only on the row, so reaching it from a tapped child takes two steps: the
        // child's getTag() yields the row, and the row's getTag() yields the
        // G_PersonellerSurrogate.
        rowView.setTag(denetimTipi);

        personelLayout.setTag(rowView);
        personelText.setTag(rowView);
        personelTextValue.setTag(rowView);

        sicilNoLayout.setTag(rowView);
        sicilNoText.setTag(rowView);
        sicilnoTextValue.setTag(rowView);

        departmanLayout.setTag(rowView);
        departmanText.setTag(rowView);
        departmanTextValue.setTag(rowView);


        // Only the value texts are filled, and the caption texts keep whatever the layout sets.
        personelTextValue.setText(denetimTipi.getAdiSoyadi());
        sicilnoTextValue.setText(denetimTipi.getSicilNo());
        departmanTextValue.setText(denetimTipi.getDepartman());

        return rowView;
    }
}
