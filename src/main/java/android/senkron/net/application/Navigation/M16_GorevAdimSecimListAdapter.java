/*
 * Lists task steps for selection, showing section, facility, block with floor, a status button and
 * an object-group button. A step with a positive LocalID turns the status button green. If it also
 * has object groups, the group button shows their count and turns green. itemView carries the step
 * and each child carries itemView, so a handler on any child reaches the step in two hops.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.graphics.Color;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimiSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class M16_GorevAdimSecimListAdapter extends BaseAdapter {
    Context context;
    List<M16_GorevAdimiSurrogate> GorevAdimlariList;
    LayoutInflater inflater;
    public M16_GorevAdimSecimListAdapter(Context context, List<M16_GorevAdimiSurrogate> GorevAdimlari) {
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
        View itemView = inflater.inflate(R.layout.list_item_row_m16_gorev_adim_secim, parent, false);
        M16_GorevAdimiSurrogate item = GorevAdimlariList.get(position);
        TextView tvGorevAdim = (TextView)itemView.findViewById(R.id.lbl_listitemrow_M16_GorevAdimSecim_gorevadimi);
        TextView tvTesis = (TextView)itemView.findViewById(R.id.lbl_listitemrow_M16_GorevAdimSecim_tesis);
        TextView tvBlok = (TextView)itemView.findViewById(R.id.lbl_listitemrow_M16_GorevAdimSecim_blok);
        ImageButton btnDurum = (ImageButton)itemView.findViewById(R.id.btn_listitemrowm_M16_GorevAdimSecim_durum);
        TextView btnNesneGrubuEkle = (TextView)itemView.findViewById(R.id.btn_listitemrowm_M16_GorevAdimSecim_NesneGrubuEkle);
        itemView.setTag(item);
        tvGorevAdim.setText(item.getBolumAdi());
        tvTesis.setText(item.getTesisAdi());
        // Block and floor are joined with " - ", for example "A - 3".
        tvBlok.setText(item.getBlokAdi() + " - " + item.getBlokKatNo());
        // A LocalID of 0 or less leaves both buttons with their layout styling. With a positive
        // LocalID, a null or empty group list leaves only the group button unchanged.
        if (item.getLocalID() > 0) {
            btnDurum.setBackgroundColor(Color.GREEN);
            if (item.getGorevAdimNesneGruplari() != null && item.getGorevAdimNesneGruplari().size()>0) {
                // A step with two object groups shows "+(2)".
                btnNesneGrubuEkle.setText("+(" + String.valueOf(item.getGorevAdimNesneGruplari().size()) + ")");
                btnNesneGrubuEkle.setBackgroundColor(Color.GREEN);
            }
        }
        // Each child is tagged with the row, not the step, so a handler must call getTag() on that
        // row to reach the model.
        tvGorevAdim.setTag(itemView);
        tvTesis.setTag(itemView);
        tvBlok.setTag(itemView);
        btnDurum.setTag(itemView);
        btnNesneGrubuEkle.setTag(itemView);
        return itemView;
    }
}
