/*
 * Static helpers shared by screens that call the server. show chooses between the outage screen
 * and a one-button dialog. messageFor picks the dialog text from the code. dismissed closes the
 * dialog and, after a 401, ends the session and finishes the screen. The dialog does not carry the
 * code, so callers keep it from show until dismissed.
 */
package com.quarirex.presentation.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.StringIds;
import app.resources.util.AppUtils;

/**
 * How a screen answers a failed server call: the message for the error code in a one-button
 * dialog, or the outage screen for 404 and 503; once that dialog is dismissed after a 401, the
 * session has expired.
 */
public final class ServiceErrorDialog {

    /**
     * Private constructor: the class holds only static helpers.
     */
    private ServiceErrorDialog() {
    }

    /**
     * The app's own text for the failures it knows (807 no network, 500 server unreachable, 401
     * session expired, 403 no data); any other code keeps the message given.
     */
    public static String messageFor(Context context, String message, int errorCode) {
        if (errorCode == 807) {
            return context.getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            return context.getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 401) {
            return context.getString(StringIds.msg_session_expired);
        } else if (errorCode == 403) {
            return context.getString(StringIds.no_data_message);
        }
        // Codes not listed keep the caller's message; for example 422 shows the server's own text.
        return message;
    }

    public static void show(Activity activity, AlertDialogHelper dialog, String message, int errorCode) {
        // Finishing after starting the outage screen removes the failed screen, so Back does not
        // return to it.
        if (errorCode == 404 || errorCode == 503) {
            activity.startActivity(new Intent(activity, SystemOutageActivity.class));
            activity.finish();
            return;
        }
        dialog.show(messageFor(activity, message, errorCode), activity.getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    public static void dismissed(Activity activity, AlertDialogHelper dialog, int errorCode) {
        dialog.cancel();
        // Only a 401 ends the session and the screen; for other codes, dismissing just closes the
        // dialog and the screen stays open.
        if (401 == errorCode) {
            AppUtils.handleSessionExpired(activity);
            activity.finish();
        }
    }
}
