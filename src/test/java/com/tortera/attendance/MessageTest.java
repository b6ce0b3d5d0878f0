/*
 * Tests the out-duty messages. One screen lists employees on out-duty, fetches the chosen one's
 * push token and sends a question. The push service turns such a message into a notification, and
 * its content intent opens the reply screen. On that screen, Yes sends an answer back to the
 * sender with reply=false. Sends are checked by the exact request path recorded by the stub
 * server, so the query text is part of the rule.
 */
package com.tortera.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.tortera.attendance.activity.OutDutyMessage;
import com.tortera.attendance.activity.OutDutyReply;
import com.tortera.attendance.fcm.FCMService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** Ask an out-duty employee where they are, and answer such a message. */
public class MessageTest extends AppTestCase {

    /**
     * A different device id from the test phone's, plus a saved token, so the employee can receive
     * pushes.
     */
    private void employeeWithToken(String empNo, String token) throws IOException {
        api().register(empNo, "Android-87654321", 1, "Android", "device", 0, 0, "HRTA", 14, "ANDROID").execute();
        api().savePushToken("HRTA", token, "ANDROID", empNo, "EN").execute();
    }

    @Test
    public void employeeOnOutDutyIsAskedWhereTheyAre() throws IOException {
        employeeWithToken("1004", "token-1004");
        fileOutduty("1004", "C", "", "Site B");
        registered("1001");
        save("user_name", "Ahmed Ali");
        OutDutyMessage screen = start(OutDutyMessage.class);
        Spinner employees = screen.findViewById(R.id.sp_select_employee);
        // Two items: a hint at position 0 and the one employee on out-duty at position 1.
        await(() -> employees.getCount() == 2);
        assertEquals("Mona Saleh", employees.getItemAtPosition(1));
        employees.setSelection(1);
        // Choosing an employee fetches that employee's token from the server, keyed by employee
        // number and company code.
        await(() -> requested("getNotifToken/1004/HRTA"));
        // An out-duty filed moments ago shows zero time spent.
        assertEquals("0 hours and 0 minutes", ((TextView) screen.findViewById(R.id.tv_time_spent)).getText().toString());
        // Lets the token reply arrive, since sending needs it.
        settle();

        click(screen, R.id.btn_send);
        await(screen::isFinishing);
        // The question goes to the fetched token with the sender's saved name and id, and
        // reply=true so the receiver can answer.
        assertTrue(requested("push/SendPush.php?token=token-1004&device=ANDROID&message=Are you still at the same location?&from=Ahmed Ali&from_id=1001&reply=true"));
    }

    @Test
    public void sendingWithNoEmployeeChosenIsRefused() throws IOException {
        registered("1001");
        OutDutyMessage screen = start(OutDutyMessage.class);
        // With the hint still selected, sending shows a toast and makes no push request.
        click(screen, R.id.btn_send);
        assertEquals(screen.getString(R.string.error_select_employee), ShadowToast.getTextOfLatestToast());
        assertFalse(requested("SendPush"));
    }

    @Test
    public void pushShowsANotificationThatOpensTheReplyAndYesGoesBackToTheSender() throws IOException {
        employeeWithToken("1001", "token-1001");
        registered("1004");
        save("user_name", "Mona Saleh");
        // onMessageReceived is called directly with the data fields the screen sends, so no
        // Firebase delivery is needed.
        FCMService service = Robolectric.setupService(FCMService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example")
                .addData("from_user", "Ahmed Ali").addData("from_id", "1001")
                .addData("message", "Are you still at the same location?").addData("reply", "true").build());
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's pending intent carries the message fields as extras for the reply
        // screen.
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(OutDutyReply.class.getName(), opens.getComponent().getClassName());

        OutDutyReply reply = start(opens, OutDutyReply.class);
        assertEquals("Ahmed Ali", ((TextView) reply.findViewById(R.id.tv_sender_name)).getText().toString());
        assertEquals("Are you still at the same location?", ((TextView) reply.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.btn_yes).getVisibility());
        // A message that allows a reply makes the screen fetch the sender's token first.
        await(() -> requested("getNotifToken/1001/HRTA"));
        settle();
        click(reply, R.id.btn_yes);
        await(reply::isFinishing);
        // The answer Yes goes back with reply=false, so it cannot be answered in turn.
        assertTrue(requested("push/SendPush.php?token=token-1001&device=ANDROID&message=Yes&from=Mona Saleh&from_id=1004&reply=false"));
    }

    @Test
    public void aSecondPushBeforeTheFirstIsTappedOpensTheSecond() {
        FCMService service = Robolectric.setupService(FCMService.class);
        // Two pushes from different senders arrive before either notification is tapped.
        for (String[] from : new String[][]{{"Ahmed Ali", "1001"}, {"Sara Hassan", "1002"}}) {
            service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example")
                    .addData("from_user", from[0]).addData("from_id", from[1])
                    .addData("message", "Are you still at the same location?").addData("reply", "true").build());
        }
        // The first notification in the list still opens the reply screen with the second sender's
        // extras.
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        OutDutyReply reply = start(shadowOf(shown.contentIntent).getSavedIntent(), OutDutyReply.class);
        assertEquals("Sara Hassan", ((TextView) reply.findViewById(R.id.tv_sender_name)).getText().toString());
    }

    @Test
    public void aReplyWithNothingToAnswerShowsOnlyItsMessage() {
        // With reply=false the screen only shows the message: both answer buttons are gone and no
        // token is fetched.
        Intent intent = new Intent(context, OutDutyReply.class)
                .putExtra("from_user", "Mona Saleh").putExtra("from_id", "1004")
                .putExtra("message", "Yes").putExtra("reply", "false");
        OutDutyReply reply = start(intent, OutDutyReply.class);
        assertEquals("Yes", ((TextView) reply.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, reply.findViewById(R.id.btn_yes).getVisibility());
        assertEquals(View.GONE, reply.findViewById(R.id.btn_no).getVisibility());
        assertFalse(requested("getNotifToken"));
    }
}
