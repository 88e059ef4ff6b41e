/*
 * Gson fills one service item from JSON keys: invoice details, request id and number, location,
 * status, requester, problem, scheduling and on-site and off-site dates, completion, billing and
 * resolution text. All dates stay as raw strings. The boxed amount and id fields stay null when
 * their keys are absent. sourceSystemKey has no annotation, so Gson maps it under its Java field
 * name.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

public class ItemsResponseDTO
{
    @SerializedName("InvoiceDate")
    public String invoiceDate;
    /**
     * Boxed Double, so a missing amount reads as null and not 0.0.
     */
    @SerializedName("InvoiceAmount")
    public Double invoiceAmount;
    @SerializedName("InvoiceDueDate")
    public String invoiceDueDate;
    @SerializedName("InvoiceNumber")
    public String invoiceNumber;
    @SerializedName("ReasonDescription")
    public String reasonDescription;
    @SerializedName("ServiceRequestID")
    public Long serviceRequestID;
    @SerializedName("ServiceRequestNumber")
    public String serviceRequestNumber;
    @SerializedName("CreatedDate")
    public String createdDate;
    @SerializedName("LocationID")
    public Long locationID;
    @SerializedName("LocationName")
    public String locationName;
    @SerializedName("StatusType")
    public String statusType;
    @SerializedName("RequestedBy")
    public String requestedBy;
    @SerializedName("Problem")
    public String problem;
    @SerializedName("ScheduledDate")
    public String scheduledDate;
    @SerializedName("FirstOffSiteDate")
    public String firstOffSiteDate;
    @SerializedName("LastOffSiteDate")
    public String lastOffSiteDate;
    @SerializedName("FirstOnSiteDate")
    public String firstOnSiteDate;
    @SerializedName("LastOnSiteDate")
    public String lastOnSiteDate;
    @SerializedName("CompletedDate")
    public String completedDate;
    @SerializedName("IsBillableText")
    public String isBillableText;
    @SerializedName("ServiceText")
    public String serviceText;
    @SerializedName("Resolution")
    public String resolution;
    @SerializedName("ResolutionNotes")
    public String resolutionNotes;
    @SerializedName("SystemDescription")
    public String systemDescription;

    /**
     * Starts as an empty string rather than null; Gson replaces it only when the JSON carries a
     * "sourceSystemKey" key.
     */
    public String sourceSystemKey = "";

    public String getSourceSystemKey() {
        return sourceSystemKey;
    }

    /**
     * Stores any value given, null included; the field is also public, so it can be set without
     * this setter.
     */
    public void setSourceSystemKey(String sourceSystemKey) {
        this.sourceSystemKey = sourceSystemKey;
    }
}
