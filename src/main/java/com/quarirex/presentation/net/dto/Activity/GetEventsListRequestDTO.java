/*
 * Request body for fetching an event list, built with the no-argument constructor and the setters,
 * then serialised by Gson.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

public class GetEventsListRequestDTO {
    @SerializedName("SearchString")
    public String searchString;
    @SerializedName("MinimumStartTime")
    public String mMinimumStartTime;
    /**
     * Boxed, so with Gson's default settings it is left out of the JSON while null.
     */
    @SerializedName("EventID")
    public Long eventID;
    /**
     * Primitive, so it is always sent, as 0 if setIncidentID was never called.
     */
    @SerializedName("IncidentID")
    public long incidentID;
    @SerializedName("EventTypeCategory")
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
     * Writes the m-prefixed field, which is sent under the key MinimumStartTime.
     */
    public void setMinimumStartTime(String minimumStartTime) {
        mMinimumStartTime = minimumStartTime;
    }

}
