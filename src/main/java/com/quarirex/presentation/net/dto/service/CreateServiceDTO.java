/*
 * Pairs the text shown on the confirmation screen with the CreateServiceReqDTO that will be sent.
 * Because the object is passed as a Serializable, the nested request must be Serializable as well,
 * which CreateServiceReqDTO is; adding a field of a non-serializable type to either class would
 * make passing it fail with NotSerializableException.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The service request as shown on the confirmation screen. It travels in the intent as a
 * Serializable.
 */
public class CreateServiceDTO implements Serializable
{
    @SerializedName("LocationName")
    public String locationName;
    @SerializedName("SystemName")
    public String systemName;
    @SerializedName("Address")
    public String address;
    @SerializedName("SystemID")
    public String systemID;
    @SerializedName("Problem")
    public String problem;
    @SerializedName("RequestBy")
    public String requestBy;
    @SerializedName("OnSiteContact")
    public String onSiteContact;
    @SerializedName("OnSiteContactNumber")
    public String onSiteContactNumber;
    @SerializedName("Description")
    public String description;
    @SerializedName("PONumber")
    public String pONumber;
    /**
     * The request the confirmation screen sends.
     */
    @SerializedName("Request")
    public CreateServiceReqDTO request;
}
