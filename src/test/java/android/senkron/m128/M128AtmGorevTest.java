package android.senkron.m128;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.senkron.AppHost;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.business.M128_ATM_Models.M128_ServisRaporuSurrogate;
import android.senkron.business.SpinnerItem;
import android.senkron.m32.Tarama;
import android.senkron.net.application.M128_ATM.M128_GorevDetay;
import android.senkron.net.application.M128_ATM.M128_Gorevler;
import android.senkron.net.application.ResimGosterici;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.senkron.sfmdemo.R;

/**
 * M128 ATM visits from tile 128 on the stub server's tasks of ahmet: ATM-1001 (09:00) and ATM-1002 (08:00)
 * today, ATM-1003 tomorrow. Only ATM-1001 is ever sent, so each test's checks hold in any order.
 */
@RunWith(RobolectricTestRunner.class)
public class M128AtmGorevTest {

    @Before
    public void setUp() throws Exception {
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
        assertEquals(2, g.getHelper().getM128ServisRaporlari().queryForAll().size());
        assertEquals(2, g.getHelper().getM128ArizaTurleri().queryForAll().size());
        assertTrue(AppHost.visibleTexts(g).contains(new SimpleDateFormat("dd.MM.yyyy").format(new Date())));
    }

    @Test
    public void gunDegistirilir() {
        M128_Gorevler g = gorevler();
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
        M128_Gorevler g = gorevler();
        assertTrue(satirlar(g).indexOf("ATM-1001") < satirlar(g).indexOf("ATM-1002"));
        shadowOf(g).clickMenuItem(R.id.menu_sort);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppHost.idle();
        assertTrue(satirlar(g).indexOf("ATM-1002") < satirlar(g).indexOf("ATM-1001"));
        ((EditText) g.findViewById(R.id.txt_M128_Gorevler_Ara)).setText("üsküdar");
        g.findViewById(R.id.btn_M128_Gorevler_Ara).performClick();
        AppHost.idle();
        assertTrue(satirlar(g).contains("ATM-1002"));
        assertFalse(satirlar(g).contains("ATM-1001"));
    }

    @Test
    public void gorevNfcVeBarkodlaAcilir() {
        Tarama.nfcAc();
        M128_Gorevler g = gorevler();
        Tarama.nfcOkut(g, 5001002L);
        M128_GorevDetay d = (M128_GorevDetay) AppHost.next();
        assertTrue(AppHost.visibleTexts(d).contains("Üsküdar Meydan ATM"));
        d.findViewById(R.id.btn_Kapat).performClick();
        g = liste(AppHost.next());
        shadowOf(g).clickMenuItem(R.id.menu_Barcode);
        Tarama.barkodOkut(g, "QR1001");
        d = (M128_GorevDetay) AppHost.next();
        assertTrue(AppHost.visibleTexts(d).contains("Kadıköy Şube ATM"));
    }

    @Test
    public void basarisizZiyaretSebepVeAciklamaIster() throws Exception {
        M128_GorevDetay d = gorevAc(gorevler(), "ATM-1002");
        d.findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarisiz).performClick();
        assertTrue(AppHost.visibleTexts(d).contains("Başarısız"));
        d.findViewById(R.id.btn_Kaydet).performClick();
        assertEquals(d.getString(R.string.YapilamamaSebebiSeciniz), ShadowToast.getTextOfLatestToast());
        sec(d, R.id.spn_M128_GorevDetay_YapilamamaSebebi, 2);
        d.findViewById(R.id.btn_Kaydet).performClick();
        assertEquals(d.getString(R.string.aciklamaGiriniz), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.txt_M128_GorevDetay_YapilamamaSebebiAciklama_Text)).setText("Kabin kilitli");
        d.findViewById(R.id.btn_Kaydet).performClick();
        M128_ServisRaporuSurrogate r = yerel(d, 1002);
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
        d.findViewById(R.id.btn_Kaydet).performClick();
        assertEquals(d.getString(R.string.ArizaTuruSeciniz), ShadowToast.getTextOfLatestToast());
        sec(d, R.id.spn_M128_GorevDetay_ArizaTuru, 2);
        d.findViewById(R.id.btn_Kaydet).performClick();
        M128_ServisRaporuSurrogate r = yerel(d, 1002);
        assertTrue(r.isArizali());
        assertEquals(2, r.getArizaTurID());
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
        assertEquals(2, l.getAdapter().getCount());
    }

    @Test
    public void ziyaretIkiFotografOlmadanGonderilmezIkiFotograflaGonderilir() throws Exception {
        M128_GorevDetay d = gorevAc(gorevler(), "ATM-1001");
        int once = sunucuFotograflari(1001);
        d.findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarili).performClick();
        fotografCek(d);
        d.findViewById(R.id.btn_Kaydet).performClick();
        AppHost.idle();
        List<String> uyari = new ArrayList<>();
        metinler(ShadowDialog.getLatestDialog().getWindow().getDecorView(), uyari);
        assertTrue(uyari.contains(d.getString(R.string.fotografeklememecburiyetuyarisi)));
        assertEquals(once, sunucuFotograflari(1001));
        fotografCek(d);
        d.findViewById(R.id.btn_Kaydet).performClick();
        M128_Gorevler g = liste(AppHost.next());
        assertEquals(once + 2, sunucuFotograflari(1001));
        assertEquals(1, sunucu(1001).get("DurumID").getAsInt());
        assertEquals(101, sunucu(1001).get("KaydedenPersonelID").getAsInt());
        assertTrue(yerel(g, 1001).isSended());
        assertTrue(satirlar(g).contains("Kadıköy Şube ATM->Başarılı"));
    }

    @Test
    public void kapatilanZiyaretSonrakiAcilistaGonderilir() throws Exception {
        M128_GorevDetay d = gorevAc(gorevler(), "ATM-1001");
        int once = sunucuFotograflari(1001);
        d.findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarili).performClick();
        fotografCek(d);
        fotografCek(d);
        d.findViewById(R.id.btn_Kapat).performClick();
        liste(AppHost.next());
        assertEquals(once, sunucuFotograflari(1001));
        AppHost.newProcess();
        gorevler();
        AppHost.waitUntil(() -> sunucuFotograflari(1001) == once + 2);
        assertEquals(1, sunucu(1001).get("DurumID").getAsInt());
    }

    @Test
    public void kapatGondermedenDoner() throws Exception {
        M128_GorevDetay d = gorevAc(gorevler(), "ATM-1002");
        d.findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarili).performClick();
        d.findViewById(R.id.btn_Kapat).performClick();
        M128_Gorevler g = liste(AppHost.next());
        assertTrue(satirlar(g).contains("Üsküdar Meydan ATM->İşlem Yapılmadı"));
        assertEquals(0, yerel(g, 1002).getDurumID());
        assertEquals(0, sunucu(1002).get("DurumID").getAsInt());
    }

    // ---- steps

    private static M128_Gorevler gorevler() {
        return liste(AppHost.openModule(128, "ahmet", "Demo123"));
    }

    private static M128_Gorevler liste(Activity a) {
        ListView l = (ListView) a.findViewById(R.id.lst_M128_Gorevler_Litesi);
        AppHost.waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        return (M128_Gorevler) a;
    }

    private static M128_GorevDetay gorevAc(Activity g, String kod) {
        ListView l = (ListView) g.findViewById(R.id.lst_M128_Gorevler_Litesi);
        shadowOf(l).populateItems();
        bulMetin(l, kod).performClick();
        return (M128_GorevDetay) AppHost.next();
    }

    /** Fotoğraf Ekle, Fotoğraf Çek, and the camera app writes its picture and returns. */
    private static void fotografCek(M128_GorevDetay d) throws Exception {
        d.findViewById(R.id.btn_FotografEkle).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult kamera = Tarama.baslatilan(d);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, kamera.intent.getAction());
        Uri cikti = kamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream resim = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, resim);
        shadowOf(d.getContentResolver()).registerInputStream(cikti, new ByteArrayInputStream(resim.toByteArray()));
        shadowOf(d).receiveResult(kamera.intent, Activity.RESULT_OK, null);
        AppHost.idle();
    }

    private static void sec(Activity a, int spinnerId, int id) {
        Spinner s = (Spinner) a.findViewById(spinnerId);
        for (int i = 0; i < s.getCount(); i++) {
            if (((SpinnerItem) s.getItemAtPosition(i)).ID == id) {
                s.setSelection(i);
            }
        }
    }

    private static M128_ServisRaporuSurrogate yerel(SenkronBaseActivity a, int operasyonBirimId) throws Exception {
        for (M128_ServisRaporuSurrogate r : a.getHelper().getM128ServisRaporlari().queryForAll()) {
            if (r.getOperasyonBirimID() == operasyonBirimId) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject sunucu(int operasyonBirimId) {
        for (JsonObject o : AppHost.server.tablo("ServisRaporlari")) {
            if (o.get("OperasyonBirimID").getAsInt() == operasyonBirimId) {
                return o;
            }
        }
        return null;
    }

    private static int sunucuFotograflari(int operasyonBirimId) {
        int n = 0;
        for (JsonObject o : AppHost.server.tablo("Dosyalar")) {
            if ("MTH_ServisRaporlari".equals(o.get("Tablo").getAsString()) && o.get("MasterID").getAsInt() == operasyonBirimId) {
                n++;
            }
        }
        return n;
    }

    private static List<String> satirlar(Activity a) {
        ListView l = (ListView) a.findViewById(R.id.lst_M128_Gorevler_Litesi);
        shadowOf(l).populateItems();
        List<String> out = new ArrayList<>();
        metinler(l, out);
        return out;
    }

    private static void metinler(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                metinler(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View bulMetin(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = bulMetin(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
