/*
 * Shows one notification by loading the user's notifications and picking the first item whose
 * event type and related object id match the intent extras. Both onCreate and onNewIntent go
 * through showNotification, which clears the views and asks NotificationsPresenter for the list.
 * The answer arrives in onNotificationsLoaded. A failed call arrives in onError and goes to
 * ServiceErrorDialog. The error code is kept between onError and onDialogDismissed so that
 * dismissing the dialog can react to a 401. Back reads the current intent, so onNewIntent replaces
 * it before showing the new notification.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quarirex.presentation.net.dto.notifications.UnreadNotification;
import com.quarirex.presentation.net.dto.notifications.UnreadNotificationReqDTO;
import com.quarirex.presentation.net.dto.notifications.UnreadNotificationResDTO;
import com.quarirex.presentation.ui.viewmodels.NotificationsPresenter;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;
import app.shared.resources.platform.callbacks.ServiceCallback;

/**
 * Shows one notification: the one of the user's notifications whose type and related object id
 * the extras name ("NotificationType", "NotificationTypeId"). Reached from the notification list,
 * from a tapped push message through the splash screen, and after a login that a push message
 * started ("IsFromLogin"); a new intent for the screen on top shows the notification it names.
 */
public class NotificationDetailsActivity extends NotificationDetailsInjectableActivity implements ServiceCallback, DialogCallbacks {

    private NotificationsPresenter notificationsPresenter;
    private AlertDialogHelper dialogHelper;
    private TextView titleView, dateView, messageView;
    /**
     * Type and id from the latest intent; onNotificationsLoaded compares every loaded item against
     * these, so they are replaced before each new request is sent.
     */
    private String notificationType, relatedObjectId;
    /**
     * Code of the last failed call, kept because the dismissed dialog carries no code and
     * ServiceErrorDialog.dismissed needs it to recognise a 401.
     */
    private int errorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_notification_details);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(StringIds.lbl_space));
        toolbar.setNavigationIcon(DrawableIds.ic_back_white);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // The toolbar's own title gets lbl_space while the visible heading text goes into the
        // custom toolbar_title view inside it.
        TextView toolbarTitle = toolbar.findViewById(ViewIds.toolbar_title);
        toolbarTitle.setText(StringIds.lbl_notifications);
        titleView = findViewById(ViewIds.tv_notification_title);
        dateView = findViewById(ViewIds.tv_notification_date);
        messageView = findViewById(ViewIds.tv_notification_message);
        // Helper and presenter must exist before showNotification runs on the next line, which
        // uses the presenter at once.
        dialogHelper = new AlertDialogHelper(this);
        notificationsPresenter = new NotificationsPresenter(this);
        showNotification(getIntent());
    }

    /**
     * Started again with CLEAR_TOP and SINGLE_TOP while on top: shows the newly named notification.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes getIntent in onBackPressed read the new intent's IsFromLogin
        // flag rather than the first one's.
        setIntent(intent);
        showNotification(intent);
    }

    /**
     * Asks for all of the user's notifications; onNotificationsLoaded picks the named one.
     */
    private void showNotification(Intent intent) {
        // Either extra may be null; TextUtils.equals treats two nulls as equal, so a missing type
        // only matches a notification whose event type is also null.
        notificationType = intent.getStringExtra("NotificationType");
        relatedObjectId = intent.getStringExtra("NotificationTypeId");
        // Until the list arrives the title shows the type from the extras; date and message are
        // cleared so text from an earlier notification does not linger after onNewIntent.
        titleView.setText(notificationType);
        dateView.setText(null);
        messageView.setText(null);
        UnreadNotificationReqDTO request = new UnreadNotificationReqDTO();
        // The match is made on the phone by scanning every returned item, so the request asks for
        // all pages rather than only page 1 of 15.
        request.includeAllPages = true;
        request.pageNumber = 1;
        request.pageSize = 15;
        notificationsPresenter.getNotifications(request, true);
    }

    @Override
    public void onNotificationsLoaded(UnreadNotificationResDTO response) {
        if (response != null && response.items != null) {
            for (UnreadNotification notification : response.items) {
                // relatedObjectID is turned into text with String.valueOf before comparing, so an
                // id of 42 matches the extra "42".
                if (TextUtils.equals(notification.notificationEventType, notificationType)
                        && TextUtils.equals(String.valueOf(notification.relatedObjectID), relatedObjectId)) {
                    titleView.setText(notification.notificationEventType);
                    dateView.setText(AppUtils.formatDate(notification.createdDate));
                    messageView.setText(notification.message);
                    // First match wins; returning skips the fallback message below.
                    return;
                }
            }
        }
        // Reached on a null response, null items or no matching item; the title keeps the type
        // taken from the extras.
        messageView.setText(StringIds.lbl_no_notifications_toshow);
    }

    /**
     * After a login there is no screen below this one, so Back goes on to the home screen.
     */
    @Override
    public void onBackPressed() {
        // Absent flag defaults to false, so only a screen opened after a login starts HomeActivity
        // first.
        if (getIntent().getBooleanExtra("IsFromLogin", false)) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    public void onError(String message, int code) {
        // Stored before showing the dialog so that onDialogDismissed can pass it to
        // ServiceErrorDialog.dismissed.
        errorCode = code;
        ServiceErrorDialog.show(this, dialogHelper, message, code);
    }

    @Override
    public void onDialogDismissed() {
        ServiceErrorDialog.dismissed(this, dialogHelper, errorCode);
    }

    @Override
    public void onDialogCancelled() {
        dialogHelper.cancel();
    }
}
