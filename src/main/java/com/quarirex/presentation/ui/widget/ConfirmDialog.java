/*
 * Works like AlertDialogHelper but adds a title and keeps neither the message nor a state. Each
 * show cancels the dialog still on screen and builds a new non-cancelable AlertDialog. Its buttons
 * are wired to the context when the context is a DialogCallbacks.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.resources.presentation.common.dialog.DialogCallbacks;

/**
 * A confirmation dialog with a title, a message and one or two buttons. The positive button
 * reaches the context's onDialogDismissed, the negative one its onDialogCancelled, the same pair
 * AlertDialogHelper calls.
 */
public class ConfirmDialog {

    public enum ButtonMode {
        SINGLE_BUTTON,
        DUAL_BUTTON
    }

    private final Context context;
    /**
     * Null when the context does not implement DialogCallbacks; the buttons then only close the
     * dialog.
     */
    private final DialogCallbacks listener;
    private AlertDialog dialog;

    /**
     * The context is the listener when it is a DialogCallbacks.
     */
    public ConfirmDialog(Context context) {
        this.context = context;
        this.listener = context instanceof DialogCallbacks ? (DialogCallbacks) context : null;
    }

    /**
     * Replaces a dialog still on screen. The negative text is used only with DUAL_BUTTON.
     */
    public void show(String title, String message, String positive, String negative, ButtonMode buttonMode) {
        cancel();
        // setCancelable(false) means back presses and outside taps do not close it; only a button
        // or cancel() does.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (d, which) -> {
                    if (listener != null) {
                        listener.onDialogDismissed();
                    }
                });
        // In SINGLE_BUTTON mode onDialogCancelled is never called.
        if (buttonMode == ButtonMode.DUAL_BUTTON) {
            builder.setNegativeButton(negative, (d, which) -> {
                if (listener != null) {
                    listener.onDialogCancelled();
                }
            });
        }
        dialog = builder.create();
        dialog.show();
    }

    public void cancel() {
        // Does nothing when no dialog has been built yet or the last one is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
