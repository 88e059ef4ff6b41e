/*
 * timeZone is text such as an abbreviation; nothing here converts it to a Java TimeZone.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * Schedule time of a location: the time zone its scheduled tests start in (e.g. "EST").
 */
public class ScheduleTimeResDTO
{
    @SerializedName("TimeZone")
    public String timeZone;
}
