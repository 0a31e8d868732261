/*
 * Robolectric tests drive the M128 task list and task detail screens as user "ahmet", covering day
 * paging, sorting, search, NFC and barcode lookup, failed and faulty visits, photos, and saving
 * versus closing. Each test opens module 128 through gorevler, which waits in liste until the task
 * list has rows, then clicks views and checks list rows, toasts, dialogs, the local ORM table and
 * the stub server's tables. The private helpers at the bottom act as shared steps: gorevAc opens a
 * detail screen from a row, yerel finds the local report, and sunucu and sunucuFotograflari read
 * server data by OperasyonBirimID. Rows are read only after liste has seen the adapter filled.
 */
package android.senkron.m128;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.senkron.AppHost;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.business.M128_ATM_Models.M128_ServisRaporuSurrogate;
import android.senkron.Adimlar;
import android.senkron.net.application.M128_ATM.M128_GorevDetay;
import android.senkron.net.application.M128_ATM.M128_Gorevler;
import android.senkron.net.application.ResimGosterici;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import net.senkron.sfmdemo.R;

/**
 * M128 ATM visits from tile 128 on the stub server's tasks of ahmet: ATM-1001 (09:00) and ATM-1002 (08:00)
 * today, ATM-1003 tomorrow.
 */
@RunWith(RobolectricTestRunner.class)
public class M128AtmGorevTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; kapatilanZiyaretSonrakiAcilistaGonderilir calls it again
        // mid-test, and its later assertions show a closed visit is still sent after this call.
        AppHost.newProcess();
    }

    @Test
    public void gununGorevleriSunucudanGelir() throws Exception {
        M128_Gorevler g = gorevler();
        List<String> t = satirlar(g);
        assertTrue(t.contains("ATM-1001"));
        assertTrue(t.contains("ATM-1002"));
        assertFalse(t.contains("ATM-1003"));
        assertFalse(t.contains("ATM-1004"));
        // Only today's two tasks are stored locally, matching ATM-1001 and ATM-1002, and two fault
        // types come with them.
        assertEquals(2, g.getHelper().getM128ServisRaporlari().queryForAll().size());
        assertEquals(2, g.getHelper().getM128ArizaTurleri().queryForAll().size());
        assertTrue(AppHost.visibleTexts(g).contains(Adimlar.gun(0)));
    }

    @Test
    public void gunDegistirilir() {
        M128_Gorevler g = gorevler();
        // Next moves to tomorrow; waitUntil polls because the new rows are not yet shown right
        // after the click.
        g.findViewById(R.id.btn_M128_Gorevler_Next).performClick();
        AppHost.waitUntil(() -> satirlar(g).contains("ATM-1003"));
        assertFalse(satirlar(g).contains("ATM-1001"));
        g.findViewById(R.id.btn_M128_Gorevler_Prev).performClick();
        AppHost.idle();
        assertTrue(satirlar(g).contains("ATM-1001"));
        assertFalse(satirlar(g).contains("ATM-1003"));
    }

    @Test
    public void gorevlerAranirVeSiralanir() {
        // Both in İstanbul: Beşiktaş (ATM-1002) before Kadıköy (ATM-1001) by district.
        sunucu(1002).addProperty("IlceAdi", "Beşiktaş");
        // Record 1002 is edited before the list opens, so the loaded data already carries the new
        // district.
        M128_Gorevler g = gorevler();
        // The default order puts ATM-1001 ahead of ATM-1002.
        assertTrue(satirlar(g).indexOf("ATM-1001") < satirlar(g).indexOf("ATM-1002"));
        shadowOf(g).clickMenuItem(R.id.menu_sort);
        // Sort choice 2 orders by district, so Beşiktaş (ATM-1002) moves ahead of Kadıköy
        // (ATM-1001).
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppHost.idle();
        assertTrue(satirlar(g).indexOf("ATM-1002") < satirlar(g).indexOf("ATM-1001"));
        shadowOf(g).clickMenuItem(R.id.menu_sort);
        // After sort choice 1, ATM-1002 still comes first.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppHost.idle();
        assertTrue(satirlar(g).indexOf("ATM-1002") < satirlar(g).indexOf("ATM-1001"));
        assertTrue(g.findViewById(R.id.txt_M128_Gorevler_Ara).isShown());
        ((EditText) g.findViewById(R.id.txt_M128_Gorevler_Ara)).setText("üsküdar");
        g.findViewById(R.id.btn_M128_Gorevler_Ara).performClick();
        AppHost.idle();
        assertTrue(satirlar(g).contains("ATM-1002"));
        assertFalse(satirlar(g).contains("ATM-1001"));
    }

    @Test
    public void gorevNfcVeBarkodlaAcilir() {
        // NFC is switched on before the list opens; tag 5001002 then opens the detail for "Üsküdar
        // Meydan ATM".
        Adimlar.nfcAc();
        M128_Gorevler g = gorevler();
        Adimlar.nfcOkut(g, 5001002L);
        M128_GorevDetay d = (M128_GorevDetay) AppHost.next();
        assertTrue(AppHost.visibleTexts(d).contains("Üsküdar Meydan ATM"));
        d.findViewById(R.id.btn_Kapat).performClick();
        // Kapat returns to the list, and liste waits for its rows again before the barcode step.
        g = liste(AppHost.next());
        shadowOf(g).clickMenuItem(R.id.menu_Barcode);
        // Barcode QR1001 opens "Kadıköy Şube ATM", the ATM-1001 task.
        Adimlar.barkodOkut(g, "QR1001");
        d = (M128_GorevDetay) AppHost.next();
        assertTrue(AppHost.visibleTexts(d).contains("Kadıköy Şube ATM"));
    }

    @Test
    public void basarisizZiyaretSebepVeAciklamaIster() throws Exception {
        M128_GorevDetay d = gorevAc(gorevler(), "ATM-1002");
        d.findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarisiz).performClick();
        assertTrue(AppHost.visibleTexts(d).contains("Başarısız"));
        // Saving a failed visit checks in a fixed order: first the reason spinner, then the
        // description text, each blocking with its own toast.
        d.findViewById(R.id.btn_Kaydet).performClick();
        assertEquals(d.getString(R.string.YapilamamaSebebiSeciniz), ShadowToast.getTextOfLatestToast());
        Adimlar.sec(d, R.id.spn_M128_GorevDetay_YapilamamaSebebi, 2);
        d.findViewById(R.id.btn_Kaydet).performClick();
        assertEquals(d.getString(R.string.aciklamaGiriniz), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.txt_M128_GorevDetay_YapilamamaSebebiAciklama_Text)).setText("Kabin kilitli");
        d.findViewById(R.id.btn_Kaydet).performClick();
        M128_ServisRaporuSurrogate r = yerel(d, 1002);
        // A failed visit is stored locally with DurumID -1 and reason 2, while the server record
        // keeps DurumID 0.
        assertEquals(-1, r.getDurumID());
        assertEquals(2, r.getYapilmamaSebepID());
        assertEquals("Kabin kilitli", r.getYapilmamaSebebiAciklama());
        assertEquals(0, sunucu(1002).get("DurumID").getAsInt());
    }

    @Test
    public void arizaliAtmArizaTuruIster() throws Exception {
        M128_GorevDetay d = gorevAc(gorevler(), "ATM-1002");
        d.findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarili).performClick();
        d.findViewById(R.id.chk_M128_GorevDetay_Arizali).performClick();
        // Marking the ATM as faulty makes the fault type required before saving.
        d.findViewById(R.id.btn_Kaydet).performClick();
        assertEquals(d.getString(R.string.ArizaTuruSeciniz), ShadowToast.getTextOfLatestToast());
        Adimlar.sec(d, R.id.spn_M128_GorevDetay_ArizaTuru, 2);
        d.findViewById(R.id.btn_Kaydet).performClick();
        M128_ServisRaporuSurrogate r = yerel(d, 1002);
        assertTrue(r.isArizali());
        assertEquals(2, r.getArizaTurID());
        // A successful visit gets DurumID 1, with 101 recorded as the saving staff ID.
        assertEquals(1, r.getDurumID());
        assertEquals(101, r.getKaydedenPersonelID());
    }

    @Test
    public void fotograflarCekilirVeGosterilir() throws Exception {
        M128_GorevDetay d = gorevAc(gorevler(), "ATM-1002");
        fotografCek(d);
        fotografCek(d);
        d.findViewById(R.id.btn_Fotograflar).performClick();
        ResimGosterici r = (ResimGosterici) AppHost.next();
        ListView l = (ListView) r.findViewById(R.id.lst_ResimGosterici_Listesi);
        // Two captured photos give the image viewer's list exactly two entries.
        assertEquals(2, l.getAdapter().getCount());
    }

    @Test
    public void ziyaretIkiFotografOlmadanGonderilmezIkiFotograflaGonderilir() throws Exception {
        M128_GorevDetay d = gorevAc(gorevler(), "ATM-1001");
        d.findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarili).performClick();
        fotografCek(d);
        // With one photo, saving shows a dialog with the photo warning, and no file reaches the
        // server.
        d.findViewById(R.id.btn_Kaydet).performClick();
        AppHost.idle();
        assertTrue(Adimlar.metinler(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(d.getString(R.string.fotografeklememecburiyetuyarisi)));
        assertEquals(0, sunucuFotograflari(1001));
        fotografCek(d);
        // With the second photo, saving sends the visit and goes back to the list: two server
        // files, DurumID 1, local isSended, and the row text "Kadıköy Şube ATM->Başarılı".
        d.findViewById(R.id.btn_Kaydet).performClick();
        M128_Gorevler g = liste(AppHost.next());
        assertEquals(2, sunucuFotograflari(1001));
        assertEquals(1, sunucu(1001).get("DurumID").getAsInt());
        assertEquals(101, sunucu(1001).get("KaydedenPersonelID").getAsInt());
        assertTrue(yerel(g, 1001).isSended());
        assertTrue(satirlar(g).contains("Kadıköy Şube ATM->Başarılı"));
    }

    @Test
    public void kapatilanZiyaretSonrakiAcilistaGonderilir() throws Exception {
        M128_GorevDetay d = gorevAc(gorevler(), "ATM-1001");
        d.findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarili).performClick();
        fotografCek(d);
        fotografCek(d);
        // Kapat keeps the visit locally but sends nothing, so the server has no photos yet.
        d.findViewById(R.id.btn_Kapat).performClick();
        liste(AppHost.next());
        assertEquals(0, sunucuFotograflari(1001));
        AppHost.newProcess();
        gorevler();
        // After the restart, opening the list sends the stored visit; waitUntil polls until both
        // photos arrive.
        AppHost.waitUntil(() -> sunucuFotograflari(1001) == 2);
        assertEquals(1, sunucu(1001).get("DurumID").getAsInt());
    }

    @Test
    public void kapatGondermedenDoner() throws Exception {
        M128_GorevDetay d = gorevAc(gorevler(), "ATM-1002");
        d.findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarili).performClick();
        // Closing without saving leaves DurumID 0 both locally and on the server, and the row
        // shows "İşlem Yapılmadı".
        d.findViewById(R.id.btn_Kapat).performClick();
        M128_Gorevler g = liste(AppHost.next());
        assertTrue(satirlar(g).contains("Üsküdar Meydan ATM->İşlem Yapılmadı"));
        assertEquals(0, yerel(g, 1002).getDurumID());
        assertEquals(0, sunucu(1002).get("DurumID").getAsInt());
    }

    // ---- steps

    private static M128_Gorevler gorevler() {
        // Opens module 128 with the stub account and returns once the task list has rows.
        return liste(AppHost.openModule(128, "ahmet", "Demo123"));
    }

    private static M128_Gorevler liste(Activity a) {
        ListView l = (ListView) a.findViewById(R.id.lst_M128_Gorevler_Litesi);
        // Waits until the adapter exists and holds at least one row, so callers never read an
        // empty list that is still loading.
        AppHost.waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        return (M128_Gorevler) a;
    }

    private static M128_GorevDetay gorevAc(Activity g, String kod) {
        // Taps the row matching kod and treats the next started activity as its detail screen.
        Adimlar.tikla(g, R.id.lst_M128_Gorevler_Litesi, kod);
        return (M128_GorevDetay) AppHost.next();
    }

    /** Fotoğraf Ekle, then Fotoğraf Çek with the camera. */
    private static void fotografCek(M128_GorevDetay d) throws Exception {
        d.findViewById(R.id.btn_FotografEkle).performClick();
        Adimlar.fotografCek(d);
    }

    private static M128_ServisRaporuSurrogate yerel(SenkronBaseActivity a, int operasyonBirimId) throws Exception {
        // Scans every local report and returns the first whose OperasyonBirimID matches, or null
        // if none does.
        for (M128_ServisRaporuSurrogate r : a.getHelper().getM128ServisRaporlari().queryForAll()) {
            if (r.getOperasyonBirimID() == operasyonBirimId) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject sunucu(int operasyonBirimId) {
        // Returns the server's ServisRaporlari record for the unit; gorevlerAranirVeSiralanir
        // edits this object to change the data the list later loads.
        return Adimlar.sunucuKaydi("ServisRaporlari", "OperasyonBirimID", operasyonBirimId);
    }

    private static int sunucuFotograflari(int operasyonBirimId) {
        int n = 0;
        for (JsonObject o : AppHost.server.tablo("Dosyalar")) {
            // Counts Dosyalar rows linked to MTH_ServisRaporlari with this MasterID; for example,
            // two photos saved for unit 1001 give 2.
            if ("MTH_ServisRaporlari".equals(o.get("Tablo").getAsString()) && o.get("MasterID").getAsInt() == operasyonBirimId) {
                n++;
            }
        }
        return n;
    }

    private static List<String> satirlar(Activity a) {
        // Row texts of the task list, which the tests search by code, name or "name->status".
        return Adimlar.satirlar(a, R.id.lst_M128_Gorevler_Litesi);
    }
}
