/*
 * Both loads go through CallRouter.send with progress on and return the response together with its
 * request. This lets the view tell which page of which list a response fills.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.contract.ServiceListCallback;

import com.quarirex.presentation.net.dto.service.ServiceListRequestAllDTO;
import com.quarirex.presentation.net.dto.service.ServiceListRequestDTO;

/**
 * Loads service requests: the user's upcoming ones (load), and one location's by status
 * (getAllServices). Both are paged.
 */
public class ServiceListViewModel extends BaseViewModel {

    private final ServiceListCallback view;

    public ServiceListViewModel(ServiceListCallback view) {
        super(view);
        this.view = view;
    }

    public void load(ServiceListRequestDTO request) {
        CallRouter.send(this, view, netTaskHandler.getServiceList(request), true,
                response -> view.onServiceListLoaded(response, request));
    }

    public void getAllServices(ServiceListRequestAllDTO request) {
        // Each list has its own view callback, so an answer for one location never lands in the
        // upcoming-list handler.
        CallRouter.send(this, view, netTaskHandler.getAllServices(request), true,
                response -> view.onServiceListAllLoaded(response, request));
    }
}
