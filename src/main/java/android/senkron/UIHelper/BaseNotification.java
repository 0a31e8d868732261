/*
 * Posts a system notification whose tap opens a chosen activity. The constructors take the title
 * and body as string resources or as text and build the intent. The intent stays public, so
 * callers can add extras before uyariVer wraps it in a PendingIntent and posts it.
 */
package android.senkron.UIHelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.senkron.app.Config;
import android.support.v4.app.NotificationCompat;

import net.senkron.sfmdemo.R;

public class BaseNotification {

    private PendingIntent pendingIntent;
    private Context anaContext;
    private String mesajBaslik;
    private String mesajGovde;
    private Class acilacakAktivite;
    /**
     * Request code of the PendingIntent; notifications with the same code and an equal intent
     * share one PendingIntent.
     */
    private int intentId;
    public Intent intent;


    public BaseNotification(Context c, int baslikId, int govdeId, Class acilacakAktivite, int intentId) {
        this.anaContext = c;
        this.mesajBaslik = c.getString(baslikId);
        this.mesajGovde = c.getString(govdeId);
        this.acilacakAktivite = acilacakAktivite;
        this.intentId = intentId;
        // Built in each constructor, so extras the caller adds afterwards are carried when
        // uyariVer runs.
        this.intent = new Intent(c, this.acilacakAktivite);
    }

    public BaseNotification(Context c, int baslikId, String govde, Class acilacakAktivite, int intentId) {
        this.anaContext = c;
        this.mesajBaslik = c.getString(baslikId);
        this.mesajGovde = govde;
        this.acilacakAktivite = acilacakAktivite;
        this.intentId = intentId;
        this.intent = new Intent(c, this.acilacakAktivite);
    }

    public BaseNotification(Context c, String baslik, String govde, Class acilacakAktivite, int intentId) {
        this.anaContext = c;
        this.mesajBaslik = baslik;
        this.mesajGovde = govde;
        this.acilacakAktivite = acilacakAktivite;
        this.intentId = intentId;
        this.intent = new Intent(c, this.acilacakAktivite);
    }

    public void uyariVer() {
        // Uses id 0, so each such call replaces the notification last posted with id 0.
        uyariVer(0);
    }

    public void uyariVer(int notificationId) {
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent with the same
        // request code and a matching intent, so an earlier notification then opens with the newer
        // extras.
        pendingIntent = PendingIntent.getActivity(anaContext, intentId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(anaContext)
                .setContentTitle(mesajBaslik)
                .setContentText(mesajGovde);

        // appID 1 and 2 each pick their own launcher icon; any other value uses the splash-screen
        // drawable.
        if (Config.appID == 1) {
            notificationBuilder.setSmallIcon(R.drawable.iss_launcher);
        } else if (Config.appID == 2) {
            notificationBuilder.setSmallIcon(R.drawable.atalian_launcher);
        } else
            notificationBuilder.setSmallIcon(R.drawable.sfmyeni_splashscreen);

        notificationBuilder.setContentIntent(pendingIntent);
        // Tapping removes the notification; DEFAULT_ALL adds the default sound, vibration and
        // lights.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        NotificationManager notificationManager = (NotificationManager) anaContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
