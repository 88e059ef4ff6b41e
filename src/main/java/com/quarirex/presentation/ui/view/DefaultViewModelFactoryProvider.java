/*
 * Supplies a ComponentActivity's default ViewModel factory as a no-argument Kotlin function, so a
 * lazy ViewModel holder fetches the factory only when it first builds its ViewModel.
 */
package com.quarirex.presentation.ui.view;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final ComponentActivity componentActivity;

    public DefaultViewModelFactoryProvider(ComponentActivity componentActivity) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.componentActivity = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.componentActivity.getDefaultViewModelProviderFactory();
    }
}
