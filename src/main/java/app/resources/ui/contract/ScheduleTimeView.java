package app.resources.ui.contract;

import app.resources.presentation.presenters.SchedulePresenter;

/**
 * View of ScheduleTimeViewModel on the confirm-test screen.
 */
public interface ScheduleTimeView extends SchedulePresenter {
}
