/*
 * Makes two calls about one system, each with the progress widget shown. Each hands its request
 * back with the answer, so the view knows which system the answer is for.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presenter.callback.AreaView;

import com.quarirex.presentation.net.dto.system.GetAreaSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsReqDTO;

/**
 * Loads the areas of one system with their zones (for choosing the zones of a test), and the
 * system's details (its areas with their state, its tests).
 */
public class AreaViewModel extends BaseViewModel {

    private final AreaView view;

    public AreaViewModel(AreaView view) {
        super(view);
        this.view = view;
    }

    public void getAreaSystem(final GetAreaSystemRequestDTO requestDTO) {
        // The area and zone answer goes to onGetAreaSystemSuccess.
        CallRouter.send(this, view, netTaskHandler.getAreaSystem(requestDTO), true,
                response -> view.onGetAreaSystemSuccess(response, requestDTO));
    }

    public void getSystemDetails(final SystemDetailsReqDTO requestDTO) {
        // The details answer goes to onSystemDetailsSuccess; errors from either call go to the
        // shared handling.
        CallRouter.send(this, view, netTaskHandler.getSystemDetails(requestDTO), true,
                response -> view.onSystemDetailsSuccess(response, requestDTO));
    }
}
