/*
 * Drives the Locations tab, its search screen, the dashboard's watched-locations list and a
 * location's detail fragment under Robolectric. The Backend rule's server data is edited per test,
 * either before login or in the middle of a flow. openFromTab and openFromDashboard reach a
 * location's details from the two entry points. follow goes through the confirm screen, and
 * showsTabs steps through the detail's tabs. Each step waits with Screens.until because loads are
 * asynchronous. Results of screens launched from home are passed back by hand with the shadow's
 * receiveResult, and edits made while the app runs hold the data object's lock.
 */
package com.quarirex.presentation.ui.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;
import com.quarirex.presentation.ui.view.AddServiceRequestActivity;
import com.quarirex.presentation.ui.view.ConfirmFollowActivity;
import com.quarirex.presentation.ui.view.FilterActivity;
import com.quarirex.presentation.ui.view.HomeActivity;
import com.quarirex.presentation.ui.view.LocationListActivity;
import com.quarirex.presentation.ui.view.SearchContactActivity;
import com.quarirex.presentation.ui.widget.PasscardDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;

/**
 * Locations as the user browses them: the Locations tab and its search, the dashboard's locations
 * to watch and its filter, a location's details with its tabs, follow and unfollow, and the
 * passcard asked before adding a contact, all against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {
    /**
     * JUnit makes a new instance for every test, so JSON edited by one test never reaches another.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Throws when the view is absent; the Activity overload below checks for that first.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's view, or "" while the view is not there. */
    private static String text(Activity screen, int id) {
        // The empty string lets conditions such as equals("Follow") or contains("(") simply stay
        // false until the view appears, instead of throwing.
        return screen.findViewById(id) == null ? "" : text(screen.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(Activity screen, int id) {
        // Waits until the list exists and holds at least one item, so callers always get a filled
        // list; a list that stays empty times out here.
        Screens.until(() -> screen.findViewById(id) != null && ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount() > 0);
        return screen.findViewById(id);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // A row has a view holder only once it is laid out, so the holder is awaited before its
        // text is read.
        Screens.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    /** Home, the Locations tab, then the location of the given row (one row a system). */
    private static HomeActivity openFromTab(int row) {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        // The my_location click shows the location list; scrolling to the row first makes sure its
        // view holder exists for the tap.
        home.findViewById(ViewIds.my_location).performClick();
        RecyclerView locations = list(home, ViewIds.location_list);
        locations.scrollToPosition(row);
        Screens.tapRow(locations, row);
        Screens.until(() -> shown(home) instanceof LocationEquipmentDetailFragment);
        return home;
    }

    /** Home, then the dashboard's locations to watch row. */
    private static HomeActivity openFromDashboard(int row) {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        // The list title gains a count in parentheses once the dashboard figures have loaded,
        // which is the point from which the watch list is tapped.
        Screens.until(() -> text(home, ViewIds.location_list_name).contains("("));
        Screens.tapRow(list(home, ViewIds.locationRecyclerView), row);
        Screens.until(() -> shown(home) instanceof LocationDetailFragment);
        return home;
    }

    private static void follow(HomeActivity home) {
        // A follow can only start from the Follow state; the confirm screen is a separate
        // activity, picked up with Screens.follow.
        Screens.until(() -> text(home, ViewIds.follow_view).equals("Follow"));
        home.findViewById(ViewIds.follow_view).performClick();
        ConfirmFollowActivity confirm = Screens.follow(ConfirmFollowActivity.class);
        confirm.findViewById(ViewIds.follow_location_button).performClick();
        Screens.until(confirm::isFinishing);
        // The confirm's own intent stands as the request and no data is passed, so home reacts to
        // the result code alone.
        shadowOf(home).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), null);
        Screens.until(() -> text(home, ViewIds.follow_view).equals("Following"));
    }

    /** Taps each tab of the location, last first, and sees its own list shown. */
    private static void showsTabs(HomeActivity home, Class<?>... children) {
        TabLayout tabs = home.findViewById(ViewIds.tab_layout);
        // Starting at the last tab makes every tap a change of selection, the first tab included,
        // so each child fragment is really swapped in.
        for (int i = children.length - 1; i >= 0; i--) {
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
            Class<?> child = children[i];
            // The class is copied into a local because the lambda cannot capture the changing loop
            // index.
            Screens.until(() -> child.isInstance(child(home)));
        }
    }

    /** The Locations tab's search, from its title. */
    private static LocationListActivity openSearch(HomeActivity home) {
        home.findViewById(ViewIds.my_location).performClick();
        Screens.until(() -> shown(home) instanceof NewLocationListFragment);
        // Waiting for the tab's own list first means the search opens only after the tab's data
        // has loaded.
        list(home, ViewIds.location_list);
        home.findViewById(ViewIds.ll_popup_click).performClick();
        return Screens.follow(LocationListActivity.class);
    }

    private static Fragment child(HomeActivity home) {
        // The detail fragment keeps its tab content in child_fragment_layout under its own child
        // fragment manager.
        return shown(home).getChildFragmentManager().findFragmentById(ViewIds.child_fragment_layout);
    }

    @Test
    public void locationsTabOpensALocationWithItsSystems() {
        HomeActivity home = openFromTab(0);
        assertEquals("Harbor Logistics - North Warehouse", text(home, ViewIds.location_name_view));
        assertEquals("ID: 5001", text(home, ViewIds.location_id_view));
        Screens.until(() -> text(home, ViewIds.follow_view).equals("Following"));
        // Opened from the Locations tab, the detail has three tabs; opened from the dashboard, it
        // shows five.
        assertEquals(3, ((TabLayout) home.findViewById(ViewIds.tab_layout)).getTabCount());
        Screens.until(() -> child(home) instanceof SystemsListFragment);
        showsTabs(home, SystemsListFragment.class, ActivityListFragment.class, NewServiceListFragment.class);
        // button_layout starts the add-request screen, which Screens.follow picks up.
        home.findViewById(ViewIds.button_layout).performClick();
        Screens.follow(AddServiceRequestActivity.class);
    }

    @Test
    public void locationFromTheTabAddsAContactBehindThePasscard() {
        HomeActivity home = openFromTab(0);
        home.findViewById(ViewIds.add_contact_button).performClick();
        SearchContactActivity contacts = Screens.await(SearchContactActivity.class);
        // The DATA extra is the location as a JSON object; its LocationName shows that the contact
        // screen is for the opened location.
        assertEquals("Harbor Logistics - North Warehouse", new Gson().fromJson(contacts.getIntent().getStringExtra("DATA"),
                JsonObject.class).get("LocationName").getAsString());
    }

    @Test
    public void createRequestIsWithdrawnOnceTheSystemsShowOnlyMonitoredEquipment() {
        // the South Yard's one kind of equipment is monitored only
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        Screens.tapRow(list(home, ViewIds.locationRecyclerView), "Harbor Logistics - South Yard");
        // The wait includes a filled systems list, so the button's visibility is checked after the
        // systems have loaded and not before.
        Screens.until(() -> shown(home) instanceof LocationDetailFragment && child(home) instanceof SystemsListFragment
                && ((RecyclerView) child(home).requireView().findViewById(ViewIds.location_list)).getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, home.findViewById(ViewIds.button_layout).getVisibility());
    }

    @Test
    public void dashboardLocationKeepsItsAddressAfterAnUnfollow() {
        HomeActivity home = openFromDashboard(0);
        Screens.until(() -> text(home, ViewIds.follow_view).equals("Following"));
        // The address is captured before the unfollow, and it must be unchanged once the follow
        // state has reloaded.
        String address = text(home, ViewIds.address_value_view);
        home.findViewById(ViewIds.follow_view).performClick();
        // An unfollow asks first in a dialog, and OK confirms it.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> text(home, ViewIds.follow_view).equals("Follow"));
        assertEquals(address, text(home, ViewIds.address_value_view));
    }

    @Test
    public void overviewPagesOnAFlingAndOpensAnActivitysDetails() {
        // ten more events at the North Warehouse: sixteen of its activities in all, ten a page
        JsonArray activities = backend.server().data().array("activity", "items");
        // Copies of the first activity get ActivityID 69001 to 69010, which raises the location's
        // count to sixteen, more than one ten-item page.
        for (int i = 1; i <= 10; i++) {
            JsonObject event = activities.get(0).getAsJsonObject().deepCopy();
            event.addProperty("ActivityID", 69000 + i);
            activities.add(event);
        }
        HomeActivity home = openFromDashboard(0);
        ((TabLayout) home.findViewById(ViewIds.tab_layout)).getTabAt(1).select();
        Screens.until(() -> child(home) instanceof ActivityListFragment);
        RecyclerView overview = list(home, ViewIds.location_list);
        Screens.until(() -> overview.getAdapter().getItemCount() == 10);
        // Scrolling to the last row, a 50 ms pause and a fast fling bring the list to its end,
        // which loads the next page: 10 items grow to 16.
        overview.scrollToPosition(9);
        Screens.wait(50);
        overview.fling(0, 8000);
        Screens.until(() -> overview.getAdapter().getItemCount() == 16);

        Screens.tapRow(overview, 0);
        // Tapping an overview row opens ActivityDetailFragment in the container.
        Screens.until(() -> shown(home) instanceof ActivityDetailFragment);
    }

    @Test
    public void followAndUnfollowChangeTheDashboardCounts() {
        HomeActivity home = openFromTab(2);
        // The location on the third row starts unfollowed, so follow can run on it.
        assertEquals("Harbor Logistics - Dock Office", text(home, ViewIds.location_name_view));
        // a follow from the Overview tab leaves the Overview shown
        ((TabLayout) home.findViewById(ViewIds.tab_layout)).getTabAt(1).select();
        Screens.until(() -> child(home) instanceof ActivityListFragment);
        follow(home);
        // The pause gives any late tab switch a chance to happen before the check that the
        // Overview is still shown.
        Screens.wait(100);
        assertTrue(child(home) instanceof ActivityListFragment);

        home.findViewById(ViewIds.follow_view).performClick();
        assertEquals(home.getString(StringIds.lbl_unfollow_location), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> text(home, ViewIds.follow_view).equals("Follow"));
        // Following again, after the unfollow, makes this location one of two followed, which the
        // filter's labels below must show.
        follow(home);

        home.findViewById(ViewIds.home).performClick();
        Screens.until(() -> text(home, ViewIds.location_list_name).contains("("));
        home.findViewById(ViewIds.location_selection_layout).performClick();
        FilterActivity filter = Screens.follow(FilterActivity.class);
        assertEquals("All Locations (3)", text(filter, ViewIds.all_locations_button));
        assertEquals("Followed Locations (2)", text(filter, ViewIds.locations_follow_button));
    }

    @Test
    public void dashboardLocationOpensItsDetailsTabsAndActions() {
        HomeActivity home = openFromDashboard(0);
        assertEquals("Harbor Logistics - North Warehouse", text(home, ViewIds.location_name_view));
        // The phone number arrives later than the name, so it is awaited.
        Screens.until(() -> text(home, ViewIds.phone_value_view).contains("555"));
        Screens.until(() -> text(home, ViewIds.follow_view).equals("Following"));
        showsTabs(home, SystemsListFragment.class, ActivityListFragment.class, NewServiceListFragment.class,
                ContactFragment.class, CallListFragment.class);

        home.findViewById(ViewIds.btn_service_req).performClick();
        Screens.follow(AddServiceRequestActivity.class);
        Screens.wait(1100);
        home.findViewById(ViewIds.add_contact_button).performClick();
        SearchContactActivity contacts = Screens.await(SearchContactActivity.class);
        // When the stored passcard matches, no question is asked and the contact screen gets the
        // passcard in the PASSCARD extra.
        assertEquals("4821", contacts.getIntent().getStringExtra("PASSCARD"));
    }

    @Test
    public void wrongPasscardIsAskedAgainBeforeAddingAContact() {
        // the user's stored passcard has been replaced on the server
        JsonObject passcard = backend.server().data().array("locations", "passcards").get(0).getAsJsonObject();
        passcard.addProperty("PasscardNumber", "5930");
        HomeActivity home = openFromDashboard(0);
        home.findViewById(ViewIds.add_contact_button).performClick();
        // The dialog is found as Robolectric's latest dialog and must be showing before input is
        // typed.
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof PasscardDialog && ShadowDialog.getLatestDialog().isShowing());
        PasscardDialog dialog = (PasscardDialog) ShadowDialog.getLatestDialog();
        dialog.passcardInput.setText("1111");
        submit(dialog);
        // A wrong value clears the input and keeps the dialog up, and no screen is started.
        Screens.until(() -> dialog.passcardInput.getText().length() == 0);
        assertTrue(dialog.isShowing());
        assertEquals(null, Screens.nextStarted());
        dialog.passcardInput.setText("5930");
        submit(dialog);
        SearchContactActivity contacts = Screens.await(SearchContactActivity.class);
        // Only the server's value passes, and it is handed on as the PASSCARD extra.
        assertEquals("5930", contacts.getIntent().getStringExtra("PASSCARD"));
    }

    @Test
    public void noToTheUnfollowQuestionIsNotUndoneByALaterMessage() {
        refuseTheUnfollowThenConfirmAnError(openFromTab(0));
    }

    @Test
    public void noToTheUnfollowQuestionOnTheDashboardsLocationIsNotUndoneByALaterMessage() {
        refuseTheUnfollowThenConfirmAnError(openFromDashboard(0));
    }

    /**
     * No to the unfollow question, then adding a contact fails on the server's side: the OK on
     * its message leaves the location followed.
     */
    private void refuseTheUnfollowThenConfirmAnError(HomeActivity home) {
        Screens.until(() -> text(home, ViewIds.follow_view).equals("Following"));
        home.findViewById(ViewIds.follow_view).performClick();
        // NEGATIVE answers no, so the location must stay followed through everything that follows.
        Screens.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // The edit holds the data object's monitor, the same lock the tests hold around every edit
        // made while the app is running.
        synchronized (backend.server().data()) {
            // A string in place of the passcards array makes the next passcard load fail, which
            // brings up an error message.
            backend.server().data().section("locations").addProperty("passcards", "unreadable");
        }
        home.findViewById(ViewIds.add_contact_button).performClick();
        Screens.until(() -> Screens.dialogMessage() != null);
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A full second passes, so that an unfollow sent late because of the OK would already have
        // reached the server before the check.
        long end = System.currentTimeMillis() + 1000;
        Screens.until(() -> System.currentTimeMillis() > end);
        // The location with ID 5001 must still be in the server's followed list.
        assertTrue(backend.server().data().array("locations", "followed").asList().stream()
                .anyMatch(follow -> follow.getAsJsonObject().get("LocationID").getAsLong() == 5001));
    }

    @Test
    public void locationWhoseSystemsAreGoneOpensAndDialsNothing() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        home.findViewById(ViewIds.my_location).performClick();
        RecyclerView locations = list(home, ViewIds.location_list);
        // the North Warehouse's systems are taken away once the tab has listed them
        synchronized (backend.server().data()) {
            // Gson's asList is a live view of the JsonArray, so removeIf drops the systems from
            // the server data itself, after the tab has already listed them.
            backend.server().data().array("locations", "systems").asList()
                    .removeIf(system -> system.getAsJsonObject().get("LocationID").getAsLong() == 5001);
        }
        Screens.tapRow(locations, 0);
        Screens.until(() -> shown(home) instanceof LocationEquipmentDetailFragment && child(home) instanceof SystemsListFragment);
        // With no systems, the phone and request taps start nothing, and Screens.nextStarted
        // giving null proves it.
        home.findViewById(ViewIds.phone_value_view).performClick();
        home.findViewById(ViewIds.btn_service_req).performClick();
        assertEquals(null, Screens.nextStarted());

        home.findViewById(ViewIds.home).performClick();
        // The same checks are repeated with the location opened from the dashboard's watch list.
        Screens.tapRow(list(home, ViewIds.locationRecyclerView), "Harbor Logistics - North Warehouse");
        Screens.until(() -> shown(home) instanceof LocationDetailFragment && child(home) instanceof SystemsListFragment);
        home.findViewById(ViewIds.phone_value_view).performClick();
        home.findViewById(ViewIds.btn_service_req).performClick();
        assertEquals(null, Screens.nextStarted());
        ((TabLayout) home.findViewById(ViewIds.tab_layout)).getTabAt(2).select();
        Screens.until(() -> child(home) instanceof NewServiceListFragment);
    }

    private static void submit(PasscardDialog dialog) {
        ArrayList<View> found = new ArrayList<>();
        // The Submit button is found by its visible text among the dialog window's views; get(0)
        // throws if none has it.
        dialog.getWindow().getDecorView().findViewsWithText(found, "Submit", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void searchFindsALocationAndTicksThePickedOne() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        LocationListActivity search = openSearch(home);
        RecyclerView rows = list(search, ViewIds.rv_list);
        assertEquals(3, rows.getAdapter().getItemCount());
        ((EditText) search.findViewById(ViewIds.et_select_location)).setText("dock");
        search.findViewById(ViewIds.iv_search).performClick();
        Screens.until(() -> rows.getAdapter().getItemCount() == 1);
        Screens.tapRow(rows, 0);
        // Picking a row finishes the search with result code 102 and a result intent, which are
        // passed to home to open that location.
        assertEquals(102, shadowOf(search).getResultCode());
        shadowOf(home).receiveResult(search.getIntent(), 102, shadowOf(search).getResultIntent());
        Screens.until(() -> shown(home) instanceof LocationEquipmentDetailFragment);
        assertEquals("Harbor Logistics - Dock Office", text(home, ViewIds.location_name_view));

        // back on the tab, the search again ticks the location picked last
        home.onBackPressed();
        RecyclerView again = list(openSearch(home), ViewIds.rv_list);
        Screens.until(() -> again.getAdapter().getItemCount() == 3);
        Screens.until(() -> again.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, again.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.iv_selected).getVisibility());
        assertEquals(View.GONE, again.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.iv_selected).getVisibility());
    }

    @Test
    public void searchWithNoMatchSaysSo() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        LocationListActivity search = openSearch(home);
        RecyclerView rows = list(search, ViewIds.rv_list);
        ((EditText) search.findViewById(ViewIds.et_select_location)).setText("nowhere");
        search.findViewById(ViewIds.iv_search).performClick();
        // An unmatched search shows the no-data container and leaves the adapter with no items.
        Screens.until(() -> search.findViewById(ViewIds.no_data_container).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void listsLoadTheNextPageOnAFling() {
        // twelve more locations of Alex's company with a system each: fifteen in all, ten a page
        JsonArray items = backend.server().data().array("locations", "items");
        JsonArray systems = backend.server().data().array("locations", "systems");
        for (int i = 1; i <= 12; i++) {
            // Each loop copies the second location with LocationID 6001 to 6012 and a copy of the
            // third system pointing at it with EquipmentID 8001 to 8012, which adds twelve
            // locations with one system each.
            JsonObject location = items.get(1).getAsJsonObject().deepCopy();
            location.addProperty("LocationID", 6000 + i);
            location.addProperty("LocationName", "Harbor Logistics - Berth " + i);
            items.add(location);
            JsonObject system = systems.get(2).getAsJsonObject().deepCopy();
            system.addProperty("EquipmentID", 8000 + i);
            system.addProperty("LocationID", 6000 + i);
            system.addProperty("SystemNumber", "INST-" + (8000 + i));
            systems.add(system);
        }
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        home.findViewById(ViewIds.my_location).performClick();
        RecyclerView tab = list(home, ViewIds.location_list);
        // one row a system: four of the first three locations, one of each other
        Screens.until(() -> tab.getAdapter().getItemCount() == 11);
        flingToEnd(tab);
        Screens.until(() -> tab.getAdapter().getItemCount() == 16);

        RecyclerView rows = list(openSearch(home), ViewIds.rv_list);
        // The search lists locations, not systems: ten on its first page and fifteen after the
        // fling.
        assertEquals(10, rows.getAdapter().getItemCount());
        flingToEnd(rows);
        Screens.until(() -> rows.getAdapter().getItemCount() == 15);
    }

    private static void flingToEnd(RecyclerView list) {
        // Scroll to the last row, let layout settle for 50 ms, then fling downward so the list
        // reaches its end and asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.wait(50);
        list.fling(0, 8000);
    }
}
