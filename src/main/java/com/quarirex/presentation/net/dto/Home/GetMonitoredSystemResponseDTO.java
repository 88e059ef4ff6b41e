/*
 * The counts are primitive ints, so an omitted key reads as 0, and no relation between the counts
 * is checked here.
 */
package com.quarirex.presentation.net.dto.Home;

import com.google.gson.annotations.SerializedName;

/**
 * Counts of monitored systems by state.
 */
public class GetMonitoredSystemResponseDTO
{
    @SerializedName("MonitoredCount")
    public int monitoredCount;
    @SerializedName("ArmedCount")
    public int armedCount;
    @SerializedName("DisarmedCount")
    public int disarmedCount;
    @SerializedName("InTestCount")
    public int inTestCount;
}
