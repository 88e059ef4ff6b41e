/*
 * The application class Robolectric creates for each test: it grants INTERNET before
 * StanleyApplication.onCreate runs, then binds AppSession to this application and forces
 * ButterKnife's static debounce flag back on. Together these let each test start with working
 * network access, fresh preferences and clickable @OnClick views.
 */
package com.quarirex.presentation.core.di;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import app.resources.session.AppSession;

/**
 * The app under Robolectric, which uses it in place of StanleyApplication: the network
 * permission that a device grants at install is granted before the app starts, and since
 * Robolectric makes a new application for each test, the session is bound to this one's
 * preferences and the click debounce of ButterKnife (static) is opened.
 */
public class TestStanleyApplication extends StanleyApplication {
    @Override
    public void onCreate() {
        // Granted before super.onCreate, so the app's own startup already sees the permission.
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        super.onCreate();
        // Runs after super.onCreate because the session is a static singleton that otherwise stays
        // tied to an earlier test's application.
        AppSession.getInstance().initialize();
        // ButterKnife's click debounce is static and opens again on the main looper's next turn; a
        // test that ends before that turn would leave @OnClick views dead for the tests after it.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the target object is null; a renamed field stops startup
            // with an IllegalStateException rather than failing silently.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
