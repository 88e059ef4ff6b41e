/*
 * Two setters fill a search text and a boxed equipment id; an equipmentId never set stays null
 * rather than 0.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the areas and zones of one system.
 */
public class GetAreaSystemRequestDTO
{
    @SerializedName("SearchText")
    public String searchText;
    @SerializedName("EquipmentID")
    public Long equipmentId;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setEquipmentId(Long equipmentId) {
        this.equipmentId = equipmentId;
    }
}
