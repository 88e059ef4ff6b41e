/*
 * Carries the key for one system's details lookup. Both keys are boxed and nullable, so a caller
 * sets whichever one it has.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * Request of a system's details, naming the system by its equipment id or by its system number.
 * Unset fields are left out of the JSON.
 */
public class SystemDetailsReqDTO
{
    @SerializedName("EquipmentID")
    public Long equipmentID;
    @SerializedName("SystemNumber")
    public String systemNumber;
}
