/*
 * Shows every task type stored in the local M16GorevTuru table and hands the tapped one back
 * through shared Project state. onCreate queries the rows once through the DAO kept in
 * Project.dmM16GorevTuru. btn_Click then takes the type from the tapped view's tag and leaves with
 * oncekiActiviteyeGit.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Project;
import android.senkron.business.M16_Gorev_Models.M16_GorevTuruSurrogate;
import android.senkron.net.application.Navigation.M16_GorevTurleriListAdapter;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The stored task types (fetched by M16_GorevGirisi). The tapped type goes to
 * Project.islemYapilanGorevTuru and the new task shows again.
 */
public class M16_GorevTurleri extends SenkronBaseListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m16_gorev_turleri);
        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.title_activity_m16__gorev_turleri));
        setHeaderView(header);
        list = (ListView) findViewById(R.id.lst_M16_GorevTurleri_Listesi);
        // The DAO is put on the shared Project field before the query; if the query throws, the
        // error is only recorded through HataEkle and the list gets no adapter.
        Project.dmM16GorevTuru = getHelper().getM16GorevTuru();
        try {
            list.setAdapter(new M16_GorevTurleriListAdapter(this, Project.dmM16GorevTuru.queryForAll()));
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M16_GorevTurleri_onCreate", "", this);
        }
    }

    public void btn_Click(View v) {
        // The tapped view's tag has to be an M16_GorevTuruSurrogate, otherwise this cast throws
        // ClassCastException.
        Project.islemYapilanGorevTuru = (M16_GorevTuruSurrogate) v.getTag();
        oncekiActiviteyeGit();
    }

    /**
     * No menu items are inflated, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
