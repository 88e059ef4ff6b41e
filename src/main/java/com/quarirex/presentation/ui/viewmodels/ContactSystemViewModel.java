/*
 * Makes two contact calls through CallRouter, each returning its request with the answer, so the
 * callback knows which location or contact the answer is for.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.mobile.core.view.callback.ContactResponseCallback;

import com.quarirex.presentation.net.dto.Contact.ContactRequestDTO;
import com.quarirex.presentation.net.dto.system.ContactSystemRequestDTO;

/**
 * Contacts of a location: the list, and one contact's details with the systems it has access to.
 */
public class ContactSystemViewModel extends BaseViewModel {

    private final ContactResponseCallback view;

    public ContactSystemViewModel(ContactResponseCallback view) {
        super(view);
        this.view = view;
    }

    /** One contact at one location, with its systems. */
    public void loadContactSystems(final ContactSystemRequestDTO request, boolean showProgress) {
        // The caller decides whether the progress widget shows; errors always go to the shared
        // handling.
        CallRouter.send(this, view, netTaskHandler.getContactDetails(request), showProgress,
                response -> view.onContactSystemResponse(response, request));
    }

    /**
     * The contacts of the request's location. transactionFlag is handed back unchanged, so the
     * view can tell its loads apart.
     */
    public void loadContacts(final ContactRequestDTO request, final int transactionFlag) {
        // The list always loads with the progress widget shown, and the flag rides along in the
        // lambda, not in the request.
        CallRouter.send(this, view, netTaskHandler.getContacts(request), true,
                response -> view.onContactResponse(response, request, transactionFlag));
    }
}
