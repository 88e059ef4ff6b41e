/*
 * Gson-mapped contact as listed for a location. It shares most JSON keys with
 * ContactResponseListDTO but has none of its lists or call order fields. It declares no equals or
 * hashCode, so instances compare by identity.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

public class ContactsLocation
{
    /**
     * The ids here are primitive long, so a missing or null key yields 0 rather than null.
     */
    @SerializedName("ActionPlanContactLinkID")
    public long actionPlanContactLinkID;

    @SerializedName("Alias")
    public String alias;

    @SerializedName("AuthorityLevel")
    public long authorityLevel;

    @SerializedName("ActionPlanContactID")
    public long actionPlanContactID;

    @SerializedName("DownloadedText")
    public String downloadedText;

    @SerializedName("EmailAddress")
    public String emailAddress;

    @SerializedName("EndDate")
    public String endDate;

    @SerializedName("ExpirationDate")
    public String expirationDate;

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("FullName")
    public String fullName;

    @SerializedName("IsHighSecurity")
    public boolean isHighSecurity;

    @SerializedName("LastName")
    public String lastName;

    @SerializedName("LocationID")
    public String locationID;

    @SerializedName("LocationName")
    public String locationName;

    @SerializedName("MasActionPlanContactLinkSourceKey")
    public String masActionPlanContactLinkSourceKey;

    @SerializedName("MasActionPlanContactSourceKey")
    public String masActionPlanContactSourceKey;

    @SerializedName("Notes")
    public String notes;

    @SerializedName("PanelID")
    public long panelID;

    @SerializedName("PasscardNumber")
    public String passcardNumber;

    @SerializedName("PhoneExt1")
    public String phoneExt1;

    @SerializedName("PhoneExt2")
    public String phoneExt2;

    @SerializedName("PhoneID1")
    public long phoneID1;

    @SerializedName("PhoneID2")
    public long phoneID2;

    @SerializedName("PhoneType1")
    public String phoneType1;

    @SerializedName("PhoneType2")
    public String phoneType2;

    @SerializedName("ShowPasscard")
    public boolean showPasscard;

    @SerializedName("Title")
    public String title;

    @SerializedName("Phone1")
    public String phone1;

    /**
     * Primitive boolean, so a missing or null key reads as false.
     */
    @SerializedName("IsPanelRestricted")
    public boolean isPanelRestricted;

    @SerializedName("Phone2")
    public String phone2;

    /**
     * Not annotated, so Gson maps it under the key "type". The 1 stays when the JSON lacks that
     * key, because the implicit no-arg constructor runs first.
     */
    public int type = 1;
}
