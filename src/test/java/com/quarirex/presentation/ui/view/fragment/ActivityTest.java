/*
 * Logs in, opens the Activity tab and checks it and the screens reached from it: the tab counts
 * and bar graph, event, exception and incident details, the incidents list with its search, the
 * search screen, paging and an expired session. activityTab waits for the first page of the
 * activity list; menu fires one item of the toolbar title's popup menu, which incidents and
 * searchScreen use to get to their screens. Results arrive asynchronously, so most checks poll
 * with Screens.until before asserting.
 */
package com.quarirex.presentation.ui.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;
import com.quarirex.presentation.ui.view.HomeActivity;
import com.quarirex.presentation.ui.view.IncidentDetailsActivity;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SearchActivity;
import com.quarirex.presentation.ui.view.services.ActivityVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * The Activity tab with its counts, an event's, exception's and incident's details, the incidents
 * list with its search, and the search screen, as Alex (Harbor Logistics) uses them against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void activityTabShowsTheLast30DaysWithTheirCounts() {
        HomeActivity home = activityTab();
        TabLayout tabs = home.findViewById(ViewIds.activity_tab);
        // The tab titles carry their counts and are filled in after loading; once the first reads
        // 11, the other two are read without polling.
        Screens.until(() -> "All (11)".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("Incidents (2)", tabs.getTabAt(1).getText().toString());
        assertEquals("Exceptions (1)", tabs.getTabAt(2).getText().toString());
        ViewGroup graph = home.findViewById(ViewIds.graph_container);
        Screens.until(() -> graph.getChildCount() == 1);
        // the counts and tab names as the tab hands them to its bar graph
        BarGraphFragment bars = (BarGraphFragment) home.getSupportFragmentManager().findFragmentById(ViewIds.container)
                .getChildFragmentManager().findFragmentById(ViewIds.graph_container);
        // The fragment's own view is the BarChart in the container, and its arguments hold the
        // labels and counts in tab order, 11, 2 and 1 matching the titles above.
        assertTrue(graph.getChildAt(0) instanceof BarChart);
        assertSame(bars.getView(), graph.getChildAt(0));
        assertArrayEquals(new String[] {"All", "Incidents", "Exceptions"}, bars.requireArguments().getStringArray("LABELS"));
        assertArrayEquals(new int[] {11, 2, 1}, bars.requireArguments().getIntArray("COUNTS"));
        RecyclerView list = home.findViewById(ViewIds.activity_list);
        // Only 10 of the 11 items are on the first page; the paging test below loads the eleventh.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Opening", text(Screens.holder(list, 0).itemView, ViewIds.type_value_view));
    }

    @Test
    public void anEventShowsItsLogAndPlaysItsVideo() {
        HomeActivity home = activityTab();
        // Tapping the first row shows its event log inside home; the videos list gets its adapter
        // later, so the adapter is null-checked before its count.
        Screens.tapRow(home.findViewById(ViewIds.activity_list), 0);
        RecyclerView events = home.findViewById(ViewIds.events_list);
        Screens.until(() -> events.getAdapter().getItemCount() == 2);
        RecyclerView videos = home.findViewById(ViewIds.recycleViewVideos);
        Screens.until(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 1);
        Screens.tapRow(videos, 0);
        ActivityVideo video = Screens.follow(ActivityVideo.class);
        assertEquals("https://media.example.com/clips/IMX-61001-1.mp4", video.getIntent().getStringExtra("url"));
    }

    @Test
    public void anExceptionIsShownFromItsRow() {
        HomeActivity home = activityTab();
        ((TabLayout) home.findViewById(ViewIds.activity_tab)).getTabAt(2).select();
        // Tab 2 is Exceptions; its first row opens the exception's detail within home, read
        // through activityName and the exc_ views.
        Screens.tapRow(home.findViewById(ViewIds.activity_list), 0);
        assertEquals("Late to close", text(home, ViewIds.activityName));
        assertEquals("The system was not armed by the scheduled time", text(home, ViewIds.exc_event_description));
        assertEquals("Harbor Logistics - North Warehouse", text(home, ViewIds.exc_location_name));
    }

    @Test
    public void anIncidentShowsItsDetailsAndLog() {
        HomeActivity home = activityTab();
        ((TabLayout) home.findViewById(ViewIds.activity_tab)).getTabAt(1).select();
        // Tab 1 is Incidents; the title is polled because the incident's details load after the
        // row is tapped.
        Screens.tapRow(home.findViewById(ViewIds.activity_list), 1);
        Screens.until(() -> text(home, ViewIds.activityName).equals("Incident #INC-20577"));
        assertEquals("Harbor Logistics - North Warehouse", text(home, ViewIds.exc_location_name));
        assertEquals("2", text(home, ViewIds.exc_employeeName));
        assertEquals(2, ((RecyclerView) home.findViewById(ViewIds.events_list)).getAdapter().getItemCount());
    }

    @Test
    public void incidentsAreListedSearchedClearedAndOpened() {
        HomeActivity home = activityTab();
        RecyclerView incidents = incidents(home);
        // incidents() returns as soon as the list exists, so its first count of one is polled; tab
        // 0 of incident_tab then lists two.
        Screens.until(() -> incidents.getAdapter().getItemCount() == 1);
        ((TabLayout) home.findViewById(ViewIds.incident_tab)).getTabAt(0).select();
        Screens.until(() -> incidents.getAdapter().getItemCount() == 2);
        // A search for smoke narrows the two to one, and the cancel button brings back both, so
        // cancelling clears the filter and not just the field.
        search(home, "smoke");
        Screens.until(() -> incidents.getAdapter().getItemCount() == 1);
        home.findViewById(ViewIds.btn_cancel_search).performClick();
        Screens.until(() -> incidents.getAdapter().getItemCount() == 2);
        Screens.tapRow(incidents, 0);
        IncidentDetailsActivity details = Screens.follow(IncidentDetailsActivity.class);
        // The zone number is polled because the details load after the screen starts; the status
        // joins two states with a comma.
        Screens.until(() -> text(details, ViewIds.tv_zone_number).equals("1"));
        assertEquals("Harbor Logistics - North Warehouse", text(details, ViewIds.tv_location_name));
        assertEquals("Open, Dispatched", text(details, ViewIds.tv_status));
        assertEquals(2, ((RecyclerView) details.findViewById(ViewIds.events_list)).getAdapter().getItemCount());
    }

    @Test
    public void searchFindsWhatEachTabNames() {
        SearchActivity search = searchScreen(activityTab());
        EditText field = search.findViewById(ViewIds.search_text);
        field.setText("North Warehouse");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(ViewIds.search_list);
        // the location, its four events and two incidents, and its service requests
        Screens.until(() -> results.getAdapter().getItemCount() > 7);
        TabLayout tabs = search.findViewById(ViewIds.tab_layout);
        // Tab 1 narrows the results to one and tab 2 to six; search_list is looked up afresh after
        // each tab change rather than reused.
        tabs.getTabAt(1).select();
        Screens.until(() -> ((RecyclerView) search.findViewById(ViewIds.search_list)).getAdapter().getItemCount() == 1);
        tabs.getTabAt(2).select();
        Screens.until(() -> ((RecyclerView) search.findViewById(ViewIds.search_list)).getAdapter().getItemCount() == 6);

        // the Dock Office's requests: the completed one's row, bound again to the one on hold as a
        // scrolled list does, shows that request's own state
        field.setText("Dock Office");
        // Only the field's text changes before tab 3 is chosen, so selecting the tab is what runs
        // the new search.
        tabs.getTabAt(3).select();
        Screens.until(() -> ((RecyclerView) search.findViewById(ViewIds.search_list)).getAdapter().getItemCount() == 2);
        View row = Screens.recycled(search.findViewById(ViewIds.search_list), 1, 0);
        assertEquals("On Hold", text(row, ViewIds.service_state_view).trim());

        // people have no search of their own: their tab shows no results, not the previous tab's
        tabs.getTabAt(4).select();
        Screens.until(() -> search.findViewById(ViewIds.ll_no_request_data).isShown());
    }

    @Test
    public void searchesWithoutMatchesSaySoAndABlankOneAsksNothing() {
        HomeActivity home = activityTab();
        SearchActivity search = searchScreen(home);
        EditText field = search.findViewById(ViewIds.search_text);
        field.setText("zzz");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match the search screen shows its no-data layout; close_view then leaves it so
        // home's menu can be used again.
        Screens.until(() -> search.findViewById(ViewIds.ll_no_request_data).isShown());
        search.findViewById(ViewIds.close_view).performClick();

        RecyclerView incidents = incidents(home);
        Screens.until(() -> incidents.getAdapter().getItemCount() == 1);
        // A blank query asks nothing, so the count is asserted at once, without polling, and stays
        // 1; the no-match query after it is polled for the empty layout.
        search(home, "   ");
        assertEquals(1, incidents.getAdapter().getItemCount());
        search(home, "zzz");
        Screens.until(() -> home.findViewById(ViewIds.ll_no_request_data).isShown());
        assertEquals("There are no dispatched incidents.", text(home, ViewIds.tv_no_request_data));
    }

    @Test
    public void theActivityListPagesOnAFlingAtItsEndUntilTheLastPage() {
        HomeActivity home = activityTab();
        RecyclerView list = home.findViewById(ViewIds.activity_list);
        // Screens.holder(list, 9) brings the tenth row, the last of the first page, into reach, so
        // the fling hits the end and 10 items become 11. After row 10 a second fling loads
        // nothing: the 500 ms wait gives any further page time to arrive, and the count stays 11.
        Screens.holder(list, 9);
        list.fling(0, 10000);
        Screens.until(() -> list.getAdapter().getItemCount() == 11);
        Screens.holder(list, 10);
        list.fling(0, 10000);
        Screens.wait(500);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void anExpiredSessionOnIncidentDetailsLeadsBackToLogin() {
        HomeActivity home = activityTab();
        RecyclerView incidents = incidents(home);
        Screens.until(() -> incidents.getAdapter().getItemCount() == 1);
        // Every session is expired after the list has loaded, so the details request made by the
        // next tap is the one that meets the expired session.
        backend.server().sessions().expireAll();
        Screens.tapRow(incidents, 0);
        IncidentDetailsActivity details = Screens.follow(IncidentDetailsActivity.class);
        Screens.until(() -> Screens.dialogMessage() != null);
        assertEquals(details.getString(StringIds.msg_session_expired), Screens.dialogMessage());
        // Confirming the dialog starts LoginActivity; nextStarted reads the intent the app asked
        // to start.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** Logs in as Alex and opens the Activity tab of the bottom bar. */
    private static HomeActivity activityTab() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        home.findViewById(ViewIds.activity).performClick();
        // The list is looked up inside the condition because it exists only once the tab's
        // fragment is in place; a non-empty adapter means the first page came.
        Screens.until(() -> {
            RecyclerView list = home.findViewById(ViewIds.activity_list);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        return home;
    }

    /** From the Activity tab, the toolbar title's menu item of the given name. */
    private static void menu(HomeActivity home, int item) {
        home.findViewById(ViewIds.ll_popup_click).performClick();
        // Robolectric's ShadowPopupMenu returns the latest popup, and performIdentifierAction runs
        // the item whose id matches, here a StringIds value; idling the main looper then runs the
        // work that choice posted before returning.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView incidents(HomeActivity home) {
        menu(home, StringIds.lbl_incidents);
        // The list is read right after the looper idles, so it is present, though its rows may
        // still be loading.
        return home.findViewById(ViewIds.incident_list);
    }

    private static SearchActivity searchScreen(HomeActivity home) {
        menu(home, StringIds.lbl_search);
        return Screens.follow(SearchActivity.class);
    }

    /** Types into the incidents' search field and taps its search button. */
    private static void search(HomeActivity home, String text) {
        ((EditText) home.findViewById(ViewIds.et_search)).setText(text);
        home.findViewById(ViewIds.btn_search).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
