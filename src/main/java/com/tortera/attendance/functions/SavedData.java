/*
 * Reads and writes string values in the private SharedPreferences file named by PREFERENCES,
 * through static helpers that each take a Context.
 */
package com.tortera.attendance.functions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, kept in one private preferences file. A key that was never saved, or
 * was removed, reads as "".
 */
public class SavedData {
    private static final String PREFERENCES = "attendance";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    /**
     * A null value removes the key, so it reads as "" afterwards.
     */
    public static void save(Context context, String key, String value) {
        // apply() writes to disk in the background but updates the in-memory copy at once, so a
        // get right after save already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
