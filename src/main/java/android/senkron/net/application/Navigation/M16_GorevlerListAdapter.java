/*
 * Renders task rows with the assignee or device name, the task date, status plus task text, and a
 * status cell. The colour and the status name written back onto the surrogate come from
 * AktiviteDurumID. For tasks with LocalID 0, that colour may then be replaced by comparing the
 * start and end times against the current clock.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.UIHelper.BaseDate;
import android.senkron.app.Colors;
import android.senkron.app.Enums;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

public class M16_GorevlerListAdapter extends BaseAdapter {
    Context context;
    List<M16_GorevSurrogate> GorevlerList;
    LayoutInflater inflater;
    public M16_GorevlerListAdapter(Context context, List<M16_GorevSurrogate> Gorevler) {
        this.context = context;
        this.GorevlerList = Gorevler;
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
        return GorevlerList.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.list_item_row_m16_gorevler, parent, false);
        TextView btnPersonel = (TextView)itemView.findViewById(R.id.btn_listitemrowm16gorev_personel);
        TextView btnSaat = (TextView)itemView.findViewById(R.id.btn_listitemrowm16gorev_saat);
        TextView btnGorev = (TextView)itemView.findViewById(R.id.btn_listitemrowm16gorev_gorev);
        TextView btnAktiviteDurumu = (TextView)itemView.findViewById(R.id.btn_listitemrowm16gorev_durum);
        M16_GorevSurrogate gorev = GorevlerList.get(position);
        btnPersonel.setTag(gorev);
        btnSaat.setTag(gorev);
        btnGorev.setTag(gorev);
        btnAktiviteDurumu.setTag(gorev);
        // A device-bound task shows the device name instead of the assigned person.
        if (gorev.isCihazaTanimla())
            btnPersonel.setText(gorev.getCihazAdi());
        else
            btnPersonel.setText(gorev.getAtananPersonel());
        btnSaat.setText(gorev.getGorevTarihiText());
        BaseDate bsDate = new BaseDate(gorev.getBaslamaSaatiText());
        BaseDate beDate = new BaseDate(gorev.getBitisSaatiText());
        // Used as the cutoff: a start time after now plus ten minutes counts as not yet due.
        Calendar afterNowCalendar =Calendar.getInstance();
        afterNowCalendar.add(Calendar.MINUTE, 10);
        Calendar nowCalendar = Calendar.getInstance();
        // An ID outside the three known values keeps the layout colour and leaves AktiviteDurumu
        // as it already was on the surrogate.
        if(gorev.getAktiviteDurumID() == Enums.M16_AktiviteDurumlari.Planlandı.getValue()){
            btnAktiviteDurumu.setBackgroundColor(Colors.StatusColor_NotStarted);
            gorev.setAktiviteDurumu(Enums.M16_AktiviteDurumlari.Planlandı.toString(context));
        }else if(gorev.getAktiviteDurumID() == Enums.M16_AktiviteDurumlari.Başlandı.getValue()){
            btnAktiviteDurumu.setBackgroundColor(Colors.StatusColor_Starting);
            gorev.setAktiviteDurumu(Enums.M16_AktiviteDurumlari.Başlandı.toString(context));
        }else if(gorev.getAktiviteDurumID() == Enums.M16_AktiviteDurumlari.Tamamlandı.getValue()){
            btnAktiviteDurumu.setBackgroundColor(Colors.StatusColor_Finished);
            gorev.setAktiviteDurumu(Enums.M16_AktiviteDurumlari.Tamamlandı.toString(context));
        }
        // The label reads the status name just stored, for example "Başlandı - Task A".
        btnGorev.setText(gorev.getAktiviteDurumu() + " - " + gorev.getGorev());
        // This applies only when LocalID is 0. If the start is after now plus 10 minutes, the cell
        // gets NotUsed. Otherwise, if the end is before now, it gets Ignore. Otherwise the status
        // colour stays. For example, at 09:00 a task starting at 09:15 shows NotUsed, one running
        // 07:00–08:00 shows Ignore, and one running 09:05–10:00 keeps its status colour.
        if (gorev.getLocalID() == 0){
            if (bsDate.getOrjinalTarihCalendar().getTime().after(afterNowCalendar.getTime())){
                btnAktiviteDurumu.setBackgroundColor(Colors.StatusColor_NotUsed);
            }
            else{
                if (beDate.getOrjinalTarihCalendar().getTime().before(nowCalendar.getTime())){
                    btnAktiviteDurumu.setBackgroundColor(Colors.StatusColor_Ignore);
                }
            }
        }
        return itemView;
    }
}
