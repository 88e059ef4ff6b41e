/*
 * Two independent loads share one IncidentCallback. The list load hands its request back to the
 * view with the page, while the details load passes only the response.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.callback.IncidentCallback;

import com.quarirex.presentation.net.dto.incident.IncidentReqDTO;

/**
 * Loads incidents, a page at a time (all or dispatched only, optionally searched), and the details
 * of one incident.
 */
public class IncidentViewModel extends BaseViewModel {

    private final IncidentCallback view;

    public IncidentViewModel(IncidentCallback view) {
        super(view);
        this.view = view;
    }

    public void loadIncidents(IncidentReqDTO request) {
        // Returning the request with the response lets onIncidentsLoaded tell which page, filter
        // and search the answer belongs to.
        CallRouter.send(this, view, netTaskHandler.loadIncidents(request), true,
                response -> view.onIncidentsLoaded(response, request));
    }

    public void loadIncidentDetails(String incidentNumber) {
        CallRouter.send(this, view, netTaskHandler.getIncidentDetails(incidentNumber), true, view::onIncidentDetailsLoaded);
    }
}
