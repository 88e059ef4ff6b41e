package com.quarirex.presentation.net.dto.Home;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the service counts of the dashboard.
 */
public class GetServiceRequestDTO
{
    @SerializedName("StatusType")
    public String statusType;
    @SerializedName("ServiceRequestType")
    public String serviceRequestType;
    @SerializedName("MinimumStartTime")
    public String minimumStartTime;
    @SerializedName("PageNumber")
    public int pageNumber;
    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("SearchString")
    public String searchString;
    @SerializedName("IsFollowed")
    public boolean isFollowed;

    public GetServiceRequestDTO(String statusType, String serviceRequestType, String minimumStartTime, int pageNumber, int pageSize,
                                String searchString, boolean isFollowed) {
        this.statusType = statusType;
        this.serviceRequestType = serviceRequestType;
        this.minimumStartTime = minimumStartTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.searchString = searchString;
        this.isFollowed = isFollowed;
    }
}
