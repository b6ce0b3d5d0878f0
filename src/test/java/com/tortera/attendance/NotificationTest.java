/*
 * Checks the unread-notification path end to end: a pushed message raises the main screen's badge,
 * the header button opens the list, and tapping the row marks it read on the server and in the
 * list. firstRow lays out the list by hand so a real row can be read, and a later main screen must
 * show no badge.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortera.attendance.activity.Notification;

import org.junit.Test;

import java.io.IOException;

/** Notifications. */
public class NotificationTest extends AppTestCase {

    /** The list's first row, laid out as the screen shows it. */
    private View firstRow(Notification screen) {
        // The list is measured and laid out at a fixed 480x800 because until that happens it has
        // no child views, and getChildAt(0) would return null.
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    @Test
    public void unreadNotificationIsMarkedNewAndReadOnceTapped() throws IOException {
        registered("1001");
        pushed("1001", "Mona Saleh", "1004", "Please call HR");
        MainActivity main = start(MainActivity.class);
        // The badge reads "1" only once the message pushed from 1004 to 1001 has been loaded as
        // unread.
        await(() -> "1".equals(((TextView) main.findViewById(R.id.tv_notify_count)).getText().toString()));
        click(main, R.id.ib_header_right);
        assertEquals(Notification.class.getName(), nextStarted(main));

        Notification screen = start(Notification.class);
        await(() -> ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
        View row = firstRow(screen);
        assertEquals("Mona Saleh", ((TextView) row.findViewById(R.id.tv_notification_from)).getText().toString());
        assertEquals("Please call HR", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_new).getVisibility());

        click(row);
        // Tapping the row must send the read mark, with "R" and the reader's employee number,
        // before the row's new tag goes away.
        await(() -> requested("updateTimeAttendNotif/1/R/1001"));
        // firstRow is called again on each poll because the adapter rebinds the row after the read
        // mark, so the old row view could be stale.
        await(() -> firstRow(screen).findViewById(R.id.tv_new).getVisibility() == View.GONE);

        MainActivity back = start(MainActivity.class);
        // A fresh main screen refetches employee details, and with nothing unread the badge is
        // hidden.
        await(() -> requested("employeedetailsV2") && back.findViewById(R.id.tv_notify_count).getVisibility() == View.GONE);
    }
}
