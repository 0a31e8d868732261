/*
 * Drives the equipment count module opened as tile 32 for user ahmet end to end, against the stub
 * server's tables and the app's local database. Tests move from screen to screen by clicking and
 * take each newly started activity from AppHost.next(). Before reading rows they wait, through the
 * helpers at the bottom, until the list has its adapter. The shared steps build on each other:
 * sayimlar opens the count list, sayim401 opens the open count, yeniSayim creates a count on
 * PRJ002 and durumGir records one item's status. Assertions compare screen rows, local records
 * read through getHelper(), and server rows matched by SayimID and equipment code.
 */
package android.senkron.m32;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.senkron.Adimlar.gun;
import static android.senkron.Adimlar.metinler;
import static android.senkron.Adimlar.satirlar;
import static android.senkron.Adimlar.sec;
import static android.senkron.Adimlar.sunucuKaydi;
import static android.senkron.Adimlar.tikla;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.senkron.Adimlar;
import android.senkron.AppHost;
import android.senkron.app.Project;
import android.senkron.business.G_ProjelerSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimDetaySurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimSurrogate;
import android.senkron.net.application.M32_EKIPMAN.M32_EkipmanSayimDetay;
import android.senkron.net.application.M32_EKIPMAN.M32_EkipmanSayimDetaylari;
import android.senkron.net.application.M32_EKIPMAN.M32_EkipmanSayimProjeDetay;
import android.senkron.net.application.M32_EKIPMAN.M32_EkipmanSayimlari;
import android.senkron.net.application.Projeler;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import net.senkron.sfmdemo.R;

/** M32 equipment counts, each job from tile 32 on the stub server's counts 401 (open, PRJ001) and 402 (done, PRJ002). */
@RunWith(RobolectricTestRunner.class)
public class M32EkipmanSayimTest {

    @Before
    public void setUp() {
        // Resets process state before every test. Several checks rely on this, such as yeniSayim
        // expecting exactly one local count.
        AppHost.newProcess();
    }

    @Test
    public void sayimlarimListelenirProjeKoduVeAdinaGoreAranir() {
        Activity a = sayimlar();
        List<String> t = satirlar(a, R.id.lst_M32_EkipmanSayimlari_Litesi);
        // Dates are relative to today through gun, so each row is gun(n) followed by a fixed time
        // rather than a fixed calendar date.
        assertTrue(t.contains(gun(-1) + " 09:00:00"));
        assertTrue(t.contains("Merkez Ofis Tesis Yönetimi"));
        assertTrue(t.contains(gun(-20) + " 10:00:00"));
        assertTrue(t.contains("Ankara Bölge Tesis Yönetimi"));

        ((EditText) a.findViewById(R.id.txt_M32_EkipmanSayimlari_Ara)).setText(" ankara ");
        a.findViewById(R.id.btn_M32_EkipmanSayimlari_Ara).performClick();
        t = satirlar(a, R.id.lst_M32_EkipmanSayimlari_Litesi);
        assertTrue(t.contains("PRJ002"));
        assertFalse(t.contains("PRJ001"));
        ((EditText) a.findViewById(R.id.txt_M32_EkipmanSayimlari_Ara)).setText("prj001");
        a.findViewById(R.id.btn_M32_EkipmanSayimlari_Ara).performClick();
        t = satirlar(a, R.id.lst_M32_EkipmanSayimlari_Litesi);
        assertTrue(t.contains("PRJ001"));
        assertFalse(t.contains("PRJ002"));
    }

    @Test
    public void acikSayimAcilirTamamlanmisAcilmaz() throws Exception {
        Activity a = sayimlar();
        // The gun(-20) row is the completed count 402. Tapping it must leave the list screen
        // running.
        tikla(a, R.id.lst_M32_EkipmanSayimlari_Litesi, gun(-20) + " 10:00:00");
        assertFalse(a.isFinishing());
        tikla(a, R.id.lst_M32_EkipmanSayimlari_Litesi, gun(-1) + " 09:00:00");
        // Only the open count 401 leads to the detail screen. Its three equipment rows are then
        // held locally, as the size check below expects.
        M32_EkipmanSayimDetaylari d = detaylar(AppHost.next());
        List<String> t = satirlar(d, R.id.lst_M32_EkipmanSayimDetaylari_Litesi);
        assertTrue(t.containsAll(Arrays.asList("EKP-001", "EKP-002", "EKP-003", "İlk Yardım Dolabı")));
        // The tap is expected to leave count 401 in the static Project.islemYapilanEkipmanSayimi,
        // which is shared with later screens.
        assertEquals(401, ((M32_EkipmanSayimSurrogate) Project.islemYapilanEkipmanSayimi).getSayimID());
        assertEquals(3, d.getHelper().getM32EkipmanSayimDetay().queryForAll().size());
    }

    @Test
    public void yeniSayimIcinProjeSecilirVeProjeninSayimlariGorunur() throws Exception {
        Activity a = sayimlar();
        a.findViewById(R.id.btn_M32_EkipmanSayimlari_YeniSayim).performClick();
        Projeler p = (Projeler) AppHost.next();
        ListView l = (ListView) p.findViewById(R.id.lst_Projeler_Listesi);
        // The project rows are not there right after the screen starts, so the test waits for the
        // adapter before reading them.
        AppHost.waitUntil(() -> l.getAdapter() != null);
        assertTrue(satirlar(p, R.id.lst_Projeler_Listesi).containsAll(Arrays.asList("PRJ001", "PRJ002")));
        // Both projects are also expected in local storage, read through G_ProjelerSurrogate.
        assertEquals(2, new G_ProjelerSurrogate().getList(p).size());
        ((EditText) p.findViewById(R.id.txt_Projeler_Ara)).setText("merkez");
        p.findViewById(R.id.btn_Projeler_Ara).performClick();
        // The search "merkez" should leave one row, PRJ001. populateItems then builds the row
        // views, so the text click can find that row.
        AppHost.waitUntil(() -> l.getAdapter().getCount() == 1);
        shadowOf(l).populateItems();
        shadowOf(l).clickFirstItemContainingText("PRJ001");
        M32_EkipmanSayimProjeDetay pd = projeDetay(AppHost.next());
        List<String> t = AppHost.visibleTexts(pd);
        assertTrue(t.contains("PRJ001"));
        assertTrue(t.contains("Merkez Ofis Tesis Yönetimi"));
        assertTrue(satirlar(pd, R.id.lst_M32_EkipmanSayimProjeDetay_Litesi).contains(gun(-1) + " 09:00:00"));
    }

    @Test
    public void cevrimdisiProjeninSadeceKendiSayimlariGorunur() throws Exception {
        // Runs the online steps first, creating a count on PRJ002 and opening count 401, so local
        // data exists before the device goes offline.
        yeniSayim();
        sayim401();
        Activity a = sayimlar();
        Adimlar.cihazCevrimdisi();
        // The connectivity broadcast follows the offline switch so the running app sees the change
        // before the project list is opened.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        a.findViewById(R.id.btn_M32_EkipmanSayimlari_YeniSayim).performClick();
        Activity p = AppHost.next();
        shadowOf((ListView) p.findViewById(R.id.lst_Projeler_Listesi)).populateItems();
        shadowOf((ListView) p.findViewById(R.id.lst_Projeler_Listesi)).clickFirstItemContainingText("PRJ002");
        M32_EkipmanSayimProjeDetay pd = projeDetay(AppHost.next());
        // Two counts are held locally after the earlier steps. Only one row shows for PRJ002 and
        // the PRJ001 count is absent, so the offline list keeps the chosen project's counts only.
        assertEquals(2, pd.getHelper().getM32EkipmanSayim().queryForAll().size());
        assertEquals(1, ((ListView) pd.findViewById(R.id.lst_M32_EkipmanSayimProjeDetay_Litesi)).getAdapter().getCount());
        assertFalse(satirlar(pd, R.id.lst_M32_EkipmanSayimProjeDetay_Litesi).contains(gun(-1) + " 09:00:00"));
    }

    @Test
    public void yeniSayimOlusturulurVeEkipmanlariYuklenir() throws Exception {
        M32_EkipmanSayimDetaylari d = yeniSayim();
        List<String> t = satirlar(d, R.id.lst_M32_EkipmanSayimDetaylari_Litesi);
        assertTrue(t.containsAll(Arrays.asList("EKP-101", "EKP-102", "Yangın Dolabı")));
        List<M32_EkipmanSayimSurrogate> yerel = d.getHelper().getM32EkipmanSayim().queryForAll();
        assertEquals(1, yerel.size());
        // The server row is found by the locally stored SayimID, so the local id must match the
        // server's. ProjeID 2 and PersonelID 101 are what the test expects for PRJ002 and ahmet.
        JsonObject sunucu = sunucuKaydi("EkipmanSayimlari", "SayimID", yerel.get(0).getSayimID());
        assertEquals(2, sunucu.get("ProjeID").getAsInt());
        assertEquals(101, sunucu.get("PersonelID").getAsInt());
        // Two local detail rows, one for each of EKP-101 and EKP-102 listed above.
        assertEquals(2, d.getHelper().getM32EkipmanSayimDetay().queryForAll().size());
    }

    @Test
    public void ekipmanNfcVeBarkodlaSecilir() throws Exception {
        Adimlar.nfcAc();
        M32_EkipmanSayimDetaylari d = sayim401();
        // The tag read here is expected to open EKP-002's detail with the method set to NFC and
        // the status fixed to Yerinde and disabled.
        Adimlar.nfcOkut(d, 2001002L);
        M32_EkipmanSayimDetay e = (M32_EkipmanSayimDetay) AppHost.next();
        assertEquals("NFC", ((EditText) e.findViewById(R.id.txt_M32_EkipmanSayimDetay_SayimSekli)).getText().toString());
        Spinner durum = (Spinner) e.findViewById(R.id.spn_M32_EkipmanSayimDetay_DurumBilgisi);
        assertEquals("Yerinde", durum.getSelectedItem().toString());
        assertFalse(durum.isEnabled());
        e.findViewById(R.id.btn_Kaydet).performClick();
        d = detaylar(AppHost.next());
        assertEquals("NFC", yerelDetay(d, "EKP-002").getSayimSekli());
        // The NFC save is stored locally as method NFC with DurumID 1.
        assertEquals(1, yerelDetay(d, "EKP-002").getDurumID());

        d.findViewById(R.id.btn_BarkodOku).performClick();
        Adimlar.barkodOkut(d, "2009999");
        // An unknown barcode only shows the not-found toast, so each later read needs its own new
        // tap on the barcode button.
        assertEquals(d.getString(R.string.m32_ekipman_sayim_detay_bulunamadi), ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.btn_BarkodOku).performClick();
        Adimlar.barkodOkut(d, "2001003");
        e = (M32_EkipmanSayimDetay) AppHost.next();
        assertEquals("Barkod", ((EditText) e.findViewById(R.id.txt_M32_EkipmanSayimDetay_SayimSekli)).getText().toString());
        assertTrue(((EditText) e.findViewById(R.id.txt_M32_EkipmanSayimDetay_EkipmanDetay)).getText().toString().startsWith("EKP-003"));
    }

    @Test
    public void ekipmanDurumuKaydedilirManuelSayimNedenIster() throws Exception {
        M32_EkipmanSayimDetaylari d = sayim401();
        tikla(d, R.id.lst_M32_EkipmanSayimDetaylari_Litesi, "EKP-001");
        M32_EkipmanSayimDetay e = (M32_EkipmanSayimDetay) AppHost.next();
        assertEquals("Manuel", ((EditText) e.findViewById(R.id.txt_M32_EkipmanSayimDetay_SayimSekli)).getText().toString());
        // Spinner positions match the saved IDs in this data: position 1 gives DurumID 1 and
        // reason position 2 gives EkipmanSayimNedenID 2. A manual count saved without a reason
        // shows the toast and stays open.
        sec(e, R.id.spn_M32_EkipmanSayimDetay_DurumBilgisi, 1);
        e.findViewById(R.id.btn_Kaydet).performClick();
        assertEquals(e.getString(R.string.ManuelSayimNedeniSeciniz), ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        sec(e, R.id.spn_M32_EkipmanSayimDetay_Neden, 2);
        ((EditText) e.findViewById(R.id.txt_M32_EkipmanSayimDetay_Aciklama)).setText("Etiket sökülmüş");
        e.findViewById(R.id.btn_Kaydet).performClick();
        d = detaylar(AppHost.next());
        M32_EkipmanSayimDetaySurrogate kayit = yerelDetay(d, "EKP-001");
        assertEquals(1, kayit.getDurumID());
        assertEquals(2, kayit.getEkipmanSayimNedenID());
        assertEquals("Etiket sökülmüş", kayit.getAciklama());
        // The saved record stays marked unsent locally until the count is sent.
        assertFalse(kayit.isSended());
        List<String> t = satirlar(d, R.id.lst_M32_EkipmanSayimDetaylari_Litesi);
        // Checks the list order after the save: EKP-001 must be the third-last text read from the
        // list.
        assertEquals("EKP-001", t.get(t.size() - 3));
    }

    @Test
    public void tumDurumlarGirilinceSayimGonderilir() throws Exception {
        M32_EkipmanSayimDetaylari d = yeniSayim();
        int sayimId = d.getHelper().getM32EkipmanSayim().queryForAll().get(0).getSayimID();
        // Both items of the new count get a status here (1 and 3, each with reason 1), so the send
        // below is allowed.
        d = durumGir(d, "EKP-101", 1, 1);
        d = durumGir(d, "EKP-102", 3, 1);
        d.findViewById(R.id.btn_M32_EkipmanSayimDetaylari_Gonder).performClick();
        // The send completes in the background, so the test waits until the server marks the count
        // Tamamlandi.
        AppHost.waitUntil(() -> sunucuKaydi("EkipmanSayimlari", "SayimID", sayimId).get("Tamamlandi").getAsBoolean());
        // After the send, the project's count screen comes next. Waiting for its list keeps its
        // reply from reaching the next test.
        projeDetay(AppHost.next());
        assertEquals(d.getString(R.string.islem_tamamlandi_mesaji), ShadowToast.getTextOfLatestToast());
        assertEquals(1, sunucuDetay(sayimId, "EKP-101").get("DurumID").getAsInt());
        assertEquals(3, sunucuDetay(sayimId, "EKP-102").get("DurumID").getAsInt());
        // DurumID 3 is stored on the server with the text Arızalı, and an item opened by tapping
        // it is sent as Manuel.
        assertEquals("Arızalı", sunucuDetay(sayimId, "EKP-102").get("EkipmanSayimDurumu").getAsString());
        assertEquals("Manuel", sunucuDetay(sayimId, "EKP-102").get("SayimSekli").getAsString());
        // A sent count is removed from local storage.
        assertTrue(d.getHelper().getM32EkipmanSayim().queryForAll().isEmpty());
    }

    @Test
    public void durumuEksikSayimGonderilmez() throws Exception {
        M32_EkipmanSayimDetaylari d = yeniSayim();
        int sayimId = d.getHelper().getM32EkipmanSayim().queryForAll().get(0).getSayimID();
        d = durumGir(d, "EKP-101", 1, 1);
        d.findViewById(R.id.btn_M32_EkipmanSayimDetaylari_Gonder).performClick();
        // Only one of the two items has a status, so sending shows a warning dialog instead. idle
        // lets the dialog appear before its texts are read.
        AppHost.idle();
        assertTrue(metinler(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(d.getString(R.string.m32_ekipman_sayim_detay_tamamlama_uyarisi)));
        assertFalse(d.isFinishing());
        // Nothing reaches the server: EKP-101 keeps server status 0 and the count stays not done.
        assertEquals(0, sunucuDetay(sayimId, "EKP-101").get("DurumID").getAsInt());
        assertFalse(sunucuKaydi("EkipmanSayimlari", "SayimID", sayimId).get("Tamamlandi").getAsBoolean());
    }

    @Test
    public void kapatKismiSonucuGonderir() throws Exception {
        M32_EkipmanSayimDetaylari d = yeniSayim();
        int sayimId = d.getHelper().getM32EkipmanSayim().queryForAll().get(0).getSayimID();
        d = durumGir(d, "EKP-102", 2, 2);
        // Kapat sends what has been entered so far without completing the count.
        d.findViewById(R.id.btn_M32_EkipmanSayimDetaylari_Kapat).performClick();
        AppHost.waitUntil(() -> sunucuDetay(sayimId, "EKP-102").get("DurumID").getAsInt() == 2);
        projeDetay(AppHost.next());
        assertEquals(0, sunucuDetay(sayimId, "EKP-101").get("DurumID").getAsInt());
        assertFalse(sunucuKaydi("EkipmanSayimlari", "SayimID", sayimId).get("Tamamlandi").getAsBoolean());
        // Unlike after a full send, the local count is kept after closing.
        assertEquals(1, d.getHelper().getM32EkipmanSayim().queryForAll().size());
    }

    // ---- steps

    private static M32_EkipmanSayimlari sayimlar() {
        M32_EkipmanSayimlari a = (M32_EkipmanSayimlari) AppHost.openModule(32, "ahmet", "Demo123");
        ListView l = (ListView) a.findViewById(R.id.lst_M32_EkipmanSayimlari_Litesi);
        // Waits for the adapter so callers can read or tap rows at once.
        AppHost.waitUntil(() -> l.getAdapter() != null);
        return a;
    }

    private static M32_EkipmanSayimDetaylari sayim401() {
        Activity a = sayimlar();
        // The gun(-1) 09:00:00 row is count 401, the open one.
        tikla(a, R.id.lst_M32_EkipmanSayimlari_Litesi, gun(-1) + " 09:00:00");
        return detaylar(AppHost.next());
    }

    /** A new count on PRJ002: Yeni sayım, the project from Projeler, Yeni sayım on the project's screen. */
    private static M32_EkipmanSayimDetaylari yeniSayim() {
        Activity a = sayimlar();
        a.findViewById(R.id.btn_M32_EkipmanSayimlari_YeniSayim).performClick();
        Activity p = AppHost.next();
        ListView l = (ListView) p.findViewById(R.id.lst_Projeler_Listesi);
        AppHost.waitUntil(() -> l.getAdapter() != null);
        // populateItems creates the row views. Without it the text click cannot find PRJ002.
        shadowOf(l).populateItems();
        shadowOf(l).clickFirstItemContainingText("PRJ002");
        Activity pd = projeDetay(AppHost.next());
        // Yeni sayım on the project screen creates the count, which the tests then find both
        // locally and on the server.
        pd.findViewById(R.id.btn_M32_EkipmanSayimProjeDetay_YeniSayim).performClick();
        return detaylar(AppHost.next());
    }

    /** The project's counts, once the list has come (no reply is left to reach the next test). */
    private static M32_EkipmanSayimProjeDetay projeDetay(Activity a) {
        ListView l = (ListView) a.findViewById(R.id.lst_M32_EkipmanSayimProjeDetay_Litesi);
        AppHost.waitUntil(() -> l.getAdapter() != null);
        return (M32_EkipmanSayimProjeDetay) a;
    }

    /**
     * Waits for the detail list adapter, then returns the same activity cast. A ClassCastException
     * here means a different screen opened.
     */
    private static M32_EkipmanSayimDetaylari detaylar(Activity a) {
        ListView l = (ListView) a.findViewById(R.id.lst_M32_EkipmanSayimDetaylari_Litesi);
        AppHost.waitUntil(() -> l.getAdapter() != null);
        return (M32_EkipmanSayimDetaylari) a;
    }

    /** Taps the equipment, picks the status (and for a manual count the reason), saves. */
    private static M32_EkipmanSayimDetaylari durumGir(Activity d, String kod, int durumId, int nedenId) {
        tikla(d, R.id.lst_M32_EkipmanSayimDetaylari_Litesi, kod);
        Activity e = AppHost.next();
        // durumId and nedenId are spinner positions, and the reason is set even for a scanned
        // count.
        sec(e, R.id.spn_M32_EkipmanSayimDetay_DurumBilgisi, durumId);
        sec(e, R.id.spn_M32_EkipmanSayimDetay_Neden, nedenId);
        e.findViewById(R.id.btn_Kaydet).performClick();
        return detaylar(AppHost.next());
    }

    /**
     * Scans every local detail row for the equipment code and returns null when none matches, so a
     * wrong code fails at the caller's getter.
     */
    private static M32_EkipmanSayimDetaySurrogate yerelDetay(M32_EkipmanSayimDetaylari d, String kod) throws Exception {
        for (M32_EkipmanSayimDetaySurrogate x : d.getHelper().getM32EkipmanSayimDetay().queryForAll()) {
            if (kod.equals(x.getEkipmanKodu())) {
                return x;
            }
        }
        return null;
    }

    /**
     * Looks in the stub server's EkipmanSayimDetaylari table for the row with both this SayimID
     * and this code. It returns null when there is none, which makes the caller's get fail.
     */
    private static JsonObject sunucuDetay(int sayimId, String kod) {
        for (JsonObject o : AppHost.server.tablo("EkipmanSayimDetaylari")) {
            if (o.get("SayimID").getAsInt() == sayimId && kod.equals(o.get("EkipmanKodu").getAsString())) {
                return o;
            }
        }
        return null;
    }
}
