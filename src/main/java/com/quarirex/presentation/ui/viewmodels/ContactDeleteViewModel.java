/*
 * Sends one delete request with the progress widget shown; the answer body goes to
 * onDeleteContactResponse and errors go to BaseViewModel.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.mobile.core.view.callback.DeleteContactCallback;

import com.quarirex.presentation.net.dto.Contact.DeleteContactRequestDTO;

/**
 * Removes a contact from a location; the server checks the passcard the request carries.
 */
public class ContactDeleteViewModel extends BaseViewModel {

    private final DeleteContactCallback view;

    public ContactDeleteViewModel(DeleteContactCallback view) {
        super(view);
        this.view = view;
    }

    public void deleteContact(DeleteContactRequestDTO request) {
        // Whether the passcard was accepted is read from the answer body by the callback; only
        // transport and HTTP errors are handled here.
        CallRouter.send(this, view, netTaskHandler.deleteContact(request), true, view::onDeleteContactResponse);
    }
}
