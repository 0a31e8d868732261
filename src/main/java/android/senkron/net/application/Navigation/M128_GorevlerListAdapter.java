/*
 * Renders service report rows. Each row shows region, bank, operation unit code and name, province
 * and district, the start time and a coloured status cell. The status colour, and the DurumText
 * written back onto the surrogate, are picked from DurumID. The colour is then switched to the
 * starting colour when the report has a nonzero DurumID but a ServisRaporID of 0. Every TextView
 * in the row carries the same surrogate as its tag.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.UIHelper.BaseDate;
import android.senkron.app.Colors;
import android.senkron.app.Enums;
import android.senkron.business.M128_ATM_Models.M128_ServisRaporuSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M128_GorevlerListAdapter extends BaseAdapter {
    Context context;
    List<M128_ServisRaporuSurrogate> ServisRaporlariList;
    LayoutInflater inflater;

    public M128_GorevlerListAdapter(Context context, List<M128_ServisRaporuSurrogate> GorevAdimlari) {
        this.context = context;
        this.ServisRaporlariList = GorevAdimlari;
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
        return ServisRaporlariList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.list_item_row_m128_gorevler, parent, false);
        TextView btnbolge = (TextView)itemView.findViewById(R.id.btn_listitemrow_M128_Gorevler_Row_Bolge);
        TextView btnSaat = (TextView)itemView.findViewById(R.id.btn_listitemrow_M128_Gorevler_Row_Saat);
        TextView btnGorevAdimi = (TextView)itemView.findViewById(R.id.btn_listitemrow_M128_Gorevler_Row_OperasyonBirimAdi);
        TextView btnDurum = (TextView)itemView.findViewById(R.id.btn_listitemrow_M128_Gorevler_Row_Durum);
        TextView btnBanka = (TextView)itemView.findViewById(R.id.btn_listitemrow_M128_Gorevler_Row_Banka);
        TextView btnOperasyonKodu = (TextView)itemView.findViewById(R.id.btn_listitemrow_M128_Gorevler_Row_OperasyonBirimKodu);
        TextView btnIlIlce = (TextView)itemView.findViewById(R.id.btn_listitemrow_M128_Gorevler_Row_IlIlce);
        M128_ServisRaporuSurrogate gorevAdimi = ServisRaporlariList.get(position);
        // All seven cells share one tag, the surrogate, so tapping any cell resolves to the same
        // report.
        btnbolge.setTag(gorevAdimi);
        btnSaat.setTag(gorevAdimi);
        btnGorevAdimi.setTag(gorevAdimi);
        btnDurum.setTag(gorevAdimi);
        btnBanka.setTag(gorevAdimi);
        btnOperasyonKodu.setTag(gorevAdimi);
        btnIlIlce.setTag(gorevAdimi);
        btnbolge.setText(gorevAdimi.getBolge());
        btnBanka.setText(gorevAdimi.getBankaAdi());
        btnOperasyonKodu.setText(gorevAdimi.getOperasyonBirimKodu());
        // Province and district are joined with " - ", for example "Ankara - Çankaya".
        btnIlIlce.setText(gorevAdimi.getIlAdi() + " - " + gorevAdimi.getIlceAdi());
        // BaseDate is built from the start time text, and the cell shows its
        // getGunAyYilSaatDakika() form.
        BaseDate bsDate = new BaseDate(gorevAdimi.getBaslangicSaatiText());
        String gunAyYilSaat = bsDate.getGunAyYilSaatDakika();
        btnSaat.setText(gunAyYilSaat);
        // Besides colouring the cell, this chain mutates the list item by storing the localized
        // status name in DurumText, which the label below reads back. Any DurumID other than
        // Başarısız or Başarılı falls to İşlem_Yapılmadı.
        if(gorevAdimi.getDurumID() == Enums.M1128_GorevDurumlari.Başarısız.getValue()) {
            btnDurum.setBackgroundColor(Colors.StatusColor_NotStarted);
            gorevAdimi.setDurumText(Enums.M1128_GorevDurumlari.Başarısız.toString(context));
        }else if(gorevAdimi.getDurumID() == Enums.M1128_GorevDurumlari.Başarılı.getValue()) {
            btnDurum.setBackgroundColor(Colors.StatusColor_Finished);
            gorevAdimi.setDurumText(Enums.M1128_GorevDurumlari.Başarılı.toString(context));
        }else {
            btnDurum.setBackgroundColor(Colors.StatusColor_NotUsed);
            gorevAdimi.setDurumText(Enums.M1128_GorevDurumlari.İşlem_Yapılmadı.toString(context));
        }
        // This runs after the chain, so it overrides the colour chosen above. For example, a
        // report with a nonzero Başarılı DurumID and ServisRaporID 0 shows the starting colour but
        // still reads Başarılı in its label.
        if(gorevAdimi.getDurumID() != 0 && gorevAdimi.getServisRaporID() == 0){
            btnDurum.setBackgroundColor(Colors.StatusColor_Starting);
        }
        // The label combines unit name and status, for example "Unit X->Başarılı", using the
        // DurumText just set.
        btnGorevAdimi.setText(gorevAdimi.getOperasyonBirimAdi() + "->" + gorevAdimi.getDurumText());
        return itemView;
    }
}
