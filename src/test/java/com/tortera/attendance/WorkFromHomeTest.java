/*
 * Runs the work-from-home flow against AttendanceServer: a punch in from a far location saves
 * work_from_home as 1 and holds the screen open until punch out saves 2, an office punch-in blocks
 * the screen with a toast, and a later MainActivity start reopens it with only punch out shown.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tortera.attendance.activity.WorkFromHome;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Work from home. */
public class WorkFromHomeTest extends AppTestCase {

    @Test
    public void punchInAndOutFromHome() throws IOException {
        fingerReader();
        registered("1001");
        WorkFromHome home = opened(start(MainActivity.class), R.id.btn_work_from_home, WorkFromHome.class);
        setLocation(FAR_LAT, FAR_LNG);
        click(home, R.id.btn_punch_in);
        await(() -> saved("work_from_home").equals("1"));
        // The whole request path is compared; by AttendanceServer's routing the second 1 is the
        // punch type, in, and the second 0 the location code it records as Work From Home.
        assertTrue(requested("punchinoutNewV4/1001/Android-12345678/1/1/999/5e3a9c1f0b7d2468/29.395/47.99/HRTA/14/ANDROID/0/0/EN"));
        assertEquals(View.GONE, home.findViewById(R.id.btn_punch_in).getVisibility());
        home.onBackPressed();
        assertEquals("Please complete Work From Home!", ShadowToast.getTextOfLatestToast());
        // Back is refused while the day at home is open.
        assertFalse(home.isFinishing());

        click(home, R.id.btn_punch_out);
        // Punch out ends asynchronously, so the test waits for the screen to finish before reading
        // the saved 2.
        await(home::isFinishing);
        assertEquals("2", saved("work_from_home"));
    }

    @Test
    public void refusedWhilePunchedInAtTheOffice() throws IOException {
        registered("1001");
        punch("1001", 1);
        MainActivity main = start(MainActivity.class);
        await(() -> main.findViewById(R.id.btn_exit).getVisibility() == View.VISIBLE);
        click(main, R.id.btn_work_from_home);
        assertEquals("Please punch out to access Work From Home!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void aNewStartReopensADayAtHomeWithPunchOut() throws IOException {
        fingerReader();
        registered("1001");
        WorkFromHome home = start(WorkFromHome.class);
        setLocation(FAR_LAT, FAR_LNG);
        click(home, R.id.btn_punch_in);
        await(() -> saved("work_from_home").equals("1"));

        WorkFromHome again = startNextOf(start(MainActivity.class), WorkFromHome.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_punch_out).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_punch_in).getVisibility());
    }
}
