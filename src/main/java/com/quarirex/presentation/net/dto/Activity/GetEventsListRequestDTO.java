package com.quarirex.presentation.net.dto.Activity;

import e.b.b.v.c_2;

/**
 * eventID and eventTypeCategory have no setters and are assigned directly.
 */
public class GetEventsListRequestDTO {
    @c_2("SearchString")
    public String searchString;
    @c_2("MinimumStartTime")
    public String mMinimumStartTime;
    /**
     * A null Long is distinct from 0 here, unlike incidentID, which is primitive and defaults to
     * 0.
     */
    @c_2("EventID")
    public Long eventID;
    @c_2("IncidentID")
    public long incidentID;
    @c_2("EventTypeCategory")
    public String eventTypeCategory;


    public GetEventsListRequestDTO() {

    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setIncidentID(long incidentID) {
        this.incidentID = incidentID;
    }

    /**
     * The field carries an m prefix that the setter name drops.
     */
    public void setMinimumStartTime(String minimumStartTime) {
        mMinimumStartTime = minimumStartTime;
    }

}
