/*
 * The three keys sent here are shared by the activity, exception and incident page requests, which
 * extend this class.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

/**
 * Request of one page of the user's activity of a kind since a start time.
 */
public class ActivityPageRequestDTO
{
    @SerializedName("PageNumber")
    public int pageNumber;
    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("MinimumStartTime")
    public String minimumStartTime;
}
