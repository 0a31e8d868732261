/*
 * Lists every row of the local M16NesneBilgisi table and hands the tapped row back through shared
 * Project state. The DAO is put on Project.dmM16NesneBilgisi and queried once in onCreate.
 * btn_Click takes the row from the view's tag and returns with oncekiActiviteyeGit.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Project;
import android.senkron.business.M16_Gorev_Models.M16_NesneBilgisiSurrogate;
import android.senkron.net.application.Navigation.M16_NesneBilgileriListAdapter;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The stored entries a new task's text can be taken from (fetched by M16_GorevGirisi). The
 * tapped entry goes to Project.islemYapilanNesneBilgisi and the new task shows again.
 */
public class M16_NesneBilgileri extends SenkronBaseListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m16_nesne_bilgileri);
        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.title_activity_m16__nesne_bilgileri));
        setHeaderView(header);
        list = (ListView) findViewById(R.id.lst_M16_NesneBilgileri_Listesi);
        Project.dmM16NesneBilgisi = getHelper().getM16NesneBilgisi();
        try {
            // With no stored rows the list is simply empty; a failing query is recorded through
            // HataEkle and leaves the list without an adapter.
            list.setAdapter(new M16_NesneBilgileriListAdapter(this, Project.dmM16NesneBilgisi.queryForAll()));
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M16_NesneBilgileri_onCreate", "", this);
        }
    }

    public void btn_Click(View v) {
        // The tag has to be an M16_NesneBilgisiSurrogate, otherwise the cast throws; nothing is
        // written to the database here.
        Project.islemYapilanNesneBilgisi = (M16_NesneBilgisiSurrogate) v.getTag();
        oncekiActiviteyeGit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
