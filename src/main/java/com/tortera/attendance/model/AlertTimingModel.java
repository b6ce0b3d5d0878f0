/*
 * Holds four reminder offsets that Gson parses from the alertShift* JSON keys: one before and one
 * after the shift start, and the same pair for the shift end.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Minutes before or after a shift start or end at which a reminder may fire. A negative value is
 * before the shift time, a positive one after it.
 */
public class AlertTimingModel {
    /**
     * A key missing from the JSON leaves its int at 0, which by the sign rule means exactly at the
     * shift time; for example, -15 here is 15 minutes before the shift starts.
     */
    @SerializedName("alertShiftFromBefore")
    @Expose
    private int alertshiftfrombefore;
    @SerializedName("alertShiftFromAfter")
    @Expose
    private int alertshiftfromafter;
    @SerializedName("alertShiftToBefore")
    @Expose
    private int alertshifttobefore;
    @SerializedName("alertShiftToAfter")
    @Expose
    private int alertshifttoafter;

    public int getAlertshiftfrombefore() {
        return alertshiftfrombefore;
    }

    public int getAlertshiftfromafter() {
        return alertshiftfromafter;
    }

    public int getAlertshifttobefore() {
        return alertshifttobefore;
    }

    public int getAlertshifttoafter() {
        return alertshifttoafter;
    }
}
