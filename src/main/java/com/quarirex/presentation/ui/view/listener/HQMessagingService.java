/*
 * Turns each push message into a stored flag, an in-app broadcast and a system notification.
 * onMessageReceived reads the message's data map, sets the preference flag and sends the broadcast
 * first, then builds a tap intent that carries four of the data fields, and posts the notification
 * on one fixed channel.
 */
package com.quarirex.presentation.ui.view.listener;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.resources.DrawableIds;
import app.resources.session.AppSession;

import java.util.Map;

/**
 * The app's push service. A push message marks that there is a new notification (the badge that
 * BaseActivity shows), tells the open screens, and posts a system notification whose tap sends
 * the "com.hq.notification" broadcast to HQNotificationReceiver with the message's extras.
 */
public class HQMessagingService extends FirebaseMessagingService {
    /**
     * All pushes share one channel. From Android O it is created on every message, which the
     * system allows for an existing channel id.
     */
    private static final String CHANNEL_ID = "hq_notifications";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // The stored flag lets screens opened later see the new notification; the broadcast
        // reaches the screens already open.
        AppSession.getInstance().getPreferences().putBoolean("HAS NEW NOTIFICATION", true);
        sendBroadcast(new Intent("HAS NEW NOTIFICATION"));

        Intent tap = new Intent(this, HQNotificationReceiver.class).setAction("com.hq.notification");
        // A key missing from the data map becomes a null extra, so the receiver gets exactly what
        // the message carried.
        tap.putExtra("NotificationType", data.get("NotificationType"));
        tap.putExtra("CompanyId", data.get("CompanyId"));
        tap.putExtra("UserId", data.get("UserId"));
        tap.putExtra("NotificationTypeId", data.get("NotificationTypeId"));
        // The time serves as both the request code and the notification id, so each push gets its
        // own PendingIntent and its own notification instead of replacing the previous one.
        int id = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, id, tap,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The title and text come from the data map; setAutoCancel removes the notification once
        // it is tapped.
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(DrawableIds.ic_notification)
                .setContentTitle(data.get("Title"))
                .setContentText(data.get("Body"))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build());
    }
}
