/*
 * Builds a non-cancelable AlertDialog for one message and keeps it, so that it can be shown again,
 * dismissed or queried. Its buttons are wired to a DialogCallbacks listener. Each show with a
 * message first cancels the dialog still up, so one helper never has two on screen. The message
 * and an int state are kept beside the dialog for the caller. showProgress does not use this
 * dialog; it goes to the shared ProgressWidget.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.resources.presentation.common.dialog.DialogCallbacks;

/**
 * The app's message dialog: a message with one OK button or a positive and a negative button.
 * The positive button reaches the listener's onDialogDismissed, the negative one its
 * onDialogCancelled. The caller may keep an int with the dialog (an error or request code) to
 * tell later which message was confirmed.
 */
public class AlertDialogHelper {

    public enum ButtonType {
        SINGLE_BUTTON,
        DUAL_BUTTON
    }

    private final Context context;
    /**
     * Null when the context is not a DialogCallbacks and none was given; the buttons then only
     * close the dialog.
     */
    private final DialogCallbacks listener;
    private AlertDialog dialog;
    private String message;
    /**
     * Only stored and returned here; the helper never reads it itself. It is 0 until setState is
     * called.
     */
    private int state;

    /**
     * The context is the listener when it is a DialogCallbacks.
     */
    public AlertDialogHelper(Context context) {
        this(context, context instanceof DialogCallbacks ? (DialogCallbacks) context : null);
    }

    public AlertDialogHelper(Context context, DialogCallbacks listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces a dialog still on screen. The negative text is used only with DUAL_BUTTON.
     */
    public void show(String message, String positive, String negative, ButtonType buttonType) {
        cancel();
        this.message = message;
        // setCancelable(false) means back presses and outside taps do not close it, so the only
        // ways out are a button or cancel().
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (d, which) -> {
                    if (listener != null) {
                        listener.onDialogDismissed();
                    }
                });
        if (buttonType == ButtonType.DUAL_BUTTON) {
            builder.setNegativeButton(negative, (d, which) -> {
                if (listener != null) {
                    listener.onDialogCancelled();
                }
            });
        }
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows the last dialog again.
     */
    public void show() {
        // Before the first show with a message there is no dialog, and this does nothing.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void cancel() {
        // The isShowing check makes cancel a no-op on a dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showProgress() {
        ProgressWidget.getInstance().show(context);
    }

    /**
     * Still holds the text of the last show with a message after that dialog has closed; it is
     * null before the first one.
     */
    public String getMessage() {
        return message;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
