package com.quarirex.presentation.core.di;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import app.resources.session.AppSession;

/**
 * The app under Robolectric, which uses it in place of StanleyApplication: the network
 * permission that a device grants at install is granted before the app starts, and since
 * Robolectric makes a new application for each test, the session is bound to this one's
 * preferences.
 */
public class TestStanleyApplication extends StanleyApplication {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        super.onCreate();
        AppSession.getInstance().initialize();
    }
}
