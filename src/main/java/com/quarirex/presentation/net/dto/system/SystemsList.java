/*
 * Maps one system entry of a contact's data in both directions. The keys read here are the ones
 * written back, so they must stay unchanged.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * One system of a contact, with the contact's authority level and passcard download on it. It is
 * read with the contact and sent back in the update request.
 */
public class SystemsList
{
    /**
     * authorityLevel is boxed and can be null. equipmentID is a primitive that reads as 0 when its
     * key is absent.
     */
    @SerializedName("AuthorityLevel")
    public Long authorityLevel;
    @SerializedName("EquipmentID")
    public long equipmentID;
    @SerializedName("IsDownloadable")
    public boolean isDownloadable;
    @SerializedName("IsDownloaded")
    public boolean isDownloaded;
    @SerializedName("PasscardNumber")
    public String passcardNumber;
    @SerializedName("IsChecked")
    public boolean isChecked;
    @SerializedName("SystemDescription")
    public String systemDescription;
    @SerializedName("SystemNumber")
    public String systemNumber;
}
