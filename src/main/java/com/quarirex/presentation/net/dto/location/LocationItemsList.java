/*
 * Gson maps one location entry onto these public fields: ids as longs, address and phone as text,
 * and four per-location counters for alarms, dispatched alarms, exceptions and bypasses, each 0
 * when absent.
 */
package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

/**
 * One location of the location list. Its keys equal those of LocationItemsEquipmentList and
 * SystemsResponseListDTO, since the same JSON is read as each of them.
 */
public class LocationItemsList
{
    @SerializedName("LocationID")
    public long locationID;
    @SerializedName("LocationName")
    public String locationName;
    @SerializedName("FormattedAddress")
    public String formattedAddress;
    @SerializedName("PhoneNumber")
    public String phoneNumber;
    @SerializedName("SourceSystemKey")
    public String sourceSystemKey;
    @SerializedName("CustomerID")
    public long customerID;
    @SerializedName("Alarms")
    public int alarms;
    @SerializedName("DispatchedAlarms")
    public int dispatchedAlarms;
    @SerializedName("Exceptions")
    public int exceptions;
    @SerializedName("ByPasses")
    public int byPasses;

    /**
     * The only setter; sourceSystemKey can be replaced after Gson has read the item, while the
     * other fields are assigned directly.
     */
    public void setSourceSystemKey(String sourceSystemKey) {
        this.sourceSystemKey = sourceSystemKey;
    }
}
