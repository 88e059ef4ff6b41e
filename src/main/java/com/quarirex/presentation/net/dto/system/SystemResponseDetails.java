/*
 * Holds the timing and zone scope of a test as text, exactly as the server sends it. Nothing here
 * parses the dates or splits the zone list.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * The running test being managed: its start, its end, and its zones ("All Zones" or the zone
 * ids joined by commas).
 */
public class SystemResponseDetails
{
    @SerializedName("TestStart")
    public String testStart;
    @SerializedName("TestExpiration")
    public String testExpiration;
    @SerializedName("Zone")
    public String zone;
}
