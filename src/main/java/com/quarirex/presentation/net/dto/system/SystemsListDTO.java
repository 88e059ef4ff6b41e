/*
 * Describes one system together with its location's name, address and phone, so a screen can show
 * it without a second lookup. The flags and authority level mirror those of SystemsList.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * One system of a location. It is also passed between screens as JSON.
 */
public class SystemsListDTO
{
    @SerializedName("EquipmentID")
    public long equipmentID;
    @SerializedName("AuthorityLevel")
    public Long authorityLevel;
    @SerializedName("IsChecked")
    public boolean isChecked;
    /**
     * The Java name isDownLoadable differs in case from SystemsList's isDownloadable, but both
     * read the same IsDownloadable key.
     */
    @SerializedName("IsDownloadable")
    public boolean isDownLoadable;
    @SerializedName("IsDownloaded")
    public boolean isDownloaded;
    @SerializedName("PasscardNumber")
    public String passcardNumber;
    @SerializedName("SystemDescription")
    public String systemDescription;
    @SerializedName("SystemNumber")
    public String systemNumber;
    @SerializedName("LocationName")
    public String locationName;
    @SerializedName("LocationID")
    public long locationID;
    @SerializedName("FormattedAddress")
    public String formattedAddress;
    @SerializedName("PhoneNumber")
    public String phoneNumber;
}
