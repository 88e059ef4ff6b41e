/*
 * Two callbacks with empty defaults, plus ContextProvider's progress and error members.
 */
package app.main.module.presenter.view;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardResponseDTO;

/**
 * View of PasscardViewModel: the result of a passcard check.
 */
public interface ContactPasscardView extends ContextProvider {
    /**
     * The request is passed back with the response, so the view can tell which passcard the answer
     * belongs to.
     */
    default void onPasscardResult(ContactPasscardResponseDTO response, ContactPasscardRequestDTO request) {
    }

    default void refreshView() {
    }
}
