/*
 * Holds one area's status text and date, two flags and its zones. Passing it as a Serializable
 * needs Zone to be Serializable too; ArrayList already is.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One area of a system with its zones. It travels in the intent as a Serializable.
 */
public class Area implements Serializable
{
    @SerializedName("Name")
    public String name;
    @SerializedName("SystemStatus")
    public String systemStatus;
    @SerializedName("SystemStatusDate")
    public String systemStatusDate;
    @SerializedName("InTest")
    public boolean inTest;
    @SerializedName("ActiveAlarm")
    public boolean activeAlarm;
    @SerializedName("Zones")
    public ArrayList<Zone> zones;
}
