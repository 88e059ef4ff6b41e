/*
 * Describes one location and its flags. It is the element type of SystemResponseDTO's list.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * One location with the details of its systems. Its keys equal those of LocationItemsList, since a
 * location's JSON is also read as this class.
 */
public class SystemsResponseListDTO
{
    @SerializedName("LocationID")
    public long locationID;
    /**
     * The field keeps its capital letter, so code must read it as LocationName.
     */
    @SerializedName("LocationName")
    public String LocationName;
    @SerializedName("FormattedAddress")
    public String formattedAddress;
    @SerializedName("PhoneNumber")
    public String phoneNumber;
    @SerializedName("SourceSystemKey")
    public String sourceSystemKey;
    /**
     * Both flags are primitives and read as false when their keys are missing.
     */
    @SerializedName("IsServiceOnly")
    public boolean isServiceOnly;
    @SerializedName("IsFollowed")
    public boolean isFollowed;
}
