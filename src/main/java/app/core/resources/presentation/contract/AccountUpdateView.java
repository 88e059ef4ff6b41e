/*
 * Both result callbacks default to doing nothing, so a screen overrides only the result it asks
 * for.
 */
package app.core.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.authentication.PasscardUpdateResDTO;
import com.quarirex.presentation.net.dto.authentication.UpdateTnCResponseDTO;

/**
 * Results of AccountUpdateViewModel: the passcard change and the saved account details.
 */
public interface AccountUpdateView extends ContextProvider {

    /**
     * Progress and errors for this request still come through ContextProvider.
     */
    default void onPasscardUpdated(PasscardUpdateResDTO response) {
    }

    default void onTermsUpdated(UpdateTnCResponseDTO response) {
    }
}
