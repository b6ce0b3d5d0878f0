/*
 * Gson target for one entry of the gates list. Latitude, longitude and radius stay strings as
 * sent, so a caller has to parse them, for example with Double.parseDouble, before measuring a
 * distance; a missing key gives null.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One office gate. Coordinates and radius (in meters) arrive as text; department and locationCd
 * are sent with a punch at this gate.
 */
public class ListGatesModel {
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("radius")
    @Expose
    private String radius;
    /**
     * department and locationcd are ints and read as 0 when their key is absent.
     */
    @SerializedName("department")
    @Expose
    private int department;
    @SerializedName("locationCd")
    @Expose
    private int locationcd;
    @SerializedName("locationName")
    @Expose
    private String locationname;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRadius() {
        return radius;
    }

    public int getDepartment() {
        return department;
    }

    public int getLocationCd() {
        return locationcd;
    }

    public String getLocationName() {
        return locationname;
    }
}
