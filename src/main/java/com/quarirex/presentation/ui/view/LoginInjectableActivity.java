/*
 * Injects LoginActivity through Hilt. The constructor adds a context-available listener that runs
 * when the activity first gets a context. It then takes the activity component from a lazily built
 * ActivityComponentManager, casts it to LoginActivityInjector and injects this instance. The cast
 * to LoginActivity means this class works only as LoginActivity's parent.
 */
package com.quarirex.presentation.ui.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LoginInjectableActivity extends BaseActivity implements GeneratedComponentManager<Object> {
	private volatile ActivityComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean injected = false;

	LoginInjectableActivity() {
		setupInjection();
	}

	private void setupInjection() {
		addOnContextAvailableListener(
				new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivity();
                    }
				});
	}

	public final ActivityComponentManager getComponentManager() {
		// Double-checked locking: volatile makes a manager built by one thread fully visible to
		// others, so at most one is built.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}

	protected void injectActivity() {
		// Keeps a second context callback from injecting twice.
		if (injected!=true) {
			injected = true;
			LoginActivityInjector injector = (LoginActivityInjector) generatedComponent();
			UnsafeCasts.unsafeCast(this);
			injector.injectLoginActivity((LoginActivity) this);
		}
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the superclass factory so Hilt view models get their dependencies and other view
		// models fall back to the default.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
