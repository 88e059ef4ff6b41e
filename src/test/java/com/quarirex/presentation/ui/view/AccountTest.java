/*
 * Robolectric tests of the account and contact screens reached from the home screen, each against
 * a fresh BackendServer from the Backend rule. Tests log in as a seeded user through Screens, act
 * on views by id, wait on dialog messages or shown text with Screens.until, and check both what
 * the screen shows and what the server's data store recorded, read through user(). openAccount and
 * openEdit wait for the server's details to load, and pick keeps tapping a field until its picker
 * fragment appears.
 */
package com.quarirex.presentation.ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;
import com.quarirex.presentation.ui.view.fragment.MyAccountFragment;
import com.quarirex.presentation.ui.widget.AccountPasscardDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.DataStore;

import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * My account and contact us from the drawer: the server's details, editing and saving them, the
 * passcard change, and the region's contact data.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void editedDetailsAreSavedAndShownWhenOpenedAgain() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        AccountActivity account = openAccount(home);
        // These values come from the seeded account on the server and appear once the details
        // load.
        assertEquals("Morgan", text(account, ViewIds.tv_last_name));
        assertEquals("Eastern Standard Time", text(account, ViewIds.tv_time_zone));
        assertEquals("4821", text(account, ViewIds.tv_passcard));

        openEdit(account);
        // The mobile field shows the loaded number formatted; the server later stores the plain
        // digits exactly as typed.
        assertEquals("(617) 555-0142", text(account, ViewIds.et_mobile_no));
        ((EditText) account.findViewById(ViewIds.et_first_name)).setText("Alexandra");
        ((EditText) account.findViewById(ViewIds.et_mobile_no)).setText("6175550199");
        // Row 2 of the time-zone list is the zone checked on the details screen after saving.
        pick(account, ViewIds.et_time_zone, "TimeZoneSelector", 2);
        account.findViewById(ViewIds.btn_save).performClick();
        // The save is asynchronous; the confirmation message shows that the server has answered.
        Screens.until(() -> account.getString(StringIds.msg_account_confirmation).equals(Screens.dialogMessage()));
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming returns to the details view, which then shows the new name.
        Screens.until(() -> "Alexandra".equals(text(account, ViewIds.tv_first_name)));
        assertEquals("Mountain Standard Time", text(account, ViewIds.tv_time_zone));

        // Reads the server's stored record, so the request body is checked and not only the
        // screen.
        JsonObject user = user();
        assertEquals("6175550199", user.get("Phone").getAsString());
        // the push choices the user had are sent back as they were
        assertTrue(user.get("PushNotificationSRScheduled").getAsBoolean());
        assertFalse(user.get("PushNotificationSRCreated").getAsBoolean());

        // A second open from home loads again, showing the change persisted rather than living
        // only in the first screen.
        AccountActivity again = openAccount(home);
        assertEquals("Alexandra", text(again, ViewIds.tv_first_name));
        assertEquals("6175550199", text(again, ViewIds.tv_mobile_number));
    }

    @Test
    public void recreatedAccountScreenShowsTheDetailsOnce() {
        Screens.home("alex.morgan@example.com", "Alarm2024!").findViewById(ViewIds.my_account_layout).performClick();
        // Built through a controller rather than follow, so the test can call recreate on it.
        ActivityController<AccountActivity> account = Robolectric.buildActivity(AccountActivity.class, Screens.nextStarted()).setup();
        // Recreation restores fragments from saved state; the count of one checks the activity
        // does not add another MyAccountFragment next to the restored one.
        account.recreate();
        assertEquals(1, account.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MyAccountFragment).count());
    }

    @Test
    public void aChangedLanguageAsksToLogInAgain() {
        AccountActivity account = openAccount(Screens.home("alex.morgan@example.com", "Alarm2024!"));
        openEdit(account);
        // Row 2 of the language list is the culture fr-CA, as the assertion below confirms.
        pick(account, ViewIds.et_language, "LanguageSelector", 2);
        account.findViewById(ViewIds.btn_save).performClick();
        // A changed language ends in the re-login message instead of the plain confirmation.
        Screens.until(() -> account.getString(StringIds.msg_re_login).equals(Screens.dialogMessage()));
        // Checked while the dialog is still up, so the server already holds the new culture before
        // OK is pressed.
        assertEquals("fr-CA", user().get("Culture").getAsString());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.until(() -> "Français (Canada)".equals(text(account, ViewIds.tv_language)));
    }

    @Test
    public void anAccountWithoutALanguageIsSavedAsItIs() {
        // Removes the key from the stored record before login, so the screen loads an account with
        // no culture; saving it unchanged must still succeed.
        user().remove("Culture");
        AccountActivity account = openAccount(Screens.home("alex.morgan@example.com", "Alarm2024!"));
        openEdit(account);
        account.findViewById(ViewIds.btn_save).performClick();
        Screens.until(() -> account.getString(StringIds.msg_account_confirmation).equals(Screens.dialogMessage()));
    }

    @Test
    public void passcardChangeIsConfirmedWithTheNewPasscard() {
        AccountActivity account = openAccount(Screens.home("alex.morgan@example.com", "Alarm2024!"));
        openEdit(account);
        ((EditText) account.findViewById(ViewIds.et_passcard)).setText("7391");
        account.findViewById(ViewIds.save_passcard).performClick();
        // A confirmation that differs from the typed passcard, 7390 against 7391, must be refused
        // and leave the stored passcard as it was.
        submitPasscardDialog("7390");
        Screens.until(() -> account.getString(StringIds.lbl_invalid_password).equals(Screens.dialogMessage()));
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("4821", user().get("PasscardCode").getAsString());

        account.findViewById(ViewIds.save_passcard).performClick();
        // A matching confirmation makes the server store the new PasscardCode.
        submitPasscardDialog("7391");
        Screens.until(() -> account.getString(StringIds.lbl_passcard_update_success).equals(Screens.dialogMessage()));
        assertEquals("7391", user().get("PasscardCode").getAsString());
    }

    @Test
    public void inputsAreCheckedBeforeSending() {
        AccountActivity account = openAccount(Screens.home("alex.morgan@example.com", "Alarm2024!"));
        openEdit(account);
        ((EditText) account.findViewById(ViewIds.et_passcard)).setText("12");
        account.findViewById(ViewIds.save_passcard).performClick();
        assertEquals(account.getString(StringIds.lbl_enter_valid_passcard_min3) + account.getString(StringIds.new_line),
                Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        ((EditText) account.findViewById(ViewIds.et_first_name)).setText("  ");
        // A first name of spaces counts as empty, and nothing is sent, as the unchanged FirstName
        // on the server shows.
        account.findViewById(ViewIds.btn_save).performClick();
        assertEquals(account.getString(StringIds.lbl_validation_first_name), Screens.dialogMessage());
        assertEquals("Alex", user().get("FirstName").getAsString());
    }

    @Test
    public void contactUsShowsTheRegionsContactAndCallsOrMailsIt() {
        HomeActivity home = Screens.home("alex.morgan@example.com", "Alarm2024!");
        home.findViewById(ViewIds.contact_layout).performClick();
        ContactUsActivity contact = Screens.follow(ContactUsActivity.class);
        // The region's contact data loads from the server; waiting on the phone text shows it has
        // arrived.
        Screens.until(() -> "8005550100".equals(text(contact, ViewIds.tv_call)));
        assertEquals("support.us@example.com", text(contact, ViewIds.tv_email));

        // the phone row asks for the permission to call first, then dials
        contact.findViewById(ViewIds.tv_call).performClick();
        // The first tap only requests CALL_PHONE; Robolectric records the request as a started
        // activity, which nextStarted consumes here.
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, shadowOf(contact).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Screens.nextStarted().getAction());
        // With the permission granted, the same tap now fires an ACTION_CALL intent with the tel:
        // number.
        shadowOf(contact.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.findViewById(ViewIds.tv_call).performClick();
        Intent call = Screens.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:8005550100", call.getDataString());

        // the email row needs a mail account on the device
        contact.findViewById(ViewIds.tv_email).performClick();
        // With no accounts on the device, the screen shows the setup message instead of opening
        // mail.
        assertEquals(contact.getString(StringIds.lbl_no_mail_accounts) + "\n" + contact.getString(StringIds.lbl_setup_mail_account),
                Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Any account added through the AccountManager shadow is enough for the mail path to open.
        shadowOf(AccountManager.get(contact)).addAccount(new Account("alex.morgan@example.com", "com.example.mail"));
        contact.findViewById(ViewIds.tv_email).performClick();
        Intent chooser = Screens.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT, where the recipient is checked.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"support.us@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    private static AccountActivity openAccount(HomeActivity home) {
        home.findViewById(ViewIds.my_account_layout).performClick();
        AccountActivity account = Screens.follow(AccountActivity.class);
        // Waits until the server's details fill the first name, which shows the screen is ready.
        Screens.until(() -> !text(account, ViewIds.tv_first_name).isEmpty());
        return account;
    }

    private static void openEdit(AccountActivity account) {
        account.findViewById(ViewIds.btn_edit).performClick();
        // The edit fields exist only after the form loads, so both the view and its content are
        // awaited.
        Screens.until(() -> account.findViewById(ViewIds.et_mobile_no) != null && !text(account, ViewIds.et_mobile_no).isEmpty());
    }

    /** Taps the field until its picker opens (its list has loaded), then picks the row. */
    private static void pick(AccountActivity account, int field, String tag, int row) {
        Screens.until(() -> {
            // The tap is repeated because the field opens its picker only once its list has
            // loaded; executePendingTransactions makes a newly shown DialogFragment findable at
            // once.
            account.findViewById(field).performClick();
            account.getSupportFragmentManager().executePendingTransactions();
            return account.getSupportFragmentManager().findFragmentByTag(tag) != null;
        });
        DialogFragment picker = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, row, row);
        // Gives the picker's choice time to reach the field before the test goes on.
        Screens.wait(100);
    }

    /** Types into the passcard dialog and taps its Submit button. */
    private static void submitPasscardDialog(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the passcard dialog, so the text is not typed into some other
        // dialog.
        assertTrue(dialog instanceof AccountPasscardDialog && dialog.isShowing());
        ((AccountPasscardDialog) dialog).passcardInput.setText(password);
        // The Submit button has no id, so it is found by its label in the dialog's view tree.
        button((ViewGroup) dialog.getWindow().getDecorView(), dialog.getContext().getString(StringIds.lbl_submit)).performClick();
    }

    private static Button button(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                return (Button) child;
            } else if (child instanceof ViewGroup && button((ViewGroup) child, label) != null) {
                return button((ViewGroup) child, label);
            }
        }
        return null;
    }

    private JsonObject user() {
        // Looks up the live record in the server's account/users array, so changes made by the app
        // or by the test show at once.
        return DataStore.find(backend.server().data().array("account", "users"), "EmailAddress", "alex.morgan@example.com");
    }

    private static String text(android.app.Activity activity, int id) {
        // Serves TextView and EditText alike, since EditText is a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
