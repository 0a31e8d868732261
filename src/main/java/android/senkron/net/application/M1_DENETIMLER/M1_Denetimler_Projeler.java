/*
 * Lets the user pick an audit project from the locally stored project table, either by tapping a
 * row or by reading an NFC tag. The choice is passed on through shared Project state. onCreate
 * loads every project into denetimProjerList, and setList binds that list to the ListView along
 * with a row-click listener. btn_Projeler_Ara_Click swaps in a filtered adapter or restores the
 * full one. Both paths store the picked project in Project.islemYapilanProje; taps go through
 * displayAc, whose next screen depends on the activity class passed in the launching intent.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Project;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimProjeleriSurrogate;
import android.senkron.net.application.Navigation.M1_DenetimProjelerListAdapter;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class M1_Denetimler_Projeler extends SenkronBaseListActivity {

    /**
     * Full project table as loaded in onCreate; it stays null if that query throws, and then the
     * search button does nothing. displayAc indexes into this list, never into a filtered one.
     */
    List<M1_DenetimProjeleriSurrogate> denetimProjerList;
    List<M1_DenetimProjeleriSurrogate> ProjeList;
    EditText denetimProjeAra;
    /**
     * Activity class sent by the caller under EXTRA_KEY_ONCEKIAKTIVITE, possibly null; displayAc
     * and barGeriBttClick use it to decide where the selection goes.
     */
    Class oncekiActivity;
    private M1_DenetimProjelerListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_denetimler_projeler);

        View header = getHeaderView(R.layout.custom_bar_denetimler_geri_btt, null);
        TextView title = ((TextView) header.findViewById(R.id.title_text));
        title.setText(getString(R.string.title_activity_m1__denetimler__denetim_projeler));
        setHeaderView(header);

        list = (ListView) findViewById(R.id.lst_M1_Denetimler_Projeler);
        oncekiActivity = (Class) getIntent().getSerializableExtra(EXTRA_KEY_ONCEKIAKTIVITE);
        // The DAO is kept in Project so that nfcOkundu can query it later through the same shared
        // field.
        Project.dmM1DenetimProjeleri = getHelper().getM1DenetimProjeleri();
        try {
            denetimProjerList = Project.dmM1DenetimProjeleri.queryForAll();
           // With no rows, setList is skipped, so neither an adapter nor a click listener is set
           // until the search button calls setList.
           if(denetimProjerList.size() > 0){
               setList();
           }else {
               showToast(getString(R.string.denetim_proje_bulunamadi));
           }
        } catch (SQLException e) {
            e.printStackTrace();
            Functions.HataEkle(e, "M1_Denetim_Projeler_QuerryForAll", "", M1_Denetimler_Projeler.this);
        }
        denetimProjeAra = (EditText) findViewById(R.id.txt_M1_Denetimler_ProjelerText);
    }

    private void setList() {
        adapter = new M1_DenetimProjelerListAdapter(this, denetimProjerList);
        list.setAdapter(adapter);
        dismissProgress();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's project, also when the list shown is a search result.
                displayAc(denetimProjerList.indexOf(parent.getItemAtPosition(position)));
            }
        });
    }

    public void btn_Projeler_Ara_Click(View view) {
        if (denetimProjerList != null) {
            // Both sides are upper-cased, so the search ignores case: the key " ab " becomes "AB"
            // and matches a project whose code or name contains "ab", "Ab" or "AB".
            String SearchKey = ((TextView) findViewById(R.id.txt_M1_Denetimler_ProjelerText)).getText().toString().trim().toUpperCase();
            if (SearchKey.length() > 0) {
                showProgress(getString(R.string.projelistesiyukleniyor));
                List<M1_DenetimProjeleriSurrogate> FilteredList = new ArrayList<>();
                for (M1_DenetimProjeleriSurrogate vu : denetimProjerList) {
                    if (vu.getProjeKodu().toUpperCase().contains(SearchKey) || vu.getProjeAdi().toUpperCase().contains(SearchKey))
                        FilteredList.add(vu);

                }
                // Only the adapter is replaced here. The click listener set in setList stays
                // attached to the list and takes the tapped row's project from this adapter.
                list = (ListView) findViewById(R.id.lst_M1_Denetimler_Projeler);
                adapter = new M1_DenetimProjelerListAdapter(this, FilteredList);
                list.setAdapter(adapter);
                dismissProgress();
            } else {
                // An empty or blank key restores the full list through setList, which also sets
                // the click listener again.
                setList();
            }
        }
    }

    @Override
    public void nfcOkundu(String nfcCode) {
        super.nfcOkundu(nfcCode);
        BaseDate basedate = new BaseDate();
        // An NFC read only counts once an audit set is chosen, meaning the current audit detail
        // has a set ID above zero; Project.currentDenetimDetay is dereferenced here, so it must
        // not be null.
        if (Project.currentDenetimDetay.getDenetimSetID() > 0) {
           try {
            QueryBuilder<M1_DenetimProjeleriSurrogate,Integer> querybuilder = Project.dmM1DenetimProjeleri.queryBuilder();
            // queryForFirst runs once and its result is not kept; the eq condition stays on the
            // builder, so prepare() below builds the NFCEtiketNo filter.
            querybuilder.where().eq("NFCEtiketNo",nfcCode).queryForFirst();
            PreparedQuery<M1_DenetimProjeleriSurrogate> preparedquery = querybuilder.prepare();
               ProjeList = Project.dmM1DenetimProjeleri.query(preparedquery);
               if (ProjeList.size() > 0) {
                   try {
                       // On a match, the first project fills the current audit detail as a manual
                       // pick does, but with KayitSekli "NFC", and the detail screen opens
                       // regardless of which screen launched this one.
                       Project.islemYapilanProje = ProjeList.get(0);
                       Project.currentDenetimDetay.setDenetimProjeAdi(ProjeList.get(0).getProjeAdi());
                       Project.currentDenetimDetay.setProjeID(ProjeList.get(0).getProjeID());
                       Project.currentDenetimDetay.setMobilKayitSaati(basedate.getGunAyYilSaatDakikaSaniye());
                       Project.currentDenetimDetay.setKayitSekli("NFC");
                       yeniActiviteyeGec(new Intent(M1_Denetimler_Projeler.this, M1_Denetimler_DenetimDetay.class));
                   } catch (Exception ex) {
                       Functions.HataEkle(ex, "Projeler_btn_Proje_Click", "", this);
                   }
               } else
                   showToast(getString(R.string.nfcKodluProjeBulunamadi));
           } catch (SQLException e) {
               e.printStackTrace();
               Functions.HataEkle(e, "M1_Denetim_Projeler_NfcOkundu", "", this);
               showToast(getString(R.string.nfcKodluProjeBulunamadi));
           }
        }else{
            showToast(getString(R.string.nfcOkutmadanoncedenetimsetiseciniz));
        }

    }

    /**
     * Goes back by starting the caller's class anew when one was passed, and otherwise falls back
     * to the base class's oncekiActiviteyeGit.
     */
    private void barGeriBttClick() {
        if (oncekiActivity != null)
            startActivity(new Intent(this, oncekiActivity));
        else
            oncekiActiviteyeGit();

    }

    /**
     * There are three branches, chosen by caller. From M1_DenetimGirisi, the pick fills the
     * current audit detail with save mode "Manuel" and a timestamp, and the detail screen opens.
     * From settings or history, the project is sent back in the extra "SelectedDenetimProje". From
     * any other caller, or none, it only sets islemYapilanProje and goes back.
     */
    private void displayAc(int position) {
        BaseDate basedate = new BaseDate();
        if (oncekiActivity != null && oncekiActivity.equals(M1_DenetimGirisi.class)) {
            if (denetimProjerList.get(position) != null) {
                Project.islemYapilanProje = null;
                Project.islemYapilanProje = denetimProjerList.get(position);
                Project.currentDenetimDetay.setDenetimProjeAdi(denetimProjerList.get(position).getProjeAdi());
                Project.currentDenetimDetay.setProjeID(denetimProjerList.get(position).getProjeID());
                Project.currentDenetimDetay.setKayitSekli("Manuel");
                Project.currentDenetimDetay.setMobilKayitSaati(basedate.getGunAyYilSaatDakikaSaniye());
            }
            yeniActiviteyeGec(new Intent(M1_Denetimler_Projeler.this, M1_Denetimler_DenetimDetay.class));
        } else if (oncekiActivity != null && (oncekiActivity.equals(M1_Denetimler_Ayarlar.class) || oncekiActivity.equals(M1_Denetimler_Gecmis.class))) {
            Project.islemYapilanProje = null;
            Project.islemYapilanProje = denetimProjerList.get(position);
            Intent targetintent = new Intent(M1_Denetimler_Projeler.this, oncekiActivity);
            targetintent.putExtra("SelectedDenetimProje", denetimProjerList.get(position));
            yeniActiviteyeGec(targetintent);
        } else {
            Project.islemYapilanProje = null;
            Project.islemYapilanProje = denetimProjerList.get(position);
            barGeriBttClick();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so no items appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
