/*
 * Wraps LocationManager GPS updates for a caller that implements ILocationListener. The
 * constructor reads once whether the GPS provider is enabled. getLocation registers this object
 * for updates only if that flag is true and both location permissions are granted, and
 * stopUsingGPS unregisters it. Each fix goes to the callback and into static fields on Project,
 * and showSettingsAlert offers a dialog that opens the system location settings.
 */
package android.senkron.UIHelper;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.senkron.Utils.ILocationListener;
import android.senkron.app.Project;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import net.senkron.sfmdemo.R;

public class SenkronLocationListener implements LocationListener {
    private final Context mContext;
    private ILocationListener mLocationReceivedListener;
    /**
     * Both flags are set only in init, so GPS enabled later is not seen until a new instance is
     * created.
     */
    boolean isGPSEnabled = false;
    boolean canGetLocation = false;
    protected LocationManager locationManager;
    /**
     * A zero distance threshold with a 10 * 1000 = 10,000 ms minimum interval asks for a fix about
     * every 10 seconds, even without movement.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
    private static final long MIN_TIME_BW_UPDATES = 1000 * 10;

    public SenkronLocationListener(Context context, ILocationListener locationListener) {
        this.mContext = context;
        this.mLocationReceivedListener = locationListener;
        init();
    }
    public void getLocation() {

        try {
            // Returns early unless both fine and coarse permission are granted, after reporting
            // through HataEkle; the cast requires mContext to be a SenkronBaseActivity.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Functions.HataEkle(new Exception(), "No permission", "SenkronLocationListener_getLocation", (SenkronBaseActivity)mContext);
                return;
            }
            if (this.isGPSEnabled)
            {
                // This object itself is the listener, so the same instance must be passed to
                // removeUpdates in stopUsingGPS.
                this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            }

        } catch (Exception ex) {
            // Exceptions from the request are reported through HataEkle instead of being rethrown.
            Functions.HataEkle(ex, "getLocation", "SenkronLocationListener_getLocation", (SenkronBaseActivity)mContext);
        }
    }

    private void init()
    {
        this.locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        this.isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        this.canGetLocation = this.isGPSEnabled;
    }

    public void stopUsingGPS(){
        if(locationManager != null){
            // Without both permissions it returns without unregistering.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.removeUpdates(SenkronLocationListener.this);
        }
    }


    public boolean canGetLocation() {
        return this.canGetLocation;
    }


    public void showSettingsAlert(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle(mContext.getResources().getString (R.string.gps_ayarlar));

        // Setting Dialog Message
        alertDialog.setMessage(mContext.getResources().getString(R.string.enable_gps));

        // On pressing Settings button
        alertDialog.setPositiveButton(mContext.getResources().getString(R.string.ayarlar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Starts the settings screen without waiting for a result; this instance's GPS
                // flag is not refreshed when the user comes back.
                mContext.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(mContext.getResources().getString(R.string.iptal), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            if (mLocationReceivedListener != null){
                // The callback gets status 1 with the fix before the Project fields are updated,
                // so during the callback Project still holds the previous values.
                mLocationReceivedListener.onLocationReceived(1,location,null);
            }
            // Builds a readable summary, for example "Latitude = 1.5 Longitude = 2.5 Altitude =
            // 0.0 ...", and keeps the raw latitude and longitude alongside it.
            Project.CurrentLocation = "Latitude = " + location.getLatitude() + " Longitude = " + location.getLongitude() + " Altitude = " + location.getAltitude() + " Accuracy = " + location.getAccuracy() + " Bearing = " + location.getBearing();
            Project.CurrentLatitude = location.getLatitude();
            Project.CurrentLongitude = location.getLongitude();
        } else {
            // A null location is forwarded with status 0.
            this.mLocationReceivedListener.onLocationReceived(0,location,null);
        }

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
