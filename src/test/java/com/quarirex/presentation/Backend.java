/*
 * A JUnit rule that starts a BackendServer on a free port before each test, stores its base URL in
 * ALTERNATE_URL and marks onboarding as finished in the app preferences, then stops the server
 * after the test. hold() lets a test freeze the server's data while it observes the app with a
 * request pending.
 */
package com.quarirex.presentation;

import java.util.concurrent.CountDownLatch;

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
        // With ON_BOARD_FINISHED set, the launcher goes past onboarding, which Screens.logIn
        // relies on when it follows straight to the login screen.
        AppSession.getInstance().getPreferences().putBoolean("ON_BOARD_FINISHED", true);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    /**
     * Holds the stand-in's data from another thread, so that it answers nothing until the
     * returned release runs.
     */
    public Runnable hold() throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch released = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            // Owning the data object's monitor blocks any code that synchronizes on that object
            // until released is counted down.
            synchronized (server.data()) {
                held.countDown();
                try {
                    released.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        holder.start();
        // Returns only once the holder thread owns the lock, so the test's next request is sure to
        // find it taken.
        held.await();
        return () -> {
            // Lets the holder leave its synchronized block; join then waits until the monitor is
            // actually free before the test goes on.
            released.countDown();
            try {
                holder.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        };
    }
}
