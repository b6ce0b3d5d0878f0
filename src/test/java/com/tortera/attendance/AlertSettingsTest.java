/*
 * Tests the alert settings screen by seeding shift times and minute offsets into saved data before
 * starting it. The tests then check the time choices each dropdown row is built with, and how the
 * master start and end dropdowns copy their choice into the rows. They also check what apply or
 * home writes back to saved data. Row dropdowns are looked up by numbered resource name so that a
 * test can loop over rows. The screen reads everything at start, so the seeding must come before
 * start.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.tortera.attendance.activity.AlertSettings;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Alert settings. */
public class AlertSettingsTest extends AppTestCase {

    /**
     * Saves a first shift of 8 to 15 o'clock through ReminderTest.shiftTime, plus the four offsets
     * as minute strings whose sign says before or after. Must be called before the screen starts,
     * since the rows are built from these values then.
     */
    private void shiftsAndOffsets(String startBefore, String startAfter, String endBefore, String endAfter) {
        save("firstShiftStart", String.valueOf(ReminderTest.shiftTime(8)));
        save("firstShiftEnd", String.valueOf(ReminderTest.shiftTime(15)));
        save("alertShiftStartBefore", startBefore);
        save("alertShiftStartAfter", startAfter);
        save("alertShiftEndBefore", endBefore);
        save("alertShiftEndAfter", endAfter);
    }

    /**
     * Reads every adapter item as text, label included, so a whole row can be compared with one
     * list.
     */
    private static List<String> items(Spinner spinner) {
        SpinnerAdapter adapter = spinner.getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i).toString());
        return items;
    }

    /**
     * Row dropdowns carry numbered ids such as spinner_0 or spinnerSecond_4, so they are resolved
     * by name at run time rather than through R.id constants.
     */
    private Spinner spinner(AlertSettings settings, String name) {
        return settings.findViewById(settings.getResources().getIdentifier(name, "id", settings.getPackageName()));
    }

    @Test
    public void headerLeftOpensAlertSettingsOnlyWithAFirstShift() throws IOException {
        registered("1004");
        MainActivity noShift = start(MainActivity.class);
        click(noShift, R.id.ib_header_left);
        assertNull(nextStarted(noShift));

        registered("1001");
        MainActivity main = start(MainActivity.class);
        await(() -> !saved("firstShiftStart").equals(""));
        click(main, R.id.ib_header_left);
        assertEquals(AlertSettings.class.getName(), nextStarted(main));
    }

    @Test
    public void rowsOfferShiftTimesAndMastersCopyThenApplySavesAndClearsTheGuard() {
        // Worked case: start offsets -15 and 10 from 08:00 give 07:45 AM and 08:10 AM, and end
        // offsets -10 and 15 from 15:00 give 02:50 PM and 03:15 PM. Even rows are start rows and
        // odd rows are end rows.
        shiftsAndOffsets("-15", "10", "-10", "15");
        // A non-empty value, so the test can see apply clear it.
        save("lastNotifyUpdated", "today");
        AlertSettings settings = start(AlertSettings.class);
        assertEquals(Arrays.asList("Start", "07:45 AM", "08:10 AM", "Off"), items(spinner(settings, "spinner_0")));
        assertEquals(Arrays.asList("End", "02:50 PM", "03:15 PM", "Off"), items(spinner(settings, "spinner_1")));
        // With no second shift saved, the buttons that switch between shifts stay hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_shift_btns).getVisibility());

        // Position 1 on the start master and 2 on the end master must reach rows 0 to 9: even rows
        // get 1 and odd rows get 2. Rows 10 and 13 stay on their label at position 0, so the
        // masters reach only the first ten rows.
        spinner(settings, "spinner_start").setSelection(1);
        spinner(settings, "spinner_end").setSelection(2);
        settle();
        for (int row = 0; row < 10; row++) {
            assertEquals("row " + row, row % 2 == 0 ? 1 : 2, spinner(settings, "spinner_" + row).getSelectedItemPosition());
        }
        assertEquals(0, spinner(settings, "spinner_10").getSelectedItemPosition());
        assertEquals(0, spinner(settings, "spinner_13").getSelectedItemPosition());

        // Each row saves its selected text under dropdown-<row>; a row left on its label saves the
        // label, as row 10 saves Start.
        click(settings, R.id.btn_apply);
        assertEquals("07:45 AM", saved("dropdown-0"));
        assertEquals("03:15 PM", saved("dropdown-1"));
        assertEquals("Start", saved("dropdown-10"));
        assertEquals("", saved("lastNotifyUpdated"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void eachOffsetKeepsItsOwnSign() {
        // Mixed signs: the end offset +5 gives 03:05 PM and -20 gives 02:40 PM. The before choice
        // always comes first even when it is the later time, so the list is not sorted by time.
        shiftsAndOffsets("-15", "10", "5", "-20");
        AlertSettings settings = start(AlertSettings.class);
        assertEquals(Arrays.asList("Start", "07:45 AM", "08:10 AM", "Off"), items(spinner(settings, "spinner_2")));
        assertEquals(Arrays.asList("End", "03:05 PM", "02:40 PM", "Off"), items(spinner(settings, "spinner_3")));
    }

    @Test
    public void secondShiftHasItsOwnListAndUpSavesIt() {
        // A second shift from 16:00 to 20:00 with the same offsets; its start row reads 03:45 PM
        // and 04:10 PM.
        shiftsAndOffsets("-15", "10", "-10", "15");
        save("secondShiftStart", String.valueOf(ReminderTest.shiftTime(16)));
        save("secondShiftEnd", String.valueOf(ReminderTest.shiftTime(20)));
        // A choice saved earlier for row 4 of the second shift must be selected again on start, at
        // position 2.
        save("shift2_dropdown-4", "04:10 PM");
        AlertSettings settings = start(AlertSettings.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_shift_btns).getVisibility());
        click(settings, R.id.btn_second_shift);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.list_second_shift).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.list_first_shift).getVisibility());
        assertEquals(Arrays.asList("Start", "03:45 PM", "04:10 PM", "Off"), items(spinner(settings, "spinnerSecond_4")));
        assertEquals(2, spinner(settings, "spinnerSecond_4").getSelectedItemPosition());

        // Home in the action bar saves like apply, but under the shift2_ prefix: row 4 keeps its
        // choice and untouched row 5 saves its label.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertEquals("04:10 PM", saved("shift2_dropdown-4"));
        assertEquals("End", saved("shift2_dropdown-5"));
        assertTrue(settings.isFinishing());
    }
}
