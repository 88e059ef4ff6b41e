/*
 * PasscardDialog submits the passcard through onSubmit, and PasscardListener's default onSubmit
 * forwards it to onPasscardEntered. Account code therefore implements only that one method.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;

/**
 * The passcard dialog of the account screen; a PasscardDialog whose listener names the entered
 * passcard onPasscardEntered.
 */
public class AccountPasscardDialog extends PasscardDialog {

    public interface PasscardListener extends PasscardDialogCallback {
        void onPasscardEntered(String passcard);

        @Override
        default void onSubmit(String passcard) {
            onPasscardEntered(passcard);
        }
    }

    public AccountPasscardDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    /**
     * Sets the listener and shows the dialog.
     */
    public void setPasscardListener(PasscardListener listener) {
        show(listener);
    }
}
