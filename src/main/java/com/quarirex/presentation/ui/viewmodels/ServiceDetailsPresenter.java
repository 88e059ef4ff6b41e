/*
 * Fetches one service request's details in a single CallRouter.send call with progress on. The
 * response goes to onDetailsLoaded without the request, and no state is kept between calls.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.ui.contract.ServiceDetailsView;

import com.quarirex.presentation.net.dto.service.ServiceDetailsRequestDTO;

/**
 * Loads the details of one service request for ServiceRequestDetailsActivity.
 */
public class ServiceDetailsPresenter extends BaseViewModel {

    private final ServiceDetailsView view;

    public ServiceDetailsPresenter(ServiceDetailsView view) {
        super(view);
        this.view = view;
    }

    public void getServiceDetails(ServiceDetailsRequestDTO request) {
        CallRouter.send(this, view, netTaskHandler.getServiceDetails(request), true, view::onDetailsLoaded);
    }
}
