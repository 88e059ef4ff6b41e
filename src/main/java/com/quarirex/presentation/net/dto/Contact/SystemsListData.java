/*
 * Filled through its setters and serialized with the annotated keys. systemId is boxed, so an
 * unset id is left null rather than 0.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

/**
 * One system of a new contact, with the authority level given on it.
 */
public class SystemsListData
{
    @SerializedName("SystemName")
    public String systemName;
    @SerializedName("SystemID")
    public Long systemId;
    @SerializedName("AuthorityLevel")
    public String authorityLevel;
    @SerializedName("IsSelected")
    public boolean isSelected;
    /**
     * Held as a string, so the date format is whatever the caller supplies, and it is null when no
     * end date is set.
     */
    @SerializedName("EndDate")
    public String endDate;

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setSystemId(Long systemId) {
        this.systemId = systemId;
    }

    public void setAuthorityLevel(String authorityLevel) {
        this.authorityLevel = authorityLevel;
    }

    /**
     * The parameter named isSelected writes the IsSelected key, and it stays false until this
     * setter runs.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
