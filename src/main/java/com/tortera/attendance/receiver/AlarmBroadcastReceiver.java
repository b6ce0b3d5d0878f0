/*
 * Turns an alarm broadcast into a visible notification. It reads the text from the intent's
 * "message" extra and posts it under the app name as both title source and big-text body. On
 * Android 8.0 and later it first creates the channel, because notifications there must belong to
 * one. Creating it again on every alarm is harmless.
 */
package com.tortera.attendance.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tortera.attendance.R;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Shows the reminder text that setTimedNotification put in the "message" extra.
        String channelId = context.getString(R.string.default_notification_channel_id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating a channel with an existing id keeps the importance the user has chosen.
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 1 makes each alarm replace the previous notification instead of adding
        // another. setAutoCancel removes it once tapped.
        manager.notify(1, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("message"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra("message")))
                .setAutoCancel(true)
                .build());
    }

}
