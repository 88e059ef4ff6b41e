/*
 * Static helpers that drive the app under Robolectric the way a user would. Activities are started
 * through Robolectric controllers from the intents the app itself fires, taken from the
 * application shadow's queue of started activities, so each follow consumes one intent in order.
 * Waiting is done by polling: until and await repeatedly idle the main looper and sleep 20 ms, for
 * up to 30 s of wall time, so results from background threads such as server answers can reach the
 * main thread. Dialog helpers search ShadowDialog's shown list from newest to oldest, and the row
 * helpers dispatch real down and up touch events, so a list's own item touch listeners see them.
 */
package com.quarirex.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does: starts the launcher activity that the manifest names, and follows
 * each screen that the app starts to the next one.
 */
public final class Screens {
    private Screens() {
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    public static Activity launch() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's MAIN/LAUNCHER activity as its component, which
        // start needs to pick the class.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            // The intent must be explicit: the activity class is loaded by the name in its
            // component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the returned activity
            // is on screen.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Removes the intent from the queue, so successive calls return successive started
        // activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Follows the next started activity, which must be of the given type. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent next = nextStarted();
        // The check uses only the intent's component name; a null or different intent fails the
        // test with both the expected type and the intent named.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return type.cast(start(next));
    }

    /**
     * Runs the main looper until the app asks to start an activity of the given type, as when a
     * server's answer arrives (30 s at most), then follows it.
     */
    public static <T extends Activity> T await(Class<T> type) {
        // A wall-clock deadline, because idling the paused looper does not let real time pass for
        // background threads.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // peek leaves the intent queued so follow can take it and check its type; whatever
            // activity starts first is taken, and a different type fails the test.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null) {
                return follow(type);
            }
            sleep();
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        // Checked before each round, so a condition that already holds returns at once without
        // running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            // The 20 ms pause gives background threads real time to post their results.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The text of the message dialog shown last that is still showing, or null. */
    public static String dialogMessage() {
        android.app.Dialog dialog = messageDialog();
        // android.R.id.message is the message view of both the platform and the AppCompat alert
        // dialogs.
        android.widget.TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Whether the app's progress spinner (a plain dialog) is showing. */
    public static boolean progressShowing() {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Matches the exact Dialog class only, so alert, passcard and other subclasses are not
            // counted; ProgressWidget builds a plain Dialog.
            if (dialog.getClass() == android.app.Dialog.class && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Presses the dialog's button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE). */
    public static void pressDialogButton(int which) {
        // The platform and AppCompat alert classes have unrelated getButton methods, so the cast
        // is chosen by the dialog's type.
        android.app.Dialog dialog = messageDialog();
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)).performClick();
        // Runs the work the click posts, such as the dismissal and the callbacks behind the
        // button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alert dialog shown last that is still showing (a progress dialog may come after it). */
    private static android.app.Dialog messageDialog() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Scanned from the newest, skipping dialogs no longer showing, so the result is the latest
        // alert still on screen.
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog dialog = shown.get(i);
            if ((dialog instanceof androidx.appcompat.app.AlertDialog || dialog instanceof android.app.AlertDialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * From the launcher to the login screen, then types the credentials and taps Log in, as a user
     * does. The backend must be running (see Backend).
     */
    public static com.quarirex.presentation.ui.view.LoginActivity logIn(String email, String password) {
        launch();
        // Lets the splash screen's scheduled start of the next activity run; the login screen
        // comes next because Backend marks onboarding finished.
        wait(1500);
        com.quarirex.presentation.ui.view.LoginActivity login = follow(com.quarirex.presentation.ui.view.LoginActivity.class);
        ((android.widget.EditText) login.findViewById(app.resources.ViewIds.et_email)).setText(email);
        ((android.widget.EditText) login.findViewById(app.resources.ViewIds.et_password)).setText(password);
        // The login request runs asynchronously; callers use await or until to see its outcome.
        login.findViewById(app.resources.ViewIds.btn_login).performClick();
        return login;
    }

    /** Logs in as a user without two-factor or new terms and returns the home screen. */
    public static com.quarirex.presentation.ui.view.HomeActivity home(String email, String password) {
        logIn(email, password);
        // await takes the next started activity, so a user led to another screen after login fails
        // here with that screen's intent named.
        return await(com.quarirex.presentation.ui.view.HomeActivity.class);
    }

    /** Once the list has the row, scrolls to it and returns its holder. */
    public static androidx.recyclerview.widget.RecyclerView.ViewHolder holder(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Waits for the adapter to hold the row first, since the list data may arrive from the
        // server later.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        until(() -> {
            // Advances the looper 20 ms each round so the scroll's layout pass runs and binds the
            // row.
            wait(20);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Once the list has the row, scrolls to it and taps it, as a finger does. */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        View row = holder(list, position).itemView;
        // The row's centre in the list's own coordinates, as getLeft and getTop are relative to
        // the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // Both events share one down time, and the 10 ms gap keeps the gesture a tap rather than a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posts, such as starting an activity or a fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list's row at position from, bound again to the item at position to, as the list does
     * when it reuses a row that has scrolled away.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View recycled(androidx.recyclerview.widget.RecyclerView list, int from, int to) {
        // Both positions must exist: from to find a bound row, and to for the new binding.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > to);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = holder(list, from);
        ((androidx.recyclerview.widget.RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, to);
        return row.itemView;
    }

    /**
     * From home, the Locations tab, the location of the given row, then the given row of its
     * systems: the system's details screen.
     */
    public static com.quarirex.presentation.ui.view.SystemDetailsActivity openSystem(
            com.quarirex.presentation.ui.view.HomeActivity home, int locationRow, int systemRow) {
        // Opens the Locations tab, which puts the locations list into the home screen.
        home.findViewById(app.resources.ViewIds.my_location).performClick();
        until(() -> home.findViewById(app.resources.ViewIds.location_list) != null);
        androidx.recyclerview.widget.RecyclerView locations = home.findViewById(app.resources.ViewIds.location_list);
        until(() -> locations.getAdapter().getItemCount() > locationRow);
        tapRow(locations, locationRow);
        until(() -> {
            androidx.recyclerview.widget.RecyclerView systems = home.findViewById(app.resources.ViewIds.location_list);
            // The systems list reuses the location_list id, so a different view instance under
            // that id shows that the location's systems are on screen.
            return systems != null && systems != locations && systems.getAdapter().getItemCount() > systemRow;
        });
        // Looked up again, since the view found inside the condition is not kept.
        tapRow(home.findViewById(app.resources.ViewIds.location_list), systemRow);
        return await(com.quarirex.presentation.ui.view.SystemDetailsActivity.class);
    }

    /**
     * Waits for the list's row that shows the text (30 s at most) and taps it: a touch down and up
     * at its middle, as a finger does, so the list's own touch listener sees it.
     */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, String text) {
        // Only attached children are searched, so the row must be laid out; until keeps running
        // the looper until it appears.
        until(() -> rowWithText(list, text) != null);
        android.view.View row = rowWithText(list, text);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The 50 ms between down and up keeps the gesture a tap.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.view.View rowWithText(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(android.view.View view, String text) {
        // contentEquals compares characters with the TextView's CharSequence, spans ignored; a
        // match counts only if the view is shown, so hidden text does not select a row.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            // Depth-first through all descendants; the first shown match ends the search.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the main looper run the work due within the given time. */
    public static void wait(int millis) {
        // Moves the looper's clock forward and runs the delayed tasks due in that time, with no
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
