/*
 * Loading and saving each have a required callback, while the analytics hook is an empty default;
 * a save reports the HTTP code along with the settings.
 */
package app.shared.resources.platform.callbacks;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.notifications.NotificationSettingsResDTO;

/**
 * Results of SubscriptionPresenter: the notification settings as loaded and as saved.
 */
public interface SettingsServiceCallback extends ContextProvider {

    void onNotificationSettingsLoaded(NotificationSettingsResDTO response);

    /**
     * The saved settings with the answer's HTTP code.
     */
    void onNotificationSettingsSaved(NotificationSettingsResDTO response, int responseCode);

    /**
     * Called once a save went through, for the analytics event.
     */
    default void trackPreferencesUpdated() {
    }
}
