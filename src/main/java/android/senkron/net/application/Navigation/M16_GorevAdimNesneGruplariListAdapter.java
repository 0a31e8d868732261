/*
 * Shows object-group rows for a task step. Each row has yes and no buttons, a note box, photo
 * buttons and a photo count. The note box saves the surrogate through a DAO taken from a lazily
 * created DALManager. Each getView call counts the matching file records by scanning every record
 * the file DAO returns. Several pieces of shared static state in Project are written on both
 * paths. The Context must be a SenkronBaseActivity, because error reporting casts it.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.graphics.Color;
import android.senkron.DataLayer.DALManager;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class M16_GorevAdimNesneGruplariListAdapter extends BaseAdapter {
    Context context;
    List<M16_GorevAdimNesneGrubuSurrogate> GorevAdimNesneGruplari;
    LayoutInflater inflater;

    /**
     * Created on the first getHelper call and reused for every later row bind and note save.
     */
    private DALManager databaseHelper = null;

    public M16_GorevAdimNesneGruplariListAdapter(Context context, List<M16_GorevAdimNesneGrubuSurrogate> GorevAdimNesneGruplari) {
        this.context = context;
        this.GorevAdimNesneGruplari = GorevAdimNesneGruplari;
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
        return GorevAdimNesneGruplari.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.list_item_row_m16_gorev_adim_nesne_gruplari, parent, false);
        M16_GorevAdimNesneGrubuSurrogate gorevAdimNesneGrubu = GorevAdimNesneGruplari.get(position);
        TextView cbGorevAdimNesneBolumu = (TextView)itemView.findViewById(R.id.lbl_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu);
        View btnEvet = itemView.findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_evet);
        View btnHayir = itemView.findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_hayir);
        View rlAciklama = itemView.findViewById(R.id.rl_listitemrowm16gorevadimnesnegruplari_acikalama);
        EditText tbAciklama = (EditText)itemView.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_Aciklama);
        View btnResimEkle = itemView.findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_ResimEkle);
        View btnResimler = itemView.findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_Resimler);
        View btnKaydet = itemView.findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_Kaydet);
        TextView txtResimSayisi = (TextView)itemView.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_ResimSayisi);
        // Tagging works on two levels: itemView holds the surrogate, and each child widget holds
        // itemView. A handler therefore goes from child.getTag() to the row and from row.getTag()
        // to the model, as the focus listener does.
        itemView.setTag(gorevAdimNesneGrubu);
        cbGorevAdimNesneBolumu.setTag(itemView);
        btnEvet.setTag(itemView);
        btnHayir.setTag(itemView);
        cbGorevAdimNesneBolumu.setText(gorevAdimNesneGrubu.getNesneGrubu());
        tbAciklama.setText(gorevAdimNesneGrubu.getAciklama());
        rlAciklama.setTag(itemView);
        tbAciklama.setTag(itemView);
        btnResimEkle.setTag(itemView);
        btnResimler.setTag(itemView);
        btnKaydet.setTag(itemView);
        // When the box loses focus, its text is copied to the model, sended is set to false, and
        // the model is written through the DAO. Project.CurrentItemView is set on both gaining and
        // losing focus. Any exception during the save is caught and reported.
        tbAciklama.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Project.CurrentItemView = view;
                if (!hasFocus) {
                    try {
                        // Here view is the note box; its tag is the row, whose tag is the
                        // surrogate.
                        View currentView = (View)view.getTag();
                        M16_GorevAdimNesneGrubuSurrogate gorevAdimNesneGrubuSurrogate = (M16_GorevAdimNesneGrubuSurrogate) currentView.getTag();
                        // This local shadows the outer tbAciklama and is resolved from the row
                        // taken off the tag, so it reads the box belonging to the view that lost
                        // focus.
                        TextView tbAciklama = (TextView) currentView.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_Aciklama);
                        gorevAdimNesneGrubuSurrogate.setAciklama(tbAciklama.getText().toString());
                        // The DAO is left in the shared Project field before use, so that field is
                        // overwritten on every save.
                        Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();
                        gorevAdimNesneGrubuSurrogate.setSended(false);
                        Project.dmM16GorevAdimiNesneGrubu.update(gorevAdimNesneGrubuSurrogate);
                        // Records the just-saved surrogate in the shared Project state.
                        Project.islemYapilanGorevAdimNesneGrubu = gorevAdimNesneGrubuSurrogate;
                    }
                    catch (Exception er) {
                        Functions.HataEkle(er, "M16_GorevAdimNesneGruplariListAdapter_onFocusChange", "", (SenkronBaseActivity) context);
                    }
                }
            }
        });
        // This also overwrites the shared Project.dmDosya on every row bind.
        Project.dmDosya = getHelper().getDosya();
        int resimSayisi = 0;
        try {
            // Counts every file whose MasterID equals the group's GorevID, whose ID equals
            // AktiviteAdimNesneGruplariID, and whose table code equals GOREVADIMNESNEGRUBU. For
            // example, three such records give a count of 3.
            for (G_DosyaSurrogate dosya : Project.dmDosya.queryForAll()) {
                if (dosya.getMasterID() == gorevAdimNesneGrubu.getGorevID() && dosya.getID() == gorevAdimNesneGrubu.getAktiviteAdimNesneGruplariID()) {
                    if (dosya.getTablo().equals(Enums.DosyaTablosuOrtakKodlar.GOREVADIMNESNEGRUBU.toString())) resimSayisi++;
                }
            }
        }catch (Exception err){
            // If the query or scan throws, the error is logged and the count shown is however far
            // the loop got, which is 0 if queryForAll itself failed.
            Functions.HataEkle(err, "M16_GorevAdimNesneGruplariListAdapter_getView", "", (SenkronBaseActivity) context);
        }
        txtResimSayisi.setText(String.valueOf(resimSayisi));
        // Only one button is coloured, green for Uygun or red for Uygun_Değil. Any other status
        // leaves both buttons with their layout colours.
        if(gorevAdimNesneGrubu.getAktiviteAdimNesneGruplariDurumID() == Enums.M16_AktiviteAdimNesneGruplariDurumlari.Uygun.getValue()) {
            btnEvet.setBackgroundColor(Color.GREEN);
        }
        else if(gorevAdimNesneGrubu.getAktiviteAdimNesneGruplariDurumID() == Enums.M16_AktiviteAdimNesneGruplariDurumlari.Uygun_Değil.getValue()) {
            btnHayir.setBackgroundColor(Color.RED);
        }
        return itemView;
    }
    /**
     * Lazily creates the DALManager, so every row and every save share one instance bound to the
     * adapter's context.
     */
    protected DALManager getHelper() {
        if (databaseHelper == null) {
            databaseHelper = new DALManager(this.context);
        }
        return databaseHelper;
    }
}
