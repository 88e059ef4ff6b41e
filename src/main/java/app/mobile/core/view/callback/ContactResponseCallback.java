/*
 * Two result callbacks with empty defaults, one per request type, each handed the request it
 * answers.
 */
package app.mobile.core.view.callback;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.Contact.ContactRequestDTO;
import com.quarirex.presentation.net.dto.system.ContactResDTO;
import com.quarirex.presentation.net.dto.system.ContactSystemRequestDTO;

/**
 * View of ContactSystemViewModel: a contact's details with its systems.
 */
public interface ContactResponseCallback extends ContextProvider {
    default void onContactSystemResponse(ContactResDTO response, ContactSystemRequestDTO request) {
    }

    /**
     * Unlike the system variant, this one also carries an int transactionFlag given with the
     * response and the request.
     */
    default void onContactResponse(ContactResDTO response, ContactRequestDTO request, int transactionFlag) {
    }
}
