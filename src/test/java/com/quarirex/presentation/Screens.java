package com.quarirex.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Follows the next started activity, which must be of the given type. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent next = nextStarted();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return type.cast(start(next));
    }

    /**
     * Runs the main looper until the app asks to start an activity of the given type, as when a
     * server's answer arrives (10 s at most), then follows it.
     */
    public static <T extends Activity> T await(Class<T> type) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null) {
                return follow(type);
            }
            sleep();
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The text of the dialog shown last, or null. */
    public static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Presses the dialog's button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE). */
    public static void pressDialogButton(int which) {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the launcher to the login screen, then types the credentials and taps Log in, as a user
     * does. The backend must be running (see Backend).
     */
    public static com.quarirex.presentation.ui.view.LoginActivity logIn(String email, String password) {
        launch();
        wait(1500);
        com.quarirex.presentation.ui.view.LoginActivity login = follow(com.quarirex.presentation.ui.view.LoginActivity.class);
        ((android.widget.EditText) login.findViewById(app.resources.ViewIds.et_email)).setText(email);
        ((android.widget.EditText) login.findViewById(app.resources.ViewIds.et_password)).setText(password);
        login.findViewById(app.resources.ViewIds.btn_login).performClick();
        return login;
    }

    /** Logs in as a user without two-factor or new terms and returns the home screen. */
    public static com.quarirex.presentation.ui.view.HomeActivity home(String email, String password) {
        logIn(email, password);
        return await(com.quarirex.presentation.ui.view.HomeActivity.class);
    }

    /** Lets the main looper run the work due within the given time. */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
