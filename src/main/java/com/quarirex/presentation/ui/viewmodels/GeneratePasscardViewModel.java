/*
 * Makes a single call through CallRouter.send with progress on. The view both takes part in
 * routing and, through a method reference, receives the generated number. Nothing is cached
 * between calls.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presenter.view.PasscardRequestCallback;

import com.quarirex.presentation.net.dto.Contact.GeneratePasscardReqDTO;

/**
 * Asks the server for a new passcard number for a contact at a location; the number is free at
 * the location and on the systems it is to be downloaded to.
 */
public class GeneratePasscardViewModel extends BaseViewModel {

    private final PasscardRequestCallback view;

    public GeneratePasscardViewModel(PasscardRequestCallback view) {
        super(view);
        this.view = view;
    }

    public void generatePasscard(GeneratePasscardReqDTO request) {
        // The method reference hands over only the response, so the caller has to keep track of
        // which contact and location it asked for.
        CallRouter.send(this, view, netTaskHandler.generatePasscard(request), true, view::onPasscardGenerated);
    }
}
