package com.quarirex.presentation.ui.view;

/**
 * LoginInjectableActivity casts the result of i() to this type to inject a LoginActivity.
 */
public interface LoginActivityInjector {
	void injectLoginActivity(LoginActivity loginActivity);
}
