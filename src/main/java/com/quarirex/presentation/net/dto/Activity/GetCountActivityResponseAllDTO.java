/*
 * Each count is a primitive int, so a key that is absent from the response reads as 0 rather than
 * null.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

/**
 * The counts of the user's activity: all of it, its incidents and its exceptions.
 */
public class GetCountActivityResponseAllDTO
{
    @SerializedName("ActivityCount")
    public int activityCount;
    @SerializedName("IncidentCount")
    public int incidentCount;
    @SerializedName("ExceptionCount")
    public int exceptionCount;
}
