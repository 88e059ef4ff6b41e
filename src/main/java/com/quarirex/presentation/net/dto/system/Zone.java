/*
 * Keeps a zone's number and name as plain strings, both null when their keys are absent.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One zone of an area. It is Serializable because Area is.
 */
public class Zone implements Serializable
{
    @SerializedName("ZoneNumber")
    public String zoneNumber;
    @SerializedName("ZoneName")
    public String zoneName;
}
