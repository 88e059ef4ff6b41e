package com.quarirex.presentation.net.dto.Activity;

import e.b.b.v.c_2;

/**
 * Incident record. hasVideo is a boolean here but an int in ActivityResponseDTO.
 */
public class IncidentResponseDTO {

    @c_2("ZoneNumber")
    public String zoneNumber;
    @c_2("IsDispatched")
    public boolean isDispatched;
    @c_2("IncidentID")
    public long incidentID;
    /**
     * Held as a long here but as a String in ExceptionsResponseDTO, so the two cannot be copied
     * across directly.
     */
    @c_2("IncidentNumber")
    public long incidentNumber;

    @c_2("IncidentStartTime")
    public String incidentStartTime;
    @c_2("IncidentDescription")
    public String incidentDescription;
    @c_2("Employee")
    public String employee;
    @c_2("HasVideo")
    public boolean hasVideo;

    @c_2("ZoneType")
    public String zoneType;
    @c_2("ZoneArea")
    public String zoneArea;
    /**
     * The key is "SystemID" but the field is named systemNumber.
     */
    @c_2("SystemID")
    public String systemNumber;
    @c_2("SystemName")
    public String systemName;
    @c_2("SiteName")
    public String siteName;

    @c_2("LocationAddress")
    public String locationAddress;
    @c_2("LocationAddress2")
    public String locationAddress2;
    @c_2("LocationName")
    public String locationName;
    @c_2("LocationZip")
    public String locationZip;
    @c_2("LocationCity")
    public String locationCity;
    @c_2("LocationState")
    public String locationState;
    @c_2("IsActive")
    public boolean isActive;
    @c_2("FormattedAddress")
    public String formattedAddress;



}
