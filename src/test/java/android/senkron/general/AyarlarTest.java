/*
 * Opens the Ayarlar screen, tile 0, and checks what it shows and stores: the device identity, the
 * login button's round trip, the warnings switch kept in default shared preferences, and the local
 * database reset. Each test starts from AppHost.newProcess() and reaches the screen through
 * AppHost.openModule or GirisTest's tile helpers.
 */
package android.senkron.general;

import static android.senkron.general.GirisTest.tikla;
import static android.senkron.general.GirisTest.yaz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.senkron.AppHost;
import android.senkron.app.Project;
import android.senkron.business.G_LinklerSurrogate;
import android.senkron.net.application.Ayarlar;
import android.senkron.net.application.Giris;
import android.widget.Button;

import net.senkron.sfmdemo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Settings (Ayarlar, tile 0): device identity, login from here, warnings switch, local database reset. */
@RunWith(RobolectricTestRunner.class)
public class AyarlarTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from a new process, so no login or stored rows carry over between
        // tests.
        AppHost.newProcess();
    }

    @Test
    public void showsTheDeviceIdentity() {
        List<String> texts = AppHost.visibleTexts(AppHost.openModule(0, "ahmet", "Demo123"));
        // Both texts come from the device Robolectric models, so they change with the SDK the
        // tests run on.
        assertTrue(texts.contains("unknown"));
        assertTrue(texts.contains("ROBOLECTRIC ROBOLECTRIC Android 15 (35)"));
    }

    @Test
    public void loginFromSettingsComesBackToSettings() {
        Activity ayarlar = AppHost.openModule(0, "ahmet", "Demo123");
        // The login button leaves settings for the login screen; after a good login the app comes
        // back to Ayarlar.
        ayarlar.findViewById(R.id.btn_Ayarlar_Giris).performClick();
        yaz(AppHost.nextUntil(Giris.class), "ahmet", "Demo123");
        Activity geri = AppHost.nextUntil(Ayarlar.class);
        // With a user logged in, the same button reads "Kullanıcı Değiştir".
        assertEquals("Kullanıcı Değiştir", ((Button) geri.findViewById(R.id.btn_Ayarlar_Giris)).getText().toString());
    }

    @Test
    public void warningsSwitchIsStoredForAUserAllowedToTurnThemOff() {
        tikla(GirisTest.girisYap("ahmet", "Demo123"), 0);
        Activity ayarlar = AppHost.nextUntil(Ayarlar.class);
        ayarlar.findViewById(R.id.btn_Ayarlar_UyariMesajiAcKapat).performClick();
        // The switch sets Project.isDisableAlert for the running app and also writes it to default
        // preferences, so it outlives a restart.
        assertTrue(Project.isDisableAlert);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(ayarlar).getBoolean("isDisableAlert", false));
        // The saved PersonelID, 101 for ahmet, ties the stored switch to the user who set it.
        assertEquals(101, PreferenceManager.getDefaultSharedPreferences(ayarlar).getInt("PersonelID", 0));
    }

    @Test
    public void localDatabaseResetEmptiesTheTables() {
        Ayarlar ayarlar = (Ayarlar) AppHost.openModule(0, "ahmet", "Demo123");
        // Two link rows are stored after start and login; after the reset and its success toast,
        // none remain.
        assertEquals(2, new G_LinklerSurrogate().getList(ayarlar).size());
        ayarlar.findViewById(R.id.btn_Ayarlar_YerelVeritabaniniSifirla).performClick();
        assertEquals("Yerel veritabanı başarılı bir şekilde silindi.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new G_LinklerSurrogate().getList(ayarlar).size());
    }
}
