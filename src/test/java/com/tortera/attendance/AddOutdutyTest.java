/*
 * Robolectric tests of the backdated out-duty form AddOutduty, built on the AppTestCase helpers.
 * The helpers open the form after saving a user and a permission balance, then wait until both
 * spinners are filled. They drive the date and time pickers through the latest dialog and its
 * positive button. The tests then check toasts and button labels, and match request paths with
 * requested.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.tortera.attendance.activity.AddOutduty;
import com.tortera.attendance.network.ApiClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Backdated out-duty. */
public class AddOutdutyTest extends AppTestCase {

    private AddOutduty openForm(String permissionHours) throws IOException {
        registered("1001");
        // The balance is saved before start, so the activity finds it already stored.
        save("permission_hours", permissionHours);
        return loaded(start(AddOutduty.class));
    }

    /** The form once it has its job types and hours. */
    private AddOutduty loaded(AddOutduty form) {
        // Counts of 3 job types and 4 hours include each spinner's first position, which the form
        // treats as no choice; different served lists would make this wait fail.
        await(() -> ((Spinner) form.findViewById(R.id.sp_jobtype)).getCount() == 3
                && ((Spinner) form.findViewById(R.id.sp_hours)).getCount() == 4);
        return form;
    }

    /**
     * Moves back whole days from now and keeps the current time of day; daysAgo(0) is today.
     */
    private static Calendar daysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        return cal;
    }

    private void pickDate(AddOutduty form, Calendar day) {
        click(form, R.id.btn_select_date);
        // The picker is taken as the most recent dialog, so it must be the one the click just
        // opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, as DatePickerDialog.updateDate expects, so no adjustment
        // is needed.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void pickTime(AddOutduty form, int button, int hour, int minute) {
        click(form, button);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private String label(AddOutduty form, int button) {
        return ((Button) form.findViewById(button)).getText().toString();
    }

    /** An official duty two days back at "Client site", 9:00 AM to 1:05 PM, back at the office at 1:30 PM. */
    private void fillDuty(AddOutduty form) {
        pickDate(form, daysAgo(2));
        ((Spinner) form.findViewById(R.id.sp_jobtype)).setSelection(1);
        settle();
        ((EditText) form.findViewById(R.id.et_place)).setText("Client site");
        pickTime(form, R.id.btn_work_start, 9, 0);
        // 13:05 is entered on a 24-hour clock; it shows as "01:05 PM" on the button and as
        // "01:05:00PM" in the request.
        pickTime(form, R.id.btn_work_end, 13, 5);
        pickTime(form, R.id.btn_back_office, 13, 30);
    }

    private void submitShows(AddOutduty form, String message) {
        click(form, R.id.btn_submit);
        // Only the latest toast is compared, so each submit must produce a fresh one.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backdatedDutyIsSentWithEachFieldInItsSlotAndCloses() throws IOException {
        registered("1001");
        // Opens the form through the main screen's backdated button, which exercises the
        // btn_backdated click binding as well as the form.
        AddOutduty form = loaded(opened(start(MainActivity.class), R.id.btn_backdated, AddOutduty.class));
        fillDuty(form);
        // dd-MM-yyyy with English digits, the same text that appears on the date button and in the
        // request path.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(daysAgo(2).getTime());
        assertEquals(date, label(form, R.id.btn_select_date));
        assertEquals("01:05 PM", label(form, R.id.btn_work_end));

        click(form, R.id.btn_submit);
        awaitToast("Success\nOut-duty saved");
        // The path carries the user id 1001, the place with its space as typed, the date, and the
        // three picked times in hh:mm:ssa form; any other field order fails this match.
        assertTrue(requested("outDutyCheck/1001/1/C/0/Client site/" + date + "/09:00:00AM/01:05:00PM/01:30:00PM/NULL/EN"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void fieldsAreCheckedInOrder() throws IOException {
        AddOutduty form = openForm("4");
        // With nothing filled in, the date is reported first.
        submitShows(form, form.getString(R.string.select_outduty_date));
        pickDate(form, daysAgo(1));
        submitShows(form, form.getString(R.string.error_select_job_type));
        ((Spinner) form.findViewById(R.id.sp_jobtype)).setSelection(2);
        settle();
        // The job type at position 2 requires an hours choice; fillDuty's position 1 never asks
        // for one.
        submitShows(form, form.getString(R.string.error_select_hours));
        ((Spinner) form.findViewById(R.id.sp_hours)).setSelection(1);
        settle();
        submitShows(form, form.getString(R.string.error_enter_workplace));
        ((EditText) form.findViewById(R.id.et_place)).setText("Clinic");
        submitShows(form, form.getString(R.string.select_start_time));
        pickTime(form, R.id.btn_work_start, 9, 0);
        submitShows(form, form.getString(R.string.select_end_time));
        pickTime(form, R.id.btn_work_end, 10, 0);
        submitShows(form, form.getString(R.string.select_work_completed_time));
        // None of the failed submits reached the server.
        assertFalse(requested("outDutyCheck"));
    }

    @Test
    public void eachTimeMustFollowTheOneBeforeAndNotPassNow() throws IOException {
        AddOutduty form = openForm("4");
        // A time button clicked before a date is picked only reminds the user to pick the date.
        click(form, R.id.btn_work_end);
        assertEquals(form.getString(R.string.select_outduty_date), ShadowToast.getTextOfLatestToast());
        pickDate(form, daysAgo(1));
        // Back home depends on the start time, so it is refused while the start is empty.
        click(form, R.id.btn_back_home);
        assertEquals(form.getString(R.string.select_start_time), ShadowToast.getTextOfLatestToast());
        pickTime(form, R.id.btn_work_start, 10, 0);
        pickTime(form, R.id.btn_work_end, 9, 59);
        // 9:59 is one minute before the 10:00 start and is refused; the button label goes back to
        // its placeholder string.
        assertEquals("End Time can't be lower than the start time!", ShadowToast.getTextOfLatestToast());
        assertEquals(form.getString(R.string.end_time), label(form, R.id.btn_work_end));
        pickTime(form, R.id.btn_work_end, 12, 0);
        pickTime(form, R.id.btn_back_home, 11, 0);
        assertEquals("Back to home time can't be lower than the end time!", ShadowToast.getTextOfLatestToast());
        // Equal times are allowed: back home at 12:00 matches the 12:00 end and is kept.
        pickTime(form, R.id.btn_back_home, 12, 0);
        assertEquals("12:00 PM", label(form, R.id.btn_back_home));
        pickTime(form, R.id.btn_back_office, 12, 30);
        // Picking back to office clears back home, so only one of the two return times is set at a
        // time.
        assertEquals(form.getString(R.string.home), label(form, R.id.btn_back_home));

        pickDate(form, daysAgo(0));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 2);
        // Skipped near midnight: at 23:59, two minutes later is 00:01 on the next date, so the
        // pick would not be a later time of today.
        if (later.get(Calendar.DATE) == daysAgo(0).get(Calendar.DATE)) {
            pickTime(form, R.id.btn_back_office, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
            assertEquals("Time can't be greater than the current time!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void permissionIsRefusedWithNoBalanceLeft() throws IOException {
        // A balance of "0:00" leaves no permission hours.
        AddOutduty form = openForm("0:00");
        ((Spinner) form.findViewById(R.id.sp_jobtype)).setSelection(2);
        settle();
        // This refusal comes before the date check, since no date has been picked yet.
        submitShows(form, form.getString(R.string.cant_make_permission));
    }

    @Test
    public void anErrorStatusFromTheServerIsShownAndTheFormStays() throws IOException {
        AddOutduty form = openForm("4");
        fillDuty(form);
        // Appending "gone/" moves every base URL one segment deeper, so S becomes S +
        // "gone/TimeAttendance/", which the server answers with Not Found; build() reads the
        // property on each call, so the change applies to this submit.
        System.setProperty(ApiClient.SERVER_SETTING, System.getProperty(ApiClient.SERVER_SETTING) + "gone/");
        click(form, R.id.btn_submit);
        // The HTTP reason phrase follows GlobalToast's network error prefix.
        awaitToast("Network error: Not Found");
        assertFalse(form.isFinishing());
    }
}
