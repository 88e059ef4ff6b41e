/*
 * Request body for a passcard lookup that names the location by ID, by installation number or by
 * site ID.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

public class ContactPasscardRequestDTO {
    /**
     * Starts the three optional keys as null, so with Gson's default settings each one is sent
     * only if set.
     */
    public ContactPasscardRequestDTO() {
        locationID = null;
        installationNumber = null;
        siteID = null;
    }
    @SerializedName("LocationID")
    public Long locationID;

    @SerializedName("InstallationNumber")
    public String installationNumber;

    @SerializedName("PasscardNumber")
    public String passcardNumber;

    /**
     * Primitive, so it is always sent, as 0 if never set.
     */
    @SerializedName("MinimumAuthorityLevel")
    public long minimumAuthorityLevel;

    /**
     * Has no setter; it is assigned directly.
     */
    @SerializedName("SiteID")
    public Long siteID;

    /**
     * Boxes the value into the Long field, so after this call LocationID is always sent.
     */
    public void setLocationID(long locationID) {
        this.locationID = locationID;
    }

    public void setInstallationNumber(String installationNumber) {
        this.installationNumber = installationNumber;
    }

    public void setPasscardNumber(String passcardNumber) {

        this.passcardNumber = passcardNumber;
    }

    public void setMinimumAuthorityLevel(long minimumAuthorityLevel) {
        this.minimumAuthorityLevel = minimumAuthorityLevel;
    }
}
