/*
 * Shows a place passed in intent extras on a Google map, together with a marker for the device's
 * own position. onCreate reads the coordinates, name and address and creates a LocationService,
 * then requests the map asynchronously. onMapReady stores the map and calls showLocation, which
 * needs both the map and the extras. If location is off, only the settings dialog is shown and no
 * markers are added.
 */
package com.bratavik.mobile.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.util.LocationService;
import com.bratavik.mobile.R;

public class Maps extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Coordinates arrive as strings and are parsed in showLocation, where a null value or
     * non-numeric text makes Double.parseDouble throw.
     */
    public String          latitude;
    public String          longitude;
    public String          locationName;
    public String          address;
    public LocationService locationHelper;
    public GoogleMap       googleMap;


    @Override
    public void onCreate(Bundle activityState) {
        super.onCreate(activityState);
        setContentView(R.layout.activity_load_location);

        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.WHITE));

        // get data from intent
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        locationName = getIntent().getStringExtra("LocName");
        address = getIntent().getStringExtra("address");
        locationHelper = new LocationService(this);

        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.mapFragment);
        // onMapReady is called later, and googleMap stays null until then, so showLocation cannot
        // run before that callback.
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        showLocation();
    }

    public void showLocation() {

        if (locationHelper.isLocationEnabled()) {

            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

            // The request is made only when neither fine nor coarse location is granted. It is
            // asynchronous, and the map setup below runs in the same call whatever the answer.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                    .PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                }, 002);

            }
            googleMap.setTrafficEnabled(true);
            googleMap.setIndoorEnabled(true);
            googleMap.setBuildingsEnabled(true);

            googleMap.getUiSettings().setZoomControlsEnabled(true);
            LatLng location = new LatLng(Double.parseDouble(latitude), Double
                    .parseDouble(longitude));
            // Centres the camera on the target point at zoom level 16 before its marker is added.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
            googleMap.addMarker(new MarkerOptions()
                    .title(locationName)
                    .snippet(address)
                    .position(location));

            // The device position comes from LocationService and gets a second marker titled "My
            // Location" with an empty snippet.
            double userLatitude = locationHelper.getLatitude();
            double userLongitude = locationHelper.getLongitude();
            LatLng userLocation = new LatLng(userLatitude, userLongitude);

            googleMap.addMarker(new MarkerOptions()
                    .title("My Location")
                    .snippet("")
                    .position(userLocation));


        } else {
            locationHelper.showSettingsDialog();
        }
    }
}
