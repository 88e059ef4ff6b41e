/*
 * Sends a contact edit through CallRouter and returns the answer, with its request, to
 * onUpdateResult.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.contract.view.ContactEditView;

import com.quarirex.presentation.net.dto.Contact.ContactEditRequestDTO;

/**
 * Saves a contact's personal details (names, title, alias, email, notes and two phones). It is a
 * RegionViewModel because the edit screen formats the phone numbers by region.
 */
public class ContactEditPresenter extends RegionViewModel {

    /**
     * Typed reference to the same screen, used for the result; the region part comes from
     * RegionViewModel.
     */
    private final ContactEditView view;

    public ContactEditPresenter(ContactEditView view) {
        super(view);
        this.view = view;
    }

    /**
     * showProgress is false when the screen shows no progress for the call.
     */
    public void submitContactEdit(final ContactEditRequestDTO request, boolean showProgress) {
        // Even when showProgress is false, a failed call still calls hideProgress and showError.
        CallRouter.send(this, view, netTaskHandler.editContact(request), showProgress,
                response -> view.onUpdateResult(response, request));
    }
}
