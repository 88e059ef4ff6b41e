/*
 * Gson fills one system of a location from JSON keys: equipment id, number, description, status
 * text, test and alarm flags, and a list of CID strings.
 */
package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One system of a location in the location list, with its state.
 */
public class SystemsList {
    @SerializedName("EquipmentID")
    public long equipmentID;
    @SerializedName("SystemNumber")
    public String systemNumber;
    @SerializedName("SystemDescription")
    public String systemDescription;
    @SerializedName("Status")
    public String status;
    /**
     * InTest and TestScope are separate keys; this class does not tie testScope to inTest being
     * true.
     */
    @SerializedName("InTest")
    public boolean inTest;
    @SerializedName("TestScope")
    public String testScope;
    @SerializedName("PoliceDispatched")
    public boolean policeDispatched;
    @SerializedName("ActiveAlarm")
    public boolean activeAlarm;
    /**
     * Null when the CIDList key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("CIDList")
    public List<String> cidList;
}
