/*
 * Filled through its setters and serialized by Gson. immediate chooses between a start now and one
 * at effectiveDate; durationInMinutes is a boxed Long, so it can be left null. fromMobile and
 * immediate are primitives and are always written.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request body for putting a system in test, now or from effectiveDate (UTC), for
 * durationInMinutes. zoneIds stays null when all zones are tested.
 */
public class CreateTestRequestDTO
{
    @SerializedName("Passcard")
    public String passcard;
    @SerializedName("ZoneIDs")
    public ArrayList<String> zoneIds;
    @SerializedName("FromMobile")
    public boolean fromMobile;
    @SerializedName("SystemNumber")
    public String systemNumber;
    @SerializedName("Immediate")
    public boolean immediate;
    @SerializedName("EffectiveDate")
    public String effectiveDate;
    @SerializedName("DurationInMinutes")
    public Long durationInMinutes;

    public void setPasscard(String passcard) {
        this.passcard = passcard;
    }

    /**
     * Stores the caller's list itself, so changes made to it after this call still reach the
     * request.
     */
    public void setZoneIds(ArrayList<String> zoneIds) {
        this.zoneIds = zoneIds;
    }

    public void setFromMobile(boolean fromMobile) {
        this.fromMobile = fromMobile;
    }

    public void setSystemNumber(String systemNumber) {
        this.systemNumber = systemNumber;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    /**
     * Expects text already in UTC; no conversion happens here.
     */
    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    /**
     * DurationMinutesResponseDTO gives lengths as text, which must be parsed to a Long before this
     * call.
     */
    public void setDurationInMinutes(Long durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }
}
