/*
 * Sends one new-contact request with the progress widget shown, and returns the server's
 * full-contact answer to AddContactView.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.Contact.AddContactReqDTO;
import com.quarirex.presentation.net.dto.Contact.ContactUpdateFullContactResponseDTO;

/**
 * Adds a contact to a location, a new one or one the company already has at another location.
 */
public class AddContactPresenter extends BaseViewModel {

    /** The screen that sends the new contact: gets the server's answer. */
    public interface AddContactView extends ContextProvider {
        /**
         * Called only for a 200 answer with a body; every other outcome reaches the screen through
         * its ContextProvider showError.
         */
        void onContactAdded(ContactUpdateFullContactResponseDTO response);
    }

    private final AddContactView view;

    public AddContactPresenter(AddContactView view) {
        super(view);
        this.view = view;
    }

    public void addContact(AddContactReqDTO request) {
        // The answer body is handed to onContactAdded unchanged.
        CallRouter.send(this, view, netTaskHandler.addContact(request), true, view::onContactAdded);
    }
}
