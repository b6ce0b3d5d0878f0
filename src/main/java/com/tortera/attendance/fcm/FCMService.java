/*
 * Handles Firebase Cloud Messaging events for the app. A message with a data payload becomes a
 * system notification: the from_user, from_id, message and reply keys are copied into an intent
 * for OutDutyReply, and tapping the notification opens that screen only when a reply key is
 * present, otherwise MainActivity. A refreshed token is stored under push_token and then posted to
 * the server along with the saved user id, a language code and the Config app id and type.
 */
package com.tortera.attendance.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.tortera.attendance.MainActivity;
import com.tortera.attendance.R;
import com.tortera.attendance.activity.OutDutyReply;
import com.tortera.attendance.configration.Config;
import com.tortera.attendance.functions.SavedData;
import com.tortera.attendance.model.BasicResponse;
import com.tortera.attendance.network.ApiClient;
import com.tortera.attendance.network.ApiInterface;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FCMService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Only data payloads produce a notification here; a notification payload's body is just
        // logged.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            sendNotification(remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }


    }


    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");

        sendRegistrationToServer(token);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Saves the new token and sends it at once, with the language code, as MainActivity does.
     */
    private void sendRegistrationToServer(String token) {
        SavedData.save(this, "push_token", token);
        // Any saved language other than "ar" maps to "EN".
        String langCode = SavedData.get(this, "language").equals("ar") ? "AR" : "EN";
        ApiClient.getClient().create(ApiInterface.class).savePushToken(Config.APP_ID, token, Config.APP_TYPE,
                SavedData.get(this, "user_id"), langCode).enqueue(new Callback<BasicResponse>() {
            // Both callbacks are empty, so the server's answer is not checked and a failed upload
            // leaves the token only in local storage.
            @Override
            public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
            }

            @Override
            public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {
            }
        });
    }

    private void sendNotification(Map<String, String> data) {
        // A key absent from the payload puts a null extra, so OutDutyReply must cope with missing
        // values.
        Intent intent = new Intent(this, OutDutyReply.class);
        // CLEAR_TOP reuses an OutDutyReply already on the back stack instead of stacking another
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_user", data.get("from_user"));
        intent.putExtra("from_id", data.get("from_id"));
        intent.putExtra("message", data.get("message"));
        intent.putExtra("reply", data.get("reply"));

        // FLAG_ONE_SHOT lets this pending intent fire only once. FLAG_IMMUTABLE is required from
        // API 31. FLAG_UPDATE_CURRENT makes a pending intent not yet used take the new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Messages without a reply open the main screen instead
        PendingIntent contentIntent = data.containsKey("reply") ? pendingIntent
                : PendingIntent.getActivity(this, 0 /* Request code */, new Intent(this, MainActivity.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The same id names the builder's channel and the channel created below, so the two must
        // stay equal for the notification to show on Android O and later.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(data.get("message"))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, so
            // running this on every message is harmless.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new notification replaces the one still shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }


}
