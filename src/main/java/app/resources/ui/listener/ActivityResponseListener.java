/*
 * Gathers every result ActivityPresenter can deliver into one interface whose methods are all
 * no-op defaults, so a screen supplies a Context and overrides only the callbacks for the calls it
 * makes; a result no screen overrides is dropped. Most callbacks hand back the request object
 * together with the response, so the screen can match an answer to the query it sent.
 */
package app.resources.ui.listener;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.Activity.ExceptionsResponseDTO;
import com.quarirex.presentation.net.dto.Activity.GetActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetCountActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetCountActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetEventsListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetExceptionsListRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetExceptionsListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetExceptionsListResponseDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentListRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentResponseDTO;
import com.quarirex.presentation.net.dto.Activity.GetZoneListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetZoneRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetZoneResponseDTO;

import java.io.InputStream;

/**
 * Results of ActivityPresenter: the activity lists and counts, one activity's event log and
 * incident details, zones, and the video stream. Each screen overrides the ones it asks for.
 */
public interface ActivityResponseListener extends ContextProvider {

    default void showException(ExceptionsResponseDTO exception) {
    }

    default void onActivityListLoaded(GetActivityResponseAllDTO response, GetActivityRequestAllDTO request) {
    }

    /**
     * Activity, exception and incident lists all use the response type GetActivityResponseAllDTO;
     * only the request type tells the three apart.
     */
    default void onExceptionListLoaded(GetActivityResponseAllDTO response, GetExceptionsListRequestAllDTO request) {
    }

    default void onIncidentListLoaded(GetActivityResponseAllDTO response, GetIncidentListRequestAllDTO request) {
    }

    default void onActivityCountLoaded(GetCountActivityResponseAllDTO response, GetCountActivityRequestAllDTO request) {
    }

    /**
     * Unlike the other detail callbacks, this one receives only the response and no request.
     */
    default void showIncidentDetails(GetExceptionsListResponseDTO response) {
    }

    /**
     * Event lists and exception lists both arrive as GetExceptionsListResponseDTO; only the
     * request type differs.
     */
    default void onEventsLoaded(GetExceptionsListResponseDTO response, GetEventsListRequestDTO request) {
    }

    default void onExceptionsListRequested(GetExceptionsListResponseDTO response, GetExceptionsListRequestDTO request) {
    }

    /**
     * Both incident calls answer with GetIncidentResponseDTO; the list request and the
     * single-incident request are told apart only by which callback fires.
     */
    default void onIncidentListRequested(GetIncidentResponseDTO response, GetIncidentListRequestDTO request) {
    }

    default void onIncidentRequested(GetIncidentResponseDTO response, GetIncidentRequestDTO request) {
    }

    default void onZoneListRequested(GetZoneResponseDTO response, GetZoneListRequestDTO request) {
    }

    default void onZoneLoaded(GetZoneResponseDTO response, GetZoneRequestDTO request) {
    }

    /**
     * Receives the video as a raw InputStream rather than as a DTO.
     */
    default void onStreamLoaded(InputStream stream) {
    }

    /**
     * Shows the screen's message dialog again.
     */
    default void showDialog() {
    }
}
