/*
 * Exercises a location's call lists under Robolectric: the list's contacts and procedures,
 * dialing, and editing with add, remove, drag and save after the passcard check. openCallList and
 * tapCallList get from the dashboard, or from the location's details when they are already shown,
 * to the Call Lists tab and a named list, waiting until CallListDetailsFragment shows its
 * contacts. Rows are read through column and row: column takes only shown rows, sorted by their
 * top edge, so assertions follow screen order. The only state is the per-test Backend rule, whose
 * server data a test may change directly before signing in.
 */
package com.quarirex.presentation.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;
import com.quarirex.presentation.ui.view.fragment.CallListDetailsFragment;
import com.quarirex.presentation.ui.view.fragment.LocationDetailFragment;
import com.quarirex.presentation.ui.widget.PasscardDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import stubs.backend.DataStore;

/**
 * A location's call lists against the backend stand-in: the list with its contacts and
 * procedures, and editing it (reorder, add, remove, save) after the passcard check. The screen is
 * a tall phone's, so that every row of a list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class CallListsTest {
    /**
     * Dashboard row of the location whose call lists most tests open.
     */
    private static final String WAREHOUSE = "Harbor Logistics - North Warehouse";
    /**
     * A second location, used for a list with contacts that have no phone.
     */
    private static final String DOCK_OFFICE = "Harbor Logistics - Dock Office";

    /**
     * Fresh server data per test, so edits saved by one test do not show in another.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void callListShowsItsContactsInCallOrderAndItsProcedures() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        View details = openCallList(home, "Warehouse after hours");

        assertEquals(WAREHOUSE, text(details, ViewIds.call_list_loc));
        assertEquals("4 Contacts", text(details, ViewIds.call_list_contacts_count));
        RecyclerView contacts = details.findViewById(ViewIds.recycle_view);
        // column returns shown rows sorted by top, so this checks call order, and the order
        // numbers 1 to 4 must match it.
        assertEquals(Arrays.asList("Dana Whitfield", "Marcus Bell", "Tom Okafor", "Boston Police Dispatch"),
                column(contacts, ViewIds.contact_title_view));
        assertEquals(Arrays.asList("1", "2", "3", "4"), column(contacts, ViewIds.tv_contact_count));

        ExpandableListView procedures = details.findViewById(ViewIds.expandable_call_list_view);
        // The adapter is set after loading, so it is awaited; clicking the first group expands it,
        // and the wait lets its children be laid out before texts reads them.
        Screens.until(() -> procedures.getExpandableListAdapter() != null);
        procedures.performItemClick(procedures.getChildAt(0), 0, 0);
        Screens.wait(100);
        List<String> shown = texts(procedures);
        // texts flattens every TextView under the list; each procedure's view holds its kind and
        // name on two lines.
        assertTrue(shown.toString(), shown.contains("Corporate Procedures\nIntrusion alarm after hours"));
        assertTrue(shown.toString(), shown.contains("Site Procedures\nBurglary alarm - warehouse"));

        // Tapping the first contact's phone starts a dial intent, not a call, with that number as
        // a tel URI.
        row(contacts, 0).findViewById(ViewIds.tv_phone_value_view).performClick();
        Intent dial = Screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:6175550111", dial.getDataString());
    }

    @Test
    public void editedCallListIsSavedAndShownWhenOpenedAgain() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        View details = openCallList(home, "Fire panel responders");
        details.findViewById(ViewIds.btn_edit_call_list).performClick();
        EditCallListActivity edit = Screens.await(EditCallListActivity.class);
        RecyclerView rows = edit.findViewById(ViewIds.edit_call_list_contact_recycle_view);
        // Three children but two names: one laid-out row has no shown title, and column leaves it
        // out.
        Screens.until(() -> rows.getChildCount() == 3);
        assertEquals(Arrays.asList("Marcus Bell", "Dana Whitfield"), column(rows, ViewIds.contact_title_view));

        // add Tom Okafor, the location's contact who is not on the list yet; the hidden police
        // dispatch contact is not offered
        row(rows, 0).findViewById(ViewIds.btn_call_list_add_contact).performClick();
        EditAddContactToCallListActivity add = Screens.follow(EditAddContactToCallListActivity.class);
        RecyclerView offered = add.findViewById(ViewIds.edit_call_list_contact_recycle_view);
        Screens.tapRow(offered, "Tom Okafor");
        // Only one contact is offered, since the rest are already on the list or hidden.
        assertEquals(1, offered.getAdapter().getItemCount());
        add.findViewById(ViewIds.btn_save_edit_call_list).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Robolectric does not pass results between activities, so the test hands the picker's
        // intent to the edit screen as an OK result.
        shadowOf(edit).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        Screens.until(() -> rows.getChildCount() == 4);

        // remove Marcus Bell, then drag Dana Whitfield below Tom Okafor
        row(rows, 1).findViewById(ViewIds.btn_remove_contact).performClick();
        assertEquals(edit.getString(StringIds.lbl_delete_contact_msg), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> rows.getChildCount() == 3);
        // Dragging position 1 down by one and a half row heights moves it past the next row.
        drag(rows, row(rows, 1).findViewById(ViewIds.btn_drag_contact), 1.5f * row(rows, 1).getHeight());
        assertEquals(Arrays.asList("Tom Okafor", "Dana Whitfield"), column(rows, ViewIds.contact_title_view));
        // Order numbers follow the new order.
        assertEquals(Arrays.asList("1", "2"), column(rows, ViewIds.tv_order));

        edit.findViewById(ViewIds.btn_save_edit_call_list).performClick();
        Screens.until(() -> Screens.dialogMessage() != null);
        // Saving sends the list and confirms it in a success dialog; OK finishes the edit screen.
        assertEquals(edit.getString(StringIds.msg_call_list_edit_success), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());

        // tapCallList taps the dashboard row only when the location's details are not shown, so
        // the list is reopened either way and read back from the server.
        home.onBackPressed();
        Screens.wait(100);
        View again = openCallList(home, "Fire panel responders");
        assertEquals(Arrays.asList("Tom Okafor", "Dana Whitfield"),
                column(again.findViewById(ViewIds.recycle_view), ViewIds.contact_title_view));
    }

    @Test
    public void wrongPasscardIsAskedAgainInThePasscardDialog() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        View details = openCallList(home, "Warehouse after hours");
        // a passcard kept from before that is no longer valid opens the dialog
        AppSession.getInstance().getPreferences().putString("PASSCARD_KEY", "0000");
        details.findViewById(ViewIds.btn_edit_call_list).performClick();
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof PasscardDialog && ShadowDialog.getLatestDialog().isShowing());
        PasscardDialog dialog = (PasscardDialog) ShadowDialog.getLatestDialog();

        // A wrong passcard closes the dialog, which shows again, and no screen is started.
        dialog.passcardInput.setText("1234");
        // button finds the submit button in the dialog's view tree by its label.
        button(dialog.getWindow().getDecorView(), home.getString(StringIds.lbl_submit)).performClick();
        assertFalse(dialog.isShowing());
        Screens.until(dialog::isShowing);
        assertEquals(null, Screens.nextStarted());

        // With the passcard stored for this account, the edit screen opens.
        dialog.passcardInput.setText("4821");
        button(dialog.getWindow().getDecorView(), home.getString(StringIds.lbl_submit)).performClick();
        Screens.await(EditCallListActivity.class);
    }

    @Test
    public void theLastContactCannotBeRemoved() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        openCallList(home, "Fire panel responders").findViewById(ViewIds.btn_edit_call_list).performClick();
        EditCallListActivity edit = Screens.await(EditCallListActivity.class);
        RecyclerView rows = edit.findViewById(ViewIds.edit_call_list_contact_recycle_view);
        Screens.until(() -> rows.getChildCount() == 3);

        // Removing one of the two contacts leaves one contact row besides the add row.
        row(rows, 1).findViewById(ViewIds.btn_remove_contact).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> rows.getChildCount() == 2);
        // Removing the last contact is refused with a message instead of a confirmation; the
        // contact stays and the screen stays open.
        row(rows, 1).findViewById(ViewIds.btn_remove_contact).performClick();
        assertEquals(edit.getString(StringIds.msg_last_user_call_list), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.wait(100);
        assertEquals(Arrays.asList("Dana Whitfield"), column(rows, ViewIds.contact_title_view));
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void reusedRowsShowAndDialOnlyTheirOwnContactsNumbers() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        View details = openCallList(home, DOCK_OFFICE, "Dock office");
        // Dana Whitfield's row, with two numbers, bound again to Tomas Okoro, who has none
        View row = Screens.recycled(details.findViewById(ViewIds.recycle_view), 1, 2);
        assertEquals("Tomas Okoro", text(row, ViewIds.contact_title_view));
        // A missing number is shown as a dash, and tapping it dials nothing.
        assertEquals("-", text(row, ViewIds.tv_phone_value_view));
        assertEquals("-", text(row, ViewIds.tv_alt_phone_value_view));
        row.findViewById(ViewIds.tv_phone_value_view).performClick();
        row.findViewById(ViewIds.tv_alt_phone_value_view).performClick();
        assertNull(Screens.nextStarted());

        details.findViewById(ViewIds.btn_edit_call_list).performClick();
        RecyclerView rows = Screens.await(EditCallListActivity.class).findViewById(ViewIds.edit_call_list_contact_recycle_view);
        Screens.until(() -> rows.getChildCount() == 4);
        // Same check in the edit list, where the rows sit one position further down, after the add
        // row.
        row = Screens.recycled(rows, 2, 3);
        assertEquals("-", text(row, ViewIds.tv_phone_value_view));
        row.findViewById(ViewIds.tv_phone_value_view).performClick();
        assertNull(Screens.nextStarted());
    }

    /** The warehouse's call list of the name, as openCallList(home, WAREHOUSE, name). */
    private static View openCallList(HomeActivity home, String name) {
        return openCallList(home, WAREHOUSE, name);
    }

    @Test
    public void contactsAddedToAnEmptyCallListAreShownOnReturn() {
        // The list's contacts are kept aside and replaced by an empty array in the server data, so
        // the screen first shows no contacts.
        JsonObject list = DataStore.find(backend.server().data().array("contacts", "callLists"), "ContactListName", "Fire panel responders");
        JsonArray contacts = list.getAsJsonArray("Contacts");
        list.add("Contacts", new JsonArray());
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        tapCallList(home, WAREHOUSE, "Fire panel responders");
        // Waits until the empty list's no-data layout is visible.
        Screens.until(() -> shown(home) instanceof CallListDetailsFragment && shown(home).getView() != null
                && shown(home).getView().findViewById(ViewIds.no_data_layout).getVisibility() == View.VISIBLE);

        // the contacts are added (as the edit screen does), and the call list comes back to the front
        synchronized (backend.server().data()) {
            list.add("Contacts", contacts);
        }
        Fragment shown = shown(home);
        // Capping the fragment at STARTED and then RESUMED replays its pause and resume, as when
        // the screen comes back to the front; the test expects the resume to reload the list.
        home.getSupportFragmentManager().beginTransaction().setMaxLifecycle(shown, Lifecycle.State.STARTED).commitNow();
        home.getSupportFragmentManager().beginTransaction().setMaxLifecycle(shown, Lifecycle.State.RESUMED).commitNow();
        View details = shown.getView();
        // Two contacts are back, so the count and the list are shown and the no-data layout is
        // gone.
        Screens.until(() -> text(details, ViewIds.call_list_contacts_count).equals("2 Contacts"));
        assertEquals(View.VISIBLE, details.findViewById(ViewIds.recycle_view).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(ViewIds.call_list_contacts_count).getVisibility());
        assertEquals(View.GONE, details.findViewById(ViewIds.no_data_layout).getVisibility());
    }

    /**
     * From the dashboard's row of the location, or its details when they are shown, to the "Call
     * Lists" tab and the named list; returns the list's details once its contacts are shown.
     */
    private static View openCallList(HomeActivity home, String location, String name) {
        tapCallList(home, location, name);
        // Waits until the details fragment has at least one contact row laid out, so callers can
        // read rows right away; an empty list never satisfies it.
        Screens.until(() -> {
            Fragment details = shown(home);
            return details instanceof CallListDetailsFragment && details.getView() != null
                    && ((RecyclerView) details.getView().findViewById(ViewIds.recycle_view)).getChildCount() > 0;
        });
        return shown(home).getView();
    }

    /** From the dashboard's row of the location, or its details, to the named call list's row, tapped. */
    private static void tapCallList(HomeActivity home, String location, String name) {
        // Skips the dashboard tap when the location's details are already shown, as after Back
        // from a call list.
        if (!(shown(home) instanceof LocationDetailFragment)) {
            Screens.tapRow(home.findViewById(ViewIds.locationRecyclerView), location);
        }
        Screens.until(() -> home.findViewById(ViewIds.tab_layout) != null);
        TabLayout tabs = home.findViewById(ViewIds.tab_layout);
        // Tab index 4 is Call Lists; it is clicked only when it is not selected already.
        if (!tabs.getTabAt(4).isSelected()) {
            tabs.getTabAt(4).view.performClick();
        }
        // Gives the tab's child fragment time to load its list before the row is tapped.
        Screens.wait(100);
        Screens.tapRow(home.findViewById(ViewIds.child_fragment_layout).findViewById(ViewIds.recycle_view), name);
    }

    /** The screen shown in the home screen's frame. */
    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    /**
     * Drags a row by its drag button: touch down on the button, hold it until the long press
     * starts the drag, move the finger by dy in steps, and lift it.
     */
    private static void drag(RecyclerView list, View handle, float dy) {
        // The handle's bounds are converted into the list's coordinates, so the touch lands on the
        // button's center.
        Rect at = new Rect();
        handle.getDrawingRect(at);
        list.offsetDescendantRectToMyCoords(handle, at);
        float x = at.exactCenterX();
        float y = at.exactCenterY();
        // Every event carries the same down time, as events of one gesture do.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding before moving lets the long press start the drag.
        Screens.wait(1000);
        // The finger moves in growing fractions of dy (10, 50, 80 and 100 percent) with pauses, so
        // the drag is seen as gradual motion.
        for (float step : new float[] {0.1f, 0.5f, 0.8f, 1f}) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step, 0));
            Screens.wait(100);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // Waits after lifting, before the rows are read.
        Screens.wait(1000);
    }

    /**
     * Throws if the position has no view holder; callers wait until the rows exist.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view with the id in each shown row, top to bottom. */
    private static List<String> column(RecyclerView list, int id) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows that lack the view or do not show it are left out.
            if (list.getChildAt(i).findViewById(id) != null && list.getChildAt(i).findViewById(id).isShown()) {
                rows.add(list.getChildAt(i));
            }
        }
        // Child order need not match screen order, for example after a drag, so rows are sorted by
        // their top edge.
        rows.sort((a, b) -> Integer.compare(a.getTop(), b.getTop()));
        List<String> column = new ArrayList<>();
        for (View row : rows) {
            column.add(text(row, id));
        }
        return column;
    }

    /**
     * Depth-first walk that collects every TextView's text, Buttons included, since they are
     * TextViews.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Depth-first search for the first Button whose label equals text; returns null if none
     * matches.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
