/*
 * Each onStart asks the service for the object groups of the step in
 * Project.islemYapilanGorevAdimi, identified by its TesisID, BolumID and AktiviteAdimID.
 * onResponseData marks the groups the step already holds by copying their LocalID onto the offered
 * items. btn_Click toggles one group by deleting or creating its row in the local
 * M16GorevAdimiNesneGrubu table. While the screen is open, the LocalID on the item is the only
 * in-memory record of whether the group is on the step.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.graphics.Color;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Colors;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimiSurrogate;
import android.senkron.net.application.Navigation.M16_NesneGrubuSecimListAdapter;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the object groups the service offers for the step in Project.islemYapilanGorevAdimi and
 * lets the user add a group to the step or remove it.
 */
public class M16_NesneGrubuSecim extends SenkronBaseListActivity {

    M16_NesneGrubuSecimListAdapter adapter;
    /**
     * Replaced by each reply that parses; null until the first one arrives.
     */
    List<M16_GorevAdimNesneGrubuSurrogate> nesneGruplari;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m16_nesne_grubu_secim);
        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.title_activity_m16__nesne_grubu_secim));
        setHeaderView(header);
        list = (ListView) findViewById(R.id.lst_M16_NesneGrubuSecim_Listesi);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen fetches the groups again and
        // matches them against the step's stored groups anew.
        NesneGruplariniListele();
    }

    public void NesneGruplariniListele() {
        // Project.islemYapilanGorevAdimi must be set to an M16_GorevAdimiSurrogate before this
        // screen starts, as its getters are called without a null check.
        M16_GorevAdimiSurrogate gorevAdimi = (M16_GorevAdimiSurrogate) Project.islemYapilanGorevAdimi;
        WcfQeryTag wcfQeryTag = new WcfQeryTag();
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("PersonelID", Integer.toString(Project.AktifKullanici.getPersonelId()));
        parameters.putAll(Functions.getCihazKimligi(this));
        parameters.put("TesisID", Integer.toString(gorevAdimi.getTesisID()));
        parameters.put("BolumID", Integer.toString(gorevAdimi.getBolumID()));
        parameters.put("AktiviteAdimID", Integer.toString(gorevAdimi.getAktiviteAdimID()));
        wcfQeryTag.queryTag = Enums.ServisBilgileri.M16_GOREV_ADIM_NESNE_GRUP_LISTESI.toShortString();
        getData(0, Enums.ServisBilgileri.M16_GOREV_ADIM_NESNE_GRUP_LISTESI.toString(), parameters, wcfQeryTag);
        showProgress(getString(R.string.listeyukleniyor));
    }

    @Override
    protected void onResponseData(WcfQeryTag wcfQeryTag) {
        super.onResponseData(wcfQeryTag);
        // Replies with any other tag get only the base-class handling above.
        if (Enums.ServisBilgileri.M16_GOREV_ADIM_NESNE_GRUP_LISTESI.toShortString().equals(wcfQeryTag.queryTag)) {
            try {
                nesneGruplari = (List<M16_GorevAdimNesneGrubuSurrogate>) JsonOperation.deserialize(wcfQeryTag.queryResponse, new TypeToken<List<M16_GorevAdimNesneGrubuSurrogate>>(){}.getType());
                if (nesneGruplari != null) {
                    M16_GorevAdimiSurrogate gorevAdimi = (M16_GorevAdimiSurrogate) Project.islemYapilanGorevAdimi;
                    Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();
                    // Groups already on the step are matched by NesneGrupID; the LocalID marks them
                    // as added.
                    for (M16_GorevAdimNesneGrubuSurrogate g : gorevAdimi.getDBGorevAdimNesneGruplari()) {
                        // Worked case: the step holds a group with NesneGrupID 5 and LocalID 12,
                        // so the offered group with NesneGrupID 5 gets LocalID 12, and a tap on it
                        // deletes row 12.
                        for (M16_GorevAdimNesneGrubuSurrogate a : nesneGruplari) {
                            if (g.getNesneGrupID() == a.getNesneGrupID()) {
                                a.setLocalID(g.getLocalID());
                            }
                        }
                    }
                    // The adapter is replaced only when the reply parsed to a non-null list.
                    adapter = new M16_NesneGrubuSecimListAdapter(this, nesneGruplari);
                    list.setAdapter(adapter);
                }
            } catch (Exception e) {
                Functions.HataEkle(e, "M16_NesneGrubuSecim_onResponseData_" + wcfQeryTag.queryTag, "", this);
            }
            // Reached after both success and a parse failure, so the dialog closes either way.
            dismissProgress();
        }
    }

    public void btn_Click(View v) {
        try {
            // The tapped button's tag is its row view, and the row's own tag is the group. The
            // status button is looked up in that same row so its colour can change.
            View parent = (View) v.getTag();
            ImageButton btn_Durum = (ImageButton) parent.findViewById(R.id.btn_listitemrow_M16_NesneGrubuSecim_Durum);
            M16_GorevAdimNesneGrubuSurrogate nesneGrubu = (M16_GorevAdimNesneGrubuSurrogate) parent.getTag();
            Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();

            // Toggle: remove the group if it is on the step, otherwise add it unchecked
            if (nesneGrubu.getLocalID() > 0) {
                // Deleting by LocalID and then setting it to 0 lets the next tap take the add
                // branch and create a fresh row.
                Project.dmM16GorevAdimiNesneGrubu.deleteById(nesneGrubu.getLocalID());
                nesneGrubu.setLocalID(0);
                // Green marks a group on the step and Colors.BackGroungColor one that is not; only
                // the button in the tapped row changes.
                btn_Durum.setBackgroundColor(Colors.BackGroungColor);
            } else {
                M16_GorevAdimiSurrogate gorevAdimi = (M16_GorevAdimiSurrogate) Project.islemYapilanGorevAdimi;
                // The offered item is given the step's AktiviteAdimID and GorevID, the
                // Denetlenmedi status and an unsent flag before it is inserted as a new row.
                nesneGrubu.setAktiviteAdimID(gorevAdimi.getAktiviteAdimID());
                nesneGrubu.setGorevID(gorevAdimi.getGorevID());
                nesneGrubu.setAktiviteAdimNesneGruplariDurumID(Enums.M16_AktiviteAdimNesneGruplariDurumlari.Denetlenmedi.getValue());
                nesneGrubu.setAktiviteAdimNesneGruplariDurumu(Enums.M16_AktiviteAdimNesneGruplariDurumlari.Denetlenmedi.toString(this));
                nesneGrubu.setSended(false);
                // For a generated ID field, ORMLite's create writes the new ID back into the
                // object, which is how getLocalID returns it on the next lines.
                Project.dmM16GorevAdimiNesneGrubu.create(nesneGrubu);
                // Like a step added on M16_GorevAdimSecim, the new group's own ID is its LocalID
                // until the service gives it one; its photos are filed under it.
                nesneGrubu.setAktiviteAdimNesneGruplariID(nesneGrubu.getLocalID());
                // A second write is needed because the LocalID exists only after create; this
                // update stores the copied AktiviteAdimNesneGruplariID.
                Project.dmM16GorevAdimiNesneGrubu.update(nesneGrubu);
                btn_Durum.setBackgroundColor(Color.GREEN);
            }
        } catch (Exception e) {
            Functions.HataEkle(e, "M16_NesneGrubuSecim_btn_Click", "", this);
        }
    }

    public void btn_Tamam_Click(View v) {
        // Nothing is saved here, since each tap has already written its change to the database.
        oncekiActiviteyeGit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
