/*
 * Sends one rating update through CallRouter.send with progress on. The success handler ignores
 * the response and only calls hideRating.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.ui.contract.ServiceUpdateView;

import com.quarirex.presentation.net.dto.service.ServiceUpdateReqDTO;

/**
 * Sends the user's rating and comment of a service request; once saved the rating row goes.
 */
public class ServiceUpdatePresenter extends BaseViewModel {

    private final ServiceUpdateView view;

    public ServiceUpdatePresenter(ServiceUpdateView view) {
        super(view);
        this.view = view;
    }

    public void updateService(ServiceUpdateReqDTO request) {
        // The body is never inspected, so every answer that reaches this handler removes the
        // rating row.
        CallRouter.send(this, view, netTaskHandler.updateService(request), true, response -> view.hideRating());
    }
}
