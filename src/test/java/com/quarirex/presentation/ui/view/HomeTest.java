/*
 * Drives the home activity under Robolectric against the server held by the Backend rule, and
 * checks what the user sees and what the server and shared preferences hold afterwards. Each test
 * signs in through Screens.home and clicks views by their ViewIds. It then follows or awaits the
 * activity it expects next, and polls with Screens.until because server replies arrive
 * asynchronously. The preference flags "HAS NEW NOTIFICATION" and "HQ USER LOGGED IN" are shared
 * with the app through AppSession, so tests set or read them directly. The small helpers at the
 * end locate the toolbar bell, its badge, the fragment in the container and view texts by id.
 */
package com.quarirex.presentation.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;
import com.quarirex.presentation.ui.view.fragment.ActivityFragment;
import com.quarirex.presentation.ui.view.fragment.NewHomeFragment;
import com.quarirex.presentation.ui.view.fragment.NewLocationListFragment;
import com.quarirex.presentation.ui.view.fragment.PreventativeInspectionListFragment;
import com.quarirex.presentation.ui.view.listener.HQMessagingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.Map;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.security.KeystoreHelper;
import app.resources.session.AppSession;

/** The home screen's shell: drawer, bottom tabs, notification badge and bell, push, switch company, log out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Every test reaches the server through backend.server(); its data() arrays are edited in
     * place to shape replies and read back to check what the app stored.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void drawerHeaderShowsTheUserAndHidesSwitchCompanyForOneCompany() {
        // Signing in with this account leaves NewHomeFragment in the container, so the dashboard
        // is the first thing shown.
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        assertTrue(home.getSupportFragmentManager().findFragmentById(ViewIds.container) instanceof NewHomeFragment);
        assertEquals("Alex Morgan", text(home, ViewIds.lbl_user_name));
        assertEquals("alex.morgan@example.com", text(home, ViewIds.email_id));
        assertEquals("Harbor Logistics", text(home, ViewIds.company));
        // The version label joins the resource label and the version name with one space, so
        // changing either part changes the expected text.
        assertEquals(home.getString(StringIds.lbl_app_version) + " 1.0.0", text(home, ViewIds.app_version));
        assertEquals(View.GONE, home.findViewById(ViewIds.switch_company_layout).getVisibility());

        // recreated (turned, say), home shows its dashboard once
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().recreate().get();
        // Counting NewHomeFragment instances, instead of only checking the container, catches a
        // recreate that adds a second dashboard beside the restored one: the count must be exactly
        // 1.
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof NewHomeFragment).count());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        // Each drawer click is paired with Screens.follow for the activity it should start, so the
        // clicks and follows have to stay in the same order.
        home.findViewById(ViewIds.my_account_layout).performClick();
        Screens.follow(AccountActivity.class);
        home.findViewById(ViewIds.setting_layout).performClick();
        Screens.follow(SettingActivity.class);
        home.findViewById(ViewIds.contact_layout).performClick();
        Screens.follow(ContactUsActivity.class);
        // The privacy row starts no activity of the app but an ACTION_VIEW intent on the policy
        // address, so the raw intent from Screens.nextStarted is checked instead.
        home.findViewById(ViewIds.privacy_policy).performClick();
        Intent browser = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.company.example/privacy-policy"), browser.getData());
    }

    @Test
    public void bottomTabsShowTheirLists() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        // Each tab click swaps the fragment in the container. Screens.until waits for the swap,
        // then awaitRows waits until the list has filled from the server with at least 3
        // locations, 1 activity or 1 service.
        home.findViewById(ViewIds.my_location).performClick();
        Screens.until(() -> shown(home) instanceof NewLocationListFragment);
        awaitRows(home, ViewIds.location_list, 3);
        home.findViewById(ViewIds.activity).performClick();
        Screens.until(() -> shown(home) instanceof ActivityFragment);
        awaitRows(home, ViewIds.activity_list, 1);
        home.findViewById(ViewIds.service).performClick();
        Screens.until(() -> shown(home) instanceof PreventativeInspectionListFragment);
        awaitRows(home, ViewIds.service_list, 1);
        // Returning to the home tab must put NewHomeFragment back into the container.
        home.findViewById(ViewIds.home).performClick();
        Screens.until(() -> shown(home) instanceof NewHomeFragment);
    }

    @Test
    public void bellOpensTheNotificationsAndClearsTheNewFlag() {
        // The flag is set before sign-in so home starts with a new notification pending; opening
        // the bell must reset it. Reading with default true makes a removed key fail as well.
        AppSession.getInstance().getPreferences().putBoolean("HAS NEW NOTIFICATION", true);
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        // The click goes to menu_parent inside the bell's action view, not to the menu item
        // itself.
        bell(home).findViewById(ViewIds.menu_parent).performClick();
        Screens.follow(NotificationsActivity.class);
        assertFalse(AppSession.getInstance().getPreferences().getBoolean("HAS NEW NOTIFICATION", true));
    }

    /**
     * The shadow replaces FirebaseMessaging.getToken for this test only, so the app's token
     * requests fail twice before one yields a token.
     */
    @Test
    @Config(shadows = FailingTwiceMessaging.class)
    public void pushTokenIsRetriedUntilHadThenKeptByTheServer() {
        // calls is static and outlives a test, so it is reset first; otherwise the count would
        // start where an earlier run left it.
        FailingTwiceMessaging.calls = 0;
        Screens.home("alex.morgan@example.com", "Alarm2024!");
        // The app retries until the third call returns "token-3", which the server then lists
        // among the user's PushTokens.
        Screens.until(() -> pushTokens("alex.morgan@example.com").contains("\"token-3\""));
        // The extra second gives a fourth request time to happen; calls staying at 3 shows the
        // retries stop once a token is had.
        Screens.wait(1000);
        assertEquals(3, FailingTwiceMessaging.calls);
    }

    @Test
    public void pushMessageRaisesTheBadgeAndItsTapBringsTheAppToTheNotification() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        // Every stored notification is marked read on the server, and after a tab click the test
        // waits for the badge to be GONE, so the later VISIBLE state can only come from the push.
        backend.server().data().array("notifications", "items")
                .forEach(item -> item.getAsJsonObject().addProperty("IsRead", true));
        home.findViewById(ViewIds.my_location).performClick();
        Screens.until(() -> badge(home).getVisibility() == View.GONE);

        // addNotification stores an unread notification with id 88001 and returns the data map a
        // push carries; passing it to onMessageReceived is what a delivered push does.
        Map<String, String> push = backend.server().addNotification("alex.morgan@example.com", "ServiceRequestScheduled", 88001, "Your service visit is scheduled.");
        Robolectric.buildService(HQMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        // The service both sets the shared new-notification flag and makes the badge visible on
        // the running home.
        Screens.until(() -> badge(home).getVisibility() == View.VISIBLE);
        assertTrue(AppSession.getInstance().getPreferences().getBoolean("HAS NEW NOTIFICATION", false));

        // The tap starts the splash with the id as a string, the user id 1001 the server holds for
        // this account, and FLAG_ACTIVITY_BROUGHT_TO_FRONT so the existing task comes forward.
        Intent splash = tapNotification();
        assertTrue(splash.getBooleanExtra("From_Notification", false));
        assertEquals("88001", splash.getStringExtra("NotificationTypeId"));
        assertEquals("1001", splash.getStringExtra("UserId"));
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0);
        // the splash comes on top of the home screen in the app's task
        org.robolectric.android.controller.ActivityController<SplashActivity> front = Robolectric.buildActivity(SplashActivity.class, splash);
        // Marking the splash as not the task root makes it act as if opened over a running home:
        // it finishes at once and starts the details directly, with the pushed type and company
        // 501.
        shadowOf(front.get()).setIsTaskRoot(false);
        assertTrue(front.setup().get().isFinishing());
        Intent next = Screens.nextStarted();
        assertEquals(NotificationDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ServiceRequestScheduled", next.getStringExtra("NotificationType"));
        assertEquals("501", next.getStringExtra("CompanyId"));
    }

    @Test
    public void switchingCompanyShowsTheOtherCompany() {
        // This account has two companies on the server (the switcher lists 2), so the switch row
        // is VISIBLE.
        HomeActivity home = Screens.home("riley.chen@example.com", "TwoSites#9");
        assertEquals("Summit Retail Group", text(home, ViewIds.company));
        View row = home.findViewById(ViewIds.switch_company_layout);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // The started intent is kept as request because receiveResult must later be given the same
        // intent for home to take the result.
        Intent request = Screens.nextStarted();
        SwitchCompanyActivity switcher = (SwitchCompanyActivity) Screens.start(request);
        RecyclerView companies = switcher.findViewById(ViewIds.recycle_view);
        assertEquals(2, companies.getAdapter().getItemCount());
        // Tapping index 1 picks the second company; the switcher then finishes with RESULT_OK.
        Screens.tapRow(companies, 1);
        Screens.until(switcher::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(switcher).getResultCode());

        // A tab is clicked first so the result has a visible effect: on RESULT_OK home returns to
        // its dashboard fragment.
        home.findViewById(ViewIds.my_location).performClick();
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        Screens.until(() -> shown(home) instanceof NewHomeFragment);
        // back from the switcher, the home screen starts again
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnStart(home);
        // After the restart the header names the chosen company, and the dashboard reloads for it:
        // one location in the all-locations label, sysCount 1 and 0 active alarms.
        assertEquals("Lakeside Medical Center", text(home, ViewIds.company));
        Screens.until(() -> (home.getString(StringIds.text_alllocation) + " (1)").equals(text(home, ViewIds.location_list_name))
                && "1".equals(text(home, ViewIds.sysCount)) && ("0 " + home.getString(StringIds.lbl_active_alarms)).equals(text(home, ViewIds.tvActiveAlarm)));
    }

    @Test
    public void logoutFromTheDrawerEndsTheSessionAndClearsTheCredentials() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        // The session token is read before logout because the session is cleared afterwards and
        // the server check needs the old token.
        String token = AppSession.getInstance().getSessionToken();
        home.findViewById(ViewIds.logout).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The stored password entry is overwritten so it decrypts to a single space; the logged-in
        // flag is read with default true so a removed key also fails.
        assertEquals(" ", new KeystoreHelper().decryptText("_SBD_KEYSTORE_ENCRYPTION", AppSession.getInstance().getPreferences().getString("PWS_KEY", "")));
        assertFalse(AppSession.getInstance().getPreferences().getBoolean("HQ USER LOGGED IN", true));
        // Ending the server session happens asynchronously, so the test polls until the server no
        // longer finds the token.
        Screens.until(() -> backend.server().sessions().find(token) == null);
    }

    @Test
    public void backAtTheRootAsksBeforeLoggingOut() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        // Back at the root tab does not leave; it asks the logout question first.
        home.onBackPressed();
        assertEquals(home.getString(StringIds.msg_logout), Screens.dialogMessage());
        // The negative button keeps home open and starts nothing.
        Screens.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        assertNull(Screens.nextStarted());

        home.onBackPressed();
        // The positive button logs out as the drawer row does, and also leaves the stored user id
        // entry decrypting to a single space.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals(" ", new KeystoreHelper().decryptText("_SBD_KEYSTORE_ENCRYPTION", AppSession.getInstance().getPreferences().getString("UID_KEY", "")));
    }

    /** A messaging client whose first two token requests fail, as when the push servers are away. */
    @Implements(FirebaseMessaging.class)
    public static class FailingTwiceMessaging {
        /**
         * Counts getToken calls; static so the test can read and reset it without the shadow
         * instance, which Robolectric creates.
         */
        static int calls;

        @Implementation
        protected Task<String> getToken() {
            // Calls 1 and 2 return failed tasks; call 3 and later succeed with "token-" plus the
            // count, so the first token is "token-3".
            calls++;
            return calls < 3 ? Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE")) : Tasks.forResult("token-" + calls);
        }
    }

    /** Sends the content intent of the notification posted last, as a tap does; returns what it started. */
    private static Intent tapNotification() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The last posted notification is taken, so the newest push is the one tapped; an empty
        // list throws IndexOutOfBoundsException.
        java.util.List<Notification> posted = shadowOf(manager).getAllNotifications();
        try {
            posted.get(posted.size() - 1).contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent becomes a test failure instead of a checked exception
            // every caller would have to declare.
            throw new AssertionError(e);
        }
        // The short wait lets the started activity be recorded before nextStarted reads it.
        Screens.wait(10);
        return Screens.nextStarted();
    }

    /**
     * Finds the user record by EmailAddress and returns PushTokens as JSON text, so a token
     * appears quoted, as in "\"token-3\""; a missing field gives "null".
     */
    private String pushTokens(String email) {
        com.google.gson.JsonObject user = stubs.backend.DataStore.find(backend.server().data().array("account", "users"), "EmailAddress", email);
        return String.valueOf(user.get("PushTokens"));
    }

    /**
     * Returns the action view of the toolbar's notification item, inside which the bell click and
     * badge() look for their child views.
     */
    private static View bell(HomeActivity home) {
        Toolbar toolbar = home.findViewById(ViewIds.toolbar);
        return toolbar.getMenu().findItem(ViewIds.action_notifcation).getActionView();
    }

    private static View badge(HomeActivity home) {
        return bell(home).findViewById(ViewIds.notification_badge);
    }

    /**
     * Returns whatever fragment now sits in the container, so tab checks compare it by instanceof.
     */
    private static Object shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    /**
     * Casts the view at id to TextView: another view type throws ClassCastException and a missing
     * view NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The list is looked up inside the poll because the tab's fragment may not have built it yet;
     * a missing list or adapter returns false instead of throwing.
     */
    private static void awaitRows(Activity activity, int listId, int atLeast) {
        Screens.until(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast;
        });
    }
}
