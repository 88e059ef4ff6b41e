/*
 * Gson reads TotalCount into an int; a missing key leaves it 0.
 */
package com.quarirex.presentation.net.dto.incident;

import com.google.gson.annotations.SerializedName;

/**
 * Number of active alarms.
 */
public class IncidentGetAlarmResponseDTO
{
    @SerializedName("TotalCount")
    public int totalCount;
}
