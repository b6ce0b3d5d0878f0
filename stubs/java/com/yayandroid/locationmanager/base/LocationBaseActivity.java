/*
 * Stand-in for the location library, which no registry serves. It hands on to Android's own
 * LocationManager: see com.yayandroid.locationmanager.LocationManager.
 */
package com.yayandroid.locationmanager.base;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

/**
 * An activity that asks for locations with getLocation() and hears of each fix through
 * onLocationChanged, or of a failure through onLocationFailed with a fail code.
 */
public abstract class LocationBaseActivity extends AppCompatActivity {
    private LocationManager locationManager;

    public abstract LocationConfiguration getLocationConfiguration();

    public abstract void onLocationChanged(Location location);

    public abstract void onLocationFailed(int type);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = new LocationManager(this, getLocationConfiguration());
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    public void getLocation() {
        locationManager.get();
    }

    /**
     * Only permission results and destroy reach the manager here; the library's base activity also
     * passes on onActivityResult, onResume and onPause.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        locationManager.onPermissionResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        locationManager.cancel();
        super.onDestroy();
    }
}
