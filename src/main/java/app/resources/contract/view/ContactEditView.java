/*
 * One result callback with an empty default, handed both the server reply and the sent request;
 * progress and errors come from ContextProvider.
 */
package app.resources.contract.view;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.Contact.ContactEditRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactEditResDTO;

/**
 * View of ContactEditPresenter: the outcome of saving a contact's personal details.
 */
public interface ContactEditView extends ContextProvider {
    default void onUpdateResult(ContactEditResDTO response, ContactEditRequestDTO request) {
    }
}
