/*
 * Adds a cancel callback to DialogCallbacks; its default does nothing, so implementers that ignore
 * cancels need not override it.
 */
package com.quarirex.presentation.ui.view.listener;

import app.resources.presentation.common.dialog.DialogCallbacks;

/**
 * Dialog-button listener that is also told when a dialog is cancelled with a click action and
 * whether the cancel came from the back key.
 */
public interface DialogListener extends DialogCallbacks {
    default void onDialogCancel(int clickAction, boolean toBackPress) {
    }
}
