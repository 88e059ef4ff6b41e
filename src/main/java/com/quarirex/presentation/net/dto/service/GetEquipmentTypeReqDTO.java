/*
 * Sends one primitive long LocationID, so a request whose setter was never called asks for
 * location 0.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the equipment types of one location.
 */
public class GetEquipmentTypeReqDTO
{
    @SerializedName("LocationID")
    public long locationID;

    public void setLocationID(long locationID) {
        this.locationID = locationID;
    }
}
