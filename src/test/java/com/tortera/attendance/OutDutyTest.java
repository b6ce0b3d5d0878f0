/*
 * Drives the out-duty form through filing an official duty, filing a permission, validation order,
 * the message button and a submit before any location fix. The helpers share one order: register,
 * start the form, give a fix, and wait for both spinners to fill before choosing. Results are read
 * back from saved preferences, recorded server requests, toasts and the next started activity.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.tortera.attendance.activity.OutDuty;
import com.tortera.attendance.activity.OutDutyDetails;
import com.tortera.attendance.activity.OutDutyMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** File an out-duty or permission. */
public class OutDutyTest extends AppTestCase {

    /**
     * Registers 1001 first, because the form loads its lists for a registered employee.
     */
    private OutDuty openForm() throws IOException {
        registered("1001");
        return loaded(start(OutDuty.class));
    }

    /** The form once it has a fix and its job types and hours. */
    private OutDuty loaded(OutDuty form) {
        // The fix is set before waiting, so a submit in these tests never meets the not-ready case
        // that the last test covers.
        setLocation(OFFICE_LAT, OFFICE_LNG);
        await(() -> ((Spinner) form.findViewById(R.id.sp_jobtype)).getCount() == 3
                && ((Spinner) form.findViewById(R.id.sp_hours)).getCount() == 4);
        return form;
    }

    private void choose(OutDuty form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        // settle() lets the selection listener run, which for example shows the permission row at
        // job type 2.
        settle();
    }

    private void submitShows(OutDuty form, int message) {
        click(form, R.id.btn_submit);
        // Each failed check is seen only as the latest toast, so every call must follow the click
        // that raised it.
        assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void officialDutyIsFiledAndOpensItsDetails() throws IOException {
        registered("1001");
        // The form is opened from the main screen's out-duty button, so the button's wiring is
        // covered too.
        OutDuty form = loaded(opened(start(MainActivity.class), R.id.btn_outduty, OutDuty.class));
        choose(form, R.id.sp_jobtype, 1);
        ((EditText) form.findViewById(R.id.et_place)).setText("Client site");
        click(form, R.id.btn_submit);
        // 5001 is the document number the test server hands back, and the app saves it as the
        // running out-duty.
        await(() -> saved("outduty").equals("5001"));
        assertEquals("1", saved("outduty_status"));
        assertEquals("false", saved("outduty_personal"));
        assertEquals("Client site", saved("outduty_place"));
        // Job type position 1 is sent as "C" and filed as not personal, with the office fix
        // 29.376, 47.9775 in the path.
        assertTrue(requested("createrequestV4/1001/1/C/29.376/47.9775/"));
        assertEquals(OutDutyDetails.class.getName(), nextStarted(form));
        // The form finishes once it hands over to the details screen.
        assertTrue(form.isFinishing());
    }

    @Test
    public void fieldsAreCheckedInOrderAndClearResetsThem() throws IOException {
        OutDuty form = openForm();
        // Checks go job type, then hours, then workplace, and hours are asked for only after
        // position 2 shows the permission row.
        submitShows(form, R.string.error_select_job_type);
        choose(form, R.id.sp_jobtype, 2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_permission).getVisibility());
        submitShows(form, R.string.error_select_hours);
        choose(form, R.id.sp_hours, 2);
        submitShows(form, R.string.error_enter_workplace);

        ((EditText) form.findViewById(R.id.et_place)).setText("Clinic");
        // Clear empties the place and resets the job type, so the next submit fails again at the
        // first check.
        click(form, R.id.btn_clear);
        assertEquals("", ((EditText) form.findViewById(R.id.et_place)).getText().toString());
        submitShows(form, R.string.error_select_job_type);
        // None of the failed submits above may have reached the server.
        assertFalse(requested("createrequestV4"));
    }

    @Test
    public void permissionWhilePunchedInStartsAndPunchesOut() throws IOException {
        OutDuty form = openForm();
        // Punched in as 1, a permission must end with a punch out (2) before the details screen
        // opens.
        punch("1001", 1);
        choose(form, R.id.sp_jobtype, 2);
        choose(form, R.id.sp_hours, 2);
        ((EditText) form.findViewById(R.id.et_place)).setText("Clinic");
        click(form, R.id.btn_submit);
        await(() -> saved("in_and_out").equals("2"));
        assertEquals("true", saved("outduty_personal"));
        // Position 2 is sent as "P" and saved as personal.
        assertTrue(requested("createrequestV4/1001/1/P/29.376/47.9775/"));
        assertTrue(requested("/2/EN"));
        // The status update carries the document number 5001 the filing returned.
        assertTrue(requested("updateStatusV2/1001/1/2/5001/"));
        // The punch is sent with transaction type 2, an exit, and last_update then records it as
        // "Left at".
        assertTrue(requested("punchinoutNewV4/1001/Android-12345678/1/2/"));
        assertTrue(saved("last_update").startsWith("Left at "));
        assertEquals(OutDutyDetails.class.getName(), nextStarted(form));
    }

    @Test
    public void sendMessageIsOfferedOnlyWhenNotifyingIsAllowed() throws IOException {
        // The button depends on allow_notify when the form starts, so each case starts its own
        // form.
        save("allow_notify", "Y");
        OutDuty allowed = openForm();
        assertEquals(View.VISIBLE, allowed.findViewById(R.id.btn_send_message).getVisibility());
        click(allowed, R.id.btn_send_message);
        // The message button opens the out-duty message screen.
        assertEquals(OutDutyMessage.class.getName(), nextStarted(allowed));

        save("allow_notify", "N");
        OutDuty refused = start(OutDuty.class);
        assertEquals(View.GONE, refused.findViewById(R.id.btn_send_message).getVisibility());
    }

    @Test
    public void submitBeforeTheFirstLocationFixWaitsForIt() throws IOException {
        registered("1001");
        OutDuty form = start(OutDuty.class);
        await(() -> ((Spinner) form.findViewById(R.id.sp_jobtype)).getCount() == 3);
        choose(form, R.id.sp_jobtype, 1);
        ((EditText) form.findViewById(R.id.et_place)).setText("Client site");
        submitShows(form, R.string.gps_not_ready);
        // settle() runs anything queued after the toast, so no late filing can slip past the
        // assertion.
        settle();
        assertFalse(requested("createrequestV4"));
    }
}
