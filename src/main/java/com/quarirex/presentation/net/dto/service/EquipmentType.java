/*
 * Gson reads each equipment entry; equipmentID is a long, like CreateServiceReqDTO.equipmentID,
 * and isMonitoredOnly is false when absent.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

/**
 * A kind of equipment at a location, as picked for a service request.
 */
public class EquipmentType
{
    @SerializedName("Description")
    public String description;
    @SerializedName("EquipmentID")
    public long equipmentID;
    @SerializedName("IsMonitoredOnly")
    public boolean isMonitoredOnly;
}
