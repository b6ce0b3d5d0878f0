/*
 * Checks shift reminders: alarms for today and the next two days from saved entry and exit times,
 * leave days skipped, a daily guard on scheduling, and second-shift messages. Helpers read the
 * scheduled alarms by request code and fire one to read the text of the newest notification.
 * Reminder times are saved as "dropdown-N", an entry row then its exit row, with the row chosen
 * from the day of the week.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Shift reminders. */
public class ReminderTest extends AppTestCase {
    /**
     * Indexed by Calendar.DAY_OF_WEEK (1 Sunday to 7 Saturday), so index 0 is unused; Sunday maps
     * to entry row 0, and Wednesday (4) to 6, whose exit is row 7.
     */
    private static final int[] ROW = {0, 0, 2, 4, 6, 8, 10, 12};

    private static String day(int offset, String pattern) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(cal.getTime());
    }

    /** The entry row of the alert settings for the day at that offset from today. */
    private static int rowOf(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        // Offsets reaching past the week's end roll over in Calendar, so the weekday and row stay
        // correct.
        return ROW[cal.get(Calendar.DAY_OF_WEEK)];
    }

    /** Today at that hour, as the server sends shift times; a user who chose alerts has them saved. */
    static long shiftTime(int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Scheduled alarms by request code. */
    private Map<Integer, PendingIntent> alarms() {
        Map<Integer, PendingIntent> alarms = new HashMap<>();
        ShadowAlarmManager shadow = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadow.getScheduledAlarms()) {
            alarms.put(shadowOf(alarm.operation).getRequestCode(), alarm.operation);
        }
        return alarms;
    }

    private String fire(PendingIntent alarm) throws PendingIntent.CanceledException {
        alarm.send();
        settle();
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Only the newest notification is read, so fire must be called once per alarm.
        return shown.get(shown.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void alarmsForTheNextThreeDaysSkipLeaveDaysAndPastTimesAndShowTheirMessage() throws Exception {
        // The server gives 1001 tomorrow as a leave day, in yyyy-MM-dd.
        startServer(data -> {
            JsonArray leave = new JsonArray();
            leave.add(day(1, "yyyy-MM-dd"));
            data.getAsJsonArray("employees").get(0).getAsJsonObject().add("leaveDays", leave);
        });
        registered("1001");
        save("firstShiftStart", String.valueOf(shiftTime(8)));
        save("firstShiftEnd", String.valueOf(shiftTime(15)));
        for (int row = 0; row < 14; row += 2) {
            // Every day gets entry 11:58 PM and exit 11:59 PM, except today's entry at 12:00 AM,
            // which has always passed.
            save("dropdown-" + row, row == rowOf(0) ? "12:00 AM" : "11:58 PM");
            save("dropdown-" + (row + 1), "11:59 PM");
        }
        start(MainActivity.class);
        // leaveDates is saved as a list with a leading comma, in dd-MM-yyyy.
        await(() -> saved("leaveDates").equals("," + day(1, "dd-MM-yyyy")));
        settle();
        // Today's entry time has passed, tomorrow is a leave day, the day after has both.
        assertEquals(new HashSet<>(Arrays.asList(101, 104, 105)), alarms().keySet());
        // Codes count from 100 in pairs per day offset, so 101 is today's exit and 104 and 105 the
        // entry and exit two days ahead.
        assertEquals("Your shift start's 08:00 AM\nPlease don't forget to Punch IN!", fire(alarms().get(104)));
        assertEquals("Your shift end's 03:00 PM\nPlease don't forget to Punch OUT!", fire(alarms().get(105)));
    }

    @Test
    public void schedulingRunsOnceADayUntilItsGuardIsCleared() throws IOException {
        registered("1001");
        save("firstShiftStart", String.valueOf(shiftTime(8)));
        save("firstShiftEnd", String.valueOf(shiftTime(15)));
        MainActivity main = start(MainActivity.class);
        await(() -> requested("getEmployeeLeave"));
        settle();
        // No dropdown times are saved, so the first run schedules nothing but still sets its
        // guard.
        assertEquals(0, alarms().size());
        save("dropdown-" + rowOf(2), "11:58 PM");
        main.scheduleNotification();
        // The guard stops a second run on the same day even with a time now saved.
        assertEquals(0, alarms().size());
        save("lastNotifyUpdated", "");
        main.scheduleNotification();
        // With lastNotifyUpdated cleared, the same call schedules the saved entry alarm.
        assertEquals(1, alarms().size());
    }

    @Test
    public void secondShiftRemindersCarryTheSecondShiftTimes() throws Exception {
        registered("1002");
        save("passcode", "Y");
        MainActivity main = start(MainActivity.class);
        // 1002 with passcode "Y" loads a second shift, and waiting for it makes the message below
        // use real times.
        await(() -> !saved("secondShiftStart").equals(""));
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        // With request code 200, the alarm for tomorrow carries the second shift's start, 04:00
        // PM.
        main.setTimedNotification(cal, 200);
        assertEquals("Your shift start's 04:00 PM\nPlease don't forget to Punch IN!", fire(alarms().get(200)));
    }
}
