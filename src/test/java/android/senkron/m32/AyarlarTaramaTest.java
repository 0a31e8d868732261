/*
 * Runs the two scan tests of the settings module opened as tile 0 under Robolectric. Each test
 * opens the module as a user, taps a test button and takes the reading screen that AppHost.next()
 * returns. It then feeds a scan through the Adimlar helpers and expects the same value both among
 * the screen's visible texts and as the latest toast.
 */
package android.senkron.m32;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.senkron.Adimlar;
import android.senkron.AppHost;
import android.senkron.net.application.BarkodOkuma;
import android.senkron.net.application.NfcOkuma;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import net.senkron.sfmdemo.R;

/** The scan tests of Ayarlar (tile 0): barcode through the scanner app, NFC through the tag dispatch. */
@RunWith(RobolectricTestRunner.class)
public class AyarlarTaramaTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from new AppHost process state rather than
        // from what the previous test left.
        AppHost.newProcess();
    }

    @Test
    public void barkodTestiOkunanKoduGosterir() {
        Activity a = AppHost.openModule(0, "ahmet", "Demo123");
        a.findViewById(R.id.btn_Ayarlar_BarkodTest).performClick();
        BarkodOkuma b = (BarkodOkuma) AppHost.next();
        // The barcode menu entry is clicked before any code is fed, and the code is only passed in
        // after that.
        shadowOf(b).clickMenuItem(R.id.menu_Barcode);
        Adimlar.barkodOkut(b, "8690000000012");
        assertTrue(AppHost.visibleTexts(b).contains("8690000000012"));
        assertEquals("8690000000012", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nfcTestiKartNumarasiniGosterir() {
        // NFC is switched on before the module opens, ahead of the NFC test screen starting.
        Adimlar.nfcAc();
        Activity a = AppHost.openModule(0, "ahmet", "Demo123");
        a.findViewById(R.id.btn_Ayarlar_NFCTest).performClick();
        NfcOkuma n = (NfcOkuma) AppHost.next();
        // The tag value 0x04A1 is expected back in decimal as 1185 (4·256 + 10·16 + 1), both on
        // screen and in the toast.
        Adimlar.nfcOkut(n, 0x04A1);
        assertTrue(AppHost.visibleTexts(n).contains("1185"));
        assertEquals("1185", ShadowToast.getTextOfLatestToast());
    }
}
