/*
 * One abstract callback, so every implementer must handle the stop-test answer; progress and
 * errors are inherited.
 */
package app.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.system.StopSystemTestResDTO;

/**
 * View of StopTestViewModel: the answer to a stop-test request.
 */
public interface StopTestView extends ContextProvider {

    void onStopTestResult(StopSystemTestResDTO response);
}
