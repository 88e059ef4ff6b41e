/*
 * Holds one exception event from a server response, which Gson fills by matching each JSON key to
 * a public field. The boxed Long fields stay null when their key is missing, unlike primitives,
 * which would default to zero.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExceptionsResponseDTO {
    @SerializedName("EventIcon")
    public String eventIcon;
    @SerializedName("EventName")
    public String eventName;
    @SerializedName("EventTitle")
    public String eventTitle;
    @SerializedName("EventTime")
    public String eventTime;

    @SerializedName("EventDescription")
    public String eventDescription;
    @SerializedName("EventID")
    public Long eventID;
    @SerializedName("TimeZone")
    public String timeZone;
    @SerializedName("EventType")
    public String eventType;
    @SerializedName("EventTypeID")
    public Long eventTypeID;
    @SerializedName("PanelID")
    public Long panelID;
    /**
     * The JSON key SystemID fills a field named systemNumber.
     */
    @SerializedName("SystemID")
    public String systemNumber;
    @SerializedName("SystemName")
    public String systemName;

    @SerializedName("Employee")
    public String employee;
    @SerializedName("Area")
    public String area;

    @SerializedName("ZoneNumber")
    public String zoneNumber;
    @SerializedName("IncidentStartTime")
    public String incidentStartTime;
    @SerializedName("IncidentNumber")
    public String incidentNumber;
    @SerializedName("IncidentDescription")
    public String incidentDescription;


    /**
     * Primitive, so a missing IsActive key reads as false.
     */
    @SerializedName("IsActive")
    public boolean isActive;

    @SerializedName("LocationAddress")
    public String locationAddress;
    @SerializedName("LocationName")
    public String locationName;

    /**
     * Has no SerializedName, so Gson matches it to the JSON key immixRecordsList by its field
     * name.
     */
    public List<String> immixRecordsList;
}
