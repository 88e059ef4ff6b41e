package app.resources.presentation.callback.dialog;

import app.resources.presentation.common.dialog.DialogCallbacks;

/**
 * Dialog-button listener of a screen; the buttons are those of DialogCallbacks.
 */
public interface AlertDialogListener extends DialogCallbacks {}
