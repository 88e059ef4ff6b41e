/*
 * One callback with an empty default. It is handed the request as well, so a view that asks for
 * several reason lists can match each answer.
 */
package app.resources.presentation.presenters;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.service.GetServiceRequestReasonsReq;
import com.quarirex.presentation.net.dto.service.GetServiceRequestReasonsRes;

/**
 * View of ServiceRequestReasonsViewModel: receives the service-request reasons with the request
 * they answer.
 */
public interface ServiceRequestReasonsPresenter extends ContextProvider {
    default void showReasons(GetServiceRequestReasonsRes response, GetServiceRequestReasonsReq request) {}
}
