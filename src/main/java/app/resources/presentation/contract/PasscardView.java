/*
 * One callback with an empty default that receives only the response; no request is passed with
 * it.
 */
package app.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.system.PasscardResDTO;

/**
 * View of SystemPasscardViewModel: the result of a system passcard check.
 */
public interface PasscardView extends ContextProvider {
    default void onPasscardResult(PasscardResDTO response) {
    }
}
