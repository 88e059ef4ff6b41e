/*
 * Two strings per option: displayTime for the picker and utcTime as the value to send; neither is
 * parsed here.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * A start time to pick for a scheduled test: the text shown and the UTC time sent back.
 */
public class GetScheduleSystemTestIntervalResponseDTO
{
    @SerializedName("DisplayTime")
    public String displayTime;
    @SerializedName("UTCTime")
    public String utcTime;
}
