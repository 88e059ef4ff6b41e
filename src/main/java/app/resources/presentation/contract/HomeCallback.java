/*
 * Four callbacks with empty defaults. Three share one response type, so the method that is called,
 * not the data type, tells the view which count arrived.
 */
package app.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.Home.GetMonitoredSystemResponseDTO;
import com.quarirex.presentation.net.dto.Home.GetServiceResponseDTO;

/**
 * View of MonitoredSystemViewModel: monitored systems and service counts.
 */
public interface HomeCallback extends ContextProvider {
    default void onMonitoredSystemsLoaded(GetMonitoredSystemResponseDTO response) {
    }

    default void onServiceCountLoaded(GetServiceResponseDTO response) {
    }

    default void onOpenCloseCountLoaded(GetServiceResponseDTO response) {
    }

    /**
     * The error case is handed the response rather than a message.
     */
    default void onServiceCountsError(GetServiceResponseDTO response) {
    }
}
