/*
 * Runs three dashboard loads, each a single CallRouter.send with the caller's progress flag and a
 * method reference into HomeCallback. Two of them are overloads of load that differ only in
 * request type, so the argument's static type picks the endpoint. None of them returns the request
 * with the response.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.contract.HomeCallback;

import com.quarirex.presentation.net.dto.Home.GetMonitoredSystemRequestDTO;
import com.quarirex.presentation.net.dto.Home.GetServiceRequestDTO;
import com.quarirex.presentation.net.dto.Home.GetServiceRequestOpenCloseDTO;

/**
 * Loads the dashboard's figures: the monitored systems with their armed, disarmed and in-test
 * counts, the service request counts, and the open / closed request counts of one location.
 */
public class MonitoredSystemViewModel extends BaseViewModel {

    private final HomeCallback view;

    public MonitoredSystemViewModel(HomeCallback view) {
        super(view);
        this.view = view;
    }

    public void load(GetMonitoredSystemRequestDTO request, boolean showProgress) {
        CallRouter.send(this, view, netTaskHandler.getMonitoredSystems(request), showProgress, view::onMonitoredSystemsLoaded);
    }

    public void load(GetServiceRequestDTO request, boolean showProgress) {
        // A GetServiceRequestDTO argument selects this overload and so getServiceCount; a
        // monitored-system request would go to the other endpoint instead.
        CallRouter.send(this, view, netTaskHandler.getServiceCount(request), showProgress, view::onServiceCountLoaded);
    }

    public void getServiceRequestCount(GetServiceRequestOpenCloseDTO request, boolean showProgress) {
        CallRouter.send(this, view, netTaskHandler.getServiceRequestCount(request), showProgress, view::onOpenCloseCountLoaded);
    }
}
