/*
 * One callback with an empty default; TestHistoryView extends this interface without adding
 * members, so both receive results the same way.
 */
package app.resources.presentation.presenters;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.system.TestHistoryResponseDTO;

/**
 * Receives the test history that TestHistoryViewModel loaded.
 */
public interface TestHistoryDataPresenter extends ContextProvider {
    default void showTestHistory(TestHistoryResponseDTO response) {}
}
