/*
 * onCreate loads every audit set from the local table into denetimSetList. When there is at least
 * one set, setList binds the adapter, the item click and the search box. The search box filters
 * through the adapter, while a click passes its position into denetimSetList to displayAc.
 * displayAc writes the chosen set into Project.selectedDenetimSetleri and
 * Project.currentDenetimDetay, which must already exist, then rebuilds the audit projects table
 * and moves on.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Project;
import android.senkron.business.G_ProjelerSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimProjeleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetleriSurrogate;
import android.senkron.net.application.Navigation.M1_DenetimGirisiListAdapter;
import android.senkron.net.application.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * First step of a new audit: the audit set is picked here. The set's projects (from the downloaded
 * projects and set projects) are written to the audit projects table, and M1_Denetimler_Projeler
 * opens to pick the project.
 */
public class M1_DenetimGirisi extends SenkronBaseListActivity {

    EditText denetimSetAra;
    /**
     * Sets as loaded from the table; displayAc reads from it by the clicked position.
     */
    List<M1_DenetimSetleriSurrogate> denetimSetList;
    M1_DenetimGirisiListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_denetim_girisi);

        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.title_activity_m1__denetim_girisi));
        setHeaderView(header);

        list = (ListView) findViewById(R.id.lst_M1_DenetimGirisi_DenetimSetleri);
        denetimSetAra = (EditText) findViewById(R.id.txt_M1_DenetimGirisi_DenetimSetAra);

        Project.dmM1DenetimSetleri = getHelper().getM1DenetimlerSetleri();
        try {
            denetimSetList = Project.dmM1DenetimSetleri.queryForAll();
            // With no sets only a toast is shown; no adapter, click listener or search listener is
            // installed.
            if (denetimSetList.size() > 0) {
                setList();
            } else {
                showToast(getString(R.string.denetim_seti_bulunamadi));
            }
        } catch (SQLException e) {
            // A query failure is recorded through HataEkle and leaves the screen without a list.
            Functions.HataEkle(e, "M1_DenetimGirisi_QuerryForAll", "", this);
        }
    }

    private void setList() {
        adapter = new M1_DenetimGirisiListAdapter(this, denetimSetList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                displayAc(position);
            }
        });
        denetimSetAra.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit lower-cases the whole text and passes it through
                // Functions.replaceTurkishCharacter before the adapter filters.
                // String.toLowerCase() without arguments follows the device's default locale.
                String text = denetimSetAra.getText().toString().toLowerCase();
                adapter.filterDenetimSet(Functions.replaceTurkishCharacter(text.toLowerCase()));
            }
        });
    }

    // Secilen seti denetime yazar, setin projelerini denetim projeleri tablosuna koyar
    private void displayAc(int position) {
        Project.selectedDenetimSetleri = denetimSetList.get(position);
        // Only the set ID and set name of the audit are filled here; the audit object itself must
        // already exist.
        Project.currentDenetimDetay.setDenetimSetID(Project.selectedDenetimSetleri.getDenetimSetID());
        Project.currentDenetimDetay.setDenetimSetAdi(Project.selectedDenetimSetleri.getAdi());

        Project.dmM1DenetimProjeleri = getHelper().getM1DenetimProjeleri();
        try {
            // The table is emptied first, so it holds only the projects of the set picked now, not
            // those of a set picked earlier.
            TableUtils.clearTable(Project.dmM1DenetimProjeleri.getConnectionSource(), M1_DenetimProjeleriSurrogate.class);
            // Each project returned by getDenetimList for this set ID becomes a new row with the
            // same project ID, code, name and NFCEtiketNo.
            for (G_ProjelerSurrogate proje : new G_ProjelerSurrogate().getDenetimList(Project.selectedDenetimSetleri.getDenetimSetID(), this)) {
                M1_DenetimProjeleriSurrogate denetimProje = new M1_DenetimProjeleriSurrogate();
                denetimProje.setProjeID(proje.getProjeID());
                denetimProje.setProjeKodu(proje.getProjeKodu());
                denetimProje.setProjeAdi(proje.getProjeAdi());
                denetimProje.setNFCEtiketNo(proje.getNFCEtiketNo());
                Project.dmM1DenetimProjeleri.create(denetimProje);
            }
        } catch (SQLException e) {
            // A database error stops the copying partway and is recorded, and
            // M1_Denetimler_Projeler still opens with whatever rows were already written.
            Functions.HataEkle(e, "M1_DenetimGirisi_DenetimProjeleri", "", this);
        }

        yeniActiviteyeGec(new Intent(this, M1_Denetimler_Projeler.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
