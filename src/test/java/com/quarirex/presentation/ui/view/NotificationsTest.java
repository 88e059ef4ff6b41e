/*
 * Exercises the notification list opened from the home bell, its paging and read state, the
 * details screen, the filter screen, and the way in from a tapped push message through splash and
 * login. Tests add notifications on the server with addNotification and read the server's items
 * back to check what the app marked read. A push is delivered by calling
 * HQMessagingService.onMessageReceived directly and sending the last posted notification's content
 * intent. comeToFront resumes home by hand and waits, since home asks for the unread count on
 * resume.
 */
package com.quarirex.presentation.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;
import com.quarirex.presentation.ui.view.listener.HQMessagingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import app.resources.StringIds;
import app.resources.ViewIds;

/** The notification list from the bell, its details, its filter, and the way in from a push message. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void unreadNotificationsShowTheBadgeAndArePagedOpenedAndRead() {
        // Adds 17 notifications for user 1001 with ids 89001 to 89017; the list later ends at 20
        // rows, so three come from the server's own data, among them 87950.
        for (int i = 1; i <= 17; i++) {
            backend.server().addNotification("alex.morgan@example.com", "ServiceRequestCreated", 89000 + i, "Service request " + (89000 + i) + " was created.");
        }
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        // home asks for the unread count whenever it comes to the front (until its menu is laid out first)
        Screens.until(() -> {
            // Home is resumed on every round because early resumes may come before its menu
            // exists, when there is no badge to show.
            comeToFront(home);
            return badgeShown(home);
        });

        home.findViewById(ViewIds.menu_parent).performClick();
        NotificationsActivity notifications = Screens.follow(NotificationsActivity.class);
        RecyclerView list = notifications.findViewById(ViewIds.recycle_view);
        // The first page holds 15 rows.
        Screens.until(() -> list.getAdapter().getItemCount() == 15);
        // a page that fails for want of the network is asked for again once it is back
        android.net.ConnectivityManager connectivity = notifications.getApplication().getSystemService(android.net.ConnectivityManager.class);
        // The current network info is kept so it can be restored after the offline step.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, scrolling to the end asks for the next page, which fails with
        // the no-network dialog; the scroll is repeated inside the poll until the dialog appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Screens.until(() -> {
            list.scrollBy(0, 5000);
            return notifications.getString(StringIds.msg_no_network).equals(Screens.dialogMessage());
        });
        Screens.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        // With the network back, scrolling up and down again retries the page until all 20 rows
        // (15 plus 5) are loaded.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Screens.until(() -> {
            list.scrollBy(0, -100);
            list.scrollBy(0, 5000);
            return list.getAdapter().getItemCount() == 20;
        });
        // Loading the pages marks every notification of user 1001 read on the server, so unread()
        // finds none.
        assertEquals(0, unread());

        // Index 19 is the last row, the one of type ServiceRequestClosed with id 87950; its
        // details load the full message text.
        Screens.tapRow(list, 19);
        NotificationDetailsActivity details = Screens.follow(NotificationDetailsActivity.class);
        assertEquals("ServiceRequestClosed", details.getIntent().getStringExtra("NotificationType"));
        assertEquals("87950", details.getIntent().getStringExtra("NotificationTypeId"));
        Screens.until(() -> "Service request 87950 at Harbor Logistics - Dock Office was closed."
                .equals(text(details, ViewIds.tv_notification_message)));
        // Leaving the details and closing the list returns to home, whose badge must be hidden
        // after the next resume.
        details.onBackPressed();
        notifications.findViewById(ViewIds.close_view).performClick();

        comeToFront(home);
        assertFalse(badgeShown(home));
    }

    @Test
    public void withoutNotificationsTheListSaysSo() {
        // asList gives a view backed by the Gson array, so removing from it deletes user 1001's
        // notifications on the server before home starts.
        List<JsonElement> items = backend.server().data().array("notifications", "items").asList();
        items.removeIf(item -> item.getAsJsonObject().get("RequestedUserID").getAsLong() == 1001);
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        home.findViewById(ViewIds.menu_parent).performClick();
        NotificationsActivity notifications = Screens.follow(NotificationsActivity.class);
        // The empty state replaces the list: the no-data layout shows its message and the
        // RecyclerView is GONE.
        Screens.until(() -> notifications.findViewById(ViewIds.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(notifications.getString(StringIds.lbl_no_notifications_toshow), text(notifications, ViewIds.no_data_view));
        assertEquals(View.GONE, notifications.findViewById(ViewIds.recycle_view).getVisibility());
    }

    @Test
    public void filterRowOpensTheFilterWhoseApplyAndBackClose() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        home.findViewById(ViewIds.menu_parent).performClick();
        NotificationsActivity notifications = Screens.follow(NotificationsActivity.class);
        notifications.findViewById(ViewIds.filter_layout).performClick();
        FilterNotificationsActivity filter = Screens.follow(FilterNotificationsActivity.class);
        RecyclerView types = filter.findViewById(ViewIds.recycle_view);
        // The filter lists 5 notification types.
        assertEquals(5, types.getAdapter().getItemCount());
        // Apply and the back view both finish the filter screen.
        filter.findViewById(ViewIds.apply_filter_button).performClick();
        assertTrue(filter.isFinishing());

        notifications.findViewById(ViewIds.filter_layout).performClick();
        FilterNotificationsActivity again = Screens.follow(FilterNotificationsActivity.class);
        again.findViewById(ViewIds.back_view).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void tappedPushMessageLeadsThroughLoginToItsNotification() throws Exception {
        // The push is of type ServiceRequestTechOnSite with id 88001, and no one is signed in when
        // it is tapped.
        Map<String, String> push = backend.server().addNotification("alex.morgan@example.com", "ServiceRequestTechOnSite", 88001,
                "The technician has arrived at Harbor Logistics - North Warehouse.");
        tapPushMessage(push);
        Screens.follow(SplashActivity.class);
        // The 1.5 seconds give the splash time to pass on to login, as no session exists.
        Screens.wait(1500);
        LoginActivity login = Screens.follow(LoginActivity.class);
        ((EditText) login.findViewById(ViewIds.et_email)).setText("alex.morgan@example.com");
        ((EditText) login.findViewById(ViewIds.et_password)).setText("Alarm2024!");
        login.findViewById(ViewIds.btn_login).performClick();

        // After login the app opens the pushed notification's details instead of home.
        NotificationDetailsActivity details = Screens.await(NotificationDetailsActivity.class);
        Screens.until(() -> "The technician has arrived at Harbor Logistics - North Warehouse."
                .equals(text(details, ViewIds.tv_notification_message)));
        // nothing is below the details after a login: Back goes on to home
        details.onBackPressed();
        Screens.follow(HomeActivity.class);
    }

    @Test
    public void pushMessageBeforeNewTermsIsShownOnceTheyAreAccepted() throws Exception {
        // This account has terms not yet accepted, so the pushed notification must wait until both
        // pages are agreed.
        tapPushMessage(backend.server().addNotification("casey.rivera@example.com", "ServiceRequestScheduled", 88002,
                "Service request 88002 is scheduled."));
        Screens.follow(SplashActivity.class);
        Screens.wait(1500);
        LoginActivity login = Screens.follow(LoginActivity.class);
        ((EditText) login.findViewById(ViewIds.et_email)).setText("casey.rivera@example.com");
        ((EditText) login.findViewById(ViewIds.et_password)).setText("NewTerms2024");
        login.findViewById(ViewIds.btn_login).performClick();
        TnCActivity terms = Screens.await(TnCActivity.class);
        // the terms, then the data privacy policy
        for (int page = 0; page < 2; page++) {
            ((CheckBox) terms.findViewById(ViewIds.checkbox_select)).setChecked(true);
            terms.findViewById(ViewIds.btn_agree).performClick();
        }
        // Only after the second agreement do the details open.
        NotificationDetailsActivity details = Screens.await(NotificationDetailsActivity.class);
        Screens.until(() -> "Service request 88002 is scheduled.".equals(text(details, ViewIds.tv_notification_message)));
    }

    @Test
    public void detailsOnTopShowTheNotificationOfANewIntent() {
        // The first intent names notification 88001; home is signed in before the details are
        // built so they have a session to load with.
        Intent first = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NotificationDetailsActivity.class)
                .putExtra("NotificationType", "ServiceRequestScheduled").putExtra("NotificationTypeId", "88001");
        Screens.home("alex.morgan@example.com", "Alarm2024!");
        ActivityController<NotificationDetailsActivity> controller =
                Robolectric.buildActivity(NotificationDetailsActivity.class, first).setup();
        NotificationDetailsActivity details = controller.get();
        Screens.until(() -> text(details, ViewIds.tv_notification_message).startsWith("Service request 88001 at Harbor"));
        // newIntent delivers another notification to the same activity; the text must change to
        // that one's message, so the details reload on a new intent instead of keeping the first.
        controller.newIntent(new Intent(first).putExtra("NotificationType", "ServiceRequestClosed").putExtra("NotificationTypeId", "87950"));
        Screens.until(() -> "Service request 87950 at Harbor Logistics - Dock Office was closed."
                .equals(text(details, ViewIds.tv_notification_message)));
    }

    /** The push service receives the message and posts it; the user taps the posted notification. */
    private static void tapPushMessage(Map<String, String> push) throws PendingIntent.CanceledException {
        // setupService creates the service before the message is handed to it, so the last posted
        // notification is the one this message made.
        HQMessagingService service = Robolectric.setupService(HQMessagingService.class);
        service.onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // An empty posted list throws here, meaning the message posted nothing.
        posted.get(posted.size() - 1).contentIntent.send();
        // The short wait lets the started activity be recorded before the caller follows it.
        Screens.wait(10);
    }

    /** Home comes to the front again: it rebuilds its menu and asks for the unread count. */
    private static void comeToFront(HomeActivity home) {
        // Resuming through instrumentation runs home's onResume without a restart; the 50 ms wait
        // and the 300 ms poll then give the unread count reply time to arrive.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Screens.wait(50);
        long end = System.currentTimeMillis() + 300;
        Screens.until(() -> System.currentTimeMillis() > end);
    }

    /**
     * The badge is looked up on the whole activity and counts as shown only when it exists and is
     * VISIBLE.
     */
    private static boolean badgeShown(HomeActivity home) {
        View badge = home.findViewById(ViewIds.notification_badge);
        return badge != null && badge.getVisibility() == View.VISIBLE;
    }

    /**
     * Counts items of user 1001 whose IsRead is false, read straight from the server's data.
     */
    private int unread() {
        int unread = 0;
        for (JsonElement each : backend.server().data().array("notifications", "items")) {
            if (each.getAsJsonObject().get("RequestedUserID").getAsLong() == 1001 && !each.getAsJsonObject().get("IsRead").getAsBoolean()) {
                unread++;
            }
        }
        return unread;
    }

    /**
     * Casts the view at id to TextView, as HomeTest's text helper does.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
