package com.quarirex.presentation.ui.view;

/**
 * NotificationDetailsInjectableActivity casts the result of i() to this type to inject its
 * activity.
 */
public interface NotificationDetailsActivityInjector {
	void injectNotificationDetailsActivity(NotificationDetailsActivity notificationDetailsActivity);
}
