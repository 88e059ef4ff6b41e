/*
 * Request body for editing a contact's details, set through the setters and serialised by Gson.
 * Emails and phones are sent as lists whose items carry their own edit fields, and the lists are
 * stored by reference.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.quarirex.presentation.net.dto.system.EmailEditRequestList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactEditRequestDTO {
    @SerializedName("ActionPlanContactID")
    public long actionPlanContactID;

    @SerializedName("ActionPlanContactLinkID")
    public long actionPlanContactLinkID;

    @SerializedName("Alias")
    public String alias;

    /**
     * Named in the singular but holds the list sent as EmailAddresses.
     */
    @SerializedName("EmailAddresses")
    public List<EmailEditRequestList> emailAddress;

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("LastName")
    public String lastName;

    /**
     * A String here, while the add and update requests send LocationID as a long.
     */
    @SerializedName("LocationID")
    public String locationID;

    @SerializedName("LocationName")
    public String locationName;

    @SerializedName("Notes")
    public String notes;

    /**
     * Uses PhonesList, which carries a PhoneID, while adding a contact uses PhonesData.
     */
    @SerializedName("Phones")
    public List<PhonesList> phones;

    @SerializedName("Title")
    public String title;

    public void setActionPlanContactID(long actionPlanContactID) {
        this.actionPlanContactID = actionPlanContactID;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Keeps the given list, not a copy.
     */
    public void setEmailAddress(List<EmailEditRequestList> emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActionPlanContactLinkID(long actionPlanContactLinkID) {
        this.actionPlanContactLinkID = actionPlanContactLinkID;
    }

    /**
     * Keeps the given list, not a copy.
     */
    public void setPhones(List<PhonesList> phones) {
        this.phones = phones;
    }
}
