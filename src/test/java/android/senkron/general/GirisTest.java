/*
 * Walks the app from the launcher through login, the module tile screen, settings, the device
 * check, the links tile and the list menu, under Robolectric. The helpers at the bottom are shared
 * with the other test classes: girisEkrani goes launcher, module screen, login tile; yaz fills
 * user name and password and presses the login button; girisYap chains both and returns the module
 * screen it lands on; tikla taps a tile by id. Server data is changed by editing AppHost.server
 * tables before the launch that reads them.
 */
package android.senkron.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.senkron.AppHost;
import android.senkron.UIHelper.CustomDialogFragment;
import android.senkron.app.Project;
import android.senkron.business.G_ParametrelerSurrogate;
import android.senkron.net.application.Ayarlar;
import android.senkron.net.application.Giris;
import android.senkron.net.application.GirisPinKontrolu;
import android.senkron.net.application.M4_OLAYLAR.M4_Olaylar;
import android.senkron.net.application.Moduller;
import android.senkron.net.application.Moduller_Yeni;
import android.senkron.net.application.SifreDegistir;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.senkron.sfmdemo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Start, login, module screen, settings, device check, links, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class GirisTest {

    @Before
    public void setUp() throws Exception {
        // Each test begins in a new process, so no logged-in user or stored parameters carry over.
        AppHost.newProcess();
    }

    @Test
    public void startStoresTheParametersAndShowsTheLoggedOutTiles() {
        Activity m = AppHost.launch();
        m = AppHost.nextUntil(Moduller_Yeni.class);
        List<String> texts = AppHost.visibleTexts(m);
        // Logged out, only the fixed tiles show; a module tile such as Denetim does not.
        assertTrue(texts.containsAll(Arrays.asList("Saha Mobil", "Giriş", "Linkler", "Ayarlar", "Çıkış")));
        assertFalse(texts.contains("Denetim"));
        // The parameters fetched at start are already stored locally, with ParametreID 1 in the
        // first row.
        List<G_ParametrelerSurrogate> kayitli = new G_ParametrelerSurrogate().getList((Moduller_Yeni) m);
        assertEquals(1, kayitli.get(0).getParametreID());
    }

    @Test
    public void loginShowsTheModulesOfTheUsersBitmask() {
        Activity m = girisYap("ayse", "Saha456");
        List<String> texts = AppHost.visibleTexts(m);
        // ayse's modules show Olaylar, Görev Yönetimi and ATM but not Denetim, and once she is
        // logged in the Giriş tile is gone.
        assertTrue(texts.containsAll(Arrays.asList("Ayşe Demir", "Olaylar", "Görev Yönetimi", "ATM", "Ayarlar", "Çıkış")));
        assertFalse(texts.contains("Denetim"));
        assertFalse(texts.contains("Giriş"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefused() {
        Activity giris = girisEkrani();
        yaz(giris, "ahmet", "");
        // An empty password is refused with a toast at once, with no wait needed.
        assertEquals("Kullanıcı adı ve şifre giriniz.", ShadowToast.getTextOfLatestToast());
        yaz(giris, "ahmet", "yanlis");
        // A wrong password is refused only after the server answers, hence the wait.
        AppHost.waitUntil(() -> "Kullanıcı adı veya şifre hatalı".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Project.AktifKullanici);
        // After the refusal the progress dialog is closed, no user is set, and the login screen
        // stays open for another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(giris.isFinishing());
    }

    @Test
    public void pinLoginWhenTheParametersAskForIt() {
        // With GirisPinKontrolu on, the login tile opens GirisPinKontrolu, which hides the user
        // name field; yaz still works because the fields share their ids.
        AppHost.server.tablo("Parametreler").get(0).addProperty("GirisPinKontrolu", true);
        Activity giris = girisEkrani();
        assertTrue(giris instanceof GirisPinKontrolu);
        assertFalse(giris.findViewById(R.id.txt_Giris_KullaniciAdi).isShown());
        // PIN 2222 alone logs in ayse, whose modules include ATM.
        yaz(giris, "", "2222");
        Activity m = AppHost.nextUntil(Moduller_Yeni.class);
        assertEquals("Ayşe Demir", Project.AktifKullanici.getAdiSoyadi());
        assertTrue(AppHost.visibleTexts(m).contains("ATM"));
    }

    @Test
    public void changePasswordFromSettings() {
        Activity ayarlar = AppHost.openModule(0, "ahmet", "Demo123");
        // Changing the password first asks for a login, then opens SifreDegistir.
        ayarlar.findViewById(R.id.btn_Ayarlar_SifreDegistir).performClick();
        yaz(AppHost.nextUntil(Giris.class), "ahmet", "Demo123");
        Activity s = AppHost.nextUntil(SifreDegistir.class);
        sifreler(s, "Demo123", "kisa", "kisa");
        // A four-character new password is refused: the rule asks for at least 6 characters.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Şifre en az 6 karakter"));
        sifreler(s, "Demo123", "Yeni456", "Yeni456");
        AppHost.waitUntil(() -> "Şifreniz değiştirildi.".equals(ShadowToast.getTextOfLatestToast()));
        // The server's first Kullanicilar row now holds the new password.
        assertEquals("Yeni456", AppHost.server.tablo("Kullanicilar").get(0).get("_Sifre").getAsString());
        // After a successful change the app returns to Ayarlar.
        assertTrue(AppHost.next() instanceof Ayarlar);
    }

    @Test
    public void logOffOpensTheLoginScreen() {
        Activity m = girisYap("ayse", "Saha456");
        // Tile -1 logs the user off and opens the login screen.
        tikla(m, -1);
        assertNull(Project.AktifKullanici);
        assertTrue(AppHost.next() instanceof Giris);
    }

    @Test
    public void deviceCheckLetsARegisteredDeviceInAndRefusesAnother() throws Exception {
        assertTrue(AppHost.openModule(4, "ahmet", "Demo123") instanceof M4_Olaylar);
        // On the registered device, tile 4 opens M4_Olaylar and Project.Cihaz holds facility 1.
        assertEquals(1, Project.Cihaz.getTesisID());

        AppHost.newProcess();
        Activity m = girisYap("ahmet", "Demo123");
        // A new serial makes the device one the server does not know.
        ShadowBuild.setSerial("BASKACIHAZ");
        // Earlier starts are cleared, so the null check below sees only starts made after the tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tikla(m, 4);
        // The refusal arrives after the server answers; uyari matches the dialog by its message,
        // since the update prompt may be open too.
        AppHost.waitUntil(() -> uyari(m, KAYITSIZ) != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The refused device leaves no Project.Cihaz and starts no screen.
        assertNull(Project.Cihaz);
    }

    @Test
    public void loginChecksTheDeviceWhenTheParametersRequireIt() {
        // A plain login knows the device: the emergency tile reports with its facility.
        Activity m = girisYap("ayse", "Saha456");
        // Tile -99 is the emergency tile; its confirmation is answered with button2.
        tikla(m, -99);
        AppHost.waitUntil(() -> uyari(m, ACIL) != null);
        uyari(m, ACIL).getView().findViewById(R.id.button2).performClick();
        AppHost.waitUntil(() -> AppHost.server.tablo("Olaylar").size() == 1);
        // The event sent carries TesisID 1, the facility of the device checked at login.
        assertEquals(1, AppHost.server.tablo("Olaylar").get(0).get("TesisID").getAsInt());

        // An unregistered device logs nobody in.
        AppHost.newProcess();
        // In a new process with an unknown serial, the login itself stops at the
        // unregistered-device dialog.
        ShadowBuild.setSerial("BASKACIHAZ");
        Activity giris = girisEkrani();
        yaz(giris, "ayse", "Saha456");
        AppHost.waitUntil(() -> uyari(giris, KAYITSIZ) != null);
        assertNull(Project.AktifKullanici);
        assertFalse(giris.isFinishing());
    }

    @Test
    public void linksTileOpensTheChosenLink() {
        AppHost.launch();
        // Controller built from the intent that started the module screen, so the screen can be
        // recreated below as a rotation would.
        ActivityController<Moduller_Yeni> c = Robolectric.buildActivity(Moduller_Yeni.class, AppHost.nextUntil(Moduller_Yeni.class).getIntent()).setup();
        // Tile -3 opens the links list dialog.
        tikla(c.get(), -3);
        AppHost.idle();
        // the screen turns with the list open: the list comes back with its caption and links
        Activity m = c.recreate().get();
        // Idle after recreate lets the restored dialog fragment build its view before it is read.
        AppHost.idle();
        // The links list is a fragment tagged ItemSelectDialog.
        DialogFragment d = (DialogFragment) m.getFragmentManager().findFragmentByTag("ItemSelectDialog");
        assertEquals(m.getString(R.string.linkler), ((TextView) d.getView().findViewById(R.id.item_select_dialog_fragment_caption)).getText().toString());
        ViewGroup liste = d.getView().findViewById(R.id.item_select_dialog_fragment_list);
        assertEquals("Şirket sitesi", ((TextView) liste.getChildAt(0).findViewById(R.id.item_select_dialog_fragment_rows_item_button)).getText().toString());
        // Tapping row 0's layout, not only its label, opens the link.
        liste.getChildAt(0).findViewById(R.id.item_select_dialog_fragment_rows_row_layout).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The started intent is ACTION_VIEW with the first link's address.
        assertEquals("http://example.com", link.getDataString());
    }

    @Test
    public void listModeShowsTheModulesAsARowList() {
        // ListMenuSekli makes start open Moduller, a row list, instead of the Moduller_Yeni tiles.
        AppHost.server.tablo("Parametreler").get(0).addProperty("ListMenuSekli", true);
        AppHost.launch();
        Activity m = AppHost.nextUntil(Moduller.class);
        ListView liste = m.findViewById(R.id.lstModuListesi);
        assertTrue(AppHost.visibleTexts(m).containsAll(Arrays.asList("Giriş", "Linkler", "Ayarlar", "Çıkış")));
        // Clicking the name label of row 2 must open Ayarlar.
        liste.getChildAt(2).findViewById(R.id.lbl_listitemrowmoduller_ModulAdi).performClick();
        assertTrue(AppHost.next() instanceof Ayarlar);
    }

    // ------------------------------------------------------------ steps

    private static final String KAYITSIZ = "Bu cihaz sisteme kayıtlı değil.";
    /**
     * Message texts used by uyari to tell which CustomDialogFragment to act on.
     */
    private static final String ACIL = "Acil olay bildiriminde bulunmak üzeresiniz. Emin misiniz?";

    /** The dialog on screen with that message (the update check's dialog may show too). */
    private static Fragment uyari(Activity a, String mesaj) {
        // Scans every fragment and returns the first CustomDialogFragment whose mesaj view has
        // exactly that text, or null, so callers can poll it with waitUntil.
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof CustomDialogFragment && mesaj.equals(((TextView) f.getView().findViewById(R.id.mesaj)).getText().toString())) return f;
        }
        return null;
    }

    /** Launcher, module screen, its login tile: the login screen. */
    static Activity girisEkrani() {
        // Launcher, then the module screen, then tile -2; the activity started by that tap is the
        // login screen.
        AppHost.launch();
        tikla(AppHost.nextUntil(Moduller_Yeni.class), -2);
        return AppHost.next();
    }

    /** Logged in through the login tile: the module screen it comes back to. */
    public static Activity girisYap(String kullanici, String sifre) {
        // The module screen is returned only if the login succeeds and the app goes back to it.
        yaz(girisEkrani(), kullanici, sifre);
        return AppHost.nextUntil(Moduller_Yeni.class);
    }

    /**
     * Fills both fields and presses the login button; an empty string leaves a field empty, which
     * the refusal test uses.
     */
    public static void yaz(Activity giris, String kullanici, String sifre) {
        ((EditText) giris.findViewById(R.id.txt_Giris_KullaniciAdi)).setText(kullanici);
        ((EditText) giris.findViewById(R.id.txt_Giris_Sifre)).setText(sifre);
        giris.findViewById(R.id.btn_Giris_Giris).performClick();
    }

    /**
     * Fills old, new and repeated password, then presses Kaydet.
     */
    private static void sifreler(Activity s, String eski, String yeni, String tekrar) {
        ((EditText) s.findViewById(R.id.txt_SifreDegistir_EskiSifre)).setText(eski);
        ((EditText) s.findViewById(R.id.txt_SifreDegistir_YeniSifre)).setText(yeni);
        ((EditText) s.findViewById(R.id.txt_SifreDegistir_YeniSifreTekrar)).setText(tekrar);
        s.findViewById(R.id.btn_SifreDegistir_Kaydet).performClick();
    }

    /** Taps the module tile with that id (the grid laid out whole, as the user would scroll to it). */
    public static void tikla(Activity moduller, int id) {
        // AppHost.tile gives null when no tile has that id; the error then names the missing id.
        View t = AppHost.tile(moduller, id);
        if (t == null) throw new AssertionError("no tile " + id);
        t.performClick();
    }
}
