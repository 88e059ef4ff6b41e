/*
 * Holds one incident record that Gson fills from a server response, with the location given both
 * as separate parts and as formattedAddress. Primitive fields read as 0 or false when their key is
 * missing.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

public class IncidentResponseDTO {

    @SerializedName("ZoneNumber")
    public String zoneNumber;
    @SerializedName("IsDispatched")
    public boolean isDispatched;
    @SerializedName("IncidentID")
    public long incidentID;
    /**
     * A long here, while ExceptionsResponseDTO reads IncidentNumber as a String.
     */
    @SerializedName("IncidentNumber")
    public long incidentNumber;

    @SerializedName("IncidentStartTime")
    public String incidentStartTime;
    @SerializedName("IncidentDescription")
    public String incidentDescription;
    @SerializedName("Employee")
    public String employee;
    /**
     * A boolean here, while ActivityResponseDTO reads HasVideo as an int.
     */
    @SerializedName("HasVideo")
    public boolean hasVideo;

    @SerializedName("ZoneType")
    public String zoneType;
    @SerializedName("ZoneArea")
    public String zoneArea;
    /**
     * The JSON key SystemID fills a field named systemNumber.
     */
    @SerializedName("SystemID")
    public String systemNumber;
    @SerializedName("SystemName")
    public String systemName;
    @SerializedName("SiteName")
    public String siteName;

    @SerializedName("LocationAddress")
    public String locationAddress;
    @SerializedName("LocationAddress2")
    public String locationAddress2;
    @SerializedName("LocationName")
    public String locationName;
    @SerializedName("LocationZip")
    public String locationZip;
    @SerializedName("LocationCity")
    public String locationCity;
    @SerializedName("LocationState")
    public String locationState;
    @SerializedName("IsActive")
    public boolean isActive;
    @SerializedName("FormattedAddress")
    public String formattedAddress;



}
