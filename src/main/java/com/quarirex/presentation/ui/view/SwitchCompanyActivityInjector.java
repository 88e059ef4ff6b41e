/*
 * Declares a Hilt entry point on the activity component, whose one method hands a
 * SwitchCompanyActivity to that component so its dependencies are filled in.
 */
package com.quarirex.presentation.ui.view;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * SwitchCompanyInjectableActivity casts the result of generatedComponent() to this type to inject its
 * activity.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface SwitchCompanyActivityInjector {
	void injectSwitchCompanyActivity(SwitchCompanyActivity switchCompanyActivity);
}
