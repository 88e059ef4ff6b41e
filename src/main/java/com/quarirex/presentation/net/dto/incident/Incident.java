/*
 * Gson reads each list entry into these public fields; the two flags are primitives, so an entry
 * without IsDispatched or IsActive reads as false.
 */
package com.quarirex.presentation.net.dto.incident;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the incident list.
 */
public class Incident
{
    @SerializedName("IncidentNumber")
    public String incidentNumber;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    @SerializedName("IncidentStartTime")
    public String incidentStartTime;
    @SerializedName("IncidentDescription")
    public String incidentDescription;
    @SerializedName("LocationName")
    public String locationName;
    @SerializedName("IsDispatched")
    public boolean isDispatched;
    @SerializedName("IsActive")
    public boolean isActive;
}
