/*
 * Immutable panel entry with a type and a number, read from the "Items" array of
 * EquipmentSystemResponseDTO. The constructors let either value default to an empty string. equals
 * and hashCode compare both values null-safely.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EquipmentSystemItems {

    @SerializedName("PanelType")
    private final String panelType;

    @SerializedName("PanelNumber")
    private final String panelNumber;

    public final String getPanelNumber() {
        return this.panelNumber;
    }

    public final String getPanelType() {
        return this.panelType;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof EquipmentSystemItems)) {
            return false;
        } else {
            EquipmentSystemItems items = (EquipmentSystemItems)o;
            if(!Intrinsics.areEqual(this.panelType, items.panelType)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.panelNumber, items.panelNumber);
            }
        }
    }

    @Override
    public int hashCode() {
        // A null field counts as 0. For example, panelType "A" (hash 65) and panelNumber "1"
        // (hash 49) give 65 * 31 + 49 = 2064. Two empty strings give 0.
        int result = Objects.hashCode(this.panelType) * 31;
        return result + Objects.hashCode(this.panelNumber);
    }

    @Override
    public String toString() {
        return "EquipmentSystemItems(panelType=" + this.panelType + ", panelNumber=" + this.panelNumber + ")";
    }

    public EquipmentSystemItems( String panelType,  String panelNumber) {
        super();
        this.panelType = panelType;
        this.panelNumber = panelNumber;
    }

    // Bits of mask select which arguments fall back to an empty string
    public EquipmentSystemItems(String panelType, String panelNumber, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps panelType and replaces panelNumber with "".
        this((mask & 1) != 0 ? "" : panelType, (mask & 2) != 0 ? "" : panelNumber);
    }

    /**
     * Mask 3 sets both bits, giving panelType "" and panelNumber "". Gson calls this no-arg
     * constructor, so a key missing from the JSON stays "", while an explicit JSON null still
     * stores null.
     */
    public EquipmentSystemItems() {
        this(null, null, 3, null);
    }
}
