/*
 * Supplies a ComponentActivity's ViewModelStore as a no-argument Kotlin function, so a lazy
 * ViewModel holder reads the store only when it is first asked.
 */
package com.quarirex.presentation.ui.view;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity componentActivity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.componentActivity = componentActivity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.componentActivity.getViewModelStore();
    }
}
