/*
 * Delegates to StanleyApplication, which resets the Mixpanel client. The application's onCreate
 * must have run first, since before that its getInstance returns null.
 */
package app.shared.resources.platform.managers;

import com.quarirex.presentation.core.di.StanleyApplication;

/**
 * The analytics session of the app's user. Resetting it starts a new, anonymous one, as on a
 * screen that comes before any login.
 */
public class SessionManager {
    private static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void reset() {
        StanleyApplication.getInstance().reset();
    }
}
