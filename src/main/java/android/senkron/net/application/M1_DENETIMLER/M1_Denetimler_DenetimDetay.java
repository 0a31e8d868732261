/*
 * Works on shared state in Project rather than on its own fields: currentDenetimDetay,
 * DenetimDetayBolumList, DenetimDetayBolumKriterListAll, DenetimPersonelleriList and
 * currentDenetimDosyaList are shared with other screens. onCreate uses the class passed in
 * EXTRA_KEY_ONCEKIAKTIVITE to decide how the set-side lists are built, then loads the project's
 * staff and binds both personnel lists. The personnel buttons only edit DenetimPersonelleriList in
 * memory and rebind the lists. Nothing reaches the database until btn_Kaydet_Click, which then
 * opens M1_Denetimler.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimPersonelleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimProjePersonelleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetBolumKriterleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetBolumleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayBolumSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayKriterlerSurrogate;
import android.senkron.net.application.Navigation.M1_Denetimler_DenetimPersonelleriListAdapter;
import android.senkron.net.application.Navigation.M1_Denetimler_ProjePersonelleriListAdapter;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The audit held in Project.currentDenetimDetay: its header, its personnel (picked from the
 * project's staff) and the way to its sections. A new audit (opened from M1_Denetimler_Projeler)
 * gets its sections and criteria from the chosen set; a stored one (opened from M1_Denetimler)
 * comes with them. Either way currentDenetimBolumSetList and DenetimSetBolumKriterListAll are built
 * index by index beside DenetimDetayBolumList and DenetimDetayBolumKriterListAll. Kaydet writes it
 * all to the database.
 */
public class M1_Denetimler_DenetimDetay extends SenkronBaseActivity {

    ListView projePersonelleriList, denetimPersonelleriList;
    /**
     * Staff of the audit's project, queried by ProjeID in onCreate; stays null if that query
     * throws.
     */
    List<M1_DenetimProjePersonelleriSurrogate> projePersonelleri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_denetimler_denetim_detay);

        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.title_activity_m1__denetimler__denetim_detay));
        setHeaderView(header);

        ((TextView) findViewById(R.id.txt_M1_Denetimler_DenetimDetay_ProjeAdi)).setText(Project.currentDenetimDetay.getDenetimProjeAdi());
        ((TextView) findViewById(R.id.txt_M1_Denetimler_DenetimDetay_DenetimSetAdi)).setText(Project.currentDenetimDetay.getDenetimSetAdi());
        ((TextView) findViewById(R.id.txt_M1_Denetimler_DenetimDetay_Tarih)).setText(Project.currentDenetimDetay.getTarih());
        projePersonelleriList = (ListView) findViewById(R.id.lst_M1_Denetimler_DenetimDetay_ProjePersonelleri);
        denetimPersonelleriList = (ListView) findViewById(R.id.lst_M1_Denetimler_DenetimDetay_DenetimPersonelleri);

        // Criterion photos are kept in this list until the audit is saved.
        if (Project.currentDenetimDosyaList == null)
            Project.currentDenetimDosyaList = new ArrayList<>();

        Project.dmM1DenetimSetBolumleri = getHelper().getM1DenetimlerSetBolumleri();
        Project.dmM1DenetimSetBolumKriterleri = getHelper().getM1DenetimlerSetBolumKriterleri();
        Project.dmM1DenetimProjePersonelleri = getHelper().getM1DenetimProjePersonelleri();
        try {
            // Sub-screens reopen this screen with the lists already built.
            Class oncekiActivity = (Class) getIntent().getSerializableExtra(EXTRA_KEY_ONCEKIAKTIVITE);
            // A missing extra makes equals return false, so a missing extra or any other class
            // matches neither branch and builds nothing, leaving the lists in Project as they are.
            if (M1_Denetimler_Projeler.class.equals(oncekiActivity))
                YeniDenetimBolumleriniOlustur();
            else if (M1_Denetimler.class.equals(oncekiActivity))
                DenetimSetListeleriniOlustur();

            // The staff query runs in every case, including a return from a sub-screen, so the
            // staff list reflects the table at each onCreate.
            projePersonelleri = Project.dmM1DenetimProjePersonelleri.queryBuilder().where()
                    .eq("ProjeID", Project.currentDenetimDetay.getProjeID()).query();
        } catch (SQLException e) {
            Functions.HataEkle(e, "M1_Denetimler_DenetimDetay_Olustur", "", this);
        }
        // This call is outside the try, so both lists are bound even after a database error.
        setPersonelListeleri();
    }

    // Yeni denetimin bolum ve kriterleri secilen setten olusturulur
    private void YeniDenetimBolumleriniOlustur() throws SQLException {
        // Worked case: a set with section A (criteria 1 and 2) and section B (criterion 3) gives
        // DenetimDetayBolumList [A, B] and DenetimDetayBolumKriterListAll [A1, A2, B3]. The set
        // records sit at the same positions in the set-side lists.
        Project.currentDenetimBolumSetList = Project.dmM1DenetimSetBolumleri.queryBuilder().where()
                .eq("DenetimSetID", Project.currentDenetimDetay.getDenetimSetID()).query();
        // All three lists are replaced, so starting a new audit drops any sections and criteria
        // left from an earlier one.
        Project.DenetimDetayBolumList = new ArrayList<>();
        Project.DenetimSetBolumKriterListAll = new ArrayList<>();
        Project.DenetimDetayBolumKriterListAll = new ArrayList<>();

        for (M1_DenetimSetBolumleriSurrogate setBolum : Project.currentDenetimBolumSetList) {
            M1_Denetimler_DenetimDetayBolumSurrogate bolum = new M1_Denetimler_DenetimDetayBolumSurrogate();
            // The section keeps a reference to the currentDenetimDetay object itself.
            // btn_Kaydet_Click saves the audit before its sections, so the audit's ID exists when
            // the sections are written.
            bolum.setDenetimDetay(Project.currentDenetimDetay);
            bolum.setDenetimSetBolumID(setBolum.getDenetimSetBolumID());
            bolum.setBolumAdi(setBolum.getBolumAdi());
            bolum.setKatSayisi(setBolum.getKatSayisi());
            Project.DenetimDetayBolumList.add(bolum);

            for (M1_DenetimSetBolumKriterleriSurrogate setKriter : Project.dmM1DenetimSetBolumKriterleri.queryBuilder().where()
                    .eq("DenetimSetBolumID", setBolum.getDenetimSetBolumID()).query()) {
                M1_Denetimler_DenetimDetayKriterlerSurrogate kriter = new M1_Denetimler_DenetimDetayKriterlerSurrogate();
                // The criterion likewise refers to the section object, which btn_Kaydet_Click
                // writes before the criteria.
                kriter.setDenetimDetayBolum(bolum);
                kriter.setDenetimSetBolumKriterID(setKriter.getDenetimSetBolumKriterID());
                kriter.setKriterNo(Integer.valueOf(setKriter.getKriterNo()));
                kriter.setKriter(setKriter.getKriter());
                kriter.setHedefPuani(setKriter.getHedefPuani());
                kriter.setHedefPuaniMinumum(setKriter.getHedefPuaniMinumum());
                // Both lists gain one entry per criterion in the same step, which keeps their
                // positions aligned.
                Project.DenetimSetBolumKriterListAll.add(setKriter);
                Project.DenetimDetayBolumKriterListAll.add(kriter);
            }
        }
    }

    // Kayitli denetimin bolum ve kriterlerine karsilik gelen set kayitlari ayni sirada bulunur
    private void DenetimSetListeleriniOlustur() throws SQLException {
        Project.currentDenetimBolumSetList = new ArrayList<>();
        // ORMLite's queryForFirst returns null when nothing matches, so a section without a set
        // record adds null and the positions stay aligned.
        for (M1_Denetimler_DenetimDetayBolumSurrogate bolum : Project.DenetimDetayBolumList) {
            Project.currentDenetimBolumSetList.add(Project.dmM1DenetimSetBolumleri.queryBuilder().where()
                    .eq("DenetimSetBolumID", bolum.getDenetimSetBolumID()).queryForFirst());
        }
        Project.DenetimSetBolumKriterListAll = new ArrayList<>();
        for (M1_Denetimler_DenetimDetayKriterlerSurrogate kriter : Project.DenetimDetayBolumKriterListAll) {
            Project.DenetimSetBolumKriterListAll.add(Project.dmM1DenetimSetBolumKriterleri.queryBuilder().where()
                    .eq("DenetimSetBolumKriterID", kriter.getDenetimSetBolumKriterID()).queryForFirst());
        }
    }

    private void setPersonelListeleri() {
        // Building fresh adapters after each change is how the two lists are refreshed; both
        // adapters are given the same DenetimPersonelleriList object.
        projePersonelleriList.setAdapter(new M1_Denetimler_ProjePersonelleriListAdapter(this, projePersonelleri, Project.DenetimPersonelleriList));
        denetimPersonelleriList.setAdapter(new M1_Denetimler_DenetimPersonelleriListAdapter(this, Project.DenetimPersonelleriList));
    }

    public void btn_ProjePersoneliSec_Click(View view) {
        // The button's tag is its row view, and the row's tag is the staff record.
        M1_DenetimProjePersonelleriSurrogate projePersoneli = (M1_DenetimProjePersonelleriSurrogate) ((View) view.getTag()).getTag();
        for (M1_DenetimPersonelleriSurrogate denetimPersoneli : Project.DenetimPersonelleriList) {
            // Duplicates are caught by PersonelID, so tapping a person already in the audit
            // changes nothing.
            if (denetimPersoneli.PersonelID == projePersoneli.PersonelID)
                return;
        }
        // DenetimDetayLocalID is not set here; btn_Kaydet_Click sets it for every person when the
        // audit is saved.
        M1_DenetimPersonelleriSurrogate personel = new M1_DenetimPersonelleriSurrogate();
        personel.setPersonelID(projePersoneli.getPersonelID());
        personel.setProjeID(projePersoneli.getProjeID());
        personel.setAdi(projePersoneli.getAdi());
        personel.setSoyadi(projePersoneli.getSoyadi());
        personel.setPozisyon(projePersoneli.getPozisyon());
        Project.DenetimPersonelleriList.add(personel);
        setPersonelListeleri();
    }

    public void btn_DenetimPersoneliSil_Click(View view) {
        // Only the in-memory list changes; the stored personnel rows are replaced on save.
        Project.DenetimPersonelleriList.remove(((View) view.getTag()).getTag());
        setPersonelListeleri();
    }

    public void btn_Bolumler_Click(View view) {
        yeniActiviteyeGec(new Intent(this, M1_Denetimler_DenetimDetay_Bolumleri.class));
    }

    /**
     * Saves the audit, then its sections, criteria, personnel and the photos taken so far, all
     * under the audit's local ID. The audit is complete when every criterion of the sections in
     * audit has been answered.
     */
    public void btn_Kaydet_Click(View view) {
        Project.dmM1DenetimDetay = getHelper().getM1DenetimDetay();
        Project.dmM1DenetimPersonelleri = getHelper().getM1DenetimPersonelleri();
        Project.dmDosya = getHelper().getDosya();
        try {
            // OrmLite's getDao declares SQLException, so these two DAOs are fetched inside the
            // try.
            Project.dmM1DenetimDetayBolum = getHelper().getDao(M1_Denetimler_DenetimDetayBolumSurrogate.class);
            Project.dmM1DenetimDetayKriter = getHelper().getDao(M1_Denetimler_DenetimDetayKriterlerSurrogate.class);

            boolean tamamlandi = true;
            // Criteria whose section isDenetimDisi are ignored, and any other criterion with
            // KontrolDurumu other than 1 marks the audit incomplete. For example, statuses 1, 0
            // and 1 still give true when the 0 belongs to an out-of-audit section.
            for (M1_Denetimler_DenetimDetayKriterlerSurrogate kriter : Project.DenetimDetayBolumKriterListAll) {
                if (kriter.getKontrolDurumu() != 1 && !kriter.getDenetimDetayBolum().isDenetimDisi())
                    tamamlandi = false;
            }
            Project.currentDenetimDetay.setTamamlandi(tamamlandi);
            // createOrUpdate inserts a new audit and fills in its local ID, or updates the stored
            // one; that ID is then read for the personnel and photos.
            Project.dmM1DenetimDetay.createOrUpdate(Project.currentDenetimDetay);

            for (M1_Denetimler_DenetimDetayBolumSurrogate bolum : Project.DenetimDetayBolumList)
                Project.dmM1DenetimDetayBolum.createOrUpdate(bolum);
            for (M1_Denetimler_DenetimDetayKriterlerSurrogate kriter : Project.DenetimDetayBolumKriterListAll)
                Project.dmM1DenetimDetayKriter.createOrUpdate(kriter);

            // Personnel are replaced rather than merged: the rows from getDBPersoneller are
            // deleted and every entry in the list is created again.
            Project.dmM1DenetimPersonelleri.delete(Project.currentDenetimDetay.getDBPersoneller());
            for (M1_DenetimPersonelleriSurrogate personel : Project.DenetimPersonelleriList) {
                personel.setDenetimDetayLocalID(Project.currentDenetimDetay.getDenetimDetayLocalID());
                Project.dmM1DenetimPersonelleri.create(personel);
            }

            // Every pending photo is filed under the audit's local ID through setID and then
            // inserted or updated.
            for (G_DosyaSurrogate dosya : Project.currentDenetimDosyaList) {
                dosya.setID(Project.currentDenetimDetay.getDenetimDetayLocalID());
                Project.dmDosya.createOrUpdate(dosya);
            }

            showToast(getString(R.string.denetim_kaydedildi));
            // The audit list opens only after all writes succeed. On a SQLException the user stays
            // here with an alert, and rows written before the failure remain in the database.
            yeniActiviteyeGec(new Intent(this, M1_Denetimler.class));
        } catch (SQLException e) {
            Functions.HataEkle(e, "M1_Denetimler_DenetimDetay_Kaydet", "", this);
            showAlert(getString(R.string.uyari), getString(R.string.denetim_kaydedilemedi), getString(R.string.iptal), getString(R.string.tamam), false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
