/*
 * One success callback with an empty default that takes the server response; the progress and
 * error members are inherited from ContextProvider.
 */
package app.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.Contact.SendPassCardEmailResponseDTO;

/**
 * View of SendPassCardPresenter: the passcard e-mail was sent.
 */
public interface SendPassCardView extends ContextProvider {
    default void onSendSuccess(SendPassCardEmailResponseDTO response) {
    }
}
