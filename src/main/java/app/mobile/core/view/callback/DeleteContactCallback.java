/*
 * One callback with an empty default that carries only the server response; progress and failures
 * use ContextProvider's members.
 */
package app.mobile.core.view.callback;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.Contact.DeleteContactResponseDTO;

/**
 * View of ContactDeleteViewModel: the outcome of removing a contact from a location.
 */
public interface DeleteContactCallback extends ContextProvider {
    default void onDeleteContactResponse(DeleteContactResponseDTO response) {
    }
}
