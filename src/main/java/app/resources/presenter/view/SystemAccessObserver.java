/*
 * Five callbacks with empty defaults, so each screen overrides only the ones it uses. The result
 * comes with its request, while the validation failure and onContactUpdated receive only the
 * response.
 */
package app.resources.presenter.view;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.Contact.ContactUpdateFullContactRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactUpdateFullContactResponseDTO;

/**
 * View of ContactUpdatePresenter: the update of a contact's system access.
 */
public interface SystemAccessObserver extends ContextProvider {
    default void onContactUpdateResult(ContactUpdateFullContactResponseDTO response, ContactUpdateFullContactRequestDTO request) {
    }

    default void onUpdateValidationFailed(ContactUpdateFullContactResponseDTO response) {
    }

    default void onLocationEditSuccess() {
    }

    /**
     * Takes no data, so it only signals that the event happened.
     */
    default void onUpdateStarted() {
    }

    default void onContactUpdated(ContactUpdateFullContactResponseDTO response) {
    }
}
