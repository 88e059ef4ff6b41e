/*
 * Gson reads only the ZoneArea key of each zone object and skips the rest.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

/**
 * One zone of an activity.
 */
public class GetZoneDTO
{
    @SerializedName("ZoneArea")
    public String zoneArea;
}
