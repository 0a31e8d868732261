package android.senkron.Utils;

/**
 * Type of the old-API (LocationManager) location source in M2_Helper.OnLocationReceivedListener;
 * that provider is UIHelper.SenkronLocationListener, and no member of this type is used.
 */
public class LocationOldApi {
}
