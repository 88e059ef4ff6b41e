/*
 * Unlike GetServiceRequestDTO, it carries no paging and names a location, so it does not extend
 * PageRequestDTO. It keeps the same key names for the fields the two share.
 */
package com.quarirex.presentation.net.dto.Home;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the open or the closed service counts of one location.
 */
public class GetServiceRequestOpenCloseDTO
{
    @SerializedName("LocationID")
    public long locationID;
    @SerializedName("ServiceRequestType")
    public String serviceRequestType;
    @SerializedName("StatusType")
    public String statusType;
    @SerializedName("MinimumStartTime")
    public String minimumStartTime;
    @SerializedName("SearchString")
    public String searchString;
}
