/*
 * Drives adding a contact to a location end to end under Robolectric, from the dashboard through
 * the search, results, edit form and add screens, asserting what each shows. Every test starts
 * with openSearch, which signs in, opens the warehouse's details and taps Add contact;
 * searchByName and searchNobody continue from there to the results screen. The form is filled
 * through type, pick and chooseSystem, and addAndConfirm sends it and returns the server's dialog
 * answer. The home field is set by openSearch and read by container, contactList and contactNames,
 * so those helpers only work after openSearch has run in the same test.
 */
package com.quarirex.presentation.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;
import com.quarirex.presentation.ui.view.adapter.ContactListAdapter;
import com.quarirex.presentation.ui.view.adapter.EditCallListAddContactAdapter;
import com.quarirex.presentation.ui.view.fragment.ContactDetailFragment;
import com.quarirex.presentation.ui.view.fragment.ContactFragment;
import com.quarirex.presentation.ui.view.fragment.LocationDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;

/**
 * Adding a contact to a location against the backend stand-in: the search and its rules, the
 * matches, adding one of them or a new contact through the form, and what is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest {
    /**
     * Both the row tapped on the dashboard and the location named in the refusal message that
     * contactTheLocationHasIsRefused expects.
     */
    private static final String WAREHOUSE = "Harbor Logistics - North Warehouse";

    /**
     * A fresh Backend rule per test, so each test starts from the same server data and contacts
     * added by one test are not seen by another.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Left null until openSearch sets it; container() dereferences it.
     */
    private HomeActivity home;

    @Test
    public void nextNeedsBothNamesOrAPhoneOrAnEmail() {
        SearchContactActivity search = openSearch();
        // A one-letter first name with a last name is not enough, so Next starts no screen.
        type(search, ViewIds.et_first_name, "P");
        type(search, ViewIds.et_last_name, "Nair");
        search.findViewById(ViewIds.btn_next).performClick();
        assertNull(Screens.nextStarted());

        // With a phone added, Next goes to the results, which list one match.
        type(search, ViewIds.et_phone, "6175550131");
        search.findViewById(ViewIds.btn_next).performClick();
        assertEquals(List.of("Priya Nair"), matches(Screens.follow(SearchContactResultActivity.class)));

        // the phone cleared again, the names alone are still too short
        type(search, ViewIds.et_phone, "");
        search.findViewById(ViewIds.btn_next).performClick();
        assertNull(Screens.nextStarted());
    }

    @Test
    public void contactOfAnotherLocationIsAddedToThisOne() {
        // Partial names are accepted here because both are given and each is longer than one
        // letter.
        SearchContactResultActivity results = searchByName("pri", "nai");
        assertEquals(List.of("Priya Nair"), matches(results));
        // The first and only match opens the edit form prefilled from that contact, as the email
        // check shows.
        Screens.tapRow(results.findViewById(ViewIds.edit_call_list_contact_recycle_view), 0);

        SearchContactEditActivity form = Screens.follow(SearchContactEditActivity.class);
        assertEquals("priya.nair@harborlogistics.example", text(form, ViewIds.mEtMail));
        // pick is zero-based, so 2 is the third primary type, unlike chooseSystem's level, which
        // counts from 1.
        pick(form, ViewIds.et_primary_type, 2);
        // Row 0's system is switched on with authority level 2, which chooseSystem clicks as list
        // item 1.
        chooseSystem(form, 0, 2);
        // the second system switched on and off again keeps its row; the chosen row, bound again
        // to the second system as a scrolled list does, shows it unchosen and the choice stays
        RecyclerView systems = form.findViewById(ViewIds.rv_location_item);
        Switch second = systems.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.sw_ystem);
        second.setChecked(true);
        second.setChecked(false);
        assertTrue(second.isShown());
        View row = Screens.recycled(systems, 0, 1);
        assertFalse(((Switch) row.findViewById(ViewIds.sw_ystem)).isChecked());
        assertEquals("", ((TextView) row.findViewById(ViewIds.et_auth)).getText().toString());
        // Next must stay enabled: row 0's choice has to survive the toggle on the second row and
        // the rebinding.
        assertTrue(form.findViewById(ViewIds.btn_next).isEnabled());
        assertEquals(form.getString(StringIds.msg_conact_success), addAndConfirm(form));

        // contactNames switches the location's details to the Contacts tab, so the new contact is
        // read back from the list the home screen loads.
        assertTrue(contactNames().contains("Priya Nair"));
    }

    @Test
    public void aMatchWithoutAPhoneShowsNoOtherMatchsNumber() {
        // Two partial names that match two contacts, listed in this order by the adapter.
        SearchContactResultActivity results = searchByName("tom", "ok");
        assertEquals(List.of("Tom Okafor", "Tomas Okoro"), matches(results));
        // Tom Okafor's row bound again to Tomas Okoro, who has no phone, as a scrolled list does
        View row = Screens.recycled(results.findViewById(ViewIds.edit_call_list_contact_recycle_view), 0, 1);
        assertEquals("", ((TextView) row.findViewById(ViewIds.contact_phone)).getText().toString());
    }

    @Test
    public void newContactIsCreatedWithItsPasscard() {
        // Nobody matches, so the form is reached through the results screen's save button and
        // starts with the searched email.
        SearchContactResultActivity results = searchNobody();
        results.findViewById(ViewIds.btn_save_edit_call_list).performClick();
        SearchContactEditActivity form = Screens.follow(SearchContactEditActivity.class);
        assertEquals("lena.park@example.com", text(form, ViewIds.mEtMail));
        type(form, ViewIds.mEtFirstName, "Lena");
        type(form, ViewIds.mEtLastName, "Park");
        type(form, ViewIds.mEtTitle, "Dock Lead");
        type(form, ViewIds.mEtPrimaryNum, "6175550155");
        // Choice 0 of the primary phone type list.
        pick(form, ViewIds.et_primary_type, 0);
        chooseSystem(form, 0, 1);
        // Checked after chooseSystem, since the passcard switches below are used next.
        assertEquals(View.VISIBLE, form.findViewById(ViewIds.llHidePasscard).getVisibility());
        ((Switch) form.findViewById(ViewIds.mShowPasscard)).setChecked(true);
        ((Switch) form.findViewById(ViewIds.mShowExpirationDate)).setChecked(true);
        // Opens the date picker and accepts the date it opens with, so an expiration date is set
        // without choosing one.
        form.findViewById(ViewIds.selected_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.wait(10);
        assertEquals(form.getString(StringIds.msg_conact_success), addAndConfirm(form));

        RecyclerView contacts = contactList();
        // The new contact's row is found by its name's position in the Contacts tab list.
        Screens.tapRow(contacts, contactNames().indexOf("Lena Park"));
        // Both the detail fragment and its child fragment must exist, because requireView on the
        // child is called next.
        Screens.until(() -> container() instanceof ContactDetailFragment && childOf(container()) != null);
        childOf(container()).requireView().findViewById(ViewIds.btn_edit_location_access).performClick();
        ContactLocationEditDetailActivity access = Screens.follow(ContactLocationEditDetailActivity.class);
        // The passcard number stored for this account and both switches turned on in the form are
        // expected back on the access screen.
        assertEquals("1000", text(access, ViewIds.et_passcard_number));
        assertTrue(((Switch) access.findViewById(ViewIds.toggleButton1)).isChecked());
        assertTrue(((Switch) access.findViewById(ViewIds.toggleButton2)).isChecked());
    }

    @Test
    public void contactTheLocationHasIsRefused() {
        SearchContactResultActivity results = searchByName("Tom", "Okafor");
        // tapRow with a name picks the row by its text rather than its position.
        Screens.tapRow(results.findViewById(ViewIds.edit_call_list_contact_recycle_view), "Tom Okafor");
        SearchContactEditActivity form = Screens.follow(SearchContactEditActivity.class);
        pick(form, ViewIds.et_primary_type, 0);
        chooseSystem(form, 0, 3);

        // The refusal comes back as the dialog message and names the contact and the location.
        assertEquals("Tom Okafor is already a contact of " + WAREHOUSE + ".", addAndConfirm(form));
        // After a refusal the form stays open, so the user can change it.
        assertFalse(form.isFinishing());
        // The close flag, read with a blank default, must not hold its own key as value after a
        // refusal.
        assertFalse("IS_CONTACT_CLOSE".equals(AppSession.getInstance().getPreferences().getString("IS_CONTACT_CLOSE", " ")));
    }

    @Test
    public void invalidFieldsAreListedInOneDialog() {
        searchNobody().findViewById(ViewIds.btn_save_edit_call_list).performClick();
        SearchContactEditActivity form = Screens.follow(SearchContactEditActivity.class);
        // A malformed email and a five-digit phone, with both names left blank, to raise several
        // validation errors at once.
        type(form, ViewIds.mEtMail, "lena@park");
        type(form, ViewIds.mEtPrimaryNum, "61755");
        RecyclerView systems = form.findViewById(ViewIds.rv_location_item);
        // The row may not be bound yet; it is switched on without an authority to add that error
        // too.
        Screens.until(() -> systems.findViewHolderForAdapterPosition(0) != null);
        ((Switch) systems.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.sw_ystem)).setChecked(true);
        form.findViewById(ViewIds.btn_next).performClick();

        // The expected message is the mandatory-field heading followed by each error string plus a
        // newline, in this order: first name, last name, email, phone digits, valid email, missing
        // authority.
        String expected = form.getString(StringIds.lbl_please_field_mandatory_field);
        for (int line : new int[] {StringIds.lbl_first_name, StringIds.lbl_last_name, StringIds.invalid_email_contact_edit,
                StringIds.primary_phone_digits, StringIds.lbl_valid_email, StringIds.lbl_auth_not_selected}) {
            expected += form.getString(line) + form.getString(StringIds.new_line);
        }
        assertEquals(expected, Screens.dialogMessage());
        // Closing the dialog leaves the form in place and starts nothing.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(Screens.nextStarted());
    }

    // ---- the screens on the way

    /** From the dashboard to the warehouse, whose Add contact checks the stored passcard. */
    private SearchContactActivity openSearch() {
        // Keeps the home activity for the fragment helpers.
        home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        Screens.tapRow(home.findViewById(ViewIds.locationRecyclerView), WAREHOUSE);
        // Waits for the details fragment and its view before its Add contact button is looked up.
        Screens.until(() -> container() instanceof LocationDetailFragment && container().getView() != null);
        container().requireView().findViewById(ViewIds.add_contact_button).performClick();
        return Screens.await(SearchContactActivity.class);
    }

    /** A search by first and last name: its results screen. */
    private SearchContactResultActivity searchByName(String first, String last) {
        SearchContactActivity search = openSearch();
        type(search, ViewIds.et_first_name, first);
        type(search, ViewIds.et_last_name, last);
        search.findViewById(ViewIds.btn_next).performClick();
        return Screens.follow(SearchContactResultActivity.class);
    }

    /** A search by an email no contact has: the results screen after its no-match message. */
    private SearchContactResultActivity searchNobody() {
        SearchContactActivity search = openSearch();
        type(search, ViewIds.et_email, "lena.park@example.com");
        search.findViewById(ViewIds.btn_next).performClick();
        // The no-match message is a dialog on the results screen, dismissed before the results are
        // returned.
        SearchContactResultActivity results = Screens.follow(SearchContactResultActivity.class);
        Screens.until(() -> Screens.dialogMessage() != null);
        assertEquals(results.getString(StringIds.lbl_no_contacts_found), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        return results;
    }

    /**
     * Waits until the adapter has at least one item, so it never returns an empty list, then reads
     * each full name from the adapter rather than the row views, so rows not laid out are included
     * too.
     */
    private static List<String> matches(SearchContactResultActivity results) {
        RecyclerView list = results.findViewById(ViewIds.edit_call_list_contact_recycle_view);
        Screens.until(() -> list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((EditCallListAddContactAdapter) list.getAdapter()).getContact(i).fullName);
        }
        return names;
    }

    /** Turns the form's system row on and picks its authority level (from 1). */
    private static void chooseSystem(SearchContactEditActivity form, int row, int level) {
        RecyclerView systems = form.findViewById(ViewIds.rv_location_item);
        // The row's view holder may not be bound yet, so it is awaited first.
        Screens.until(() -> systems.findViewHolderForAdapterPosition(row) != null);
        View system = systems.findViewHolderForAdapterPosition(row).itemView;
        ((Switch) system.findViewById(ViewIds.sw_ystem)).setChecked(true);
        // Tapping the authority field opens a list dialog; level 1 is its first item, hence level
        // - 1.
        system.findViewById(ViewIds.et_auth).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.listview)).performItemClick(level - 1);
    }

    /** Taps Next, which sends the contact, and confirms the server's answer, which it returns. */
    private static String addAndConfirm(SearchContactEditActivity form) {
        // Next opens the add screen, which sends the contact and shows the answer in a dialog.
        form.findViewById(ViewIds.btn_next).performClick();
        SearchContactAddNewContactActivity add = Screens.follow(SearchContactAddNewContactActivity.class);
        Screens.until(() -> Screens.dialogMessage() != null);
        String answer = Screens.dialogMessage();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Both success and refusal finish the add screen once the dialog is confirmed.
        assertTrue(add.isFinishing());
        return answer;
    }

    /** The location's Contacts tab, once its list has come. */
    private RecyclerView contactList() {
        // Tab index 3 is the Contacts tab; the wait covers both the child fragment swap and the
        // list's loading.
        TabLayout tabs = container().requireView().findViewById(ViewIds.tab_layout);
        tabs.getTabAt(3).select();
        Screens.until(() -> childOf(container()) instanceof ContactFragment && childOf(container()).getView() != null
                && ((RecyclerView) childOf(container()).requireView().findViewById(ViewIds.recycle_view)).getAdapter().getItemCount() > 0);
        return childOf(container()).requireView().findViewById(ViewIds.recycle_view);
    }

    private List<String> contactNames() {
        // Names come from the adapter, so every contact counts, not only laid-out rows;
        // contactList has already waited for a non-empty list.
        ContactListAdapter contacts = (ContactListAdapter) contactList().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < contacts.getItemCount(); i++) {
            names.add(contacts.getContact(i).fullName);
        }
        return names;
    }

    /**
     * The fragment in the home screen's main frame, such as the location's details; null while
     * nothing is there.
     */
    private Fragment container() {
        return home.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    /**
     * The fragment in the given fragment's child frame, which holds the selected tab's content.
     */
    private static Fragment childOf(Fragment fragment) {
        return fragment.getChildFragmentManager().findFragmentById(ViewIds.child_fragment_layout);
    }

    /**
     * Taps a field that opens a list dialog and clicks the zero-based item choice in the latest
     * dialog.
     */
    private static void pick(android.app.Activity screen, int field, int choice) {
        screen.findViewById(field).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.listview)).performItemClick(choice);
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    private static void type(android.app.Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String text(android.app.Activity screen, int field) {
        return ((android.widget.TextView) screen.findViewById(field)).getText().toString();
    }
}
