package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationItemsEquipmentList
{
    @SerializedName("LocationID")
    public long locationID;
    @SerializedName("LocationName")
    public String locationName;
    @SerializedName("Address")
    public String address;
    @SerializedName("City")
    public String city;
    @SerializedName("State")
    public String state;
    @SerializedName("Zip")
    public String zip;
    @SerializedName("FormattedAddress")
    public String formattedAddress;
    /**
     * SystemsList declares no fields, so Gson builds an empty object for each system and drops its
     * keys.
     */
    @SerializedName("Systems")
    public List<SystemsList> systems;
}
