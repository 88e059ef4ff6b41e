/*
 * Searches contacts with the progress widget shown and returns the answer, together with the
 * search that produced it, to the screen.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.Contact.ContactSearchRequestDTO;
import com.quarirex.presentation.net.dto.system.ContactResDTO;

/**
 * Searches the company's contacts by name, phone or email, for adding one to a location.
 */
public class ContactSearchViewModel extends BaseViewModel {

    /** The search screen: gets the matching contacts (none is an empty list). */
    public interface ContactSearchView extends ContextProvider {
        void onContactsFound(ContactResDTO response, ContactSearchRequestDTO request);
    }

    private final ContactSearchView view;

    public ContactSearchViewModel(ContactSearchView view) {
        super(view);
        this.view = view;
    }

    public void searchContacts(final ContactSearchRequestDTO request) {
        // The request goes back with the answer, so the screen can match the results to its
        // search.
        CallRouter.send(this, view, netTaskHandler.searchContacts(request), true,
                response -> view.onContactsFound(response, request));
    }
}
