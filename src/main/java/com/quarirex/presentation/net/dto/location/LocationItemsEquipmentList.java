/*
 * Describes one location in a paged location list: its id and name, the address split into parts
 * along with a preformatted address line, and the location's systems.
 */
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
    /**
     * Filled from its own key and not built from the address parts above, so it can disagree with
     * them.
     */
    @SerializedName("FormattedAddress")
    public String formattedAddress;
    /**
     * Gson reads each system into a SystemsList: its id, number, description and state.
     */
    @SerializedName("Systems")
    public List<SystemsList> systems;
}
