/*
 * Request body for saving a contact's access at one location, serialised by Gson. IDs, dates,
 * passcard and systems are set through setters, while the flags and the failed-validation list are
 * assigned directly.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.quarirex.presentation.net.dto.system.SystemsList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactUpdateFullContactRequestDTO {

    @SerializedName("ActionPlanContactID")
    public long actionPlanContactID;

    @SerializedName("ActionPlanContactLinkID")
    public long actionPlanContactLinkID;

    @SerializedName("EndDate")
    public String endDate;

    /**
     * Sent alongside endDate and has no setter.
     */
    @SerializedName("ExpirationDate")
    public String expirationDate;

    /**
     * Primitive, so it is sent as false unless assigned.
     */
    @SerializedName("IsPanelRestricted")
    public boolean isPanelRestricted;

    // The hide-passcard switch of the location access screen; null (not sent) from the screens
    // that do not show it, so the saved setting stays.
    @SerializedName("IsHighSecurity")
    public Boolean isHighSecurity;

    /**
     * Holds the IDs of the systems on which validation failed.
     */
    @SerializedName("ListOfSystemsValidationFailedOn")
    public List<Long> listOfSystemsValidationFailedOn;

    @SerializedName("LocationID")
    public long locationID;

    @SerializedName("PasscardNumber")
    public String passcardNumber;

    @SerializedName("Systems")
    public List<SystemsList> systems;

    @SerializedName("PanelID")
    public long panelID;

    public void setActionPlanContactID(long actionPlanContactID) {
        this.actionPlanContactID = actionPlanContactID;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Keeps the given list, not a copy.
     */
    public void setSystems(List<SystemsList> systems) {
        this.systems = systems;
    }

    public void setActionPlanContactLinkID(long actionPlanContactLinkID) {
        this.actionPlanContactLinkID = actionPlanContactLinkID;
    }

    public void setPasscardNumber(String passcardNumber) {
        this.passcardNumber = passcardNumber;
    }

    public void setLocationID(long locationID) {
        this.locationID = locationID;
    }

    /**
     * Primitive, so PanelID is sent as 0 if never set.
     */
    public void setPanelID(long panelID) {
        this.panelID = panelID;
    }
}
