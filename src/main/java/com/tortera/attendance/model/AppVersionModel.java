/*
 * Gson fills versioncode from the versionCode key and leaves 0 when the key is absent;
 * UpdateHelper compares it with a strict greater-than.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The current version of the app on the server, compared with Config.APP_VERSION_CODE.
 */
public class AppVersionModel {
    @SerializedName("versionCode")
    @Expose
    private int versioncode;

    public int getVersionCode() {
        return versioncode;
    }
}
