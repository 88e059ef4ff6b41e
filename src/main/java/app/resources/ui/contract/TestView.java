/*
 * Callbacks a test screen implements: test lengths and schedule intervals each arrive as a list,
 * onTestCreated carries the server's answer for a created or updated test, and refusals with a
 * server code go to showError.
 */
package app.resources.ui.contract;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.system.CreateTestResponseDTO;
import com.quarirex.presentation.net.dto.system.DurationMinutesResponseDTO;
import com.quarirex.presentation.net.dto.system.GetScheduleSystemTestIntervalResponseDTO;

import java.util.List;

/**
 * View of TestIntervalPresenter: test lengths, schedule intervals and the created or updated test.
 * showError(int, String) receives the refusals the server gives with its own error code (2004
 * passcard required, 2005 test already running).
 */
public interface TestView extends ContextProvider {

    /**
     * code is the server's own error code, not an HTTP status.
     */
    void showError(int code, String message);

    void onTestCreated(CreateTestResponseDTO response);

    void onDurationsLoaded(List<DurationMinutesResponseDTO> durations);

    void onTestIntervalsLoaded(List<GetScheduleSystemTestIntervalResponseDTO> intervals);
}
