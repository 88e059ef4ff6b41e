/*
 * Sends a primitive long LocationID through its setter, so never calling the setter sends 0.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the schedule time of one location.
 */
public class ScheduleTimeRequestDTO
{
    @SerializedName("LocationID")
    public long locationId;

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }
}
