package com.quarirex.presentation.net.dto.Home;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the monitored-system counts of the dashboard.
 */
public class GetMonitoredSystemRequestDTO
{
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

    public GetMonitoredSystemRequestDTO(String minimumStartTime, int pageNumber, int pageSize, String searchString, boolean isFollowed) {
        this.minimumStartTime = minimumStartTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.searchString = searchString;
        this.isFollowed = isFollowed;
    }
}
