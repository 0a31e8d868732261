/*
 * Lists task steps with section, facility, block-floor text and a status cell coloured by
 * AktiviteAdimDurumID. Each TextView is tagged directly with the step surrogate, so handlers read
 * the model in one hop. By contrast, the selection list tags its children with the row.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.graphics.Color;
import android.senkron.app.Enums;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimiSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M16_GorevAdimlariListAdapter extends BaseAdapter {
    Context context;
    List<M16_GorevAdimiSurrogate> GorevAdimlariList;
    LayoutInflater inflater;
    public M16_GorevAdimlariListAdapter(Context context, List<M16_GorevAdimiSurrogate> GorevAdimlari) {
        this.context = context;
        this.GorevAdimlariList = GorevAdimlari;
    }
    @Override
    public Object getItem(int arg0) {
        return null;
    }
    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    @Override
    public int getCount() {
        return GorevAdimlariList.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.list_item_row_m16_gorev_adimlari, parent, false);
        M16_GorevAdimiSurrogate item = GorevAdimlariList.get(position);
        TextView tvGorevAdim = (TextView)itemView.findViewById(R.id.lbl_listitemrowm16gorevadimlari_gorevadimi);
        TextView tvTesis = (TextView)itemView.findViewById(R.id.lbl_listitemrowm16gorevadimlari_tesis);
        TextView tvBlok = (TextView)itemView.findViewById(R.id.lbl_listitemrowm16gorevadimlari_blok);
        TextView btnDurum = (TextView)itemView.findViewById(R.id.btn_listitemrowm16gorevadimlari_durum);
        // All four cells carry the same step, so a click anywhere in the row yields it.
        tvGorevAdim.setTag(item);
        tvTesis.setTag(item);
        tvBlok.setTag(item);
        btnDurum.setTag(item);
        tvGorevAdim.setText(item.getBolumAdi());
        tvTesis.setText(item.getTesisAdi());
        // Block and floor are joined with " - ", for example "B - 2".
        tvBlok.setText(item.getBlokAdi() + " - " + item.getBlokKatNo());
        // Maps status to colour: Başlanmadı is red, Başlandı yellow and Tamamlandı green. Any
        // other ID, including one outside these three, falls to gray.
        if (item.getAktiviteAdimDurumID() == Enums.M16_AktiviteAdimDurumlari.Başlanmadı.getValue())
            btnDurum.setBackgroundColor(Color.RED);
        else if(item.getAktiviteAdimDurumID() == Enums.M16_AktiviteAdimDurumlari.Başlandı.getValue())
            btnDurum.setBackgroundColor(Color.YELLOW);
        else if(item.getAktiviteAdimDurumID() == Enums.M16_AktiviteAdimDurumlari.Tamamlandı.getValue())
            btnDurum.setBackgroundColor(Color.GREEN);
        else
            btnDurum.setBackgroundColor(Color.GRAY);
        return itemView;
    }
}
