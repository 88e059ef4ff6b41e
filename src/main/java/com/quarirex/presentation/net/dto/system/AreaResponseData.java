/*
 * Gson fills the area name, location id and zone statuses; isSelected has no SerializedName, yet
 * Gson still maps it by its field name, and with no such key it starts at 0.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One area of a system with the status of its zones. isSelected has no key: it is the screen's
 * selection state, 0 none, 1 all zones, 2 some zones.
 */
public class AreaResponseData
{
    @SerializedName("AreaName")
    public String areaName;
    @SerializedName("LocationID")
    public int locationID;
    @SerializedName("ZoneStatus")
    public List<ZoneStatusData> zoneStatus;
    public int isSelected;

    /**
     * Returns the list itself, so a caller's edits change this object's zones.
     */
    public List<ZoneStatusData> getZoneStatus() {
        return zoneStatus;
    }

    public void setZoneStatus(List<ZoneStatusData> zoneStatus) {
        this.zoneStatus = zoneStatus;
    }
}
