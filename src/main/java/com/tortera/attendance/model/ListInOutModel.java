/*
 * Gson target for one punch in the employee's in/out list, with its time, type, program id,
 * location name and position.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One punch of the employee. trasactionType is 1 for an entry and 2 for an exit; transactionTime
 * is in epoch milliseconds.
 */
public class ListInOutModel {
    /**
     * A long, because epoch milliseconds overflow an int: a value of 1,000,000,000,000 ms is far
     * beyond 2,147,483,647.
     */
    @SerializedName("transactionTime")
    @Expose
    private long transactiontime;
    /**
     * The key really is spelled "trasactionType"; the annotation must keep that spelling or every
     * punch reads as type 0.
     */
    @SerializedName("trasactionType")
    @Expose
    private int trasactiontype;
    @SerializedName("programId")
    @Expose
    private String programid;
    @SerializedName("locationName")
    @Expose
    private String locationname;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;

    public long getTransactionTime() {
        return transactiontime;
    }

    public int getTrasactionType() {
        return trasactiontype;
    }

    public String getProgramId() {
        return programid;
    }

    public String getLocationName() {
        return locationname;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
