/*
 * Follows the M1 audit module from tile 1 under Robolectric: reference data download on its
 * settings screen, starting an audit by set and project, audit staff, criterion answers with
 * photos, scoring, deletion, sending to the server and nonconformity follow-up. Most tests start
 * from anaVeriAl, which downloads sets and projects and returns the audit list, then chain the
 * private step helpers; each clicks one control and returns the activity AppHost.next() reports as
 * started. The helpers follow the screen order: list, set, project, detail, sections, criteria,
 * criterion entry, and back. Results are read from the local database through the activity's
 * getHelper() DAOs and from AppHost.server tables.
 */
package android.senkron.m1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.senkron.Adimlar;
import android.senkron.AppHost;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimDetaySurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimPersonelleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimUygunsuzluklariListesiSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayBolumSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayKriterlerSurrogate;
import android.senkron.net.application.M1_DENETIMLER.M1_DenetimGirisi;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_Ayarlar;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_DenetimDetay;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_DenetimDetay_BolumKriterler;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_DenetimDetay_Bolumleri;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_DenetimDetay_KriterGiris;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_Gecmis;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_Projeler;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_Uygunsuzluk;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_UygusuzlukDetay;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.senkron.sfmdemo.R;

/**
 * M1 audits from tile 1 on the stub server's data: sets 1 (Hijyen: Mutfak 111/112, Tuvaletler 121/122) and
 * 2 (İş Güvenliği), projects 1 and 2, nonconformities 5001 (recorded by ahmet) and 5002.
 */
@RunWith(RobolectricTestRunner.class)
public class M1DenetimTest {

    /**
     * Row texts of set 1 and project 1, used to find and click rows by their text.
     */
    private static final String HIJYEN = "Hijyen Denetimi";
    private static final String MERKEZ = "Merkez Ofis Tesis Yönetimi";

    @Before
    public void setUp() {
        // Each test starts a new process, so audits saved in one test never show in another.
        AppHost.newProcess();
    }

    @Test
    public void anaVerilerAlinir() throws Exception {
        M1_Denetimler d = anaVeriAl();
        // After one download: 2 sets, their 4 sections and 8 criteria, 2 answer sets with 5
        // answers, 4 set–project links, 2 projects and 4 project staff rows.
        assertEquals(2, d.getHelper().getM1DenetimlerSetleri().countOf());
        assertEquals(4, d.getHelper().getM1DenetimlerSetBolumleri().countOf());
        assertEquals(8, d.getHelper().getM1DenetimlerSetBolumKriterleri().countOf());
        assertEquals(2, d.getHelper().getM1DenetimSonucCevapSetleri().countOf());
        assertEquals(5, d.getHelper().getM1DenetimSonucCevapSetCevaplari().countOf());
        assertEquals(4, d.getHelper().getM1DenetimSetProjeleri().countOf());
        assertEquals(2, d.getHelper().getProje().countOf());
        assertEquals(4, d.getHelper().getM1DenetimProjePersonelleri().countOf());
    }

    @Test
    public void kayitliDenetimVarkenAnaVeriAlinmaz() throws Exception {
        // A saved, unsent audit exists before the second download is tried.
        M1_Denetimler_Ayarlar a = ayarlar(kaydet(yeniDenetim(anaVeriAl(), HIJYEN, MERKEZ)));
        ((Switch) a.findViewById(R.id.M1_Denetimler_Ayarlar_DenetimSetiSwitch)).setChecked(true);
        // The server's sets are emptied: had the download run, the local count would change, so
        // the unchanged 2 shows it was refused.
        AppHost.server.tablo("DenetimSetleri").clear();
        a.findViewById(R.id.btn_M1_Denetimler_Ayalar_VeriAl).performClick();
        AppHost.idle();
        // The refusal is a toast naming the saved audit.
        assertEquals(a.getString(R.string.kayitli_denetim_var), ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.getHelper().getM1DenetimlerSetleri().countOf());
    }

    @Test
    public void yeniDenetimSetVeProjeSecilerekBaslar() throws Exception {
        M1_Denetimler d = anaVeriAl();
        d.findViewById(R.id.btn_YeniDenetim).performClick();
        // The set screen lists both sets.
        M1_DenetimGirisi g = (M1_DenetimGirisi) AppHost.next();
        assertTrue(satirlar(g, R.id.lst_M1_DenetimGirisi_DenetimSetleri).containsAll(Arrays.asList(HIJYEN, "İş Güvenliği Denetimi")));
        ((EditText) g.findViewById(R.id.txt_M1_DenetimGirisi_DenetimSetAra)).setText("hijyen");
        // "hijyen" in lower case still finds "Hijyen Denetimi"; the one row left shows its name
        // and "Periyodik".
        assertEquals(Arrays.asList(HIJYEN, "Periyodik"), satirlar(g, R.id.lst_M1_DenetimGirisi_DenetimSetleri));
        tikla(g, R.id.lst_M1_DenetimGirisi_DenetimSetleri, HIJYEN);
        M1_Denetimler_Projeler p = (M1_Denetimler_Projeler) AppHost.next();
        assertTrue(satirlar(p, R.id.lst_M1_Denetimler_Projeler).containsAll(Arrays.asList(MERKEZ, "Ankara Bölge Tesis Yönetimi")));
        tikla(p, R.id.lst_M1_Denetimler_Projeler, MERKEZ);
        // Picking the set and then the project opens the new audit's detail screen with both
        // names.
        M1_Denetimler_DenetimDetay dd = (M1_Denetimler_DenetimDetay) AppHost.next();
        assertTrue(AppHost.visibleTexts(dd).containsAll(Arrays.asList(MERKEZ, HIJYEN)));
        dd.findViewById(R.id.btn_M1_Denetimler_DenetimDetay_Bolumler).performClick();
        M1_Denetimler_DenetimDetay_Bolumleri b = (M1_Denetimler_DenetimDetay_Bolumleri) AppHost.next();
        // Sections screen: Mutfak and Tuvaletler, each with 0 of 2 criteria answered.
        assertTrue(satirlar(b, R.id.lst_M1_Denetimler_DenetimDetay_Bolum).containsAll(Arrays.asList("Mutfak", "Tuvaletler", "0/2")));
        b.findViewById(R.id.btnGeri).performClick();
        // Back from the sections reaches the detail screen, whose save returns to the audit list.
        d = kaydet((M1_Denetimler_DenetimDetay) AppHost.next());

        assertTrue(satirlar(d, R.id.lst_M1_Denetimler_Listesi).containsAll(Arrays.asList(MERKEZ, HIJYEN)));
        // The stored audit: project 1, set 1, not completed, with 2 sections and 4 criteria copied
        // from the set.
        M1_DenetimDetaySurrogate denetim = d.getHelper().getM1DenetimDetay().queryForAll().get(0);
        assertEquals(1, denetim.getProjeID());
        assertEquals(1, denetim.getDenetimSetID());
        assertFalse(denetim.isTamamlandi());
        assertEquals(2, denetim.getDenetimDetayBolumler().size());
        assertEquals(4, kriterler(d).size());
    }

    @Test
    public void denetimPersoneliEklenirVeSilinir() throws Exception {
        M1_Denetimler_DenetimDetay dd = yeniDenetim(anaVeriAl(), HIJYEN, MERKEZ);
        // Each project staff row shows "Seç" and a name: ahmet, then ayse.
        assertEquals(Arrays.asList("Seç", "Ahmet Yılmaz", "Seç", "Ayşe Demir"), satirlar(dd, R.id.lst_M1_Denetimler_DenetimDetay_ProjePersonelleri));
        satirButonu(dd, R.id.lst_M1_Denetimler_DenetimDetay_ProjePersonelleri, 0, R.id.btn_listitemrow_M1_Denetimler_ProjePersonelleri_Durum).performClick();
        satirButonu(dd, R.id.lst_M1_Denetimler_DenetimDetay_ProjePersonelleri, 1, R.id.btn_listitemrow_M1_Denetimler_ProjePersonelleri_Durum).performClick();
        satirButonu(dd, R.id.lst_M1_Denetimler_DenetimDetay_ProjePersonelleri, 1, R.id.btn_listitemrow_M1_Denetimler_ProjePersonelleri_Durum).performClick();
        // Both chosen staff are now in the audit staff list, each with a Sil button.
        assertEquals(Arrays.asList("Ahmet Yılmaz", "Sil", "Ayşe Demir", "Sil"), satirlar(dd, R.id.lst_M1_Denetimler_DenetimDetay_DenetimPersonelleri));
        satirButonu(dd, R.id.lst_M1_Denetimler_DenetimDetay_DenetimPersonelleri, 0, R.id.btn_listitemrowm1denetimler_denetimpersoneli_sil).performClick();
        // Deleting row 0 removes Ahmet Yılmaz and leaves ayse.
        assertEquals(Arrays.asList("Ayşe Demir", "Sil"), satirlar(dd, R.id.lst_M1_Denetimler_DenetimDetay_DenetimPersonelleri));

        M1_Denetimler d = kaydet(dd);
        List<M1_DenetimPersonelleriSurrogate> kayitli = d.getHelper().getM1DenetimPersonelleri().queryForAll();
        assertEquals(1, kayitli.size());
        // Only ayse, PersonelID 102, is stored with the audit.
        assertEquals(102, kayitli.get(0).getPersonelID());

        tikla(d, R.id.lst_M1_Denetimler_Listesi, MERKEZ);
        dd = (M1_Denetimler_DenetimDetay) AppHost.next();
        // Opened again from the list, the audit shows the same single staff row, read back from
        // the database.
        assertEquals(Arrays.asList("Ayşe Demir", "Sil"), satirlar(dd, R.id.lst_M1_Denetimler_DenetimDetay_DenetimPersonelleri));
    }

    @Test
    public void kriterlerAciklamaVeFotografIleCevaplanir() throws Exception {
        M1_Denetimler_DenetimDetay_Bolumleri b = bolumler(yeniDenetim(anaVeriAl(), HIJYEN, MERKEZ));
        M1_Denetimler_DenetimDetay_BolumKriterler bk = bolum(b, "Mutfak");
        // Criterion rows show their number and text.
        assertTrue(satirlar(bk, R.id.lst_M1_Denetimler_DenetimDetay_BolumKriter).containsAll(Arrays.asList("1:", "Tezgahlar temiz", "2:", "Gıdalar etiketli")));
        tikla(bk, R.id.lst_M1_Denetimler_DenetimDetay_BolumKriter, "Gıdalar etiketli");
        M1_Denetimler_DenetimDetay_KriterGiris k = (M1_Denetimler_DenetimDetay_KriterGiris) AppHost.next();
        assertEquals("Gıdalar etiketli", metin(k, R.id.txt_M1_Denetimler_DenetimDetay_KriterGiris_kriter));
        // Criterion 112's answer set offers 3 choices in the measure spinner.
        assertEquals(3, ((Spinner) k.findViewById(R.id.spinner_M1_Denetimler_DenetimDetay_KriterGiris_olcmeKriteri)).getCount());
        cevapla(k, "Uygun değil", "Etiketsiz ürün var");
        // Choosing "Uygun değil" sets the nonconformity type to position 2 by itself; the test
        // never touches that spinner.
        assertEquals(2, ((Spinner) k.findViewById(R.id.spinner_M1_Denetimler_DenetimDetay_KriterGiris_uygunsuzlukTuru)).getSelectedItemPosition());
        fotografEkle(k);
        kriterKaydet(k);
        // kriterKaydet saves and returns to the criteria list.
        bk = (M1_Denetimler_DenetimDetay_BolumKriterler) AppHost.next();
        bk.findViewById(R.id.btnGeri).performClick();
        b = (M1_Denetimler_DenetimDetay_Bolumleri) AppHost.next();
        // One of Mutfak's two criteria is answered, so the section shows 1/2.
        assertTrue(satirlar(b, R.id.lst_M1_Denetimler_DenetimDetay_Bolum).contains("1/2"));
        b.findViewById(R.id.btnGeri).performClick();
        M1_Denetimler d = kaydet((M1_Denetimler_DenetimDetay) AppHost.next());

        M1_Denetimler_DenetimDetayKriterlerSurrogate kriter = kriter(d, 112);
        // Criterion 112 is stored as checked, with measure 2, type 2 and the note; the untouched
        // 111 keeps KontrolDurumu 0.
        assertEquals(1, kriter.getKontrolDurumu());
        assertEquals(2, kriter.getOlcmeKriterID());
        assertEquals(2, kriter.getUygunsuzlukTurID());
        assertEquals("Etiketsiz ürün var", kriter.getAciklama());
        assertEquals(0, kriter(d, 111).getKontrolDurumu());
        List<G_DosyaSurrogate> dosyalar = d.getHelper().getDosya().queryForAll();
        assertEquals(1, dosyalar.size());
        // The photo row points at table OT_DenetimKriterler and master 112, and its ID equals the
        // audit's local id.
        assertEquals("OT_DenetimKriterler", dosyalar.get(0).getTablo());
        assertEquals(112, dosyalar.get(0).getMasterID());
        assertEquals(d.getHelper().getM1DenetimDetay().queryForAll().get(0).getDenetimDetayLocalID(), dosyalar.get(0).getID());

        // after a restart the saved audit is opened from the list and continued
        AppHost.newProcess();
        // In the new process the audit and its answers come only from the local database.
        d = (M1_Denetimler) AppHost.openModule(1, "ahmet", "Demo123");
        tikla(d, R.id.lst_M1_Denetimler_Listesi, MERKEZ);
        b = bolumler((M1_Denetimler_DenetimDetay) AppHost.next());
        // Mutfak still shows 1/2 after the restart.
        assertTrue(satir(b, R.id.lst_M1_Denetimler_DenetimDetay_Bolum, 0).containsAll(Arrays.asList("Mutfak", "1/2")));
        bk = bolum(b, "Mutfak");
        tikla(bk, R.id.lst_M1_Denetimler_DenetimDetay_BolumKriter, "Tezgahlar temiz");
        k = (M1_Denetimler_DenetimDetay_KriterGiris) AppHost.next();
        // Criterion 111's answer set has 4 choices, one more than 112's.
        assertEquals(4, ((Spinner) k.findViewById(R.id.spinner_M1_Denetimler_DenetimDetay_KriterGiris_olcmeKriteri)).getCount());
        // This criterion's picture, deleted in its own viewer: the other criterion's stays.
        fotografEkle(k);
        // The photo viewer opened from this criterion lists only its own photo.
        k.findViewById(R.id.btn_Fotograflar).performClick();
        Activity r = AppHost.next();
        satirButonu(r, R.id.lst_ResimGosterici_Listesi, 0, R.id.btn_listitemrowresimler_sil).performClick();
        AppHost.idle();
        // Deleting asks for confirmation; onayla presses button2.
        onayla();
        assertEquals(0, ((ListView) r.findViewById(R.id.lst_ResimGosterici_Listesi)).getCount());
        // The list is empty while Project.currentDenetimDosyaList still starts with 112's photo.
        assertEquals(112, Project.currentDenetimDosyaList.get(0).getMasterID());
        r.findViewById(R.id.btn_Geri).performClick();
        k = (M1_Denetimler_DenetimDetay_KriterGiris) AppHost.next();
        cevapla(k, "Uygun", "");
        // "Uygun" for criterion 111, saved.
        kriterKaydet(k);
        ((M1_Denetimler_DenetimDetay_BolumKriterler) AppHost.next()).findViewById(R.id.btnGeri).performClick();
        ((M1_Denetimler_DenetimDetay_Bolumleri) AppHost.next()).findViewById(R.id.btnGeri).performClick();
        d = kaydet((M1_Denetimler_DenetimDetay) AppHost.next());
        // "Uygun" gives criterion 111 its 10 points.
        assertEquals(10.0, kriter(d, 111).getPuani(), 0);
        assertEquals("Etiketsiz ürün var", kriter(d, 112).getAciklama());
        // 112's note is kept, the criteria stay 4 with no copies after reopening, and only 112's
        // photo remains stored.
        assertEquals(4, kriterler(d).size());
        assertEquals(1, d.getHelper().getDosya().countOf());
    }

    @Test
    public void kriterGozlemiKorunurBosSonucKaydedilmez() throws Exception {
        M1_Denetimler_DenetimDetay_Bolumleri b = bolumler(yeniDenetim(anaVeriAl(), HIJYEN, MERKEZ));
        M1_Denetimler_DenetimDetay_BolumKriterler bk = bolum(b, "Mutfak");
        tikla(bk, R.id.lst_M1_Denetimler_DenetimDetay_BolumKriter, "Tezgahlar temiz");
        M1_Denetimler_DenetimDetay_KriterGiris k = (M1_Denetimler_DenetimDetay_KriterGiris) AppHost.next();
        cevapla(k, "Uygun", "");
        ((Switch) k.findViewById(R.id.switch_M1_Denetimler_DenetimDetay_KriterGiris_gozlemMi)).setChecked(true);
        // Saved with the observation switch on.
        kriterKaydet(k);
        // Opened again, the saved observation is still on.
        bk = (M1_Denetimler_DenetimDetay_BolumKriterler) AppHost.next();
        tikla(bk, R.id.lst_M1_Denetimler_DenetimDetay_BolumKriter, "Tezgahlar temiz");
        k = (M1_Denetimler_DenetimDetay_KriterGiris) AppHost.next();
        // The switch is read back from the saved criterion.
        assertTrue(((Switch) k.findViewById(R.id.switch_M1_Denetimler_DenetimDetay_KriterGiris_gozlemMi)).isChecked());
        // Saved again unchanged, which returns to the criteria list.
        kriterKaydet(k);
        ((M1_Denetimler_DenetimDetay_BolumKriterler) AppHost.next()).findViewById(R.id.btnGeri).performClick();

        // A manual score left empty is refused on "save and next".
        bk = bolum((M1_Denetimler_DenetimDetay_Bolumleri) AppHost.next(), "Tuvaletler");
        tikla(bk, R.id.lst_M1_Denetimler_DenetimDetay_BolumKriter, "Zemin kuru");
        k = (M1_Denetimler_DenetimDetay_KriterGiris) AppHost.next();
        cevapla(k, "Manuel puan", "");
        ((EditText) k.findViewById(R.id.editTxt_M1_Denetimler_DenetimDetay_KriterGiris_sonuc)).setText("");
        // rightBtt2 is save-and-next, which checks the result before moving on.
        k.getWindow().getDecorView().findViewById(R.id.btn_M1_Denetimler_CustomBar_rightBtt2).performClick();
        AppHost.idle();
        // The toast names the criterion's target score, 5.0 here.
        assertEquals("Sonuç alanı hatalı. Hedef puan: 5.0", ShadowToast.getTextOfLatestToast());
        // The refused entry stays on screen.
        assertFalse(k.isFinishing());
    }

    @Test
    public void projeNfcIleVeAramadanSecilir() throws Exception {
        // NFC is switched on before the module opens, so the project screen can take a scan.
        Adimlar.nfcAc();
        M1_Denetimler d = anaVeriAl();
        // Scanning the tag on the project screen picks a project without a tap and opens the
        // detail screen.
        Adimlar.nfcOkut(projeler(d, HIJYEN), 1002002L);
        M1_Denetimler_DenetimDetay dd = (M1_Denetimler_DenetimDetay) AppHost.next();
        // Project.currentDenetimDetay is the audit being edited; its project is 2.
        assertEquals(2, Project.currentDenetimDetay.getProjeID());

        // Searched, the tapped row's project is taken.
        M1_Denetimler_Projeler p = projeler(kaydet(dd), "İş Güvenliği Denetimi");
        ((EditText) p.findViewById(R.id.txt_M1_Denetimler_ProjelerText)).setText("ankara");
        // Searching "ankara" narrows the list before the row is tapped.
        p.findViewById(R.id.btn_Projeler_Ara).performClick();
        tikla(p, R.id.lst_M1_Denetimler_Projeler, "Ankara Bölge Tesis Yönetimi");
        AppHost.next();
        assertEquals(2, Project.currentDenetimDetay.getProjeID());
    }

    @Test
    public void uygunsuzluklarYalnizGosterilenProjeyleSuzulur() throws Exception {
        // The project of the last new audit is not shown on settings: every nonconformity comes.
        M1_Denetimler_Ayarlar a = ayarlar(kaydet(yeniDenetim(anaVeriAl(), HIJYEN, MERKEZ)));
        // The new audit's project is not shown on settings, so the download brings both
        // nonconformities.
        uygunsuzlukAl(a, 2);
        a.findViewById(R.id.btn_DenetimlerAyarlarProjeSec).performClick();
        tikla(AppHost.next(), R.id.lst_Projeler_Listesi, "Ankara Bölge Tesis Yönetimi");
        M1_Denetimler_Ayarlar secilen = (M1_Denetimler_Ayarlar) AppHost.next();
        // With Ankara Bölge chosen on settings, the download stores only 1.
        uygunsuzlukAl(secilen, 1);
        secilen.findViewById(R.id.btn_DenetimlerAyarlarProjeTemizle).performClick();
        // Clearing the choice brings both back.
        uygunsuzlukAl(secilen, 2);
    }

    @Test
    public void denetimPuanlanirVeTamamlanir() throws Exception {
        // Mutfak answered 10/10 and 0/10, so it scores 10 of 20, shown as %50.00 with 2/2;
        // Tuvaletler is still %0.00 and 0/2.
        M1_Denetimler_DenetimDetay_Bolumleri b = bolumCevapla(bolumler(yeniDenetim(anaVeriAl(), HIJYEN, MERKEZ)), "Mutfak", "Uygun", "Uygun değil");
        assertTrue(satir(b, R.id.lst_M1_Denetimler_DenetimDetay_Bolum, 0).containsAll(Arrays.asList("Mutfak", "%50.00", "2/2")));
        assertTrue(satir(b, R.id.lst_M1_Denetimler_DenetimDetay_Bolum, 1).containsAll(Arrays.asList("Tuvaletler", "%0.00", "0/2")));
        M1_Denetimler_DenetimDetay_BolumKriterler bk = bolum(b, "Tuvaletler");
        // The denetimDisiMi switch takes the whole Tuvaletler section out of the audit, so with
        // Mutfak done the audit counts as completed on save.
        bk.findViewById(R.id.swch_M1_Denetimler_DenetimDetay_BolumKriter_denetimDisiMi).performClick();
        bk.findViewById(R.id.btnGeri).performClick();
        b = (M1_Denetimler_DenetimDetay_Bolumleri) AppHost.next();
        b.findViewById(R.id.btnGeri).performClick();
        M1_Denetimler d = kaydet((M1_Denetimler_DenetimDetay) AppHost.next());

        // The saved audit is completed.
        assertTrue(d.getHelper().getM1DenetimDetay().queryForAll().get(0).isTamamlandi());
        List<M1_Denetimler_DenetimDetayBolumSurrogate> bolumler = d.getHelper().getDao(M1_Denetimler_DenetimDetayBolumSurrogate.class).queryForAll();
        assertEquals("Mutfak", bolumler.get(0).getBolumAdi());
        // Mutfak's AldigiPuan is 50.0, from the 10 of 20 above; criterion 112 scored 0.
        assertEquals(50.0, bolumler.get(0).getAldigiPuan(), 0.001);
        assertTrue(bolumler.get(1).isDenetimDisi());
        // "Uygun değil" leaves criterion 112 with 0 points.
        assertEquals(0.0, kriter(d, 112).getPuani(), 0);
    }

    @Test
    public void denetimSilinir() throws Exception {
        M1_Denetimler d = kaydet(yeniDenetim(anaVeriAl(), HIJYEN, MERKEZ));
        // A second audit on Ankara Bölge with the other set, so deleting one can be told from
        // deleting both.
        d = kaydet(yeniDenetim(d, "İş Güvenliği Denetimi", "Ankara Bölge Tesis Yönetimi"));
        // Long press on the Ankara Bölge row, then the delete option.
        islemSec(d, "Ankara Bölge Tesis Yönetimi", R.id.optionDenetimSilBttn);
        onayla();
        // After the confirmation the deletion toast shows.
        assertEquals(d.getString(R.string.denetim_kaydi_silindi), ShadowToast.getTextOfLatestToast());
        List<String> satirlar = satirlar(d, R.id.lst_M1_Denetimler_Listesi);
        assertTrue(satirlar.contains(MERKEZ));
        assertFalse(satirlar.contains("Ankara Bölge Tesis Yönetimi"));
        List<M1_DenetimDetaySurrogate> kalan = d.getHelper().getM1DenetimDetay().queryForAll();
        assertEquals(1, kalan.size());
        // Only the MERKEZ audit, project 1, remains in the list and the database.
        assertEquals(1, kalan.get(0).getProjeID());
    }

    @Test
    public void tamamlananDenetimGonderilirVeGecmisteGorunur() throws Exception {
        // An unfinished Ankara Bölge audit that must stay behind after sending.
        M1_Denetimler d = kaydet(yeniDenetim(anaVeriAl(), "İş Güvenliği Denetimi", "Ankara Bölge Tesis Yönetimi"));
        M1_Denetimler_DenetimDetay dd = yeniDenetim(d, HIJYEN, MERKEZ);
        // Row 0 of project staff, ahmet with PersonelID 101, is added to the audit.
        satirButonu(dd, R.id.lst_M1_Denetimler_DenetimDetay_ProjePersonelleri, 0, R.id.btn_listitemrow_M1_Denetimler_ProjePersonelleri_Durum).performClick();
        // Every criterion answered, so the audit is complete and can be sent.
        M1_Denetimler_DenetimDetay_Bolumleri b = tumKriterleriCevapla(dd);
        b.findViewById(R.id.btnGeri).performClick();
        d = kaydet((M1_Denetimler_DenetimDetay) AppHost.next());

        islemSec(d, MERKEZ, R.id.optionMerkezeGonderBttn);
        onayla();
        // d is reassigned above, so the lambda below needs this final copy.
        M1_Denetimler gonderen = d;
        // Sending removes the audit from the local database, so a count of 1 shows the upload
        // finished.
        AppHost.waitUntil(() -> denetimSayisi(gonderen) == 1);
        JsonObject gonderilen = AppHost.server.tablo("Denetimler").get(0);
        assertEquals(1, gonderilen.get("ProjeID").getAsInt());
        assertTrue(gonderilen.get("Tamamlandi").getAsBoolean());
        assertEquals("Manuel", gonderilen.get("KayitSekli").getAsString());
        // The sent audit carries both sections and ahmet as its staff.
        assertEquals(2, gonderilen.getAsJsonArray("DenetimDetayBolumler").size());
        assertEquals(101, gonderilen.getAsJsonArray("DenetimPersonelleri").get(0).getAsJsonObject().get("PersonelID").getAsInt());
        assertEquals(d.getString(R.string.denetimler_kaydedildi), ShadowToast.getTextOfLatestToast());
        // Only the sent audit is deleted; the Ankara Bölge one stays.
        List<M1_DenetimDetaySurrogate> kalan = d.getHelper().getM1DenetimDetay().queryForAll();
        assertEquals(1, kalan.size());
        assertEquals(2, kalan.get(0).getProjeID());
        // The sent audit's staff rows are removed with it.
        assertEquals(0, d.getHelper().getM1DenetimPersonelleri().countOf());

        d.findViewById(R.id.btn_M1_Footer_Gecmis).performClick();
        // gecmis waits until the history list has an adapter before its rows are read.
        M1_Denetimler_Gecmis g = gecmis(AppHost.next());
        // History rows show the sent audit with its project, set and scores.
        assertTrue(satirlar(g, R.id.lst_M1_Denetimler_Gecmis).containsAll(Arrays.asList(MERKEZ, HIJYEN, "50", "85")));

        g.findViewById(R.id.btn_M1_Denetimler_Gecmis_ProjeSec).performClick();
        Activity p = AppHost.next();
        tikla(p, R.id.lst_M1_Denetimler_Projeler, "Ankara Bölge Tesis Yönetimi");
        g = gecmis(AppHost.next());
        List<String> satirlar = satirlar(g, R.id.lst_M1_Denetimler_Gecmis);
        // After choosing Ankara Bölge, history rows are narrowed to that project.
        assertTrue(satirlar.containsAll(Arrays.asList("Ankara Bölge Tesis Yönetimi", "İş Güvenliği Denetimi", "70")));
        assertFalse(satirlar.contains(MERKEZ));
    }

    @Test
    public void tamamlanmamisDenetimGonderilmez() throws Exception {
        M1_Denetimler d = kaydet(yeniDenetim(anaVeriAl(), HIJYEN, MERKEZ));
        islemSec(d, MERKEZ, R.id.optionMerkezeGonderBttn);
        // The incomplete audit is refused with a dialog naming why.
        assertTrue(Adimlar.metinler(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(d.getString(R.string.secili_denetim_tamam_degil)));
        AppHost.idle();
        assertEquals(0, AppHost.server.tablo("Denetimler").size());
        // Nothing reaches the server and the audit stays stored locally.
        assertEquals(1, d.getHelper().getM1DenetimDetay().countOf());
    }

    @Test
    public void uygunsuzluklarAlinirKapatilirVeGonderilir() throws Exception {
        // Nonconformities need no reference download, so the module is opened directly.
        M1_Denetimler_Ayarlar a = ayarlar((M1_Denetimler) AppHost.openModule(1, "ahmet", "Demo123"));
        // Both nonconformities, 5001 and 5002, are stored.
        uygunsuzlukAl(a, 2);
        a.findViewById(R.id.btn_M1_Footer_Uygunsuzluk).performClick();
        M1_Denetimler_Uygunsuzluk u = (M1_Denetimler_Uygunsuzluk) AppHost.next();
        assertTrue(satirlar(u, R.id.lst_M1_Denetimler_UygunzuluklarListesi).containsAll(Arrays.asList("Gıdalar etiketli", "Çıkış yolları açık")));

        tikla(u, R.id.lst_M1_Denetimler_UygunzuluklarListesi, "Çıkış yolları açık");
        M1_Denetimler_UygusuzlukDetay ud = (M1_Denetimler_UygusuzlukDetay) AppHost.next();
        // 5002 was not recorded by ahmet, so its state spinner is disabled.
        assertFalse(ud.findViewById(R.id.spinner_M1_DenetimlerUygunsuzlukDetay_kontrolDurumu).isEnabled());
        // The back key asks before leaving; onayla confirms it.
        ud.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle();
        onayla();
        u = (M1_Denetimler_Uygunsuzluk) AppHost.next();

        tikla(u, R.id.lst_M1_Denetimler_UygunzuluklarListesi, "Gıdalar etiketli");
        ud = (M1_Denetimler_UygusuzlukDetay) AppHost.next();
        // 5001 shows its type, "Majör".
        assertEquals("Majör", metin(ud, R.id.txt_M1_Denetimler_UygunsuzlukDetay_uygunsuzlukTuru));
        fotografEkle(ud);
        Spinner durum = (Spinner) ud.findViewById(R.id.spinner_M1_DenetimlerUygunsuzlukDetay_kontrolDurumu);
        // 5001 was recorded by ahmet, so its state can be changed.
        assertTrue(durum.isEnabled());
        // State 2 fills in the closing staff with the logged-in user's name once idle lets the
        // listener run.
        durum.setSelection(2, false);
        AppHost.idle();
        assertEquals("Ahmet Yılmaz", metin(ud, R.id.edt_M1_Denetimler_UygunsuzlukDetay_kapatanPersonel));
        ((EditText) ud.findViewById(R.id.edt_M1_Denetimler_UygunsuzlukDetay_duzelticiFaaliyetler)).setText("Etiketler yenilendi");
        // rightBtt saves and goes back to the nonconformity list.
        ud.getWindow().getDecorView().findViewById(R.id.btn_M1_Denetimler_CustomBar_rightBtt).performClick();
        u = (M1_Denetimler_Uygunsuzluk) AppHost.next();

        M1_Denetimler_Ayarlar a2 = ayarlar(u);
        // Veri yolla sends the changed nonconformity; the wait ends once only one is left locally.
        a2.findViewById(R.id.btn_M1_Denetimler_Ayalar_VeriYolla).performClick();
        AppHost.waitUntil(() -> uygunsuzluklar(a2).size() == 1);
        JsonObject sunucu = Adimlar.sunucuKaydi("DenetimUygunsuzluklari", "DenetimKriterID", 5001);
        // On the server 5001 is closed with state 2, ahmet as closer and the corrective action
        // text.
        assertEquals(2, sunucu.get("KontrolDurumu").getAsInt());
        assertEquals(101, sunucu.get("KapatanPersonelID").getAsInt());
        assertEquals("Etiketler yenilendi", sunucu.get("DuzelticiFaaliyetler").getAsString());
        // 5002 keeps state 1 on the server and stays stored locally.
        assertEquals(1, Adimlar.sunucuKaydi("DenetimUygunsuzluklari", "DenetimKriterID", 5002).get("KontrolDurumu").getAsInt());
        assertEquals(5002, uygunsuzluklar(a2).get(0).DenetimKriterID);
        // The photo was sent as a file for table OT_DenetimUygunsuzluklari with master 5001.
        JsonObject resim = Adimlar.sunucuKaydi("Dosyalar", "MasterID", 5001);
        assertEquals("OT_DenetimUygunsuzluklari", resim.get("Tablo").getAsString());
    }

    // ---- steps

    /** Tile 1, Ayarlar, sets and projects switched on, Veri al; back on the audit list once the chain's last step is stored. */
    private static M1_Denetimler anaVeriAl() throws Exception {
        // Both switches on pick sets and projects for the download.
        M1_Denetimler_Ayarlar a = ayarlar((M1_Denetimler) AppHost.openModule(1, "ahmet", "Demo123"));
        ((Switch) a.findViewById(R.id.M1_Denetimler_Ayarlar_DenetimSetiSwitch)).setChecked(true);
        ((Switch) a.findViewById(R.id.M1_Denetimler_Ayarlar_ProjelerSwitch)).setChecked(true);
        a.findViewById(R.id.btn_M1_Denetimler_Ayalar_VeriAl).performClick();
        // Project staff is the last step of the download chain, so a non-zero count means the
        // earlier steps are stored; an exception from the count is taken as not yet.
        AppHost.waitUntil(() -> {
            try {
                return a.getHelper().getM1DenetimProjePersonelleri().countOf() > 0;
            } catch (Exception e) {
                return false;
            }
        });
        // The footer button returns to the audit list.
        a.findViewById(R.id.btn_M1_Footer_Denetimler).performClick();
        return (M1_Denetimler) AppHost.next();
    }

    /**
     * Opens the module's settings from the footer of any M1 screen that has it.
     */
    private static M1_Denetimler_Ayarlar ayarlar(Activity d) {
        d.findViewById(R.id.btn_M1_Footer_Ayarlar).performClick();
        return (M1_Denetimler_Ayarlar) AppHost.next();
    }

    /** Yeni denetim, the set, then the project: the new audit's detail screen. */
    private static M1_Denetimler_DenetimDetay yeniDenetim(M1_Denetimler d, String set, String proje) {
        // Taps the project row by its text; the activity started is the new audit's detail screen.
        tikla(projeler(d, set), R.id.lst_M1_Denetimler_Projeler, proje);
        return (M1_Denetimler_DenetimDetay) AppHost.next();
    }

    /** Yeni denetim, then the set: the project screen. */
    private static M1_Denetimler_Projeler projeler(M1_Denetimler d, String set) {
        // "Yeni denetim", then the set row by its text.
        d.findViewById(R.id.btn_YeniDenetim).performClick();
        tikla(AppHost.next(), R.id.lst_M1_DenetimGirisi_DenetimSetleri, set);
        return (M1_Denetimler_Projeler) AppHost.next();
    }

    /** The nonconformity download on settings, until that many are stored. */
    private static void uygunsuzlukAl(M1_Denetimler_Ayarlar a, int adet) {
        ((Switch) a.findViewById(R.id.M1_Denetimler_Ayarlar_DenetimUygunsuzluklariSwitch)).setChecked(true);
        // Switches the nonconformity download on and polls the local list until it holds exactly
        // adet rows.
        a.findViewById(R.id.btn_M1_Denetimler_Ayalar_VeriAl).performClick();
        AppHost.waitUntil(() -> uygunsuzluklar(a).size() == adet);
    }

    private static M1_Denetimler kaydet(M1_Denetimler_DenetimDetay dd) {
        // Saving the detail screen returns to the audit list.
        dd.findViewById(R.id.btn_M1_Denetimler_DenetimDetay_Kaydet).performClick();
        return (M1_Denetimler) AppHost.next();
    }

    private static M1_Denetimler_DenetimDetay_Bolumleri bolumler(M1_Denetimler_DenetimDetay dd) {
        // Opens the sections screen from the detail screen.
        dd.findViewById(R.id.btn_M1_Denetimler_DenetimDetay_Bolumler).performClick();
        return (M1_Denetimler_DenetimDetay_Bolumleri) AppHost.next();
    }

    private static M1_Denetimler_DenetimDetay_BolumKriterler bolum(M1_Denetimler_DenetimDetay_Bolumleri b, String ad) {
        // Opens the named section's criteria list.
        tikla(b, R.id.lst_M1_Denetimler_DenetimDetay_Bolum, ad);
        return (M1_Denetimler_DenetimDetay_BolumKriterler) AppHost.next();
    }

    /**
     * Every criterion of the Hijyen set: Mutfak 10/10 and 0/10 (not compliant), Tuvaletler out of evaluation
     * and full points 5/5. Back on the sections screen.
     */
    private static M1_Denetimler_DenetimDetay_Bolumleri tumKriterleriCevapla(M1_Denetimler_DenetimDetay dd) {
        // Mutfak's answers score 10 of 20, and Tuvaletler's are saved as given.
        M1_Denetimler_DenetimDetay_Bolumleri b = bolumCevapla(bolumler(dd), "Mutfak", "Uygun", "Uygun değil");
        return bolumCevapla(b, "Tuvaletler", "Değerlendirme dışı", "Tam puan");
    }

    /** The section's two criteria in turn with "Kaydet Yeni", then back on the sections screen. */
    private static M1_Denetimler_DenetimDetay_Bolumleri bolumCevapla(M1_Denetimler_DenetimDetay_Bolumleri b, String bolum, String cevap1, String cevap2) {
        M1_Denetimler_DenetimDetay_BolumKriterler bk = bolum(b, bolum);
        ListView l = (ListView) bk.findViewById(R.id.lst_M1_Denetimler_DenetimDetay_BolumKriter);
        // populateItems lays the rows out so item 0, the section's first criterion, can be
        // clicked.
        shadowOf(l).populateItems();
        shadowOf(l).performItemClick(0);
        AppHost.idle();
        M1_Denetimler_DenetimDetay_KriterGiris k = (M1_Denetimler_DenetimDetay_KriterGiris) AppHost.next();
        cevapla(k, cevap1, "");
        // rightBtt2 saves and opens the next criterion's entry screen.
        k.getWindow().getDecorView().findViewById(R.id.btn_M1_Denetimler_CustomBar_rightBtt2).performClick();
        k = (M1_Denetimler_DenetimDetay_KriterGiris) AppHost.next();
        cevapla(k, cevap2, "");
        // Saving the last criterion with save-and-next returns to the criteria list.
        k.getWindow().getDecorView().findViewById(R.id.btn_M1_Denetimler_CustomBar_rightBtt2).performClick();
        bk = (M1_Denetimler_DenetimDetay_BolumKriterler) AppHost.next();
        bk.findViewById(R.id.btnGeri).performClick();
        return (M1_Denetimler_DenetimDetay_Bolumleri) AppHost.next();
    }

    private static void cevapla(M1_Denetimler_DenetimDetay_KriterGiris k, String cevap, String aciklama) {
        Spinner s = (Spinner) k.findViewById(R.id.spinner_M1_Denetimler_DenetimDetay_KriterGiris_olcmeKriteri);
        // Selects each position whose text equals cevap; a text with no match leaves the selection
        // as it was.
        for (int i = 0; i < s.getCount(); i++) {
            if (cevap.equals(s.getItemAtPosition(i).toString())) {
                s.setSelection(i, false);
            }
        }
        // Idle lets the spinner's listener run, so fields that follow the answer update before the
        // note is typed.
        AppHost.idle();
        ((EditText) k.findViewById(R.id.edt_M1_Denetimler_DenetimDetay_KriterGiris_aciklama)).setText(aciklama);
    }

    private static void kriterKaydet(M1_Denetimler_DenetimDetay_KriterGiris k) {
        // rightBtt saves and returns to the criteria list; rightBtt2 is save-and-next.
        k.getWindow().getDecorView().findViewById(R.id.btn_M1_Denetimler_CustomBar_rightBtt).performClick();
    }

    /** Fotoğraf ekle, "from the gallery", and the gallery returns an image. */
    private static void fotografEkle(Activity k) {
        k.findViewById(R.id.btn_FotografEkle).performClick();
        // Idle lets the source choice show before the gallery is picked.
        AppHost.idle();
        Adimlar.galeridenSec(k);
    }

    /** Long press on the audit's row, then the option in the dialog it opens. */
    private static void islemSec(M1_Denetimler d, String proje, int secenek) {
        ListView l = (ListView) d.findViewById(R.id.lst_M1_Denetimler_Listesi);
        // Rows are laid out first, then the long-click listener is called directly for each row
        // containing the project text.
        shadowOf(l).populateItems();
        for (int i = 0; i < l.getChildCount(); i++) {
            if (Adimlar.metinler(l.getChildAt(i)).contains(proje)) {
                l.getOnItemLongClickListener().onItemLongClick(l, l.getChildAt(i), i, 0);
            }
        }
        AppHost.idle();
        // The dialog shown last gets the click on the chosen option.
        ShadowDialog.getLatestDialog().findViewById(secenek).performClick();
        AppHost.idle();
    }

    /** The second ("tamam") button of the confirmation. */
    private static void onayla() {
        // Confirms the dialog shown last, then runs the work it starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        AppHost.idle();
    }

    private static M1_Denetimler_Gecmis gecmis(Activity g) {
        ListView l = (ListView) g.findViewById(R.id.lst_M1_Denetimler_Gecmis);
        // The history list gets its adapter only once its data arrives.
        AppHost.waitUntil(() -> l.getAdapter() != null);
        return (M1_Denetimler_Gecmis) g;
    }

    private static List<M1_Denetimler_DenetimDetayKriterlerSurrogate> kriterler(SenkronBaseActivity a) throws Exception {
        // All criteria rows of all stored audits.
        return a.getHelper().getDao(M1_Denetimler_DenetimDetayKriterlerSurrogate.class).queryForAll();
    }

    private static M1_Denetimler_DenetimDetayKriterlerSurrogate kriter(SenkronBaseActivity a, int setKriterId) throws Exception {
        // Returns the first criterion copied from set criterion setKriterId, or null if none is
        // stored.
        for (M1_Denetimler_DenetimDetayKriterlerSurrogate k : kriterler(a)) {
            if (k.getDenetimSetBolumKriterID() == setKriterId) {
                return k;
            }
        }
        return null;
    }

    private static long denetimSayisi(SenkronBaseActivity a) {
        try {
            // Gives -1 on a DAO error so a waitUntil condition stays false.
            return a.getHelper().getM1DenetimDetay().countOf();
        } catch (Exception e) {
            return -1;
        }
    }

    private static List<M1_DenetimUygunsuzluklariListesiSurrogate> uygunsuzluklar(SenkronBaseActivity a) {
        try {
            // Gives an empty list on a DAO error, so waits keep polling.
            return a.getHelper().getM1DenetimUygunsuzluklariListesi().queryForAll();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private static String metin(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> satir(Activity a, int listId, int satir) {
        ListView l = (ListView) a.findViewById(listId);
        // Rows are laid out before row satir is read.
        shadowOf(l).populateItems();
        return Adimlar.metinler(l.getChildAt(satir));
    }

    private static View satirButonu(Activity a, int listId, int satir, int butonId) {
        ListView l = (ListView) a.findViewById(listId);
        // Rows are laid out so the button in row satir exists.
        shadowOf(l).populateItems();
        return l.getChildAt(satir).findViewById(butonId);
    }

    /** The texts of a list's rows, as laid out on screen. */
    private static List<String> satirlar(Activity a, int listId) {
        List<String> t = Adimlar.satirlar(a, listId);
        // Empty texts are dropped, so lists compare only the words shown.
        t.removeIf(String::isEmpty);
        return t;
    }

    private static void tikla(Activity a, int listId, String text) {
        ListView l = (ListView) a.findViewById(listId);
        // Lays the rows out, clicks the first one containing text anywhere in it, then idles so
        // the started activity is recorded for AppHost.next().
        shadowOf(l).populateItems();
        shadowOf(l).clickFirstItemContainingText(text);
        AppHost.idle();
    }

}
