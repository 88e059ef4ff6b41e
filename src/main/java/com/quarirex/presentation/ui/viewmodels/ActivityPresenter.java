/*
 * Wraps the activity-related backend calls. Each public method sends one request through
 * CallRouter and hands the body to the matching ActivityResponseListener method, most together
 * with the request itself, so the view knows which query the answer belongs to. Failed calls and
 * non-200 answers all go to BaseViewModel's handling, which shows the error on the same view.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.ui.common.callback.VideoListListener;
import app.resources.ui.listener.ActivityResponseListener;

import com.quarirex.presentation.net.dto.Activity.GetActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetCountActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetEventsListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetExceptionsListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentListRequestDTO;

import java.util.List;

/**
 * Loads the user's activity: the activity list, its counts, its incidents and exceptions, one
 * event's or incident's event log, an incident's details, and the video records of an activity.
 */
public class ActivityPresenter extends BaseViewModel {

    /**
     * Kept apart from the base's ContextProvider because the result handlers need the listener's
     * own methods.
     */
    private final ActivityResponseListener view;

    public ActivityPresenter(ActivityResponseListener view) {
        super(view);
        this.view = view;
    }

    public void getActivityList(GetActivityRequestAllDTO request) {
        CallRouter.send(this, view, netTaskHandler.getActivityList(request), true,
                response -> view.onActivityListLoaded(response, request));
    }

    public void getActivityCount(GetCountActivityRequestAllDTO request) {
        // The count is sent without the progress widget, but its errors are still shown through
        // the shared handling.
        CallRouter.send(this, view, netTaskHandler.getActivityCount(request), false,
                response -> view.onActivityCountLoaded(response, request));
    }

    public void getIncidentList(GetIncidentListRequestDTO request) {
        CallRouter.send(this, view, netTaskHandler.getIncidentList(request), true,
                response -> view.onIncidentListRequested(response, request));
    }

    public void getExceptionsList(GetExceptionsListRequestDTO request) {
        CallRouter.send(this, view, netTaskHandler.getExceptionsList(request), true,
                response -> view.onExceptionsListRequested(response, request));
    }

    /**
     * The event log of one event (EventID).
     */
    public void getEventsList(GetEventsListRequestDTO request) {
        CallRouter.send(this, view, netTaskHandler.getEventsList(request), true,
                response -> view.onEventsLoaded(response, request));
    }

    /**
     * The event log of one incident (IncidentID).
     */
    public void getIncidentEventsList(GetEventsListRequestDTO request) {
        // Uses the same handler as getEventsList and differs only in the endpoint, so the view
        // tells the two apart by the request it gets back.
        CallRouter.send(this, view, netTaskHandler.getIncidentEventsList(request), true,
                response -> view.onEventsLoaded(response, request));
    }

    public void getIncidentDetail(GetEventsListRequestDTO request) {
        // The details go to showIncidentDetails without the request.
        CallRouter.send(this, view, netTaskHandler.getIncidentDetail(request), true, view::showIncidentDetails);
    }

    /**
     * The videos of the given records; nothing is asked when there is no record.
     */
    public void loadVideos(List<String> immixRecords, VideoListListener listener) {
        // A null or empty list returns before any call, so no progress widget, error or listener
        // callback follows.
        if (immixRecords == null || immixRecords.isEmpty()) {
            return;
        }
        // The result goes to the given listener rather than the view, while errors still reach the
        // view through BaseViewModel; no progress widget is shown.
        CallRouter.send(this, view, netTaskHandler.getVideos(immixRecords), false, listener::showVideos);
    }
}
