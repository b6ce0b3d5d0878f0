/*
 * Gson fills noofhrs from the noOfHrs key (0 when absent) and desc from desc; neither changes
 * after parsing.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choice of permission hours: the number sent with a request and its label.
 */
public class HourModel {
    @SerializedName("noOfHrs")
    @Expose
    private int noofhrs;
    @SerializedName("desc")
    @Expose
    private String desc;

    public int getNoofhrs() {
        return noofhrs;
    }

    public String getDesc() {
        return desc;
    }
}
