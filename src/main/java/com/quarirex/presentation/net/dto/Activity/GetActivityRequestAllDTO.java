package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

/**
 * Request of one page of the user's activity since a start time, optionally searched.
 */
public class GetActivityRequestAllDTO
{
    @SerializedName("PageNumber")
    public int pageNumber;
    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("MinimumStartTime")
    public String minimumStartTime;
    @SerializedName("SearchString")
    public String searchString;
}
