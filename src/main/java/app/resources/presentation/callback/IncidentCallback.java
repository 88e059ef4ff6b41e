/*
 * Two result callbacks with empty defaults, so a list screen and a details screen can each
 * implement only their own.
 */
package app.resources.presentation.callback;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.incident.IncidentDetailsResponseDTO;
import com.quarirex.presentation.net.dto.incident.IncidentReqDTO;
import com.quarirex.presentation.net.dto.incident.IncidentResponseDTO;

/**
 * Results of IncidentViewModel: a page of incidents, and the details of one incident.
 */
public interface IncidentCallback extends ContextProvider {

    /**
     * The request comes with the page, so the view can tell which page request this result
     * answers.
     */
    default void onIncidentsLoaded(IncidentResponseDTO response, IncidentReqDTO request) {
    }

    default void onIncidentDetailsLoaded(IncidentDetailsResponseDTO response) {
    }
}
