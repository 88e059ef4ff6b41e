/*
 * Holds one incident's fields, which repeat the keys of Incident and add ZoneNumber, plus the
 * events of its log read with ExceptionsResponseDTO from the Activity package.
 */
package com.quarirex.presentation.net.dto.incident;

import com.google.gson.annotations.SerializedName;
import com.quarirex.presentation.net.dto.Activity.ExceptionsResponseDTO;

import java.util.List;

/**
 * Details of one incident with its event log, as IncidentDetailsActivity shows them.
 */
public class IncidentDetailsResponseDTO
{
    @SerializedName("IncidentNumber")
    public String incidentNumber;
    @SerializedName("LocationName")
    public String locationName;
    @SerializedName("IncidentDescription")
    public String incidentDescription;
    @SerializedName("IncidentStartTime")
    public String incidentStartTime;
    @SerializedName("ZoneNumber")
    public String zoneNumber;
    @SerializedName("IsActive")
    public boolean isActive;
    @SerializedName("IsDispatched")
    public boolean isDispatched;
    /**
     * Null when the answer carries no Events key, so callers must check it before iterating.
     */
    @SerializedName("Events")
    public List<ExceptionsResponseDTO> events;
}
