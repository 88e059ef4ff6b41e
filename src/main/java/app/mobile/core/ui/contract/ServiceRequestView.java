/*
 * Progress and errors come from ContextProvider, and success from one method.
 */
package app.mobile.core.ui.contract;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.service.CreateServiceReqDTO;
import com.quarirex.presentation.net.dto.service.CreateServiceResDTO;

/**
 * Results of ServiceRequestViewModel: the service request was created on the server. Errors come
 * through ContextProvider's onError.
 */
public interface ServiceRequestView extends ContextProvider {

    /**
     * Abstract, so every implementer must handle it; the sent request is passed alongside the
     * server's reply.
     */
    void onServiceRequestCreated(CreateServiceResDTO response, CreateServiceReqDTO request);
}
