/*
 * Two callbacks with empty defaults for two request shapes, each given the request it answers so
 * the view can match replies.
 */
package app.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.service.ServiceListRequestAllDTO;
import com.quarirex.presentation.net.dto.service.ServiceListRequestDTO;
import com.quarirex.presentation.net.dto.service.ServiceListResponseAllDTO;
import com.quarirex.presentation.net.dto.service.ServiceListResponseDTO;

/**
 * View of ServiceListViewModel: the service requests, all of them or one page.
 */
public interface ServiceListCallback extends ContextProvider {
    default void onServiceListAllLoaded(ServiceListResponseAllDTO response, ServiceListRequestAllDTO request) {
    }

    /**
     * Uses request and response types separate from onServiceListAllLoaded, so the two results
     * never share a callback.
     */
    default void onServiceListLoaded(ServiceListResponseDTO response, ServiceListRequestDTO request) {
    }
}
