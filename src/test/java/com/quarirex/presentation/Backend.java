package com.quarirex.presentation;

import org.junit.rules.ExternalResource;

import app.resources.session.AppSession;
import stubs.backend.BackendServer;

/**
 * A test's backend: the stand-in server on a free loopback port for the length of the test, with
 * the app pointed at it and its onboarding already seen, so the launcher leads to the login screen.
 */
public class Backend extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.startOnFreePort();
        AppSession.getInstance().getPreferences().putString("ALTERNATE_URL", server.baseUrl());
        AppSession.getInstance().getPreferences().putBoolean("ON_BOARD_FINISHED", true);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public BackendServer server() {
        return server;
    }
}
