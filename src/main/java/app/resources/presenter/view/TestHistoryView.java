package app.resources.presenter.view;

import app.resources.presentation.presenters.TestHistoryDataPresenter;

/**
 * Receives a system's test history from TestHistoryViewModel.
 */
public interface TestHistoryView extends TestHistoryDataPresenter {
}
