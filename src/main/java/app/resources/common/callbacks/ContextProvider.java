/*
 * Every view contract here extends this interface, so progress and errors reach any screen the
 * same way. showProgress and hideProgress forward to showWidget and hideWidget, and showError
 * forwards to onError.
 */
package app.resources.common.callbacks;

import android.content.Context;

/**
 * Base of every screen and of every view a presenter or view model talks to: the progress
 * widget, a context for resources, and the error callback.
 */
public interface ContextProvider {

    /**
     * Abstract, so every implementer supplies its own progress widget.
     */
    void showWidget();

    void hideWidget();

    Context getBaseContext();

    default void showProgress() {
        showWidget();
    }

    default void hideProgress() {
        hideWidget();
    }

    /**
     * The error callback: a message to show and its code (807 no network, 401 session expired,
     * 404/503 outage, ...).
     */
    default void onError(String message, int code) {
    }

    /**
     * The name the view models call; it hands the error to onError.
     */
    default void showError(String message, int code) {
        onError(message, code);
    }
}
