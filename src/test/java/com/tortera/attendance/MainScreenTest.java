/*
 * Tests the main screen of a registered employee. The screen loads the employee's profile and
 * punch state from the stub server and shows Enter or Exit to match. It also shows the unread
 * count, disables actions for a blocked employee and sends a phone with a stale passcode setting
 * back to Register. Language switching saves the choice and reopens the screen in Arabic.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortera.attendance.activity.Register;

import org.junit.Test;

import java.io.IOException;

/** Main screen of a registered employee, and language on it. */
public class MainScreenTest extends AppTestCase {

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheEmployeeWithEnterWhenNotPunchedIn() throws IOException {
        // The server's profile for this employee is also written to saved data, as job and
        // allow_notify show.
        registered("1001");
        MainActivity main = start(MainActivity.class);
        await(() -> text(main, R.id.tv_user).startsWith("Hi Ahmed Ali"));
        assertEquals(View.VISIBLE, visibility(main, R.id.btn_enter));
        assertEquals(View.GONE, visibility(main, R.id.btn_exit));
        assertEquals(View.GONE, visibility(main, R.id.tv_notify_count));
        assertEquals("Finance", saved("job"));
        assertEquals("Y", saved("allow_notify"));
    }

    @Test
    public void punchedInShowsExitAndTheUnreadCount() throws IOException {
        registered("1001");
        punch("1001", 1);
        // Clears the local punch state, so Exit can only come from the server, which must restore
        // in_and_out to 1.
        save("in_and_out", "");
        // One message pushed to this employee makes the unread badge show 1.
        pushed("1001", "Mona Saleh", "1004", "Welcome");
        MainActivity main = start(MainActivity.class);
        await(() -> visibility(main, R.id.btn_exit) == View.VISIBLE);
        assertEquals(View.GONE, visibility(main, R.id.btn_enter));
        assertEquals("1", saved("in_and_out"));
        assertEquals(View.VISIBLE, visibility(main, R.id.tv_notify_count));
        assertEquals("1", text(main, R.id.tv_notify_count));
    }

    @Test
    public void blockedEmployeeCannotPunchOrRunOutDuties() throws IOException {
        registered("1003");
        MainActivity main = start(MainActivity.class);
        // This employee's server record makes the screen ask them to contact HR and disables
        // entry, exit and out-duty.
        await(() -> text(main, R.id.tv_user).contains("Please Contact HR!"));
        assertFalse(main.findViewById(R.id.btn_enter).isEnabled());
        assertFalse(main.findViewById(R.id.btn_exit).isEnabled());
        assertFalse(main.findViewById(R.id.btn_outduty).isEnabled());
    }

    @Test
    public void passcodeSettingThatNoLongerMatchesSendsTheUserBackToRegister() throws IOException {
        registered("1001");
        // A saved passcode of Y is checked against the server's setting; here they differ, so the
        // screen clears user_id and opens Register.
        save("passcode", "Y");
        MainActivity main = start(MainActivity.class);
        await(() -> saved("user_id").equals(""));
        assertEquals(Register.class.getName(), nextStarted(main));
    }

    @Test
    public void arabicIsSavedAndTheScreenReopensInArabic() throws IOException {
        registered("1001");
        // Switching language must clear the saved push token, so the test sets one first.
        save("push_token", "old-token");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btn_arabic);
        assertEquals("ar", saved("language"));
        assertEquals("", saved("push_token"));
        assertEquals(MainActivity.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());

        // A new main screen after the restart comes up in Arabic, with the name and button text
        // from the Arabic strings; the base class resets app locales after the test.
        MainActivity reopened = start(MainActivity.class);
        await(() -> text(reopened, R.id.tv_user).startsWith("Hi أحمد علي"));
        assertEquals("دخول", ((Button) reopened.findViewById(R.id.btn_enter)).getText().toString());
    }
}
