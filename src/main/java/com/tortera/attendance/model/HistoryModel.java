/*
 * An immutable row value built in code rather than parsed from JSON, holding what one history list
 * entry displays.
 */
package com.tortera.attendance.model;

/**
 * One row of the history list: the time line, the details line, the row type (1 entry, 2 exit,
 * 3 out-duty), the coordinates for the map button (0 when none) and the row's category label.
 */
public class HistoryModel {
    private final String timeEntry;
    private final String entryDetails;
    private final int type;
    private final double latitude;
    private final double longitude;
    private final String category;

    /**
     * Every field is set once here and is final, so a row never changes after the list is built.
     */
    public HistoryModel(String timeEntry, String entryDetails, int type, double latitude, double longitude, String category) {
        this.timeEntry = timeEntry;
        this.entryDetails = entryDetails;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.category = category;
    }

    public String getTimeEntry() {
        return timeEntry;
    }

    public String getEntryDetails() {
        return entryDetails;
    }

    public int getType() {
        return type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
