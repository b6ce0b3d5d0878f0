/*
 * Runs a filed out-duty through its details screen: the company steps in order, coming back to the
 * office or going home, the personal variant with a PIN, refusing back, cancelling, and reopening
 * from the main screen. running() files the duty on the test server and saves the same preferences
 * the form leaves, so the details screen starts as if just handed over. Progress shows as
 * outduty_status, from "1" to "4", and the screen clears the out-duty when it ends.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tortera.attendance.activity.OutDutyDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Run an out-duty through its steps. */
public class RunOutDutyTest extends AppTestCase {
    /**
     * Kept in the order the steps run, which assertEnabled relies on by index.
     */
    private static final int[] STEPS = {R.id.btn_start_location, R.id.btn_work_start, R.id.btn_work_completed,
            R.id.btn_back_office, R.id.btn_back_home};

    /** An out-duty filed as OutDuty leaves it, with the given status. */
    private String running(String jobType, String status) throws IOException {
        registered("1001");
        // Only a personal duty gets hours, "2"; a company duty sends none.
        String docNo = fileOutduty("1001", jobType, jobType.equals("P") ? "2" : "", "Client site");
        save("outduty", docNo);
        save("outduty_place", "Client site");
        save("outduty_status", status);
        save("outduty_personal", jobType.equals("P") ? "true" : "false");
        // last_date is today in ddMMyyyy, so the saved state reads as from today.
        save("last_date", new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(new Date()));
        return docNo;
    }

    private void assertEnabled(OutDutyDetails details, boolean... enabled) {
        for (int i = 0; i < STEPS.length; i++) {
            // enabled must have one value per step, and the message names the failing step from 1.
            assertEquals("step " + (i + 1), enabled[i], details.findViewById(STEPS[i]).isEnabled());
        }
    }

    private void step(OutDutyDetails details, int button, String nextStatus) {
        click(details, button);
        // Each step is seen as done only when outduty_status reaches the next value.
        await(() -> saved("outduty_status").equals(nextStatus));
    }

    @Test
    public void companyDutyRunsThroughItsStepsAndEndsBackAtTheOffice() throws IOException {
        fingerReader();
        String docNo = running("C", "1");
        punch("1001", 1);
        OutDutyDetails details = start(OutDutyDetails.class);
        setLocation(OFFICE_LAT, OFFICE_LNG);
        // At status "1" while punched in, only the first step can be pressed.
        assertEnabled(details, true, false, false, false, false);

        step(details, R.id.btn_start_location, "2");
        await(() -> saved("in_and_out").equals("2"));
        // Starting the journey punches out and sends status 1 with the document number.
        assertTrue(requested("updateStatusV2/1001/1/1/" + docNo + "/"));
        assertEnabled(details, false, true, false, false, false);
        step(details, R.id.btn_work_start, "3");
        step(details, R.id.btn_work_completed, "4");
        // After work is done (status "4"), both ways of ending are open.
        assertEnabled(details, false, false, false, true, true);

        click(details, R.id.btn_back_office);
        await(details::isFinishing);
        assertEquals("", saved("outduty"));
        assertEquals("", saved("outduty_status"));
        // Back at the office, the out-duty and status are cleared, the user is punched in again,
        // and status 4 is sent.
        assertEquals("1", saved("in_and_out"));
        assertTrue(requested("updateStatusV2/1001/1/4/" + docNo + "/"));
    }

    @Test
    public void backHomeAwayFromEveryGateWithNoPunchTodayRecordsTheExitAndCloses() throws IOException {
        fingerReader();
        // At status "4" with no punch today, back home far from every gate still ends the duty.
        running("C", "4");
        OutDutyDetails details = start(OutDutyDetails.class);
        setLocation(FAR_LAT, FAR_LNG);
        click(details, R.id.btn_back_home);
        await(details::isFinishing);
        assertEquals("2", saved("in_and_out"));
        // The server's first record for 1001 is an exit (type 2).
        assertEquals(2, api().listOfInOut("1001").execute().body().get(0).getTrasactionType());
    }

    @Test
    public void personalDutyOffersOnlyItsStepsAndEndsAtHome() throws IOException {
        // A personal duty already punched out (2) with passcode "Y" must check the PIN 2468.
        running("P", "1");
        punch("1001", 2);
        save("passcode", "Y");
        save("pin_number", "2468");
        OutDutyDetails details = start(OutDutyDetails.class);
        setLocation(OFFICE_LAT, OFFICE_LNG);
        for (int hidden : new int[]{R.id.btn_start_location, R.id.btn_work_start, R.id.btn_work_completed}) {
            // The three company steps are hidden, and both endings are open from the start.
            assertEquals(View.GONE, details.findViewById(hidden).getVisibility());
        }
        assertTrue(details.findViewById(R.id.btn_back_office).isEnabled());
        assertTrue(details.findViewById(R.id.btn_back_home).isEnabled());

        click(details, R.id.btn_back_home);
        awaitDialogWith(R.id.et_field_one);
        typePin("2468");
        await(details::isFinishing);
        assertEquals("", saved("outduty"));
        assertEquals("2", saved("in_and_out"));
        // The duty ends at home with in_and_out "2", but no exit punch in the gate form used in
        // PunchTest is sent.
        assertFalse(requested("punchinoutNewV4/1001/Android-12345678/1/2/999/5e3a"));
    }

    @Test
    public void backIsRefusedWhileRunningAndCancelEndsIt() throws IOException {
        running("C", "2");
        OutDutyDetails details = start(OutDutyDetails.class);
        details.onBackPressed();
        assertEquals(details.getString(R.string.error_complete_outduty), ShadowToast.getTextOfLatestToast());
        // Neither the system back nor the screen's back button closes a running duty.
        click(details, R.id.btn_back);
        assertFalse(details.isFinishing());

        click(details, R.id.btn_cancel_outduty);
        await(details::isFinishing);
        assertEquals("", saved("outduty"));
        // Cancelling clears the out-duty and its personal flag, and a toast confirms it.
        assertEquals("", saved("outduty_personal"));
        assertTrue(toastContains("Out-duty cancelled"));
    }

    @Test
    public void mainScreenReopensARunningOutDuty() throws IOException {
        running("C", "2");
        MainActivity main = start(MainActivity.class);
        // A running out-duty makes the main screen open its details at once, before fetching
        // employee details.
        assertEquals(OutDutyDetails.class.getName(), nextStarted(main));
        assertFalse(requested("employeedetailsV2"));
    }
}
