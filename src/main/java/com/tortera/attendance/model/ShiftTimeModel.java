/*
 * Holds the four shift times of one schedule entry, in and out for a first and a second shift, as
 * longs that Gson fills from the camel-case JSON keys such as firstShiftIn.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShiftTimeModel {
    @SerializedName("firstShiftIn")
    @Expose
    private long firstshiftin;
    @SerializedName("firstShiftOut")
    @Expose
    private long firstshiftout;
    @SerializedName("secondShiftIn")
    @Expose
    private long secondshiftin;
    @SerializedName("secondShiftOut")
    @Expose
    private long secondshiftout;

    public void setFirstshiftin(long time) {
        this.firstshiftin = time;
    }

    public long getFirstshiftin() {
        return this.firstshiftin;
    }

    public void setFirstshiftout(long time) {
        this.firstshiftout = time;
    }

    public long getFirstshiftout() {
        return this.firstshiftout;
    }

    public void setSecondshiftin(long time) {
        this.secondshiftin = time;
    }

    public long getSecondshiftin() {
        return this.secondshiftin;
    }

    public void setSecondshiftout(long time) {
        this.secondshiftout = time;
    }

    public long getSecondshiftout() {
        return this.secondshiftout;
    }
}
