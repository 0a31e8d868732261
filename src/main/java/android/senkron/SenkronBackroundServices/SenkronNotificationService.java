/*
 * Runs two self-rescheduling Runnables on a Handler created in onCreate, so both run on the thread
 * that created the service. gorevKontrol starts as soon as the service is created and keeps
 * running until onDestroy. uykuKontrol only runs after uykuKontrolAcKapa is called, for example
 * through Project.backService. The service's state lives in gorevSayisi, uykuSorusuSoruldu and
 * statics it shares with other code (Project.AktifKullanici,
 * Moduller_Yeni.uykuKontrolCevapVerildiMi). Requests are only sent while NetworkChangeReceiver
 * reports a connection.
 */
package android.senkron.SenkronBackroundServices;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.senkron.DataLayer.RemoteServiceListener;
import android.senkron.DataLayer.SenkronRemoteServiceManager;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.BaseNotification;
import android.senkron.Utils.NetworkChangeReceiver;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.net.application.Moduller_Yeni;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.senkron.sfmdemo.R;

/**
 * Background service started by AnaEkran. Every GOREVKONTROL minutes it asks the server how many
 * open tasks the logged-in user has (Get_M16_GorevSayisi) and notifies when there are new ones.
 * While the sleep check is on (uykuKontrolAcKapa) it asks the user every UYKU_KONTROL_SURESI
 * minutes to tap a notification (id Project.NOTIFY_ID, answered in Moduller_Yeni.onNewIntent) and
 * sends the previous question's answer to the server (Post_PersonelUykuKontrol).
 */
public class SenkronNotificationService extends Service {

    /**
     * In minutes. 15 × 60000 = 900000 ms between questions.
     */
    private static final int UYKU_KONTROL_SURESI = 15;

    private Handler handler;
    /**
     * Starts at 0, so the first check that returns any positive count notifies.
     */
    private int gorevSayisi = 0;
    /**
     * False right after uykuKontrolAcKapa, so the first run after enabling only asks and sends no
     * answer.
     */
    private boolean uykuSorusuSoruldu = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Publishes this instance so other code can call uykuKontrolAcKapa. onDestroy sets it back
        // to null.
        Project.backService = this;
        Project.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        handler = new Handler();
        // Posted with no delay, so the first task count is requested right after creation.
        handler.post(gorevKontrol);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending post, so both gorevKontrol and uykuKontrol stop.
        handler.removeCallbacksAndMessages(null);
        Project.backService = null;
        super.onDestroy();
    }

    /**
     * Turns the sleep check on when the parameters ask for it and a user is logged in, off
     * otherwise.
     */
    public void uykuKontrolAcKapa() {
        // Clears any pending check first, so calling this again never leaves two uykuKontrol
        // chains running.
        handler.removeCallbacks(uykuKontrol);
        uykuSorusuSoruldu = false;
        if (Project.MobilParametreler != null && Project.MobilParametreler.isUykuKontroluYap()
                && Project.AktifKullanici != null && Project.AktifKullanici.getPersonelId() != 0) {
            handler.postDelayed(uykuKontrol, UYKU_KONTROL_SURESI * 60000L);
        }
    }

    private final Runnable gorevKontrol = new Runnable() {
        @Override
        public void run() {
            // With no logged-in user the request is skipped, but the Runnable still schedules
            // itself again below.
            if (Project.AktifKullanici != null && Project.AktifKullanici.getPersonelId() != 0) {
                Map<String, String> params = new HashMap<>();
                params.put("PersonelID", String.valueOf(Project.AktifKullanici.getPersonelId()));
                istekGonder(0, Enums.ServisBilgileri.M16_GOREV_SAYISI, params, new RemoteServiceListener.SuccessListener() {
                    @Override
                    public void onResponse(WcfQeryTag cevap) {
                        // Strips the quotes around a JSON string body, so "\"3\"" becomes 3.
                        int sayi = Integer.parseInt(cevap.queryResponse.replace("\"", "").trim());
                        // Only a rise notifies. For example, 2 → 3 notifies, 3 → 1 does not, and a
                        // later 1 → 2 notifies again.
                        if (sayi > gorevSayisi) {
                            BaseNotification bildirim = new BaseNotification(SenkronNotificationService.this, R.string.yeniGorev_baslik,
                                    getString(R.string.yeniGorev_mesaj, sayi), Project.GorevClass, Enums.AlarmManagerIdleri.YENIGOREVMANAGER.getValue());
                            bildirim.uyariVer(Enums.AlarmManagerIdleri.YENIGOREVMANAGER.getValue());
                        }
                        // Stored even when it is lower, so the next rise is measured from the
                        // current count.
                        gorevSayisi = sayi;
                    }
                });
            }
            // Rescheduled whether or not a request went out, so the loop keeps going through
            // logouts and offline periods.
            handler.postDelayed(this, Enums.AlarmManagerCalismaSureleri.GOREVKONTROLALARMMANAGER.getValue() * 60000L);
        }
    };

    private final Runnable uykuKontrol = new Runnable() {
        @Override
        public void run() {
            // Returns without posting itself again, so the sleep check stays off until
            // uykuKontrolAcKapa is called again.
            if (Project.AktifKullanici == null) {
                return;
            }
            if (uykuSorusuSoruldu) {
                Map<String, String> params = new HashMap<>();
                params.put("PersonelID", String.valueOf(Project.AktifKullanici.getPersonelId()));
                // Sends the answer to the previous question, which Moduller_Yeni sets when its
                // notification is tapped.
                params.put("CevapVerildiMi", String.valueOf(Moduller_Yeni.uykuKontrolCevapVerildiMi));
                istekGonder(1, Enums.ServisBilgileri.PERSONEL_UYKU_KONTROL, params, new RemoteServiceListener.SuccessListener() {
                    @Override
                    public void onResponse(WcfQeryTag cevap) {
                    }
                });
            }
            // Reset before the new question, so the next send reports only a tap made on this
            // notification.
            Moduller_Yeni.uykuKontrolCevapVerildiMi = false;
            BaseNotification bildirim = new BaseNotification(SenkronNotificationService.this, R.string.uykuKontrolu_baslik,
                    R.string.uykuKontrolu_mesaj, Moduller_Yeni.class, Project.NOTIFY_ID);
            // SINGLE_TOP sends the tap to an existing Moduller_Yeni at the top of the stack
            // through onNewIntent instead of opening a second copy.
            bildirim.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            bildirim.uyariVer(Project.NOTIFY_ID);
            uykuSorusuSoruldu = true;
            handler.postDelayed(this, UYKU_KONTROL_SURESI * 60000L);
        }
    };

    private void istekGonder(int servisTuru, final Enums.ServisBilgileri servis, Map<String, String> params, RemoteServiceListener.SuccessListener successListener) {
        // Offline, nothing is sent and the success listener is not called, so gorevSayisi keeps
        // its old value.
        if (NetworkChangeReceiver.isConnected) {
            new SenkronRemoteServiceManager(servisTuru, servis.toString(), successListener, new RemoteServiceListener.ErrorListener() {
                @Override
                public void onErrorResponse(String message) {
                    // Errors are only logged. The schedule does not change.
                    Log.w(SenkronNotificationService.class.getName(), servis.toShortString() + ": " + message);
                }
            }, params, new WcfQeryTag(servis.toShortString())).execute();
        }
    }
}
