/*
 * Gson fills one service request: two long ids, then text for the system, address, problem,
 * contacts, description, PO number, status, resolution and notes. Both dates stay strings exactly
 * as sent, and either is null whenever its key is absent.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

/**
 * Details of one service request, as ServiceRequestDetailsActivity shows them.
 */
public class ServiceDetailsResponseDTO
{
    @SerializedName("ServiceRequestID")
    public long serviceRequestID;
    @SerializedName("LocationID")
    public long locationID;
    @SerializedName("SystemName")
    public String systemName;
    @SerializedName("FormattedAddress")
    public String formattedAddress;
    @SerializedName("ScheduledDate")
    public String scheduledDate;
    @SerializedName("CompletedDate")
    public String completedDate;
    @SerializedName("Problem")
    public String problem;
    @SerializedName("RequestedBy")
    public String requestedBy;
    @SerializedName("OnSiteContactName")
    public String onSiteContactName;
    @SerializedName("ContactPhone")
    public String contactPhone;
    @SerializedName("Description")
    public String description;
    @SerializedName("PONumber")
    public String poNumber;
    /**
     * Text used as sent; ServiceListRequestAllDTO filters on a field under the same StatusType
     * key.
     */
    @SerializedName("StatusType")
    public String statusType;
    @SerializedName("Resolution")
    public String resolution;
    @SerializedName("Notes")
    public String notes;
}
