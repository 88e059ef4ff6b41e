/*
 * A single no-op default callback: screens that load location counts override it and get the
 * request back together with the response.
 */
package app.shared.resources.platform.callbacks;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.location.LocationCountReqDTO;
import com.quarirex.presentation.net.dto.location.LocationCountResDTO;

/**
 * View of LocationCountPresenter: the total and followed location counts.
 */
public interface LocationCountView extends ContextProvider {
    default void onLocationCountLoaded(LocationCountResDTO response, LocationCountReqDTO request) {
    }
}
