/*
 * Turns a broadcast with action "com.hq.notification" into a launch of SplashActivity that carries
 * the notification's fields; other actions are ignored. onReceive dispatches by action, and
 * startSplashFromNotification builds the intent. It picks launch flags from a stored logged-in
 * preference and copies four string extras plus a From_Notification marker.
 */
package com.quarirex.presentation.ui.view.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.resources.session.AppSession;

import com.quarirex.presentation.ui.view.SplashActivity;

public class HQNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "com.hq.notification":
                startSplashFromNotification(context, intent);
                break;

            default:
                break;
        }
    }

    public void startSplashFromNotification(Context context, Intent intent) {
        Intent mainActivityIntent = new Intent(context, SplashActivity.class);
        // A missing preference counts as false. When true, addFlags adds BROUGHT_TO_FRONT to the
        // same base flags; otherwise setFlags sets only the base three. NEW_TASK is needed because
        // a receiver's context is not an activity.
        if (AppSession.getInstance().getPreferences().getBoolean("HQ USER LOGGED IN", false)) {
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        } else {
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        mainActivityIntent.putExtra("From_Notification", true);
        // A missing extra is read as null and forwarded as null.
        mainActivityIntent.putExtra("NotificationType", intent.getStringExtra("NotificationType"));
        mainActivityIntent.putExtra("CompanyId", intent.getStringExtra("CompanyId"));
        mainActivityIntent.putExtra("UserId", intent.getStringExtra("UserId"));
        mainActivityIntent.putExtra("NotificationTypeId", intent.getStringExtra("NotificationTypeId"));
        context.startActivity(mainActivityIntent);
    }
}
