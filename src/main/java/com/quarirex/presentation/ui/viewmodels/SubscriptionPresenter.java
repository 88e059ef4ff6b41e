/*
 * Makes two calls through CallRouter.send, both with progress on. Loading hands the settings to
 * the view. Saving first records the change with trackPreferencesUpdated, then reports the
 * response with HTTP_OK.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.shared.resources.platform.callbacks.SettingsServiceCallback;

import com.quarirex.presentation.net.dto.notifications.SubscriptionRequestDTO;

import java.net.HttpURLConnection;

/**
 * Loads and saves the user's notification preferences (email and push per event).
 */
public class SubscriptionPresenter extends BaseViewModel {

    private final SettingsServiceCallback view;

    public SubscriptionPresenter(SettingsServiceCallback view) {
        super(view);
        this.view = view;
    }

    public void getNotificationSettings() {
        CallRouter.send(this, view, netTaskHandler.getNotificationSettings(), true, view::onNotificationSettingsLoaded);
    }

    public void updateSubscription(SubscriptionRequestDTO request) {
        CallRouter.send(this, view, netTaskHandler.updateSubscription(request), true, response -> {
            view.trackPreferencesUpdated();
            // HTTP_OK is a fixed constant here, not the response's own status code.
            view.onNotificationSettingsSaved(response, HttpURLConnection.HTTP_OK);
        });
    }
}
