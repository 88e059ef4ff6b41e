package com.quarirex.presentation.net.dto.Activity;

import e.b.b.v.c_2;

import java.util.List;

/**
 * Event record. The IDs are Long wrappers, so they stay null unless assigned, and 0 is a different
 * value from absent.
 */
public class ExceptionsResponseDTO {
    @c_2("EventIcon")
    public String eventIcon;
    @c_2("EventName")
    public String eventName;
    @c_2("EventTitle")
    public String eventTitle;
    @c_2("EventTime")
    public String eventTime;

    @c_2("EventDescription")
    public String eventDescription;
    @c_2("EventID")
    public Long eventID;
    @c_2("TimeZone")
    public String timeZone;
    @c_2("EventType")
    public String eventType;
    @c_2("EventTypeID")
    public Long eventTypeID;
    @c_2("PanelID")
    public Long panelID;
    /**
     * The key is "SystemID" but the field is named systemNumber. IncidentResponseDTO pairs them
     * the same way.
     */
    @c_2("SystemID")
    public String systemNumber;
    @c_2("SystemName")
    public String systemName;

    @c_2("Employee")
    public String employee;
    @c_2("Area")
    public String area;

    @c_2("ZoneNumber")
    public String zoneNumber;
    @c_2("IncidentStartTime")
    public String incidentStartTime;
    /**
     * IncidentNumber is a String here but a long in IncidentResponseDTO.
     */
    @c_2("IncidentNumber")
    public String incidentNumber;
    @c_2("IncidentDescription")
    public String incidentDescription;


    @c_2("IsActive")
    public boolean isActive;

    @c_2("LocationAddress")
    public String locationAddress;
    @c_2("LocationName")
    public String locationName;

    /**
     * The only field without a key annotation. It has to be filled in by hand.
     */
    public List<String> immixRecordsList;
}
