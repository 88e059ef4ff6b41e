package app.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;

/**
 * Marks a screen that shows the unread-notification badge.
 */
public interface UnreadNotificationCallback extends ContextProvider {}
