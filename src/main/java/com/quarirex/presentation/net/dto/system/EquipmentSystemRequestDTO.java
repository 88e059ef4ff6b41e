/*
 * Request body carrying one optional equipment id, which alone decides its equality, hash and
 * printed form.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EquipmentSystemRequestDTO {

    @SerializedName("EquipmentID")
    private Long equipmentID;

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof EquipmentSystemRequestDTO)) {
            return false;
        } else {
            EquipmentSystemRequestDTO dto = (EquipmentSystemRequestDTO)o;
            return Intrinsics.areEqual(this.equipmentID, dto.equipmentID);
        }
    }

    @Override
    public int hashCode() {
        // Null gives 0; otherwise Long.hashCode folds the high and low 32 bits, so id 5 gives 5.
        return this.equipmentID == null?0:this.equipmentID.hashCode();
    }

    @Override
    public String toString() {
        return "EquipmentSystemRequestDTO(equipmentID=" + this.equipmentID + ")";
    }

    public EquipmentSystemRequestDTO( Long equipmentID) {
        this.equipmentID = equipmentID;
    }

    public EquipmentSystemRequestDTO(Long equipmentID, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : equipmentID);
    }

    /**
     * Mask bit 1 forces null, so this yields a request with no id. Gson by default serializes that
     * as {}, since it skips null fields.
     */
    public EquipmentSystemRequestDTO() {
        this(null, 1, null);
    }
}
