/*
 * One callback with an empty default that carries the generated passcard response; progress and
 * errors come from ContextProvider.
 */
package app.resources.presenter.view;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.Contact.GeneratePassCodeResDTO;

/**
 * View of GeneratePasscardViewModel: the passcard the server generated for a contact.
 */
public interface PasscardRequestCallback extends ContextProvider {
    default void onPasscardGenerated(GeneratePassCodeResDTO response) {
    }
}
