/*
 * Adds status, location, start-time and type filters to the paging fields of PageRequestDTO;
 * locationID is a primitive long, so leaving it unset sends 0.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;
import com.quarirex.presentation.net.dto.PageRequestDTO;

/**
 * Request of one page of the open or the closed service requests of a location (LocationID 0:
 * of every location).
 */
public class ServiceListRequestAllDTO extends PageRequestDTO
{
    @SerializedName("StatusType")
    public String statusType;
    @SerializedName("LocationID")
    public long locationID;
    /**
     * Passed as a string; this class does no date formatting.
     */
    @SerializedName("MinimumStartTime")
    public String minimumStartTime;
    /**
     * "Service", "Fire Inspection" or "Preventative Maintenance"; null or empty for every type.
     */
    @SerializedName("ServiceRequestType")
    public String serviceRequestType;
}
