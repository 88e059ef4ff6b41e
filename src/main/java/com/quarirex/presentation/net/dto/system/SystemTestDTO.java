/*
 * Describes one test entry: its identifying numbers, dates and zones, all kept as server strings.
 * The same type is used in system details replies and in test history replies.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * One scheduled or running test of a system.
 */
public class SystemTestDTO
{
    @SerializedName("CentralStationNumber")
    public String centralStationNumber;
    @SerializedName("TestSequenceNumber")
    public String testSequenceNumber;
    @SerializedName("InstallationNumber")
    public String installationNumber;
    @SerializedName("InTest")
    public boolean inTest;
    @SerializedName("StartDate")
    public String startDate;
    @SerializedName("EndDate")
    public String endDate;
    @SerializedName("TestZones")
    public String testZones;
}
