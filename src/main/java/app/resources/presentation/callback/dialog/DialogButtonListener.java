package app.resources.presentation.callback.dialog;

import app.resources.presentation.common.dialog.ActivityLifecycleCallbacks;

/**
 * Dialog-button listener of a screen; the buttons are those of ActivityLifecycleCallbacks.
 */
public interface DialogButtonListener extends ActivityLifecycleCallbacks {}
