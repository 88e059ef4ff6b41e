/*
 * Drives the settings screen reached from the home drawer under Robolectric, with the Backend rule
 * holding the server data that some tests edit first or read back afterwards. Each test logs in
 * through Screens.home, then reaches its screen with openSettings, openChangePassword or
 * openPreferences, which tap through in order and return the activity that follows. Dialogs are
 * checked with Screens.dialogMessage and dismissed with pressDialogButton before the next step,
 * and server replies are awaited with Screens.until. Preference rows are addressed by their child
 * position in the list through box, and the server's stored choices are read through subscribed.
 */
package com.quarirex.presentation.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubs.backend.DataStore;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;

/** Settings from the drawer: fingerprint, password change and notification preferences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A new instance per test, since JUnit builds a fresh test object for each method; it must be
     * public for JUnit to accept it as a rule.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void fingerprintRowShowsOnlyWithAReaderAndKeepsTheSwitch() {
        // Robolectric reports no fingerprint hardware by default, so the row starts hidden.
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        assertEquals(View.GONE, openSettings(home).findViewById(ViewIds.fingerprint_layout).getVisibility());

        // The shadow is changed to report a reader with one enrolled fingerprint, and settings are
        // opened anew so the row is shown against that state.
        FingerprintManager reader = home.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager shadowReader = Shadow.extract(reader);
        shadowReader.setIsHardwareDetected(true);
        shadowReader.setDefaultFingerprints(1);
        SettingActivity settings = openSettings(home);
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.fingerprint_layout).getVisibility());
        // The switch's choice is kept in the session preferences, and a newly opened settings
        // screen reads it back as checked.
        settings.findViewById(ViewIds.switch_fingerprint).performClick();
        assertTrue(AppSession.getInstance().getPreferences().getBoolean("KEY_IS_FINGERPRINT_ENABLED", false));
        assertTrue(((Switch) openSettings(home).findViewById(ViewIds.switch_fingerprint)).isChecked());
    }

    @Test
    public void passwordRowNeedsTheNetwork() {
        SettingActivity settings = openSettings(Screens.home("alex.morgan@example.com", "Alarm2024!"));
        // The active network is kept before it is cleared so the second half can restore it; with
        // no active network, the row shows the no-network message.
        ConnectivityManager connectivity = settings.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        settings.findViewById(ViewIds.layout_password).performClick();
        assertEquals(settings.getString(StringIds.msg_no_network), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // OK on that message starts nothing.
        assertEquals(null, Screens.nextStarted());

        // With the saved network back, the same tap opens the password change screen.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        settings.findViewById(ViewIds.layout_password).performClick();
        Screens.follow(ChangePWSActivity.class);
    }

    @Test
    public void notificationsRowLeadsToTheSystemSettingsWhileNotificationsAreOff() {
        SettingActivity settings = openSettings(Screens.home("alex.morgan@example.com", "Alarm2024!"));
        NotificationManager notifications = settings.getSystemService(NotificationManager.class);
        // With notifications off at system level, the row asks first, and OK starts the system's
        // notification settings for this app's package instead of the in-app screen.
        shadowOf(notifications).setNotificationsEnabled(false);
        settings.findViewById(ViewIds.layout_notifications).performClick();
        assertEquals(settings.getString(StringIds.msg_enable_push_notification), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent next = Screens.nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
        assertEquals(settings.getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Once notifications are on, the row goes straight to the in-app preferences.
        shadowOf(notifications).setNotificationsEnabled(true);
        settings.findViewById(ViewIds.layout_notifications).performClick();
        Screens.follow(NotificationSettingsActivity.class);
    }

    @Test
    public void changedPasswordLogsOutAndOnlyTheNewOneWorks() {
        ChangePWSActivity change = openChangePassword();
        // The current password is the one used to log in, and the new one is typed the same in
        // both fields.
        fill(change, "Alarm2024!", "Siren#2025", "Siren#2025");
        // The update goes to the server, so the test waits until the success message is shown.
        Screens.until(() -> change.getString(StringIds.msg_pws_updated).equals(Screens.dialogMessage()));
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // OK on success starts login and finishes the change screen, so the user must sign in
        // again.
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(change.isFinishing());

        // The old password is now refused with the server's message, and home is reached only with
        // the new one.
        Screens.logIn("alex.morgan@example.com", "Alarm2024!");
        Screens.until(() -> "The email address or password is not correct.".equals(Screens.dialogMessage()));
        Screens.home("alex.morgan@example.com", "Siren#2025");
    }

    @Test
    public void passwordChangeIsCheckedByTheAppAndTheServer() {
        ChangePWSActivity change = openChangePassword();
        // Three empty fields are stopped by the app's own check before any request.
        fill(change, "", "", "");
        assertEquals(change.getString(StringIds.msg_require_all), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // the confirmation must match exactly, letter case too; a mismatch clears the fields
        fill(change, "Alarm2024!", "Siren#2025", "siren#2025");
        assertEquals(change.getString(StringIds.msg_mismatch_pws), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", ((EditText) change.findViewById(ViewIds.et_new_password)).getText().toString());

        // A wrong current password passes the app's checks and is refused by the server: the
        // screen stays open and the stored password is unchanged.
        fill(change, "Wrong#1", "Siren#2025", "Siren#2025");
        Screens.until(() -> change.getString(StringIds.msg_pws_failed).equals(Screens.dialogMessage()));
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(change.isFinishing());
        // Finds the user's record among the server's account users by email address and reads its
        // Password field.
        assertEquals("Alarm2024!", DataStore.find(backend.server().data().array("account", "users"), "EmailAddress",
                "alex.morgan@example.com").get("Password").getAsString());
    }

    @Test
    public void notificationPreferencesAreSavedAndShownWhenOpenedAgain() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        NotificationSettingsActivity preferences = openPreferences(home);
        // The account follows at least one location, so the no-location notice stays hidden.
        assertEquals(View.GONE, preferences.findViewById(ViewIds.ll_no_loc).getVisibility());
        // Row 0 starts with email on and row 2 with push off; both are flipped before saving so
        // the reload can show each change.
        assertTrue(box(preferences, 0, ViewIds.cb_email).isChecked());
        assertFalse(box(preferences, 2, ViewIds.cb_push).isChecked());
        box(preferences, 2, ViewIds.cb_push).performClick();
        box(preferences, 0, ViewIds.cb_email).performClick();
        preferences.findViewById(ViewIds.btn_save).performClick();
        // Saving is awaited through its confirmation message.
        Screens.until(() -> preferences.getString(StringIds.msg_notif_pref_change).equals(Screens.dialogMessage()));
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // saved, leaving asks nothing
        preferences.onBackPressed();
        assertTrue(preferences.isFinishing());

        // Reopening loads the rows again and shows the flipped values.
        NotificationSettingsActivity again = openPreferences(home);
        assertFalse(box(again, 0, ViewIds.cb_email).isChecked());
        assertTrue(box(again, 2, ViewIds.cb_push).isChecked());
    }

    @Test
    public void leavingWithUnsavedPreferencesAsksWhetherToLeaveWithoutSaving() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        NotificationSettingsActivity preferences = openPreferences(home);
        // One unsaved change is enough for both Cancel and Back to ask before leaving.
        box(preferences, 3, ViewIds.cb_email).performClick();
        preferences.findViewById(ViewIds.tv_cancel).performClick();
        assertEquals(preferences.getString(StringIds.lbl_save_changes), Screens.dialogMessage());
        // The negative answer keeps the screen open with the change still in place.
        Screens.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(preferences.isFinishing());

        // Back asks again, and the positive answer leaves without saving, so the server's email
        // choice for event 4 reads false; subscribed also returns false when no record exists.
        preferences.onBackPressed();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(preferences.isFinishing());
        assertFalse(subscribed(4, "IsSubscribed_Email"));
    }

    @Test
    public void withoutAFollowedLocationThereAreNoPreferences() {
        // Drops every followed location of UserID 1001, the ID subscribed reads, from the server
        // data before login, so the account follows none.
        backend.server().data().array("locations", "followed").asList()
                .removeIf(follow -> follow.getAsJsonObject().get("UserID").getAsLong() == 1001);
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        SettingActivity settings = openSettings(home);
        settings.findViewById(ViewIds.layout_notifications).performClick();
        NotificationSettingsActivity preferences = Screens.follow(NotificationSettingsActivity.class);
        // The notice appears only once the server has answered; then Save is hidden and the list
        // holds no rows.
        Screens.until(() -> preferences.findViewById(ViewIds.ll_no_loc).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, preferences.findViewById(ViewIds.btn_save).getVisibility());
        assertEquals(0, ((RecyclerView) preferences.findViewById(ViewIds.rv_pref_settings)).getChildCount());
    }

    /**
     * Taps the home screen's settings entry and returns the settings screen started by it, so each
     * call gives a new screen.
     */
    private static SettingActivity openSettings(HomeActivity home) {
        home.findViewById(ViewIds.setting_layout).performClick();
        return Screens.follow(SettingActivity.class);
    }

    /**
     * Logs in again with the original password, then goes through settings to the password change
     * screen.
     */
    private static ChangePWSActivity openChangePassword() {
        openSettings(Screens.home("alex.morgan@example.com", "Alarm2024!")).findViewById(ViewIds.layout_password).performClick();
        return Screens.follow(ChangePWSActivity.class);
    }

    /**
     * All three fields are set before Save is tapped, so the check sees exactly these values;
     * empty strings reach the required-field message.
     */
    private static void fill(ChangePWSActivity change, String current, String password, String confirmation) {
        ((EditText) change.findViewById(ViewIds.et_current_password)).setText(current);
        ((EditText) change.findViewById(ViewIds.et_new_password)).setText(password);
        ((EditText) change.findViewById(ViewIds.et_confirm_password)).setText(confirmation);
        change.findViewById(ViewIds.btn_save).performClick();
    }

    /**
     * Waits until the list has laid out five rows, because they arrive from the server later; box
     * looks rows up by child index 0 to 4.
     */
    private static NotificationSettingsActivity openPreferences(HomeActivity home) {
        openSettings(home).findViewById(ViewIds.layout_notifications).performClick();
        NotificationSettingsActivity preferences = Screens.follow(NotificationSettingsActivity.class);
        Screens.until(() -> ((RecyclerView) preferences.findViewById(ViewIds.rv_pref_settings)).getChildCount() == 5);
        return preferences;
    }

    /**
     * Looks the checkbox up inside the row view at that child index of the list.
     */
    private static CheckBox box(NotificationSettingsActivity preferences, int row, int id) {
        return ((RecyclerView) preferences.findViewById(ViewIds.rv_pref_settings)).getChildAt(row).findViewById(id);
    }

    /** The user's kept choice for the event, as the server holds it. */
    private boolean subscribed(long eventId, String channel) {
        // Scans the subscription records for UserID 1001 and the event; the first match's value
        // for the channel field is returned, and false if none matches.
        for (JsonElement each : backend.server().data().array("notificationSettings", "subscriptions")) {
            JsonObject kept = each.getAsJsonObject();
            if (kept.get("UserID").getAsLong() == 1001 && kept.get("NotificationEventID").getAsLong() == eventId) {
                return kept.get(channel).getAsBoolean();
            }
        }
        return false;
    }
}
