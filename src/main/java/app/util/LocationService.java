/*
 * Tracks the device position for one activity: constructing it registers a lifecycle callback and
 * immediately calls updateLocation, which checks the network and GPS providers, shows a toast for
 * each one that is off, requests updates and caches the last known fix. Location callbacks then
 * replace lastLocation, and the latitude and longitude getters copy from it into cached fields.
 * Although it extends Service, it is created with new and tied to the given activity; onBind
 * returns null. When that activity is destroyed, the callback removes the location updates and
 * unregisters itself.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.bratavik.mobile.R;

public class LocationService extends Service implements LocationListener {

    public final Activity activity;

    // flag for GPS status
    public boolean isGPSEnabled = false;

    // flag for network status
    public boolean isNetworkEnabled = false;

    // flag for location enabled status
    public boolean isLocationEnabled = false;

    public Location lastLocation;
    public double latitude;
    public double longitude;

    // Declaring a Location Manager
    public LocationManager locationManager;

    public LocationService(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) {
                // Identity comparison limits the cleanup to the activity passed in; other
                // activities being destroyed are ignored. Removing updates stops the
                // LocationManager from calling back into this object after its activity is gone.
                if (a == activity) {
                    if (locationManager != null) {
                        locationManager.removeUpdates(LocationService.this);
                    }
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        // Runs during construction, so toasts and the permission prompt can appear as soon as the
        // object is created.
        updateLocation();
    }

    public boolean isLocationEnabled() {
        return this.isLocationEnabled;
    }

    /**
     * Returns 0.0 until a fix has arrived; after that, the most recent fix's latitude, also stored
     * in the field.
     */
    public double getLatitude() {
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }
        return longitude;
    }

    public void showSettingsDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
        alertDialog.setTitle(R.string.location_settings_title);
        alertDialog.setMessage(R.string.location_settings_message);
        alertDialog.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The static accessor reaches the outer activity from inside the anonymous
                // listener.
                getActivity(LocationService.this).startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    public Location updateLocation() {
        try {
            locationManager = (LocationManager) this.activity.getSystemService(LOCATION_SERVICE);
            // getting GPS status
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // The network and GPS checks each toast independently, so with both providers off the
            // user sees two toasts.
            if (!isNetworkEnabled) { // no network provider is enabled
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.location_network_disabled), Toast.LENGTH_LONG).show();
            }
            if (!isGPSEnabled) { // no gps is enabled
                Toast.makeText(this.activity, "GPS error", Toast.LENGTH_LONG).show();
            } else {
                // Set before the per-provider checks; the network branch below resets it to false
                // when that provider is off.
                isLocationEnabled = true;

                if (isNetworkEnabled) {
                    // check whether user has granted permission for network
                    if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Returning here skips the GPS block, so without either location
                        // permission no updates are requested and null is returned.
                        Toast.makeText(this.activity, R.string.permission_denied, Toast.LENGTH_LONG).show();
                        return null;
                    }
                    // Updates come at most once every 60000 ms (one minute) and for moves of at
                    // least 10 metres.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, this);
                    if (locationManager != null) {
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                } else {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.location_network_disabled), Toast.LENGTH_LONG).show();
                    isLocationEnabled = false;
                }

                if (isGPSEnabled) {
                    if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // The prompt is asynchronous and reports back through the activity with
                        // request code 2; the grant is not in place yet when the code below runs.
                        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    }
                    // GPS is asked only when the network path left no fix, so a network fix,
                    // including one kept from an earlier call, takes priority.
                    if (lastLocation == null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    }
                } else {
                    Toast.makeText(this.activity, "GPS error", Toast.LENGTH_LONG).show();
                    isLocationEnabled = false;
                }
            }
        } catch (Exception e) {
            // Any exception, including SecurityException from a request made without permission,
            // is printed and swallowed; the method then returns whatever lastLocation already
            // held.
            e.printStackTrace();
        }
        return lastLocation;
    }

    public static Activity getActivity(LocationService locationService) {
        return locationService.activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Refreshing the cached fields through the getters keeps latitude and longitude in step
        // with the newest fix.
        this.lastLocation = location;
        getLatitude();
        getLongitude();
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

    @Override
    public IBinder onBind(Intent arg0) {
        // Returns null, so this service cannot be bound; it is only used as a plain object.
        return null;
    }
}
