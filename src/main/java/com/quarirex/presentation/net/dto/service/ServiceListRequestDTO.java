package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

/**
 * Request of one page of upcoming service requests.
 */
public class ServiceListRequestDTO
{
    @SerializedName("IsFollowed")
    public boolean isFollowed;
    @SerializedName("MinimumStartTime")
    public String minimumStartTime;
    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("PageNumber")
    public int pageNumber;
    @SerializedName("SearchString")
    public String searchString;
}
