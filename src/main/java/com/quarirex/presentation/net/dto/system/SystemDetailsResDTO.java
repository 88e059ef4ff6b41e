/*
 * Holds the whole reply to a system details request in one object. The system's listing entry and
 * its state flags sit beside the lists of areas, tests and incidents.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;
import com.quarirex.presentation.net.dto.incident.Incident;

import java.util.ArrayList;

/**
 * Details of a system: its state, its areas, its tests (running or scheduled, with the scheduled
 * test's details) and its incidents.
 */
public class SystemDetailsResDTO
{
    @SerializedName("System")
    public SystemsListDTO system;
    @SerializedName("Status")
    public String status;
    @SerializedName("StatusDate")
    public String statusDate;
    /**
     * inTest and activeAlarm are primitives, so a missing key reads as false.
     */
    @SerializedName("InTest")
    public boolean inTest;
    @SerializedName("ActiveAlarm")
    public boolean activeAlarm;
    @SerializedName("Areas")
    public ArrayList<Area> areas;
    @SerializedName("Tests")
    public ArrayList<SystemTestDTO> tests;
    @SerializedName("TestDetails")
    public SystemResponseDetails testDetails;
    @SerializedName("Incidents")
    public ArrayList<Incident> incidents;
}
