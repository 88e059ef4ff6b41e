/*
 * Gives screens a shared onError that stores the code and hands it to ServiceErrorDialog, plus
 * dialog callbacks that close the dialog. alertDialog must exist before any call can fail, because
 * every path here uses it.
 */
package com.quarirex.presentation.ui.view;

import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.presentation.common.dialog.DialogCallbacks;

/**
 * Base for the screens that show a failed server call in their one-button dialog, as
 * ServiceErrorDialog does. Each screen creates alertDialog in onCreate.
 */
public abstract class ServiceErrorActivity extends BaseActivity implements DialogCallbacks {

    protected AlertDialogHelper alertDialog;
    /**
     * Subclasses that replace onDialogDismissed, as the add-contact screen does, read this code to
     * detect a 401.
     */
    protected int errorCode;

    public void onError(String message, int errorCode) {
        this.errorCode = errorCode;
        ServiceErrorDialog.show(this, alertDialog, message, errorCode);
    }

    @Override
    public void onDialogDismissed() {
        ServiceErrorDialog.dismissed(this, alertDialog, errorCode);
    }

    @Override
    public void onDialogCancelled() {
        alertDialog.cancel();
    }
}
