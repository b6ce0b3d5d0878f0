/*
 * Stores the most recent Location passed to onLocationChanged and logs its latitude and longitude
 * under TAG.
 */
package com.tortera.attendance.helper;

import android.location.Location;
import android.util.Log;

/**
 * Receives every fix a location screen gets and keeps the latest one.
 */
public class LocationPresenter {
    private static final String TAG = "LocationPresenter";
    private Location lastLocation;

    public void onLocationChanged(Location location) {
        lastLocation = location;
        // Expects a non-null location; a null one throws here.
        Log.d(TAG, "Location: " + lastLocation.getLatitude() + ", " + lastLocation.getLongitude());
    }
}
