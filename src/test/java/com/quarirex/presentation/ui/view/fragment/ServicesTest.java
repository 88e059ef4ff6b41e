/*
 * Drives the app's home screen and its service request screens under Robolectric against the
 * Backend rule, and checks what each screen shows once the backend has answered. Each test starts
 * either from Screens.home with a login or from openLocationServices, which goes on to one
 * location's Service tab. Lists and labels fill in after a screen appears, so the tests wait
 * through Screens.until before they read them. Screens started for a result are answered by hand
 * through returnResult, because Robolectric does not pass a finished activity's result back to its
 * caller by itself. Several tests change the backend's data, hold it, or switch on its outage
 * before they act.
 */
package com.quarirex.presentation.ui.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.chips.library.ChipsInputLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;
import com.quarirex.presentation.ui.view.AddServiceRequestActivity;
import com.quarirex.presentation.ui.view.HomeActivity;
import com.quarirex.presentation.ui.view.SearchLocationActivity;
import com.quarirex.presentation.ui.view.SendPasscardDetailActivity;
import com.quarirex.presentation.ui.view.ServiceConfirmationActivity;
import com.quarirex.presentation.ui.view.ServiceRequestDetailsActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.resources.StringIds;
import app.resources.ViewIds;
import stubs.backend.DataStore;

/**
 * Service requests as a user meets them: the Services tab, a location's open and closed requests,
 * one request's details and its rating, and creating a new request, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * A JUnit rule wraps every test, so the backend is in place around each test body; the tests
     * reach its server, its data and its hold through this field.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void upcomingRequestOpensAndServicesTabListsEveryLocationsOpenRequestsOrATilesKind() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        RecyclerView upcoming = shownList(home, ViewIds.simpleUpcomingServicesRecyclerView);
        // The upcoming list is filled after the home screen shows, so the adapter and its two rows
        // are waited for before the first row is tapped.
        Screens.until(() -> upcoming.getAdapter() != null && upcoming.getAdapter().getItemCount() == 2);
        Screens.tapRow(upcoming, 0);
        Screens.until(() -> home.findViewById(ViewIds.service_name_view) != null);
        // The detail heading is the service label joined to the request number with ": ", which
        // gives 88001 for the first upcoming row in this data.
        assertEquals(home.getString(StringIds.lbl_service) + ": 88001", text(home, ViewIds.service_name_view));

        // The Services tab lists the requests of every location, which is three rows in this data.
        home.findViewById(ViewIds.service).performClick();
        RecyclerView list = shownList(home, ViewIds.service_list);
        Screens.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(home.getString(StringIds.lbl_service_requests), text(home, ViewIds.toolbar_title));

        home.findViewById(ViewIds.home).performClick();
        // The inspection tile's count must read 1 before it is tapped, so the tap acts on loaded
        // counts.
        Screens.until(() -> "1".equals(text(home, ViewIds.inspectionCount)));
        home.findViewById(ViewIds.ll_fire_count).performClick();
        RecyclerView fire = shownList(home, ViewIds.service_list);
        Screens.until(() -> fire.getAdapter().getItemCount() == 1);
        // Row value texts begin with a space, so every expected row string keeps that space.
        assertEquals(" 88002", rowText(fire, 0, ViewIds.request_value_view));
        assertEquals(home.getString(StringIds.lbl_inspections), text(home, ViewIds.toolbar_title));
    }

    @Test
    public void locationShowsItsOpenAndClosedRequestsWithTheOtherTabsCount() {
        HomeActivity home = openLocationServices(0);
        RecyclerView list = shownList(home, ViewIds.open_requests_recycle_view);
        // The open list and the closed label come from separate updates: three open rows and
        // "Closed (2)" are both waited for before "Open (3)" is checked.
        Screens.until(() -> list.getAdapter().getItemCount() == 3 && "Closed (2)".equals(text(home, ViewIds.all_close_request)));
        assertEquals("Open (3)", text(home, ViewIds.all_open_request));

        home.findViewById(ViewIds.all_close_request).performClick();
        // The closed tab reuses the same RecyclerView, so the wait checks that the view now holds
        // two rows while the open label still reads 3.
        Screens.until(() -> "Open (3)".equals(text(home, ViewIds.all_open_request)) && list.getAdapter().getItemCount() == 2);
        assertEquals(" 87990", rowText(list, 0, ViewIds.request_value_view));
        Screens.tapRow(list, 0);
        Screens.until(() -> home.findViewById(ViewIds.service_name_view) != null);
        assertEquals(home.getString(StringIds.lbl_service) + ": 87990", text(home, ViewIds.service_name_view));
        // A cancelled closed request shows the cancelled label, its resolution text and "-" in
        // place of a cost.
        assertEquals(home.getString(StringIds.lbl_cancelled), text(home, ViewIds.service_type_view));
        assertEquals("Duplicate of an earlier request", text(home, ViewIds.tv_resolution));
        assertEquals("-", text(home, ViewIds.tv_cost_value));
    }

    @Test
    public void locationWithoutOpenRequestsSaysSo() {
        // Location row 2 has one closed request and no open ones in this data.
        HomeActivity home = openLocationServices(2);
        // the count and the list come apart: both are waited for
        Screens.until(() -> "Closed (1)".equals(text(home, ViewIds.all_close_request))
                && home.getString(StringIds.lbl_no_open_req).equals(text(home, ViewIds.tv_no_request_data)));
        // With no open rows, the empty-message block is shown and the list is GONE, not merely
        // empty.
        assertEquals(View.VISIBLE, home.findViewById(ViewIds.ll_no_request_data).getVisibility());
        assertEquals(View.GONE, home.findViewById(ViewIds.open_requests_recycle_view).getVisibility());
    }

    /**
     * Native graphics lets the TextView measure and wrap the text, which the notes' line count
     * check needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void requestDetailsShowTheServersFieldsLongNotesExpandAndARatingHidesTheRow() {
        // The notes are written before the login, so the request the app loads carries them. The
        // same object is read again at the end for the saved rating.
        JsonObject stored = DataStore.find(backend.server().data().array("serviceRequests", "items"), "ServiceRequestID", 88001);
        stored.addProperty("Notes", "Call the site manager before arriving. The loading dock gate closes at 6 pm. Park by the "
                + "north fence and sign in at the guard house. Bring a ladder for the ceiling sensors. The alarm code is held by "
                + "the night guard, who starts at 8 pm.");
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        home.findViewById(ViewIds.service).performClick();
        RecyclerView list = shownList(home, ViewIds.service_list);
        Screens.tapRow(list, 1);
        // The address appearing shows that the request's detail has loaded, so tapping the name
        // then opens the full details screen.
        Screens.until(() -> text(home, ViewIds.val_incident_location_address).startsWith("1200 Harbor Way"));
        home.findViewById(ViewIds.service_name_view).performClick();

        ServiceRequestDetailsActivity details = Screens.await(ServiceRequestDetailsActivity.class);
        Screens.until(() -> text(details, ViewIds.tv_system_name).endsWith("Main intrusion panel"));
        assertEquals(details.getString(StringIds.lbl_src_oc_name) + ": Dana Price", text(details, ViewIds.tv_onsite_contact));
        assertEquals(details.getString(StringIds.lbl_po_number) + ": PO-1187", text(details, ViewIds.tv_po_number));
        TextView notes = details.findViewById(ViewIds.tv_notes_value);
        // The notes wrap past four lines, and the test expects the show-more link in that case;
        // the two links switch maxLines between 25 and 4.
        assertTrue(notes.getLineCount() > 4);
        assertEquals(View.VISIBLE, details.findViewById(ViewIds.tv_show_more).getVisibility());
        details.findViewById(ViewIds.tv_show_more).performClick();
        assertEquals(25, notes.getMaxLines());
        assertEquals(View.VISIBLE, details.findViewById(ViewIds.tv_show_less).getVisibility());
        details.findViewById(ViewIds.tv_show_less).performClick();
        assertEquals(4, notes.getMaxLines());

        details.findViewById(ViewIds.ll_rating).performClick();
        // The rating dialog is the latest dialog shown. Its RatingBar is found by walking the
        // window's view tree, and the comment field is taken as the second child of the bar's
        // parent.
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        RatingBar stars = find(rating.getWindow().getDecorView(), RatingBar.class);
        stars.setRating(4);
        ((EditText) ((ViewGroup) stars.getParent()).getChildAt(1)).setText("Quick and tidy.");
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rating row hides once the save has come back, and only then are the stars and
        // comment checked in the stored request.
        Screens.until(() -> details.findViewById(ViewIds.ll_rating).getVisibility() == View.GONE);
        assertEquals(4, stored.get("Rating").getAsInt());
        assertEquals("Quick and tidy.", stored.get("RatingComments").getAsString());
    }

    @Test
    public void newRequestIsSentAfterConfirmationAndAppearsInTheListAndTheDashboardCount() {
        HomeActivity home = openLocationServices(0);
        home.findViewById(ViewIds.btn_service_req).performClick();
        AddServiceRequestActivity add = Screens.await(AddServiceRequestActivity.class);
        add.findViewById(ViewIds.system_text).performClick();
        // The system and the problem are chosen in a separate picker screen; pick hands the chosen
        // row back to the add screen.
        pick(add, 0);
        assertEquals("Intrusion alarm", text(add, ViewIds.system_text));
        Screens.wait(1000);
        add.findViewById(ViewIds.problem_text).performClick();
        pick(add, 1);
        assertEquals("False alarms", text(add, ViewIds.problem_text));
        ((EditText) add.findViewById(ViewIds.phone_number_text)).setText("6175550123");
        ((EditText) add.findViewById(ViewIds.impacted_device_et)).setText("Front door keypad");
        ((EditText) add.findViewById(ViewIds.description_text)).setText("Keypad beeps all night.");
        // Submit opens a confirmation screen first; the request goes out only when that screen's
        // own submit is pressed.
        add.findViewById(ViewIds.submit_request_button).performClick();

        ServiceConfirmationActivity confirmation = Screens.await(ServiceConfirmationActivity.class);
        confirmation.findViewById(ViewIds.btn_submit).performClick();
        Screens.until(confirmation::isFinishing);
        // After the confirmation finishes, its result is passed by hand to the add screen, which
        // then opens the request-sent screen; closing that screen and passing its result on
        // finishes the add screen.
        returnResult(add, confirmation);
        SendPasscardDetailActivity sent = Screens.await(SendPasscardDetailActivity.class);
        assertEquals(sent.getString(StringIds.lbl_request_sent), text(sent, ViewIds.title_view));
        sent.findViewById(ViewIds.close_btn).performClick();
        returnResult(add, sent);
        assertTrue(add.isFinishing());

        home.findViewById(ViewIds.service).performClick();
        RecyclerView list = shownList(home, ViewIds.service_list);
        // The new request comes first in the list, giving four rows headed by 88031 with its
        // problem text. The dashboard's service count then rises from 1 to 2.
        Screens.until(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(" 88031", rowText(list, 0, ViewIds.request_value_view));
        assertEquals(" False alarms", rowText(list, 0, ViewIds.type_prob_view));
        home.findViewById(ViewIds.home).performClick();
        Screens.until(() -> "2".equals(text(home, ViewIds.serviceReqCount)));
    }

    @Test
    public void submitListsEveryFailedCheckInOneDialog() {
        HomeActivity home = openLocationServices(0);
        home.findViewById(ViewIds.btn_service_req).performClick();
        AddServiceRequestActivity add = Screens.await(AddServiceRequestActivity.class);
        add.findViewById(ViewIds.selected_text_view).performClick();
        ((EditText) add.findViewById(ViewIds.on_site_contact_name_text)).setText("");
        ChipsInputLayout recipients = add.findViewById(ViewIds.recipients_text);
        ((ViewGroup) recipients.getChildAt(0)).getChildAt(0).performClick();
        add.findViewById(ViewIds.submit_request_button).performClick();
        // The whole dialog text is compared, so the expected labels must follow the screen's
        // order: location, problem, contact, contact number, impacted device, description,
        // equipment type, recipients.
        assertEquals(lines(add, StringIds.lbl_location_create_service_requests, StringIds.lbl_prob, StringIds.lbl_onsite_contact,
                StringIds.lbl_onsite_contact_number, StringIds.lbl_impacted_device, StringIds.lbl_description, StringIds.lbl_eqp_type,
                StringIds.lbl_valid_recepients), Screens.dialogMessage());
        // The dialog is dismissed before the second attempt, so the next dialogMessage reads the
        // new dialog.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // a short phone, and an address typed in the recipients field that a touch outside makes a chip
        ((EditText) add.findViewById(ViewIds.phone_number_text)).setText("61755");
        recipients.inputEditText.setText("ops@harbor");
        // Focus is set both on the view and in the activity's shadow, so the touch-down on the
        // form finds a focused recipients field to turn into a chip.
        recipients.inputEditText.requestFocus();
        shadowOf(add).setCurrentFocus(recipients.inputEditText);
        long now = SystemClock.uptimeMillis();
        add.findViewById(ViewIds.ll_add_service).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("ops@harbor", recipients.getSelectedChip(0).getTitle());
        add.findViewById(ViewIds.submit_request_button).performClick();
        // The second message differs from the first in three ways. The number line asks for a
        // valid number and now comes after impacted device. The recipients line asks for a valid
        // address. The address itself follows that line's newline, with nothing after it.
        assertEquals(lines(add, StringIds.lbl_location_create_service_requests, StringIds.lbl_prob, StringIds.lbl_onsite_contact,
                StringIds.lbl_impacted_device, StringIds.lbl_valid_contact_number, StringIds.lbl_description, StringIds.lbl_eqp_type,
                StringIds.lbl_valid_email_address) + "ops@harbor", Screens.dialogMessage());
    }

    @Test
    public void outageWhileListingOpensTheOutageScreen() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        // The dashboard count shows that the first load finished before the outage starts, so only
        // the Services list meets the outage.
        Screens.until(() -> "1".equals(text(home, ViewIds.serviceReqCount)));
        backend.server().setOutage(true);
        home.findViewById(ViewIds.service).performClick();
        Screens.await(SystemOutageActivity.class);
        // Opening the outage screen also finishes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void outageWhilePickingAProblemOpensTheOutageScreenWithoutProgress() {
        HomeActivity home = openLocationServices(0);
        RecyclerView list = shownList(home, ViewIds.open_requests_recycle_view);
        Screens.until(() -> list.getAdapter().getItemCount() == 3);
        home.findViewById(ViewIds.btn_service_req).performClick();
        AddServiceRequestActivity add = Screens.await(AddServiceRequestActivity.class);
        Screens.wait(1000);
        // The add screen's own loading must have ended, with no progress showing, before the
        // outage is switched on; then only the problem picker meets it.
        Screens.until(() -> !Screens.progressShowing());
        backend.server().setOutage(true);
        add.findViewById(ViewIds.problem_text).performClick();
        Screens.follow(SearchLocationActivity.class);
        Screens.await(SystemOutageActivity.class);
        // The outage screen opens without leaving a progress indicator showing.
        assertFalse(Screens.progressShowing());
    }

    @Test
    public void leavingTheServiceTabBeforeItsListComesStopsNothing() throws InterruptedException {
        HomeActivity home = openLocationServices(0);
        RecyclerView list = shownList(home, ViewIds.open_requests_recycle_view);
        Screens.until(() -> list.getAdapter().getItemCount() == 3);
        TabLayout tabs = home.findViewById(ViewIds.tab_layout);
        tabs.getTabAt(0).select();
        Screens.wait(0);

        // the stand-in answers nothing while its data is held
        Runnable release = backend.hold();
        // Moving to tab 2 and back while the data is held leaves that tab's list request
        // unanswered after its tab is gone.
        tabs.getTabAt(2).select();
        Screens.wait(0);
        tabs.getTabAt(0).select();
        Screens.wait(0);
        release.run();

        long end = System.currentTimeMillis() + 1000;
        // Waits a second of wall time after the release so that any late answer has arrived, then
        // expects no dialog to be showing.
        Screens.until(() -> System.currentTimeMillis() > end);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aFailedListLeavesTheTabsWorking() {
        HomeActivity home = openLocationServices(0);
        // the stand-in fails while it lists the location's requests, then answers again
        JsonObject requests = backend.server().data().section("serviceRequests");
        JsonElement items;
        // Replacing items with a string under the data's lock makes the request list unreadable;
        // the original array is kept so it can be put back.
        synchronized (backend.server().data()) {
            items = requests.remove("items");
            requests.addProperty("items", "unreadable");
        }
        Screens.until(() -> home.getString(StringIds.msg_server_unreachable).equals(Screens.dialogMessage()));
        synchronized (backend.server().data()) {
            // The array goes back under the same lock, before the dialog is dismissed, so the next
            // load succeeds.
            requests.add("items", items);
        }
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        home.findViewById(ViewIds.all_close_request).performClick();
        RecyclerView list = shownList(home, ViewIds.open_requests_recycle_view);
        // The closed tab loading its two rows shows that the failed load left the tabs usable.
        Screens.until(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void requestAtALocationWithoutSystemsShowsNoAddress() {
        // Every system of location 5001 is removed before login, so the request opened below has
        // no system to take an address from.
        backend.server().data().array("locations", "systems").asList()
                .removeIf(system -> system.getAsJsonObject().get("LocationID").getAsLong() == 5001);
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        home.findViewById(ViewIds.service).performClick();
        Screens.tapRow(shownList(home, ViewIds.service_list), 1);
        Screens.until(() -> home.findViewById(ViewIds.service_name_view) != null);
        long end = System.currentTimeMillis() + 1000;
        Screens.until(() -> System.currentTimeMillis() > end);
        // text gives "" for a missing view as well as for an empty one, so this check holds either
        // way.
        assertEquals("", text(home, ViewIds.val_incident_location_address));
    }

    /** From home, the Locations tab, the location of the row, then its Service tab. */
    private static HomeActivity openLocationServices(int locationRow) {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        home.findViewById(ViewIds.my_location).performClick();
        RecyclerView locations = shownList(home, ViewIds.location_list);
        // Waits until the location list has more rows than the index, so tapRow has a row to tap.
        Screens.until(() -> locations.getAdapter().getItemCount() > locationRow);
        Screens.tapRow(locations, locationRow);
        // once the location's systems have come (they set the follow label)
        Screens.until(() -> !text(home, ViewIds.follow_view).isEmpty());
        ((TabLayout) home.findViewById(ViewIds.tab_layout)).getTabAt(2).select();
        return home;
    }

    /** Picks the row of the picker the screen has opened, and hands the pick back to the screen. */
    private static void pick(Activity screen, int row) {
        SearchLocationActivity picker = Screens.await(SearchLocationActivity.class);
        RecyclerView list = picker.findViewById(ViewIds.rv_list);
        Screens.until(() -> list.getAdapter().getItemCount() > row);
        Screens.tapRow(list, row);
        returnResult(screen, picker);
    }

    /** Gives the caller the result the finished screen it started for a result set. */
    private static void returnResult(Activity caller, Activity finished) {
        // receiveResult is given the intent the caller started, which is the finished screen's own
        // intent, together with the result code and data that screen set.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static RecyclerView shownList(Activity activity, int id) {
        // The view is null until its fragment is in place, so it is waited for and then looked up
        // again.
        Screens.until(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view gives "" rather than null, so conditions that compare text can run before
        // the screen has inflated the view.
        return view == null ? "" : view.getText().toString();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition gives null until the row is laid out, so the row is
        // waited for first. The view with the id must be a TextView inside that row.
        Screens.until(() -> list.findViewHolderForAdapterPosition(row) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** The validation dialog's text: its heading, then one line for each string. */
    private static String lines(Activity activity, int... ids) {
        // The heading has no newline added after it, and every label is followed by one. For
        // example, ids for problem and description give the heading, then the problem label and
        // "\n", then the description label and "\n".
        StringBuilder text = new StringBuilder(activity.getString(StringIds.lbl_please_field_mandatory_field));
        for (int id : ids) {
            text.append(activity.getString(id)).append('\n');
        }
        return text.toString();
    }

    /**
     * A depth-first search that counts the view itself. It returns the first match, or null when
     * there is none; for a view that is not a ViewGroup, the loop stops at once.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
