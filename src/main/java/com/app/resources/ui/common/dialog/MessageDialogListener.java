package com.app.resources.ui.common.dialog;

import app.resources.presentation.common.dialog.DialogCallbacks;

/**
 * Listener of a message dialog; the buttons are those of DialogCallbacks.
 */
public interface MessageDialogListener extends DialogCallbacks {}
