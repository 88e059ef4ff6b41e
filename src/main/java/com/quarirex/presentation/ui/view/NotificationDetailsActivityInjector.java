package com.quarirex.presentation.ui.view;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * NotificationDetailsInjectableActivity casts the result of generatedComponent() to this type to inject its
 * activity.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface NotificationDetailsActivityInjector {
	void injectNotificationDetailsActivity(NotificationDetailsActivity notificationDetailsActivity);
}
