/*
 * Loads the alarms and hands the answer, with the request that asked for it, to AlarmCallback.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.shared.core.presenter.callback.AlarmCallback;

import com.quarirex.presentation.net.dto.incident.IncidentGetAlarmRequestDTO;

/**
 * Loads the user's active alarms (the dashboard reads their count).
 */
public class AlarmViewModel extends BaseViewModel {

    private final AlarmCallback view;

    public AlarmViewModel(AlarmCallback view) {
        super(view);
        this.view = view;
    }

    public void loadAlarms(IncidentGetAlarmRequestDTO request) {
        // The progress widget shows while the call runs; errors follow BaseViewModel.
        CallRouter.send(this, view, netTaskHandler.loadAlarms(request), true,
                response -> view.onAlarmsLoaded(response, request));
    }
}
