/*
 * Lists the objects stored for the task in Project.islemYapilanGorev, reloaded on each onStart
 * from gorev.getDBNesneler(). A tap creates one M16GorevUygunsuzluk row that links the task's
 * GorevID and the current group's AktiviteAdimNesneGruplariID to the object's Nesne value, then
 * leaves with oncekiActiviteyeGit. Both Project.islemYapilanGorev and
 * Project.islemYapilanGorevAdimNesneGrubu are read without null checks, so earlier screens must
 * set them.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Project;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevUygunsuzlukSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_NesneSurrogate;
import android.senkron.net.application.Navigation.M16_NesnelerListAdapter;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The task's objects, opened for the object group just marked not suitable
 * (Project.islemYapilanGorevAdimNesneGrubu). Tapping an object records it as the group's
 * nonconformity and returns to the groups.
 */
public class M16_Nesneler extends SenkronBaseListActivity {

    M16_NesnelerListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m16_nesneler);
        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.title_activity_m16__nesneler));
        setHeaderView(header);
        list = (ListView) findViewById(R.id.lst_M16_Nesneler_Listesi);
    }

    @Override
    protected void onStart() {
        super.onStart();
        M16_GorevSurrogate gorev = (M16_GorevSurrogate) Project.islemYapilanGorev;
        Project.dmM16Nesne = getHelper().getM16Nesne();
        try {
            // Any error while building the list, including a null task, is recorded through
            // HataEkle and leaves the list without an adapter.
            adapter = new M16_NesnelerListAdapter(this, gorev.getDBNesneler());
            list.setAdapter(adapter);
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M16_Nesneler_onStart", "", this);
        }
    }

    public void btn_Click(View v) {
        try {
            M16_NesneSurrogate nesne = (M16_NesneSurrogate) v.getTag();
            M16_GorevSurrogate gorev = (M16_GorevSurrogate) Project.islemYapilanGorev;
            M16_GorevAdimNesneGrubuSurrogate grup = (M16_GorevAdimNesneGrubuSurrogate) Project.islemYapilanGorevAdimNesneGrubu;

            M16_GorevUygunsuzlukSurrogate uygunsuzluk = new M16_GorevUygunsuzlukSurrogate();
            uygunsuzluk.setGorevID(gorev.getGorevID());
            // The group is linked through its AktiviteAdimNesneGruplariID. For a group added on
            // this device that value equals its LocalID, as M16_NesneGrubuSecim sets it.
            uygunsuzluk.setAktiviteAdimNesneGruplariID(grup.getAktiviteAdimNesneGruplariID());
            uygunsuzluk.setNesne(nesne.getNesne());
            Project.dmM16GorevUygunsuzluk = getHelper().getM16GorevUygunsuzluk();
            // One row is written per tap, and nothing checks for an existing one, so choosing the
            // same object on a later visit adds a second row.
            Project.dmM16GorevUygunsuzluk.create(uygunsuzluk);
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M16_Nesneler_btn_Click", "", this);
        }
        // This call is outside the try, so the screen is left even when the record could not be
        // written.
        oncekiActiviteyeGit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
