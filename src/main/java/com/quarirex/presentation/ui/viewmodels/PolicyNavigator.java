/*
 * Opens the terms screen entirely from its constructor, and the object keeps nothing afterwards.
 * It picks a context and fills an intent for TnCActivity with the terms type, version and text,
 * plus the user and policy DTOs as Gson JSON. When the current activity was opened from a
 * notification, it copies the notification extras. It then starts the activity.
 */
package com.quarirex.presentation.ui.viewmodels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.resources.core.contract.LoginManager;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.authentication.GetPolicyAcceptanceResponseDTO;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.ui.view.TnCActivity;

/**
 * Opens the terms screen for a user who has not accepted the current terms of use: the terms
 * page (type 101) with the terms text, and the user and policy data the screen hands on. A login
 * started from a notification passes the notification on, so the user reaches it after agreeing.
 */
public class PolicyNavigator {

    private static final String[] NOTIFICATION_EXTRAS = {"NotificationType", "CompanyId", "UserId", "NotificationTypeId"};

    public PolicyNavigator(LoginManager loginManager, GetPolicyAcceptanceResponseDTO policy, GetUserDataResponseDTO user) {
        // A login manager that is not an activity lends its base context instead, which is why the
        // else branch below adds FLAG_ACTIVITY_NEW_TASK.
        Context context = loginManager instanceof Activity ? (Activity) loginManager : loginManager.getBaseContext();
        Intent intent = new Intent(context, TnCActivity.class);
        intent.putExtra("EXTRA_TnC_TYPE", 101);
        // user may be null; the version extra is then null and USER_DATA holds Gson's "null".
        // policy has no such check and must not be null, since termsText is read directly.
        intent.putExtra("EXTRA_TnC_VERSION", user != null ? user.latestTermsVersion : null);
        intent.putExtra("EXTRA_TnC_TEXT", policy.termsText);
        intent.putExtra("USER_DATA", new Gson().toJson(user));
        intent.putExtra("POLICY_DATA", new Gson().toJson(policy));
        if (context instanceof Activity) {
            Intent current = ((Activity) context).getIntent();
            // getBooleanExtra defaults to false, so an intent without the flag copies no
            // notification extras.
            if (current != null && current.getBooleanExtra("From_Notification", false)) {
                intent.putExtra("From_Notification", true);
                for (String extra : NOTIFICATION_EXTRAS) {
                    intent.putExtra(extra, current.getStringExtra(extra));
                }
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
