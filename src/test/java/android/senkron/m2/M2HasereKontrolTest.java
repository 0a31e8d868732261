/*
 * Exercises the M2 screens under Robolectric against the stub server, with every test but one
 * starting from senkron. senkron opens the module from a new process with NFC on, turns on three
 * download switches and waits for the sync toast. The tests then walk the service list, the
 * report's tabs and the screens started for a result, and hand each result back by hand through
 * sonuc. They check rows through M2_Helper.M2_DB_Utils or DALManager, and check the stub server's
 * tables. M2_Helper's static service list and report reference are read after screens change, so
 * after going back the tests wait for that list to hold three entries before reading rows.
 */
package android.senkron.m2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.senkron.Adimlar;
import android.senkron.AppHost;
import android.senkron.DataLayer.DALManager;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisPlaniPersonelleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporEkipmanKontrolleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporMalzemeleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporuHasereleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisSorumlusununServisiSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetUygunsuzluklariSurrogate;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_MainPageActivity;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_NFCReadActivity;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu.M2_ServisRaporActivity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import net.senkron.sfmdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** M2 pest control, each job from the module tile on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class M2HasereKontrolTest {

    @Test
    public void verileriAlKataloglariVePlanlariYazar() throws Exception {
        senkron();
        DALManager db = DALManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(2, db.getM2_Malzemeler().countOf());
        assertEquals(3, db.getM2_HasereTurleri().countOf());
        assertEquals(3, db.getM2_EkipmanDurumlari().countOf());
        // Three plans come in, the same number the list's total counter shows.
        assertEquals(3, db.getM2_ServisSorumlusunServisi_Yeni().countOf());
        assertEquals(5, db.getM2_SozlesmelerinHizmetEkipmanlari().countOf());
        assertEquals(5, db.getM2_ServisPlaniPersonelleri().countOf());
    }

    @Test
    public void servisListesiSayaclarVeArama() {
        M2_MainPageActivity a = senkron();
        // The total counter reads ": 3" with all three plans loaded.
        assertEquals(": 3", ((TextView) a.findViewById(R.id.services_Info_totalField)).getText().toString());
        // The list view is kept, so its item count can be read again after the search.
        RecyclerView liste = a.findViewById(R.id.M2_Main_servis_recycler_view);
        // Before the search, the first entry of the static list is one firm; after the search, it
        // is another.
        assertEquals("Örnek Gıda A.Ş.", M2_Helper.kullaniciServisleriListesi.get(0).getFirmaAdi());
        ((EditText) a.findViewById(R.id.txt_M2_HasereKontrol_ServisAra)).setText("lokanta");
        // Idling lets the text change's filtering run before the count is read.
        AppHost.idle();
        assertEquals(1, liste.getAdapter().getItemCount());
        assertEquals("Deniz Lokantası", M2_Helper.kullaniciServisleriListesi.get(0).getFirmaAdi());
    }

    @Test
    public void ucGundenUzunTarihAraligiReddedilir() throws Exception {
        // Uses modul and not senkron, so that only the plans switch is turned on here.
        M2_MainPageActivity a = modul();
        ayarlar(a);
        a.findViewById(R.id.M1_Hasere_Kontrol_Ayarlar_servisPlanlariSwitch).performClick();
        // Four days after today breaks the limit named in the message shown on screen, and no plan
        // is stored.
        bitisTarihi(a, 4);
        a.findViewById(R.id.M1_Hasere_Kontrol_VeriAl_Btt).performClick();
        AppHost.idle();
        assertTrue(AppHost.visibleTexts(a).contains("Tarihler arasındaki fark 3 günü geçemez."));
        assertEquals(0, DALManager.getInstance(a).getM2_ServisSorumlusunServisi_Yeni().countOf());

        // Three days is accepted, so the sync stores the three plans.
        bitisTarihi(a, 3);
        a.findViewById(R.id.M1_Hasere_Kontrol_VeriAl_Btt).performClick();
        AppHost.waitUntil(() -> ShadowToast.showedToast("Senkronize edildi."));
        assertEquals(3, DALManager.getInstance(a).getM2_ServisSorumlusunServisi_Yeni().countOf());
    }

    @Test
    public void iptalEdilenServislerGuncellenir() throws Exception {
        M2_MainPageActivity a = senkron();
        a.getSupportActionBar().getCustomView().findViewById(R.id.rightBtn).performClick();
        AppHost.waitUntil(() -> ShadowToast.showedToast("Servisler başarıyla güncellendi."));
        // Plan 503 holds status 99 after the refresh, while 502 keeps 0.
        assertEquals(99, plan(503).getServisDurumu());
        assertEquals(0, plan(502).getServisDurumu());
        assertEquals(": 1", ((TextView) a.findViewById(R.id.services_Info_canceledField)).getText().toString());
        // Row 2 answers the tap with a toast and does not open the report.
        satir(a, R.id.M2_Main_servis_recycler_view, 2).performClick();
        assertEquals("Bu servis iptal edilmiş.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dokunulanServisinRaporuAcilirVeKaydedilir() throws Exception {
        M2_MainPageActivity a = senkron();
        M2_ServisRaporActivity r = rapor(a, 1);
        assertTrue(AppHost.visibleTexts(r).contains("Deniz Lokantası"));
        kaydet(r);
        // Saving moves plan 502 to status 20 and stores one report row for report 702.
        assertEquals(20, plan(502).getServisDurumu());
        assertEquals(1, M2_Helper.M2_DB_Utils.getServisRaporiFromDB(702, r).size());
        // The back key starts the main screen again.
        r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        M2_MainPageActivity ana = (M2_MainPageActivity) AppHost.next();
        // The main screen refills the static list in the background; rows are read only once it
        // holds all three plans.
        AppHost.waitUntil(() -> M2_Helper.kullaniciServisleriListesi != null && M2_Helper.kullaniciServisleriListesi.size() == 3);
        assertEquals(": 1", ((TextView) ana.findViewById(R.id.services_Info_editField)).getText().toString());
    }

    @Test
    public void musteriEtiketiyleRaporAcilir() throws Exception {
        // Row 0's plan has a customer tag, so a tap starts the NFC reader and not the report.
        M2_MainPageActivity a = senkron();
        satir(a, R.id.M2_Main_servis_recycler_view, 0).performClick();
        Activity nfc = AppHost.next();
        assertTrue(nfc instanceof M2_NFCReadActivity);
        // An unknown number gives a toast that repeats it in parentheses, and the reader stays
        // open for another read.
        Adimlar.nfcOkut(nfc, 1234567);
        assertEquals("Eşleşen kayıt bulunamadı.(1234567)", ShadowToast.getTextOfLatestToast());
        // The plan's own tag opens its report with the start reading time already set.
        Adimlar.nfcOkut(nfc, 4001001);
        M2_ServisRaporActivity r = (M2_ServisRaporActivity) AppHost.next();
        assertTrue(AppHost.visibleTexts(r).contains("Örnek Gıda A.Ş."));
        assertTrue(M2_Helper.servisRaporDetayRef.servisRapor.getBaslangicEtiketOkutmaSaatiText().length() > 0);
    }

    @Test
    public void anaSayfadaEtiketOkutmakRaporuAcar() {
        // A read on the main screen opens the matching report directly, with no no-match toast.
        M2_MainPageActivity a = senkron();
        Adimlar.nfcOkut(a, 4001001);
        M2_ServisRaporActivity r = (M2_ServisRaporActivity) AppHost.next();
        assertTrue(AppHost.visibleTexts(r).contains("Örnek Gıda A.Ş."));
        // The read number is kept on the open report in M2_Helper's static reference.
        assertEquals("4001001", M2_Helper.servisRaporDetayRef.servisRapor.FirmaEtiketNo);
        assertFalse(ShadowToast.showedToast("Eşleşen kayıt bulunamadı.(4001001)"));
    }

    @Test
    public void listedenBaslangicVeBitisEtiketiOkutulur() throws Exception {
        M2_MainPageActivity a = senkron();
        View satir = satir(a, R.id.M2_Main_servis_recycler_view, 0);
        // The options button reveals the row's menu items.
        satir.findViewById(R.id.islem_option_BTN).performClick();
        satir.findViewById(R.id.m2etiketbaslangicsaatiata).performClick();
        Adimlar.nfcOkut(AppHost.next(), 4001001);
        a = (M2_MainPageActivity) AppHost.next();
        // After the start read, report 701 has a start time but no end time yet.
        M2_ServisRaporlariSurrogate rapor = M2_Helper.M2_DB_Utils.getServisRaporiFromDB(701, a).get(0);
        assertTrue(rapor.getBaslangicEtiketOkutmaSaatiText().length() > 0);
        assertEquals(null, rapor.getBitisEtiketOkutmaSaatiText());

        // The main screen is rebuilt after the read, so the row is looked up again once the list
        // is full.
        AppHost.waitUntil(() -> M2_Helper.kullaniciServisleriListesi != null && M2_Helper.kullaniciServisleriListesi.size() == 3);
        satir = satir(a, R.id.M2_Main_servis_recycler_view, 0);
        satir.findViewById(R.id.islem_option_BTN).performClick();
        // With the start time set, its menu item is hidden.
        assertEquals(View.GONE, satir.findViewById(R.id.m2etiketbaslangicsaatiata).getVisibility());
        satir.findViewById(R.id.m2etiketbitissaatiata).performClick();
        Adimlar.nfcOkut(AppHost.next(), 4001001);
        // The screen started after the end read is taken but not used.
        AppHost.next();
        assertTrue(M2_Helper.M2_DB_Utils.getServisRaporiFromDB(701, a).get(0).getBitisEtiketOkutmaSaatiText().length() > 0);
    }

    @Test
    public void raporIcindeBitisEtiketiOkutulurVeEtiketAtanir() throws Exception {
        M2_MainPageActivity a = senkron();
        Adimlar.nfcOkut(a, 4001001);
        M2_ServisRaporActivity r = (M2_ServisRaporActivity) AppHost.next();
        // The same tag read again inside the open report fills the end time.
        Adimlar.nfcOkut(r, 4001001);
        assertTrue(M2_Helper.servisRaporDetayRef.servisRapor.getBitisEtiketOkutmaSaatiText().length() > 0);

        // Tapping the tag field makes the next read assign a new number to the field.
        r.findViewById(R.id.m2_servis_raporu_etiketField).performClick();
        Adimlar.nfcOkut(r, 4001002);
        assertEquals("4001002", ((TextView) r.findViewById(R.id.m2_servis_raporu_etiketField)).getText().toString());
        kaydet(r);
        // Saving writes the new number onto plan 501 and sets the flag on report 701.
        assertEquals("4001002", plan(501).getFirmaEtiketNo());
        assertTrue(M2_Helper.M2_DB_Utils.getServisRaporiFromDB(701, r).get(0).FirmaEtiketNoKaydet);
    }

    @Test
    public void haserAktivitesiGirilir() throws Exception {
        M2_ServisRaporActivity r = rapor(senkron(), 1);
        sekme(r, 1);
        // The switch on the activity tab shows the list of activity rows.
        r.findViewById(R.id.servis_aktivite_switch).performClick();
        // Tapping the name comes first; row 0 is then looked up again before its switch and fields
        // are used.
        satir(r, R.id.servis_aktivite_recyclerView, 0).findViewById(R.id.aktivite_item_adi).performClick();
        View fare = satir(r, R.id.servis_aktivite_recyclerView, 0);
        fare.findViewById(R.id.aktivite_item_switch).performClick();
        ((EditText) fare.findViewById(R.id.akitive_item_digerField)).setText("Depo");
        // Leaving the tab is refused: the pager stays on tab 1, and a toast asks for the action.
        sekme(r, 0);
        assertEquals(1, ((ViewPager) r.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(ShadowToast.showedToast("Aktivite aksiyonu giriniz."));
        ((EditText) fare.findViewById(R.id.akitive_item_issAksiyonu)).setText("Yem konuldu");
        kaydet(r);
        M2_ServisRaporuHasereleriSurrogate hasere = M2_Helper.M2_DB_Utils.getHasereAktiviteFromDB(702, r).get(0);
        // The stored row for report 702 has type id 1, the typed area and the action, and the
        // report is flagged as having an activity.
        assertEquals(1, hasere.HasereTurID);
        assertEquals("Depo", hasere.getBolgesi());
        assertEquals("Yem konuldu", hasere.getAksiyon());
        assertTrue(M2_Helper.M2_DB_Utils.getServisRaporiFromDB(702, r).get(0).AktiviteVar);
    }

    @Test
    public void servisPersoneliSaatVeAracBilgisi() throws Exception {
        M2_ServisRaporActivity r = rapor(senkron(), 1);
        sekme(r, 2);
        satir(r, R.id.servis_sorumlari_recyclerView, 1).performClick();
        Activity d = AppHost.next();
        assertTrue(AppHost.visibleTexts(d).contains("Mehmet Kaya"));
        ((EditText) d.findViewById(R.id.txt_input_layout_personel_sure)).setText("200");
        // A duration of 200 is refused, and the dialog stays open for a new value.
        d.findViewById(R.id.servis_personelSec_dialogOKBTN).performClick();
        assertTrue(!d.isFinishing());
        ((EditText) d.findViewById(R.id.txt_input_layout_personel_sure)).setText("60");
        ((EditText) d.findViewById(R.id.txt_input_layout_personel_plaka)).setText("34XYZ99");
        ((EditText) d.findViewById(R.id.txt_input_layout_personel_aracKM)).setText("18");
        // With 60 minutes the dialog closes, and its result is handed back to the report.
        d.findViewById(R.id.servis_personelSec_dialogOKBTN).performClick();
        sonuc(r, d);
        kaydet(r);
        M2_ServisPlaniPersonelleriSurrogate p = M2_Helper.M2_DB_Utils.getServisPlanPersoneleriFromDB(502, r).get(1);
        // The stored start and end times are 13:00 and 14:00, sixty minutes apart, which matches
        // the duration.
        assertTrue(p.getBaslangicSaati().endsWith("13:00"));
        assertTrue(p.getBitisSaati().endsWith("14:00"));
        assertEquals(60, p.getSuresi());
        assertEquals("34XYZ99", p.getPlaka());
        assertEquals(18, p.getYol());

        // An emptied distance counts as 0.
        sekme(r, 2);
        satir(r, R.id.servis_sorumlari_recyclerView, 1).performClick();
        d = AppHost.next();
        ((EditText) d.findViewById(R.id.txt_input_layout_personel_aracKM)).setText("");
        d.findViewById(R.id.servis_personelSec_dialogOKBTN).performClick();
        // Not saved here; the check reads the report held in memory.
        sonuc(r, d);
        assertEquals(0, M2_Helper.servisRaporDetayRef.raporPersonelleri.get(1).getYol());
    }

    @Test
    public void malzemeEklenir() throws Exception {
        M2_ServisRaporActivity r = rapor(senkron(), 1);
        sekme(r, 3);
        // The action bar's right button opens the material picker on this tab.
        r.getSupportActionBar().getCustomView().findViewById(R.id.rightBtn).performClick();
        Activity m = AppHost.next();
        satir(m, R.id.rapor_malzemele_ekle_recyclerView, 0).findViewById(R.id.malzeme_ekle_btn_bckng).performClick();
        m.findViewById(R.id.malzeme_ekle_OK_btn).performClick();
        sonuc(r, m);
        ((EditText) satir(r, R.id.servis_malzemeler_recyclerView, 0).findViewById(R.id.txt_malzeme_miktar)).setText("250");
        // With the rate still unset, leaving the tab is refused, and the pager stays on tab 3.
        sekme(r, 0);
        assertEquals(3, ((ViewPager) r.findViewById(R.id.viewpager)).getCurrentItem());
        // A long click on the rate starts a list dialog, in which item 1 is clicked.
        satir(r, R.id.servis_malzemeler_recyclerView, 0).findViewById(R.id.txt_malzeme_kullaninOrani).performLongClick();
        ListView oranlar = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        oranlar.performItemClick(oranlar.getAdapter().getView(1, null, oranlar), 1, 1);
        kaydet(r);
        M2_ServisRaporMalzemeleriSurrogate malzeme = M2_Helper.M2_DB_Utils.getServisRaporMalzemelerFromDB(702, r).get(0);
        assertEquals(1, malzeme.getMalzemeID());
        assertEquals(250, malzeme.Miktari);
        // The stored material has id 1, amount 250 and rate "%25".
        assertEquals("%25", malzeme.KO);
    }

    @Test
    public void musteriEkAlanlariGorunur() {
        M2_ServisRaporActivity r = rapor(senkron(), 1);
        sekme(r, 7);
        // Called only to lay out the list, so its row texts count as shown.
        satir(r, R.id.servis_muteri_ek_alanlari_recyclerView, 0);
        assertTrue(AppHost.visibleTexts(r).contains("Çalışma saatleri"));
        assertTrue(AppHost.visibleTexts(r).contains("09.00 - 23.00"));
    }

    @Test
    public void fotografliUygunsuzlukEklenir() throws Exception {
        M2_ServisRaporActivity r = rapor(senkron(), 1);
        sekme(r, 6);
        r.getSupportActionBar().getCustomView().findViewById(R.id.rightBtn).performClick();
        Activity u = AppHost.next();
        ((EditText) u.findViewById(R.id.uygunsuzluk_detay_bolgeField)).setText("Mutfak");
        ((EditText) u.findViewById(R.id.uygunsuzluk_detay_aciklamaField)).setText("Lavabo altında delik");
        // The add-picture button opens the picker that Adimlar.galeridenSec answers.
        u.findViewById(R.id.btn_M4_Olaylar_ResimEkle).performClick();
        Adimlar.galeridenSec(u);
        // OK closes the entry screen, and its result is handed back before saving.
        u.findViewById(R.id.servis_uygunsuzluk_detay_dialogOKBTN).performClick();
        sonuc(r, u);
        kaydet(r);
        // Entries are read back by 602, and the one entry has one stored picture.
        M2_SozlesmeHizmetUygunsuzluklariSurrogate uy = M2_Helper.M2_DB_Utils.getSozlesmeUygunsuzlukForSozlesmeHizmetID(602, r).get(0);
        assertEquals("Mutfak", uy.Bolge);
        assertEquals("Lavabo altında delik", uy.getUygunsuzlukAciklamasi());
        assertEquals(1, uy.getSozlesmeUygunsuzlukResimleriFromDB(r).size());
    }

    @Test
    public void ekipmanlarListedenVeBarkodlaKontrolEdilir() throws Exception {
        M2_ServisRaporActivity r = rapor(senkron(), 1);
        sekme(r, 4);
        // Waits until the equipment list's adapter exists, since the report's loads run in the
        // background.
        ekipmanListesi(r);
        ((EditText) r.findViewById(R.id.m2_ekipman_kontrol_araField)).setText("bahce");
        assertEquals(1, ((RecyclerView) r.findViewById(R.id.m2_ekipman_kontrol_recyclerView)).getAdapter().getItemCount());
        ((EditText) r.findViewById(R.id.m2_ekipman_kontrol_araField)).setText("");
        satir(r, R.id.m2_ekipman_kontrol_recyclerView, 0).performClick();
        // Row 0 gets the status at spinner row 2, with no count.
        ekipmanDurumu(r, AppHost.next(), 2, null);

        r.getSupportActionBar().getCustomView().findViewById(R.id.rightBtn).performClick();
        // A barcode read starts the check screen of the read item, with its device state already
        // filled.
        Adimlar.barkodOkut(r, "E-12");
        Activity d = AppHost.next();
        assertEquals("Ulaşılabilir", ((TextView) d.findViewById(R.id.cihaz_ekipman_durumu_field)).getText().toString());
        // This entry gets spinner row 1 and a count of 3 in the A field.
        ekipmanDurumu(r, d, 1, "3");
        // a description typed on an entry stays when the entry opens again
        satir(r, R.id.m2_ekipman_kontrol_recyclerView, 0).performClick();
        d = AppHost.next();
        // Gives the check screen 100 ms of looper time before its field is typed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) d.findViewById(R.id.cihaz_ekipman_aciklam_field)).setText("Kapak kırık");
        d.findViewById(R.id.ekipman_kontrol_OK_btn).performClick();
        sonuc(r, d);
        satir(r, R.id.m2_ekipman_kontrol_recyclerView, 0).performClick();
        d = AppHost.next();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Kapak kırık", ((TextView) d.findViewById(R.id.cihaz_ekipman_aciklam_field)).getText().toString());
        // with only the untracked E-11 shown, the İSG entry of E-12's tracked status stays
        ((EditText) r.findViewById(R.id.m2_ekipman_kontrol_araField)).setText("mutfak");
        // The list is laid out again under the new filter before saving.
        AppHost.layOut(r.findViewById(R.id.m2_ekipman_kontrol_recyclerView));
        kaydet(r);
        // Saving also stores an activity row of type 3 for report 702.
        assertTrue(M2_Helper.M2_DB_Utils.getHasereAktiviteFromDB(702, r).stream().anyMatch(h -> h.getHasereTurID() == 3));
        List<M2_ServisRaporEkipmanKontrolleriSurrogate> k = M2_Helper.M2_DB_Utils.getEkipmanKontrolleriForServisRaporID(702, r);
        // Two controls are stored in order: the first with status 2, the second with status 1,
        // count 3 and the read device state.
        assertEquals(2, k.size());
        assertEquals(2, k.get(0).EkipmanDurumID);
        assertEquals(1, k.get(1).EkipmanDurumID);
        assertEquals(3, k.get(1).A);
        assertEquals("Ulaşılabilir", k.get(1).CihazEkipmanDurumu);
    }

    @Test
    public void servisFotograflariEklenir() throws Exception {
        M2_ServisRaporActivity r = rapor(senkron(), 1);
        r.findViewById(R.id.m2_servis_raporu_dosyalarBtn).performClick();
        Activity f = AppHost.next();
        shadowOf(f).clickMenuItem(R.id.menu_AddPhoto);
        Adimlar.galeridenSec(f);
        assertEquals(1, plan(502).getServisResimleriFromDB(f).size());
    }

    @Test
    public void sadeceEkipmanGirisi() throws Exception {
        M2_MainPageActivity a = senkron();
        satir(a, R.id.M2_Main_servis_recycler_view, 2).findViewById(R.id.servis_contanier).performLongClick();
        // Item 0 of the long-press menu is the equipment-only entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.idle();
        assertEquals("Bu servis planı sadece ekipman girişine uygun değildir.", ShadowToast.getTextOfLatestToast());

        satir(a, R.id.M2_Main_servis_recycler_view, 1).findViewById(R.id.servis_contanier).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // For row 1 the same item starts the equipment-only screen.
        Activity s = AppHost.next();
        ekipmanListesi(s);
        satir(s, R.id.m2_ekipman_kontrol_recyclerView, 0).performClick();
        ekipmanDurumu(s, AppHost.next(), 2, null);
        s.findViewById(R.id.m2_sadece_ekipman_kaydetBtn).performClick();
        a = (M2_MainPageActivity) AppHost.next();
        // Saving from that screen sets plan 502 to status 9999988 and stores two controls.
        assertEquals(9999988, plan(502).getServisDurumu());
        assertEquals(2, M2_Helper.M2_DB_Utils.getEkipmanKontrolleriForServisRaporID(702, a).size());
        AppHost.waitUntil(() -> M2_Helper.kullaniciServisleriListesi != null && M2_Helper.kullaniciServisleriListesi.size() == 3);
        // A later tap on the row is refused with a toast, because only equipment was entered.
        satir(a, R.id.M2_Main_servis_recycler_view, 1).performClick();
        assertEquals("Sadece ekipman kontrolü girişi yapıldığından rapor girilemez.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bitenRaporlarGonderilir() throws Exception {
        M2_ServisRaporActivity r = rapor(senkron(), 1);
        kaydet(r);
        r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        M2_MainPageActivity a = (M2_MainPageActivity) AppHost.next();
        ayarlar(a);
        a.findViewById(R.id.M1_Hasere_Kontrol_Veriyolla_Btt).performClick();
        AppHost.waitUntil(() -> ShadowToast.showedToast("Veriler başarıyla gönderildi."));
        // The newest record is the last one in the server's report table.
        JsonObject gelen = AppHost.server.tablo("M2ServisRaporlari").get(AppHost.server.tablo("M2ServisRaporlari").size() - 1);
        assertEquals(502, gelen.get("ServisPlaniID").getAsInt());
        assertEquals(702, gelen.getAsJsonObject("ServisRaporu").get("ServisRaporID").getAsInt());
        assertEquals(2, gelen.getAsJsonArray("ServisPlaniPersonelleri").size());
        // After sending, plan 502 has status 100, and report 702's local row is removed.
        assertEquals(100, plan(502).getServisDurumu());
        assertEquals(0, M2_Helper.M2_DB_Utils.getServisRaporiFromDB(702, a).size());
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(0);
        AppHost.idle();
        assertEquals(": 1", ((TextView) a.findViewById(R.id.services_Info_sentField)).getText().toString());

        // A second send finds no new report and says so in a toast.
        ayarlar(a);
        a.findViewById(R.id.M1_Hasere_Kontrol_Veriyolla_Btt).performClick();
        AppHost.idle();
        assertEquals("Gönderilecek yeni rapor bulunamadı.", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- steps

    /** Tile 2 on a device with NFC on, logged in as ahmet. */
    private static M2_MainPageActivity modul() {
        // The new process and NFC come before the module opens, so every test starts from the same
        // state.
        AppHost.newProcess();
        Adimlar.nfcAc();
        return (M2_MainPageActivity) AppHost.openModule(2, "ahmet", "Demo123");
    }

    private static void ayarlar(M2_MainPageActivity a) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppHost.idle();
    }

    /** Every switch on, "Verileri Al" for today, back on the list once it is in. */
    private static M2_MainPageActivity senkron() {
        M2_MainPageActivity a = modul();
        ayarlar(a);
        // Each click turns on one download switch, so a single get brings all three kinds of data.
        a.findViewById(R.id.M1_Hasere_Kontrol_Ayarlar_malzemelerSwitch).performClick();
        a.findViewById(R.id.M1_Hasere_Kontrol_Ayarlar_hesereTurleriSwitch).performClick();
        a.findViewById(R.id.M1_Hasere_Kontrol_Ayarlar_servisPlanlariSwitch).performClick();
        a.findViewById(R.id.M1_Hasere_Kontrol_VeriAl_Btt).performClick();
        AppHost.waitUntil(() -> ShadowToast.showedToast("Senkronize edildi."));
        return a;
    }

    /** Picks today + days in the end date's picker, as a tap on that day would. */
    private static void bitisTarihi(Activity a, int gun) {
        // Opens the end date dialog, and the date is picked inside that dialog's calendar.
        a.findViewById(R.id.M2_HasereKontrol_ayarlar_bitis_tarihi).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        CalendarView cv = d.findViewById(R.id.datepicker_datepicker);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, gun);
        // The calendar's listener is read from its internal delegate by reflection and called
        // directly with today plus gun days.
        CalendarView.OnDateChangeListener l = ReflectionHelpers.getField(ReflectionHelpers.getField(cv, "mDelegate"), "mOnDateChangeListener");
        // Calendar.MONTH is zero based, as the listener's month is; with gun 3 on the 30th of a
        // 31-day month, add rolls over into the next month.
        l.onSelectedDayChange(cv, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The close button applies the picked date.
        d.findViewById(R.id.btn_datepicker_kapat).performClick();
        AppHost.idle();
    }

    /** Taps the service at this row of the sorted list; its report opens (no customer tag on it). */
    private static M2_ServisRaporActivity rapor(M2_MainPageActivity a, int sira) {
        satir(a, R.id.M2_Main_servis_recycler_view, sira).performClick();
        // Waits on M2_Helper's static loading flags, so the report's data is in place before the
        // screen is used.
        AppHost.waitUntil(() -> !M2_Helper.isLoadingData && !M2_Helper.isLoadingEkipmanKontrol);
        return (M2_ServisRaporActivity) AppHost.next();
    }

    /** Tab 0's Kaydet, until the report is saved. */
    private static void kaydet(M2_ServisRaporActivity r) {
        // Saving happens from tab 0's action bar button.
        sekme(r, 0);
        r.getSupportActionBar().getCustomView().findViewById(R.id.rightBtn).performClick();
        // Waiting for either toast ends the wait on a failure too, and the assert then reports
        // which one came.
        AppHost.waitUntil(() -> ShadowToast.showedToast("İşlem tamamlandı.") || ShadowToast.showedToast("Kaydetme başarısız."));
        assertTrue(ShadowToast.showedToast("İşlem tamamlandı."));
    }

    /** Taps this tab's title; the pager scrolls there frame by frame, as the screen draws it. */
    private static void sekme(M2_ServisRaporActivity r, int sekme) {
        ViewPager pager = r.findViewById(R.id.viewpager);
        // One 16 ms frame before the tab is selected lets the pager settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        ((TabLayout) r.findViewById(R.id.rapor_page_tabs)).getTabAt(sekme).select();
        // 90 frames of 16 ms each, about 1.4 s, with computeScroll on every frame, carry the
        // smooth scroll through to the chosen page.
        for (int kare = 0; kare < 90; kare++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** The row's view at this adapter position, the list laid out as on a tall screen. */
    private static View satir(Activity a, int listeId, int sira) {
        RecyclerView rv = a.findViewById(listeId);
        // Lays the list out as on a tall screen, so the wanted row has a view holder.
        AppHost.layOut(rv);
        // findViewHolderForAdapterPosition gives null for a position without a bound view, and
        // this line then throws.
        return rv.findViewHolderForAdapterPosition(sira).itemView;
    }

    private static M2_ServisSorumlusununServisiSurrogate plan(int servisPlaniID) throws Exception {
        // Throws if no plan has the given id, because get(0) is taken from the query result.
        return DALManager.getInstance(RuntimeEnvironment.getApplication()).getM2_ServisSorumlusunServisi_Yeni()
                .queryForEq("ServisPlaniID", servisPlaniID).get(0);
    }

    /** The equipment tab's list, once the report's background loads are done. */
    private static void ekipmanListesi(Activity a) {
        // Each poll moves the looper 500 ms ahead, so work posted from the background loads can
        // finish.
        AppHost.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ((RecyclerView) a.findViewById(R.id.m2_ekipman_kontrol_recyclerView)).getAdapter() != null;
        });
    }

    /** In the equipment check screen: picks the status at this spinner row (and a count for A), OK. */
    private static void ekipmanDurumu(Activity caller, Activity d, int durum, String a) {
        // 100 ms of looper time lets the check screen fill its spinner before a row is selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((Spinner) d.findViewById(R.id.ekipman_kontrol_detay_durum_spinner)).setSelection(durum);
        AppHost.idle();
        // The count field is set only when a count is given.
        if (a != null) ((EditText) d.findViewById(R.id.cihaz_ekipman_karasinek_field)).setText(a);
        d.findViewById(R.id.ekipman_kontrol_OK_btn).performClick();
        sonuc(caller, d);
    }

    /** The activity the caller started for a result has finished: its result goes back. */
    private static void sonuc(Activity caller, Activity callee) {
        // Fails here if OK was refused and the screen did not finish.
        assertTrue(callee.isFinishing());
        // The result goes to the caller by hand: the callee's result code and result intent, with
        // the callee's own intent standing for the request.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppHost.idle();
    }

}
