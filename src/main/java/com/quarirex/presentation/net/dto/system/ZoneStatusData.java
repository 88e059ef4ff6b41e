/*
 * Holds one zone's ids, number and name plus a local selection flag. Equality is defined on the
 * server data only.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Status of one zone of an area. The id is read both as the field ZoneID and through getZoneId.
 * isZoneSelected has no key: it is the screen's selection state and takes no part in equals.
 */
public class ZoneStatusData
{
    @SerializedName("ZoneID")
    public long ZoneID;
    @SerializedName("MasZoneID")
    public String masZoneId;
    @SerializedName("ZoneNumber")
    public String zoneNumber;
    @SerializedName("ZoneName")
    public String zoneName;
    public boolean isZoneSelected;

    public long getZoneId() {
        return ZoneID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZoneStatusData other = (ZoneStatusData) o;
        // Two zones are equal when all four server fields match, for example the same ZoneID 5 and
        // the same three strings, even if only one of them is selected.
        return ZoneID == other.ZoneID && Objects.equals(masZoneId, other.masZoneId)
                && Objects.equals(zoneNumber, other.zoneNumber) && Objects.equals(zoneName, other.zoneName);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal zones always produce equal
        // hash codes.
        return Objects.hash(ZoneID, masZoneId, zoneNumber, zoneName);
    }
}
