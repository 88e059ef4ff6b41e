package com.quarirex.presentation.ui.view;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * LoginInjectableActivity casts the result of generatedComponent() to this type to inject a LoginActivity.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface LoginActivityInjector {
	void injectLoginActivity(LoginActivity loginActivity);
}
