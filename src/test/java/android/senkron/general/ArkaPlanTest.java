/*
 * Drives the app under Robolectric to check its background work and the module screen's start-up
 * checks: the notification service, the update prompt, push token and uncaught-error reporting,
 * the restored drawer, and location. Every test starts from AppHost.newProcess() in setUp, then
 * reaches the module screen through AppHost.launch and the login helpers borrowed from GirisTest.
 * The notification tests move the main looper forward by whole minutes through dakika and read
 * posted notifications back by id through bildirim. The app's server calls finish later, so server
 * effects are read from AppHost.server tables inside AppHost.waitUntil.
 */
package android.senkron.general;

import static android.senkron.general.GirisTest.tikla;
import static android.senkron.general.GirisTest.yaz;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.senkron.AppHost;
import android.senkron.UIHelper.CustomDialogFragment;
import android.senkron.SenkronBackroundServices.SenkronNotificationService;
import android.senkron.app.Project;
import android.senkron.net.application.AnaEkran;
import android.senkron.net.application.Ayarlar;
import android.senkron.Utils.UnCaughtException;
import android.senkron.net.application.M128_ATM.M128_Gorevler;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_MainPageActivity;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu.M2_ServisRaporActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.senkron.net.application.Moduller_Yeni;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.senkron.sfmdemo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.time.Duration;
import java.util.List;

/** Background work and the module screen's start-up checks: service, update, errors, drawer, location. */
@RunWith(RobolectricTestRunner.class)
public class ArkaPlanTest {

    /**
     * The Robolectric application, shared by the helpers and assertions that read its started
     * activities, services and system services (notifications, location, telephony).
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test begins with a new process as AppHost models it; tests that need a second
        // start, such as the permission half of the location test, call it again midway.
        AppHost.newProcess();
    }

    @Test
    public void serviceNotifiesTheOpenTasksCountedByTheServer() {
        // servisleGiris runs the home screen's service by hand before logging ahmet in, so the
        // service is already running when the minute passes.
        servisleGiris("ahmet", "Demo123");
        dakika(1);
        // The notification with id 4444 is posted only after the service's work and its server
        // answer, so waitUntil polls until it exists; reading its text earlier would give a null
        // notification.
        AppHost.waitUntil(() -> bildirim(4444) != null);
        // The count in the text comes from the server's answer for the logged-in user.
        assertEquals("2 açık göreviniz var.", bildirim(4444).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void sleepCheckAsksAndSendsTheAnswer() {
        // Set on the server's Parametreler row before the app starts, so the parameters fetched at
        // launch switch the sleep check on.
        AppHost.server.tablo("Parametreler").get(0).addProperty("UykuKontroluYap", true);
        Activity m = servisleGiris("ahmet", "Demo123");
        // Fifteen minutes of main-looper time bring up the sleep-check notification under
        // Project.NOTIFY_ID.
        dakika(15);
        assertTrue(bildirim(Project.NOTIFY_ID) != null);
        // the user taps the notification: Android hands its intent to the module screen
        Intent dokunus = shadowOf(bildirim(Project.NOTIFY_ID).contentIntent).getSavedIntent();
        // onNewIntent is called by reflection with the notification's saved intent, the way a tap
        // reaches the module screen that is already open; the screen answers with the toast below
        // and removes the notification.
        ReflectionHelpers.callInstanceMethod(m, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, dokunus));
        assertEquals("Uyumadığınız kaydedildi", ShadowToast.getTextOfLatestToast());
        assertNull(bildirim(Project.NOTIFY_ID));
        // Another fifteen minutes let the stored answer go out to the server.
        dakika(15);
        // The list is the server table itself, read live, so the wait below sees rows added after
        // this line.
        List<JsonObject> cevaplar = AppHost.server.tablo("UykuKontrolleri");
        AppHost.waitUntil(() -> !cevaplar.isEmpty());
        // 101 is ahmet's PersonelID, the same value AyarlarTest finds saved in preferences after
        // his login.
        assertEquals("101", cevaplar.get(0).get("PersonelID").getAsString());
        assertEquals("true", cevaplar.get(0).get("CevapVerildiMi").getAsString());
    }

    @Test
    public void updateDialogYesDownloadsTheServedPackageAndStartsTheInstaller() throws Exception {
        AppHost.launch();
        // The module screen is rebuilt under a controller from the intent that started it, so the
        // test can recreate it below as a rotation would.
        ActivityController<Moduller_Yeni> c = Robolectric.buildActivity(Moduller_Yeni.class, AppHost.nextUntil(Moduller_Yeni.class).getIntent()).setup();
        // The update prompt is added as a fragment tagged CustomDialog once the update check
        // answers.
        AppHost.waitUntil(() -> c.get().getFragmentManager().findFragmentByTag("CustomDialog") != null);
        // the screen turns with the prompt open: it comes back (first, before the new screen's own
        // prompt) with its text and its answer
        DialogFragment d = (DialogFragment) c.recreate().get().getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomDialogFragment).findFirst().get();
        // The restored prompt keeps the release text it was shown with.
        assertEquals("Yeni sürüm: hata düzeltmeleri ve performans iyileştirmeleri.", ((TextView) d.getView().findViewById(R.id.mesaj)).getText().toString());
        // button2 is the yes answer, which starts the package download.
        d.getView().findViewById(R.id.button2).performClick();
        // Waits for an ACTION_VIEW start in particular, since other activity starts may come first
        // in the queue.
        AppHost.waitUntil(() -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        Intent kur = shadowOf(app).getNextStartedActivity();
        // The installer intent carries the package archive type and a content URI from the app's
        // file provider, not a file path.
        assertEquals("application/vnd.android.package-archive", kur.getType());
        // The URI maps to Download/guncelleme.apk on external storage, the file read back below.
        assertEquals("content://net.senkron.sfmdemo.provider/external_files/Download/guncelleme.apk", kur.getDataString());
        byte[] b = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Download/guncelleme.apk").toPath());
        // The saved file holds the 22 bytes the server sent; only its first four are compared.
        assertEquals(22, b.length);
        assertArrayEquals(new byte[]{'P', 'K', 5, 6}, Arrays.copyOf(b, 4));
    }

    @Test
    public void pushTokenFailureIsLogged() {
        AppHost.launch();
        AppHost.nextUntil(Moduller_Yeni.class);
        // The push token request ends in the logged failure; the wait passes once a log entry has
        // exactly that message.
        AppHost.waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> "getInstanceId failed".equals(l.msg)));
        // No token row reached the server's FcmTokenlari table after the failure.
        assertTrue(AppHost.server.tablo("FcmTokenlari").isEmpty());
    }

    @Test
    public void restoredHomeScreenDrawerOpensSettings() {
        AppHost.launch();
        AppHost.nextUntil(Moduller_Yeni.class);
        // the system brings the home screen back from saved state: its drawer shows
        AnaEkran a = Robolectric.buildActivity(AnaEkran.class).setup(new Bundle()).get();
        ListView menu = a.findViewById(R.id.list_slidermenu);
        // Row 1 of the drawer list must read Ayarlar, and clicking that row must start the Ayarlar
        // screen.
        assertEquals("Ayarlar", ((TextView) menu.getChildAt(1)).getText().toString());
        shadowOf(menu).performItemClick(1);
        assertTrue(AppHost.next() instanceof Ayarlar);
    }

    @Test
    public void atmScreensListenToGpsAndAMissingPermissionIsReported() {
        // openModule logs in and taps tile 128, which opens the ATM task screen.
        Activity ekran = AppHost.openModule(128, "ahmet", "Demo123");
        assertTrue(ekran instanceof M128_Gorevler);
        Location konum = new Location(LocationManager.GPS_PROVIDER);
        konum.setLatitude(41.01);
        konum.setLongitude(28.97);
        // A simulated GPS fix reaches the screen's location listener; after idle,
        // Project.CurrentLatitude holds 41.01, compared within 0.0001.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(konum);
        AppHost.idle();
        assertEquals(41.01, Project.CurrentLatitude, 0.0001);

        // the user takes the location permission back, and the device refuses its IMEI: the
        // screen's error still reaches the server's log
        AppHost.newProcess();
        // In the new process ahmet logs in first, then fine location is denied and the phone-state
        // permission is turned off before tile 128 is tapped.
        Activity m = GirisTest.girisYap("ahmet", "Demo123");
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // The row count is taken before the tap, so the wait below looks only for a row added
        // after it.
        int once = AppHost.server.tablo("CihazHataMesajlari").size();
        tikla(m, 128);
        AppHost.next();
        List<JsonObject> hatalar = AppHost.server.tablo("CihazHataMesajlari");
        AppHost.waitUntil(() -> hatalar.size() > once);
        // The newest row of the server's error table must carry the title "No permission".
        assertEquals("No permission", hatalar.get(hatalar.size() - 1).get("Baslik").getAsString());
    }

    @Test
    public void uncaughtErrorOnTheServiceReportReachesTheServerLog() {
        // The runtime's default handler is kept here and put back in finally, since opening the
        // report screen installs UnCaughtException as the default and it would otherwise stay for
        // later tests.
        Thread.UncaughtExceptionHandler sistemin = Thread.getDefaultUncaughtExceptionHandler();
        try {
            M2_MainPageActivity a = (M2_MainPageActivity) AppHost.openModule(2, "ahmet", "Demo123");
            ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
            // Page 1 of the pager holds module 2's settings, with the service-plan switch and the
            // Veri al button used next.
            AppHost.idle();
            a.findViewById(R.id.M1_Hasere_Kontrol_Ayarlar_servisPlanlariSwitch).performClick();
            a.findViewById(R.id.M1_Hasere_Kontrol_VeriAl_Btt).performClick();
            // The "Senkronize edildi." toast shows the service plans are stored before the list is
            // read.
            AppHost.waitUntil(() -> ShadowToast.showedToast("Senkronize edildi."));
            RecyclerView liste = a.findViewById(R.id.M2_Main_servis_recycler_view);
            // AppHost.layOut lays the RecyclerView out so it creates view holders; without it
            // position 1 would have no holder to click.
            AppHost.layOut(liste);
            liste.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertTrue(AppHost.next() instanceof M2_ServisRaporActivity);
            Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
            // Opening the service report leaves UnCaughtException as the thread's default handler.
            assertTrue(h instanceof UnCaughtException);
            // an error no code catches, as the VM hands it to the default handler
            h.uncaughtException(Thread.currentThread(), new IllegalStateException("yakalanmadi"));
            List<JsonObject> hatalar = AppHost.server.tablo("CihazHataMesajlari");
            // The report reaches the server's CihazHataMesajlari table with the exception's
            // message as HataMesaji.
            AppHost.waitUntil(() -> hatalar.stream().anyMatch(e -> "yakalanmadi".equals(e.get("HataMesaji").getAsString())));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(sistemin);
        }
    }

    // ------------------------------------------------------------ steps

    /** Launcher to the home screen, whose service the system brings up, then logged in. */
    private Activity servisleGiris(String kullanici, String sifre) {
        // Launcher first; the home screen asks the system to start the notification service.
        AppHost.launch();
        AppHost.nextUntil(AnaEkran.class);
        // Robolectric only records the service start, so the service is built from that intent and
        // created here to run.
        Robolectric.buildService(SenkronNotificationService.class, shadowOf(app).getNextStartedService()).create();
        // Tile -2 is the login tile, as in GirisTest.girisEkrani.
        tikla(AppHost.nextUntil(Moduller_Yeni.class), -2);
        yaz(AppHost.next(), kullanici, sifre);
        // After a successful login the app comes back to the module screen, which is returned.
        return AppHost.nextUntil(Moduller_Yeni.class);
    }

    private static void dakika(int n) {
        // Runs every main-looper task due within the next n minutes of virtual time, delayed ones
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(n));
    }

    private Notification bildirim(int id) {
        // Null when no notification with that id is posted; the sleep test checks for that after
        // the tap.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }
}
