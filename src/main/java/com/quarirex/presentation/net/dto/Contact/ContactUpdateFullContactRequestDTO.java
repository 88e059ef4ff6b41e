package com.quarirex.presentation.net.dto.Contact;

import com.quarirex.presentation.net.dto.system.SystemsList;

import e.b.b.v.c_2;

import java.util.List;

/**
 * Request body for a full contact update. Every ID here is a primitive long that defaults to 0
 * when not set.
 */
public class ContactUpdateFullContactRequestDTO {

    @c_2("ActionPlanContactID")
    public long actionPlanContactID;

    @c_2("ActionPlanContactLinkID")
    public long actionPlanContactLinkID;

    /**
     * endDate and expirationDate are separate fields. Only endDate has a setter.
     */
    @c_2("EndDate")
    public String endDate;

    @c_2("ExpirationDate")
    public String expirationDate;

    /**
     * isPanelRestricted, expirationDate and listOfSystemsValidationFailedOn have no setters and
     * are assigned directly.
     */
    @c_2("IsPanelRestricted")
    public boolean isPanelRestricted;

    @c_2("ListOfSystemsValidationFailedOn")
    public List<Long> listOfSystemsValidationFailedOn;

    @c_2("LocationID")
    public long locationID;

    @c_2("PasscardNumber")
    public String passcardNumber;

    @c_2("Systems")
    public List<SystemsList> systems;

    @c_2("PanelID")
    public long panelID;

    public void setActionPlanContactID(long actionPlanContactID) {
        this.actionPlanContactID = actionPlanContactID;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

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

    public void setPanelID(long panelID) {
        this.panelID = panelID;
    }
}
