/*
 * Creates a service request through one CallRouter.send call with progress on and returns the
 * response with the request. The region lookup comes from RegionViewModel, and no state beyond the
 * view is kept.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.mobile.core.ui.contract.ServiceRequestView;

import com.quarirex.presentation.net.dto.service.CreateServiceReqDTO;

/**
 * Creates a service request. Its screen also formats the contact phone by the user's region,
 * hence RegionViewModel.
 */
public class ServiceRequestViewModel extends RegionViewModel {

    private final ServiceRequestView view;

    public ServiceRequestViewModel(ServiceRequestView view) {
        super(view);
        this.view = view;
    }

    public void submitRequest(CreateServiceReqDTO request) {
        CallRouter.send(this, view, netTaskHandler.submitRequest(request), true,
                response -> view.onServiceRequestCreated(response, request));
    }
}
