/*
 * Loads the contact data with the progress widget shown and hands the answer to the view.
 */
package com.quarirex.presentation.ui.viewmodels;

import com.app.resources.ui.contract.ErrorView;
import com.quarirex.presentation.net.dto.authentication.ContactUsRequestDTO;

/**
 * View model of the contact-us screen: loads the contact data of the user's country and language.
 */
public class ContactUsViewModel extends BaseViewModel {

    private final ErrorView view;

    public ContactUsViewModel(ErrorView view) {
        super(view);
        this.view = view;
    }

    public void getContactUsData(ContactUsRequestDTO requestDTO) {
        // Only a 200 answer with a body reaches onContactsLoaded; errors go to the shared
        // handling.
        CallRouter.send(this, view, netTaskHandler.getContactUsData(requestDTO), true,
                response -> view.onContactsLoaded(response));
    }
}
