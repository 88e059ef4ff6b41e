/*
 * Filled through its setters and serialized by Gson as the create body; it also travels inside
 * CreateServiceDTO, so it and every field type must stay Serializable. The two ids are primitive
 * longs, so one never set is sent as 0 rather than left out.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Request body for creating a service request.
 */
public class CreateServiceReqDTO implements Serializable
{
    @SerializedName("OnSiteContactName")
    public String onSiteContactName;
    @SerializedName("ContactPhone")
    public String contactPhone;
    @SerializedName("ProblemCode")
    public String problemCode;
    @SerializedName("EquipmentID")
    public long equipmentID;
    @SerializedName("PONumber")
    public String poNumber;
    @SerializedName("Description")
    public String description;
    @SerializedName("ImpactedDevice")
    public String impactedDevice;
    @SerializedName("SpecialInstructions")
    public String specialInstructions;
    @SerializedName("Recipients")
    public List<String> recipients;
    @SerializedName("SourceSystemKey")
    public String sourceSystemKey;

    /**
     * The location the request is for.
     */
    @SerializedName("LocationID")
    public long locationID;

    /**
     * The setter is spelled Id while the field and its key use ID.
     */
    public void setLocationId(long locationID) {
        this.locationID = locationID;
    }

    /**
     * Fills onSiteContactName; the setter's name drops the OnSite prefix that the field and its
     * JSON key OnSiteContactName keep.
     */
    public void setContactName(String contactName) {
        this.onSiteContactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setProblemCode(String problemCode) {
        this.problemCode = problemCode;
    }

    public void setEquipmentId(long equipmentID) {
        this.equipmentID = equipmentID;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImpactedDevice(String impactedDevice) {
        this.impactedDevice = impactedDevice;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list change what is
     * sent.
     */
    public void setRecipients(List<String> recipients) {
        this.recipients = recipients;
    }

    public void setSourceSystemKey(String sourceSystemKey) {
        this.sourceSystemKey = sourceSystemKey;
    }
}
