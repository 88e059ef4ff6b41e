package com.app.resources.ui.common.dialog;

import app.resources.presentation.common.dialog.ActivityLifecycleCallbacks;

/**
 * Listener of a message dialog; the buttons are those of ActivityLifecycleCallbacks.
 */
public interface MessageDialogListener extends ActivityLifecycleCallbacks {}
