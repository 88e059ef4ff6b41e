/*
 * Turns a failed call into either the outage screen or a single OK dialog. It remembers the error
 * code so that dismissing the dialog can send a 401 back to login.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;

import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.ServiceErrorDialog;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.StringIds;
import app.resources.presentation.common.dialog.DialogCallbacks;

/**
 * Base for the fragments that show a failed call in a one-button dialog: the server's message,
 * or the outage screen when the service is down; once the dialog of an expired session (401) is
 * dismissed the user logs in again. The dialog helper is created with the fragment as its
 * callback once the fragment has its view.
 */
public abstract class ErrorDialogFragment extends BaseFragment implements DialogCallbacks {

    /**
     * Null until a subclass creates it while building its view; onError and both dialog callbacks
     * use it without a check, so they must not run earlier.
     */
    protected AlertDialogHelper dialogHelper;
    protected int lastErrorCode;

    public void onError(String message, int errorCode) {
        // Stored before anything else so onDialogDismissed sees the code of the dialog being
        // dismissed.
        lastErrorCode = errorCode;
        // When showOutage reports the code handled, no dialog is shown.
        if (showOutage(errorCode)) {
            return;
        }
        dialogHelper.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    /**
     * The app's own text for the failures it knows, in place of the server's message.
     */
    protected String errorText(String message, int errorCode) {
        return ServiceErrorDialog.messageFor(requireContext(), message, errorCode);
    }

    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        // After an expired session the user logs in again, with nothing to go back to.
        if (lastErrorCode == 401) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }
    }

    @Override
    public void onDialogCancelled() {
        // A cancel never leads to login, even after a 401.
        dialogHelper.cancel();
    }
}
