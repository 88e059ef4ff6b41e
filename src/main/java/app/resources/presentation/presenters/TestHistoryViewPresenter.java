package app.resources.presentation.presenters;

import app.resources.common.callbacks.ContextProvider;

/**
 * View of TestHistoryViewModel for progress and errors.
 */
public interface TestHistoryViewPresenter extends ContextProvider {
}
