/*
 * Drives a location's contacts from the home screen: openContact logs in, opens the warehouse,
 * selects its Contacts tab and taps a contact by name, leaving a ContactDetailFragment in home's
 * container. Tests then open the edit, access, passcard and delete flows; saveAndConfirm accepts
 * the success dialog and passes the finished screen's result to home, after which the detail views
 * are polled for the change. Some checks read the Backend server's data store and outbox directly.
 * The home field must be set, by openContact or the test, before container(), systemsTab() or
 * submit run.
 */
package com.quarirex.presentation.ui.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.quarirex.presentation.ui.view.AddLocationActivity;
import com.quarirex.presentation.ui.view.AddNewEmployeeActivity;
import com.quarirex.presentation.ui.view.ContactLocationEditDetailActivity;
import com.quarirex.presentation.ui.view.EditSystemAccessActivity;
import com.quarirex.presentation.ui.view.FilterActivity;
import com.quarirex.presentation.ui.view.HomeActivity;
import com.quarirex.presentation.ui.view.SearchLocationActivity;
import com.quarirex.presentation.ui.view.SendPassCardActivity;
import com.quarirex.presentation.ui.view.SendPassCardSuccessActivity;
import com.quarirex.presentation.ui.view.adapter.ContactListAdapter;
import com.quarirex.presentation.ui.widget.PasscardDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import stubs.backend.Outbox;

/**
 * A location's contacts from the dashboard against the backend stand-in: a contact's details, its
 * edit, its access at the location and on one system, sending its passcard and deleting it, each
 * change seen when the screens are opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * The location's name as its rows show it; tapRow finds the row by this exact text.
     */
    private static final String WAREHOUSE = "Harbor Logistics - North Warehouse";

    @Rule
    public final Backend backend = new Backend();

    /**
     * Holds the HomeActivity of the current test's login; every helper that reads home's fragments
     * or strings depends on it.
     */
    private HomeActivity home;

    @Test
    public void contactShowsItsDetailsAndSystemsAndDialsItsPhone() {
        View detail = openContact("Dana Whitfield").requireView();
        assertEquals("dana.whitfield@harborlogistics.example", text(detail, ViewIds.contact_email));
        assertEquals("Facilities Manager", text(detail, ViewIds.tv_title));
        // Each phone's label and number are separate views, so they are joined to check both; the
        // label ends in a colon and a space.
        assertEquals("Mobile: (617) 555-0111", text(detail, ViewIds.tv_phone_label) + text(detail, ViewIds.tv_phone));
        assertEquals("Work: (617) 555-0112", text(detail, ViewIds.tv_alt_phone_label) + text(detail, ViewIds.tv_alt_phone));
        assertEquals("Dana W", text(detail, ViewIds.tv_alias));
        // The Systems tab lives in the detail fragment's child_fragment_layout; this contact has
        // two systems, and the first shows its passcard as downloaded.
        RecyclerView systems = systemsTab().findViewById(ViewIds.recycle_view);
        assertEquals(2, systems.getAdapter().getItemCount());
        assertEquals("Yes", rowText(systems, 0, ViewIds.tv_downloaded_value));

        // Tapping the number starts an ACTION_DIAL intent whose tel: URI drops the shown brackets,
        // space and dash, leaving digits only.
        detail.findViewById(ViewIds.tv_phone).performClick();
        Intent dial = Screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:6175550111", dial.getDataString());
    }

    @Test
    public void peopleFromTheDrawerLeadToTheEmployeeScreens() {
        home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        home.findViewById(ViewIds.people_layout).performClick();
        Screens.until(() -> home.getSupportFragmentManager().findFragmentById(ViewIds.container) instanceof PeopleFragment);
        // location_selection on the People screen starts FilterActivity; nextStarted only reads
        // the intent, so the test goes on from home.
        home.findViewById(ViewIds.location_selection).performClick();
        assertEquals(FilterActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // The first person's row opens PeopleDetailsFragment in the container, whose button starts
        // SendPassCardActivity.
        Screens.tapRow(home.findViewById(ViewIds.recycle_view), 0);
        Screens.until(() -> home.getSupportFragmentManager().findFragmentById(ViewIds.container) instanceof PeopleDetailsFragment);
        home.findViewById(ViewIds.send_pass_card_button).performClick();
        assertEquals(SendPassCardActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Screens.wait(100);
        home.findViewById(ViewIds.add_new_view).performClick();
        AddLocationActivity addLocation = Screens.follow(AddLocationActivity.class);
        addLocation.findViewById(ViewIds.search_layout).performClick();
        SearchLocationActivity picker = Screens.follow(SearchLocationActivity.class);
        // Robolectric passes no result between activities by itself, so the picker's result code
        // and intent are handed to addLocation through receiveResult, as onActivityResult would
        // get them; the chosen location then shows as the selected text.
        Screens.tapRow(picker.findViewById(ViewIds.rv_list), WAREHOUSE);
        shadowOf(addLocation).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(WAREHOUSE, text(addLocation.getWindow().getDecorView(), ViewIds.selected_text_view));
        // Adding starts AddNewEmployeeActivity and finishes the add location screen.
        addLocation.findViewById(ViewIds.add_location_button).performClick();
        Screens.follow(AddNewEmployeeActivity.class);
        assertTrue(addLocation.isFinishing());
    }

    @Test
    public void globalContactIsShownWithoutEditOrSystems() {
        View detail = openContact("Boston Police Dispatch").requireView();
        assertEquals("Work: (617) 555-0911", text(detail, ViewIds.tv_phone_label) + text(detail, ViewIds.tv_phone));
        // All three sections are GONE rather than INVISIBLE, so they take no space in the layout.
        assertEquals(View.GONE, detail.findViewById(ViewIds.iv_edit_contact).getVisibility());
        assertEquals(View.GONE, detail.findViewById(ViewIds.layout_delete_contact).getVisibility());
        assertEquals(View.GONE, detail.findViewById(ViewIds.systems_layout).getVisibility());
    }

    @Test
    public void editedDetailsAreSavedAndShown() {
        ContactDetailFragment contact = openContact("Dana Whitfield");
        contact.requireView().findViewById(ViewIds.iv_edit_contact).performClick();
        ContactEditDetailActivity edit = Screens.follow(ContactEditDetailActivity.class);
        assertEquals("Dana", ((EditText) edit.findViewById(ViewIds.mEtFirstName)).getText().toString());
        ((EditText) edit.findViewById(ViewIds.mEtTitle)).setText("Site Director");
        ((EditText) edit.findViewById(ViewIds.mEtMail)).setText("Dana.Whitfield@Harbor.example");
        // et_secondary_type opens a dialog with a ListView; performItemClick(1) picks its second
        // entry, which the alternate phone label later shows as Home.
        edit.findViewById(ViewIds.et_secondary_type).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.listview)).performItemClick(1);
        saveAndConfirm(edit, ViewIds.btn_save);

        View detail = contact.requireView();
        // The detail is refreshed only after home gets the result, so the title is polled; the
        // mixed-case email is shown as typed, not lowercased.
        Screens.until(() -> text(detail, ViewIds.tv_title).equals("Site Director"));
        assertEquals("Dana.Whitfield@Harbor.example", text(detail, ViewIds.contact_email));
        assertEquals("Home: ", text(detail, ViewIds.tv_alt_phone_label));
    }

    @Test
    public void closingAnUnchangedContactAsksNothing() {
        openContact("Dana Whitfield").requireView().findViewById(ViewIds.iv_edit_contact).performClick();
        ContactEditDetailActivity edit = Screens.follow(ContactEditDetailActivity.class);
        // The first name is awaited so the form is filled before closing: an unchanged filled
        // form, not an empty one, is closed, and it finishes with no dialog.
        Screens.until(() -> ((EditText) edit.findViewById(ViewIds.mEtFirstName)).length() > 0);
        edit.findViewById(ViewIds.close_view).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(null, Screens.dialogMessage());
    }

    @Test
    public void invalidEmailIsRefusedBeforeSaving() {
        openContact("Dana Whitfield").requireView().findViewById(ViewIds.iv_edit_contact).performClick();
        ContactEditDetailActivity edit = Screens.follow(ContactEditDetailActivity.class);
        ((EditText) edit.findViewById(ViewIds.mEtMail)).setText("dana@harbor");
        // An address whose part after the @ has no dot is refused before saving: the dialog
        // includes the invalid email text, and after OK the screen stays open.
        edit.findViewById(ViewIds.btn_save).performClick();
        assertTrue(Screens.dialogMessage().contains(edit.getString(StringIds.invalid_email_contact_edit)));
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void removingTheLastPhoneLeavesNone() {
        ContactDetailFragment contact = openContact("Marcus Bell");
        contact.requireView().findViewById(ViewIds.iv_edit_contact).performClick();
        ContactEditDetailActivity edit = Screens.follow(ContactEditDetailActivity.class);
        // The form gets 100 ms to fill before mBtnSystemCancel removes the contact's only phone;
        // after saving, both phone views show a dash for no number.
        Screens.wait(100);
        edit.findViewById(ViewIds.mBtnSystemCancel).performClick();
        saveAndConfirm(edit, ViewIds.btn_save);

        Screens.until(() -> text(contact.requireView(), ViewIds.tv_phone).equals("-"));
        assertEquals("-", text(contact.requireView(), ViewIds.tv_alt_phone));
    }

    @Test
    public void locationAccessIsSavedAndShownAgain() {
        openContact("Tom Okafor");
        ContactLocationEditDetailActivity access = openLocationAccess();
        EditText passcard = access.findViewById(ViewIds.et_passcard_number);
        // The field starts with the stored passcard; generate fetches a new one, which arrives
        // later as 1000, so it is polled.
        assertEquals("7702", passcard.getText().toString());
        access.findViewById(ViewIds.tv_generate_passcard).performClick();
        Screens.until(() -> passcard.getText().toString().equals("1000"));

        RecyclerView systems = access.findViewById(ViewIds.recycler_associated_sys);
        // Row 1's authority field opens a list dialog; choosing entry 1 there reveals
        // ll_hidepasscard, and switching toggleButton1 on also turns on toggleButton2.
        systems.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.et_auth).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.listview)).performItemClick(1);
        assertEquals(View.VISIBLE, access.findViewById(ViewIds.ll_hidepasscard).getVisibility());
        ((Switch) access.findViewById(ViewIds.toggleButton1)).setChecked(true);
        assertTrue(((Switch) access.findViewById(ViewIds.toggleButton2)).isChecked());
        access.findViewById(ViewIds.select_date_view).performClick();
        // The expiry is two months from today, passed to updateDate with Calendar's 0-based month
        // as DatePicker expects, then confirmed; the label is compared with the same date
        // formatted as MMM dd, yyyy in the default locale, after a 10 ms wait.
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MONTH, 2);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(expiry.get(Calendar.YEAR), expiry.get(Calendar.MONTH), expiry.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.wait(10);
        String shown = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(expiry.getTime());
        assertEquals(shown, text(access.getWindow().getDecorView(), ViewIds.select_date_view));
        saveAndConfirm(access, ViewIds.contact_save_changes);

        // The Systems tab is polled until its two rows are back after the save; opening the access
        // screen again shows the passcard, switch and date were stored.
        Screens.until(() -> ((RecyclerView) systemsTab().findViewById(ViewIds.recycle_view)).getAdapter().getItemCount() == 2);
        ContactLocationEditDetailActivity again = openLocationAccess();
        assertEquals("1000", ((EditText) again.findViewById(ViewIds.et_passcard_number)).getText().toString());
        assertTrue(((Switch) again.findViewById(ViewIds.toggleButton1)).isChecked());
        assertEquals(shown, text(again.getWindow().getDecorView(), ViewIds.select_date_view));
    }

    @Test
    public void passcardAlreadyOnAPanelIsSavedWithoutItsDownloadOnceConfirmed() {
        openContact("Tom Okafor");
        ContactLocationEditDetailActivity access = openLocationAccess();
        // Dana Whitfield's passcard, downloaded to the intrusion panel, asked for there too
        ((EditText) access.findViewById(ViewIds.et_passcard_number)).setText("3310");
        RecyclerView systems = access.findViewById(ViewIds.recycler_associated_sys);
        // The first laid-out row is the intrusion panel; btn_check_downloaded toggles its
        // downloaded state before saving.
        systems.getChildAt(0).findViewById(ViewIds.btn_check_downloaded).performClick();
        access.findViewById(ViewIds.contact_save_changes).performClick();
        // The save answers with err_msg_incomp_pin naming the panel and its id; confirming it
        // still saves, and the screen finishes.
        Screens.until(() -> Screens.dialogMessage() != null);
        assertEquals(access.getString(StringIds.err_msg_incomp_pin, "Main intrusion panel (INST-44120)"), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.until(access::isFinishing);
        // The Backend's data store is read directly: the person record holds the new passcard, and
        // the link's first system is stored as not downloaded.
        assertEquals("3310", stubs.backend.DataStore.find(backend.server().data().array("contacts", "people"), "ActionPlanContactID", 8004)
                .get("PasscardNumber").getAsString());
        assertFalse(stubs.backend.DataStore.find(backend.server().data().array("contacts", "links"), "ActionPlanContactLinkID", 8505)
                .getAsJsonArray("Systems").get(0).getAsJsonObject().get("IsDownloaded").getAsBoolean());
    }

    @Test
    public void oneSystemsAccessIsSavedAndShown() {
        openContact("Tom Okafor");
        RecyclerView systems = systemsTab().findViewById(ViewIds.recycle_view);
        // The first system shows authority 4 before the edit; entry 1 of the authority list and
        // the download switch then save authority 2 and Yes, read from the reloaded Systems tab.
        assertEquals("4", rowText(systems, 0, ViewIds.tv_authority_value));
        systems.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditSystemAccessActivity access = Screens.follow(EditSystemAccessActivity.class);
        access.findViewById(ViewIds.edt_acc_authority).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.listview)).performItemClick(1);
        ((Switch) access.findViewById(ViewIds.edt_acc_switch_download)).setChecked(true);
        saveAndConfirm(access, ViewIds.btn_edt_acc_save_changes);

        Screens.until(() -> rowText(systemsTab().findViewById(ViewIds.recycle_view), 0, ViewIds.tv_authority_value).equals("2"));
        assertEquals("Yes", rowText(systemsTab().findViewById(ViewIds.recycle_view), 0, ViewIds.tv_downloaded_value));
    }

    @Test
    public void passcardIsMailedToTheContactOrOnlyToMe() {
        ContactDetailFragment contact = openContact("Dana Whitfield");
        contact.requireView().findViewById(ViewIds.btn_send_passcard).performClick();
        SendPassCardActivity send = Screens.follow(SendPassCardActivity.class);
        // email_layout chooses mailing the contact, and the outbox gets one mail per address, the
        // contact's first and then the user's own.
        send.findViewById(ViewIds.email_layout).performClick();
        send.findViewById(ViewIds.btn_send_passcard).performClick();
        SendPassCardSuccessActivity sent = Screens.await(SendPassCardSuccessActivity.class);
        assertEquals(sent.getString(StringIds.lbl_passard_sent_successfully), text(sent.getWindow().getDecorView(), ViewIds.description_view));
        assertEquals(List.of("dana.whitfield@harborlogistics.example", "alex.morgan@example.com"), mailedTo());

        contact.requireView().findViewById(ViewIds.btn_send_passcard).performClick();
        send = Screens.follow(SendPassCardActivity.class);
        // emailToMe_layout mails only the user, so the second send adds a single mail and the list
        // grows from two to three.
        send.findViewById(ViewIds.emailToMe_layout).performClick();
        send.findViewById(ViewIds.btn_send_passcard).performClick();
        Screens.await(SendPassCardSuccessActivity.class);
        assertEquals(List.of("dana.whitfield@harborlogistics.example", "alex.morgan@example.com", "alex.morgan@example.com"), mailedTo());
    }

    @Test
    public void contactWithoutAnEmailIsMailedOnlyToMe() {
        openContact("Tom Okafor").requireView().findViewById(ViewIds.btn_send_passcard).performClick();
        SendPassCardActivity send = Screens.follow(SendPassCardActivity.class);
        // Without an email the contact option has no click listener and cannot be chosen; the one
        // send leaves exactly one mail.
        assertFalse(send.findViewById(ViewIds.email_layout).hasOnClickListeners());
        send.findViewById(ViewIds.emailToMe_layout).performClick();
        send.findViewById(ViewIds.btn_send_passcard).performClick();
        Screens.await(SendPassCardSuccessActivity.class);
        assertEquals(1, backend.server().outbox().all().size());
    }

    @Test
    public void deletedContactIsGoneFromTheLocation() {
        openContact("Dana Whitfield").requireView().findViewById(ViewIds.btn_delete_contact).performClick();
        assertEquals(home.getString(StringIds.lbl_confirm_delete_contact), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // After OK the removal is reported in a second dialog naming the contact and the location.
        Screens.until(() -> Screens.dialogMessage() != null);
        assertEquals("Dana Whitfield has been removed from " + WAREHOUSE + ".\nThe contact is no longer on its call lists.",
                Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // contactNames waits for LocationDetailFragment back in the container, so closing the
        // report returns to the location, whose list keeps the other contacts.
        List<String> names = contactNames();
        assertTrue(names.contains("Tom Okafor"));
        assertFalse(names.contains("Dana Whitfield"));
    }

    @Test
    public void wrongPasscardIsAskedAgainBeforeDeleting() {
        ContactDetailFragment contact = openContact("Tom Okafor");
        // With PASSCARD_KEY set in the session's preferences, confirming the delete brings up a
        // PasscardDialog; the first code is refused with the lbl_passcard_not_correct text and an
        // emptied input.
        AppSession.getInstance().getPreferences().putString("PASSCARD_KEY", "0000");
        contact.requireView().findViewById(ViewIds.btn_delete_contact).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof PasscardDialog && ShadowDialog.getLatestDialog().isShowing());
        PasscardDialog passcard = (PasscardDialog) ShadowDialog.getLatestDialog();
        submit(passcard, "1111");
        Screens.until(() -> findText(passcard.getWindow().getDecorView(), home.getString(StringIds.lbl_passcard_not_correct)) != null);
        assertEquals("", passcard.passcardInput.getText().toString());

        // The second code is accepted: the dialog closes and the removal report follows.
        submit(passcard, "4821");
        Screens.until(() -> !passcard.isShowing() && Screens.dialogMessage() != null);
        assertTrue(Screens.dialogMessage().startsWith("Tom Okafor has been removed"));
    }

    @Test
    public void sendPasscardAndEditWaitForTheContactsSystems() throws InterruptedException {
        home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        Screens.tapRow(home.findViewById(ViewIds.locationRecyclerView), WAREHOUSE);
        RecyclerView list = contactList();
        // the stand-in answers nothing while its data is held
        Runnable release = backend.hold();
        // The release sits in finally so the hold ends even when a step inside fails.
        try {
            Screens.tapRow(list, row(list, "Dana Whitfield"));
            Screens.until(() -> container() instanceof ContactDetailFragment && container().getView() != null);
            container().requireView().findViewById(ViewIds.btn_send_passcard).performClick();
            container().requireView().findViewById(ViewIds.iv_edit_contact).performClick();
            // Neither tap started an activity while the contact's systems were still unanswered.
            assertEquals(null, Screens.nextStarted());
        } finally {
            release.run();
        }

        // Once the systems child fragment appears, the same button starts SendPassCardActivity.
        Screens.until(() -> container().getChildFragmentManager().findFragmentById(ViewIds.child_fragment_layout) != null);
        container().requireView().findViewById(ViewIds.btn_send_passcard).performClick();
        Screens.follow(SendPassCardActivity.class);
    }

    // ---- the screens on the way

    /** From the dashboard's list of locations to the warehouse, its Contacts tab and the contact. */
    private ContactDetailFragment openContact(String name) {
        home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        Screens.tapRow(home.findViewById(ViewIds.locationRecyclerView), WAREHOUSE);
        RecyclerView list = contactList();
        Screens.tapRow(list, row(list, name));
        // A location contact is ready when its systems child fragment exists; a global one never
        // gets it, so its shown global contact label ends the wait instead.
        Screens.until(() -> container() instanceof ContactDetailFragment
                && (container().getChildFragmentManager().findFragmentById(ViewIds.child_fragment_layout) != null
                || container().requireView().findViewById(ViewIds.global_contact_label).isShown()));
        return (ContactDetailFragment) container();
    }

    /** The row of the contact with the name. */
    private static int row(RecyclerView list, String name) {
        ContactListAdapter contacts = (ContactListAdapter) list.getAdapter();
        int row = 0;
        // The search starts at row 0 with no bound and never returns -1; names compare exactly, so
        // case and spaces must match.
        while (!contacts.getContact(row).fullName.equals(name)) {
            row++;
        }
        return row;
    }

    /** The location's Contacts tab, once its list has come. */
    private RecyclerView contactList() {
        Screens.until(() -> container() instanceof LocationDetailFragment && container().getView() != null);
        TabLayout tabs = container().requireView().findViewById(ViewIds.tab_layout);
        // Tab 3 is Contacts; it is selected only when another tab is showing.
        if (tabs.getSelectedTabPosition() != 3) {
            tabs.getTabAt(3).select();
        }
        // The poll accepts only a ContactFragment in the child slot with a filled list; the list
        // is then fetched again from that slot to return.
        Screens.until(() -> {
            Fragment tab = container().getChildFragmentManager().findFragmentById(ViewIds.child_fragment_layout);
            RecyclerView list = tab instanceof ContactFragment ? tab.requireView().findViewById(ViewIds.recycle_view) : null;
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        return container().getChildFragmentManager().findFragmentById(ViewIds.child_fragment_layout).requireView().findViewById(ViewIds.recycle_view);
    }

    private List<String> contactNames() {
        ContactListAdapter contacts = (ContactListAdapter) contactList().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < contacts.getItemCount(); i++) {
            names.add(contacts.getContact(i).fullName);
        }
        return names;
    }

    /** The addresses the stand-in's mails went to, oldest first. */
    private List<String> mailedTo() {
        List<String> to = new ArrayList<>();
        // Each mail has one address, so a send to two people gives two entries.
        for (Outbox.Mail mail : backend.server().outbox().all()) {
            to.add(mail.to);
        }
        return to;
    }

    /** The contact's Systems tab. */
    private View systemsTab() {
        // On the location screen the same slot holds the Contacts tab; here the container holds
        // the contact detail, so it holds the Systems tab.
        return container().getChildFragmentManager().findFragmentById(ViewIds.child_fragment_layout).requireView();
    }

    private ContactLocationEditDetailActivity openLocationAccess() {
        systemsTab().findViewById(ViewIds.btn_edit_location_access).performClick();
        ContactLocationEditDetailActivity access = Screens.follow(ContactLocationEditDetailActivity.class);
        // The associated systems adapter is set once the access data has loaded, so callers can
        // read rows and fields straight away.
        Screens.until(() -> ((RecyclerView) access.findViewById(ViewIds.recycler_associated_sys)).getAdapter() != null);
        return access;
    }

    /** Taps the screen's save button, confirms its answer and hands its result back to home. */
    private void saveAndConfirm(Activity screen, int saveButton) {
        screen.findViewById(saveButton).performClick();
        Screens.until(() -> Screens.dialogMessage() != null);
        assertEquals(screen.getString(StringIds.msg_conact_success), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        // Robolectric hands no results back on its own, so home gets the finished screen's result
        // code here, with no data intent.
        shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
    }

    private void submit(PasscardDialog dialog, String passcard) {
        dialog.passcardInput.setText(passcard);
        // The submit button is found by its label and must be shown; if none is, findText returns
        // null and performClick fails.
        findText(dialog.getWindow().getDecorView(), home.getString(StringIds.lbl_submit)).performClick();
    }

    private Fragment container() {
        return home.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, which fails here
        // with a NullPointerException.
        return text(list.findViewHolderForAdapterPosition(row).itemView, id);
    }

    /** The shown view under root with the text. */
    private static TextView findText(View root, String text) {
        // Views are tested before their children, children in order; isShown also needs every
        // ancestor visible, so a hidden label with the same text is skipped until it appears.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
