/*
 * Sends only the location id. A null id leaves the body with no keys.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the start times that a test of one location can be scheduled at.
 */
public class TestIntervalRequestDTO
{
    @SerializedName("LocationID")
    public Long locationId;
}
