/*
 * Sends one passcard check through CallRouter.send and returns the verdict to ContactPasscardView
 * together with the request.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.main.module.presenter.view.ContactPasscardView;

import com.quarirex.presentation.net.dto.Contact.ContactPasscardRequestDTO;

/**
 * Checks a passcard against a location or a system at a minimum authority level; the answer says
 * whether the passcard may do what the user asked.
 */
public class PasscardViewModel extends BaseViewModel {

    private final ContactPasscardView view;

    public PasscardViewModel(ContactPasscardView view) {
        super(view);
        this.view = view;
    }

    /**
     * showProgress is false when the screen shows its own passcard dialog meanwhile.
     */
    public void validatePasscard(final ContactPasscardRequestDTO requestDTO, boolean showProgress) {
        // Returning the request lets the screen recall which location or system, and which level,
        // the check was for, so it can carry on with the matching action.
        CallRouter.send(this, view, netTaskHandler.validatePasscard(requestDTO), showProgress,
                response -> view.onPasscardResult(response, requestDTO));
    }
}
