package android.senkron.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.senkron.Adimlar;
import android.senkron.AppHost;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.UIHelper.SplashScreen;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Project;
import android.senkron.business.G_LinklerSurrogate;
import android.senkron.business.G_ParametrelerSurrogate;
import android.senkron.business.G_TesislerSurrogate;
import android.senkron.general.GirisTest;
import android.senkron.net.application.AnaEkran;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import net.senkron.sfmdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Server calls, the local database across a restart, and the offline path. */
@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {

    /**
     * SplashScreen's parameters call reaches onResponseData (its queryTag == check holds), the
     * parameters and links it saves are read back after a restart with no network.
     */
    @Test
    public void serverAnswerReachesTheScreenAndItsRowsOutliveARestart() {
        AppHost.newProcess();
        SplashScreen splash = (SplashScreen) AppHost.launch();
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("Saha Yönetimi", ((TextView) splash.findViewById(R.id.lbl_SplashScreen_text)).getText().toString());

        AppHost.newProcess();
        assertNull(Project.MobilParametreler);
        Adimlar.cihazCevrimdisi();
        SenkronBaseActivity yeni = (SenkronBaseActivity) AppHost.start(AnaEkran.class);
        assertEquals(1, Project.MobilParametreler.getParametreID());
        assertEquals("Saha Yönetimi", Project.MobilParametreler.getBaslangicEkraniAltMetin());
        List<String> linkler = new ArrayList<>();
        for (G_LinklerSurrogate link : new G_LinklerSurrogate().getList(yeni)) {
            linkler.add(link.getLink() + " " + link);
        }
        assertEquals("[http://example.com Şirket sitesi, http://example.org Destek]", linkler.toString());
    }

    /**
     * With the device going offline (connectivity broadcast), the device check of tile 4 (getData)
     * stops at the no-internet message, and the login (APIClient) ends in "Internet Yok" at once,
     * shown as the connection error: nothing is sent.
     */
    @Test
    public void requestWhileOfflineEndsInTheNoInternetPath() {
        AppHost.newProcess();
        Activity m = GirisTest.girisYap("ahmet", "Demo123");
        Adimlar.cihazCevrimdisi();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();

        GirisTest.tikla(m, 4);
        AppHost.idle();
        assertEquals(m.getString(R.string.internetbaglantisiyok), ShadowToast.getTextOfLatestToast());

        GirisTest.tikla(m, -1);
        GirisTest.yaz(AppHost.next(), "ahmet", "Demo123");
        AppHost.idle();
        assertEquals(m.getString(R.string.servera_baglanilamadi), ShadowToast.getTextOfLatestToast());
        assertNull(Project.AktifKullanici);
    }

    /** Server text that is not the expected JSON gives null, which every caller checks. */
    @Test
    public void unreadableAnswerGivesNull() {
        assertNull(JsonOperation.deserialize("<html>Hata</html>", G_ParametrelerSurrogate.class));
        assertNull(JsonOperation.deserialize("{\"TesisID\":1}", new TypeToken<List<G_TesislerSurrogate>>() {
        }.getType()));
    }
}
