package android.senkron.Utils;

import android.location.Location;

/**
 * Receives the result of a location request: lokasyondurumu 1 with a fix, 0 without one.
 */
public interface ILocationListener {
    void onLocationReceived(int lokasyondurumu, Location location, String source);
}
