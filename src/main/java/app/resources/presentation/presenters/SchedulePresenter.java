/*
 * One callback with an empty default that takes the schedule response, plus ContextProvider's
 * progress and error members.
 */
package app.resources.presentation.presenters;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.system.ScheduleTimeResDTO;

/**
 * View of ScheduleTimeViewModel: receives the site's schedule time.
 */
public interface SchedulePresenter extends ContextProvider {
    default void showScheduleTime(ScheduleTimeResDTO response) {}
}
