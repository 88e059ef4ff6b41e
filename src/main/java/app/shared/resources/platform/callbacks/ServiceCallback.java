/*
 * Adds an unread-notifications callback with an empty default to ServiceListCallback, so a screen
 * that never loads notifications needs no override.
 */
package app.shared.resources.platform.callbacks;

import app.resources.presentation.contract.ServiceListCallback;
import com.quarirex.presentation.net.dto.notifications.UnreadNotificationResDTO;

/**
 * View of NotificationsPresenter (the unread notifications) and of ServiceListViewModel.
 */
public interface ServiceCallback extends ServiceListCallback {
    default void onNotificationsLoaded(UnreadNotificationResDTO response) {
    }
}
