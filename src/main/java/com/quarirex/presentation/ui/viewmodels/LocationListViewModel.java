/*
 * Three loads share one LocationListView and one pattern. Each sends its call through
 * CallRouter.send with the caller's progress flag and returns the response together with the
 * request it answers. The methods keep no state between calls, so they can run in any order. The
 * view must use the request it gets back to tell which load, page or filter a response belongs to.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.shared.core.presenter.callback.LocationListView;

import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListReqDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;

/**
 * Loads a page of the user's locations (searched and filtered as the request says), the locations
 * with their systems and state, and the systems of one location.
 */
public class LocationListViewModel extends BaseViewModel {

    private final LocationListView view;

    public LocationListViewModel(LocationListView view) {
        super(view);
        this.view = view;
    }

    /**
     * showProgress is false for loads the user did not ask for.
     */
    public void fetchLocations(final LocationListReqDTO requestDTO, boolean showProgress) {
        // The final request is captured by the lambda and handed back unchanged, so the view can
        // see which page and filters this response answers.
        CallRouter.send(this, view, netTaskHandler.getLocations(requestDTO), showProgress,
                response -> view.onLocationsLoaded(response, requestDTO));
    }

    /**
     * Locations with their systems (one location when the request names it).
     */
    public void fetchLocationEquipment(final LocationListEquipmentReqDTO requestDTO, boolean showProgress) {
        CallRouter.send(this, view, netTaskHandler.getLocationEquipment(requestDTO), showProgress,
                response -> view.onLocationEquipmentLoaded(response, requestDTO));
    }

    public void loadSystems(final SystemRequestDTO requestDTO, boolean showProgress) {
        CallRouter.send(this, view, netTaskHandler.getSystems(requestDTO), showProgress,
                response -> view.onSystemLoaded(response, requestDTO));
    }
}
