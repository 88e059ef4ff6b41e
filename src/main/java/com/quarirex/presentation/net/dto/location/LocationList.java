/*
 * Gson maps one system of a location search onto these fields. Ids come in mixed types:
 * equipmentId is a long while id, systemId and customerId are strings, so comparing them needs a
 * conversion. cidList is null when its key is absent.
 */
package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One system row of a location search.
 */
public class LocationList
{
    @SerializedName("EquipmentID")
    public long equipmentId;
    @SerializedName("Name")
    public String name;
    @SerializedName("SystemName")
    public String systemName;
    @SerializedName("SystemID")
    public String systemId;
    @SerializedName("FormattedAddress")
    public String formattedAddress;
    @SerializedName("CIDList")
    public List<String> cidList;
    @SerializedName("ID")
    public String id;
    @SerializedName("CustomerID")
    public String customerId;
    @SerializedName("PhoneNumber")
    public String phoneNumber;
    /**
     * status is free text; the flags after it are separate booleans, each false when missing.
     */
    @SerializedName("Status")
    public String status;
    @SerializedName("InTest")
    public boolean inTest;
    @SerializedName("TestScope")
    public String testScope;
    @SerializedName("PoliceDispatched")
    public boolean policeDispatched;
    @SerializedName("ActiveAlarm")
    public boolean activeAlarm;
}
