/*
 * Runs a fixed walk through the app's first screens as a program: main runs the nested Robolectric
 * test through JUnitCore and exits with 0 on success or 1 on failure. The walk starts a
 * BackendServer, points the app's ALTERNATE_URL preference at it, launches the launcher activity,
 * and follows the splash, onboarding and login screens, saving each as a PNG. The server is
 * stopped in a finally block whatever the outcome.
 */
package com.quarirex.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.OnBoardingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.resources.ViewIds;
import app.resources.session.AppSession;
import stubs.backend.BackendServer;

/**
 * The program's start (scripts/start.sh): the backend stand-in on a free loopback port, and the
 * app launched from its manifest's launcher activity under Robolectric, going the way a first-time
 * user goes. Each screen it shows is saved as a PNG in target/screens/.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    public static void main(String[] args) {
        // Goes through JUnitCore because the Robolectric runner, not a plain main method, sets up
        // the Android environment the walk uses.
        Result result = JUnitCore.runClasses(Walk.class);
        // Failure traces go to stderr; the exit code alone tells the calling script whether the
        // walk passed.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Walk {
        @Test
        public void run() throws IOException {
            BackendServer server = BackendServer.startOnFreePort();
            try {
                // Set before launch, so the first request the app makes already goes to the local
                // server.
                AppSession.getInstance().getPreferences().putString("ALTERNATE_URL", server.baseUrl());
                save(Screens.launch(), "01-splash");
                // Advances the main looper by 1.5 s, so work the splash screen schedules within
                // that time, such as starting onboarding, runs before follow() looks for it.
                Screens.wait(1500);
                OnBoardingActivity onboarding = Screens.follow(OnBoardingActivity.class);
                save(onboarding, "02-onboarding");
                // Skipping onboarding starts the login screen, which the next follow() checks by
                // type.
                onboarding.findViewById(ViewIds.skip_view).performClick();
                save(Screens.follow(LoginActivity.class), "03-login");
            } finally {
                server.stop();
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    static void save(Activity activity, String name) throws IOException {
        // Drains pending main-looper work so that layout and drawing reflect the screen's current
        // state before capture.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view, so the image covers the whole window rather than only the
        // content area.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; its result is not checked, since a missing folder
        // would make the stream below fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
