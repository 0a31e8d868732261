/*
 * Robolectric tests that drive the incident screens through AppHost against the stub server, then
 * check the records in its "Olaylar" table and the local tables. setUp starts a new process and
 * adds an accelerometer before each test. Each test opens a module with credentials and waits
 * until the screen's spinners have loaded. It then fills the form, presses a button and takes the
 * next screen from AppHost.next(). tikla and sec idle the main looper after acting. evet waits for
 * a dialog showing a given question and presses its positive button, and sensoreGonder pushes
 * accelerometer readings to the registered listeners.
 */
package android.senkron.olay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.senkron.AppHost;
import android.senkron.app.Project;
import android.senkron.Adimlar;
import android.senkron.net.application.M4_OLAYLAR.M4_Bolumler;
import android.senkron.net.application.M4_OLAYLAR.M4_Olaylar;
import android.senkron.net.application.M64_ACILOLAYLAR.M64_AcilOlaylar;
import android.senkron.net.application.M8_OLAYLAR.M8_Olaylar;
import android.senkron.net.application.Moduller_Yeni;
import android.senkron.net.application.R;
import android.senkron.net.application.ResimGosterici;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Incidents from their tiles on the stub server's data: M4 (device check, login, section by NFC,
 * photos by camera and gallery, viewed and sent), M8 (detailed incident with related persons), M64
 * (emergency grid), the emergency tile and the shake, and an unregistered device refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OlayTest {

    /**
     * Used to reach the shadowed SensorManager in setUp and sensoreGonder.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts from a new app process; the accelerometer is added after it, for the
        // shake test.
        AppHost.newProcess();
        // The device has an accelerometer.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @Test
    public void m4OlayiBolumVeFotograflarlaGonderilir() throws Exception {
        Adimlar.nfcAc();
        // A section numbered "10", listed first, is inside tag 101 too: the closer match "101" is taken.
        JsonObject kat = new JsonObject();
        kat.addProperty("BolumID", 5);
        kat.addProperty("TesisID", 1);
        kat.addProperty("BolumNo", "10");
        kat.addProperty("BolumAdi", "Kat 1");
        // Inserted at index 0 of the stub "Bolumler" table before the module opens, so it is the
        // first section the app receives.
        AppHost.server.tablo("Bolumler").add(0, kat);
        M4_Olaylar m4 = (M4_Olaylar) AppHost.openModule(4, "ahmet", "Demo123");
        // Four entries mean the incident types have loaded; selecting earlier would find no "Su
        // Baskını" option.
        AppHost.waitUntil(() -> secenekler(m4, R.id.spn_M4_Olaylar_OlayTuru).size() == 4);
        ((Spinner) m4.findViewById(R.id.spn_M4_Olaylar_OlayTuru)).setSelection(secenekler(m4, R.id.spn_M4_Olaylar_OlayTuru).indexOf("Su Baskını"));

        // The section: its NFC tag read on the section list (tag UID 101 = section no "101").
        tikla(m4, R.id.btn_M4_Olaylar_BolumListele);
        // The cast fails if the click opened any screen other than the section list.
        M4_Bolumler bolumler = (M4_Bolumler) AppHost.next();
        Adimlar.nfcOkut(bolumler, 101);
        // Reading the tag returns to an incident screen, and the one returned by next() is used
        // from here on.
        M4_Olaylar olay = (M4_Olaylar) AppHost.next();
        // The tag picks section "101" ("Lobi"), not "Kat 1".
        assertEquals("Lobi", metin(olay, R.id.txt_M4_Olaylar_Lokasyon));
        ((EditText) olay.findViewById(R.id.txt_M4_Olaylar_Aciklama)).setText("Bodrum katta su birikti");

        // Two photos: one from the camera, one from the gallery.
        tikla(olay, R.id.btn_M4_Olaylar_ResimEkle);
        Adimlar.fotografCek(olay);
        tikla(olay, R.id.btn_M4_Olaylar_ResimEkle);
        Adimlar.galeridenSec(olay);
        // The photo count shows in the button's label, so 2 means both camera and gallery were
        // added.
        assertEquals("Fotoğraflar (2)", metin(olay, R.id.btn_M4_Olaylar_Resimler));

        // Viewed: both are listed; one is deleted there.
        tikla(olay, R.id.btn_M4_Olaylar_Resimler);
        ResimGosterici gosterici = (ResimGosterici) AppHost.next();
        ListView resimler = gosterici.findViewById(R.id.lst_ResimGosterici_Listesi);
        assertEquals(2, resimler.getAdapter().getCount());
        // getView with a null convertView builds a fresh row for item 0 so its delete button can
        // be clicked.
        resimler.getAdapter().getView(0, null, resimler).findViewById(R.id.btn_listitemrowresimler_sil).performClick();
        evet(SIL);
        assertEquals(1, resimler.getAdapter().getCount());
        tikla(gosterici, R.id.btn_Geri);
        olay = (M4_Olaylar) AppHost.next();
        // After deleting, the label reads 1 and the chosen type survives the trip through the
        // viewer.
        assertEquals("Fotoğraflar (1)", metin(olay, R.id.btn_M4_Olaylar_Resimler));
        assertEquals("Su Baskını", ((Spinner) olay.findViewById(R.id.spn_M4_Olaylar_OlayTuru)).getSelectedItem().toString());

        tikla(olay, R.id.btn_M4_Olaylar_Kaydet);
        assertTrue(AppHost.next() instanceof Moduller_Yeni);
        JsonObject kayit = olaylar().get(0);
        // 2 is the type ID for "Su Baskını". BolumID 1 shows that the inserted "Kat 1" section
        // (BolumID 5) was not taken.
        assertEquals(2, kayit.get("OlayTurID").getAsInt());
        assertEquals(1, kayit.get("BolumID").getAsInt());
        assertEquals(1, kayit.get("TesisID").getAsInt());
        // Only the photo left after the delete is sent.
        assertEquals(1, kayit.getAsJsonArray("Resimler").size());
        assertTrue(kayit.get("Aciklama").getAsString().startsWith("Bodrum"));

        // A second incident starts from an empty form, without the first one's photo.
        M4_Olaylar ikinci = (M4_Olaylar) AppHost.openModule(4, "ahmet", "Demo123");
        AppHost.waitUntil(() -> secenekler(ikinci, R.id.spn_M4_Olaylar_OlayTuru).size() == 4);
        assertEquals("Fotoğraflar (0)", metin(ikinci, R.id.btn_M4_Olaylar_Resimler));
        ((Spinner) ikinci.findViewById(R.id.spn_M4_Olaylar_OlayTuru)).setSelection(0);
        tikla(ikinci, R.id.btn_M4_Olaylar_Kaydet);
        assertTrue(AppHost.next() instanceof Moduller_Yeni);
        assertEquals(2, olaylar().size());
        // Records are checked in arrival order: index 1 is the second incident, sent without
        // photos.
        assertEquals(0, olaylar().get(1).getAsJsonArray("Resimler").size());
    }

    /**
     * Cancel removes the draft and its photo from the local tables; Back, after "evet", leaves the
     * draft in place.
     */
    @Test
    public void m4TaslagiIptalSilerGeriDonmekBirakir() throws Exception {
        M4_Olaylar m4 = (M4_Olaylar) AppHost.openModule(4, "ahmet", "Demo123");
        AppHost.waitUntil(() -> secenekler(m4, R.id.spn_M4_Olaylar_OlayTuru).size() == 4);
        ((Spinner) m4.findViewById(R.id.spn_M4_Olaylar_OlayTuru)).setSelection(0);
        tikla(m4, R.id.btn_M4_Olaylar_ResimEkle);
        Adimlar.galeridenSec(m4);
        // The incident and photo rows already exist locally before anything is saved, which is
        // what Cancel must undo.
        assertEquals(1, m4.getHelper().getOlay().countOf());
        assertEquals(1, m4.getHelper().getDosya().countOf());

        tikla(m4, R.id.btn_M4_Olaylar_Iptal);
        assertTrue(AppHost.next() instanceof Moduller_Yeni);
        assertEquals(0, m4.getHelper().getOlay().countOf());
        assertEquals(0, m4.getHelper().getDosya().countOf());

        // Back asks first; "evet" leaves the draft behind.
        M4_Olaylar yeni = (M4_Olaylar) AppHost.openModule(4, "ahmet", "Demo123");
        // Only ACTION_DOWN is sent, and the confirmation dialog must appear from it alone.
        yeni.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        evet("Olayı kaydetmeden çıkmak istediğinize emin misiniz?");
        assertTrue(AppHost.next() instanceof Moduller_Yeni);
        // 1 = the new draft, since Cancel emptied the table before this screen opened.
        assertEquals(1, yeni.getHelper().getOlay().countOf());
    }

    @Test
    public void m8DetayliOlayIlgiliKisilerleGonderilir() throws Exception {
        M8_Olaylar m8 = (M8_Olaylar) AppHost.openModule(8, "ahmet", "Demo123");
        AppHost.waitUntil(() -> secenekler(m8, R.id.spn_M8_Olaylar_OlayTuru).size() == 4);
        sec(m8, R.id.spn_M8_Olaylar_OlayTuru, "Yangın");
        assertEquals(2, secenekler(m8, R.id.spn_M8_Olaylar_OlayIcerigi).size());
        sec(m8, R.id.spn_M8_Olaylar_OlayIcerigi, "Duman algılandı");
        sec(m8, R.id.spn_M8_Olaylar_Blok, "A Blok");
        sec(m8, R.id.spn_M8_Olaylar_Bolum, "Toplantı Salonu");
        sec(m8, R.id.spn_M8_Olaylar_RaporTuru, "Tutanak");
        m8.findViewById(R.id.chk_M8_Olaylar_Esgal).performClick();
        ((EditText) m8.findViewById(R.id.txt_M8_Olaylar_Aciklama)).setText("Toplantı salonunda duman");

        kisiEkle(m8, "Tanık", "Ali Veli", "05321112233");
        kisiEkle(m8, "Mağdur", "Ayşe Kaya", "05324445566");
        List<String> ekran = AppHost.visibleTexts(m8);
        assertTrue(ekran.contains("Tanık") && ekran.contains("Ali Veli") && ekran.contains("Mağdur"));
        // The first person is removed again.
        ViewGroup kisiler = m8.findViewById(R.id.lst_M8_Olaylar_IlgiliKisiler);
        // Child 0 is the first person added ("Ali Veli"); idle lets the list redraw before the
        // check.
        kisiler.getChildAt(0).findViewById(R.id.btn_listitemrow_m8_olaylar_ilgilikisisil).performClick();
        AppHost.idle();
        assertFalse(AppHost.visibleTexts(m8).contains("Ali Veli"));

        tikla(m8, R.id.btn_M8_Olaylar_ResimEkle);
        Adimlar.galeridenSec(m8);
        tikla(m8, R.id.btn_M8_Olaylar_Resimler);
        ResimGosterici gosterici = (ResimGosterici) AppHost.next();
        assertEquals(1, ((ListView) gosterici.findViewById(R.id.lst_ResimGosterici_Listesi)).getAdapter().getCount());
        tikla(gosterici, R.id.btn_Geri);
        M8_Olaylar olay = (M8_Olaylar) AppHost.next();
        // After coming back from the viewer, the spinners are awaited again before the section
        // selection is read.
        AppHost.waitUntil(() -> secenekler(olay, R.id.spn_M8_Olaylar_OlayTuru).size() == 4);
        assertEquals("Toplantı Salonu", ((Spinner) olay.findViewById(R.id.spn_M8_Olaylar_Bolum)).getSelectedItem().toString());
        assertEquals("Fotoğraflar (1)", metin(olay, R.id.btn_M8_Olaylar_Resimler));

        tikla(olay, R.id.btn_M8_Olaylar_Kaydet);
        assertTrue(AppHost.next() instanceof Moduller_Yeni);
        // The sent IDs are those of the options chosen above in the stub data; the section
        // "Toplantı Salonu" is ID 2.
        JsonObject kayit = olaylar().get(0);
        assertEquals(1, kayit.get("TesisID").getAsInt());
        assertEquals(1, kayit.get("OlayTurID").getAsInt());
        assertEquals(1, kayit.get("OlayIcerikID").getAsInt());
        assertEquals(1, kayit.get("BlokID").getAsInt());
        assertEquals(2, kayit.get("BolumID").getAsInt());
        assertEquals(1, kayit.get("RaporTuruID").getAsInt());
        assertTrue(kayit.get("Esgal").getAsBoolean());
        assertEquals(1, kayit.getAsJsonArray("Resimler").size());
        assertEquals(1, kayit.getAsJsonArray("IlgiliKisiler").size());
        JsonObject kisi = kayit.getAsJsonArray("IlgiliKisiler").get(0).getAsJsonObject();
        assertEquals(3, kisi.get("KisiTuruNo").getAsInt());
        assertEquals("05324445566", kisi.get("TelefonNo").getAsString());
        // After a successful send, the local incident and related-person tables are empty.
        assertEquals(0, olay.getHelper().getOlay().countOf());
        assertEquals(0, Project.dmM8OlaylarIlgiliKisiler.countOf());
    }

    @Test
    public void m64AcilOlayTurundenGonderilir() throws Exception {
        M64_AcilOlaylar m64 = (M64_AcilOlaylar) AppHost.openModule(64, "ahmet", "Demo123");
        GridView izgara = m64.findViewById(R.id.grd_M64_AcilOlaylar_Listesi);
        AppHost.waitUntil(() -> izgara.getAdapter() != null);
        assertEquals(2, izgara.getAdapter().getCount());
        assertEquals(2, izgara.getNumColumns());

        // Two emergencies, one after the other, from the same screen.
        for (int i = 1; i >= 0; i--) {
            // The toast is cleared so that the wait below sees this round's confirmation, not the
            // previous round's.
            ShadowToast.reset();
            izgara.performItemClick(izgara.getAdapter().getView(i, null, izgara), i, 0);
            evet(ACIL);
            AppHost.waitUntil(() -> "Acil olay bildiriminiz gönderildi.".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(2, olaylar().get(0).get("OlayIcerikID").getAsInt());
        assertEquals(1, olaylar().get(1).get("OlayIcerikID").getAsInt());
        for (JsonObject kayit : olaylar()) {
            assertEquals(1, kayit.get("TesisID").getAsInt());
            assertTrue(kayit.get("AcilOlay").getAsBoolean());
        }
    }

    @Test
    public void acilOlayDugmeVeSallamaylaBildirilir() throws Exception {
        // M4 is opened and cancelled only to reach the module list after login.
        M4_Olaylar m4 = (M4_Olaylar) AppHost.openModule(4, "ahmet", "Demo123");
        tikla(m4, R.id.btn_M4_Olaylar_Iptal);
        Moduller_Yeni moduller = (Moduller_Yeni) AppHost.next();

        // The emergency tile follows the nine module tiles: scrolled to first.
        RecyclerView kutucuklar = moduller.findViewById(R.id.moduller_recycler_view);
        // The last position is scrolled into view so the emergency tile gets a bound view to find.
        kutucuklar.scrollToPosition(kutucuklar.getAdapter().getItemCount() - 1);
        AppHost.idle();
        // The tile is searched under the whole window's decor view.
        AppHost.tile(moduller.getWindow().getDecorView(), -99).performClick();
        evet(ACIL);
        // The first emergency must reach the server before the shake sends the second.
        AppHost.waitUntil(() -> olaylar().size() == 1);

        // Shaken: one strong swing each way on every axis.
        sensoreGonder(15f, 0L);
        sensoreGonder(-15f, 300_000_000L);
        evet(ACIL);
        AppHost.waitUntil(() -> olaylar().size() == 2);
        for (JsonObject kayit : olaylar()) {
            assertTrue(kayit.get("AcilOlay").getAsBoolean());
            assertEquals(1, kayit.get("TesisID").getAsInt());
            // Both records carry the logged-in person's ID, 101, whether they were sent from the
            // tile or by shaking.
            assertEquals(101, kayit.get("PersonelID").getAsInt());
        }
    }

    // ------------------------------------------------------------------ helpers

    private static List<JsonObject> olaylar() {
        // The stub server's stored incidents in arrival order; tests index them as first and
        // second sent.
        return AppHost.server.tablo("Olaylar");
    }

    /**
     * Idling after the click lets posted work and screen changes finish before the next assertion.
     */
    private static void tikla(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.idle();
    }

    private static String metin(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * With no adapter yet, this returns an empty list, so the waitUntil size checks keep polling
     * instead of throwing.
     */
    private static List<String> secenekler(Activity a, int id) {
        Spinner s = a.findViewById(id);
        List<String> l = new java.util.ArrayList<>();
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) l.add(String.valueOf(s.getAdapter().getItem(i)));
        return l;
    }

    /**
     * Selects by shown text and then idles, so spinners that depend on this one can reload.
     */
    private static void sec(Activity a, int id, String secenek) {
        ((Spinner) a.findViewById(id)).setSelection(secenekler(a, id).indexOf(secenek));
        AppHost.idle();
    }

    /**
     * The type, name and phone are filled before the add button is pressed, so the new row takes
     * these values.
     */
    private static void kisiEkle(M8_Olaylar m8, String tur, String adSoyad, String telefon) {
        sec(m8, R.id.spn_M8_Olaylar_KisiTuru, tur);
        ((EditText) m8.findViewById(R.id.txt_M8_Olaylar_AdSoyad)).setText(adSoyad);
        ((EditText) m8.findViewById(R.id.txt_M8_Olaylar_TelefonNo)).setText(telefon);
        tikla(m8, R.id.btn_M8_Olaylar_KisiEkle);
    }

    /**
     * Exact question texts; evet uses them to pick the dialog to answer.
     */
    private static final String SIL = "Fotoğrafı silmek istediğinize emin misiniz?";
    private static final String ACIL = "Acil olay bildiriminde bulunmak üzeresiniz. Emin misiniz?";

    /** Presses "Evet" on the dialog on screen that asks this question. */
    private static void evet(String soru) {
        // The dialog may show up after async work, so it is awaited first.
        AppHost.waitUntil(() -> diyalog(soru) != null);
        // The button ID comes from the net.senkron.sfmdemo R, not from the app R imported here.
        diyalog(soru).findViewById(net.senkron.sfmdemo.R.id.button2).performClick();
        AppHost.idle();
    }

    /** The dialog on screen showing this text (the module screen may also show its update prompt). */
    private static Dialog diyalog(String metin) {
        // If several showing dialogs contain the text, the last one in the shown list wins.
        Dialog bulunan = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Adimlar.metinler(d.getWindow().getDecorView()).contains(metin)) bulunan = d;
        }
        return bulunan;
    }

    /**
     * The same value is put on x, y and z; the timestamp is in nanoseconds.
     */
    private void sensoreGonder(float ivme, long zaman) {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{ivme, ivme, ivme}).setTimestamp(zaman).build());
    }
}
