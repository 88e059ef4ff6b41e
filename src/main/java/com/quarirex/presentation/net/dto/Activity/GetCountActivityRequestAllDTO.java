/*
 * Only the start time is sent, as a string, so its format is whatever the caller puts in it.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the counts of the user's activity, incidents and exceptions since a start time.
 */
public class GetCountActivityRequestAllDTO
{
    @SerializedName("MinimumStartTime")
    public String minimumStartTime;
}
