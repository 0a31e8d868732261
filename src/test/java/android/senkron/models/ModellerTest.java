/*
 * Robolectric tests that open the settings screen in a fresh process, take its database helper,
 * store rows for each model family and then check what the models' own readers and upload queries
 * return. Each test calls uygulamaAc first, because it sets the shared ekran and db fields that
 * every later line uses. Several tests then point static Project DAO fields at this helper before
 * any model method runs. Rows are built by hand or from JSON strings through json, and stored by
 * kaydet, which flattens lists. dosya builds photo rows that differ only in table name, ID and
 * master ID, which are the values the photo readers are checked against.
 */
package android.senkron.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.senkron.AppHost;
import android.senkron.DataLayer.DALManager;
import android.senkron.DataLayer.DBUtils;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.G_OlaySurrogate;
import android.senkron.business.G_ProjelerSurrogate;
import android.senkron.business.M128_ATM_Models.M128_ServisRaporuSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimiSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimDetaySurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimPersonelleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetBolumKriterleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetProjeleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSonucCevapSetCevaplariSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimUygunsuzluklariListesiSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayBolumSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayKriterlerSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_EkipmanDurumlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisPlaniPersonelleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporEkipmanKontrolleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporMalzemeleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporlari_YeniSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporuHasereleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisSorumlusununServisiSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetUygunsuzluklariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmelerinHizmetEkipmanlariSurrogate;
import android.senkron.net.application.Ayarlar;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each model family's relations and the queries the upload jobs rest on, read back. */
@RunWith(RobolectricTestRunner.class)
public class ModellerTest {

    /**
     * Activity opened by uygulamaAc; the M2 readers take it as an argument, and uygulamaAc
     * replaces it in every test.
     */
    private SenkronBaseActivity ekran;
    /**
     * Database helper taken from ekran after the app's mobile parameters are loaded; every DAO
     * used here comes from it.
     */
    private DALManager db;

    /**
     * An audit's sections and criteria come back through the foreign collections with their
     * parent objects, criteria find their answers, and the upload queries pick the audit's own
     * photos and people, completed audits and nonconformities to send.
     */
    @Test
    public void auditFamilyReadsBackItsRelations() throws Exception {
        // Must run first: db is still unset until this call.
        uygulamaAc();
        // The shared static Project DAO fields are set from this test's helper before any model
        // reader below is called.
        Project.dmM1DenetimDetay = db.getM1DenetimDetay();
        Project.dmDosya = db.getDosya();
        Project.dmM1DenetimPersonelleri = db.getM1DenetimPersonelleri();
        Project.dmM1DenetimSonucCevapSetCevaplari = db.getM1DenetimSonucCevapSetCevaplari();
        Project.dmM1DenetimUygunsuzluklariListesi = db.getM1DenetimUygunsuzluklariListesi();

        // Answers 41 and 42 belong to set 4; answer 51 belongs to set 5 and has no name. A
        // criterion of set 4 should therefore see only 41 and 42.
        kaydet(json("[{SonucSetCevapID:41,SonucCevapSetID:4,CevapAdi:'Uygun'},{SonucSetCevapID:42,SonucCevapSetID:4,CevapAdi:'Uygun değil'},"
                + "{SonucSetCevapID:51,SonucCevapSetID:5}]", M1_DenetimSonucCevapSetCevaplariSurrogate.class));
        // The criterion is only deserialized, never stored; getCevapSetCevaplari is called on the
        // in-memory object.
        M1_DenetimSetBolumKriterleriSurrogate setKriteri =
                json("[{DenetimSetBolumKriterID:9,SonucCevapSetID:4}]", M1_DenetimSetBolumKriterleriSurrogate.class).get(0);
        // Expected are set 4's two names in stored order, with answer 51 left out.
        assertEquals("[Uygun, Uygun değil]", cevapAdlari(setKriteri.getCevapSetCevaplari()));

        kaydet(json("[{ProjeID:3,ProjeAdi:'Merkez'},{ProjeID:4,ProjeAdi:'Depo'}]", G_ProjelerSurrogate.class));
        kaydet(json("[{DenetimSetID:8,ProjeID:3}]", M1_DenetimSetProjeleriSurrogate.class));
        // For set 8 only project 3 ("Merkez") is expected, not project 4 ("Depo").
        List<G_ProjelerSurrogate> setinProjeleri = new G_ProjelerSurrogate().getDenetimList(8, ekran);
        assertEquals(1, setinProjeleri.size());
        assertEquals("Merkez", setinProjeleri.get(0).getProjeAdi());

        // One completed audit and one left at its default, so getTamamlanmisDenetimler can be
        // checked to drop the second.
        M1_DenetimDetaySurrogate denetim = new M1_DenetimDetaySurrogate();
        denetim.setTamamlandi(true);
        M1_DenetimDetaySurrogate yarim = new M1_DenetimDetaySurrogate();
        // Both audits are saved before their local IDs are read for the staff and photo rows
        // below.
        kaydet(denetim, yarim);
        M1_Denetimler_DenetimDetayBolumSurrogate bolum = new M1_Denetimler_DenetimDetayBolumSurrogate();
        // The section hangs on the completed audit by object reference, and it is saved after that
        // audit.
        bolum.setDenetimDetay(denetim);
        bolum.BolumAdi = "Giriş";
        kaydet(bolum);
        M1_Denetimler_DenetimDetayKriterlerSurrogate kriter = new M1_Denetimler_DenetimDetayKriterlerSurrogate();
        kriter.setDenetimDetayBolum(bolum);
        kriter.setOlcmeKriterID(42);
        kriter.Kriter = "Zemin temiz";
        kaydet(kriter);
        M1_DenetimPersonelleriSurrogate kisi = new M1_DenetimPersonelleriSurrogate();
        kisi.setDenetimDetayLocalID(denetim.getDenetimDetayLocalID());
        M1_DenetimPersonelleriSurrogate baskasi = new M1_DenetimPersonelleriSurrogate();
        baskasi.setDenetimDetayLocalID(yarim.getDenetimDetayLocalID());
        kaydet(kisi, baskasi);
        int id = denetim.getDenetimDetayLocalID();
        kaydet(dosya(Enums.DosyaTablosuOrtakKodlar.DENETIMLER.toString(), id, 0),
                dosya(Enums.DosyaTablosuOrtakKodlar.DENETIMDETAYKRITER.toString(), id, 0),
                dosya(Enums.DosyaTablosuOrtakKodlar.DENETIMLER.toString(), yarim.getDenetimDetayLocalID(), 0),
                dosya(Enums.DosyaTablosuOrtakKodlar.OLAYNESNESI.toString(), id, 0),
                dosya(M1_DenetimUygunsuzluklariListesiSurrogate.TabloName, 0, 77));

        // Static query through the Project fields set above; only the audit with
        // setTamamlandi(true) should come back.
        List<M1_DenetimDetaySurrogate> tamamlanan = M1_DenetimDetaySurrogate.getTamamlanmisDenetimler();
        assertEquals(1, tamamlanan.size());
        M1_DenetimDetaySurrogate okunan = tamamlanan.get(0);
        int kriterSayisi = 0;
        // Walks the sections and criteria of the read-back audit, not of the objects built above.
        for (M1_Denetimler_DenetimDetayBolumSurrogate b : okunan.getDenetimDetayBolumler()) {
            assertEquals("Giriş", b.BolumAdi);
            for (M1_Denetimler_DenetimDetayKriterlerSurrogate k : b.getDenetimDetayBolumlKriterler()) {
                // The criterion's parent must be the very section instance it was reached from.
                assertSame(b, k.getDenetimDetayBolum());
                assertEquals("Uygun değil", k.getCevapSetCevap().getCevapAdi());
                kriterSayisi++;
            }
        }
        // Without this count, an empty section or criterion list would pass the loop's asserts
        // unchecked.
        assertEquals(1, kriterSayisi);
        // 2 = the DENETIMLER and DENETIMDETAYKRITER rows with this ID; the other ID and the
        // OLAYNESNESI row are not counted.
        assertEquals(2, okunan.getDBResimler().size());
        assertEquals(1, okunan.getDBPersoneller().size());

        // One nonconformity flagged for sending with criterion 77, plus an unflagged default one.
        M1_DenetimUygunsuzluklariListesiSurrogate gidecek = new M1_DenetimUygunsuzluklariListesiSurrogate();
        gidecek.setServeraYollanacakmi(1);
        gidecek.DenetimKriterID = 77;
        kaydet(gidecek, new M1_DenetimUygunsuzluklariListesiSurrogate());
        // Only the flagged row is expected; its single photo is the nonconformity-table row with
        // master ID 77.
        List<M1_DenetimUygunsuzluklariListesiSurrogate> gonderilecek = M1_DenetimUygunsuzluklariListesiSurrogate.getGonderilecekUygunsuzluklar();
        assertEquals(1, gonderilecek.size());
        assertEquals(1, gonderilecek.get(0).getResimlerFromDB().size());
    }

    /**
     * A service plan with a stored report is the one to send; its report, equipment with their
     * controls (back-referenced), statuses, nonconformities with their photos and staff come back
     * through the plan's own readers.
     */
    @Test
    public void pestServiceFamilyReadsBackItsRelations() throws Exception {
        // Must run first: db is still unset until this call.
        uygulamaAc();
        Project.dmM2HasereEkipmanDurumlari = db.getM2_EkipmanDurumlari();
        kaydet(json("[{ServisPlaniID:3,SozlesmeHizmetID:7,ServisRaporID:5,ServisDurumu:20},"
                + "{ServisPlaniID:4,SozlesmeHizmetID:7,ServisRaporID:6,ServisDurumu:100},"
                + "{ServisPlaniID:5,SozlesmeHizmetID:7,ServisRaporID:8,ServisDurumu:20}]", M2_ServisSorumlusununServisiSurrogate.class));
        kaydet(json("[{ServisRaporID:5,AktiviteAciklamasi:'Fare izi'},{ServisRaporID:6}]", M2_ServisRaporlariSurrogate.class));
        kaydet(json("[{EkipmanDurumID:2,EkipmanDurumu:'Aktivite Var'}]", M2_EkipmanDurumlariSurrogate.class));
        kaydet(json("[{ServisRaporID:5,MalzemeID:1},{ServisRaporID:6,MalzemeID:1}]", M2_ServisRaporMalzemeleriSurrogate.class));
        kaydet(json("[{ServisRaporID:5,HasereTurID:1,Bolgesi:'Mutfak'}]", M2_ServisRaporuHasereleriSurrogate.class));
        // Staff for plans 3 and 4; plan 3's reader must return "Ali", not "Veli".
        kaydet(json("[{ServisPlaniID:3,Adi:'Ali'},{ServisPlaniID:4,Adi:'Veli'}]", M2_ServisPlaniPersonelleriSurrogate.class));
        M2_SozlesmelerinHizmetEkipmanlariSurrogate ekipman =
                json("[{SozlesmeHizmetEkipmanID:11,SozlesmeHizmetID:7,SonEkipmanDurumID:2}]", M2_SozlesmelerinHizmetEkipmanlariSurrogate.class).get(0);
        kaydet(ekipman);
        // The control for equipment 11 in report 5 is linked both by ID and by object, so the
        // equipment is saved first.
        M2_ServisRaporEkipmanKontrolleriSurrogate kontrol = new M2_ServisRaporEkipmanKontrolleriSurrogate(11);
        kontrol.ServisRaporID = 5;
        kontrol.ekipman = ekipman;
        kontrol.EkipmanDurumID = 2;
        kaydet(kontrol);
        M2_SozlesmeHizmetUygunsuzluklariSurrogate uygunsuzluk = new M2_SozlesmeHizmetUygunsuzluklariSurrogate(1);
        uygunsuzluk.SozlesmeHizmetID = 7;
        kaydet(uygunsuzluk);
        kaydet(dosya(uygunsuzluk.getTespitTarihi(), 0, 0), dosya(M2_ServisSorumlusununServisiSurrogate.TabloName, 3, 0),
                dosya(M2_ServisSorumlusununServisiSurrogate.TabloName, 4, 0));

        List<M2_ServisSorumlusununServisiSurrogate> yollanacak = M2_ServisSorumlusununServisiSurrogate.getYollanacakServisler(ekran);
        assertEquals(1, yollanacak.size());
        M2_ServisSorumlusununServisiSurrogate servis = yollanacak.get(0);
        assertEquals(3, servis.ServisPlaniID);
        // 1 = equipment 11, the only equipment stored for service 7.
        assertEquals(1, servis.getDBEkipmanAdeti(ekran));
        // The report comes back as M2_ServisRaporlari_YeniSurrogate, although it was stored
        // through M2_ServisRaporlariSurrogate, and it still carries report 5's text.
        M2_ServisRaporlari_YeniSurrogate rapor = servis.getServisRaporuFromDB(ekran);
        assertEquals("Fare izi", rapor.AktiviteAciklamasi);
        assertEquals(1, rapor.getEkipmanKontrolleriFromDB(ekran).size());
        assertEquals(1, rapor.getRaporMalzemeleriFromDB(ekran).size());
        assertEquals("Mutfak", rapor.getRaporHasereleriFromDB(ekran).get(0).getBolgesi());
        assertEquals("Ali", servis.getServisPlaniPersonelleriFromDB(ekran).get(0).Adi);
        assertEquals(1, servis.getServisResimleriFromDB(ekran).size());
        M2_SozlesmeHizmetUygunsuzluklariSurrogate okunanUygunsuzluk = servis.getSozlesmeUygunsuzluklariFromDB(ekran).get(0);
        assertEquals(1, okunanUygunsuzluk.getSozlesmeUygunsuzlukResimleriFromDB(ekran).size());

        List<Object> ekipmanlar = new ArrayList<>();
        M2_SozlesmelerinHizmetEkipmanlariSurrogate.getRaporEkipmanlari(7, new DBUtils.DBTransaction() {
            @Override
            public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                ekipmanlar.addAll(data);
            }

            @Override
            public void onTransactionError(Class<?> tClass, int requestID, String msg) {
            }
        }, ekran);
        assertEquals(1, ekipmanlar.size());
        M2_SozlesmelerinHizmetEkipmanlariSurrogate okunanEkipman = (M2_SozlesmelerinHizmetEkipmanlariSurrogate) ekipmanlar.get(0);
        assertEquals("Aktivite Var", okunanEkipman.getSonEkipmanDurumu().toString());
        // The foreign collection is copied into a list so its single control can be indexed.
        List<M2_ServisRaporEkipmanKontrolleriSurrogate> kontroller = new ArrayList<>(okunanEkipman.getEkipmanKontrolleri());
        assertEquals(1, kontroller.size());
        // The control's ekipman must be the same instance it was reached from, not a second copy.
        assertSame(okunanEkipman, kontroller.get(0).ekipman);
        assertEquals("Aktivite Var", kontroller.get(0).getEkipmanDurum().toString());
    }

    /**
     * Incidents, tasks and ATM reports: each reads its own photos, steps and object groups, and
     * the unsent ATM reports.
     */
    @Test
    public void incidentTaskAndAtmFamiliesReadBackTheirRows() throws Exception {
        // Must run first: db is still unset until this call.
        uygulamaAc();
        Project.dmDosya = db.getDosya();
        Project.dmM16GorevAdimi = db.getM16GorevAdimi();
        Project.dmM16GorevAdimiNesneGrubu = db.getM16GorevAdimiNesneGrubu();
        Project.dmM128ServisRaporlari = db.getM128ServisRaporlari();

        // Created directly through the DAO so that OlayID is filled. Of the two photos, only the
        // one with OlayID matches; the one with OlayID + 1 must be ignored.
        G_OlaySurrogate olay = new G_OlaySurrogate();
        db.getOlay().create(olay);
        kaydet(dosya(Enums.DosyaTablosuOrtakKodlar.OLAYNESNESI.toString(), olay.getOlayID(), 0),
                dosya(Enums.DosyaTablosuOrtakKodlar.OLAYNESNESI.toString(), olay.getOlayID() + 1, 0));
        // Read back by ID so the reader runs on a stored row, not on the object built here.
        assertEquals(1, db.getOlay().queryForId(olay.getOlayID()).getDBResimler().size());

        // Task 12 gets step 120. A step of task 13 is not expected in task 12's list. A group for
        // step 120 and a default group test the step's group reader the same way.
        M16_GorevSurrogate gorev = new M16_GorevSurrogate();
        gorev.setGorevID(12);
        M16_GorevAdimiSurrogate adim = new M16_GorevAdimiSurrogate();
        adim.setGorevID(12);
        adim.setAktiviteAdimID(120);
        M16_GorevAdimiSurrogate baskaAdim = new M16_GorevAdimiSurrogate();
        baskaAdim.setGorevID(13);
        M16_GorevAdimNesneGrubuSurrogate grup = new M16_GorevAdimNesneGrubuSurrogate();
        grup.setAktiviteAdimID(120);
        kaydet(gorev, adim, baskaAdim, grup, new M16_GorevAdimNesneGrubuSurrogate());
        List<M16_GorevAdimiSurrogate> adimlar = gorev.getDBGorevAdimlari();
        assertEquals(1, adimlar.size());
        assertEquals(1, adimlar.get(0).getDBGorevAdimNesneGruplari().size());

        // Three ATM reports: status 2 and unsent, status 2 and sent, and a default one. Only the
        // first should be unsent, with its single ATM photo.
        M128_ServisRaporuSurrogate gidecek = new M128_ServisRaporuSurrogate();
        gidecek.setDurumID(2);
        M128_ServisRaporuSurrogate gonderilmis = new M128_ServisRaporuSurrogate();
        gonderilmis.setDurumID(2);
        gonderilmis.setSended(true);
        kaydet(gidecek, gonderilmis, new M128_ServisRaporuSurrogate());
        kaydet(dosya(Enums.DosyaTablosuOrtakKodlar.ATM.toString(), gidecek.getLocalID(), 0),
                dosya(Enums.DosyaTablosuOrtakKodlar.ATM.toString(), gonderilmis.getLocalID(), 0));
        List<M128_ServisRaporuSurrogate> gonderilmemis = M128_ServisRaporuSurrogate.getGonderilmemisServisRaporlari();
        assertEquals(1, gonderilmemis.size());
        assertEquals(1, gonderilmemis.get(0).getLocalResimler().size());
    }

    /**
     * Starts a new process and the Ayarlar screen, then waits for Project.MobilParametreler before
     * taking the helper.
     */
    private void uygulamaAc() {
        AppHost.newProcess();
        ekran = (SenkronBaseActivity) AppHost.start(Ayarlar.class);
        AppHost.waitUntil(() -> Project.MobilParametreler != null);
        db = ekran.getHelper();
    }

    /**
     * Lists are flattened recursively, so json results can be passed in directly. Other objects go
     * to the DAO of their runtime class, in argument order.
     */
    private void kaydet(Object... satirlar) throws Exception {
        for (Object satir : satirlar) {
            if (satir instanceof List) {
                kaydet(((List<?>) satir).toArray());
            } else {
                // The raw Class cast lets getDao accept the object's own class without generic
                // type errors.
                db.getDao((Class) satir.getClass()).create(satir);
            }
        }
    }

    /**
     * The element class is carried in a parameterized List type, so elements come back as c rather
     * than untyped maps.
     */
    private static <T> List<T> json(String json, Class<T> c) {
        return JsonOperation.deserialize(json, TypeToken.getParameterized(List.class, c).getType());
    }

    /**
     * Name and size are fixed; only table, ID and master ID vary, and these are what the
     * assertions check.
     */
    private static G_DosyaSurrogate dosya(String tablo, int id, int masterId) {
        G_DosyaSurrogate d = new G_DosyaSurrogate();
        d.setDosyaAdi("resim.jpg");
        d.setDosyaBoyutu("1");
        d.setTablo(tablo);
        d.setID(id);
        d.setMasterID(masterId);
        return d;
    }

    private static String cevapAdlari(List<M1_DenetimSonucCevapSetCevaplariSurrogate> cevaplar) {
        List<String> adlar = new ArrayList<>();
        for (M1_DenetimSonucCevapSetCevaplariSurrogate c : cevaplar) {
            adlar.add(c.getCevapAdi());
        }
        return adlar.toString();
    }
}
