package com.quarirex.presentation.ui.view;

import android.content.Context;

import androidx.lifecycle.h0;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import f.a.c.d_2;

/**
 * Base for LoginActivity that injects dependencies once, from a callback registered at
 * construction.
 */
public abstract class LoginInjectableActivity extends BaseActivity implements f.a.c.c_2 {
	private volatile ActivityComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean injected = false;

	LoginInjectableActivity() {
		setupInjection();
	}

	private void setupInjection() {
		a(
				new androidx.activity.d.b() {
                    @Override
                    public void a(Context context) {
                        injectActivity();
                    }
				});
	}

	/**
	 * Double-checked locking: the volatile field lets other threads see a fully built manager, and
	 * the lock ensures only one is created.
	 */
	public final ActivityComponentManager getComponentManager() {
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
		// The flag is set before injecting, so later callbacks are no-ops. Subclasses must be
		// LoginActivity or the cast throws.
		if (injected!=true) {
			injected = true;
			LoginActivityInjector injector = (LoginActivityInjector) i();
			d_2.a(this);
			injector.injectLoginActivity((LoginActivity) this);
		}
	}

	@Override
	public final Object i() {
		return getComponentManager().i();
	}

	@Override
	public h0.b n() {
		return f.a.b.c.c.a.a(this, super.n());
	}
}
