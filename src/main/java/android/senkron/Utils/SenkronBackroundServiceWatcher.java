/*
 * Scans the running services that ActivityManager reports for one whose class name equals
 * SenkronNotificationService's, and answers true on the first match.
 */
package android.senkron.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.senkron.SenkronBackroundServices.SenkronNotificationService;

/**
 * Tells whether the background service (SenkronNotificationService) is running.
 */
public class SenkronBackroundServiceWatcher {

    public static boolean IsBackroundServiceIsWorking(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many services come back. From Android O the list
        // holds only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SenkronNotificationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
