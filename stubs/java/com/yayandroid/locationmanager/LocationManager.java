/*
 * Stand-in for the location library, which no registry serves. There are no Play services here,
 * so it always takes the library's fallback: Android's own LocationManager, with the GPS and
 * network providers.
 */
package com.yayandroid.locationmanager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.yayandroid.locationmanager.base.LocationBaseActivity;
import com.yayandroid.locationmanager.configuration.DefaultProviderConfiguration;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LocationManager {
    /** Fail codes, as General.showError reads them. */
    public static final int FAIL_PERMISSION_DENIED = 2;
    public static final int FAIL_PROVIDERS_OFF = 7;

    private static final int PERMISSION_REQUEST = 23;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private final LocationBaseActivity activity;
    private final LocationConfiguration configuration;
    private final android.location.LocationManager platform;
    private final LocationListener listener = this::onFix;
    private boolean waiting = false;
    private AlertDialog dialog;

    /**
     * The library builds its manager with LocationManager.Builder; here the activity is passed
     * straight in and takes every callback itself.
     */
    public LocationManager(LocationBaseActivity activity, LocationConfiguration configuration) {
        this.activity = activity;
        this.configuration = configuration;
        this.platform = (android.location.LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    public boolean isWaitingForLocation() {
        return waiting;
    }

    public boolean isAnyDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Asks for the permission when it is missing, for the providers to be switched on when none is,
     * and otherwise waits for fixes from each enabled provider.
     */
    public void get() {
        if (ActivityCompat.checkSelfPermission(activity, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            if (configuration.permissionConfiguration() != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST);
            } else {
                activity.onLocationFailed(FAIL_PERMISSION_DENIED);
            }
            return;
        }
        List<String> providers = new ArrayList<>();
        for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER,
                android.location.LocationManager.NETWORK_PROVIDER}) {
            if (platform.isProviderEnabled(provider)) providers.add(provider);
        }
        if (providers.isEmpty()) {
            askForProviders();
            return;
        }
        DefaultProviderConfiguration defaults = configuration.defaultProviderConfiguration();
        waiting = true;
        // No wait period applies, so a fix that never comes leaves waiting true with no failure,
        // where the library fails with a timeout.
        for (String provider : providers) {
            platform.requestLocationUpdates(provider, defaults.requiredTimeInterval(),
                    defaults.requiredDistanceInterval(), listener, Looper.getMainLooper());
        }
    }

    public void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            get();
        } else {
            activity.onLocationFailed(FAIL_PERMISSION_DENIED);
        }
    }

    public void cancel() {
        platform.removeUpdates(listener);
        waiting = false;
    }

    private void onFix(Location location) {
        waiting = false;
        if (!configuration.keepTracking()) platform.removeUpdates(listener);
        activity.onLocationChanged(location);
    }

    private void askForProviders() {
        if (isAnyDialogShowing()) return;
        dialog = new AlertDialog.Builder(activity)
                .setMessage(configuration.defaultProviderConfiguration().gpsMessage())
                .setPositiveButton("Settings", (d, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (d, which) -> activity.onLocationFailed(FAIL_PROVIDERS_OFF))
                .show();
    }
}
