/*
 * Response wrapper holding the list of EquipmentSystemItems under "Items", on top of whatever
 * BaseResponseDTO carries. equals and hashCode look only at that list. Two responses with equal
 * items are therefore equal regardless of their inherited state.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;
import com.quarirex.presentation.net.dto.BaseResponseDTO;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class EquipmentSystemResponseDTO extends BaseResponseDTO {

    @SerializedName("Items")
    private List<EquipmentSystemItems> items;

    /**
     * Returns the held list itself, so changes a caller makes show up in this object and in its
     * hash.
     */
    public final List<EquipmentSystemItems> getItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof EquipmentSystemResponseDTO)) {
            return false;
        } else {
            EquipmentSystemResponseDTO dto = (EquipmentSystemResponseDTO)o;
            // List equality is order-sensitive and compares elements one by one through
            // EquipmentSystemItems.equals.
            return Intrinsics.areEqual(this.items, dto.items);
        }
    }

    @Override
    public int hashCode() {
        // A JSON "Items": null counts as 0, as equals treats it null-safely.
        return Objects.hashCode(this.items);
    }

    @Override
    public String toString() {
        return "EquipmentSystemResponseDTO(items=" + this.items + ")";
    }

    public EquipmentSystemResponseDTO( List<EquipmentSystemItems> items) {
        super();
        this.items = items;
    }

    public EquipmentSystemResponseDTO(List items, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : items);
    }

    /**
     * Mask 1 substitutes a new empty ArrayList, so a response Gson parses without an "Items" key
     * gives an empty list. An explicit null still leaves items null.
     */
    public EquipmentSystemResponseDTO() {
        this(null, 1, null);
    }
}
