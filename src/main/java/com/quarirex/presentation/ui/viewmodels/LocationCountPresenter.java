/*
 * Fetches the location totals in one call and returns them to the view together with the request
 * that produced them. The caller decides whether progress shows.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.shared.resources.platform.callbacks.LocationCountView;

import com.quarirex.presentation.net.dto.location.LocationCountReqDTO;

/**
 * Loads how many locations the user has and how many of them are followed.
 */
public class LocationCountPresenter extends BaseViewModel {

    private final LocationCountView view;

    public LocationCountPresenter(LocationCountView view) {
        super(view);
        this.view = view;
    }

    /**
     * showProgress shows the progress widget while the count loads.
     */
    public void getLocationCount(LocationCountReqDTO request, boolean showProgress) {
        // The lambda captures the request, so onLocationCountLoaded learns which request these
        // totals answer.
        CallRouter.send(this, view, netTaskHandler.getLocationCount(request), showProgress,
                response -> view.onLocationCountLoaded(response, request));
    }
}
