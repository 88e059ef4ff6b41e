/*
 * Both buttons default to doing nothing, so a screen overrides only the ones it reacts to.
 */
package app.resources.presentation.common.dialog;

/**
 * Listener of the two buttons of the app's message dialogs (AlertDialogHelper, ConfirmDialog):
 * the positive or single OK button, and the negative one.
 */
public interface DialogCallbacks {
    default void onDialogDismissed() {
    }

    default void onDialogCancelled() {
    }
}
