/*
 * Two calls through CallRouter.send share one ServiceCallback. The page load reports to the view,
 * while marking read passes a handler that does nothing, so nothing reaches the view on success.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.shared.resources.platform.callbacks.ServiceCallback;

import com.quarirex.presentation.net.dto.notifications.UnreadNotificationReqDTO;

/**
 * Loads a page of the user's notifications with the unread count (the home screen's badge asks
 * for one item), and marks the user's notifications read.
 */
public class NotificationsPresenter extends BaseViewModel {

    private final ServiceCallback view;

    public NotificationsPresenter(ServiceCallback view) {
        super(view);
        this.view = view;
    }

    /**
     * Loads the page the request names. showProgress is false for loads the user did not ask for
     * (the badge).
     */
    public void getNotifications(UnreadNotificationReqDTO requestDTO, final boolean showProgress) {
        CallRouter.send(this, view, netTaskHandler.getNotifications(requestDTO), showProgress,
                response -> view.onNotificationsLoaded(response));
    }

    public void markNotificationsRead() {
        // Progress is off and the success handler is empty, so callers get no answer here. A fresh
        // unread count can only come from a new getNotifications call.
        CallRouter.send(this, view, netTaskHandler.markNotificationsRead(), false, response -> {
        });
    }
}
