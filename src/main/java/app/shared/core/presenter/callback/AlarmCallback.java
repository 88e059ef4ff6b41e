/*
 * Adds one no-op default to HomeCallback, so a dashboard screen overrides onAlarmsLoaded only if
 * it loads alarms; the request comes back together with the response.
 */
package app.shared.core.presenter.callback;

import app.resources.presentation.contract.HomeCallback;
import com.quarirex.presentation.net.dto.incident.IncidentGetAlarmRequestDTO;
import com.quarirex.presentation.net.dto.incident.IncidentGetAlarmResponseDTO;

/**
 * View of the home dashboard: HomeCallback's counts and the alarms of AlarmViewModel.
 */
public interface AlarmCallback extends HomeCallback {
    default void onAlarmsLoaded(IncidentGetAlarmResponseDTO response, IncidentGetAlarmRequestDTO request) {
    }
}
