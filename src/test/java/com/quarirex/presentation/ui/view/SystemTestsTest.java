/*
 * Drives the system test flows under Robolectric: from a system's details screen to zone choice,
 * then to a confirm screen for start and duration, with the outcome read back from the details
 * status. The helpers keep this order: system opens a location row and waits for a status,
 * chooseZones waits until every area group is laid out, pick opens a number picker and confirms
 * one row, and confirmAndReturn passes each finishing screen's result down by hand. Passcard
 * prompts are found among the dialogs Robolectric has recorded as shown. Their refusal text is
 * read and then hidden before the next try.
 */
package com.quarirex.presentation.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;
import com.quarirex.presentation.ui.widget.PasscardDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;

/**
 * Putting a system's zones in test, now or at a scheduled time, and stopping a running test, with
 * the passcard checks on the way, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
public class SystemTestsTest {
    /**
     * A fresh server for each test, since JUnit builds a new test object per method.
     */
    @Rule
    public final Backend backend = new Backend();

    /** Alex's locations tab: row 0 is the North Warehouse's intrusion panel (two areas, no test). */
    private SystemDetailsActivity system(int locationRow) {
        // Logs in, opens the location row's system through Screens.openSystem, and waits until the
        // status text is filled, which marks the details as loaded.
        SystemDetailsActivity system = Screens.openSystem(Screens.home("alex.morgan@example.com", "Alarm2024!"), locationRow, 0);
        Screens.until(() -> status(system).length() > 0);
        return system;
    }

    private static String status(SystemDetailsActivity system) {
        return ((TextView) system.findViewById(ViewIds.tv_status_value)).getText().toString();
    }

    /** From the system's test option to its zone chooser, with the areas loaded and laid out. */
    private static SelectZoneActivity chooseZones(SystemDetailsActivity system) {
        // The wait polls in short pauses until the adapter exists and there is exactly one child
        // view per area group, so only group rows are showing; tests then click groups by child
        // index.
        system.findViewById(ViewIds.ll_test_create_opt).performClick();
        SelectZoneActivity zones = Screens.follow(SelectZoneActivity.class);
        ExpandableListView list = zones.findViewById(ViewIds.expandable_list_view);
        Screens.until(() -> {
            Screens.wait(20);
            return list.getExpandableListAdapter() != null && list.getChildCount() > 0
                    && list.getChildCount() == list.getExpandableListAdapter().getGroupCount();
        });
        return zones;
    }

    /** Opens a picker (retrying while its choices load), turns its wheel to the row and taps OK. */
    private static void pick(View opener, int row) {
        // A tap is repeated only while no AlertDialog is showing, so a picker that did open is not
        // opened a second time.
        Screens.until(() -> {
            if (showing(AlertDialog.class) == null) {
                opener.performClick();
            }
            return showing(AlertDialog.class) != null;
        });
        // The NumberPicker is the first child of the dialog's custom area; setValue picks the row
        // directly and OK confirms it.
        AlertDialog dialog = showing(AlertDialog.class);
        ((NumberPicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setValue(row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short wait lets the picked value reach the screen before the caller reads it.
        Screens.wait(10);
    }

    /** Types the passcard into the passcard dialog and taps Submit. */
    private static PasscardDialog enterPasscard(String passcard) {
        // The passcard dialog may appear only after a server step, hence the wait.
        Screens.until(() -> showing(PasscardDialog.class) != null);
        PasscardDialog dialog = showing(PasscardDialog.class);
        dialog.passcardInput.setText(passcard);
        // The button group is the input's parent's fourth child, and Submit is its second button;
        // both depend on the dialog's layout order.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.passcardInput.getParent()).getChildAt(3);
        ((Button) buttons.getChildAt(1)).performClick();
        return dialog;
    }

    /** The dialog of the type shown last that is still showing (progress dialogs come and go), or null. */
    private static <T extends Dialog> T showing(Class<T> type) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching from the end finds the latest dialog first; dismissed dialogs stay in the
        // recorded list, hence the isShowing check.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** The passcard dialog's message once the server has refused the passcard; it is hidden again for the next try. */
    private static String refusal(PasscardDialog dialog) {
        // The message is the input's parent's third child.
        TextView message = (TextView) ((ViewGroup) dialog.passcardInput.getParent()).getChildAt(2);
        Screens.until(() -> message.getVisibility() == View.VISIBLE);
        String text = message.getText().toString();
        // Hiding it makes the next call wait for a new refusal; left visible, a second check would
        // pass at once on the old text.
        message.setVisibility(View.GONE);
        return text;
    }

    /** Confirms the test, then OK on the success message hands RESULT_OK back to the system screen. */
    private static void confirmAndReturn(ConfirmTestActivity confirm, SelectZoneActivity zones, SystemDetailsActivity system) {
        // After the success OK, each finishing screen's result code is handed to the screen
        // beneath it with receiveResult: zones finishes on getting confirm's result and passes its
        // own to the system screen.
        confirm.findViewById(ViewIds.confirm_test_button).performClick();
        Screens.until(() -> confirm.getString(StringIds.lbl_system_test_created).equals(Screens.dialogMessage()));
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirm.isFinishing());
        shadowOf(zones).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), null);
        assertTrue(zones.isFinishing());
        shadowOf(system).receiveResult(zones.getIntent(), shadowOf(zones).getResultCode(), null);
    }

    @Test
    public void chosenAreaAndZoneArePutInTestNow() {
        SystemDetailsActivity system = system(0);
        SelectZoneActivity zones = chooseZones(system);
        ExpandableListView list = zones.findViewById(ViewIds.expandable_list_view);
        // the whole first area by its tick, then the second area's row opens it and its first zone is tapped
        list.getChildAt(0).findViewById(ViewIds.btn_check_group).performClick();
        // Clicking the second group row with position 1 and ID 1 opens that area; after the short
        // wait, child 2 is its first zone.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Screens.wait(20);
        list.performItemClick(list.getChildAt(2), 2, 0);
        zones.findViewById(ViewIds.schedule_test_button).performClick();

        ConfirmTestActivity confirm = Screens.follow(ConfirmTestActivity.class);
        // The chosen zone IDs arrive in this order: the first area's three, then the second area's
        // first zone.
        assertEquals(Arrays.asList("Z11", "Z12", "Z13", "Z21"), confirm.getIntent().getStringArrayListExtra("SELECTED ZONE ID"));
        // Immediately mode with picker row 1 shows a duration of 1 Hr.
        confirm.findViewById(ViewIds.immediately_button).performClick();
        pick(confirm.findViewById(ViewIds.time_view), 1);
        assertEquals("1 Hr", ((TextView) confirm.findViewById(ViewIds.time_view)).getText().toString());
        confirmAndReturn(confirm, zones, system);
        // The status changes once the result has reached the system screen and the server reports
        // the test.
        Screens.until(() -> status(system).equals("In test"));
    }

    @Test
    public void allZonesAreScheduledForAChosenTime() {
        SystemDetailsActivity system = system(0);
        SelectZoneActivity zones = chooseZones(system);
        // The select-all control marks every zone, and the confirm screen gets the ALL ZONES
        // SELECTED flag.
        zones.findViewById(ViewIds.btn_check).performClick();
        zones.findViewById(ViewIds.schedule_test_button).performClick();

        ConfirmTestActivity confirm = Screens.follow(ConfirmTestActivity.class);
        assertTrue(confirm.getIntent().getBooleanExtra("ALL ZONES SELECTED", false));
        // Picking a date checks the schedule option by itself.
        pick(confirm.findViewById(ViewIds.select_date_view), 2);
        assertTrue(((android.widget.RadioButton) confirm.findViewById(ViewIds.schedule_button)).isChecked());
        pick(confirm.findViewById(ViewIds.time_view), 0);
        confirmAndReturn(confirm, zones, system);
        Screens.until(() -> status(system).equals("Test scheduled"));
    }

    @Test
    public void testOfTheSystemIsChangedFromItsTestOption() {
        // the Dock Office's panel has a two-hour test of all zones running
        SystemDetailsActivity system = system(2);
        SelectZoneActivity zones = chooseZones(system);
        // With a test already running on this system, the zone screen is titled for managing the
        // scheduled test.
        assertEquals(zones.getString(StringIds.lbl_manage_sch_test), ((TextView) zones.findViewById(ViewIds.title_view)).getText().toString());
        zones.findViewById(ViewIds.schedule_test_button).performClick();

        ConfirmTestActivity confirm = Screens.follow(ConfirmTestActivity.class);
        assertTrue(confirm.getIntent().getBooleanExtra("ALL ZONES SELECTED", false));
        // The confirm screen opens preset from the running test: scheduled, all zones and a
        // duration of two hours.
        assertTrue(((android.widget.RadioButton) confirm.findViewById(ViewIds.schedule_button)).isChecked());
        assertEquals("2 Hrs 0 Mins", ((TextView) confirm.findViewById(ViewIds.time_view)).getText().toString());
        pick(confirm.findViewById(ViewIds.select_date_view), 0);
        confirmAndReturn(confirm, zones, system);
        Screens.until(() -> status(system).equals("Test scheduled"));
    }

    @Test
    public void runningTestIsStoppedOnlyWithAPasscardOfTheAuthorityLevel() {
        SystemDetailsActivity system = system(2);
        // No passcard kept from the login: the user is asked for one.
        AppSession.getInstance().getPreferences().putString("PASSCARD", null);
        assertEquals("In test", status(system));
        // The test list holds the one running test, and its delete icon asks for a passcard.
        system.findViewById(ViewIds.rl_test_view_option).performClick();
        SystemTestViewActivity tests = Screens.follow(SystemTestViewActivity.class);
        RecyclerView list = tests.findViewById(ViewIds.recycle_view);
        assertEquals(1, list.getAdapter().getItemCount());

        tests.findViewById(ViewIds.img_sys_delete).performClick();
        // 1111 and 2609 are both refused; the next test calls 2609 a passcard of authority level
        // 1. Only 4821 is accepted.
        PasscardDialog dialog = enterPasscard("1111");
        assertEquals(tests.getString(StringIds.lbl_passcard_not_correct), refusal(dialog));
        enterPasscard("2609");
        assertEquals(tests.getString(StringIds.lbl_passcard_not_correct), refusal(dialog));
        enterPasscard("4821");
        Screens.until(() -> tests.getString(StringIds.lbl_system_test_cancelled).equals(Screens.dialogMessage()));
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // OK on the cancel message starts the details screen again; handing that intent to the
        // open screen through onNewIntent reloads it to Disarmed.
        Intent back = Screens.nextStarted();
        assertEquals(SystemDetailsActivity.class.getName(), back.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(system, back);
        Screens.until(() -> status(system).equals("Disarmed"));
    }

    @Test
    public void confirmAsksForAPasscardAgainUntilOneOfTheAuthorityLevelIsGiven() {
        SystemDetailsActivity system = system(0);
        // The passcard kept from the login is one of authority level 1.
        AppSession.getInstance().getPreferences().putString("PASSCARD_KEY", "2609");
        SelectZoneActivity zones = chooseZones(system);
        zones.findViewById(ViewIds.btn_check).performClick();
        zones.findViewById(ViewIds.schedule_test_button).performClick();
        ConfirmTestActivity confirm = Screens.follow(ConfirmTestActivity.class);
        pick(confirm.findViewById(ViewIds.time_view), 0);

        confirm.findViewById(ViewIds.confirm_test_button).performClick();
        // the kept passcard is refused, so the dialog asks; a wrong one is refused in the dialog
        PasscardDialog dialog = enterPasscard("1111");
        assertEquals(confirm.getString(StringIds.lbl_passcard_not_correct), refusal(dialog));
        // After a refusal in the dialog, an accepted passcard lets the test be created.
        enterPasscard("4821");
        Screens.until(() -> confirm.getString(StringIds.lbl_system_test_created).equals(Screens.dialogMessage()));
    }

    @Test
    public void noZoneSelectedIsRefused() {
        SelectZoneActivity zones = chooseZones(system(0));
        // With no zone chosen, confirming shows a mandatory-field message and starts nothing, not
        // even a passcard prompt.
        zones.findViewById(ViewIds.schedule_test_button).performClick();
        ConfirmTestActivity confirm = Screens.follow(ConfirmTestActivity.class);
        pick(confirm.findViewById(ViewIds.time_view), 0);
        confirm.findViewById(ViewIds.confirm_test_button).performClick();
        // The message is the mandatory-field label followed by the zone label and a newline.
        assertEquals(confirm.getString(StringIds.lbl_please_field_mandatory_field) + confirm.getString(StringIds.lbl_zone) + "\n",
                Screens.dialogMessage());
        assertEquals(null, Screens.nextStarted());
        assertEquals(null, showing(PasscardDialog.class));
    }
}
