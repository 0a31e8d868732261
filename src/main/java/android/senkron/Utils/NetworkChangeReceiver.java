/*
 * Updates a static connectivity flag on each broadcast this receiver gets. Other code reads the
 * flag instead of querying ConnectivityManager itself.
 */
package android.senkron.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps isConnected in step with the device's connectivity; every server request checks it first.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Starts false, so until the first broadcast arrives the device counts as offline.
     */
    public static boolean isConnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no network at all.
        isConnected = activeNetwork != null && activeNetwork.isConnected();
    }
}
