/*
 * Sends two account updates through CallRouter, each with the progress widget shown. A good answer
 * goes to the view, and errors go to BaseViewModel's shared handling.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.core.resources.presentation.contract.AccountUpdateView;

import com.quarirex.presentation.net.dto.authentication.PasscardUpdateReqDTO;
import com.quarirex.presentation.net.dto.authentication.UpdateTnCRequestDTO;

/**
 * Saves the user's account details, and changes the user's passcard.
 */
public class AccountUpdateViewModel extends BaseViewModel {

    private final AccountUpdateView view;

    public AccountUpdateViewModel(AccountUpdateView view) {
        super(view);
        this.view = view;
    }

    public void submitAccountDetails(UpdateTnCRequestDTO request) {
        // Only a 200 answer with a body reaches onTermsUpdated; any other outcome gets the shared
        // error handling.
        CallRouter.send(this, view, netTaskHandler.submitAccountDetails(request), true, view::onTermsUpdated);
    }

    public void submitPasscard(PasscardUpdateReqDTO request) {
        // Same routing as above: the passcard answer goes to onPasscardUpdated.
        CallRouter.send(this, view, netTaskHandler.submitPasscard(request), true, view::onPasscardUpdated);
    }
}
