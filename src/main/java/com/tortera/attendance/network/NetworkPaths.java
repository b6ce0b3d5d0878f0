/*
 * Holds three base URLs as constants. Each ends in a slash, so relative endpoint paths append
 * after its last segment.
 */
package com.tortera.attendance.network;

public class NetworkPaths {
    public static final String ROOT_URL = "https://applications3.company.example/TimeAttendance/";
    public static final String SHIFT_API_URL = "https://applications3.company.example/MystroConnect/";
    /**
     * Package-private, so only classes in this network package can read it.
     */
    static final String MOBILE_APP_API_URL = "https://mobileapps.company.example/others/";
}
