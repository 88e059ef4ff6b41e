/*
 * Carries one boxed equipment id set through its setter; left unset, it stays null instead of 0.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the panel instructions of one system.
 */
public class GetPanelReqDTO
{
    @SerializedName("EquipmentID")
    public Long equipmentId;

    public void setEquipmentId(Long equipmentId) {
        this.equipmentId = equipmentId;
    }
}
