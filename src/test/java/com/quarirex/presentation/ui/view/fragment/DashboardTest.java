/*
 * Drives the home screen under Robolectric against the Backend rule's server and checks the
 * dashboard's tiles, lists and navigation. Each test logs in through Screens.home and then polls
 * with Screens.until, because the figures arrive after asynchronous loads. The helpers awaitText,
 * text and awaitNewCount read views by id, and shown returns the fragment in the activity's
 * container. When the filter screen is opened from home, the test takes its intent from
 * Screens.nextStarted, starts it by hand and passes its result back through the shadow's
 * receiveResult.
 */
package com.quarirex.presentation.ui.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;
import com.quarirex.presentation.ui.view.FilterActivity;
import com.quarirex.presentation.ui.view.HomeActivity;
import com.quarirex.presentation.ui.view.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;

/** The dashboard of the home screen against the backend stand-in's figures. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own Backend, and edits
     * such as expired sessions do not carry into the next test.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void loginLandsOnTheCompanysFigures() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        // 3 locations, 4 systems (one armed, one in a running test), one active incident
        awaitText(home, ViewIds.location_list_name, home.getString(StringIds.text_alllocation) + " (3)");
        awaitText(home, ViewIds.tvActiveAlarm, "1 " + home.getString(StringIds.lbl_active_alarms));
        awaitText(home, ViewIds.sysCount, "4");
        // These counters are read once rather than awaited; sysCount having reached 4 is taken as
        // the sign that they are set too.
        assertEquals("1", text(home, ViewIds.armedCount));
        assertEquals("0", text(home, ViewIds.disarmedCount));
        assertEquals("1", text(home, ViewIds.intestCount));
        // open or scheduled requests of the last year: one of each kind; two scheduled ahead
        awaitText(home, ViewIds.serviceReqCount, "1");
        // As above, the request counter reaching 1 is relied on to mean that the other two kinds
        // are filled.
        assertEquals("1", text(home, ViewIds.inspectionCount));
        assertEquals("1", text(home, ViewIds.preventativeMaintenanceCount));
        RecyclerView upcoming = home.findViewById(ViewIds.simpleUpcomingServicesRecyclerView);
        // Item counts are polled rather than asserted, because each adapter fills only after its
        // own load finishes.
        Screens.until(() -> upcoming.getAdapter().getItemCount() == 2);
        RecyclerView watch = home.findViewById(ViewIds.locationRecyclerView);
        Screens.until(() -> watch.getAdapter().getItemCount() == 3);
        assertEquals("3 " + home.getString(StringIds.lbl_10locations), text(home, ViewIds.tv_10_locations));
    }

    @Test
    public void followedFilterReloadsTheFigures() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        awaitText(home, ViewIds.sysCount, "4");
        // The click only queues an intent; Screens.nextStarted takes it and Screens.start builds
        // the FilterActivity from it.
        home.findViewById(ViewIds.location_selection_layout).performClick();
        Intent request = Screens.nextStarted();
        FilterActivity filter = (FilterActivity) Screens.start(request);
        // The follow button's label carries the followed count, which is one before anything is
        // changed.
        assertEquals(home.getString(StringIds.text_location_follow) + " (1)", text(filter, ViewIds.locations_follow_button));
        filter.findViewById(ViewIds.locations_follow_button).performClick();
        filter.findViewById(ViewIds.apply_filter_button).performClick();
        assertTrue(filter.isFinishing());
        // The same request intent and the filter's result code are handed back to home with no
        // data intent, so home can only act on the code and its own state.
        shadowOf(home).receiveResult(request, shadowOf(filter).getResultCode(), null);

        // the one followed location: its two systems, one armed, and its active alarm
        awaitText(home, ViewIds.location_list_name, home.getString(StringIds.text_location_follow) + " (1)");
        awaitText(home, ViewIds.sysCount, "2");
        // The in-test count falls from 1 to 0, because the system in a running test is not at the
        // followed location.
        assertEquals("0", text(home, ViewIds.intestCount));
        RecyclerView watch = home.findViewById(ViewIds.locationRecyclerView);
        Screens.until(() -> watch.getAdapter().getItemCount() == 1);
    }

    @Test
    public void dayRangesCountEachLocationsAlarmsSinceThen() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        RecyclerView watch = home.findViewById(ViewIds.locationRecyclerView);
        // Passing -1 as the previous count makes any real count a change, so the first call just
        // reads the default range; each later call waits for the first row's count to differ from
        // the last value.
        int week = awaitNewCount(watch, -1);
        home.findViewById(ViewIds.all_service_req_button).performClick();
        // A click that left the count unchanged would make awaitNewCount time out inside
        // Screens.until, so each range must give a different count.
        int today = awaitNewCount(watch, week);
        home.findViewById(ViewIds.fire_inspections_button).performClick();
        int month = awaitNewCount(watch, today);
        // The message puts the three counts in the failure report if the strict ordering does not
        // hold.
        assertTrue(today + " < " + week + " < " + month, today < week && week < month);
    }

    @Test
    public void upcomingServicesAreShownAgainWhenTheDashboardReturns() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        RecyclerView upcoming = home.findViewById(ViewIds.simpleUpcomingServicesRecyclerView);
        Screens.until(() -> upcoming.getAdapter().getItemCount() == 2);
        // Tapping the first watched location replaces the dashboard in the container with
        // LocationDetailFragment.
        Screens.tapRow(home.findViewById(ViewIds.locationRecyclerView), 0);
        Screens.until(() -> shown(home) instanceof LocationDetailFragment);

        home.findViewById(ViewIds.home).performClick();
        Screens.until(() -> shown(home) instanceof NewHomeFragment);
        // The dashboard's view is built again on return, so the recycler is looked up afresh;
        // upcoming still points at the old view.
        RecyclerView again = home.findViewById(ViewIds.simpleUpcomingServicesRecyclerView);
        Screens.until(() -> again.getAdapter().getItemCount() == 2);
    }

    @Test
    public void upcomingServiceOpensItsDetails() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        RecyclerView upcoming = home.findViewById(ViewIds.simpleUpcomingServicesRecyclerView);
        Screens.until(() -> upcoming.getAdapter().getItemCount() == 2);
        Screens.tapRow(upcoming, 0);
        Screens.until(() -> shown(home) instanceof ServiceDetailsFragment);
        // Opening an upcoming service leaves Open in the session preferences under
        // SELECTED_OPEN_CLOSE.
        assertEquals("Open", AppSession.getInstance().getPreferences().getString("SELECTED_OPEN_CLOSE", null));
    }

    @Test
    public void tilesOpenTheirTabs() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        awaitText(home, ViewIds.tvActiveAlarm, "1 " + home.getString(StringIds.lbl_active_alarms));
        home.findViewById(ViewIds.alarm_layout).performClick();
        Screens.until(() -> shown(home) instanceof ActivityFragment);

        home.findViewById(ViewIds.home).performClick();
        // The wait also needs the tile view to exist, so the click never lands on a null view
        // before the dashboard's layout is attached.
        Screens.until(() -> shown(home) instanceof NewHomeFragment && home.findViewById(ViewIds.ll_fire_count) != null);
        home.findViewById(ViewIds.ll_fire_count).performClick();
        Screens.until(() -> shown(home) instanceof PreventativeInspectionListFragment);
        // The fire tile records which list was chosen under SelectedFromHome in the session
        // preferences.
        assertEquals("Fire Inspection", AppSession.getInstance().getPreferences().getString("SelectedFromHome", null));

        home.findViewById(ViewIds.home).performClick();
        Screens.until(() -> shown(home) instanceof NewHomeFragment && home.findViewById(ViewIds.rl_moniter_system) != null);
        home.findViewById(ViewIds.rl_moniter_system).performClick();
        Screens.until(() -> shown(home) instanceof NewLocationListFragment);
    }

    @Test
    public void expiredSessionOnTheDashboardLeadsToLogin() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        awaitText(home, ViewIds.sysCount, "4");
        // All sessions expire only after the figures have loaded, so the reload that follows is
        // the first request to meet the expiry.
        backend.server().sessions().expireAll();
        // Leaving for the Locations tab and coming back makes the dashboard load again with the
        // expired session.
        home.findViewById(ViewIds.my_location).performClick();
        home.findViewById(ViewIds.home).performClick();
        // The expiry dialog must show msg_session_expired; OK on it starts LoginActivity, whose
        // intent is taken from the started queue.
        Screens.until(() -> home.getString(StringIds.msg_session_expired).equals(Screens.dialogMessage()));
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The first location's count once it differs from the previous one. */
    static int awaitNewCount(RecyclerView watch, int previous) {
        // A one-element array lets the lambda write the latest count back for this method to
        // return.
        int[] count = {previous};
        Screens.until(() -> {
            // Each poll first pauses 20 ms so the list can rebind before the row is read.
            Screens.wait(20);
            RecyclerView.ViewHolder row = watch.findViewHolderForAdapterPosition(0);
            // While the first row is not laid out, the count keeps its last value and the poll
            // goes on.
            if (row != null) {
                count[0] = Integer.parseInt(((TextView) row.itemView.findViewById(ViewIds.tv_location_count)).getText().toString());
            }
            return count[0] != previous;
        });
        return count[0];
    }

    /**
     * The fragment that is currently in the activity's container, used to tell which screen home
     * shows.
     */
    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Gives null instead of failing when the view is not in the layout yet, so polling can
        // call it before inflation.
        return view == null ? null : view.getText().toString();
    }

    static void awaitText(Activity activity, int id, String expected) {
        try {
            Screens.until(() -> expected.equals(text(activity, id)));
        } catch (AssertionError e) {
            assertEquals(expected, text(activity, id));
        }
    }
}
